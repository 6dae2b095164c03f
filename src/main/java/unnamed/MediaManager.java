package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The media of MRCall's calls: the ringtone, which the user may turn off, and who the remote party is. */
public class MediaManager {

    // "Display Name" <sip:user@host> or sip:user@host
    private static final Pattern SIP_ADDRESS = Pattern.compile("^\\s*(?:\"?([^\"<]*?)\"?\\s*<)?sips?:([^@>;]+)");

    private final Context context;
    private ToneGenerator ringtone;

    public MediaManager(Context context) {
        this.context = context;
    }

    /** The remote party's name (its SIP display name, else its user name) and its picture. */
    public void loadContact(String remoteParty, Callback<String> name, Callback<Drawable> avatar) {
        Matcher matcher = SIP_ADDRESS.matcher(remoteParty == null ? "" : remoteParty);
        if (!matcher.find()) {
            name.failure("not a SIP address: " + remoteParty);
            avatar.failure("not a SIP address: " + remoteParty);
            return;
        }
        String displayName = matcher.group(1);
        name.success(displayName == null || displayName.isEmpty() ? matcher.group(2) : displayName);
        avatar.success(context.getDrawable(android.R.drawable.sym_contact_card));
    }

    /** A tone plays unless the user turned it off in MRCall's settings (its type's name, default on). */
    public boolean isToneEnabled(Tones.ToneType type) {
        return context.getSharedPreferences(App.SETTINGS, Context.MODE_PRIVATE).getBoolean(type.name(), true);
    }

    public void startRingtone() {
        stopRingtone();
        ringtone = new ToneGenerator(AudioManager.STREAM_RING, ToneGenerator.MAX_VOLUME);
        ringtone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
    }

    public void stopRingtone() {
        if (ringtone != null) {
            ringtone.stopTone();
            ringtone.release();
            ringtone = null;
        }
    }

    public void release() {
        stopRingtone();
    }
}
