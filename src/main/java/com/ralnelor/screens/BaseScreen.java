/*
 * Base activity for call screens: it turns on and unlocks the display, locks phones to portrait,
 * and ties itself to a screen engine created by the shared session controller. Subclasses fill in
 * initViews and initListeners, which onCreate calls before the session listener is registered and
 * the engine is started and attached. Start, stop and destroy are reported to the environment's
 * lifecycle, and onDestroy undoes the setup in roughly reverse order. A timer task lets a subclass
 * close the screen later from the UI thread.
 */
package com.ralnelor.screens;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.Logger;
import unnamed.ScreenEngine;
import unnamed.SessionController;

public class BaseScreen extends Activity {

	private final static String TAG = BaseScreen.class.getCanonicalName();
	protected boolean created;
	protected ScreenEngine engine;
	protected final Timer timer = new Timer();
	protected SessionController sessionController;
	protected SessionController.Listener sessionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug(TAG, "onCreate");

		// Keeps the screen on, turns it on, and shows the window above the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		super.onCreate(savedInstanceState);

		// Records that onCreate ran, so onDestroy releases the lifecycle only for screens that
		// were actually set up.
		created = true;
		// Tablets keep free rotation; every other device is fixed to portrait.
		if (!Logger.environment().isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		sessionController = Logger.environment().getSessions().getSessionController();
		engine = sessionController.createEngine();
		// initViews runs before registerListeners, so views already exist when subclass listeners
		// are built in initListeners.
		initViews();
		registerListeners();
		engine.start();
		engine.attach(this);
		// Hardware volume keys then act on the voice call stream.
		setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
	}

	@Override
	protected void onStart() {
		Logger.debug(TAG, "onStart");

		super.onStart();
		
		Logger.environment().getLifecycle().activityStarted(this);
	}

	@Override
	protected void onStop() {
		Logger.debug(TAG, "onStop");

		super.onStop();

		Logger.environment().getLifecycle().activityStopped(this);
	}

	@Override
	protected void onDestroy() {
		Logger.debug(TAG, "onDestroy");
		
		// sessionController is still null if onCreate failed before fetching it; the listener is
		// removed before the field is cleared.
		if (sessionController != null) {
			sessionController.removeListener(sessionListener);
		}
		this.sessionListener = null;

		// Cancels the timer so a scheduled timerTaskSuicide cannot fire after the activity is
		// destroyed.
		timer.cancel();
		
		Logger.environment().releaseResources();

		if (this.engine != null) {
			// Detaches this activity from the engine before stopping the engine.
			this.engine.attach(null);
			this.engine.stop();
		}

		if (this.created) {
			Logger.environment().getLifecycle().release();
		}

		super.onDestroy();

		// Reported after super.onDestroy, as the last step of teardown.
		Logger.environment().getLifecycle().activityDestroyed(this);
	}

	/**
	 * Returns true for back and volume keys even when nothing moves to the back, so those keys are
	 * consumed; every other key falls through to the default handling.
	 */
	protected boolean processKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.debug(TAG, "processKeyDown KEYCODE_BACK");
			if (Logger.environment().getLifecycle().shouldMoveToBack()) {
				moveTaskToBack(true);
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			Logger.debug(TAG, "processKeyDown KEYCODE_VOLUME");
			// Passes whether the pressed key was volume down.
			sessionController.adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	protected void initViews() {
	}

	protected void initListeners() {
	}

	/**
	 * The listener added here is whatever initListeners left in sessionListener.
	 */
	protected void registerListeners() {
		this.initListeners();
		this.sessionController.addListener(sessionListener);
	}

	/**
	 * The timer thread runs this task, so finish is posted to the UI thread.
	 */
	protected final TimerTask timerTaskSuicide = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Logger.debug(TAG, "timerTaskSuicide");
					finish();
				}
			});
		}
	};
}
