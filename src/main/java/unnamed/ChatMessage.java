package unnamed;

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

    @Override
    public String toString() {
        return senderFriendCode + " -> " + recipientFriendCode + ": " + text;
    }
}
