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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the VelroMex server, which can't be had: an HTTP server on this machine that answers the requests of
 * the app's ApiClient (JSON bodies) from its own state: the accounts it was set up with, their sessions and push
 * registration ids, and the mails it "sends". A refused request is answered with {"error": why}.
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
    }

    public final Map<String, Account> accounts = new HashMap<String, Account>();
    public final Map<String, Account> sessions = new HashMap<String, Account>();
    /** The push registration ids sent without a session. */
    public final List<String> anonymousPushTokens = new ArrayList<String>();
    /** The mails that the server sent: "to: text". */
    public final List<String> mails = new ArrayList<String>();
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

    private JSONObject answer(String path, JSONObject request, Account session) throws JSONException {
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
