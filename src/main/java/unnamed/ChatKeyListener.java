/*
 * Turns the Enter key in the message box into a click on the send button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.velromex.velromex.R;

/** The Enter key in the chat's message box sends the message. */
public final class ChatKeyListener implements View.OnKeyListener {
    public final LiveChatFragment fragment;

    public ChatKeyListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER)
            return false;
        // Only the key-down sends, so one press sends once. Returning true for both down and up
        // keeps Enter from reaching the box as a new line.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            fragment.getView().findViewById(R.id.sendButton).performClick();
        return true;
    }
}
