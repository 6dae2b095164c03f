package com.velromex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the VelroMex server, which can't be had: an HTTP server on this machine that answers the requests of
 * the app's ApiClient (JSON bodies) from its own state: the accounts it was set up with, their sessions and push
 * registration ids, the mails it "sends", the accounts' conversations (each account keeps its own copy), who lets whom
 * send photos, and the push messages it sends to the accounts' devices. A refused request is answered with {"error": why}.
 */
public final class VelroMexServer {
    /** An account: e-mail, password, friend code and name. */
    public static final class Account {
        public String email;
        public String password;
        public String friendCode;
        public String name;
        /** The user is hidden from those nearer than this (meters). */
        public int hideDistance;
        public final List<String> pushTokens = new ArrayList<String>();
        /** The profile JSON that the account saved last, and the photo files that it uploaded (by name). */
        public JSONObject profile;
        public final Map<String, byte[]> photos = new HashMap<String, byte[]>();
        /** The push messages (payloads) that the server sent to the account's devices, for GCM to deliver. */
        public final List<JSONObject> pushes = new ArrayList<JSONObject>();
    }

    /** The friend's messages that make the server tell the sender that the friend has many unread messages. */
    public static final int MANY_MESSAGES = 3;

    public final Map<String, Account> accounts = new HashMap<String, Account>();
    public final Map<String, Account> sessions = new HashMap<String, Account>();
    /** The push registration ids sent without a session. */
    public final List<String> anonymousPushTokens = new ArrayList<String>();
    /** The mails that the server sent: "to: text". */
    public final List<String> mails = new ArrayList<String>();
    /** Each account's copy of a conversation, by its conversationKey (owner/friend): the messages, oldest first. */
    public final Map<String, List<JSONObject>> conversations = new HashMap<String, List<JSONObject>>();
    /** "a>b": the account with friend code a lets b send it photos. */
    public final Set<String> photoPermissions = new HashSet<String>();
    private int messageCount;
    /** The support tickets that users sent: "e-mail: description". */
    public final List<String> tickets = new ArrayList<String>();

    private HttpServer server;

    public synchronized Account addAccount(String email, String password, String friendCode, String name) {
        Account account = new Account();
        account.email = email;
        account.password = password;
        account.friendCode = friendCode;
        account.name = name;
        accounts.put(email, account);
        return account;
    }

    /** Starts the server on a free port of this machine's loopback address; returns its address, for the app's serverUrl setting. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        JSONObject reply;
        int status = 200;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            synchronized (this) {
                reply = answer(exchange.getRequestURI().getPath(), request, sessions.get(exchange.getRequestHeaders().getFirst("Session")));
            }
            if (reply.has("error"))
                status = reply.optInt("status", 400);
        } catch (JSONException e) {
            reply = new JSONObject();
            status = 400;
        }
        byte[] body = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The reply to a request from the account session (null without a session). */
    public synchronized JSONObject answer(String path, JSONObject request, Account session) throws JSONException {
        JSONObject reply = new JSONObject();
        if (path.equals("/login")) {
            Account account = accounts.get(request.optString("email"));
            if (account == null)
                return error(401, "There is no account for " + request.optString("email") + ".");
            if (!account.password.equals(request.optString("password")))
                return error(401, "Wrong password.");
            String token = UUID.randomUUID().toString();
            sessions.put(token, account);
            return reply.put("session", token).put("friendCode", account.friendCode);
        } else if (path.equals("/push/register")) {
            (session != null ? session.pushTokens : anonymousPushTokens).add(request.getString("token"));
            return reply;
        } else if (path.equals("/password/recover")) {
            Account account = accounts.get(request.optString("email"));
            if (account == null)
                return error(404, "There is no account for " + request.optString("email") + ".");
            account.password = UUID.randomUUID().toString().substring(0, 8);
            mails.add(account.email + ": your new VelroMex password is " + account.password);
            return reply;
        } else if (path.equals("/profile") || path.equals("/profile/save") || path.equals("/photo/upload")) {
            if (session == null)
                return error(401, "Please log in.");
            if (path.equals("/profile"))
                return session.profile != null ? new JSONObject(session.profile.toString()) : reply.put("name", session.name);
            if (path.equals("/profile/save"))
                session.profile = request;
            else
                session.photos.put(request.getString("fileName"), Base64.getDecoder().decode(request.getString("data")));
            return reply;
        } else if (path.startsWith("/chat/")) {
            if (session == null)
                return error(401, "Please log in.");
            return chat(path, request, session);
        } else if (path.equals("/support/ticket")) {
            tickets.add(request.getString("email") + ": " + request.getString("description"));
            return reply;
        } else if (session == null && (path.equals("/password/change") || path.equals("/settings/hide-distance"))) {
            return error(401, "Please log in.");
        } else if (path.equals("/password/change")) {
            if (!session.password.equals(request.optString("oldPassword")))
                return error(403, "Wrong password.");
            session.password = request.getString("newPassword");
            return reply;
        } else if (path.equals("/settings/hide-distance")) {
            session.hideDistance = request.getInt("meters");
            return reply;
        }
        return error(404, "Unknown request " + path);
    }

