/*
 * Bridges the SIP stack's call events to the call screens. Each stack event updates the stored
 * state, remote party, video flag or remote orientation, then notifies every registered Listener.
 * An incoming or upgraded call also starts the matching call screen activity; that screen makes
 * its ScreenEngine through createEngine, and the camera starts once the call connects. Screen
 * commands go the other way: accept, hang-up and upgrade reach the stack, while mute, speaker and
 * volume reach the AudioManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.view.Display;
import android.view.View;

import com.ralnelor.screens.VideoCallScreen;
import com.ralnelor.screens.VoiceCallScreen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.doubango.ngn.NgnSipStack;

/**
 * MRCall's call through the SIP stack: it opens the voice or the video call screen when a call comes in, keeps the
 * call's state, tells the screens' listeners what happens, and runs the call's audio (AudioManager) and video
 * (the ScreenEngine of the screen that shows it).
 */
public class SessionControllerImpl implements VideoSession, NgnSipStack.Listener {

    private final static String TAG = SessionControllerImpl.class.getCanonicalName();
    private final Context context;
    private final AudioManager audioManager;
    /**
     * Copy-on-write, so listeners can register or unregister while an event is being delivered;
     * each loop walks a snapshot.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private CallStatus.State state = CallStatus.State.NONE;
    private String remoteParty;
    private boolean video;
    private OrientationManager.Orientation localOrientation;
    /**
     * Stays PORTRAIT until the stack reports an ORIENTATION event; the local orientation is set in
     * the constructor.
     */
    private OrientationManager.Orientation remoteOrientation = OrientationManager.Orientation.PORTRAIT;
    private ScreenEngine engine;

    public SessionControllerImpl(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        refreshOrientation();
        // From here on, the stack delivers call events to onEvent until release clears the
        // listener.
        NgnSipStack.setCallListener(this);
    }

