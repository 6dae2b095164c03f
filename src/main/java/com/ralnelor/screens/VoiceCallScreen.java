/*
 * Drives the in-call screen for a voice call. initViews sets up the layout, fades in the menu and
 * wires the hang-up, speaker, mute, video and accept buttons to sessionController. initListeners
 * supplies a SessionController.Listener whose callbacks change the header text, the button states
 * and the tones as the call rings, connects, ends or receives a video-upgrade invitation. The
 * upgradeInvited flag is state shared by those callbacks and the button handlers. While it is set,
 * accept and hang-up mean accept or reject the upgrade instead of answering or ending the call,
 * and hangUp and acceptCall clear it once the user chooses.
 */
package com.ralnelor.screens;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnelor.MRCallApplication;

import java.util.Date;

import org.doubango.ngn.NgnApplication;

import unnamed.CallManager;
import unnamed.CallStatus;
import unnamed.R;
import unnamed.Callback;
import unnamed.SessionController;
import unnamed.Tones;

public class VoiceCallScreen extends BaseScreen {

    private static final String logTag = VoiceCallScreen.class.getCanonicalName();

    private TextView partnerIdText;
    private TextView headerText;
    private View hangUpButton;
    private View acceptButton;
    private Button muteButton;
    private Button videoButton;
    private Button speakerButton;

    private boolean upgradeInvited = false;

    /**
     * Hands every key event to the inherited processKeyDown and returns its result unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CallManager.debug(logTag, "onKeyDown keyCode=" + keyCode);
        return processKeyDown(keyCode, event);
    }

    @Override
    protected void initViews() {
        CallManager.debug(logTag, "initGUI");
        setContentView(R.layout.view_call_incall_audio);
        fitWindowWidth();
        showMenuContainer();
        initTextViews();
        loadPartnerAvatar();
        initHangUpButton();
        initSpeakerButton();
        initMuteButton();
        initVideoButton();
        initAcceptButton();
    }

    /**
     * Caps the content width at the incall_window_width_max dimension. For example, a 1080 px wide
     * display with a 720 px maximum gets 720, while a 600 px display keeps 600. If the view or its
     * layout params are absent, nothing changes.
     */
    private void fitWindowWidth() {
        View contentLayout = findViewById(R.id.inAudioCallRelativeLayoutScrollView);
        if (null != contentLayout) {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            if (null != layoutParams) {
                int maxWidthPixels = getResources().getDimensionPixelSize(R.dimen.incall_window_width_max);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

                int width;
                if (displayMetrics.widthPixels <= maxWidthPixels)
                    width = displayMetrics.widthPixels;
                else {
                    width = maxWidthPixels;
                }
                layoutParams.width = width;
                contentLayout.setLayoutParams(layoutParams);
            }
        }
    }

    private void showMenuContainer() {
        CallManager.debug(logTag, "showMenuContainer");
        View menuLaout = findViewById(R.id.menuContainer);

        // setFillAfter keeps the menu at 70% opacity after the 10 ms fade; without it the view
        // would snap back to full opacity when the animation ends.
        final float initialAlpha = 0.f;
        final float finalAlpha = 0.7f;
        Animation animationFadeIn = new AlphaAnimation(initialAlpha, finalAlpha);
        animationFadeIn.setFillAfter(true);
        animationFadeIn.setDuration(10);
        menuLaout.startAnimation(animationFadeIn);
    }

