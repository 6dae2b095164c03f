package com.velromex.velromex;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import unnamed.SessionManager;

/** What the settings start and tests do on MainActivity's screens: tap a row, choose an option, answer an alert. */
final class Screens {

    /** Launches MainActivity; logged in as Anna (on the server stand-in) or not. */
    static MainActivity launch(boolean loggedIn) {
        // login must return null here; any other result fails the launch.
        if (loggedIn)
            assertNull(SessionManager.getInstance().login("anna@velromex.example", "anna-pw"));
        // The login comes before the activity is built, so MainActivity starts in the logged-in
        // state.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment show(MainActivity activity, Fragment screen) {
        activity.showFragment(screen, screen.getClass().getSimpleName());
        idle();
        return screen;
    }

    static Fragment shown(MainActivity activity) {
        // The screen on show is the fragment in the android.R.id.content container.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static RecyclerView.ViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // A ViewHolder exists only for rows that have been laid out, so the list scrolls and idles
        // first; otherwise the lookup below can return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    static String text(MainActivity activity, int position) {
        return ((TextView) row(activity, position).itemView.findViewById(R.id.item_title)).getText().toString();
    }

    static void tap(MainActivity activity, int position) {
        row(activity, position).itemView.performClick();
        idle();
    }

    static Spinner spinner(MainActivity activity, int position) {
        return row(activity, position).itemView.findViewById(R.id.item_spinner);
    }

    static void select(MainActivity activity, int position, int option) {
        spinner(activity, position).setSelection(option, false); // (int) alone is told twice under Robolectric
        idle();
    }

    static void back(MainActivity activity) {
        // popBackStack only queues the pop, and idle() carries it out.
        activity.getSupportFragmentManager().popBackStack();
        idle();
    }

    /** Opens the alert that the screen showed (WHAlertDialogActivity) and presses its first button; returns its message. */
    static String answerAlert(MainActivity activity) {
        // This takes the next started intent, so every alert must be answered in the order it was
        // opened.
        WHAlertDialogActivity alert = Robolectric.buildActivity(WHAlertDialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String message = shadowOf(alert.dialog).getMessage() + " [" + alert.dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]";
        alert.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    static void idle() {
        // Runs everything queued on the main looper, including posted fragment transactions and
        // layouts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
