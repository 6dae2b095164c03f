/*
 * A printed walk-through of the chat flow. It logs in through the form, sends the app to the
 * background, has Ben's server account send Anna a message, and delivers the resulting push. It
 * then opens the notification's intent as a tap would and follows it through
 * GCMChatWrapperActivity into MainActivity's live chat. There Anna replies, Ben's typing signal
 * and answer arrive, and a gift picked from the menu is sent. print and screenshot are static so
 * SettingsStart reuses them. Each step waits on the message store or on views before the next one.
 */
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
import android.widget.TextView;

import com.velromex.server.VelroMexServer;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * VelroMex's start (mvn -B test -Dtest=VelroMexStart): launches MainActivity against the server stand-in, logs in as
 * Anna; while the app is in the background Ben sends her a message, GCM delivers the server's push to GCMReceiver, and
 * Anna taps the notification: the live chat with Ben opens. She answers; Ben types and answers back; she sends a gift.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VelroMexStart {

    @Test
    public void start() throws Exception {
        Helpers.Server server = new Helpers.Server();
        server.before();
        VelroMexServer.Account anna = server.stand.accounts.get("anna@velromex.example");
        VelroMexServer.Account ben = server.stand.accounts.get("ben@velromex.example");
        VelroMexApplication app = VelroMexApplication.instance;
        // The controller is kept, not only the activity, so the lifecycle can later be paused,
        // stopped, restarted and resumed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        print("MainActivity", activity);

        ((EditText) activity.findViewById(R.id.emailEditText)).setText("anna@velromex.example");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("anna-pw");
        // Auto login is ticked before the login button is pressed, and the filled form is printed
        // and captured.
        activity.findViewById(R.id.autoLoginCheckBox).performClick();
        print("The user fills in the login screen", activity);
        screenshot(activity, "target/velromex-login.png");
        activity.findViewById(R.id.loginButton).performClick();
        Helpers.waitFor(() -> activity.findViewById(R.id.loginButton) == null);
        System.out.println("Logged in as " + app.account.friendCode + " (" + app.account.email + ")");
        print("MainActivity after the login", activity);

        // Pausing and stopping the activity puts the app in the background, so Ben's message shows
        // up as a notification.
        main.pause().stop();
        System.out.println("The app is in the background; Ben sends Anna a message, GCM delivers the server's push to GCMReceiver.");
        // server.stand.answer runs a /chat/send request as Ben; Helpers.deliver then hands Anna's
        // pending pushes to the app.
        server.stand.answer("/chat/send", new JSONObject().put("to", "FC-ANNA").put("text", "Hi Anna, coffee at five?"), ben);
        Helpers.deliver(anna);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Helpers.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        System.out.println("Notification: title \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "\", text \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\", number " + notification.number);
        System.out.println("Stored messages: " + app.messageStore.messages);

        System.out.println("The user taps the notification.");
        // The notification's PendingIntent is read back through its shadow and used to build
        // GCMChatWrapperActivity, as a tap would start it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        GCMChatWrapperActivity wrapper = Robolectric.buildActivity(GCMChatWrapperActivity.class, tap).setup().get();
        // The wrapper starts another activity, whose short name is printed. MainActivity is then
        // restarted and resumed before the wait for the wrapper to finish.
        Helpers.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        System.out.println("GCMChatWrapperActivity starts " + shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
        main.restart().resume();
        Helpers.waitFor(wrapper::isFinishing);
        System.out.println("Live chat opened with " + activity.liveChatArgs.getString("name") + " ("
                + activity.liveChatArgs.getString("friendCode") + ")");
        // The FC-BEN conversation appearing shows that the live chat loaded; the first message's
        // readStatus is printed to show it was marked read.
        Helpers.waitFor(() -> app.conversations.containsKey("FC-BEN"));
        print("MainActivity", activity);
        System.out.println("Messages marked read: " + app.messageStore.messages + " " + app.messageStore.messages.get(0).readStatus);

        ((EditText) activity.findViewById(R.id.messageEditText)).setText("See you there!");
        activity.findViewById(R.id.sendButton).performClick();
        Helpers.waitFor(() -> app.messageStore.messages.size() == 2);
        print("Anna sent her answer", activity);

        System.out.println("Ben types; GCM delivers the server's push.");
        // A typing push arrives while the chat is open; the typing line's alpha is printed before
        // and after Ben's next message so the two can be compared.
        server.stand.answer("/chat/typing", new JSONObject().put("to", "FC-ANNA"), ben);
        Helpers.deliver(anna);
        View typing = activity.findViewById(R.id.messageTypingViewWrapper);
        System.out.println("Typing line: \"" + ((TextView) activity.findViewById(R.id.typingTextView)).getText() + "\" alpha " + typing.getAlpha());
        server.stand.answer("/chat/send", new JSONObject().put("to", "FC-ANNA").put("text", "Great, at the corner café."), ben);
        Helpers.deliver(anna);
        Helpers.waitFor(() -> app.messageStore.messages.size() == 3);
        System.out.println("Typing line alpha " + typing.getAlpha());
        print("Ben's answer arrived", activity);

        System.out.println("Anna chooses a gift in the menu (Send a gift: heart).");
        // The gift menu opens a list dialog; item 1 is staged as the heart and then sent with the
        // same send button as text, making four messages.
        Helpers.pressMenu(activity, R.id.sendgiftbutton);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        print("The gift is staged", activity);
        activity.findViewById(R.id.sendButton).performClick();
        Helpers.waitFor(() -> app.messageStore.messages.size() == 4);
        print("Anna sent the gift", activity);
        screenshot(activity, "target/velromex-start.png");
    }

    /**
     * Prints the title and the text tree that Helpers.screen builds from the content view.
     */
    static void print(String what, Activity activity) {
        System.out.println(what + ": title \"" + activity.getTitle() + "\"");
        System.out.print(Helpers.screen(activity.findViewById(android.R.id.content)));
    }

    /**
     * Draws the decor view into an ARGB bitmap at its laid-out size and saves it as a PNG at full
     * quality. The class's NATIVE graphics mode gives real pixels, and jumpDrawablesToCurrentState
     * first makes state animations show their end state.
     */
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
