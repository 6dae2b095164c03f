package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a chat message from its JSON form (sourceFriendCode, recipientFriendCode, text, image, goods). */
public final class ChatMessageParser {
    public static ChatMessage parse(JSONObject json) throws JSONException {
        ChatMessage message = new ChatMessage();
        message.senderFriendCode = json.getString("sourceFriendCode");
        message.recipientFriendCode = json.optString("recipientFriendCode", null);
        message.text = json.optString("text", null);
        message.image = json.optString("image", null);
        message.goods = json.optString("goods", null);
        return message;
    }
}
