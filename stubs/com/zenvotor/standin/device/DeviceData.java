/*
 * Part of the stand-in for the home controller (see DeviceStandIn): what the controller knows from
 * the UI document it runs (the format of assets/demo.txt and of the cloud's getuifile), and the
 * value each channel holds now.
 */
package com.zenvotor.standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Turns a UI document (plain JSON, or a ZIP whose entries with "ui" in the path have their
 * non-blank lines joined) into controllers, channels keyed by join number in separate digital,
 * analog and serial maps, scenes and linkages. parse needs at least one entry in
 * group.controllers. It then reads the pages of the listed models, the analogs in
 * logic.joinnumbers and, last, takeLogic, which replaces the scenes and links. A channel met twice
 * keeps one entry, updated by the later record. Digital channels start at OFF, and resetValues
 * restores each channel's starting value. JSON objects or arrays held as strings are parsed again
 * by obj and logicsOf.
 */
final class DeviceData {

    /** Channel models of ui.subpages, as the app's parser lists them. */
    static final Set<String> MODELS = new TreeSet<>(java.util.Arrays.asList("Player", "Light", "Blind", "Security",
            "Music", "DIY", "PosterService", "Thermostat", "MediaService", "SecuritySystem", "Streaming", "Dyanmic",
            "Hvac", "FreshAir", "Linkage", "SIP"));
    /** Digital values are the byte the app writes: 0x31 on, 0x30 off. */
    static final int ON = 0x31, OFF = 0x30;
    static final String[] COLOUR_KINDS = {"color", "rgb", "rgbw", "rgbwa", "rgbwaf"};

    static final class Controller {
        int sid;
        long controllersid;
        String sn;
        String idcode;
        boolean debug;
    }

    static final class Channel {
        final int join;
        final String category; // digitals, analogs, serials
        String model, subpageid, name, roomid;
        /** "angle" (in the text) marks a curtain's slat-angle channel. */
        String command;
        /** The colour light whose channel this is (its id), else null. */
        String light;
        int value, initial;
        String text = "";

        Channel(int join, String category) {
            this.join = join;
            this.category = category;
        }
    }

    static final class Scene {
        int join;
        String name;
        boolean working;
        JsonArray logics = new JsonArray();
    }

    String guid = "", vision = "", logicvision = "";
    final List<Controller> controllers = new ArrayList<>();
    final Map<Integer, Channel> digitals = new LinkedHashMap<>();
    final Map<Integer, Channel> analogs = new LinkedHashMap<>();
    final Map<Integer, Channel> serials = new LinkedHashMap<>();
    final Map<Integer, Scene> scenes = new LinkedHashMap<>();
    /** The real-time linkages (ui.subpages.Linkage[].link, the app's LinkBean). */
    final List<JsonObject> links = new ArrayList<>();

