package unnamed;

import java.util.Date;

/** A chat message between two friend codes: a text, an image or a gift (goods). */
public final class ChatMessage {
    public String senderFriendCode;
    public String recipientFriendCode;
    public String text;
    public String image;
    public String goods;
    public long receivedTime;
    public ReadStatus readStatus = ReadStatus.UNREAD;

    public String getSenderFriendCode() {
        return senderFriendCode;
    }

    public String getRecipientFriendCode() {
        return recipientFriendCode;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getGoods() {
        return goods;
    }

    public void setReceivedTime(long time) {
        receivedTime = time;
    }

    /** The server's id of the message, and when it was sent. */
    public String id;
    public Date sentDate;
    /** Whether the chat shows a date header above the message. */
    public boolean showDateHeader;

    @Override
    public String toString() {
        return senderFriendCode + " -> " + recipientFriendCode + ": " + text;
    }
}
