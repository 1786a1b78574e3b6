/*
 * The camera cloud part of the cloud stand-in (com.zenvotor.standin.cloud): the three calls the
 * app makes to the camera maker's open platform, answered from the stand-in's own accounts
 * (app key and secret), the access tokens it issued and the cameras seeded per account:
 *   /api/lapp/token/get           appKey, appSecret        → {code, msg, data:{accessToken, expireTime}}
 *   /api/lapp/device/camera/list  accessToken[, deviceSerial] → {code, msg, data:[{deviceSerial, channelNo,
 *                                                            channelName, status, isAdd, isShared}]}
 *   /api/lapp/device/preset/move  accessToken, deviceSerial, channelNo, index → {code, msg}
 * "200" is success. No camera moves; a preset move is only remembered per camera.
 */
package com.zenvotor.standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CameraCloud {

    private static final long TOKEN_TTL_MS = 7L * 24 * 3600 * 1000;
    private static final int PRESETS = 256, MAX_TOKENS = 1000;

    static final class Camera {
        String serial, name, status;
        int channel, preset;
    }

    private final Map<String, String> apps = new LinkedHashMap<>();
    private final Map<String, List<Camera>> cameras = new HashMap<>();
    private final Map<String, String> tokenApp = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    void addApp(String key, String secret) {
        apps.put(key, secret);
    }

    void addCamera(String key, String serial, int channel, String name, String status) {
        if (!apps.containsKey(key)) throw new IllegalArgumentException("--ezcamera for an unknown --ezapp " + key);
        Camera c = new Camera();
        c.serial = serial;
        c.channel = channel;
        c.name = name;
        c.status = status;
        cameras.computeIfAbsent(key, k -> new ArrayList<>()).add(c);
    }

    /**
     * Failures here carry HTTP-like codes such as 400, 401, 404, 429 and 503, while the real open
     * platform answers failures with five-digit codes.
     */
    JsonObject handle(String path, Map<String, String> p) {
        if (path.endsWith("/token/get")) return token(p);
        String app = app(p.getOrDefault("accessToken", ""));
        if (app == null) return Json.obj("code", "401", "msg", "access token invalid or expired", "data", null);
        if (path.endsWith("/device/camera/list")) return list(app, p);
        if (path.endsWith("/device/preset/move")) return move(app, p);
        return Json.obj("code", "404", "msg", "unknown interface " + path, "data", null);
    }

    private JsonObject token(Map<String, String> p) {
        String key = p.getOrDefault("appKey", "");
        if (!apps.containsKey(key)) return Json.obj("code", "400", "msg", "unknown appKey", "data", null);
        if (!apps.get(key).equals(p.getOrDefault("appSecret", ""))) return Json.obj("code", "400", "msg", "appSecret does not match", "data", null);
        long now = System.currentTimeMillis();
        tokenExpiry.entrySet().removeIf(e -> e.getValue() < now);
        tokenApp.keySet().retainAll(tokenExpiry.keySet());
        if (tokenApp.size() >= MAX_TOKENS) return Json.obj("code", "429", "msg", "too many tokens", "data", null);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder("at.");
        for (byte x : b) token.append(String.format("%02x", x & 0xff));
        tokenApp.put(token.toString(), key);
        tokenExpiry.put(token.toString(), now + TOKEN_TTL_MS);
        return Json.obj("code", "200", "msg", "Operation succeeded",
                "data", Json.obj("accessToken", token.toString(), "expireTime", String.valueOf(now + TOKEN_TTL_MS)));
    }

    private String app(String token) {
        Long expiry = tokenExpiry.get(token);
        return expiry == null || expiry < System.currentTimeMillis() ? null : tokenApp.get(token);
    }

    private JsonObject list(String app, Map<String, String> p) {
        String serial = p.getOrDefault("deviceSerial", "");
        JsonArray data = new JsonArray();
        for (Camera c : cameras.getOrDefault(app, List.of())) {
            if (!serial.isEmpty() && !serial.equals(c.serial)) continue;
            data.add(Json.obj("deviceSerial", c.serial, "channelNo", String.valueOf(c.channel), "channelName", c.name,
                    "status", c.status, "isAdd", "1", "isShared", "0"));
        }
        if (!serial.isEmpty() && data.size() == 0) return Json.obj("code", "404", "msg", "no device " + serial + " on this account", "data", data);
        return Json.obj("code", "200", "msg", "Operation succeeded", "data", data);
    }

    private JsonObject move(String app, Map<String, String> p) {
        String serial = p.getOrDefault("deviceSerial", "");
        String channel = p.getOrDefault("channelNo", "");
        int index;
        try {
            index = Integer.parseInt(p.getOrDefault("index", ""));
        } catch (NumberFormatException e) {
            return Json.obj("code", "400", "msg", "index is not a number");
        }
        for (Camera c : cameras.getOrDefault(app, List.of())) {
            if (!c.serial.equals(serial) || !String.valueOf(c.channel).equals(channel)) continue;
            if (!c.status.equals("1")) return Json.obj("code", "503", "msg", "camera offline");
            if (index < 1 || index > PRESETS) return Json.obj("code", "400", "msg", "preset index out of range");
            c.preset = index;
            return Json.obj("code", "200", "msg", "Operation succeeded");
        }
        return Json.obj("code", "404", "msg", "no camera " + serial + "/" + channel + " on this account");
    }
}
