// Stand-in for the SDK server's red-packet and withdraw actions (part of XSServer).
package com.valrera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Settings: "redpacket" (fullvideo, playTime, level, amount [min, max], videoMultiple,
 * videoMultipleEvery, antiFrom, huanChongFrom) and "withdraw" (options). A shown packet's amount
 * is kept in the account until it is claimed.
 */
class RedPacketActions {
    private static final Random RANDOM = new Random();

    static JsonObject answer(String action, JsonObject request, JsonObject settings, XSServer.Account account) {
        switch (action) {
            case "base/tv/config/v4": {
                JsonObject data = new JsonObject();
                data.add("fullvideo", settings.get("fullvideo"));
                data.add("playTime", settings.get("playTime"));
                data.add("level", settings.get("level"));
                return XSServer.ok(data);
            }
            case "xigua/gate/reportV1": {
                int gate = request.get("gateNumber").getAsInt();
                account.counts.put("gates", Math.max(gate, account.count("gates")));
                return show("gate:" + gate, gate, settings, account);
            }
            case "xigua/redpack/info/show/v1":
                return show("pack:" + request.get("redPackType").getAsInt(), account.count("gates"), settings, account);
            case "xigua/gate/rewardV1":
                return claim("gate:" + request.get("gateNumber").getAsInt(), request, settings, account);
            case "xigua/redpack/info/draw":
                return claim("pack:" + request.get("redPackType").getAsInt(), request, settings, account);
            default: // xigua/reportSpecialGateCount
                return count("synthesis", account);
        }
    }

    static JsonObject withdrawConfig(JsonObject settings) {
        JsonArray options = new JsonArray();
        for (JsonElement amount : settings.getAsJsonArray("options")) {
            JsonObject option = new JsonObject();
            option.add("amount", amount);
            options.add(option);
        }
        JsonObject data = new JsonObject();
        data.add("withdrawConfigs", options);
        return XSServer.ok(data);
    }

    /**
     * Draws the packet's amount (kept in cents under key) and its flags; gates is the player's
     * gate count, which sets the level.
     */
    private static JsonObject show(String key, int gates, JsonObject settings, XSServer.Account account) {
        JsonArray range = settings.getAsJsonArray("amount");
        int min = cents(range.get(0).getAsDouble());
        int max = cents(range.get(1).getAsDouble());
        int amount = min + RANDOM.nextInt(max - min + 1);
        account.counts.put(key, amount);
        JsonArray levels = settings.getAsJsonArray("level");
        int level = levels.size();
        int next = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (gates < levels.get(i).getAsInt()) {
                level = i;
                next = levels.get(i).getAsInt();
                break;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("amount", XSServer.money(amount / 100.0));
        data.addProperty("antiTag", gates > settings.get("antiFrom").getAsInt() ? 1 : 0);
        data.addProperty("videoMultipleTag", gates % settings.get("videoMultipleEvery").getAsInt() == 0 ? 1 : 0);
        data.addProperty("huanChongStatus", account.balance >= settings.get("huanChongFrom").getAsDouble());
        data.addProperty("nextLevelTitleCount", next);
        data.addProperty("level", level);
        return XSServer.ok(data);
    }

    /**
     * Pays the shown amount once, times videoMultiple for rewardType 1.
     */
    private static JsonObject claim(String key, JsonObject request, JsonObject settings, XSServer.Account account) {
        Integer shown = account.counts.remove(key);
        if (shown == null) {
            return XSServer.error("2001", "红包不存在或已领取");
        }
        int amount = request.get("rewardType").getAsInt() == 1 ? shown * settings.get("videoMultiple").getAsInt() : shown;
        account.balance += amount / 100.0;
        JsonObject data = new JsonObject();
        data.addProperty("amount", XSServer.money(amount / 100.0));
        data.addProperty("balance", XSServer.money(account.balance));
        return XSServer.ok(data);
    }

    private static JsonObject count(String name, XSServer.Account account) {
        account.counts.put(name, account.count(name) + 1);
        JsonObject data = new JsonObject();
        data.addProperty("count", account.count(name));
        return XSServer.ok(data);
    }

    private static int cents(double value) {
        return (int) Math.round(value * 100);
    }
}
