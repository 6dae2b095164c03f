/*
 * Loads the logged-in account's profile from the server and then refreshes every open profile
 * screen. It runs on a worker thread, and only kind 20 does anything; any other kind returns at
 * once. For kind 20, when an account exists and has no saveRequest yet, it posts to /profile and
 * turns the reply into a UserProfile with profileOf. It stores that profile on the account as a
 * ProfileSaveRequest and then posts the refresh to the main thread. An error in the reply, or a
 * failed request or parse, is logged and ends the run with no refresh.
 */
package unnamed;

import com.velromex.velromex.MainActivity;
import com.velromex.velromex.VelroMexApplication;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The app's jobs for when a screen is resumed (on a worker thread), by kind. */
public final class ResumeTask implements Runnable {
    public final int kind;

    public ResumeTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20: {
                // the profile screen: load the account's profile from the server unless the app has it, and show it
                VelroMexApplication app = VelroMexApplication.instance;
                Account account = app.account;
                // A saveRequest already on the account means the profile is held, so no request is
                // sent; the refresh still runs. With no account there is nothing to load, but the
                // screens are still refreshed.
                if (account != null && account.saveRequest == null) {
                    try {
                        JSONObject reply = app.apiClient.post("/profile", new JSONObject());
                        if (reply.has("error")) {
                            Logger.warn("sf0", "the profile was not loaded: " + reply.getString("error"));
                            return;
                        }
                        // Setting saveRequest here means later resumes skip the request.
                        account.saveRequest = new ProfileSaveRequest(profileOf(reply, account.friendCode));
                    } catch (IOException | JSONException | ParseException e) {
                        Logger.warn("sf0", "the profile was not loaded: " + e);
                        return;
                    }
                }
                // The screens are touched only on the main thread.
                AppThreads.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may be gone by the time the post runs; then nothing is
                        // refreshed.
                        MainActivity main = MainActivity.getInstance();
                        if (main == null)
                            return;
                        // Iterates over the array from toArray rather than the collection itself,
                        // and refreshes only BaseProfileFragment screens.
                        for (Object fragment : main.activeFragments.toArray()) {
                            if (fragment instanceof BaseProfileFragment)
                                ((BaseProfileFragment) fragment).refreshTask.run();
                        }
                    }
                });
                break;
            }
        }
    }

    /** The profile in the server's JSON (what ProfileEditFragment saves); its photos are in the app's cache. */
    private static UserProfile profileOf(JSONObject json, String friendCode) throws JSONException, ParseException {
        UserProfile profile = new UserProfile();
        // optString with the field's current value as the default keeps UserProfile's own default
        // when a key is missing.
        profile.name = json.optString("name", profile.name);
        profile.introduction = json.optString("intro", profile.introduction);
        profile.interests = json.optString("interests", profile.interests);
        profile.inDetails = json.optString("inDetails", null);
        // A missing age reads as 0.
        profile.age = json.optInt("age");
        profile.gender = Gender.valueOf(json.optString("gender", "none"));
        profile.genderFilter = Gender.valueOf(json.optString("seekingGender", "none"));
        for (RelationshipStatus status : RelationshipStatus.values()) {
            // optString gives "" for a missing key, which matches no status, so relationshipStatus
            // keeps its default.
            if (status.name().equalsIgnoreCase(json.optString("relationshipStatus")))
                profile.relationshipStatus = status;
        }
        profile.seekingLowAge = json.optInt("seekingLowAge", profile.seekingLowAge);
        profile.seekingHighAge = json.optInt("seekingHighAge", profile.seekingHighAge);
        if (json.has("seekingAgeRange"))
            profile.seekingFilter = new AgeRangeMask(json.getLong("seekingAgeRange"));
        if (json.has("birthDateStr"))
            profile.birthDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(json.getString("birthDateStr"));
        JSONArray hereFor = json.optJSONArray("hereFor");
        for (int i = 0; hereFor != null && i < hereFor.length(); i++)
            profile.settings.bits |= 1 << HereFor.valueOf(hereFor.getString(i)).ordinal() - 1;
        JSONArray languages = json.optJSONArray("spokenLanguages");
        for (int i = 0; languages != null && i < languages.length(); i++) {
            for (SpokenLanguage language : SpokenLanguage.values()) {
                // Each code from the reply is ORed into the bits with the mask of the language
                // that has that code; a code that no language has adds nothing.
                if (language.getCode().equals(languages.getString(i)))
                    profile.languages.bits |= language.getMask();
            }
        }
        // Each account's photos sit in their own folder under the cache directory, named by the
        // friend code after makeSafe.
        String dir = VelroMexApplication.instance.getCacheDirPath() + File.separator + FileNameUtil.makeSafe(friendCode) + "/";
        JSONArray photos = json.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            JSONObject saved = photos.getJSONObject(i);
            ProfilePhoto photo = new ProfilePhoto();
            // A photo without fileName or thumbnailName throws JSONException and fails the whole
            // load, while caption falls back to "".
            photo.fileName = saved.getString("fileName");
            photo.thumbnailName = saved.getString("thumbnailName");
            photo.caption = saved.optString("caption");
            photo.photo = new ImageSource("my profile thumbnail", dir + photo.thumbnailName, null, false);
            photo.photoData = new ImageSource("my profile large image", dir + photo.fileName, null, true);
            profile.profilePhotos.add(photo);
        }
        return profile;
    }
}
