/*
 * Sends each server call as a JSON POST built by post, which reads the server address from the
 * application's settings on every request and adds the session that login stored. Most methods
 * return the parsed reply for the caller to check for "error", while setMinVisibleDistance handles
 * its own errors by logging them. Requests made before a successful login go without the Session
 * header.
 */
package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's client of the VelroMex server: JSON requests to the server whose address is the "serverUrl" setting.
 * Its calls block: run them off the main thread. A reply that has "error" tells why the server refused the request.
 */
public class ApiClient {
    /** The session that the last login opened; it goes with each request. */
    public String session;

    public JSONObject login(String email, String password) throws IOException, JSONException {
        JSONObject reply = post("/login", new JSONObject().put("email", email).put("password", password));
        // optString with a null default sets session to null when the reply has no "session", e.g.
        // an error reply, so a failed login leaves later requests without one.
        session = reply.optString("session", null);
        return reply;
    }

    public JSONObject registerPushToken(String token) throws IOException, JSONException {
        return post("/push/register", new JSONObject().put("token", token));
    }

    public JSONObject recoverPassword(String email) throws IOException, JSONException {
        return post("/password/recover", new JSONObject().put("email", email));
    }

    public JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        // The address is read on each request, so a changed serverUrl takes effect on the next
        // call; the path is simply appended to it.
        String server = VelroMexApplication.instance.settings.get("serverUrl");
        if (server == null)
            throw new IOException("no server address: the setting serverUrl is not set");
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (session != null)
                connection.setRequestProperty("Session", session);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For codes of 400 and above the body is in the error stream, so a refusal with a JSON
            // body is parsed and returned like a success instead of throwing.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // The error stream is null when the server sent no body.
            if (in == null)
                throw new IOException("HTTP " + connection.getResponseCode() + " with no reply");
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the whole body in 4 KB chunks; read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; )
                reply.write(buffer, 0, n);
            in.close();
            // A body that is not a JSON object throws JSONException to the caller.
            return new JSONObject(reply.toString("UTF-8"));
        } finally {
            // Runs even when writing, reading or parsing throws, so each request releases its
            // connection.
            connection.disconnect();
        }
    }

    public JSONObject changePassword(String oldPassword, String newPassword) throws IOException, JSONException {
        return post("/password/change", new JSONObject().put("oldPassword", oldPassword).put("newPassword", newPassword));
    }

    /** Hides the user from those nearer than meters (0: from nobody); a failure is only logged. */
    public void setMinVisibleDistance(int meters) {
        try {
            // For example, 500 is sent as {"meters":500}.
            JSONObject reply = post("/settings/hide-distance", new JSONObject().put("meters", meters));
            if (reply.has("error"))
                Logger.warn("ApiClient", "hide distance not set: " + reply.getString("error"));
        } catch (IOException | JSONException e) {
            // Network and parse failures are swallowed here, so the caller cannot tell that the
            // setting was not applied.
            Logger.warn("ApiClient", "hide distance not set: " + e);
        }
    }

    public JSONObject sendSupportTicket(String email, String description) throws IOException, JSONException {
        return post("/support/ticket", new JSONObject().put("email", email).put("description", description));
    }
}
