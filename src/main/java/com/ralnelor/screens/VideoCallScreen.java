/*
 * Runs a video call screen through three layouts: a waiting panel with caller info, accept and
 * hang-up buttons and a camera test preview; an in-call layout holding the remote and local video
 * views once the session reports INCALL; and a terminating panel shown until the screen closes
 * itself. Session events arrive through the VideoSession.Listener built in initListeners, which
 * mostly posts its work to the UI thread to swap layouts, attach the delayed local preview and
 * compute video rotation from both sides' orientations. The lifecycle methods hold a bright-screen
 * wake lock while the screen is visible and rebuild the in-call view after a pause. The
 * inCallViewShown flag stops initInCallView from replacing the layout twice.
 */
package com.ralnelor.screens;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelor.ui.VideoCallMenu;

import java.util.Date;

import org.doubango.ngn.NgnApplication;

import unnamed.App;
import unnamed.CallStatus;
import unnamed.Callback;
import unnamed.OrientationManager;
import unnamed.R;
import unnamed.VideoSession;

/**
 * Video call screen.
 */
public class VideoCallScreen extends BaseScreen {
    /**
     * Used both as the log tag and as the wake lock tag.
     */
    private final static String TAG = VideoCallScreen.class.getCanonicalName();

    /**
     * Created and acquired in onStart, released in onPause, onStop and onTerminateCall, and
     * reacquired in onResume; onStop sets it to null so the next onStart builds a new lock.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Reset to false each time the in-call layout is built, then flipped by the menu's mute button
     * and pushed to both the menu and the session.
     */
    private boolean muted = false;
    private boolean inCallViewShown = false;
    /**
     * Flipped on every tap of the in-call layout, even when the menu does not toggle.
     */
    private boolean controlsHidden = false;
    /**
     * Cached with partnerAvatar from the contact lookup; fillCallerInfo reuses them only when both
     * are set.
     */
    private String partnerId = null;
    private Drawable partnerAvatar = null;
    /**
     * Set in onPause so that onResume rebuilds the in-call view only after a real pause, not on
     * the first resume.
     */
    private boolean wasPaused = false;
    /**
     * Time in milliseconds the background task sleeps before the local preview view is attached.
     */
    private final int previewDelayMs = 2000;
    /**
     * Set once the live local preview is attached; loadRemoteVideoPreview then raises the local
     * container and the menu above the newly added remote view.
     */
    private boolean localPreviewShown = false;

    @Override
    @SuppressLint("Wakelock")
    protected void onStart() {
        App.logDebug(TAG, "onStart");
        super.onStart();

        // acquire wake lock
        PowerManager pm = NgnApplication.getPowerManager();
        // A lock is created only while the field is null; the flags keep the screen bright, switch
        // it on when acquired and keep it lit a little longer after release.
        if(pm != null){
            if (this.wakeLock == null) {
                this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
                if (this.wakeLock != null) {
                    this.wakeLock.acquire();
                }
            }
        }

        // enable speaker unless a wired headset is plugged in
        boolean speakerOn = ! NgnApplication.getAudioManager().isWiredHeadsetOn();
        sessionController.setSpeakerOn(speakerOn);

        // When the call is already connected as the screen starts, the rotation is applied at once
        // for the current orientations instead of waiting for an orientation event.
        if (sessionController.getCallState() == CallStatus.State.INCALL) {
            this.sessionListener.onOrientationChanged();
        }
    }

    @Override
    protected void onStop() {
        App.logDebug(TAG, "onStop");
        super.onStop();
        // release the wake lock
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        // Clearing the field makes the next onStart create and acquire a new lock; onResume,
        // running after that, finds it held and skips it.
        this.wakeLock = null;
    }

