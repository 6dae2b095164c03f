/*
 * Binds each ChatMessage of chat to one live_chat_message row. A message counts as the user's when
 * its sender is not friendCode. The bound position is stored as the row's tag, which onLongClick
 * reads to find the message text for LiveChatFragment's context menu.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The messages of a chat, one row each: its date header, and the text, photo or gift; the friend's messages on the
 * left (in bold while unread), the user's on the right with the accept mark. A long press opens the message menu.
 */
public final class ChatAdapter extends RecyclerView.Adapter<BaseHolder> implements View.OnLongClickListener {
    public Activity activity;
    public String friendCode;
    public SimpleDateFormat dateFormat;
    public RecyclerView recyclerView;
    public Drawable acceptDrawable;
    public Chat chat;
    public LiveChatFragment fragment;

    @Override
    public int getItemCount() {
        // chat must be set before the list is shown; its message list is both the count and the
        // data.
        return chat.getMessages().size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = StringUtil.inflate(parent, R.layout.live_chat_message, parent, false);
        // The row gets both a context menu and a long-click listener. onLongClick prepares the
        // menu's state before the menu opens.
        fragment.registerForContextMenu(row);
        row.setOnLongClickListener(this);
        // The null listener makes BaseHolder's onClick return at once, so only long presses act on
        // a message.
        return new BaseHolder(row, null);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        ChatMessage message = chat.getMessages().get(position);
        View row = holder.itemView;
        // Rows are recycled, so the tag is reset on each bind for onLongClick to read.
        row.setTag(position);
        // Example: if friendCode is F and the sender is F, mine is false, so the bubble sits at
        // START and the text is bold while unread.
        boolean mine = !friendCode.equals(message.senderFriendCode);

        TextView header = row.findViewById(R.id.chatDateHeader);
        header.setVisibility(message.showDateHeader ? View.VISIBLE : View.GONE);
        // The date is set even when the header is hidden, since a recycled row may show it again
        // later.
        header.setText(dateFormat.format(message.sentDate));

        LinearLayout bubble = row.findViewById(R.id.chatBubble);
        ((LinearLayout.LayoutParams) bubble.getLayoutParams()).gravity = mine ? Gravity.END : Gravity.START;
        TextView text = row.findViewById(R.id.chatText);
        text.setVisibility(message.text != null ? View.VISIBLE : View.GONE);
        text.setText(message.text);
        text.setTypeface(null, !mine && message.readStatus == ReadStatus.UNREAD ? Typeface.BOLD : Typeface.NORMAL);

        ImageView image = row.findViewById(R.id.chatImage);
        Drawable picture = null;
        if (message.image != null) {
            // The image is Base64 text of the picture's bytes; it is decoded to a bitmap on each
            // bind.
            byte[] jpeg = Base64.decode(message.image, Base64.DEFAULT);
            picture = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        } else if (message.goods != null) {
            // A gift id that is not in the catalog leaves no picture, and the image view is
            // hidden.
            PendingMedia gift = VelroMexApplication.instance.giftCatalog.find(message.goods);
            picture = gift != null ? activity.getDrawable(gift.resourceId) : null;
        }
        image.setVisibility(picture != null ? View.VISIBLE : View.GONE);
        image.setImageDrawable(picture);
        // Animated gifts only play once start is called.
        if (picture instanceof AnimationDrawable)
            ((AnimationDrawable) picture).start();

        ImageView accept = row.findViewById(R.id.chatAccept);
        // The accept mark is shown only on the user's own messages.
        accept.setVisibility(mine ? View.VISIBLE : View.GONE);
        accept.setImageDrawable(acceptDrawable);
    }

    /** A long press on a message: its menu (delete, delete all, send a gift, copy) is the chat screen's next context menu. */
    @Override
    public boolean onLongClick(View row) {
        List<ChatMessage> messages = chat.getMessages();
        // Mode 3 tells the chat screen which context menu to build next.
        fragment.contextMenuMode = 3;
        fragment.messageText = messages.get((Integer) row.getTag()).text;
        // Returning false leaves the long press unconsumed, so the context menu registered on the
        // row still opens.
        return false;
    }
}
