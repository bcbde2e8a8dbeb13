// Stand-in for the SDK's platform server (sign-in, role report, app state, billing), which can't be had here:
// an HTTP server on 127.0.0.1 (port 0 = any) that answers the SDK's form posts with JSON computed from them.
// It learns an account's password at its first login, names each tourist anew, verifies no real name
// (authStatus "0"), signs with the MD5 of username + login time, keeps the roles, app states and orders it
// is told in its public fields, and answers orders unpaid unless its caller sets paid.
package com.valnonor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {
    public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<String, Map<String, String>>();
    public final Map<String, String> foreground = new ConcurrentHashMap<String, String>();
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<Map<String, String>>();
    public volatile boolean paid;
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    private final AtomicInteger tourists = new AtomicInteger();
    private final HttpServer server;

    public PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        byte[] body = new JSONObject(answer(exchange.getRequestURI().getPath(), form)).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Map<String, Object> answer(String path, Map<String, String> form) {
        String username = form.get("username");
        switch (path) {
            case "/tourist":
                return login("tourist" + tourists.incrementAndGet(), true);
            case "/login":
                String known = passwords.putIfAbsent(username, form.get("password"));
                if (known != null && !known.equals(form.get("password")))
                    return Map.of("code", 1002, "msg", "密码错误");
                return login(username, false);
            case "/role":
                roles.put(username, form);
                return Map.of("code", 1, "msg", "ok");
            case "/state":
                foreground.put(username, form.get("foreground"));
                return Map.of("code", 1, "msg", "ok");
            case "/pay":
                orders.add(form);
                return paid ? Map.of("code", 1, "msg", "支付成功") : Map.of("code", 2001, "msg", "未支付");
            default:
                return Map.of("code", 404, "msg", "unknown call " + path);
        }
    }

    private Map<String, Object> login(String username, boolean tourist) {
        long logintime = System.currentTimeMillis() / 1000;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((username + logintime).getBytes(StandardCharsets.UTF_8));
            return Map.of("code", 1, "username", username, "logintime", logintime, "sign", String.format("%032x", new BigInteger(1, digest)),
                    "authStatus", "0", "isTourist", tourist);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