    private void initVideoButton() {
        // The button starts disabled, and only onRemoteCameraInfoChanged enables it. When enabled,
        // a click asks for the video upgrade and marks the button selected; onUpgradeCallCanceled
        // clears that mark.
        videoButton = (Button)findViewById(R.id.inVoiceCall_video);
        videoButton.setEnabled(false);
        videoButton.setClickable(false);
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoButton.isEnabled()) {
                    upgradeCall();
                    videoButton.setSelected(true);
                }
                else {
                    Toast.makeText(VoiceCallScreen.this, "Cannot upgrade call.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void upgradeCall() {
        sessionController.upgradeToVideo();
    }

    private void initSpeakerButton() {
        // The initial selected state mirrors the audio manager's speakerphone flag, and the button
        // is disabled when CallManager reports the speaker unavailable.
        speakerButton = (Button)findViewById(R.id.inVoiceCall_speaker);
        speakerButton.setSelected(NgnApplication.getAudioManager().isSpeakerphoneOn());
        speakerButton.setEnabled(!(CallManager.getInstance()).isSpeakerUnavailable());
        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selection first and then passes the new state, so the request and the
                // button always agree. onSpeakerStateChanged later resyncs the button from the
                // audio manager.
                speakerButton.setSelected(!speakerButton.isSelected());
                sessionController.setSpeakerOn(speakerButton.isSelected());
            }
        });
    }

    private void initMuteButton() {
        muteButton = (Button)findViewById(R.id.inVoiceCall_mute);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the negation of the current selection before flipping it. An unmuted
                // (unselected) button therefore requests mute and becomes selected.
                sessionController.setMuted(!muteButton.isSelected());
                muteButton.setSelected(!muteButton.isSelected());
            }
        });
    }

    private void initTextViews() {
        partnerIdText = (TextView)findViewById(R.id.inVoiceCall_partnerId);
        headerText = (TextView)findViewById(R.id.dialogHeaderTextView);
    }

    private void loadPartnerAvatar() {
        // Asks the media service to load contact data for the remote party, with one callback
        // typed for a String and one for a Drawable.
        CallManager.getInstance().getMediaService().loadContact(sessionController.getRemoteParty(),
            new Callback<String> (){},
            new Callback<Drawable> () {});
    }

    private void initAcceptButton() {
        acceptButton = findViewById(R.id.inVoiceCall_acceptBtn);

        // Any state other than INCOMING hides the accept button and its separator. The click
        // listener is still attached, because onUpgradeCallInvited can show the button again
        // later.
        CallStatus.State call_state = sessionController.getCallState();
        if (call_state != CallStatus.State.INCOMING) {
            acceptButton.setVisibility(View.GONE);
            View separateLine = findViewById(R.id.dialogButtonsSeparateLine);
            if (separateLine != null) {
                separateLine.setVisibility(View.GONE);
            }
        }
        else {
            headerText.setText(R.string.inVoiceCall_incomingCall);
        }

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptCall();
            }
        });
    }

    private void initHangUpButton() {
        hangUpButton = findViewById(R.id.inVoiceCall_hangUpBtn);
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
    }

    @Override
    protected void initListeners() {
        sessionListener = new SessionController.Listener() {
            @Override
            public void onTerminateCall(short code) {
                CallManager.debug(logTag, "onTerminateCall");
                // The terminating UI runs first, so the busy or terminating header is visible
                // during the 1500 ms before timerTaskSuicide fires.
                onTerminatingCall(code);
                timer.schedule(timerTaskSuicide, new Date(new Date().getTime() + 1500));
            }

            @Override
            public void onRemoteRing() {
                CallManager.debug(logTag, "onRemoteRing");
                headerText.setText(R.string.inVoiceCall_remoteRinging);
            }

            @Override
            public void onInCall() {
                CallManager.debug(logTag, "onInCall");
                // Once the call is connected, accepting makes no sense, so the accept button and
                // separator are hidden and any ringing or call tones stop.
                acceptButton.setVisibility(View.GONE);
                View separateLine = findViewById(R.id.dialogButtonsSeparateLine);
                if (separateLine != null) {
                    separateLine.setVisibility(View.GONE);
                }
                headerText.setText(R.string.inVoiceCall_inCall);
                (CallManager.getInstance()).stopTones();
            }

            @Override
            public void onInProgress() {
            }

            @Override
            public void onCallUpdated() {
            }

            @Override
            public void onUpdatingCall() {
                CallManager.debug(logTag, "onUpdatingCall");
                created = false;
            }

            @Override
            public void onTerminatingCall(short code) {
                CallManager.debug(logTag, "onTerminatingCall");
                // Hides the bottom bar and disables the speaker, video and mute controls so no
                // action can be sent on a closing call. Only code 486 selects the busy header;
                // every other code shows the terminating text.
                findViewById(R.id.bottomBarPanel).setVisibility(View.INVISIBLE);
                speakerButton.setEnabled(false);
                videoButton.setEnabled(false);
                muteButton.setEnabled(false);
                if (code == 486) {
                    headerText.setText(R.string.inVoiceCall_busy);
                }
                else {
                    headerText.setText(R.string.inVoiceCall_terminating);
                }
                (CallManager.getInstance()).stopTones();
            }

            @Override
            public void onMediaChanged() {
            }

            @Override
            public void onRemoteCameraInfoChanged() {
                CallManager.debug(logTag, "onRemoteCameraInfoChanged");
                // This is the only place the video button becomes enabled.
                videoButton.setEnabled(true);
            }

            @Override
            public void onUpgradeCallInvited() {
                CallManager.debug(logTag, "onUpgradeCallInvited");
                // Setting the flag switches the meaning of both buttons: accept now calls
                // acceptUpgrade, and hang-up, relabelled "no", calls rejectUpgrade. The ringtone
                // plays only if the media service has the ringtone type enabled.
                upgradeInvited = true;
                acceptButton.setVisibility(View.VISIBLE);
                View separateLine = findViewById(R.id.dialogButtonsSeparateLine);
                if (separateLine != null) {
                    separateLine.setVisibility(View.VISIBLE);
                }
                TextView hangUpText = (TextView)hangUpButton.findViewById(R.id.inVoiceCall_hangUpText);
                if (hangUpText != null) {
                    hangUpText.setText(R.string.inVoiceCall_no);
                }
                headerText.setText(R.string.inVoiceCall_upgradeCall);

                if ((CallManager.getInstance()).getMediaService().isToneEnabled(Tones.ToneType.ToneTypeRingtone)) {
                    (CallManager.getInstance()).startRingtone();
                }
            }

            @Override
            public void onSpeakerStateChanged() {
                CallManager.debug(logTag, "onSpeakerStateChanged");
                // The button is updated through runOnUiThread so the view is changed on the UI
                // thread whatever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        speakerButton.setSelected(NgnApplication.getAudioManager().isSpeakerphoneOn());
                    }
                });
            }

            @Override
            public void onUpgradeCallCanceled() {
                CallManager.debug(logTag, "onUpgradeCallCanceled");
                videoButton.setSelected(false);
                // When the invitation was still pending, hangUp takes its upgradeInvited branch.
                // That rejects the upgrade and restores the voice-call UI rather than ending the
                // call.
                if (upgradeInvited) {
                    hangUp(); // a withdrawn invitation is declined
                } else {
                    // an accepted switch that is cancelled leaves the voice call on
                    hangUpButton.setVisibility(View.VISIBLE);
                    TextView hangUpText = (TextView)hangUpButton.findViewById(R.id.inVoiceCall_hangUpText);
                    if (hangUpText != null) {
                        hangUpText.setText(R.string.inVoiceCall_end);
                    }
                    headerText.setText(R.string.inVoiceCall_inCall);
                }
                Toast.makeText(VoiceCallScreen.this, MRCallApplication.getInstance().getResources().getString(R.string.message_upgrade_cancelled), Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void hangUp() {
        CallManager.debug(logTag, "hangUp");
        // Without a pending invitation this ends the call. Otherwise it clears the flag, stops the
        // ringtone started by onUpgradeCallInvited, rejects the upgrade and restores the "end"
        // label and the in-call header.
        if (!upgradeInvited) {
            sessionController.hangUp();
        }
        else {
            // declining a pending video upgrade keeps the voice call running
            upgradeInvited = false;
            (CallManager.getInstance()).stopRingtone();
            sessionController.rejectUpgrade();
            TextView hangUpText = (TextView)hangUpButton.findViewById(R.id.inVoiceCall_hangUpText);
            if (hangUpText != null) {
                hangUpText.setText(R.string.inVoiceCall_end);
            }
            acceptButton.setVisibility(View.GONE);
            View separateLine = findViewById(R.id.dialogButtonsSeparateLine);
            if (separateLine != null) {
                separateLine.setVisibility(View.GONE);
            }
            headerText.setText(R.string.inVoiceCall_inCall);
        }
    }

    private void acceptCall() {
        CallManager.debug(logTag, "accept");
        // Without a pending invitation this answers the call. Otherwise both buttons are hidden
        // before acceptUpgrade, so no second decision can be sent while the call is upgrading;
        // onUpgradeCallCanceled restores the hang-up button if the switch fails.
        if (!upgradeInvited) {
            sessionController.acceptCall();
        }
        else {
            upgradeInvited = false;
            (CallManager.getInstance()).stopRingtone();
            hangUpButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            View separateLine = findViewById(R.id.dialogButtonsSeparateLine);
            if (separateLine != null) {
                separateLine.setVisibility(View.GONE);
            }
            headerText.setText(R.string.inVoiceCall_upgradingCall);
            sessionController.acceptUpgrade();
        }
    }
}
