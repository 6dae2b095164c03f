/*
 * Shows a splash layout, then forwards to MainActivity and opens live chat using this activity's
 * intent extras. If a session is already logged in, startLiveChat runs as an AppThreads task.
 * Otherwise a RequestListener is added to the session's RequestDispatcher and a LOGIN request is
 * sent, and live chat starts when that request completes. startLiveChat launches MainActivity,
 * waits for its instance to report ready, then calls openLiveChat on another AppThreads task and
 * finishes this activity.
 */
package com.velromex.velromex;

import android.content.Intent;
import android.os.Bundle;

import com.velromex.velromex.activity.AbstractWHActivity;

import unnamed.AppThreads;
import unnamed.EventListener;
import unnamed.Logger;
import unnamed.RequestDispatcher;
import unnamed.RequestListener;
import unnamed.SessionManager;

/** This activity opens the Live Chat screen on receipt of a GCM chat message notification */
public class GCMChatWrapperActivity extends AbstractWHActivity implements EventListener {

    Bundle extras;
    private final String logTag = GCMChatWrapperActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // This may be null when the intent carries no extras; startLiveChat then builds a default
        // bundle.
        extras = getIntent().getExtras();
        Logger.log(logTag, "onCreate " + logTag);
        VelroMexApplication.instance.register(this);

        if (SessionManager.getInstance().isLoggedIn())
            AppThreads.execute(new Runnable() {
                @Override
                public void run() {
                    startLiveChat();
                }
            });
        else {
            RequestDispatcher session = SessionManager.getInstance().getRequestDispatcher();
            // The listener is registered under this class's simple name as its tag.
            session.addListener(new RequestListener() {
                @Override
                public void onRequestCompleted(int requestCode) {
                    Logger.log(logTag, "login callback .login request code = " + requestCode);
                    // 37 is the login request sent below
                    if (requestCode == RequestDispatcher.LOGIN) {
                        Logger.log(logTag, " run live chat activity .login callback");
                        startLiveChat();
                    }
                }
            }, GCMChatWrapperActivity.class.getSimpleName());
            session.send(RequestDispatcher.LOGIN);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }


    private void startLiveChat() {
        Intent intent = new Intent(this, MainActivity.class);
        Logger.log(logTag, " run live chat activity");
        startActivity(intent);
        // wait until the main activity exists and is ready
        while ( MainActivity .getInstance()== null || !MainActivity.getInstance().isReady());
        AppThreads.execute(new Runnable() {
            public void run() {
                // With no extras, both live chat keys are filled with empty strings, so
                // openLiveChat always receives a bundle containing both keys.
                if (extras == null) {
                    extras = new Bundle();
                    extras.putString("liveChatName", "");
                    extras.putString("liveChatFriendCode", "");
                }
                MainActivity.getInstance().openLiveChat(extras);;
                GCMChatWrapperActivity.this.finish();
            }
        });
    }
}