    @Override
    public void onEvent(NgnSipStack.Event event, short code) {
        Logger.debug(TAG, "onEvent " + event + " " + code);
        switch (event) {
            case INCOMING:
                state = CallStatus.State.INCOMING;
                remoteParty = NgnSipStack.getRemoteParty();
                // The party and the video flag are stored before showScreen, which picks the voice
                // or video screen from the flag.
                video = NgnSipStack.isVideo();
                if (CallManager.getInstance().getMediaService().isToneEnabled(Tones.ToneType.ToneTypeRingtone))
                    CallManager.getInstance().startRingtone();
                showScreen(0);
                break;
            case RINGING:
                state = CallStatus.State.REMOTE_RINGING;
                for (Listener listener : listeners)
                    listener.onRemoteRing();
                break;
            case CONNECTED:
                state = CallStatus.State.INCALL;
                for (Listener listener : listeners) {
                    listener.onInCall();
                    listener.onRemoteCameraInfoChanged();
                }
                // State is set to INCALL first because startCamera opens the camera only for a
                // video call in that state. With no engine yet, the camera waits until a screen's
                // engine is started.
                if (engine != null)
                    engine.startCamera();
                break;
            case TERMINATED:
                state = CallStatus.State.TERMINATED;
                for (Listener listener : listeners)
                    listener.onTerminateCall(code);
                break;
            case UPGRADE_INVITED:
                // Upgrade offers and cancellations only notify listeners; the state and the video
                // flag stay as they are.
                for (Listener listener : listeners)
                    listener.onUpgradeCallInvited();
                break;
            case UPGRADE_CANCELED:
                for (Listener listener : listeners)
                    listener.onUpgradeCallCanceled();
                break;
            case UPGRADED:
                // the video call screen takes the call over from the voice call screen
                video = true;
                for (Listener listener : listeners)
                    listener.onUpdatingCall();
                showScreen(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case ORIENTATION:
                // Degrees are rounded to the nearest quarter turn: 270 gives LANDSCAPE_RIGHT, and
                // 45 rounds up to LANDSCAPE.
                remoteOrientation = OrientationManager.of(NgnSipStack.getRemoteRotation());
                for (Listener listener : listeners)
                    listener.onOrientationChanged();
                break;
            default:
                break;
        }
    }

    private void showScreen(int flags) {
        // NEW_TASK is needed to start an activity from a context that may not be an Activity;
        // flags adds extras such as CLEAR_TASK.
        context.startActivity(new Intent(context, video ? VideoCallScreen.class : VoiceCallScreen.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags));
    }

    /**
     * Called by ScreenEngine.startCamera after the camera has opened.
     */
    void localVideoStarted() {
        for (Listener listener : listeners)
            listener.onLocalVideoStarted();
    }

    @Override
    public ScreenEngine createEngine() {
        // Each call replaces the stored engine, so getVideoProducer and the view getters follow
        // the newest screen.
        engine = new ScreenEngine(this);
        return engine;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public CallStatus.State getCallState() {
        return state;
    }

    @Override
    public String getRemoteParty() {
        return remoteParty;
    }

    /** MRCall takes calls; it places none. */
    @Override
    public boolean isOutgoing() {
        return false;
    }

    @Override
    public boolean isVideoCall() {
        return video;
    }

    @Override
    public void acceptCall() {
        // Accepting is ignored unless a call is ringing in.
        if (state == CallStatus.State.INCOMING)
            NgnSipStack.accept();
    }

    @Override
    public void hangUp() {
        // A hang-up with no call, or a repeated one, does nothing, so the stack is told to
        // terminate only once.
        if (state == CallStatus.State.NONE || state == CallStatus.State.TERMINATING || state == CallStatus.State.TERMINATED)
            return;
        // State becomes TERMINATING and listeners hear code 200 before the stack ends the call;
        // its TERMINATED event later sets the final state.
        state = CallStatus.State.TERMINATING;
        for (Listener listener : listeners)
            listener.onTerminatingCall((short) 200);
        NgnSipStack.terminate();
    }

    @Override
    public void upgradeToVideo() {
        NgnSipStack.requestVideo();
    }

    @Override
    public void acceptUpgrade() {
        NgnSipStack.acceptVideo();
    }

    @Override
    public void rejectUpgrade() {
        NgnSipStack.rejectVideo();
    }

    @Override
    public void setMuted(boolean muted) {
        audioManager.setMicrophoneMute(muted);
    }

    @Override
    public void setSpeakerOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
        // Listeners are told after the AudioManager change, so they can read the new speaker
        // state.
        for (Listener listener : listeners)
            listener.onSpeakerStateChanged();
    }

    @Override
    public void adjustVolume(boolean down) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                down ? AudioManager.ADJUST_LOWER : AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public OrientationManager.Orientation getLocalOrientation() {
        return localOrientation;
    }

    @Override
    public OrientationManager.Orientation getRemoteOrientation() {
        return remoteOrientation;
    }

    /** Reads the local orientation again from the screen's rotation. */
    @Override
    public void refreshOrientation() {
        Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        // getRotation returns 0 to 3 quarter turns, so ROTATION_90 becomes 90 degrees and maps to
        // LANDSCAPE.
        localOrientation = OrientationManager.of(90 * display.getRotation());
    }

    @Override
    public void setVideoRotation(int degrees, boolean mirror) {
        View remoteView = getRemoteVideoView();
        // A horizontal scale of -1 mirrors the remote video; nothing happens while there is no
        // engine or remote view.
        if (remoteView != null) {
            remoteView.setRotation(degrees);
            remoteView.setScaleX(mirror ? -1 : 1);
        }
    }

    @Override
    public View getRemoteVideoView() {
        // Null until a screen calls createEngine, and also while the engine is attached to no
        // context.
        return engine == null ? null : engine.getRemoteView();
    }

    @Override
    public View getLocalVideoView() {
        return engine == null ? null : engine.getLocalView();
    }

    @Override
    public void switchCamera() {
        if (engine != null)
            engine.switchCamera();
    }

    @Override
    public ScreenEngine getVideoProducer() {
        return engine;
    }

    @Override
    public void release() {
        NgnSipStack.setCallListener(null);
        listeners.clear();
    }
}
