package unnamed;

import org.doubango.ngn.NgnApplication;

/** The call's audio (tones, speaker) and its media and session, as VideoCallService holds them. */
public class CallManager {

    private static final CallManager instance = new CallManager();

    public static CallManager getInstance() {
        return instance;
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    /** The speaker is not for calls while a wired headset is plugged in. */
    public boolean isSpeakerUnavailable() {
        return NgnApplication.getAudioManager().isWiredHeadsetOn();
    }

    public void startRingtone() {
        getMediaService().startRingtone();
    }

    public void stopRingtone() {
        getMediaService().stopRingtone();
    }

    public void stopTones() {
        getMediaService().stopRingtone();
    }

    public MediaManager getMediaService() {
        return App.getInstance().getSessions().getMediaManager();
    }

    public VideoSession getActiveSession() {
        return (VideoSession) App.getInstance().getSessions().getSessionController();
    }
}
