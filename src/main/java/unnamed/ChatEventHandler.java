/*
 * Reacts to one kind of server event on behalf of a LiveChatFragment, with the eventType fixed at
 * construction choosing a switch branch. Branches that use the event's data cast it to the type
 * they expect. They refresh or scroll the message list, add new messages, redraw reacted ones,
 * restart a short refresh timer, open a gift alert dialog, show typing indicators, or hand work to
 * a background executor or the main thread. The fragment is the shared state that the branches
 * read and change.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velromex.velromex.R;
import com.velromex.velromex.WHAlertDialogActivity;
import com.velromex.velromex.VelroMexApplication;

import java.util.ArrayList;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatEventHandler implements EventHandler
{

    /**
     * The fragment whose adapter, views, chat, flags and refresh timer the branches read or
     * update.
     */
    public final LiveChatFragment fragment;

    /**
     * Selects the branch in onEvent: values 0 to 8 have their own cases, and any other value falls
     * to the default branch, which redraws every row and scrolls to the bottom.
     */
    public final int eventType;

    public ChatEventHandler(final LiveChatFragment fragment, final int eventType) {
        this.eventType = eventType;
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(ServerEvent serverEvent) {
    switch (eventType) {
        default: {
            fragment.messageAdapter.notifyDataSetChanged();
            fragment.scrollToBottom();
            break;
        }
        // Types 0 and 1 do the same thing: both only call updateStackFromEnd.
        case 0: {
            fragment.updateStackFromEnd();
            break;
        }
        case 1: {
            fragment.updateStackFromEnd();
            break;
        }
        case 2: {
            Log.i("sF", "LiveChatActivity: NOTIFICATION_CHAT_ADDED");
            // The typing indicator is hidden only while the fragment has a view; before the view
            // exists, or after it is destroyed, the wrapper is left alone.
            if (fragment.getView() != null) {
                fragment.messageTypingWrapper.setAlpha(0.0f);
            }
            final ChatMessage msg = (ChatMessage)serverEvent.data;
            // The indicator is already hidden by this point, but a call off the main thread still
            // fails with IllegalStateException before any message is marked read or shown.
            if (!AppThreads.isMainThread()) {
                throw new IllegalStateException("Calling chatMessageAdded from thread other than main thread");
            }
            Log.i("sF", "chatMessageAdded");
            final MessageStore messageRepo = VelroMexApplication.instance.messageStore;
            // Every message for this friendCode is marked read before the new message is added to
            // the display.
            messageRepo.markAll(fragment.friendCode, ReadStatus.READ);
            fragment.addMessageToDisplay(msg);
            break;
        }
        case 3: {
            final ChatReaction reaction = (ChatReaction)serverEvent.data;
            final LiveChatFragment f = fragment;
            Log.i("sF", "chatMessageReaction");
            // A reaction to a message not found in the chat is ignored. Otherwise only that row is
            // redrawn, at its index in the message list; for example, the third message gives
            // index 2.
            final ChatMessage message = f.chat.findMessage(reaction.messageId);
            if (message != null) {
                final int messageIndex = f.chat.getMessages().indexOf(message);
                f.messageAdapter.notifyItemChanged(messageIndex);
            }
            break;
        }
        case 4: {
            final LiveChatFragment target = fragment;
            // Locking the fragment keeps the cancel of the old task and the store of the new one
            // together. Repeated events within 75 ms keep pushing the run back, so only the last
            // task scheduled runs.
            synchronized (target) {
                // Restart the refresh timer: cancel the pending task and schedule a new one
                final TimerTask oldRefreshTimerTask = target.refreshTimerTask;
                if (oldRefreshTimerTask != null) oldRefreshTimerTask.cancel();
                final VelroMexApplication application = VelroMexApplication.instance;
                final DeferredTask deferredTask = new DeferredTask(target, 4);
                final ScheduledTask task = new ScheduledTask(1, application, deferredTask);
                AppThreads.timer.schedule(task, 75L);
                target.refreshTimerTask = task;
            }
            break;
        }
        case 5: {
            // Data is a string array with the title at index 0 and the message at index 1; a
            // shorter array throws ArrayIndexOutOfBoundsException.
            final String[] data = (String[])serverEvent.data;
            final String title = data[0];
            final String message = data[1];
            final Context context = fragment.getActivity();
            final AlertDialogConfig dialogConfig = new AlertDialogConfig();
            dialogConfig.title = title;
            dialogConfig.message = message;
            dialogConfig.type = 2;
            dialogConfig.negativeButtonText = context.getResources().getString(android.R.string.cancel);
            final AlertButtonConfig button = new AlertButtonConfig();
            button.id = 11;
            button.tag = "SendGiftTag";
            button.text = context.getResources().getString(R.string.ipad_send_gift_button_label);
            final ArrayList buttons = new ArrayList();
            buttons.add(button);
            // The static callback, which holds this fragment, is set before the dialog activity is
            // started.
            WHAlertDialogActivity.callback = new AlertDialogCallback(fragment);
            dialogConfig.buttons = buttons;
            final Bundle extras = new Bundle();
            extras.putSerializable("appbroadcast", dialogConfig);
            final Intent intent = new Intent(fragment.getActivity(), WHAlertDialogActivity.class);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
            break;
        }
        case 6: {
            final JSONObject json = (JSONObject)serverEvent.data;
            try {
                final String sourceFriendCode = json.getString("sourceFriendCode");
                fragment.notifyTyping(sourceFriendCode);
            }
            catch (JSONException ex) {
                // A payload without sourceFriendCode is printed and dropped, so no typing
                // indicator is shown.
                ex.printStackTrace();
            }
            break;
        }
        case 7: {
            final String text = (String)serverEvent.data;
            // Empty text, or a typing notice already pending, skips the work; otherwise a
            // DeferredTask with 3 runs on the single-thread executor, off the caller's thread.
            if (text.isEmpty()) break;
            if (fragment.hasPendingTyping) break;
            AppThreads.getSingleThreadExecutor().execute(new DeferredTask(fragment, 3));
            break;
        }
        case 8: {
            // The refresh is posted to the main thread, so it runs there whatever thread delivered
            // this event.
            AppThreads.postToMain(new ChatRefreshRunnable(this, 14));
            break;
        }
    }
}
}
