/*
 * Builds a ChatMessage from the server's JSON.
 */
package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a chat message from its JSON form (id, sourceFriendCode, recipientFriendCode, text, image, goods, sentDate). */
public final class ChatMessageParser {
    public static ChatMessage parse(JSONObject json) throws JSONException {
        ChatMessage message = new ChatMessage();
        // The sender is required: getString throws a JSONException when it is absent, so the
        // message is not parsed.
        message.senderFriendCode = json.getString("sourceFriendCode");
        // Each optional field is null when absent.
        message.recipientFriendCode = json.optString("recipientFriendCode", null);
        message.text = json.optString("text", null);
        message.image = json.optString("image", null);
        message.goods = json.optString("goods", null);
        message.id = json.optString("id", null);
        // A missing sentDate becomes the time of parsing.
        message.sentDate = new Date(json.optLong("sentDate", System.currentTimeMillis()));
        return message;
    }
}
