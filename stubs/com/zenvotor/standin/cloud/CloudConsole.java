/*
 * The installer console of the cloud stand-in (URL3, com.zenvotor.standin.cloud): commands
 * logincheck, switchmode, project, driver, zone and client, answered {"code","msg","data"} with
 * code "0" for success. A system's console holds its projects (each a copy of a UI document plus
 * the drivers put on its controllers' interfaces, with backups), its run/debug mode, and a driver
 * catalogue read from --drivers FILE (a JSON array of {"id","name","productmodel","classid",
 * "classname","manufacturerid","manufacturer","interfaceid","properties":[…]}); without it the
 * catalogue is empty. Downloading a project replaces the system's UI document (the next getuifile
 * serves it); no controller is programmed.
 */
package com.zenvotor.standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CloudConsole {

    /** Interface groups of a controller: key, interface id, ports. */
    private static final Object[][] INTERFACES = {
            {"system", 1000, new String[]{"system"}}, {"tcpip", 1200, new String[]{"tcpip"}},
            {"relay", 1300, new String[]{"relay_1", "relay_2", "relay_3", "relay_4"}},
            {"din", 1400, new String[]{"din_1", "din_2", "din_3", "din_4", "din_5", "din_6", "din_7", "din_8"}},
            {"ain", 1500, new String[]{"ain_1", "ain_2", "ain_3", "ain_4"}},
            {"ir", 1600, new String[]{"ir_1", "ir_2", "ir_3", "ir_4", "ir_5", "ir_6", "ir_7", "ir_8"}},
            {"rs_232", 1700, new String[]{"rs_232_1", "rs_232_2", "rs_232_3", "rs_232_4"}},
            {"rs_485_1", 1800, new String[]{"rs_485_1"}}, {"rs_485_2", 1900, new String[]{"rs_485_2"}},
            {"dali", 3500, new String[]{"dali"}}, {"voice", 3700, new String[]{"voice_1"}},
            {"videosensor", 3800, new String[]{"videosensor_1"}}};
    private static final int MAX_PROJECTS = 100, MAX_BACKUPS = 20;

    static final class Project {
        String id, name, createTime, istemplets = "0";
        /** What the template editor sent (TempBean: classid, shareid, templatename, templatenote). */
        final JsonObject template = Json.obj("classid", "0", "shareid", "0");
        JsonObject doc;
        /** controllersid → list of installed drivers {cloudriversid, interfaceid (port id), name, driverid, properties}. */
        final Map<String, JsonArray> drivers = new LinkedHashMap<>();
        final Map<String, JsonObject> backups = new LinkedHashMap<>();
    }

    static final class Console {
        String mode = "ONLINE";
        boolean verified;
        final List<Project> projects = new ArrayList<>();
    }

    private final CloudStandIn cloud;
    private int nextProject = 1, nextDriver = 1;
    JsonArray catalogue = new JsonArray();

    CloudConsole(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return Json.obj("code", "0", "msg", msg, "data", data == null ? Json.obj() : data);
    }

    private static JsonObject fail(String msg) {
        return Json.obj("code", "1", "msg", msg, "data", null);
    }

    JsonObject handle(String cmd, Map<String, String> p) {
        CloudStandIn.SystemRec s = null;
        for (CloudStandIn.SystemRec x : cloud.systems.values()) {
            for (JsonElement e : x.controllers()) {
                if (e.isJsonObject() && Json.str(e.getAsJsonObject(), "controllersid").equals(p.getOrDefault("controllersid", ""))) s = x;
            }
        }
        if (s == null) return fail("unknown controller " + p.getOrDefault("controllersid", ""));
        String op = p.getOrDefault("operation", "");
        String source = op.isEmpty() ? "cmd=" + cmd + "|sn=" + s.sn + "|idcode=" + s.idcode
                : "cmd=" + cmd + "|operation=" + op + "|sn=" + s.sn + "|idcode=" + s.idcode;
        if (!Json.md5(source).equalsIgnoreCase(p.getOrDefault("token", ""))) return fail("token check failed");
        if (cmd.equals("logincheck")) return loginCheck(s, p);
        if (!s.console.verified) return fail("please verify the installer account first");
        switch (cmd) {
            case "switchmode":
                if (!s.console.mode.equals("ONLINE")) return fail("the system is not online");
                s.console.mode = "DEBUG";
                cloud.log(s, "switched to debug mode");
                return ok("pass", null);
            case "project":
                return project(s, op, p);
            case "driver":
                return driver(s, op, p);
            case "zone":
                return zone(s, op, p);
            case "client":
                return client(s, op, p);
            default:
                return fail("unknown command " + cmd);
        }
    }

    private JsonObject loginCheck(CloudStandIn.SystemRec s, Map<String, String> p) {
        CloudStandIn.User u = cloud.users.get(p.getOrDefault("username", ""));
        if (u == null) return fail("user " + p.getOrDefault("username", "") + " does not exist");
        if (!u.pass.equalsIgnoreCase(p.getOrDefault("password", ""))) return fail("wrong password");
        CloudStandIn.Client c = null;
        for (CloudStandIn.Client x : s.clients) if (x.usersid.equals(u.usersid)) c = x;
        if (c == null || c.actor <= 5) return fail("no installer rights on this system");
        s.console.verified = true;
        JsonObject data = Json.obj("controllersid", s.controllersid, "debugmodel", s.console.mode,
                s.console.mode.equals("ONLINE") ? "onl" : s.console.mode.equals("DEBUG") ? "deb" : "off",
                s.console.mode.equals("ONLINE") ? "running the downloaded project" : "in debug mode",
                "controllersprojects", projects(s.console.projects, s), "templateprojects", templates(p));
        return ok("pass", data);
    }

    // ------------------------------------------------------------------------------------------
    // projects

    private JsonObject bean(Project pr, CloudStandIn.SystemRec s) {
        return Json.obj("id", pr.id, "usersid", "", "productsid", "", "istemplets", pr.istemplets, "controllersid", s.controllersid,
                "name", pr.name, "vision", Json.str(pr.doc, "vision"), "logicVision", Json.str(pr.doc, "logicvision"),
                "createTime", pr.createTime, "status", "1", "final", "0", "locked", "0", "classid", Json.str(pr.template, "classid"),
                "classname", "", "shareid", Json.str(pr.template, "shareid"), "sharename", "",
                "templatename", Json.str(pr.template, "templatename"), "templatenote", Json.str(pr.template, "templatenote"),
                "times", String.valueOf(pr.backups.size()), "debug", s.console.mode, "debugFinishedTime", "", "logicBakTime",
                pr.backups.isEmpty() ? "" : pr.backups.keySet().toArray()[pr.backups.size() - 1].toString());
    }

    private JsonArray projects(List<Project> list, CloudStandIn.SystemRec s) {
        JsonArray a = new JsonArray();
        for (Project pr : list) a.add(bean(pr, s));
        return a;
    }

    /** The templates the search (keyword, classid, shareid) finds. */
    private JsonArray templates(Map<String, String> p) {
        JsonArray a = new JsonArray();
        String keyword = p.getOrDefault("keyword", "");
        for (CloudStandIn.SystemRec x : cloud.systems.values()) {
            for (Project pr : x.console.projects) {
                boolean named = keyword.isEmpty() || pr.name.contains(keyword) || Json.str(pr.template, "templatename").contains(keyword)
                        || Json.str(pr.template, "templatenote").contains(keyword);
                if (pr.istemplets.equals("1") && named && matches(pr.template, "classid", p.get("classid"))
                        && matches(pr.template, "shareid", p.get("shareid"))) a.add(bean(pr, x));
            }
        }
        return a;
    }

    private static Project find(CloudStandIn.SystemRec s, String id) {
        for (Project pr : s.console.projects) if (pr.id.equals(id)) return pr;
        return null;
    }

    private Project newProject(CloudStandIn.SystemRec s, String name, JsonObject doc) {
        Project pr = new Project();
        pr.id = String.valueOf(nextProject++);
        pr.name = name;
        pr.createTime = CloudStandIn.stamp(System.currentTimeMillis());
        pr.doc = doc;
        s.console.projects.add(pr);
        return pr;
    }

    private JsonObject project(CloudStandIn.SystemRec s, String op, Map<String, String> p) {
        if (op.equals("create") || op.equals("addtempleteproject")) {
            String name = p.getOrDefault("name", "").trim();
            if (name.isEmpty()) return fail("the project name is empty");
            if (s.console.projects.size() >= MAX_PROJECTS) return fail("too many projects");
            JsonObject doc = s.document.deepCopy();
            if (op.equals("addtempleteproject")) {
                Project t = null;
                for (CloudStandIn.SystemRec x : cloud.systems.values()) {
                    Project f = find(x, p.getOrDefault("id", ""));
                    if (f != null && f.istemplets.equals("1")) t = f;
                }
                if (t == null) return fail("no template " + p.getOrDefault("id", ""));
                for (String k : new String[]{"ui", "logic"}) if (t.doc.has(k)) doc.add(k, t.doc.get(k).deepCopy());
            }
            newProject(s, name, doc);
            cloud.log(s, "project " + name + " created");
            return ok("pass", Json.obj("controllersprojects", projects(s.console.projects, s)));
        }
        if (op.equals("templateprojects")) return ok("pass", Json.obj("templateprojects", templates(p)));
        Project pr = find(s, p.getOrDefault("id", ""));
        if (pr == null) return fail("no project " + p.getOrDefault("id", ""));
        switch (op) {
            case "edit":
                return ok("pass", debugBean(s, pr));
            case "download": {
                String vision = nextVision(Json.str(s.document, "vision"));
                for (String k : new String[]{"ui", "logic", "guid"}) if (pr.doc.has(k)) s.document.add(k, pr.doc.get(k).deepCopy());
                s.document.addProperty("vision", vision);
                s.document.addProperty("logicvision", nextVision(Json.str(s.document, "logicvision")));
                s.console.mode = "ONLINE";
                cloud.log(s, "project " + pr.name + " downloaded, UI version " + vision);
                return ok("pass", null);
            }
            case "delete":
                s.console.projects.remove(pr);
                cloud.log(s, "project " + pr.name + " deleted");
                return ok("pass", Json.obj("controllersprojects", projects(s.console.projects, s)));
            case "backup": {
                if (pr.backups.size() >= MAX_BACKUPS) return fail("too many backups of this project");
                String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                while (pr.backups.containsKey(name)) name += "_";
                pr.backups.put(name, pr.doc.deepCopy());
                return ok("pass", null);
            }
            case "getbackup":
                return ok("pass", backups(pr));
            case "setbackup": {
                JsonObject b = pr.backups.get(p.getOrDefault("name", ""));
                if (b == null) return fail("no backup " + p.getOrDefault("name", ""));
                pr.doc = b.deepCopy();
                return ok("pass", null);
            }
            case "deletebackup":
                if (pr.backups.remove(p.getOrDefault("name", "")) == null) return fail("no backup " + p.getOrDefault("name", ""));
                return ok("pass", backups(pr));
            case "verify": {
                String problem = verify(pr.doc);
                return problem == null ? ok("pass", null) : fail(problem);
            }
            case "template":
                try {
                    for (Map.Entry<String, JsonElement> e : Json.parse(p.getOrDefault("data", "")).getAsJsonObject().entrySet()) {
                        pr.template.add(e.getKey(), e.getValue());
                    }
                } catch (RuntimeException e) {
                    return fail("the template data is not a JSON object");
                }
                pr.istemplets = p.getOrDefault("templatetype", "0").equals("0") ? "0" : "1";
                return ok("pass", null);
            default:
                return fail("unknown project operation " + op);
        }
    }

    private static String nextVision(String v) {
        int n;
        try {
            n = Integer.parseInt(v);
        } catch (NumberFormatException e) {
            n = 0;
        }
        return String.valueOf((n + 1) % 10000);
    }

    private static JsonArray backups(Project pr) {
        JsonArray a = new JsonArray();
        for (String name : pr.backups.keySet()) a.add(Json.obj("name", name));
        return a;
    }

    /** Null when the project has rooms and no join number is used twice in a category, else what is wrong. */
    private static String verify(JsonObject doc) {
        if (Scenes.zones(doc).size() == 0) return "the project has no rooms";
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Map.Entry<String, JsonElement> model : Scenes.subpages(doc).entrySet()) {
            if (model.getKey().equals("Scene") || model.getKey().equals("Linkage") || !model.getValue().isJsonArray()) continue;
            for (JsonElement page : model.getValue().getAsJsonArray()) {
                if (!page.isJsonObject()) continue;
                for (String cat : new String[]{"digitals", "analogs", "serials"}) {
                    JsonArray chs = Json.array(page.getAsJsonObject(), cat);
                    if (chs == null) continue;
                    for (JsonElement ch : chs) {
                        String id = ch.isJsonObject() ? Json.str(ch.getAsJsonObject(), "id") : "";
                        if (!id.isEmpty() && !seen.add(cat + id)) return "join number " + id + " is used twice (" + cat + ")";
                    }
                }
            }
        }
        return null;
    }

    /** {"driver":[{controllersid, interfaces}], "zone":{zones, subpages{light,blind,security}}} */
    private JsonObject debugBean(CloudStandIn.SystemRec s, Project pr) {
        JsonArray drivers = new JsonArray();
        for (JsonElement e : s.controllers()) drivers.add(controllerDrivers(s, pr, Json.str(e.getAsJsonObject(), "controllersid")));
        for (String extra : pr.drivers.keySet()) {
            boolean listed = false;
            for (JsonElement e : s.controllers()) listed |= Json.str(e.getAsJsonObject(), "controllersid").equals(extra);
            if (!listed) drivers.add(controllerDrivers(s, pr, extra));
        }
        return Json.obj("driver", drivers, "zone", zoneBean(pr.doc));
    }

    /** The project's drivers on the controller's ports, and the DALI connections the app uploaded (updatedriver). */
    private JsonObject controllerDrivers(CloudStandIn.SystemRec s, Project pr, String controllersid) {
        JsonArray installed = pr.drivers.getOrDefault(controllersid, new JsonArray()).deepCopy();
        for (JsonElement d : s.drivers) {
            JsonObject o = d.getAsJsonObject();
            if (!Json.str(o, "controllersid").equals(controllersid)) continue;
            installed.add(Json.obj("cloudriversid", "cloud-" + Json.str(o, "clouddriveid") + "-" + Json.str(o, "subinterfaceid"),
                    "interfaceid", Json.str(o, "subinterfaceid"), "name", "DALI"));
        }
        JsonObject interfaces = new JsonObject();
        for (Object[] group : INTERFACES) {
            int id = (Integer) group[1];
            String[] ports = (String[]) group[2];
            JsonObject list1 = new JsonObject();
            for (int i = 0; i < ports.length; i++) {
                String portId = String.valueOf(id + i + 1);
                JsonArray list2 = new JsonArray();
                for (JsonElement d : installed) {
                    if (Json.str(d.getAsJsonObject(), "interfaceid").equals(portId)) {
                        list2.add(Json.obj("cloudriversid", Json.str(d.getAsJsonObject(), "cloudriversid"), "interfaceid", portId,
                                "name", Json.str(d.getAsJsonObject(), "name")));
                    }
                }
                list1.add(ports[i], Json.obj("listid", portId, "name", ports[i], "list2", list2));
            }
            interfaces.add((String) group[0], Json.obj("interfaceid", String.valueOf(id), "name", group[0], "enable", "1", "list1", list1));
        }
        return Json.obj("controllersid", controllersid, "interfaces", interfaces);
    }

    private static JsonObject zoneBean(JsonObject doc) {
        JsonObject sub = Scenes.subpages(doc);
        JsonObject subpages = new JsonObject();
        for (String model : new String[]{"Light", "Blind", "Security"}) {
            JsonArray out = new JsonArray();
            JsonArray pages = Json.array(sub, model);
            if (pages != null) {
                for (JsonElement page : pages) {
                    JsonArray digitals = new JsonArray();
                    String subpageid = "";
                    for (String cat : new String[]{"digitals", "analogs"}) {
                        JsonArray chs = Json.array(page.getAsJsonObject(), cat);
                        if (chs == null) continue;
                        for (JsonElement ch : chs) {
                            JsonObject c = ch.getAsJsonObject();
                            subpageid = Json.str(c, "subpageid");
                            digitals.add(Json.obj("id", Json.str(c, "id"), "type", Json.str(c, "type"), "name", Json.str(c, "name")));
                        }
                    }
                    out.add(Json.obj("subpageid", subpageid, "digitals", digitals));
                }
            }
            subpages.add(model.toLowerCase(Locale.ROOT), out);
        }
        return Json.obj("zones", Scenes.zones(doc).deepCopy(), "subpages", subpages);
    }

    // ------------------------------------------------------------------------------------------
    // drivers

    private JsonObject catalogued(String id) {
        for (JsonElement e : catalogue) if (e.isJsonObject() && Json.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject driver(CloudStandIn.SystemRec s, String op, Map<String, String> p) {
        switch (op) {
            case "getclass": {
                Map<String, JsonObject> classes = new LinkedHashMap<>();
                for (JsonElement e : catalogue) {
                    JsonObject d = e.getAsJsonObject();
                    if (!forPort(d, p)) continue;
                    JsonObject c = classes.computeIfAbsent(Json.str(d, "classid"),
                            k -> Json.obj("id", k, "name", Json.str(d, "classname"), "manufacturers", new JsonArray()));
                    JsonArray m = c.getAsJsonArray("manufacturers");
                    boolean known = false;
                    for (JsonElement x : m) known |= Json.str(x.getAsJsonObject(), "id").equals(Json.str(d, "manufacturerid"));
                    if (!known) m.add(Json.obj("id", Json.str(d, "manufacturerid"), "name", Json.str(d, "manufacturer")));
                }
                JsonArray a = new JsonArray();
                classes.values().forEach(a::add);
                return ok("pass", a);
            }
            case "query": {
                JsonArray a = new JsonArray();
                for (JsonElement e : catalogue) {
                    JsonObject d = e.getAsJsonObject();
                    if (!forPort(d, p) || !matches(d, "classid", p.get("productsclasssid"))
                            || !matches(d, "manufacturerid", p.get("manufacturersid"))) continue;
                    String name = p.getOrDefault("drivername", "");
                    if (!name.isEmpty() && !Json.str(d, "name").contains(name)) continue;
                    a.add(Json.obj("id", Json.str(d, "id"), "name", Json.str(d, "name"), "productmodel", Json.str(d, "productmodel"),
                            "drivername", Json.str(d, "name"), "certified", "1", "createdtime", ""));
                }
                return ok("pass", Json.obj("drivers", a));
            }
            default:
                break;
        }
        Project pr = find(s, p.getOrDefault("id", ""));
        if (pr == null) return fail("no project " + p.getOrDefault("id", ""));
        String ctrl = p.getOrDefault("selectcontrollerid", p.getOrDefault("controllersid", ""));
        switch (op) {
            case "getproperty": {
                JsonObject inst = installed(pr, ctrl, p.getOrDefault("driverid", ""));
                JsonObject cat = catalogued(p.getOrDefault("driverid", ""));
                JsonElement props = inst != null ? inst.get("properties") : cat != null ? cat.get("properties") : null;
                if (props == null) return fail("no driver " + p.getOrDefault("driverid", ""));
                return ok("pass", Json.obj("properties", props.deepCopy()));
            }
            case "add": {
                JsonObject cat = catalogued(p.getOrDefault("driverid", ""));
                if (cat == null) return fail("no driver " + p.getOrDefault("driverid", "") + " in the catalogue");
                JsonArray props;
                try {
                    props = Json.parse(p.getOrDefault("properties", "[]")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return fail("properties is not a JSON array");
                }
                String id = String.valueOf(nextDriver++);
                String name = p.getOrDefault("drivername", "").isEmpty() ? Json.str(cat, "name") : p.get("drivername");
                pr.drivers.computeIfAbsent(ctrl, k -> new JsonArray()).add(Json.obj("cloudriversid", id,
                        "interfaceid", p.getOrDefault("subinterfaceid", ""), "name", name, "driverid", Json.str(cat, "id"), "properties", props));
                return ok("pass", Json.obj("cloudriversid", id, "interfaceid", p.getOrDefault("subinterfaceid", ""), "name", name));
            }
            case "saveproperty": {
                JsonObject inst = installed(pr, ctrl, p.getOrDefault("driverid", p.getOrDefault("cloudriversid", "")));
                // the app names the driver it saves by its port (subinterfaceid) alone
                for (JsonElement e : pr.drivers.getOrDefault(ctrl, new JsonArray())) {
                    if (inst == null && Json.str(e.getAsJsonObject(), "interfaceid").equals(p.getOrDefault("subinterfaceid", ""))) inst = e.getAsJsonObject();
                }
                if (inst == null) return fail("no such driver on the controller");
                try {
                    inst.add("properties", Json.parse(p.getOrDefault("properties", "[]")).getAsJsonArray());
                } catch (RuntimeException e) {
                    return fail("properties is not a JSON array");
                }
                if (!p.getOrDefault("drivername", "").isEmpty()) inst.addProperty("name", p.get("drivername"));
                return ok("pass", null);
            }
            case "delete": {
                JsonArray list = pr.drivers.get(ctrl);
                JsonObject inst = installed(pr, ctrl, p.getOrDefault("cloudriversid", ""));
                if (inst == null) return fail("no such driver on the controller");
                list.remove(inst);
                return ok("pass", debugBean(s, pr));
            }
            case "addcontroller": {
                String add = p.getOrDefault("addcontrollersid", "").trim();
                if (!add.matches("\\d{1,9}")) return fail("invalid controller id");
                if (pr.drivers.containsKey(add)) return fail("controller " + add + " is already in the project");
                pr.drivers.put(add, new JsonArray());
                return ok("pass", debugBean(s, pr));
            }
            default:
                return fail("unknown driver operation " + op);
        }
    }

    /** Whether a catalogued driver fits the port type the app names (interfaceid); one without a type fits any. */
    private static boolean forPort(JsonObject d, Map<String, String> p) {
        String port = p.getOrDefault("interfaceid", "");
        return port.isEmpty() || Json.str(d, "interfaceid").isEmpty() || Json.str(d, "interfaceid").equals(port);
    }

    private static boolean matches(JsonObject d, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals("123") || Json.str(d, key).equals(wanted);
    }

    private static JsonObject installed(Project pr, String ctrl, String cloudriversid) {
        JsonArray list = pr.drivers.get(ctrl);
        if (list == null) return null;
        for (JsonElement e : list) if (Json.str(e.getAsJsonObject(), "cloudriversid").equals(cloudriversid)) return e.getAsJsonObject();
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // rooms

    private JsonObject zone(CloudStandIn.SystemRec s, String op, Map<String, String> p) {
        if (op.equals("getroom")) {
            JsonArray rooms = new JsonArray();
            for (JsonElement z : Scenes.zones(s.original)) {
                rooms.add(Json.obj("id", Json.str(z.getAsJsonObject(), "zoneid"), "name", Json.str(z.getAsJsonObject(), "name")));
            }
            JsonArray images = new JsonArray();
            for (JsonElement z : Scenes.zones(s.original)) {
                String pic = Json.str(z.getAsJsonObject(), "pic");
                if (!pic.isEmpty()) images.add(Json.obj("url", pic));
            }
            return ok("pass", Json.obj("rooms", rooms, "images", images));
        }
        if (op.equals("getclass")) {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, String> c : classes(s.document).entrySet()) a.add(Json.obj("classid", c.getKey(), "name", c.getValue()));
            return ok("pass", a);
        }
        Project pr = find(s, p.getOrDefault("id", ""));
        if (pr == null) return fail("no project " + p.getOrDefault("id", ""));
        JsonArray zones = Scenes.zones(pr.doc);
        JsonObject z = Scenes.zone(pr.doc, p.getOrDefault("zoneid", ""));
        switch (op) {
            case "addroom": {
                String name = p.getOrDefault("name", "").trim();
                if (name.isEmpty()) return fail("the room name is empty");
                int max = 0;
                for (JsonElement e : zones) {
                    try {
                        max = Math.max(max, Integer.parseInt(Json.str(e.getAsJsonObject(), "zoneid")));
                    } catch (NumberFormatException ignored) {
                        // a zone id that is no number takes no part in numbering
                    }
                }
                zones.add(Json.obj("zoneid", String.valueOf(max + 1), "name", name, "nameen", name, "icon", p.getOrDefault("pic", ""),
                        "pic", p.getOrDefault("pic", ""), "classes", new JsonArray()));
                return ok("pass", zoneBean(pr.doc));
            }
            case "getdevice": {
                String model = classes(pr.doc).get(p.getOrDefault("classid", ""));
                if (model == null) return fail("no device class " + p.getOrDefault("classid", ""));
                return ok("pass", devices(pr.doc, model, p.get("classid"), null));
            }
            case "appenddevice":
                if (z == null) return fail("no room " + p.getOrDefault("zoneid", "") + " in the project");
                return ok("pass", devices(pr.doc, p.getOrDefault("models", ""), p.getOrDefault("classid", ""), p.getOrDefault("subpageid", "")));
            case "add":
            case "appendsave":
                if (z == null) return fail("no room " + p.getOrDefault("zoneid", "") + " in the project");
                return placeDevices(pr, z, op, p);
            case "move": {
                JsonArray order;
                try {
                    order = Json.array(Json.parse(p.getOrDefault("data", "")).getAsJsonObject(), "zones");
                } catch (RuntimeException e) {
                    order = null;
                }
                if (order == null) return fail("no room order given");
                reorder(zones, order, "zoneid");
                for (JsonElement oz : order) {
                    JsonObject mine = Scenes.zone(pr.doc, Json.str(oz.getAsJsonObject(), "zoneid"));
                    JsonArray oc = Json.array(oz.getAsJsonObject(), "classes");
                    if (mine != null && oc != null) reorder(Json.arrayOf(mine, "classes"), oc, "classesid");
                }
                return ok("pass", zoneBean(pr.doc));
            }
            default:
                break;
        }
        if (z == null) return fail("no room " + p.getOrDefault("zoneid", "") + " in the project");
        switch (op) {
            case "deleteroom":
                zones.remove(z);
                return ok("pass", zoneBean(pr.doc));
            case "deleteclass": {
                JsonArray classes = Json.arrayOf(z, "classes");
                for (int i = classes.size() - 1; i >= 0; i--) {
                    if (Json.str(classes.get(i).getAsJsonObject(), "subpageid").equals(p.getOrDefault("subpageid", ""))) {
                        classes.remove(i);
                        return ok("pass", zoneBean(pr.doc));
                    }
                }
                return fail("no function " + p.getOrDefault("subpageid", "") + " in the room");
            }
            case "deletedevice":
            case "editedevice": {
                String model = p.getOrDefault("models", "");
                String id = p.getOrDefault("deviceid", "");
                JsonArray pages = Json.array(Scenes.subpages(pr.doc), model);
                if (pages != null) {
                    for (JsonElement page : pages) {
                        for (String cat : new String[]{"digitals", "analogs"}) {
                            JsonArray chs = Json.array(page.getAsJsonObject(), cat);
                            if (chs == null) continue;
                            for (int i = 0; i < chs.size(); i++) {
                                JsonObject ch = chs.get(i).getAsJsonObject();
                                if (!Json.str(ch, "id").equals(id)) continue;
                                if (op.equals("deletedevice")) chs.remove(i);
                                else if (p.getOrDefault("newdevicename", "").trim().isEmpty()) return fail("the name is empty");
                                else ch.addProperty("name", p.get("newdevicename"));
                                return ok("pass", zoneBean(pr.doc));
                            }
                        }
                    }
                }
                return fail("no " + model + " device " + id + " in the project");
            }
            case "clientsroomslimits":
                return limits(s, z, p);
            default:
                return fail("unknown zone operation " + op);
        }
    }

    /** Device classes of a document: classid → model ("1" music, "11" light, "18" security, the others from 20). */
    private static Map<String, String> classes(JsonObject doc) {
        Map<String, String> m = new LinkedHashMap<>();
        JsonObject sub = Scenes.subpages(doc);
        for (String[] fixed : new String[][]{{"1", "Music"}, {"11", "Light"}, {"18", "Security"}}) {
            if (sub.has(fixed[1])) m.put(fixed[0], fixed[1]);
        }
        int next = 20;
        for (String model : new java.util.TreeSet<>(sub.keySet())) {
            if (!model.equals("Scene") && !model.equals("Linkage") && !m.containsValue(model)) m.put(String.valueOf(next++), model);
        }
        return m;
    }

    /** The model's channels by category (digitals, analogs, serials, colour kinds). */
    private static Map<String, List<JsonObject>> channels(JsonObject doc, String model, String subpageid) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        JsonArray pages = Json.array(Scenes.subpages(doc), model);
        if (pages == null) return m;
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement page : pages) {
            if (!page.isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> e : page.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                for (JsonElement ch : e.getValue().getAsJsonArray()) {
                    if (!ch.isJsonObject()) continue;
                    JsonObject c = ch.getAsJsonObject();
                    if (subpageid != null && !Json.str(c, "subpageid").equals(subpageid)) continue;
                    if (seen.add(e.getKey() + Json.str(c, "id"))) m.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(c);
                }
            }
        }
        return m;
    }

    /** The device lists of a class in the shape the console reads for its class id; selected = on that page. */
    private static JsonObject devices(JsonObject doc, String model, String classid, String subpageid) {
        java.util.Set<String> onPage = new java.util.HashSet<>();
        if (subpageid != null) {
            for (Map.Entry<String, List<JsonObject>> e : channels(doc, model, subpageid).entrySet()) {
                for (JsonObject c : e.getValue()) onPage.add(e.getKey() + Json.str(c, "id"));
            }
        }
        JsonObject out = new JsonObject();
        boolean light = classid.equals("11") || classid.equals("7");
        int seq = 0;
        for (Map.Entry<String, List<JsonObject>> e : channels(doc, model, null).entrySet()) {
            String key;
            if (light) key = e.getKey().equals("digitals") ? "relay" : e.getKey().equals("analogs") ? "dimmer" : e.getKey();
            else if (classid.equals("1")) key = e.getKey().equals("analogs") ? "volume" : "device";
            else key = "device";
            JsonArray list = Json.arrayOf(out, key);
            for (JsonObject c : e.getValue()) {
                String id = Json.str(c, "id");
                String sid = "";
                try {
                    sid = String.valueOf(Integer.parseInt(id) >> 16);
                } catch (NumberFormatException ignored) {
                    // a channel id that is no number names no controller
                }
                list.add(Json.obj("did", id, "name", Json.str(c, "name"), "models", model, "classid", classid, "classcn", model,
                        "classen", model, "channel", e.getKey(), "command", Json.str(c, "command"), "set_id", Json.str(c, "set_id"),
                        "set_ch", Json.str(c, "set_ch"), "set_enable", Json.str(c, "set_enable"), "sid", sid, "seq", String.valueOf(++seq),
                        "selected", onPage.contains(e.getKey() + id) ? "1" : "0", "beused", onPage.contains(e.getKey() + id) ? "1" : "0"));
            }
        }
        if (classid.equals("18")) {
            Json.arrayOf(out, "away");
            Json.arrayOf(out, "24hour");
        }
        return out;
    }

    /** add: a new function with the selected devices in the room; appendsave: the function's page gets the selected devices. */
    private JsonObject placeDevices(Project pr, JsonObject z, String op, Map<String, String> p) {
        String model = op.equals("add") ? classes(pr.doc).get(p.getOrDefault("classid", "")) : p.getOrDefault("models", "");
        if (model == null || model.isEmpty()) return fail("no device class " + p.getOrDefault("classid", ""));
        java.util.Set<String> chosen = new java.util.HashSet<>();
        try {
            for (Map.Entry<String, JsonElement> e : Json.parse(p.getOrDefault("data", "")).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                for (JsonElement d : e.getValue().getAsJsonArray()) {
                    JsonObject o = d.getAsJsonObject();
                    if (Json.str(o, "selected").equals("1")) chosen.add(Json.str(o, "channel") + Json.str(o, "did"));
                }
            }
        } catch (RuntimeException e) {
            return fail("the device data is not a JSON object");
        }
        String subpageid = p.getOrDefault("subpageid", "");
        if (op.equals("add")) {
            String name = p.getOrDefault("name", "").trim();
            if (name.isEmpty()) return fail("the function name is empty");
            int max = 0;
            for (JsonElement zone : Scenes.zones(pr.doc)) {
                for (JsonElement c : Json.arrayOf(zone.getAsJsonObject(), "classes")) {
                    for (String k : new String[]{"subpageid", "classesid"}) {
                        try {
                            max = Math.max(max, Integer.parseInt(Json.str(c.getAsJsonObject(), k)));
                        } catch (NumberFormatException ignored) {
                            // ids that are no numbers take no part in numbering
                        }
                    }
                }
            }
            subpageid = String.valueOf(max + 1);
            Json.arrayOf(z, "classes").add(Json.obj("classesid", subpageid, "name", name, "nameen", name, "models", model,
                    "subpageid", subpageid, "icon", "", "zoneid", Json.str(z, "zoneid"), "display", true, "items", new JsonArray()));
        }
        JsonObject page = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : channels(pr.doc, model, null).entrySet()) {
            for (JsonObject c : e.getValue()) {
                if (!chosen.contains(e.getKey() + Json.str(c, "id"))) continue;
                JsonObject copy = c.deepCopy();
                copy.addProperty("subpageid", subpageid);
                copy.addProperty("zoneid", Json.str(z, "zoneid"));
                Json.arrayOf(page, e.getKey()).add(copy);
            }
        }
        // the chosen devices move to this page; on appendsave the page's old devices leave it
        JsonArray pages = Json.arrayOf(Scenes.subpages(pr.doc), model);
        for (JsonElement old : pages) {
            if (!old.isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> e : old.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                JsonArray chs = e.getValue().getAsJsonArray();
                for (int i = chs.size() - 1; i >= 0; i--) {
                    JsonObject ch = chs.get(i).isJsonObject() ? chs.get(i).getAsJsonObject() : null;
                    if (ch != null && (chosen.contains(e.getKey() + Json.str(ch, "id"))
                            || op.equals("appendsave") && Json.str(ch, "subpageid").equals(subpageid))) chs.remove(i);
                }
            }
        }
        pages.add(page);
        return ok("pass", zoneBean(pr.doc));
    }

    private static void reorder(JsonArray list, JsonArray order, String key) {
        List<JsonElement> sorted = new ArrayList<>();
        for (JsonElement o : order) {
            for (JsonElement e : list) {
                if (!sorted.contains(e) && Json.str(e.getAsJsonObject(), key).equals(Json.str(o.getAsJsonObject(), key))) sorted.add(e);
            }
        }
        for (JsonElement e : list) if (!sorted.contains(e)) sorted.add(e);
        while (list.size() > 0) list.remove(0);
        sorted.forEach(list::add);
    }

    /** type "1" reads which clients see the room, other types set it from the LimitBean list. */
    private JsonObject limits(CloudStandIn.SystemRec s, JsonObject z, Map<String, String> p) {
        if (p.getOrDefault("type", "1").equals("1")) {
            String clients = Json.str(z, "clients");
            JsonArray list = new JsonArray();
            for (CloudStandIn.Client c : s.clients) {
                boolean checked = clients.isEmpty() || clients.equals("null") || ("," + clients + ",").contains("," + c.number + ",");
                list.add(Json.obj("username", c.user, "seq", String.valueOf(c.number), "checked", checked));
            }
            JsonArray a = new JsonArray();
            a.add(Json.obj("listclients", list));
            return ok("pass", a);
        }
        StringBuilder seen = new StringBuilder();
        try {
            for (JsonElement l : Json.parse(p.getOrDefault("data", "")).getAsJsonArray()) {
                for (JsonElement c : Json.arrayOf(l.getAsJsonObject(), "listclients")) {
                    JsonObject o = c.getAsJsonObject();
                    if (o.has("checked") && o.get("checked").getAsBoolean()) seen.append(seen.length() == 0 ? "" : ",").append(Json.str(o, "seq"));
                }
            }
        } catch (RuntimeException e) {
            return fail("the rights are not a JSON list");
        }
        z.addProperty("clients", seen.toString());
        // the room's rights also apply to the system's own document
        JsonObject live = Scenes.zone(s.document, Json.str(z, "zoneid"));
        if (live != null) live.addProperty("clients", seen.toString());
        cloud.log(s, "room " + Json.str(z, "zoneid") + " visible to clients " + (seen.length() == 0 ? "none" : seen));
        return ok("pass", null);
    }

    // ------------------------------------------------------------------------------------------
    // clients

    private JsonObject client(CloudStandIn.SystemRec s, String op, Map<String, String> p) {
        switch (op) {
            case "query":
                break;
            case "add": {
                CloudStandIn.User u = cloud.users.get(p.getOrDefault("username", ""));
                if (u == null) return fail("user " + p.getOrDefault("username", "") + " does not exist");
                for (CloudStandIn.Client c : s.clients) if (c.usersid.equals(u.usersid)) return fail(u.name + " is already a client");
                CloudStandIn.Client c = cloud.bind(s, u, role(p.getOrDefault("role", "5")));
                c.sysname = p.getOrDefault("sysname", "");
                c.remarks = p.getOrDefault("remarks", "");
                break;
            }
            case "save":
            case "delete": {
                CloudStandIn.Client c = null;
                for (CloudStandIn.Client x : s.clients) if (String.valueOf(x.number).equals(p.getOrDefault("id", ""))) c = x;
                if (c == null) return fail("no client " + p.getOrDefault("id", ""));
                if (op.equals("delete")) {
                    s.clients.remove(c);
                    cloud.log(s, "client " + c.number + " (" + c.user + ") removed by the installer");
                } else {
                    c.actor = role(p.getOrDefault("role", String.valueOf(c.actor)));
                    c.sysname = p.getOrDefault("sysname", c.sysname);
                    c.remarks = p.getOrDefault("remarks", c.remarks);
                }
                break;
            }
            default:
                return fail("unknown client operation " + op);
        }
        JsonArray list = new JsonArray();
        for (CloudStandIn.Client c : s.clients) {
            list.add(Json.obj("id", String.valueOf(c.number), "name", c.sysname, "clientsid", String.valueOf(c.number),
                    "actor", String.valueOf(c.actor), "actoruser", c.user, "username", c.user, "remarks", c.remarks));
        }
        return ok("pass", Json.obj("clients", list));
    }

    private static int role(String r) {
        try {
            int n = Integer.parseInt(r);
            return n >= 1 && n <= 8 ? n : 5;
        } catch (NumberFormatException e) {
            return 5;
        }
    }
}
