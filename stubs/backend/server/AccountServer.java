/*
 * Stand-in for the VPN's account server. It answers the requests the app makes (sign-in, server
 * list, device registration and removal, service details, device count) on 127.0.0.1, from the
 * users and servers in accounts.json beside it, keeps each user's devices in memory, and signs each
 * success with the checksum the app checks. Run on its own: java server.AccountServer <port>.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valtavo.victoryvpn.misc.common.AppConst;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {
    static final String LOGIN_SALT = "SC_SALT_PLACEHOLDER";
    static final String SIGNATURE_SALT = "YOUR_SIGNATURE_SALT";
    static final String QR_LOGIN_PASSWORD = "YOUR_QR_LOGIN_PASSWORD";

    private final HttpServer httpServer;
    private final JsonObject data;
    private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();

    private AccountServer(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(AccountServer.class.getResourceAsStream("accounts.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    public static AccountServer start(int port) throws IOException {
        return new AccountServer(port);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Account server on http://127.0.0.1:" + args[0] + "/");
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    public void stop() {
        httpServer.stop(0);
    }

    /** The devices registered for this email. */
    public Set<String> devices(String email) {
        return devices.computeIfAbsent(email, e -> ConcurrentHashMap.newKeySet());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        int status = 200;
        JsonObject user = findUser(form.get("e"), form.get("p"));
        if (!path.matches("/api/(login|serverlist|adddevice|removedevice|getservicedetails|connectDisconnect)")) {
            status = 404;
            reply = error("Unknown request " + path);
        } else if (user == null) {
            reply = error("Invalid email or password");
        } else {
            reply = answer(path, form, user);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String path, Map<String, String> form, JsonObject user) {
        String apiKey = form.getOrDefault("a", "");
        String email = user.get("email").getAsString();
        Set<String> userDevices = devices(email);
        int maxDevices = user.get("maxDevices").getAsInt();
        switch (path) {
            case "/api/login":
                return success(md5(apiKey + LOGIN_SALT + AppConst.HASH_KEY), "Signed in");
            case "/api/serverlist": {
                boolean qrLogin = QR_LOGIN_PASSWORD.equals(form.get("p"));
                JsonObject reply = success(md5((qrLogin ? "YOUR_CHECKSUM_KEY*YOUR_CHECKSUM_SALT*" : apiKey + LOGIN_SALT) + AppConst.HASH_KEY), null);
                JsonObject servers = new JsonObject();
                servers.add("Servers", data.get("servers"));
                reply.add("data", servers);
                return reply;
            }
            case "/api/adddevice": {
                String device = form.getOrDefault("d", "");
                if (!userDevices.contains(device) && userDevices.size() >= maxDevices) {
                    return error("You have reached the maximum of " + maxDevices + " devices");
                }
                userDevices.add(device);
                return success(md5(apiKey + LOGIN_SALT + AppConst.HASH_KEY), "Device registered");
            }
            case "/api/removedevice":
                userDevices.remove(form.getOrDefault("d", ""));
                return success(md5(apiKey + SIGNATURE_SALT + AppConst.HASH_KEY), "Device removed");
            case "/api/getservicedetails": {
                JsonObject reply = success(md5(apiKey + SIGNATURE_SALT + AppConst.HASH_KEY), null);
                JsonObject service = new JsonObject();
                service.addProperty("username", email);
                service.addProperty("password", user.get("password").getAsString());
                service.addProperty("name", user.get("product").getAsString());
                service.addProperty("nextduedate", user.get("nextduedate").getAsString());
                service.addProperty("status", "Active");
                reply.add("data", service);
                return reply;
            }
            default: {
                JsonObject reply = success(md5(apiKey + SIGNATURE_SALT + AppConst.HASH_KEY), null);
                JsonObject count = new JsonObject();
                count.addProperty("active", String.valueOf(userDevices.size()));
                count.addProperty("max", String.valueOf(maxDevices));
                reply.add("data", count);
                return reply;
            }
        }
    }

    /** The user with this email whose password matches, or who signed in with a QR code. */
    private JsonObject findUser(String email, String password) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(String.valueOf(email))
                    && (user.get("password").getAsString().equals(password) || QR_LOGIN_PASSWORD.equals(password))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject success(String sc, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.addProperty("message", message);
        reply.addProperty("sc", sc);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "error");
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
