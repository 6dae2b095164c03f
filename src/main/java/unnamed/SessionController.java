/*
 * Defines what call screens work with. They register a Listener for call events and read the
 * state, party and orientation. They drive the call through the accept, hang-up, upgrade and audio
 * methods.
 */
package unnamed;

import android.view.View;

/** MRCall's call, as the call screens see it: its state, its party, its audio and video, and what they may do with it. */
public interface SessionController {

    /** What the call reports; a screen listens to the events it shows. */
    interface Listener {
        /**
         * Every callback has an empty default, so a screen overrides only the events it shows.
         */
        default void onConnecting() {
        }

        default void onRemoteRing() {
        }

        default void onInProgress() {
        }

        default void onEarlyMedia() {
        }

        default void onInCall() {
        }

        /**
         * SessionControllerImpl passes 200 here when the local side hangs up, while
         * onTerminateCall gets the stack's own code.
         */
        default void onTerminatingCall(short code) {
        }

        default void onTerminateCall(short code) {
        }

        default void onLocalHold() {
        }

        default void onLocalResume() {
        }

        default void onRemoteHold() {
        }

        default void onRemoteResume() {
        }

        default void onLocalVideoStarted() {
        }

        default void onOrientationChanged() {
        }

        default void onSpeakerStateChanged() {
        }

        default void onMediaChanged() {
        }

        default void onRemoteCameraInfoChanged() {
        }

        default void onUpgradeCallInvited() {
        }

        default void onUpgradeCallCanceled() {
        }

        default void onUpdatingCall() {
        }

        default void onCallUpdated() {
        }
    }

    /**
     * Makes the video engine for a screen; the implementation keeps the newest one, which
     * getVideoProducer returns.
     */
    ScreenEngine createEngine();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    CallStatus.State getCallState();

    String getRemoteParty();

    boolean isOutgoing();

    boolean isVideoCall();

    void acceptCall();

    void hangUp();

    void upgradeToVideo();

    void acceptUpgrade();

    void rejectUpgrade();

    void setMuted(boolean muted);

    void setSpeakerOn(boolean on);

    void adjustVolume(boolean down);

    OrientationManager.Orientation getLocalOrientation();

    OrientationManager.Orientation getRemoteOrientation();

    void refreshOrientation();

    void setVideoRotation(int degrees, boolean mirror);

    View getRemoteVideoView();

    ScreenEngine getVideoProducer();

    /**
     * Stops event delivery to listeners; call it once the call's screens are done.
     */
    void release();
}
