package com.velromex.billing;

import android.app.Activity;

import unnamed.Logger;

/**
 * Stand-in for the app's Google Play billing (BillingDataSource; Google's billing library can't be had): nothing is
 * ever paid. balance is the points that purchases bought: 0 unless a test sets it; a purchase answers unpaid.
 */
public final class BillingDataSource {
    public int balance;

    /** Buys productId: the stand-in answers unpaid (false). */
    public boolean launchPurchase(Activity activity, String productId) {
        Logger.info("BillingDataSource", productId + ": not paid (billing stand-in)");
        return false;
    }
}
