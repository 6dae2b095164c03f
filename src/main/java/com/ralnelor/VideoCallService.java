/*
 * Foreground service that owns the calling components: signaling, session control, connectivity
 * watching and media, all created together in onCreate and released together in onDestroy. Bound
 * clients reach the service through LocalBinder and get each component from its getter. register
 * clears the sign-in flags and signs in with the environment's credentials, then signs in again
 * whenever connectivity reports it is back up. Sign-in results go to the single SignInListener set
 * by the client, while sign-out results trigger a retry unless the environment reports busy (or,
 * after a successful sign-out, registering).
 */
package com.ralnelor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import unnamed.ConnectionListener;
import unnamed.ConnectionListenerImpl;
import unnamed.Logger;
import unnamed.MediaManager;
import unnamed.SessionController;
import unnamed.SessionControllerImpl;
import unnamed.Signaling;
import unnamed.SignalingImpl;

public class VideoCallService extends Service {

	/**
	 * Callback for a bound client; only one is held at a time, and it is invoked from the
	 * signaling listener installed by signIn.
	 */
	public interface SignInListener {
		void onSignedIn();

		void onSignInFailed();
	}

	private final static String TAG = VideoCallService.class.getCanonicalName();
	/**
	 * Set by the signaling callbacks and cleared by register before each new attempt.
	 */
	private boolean signedIn;
	private boolean signInFailed;
	private ConnectionListener connectionListener;
	private SessionController sessionController;
	private Signaling signaling;
	private MediaManager mediaManager;
	private SignInListener listener;

	@Override
	public void onCreate() {
		Logger.debug(TAG, "onCreate");

		this.signaling = new SignalingImpl(this);
		this.sessionController = new SessionControllerImpl(this);
		this.connectionListener = new ConnectionListenerImpl(this);
		this.mediaManager = new MediaManager(this);

		Notification.Builder notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.sym_action_call);
		// From API 26 a notification must name an existing channel, so a low-importance channel
		// keyed by TAG is created first.
		if (Build.VERSION.SDK_INT >= 26) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(TAG, getString(R.string.call_service), NotificationManager.IMPORTANCE_LOW));
			notification.setChannelId(TAG);
		}
		// Promotes the service to the foreground with notification id 1 right after its components
		// are created.
		startForeground(1, notification.build());

		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new LocalBinder, but every one of them returns this same service
		// instance.
		return new LocalBinder();
	}

	public class LocalBinder extends Binder {
		public VideoCallService getService() {
			return VideoCallService.this;
		}
	}

	public void setListener(SignInListener listener) {
		this.listener = listener;
	}

	public ConnectionListener getConnectionListener() {
		return connectionListener;
	}

	public SessionController getSessionController() {
		return sessionController;
	}

	public Signaling getSignaling() {
		return signaling;
	}
	
	public MediaManager getMediaManager() {
		return mediaManager;
	}

	/**
	 * Resets both flags so results from an earlier attempt do not carry over, then starts a fresh
	 * sign-in.
	 */
	public void register() {
		Logger.debug(TAG, "register");

		this.signedIn = false;
		this.signInFailed = false;

		signIn();
	}

	private void signIn() {
		Logger.debug(TAG, "signIn");

		// The signaling listener is replaced on each sign-in, and results are forwarded to the
		// client listener only if one is set.
		signaling.setListener(new Signaling.Listener() {

			@Override
			public void onSignedIn() {
				Logger.debug(TAG, "signed in");

				signedIn = true;
				if (listener != null)
					listener.onSignedIn();
			}

			@Override
			public void onSignInFailed() {
				Logger.debug(TAG, "sign in failed");

				signInFailed = true;
				if (listener != null)
					listener.onSignInFailed();
			}

			@Override
			public void onSignOutSuccess() {
				Logger.debug(TAG, "onSignOutSuccess");

				// After a successful sign-out, sign-in is retried unless the environment reports
				// busy or registering, so no second attempt overlaps them.
				if (Logger.environment().isBusy() || Logger.environment().isRegistering())
					return;
				
		  		signaling.retry();
			}

			@Override
			public void onSignOutFailed() {
				Logger.debug(TAG, "onSignOutFaild");

				// Unlike the success path, a failed sign-out retries even while registering; only
				// busy suppresses it.
				if (Logger.environment().isBusy()) 
					return;
				
				signaling.retry();
			}
		});

		// Signs in right away; the connectivity listener below only covers later reconnections.
		signaling.signIn(Logger.environment().getCredentials());

		connectionListener.setListener(new ConnectionListener.Listener() {

			@Override
			public void onChange(boolean isOk) {
				// Only a change to a working connection triggers a sign-in; losing connectivity is
				// ignored here.
				if (isOk) {
					Logger.debug(TAG, "ConnectionListener: onChange isOk=" + isOk);

					signaling.signIn(Logger.environment().getCredentials());
				}
			}
		});
	}

	public void reconnect() {
		Logger.debug(TAG, "reconnect");

		// Sign-out and sign-in are issued back to back, and the sign-out callbacks above may then
		// call retry as well.
		signaling.signOut();
		signaling.signIn(Logger.environment().getCredentials());
	}

	@Override
	public void onDestroy() {
		Logger.debug(TAG, "onDestroy");

		// The client listener is dropped first, so the null checks stop callbacks from reaching a
		// client while the components are released.
		listener = null;
		signaling.release();
		sessionController.release();
		connectionListener.release();
		mediaManager.release();
		
		super.onDestroy();
	}
}
