package unnamed;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** The user's session with the VelroMex server: logging in, and whether somebody is logged in. */
public final class SessionManager {
    private static final SessionManager instance = new SessionManager();

    private final RequestDispatcher requestDispatcher = new RequestDispatcher();

    public static SessionManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return VelroMexApplication.instance.account != null;
    }

    public RequestDispatcher getRequestDispatcher() {
        return requestDispatcher;
    }

    /** Logs in on the server (not on the main thread); returns null, or why the login failed. */
    public String login(String email, String password) {
        VelroMexApplication app = VelroMexApplication.instance;
        try {
            JSONObject reply = app.apiClient.login(email, password);
            if (reply.has("error"))
                return reply.getString("error");
            Account account = new Account();
            account.friendCode = reply.getString("friendCode");
            account.email = email;
            app.account = account;
            Logger.info("Session", "logged in as " + account.friendCode);
            return null;
        } catch (IOException | JSONException e) {
            Logger.warn("Session", "login: " + e);
            return app.getString(R.string.login_failed_check_connections);
        }
    }
}