    @Override
    protected void onPause() {
        App.logDebug(TAG, "onPause");
        super.onPause();
        wasPaused = true;
        // release the wake lock
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        App.logDebug(TAG, "onResume");
        super.onResume();
        // reacquire the wake lock that onPause released
        if (this.wakeLock != null && !this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
        // The flag is reset first, so a later resume without a pause does not rebuild again; the
        // rebuild happens only while the call is still INCALL.
        if (wasPaused && isInCallState()) {
            wasPaused = false;
            this.inCallViewShown = false; // force the in-call view to be rebuilt
            initInCallView();
            // The new layout has an empty local frame, so the session's local view is moved into
            // it again after the usual delay.
            loadSelfVideoPreview(false, previewDelayMs);
            this.sessionListener.onOrientationChanged();
        }
    }

    /**
     * Picks the layout from the call state: INCALL gets the in-call layout and a sized local
     * preview box, other states get the waiting panel; a null or TERMINATED state is logged and
     * the screen is asked to finish.
     */
    @Override
    protected void initViews() {
        App.logDebug(TAG, "initGUI");
        final CallStatus.State callstate = sessionController.getCallState();

        if (callstate == null || callstate == CallStatus.State.TERMINATED) {
            App.logError(TAG, "Incorrect vieo call: state=" + callstate);
            finish();
        }
        if (callstate == CallStatus.State.INCALL) {
            initInCallView();

            updatePreviewSize();

        } else {
            initTryingView();
        }
    }

    @Override
    protected void initListeners() {
        // Session callbacks; most of them post their view work through runOnUiThread, and the
        // hold, resume, connecting and early-media events are ignored.
        sessionListener = new VideoSession.Listener() {
            @Override
            public void onTerminateCall(short code) {
                App.logDebug(TAG, "onTerminateCall");
                // Releasing early lets the screen sleep normally while the terminating panel is
                // shown.
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }

                showTerminatingView(code);

                // The inherited timer runs timerTaskSuicide 1500 ms from now, so the terminating
                // panel stays visible that long before the task runs.
                timer.schedule(timerTaskSuicide, new Date(new Date().getTime() + 1500));

            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onRemoteRing() {
                App.logDebug(TAG, "onRemoteRing");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // REMOTE_RINGING maps to the "calling" text in updateCallStatus.
                        updateCallStatus();
                    }
                });

            }

