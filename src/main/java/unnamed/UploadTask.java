/*
 * Runs an upload job, chosen by kind, through the app's ApiClient; only kind 4 is handled, with
 * the profile edit screen as target. It posts the profile JSON first. Only when that reply has no
 * error does it send each photo's full image and thumbnail, one request per file; any failure is
 * logged and ends the job.
 */
package unnamed;

import android.util.Base64;

import com.velromex.velromex.VelroMexApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's uploads to the server (on a worker thread), by kind; target is what they upload. */
public final class UploadTask implements Runnable {
    public final Object target;
    public final int kind;

    public UploadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // the profile screen's save: the profile JSON, then its photos' files
                ProfileEditFragment fragment = (ProfileEditFragment) target;
                ApiClient api = VelroMexApplication.instance.apiClient;
                try {
                    JSONObject reply = api.post("/profile/save", new JSONObject(fragment.profileJson));
                    if (reply.has("error")) {
                        Logger.warn("sf0", "the profile was not saved: " + reply.getString("error"));
                        return;
                    }
                    // An error on any file is thrown out of upload and stops the loop, so later
                    // photos are not sent and the success line is not logged.
                    for (Object saved : fragment.profile.profilePhotos) {
                        ProfilePhoto photo = (ProfilePhoto) saved;
                        upload(api, photo.fileName, photo.photoData);
                        upload(api, photo.thumbnailName, (ImageSource) photo.photo);
                    }
                    Logger.info("sf0", "profile saved on the server");
                } catch (IOException | JSONException e) {
                    Logger.warn("sf0", "the profile was not saved: " + e);
                }
                break;
            }
        }
    }

    private static void upload(ApiClient api, String name, ImageSource image) throws IOException, JSONException {
        File file = new File(image.getPath());
        // A missing file is skipped without an error, and the loop goes on to the next file.
        if (!file.exists())
            return;
        // Reads the whole file into memory and Base64-encodes it without line breaks, so it can
        // travel as a single JSON string.
        String data = Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        JSONObject reply = api.post("/photo/upload", new JSONObject().put("fileName", name).put("data", data));
        if (reply.has("error"))
            throw new IOException(reply.getString("error"));
    }
}
