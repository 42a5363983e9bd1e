// Stand-in for the SDK's backend (sign-in, orders, notices, gift codes, role data, heartbeat):
// a small in-memory HTTP server on localhost, JDK only, answering each request from its
// parameters. Start it with `BackendServer.start(port)` or its main (default port 18080).
package com.qw.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    public static final int RET_OK = 1;
    public static final int RET_ERROR = 0;

    private final HttpServer server;
    final Map<String, Function<Map<String, String>, Map<String, Object>>> handlers = new HashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10000);
    /** token -> uid of signed-in sessions */
    final Map<String, String> sessions = new HashMap<>();
    /** uname -> account */
    final Map<String, AccountApi.Account> accounts = new HashMap<>();
    /** phone -> the last SMS code sent to it */
    final Map<String, String> sentCodes = new HashMap<>();
    /** What the init reply carries. */
    public String controlType = "login,pay";
    public int heartTime = 60;
    public int useHeart = 1;
    public String noticeUrl;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        handlers.put("extLogin", this::extLogin);
        AccountApi.register(this);
        ReportApi.register(this);
        NoticeApi.register(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("backend stand-in on " + start(port).getUrl());
    }

    /** The SMS code the stand-in "sent" to a phone, as a player would read it. */
    public String sentCode(String phone) {
        synchronized (sentCodes) {
            return sentCodes.get(phone);
        }
    }

    /** The role data last reported for a uid. */
    public Map<String, String> roleOf(String uid) {
        synchronized (accounts) {
            for (AccountApi.Account account : accounts.values()) {
                if (account.uid.equals(uid)) {
                    return account.role;
                }
            }
        }
        return null;
    }

    boolean takeCode(String phone, String code) {
        synchronized (sentCodes) {
            return code != null && code.equals(sentCodes.get(phone)) && sentCodes.remove(phone) != null;
        }
    }

    AccountApi.Account newAccount(String uname, String pwd) {
        AccountApi.Account account = new AccountApi.Account();
        account.uid = String.valueOf(nextUid.incrementAndGet());
        account.uname = uname;
        account.pwd = pwd;
        synchronized (accounts) {
            accounts.put(uname, account);
        }
        return account;
    }

    /** The signed-in account of a request, from its uid and token. */
    AccountApi.Account accountOf(Map<String, String> params) {
        String uid;
        synchronized (sessions) {
            uid = sessions.get(params.get("token"));
        }
        if (uid == null || !uid.equals(params.get("uid"))) {
            return null;
        }
        synchronized (accounts) {
            for (AccountApi.Account account : accounts.values()) {
                if (account.uid.equals(uid)) {
                    return account;
                }
            }
        }
        return null;
    }

    Map<String, Object> loginReply(AccountApi.Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", account.uid);
        info.put("uname", account.uname);
        info.put("fcm", "0");
        info.put("bindPhone", account.phone);
        Map<String, Object> reply = ok(info);
        reply.put("sessionid", newToken(account.uid));
        return reply;
    }

    static Map<String, Object> reply(int ret, String msg, Object info) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ret", ret);
        map.put("msg", msg);
        if (info != null) {
            map.put("info", info);
        }
        return map;
    }

    static Map<String, Object> ok(Object info) {
        return reply(RET_OK, "ok", info);
    }

    static Map<String, Object> error(String msg) {
        return reply(RET_ERROR, msg, null);
    }

    String newToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (sessions) {
            sessions.put(token, uid);
        }
        return token;
    }

    /**
     * extension: the URL-encoded JSON that the channel adapter builds (openid, accesstoken, ...).
     * The same openid always gets the same account.
     */
    private Map<String, Object> extLogin(Map<String, String> params) {
        String openid;
        try {
            JsonObject ext = JsonParser.parseString(URLDecoder.decode(params.get("extension"), "UTF-8")).getAsJsonObject();
            openid = ext.get("openid").getAsString();
            if (openid.isEmpty() || !ext.has("accesstoken")) {
                return error("extension invalid");
            }
        } catch (Exception e) {
            return error("extension invalid");
        }
        AccountApi.Account account;
        synchronized (accounts) {
            account = accounts.get("qw_" + openid);
            if (account == null) {
                account = newAccount("qw_" + openid, UUID.randomUUID().toString());
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userID", account.uid);
        info.put("username", account.uname);
        info.put("token", newToken(account.uid));
        return ok(info);
    }

    private static Map<String, String> parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return into;
        }
        for (String pair : form.split("&")) {
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return into;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/sdk/api") || path.startsWith("/sdk/login") ? params.get("do")
                : path.substring(path.lastIndexOf('/') + 1);
        Function<Map<String, String>, Map<String, Object>> handler = handlers.get(name);
        Map<String, Object> result = handler == null ? error("unknown request " + name) : handler.apply(params);
        byte[] body = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
