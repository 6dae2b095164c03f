/*
 * Exercises VoiceCallScreen on an incoming voice call that setup places through NgnSipStack before
 * the screen is launched. The helpers read the header text, click a view by id and check
 * visibility. Each click is followed by MRCallHost.idle(), so the assertions see the screen's
 * reaction. The tests cover accepting, speaker and mute, hanging up with a delayed finish, and a
 * busy remote. They also cover switching to video in both directions, invitations withdrawn before
 * or during acceptance, and key handling for volume and back.
 */
package com.ralnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnelor.screens.VideoCallScreen;
import com.ralnelor.screens.VoiceCallScreen;

import org.doubango.ngn.NgnSipStack;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import unnamed.App;
import unnamed.CallStatus;
import unnamed.R;

/** VoiceCallScreen on a voice call from Bob, as the call layer opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MRCallApplication.class)
public class VoiceCallScreenTest {

    private ActivityController<VoiceCallScreen> controller;
    private VoiceCallScreen screen;
    /**
     * The same system AudioManager the screen uses, so speaker, mute and call-volume changes made
     * by the screen can be read here.
     */
    private final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void bobCalls() {
        MRCallHost.setAccount("secret");
        MRCallHost.bindService();
        // The call is placed and idled before launch, so the screen opens on an existing incoming
        // call instead of waiting for one.
        NgnSipStack.call("\"Bob\" <sip:bob@localhost>", false);
        MRCallHost.idle();
        controller = MRCallHost.launch(VoiceCallScreen.class);
        screen = controller.get();
    }

    private String header() {
        return ((TextView) screen.findViewById(R.id.dialogHeaderTextView)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        MRCallHost.idle();
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void acceptTalkAndHangUp() throws Exception {
        assertEquals("Incoming call", header());
        assertTrue(shown(R.id.inVoiceCall_acceptBtn));
        // Video is disabled until the call is accepted and enabled right after.
        assertFalse(screen.findViewById(R.id.inVoiceCall_video).isEnabled());

        click(R.id.inVoiceCall_acceptBtn);
        assertEquals("In call", header());
        assertFalse(shown(R.id.inVoiceCall_acceptBtn));
        assertTrue(screen.findViewById(R.id.inVoiceCall_video).isEnabled());
        click(R.id.inVoiceCall_speaker);
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(screen.findViewById(R.id.inVoiceCall_speaker).isSelected());
        click(R.id.inVoiceCall_mute);
        assertTrue(audio.isMicrophoneMute());

        // Hanging up shows the ended header, hides the bottom bar and sets the session to
        // TERMINATED at once. The screen finishes only after a delay, hence the 1600 ms wait
        // before isFinishing() is checked.
        click(R.id.inVoiceCall_hangUpBtn);
        assertEquals("Call ended", header());
        assertFalse(shown(R.id.bottomBarPanel));
        assertEquals(CallStatus.State.TERMINATED, App.getInstance().getSessions().getSessionController().getCallState());
        MRCallHost.waitMs(1600);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRemoteIsBusy() {
        NgnSipStack.busy();
        MRCallHost.idle();
        assertEquals("Busy", header());
    }

    @Test
    public void anInvitationToVideoRingsAndIsDeclinedOrAcceptedWithoutEndingTheCall() {
        click(R.id.inVoiceCall_acceptBtn);
        // With the ringtone preference off, the video invitation must play no tone. Resetting the
        // tone shadow clears any tones recorded earlier in the test.
        RuntimeEnvironment.getApplication().getSharedPreferences(App.SETTINGS, Context.MODE_PRIVATE).edit().putBoolean("ToneTypeRingtone", false).commit();
        ShadowToneGenerator.reset();
        NgnSipStack.inviteVideo();
        MRCallHost.idle();
        assertEquals("Switch to video?", header());
        // While an invitation is pending, the hang-up button is relabelled "No". Pressing it
        // declines only the video switch, and the header returns to the in-call state.
        assertEquals("No", ((TextView) screen.findViewById(R.id.inVoiceCall_hangUpText)).getText().toString());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        click(R.id.inVoiceCall_hangUpBtn);
        assertEquals("In call", header());
        assertFalse(shown(R.id.inVoiceCall_acceptBtn));

        // With the preference on, the next invitation's first recorded tone is the supervisory
        // ringtone.
        RuntimeEnvironment.getApplication().getSharedPreferences(App.SETTINGS, Context.MODE_PRIVATE).edit().putBoolean("ToneTypeRingtone", true).commit();
        NgnSipStack.inviteVideo();
        MRCallHost.idle();
        assertEquals(ToneGenerator.TONE_SUP_RINGTONE, ShadowToneGenerator.getPlayedTones().get(0).type());
        click(R.id.inVoiceCall_acceptBtn);
        // Accepting leads to VideoCallScreen. Destroying the voice screen afterwards must leave
        // the session in INCALL rather than ending the call.
        MRCallHost.launch(VideoCallScreen.class);
        controller.pause().stop().destroy();
        assertEquals(CallStatus.State.INCALL, App.getInstance().getSessions().getSessionController().getCallState());
    }

    @Test
    public void theRemoteTurnsDownTheSwitchToVideo() {
        click(R.id.inVoiceCall_acceptBtn);
        // Requesting video selects the button. A cancel from the remote shows a toast and
        // deselects it.
        click(R.id.inVoiceCall_video);
        assertTrue(screen.findViewById(R.id.inVoiceCall_video).isSelected());
        NgnSipStack.cancelVideo();
        MRCallHost.idle();
        assertEquals("The switch to video was cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.inVoiceCall_video).isSelected());
    }

    @Test
    public void anInvitationToVideoWithdrawnBeforeOrAsItIsAcceptedLeavesTheCallToEnd() {
        click(R.id.inVoiceCall_acceptBtn);
        // An invite and a cancel processed in the same idle leave the plain in-call state with no
        // accept button.
        NgnSipStack.inviteVideo();
        NgnSipStack.cancelVideo();
        MRCallHost.idle();
        assertEquals("In call", header());
        assertFalse(shown(R.id.inVoiceCall_acceptBtn));

        NgnSipStack.inviteVideo();
        MRCallHost.idle();
        NgnSipStack.cancelVideo(); // on its way as the user accepts
        // Accepting an invitation that has already been withdrawn leaves the hang-up button
        // labelled "End". Pressing it then ends the whole call.
        click(R.id.inVoiceCall_acceptBtn);
        assertTrue(shown(R.id.inVoiceCall_hangUpBtn));
        assertEquals("End", ((TextView) screen.findViewById(R.id.inVoiceCall_hangUpText)).getText().toString());
        click(R.id.inVoiceCall_hangUpBtn);
        assertEquals("Call ended", header());
    }

    @Test
    public void backSendsACallThatIsOnToTheBackgroundAndVolumeKeysSetItsVolume() {
        // The voice-call stream starts at 3 so one volume-down step can be checked as 2.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        // Back during a call moves the task to the background instead of finishing the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(screen).isTaskMovedToBack());
        assertFalse(screen.isFinishing());
    }
}
