/*
 * Runs the account settings and support screens against a local test server provided by the
 * Helpers.Server rule. Each test starts from Screens.launch, either logged in or logged out.
 * Dialog input is typed into the latest AlertDialog and confirmed with its positive button.
 * Outcomes are read from the dialog's reason text, from the server's account and ticket records,
 * or from the local stores. Background work is awaited with Helpers.waitFor polling. The support
 * tests add messages to the store directly, then check its printed contents, read flags, the cache
 * directory and the worker pool's queue.
 */
package com.velromex.velromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountSettingsFragment;
import unnamed.AppThreads;
import unnamed.ChatMessage;
import unnamed.ReadStatus;
import unnamed.SupportFragment;

/** The account settings (change password, login prompt) and help & troubleshooting (SupportFragment). */
@RunWith(RobolectricTestRunner.class)
public class AccountSupportTest {
    @Rule
    public final Helpers.Server server = new Helpers.Server();
    /**
     * The application singleton; its message and settings stores are read and changed by both the
     * test and the code under test.
     */
    private final VelroMexApplication app = VelroMexApplication.instance;

    /**
     * Reads the list under the store's lock, because background tasks started by the screens may
     * change it while the test is polling.
     */
    private String stored() {
        synchronized (app.messageStore) {
            return app.messageStore.messages.toString();
        }
    }

