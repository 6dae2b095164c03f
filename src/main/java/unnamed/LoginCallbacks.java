package unnamed;

/** The activity that hosts the login screen. */
public interface LoginCallbacks {
    /** The login succeeded; loginRequestCode is the request that asked for it (LoginFragment.NO_LOGIN_CODE for none). */
    void onLoginCompleted(int loginRequestCode);
}
