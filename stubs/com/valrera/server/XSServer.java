// Stand-in for the SDK's server: answers the actions the SDK posts, keeps each device's state in
// memory and reads its config values from a settings file on every request.
// Run: mvn -B compile exec:java -Dexec.mainClass=com.valrera.server.XSServer [-Dexec.args="port settings.json"]
package com.valrera.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XSServer {

    /**
     * One device's state.
     */
    public static class Account {
        public double balance;
        public final Map<String, Integer> counts = new HashMap<>();

        public int count(String name) {
            Integer value = counts.get(name);
            return value == null ? 0 : value;
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final File settings;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    private XSServer(int port, File settings) throws IOException {
        this.settings = settings;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Listens on the port of baseUrl (the app's xs_server_url setting).
     */
    public static XSServer start(String baseUrl, File settings) throws IOException {
        return new XSServer(URI.create(baseUrl).getPort(), settings);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18321;
        File settings = new File(args.length > 1 ? args[1] : "stubs/xsserver-settings.json");
        new XSServer(port, settings);
        System.out.println("XSServer listening on 127.0.0.1:" + port + " with " + settings);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String action = exchange.getRequestURI().getPath().substring(1);
            JsonObject request = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            JsonObject config = JsonParser.parseString(
                    new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            String deviceId = request.has("deviceId") ? request.get("deviceId").getAsString() : "";
            Account account = accounts.computeIfAbsent(deviceId, id -> new Account());
            synchronized (account) {
                answer = answer(action, request, config, account);
            }
        } catch (Exception e) {
            answer = error("500", "bad request: " + e);
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String action, JsonObject request, JsonObject config, Account account) {
        switch (action) {
            case "base/init/config":
                return ok(config.get("init"));
            case "base/wx/bind":
                return bind(request, config);
            case "base/account": {
                JsonObject data = new JsonObject();
                data.addProperty("balance", money(account.balance));
                return ok(data);
            }
            case "base/tv/config/v4":
            case "xigua/gate/reportV1":
            case "xigua/redpack/info/show/v1":
            case "xigua/gate/rewardV1":
            case "xigua/redpack/info/draw":
            case "xigua/reportSpecialGateCount":
                return RedPacketActions.answer(action, request, config.getAsJsonObject("redpacket"), account);
            case "xigua/luckdraw/config/v3": {
                JsonObject data = new JsonObject();
                data.addProperty("warning", config.getAsJsonObject("luckdraw").getAsJsonArray("warnDevices")
                        .contains(request.get("deviceId")));
                return ok(data);
            }
            case "xigua/withdraw/config/v5":
                return RedPacketActions.withdrawConfig(config.getAsJsonObject("withdraw"));
            default:
                return error("404", "unknown action " + action);
        }
    }

    /**
     * The auth code picks the account's name; the avatar is left to the app's default.
     */
    private static JsonObject bind(JsonObject request, JsonObject config) {
        String code = request.has("code") ? request.get("code").getAsString() : "";
        if (code.isEmpty()) {
            return error("1001", "no auth code");
        }
        JsonArray names = config.getAsJsonObject("user").getAsJsonArray("names");
        JsonObject data = new JsonObject();
        data.addProperty("name", names.get(Math.floorMod(code.hashCode(), names.size())).getAsString());
        data.addProperty("avatar", "");
        return ok(data);
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rc", "0");
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    public static JsonObject error(String rc, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rc", rc);
        answer.addProperty("msg", msg);
        return answer;
    }

    /**
     * Two decimals, as the SDK shows money.
     */
    public static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
