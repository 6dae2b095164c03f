package unnamed;

/** Signs MRCall's user in to the SIP registrar and out, and tells how that went. */
public interface Signaling {

    interface Listener {
        void onSignedIn();

        void onSignInFailed();

        void onSignOutSuccess();

        void onSignOutFailed();
    }

    void setListener(Listener listener);

    void signIn(CallCredentials credentials);

    /** Signs in again with the last credentials. */
    void retry();

    void signOut();

    /** True from a sign-in until its answer. */
    boolean isRegistering();

    void release();
}
