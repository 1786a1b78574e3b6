/*
 * The cloud stand-in's edits of a system's UI document (com.zenvotor.standin.cloud): channel names
 * (updatename), rooms (updatezone), function tiles (updateclass), scenes and linkages (savescene,
 * deletescene) and restoring the installed logic (resetlogic). The next getuifile serves the
 * edited document.
 */
package com.zenvotor.standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Scenes {

    static final String[] SCENE_TYPES = {"globals", "diys", "systems", "Trigger"};

    private Scenes() {
    }

    static JsonObject subpages(JsonObject doc) {
        return Json.childOf(Json.childOf(doc, "ui"), "subpages");
    }

    static JsonArray zones(JsonObject doc) {
        return Json.arrayOf(Json.childOf(Json.childOf(Json.childOf(doc, "ui"), "pages"), "main"), "zones");
    }

    static JsonObject zone(JsonObject doc, String zoneid) {
        for (JsonElement z : zones(doc)) {
            if (z.isJsonObject() && Json.str(z.getAsJsonObject(), "zoneid").equals(zoneid)) return z.getAsJsonObject();
        }
        return null;
    }

    /** The channel entry of the model with that join number (category "digitals"/"analogs", or any). */
    static JsonObject channel(JsonObject doc, String model, String join, String category) {
        JsonArray pages = Json.array(subpages(doc), model);
        if (pages == null) return null;
        for (JsonElement page : pages) {
            if (!page.isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> e : page.getAsJsonObject().entrySet()) {
                if (category != null && !e.getKey().equals(category)) continue;
                if (!e.getValue().isJsonArray()) continue;
                for (JsonElement ch : e.getValue().getAsJsonArray()) {
                    if (ch.isJsonObject() && Json.str(ch.getAsJsonObject(), "id").equals(join)) return ch.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject updateName(CloudStandIn cloud, CloudStandIn.SystemRec s, Map<String, String> p, String who) {
        String type = p.getOrDefault("type", "");
        String category = type.equals("1") ? "digitals" : type.equals("2") ? "analogs" : null;
        String join = p.getOrDefault("joinnumber", "");
        JsonObject ch = channel(s.document, p.getOrDefault("model", ""), join, category);
        if (ch == null) return CloudStandIn.reply("no " + p.getOrDefault("model", "") + " channel " + join + " on this system");
        String name = p.containsKey("nameen") ? p.get("nameen") : p.getOrDefault("name", "");
        if (name.trim().isEmpty()) return CloudStandIn.reply("the name is empty");
        ch.addProperty(p.containsKey("nameen") ? "nameen" : "name", name);
        for (String k : new String[]{"set_id", "set_ch", "set_enable", "list"}) {
            if (p.containsKey(k)) ch.addProperty(k, p.get(k));
        }
        cloud.log(s, "channel " + join + " renamed to " + name + " by " + who);
        return CloudStandIn.reply("pass");
    }

    static JsonObject updateZone(CloudStandIn cloud, CloudStandIn.SystemRec s, Map<String, String> p, String who) {
        if (!p.containsKey("zoneid")) {
            cloud.log(s, "rooms pushed to the controller by " + who);
            return CloudStandIn.reply("pass");
        }
        JsonObject z = zone(s.document, p.get("zoneid"));
        if (z == null) return CloudStandIn.reply("no room " + p.get("zoneid") + " on this system");
        String name = p.getOrDefault("name", "");
        if (name.trim().isEmpty()) return CloudStandIn.reply("the name is empty");
        z.addProperty("name", name);
        for (String k : new String[]{"icon", "pic", "modelid"}) {
            if (p.containsKey(k)) z.addProperty(k, p.get(k));
        }
        cloud.log(s, "room " + p.get("zoneid") + " changed to " + name + " by " + who);
        return CloudStandIn.reply("pass");
    }

    static JsonObject updateClass(CloudStandIn cloud, CloudStandIn.SystemRec s, Map<String, String> p, String who) {
        JsonObject z = zone(s.document, p.getOrDefault("zoneid", ""));
        if (z == null) return CloudStandIn.reply("no room " + p.getOrDefault("zoneid", "") + " on this system");
        String subpage = p.getOrDefault("subpageid", "");
        for (JsonElement c : Json.arrayOf(z, "classes")) {
            if (!c.isJsonObject() || !Json.str(c.getAsJsonObject(), "subpageid").equals(subpage)) continue;
            JsonObject cls = c.getAsJsonObject();
            String key = p.containsKey("nameen") ? "nameen" : "name";
            String name = p.getOrDefault(key, "");
            if (name.trim().isEmpty()) return CloudStandIn.reply("the name is empty");
            cls.addProperty(key, name);
            if (p.containsKey("icon")) cls.addProperty("icon", p.get("icon"));
            cloud.log(s, "function " + subpage + " of room " + Json.str(z, "zoneid") + " changed to " + name + " by " + who);
            return CloudStandIn.reply("pass");
        }
        return CloudStandIn.reply("no function " + subpage + " in room " + Json.str(z, "zoneid"));
    }

    /** A scene carries its "id"; a timer its "timerid" and a real-time linkage its "linkid" (the app's TimerBean, LinkBean). */
    private static boolean sameId(JsonElement e, String id) {
        if (!e.isJsonObject()) return false;
        JsonObject o = e.getAsJsonObject();
        String key = o.has("timerid") ? "timerid" : o.has("linkid") ? "linkid" : "id";
        return Json.str(o, key).equals(id);
    }

    /** Replaces the entry with that id, or appends it. */
    private static void upsert(JsonArray a, String id, JsonObject value) {
        for (int i = 0; i < a.size(); i++) {
            if (sameId(a.get(i), id)) {
                a.set(i, value);
                return;
            }
        }
        a.add(value);
    }

    private static boolean removeId(JsonArray a, String id) {
        boolean removed = false;
        if (a == null) return false;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (sameId(a.get(i), id)) {
                a.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private static JsonObject firstPage(JsonObject doc, String model) {
        JsonArray pages = Json.arrayOf(subpages(doc), model);
        for (JsonElement e : pages) if (e.isJsonObject()) return e.getAsJsonObject();
        JsonObject page = new JsonObject();
        pages.add(page);
        return page;
    }

    static JsonObject saveScene(CloudStandIn cloud, CloudStandIn.SystemRec s, Map<String, String> p, String who) {
        String id = p.getOrDefault("scenesid", "");
        String type = p.getOrDefault("scenetype", "globals");
        if (id.isEmpty()) return CloudStandIn.reply("no scene id");
        JsonObject logic;
        try {
            JsonElement e = Json.parse(p.getOrDefault("logic", ""));
            if (!e.isJsonObject()) return CloudStandIn.reply("the logic is not a JSON object");
            logic = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return CloudStandIn.reply("the logic is not JSON");
        }
        if (type.equals("link") || type.equals("timer")) {
            upsert(Json.arrayOf(firstPage(s.document, "Linkage"), type), id, logic);
            cloud.log(s, (type.equals("link") ? "linkage " : "timer ") + id + " saved by " + who);
            return CloudStandIn.reply("pass");
        }
        boolean known = false;
        for (String t : SCENE_TYPES) known |= t.equals(type);
        if (!known) return CloudStandIn.reply("unknown scene type " + type);
        if (!logic.has("id")) logic.addProperty("id", id);
        upsert(Json.arrayOf(Json.childOf(s.document, "logic"), "scenes"), id, logic);
        JsonArray digitals = Json.arrayOf(Json.childOf(firstPage(s.document, "Scene"), type), "digitals");
        JsonObject old = null;
        for (JsonElement e : digitals) if (sameId(e, id)) old = e.getAsJsonObject();
        JsonObject entry = Json.obj("id", id, "type", Json.str(logic, "type").isEmpty() ? "1" : Json.str(logic, "type"),
                "zoneid", Json.str(logic, "zoneid").isEmpty() ? "0" : Json.str(logic, "zoneid"),
                "name", Json.str(logic, "name"), "nameen", old == null ? Json.str(logic, "name") : Json.str(old, "nameen"),
                "icon", Json.str(logic, "icon"), "pic", Json.str(logic, "pic"));
        upsert(digitals, id, entry);
        cloud.log(s, "scene " + id + " (" + Json.str(logic, "name") + ") saved by " + who);
        return CloudStandIn.reply("pass");
    }

    static JsonObject deleteScene(CloudStandIn cloud, CloudStandIn.SystemRec s, Map<String, String> p, String who) {
        String id = p.getOrDefault("scenesid", "");
        String type = p.getOrDefault("scenetype", "");
        boolean removed = false;
        JsonObject sub = subpages(s.document);
        if (type.isEmpty() || type.equals("link") || type.equals("timer")) {
            JsonArray pages = Json.array(sub, "Linkage");
            if (pages != null) {
                for (JsonElement page : pages) {
                    if (!page.isJsonObject()) continue;
                    for (String k : new String[]{"link", "timer"}) {
                        if (type.isEmpty() || type.equals(k)) removed |= removeId(Json.array(page.getAsJsonObject(), k), id);
                    }
                }
            }
        }
        if (!type.equals("link") && !type.equals("timer")) {
            removed |= removeId(Json.array(Json.child(s.document, "logic"), "scenes"), id);
            JsonArray pages = Json.array(sub, "Scene");
            if (pages != null) {
                for (JsonElement page : pages) {
                    if (!page.isJsonObject()) continue;
                    for (String t : SCENE_TYPES) removed |= removeId(Json.array(Json.child(page.getAsJsonObject(), t), "digitals"), id);
                }
            }
        }
        if (!removed) return CloudStandIn.reply("no scene " + id + " on this system");
        cloud.log(s, "scene " + id + " deleted by " + who);
        return CloudStandIn.reply("pass");
    }

    /** Scenes, linkages and logic back as the system was installed. */
    static void resetLogic(CloudStandIn.SystemRec s) {
        JsonElement logic = s.original.get("logic");
        if (logic == null) s.document.remove("logic");
        else s.document.add("logic", logic.deepCopy());
        JsonObject from = Json.child(Json.child(s.original, "ui"), "subpages");
        JsonObject to = subpages(s.document);
        for (String model : new String[]{"Scene", "Linkage"}) {
            JsonElement e = from == null ? null : from.get(model);
            if (e == null) to.remove(model);
            else to.add(model, e.deepCopy());
        }
    }
}
