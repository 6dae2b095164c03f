package unnamed;

import android.content.SharedPreferences;

/** The SIP account that MRCall signs in with: the settings "server" (the registrar), "user" and "password". */
public final class CallCredentials {

    public final String server;
    public final String user;
    public final String password;

    CallCredentials(SharedPreferences settings) {
        server = settings.getString("server", null);
        user = settings.getString("user", null);
        password = settings.getString("password", null);
    }
}
