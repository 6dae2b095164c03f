package unnamed;

/**
 * The user's VelroMex subscription. Nothing in this build sells one (there is no billing service): nobody is
 * subscribed, and the full-screen ads are shown.
 */
public final class SubscriptionState {
    private static final SubscriptionState instance = new SubscriptionState();

    public boolean subscribed;
    public boolean fullScreenAdsEnabled = true;

    public static SubscriptionState getInstance() {
        return instance;
    }
}
