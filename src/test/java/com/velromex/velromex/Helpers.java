package com.velromex.velromex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velromex.server.VelroMexServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/** What the tests and the start share: the server stand-in with its accounts, waiting, and reading the screen. */
final class Helpers {
    /** A server stand-in with Anna's and Ben's accounts, for one test; the app's serverUrl setting points at it. */
    static final class Server extends ExternalResource {
        /**
         * Package-visible so tests can read and change the server's accounts, pushes and
         * conversations directly.
         */
        VelroMexServer stand;

        @Override
        protected void before() throws Exception {
            stand = new VelroMexServer();
            stand.addAccount("anna@velromex.example", "anna-pw", "FC-ANNA", "Anna");
            stand.addAccount("ben@velromex.example", "ben-pw", "FC-BEN", "Ben");
            // start() returns the address to use. Storing it as serverUrl points the app at a
            // fresh server for each test.
            VelroMexApplication.instance.settingsStore.insert("serverUrl", stand.start());
        }

        @Override
        protected void after() {
            stand.stop();
        }
    }

    /** Runs the main thread's messages until done holds (the app's workers run meanwhile). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds with 5 ms sleeps, so at least about five seconds before giving up.
        // The sleep lets the app's worker threads progress.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle runs callbacks posted by the last change. The assert then fails the test
        // when the wait ran out.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The options menu that the activity shows, made again as when the user opens it. */
    static Menu optionsMenu(Activity activity) throws InterruptedException {
        activity.invalidateOptionsMenu();
        // A condition that is already true just idles the main looper, which runs the menu rebuild
        // that the invalidation queued.
        waitFor(() -> true);
        return shadowOf(activity).getOptionsMenu();
    }

    /** Prints the titles of the options menu that the activity shows. */
    static void printMenu(Activity activity) throws InterruptedException {
        Menu menu = optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++)
            System.out.println("Options menu: " + menu.getItem(i).getTitle());
    }

    /** Opens the activity's options menu and presses the item; fails when the menu doesn't show it. */
    static void pressMenu(Activity activity, int id) throws InterruptedException {
        Menu menu = optionsMenu(activity);
        // The failure message names the id by its resource entry name, such as "photos".
        assertNotNull("the options menu has no " + activity.getResources().getResourceEntryName(id), menu.findItem(id));
        menu.performIdentifierAction(id, 0);
        waitFor(() -> true);
    }

    /** A push message as GCM delivers it: RECEIVE with the payload. */
    static Intent push(JSONObject payload) {
        // The package makes the broadcast explicit to this app. The payload goes as its JSON text
        // in the "payload" extra.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage("com.velromex.velromex").putExtra("payload", payload.toString());
    }

    /** Ben's chat message to Anna, with a display object naming Ben. */
    static JSONObject chat(String key, String value) throws Exception {
        JSONObject message = new JSONObject().put("sourceFriendCode", "FC-BEN").put("recipientFriendCode", "FC-ANNA").put(key, value);
        return new JSONObject().put("textMessage", message).put("display", new JSONObject().put("senderName", "Ben"));
    }

    /** The texts that the views under view show, one line each. */
    static String screen(View view) {
        StringBuilder text = new StringBuilder();
        // Hidden or fully transparent views yield nothing, and neither do their children. The
        // typing line is hidden only by fading to alpha 0.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f)
            return "";
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            text.append("  ImageView ").append(((ImageView) view).getDrawable().getClass().getSimpleName()).append('\n');
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint. A TextView with neither text nor hint is skipped.
            String shown = textView.getText().length() > 0 ? "\"" + textView.getText() + "\"" : "hint \"" + textView.getHint() + "\"";
            if (textView.getText().length() > 0 || textView.getHint() != null)
                text.append("  ").append(view.getClass().getSimpleName()).append(" ").append(shown)
                        .append(view instanceof CheckBox ? ((CheckBox) view).isChecked() ? " [x]" : " [ ]" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** GCM's part: delivers the push messages that the server sent to the account's devices, to GCMReceiver. */
    static void deliver(VelroMexServer.Account account) throws InterruptedException {
        for (JSONObject payload : account.pushes)
            VelroMexApplication.instance.sendBroadcast(push(payload));
        // Clearing keeps the next call from delivering the same pushes again. The idle then runs
        // the queued receivers.
        account.pushes.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
