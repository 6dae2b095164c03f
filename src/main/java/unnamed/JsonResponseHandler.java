/*
 * Decodes an HTTP response body as UTF-8 JSON and applies it to the application's server
 * configuration, then returns the date from MessageCallback's own handling.
 */
package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import myrete.org.apache.http.HttpResponse;
import myrete.org.apache.http.client.methods.HttpRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseHandler extends MessageCallback {
    @Override
    public final Date handleResponse(HttpCall req, HttpRequestBase request, HttpResponse response, byte[] bytes) {
        JSONObject json = null;
        // A null body or non-JSON text skips the apply step; the superclass call still runs in
        // every case.
        if (bytes != null) {
            try {
                String body = new String(bytes, StandardCharsets.UTF_8);
                json = new JSONObject(body);
            } catch (JSONException e) {
                // body is not JSON; nothing to apply
            }
        }

        if (json != null) {
            VelroMexApplication.instance.serverConfig.apply(json);
        }

        return super.handleResponse(req, request, response, bytes);
    }

    public JsonResponseHandler(Object o, int i) {
        super(o, i);
    }
}