    private JSONObject chat(String path, JSONObject request, Account me) throws JSONException {
        JSONObject reply = new JSONObject();
        if (path.equals("/chat/send")) {
            Account friend = byFriendCode(request.optString("to"));
            if (friend == null)
                return error(404, "There is nobody with the friend code " + request.optString("to") + ".");
            if (request.has("image") && !photoPermissions.contains(friend.friendCode + ">" + me.friendCode))
                return error(403, friend.name + " does not let you send photos.");
            JSONObject message = new JSONObject().put("id", "M" + (++messageCount)).put("sourceFriendCode", me.friendCode)
                    .put("recipientFriendCode", friend.friendCode).put("sentDate", System.currentTimeMillis());
            for (String key : new String[] {"text", "image", "goods"})
                message.putOpt(key, request.opt(key));
            copy(me, friend.friendCode).add(message);
            List<JSONObject> theirs = copy(friend, me.friendCode);
            theirs.add(new JSONObject(message.toString()).put("read", false));
            friend.pushes.add(new JSONObject().put("textMessage", message).put("display", new JSONObject().put("senderName", me.name)));
            int unread = 0;
            for (JSONObject m : theirs) {
                if (me.friendCode.equals(m.getString("sourceFriendCode")) && !m.getBoolean("read"))
                    unread++;
            }
            return reply.put("id", message.getString("id")).put("sentDate", message.getLong("sentDate")).put("manyMessages", unread >= MANY_MESSAGES);
        } else if (path.equals("/chat/messages")) {
            String friend = request.getString("friendCode");
            String[] pair = {me.friendCode, friend};
            Arrays.sort(pair);
            return reply.put("conversationId", pair[0] + ":" + pair[1]).put("conversationKey", me.friendCode + "/" + friend)
                    .put("messages", new JSONArray(copy(me, friend)));
        } else if (path.equals("/chat/read")) {
            for (JSONObject m : copy(me, request.getString("friendCode"))) {
                if (m.has("read"))
                    m.put("read", true);
            }
            return reply;
        } else if (path.equals("/chat/delete")) {
            String key = request.optString("conversationKey");
            List<JSONObject> messages = key.startsWith(me.friendCode + "/") ? conversations.get(key) : null;
            if (messages == null)
                return error(404, "There is no conversation " + key + ".");
            for (Iterator<JSONObject> i = messages.iterator(); i.hasNext(); ) {
                String id = i.next().getString("id");
                if (!request.has("id") || request.getString("id").equals(id))
                    i.remove();
            }
            return reply;
        } else if (path.equals("/chat/typing")) {
            Account friend = byFriendCode(request.optString("to"));
            if (friend == null)
                return error(404, "There is nobody with the friend code " + request.optString("to") + ".");
            JSONObject typing = new JSONObject().put("showInApp", false)
                    .put("notifications", new JSONArray().put("com.velromex.chat.Chat.NOTIFICATION_CHAT_TYPING"))
                    .put("notificationParameters", new JSONArray().put(new JSONObject().put("sourceFriendCode", me.friendCode)));
            friend.pushes.add(new JSONObject().put("br", typing));
            return reply;
        } else if (path.equals("/chat/permission")) {
            photoPermissions.add(me.friendCode + ">" + request.getString("friendCode"));
            return reply;
        } else if (path.equals("/chat/photos")) {
            return reply.put("allowed", photoPermissions.contains(request.getString("friendCode") + ">" + me.friendCode));
        }
        return error(404, "Unknown request " + path);
    }

    private Account byFriendCode(String friendCode) {
        for (Account account : accounts.values()) {
            if (account.friendCode.equals(friendCode))
                return account;
        }
        return null;
    }

    /** The owner's copy of the conversation with friend. */
    private List<JSONObject> copy(Account owner, String friend) {
        List<JSONObject> messages = conversations.get(owner.friendCode + "/" + friend);
        if (messages == null) {
            messages = new ArrayList<JSONObject>();
            conversations.put(owner.friendCode + "/" + friend, messages);
        }
        return messages;
    }

    private static JSONObject error(int status, String why) throws JSONException {
        return new JSONObject().put("error", why).put("status", status);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }
}