    /** Reads a UI document: plain JSON, or the getuifile ZIP whose entries with "ui" in the path hold it. */
    static String readDocument(Path path) throws IOException {
        byte[] bytes = Files.readAllBytes(path);
        if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
            StringBuilder sb = new StringBuilder();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8)) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.isDirectory() || !e.getName().contains("ui")) continue;
                    BufferedReader r = new BufferedReader(new InputStreamReader(zip, StandardCharsets.UTF_8));
                    for (String line; (line = r.readLine()) != null; ) {
                        if (!line.trim().isEmpty()) sb.append(line);
                    }
                }
            }
            return sb.toString();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static DeviceData parse(String json) {
        DeviceData d = new DeviceData();
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        d.guid = str(root, "guid", "");
        d.vision = str(root, "vision", "");
        d.logicvision = str(root, "logicvision", "");
        JsonObject group = obj(root, "group");
        if (group != null && group.get("controllers") != null && group.get("controllers").isJsonArray()) {
            for (JsonElement e : group.getAsJsonArray("controllers")) {
                JsonObject o = e.getAsJsonObject();
                Controller c = new Controller();
                c.sid = Integer.parseInt(str(o, "sid", "1"));
                c.controllersid = Long.parseLong(str(o, "controllersid", "0"));
                c.sn = str(o, "sn", "");
                c.idcode = str(o, "idcode", "0");
                d.controllers.add(c);
            }
        }
        if (d.controllers.isEmpty()) {
            throw new IllegalArgumentException("the UI document names no controller (group.controllers)");
        }
        JsonObject subpages = obj(obj(root, "ui"), "subpages");
        if (subpages != null) {
            for (Map.Entry<String, JsonElement> m : subpages.entrySet()) {
                if (!m.getValue().isJsonArray() || !MODELS.contains(m.getKey())) continue;
                for (JsonElement page : m.getValue().getAsJsonArray()) {
                    if (page.isJsonObject()) d.addPage(m.getKey(), page.getAsJsonObject());
                }
            }
        }
        JsonObject joinnumbers = obj(obj(root, "logic"), "joinnumbers");
        if (joinnumbers != null && joinnumbers.get("analogs") != null && joinnumbers.get("analogs").isJsonArray()) {
            for (JsonElement e : joinnumbers.getAsJsonArray("analogs")) {
                JsonObject o = e.getAsJsonObject();
                if (num(o) >= 0) d.add(d.analogs, num(o), "analogs", o, "Number");
            }
        }
        d.takeLogic(root);
        return d;
    }

    /** The pages of a model in ui.subpages (none when missing). */
    private static List<JsonObject> pages(JsonObject root, String model) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject subpages = obj(obj(root, "ui"), "subpages");
        JsonElement list = subpages == null ? null : subpages.get(model);
        if (list != null && list.isJsonArray()) for (JsonElement page : list.getAsJsonArray()) if (page.isJsonObject()) out.add(page.getAsJsonObject());
        return out;
    }

    /**
     * The scenes (ui.subpages.Scene, logic.scenes) and real-time linkages (ui.subpages.Linkage) of a
     * document, in place of those held: the document loaded, or what the cloud pushes (updatelogic).
     */
    void takeLogic(JsonObject root) {
        scenes.clear();
        links.clear();
        for (JsonObject page : pages(root, "Scene")) {
            for (Map.Entry<String, JsonElement> kind : page.entrySet()) {
                JsonObject k = kind.getValue().isJsonObject() ? kind.getValue().getAsJsonObject() : null;
                if (k == null || k.get("digitals") == null || !k.get("digitals").isJsonArray()) continue;
                for (JsonElement s : k.getAsJsonArray("digitals")) {
                    JsonObject o = s.getAsJsonObject();
                    Scene scene = new Scene();
                    scene.join = num(o);
                    if (scene.join < 0) continue;
                    scene.name = str(o, "nameen", str(o, "name", ""));
                    scenes.put(scene.join, scene);
                    Channel c = add(digitals, scene.join, "digitals", o, "Scene");
                    c.value = c.initial = OFF;
                }
            }
        }
        for (JsonObject page : pages(root, "Linkage")) {
            JsonElement list = page.get("link");
            if (list != null && list.isJsonArray()) for (JsonElement l : list.getAsJsonArray()) if (l.isJsonObject()) links.add(l.getAsJsonObject());
        }
        JsonObject logic = obj(root, "logic");
        if (logic != null && logic.get("scenes") != null) {
            JsonElement list = logic.get("scenes");
            if (list.isJsonPrimitive()) list = JsonParser.parseString(list.getAsString());
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int id = num(o);
                if (id < 0) continue;
                Scene scene = scenes.get(id);
                if (scene == null) {
                    scene = new Scene();
                    scene.join = id;
                    scene.name = str(o, "name", "");
                    scenes.put(id, scene);
                }
                scene.working = "1".equals(str(o, "working", "0"));
                scene.logics = logicsOf(o.get("logics"));
            }
        }
    }

    static JsonArray logicsOf(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private void addPage(String model, JsonObject page) {
        for (Map.Entry<String, JsonElement> k : page.entrySet()) {
            if (!k.getValue().isJsonArray()) continue;
            String key = k.getKey();
            boolean colour = java.util.Arrays.asList(COLOUR_KINDS).contains(key);
            if (!key.equals("digitals") && !key.equals("analogs") && !key.equals("serials") && !colour) continue;
            for (JsonElement e : k.getValue().getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                if (colour) {
                    // A colour light: its channels are the analogs inside it.
                    if (o.get("analogs") != null && o.get("analogs").isJsonArray()) {
                        for (JsonElement a : o.getAsJsonArray("analogs")) {
                            if (a.isJsonObject() && num(a.getAsJsonObject()) >= 0) {
                                add(analogs, num(a.getAsJsonObject()), "analogs", a.getAsJsonObject(), model).light = str(o, "id", "");
                            }
                        }
                    }
                } else if (num(o) >= 0) {
                    Channel c = add(key.equals("digitals") ? digitals : key.equals("analogs") ? analogs : serials,
                            num(o), key, o, model);
                    if (key.equals("digitals")) c.value = c.initial = OFF;
                }
            }
        }
    }

    private Channel add(Map<Integer, Channel> map, int join, String category, JsonObject o, String model) {
        Channel c = map.get(join);
        if (c == null) {
            c = new Channel(join, category);
            map.put(join, c);
        }
        c.model = model;
        c.subpageid = str(o, "subpageid", c.subpageid);
        c.name = str(o, "nameen", str(o, "name", c.name));
        c.roomid = str(o, "roomid", c.roomid);
        c.command = str(o, "command", c.command);
        return c;
    }

    /** Sets every channel back to the value it had when the document was loaded. */
    void resetValues() {
        for (Map<Integer, Channel> m : java.util.Arrays.asList(digitals, analogs, serials)) {
            for (Channel c : m.values()) {
                c.value = c.initial;
                c.text = "";
            }
        }
    }

    Controller controller(long controllersid) {
        for (Controller c : controllers) if (c.controllersid == controllersid) return c;
        return null;
    }

    /** The controller that owns a join number: its top byte is the controller's sid. */
    Controller owner(int join) {
        int sid = (join >> 16) & 0xff;
        for (Controller c : controllers) if (c.sid == sid) return c;
        return controllers.get(0);
    }

    /** The key of everything but 6e/6f/D0 and host management: the prefix and the XOR of all idcodes. */
    String xorKey(String prefix) {
        BigInteger x = new BigInteger(controllers.get(0).idcode, 16);
        for (int i = 1; i < controllers.size(); i++) x = x.xor(new BigInteger(controllers.get(i).idcode, 16));
        String hex = Long.toHexString(x.longValue());
        while (hex.length() < 8) hex = "0" + hex;
        return prefix + hex;
    }

    /** Channels of one model, for the summary counts. */
    List<Channel> ofModel(Map<Integer, Channel> map, String... models) {
        List<Channel> out = new ArrayList<>();
        List<String> wanted = java.util.Arrays.asList(models);
        for (Channel c : map.values()) if (wanted.contains(c.model)) out.add(c);
        return Collections.unmodifiableList(out);
    }

    /** The decimal join number in "id", or -1. */
    static int num(JsonObject o) {
        return number(o, "id", 10);
    }

    /** The number under key in that radix (decimal join numbers, the app's hex values), or -1. */
    static int number(JsonObject o, String key, int radix) {
        try {
            return Integer.parseInt(str(o, key, "").trim(), radix);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return def;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
