package com.velromex.velromex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velromex.server.VelroMexServer;

import java.util.function.BooleanSupplier;

/** What the tests and the start share: the server stand-in with its accounts, waiting, and reading the screen. */
final class Helpers {
    /** A server stand-in with Anna's and Ben's accounts; the app's serverUrl setting points at it. */
    static VelroMexServer server() throws Exception {
        VelroMexServer server = new VelroMexServer();
        server.addAccount("anna@velromex.example", "anna-pw", "FC-ANNA", "Anna");
        server.addAccount("ben@velromex.example", "ben-pw", "FC-BEN", "Ben");
        VelroMexApplication.instance.settingsStore.insert("serverUrl", server.start());
        return server;
    }

    /** Runs the main thread's messages until done holds (the app's workers run meanwhile). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The texts that the views under view show, one line each. */
    static String screen(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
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
}