    private static void fill(AlertDialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    private static String reason(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.failedReason)).getText().toString();
    }

    @Test
    public void changePasswordChangesItOnTheServerAndInTheStore() throws Exception {
        MainActivity activity = Screens.launch(true);
        Screens.show(activity, new AccountSettingsFragment());
        assertEquals("anna@velromex.example", Screens.text(activity, 1));
        Screens.tap(activity, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        fill(dialog, R.id.oldPasswordEditText, "anna-pw");
        fill(dialog, R.id.newPasswordEditText, "anna-new");
        fill(dialog, R.id.confirmPasswordEditText, "anna-neu");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A confirmation that differs from the new password is rejected without waiting, so the
        // reason is checked synchronously.
        assertEquals("The new passwords are not the same.", reason(dialog));
        fill(dialog, R.id.oldPasswordEditText, "wrong");
        fill(dialog, R.id.confirmPasswordEditText, "anna-new");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong old password is only rejected after a reply, so the reason is polled for; the
        // server's stored password must still be the old one.
        Helpers.waitFor(() -> reason(dialog).equals("Wrong password."));
        assertEquals("anna-pw", server.stand.accounts.get("anna@velromex.example").password);

        fill(dialog, R.id.oldPasswordEditText, "anna-pw");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // On success the dialog closes, and the new password is in both the server record and the
        // local settings store.
        Helpers.waitFor(() -> !dialog.isShowing());
        assertEquals("anna-new", server.stand.accounts.get("anna@velromex.example").password);
        assertEquals("anna-new", app.settingsStore.loadValues().get("password"));
    }

    @Test
    public void accountRowsAskForTheLoginWhileLoggedOut() throws Exception {
        MainActivity activity = Screens.launch(false);
        Screens.show(activity, new AccountSettingsFragment());
        // Logged out, the account row shows "Log in", and tapping row 2 opens LoginFragment
        // instead of an account dialog.
        assertEquals("Log in", Screens.text(activity, 1));
        Screens.tap(activity, 2);
        assertEquals("LoginFragment", Screens.shown(activity).getClass().getSimpleName());
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("anna@velromex.example");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("anna-pw");
        activity.findViewById(R.id.loginButton).performClick();
        // After logging in, the account settings screen returns and now shows the account's email
        // in row 1.
        Helpers.waitFor(() -> Screens.shown(activity) instanceof AccountSettingsFragment);
        assertEquals("anna@velromex.example", Screens.text(activity, 1));
    }

    /**
     * Blocks a pool thread until the latch opens. Interruption is rethrown unchecked so this can
     * run inside a Runnable.
     */
    private static void waitFor(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets only the sender, recipient and received time. The other fields keep their defaults,
     * which is why the stored list prints null after each pair.
     */
    private static ChatMessage message(String from, String to, long time) {
        ChatMessage message = new ChatMessage();
        message.senderFriendCode = from;
        message.recipientFriendCode = to;
        message.receivedTime = time;
        return message;
    }

    @Test
    public void supportRowsAreConfirmedAndCarriedOut() throws Exception {
        MainActivity activity = Screens.launch(true);
        app.messageStore.messages.add(message("FC-BEN", "FC-ANNA", 3));
        app.messageStore.messages.add(message("FC-CARL", "FC-ANNA", 2));
        // The one message with no recipient (time 4) is gone after repair, and the remaining three
        // print in the order shown, not in insertion order.
        app.messageStore.messages.add(message("FC-BEN", null, 4));
        app.messageStore.messages.add(message("FC-ANNA", "FC-BEN", 1));
        Screens.show(activity, new SupportFragment());
        Screens.tap(activity, 0);
        assertEquals("Optimize and repair [OK]", Screens.answerAlert(activity));
        Helpers.waitFor(() -> stored().equals("[FC-ANNA -> FC-BEN: null, FC-BEN -> FC-ANNA: null, FC-CARL -> FC-ANNA: null]"));

        // The count is set to 2 first so its reset to 0 by "mark all read" can be observed.
        app.setNotificationCount(2);
        Screens.tap(activity, 1);
        assertEquals("Mark all chats read [OK]", Screens.answerAlert(activity));
        Helpers.waitFor(() -> app.messageStore.messages.stream().allMatch(m -> m.readStatus == ReadStatus.READ));
        assertEquals(0, app.getNotificationCount());

        Screens.tap(activity, 2);
        // The FAQ row loads the configured server URL followed by /support/faq into the web view.
        assertEquals(app.settings.get("serverUrl") + "/support/faq", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        Screens.back(activity);

        Screens.tap(activity, 3);
        AlertDialog ticket = ShadowAlertDialog.getLatestAlertDialog();
        // The ticket form is pre-filled with the account email. An empty description is rejected
        // before anything is sent, and a filled one closes the dialog and records one ticket on
        // the server.
        assertEquals("anna@velromex.example", ((EditText) ticket.findViewById(R.id.zendeskMailFrom)).getText().toString());
        ticket.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please describe the issue.", reason(ticket));
        fill(ticket, R.id.zendeskDescription, "Chats don't load");
        ticket.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Helpers.waitFor(() -> !ticket.isShowing());
        assertEquals("[anna@velromex.example: Chats don't load]", server.stand.tickets.toString());
    }

    @Test
    public void supportMenuRemovesChatsClearsTheCacheAndPurgesTheQueue() throws Exception {
        MainActivity activity = Screens.launch(true);
        app.messageStore.messages.add(message("FC-BEN", "FC-ANNA", 2));
        app.messageStore.messages.add(message("FC-ANNA", "FC-BEN", 1));
        Screens.show(activity, new SupportFragment());
        Helpers.pressMenu(activity, R.id.menu_manage_chats);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Helpers.waitFor(() -> stored().equals("[FC-ANNA -> FC-BEN: null, FC-BEN -> FC-ANNA: null]"));
        Helpers.pressMenu(activity, R.id.menu_manage_chats);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Helpers.waitFor(() -> app.messageStore.messages.isEmpty());

        File cached = new File(new File(app.getCacheDir(), "pages"), "faq.html");
        // The file sits in a subdirectory of the cache, so the check for an empty cache directory
        // also requires the subdirectory to be removed.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        Helpers.pressMenu(activity, R.id.menu_manage_cache);
        assertEquals("Clear the cache [OK]", Screens.answerAlert(activity));
        Helpers.waitFor(() -> app.getCacheDir().list().length == 0);

        ThreadPoolExecutor pool = (ThreadPoolExecutor) AppThreads.workerPool;
        // Waits until no task is active, then holds every core thread with a latch-blocked task,
        // so the next submitted task can only wait in the queue.
        Helpers.waitFor(() -> pool.getActiveCount() == 0);
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch others = new CountDownLatch(1);
        AppThreads.execute(() -> waitFor(first));
        for (int i = 1; i < pool.getCorePoolSize(); i++)
            AppThreads.execute(() -> waitFor(others));
        Helpers.pressMenu(activity, R.id.menu_purge_data_http_queue);
        assertEquals("Purge the queued requests [OK]", Screens.answerAlert(activity));
        AtomicBoolean queued = new AtomicBoolean();
        // This task is submitted after the purge is confirmed, while all core threads are held.
        AppThreads.execute(() -> queued.set(true));
        first.countDown();
        // Releasing the first thread lets the queue drain. The flag is then checked after all
        // threads are idle, and must still be false, so the queued task never ran.
        Helpers.waitFor(() -> pool.getQueue().isEmpty());
        others.countDown();
        Helpers.waitFor(() -> pool.getActiveCount() == 0);
        assertFalse(queued.get());
    }
}
