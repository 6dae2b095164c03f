package com.velromex.velromex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * VelroMex's start (mvn -B test -Dtest=VelroMexStart): launches MainActivity against the server stand-in, logs in as
 * Anna, delivers Ben's chat push message to GCMReceiver while the app is in the background, and taps the notification.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VelroMexStart {

    @Test
    public void start() throws Exception {
        new Helpers.Server().before();
        VelroMexApplication app = VelroMexApplication.instance;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        print("MainActivity", activity);

        ((EditText) activity.findViewById(R.id.emailEditText)).setText("anna@velromex.example");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("anna-pw");
        activity.findViewById(R.id.autoLoginCheckBox).performClick();
        print("The user fills in the login screen", activity);
        screenshot(activity, "target/velromex-start.png");
        activity.findViewById(R.id.loginButton).performClick();
        Helpers.waitFor(() -> activity.findViewById(R.id.loginButton) == null);
        System.out.println("Logged in as " + app.account.friendCode + " (" + app.account.email + ")");
        print("MainActivity after the login", activity);

        main.pause().stop();
        System.out.println("The app is in the background; GCM delivers Ben's message to GCMReceiver.");
        app.sendBroadcast(Helpers.push(Helpers.chat("text", "Hi Anna, coffee at five?")));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Helpers.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        System.out.println("Notification: title \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "\", text \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\", number " + notification.number);
        System.out.println("Stored messages: " + app.messageStore.messages);

        System.out.println("The user taps the notification.");
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        GCMChatWrapperActivity wrapper = Robolectric.buildActivity(GCMChatWrapperActivity.class, tap).setup().get();
        Helpers.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        System.out.println("GCMChatWrapperActivity starts " + shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
        main.restart().resume();
        Helpers.waitFor(wrapper::isFinishing);
        System.out.println("Live chat opened with " + activity.liveChatArgs.getString("name") + " ("
                + activity.liveChatArgs.getString("friendCode") + ")");
        print("MainActivity", activity);
    }

    static void print(String what, Activity activity) {
        System.out.println(what + ": title \"" + activity.getTitle() + "\"");
        System.out.print(Helpers.screen(activity.findViewById(android.R.id.content)));
    }

    static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
