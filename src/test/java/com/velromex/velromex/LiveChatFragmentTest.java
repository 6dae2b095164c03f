/*
 * Drives the live chat screen under Robolectric. Each test logs Anna in through SessionManager
 * against the per-test server rule, opens her chat with Ben through MainActivity.openLiveChat, and
 * then reads the RecyclerView rows, dialogs, toasts and the server's stored conversation copies.
 * Ben's side is played by calling the server's answer method directly with his account. Push
 * messages queued for Anna reach the app only when Helpers.deliver is called. Messages stored
 * before open are loaded when the chat opens, so tests that need a stored history build it first;
 * close tears the activity down after each test.
 */
package com.velromex.velromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velromex.server.VelroMexServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApngDrawable;
import unnamed.ChatMessage;
import unnamed.ChatReaction;
import unnamed.DisplayDecision;
import unnamed.EventBus;
import unnamed.ImageVariant;
import unnamed.LiveChatFragment;
import unnamed.ReadStatus;
import unnamed.SessionManager;

/** The live chat screen: Anna is logged in and opens her chat with Ben, as the chat notification does. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatFragmentTest {
    /**
     * The rule builds a new server with both accounts before each test and stops it after, so
     * accounts, conversations and pushes start empty in every test.
     */
    @Rule
    public final Helpers.Server server = new Helpers.Server();
    private final VelroMexApplication app = VelroMexApplication.instance;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private LiveChatFragment chat;

    /**
     * Logs in first so MainActivity starts with an account, then opens the chat with the same
     * extras the notification carries.
     */
    private void open() throws Exception {
        assertNull(SessionManager.getInstance().login("anna@velromex.example", "anna-pw"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Bundle extras = new Bundle();
        extras.putString("liveChatName", "Ben");
        extras.putString("liveChatFriendCode", "FC-BEN");
        main.openLiveChat(extras);
        // The fragment is looked up only once the app holds a conversation for FC-BEN.
        Helpers.waitFor(() -> app.conversations.containsKey("FC-BEN"));
        chat = (LiveChatFragment) main.getSupportFragmentManager().findFragmentByTag("LiveChatFragment");
        // rows() reads the attached children, so this waits until pending adapter updates and
        // layout are done; otherwise it could find no children yet.
        Helpers.waitFor(() -> !chat.recyclerView.hasPendingAdapterUpdates() && !chat.recyclerView.isLayoutRequested());
    }

    /**
     * Tests that fail before open never set controller, hence the null check.
     */
    @After
    public void close() {
        if (controller != null)
            controller.pause().stop().destroy();
    }

    /**
     * Puts FC-ANNA under both to and friendCode so one helper serves /chat/send, /chat/typing and
     * /chat/permission. The request is changed in place, and the server's JSON answer is returned.
     */
    private JSONObject asBen(String path, JSONObject request) throws Exception {
        return server.stand.answer(path, request.put("to", "FC-ANNA").put("friendCode", "FC-ANNA"), ben());
    }

    private VelroMexServer.Account ben() {
        return server.stand.accounts.get("ben@velromex.example");
    }

    private VelroMexServer.Account anna() {
        return server.stand.accounts.get("anna@velromex.example");
    }

    /**
     * The server keeps one copy of a conversation per side, keyed owner/friend; this is Anna's
     * copy, and FC-BEN/FC-ANNA is Ben's.
     */
    private List<JSONObject> annasCopy() {
        return server.stand.conversations.get("FC-ANNA/FC-BEN");
    }

    /**
     * Returns only once the store holds exactly one more message than before the click. A send the
     * server refuses would make waitFor fail, so the refusal test clicks the button itself.
     */
    private void send(String text) throws Exception {
        int stored = app.messageStore.messages.size();
        ((EditText) main.findViewById(R.id.messageEditText)).setText(text);
        main.findViewById(R.id.sendButton).performClick();
        Helpers.waitFor(() -> app.messageStore.messages.size() == stored + 1);
    }

    /** The rows of the chat: a date header (+), the side (< the friend's, > the user's) and the text or picture. */
    private List<String> rows() {
        ArrayList<String> rows = new ArrayList<String>();
        // Only children that the RecyclerView has laid out are read, so rows scrolled out of view
        // are not listed.
        for (int i = 0; i < chat.recyclerView.getChildCount(); i++) {
            View row = chat.recyclerView.getChildAt(i);
            ImageView image = row.findViewById(R.id.chatImage);
            // A row is marked > only when its bubble is aligned END and chatAccept is visible as
            // well; every other row gets <.
            boolean mine = ((LinearLayout.LayoutParams) row.findViewById(R.id.chatBubble).getLayoutParams()).gravity == android.view.Gravity.END;
            rows.add((row.findViewById(R.id.chatDateHeader).getVisibility() == View.VISIBLE ? "+" : "")
                    + (mine && row.findViewById(R.id.chatAccept).getVisibility() == View.VISIBLE ? ">" : "<")
                    + ((TextView) row.findViewById(R.id.chatText)).getText()
                    + (image.getVisibility() == View.VISIBLE ? image.getDrawable().getClass().getSimpleName() : ""));
        }
        return rows;
    }

    /** The items of the menu or list that the latest dialog shows. */
    private static List<String> items() {
        ArrayList<String> items = new ArrayList<String>();
        // Needs a list dialog shown before the call; the items are compared as their toString
        // texts.
        ListAdapter adapter = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            items.add(adapter.getItem(i).toString());
        return items;
    }

    private static void choose(String item) {
        // Clicks by index in the latest dialog; an item that is missing gives index -1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items().indexOf(item));
    }

    /**
     * The wrapper is visible while a photo or gift waits for the next send.
     */
    private View staged() {
        return main.findViewById(R.id.staged_media_wrapper);
    }

    /**
     * Builds a message for the store directly; any key other than text or image puts the value in
     * goods.
     */
    private static ChatMessage stored(String from, String to, long sentAt, String key, String value) {
        ChatMessage message = new ChatMessage();
        message.senderFriendCode = from;
        message.recipientFriendCode = to;
        message.sentDate = new Date(sentAt);
        if (key.equals("text"))
            message.text = value;
        else if (key.equals("image"))
            message.image = value;
        else
            message.goods = value;
        return message;
    }

    /**
     * The gaps after the first message are 15, 16 and 1 minutes. Hello, exactly 15 minutes after
     * Hi, gets no header. The photo, 16 minutes after Hello, gets one, and the gift, 1 minute
     * later, does not.
     */
    @Test
    public void itShowsTheStoredConversationWithADateHeaderAfterEachQuarterHourGap() throws Exception {
        long t = 1700000000000L;
        // An 8 by 8 bitmap is encoded the way image messages carry pictures.
        String photo = new ImageVariant(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), false).encode();
        app.messageStore.storeMessage(stored("FC-BEN", "FC-ANNA", t, "text", "Hi"), DisplayDecision.Mode.GCMShouldNotDisplayInBackground);
        app.messageStore.storeMessage(stored("FC-ANNA", "FC-BEN", t + 15 * 60000, "text", "Hello"), DisplayDecision.Mode.GCMShouldNotDisplayInBackground);
        app.messageStore.storeMessage(stored("FC-BEN", "FC-ANNA", t + 31 * 60000, "image", photo), DisplayDecision.Mode.GCMShouldNotDisplayInBackground);
        app.messageStore.storeMessage(stored("FC-ANNA", "FC-BEN", t + 32 * 60000, "goods", "gift_rose"), DisplayDecision.Mode.GCMShouldNotDisplayInBackground);
        open();
        // The gift row shows a GradientDrawable, and the title comes from the liveChatName extra.
        assertEquals(List.of("+<Hi", ">Hello", "+<BitmapDrawable", ">GradientDrawable"), rows());
        assertEquals("Ben", main.getTitle());
    }

    @Test
    public void aSentTextGoesToTheServerAndShows() throws Exception {
        open();
        send("Coffee?");
        // The sent text reaches both Anna's and Ben's copies on the server.
        assertEquals("Coffee?", annasCopy().get(0).getString("text"));
        assertEquals("Coffee?", server.stand.conversations.get("FC-BEN/FC-ANNA").get(0).getString("text"));
        Helpers.waitFor(() -> rows().equals(List.of("+>Coffee?")));
        // After a send the text field is empty again.
        assertEquals("", ((EditText) main.findViewById(R.id.messageEditText)).getText().toString());
    }

    @Test
    public void aMessageThatTheServerRefusesIsToldAndNotShown() throws Exception {
        open();
        // With Ben's account gone, the server refuses the message.
        server.stand.accounts.remove("ben@velromex.example");
        ((EditText) main.findViewById(R.id.messageEditText)).setText("Hello?");
        main.findViewById(R.id.sendButton).performClick();
        Helpers.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.indicate_chats_failed), ShadowToast.getTextOfLatestToast());
        // The refused message is neither stored nor added to the list.
        assertTrue(app.messageStore.messages.isEmpty());
        assertEquals(0, chat.recyclerView.getChildCount());
    }

    @Test
    public void whenBenHasManyUnreadMessagesTheChatSuggestsAGift() throws Exception {
        // The suggestion must not come with the second unread message, only with the third.
        open();
        send("One");
        send("Two");
        // getNextStartedActivity takes the intent off the queue. The peek below leaves it there,
        // so the next line can take it.
        assertNull(shadowOf(main).getNextStartedActivity());
        send("Three");
        Helpers.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent alert = shadowOf(main).getNextStartedActivity();
        assertEquals(WHAlertDialogActivity.class.getName(), alert.getComponent().getClassName());
        // Starts the alert activity from the same intent so its dialog can be read and pressed.
        WHAlertDialogActivity dialog = Robolectric.buildActivity(WHAlertDialogActivity.class, alert).setup().get();
        assertEquals(main.getString(R.string.send_text_user_has_many_messages_title), shadowOf(dialog.dialog).getTitle());
        dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Helpers.waitFor(dialog::isFinishing);
        // Pressing the positive button closes the alert and leads to the gift list.
        assertEquals(List.of("rose", "heart"), items());
    }

    @Test
    public void anIncomingMessageShowsWhileTheChatIsOpenAndOpeningMarksBensMessagesRead() throws Exception {
        // Ben's message is queued as a push before the chat is opened.
        asBen("/chat/send", new JSONObject().put("text", "Hi"));
        // No login has run yet, so the app gets an account with Anna's friend code before
        // delivery.
        app.account = new unnamed.Account();
        app.account.friendCode = "FC-ANNA";
        Helpers.deliver(anna());
        Helpers.waitFor(() -> app.messageStore.messages.size() == 1);
        assertEquals(ReadStatus.UNREAD, app.messageStore.messages.get(0).readStatus);
        open();
        // Opening the chat marks Ben's stored message read both on the server and in the local
        // store.
        Helpers.waitFor(() -> annasCopy().get(0).optBoolean("read"));
        assertEquals(ReadStatus.READ, app.messageStore.messages.get(0).readStatus);

        // A message that arrives while the chat is open shows at once and is stored as already
        // read.
        asBen("/chat/send", new JSONObject().put("text", "Still there?"));
        Helpers.deliver(anna());
        Helpers.waitFor(() -> rows().size() == 2);
        // Still there? gets no date header because it follows Hi within a quarter hour.
        assertEquals(List.of("+<Hi", "<Still there?"), rows());
        assertEquals(ReadStatus.READ, app.messageStore.messages.get(1).readStatus);
    }

    @Test
    public void typingIsToldToBenAndBensTypingShowsForTwoSeconds() throws Exception {
        open();
        ((EditText) main.findViewById(R.id.messageEditText)).setText("Hel");
        Helpers.waitFor(() -> ben().pushes.size() == 1);
        // The push carries a br object whose notifications array names the typing event and whose
        // parameters name the sender.
        JSONObject typing = ben().pushes.get(0).getJSONObject("br");
        assertEquals("com.velromex.chat.Chat.NOTIFICATION_CHAT_TYPING", typing.getJSONArray("notifications").getString(0));
        assertEquals("FC-ANNA", typing.getJSONArray("notificationParameters").getJSONObject(0).getString("sourceFriendCode"));
        ((EditText) main.findViewById(R.id.messageEditText)).setText("Hello");
        // A second change soon after the first sends no further push.
        Thread.sleep(300);
        assertEquals(1, ben().pushes.size());

        // Ben's typing event is delivered to Anna like any push.
        asBen("/chat/typing", new JSONObject());
        Helpers.deliver(anna());
        View line = main.findViewById(R.id.messageTypingViewWrapper);
        // The typing line is fully shown at once, then fades until its alpha reaches 0.
        assertEquals(1f, line.getAlpha(), 0f);
        assertEquals("Ben is typing…", ((TextView) main.findViewById(R.id.typingTextView)).getText().toString());
        Helpers.waitFor(() -> line.getAlpha() == 0f);
    }

    @Test
    public void aGalleryPhotoIsStagedOnceBenAllowsPhotosAndGoesWithTheNextSend() throws Exception {
        open();
        // Ben has not allowed photos yet, so pressing Photos starts an alert instead of a chooser.
        Helpers.pressMenu(main, R.id.photos);
        Helpers.waitFor(() -> !chat.photoPending);
        Intent refused = shadowOf(main).getNextStartedActivity();
        // The refusal alert's config is passed as the Serializable extra appbroadcast.
        assertEquals(main.getString(R.string.send_media_no_permission_title),
                ((unnamed.AlertDialogConfig) refused.getSerializableExtra("appbroadcast")).title);

        // After Ben's permission call the same menu item shows the chooser.
        asBen("/chat/permission", new JSONObject());
        Helpers.pressMenu(main, R.id.photos);
        Helpers.waitFor(() -> !chat.photoPending);
        // Here the list holds only the gallery choice; the camera test sets the camera feature
        // before it chooses take_photo.
        assertEquals(List.of(main.getString(R.string.choose_photo_button_label)), items());
        choose(main.getString(R.string.choose_photo_button_label));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        File file = new File(app.getCacheDir(), "picked.png");
        // An 800 by 600 PNG is written to the cache as the picked file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picked file's Uri as the gallery result, which stages it as a
        // BitmapDrawable.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(View.VISIBLE, staged().getVisibility());
        assertTrue(((ImageView) main.findViewById(R.id.staged_media)).getDrawable() instanceof BitmapDrawable);

        // The staged photo goes with this send and is cleared from the input area.
        send("Look");
        assertEquals(View.GONE, staged().getVisibility());
        assertEquals("Look", annasCopy().get(0).getString("text"));
        // The server copy holds the encoded image beside the text.
        assertTrue(annasCopy().get(0).getString("image").length() > 100);
        Helpers.waitFor(() -> rows().equals(List.of("+>LookBitmapDrawable")));
    }

    @Test
    public void aCameraPhotoIsStagedAndItsFileRemoved() throws Exception {
        // The camera feature is turned on so the attach menu offers take_photo.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        open();
        chat.showAttachMenu();
        choose(main.getString(R.string.take_photo_button_label));
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to a content Uri.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        File photo = new File(chat.intentUtil.cameraImagePath);
        // The test writes the JPEG to the path the fragment chose, as a camera would, then returns
        // a result with no data.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, staged().getVisibility());
        // After staging, the fragment has deleted the camera file.
        assertFalse(photo.exists());
    }

    @Test
    public void aGiftIsStagedWithItsAnimationRemovedByATapAndSentWithTheNextSend() throws Exception {
        open();
        Helpers.pressMenu(main, R.id.sendgiftbutton);
        // A heart is staged as an animated ApngDrawable.
        choose("heart");
        assertTrue(((ImageView) main.findViewById(R.id.staged_media)).getDrawable() instanceof ApngDrawable);
        assertEquals(View.VISIBLE, staged().getVisibility());
        // Tapping the text field wrapper drops the staged gift and clears pendingItem.
        main.findViewById(R.id.messageEditTextWrapper).performClick();
        assertEquals(View.GONE, staged().getVisibility());
        assertNull(chat.pendingItem);

        Helpers.pressMenu(main, R.id.sendgiftbutton);
        choose("rose");
        // The rose is staged as a BitmapDrawable once its image is ready.
        Helpers.waitFor(() -> ((ImageView) main.findViewById(R.id.staged_media)).getDrawable() instanceof BitmapDrawable);
        // An empty text still sends because a gift is staged.
        send("");
        assertEquals("gift_rose", annasCopy().get(0).getString("goods"));
        // The sent gift row has no text and shows a GradientDrawable.
        Helpers.waitFor(() -> rows().equals(List.of("+>GradientDrawable")));
    }

    @Test
    public void theMessageMenuCopiesAndDeletesOnTheServerToo() throws Exception {
        asBen("/chat/send", new JSONObject().put("text", "First"));
        asBen("/chat/send", new JSONObject().put("text", "Second"));
        open();
        // Long-clicking the second row opens the message menu with four items.
        chat.recyclerView.getChildAt(1).performLongClick();
        assertEquals(List.of("Delete message", "Delete all messages", "Send a gift", "Copy"), items());
        choose("Copy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Deleting the first row leaves Second; endsWith allows for a date header moving onto it.
        chat.recyclerView.getChildAt(0).performLongClick();
        choose("Delete message");
        Helpers.waitFor(() -> rows().size() == 1);
        assertTrue(rows().get(0).endsWith("<Second"));
        // The deletion also removes the message from Anna's server copy.
        assertEquals(1, annasCopy().size());

        chat.recyclerView.getChildAt(0).performLongClick();
        choose("Delete all messages");
        // Delete all empties both the local store and Anna's server copy.
        Helpers.waitFor(() -> rows().isEmpty());
        assertTrue(app.messageStore.messages.isEmpty());
        assertTrue(annasCopy().isEmpty());
    }

    @Test
    public void deletingTheConversationFromTheOptionsStartsTheDateHeadersAgain() throws Exception {
        open();
        asBen("/chat/send", new JSONObject().put("text", "Old"));
        Helpers.deliver(anna());
        Helpers.waitFor(() -> rows().size() == 1);
        // The options menu item deletes the whole conversation.
        Helpers.pressMenu(main, R.id.deleteallmessages);
        // Waits also for the static lastMessageTime to drop below this bound, which marks the
        // reset that lets the next message start a date header.
        Helpers.waitFor(() -> rows().isEmpty() && LiveChatFragment.lastMessageTime < 1000000000000L);
        assertTrue(annasCopy().isEmpty());
        asBen("/chat/send", new JSONObject().put("text", "New"));
        Helpers.deliver(anna());
        // New gets a + header because the headers start again after the deletion.
        Helpers.waitFor(() -> rows().equals(List.of("+<New")));
    }

    @Test
    public void theChatEventsRefreshTheListAndItsStacking() throws Exception {
        // Thirty messages from Ben are waiting on the server before the chat opens.
        for (int i = 0; i < 30; i++)
            asBen("/chat/send", new JSONObject().put("text", "Message " + i));
        open();
        // The sleep and idle after the last read flag let pending list updates finish, so the
        // observer registered below counts only the events posted by this test.
        Helpers.waitFor(() -> annasCopy().get(29).optBoolean("read"));
        Thread.sleep(200);
        Helpers.waitFor(() -> true);
        final ArrayList<String> changes = new ArrayList<String>();
        chat.messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.add("all");
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                changes.add("row " + start);
            }
        });
        LinearLayoutManager layout = (LinearLayoutManager) chat.recyclerView.getLayoutManager();
        // The keyboard Show event must switch stacking from the end back on.
        layout.setStackFromEnd(false);
        EventBus.getInstance().post(null, "SoftKeyboardListener.Show", null);
        assertTrue(layout.getStackFromEnd());

        ChatReaction reaction = new ChatReaction();
        // A reaction on the fourth message changes only row 3.
        reaction.messageId = chat.chat.getMessages().get(3).id;
        EventBus.getInstance().post(chat.chat, "NOTIFICATION_CHAT_REACTION", reaction);
        assertEquals(List.of("row 3"), changes);
        EventBus.getInstance().post(null, "com.velromex.chat.ChatService.NOTIFICATION_CHATS_UPDATED_FROM_CLOUD", null);
        EventBus.getInstance().post(null, "com.velromex.apng.velromex.NOTIFICATION_APNG_PROCESSED", null);
        // The cloud update and the APNG event each trigger one whole-list change.
        Helpers.waitFor(() -> changes.size() == 3);
        EventBus.getInstance().post(null, "com.velromex.chat.ChatService.NOTIFICATION_TOTAL_UNREAD_COUNT_CHANGED", null);
        // Two unread-count events in quick succession lead to a single change, so the count ends
        // at 4.
        EventBus.getInstance().post(null, "com.velromex.chat.ChatService.NOTIFICATION_TOTAL_UNREAD_COUNT_CHANGED", null);
        Thread.sleep(300);
        Helpers.waitFor(() -> changes.size() == 4);
    }

    @Test
    public void afterAPauseAnIncomingMessageShowsOnce() throws Exception {
        asBen("/chat/send", new JSONObject().put("text", "Hi"));
        // Drops the push for Hi, so Hi comes only from the conversation loaded on open and the
        // later delivery carries only Back?.
        anna().pushes.clear();
        open();
        final ArrayList<String> changes = new ArrayList<String>();
        chat.messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("inserted " + start);
            }
        });
        // After a pause and resume the new message must still be inserted exactly once, at
        // position 1.
        controller.pause().resume();
        asBen("/chat/send", new JSONObject().put("text", "Back?"));
        Helpers.deliver(anna());
        Helpers.waitFor(() -> rows().size() == 2);
        assertEquals(List.of("inserted 1"), changes);
    }
}