            @Override
            public void onInCall() {
                App.logDebug(TAG, "onInCall");

                // Stops the ringtone as soon as the call connects.
                App.getInstance().stopRingtone();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // initInCallView must run first so that the local preview container exists
                        // when updatePreviewSize looks it up.
                        initInCallView();
                        updatePreviewSize();
                    }
                });

            }

            @Override
            public void onEarlyMedia() {
            }

            @Override
            public void onLocalVideoStarted() {
                App.logDebug(TAG, "onLocalVideoStarted");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The local camera view is attached only after previewDelayMs, and only if
                        // the call is still INCALL by then.
                        loadSelfVideoPreview(false, previewDelayMs);
                    }
                });

            }

            @Override
            public void onOrientationChanged() {
                App.logDebug(TAG, "onOrientationChanged");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Rotation is the remote quarter turns times 90 plus a correction for the
                        // local orientation; flip records a quarter turn on the local side that
                        // decides the mirroring.
                        final int rotation;
                        boolean flip;

                        int rotationCorrection = 0;
                        OrientationManager.Orientation localOrientation = sessionController.getLocalOrientation();
                        // Tablets always add 180 degrees and flip in either landscape; phones add
                        // 180 when upside down, -90 for LANDSCAPE and 90 for LANDSCAPE_RIGHT,
                        // flipping in both landscapes.
                        if (App.getInstance().isTablet()) {
                            flip = false;
                            if (localOrientation == OrientationManager.Orientation.LANDSCAPE || localOrientation == OrientationManager.Orientation.LANDSCAPE_RIGHT) {
                                flip = true;
                            }

                            rotationCorrection = 180;
                        } else {
                            flip = false;
                            if (localOrientation == OrientationManager.Orientation.PORTRAIT_DOWN) {
                                rotationCorrection = 180;
                            } else if (localOrientation == OrientationManager.Orientation.LANDSCAPE) {
                                rotationCorrection = -90;
                                flip = true;

                            } else if (localOrientation == OrientationManager.Orientation.LANDSCAPE_RIGHT) {
                                rotationCorrection = 90;
                                flip = true;
                            }
                        }

                        OrientationManager.Orientation remoteOrientation = sessionController.getRemoteOrientation();
                        // Remote PORTRAIT_DOWN counts 3 quarter turns, LANDSCAPE 2,
                        // LANDSCAPE_RIGHT 0, and any other value, null included, 1.
                        int remoteQuarterTurns = remoteOrientation
                                == OrientationManager.Orientation.PORTRAIT_DOWN
                                ? 3
                                : remoteOrientation == OrientationManager.Orientation.LANDSCAPE
                                ? 2
                                : remoteOrientation == OrientationManager.Orientation.LANDSCAPE_RIGHT
                                ? 0
                                : 1;

                        int extraRotation = 90;

                        // Phone in LANDSCAPE with a portrait remote: 1 * 90 - 90 = 0 degrees, and
                        // 1 + 1 is even, so the image is mirrored; phone and remote both portrait:
                        // 90 degrees, not mirrored.
                        rotation = remoteQuarterTurns * extraRotation + rotationCorrection;

                        // mirror when the quarter turns of both sides add up to an even number
                        boolean mirror = (remoteQuarterTurns + (flip ? 1 : 0)) % 2 == 0;

                        // The largest sum, 3 * 90 + 180 = 450 on a tablet, becomes 90 here; 360
                        // itself is left as it is.
                        int rot = rotation;
                        while (rot > 360){
                            rot -= 360;
                        }


                        sessionController.setVideoRotation(rot, mirror);
                    }
                });

            }

            @Override
            public void onTerminatingCall(final short code) {
                App.logDebug(TAG, "onTerminatingCall");

                // Also stops the ringtone when the call ends before it was answered.
                App.getInstance().stopRingtone();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the terminating panel only; unlike onTerminateCall, nothing here
                        // schedules the close.
                        showTerminatingView(code);
                    }
                });
            }

            @Override
            public void onLocalHold() {

            }

            @Override
            public void onLocalResume() {

            }

            @Override
            public void onRemoteHold() {

            }

            @Override
            public void onRemoteResume() {

            }


        };

    }

    /**
     * The background part only sleeps; onPostExecute then runs on the UI thread. In test mode a
     * new CameraPreviewView fills previewContainer of the waiting panel; otherwise the session's
     * local video view is moved into the in-call local frame, sized and shown.
     */
    private void loadSelfVideoPreview(final boolean testMode, final int delayMs) {
        App.logDebug(TAG, "loadSelfVideoPreview");
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... objects) {
                // A delay of zero or less skips the sleep; an interrupt only logs a stack trace
                // and continues.
                if (delayMs > 0) {
                    try {
                        Thread.sleep(delayMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Checked again after the delay because the layout or call state may have changed:
                // test mode needs the waiting panel still present, live mode needs the call still
                // INCALL.
                if (testMode ? findViewById(R.id.previewContainer) != null : sessionController.getCallState() == CallStatus.State.INCALL) {
                    ViewGroup viewGroup;
                    if (testMode) {
                        viewGroup = (ViewGroup) VideoCallScreen.this.findViewById(R.id.previewContainer);
                    } else {
                        viewGroup = (ViewGroup) findViewById(R.id.view_call_incall_video_FrameLayout_local_video);
                    }

                    // Clearing the frame first keeps repeated calls, from onResume and
                    // onLocalVideoStarted, from stacking views.
                    viewGroup.removeAllViews();


                    View localPreview;
                    if (testMode) {
                        localPreview = new CameraPreviewView(VideoCallScreen.this);
                    } else {
                        localPreview = App.getInstance().getCallManager().getActiveSession().getLocalVideoView();
                    }

                    App.logDebug(TAG, "localPreview = " + localPreview);
                    if (localPreview != null) {
                        if (!testMode) {
                            // An Android View can have only one parent, so the session's view is
                            // detached from any earlier layout before addView.
                            ViewParent parent = localPreview.getParent();
                            if (parent != null && parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(localPreview);
                            }

                            // Puts the local surface above the remote surface, which
                            // loadRemoteVideoPreview sets not on top.
                            if (localPreview instanceof SurfaceView) {
                                ((SurfaceView) localPreview).setZOrderOnTop(true);
                            }

                            viewGroup.addView(localPreview);
                            viewGroup.bringChildToFront(localPreview);

                            // Sizes the local box to the producer's preview aspect ratio before it
                            // is made visible.
                            updatePreviewSize();

                            FrameLayout localPreviewContainer = (FrameLayout) findViewById(R.id.view_call_incall_video_FrameLayout_local_video_container);
                            localPreviewContainer.setVisibility(View.VISIBLE);
                            localPreviewContainer.bringToFront();
                            localPreviewShown = true;
                        } else {
                            viewGroup.addView(localPreview);
                        }
                    }

                    super.onPostExecute(result);
                }
            }
        }.execute();
    }

    /**
     * Only while INCALL: replaces the remote frame's content with the session's remote view,
     * detached from any earlier parent first. A GLSurfaceView is kept below other surfaces so that
     * the local preview can draw over it.
     */
    private void loadRemoteVideoPreview() {
        if (sessionController.getCallState() == CallStatus.State.INCALL) {
            App.logDebug(TAG, "loadRemoteVideoPreview");
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.view_call_incall_video_FrameLayout_remote_video);
            viewGroup.removeAllViews();

            View remotePreview = this.sessionController.getRemoteVideoView();
            if (remotePreview != null) {
                ViewParent parent = remotePreview.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(remotePreview);
                }


                viewGroup.addView(remotePreview);

                if (remotePreview instanceof GLSurfaceView) {
                    ((GLSurfaceView) remotePreview).setZOrderOnTop(false);
                }
            }

            // Adding the remote view can cover the local box, so the container and then the menu
            // are moved to the end of their parents' drawing order.
            if (localPreviewShown) {
                //reorder
                FrameLayout localPreviewContainer = (FrameLayout) findViewById(R.id.view_call_incall_video_FrameLayout_local_video_container);
                localPreviewContainer.bringToFront();

                VideoCallMenu menu = (VideoCallMenu) findViewById(R.id.inVideoCall_menu);
                menu.bringToFront();
            }

        }
    }

    /**
     * With both name and avatar cached they are set directly; otherwise both are requested again,
     * and each success both caches its value and updates its view, while failures leave the views
     * as they are.
     */
    private void fillCallerInfo() {
        if (this.partnerId != null && this.partnerAvatar != null) {
            ((TextView)findViewById(R.id.inVideoCallTrying_partnerId)).setText(this.partnerId);
            ((ImageView)findViewById(R.id.inVideoCall_caller_avatar)).setImageDrawable(this.partnerAvatar);
        } else {
            App.getInstance().getCallManager().getMediaService().loadContact(this.sessionController.getRemoteParty(), new Callback<String>() {
                @Override
                public void success(String param) {
                    VideoCallScreen.this.partnerId = param;
                    ((TextView)VideoCallScreen.this.findViewById(R.id.inVideoCallTrying_partnerId)).setText(param);
                }

                @Override
                public void failure(String error) {
                }
            }, new Callback<Drawable>() {
                @Override
                public void success(Drawable param) {
                    VideoCallScreen.this.partnerAvatar = param;
                    ((ImageView)VideoCallScreen.this.findViewById(R.id.inVideoCall_caller_avatar)).setImageDrawable(param);
                }

                @Override
                public void failure(String error) {
                }
            });
        }
    }

    /**
     * INCOMING shows the incoming text, REMOTE_RINGING or NONE shows calling, TERMINATING shows
     * terminating, and other states leave the text unchanged; nothing happens when the current
     * layout has no status view.
     */
    private void updateCallStatus() {
        TextView textView = (TextView)findViewById(R.id.inVideoCallTrying_callStatus);
        if (textView != null) {
            CallStatus.State callState = sessionController.getCallState();
            if (callState != CallStatus.State.INCOMING) {
                if (callState == CallStatus.State.REMOTE_RINGING || callState == CallStatus.State.NONE) {
                    textView.setText(R.string.inVideoCallTrying_calling);
                } else if (callState == CallStatus.State.TERMINATING) {
                    textView.setText(R.string.inVoiceCall_terminating);
                }
            } else {
                textView.setText(R.string.inVideoCallTrying_incoming);
            }
        }
    }

    private void setupHangUpButton() {
        View view = findViewById(R.id.inVoiceCall_hangUpBtn);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionController.hangUp();
            }
        });
    }

    /**
     * Outgoing calls hide the accept button together with its separator line; incoming calls show
     * it and wire it to acceptCall.
     */
    private void setupAcceptButton() {
        View view = findViewById(R.id.inVoiceCall_acceptBtn);
        if (sessionController.isOutgoing()) {
            view.setVisibility(View.GONE);
            View dialogLine = findViewById(R.id.dialogButtonsSeparateLine);
            if (dialogLine != null) {
                dialogLine.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionController.acceptCall();
                }
            });
        }
    }

    /**
     * setContentView must come first because every later lookup searches the new layout; the
     * camera test preview is started last and fills previewContainer after the delay.
     */
    private void initTryingView() {
        App.logDebug(TAG, "initTryingView");
        setContentView(R.layout.invcall_bottom_panel);
        fillCallerInfo();
        updateCallStatus();
        setupHangUpButton();
        setupAcceptButton();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadSelfVideoPreview(true, previewDelayMs);
            }
        });
    }

    /**
     * Reuses the waiting panel's layout with its bottom bar hidden, so no buttons can be pressed
     * while the call ends.
     */
    private void showTerminatingView(short code) {

        setContentView(R.layout.invcall_bottom_panel);

        // INVISIBLE rather than GONE keeps the bar's space, so the rest of the layout does not
        // shift.
        findViewById(R.id.bottomBarPanel).setVisibility(View.INVISIBLE);

        fillCallerInfo();
        TextView textView = (TextView)findViewById(R.id.inVideoCallTrying_callStatus);
        // 486 is the SIP Busy Here status; any other code gets the generic terminating text.
        if (code == 486) {//busy
            textView.setText(R.string.inVoiceCall_busy);
        } else {
            textView.setText(R.string.inVoiceCall_terminating);
        }
    }

    /**
     * Runs at most once until inCallViewShown is reset: it resets mute, inflates the in-call
     * layout, wires tap-to-toggle, relays out tablets and attaches the remote view. The local view
     * is attached separately by loadSelfVideoPreview.
     */
    private void initInCallView() {
        if (!this.inCallViewShown) {
            this.inCallViewShown = true;
            this.muted = false;
            setContentView(R.layout.view_call_incall_video);

            View inVideoCallRelativeLayout = findViewById(R.id.inVideoCallRelativeLayout);

            if (inVideoCallRelativeLayout != null) {
                inVideoCallRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(sessionController.isVideoCall() && isInCallState()) {
                            toggleMenu();
                        }
                        controlsHidden = !controlsHidden;
                    }
                });
            }
            // On tablets the preview box is sized and the rotation recomputed right away for the
            // current orientation.
            if (App.getInstance().isTablet()) {
                relayoutForOrientation();
            }

            loadRemoteVideoPreview();

        }
    }

    private boolean isInCallState() {
        return sessionController.getCallState() == CallStatus.State.INCALL;
    }

    /**
     * The menu key is always consumed, even when no menu can be shown; every other key goes to
     * processKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        App.logDebug(TAG, "onKeyDown keyCode=" + keyCode + "  menu keyCode=" + KeyEvent.KEYCODE_MENU);
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if(sessionController.isVideoCall() && isInCallState()) {
                toggleMenu();
            }
            return true;
        }
        return processKeyDown(keyCode, event);
    }


    /**
     * Showing the menu attaches its button listeners and hiding it clears them, so buttons on a
     * hidden menu do nothing.
     */
    private void toggleMenu() {
        App.logDebug(TAG, "toggleMenu");
        if (sessionController.isVideoCall() && isInCallState() ) {

            final VideoCallMenu menu = (VideoCallMenu) findViewById(R.id.inVideoCall_menu);

            if (menu.isShown()){
                menu.hide();
                removeMenuListeners();
            } else {
                menu.show();
                initMenuListeners();
            }
        }
    }

    private void removeMenuListeners() {
        App.logInfo(TAG, "removeMenuListeners");
        final VideoCallMenu menu = (VideoCallMenu) findViewById(R.id.inVideoCall_menu);
        menu.setOnCameraClickListener(null);
        menu.setOnMuteClickListener(null);
        menu.setOnDeclineClickListener(null);
    }

    /**
     * The camera button switches cameras on the active session; mute keeps the menu's selection
     * and the session in step, starting from the false set in initInCallView.
     */
    private void initMenuListeners() {
        App.logInfo(TAG, "initMenuListeners");

        final VideoCallMenu menu = (VideoCallMenu) findViewById(R.id.inVideoCall_menu);

        menu.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.logInfo(TAG, "on camera click");
                App.getInstance().getCallManager().getActiveSession().switchCamera();
            }
        });

        menu.setOnMuteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.logInfo(TAG, "on mute click");
                muted = !muted;
                VideoSession session = App.getInstance().getCallManager().getActiveSession();
                menu.setMuteSelected(muted);
                session.setMuted(muted);
            }
        });

        menu.setOnDeclineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.logInfo(TAG, "on decline click");
                VideoSession session = App.getInstance().getCallManager().getActiveSession();
                session.hangUp();
                // Closes the screen right away after hanging up, without waiting for the
                // terminating panel.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        App.logDebug(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Fits the local box within 120 x 120 dp at the producer's aspect ratio. Example: a 640 x 480
     * preview gives a ratio of 1.333, so phones get 90 x 120 dp, and tablets in landscape get 120
     * x 90 dp.
     */
    private void updatePreviewSize() {
        int width = this.sessionController.getVideoProducer().getPreviewWidth();
        int height = this.sessionController.getVideoProducer().getPreviewHeight();

        App.logDebug(TAG, "updatePreviewSize previewWidth" + width + " previewHeight=" + height);

        // A zero side means no preview size is known yet, so the box keeps its layout size.
        if (width == 0 || height == 0) {
            return;
        }

        int previewWidthForRatio = 120;
        int previewHeightForRatio = 120;
        // The ratio is always at least 1; the multiply branches are reached only when the sides
        // are equal, and then both give 120.
        float aspectRatio = width > height? (float)width / height: (float)height / width;

        if (App.getInstance().isTablet()) {
            OrientationManager.Orientation orient = sessionController.getLocalOrientation();
            App.logDebug(TAG, "orientLocal="+orient);
            if (orient == OrientationManager.Orientation.LANDSCAPE || orient == OrientationManager.Orientation.LANDSCAPE_RIGHT) {
                if (aspectRatio > 1) {
                    previewHeightForRatio = (int) (previewWidthForRatio / aspectRatio);
                } else {
                    previewHeightForRatio = (int) (previewWidthForRatio * aspectRatio);
                }
            } else {
                if (aspectRatio > 1) {
                    previewWidthForRatio = (int) (previewHeightForRatio / aspectRatio);

                } else {
                    previewWidthForRatio = (int) (previewHeightForRatio * aspectRatio);
                }

            }
        } else {
            if (aspectRatio > 1) {
                previewWidthForRatio = (int) (previewHeightForRatio / aspectRatio);
            } else {
                previewWidthForRatio = (int) (previewHeightForRatio * aspectRatio);

            }
        }

        FrameLayout localPreviewLayoutContainer = ((FrameLayout) findViewById(R.id.view_call_incall_video_FrameLayout_local_video_container));
        if (localPreviewLayoutContainer != null) {
            // dp values become pixels through the display density; for example 90 dp at density
            // 2.0 gives 180 px.
            LinearLayout.LayoutParams framelayoutParams = (LinearLayout.LayoutParams)localPreviewLayoutContainer.getLayoutParams();
            framelayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, previewWidthForRatio, this.getResources().getDisplayMetrics());
            framelayoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, previewHeightForRatio, this.getResources().getDisplayMetrics());
            localPreviewLayoutContainer.setLayoutParams(framelayoutParams);
        }
    }

    /**
     * The orientation is refreshed before onOrientationChanged so that the rotation is computed
     * from the new orientation; the null check covers a listener not yet created.
     */
    private void relayoutForOrientation() {
        updatePreviewSize();
        this.sessionController.refreshOrientation();
        if (this.sessionListener != null) {
            sessionListener.onOrientationChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        App.logDebug(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        // On phones a configuration change does nothing beyond the base class handling.
        if (App.getInstance().isTablet()) {
            relayoutForOrientation();
        }
    }
}
