/*
 * Provides a video-call menu panel that fades between transparent and 70% opacity over one second.
 * It tracks its own shown flag, which isShown returns in place of the usual view-hierarchy
 * visibility check. Both constructors hide it at once with a zero-length fade. The listener
 * setters attach click handlers to the mute, decline and camera child buttons by id, skipping a
 * button that is absent or a listener that is null.
 */
package com.ralnelor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import unnamed.CallManager;
import unnamed.R;

public class VideoCallMenu extends LinearLayout {
    private static final String logTag = VideoCallMenu.class.getCanonicalName();

    private boolean shown = false;

    /**
     * Creates a new VideoCallMenu, initially hidden.
     *
     * @param context the context in which we are running
     */
    public VideoCallMenu(Context context) {
        super(context);
        hideAnimated(true);
    }

    /**
     * Creates a new VideoCallMenu with specified
     * attributes, initially hidden.
     *
     * @param context the context in which we
     *            are running
     * @param attrs any special attributes
     */
    public VideoCallMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideAnimated(true);
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    public void hide() {
        hideAnimated(false);
    }

    public void hideAnimated(boolean fast) {
        CallManager.log(logTag, "hide fast=" + fast);
        // The flag is cleared before the fade starts, so isShown reports false throughout the
        // animation.
        shown = false;

        clearAnimation();
        Animation anim = new AlphaAnimation(0.7f, 0.f);
        anim.setDuration(1000);
        // A fast hide uses a zero duration, which the constructors rely on to start hidden without
        // a visible fade.
        if (fast)
            anim.setDuration(0);
        startAnimation(anim);
        setVisibility(GONE);
    }

    public void show() {
        CallManager.log(logTag, "show");
        shown = true;

        clearAnimation();
        Animation anim = new AlphaAnimation(0.f, 0.7f);
        // setFillAfter holds the panel at 0.7 alpha after the one-second fade instead of returning
        // to full opacity.
        anim.setFillAfter(true);
        anim.setDuration(1000);
        startAnimation(anim);
        setVisibility(VISIBLE);
    }

    public void setOnMuteClickListener(OnClickListener onMyClickListener) {
        bindClickListener(R.id.inVideoCall_mute, onMyClickListener);
    }

    public void setOnDeclineClickListener(OnClickListener onMyClickListener) {
        bindClickListener(R.id.inVideoCall_decline, onMyClickListener);
    }

    public void setOnCameraClickListener(OnClickListener onMyClickListener) {
        bindClickListener(R.id.inVideoCall_camera, onMyClickListener);
    }

    private void bindClickListener(int viewId, OnClickListener onMyClickListener) {
        View button = findViewById(viewId);
        if (null != button && null != onMyClickListener) {
            button.setOnClickListener(onMyClickListener);
        }
    }

    /**
     * Changes only the selected state of the mute child; nothing happens if the layout has no such
     * button.
     */
    public void setMuteSelected(boolean value) {
        View muteButton = findViewById(R.id.inVideoCall_mute);
        if (null != muteButton) {
            muteButton.setSelected(value);
        }
    }
}
