/*
 * Sends the push token to the server on a background thread through the application's ApiClient,
 * so the caller never waits on the network; a failed send is only logged, and nothing sends it
 * again.
 */
package com.velromex.velromex;

import unnamed.AppThreads;
import unnamed.Logger;

/** Hands the device's push registration id to the VelroMex server. */
public final class RegistrationIntentService {
    public static void registerToken(final String token) {
        AppThreads.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    VelroMexApplication.instance.apiClient.registerPushToken(token);
                    Logger.debug("GCM", "registration id sent to the server");
                } catch (Exception e) {
                    Logger.error("GCM", "could not send the registration id", e);
                }
            }
        });
    }
}
