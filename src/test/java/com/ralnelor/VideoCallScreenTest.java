/*
 * Drives VideoCallScreen through an incoming video call from Carol, using the same host steps that
 * the app goes through. carolCalls gives every test a launched screen, and the helpers read a
 * TextView's text, take the first child of a container, and run a remote-side action followed by
 * the main looper. The tests check what shows before and after accepting, the menu's mute and end
 * buttons, how the remote video turns with the remote device, a pause and resume, and a busy reply
 * that closes the screen.
 */
package com.ralnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelor.screens.CameraPreviewView;
import com.ralnelor.screens.VideoCallScreen;
import com.ralnelor.ui.VideoCallMenu;

import org.doubango.ngn.NgnSipStack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.R;

/** VideoCallScreen on a video call from Carol, as the call layer opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MRCallApplication.class)
public class VideoCallScreenTest {

    /**
     * The tests read the speaker, headset and microphone state from this AudioManager.
     */
    private final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    private ActivityController<VideoCallScreen> controller;
    private VideoCallScreen screen;

    /**
     * The steps must come in this order: the executor is replaced before the screen exists, the
     * account must be set before binding signs in, and idle lets the app start the screen that
     * launch then checks.
     */
    private void carolCalls() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the screen's 2 s preview delays run in place
        MRCallHost.setAccount("secret");
        MRCallHost.bindService();
        // true makes this a video call.
        NgnSipStack.call("\"Carol\" <sip:carol@localhost>", true);
        MRCallHost.idle();
        controller = MRCallHost.launch(VideoCallScreen.class);
        screen = controller.get();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each video container holds the view that the screen placed in it as its first child.
     */
    private View child(int id) {
        return ((ViewGroup) screen.findViewById(id)).getChildAt(0);
    }

    /**
     * Running the looper after the action lets the screen's posted reactions happen before the
     * asserts.
     */
    private void remote(Runnable action) {
        action.run();
        MRCallHost.idle();
    }

    @Test
    public void theCallerShowsWithTheCameraAndOnceAcceptedBothVideosDo() throws Exception {
        carolCalls();
        assertEquals("Carol", text(R.id.inVideoCallTrying_partnerId));
        assertNotNull(((ImageView) screen.findViewById(R.id.inVideoCall_caller_avatar)).getDrawable());
        assertEquals("Incoming video call", text(R.id.inVideoCallTrying_callStatus));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // No headset is plugged in here, so the screen turned the speaker on.
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(child(R.id.previewContainer) instanceof CameraPreviewView);

        screen.findViewById(R.id.inVoiceCall_acceptBtn).performClick();
        MRCallHost.idle();
        // After accepting, the remote video is drawn with GL, and the local camera shows in a
        // plain SurfaceView.
        assertTrue(child(R.id.view_call_incall_video_FrameLayout_remote_video) instanceof GLSurfaceView);
        assertTrue(child(R.id.view_call_incall_video_FrameLayout_local_video) instanceof SurfaceView);
        View local = screen.findViewById(R.id.view_call_incall_video_FrameLayout_local_video_container);
        assertEquals(View.VISIBLE, local.getVisibility());
        // the camera's 640x480, upright: 90 by 120 dp
        float density = screen.getResources().getDisplayMetrics().density;
        // The cast truncates; at a density of 1.5, for example, the size is 135 by 180 px.
        assertEquals((int) (90 * density), local.getLayoutParams().width);
        assertEquals((int) (120 * density), local.getLayoutParams().height);
    }

    @Test
    public void theMenuMutesAndEndsAndTheRemoteVideoTurnsWithTheRemoteDevice() throws Exception {
        // With a wired headset plugged in before the call, the screen leaves the speaker off, as
        // the next assert checks.
        audio.setWiredHeadsetOn(true);
        carolCalls();
        assertFalse(audio.isSpeakerphoneOn());
        screen.findViewById(R.id.inVoiceCall_acceptBtn).performClick();
        MRCallHost.idle();

        View remoteVideo = child(R.id.view_call_incall_video_FrameLayout_remote_video);
        // Remote angle 90 gives rotation 180 and a mirrored view (scaleX -1), while angle 0 gives
        // rotation 90 and scaleX 1.
        remote(() -> NgnSipStack.rotate(90));
        assertEquals(180f, remoteVideo.getRotation(), 0f);
        assertEquals(-1f, remoteVideo.getScaleX(), 0f);
        remote(() -> NgnSipStack.rotate(0));
        assertEquals(90f, remoteVideo.getRotation(), 0f);
        assertEquals(1f, remoteVideo.getScaleX(), 0f);

        VideoCallMenu menu = screen.findViewById(R.id.inVideoCall_menu);
        // Each tap on the layout toggles the menu: it is shown here, hidden at the second tap, and
        // shown again before decline is clicked.
        screen.findViewById(R.id.inVideoCallRelativeLayout).performClick();
        assertTrue(menu.isShown());
        screen.findViewById(R.id.inVideoCall_mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        assertTrue(screen.findViewById(R.id.inVideoCall_mute).isSelected());
        screen.findViewById(R.id.inVideoCallRelativeLayout).performClick();
        assertFalse(menu.isShown());
        screen.findViewById(R.id.inVideoCallRelativeLayout).performClick();
        screen.findViewById(R.id.inVideoCall_decline).performClick();
        MRCallHost.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pausedAndResumedTheScreenStillAnswersAndStaysOn() throws Exception {
        carolCalls();
        // Pausing and resuming both before and after accepting must not lose the accept button or
        // the wake lock.
        controller.pause().resume();
        screen.findViewById(R.id.inVoiceCall_acceptBtn).performClick();
        MRCallHost.idle();
        assertTrue(child(R.id.view_call_incall_video_FrameLayout_remote_video) instanceof GLSurfaceView);
        controller.pause().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void theRemoteIsBusy() throws Exception {
        carolCalls();
        remote(NgnSipStack::busy);
        assertEquals("Busy", text(R.id.inVideoCallTrying_callStatus));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bottomBarPanel).getVisibility());
        // Real time passes for the screen's timer, and then its posted work runs, after which the
        // screen is finishing.
        MRCallHost.waitMs(1600);
        assertTrue(screen.isFinishing());
    }
}
