/*
 * Stand-in for the app's cloud server (HTTP): accounts and verification codes (with the user notes
 * page at /app/note_cn.html and /app/note_en.html), systems and their
 * controllers and clients, the UI document of each system (served zipped by getuifile), scenes,
 * linkages, names, rooms, logs, photos, weather, the installer console (URL3, CloudConsole), the
 * DALI upload, the camera cloud the app calls for tokens, camera lists and presets (CameraCloud),
 * and the WAN relay that passes the app's UDP frames to the home controller (WanRelay).
 * The real server can't be had; this is a plain program of its own that lets the app's code run.
 * It answers from its own state, seeded from arguments or built by the app's own calls, checks
 * every token as the app computes it. A push (updatelogic) hands the system's scenes and linkages
 * to its controller (the device stand-in, over UDP), which runs them; a "download" to a controller
 * is only recorded in the system's log. It listens on loopback addresses only.
 *
 * Start:  java ... com.zenvotor.standin.cloud.CloudStandIn [options]   (type "stop" to end)
 *   --port N (8080)  --host ADDR (127.0.0.1)  --relay ADDR|none (127.0.0.3)  --device ADDR (127.0.0.2)
 *   --user NAME:PASSWORD                  an account
 *   --system FILE[,key=value...]          a system with the UI document FILE; keys: sn, name, account,
 *                                         password, ip, owner (a user, bound as super manager), mac,
 *                                         osversion, appversion, citycode, checkaccept, programmer
 *                                         (name/tel), versions (model/name;model/name)
 *   --weather FILE[,citycode=CODE]        a city's weather document (format of the app's assets/weather.txt),
 *                                         kept under the city it names and the city code given
 *   --photos DIR                          picture library: DIR/<class>/<picture file>
 *   --drivers FILE                        driver catalogue of the installer console (see CloudConsole)
 *   --ezapp KEY:SECRET  --ezcamera KEY:SERIAL:CHANNEL:NAME[:STATUS]   camera cloud accounts and cameras
 *   --about FILE                          the brand's about document (see AboutBean), at /about/brand.txt and
 *                                         /about/default.txt (the app reads it with -Dsmartphone.about=http://HOST:PORT)
 *   --quiet
 * The app reaches it with -Dsmartphone.server=http://HOST:PORT (HttpUrl's default base), the servers
 * it hands out afterwards, and -Dsmartphone.ezcloud=http://HOST:PORT for the camera cloud.
 * In-process: CloudStandIn.start("--port", "0", ...) ... stop(); verificationCode(user) tells a
 * test the code getcode "sent".
 */
package com.zenvotor.standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvotor.standin.device.DeviceStandIn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class CloudStandIn implements AutoCloseable {

    static final String LOGOFF_CONSTANT = "LOGOFF_SECRET_PLACEHOLDER";
    private static final long CODE_TTL_MS = 10 * 60_000L, SHARE_TTL_MIN = 30, LOG_PAGE = 20;
    private static final int LOG_KEEP = 1000, PUSH_WAIT_MS = 1500;
    /** The user notes that registration shows (HttpUrl.note_cn / note_en). */
    private static final String NOTES_CN = "<html><head><meta charset=\"utf-8\"><title>用户须知</title></head><body><h3>用户须知</h3>"
            + "<p>账号为手机号或邮箱，密码8到20位。账号可在设置的账号安全中注销。</p></body></html>";
    private static final String NOTES_EN = "<html><head><meta charset=\"utf-8\"><title>User notes</title></head><body><h3>User notes</h3>"
            + "<p>The account is a mobile number or an e-mail address, the password has 8 to 20 characters. "
            + "The account can be deleted under Settings, Account security.</p></body></html>";

    // ------------------------------------------------------------------------------------------
    // state

    static final class User {
        String name, pass, usersid, pushmessage = "1";
    }

    static final class Code {
        String code, type;
        long expires;
    }

    static final class Client {
        long clientsid;
        int number, actor;
        String usersid, user, model = "", uuid = "", devicetoken = "", bindingtime, remarks = "", sysname = "";
    }

    static final class LogLine {
        final long time;
        final String content;

        LogLine(long time, String content) {
            this.time = time;
            this.content = content;
        }
    }

    static final class SystemRec {
        String sn, name, account, passMd5, ip, idcode, controllersid, groupid;
        String mac = "", osversion = "", appversion = "", citycode = "0", longitude = "", latitude = "";
        String checkaccept = "", programmerName = "", programmerTel = "", boottime;
        JsonObject document, original;
        final List<Client> clients = new ArrayList<>();
        final List<String[]> versions = new ArrayList<>();
        /** controller sn → its log lines, oldest first */
        final Map<String, List<LogLine>> logs = new HashMap<>();
        final JsonArray drivers = new JsonArray();
        int nextClient = 1, clientBase;
        Client tester;
        final CloudConsole.Console console = new CloudConsole.Console();

        JsonArray controllers() {
            JsonArray a = Json.array(Json.child(document, "group"), "controllers");
            return a == null ? new JsonArray() : a;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, SystemRec> systems = new LinkedHashMap<>();
    private long nextUsersid = 10001;
    /** Weather caches by city code and by the city each document names. */
    private final Map<String, JsonElement> weather = new HashMap<>();
    private Path photos;
    private byte[] about;
    private final SecureRandom random = new SecureRandom();
    final CameraCloud cameras = new CameraCloud();
    final CloudConsole console = new CloudConsole(this);

    private final String host, relayAddress, deviceAddress;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final WanRelay relay;
    private final long started = System.currentTimeMillis();
    private volatile boolean verbose = true;

    private CloudStandIn(String host, int port, String relayAddress, String deviceAddress) throws IOException {
        InetAddress bind = InetAddress.getByName(host);
        if (!bind.isLoopbackAddress()) throw new IllegalArgumentException("only a loopback address (127.0.0.0/8): " + host);
        this.host = host;
        this.relayAddress = relayAddress;
        this.deviceAddress = deviceAddress;
        server = HttpServer.create(new InetSocketAddress(bind, port), 16);
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        try {
            relay = relayAddress == null ? null : new WanRelay(relayAddress, this::deviceFor, this::idcode, this::hasClient);
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            executor.shutdownNow();
            throw e;
        }
        server.start();
    }

    /** Starts with the options of main (e.g. "--port", "0" for any free port). */
    public static CloudStandIn start(String... args) throws IOException {
        Map<String, List<String>> o = options(args);
        CloudStandIn c = new CloudStandIn(one(o, "host", "127.0.0.1"), Integer.parseInt(one(o, "port", "8080")),
                "none".equals(one(o, "relay", "127.0.0.3")) ? null : one(o, "relay", "127.0.0.3"), one(o, "device", "127.0.0.2"));
        try {
            c.verbose = !o.containsKey("quiet");
            c.seed(o);
        } catch (IOException | RuntimeException e) {
            c.stop();
            throw e;
        }
        return c;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://host:port, the base the app's HttpUrl takes. */
    public String baseUrl() {
        return "http://" + host + ":" + port();
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
        if (relay != null) relay.verbose = verbose;
    }

    /** The last verification code getcode made for the user (what an SMS would carry), or null. */
    public synchronized String verificationCode(String user) {
        Code c = codes.get(user);
        return c == null ? null : c.code;
    }

    /** The log lines kept for the controller with this sn, oldest first (what getlogs pages through). */
    public synchronized List<String> logs(String sn) {
        List<String> out = new ArrayList<>();
        for (SystemRec s : systems.values()) for (LogLine l : s.logs.getOrDefault(sn, List.of())) out.add(l.content);
        return out;
    }

    /** The system's UI document as the cloud keeps it now (what the next getuifile serves), as JSON text. */
    public synchronized String document(String sn) {
        return systems.get(sn).document.toString();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (relay != null) relay.close();
    }

    @Override
    public void close() {
        stop();
    }

    // ------------------------------------------------------------------------------------------
    // seeding

    private static Map<String, List<String>> options(String[] args) {
        Map<String, List<String>> o = new LinkedHashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("--")) throw new IllegalArgumentException("not an option: " + args[i]);
            String key = args[i].substring(2);
            String value = key.equals("quiet") ? "" : (i + 1 < args.length ? args[++i] : "");
            o.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return o;
    }

    private static String one(Map<String, List<String>> o, String key, String def) {
        List<String> v = o.get(key);
        return v == null || v.isEmpty() ? def : v.get(v.size() - 1);
    }

    private synchronized void seed(Map<String, List<String>> o) throws IOException {
        for (String u : o.getOrDefault("user", List.of())) {
            int i = u.indexOf(':');
            if (i <= 0) throw new IllegalArgumentException("--user NAME:PASSWORD");
            newUser(u.substring(0, i), Json.md5(u.substring(i + 1)));
        }
        for (String s : o.getOrDefault("system", List.of())) seedSystem(s);
        for (String w : o.getOrDefault("weather", List.of())) {
            String[] spec = w.split(",citycode=", 2);
            JsonObject doc = Json.readDocument(Paths.get(spec[0]));
            JsonObject a = args(doc);
            JsonElement cache = a != null && a.has("weathercache") ? a.get("weathercache") : doc;
            if (spec.length > 1) weather.put(spec[1], cache);
            String city = cache.isJsonObject() ? Json.str(Json.child(cache.getAsJsonObject(), "result"), "city") : "";
            if (!city.isEmpty()) weather.put(city, cache);
        }
        if (o.containsKey("drivers")) {
            JsonElement d = Json.parse(new String(Files.readAllBytes(Paths.get(one(o, "drivers", ""))), StandardCharsets.UTF_8));
            if (!d.isJsonArray()) throw new IllegalArgumentException("--drivers: not a JSON array");
            console.catalogue = d.getAsJsonArray();
        }
        if (o.containsKey("about")) about = Files.readAllBytes(Paths.get(one(o, "about", "")));
        if (o.containsKey("photos")) photos = Paths.get(one(o, "photos", "")).toAbsolutePath().normalize();
        for (String a : o.getOrDefault("ezapp", List.of())) {
            String[] p = a.split(":", 2);
            if (p.length < 2) throw new IllegalArgumentException("--ezapp KEY:SECRET");
            cameras.addApp(p[0], p[1]);
        }
        for (String c : o.getOrDefault("ezcamera", List.of())) {
            String[] p = c.split(":");
            if (p.length < 4) throw new IllegalArgumentException("--ezcamera KEY:SERIAL:CHANNEL:NAME[:STATUS]");
            cameras.addCamera(p[0], p[1], Integer.parseInt(p[2]), p[3], p.length > 4 ? p[4] : "1");
        }
    }

    private void seedSystem(String spec) throws IOException {
        String[] parts = spec.split(",");
        Map<String, String> kv = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int e = parts[i].indexOf('=');
            if (e <= 0) throw new IllegalArgumentException("--system FILE[,key=value...]: " + parts[i]);
            kv.put(parts[i].substring(0, e), parts[i].substring(e + 1));
        }
        JsonObject doc = Json.readDocument(Paths.get(parts[0]));
        JsonObject first = firstController(doc);
        if (first == null) throw new IllegalArgumentException("no group.controllers in " + parts[0]);
        SystemRec s = new SystemRec();
        s.document = doc;
        s.original = doc.deepCopy();
        s.sn = kv.getOrDefault("sn", Json.str(first, "sn"));
        s.controllersid = Json.str(first, "controllersid");
        s.idcode = Json.str(first, "idcode");
        String gid = Json.str(Json.child(doc, "group"), "groupid");
        s.groupid = gid.isEmpty() ? "1" : gid;
        s.name = kv.getOrDefault("name", s.sn);
        s.account = kv.getOrDefault("account", "admin");
        s.passMd5 = Json.md5(kv.getOrDefault("password", "admin123"));
        s.ip = kv.getOrDefault("ip", deviceAddress);
        s.mac = kv.getOrDefault("mac", "");
        s.osversion = kv.getOrDefault("osversion", "");
        s.appversion = kv.getOrDefault("appversion", "");
        s.citycode = kv.getOrDefault("citycode", "0");
        s.checkaccept = kv.getOrDefault("checkaccept", "");
        String[] programmer = kv.getOrDefault("programmer", "/").split("/", 2);
        s.programmerName = programmer[0];
        s.programmerTel = programmer.length > 1 ? programmer[1] : "";
        for (String v : kv.getOrDefault("versions", "").split(";")) {
            String[] mv = v.split("/", 2);
            if (mv.length == 2) s.versions.add(new String[]{mv[0], String.valueOf(s.versions.size() + 1), mv[1]});
        }
        s.boottime = stamp(started);
        if (systems.containsKey(s.sn)) throw new IllegalArgumentException("two systems with sn " + s.sn);
        // each system its own block of 256 client ids, so that a client id names one system's client
        s.clientBase = 0x1000 + 0x100 * systems.size();
        systems.put(s.sn, s);
        if (kv.containsKey("owner")) {
            User u = users.get(kv.get("owner"));
            if (u == null) throw new IllegalArgumentException("owner " + kv.get("owner") + " is not a --user");
            bind(s, u, 8);
        }
        if (kv.containsKey("member")) {
            // member=NAME:ACTOR, a user the system is shared with in that role
            String[] m = kv.get("member").split(":", 2);
            User u = users.get(m[0]);
            if (u == null || m.length < 2) throw new IllegalArgumentException("member NAME:ACTOR of a --user: " + kv.get("member"));
            bind(s, u, Integer.parseInt(m[1]));
        }
        log(s, "system " + s.sn + " registered with the cloud");
    }

    static JsonObject firstController(JsonObject doc) {
        JsonArray a = Json.array(Json.child(doc, "group"), "controllers");
        return a == null || a.size() == 0 || !a.get(0).isJsonObject() ? null : a.get(0).getAsJsonObject();
    }

    User newUser(String name, String passMd5) {
        User u = new User();
        u.name = name;
        u.pass = passMd5;
        u.usersid = String.valueOf(nextUsersid++);
        users.put(name, u);
        return u;
    }

    /** The user's client of the system, made with the actor when missing. */
    Client bind(SystemRec s, User u, int actor) {
        for (Client c : s.clients) if (c.usersid.equals(u.usersid)) return c;
        if (s.nextClient > 255) throw new IllegalStateException("no client number left on " + s.sn);
        Client c = new Client();
        c.number = s.nextClient++;
        // the system's block + number: the app takes the client number from the low byte of clientsid.
        c.clientsid = s.clientBase + c.number;
        c.usersid = u.usersid;
        c.user = u.name;
        c.actor = actor;
        c.bindingtime = stamp(System.currentTimeMillis());
        s.clients.add(c);
        log(s, "client " + c.number + " (" + u.name + ") bound, role " + actor);
        return c;
    }

    static Client client(SystemRec s, String clientsid) {
        for (Client c : s.clients) if (String.valueOf(c.clientsid).equals(clientsid)) return c;
        if (s.tester != null && String.valueOf(s.tester.clientsid).equals(clientsid)) return s.tester;
        return null;
    }

    void log(SystemRec s, String content) {
        log(s, null, content);
    }

    /** A line in the log of the system's controller with that id, or of each of its controllers (null). */
    private void log(SystemRec s, String controllersid, String content) {
        LogLine line = new LogLine(System.currentTimeMillis(), content);
        for (JsonElement e : s.controllers()) {
            if (controllersid != null && !Json.str(e.getAsJsonObject(), "controllersid").equals(controllersid)) continue;
            List<LogLine> lines = s.logs.computeIfAbsent(Json.str(e.getAsJsonObject(), "sn"), k -> new ArrayList<>());
            lines.add(line);
            if (lines.size() > LOG_KEEP) lines.remove(0);
        }
        trace("[" + s.sn + "] " + content);
    }

    static String stamp(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** The device a WAN frame for this controller goes to: the system's controller address. */
    private InetSocketAddress deviceFor(long controllersid) {
        synchronized (this) {
            for (SystemRec s : systems.values()) {
                for (JsonElement e : s.controllers()) {
                    if (e.isJsonObject() && Json.str(e.getAsJsonObject(), "controllersid").equals(String.valueOf(controllersid))) {
                        try {
                            if (InetAddress.getByName(s.ip).isLoopbackAddress()) return new InetSocketAddress(s.ip, WanRelay.PORT);
                        } catch (IOException ignored) {
                            // not an address: falls back to the device setting
                        }
                    }
                }
            }
        }
        return new InetSocketAddress(deviceAddress, WanRelay.PORT);
    }

    /**
     * updatelogic: the system's scenes and linkages (logic, ui.subpages Scene and Linkage) to its
     * controller over UDP, which acks them (DeviceStandIn.logicFrame); null once it did, else why not.
     */
    private String pushLogic(SystemRec s) {
        JsonObject sub = Scenes.subpages(s.document);
        String json = Json.obj("logic", s.document.get("logic"),
                "ui", Json.obj("subpages", Json.obj("Scene", sub.get("Scene"), "Linkage", sub.get("Linkage")))).toString();
        long controllersid = Long.parseLong(s.controllersid);
        byte[] frame = DeviceStandIn.logicFrame(controllersid, s.idcode, json);
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0))) {
            socket.setSoTimeout(PUSH_WAIT_MS);
            socket.send(new DatagramPacket(frame, frame.length, deviceFor(controllersid)));
            socket.receive(new DatagramPacket(new byte[64], 64));
            return null;
        } catch (SocketTimeoutException e) {
            return "the controller does not answer";
        } catch (IOException e) {
            return "the controller can't be reached: " + e.getMessage();
        }
    }

    /** The controller's idcode for the relay's WAN sign-in answer; null when no system has the controller. */
    private synchronized String idcode(long controllersid) {
        for (SystemRec s : systems.values())
            for (JsonElement e : s.controllers())
                if (e.isJsonObject() && Json.str(e.getAsJsonObject(), "controllersid").equals(String.valueOf(controllersid))) return Json.str(e.getAsJsonObject(), "idcode");
        return null;
    }

    /** Whether the system with this controller has the client (the relay answers a WAN sign-in of any other "not signed"). */
    private synchronized boolean hasClient(long controllersid, long clientsid) {
        for (SystemRec s : systems.values())
            for (JsonElement e : s.controllers())
                if (e.isJsonObject() && Json.str(e.getAsJsonObject(), "controllersid").equals(String.valueOf(controllersid))) return client(s, String.valueOf(clientsid)) != null;
        return false;
    }

    JsonArray servers(String id) {
        JsonArray a = new JsonArray();
        a.add(Json.obj("sid", id, "name", "2".equals(id) ? "test cloud" : "cloud", "type", "cloud", "url", baseUrl(),
                "ip", relayAddress == null ? host : relayAddress, "debug", "2".equals(id) ? "1" : "0"));
        return a;
    }

    // ------------------------------------------------------------------------------------------
    // HTTP

    private void exchange(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            if (x.getRequestMethod().equals("GET") && (path.startsWith("/phone/") || path.startsWith("/scenes/"))) {
                picture(x, path);
                return;
            }
            if (x.getRequestMethod().equals("GET") && (path.equals("/about/brand.txt") || path.equals("/about/default.txt"))) {
                send(x, about == null ? 404 : 200, "text/plain; charset=utf-8", about == null ? "no about document".getBytes(StandardCharsets.UTF_8) : about);
                return;
            }
            if (x.getRequestMethod().equals("GET") && (path.equals("/app/note_cn.html") || path.equals("/app/note_en.html"))) {
                send(x, 200, "text/html; charset=utf-8", (path.endsWith("_cn.html") ? NOTES_CN : NOTES_EN).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = params(x);
            trace(x.getRequestMethod() + " " + path + " " + safe(p));
            Object reply;
            if (path.startsWith("/api/lapp/")) {
                synchronized (this) {
                    reply = cameras.handle(path, p);
                }
            } else {
                synchronized (this) {
                    reply = dispatch(path, p);
                }
            }
            if (reply instanceof byte[]) send(x, 200, "application/zip", (byte[]) reply);
            else if (reply instanceof String) send(x, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            else if (reply == null) send(x, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            else send(x, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            trace("error: " + e);
            send(x, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    private static String safe(Map<String, String> p) {
        Map<String, String> shown = new LinkedHashMap<>(p);
        for (String k : new String[]{"pass", "password", "appSecret", "logic", "connections", "data"}) {
            if (shown.containsKey(k)) shown.put(k, "(" + shown.get(k).length() + " chars)");
        }
        return shown.toString();
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string and body: form fields, or a flat JSON object. */
    private static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        byte[] body = x.getRequestBody().readAllBytes();
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (type.contains("json") || text.trim().startsWith("{")) {
                try {
                    JsonElement e = Json.parse(text);
                    if (e.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                            p.put(m.getKey(), m.getValue().isJsonPrimitive() ? m.getValue().getAsString() : m.getValue().toString());
                        }
                        return p;
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: read as form fields
                }
            }
            form(text, p);
        }
        return p;
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void picture(HttpExchange x, String path) throws IOException {
        try {
            Path file = photos == null ? null : pictureFile(path);
            if (file == null || !Files.isRegularFile(file)) {
                send(x, 404, "text/plain; charset=utf-8", "no such picture".getBytes(StandardCharsets.UTF_8));
            } else {
                send(x, 200, path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png", Files.readAllBytes(file));
            }
        } finally {
            x.close();
        }
    }

    /** /phone/bg/<class>/<file>, /phone/preview/<class>/<file>, /scenes/<class>/<file> → DIR/<class>/<file>. */
    private Path pictureFile(String path) {
        String rest = path.startsWith("/phone/bg/") ? path.substring(10) : path.startsWith("/phone/preview/") ? path.substring(15)
                : path.startsWith("/scenes/") ? path.substring(8) : null;
        if (rest == null) return null;
        Path file = photos.resolve(rest).normalize();
        return file.startsWith(photos) ? file : null;
    }

    // ------------------------------------------------------------------------------------------
    // envelopes

    /** {"response":{"args":{"result":…, …extra}}, …top} */
    static JsonObject reply(String result, Object... extraArgs) {
        JsonObject args = Json.obj("result", result);
        for (int i = 0; i + 1 < extraArgs.length; i += 2) Json.put(args, (String) extraArgs[i], extraArgs[i + 1]);
        return Json.obj("response", Json.obj("args", args));
    }

    static JsonObject args(JsonObject reply) {
        return Json.child(Json.child(reply, "response"), "args");
    }

    private SystemRec signed(Map<String, String> p, String cmd, String[] error) {
        SystemRec s = systems.get(p.getOrDefault("sn", ""));
        if (s == null) {
            error[0] = "unknown system " + p.getOrDefault("sn", "");
            return null;
        }
        if (!Json.md5("cmd=" + cmd + "|sn=" + s.sn + "|idcode=" + s.idcode).equalsIgnoreCase(p.getOrDefault("token", ""))) {
            error[0] = "token check failed";
            return null;
        }
        String cid = p.containsKey("clientsid") ? p.get("clientsid") : p.get("cid");
        if (cid != null && client(s, cid) == null) {
            error[0] = "client " + cid + " is not registered on this system";
            return null;
        }
        return s;
    }

    // ------------------------------------------------------------------------------------------
    // commands

    private Object dispatch(String path, Map<String, String> p) {
        String cmd = p.getOrDefault("cmd", "");
        if (path.endsWith("/debug.aspx") || cmd.equals("updatedriver")) return updateDriver(p);
        switch (cmd) {
            case "login":
                return login(p);
            case "getservers":
                return getServers(p);
            case "getcode":
                return getCode(p);
            case "signin":
                return signIn(p);
            case "setpass":
                return setPass(p);
            case "logoff":
                return logOff(p);
            case "notification":
                return notification(p);
            case "activate":
                return activate(p);
            case "sharesystems":
                return shareSystems(p);
            case "getuifile":
                return getUiFile(p);
            case "getdemo":
                return getDemo(p);
            case "listphoto":
                return listPhoto(p);
            case "getweather":
                return getWeather(p);
            case "getlogs":
                return getLogs(p);
            case "workorders":
            case "pay":
            case "uploadcheckaccept":
                return page(cmd, p);
            case "logincheck":
            case "switchmode":
            case "project":
            case "driver":
            case "zone":
            case "client":
                return console.handle(cmd, p);
            case "":
                return null;
            default:
                return systemCommand(cmd, p);
        }
    }

    private JsonObject login(Map<String, String> p) {
        String name = p.getOrDefault("user", "");
        User u = users.get(name);
        String error = null;
        if (u == null) error = "user " + name + " does not exist";
        else if (!Json.md5("cmd=login|user=" + name + "|pass=" + u.pass).equalsIgnoreCase(p.getOrDefault("token", ""))) {
            error = "wrong password";
        }
        if (error != null) {
            JsonObject r = reply(error, "usersid", "", "user", name, "pushmessage", "");
            r.add("servers", new JsonArray());
            return r;
        }
        JsonArray mine = new JsonArray();
        for (SystemRec s : systems.values()) {
            for (Client c : s.clients) {
                if (c.usersid.equals(u.usersid)) {
                    c.model = p.getOrDefault("model", c.model);
                    c.uuid = p.getOrDefault("uuid", c.uuid);
                    c.devicetoken = p.getOrDefault("devicetoken", c.devicetoken);
                    if (!p.getOrDefault("Longitude", "").isEmpty()) s.longitude = p.get("Longitude");
                    if (!p.getOrDefault("Latitude", "").isEmpty()) s.latitude = p.get("Latitude");
                    mine.add(mySystem(s, c));
                }
            }
        }
        JsonObject r = reply("pass", "usersid", u.usersid, "user", u.name, "pushmessage", u.pushmessage, "mysystems", mine);
        r.add("servers", servers("1"));
        trace("user " + name + " logged in with " + mine.size() + " system(s)");
        return r;
    }

    JsonArray mySystems(User u) {
        JsonArray mine = new JsonArray();
        for (SystemRec s : systems.values()) for (Client c : s.clients) if (c.usersid.equals(u.usersid)) mine.add(mySystem(s, c));
        return mine;
    }

    private JsonObject mySystem(SystemRec s, Client c) {
        JsonArray ctrls = new JsonArray();
        for (JsonElement e : s.controllers()) {
            if (!e.isJsonObject()) continue;
            JsonObject k = e.getAsJsonObject();
            ctrls.add(Json.obj("sid", Json.str(k, "sid"), "controllersid", Json.str(k, "controllersid"), "sn", Json.str(k, "sn"),
                    "idcode", Json.str(k, "idcode"), "ip", s.ip));
        }
        return Json.obj("name", s.name, "ip", s.ip, "user", c.user, "sn", s.sn, "ports", "7695", "actor", String.valueOf(c.actor),
                "mac", s.mac, "osversion", s.osversion, "appversion", s.appversion, "boottime", s.boottime,
                "bindingtime", c.bindingtime, "themes", "", "stylesheets", "", "usersid", c.usersid,
                "controllersid", s.controllersid, "clientsid", String.valueOf(c.clientsid), "idcode", s.idcode,
                "guid", Json.str(s.document, "guid"), "vision", Json.str(s.document, "vision"),
                "logicvision", Json.str(s.document, "logicvision"), "citycode", s.citycode, "longitude", s.longitude,
                "latitude", s.latitude, "group", Json.obj("groupid", s.groupid, "controllers", ctrls));
    }

    private JsonObject getServers(Map<String, String> p) {
        JsonObject r;
        String id = p.getOrDefault("id", "1");
        if (!Json.md5("cmd=getservers").equalsIgnoreCase(p.getOrDefault("token", ""))) r = reply("token check failed");
        else if (!id.equals("1") && !id.equals("2")) r = reply("unknown server group " + id);
        else r = reply("pass");
        r.add("servers", Json.str(args(r), "result").equals("pass") ? servers(id) : new JsonArray());
        return r;
    }

    private JsonObject getCode(Map<String, String> p) {
        String name = p.getOrDefault("user", "");
        String type = p.getOrDefault("type", "1");
        if (name.isEmpty()) return reply("no account given");
        if (type.equals("1") && users.containsKey(name)) return reply("account " + name + " is already registered");
        if (type.equals("2") && !users.containsKey(name)) return reply("user " + name + " does not exist");
        if (!type.equals("1") && !type.equals("2")) return reply("unknown code type " + type);
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.type = type;
        c.expires = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(name, c);
        System.out.println("[cloud] verification code for " + name + ": " + c.code);
        return reply("pass");
    }

    /** Null when the code is right (and then used up), else the message. */
    private String useCode(String name, String code, String type) {
        Code c = codes.get(name);
        if (c == null || !c.type.equals(type)) return "no verification code was sent to " + name;
        if (System.currentTimeMillis() > c.expires) {
            codes.remove(name);
            return "the verification code has expired";
        }
        if (!c.code.equals(code)) return "wrong verification code";
        codes.remove(name);
        return null;
    }

    private JsonObject signIn(Map<String, String> p) {
        String name = p.getOrDefault("user", "");
        String pass = p.getOrDefault("pass", "");
        if (users.containsKey(name)) return reply("account " + name + " is already registered");
        if (!pass.matches("[0-9a-fA-F]{32}")) return reply("no password given");
        String error = useCode(name, p.getOrDefault("code", ""), "1");
        if (error != null) return reply(error);
        newUser(name, pass.toLowerCase(Locale.ROOT));
        trace("registered " + name);
        return reply("pass");
    }

    private JsonObject setPass(Map<String, String> p) {
        String name = p.getOrDefault("username", "");
        User u = users.get(name);
        String pass = p.getOrDefault("pass", "");
        if (u == null) return reply("user " + name + " does not exist");
        if (!pass.matches("[0-9a-fA-F]{32}")) return reply("no password given");
        String error = useCode(name, p.getOrDefault("vcode", ""), "2");
        if (error != null) return reply(error);
        u.pass = pass.toLowerCase(Locale.ROOT);
        trace("password of " + name + " changed");
        return reply("pass");
    }

    private JsonObject logOff(Map<String, String> p) {
        String name = p.getOrDefault("user", "");
        User u = users.get(name);
        JsonObject r;
        if (u == null) r = reply("user " + name + " does not exist");
        else if (!Json.md5("cmd=logoff|user=" + name + "|pass=" + Json.md5(LOGOFF_CONSTANT)).equalsIgnoreCase(p.getOrDefault("token", ""))) {
            r = reply("token check failed");
        } else {
            users.remove(name);
            codes.remove(name);
            for (SystemRec s : systems.values()) {
                if (s.clients.removeIf(c -> c.usersid.equals(u.usersid))) log(s, "account " + name + " deregistered, its client removed");
            }
            r = reply("pass");
        }
        r.add("servers", servers("1"));
        return r;
    }

    private JsonObject notification(Map<String, String> p) {
        User u = null;
        for (User x : users.values()) if (x.usersid.equals(p.getOrDefault("usersid", ""))) u = x;
        if (u == null) return reply("unknown user");
        if (!Json.md5("cmd=notification|usersid=" + u.usersid).equalsIgnoreCase(p.getOrDefault("token", ""))) return reply("token check failed");
        String type = p.getOrDefault("type", "");
        if (!type.equals("0") && !type.equals("1")) return reply("unknown notification type " + type);
        u.pushmessage = type;
        return reply("pass");
    }

    private User userById(String usersid) {
        for (User x : users.values()) if (x.usersid.equals(usersid)) return x;
        return null;
    }

    private JsonObject activate(Map<String, String> p) {
        SystemRec s = systems.get(p.getOrDefault("sn", ""));
        User u = userById(p.getOrDefault("usersid", ""));
        if (s == null) return reply("system " + p.getOrDefault("sn", "") + " is not registered with the cloud");
        if (u == null) return reply("please log in again");
        if (!s.account.equals(p.getOrDefault("user", ""))) return reply("wrong system account");
        if (!Json.md5("cmd=activate|sn=" + s.sn + "|pass=" + s.passMd5).equalsIgnoreCase(p.getOrDefault("token", ""))) {
            return reply("wrong system password");
        }
        boolean first = s.clients.isEmpty();
        Client c = bind(s, u, first ? 8 : 6);
        c.model = p.getOrDefault("model", c.model);
        c.uuid = p.getOrDefault("uuid", c.uuid);
        c.devicetoken = p.getOrDefault("devicetoken", c.devicetoken);
        if (!p.getOrDefault("name", "").isEmpty()) s.name = p.get("name");
        if (!p.getOrDefault("ip", "").isEmpty()) s.ip = p.get("ip");
        if (!p.getOrDefault("Longitude", "").isEmpty()) s.longitude = p.get("Longitude");
        if (!p.getOrDefault("Latitude", "").isEmpty()) s.latitude = p.get("Latitude");
        log(s, "activated by " + u.name);
        return reply("pass", "mysystems", mySystems(u));
    }

    private JsonObject shareSystems(Map<String, String> p) {
        SystemRec s = systems.get(p.getOrDefault("sn", ""));
        User u = userById(p.getOrDefault("usersid", ""));
        if (s == null) return reply("unknown system " + p.getOrDefault("sn", ""));
        if (u == null) return reply("please log in again");
        Client sharer = client(s, p.getOrDefault("clientsid", ""));
        if (sharer == null || sharer == s.tester) return reply("the sharing client is not registered on this system");
        if (!shareTokenValid(p.getOrDefault("token", ""))) return reply("the share code has expired");
        int actor;
        try {
            actor = Integer.parseInt(p.getOrDefault("actor", ""));
        } catch (NumberFormatException e) {
            return reply("invalid role");
        }
        if (actor < 1 || actor > sharer.actor) return reply("the role can't be shared");
        Client c = bind(s, u, actor);
        c.model = p.getOrDefault("model", c.model);
        c.uuid = p.getOrDefault("uuid", c.uuid);
        c.devicetoken = p.getOrDefault("devicetoken", c.devicetoken);
        log(s, "shared by " + sharer.user + " to " + u.name + ", role " + actor);
        return reply("pass", "mysystems", mySystems(u));
    }

    /** md5("cmd=sharesystems|timestamp=yyyyMMddHHmm") in GMT+8, made within the last half hour. */
    private static boolean shareTokenValid(String token) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        long now = System.currentTimeMillis();
        for (long m = -1; m <= SHARE_TTL_MIN; m++) {
            if (Json.md5("cmd=sharesystems|timestamp=" + f.format(new Date(now - m * 60_000L))).equalsIgnoreCase(token)) return true;
        }
        return false;
    }

    /** The document as the app gets it: response first, the system's own servers. */
    private JsonObject served(SystemRec s, Client c) {
        JsonObject d = new JsonObject();
        d.add("response", Json.obj("controllersid", s.controllersid, "cliensid", String.valueOf(c.clientsid), "args", Json.obj("result", "pass")));
        for (Map.Entry<String, JsonElement> e : s.document.entrySet()) {
            if (!e.getKey().equals("response") && !e.getKey().equals("servers")) d.add(e.getKey(), e.getValue().deepCopy());
        }
        d.add("servers", servers("1"));
        return d;
    }

    private byte[] getUiFile(Map<String, String> p) {
        String[] error = new String[1];
        SystemRec s = signed(p, "getuifile", error);
        Client c = s == null ? null : client(s, p.getOrDefault("clientsid", ""));
        if (s != null && c == null) error[0] = "no client given";
        if (error[0] != null) return Json.zip(reply(error[0]));
        c.model = p.getOrDefault("model", c.model);
        c.uuid = p.getOrDefault("uuid", c.uuid);
        log(s, "client " + c.number + " downloaded the UI file");
        return Json.zip(served(s, c));
    }

    private JsonObject getDemo(Map<String, String> p) {
        String wanted = p.getOrDefault("controllersid", "");
        if (!Json.md5("cmd=getdemo|controllersid=" + wanted).equalsIgnoreCase(p.getOrDefault("token", ""))) return reply("token check failed");
        for (SystemRec s : systems.values()) {
            boolean match = s.sn.equals(wanted) || s.controllersid.equals(wanted);
            for (JsonElement e : s.controllers()) {
                if (e.isJsonObject() && (Json.str(e.getAsJsonObject(), "sn").equals(wanted)
                        || Json.str(e.getAsJsonObject(), "controllersid").equals(wanted))) match = true;
            }
            if (!match) continue;
            if (s.tester == null) {
                s.tester = new Client();
                s.tester.clientsid = s.clientBase;
                s.tester.usersid = "";
                s.tester.user = "test";
                s.tester.bindingtime = stamp(System.currentTimeMillis());
            }
            log(s, "test link by host code " + wanted);
            return served(s, s.tester);
        }
        return reply("no controller with the code " + wanted);
    }

    private JsonObject listPhoto(Map<String, String> p) {
        JsonArray classes = new JsonArray(), pictures = new JsonArray();
        SystemRec s = systems.get(p.getOrDefault("sn", ""));
        boolean allowed = s != null && client(s, p.getOrDefault("clientsid", "")) != null;
        String kind = p.getOrDefault("id", "2");
        if (allowed && photos != null && Files.isDirectory(photos)) {
            List<Path> dirs = new ArrayList<>();
            try (Stream<Path> list = Files.list(photos)) {
                list.filter(Files::isDirectory).sorted().forEach(dirs::add);
            } catch (IOException e) {
                trace("photos: " + e);
            }
            int n = 0;
            for (int i = 0; i < dirs.size(); i++) {
                String cls = dirs.get(i).getFileName().toString();
                classes.add(Json.obj("id", String.valueOf(i + 1), "name", cls));
                List<Path> files = new ArrayList<>();
                try (Stream<Path> list = Files.list(dirs.get(i))) {
                    list.filter(Files::isRegularFile).sorted().forEach(files::add);
                } catch (IOException e) {
                    trace("photos: " + e);
                }
                for (Path f : files) {
                    String rel = cls + "/" + f.getFileName();
                    String url = kind.equals("3") ? baseUrl() + "/scenes/" + rel : baseUrl() + "/phone/bg/" + rel;
                    String preview = kind.equals("3") ? url : baseUrl() + "/phone/preview/" + rel;
                    pictures.add(Json.obj("id", String.valueOf(++n), "name", f.getFileName().toString(), "classid", String.valueOf(i + 1),
                            "zoneid", "0", "url", url, "preview", preview));
                }
            }
        }
        return Json.obj("photo", Json.obj("classlist", classes, "zoneslist", new JsonArray(), "photoslist", pictures));
    }

    /** The web pages of the agent service (DLServiceActivity): a plain page of the system the sn and token name. */
    private String page(String cmd, Map<String, String> p) {
        String[] error = new String[1];
        SystemRec s = signed(p, cmd, error);
        String title = cmd.equals("workorders") ? "Order remote programming" : cmd.equals("pay") ? "Pay for the service" : "Acceptance check";
        String text;
        if (s == null) text = error[0];
        else if (cmd.equals("workorders")) text = s.programmerTel.isEmpty() ? "No engineer is assigned yet." : "Engineer: " + s.programmerName + ", " + s.programmerTel;
        else text = s.checkaccept.isEmpty() ? "No service request yet." : "Service request: " + s.checkaccept;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + (s == null ? "" : "<p>System " + html(s.name) + " (" + html(s.sn) + ")</p>") + "<p>" + html(text) + "</p></body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private JsonObject getWeather(Map<String, String> p) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        long now = System.currentTimeMillis();
        boolean ok = false;
        for (long back : new long[]{0, 600_000L, -600_000L}) {
            String t = f.format(new Date(now - back)).substring(0, 11);
            if (Json.md5("cmd=getweather|timestamp=" + t).equalsIgnoreCase(p.getOrDefault("token", ""))) ok = true;
        }
        if (!ok) return reply("token check failed", "weathercache", "");
        // The home's card asks by the system's city code, the phone's by the city it is in.
        JsonElement cache = weather.get(p.containsKey("citycode") ? p.get("citycode") : p.getOrDefault("city", ""));
        if (cache == null) return reply("no weather data for this city", "weathercache", "");
        return reply("pass", "weathercache", cache.deepCopy());
    }

    private JsonObject updateDriver(Map<String, String> p) {
        String[] error = new String[1];
        SystemRec s = signed(p, "updatedriver", error);
        if (s == null) return Json.obj("code", "1", "msg", error[0]);
        JsonElement connections;
        try {
            connections = Json.parse(p.getOrDefault("connections", ""));
        } catch (RuntimeException e) {
            return Json.obj("code", "2", "msg", "connections is not JSON");
        }
        String ctrl = p.getOrDefault("controllersid", "");
        String sub = p.getOrDefault("subinterfaceid", "");
        for (int i = s.drivers.size() - 1; i >= 0; i--) {
            JsonObject d = s.drivers.get(i).getAsJsonObject();
            if (Json.str(d, "controllersid").equals(ctrl) && Json.str(d, "subinterfaceid").equals(sub)
                    && Json.str(d, "clouddriveid").equals(p.getOrDefault("clouddriveid", ""))) s.drivers.remove(i);
        }
        s.drivers.add(Json.obj("controllersid", ctrl, "interfaceid", p.getOrDefault("interfaceid", ""), "subinterfaceid", sub,
                "clouddriveid", p.getOrDefault("clouddriveid", ""), "connections", connections));
        log(s, ctrl, "DALI connections of controller " + ctrl + " interface " + sub + " uploaded");
        return Json.obj("code", "0", "msg", "pass");
    }

    // ------------------------------------------------------------------------------------------
    // commands signed with sn and idcode

    private JsonObject systemCommand(String cmd, Map<String, String> p) {
        String[] error = new String[1];
        SystemRec s = signed(p, cmd, error);
        if (s == null) return reply(error[0]);
        String cid = p.containsKey("clientsid") ? p.get("clientsid") : p.getOrDefault("cid", "");
        Client c = client(s, cid);
        String who = c == null ? "the cloud" : "client " + c.number;
        switch (cmd) {
            case "compare":
                return compare(s, p);
            case "updatename":
                return Scenes.updateName(this, s, p, who);
            case "updatezone":
                return Scenes.updateZone(this, s, p, who);
            case "updateclass":
                return Scenes.updateClass(this, s, p, who);
            case "savescene":
                return Scenes.saveScene(this, s, p, who);
            case "deletescene":
                return Scenes.deleteScene(this, s, p, who);
            case "updatelogic": {
                String refused = pushLogic(s);
                if (refused != null) return reply(refused);
                log(s, "logic pushed to the controller by " + who);
                return reply("pass");
            }
            case "resetlogic":
                Scenes.resetLogic(s);
                log(s, "logic restored to the installed configuration");
                return reply("pass");
            case "delclient": {
                if (c == null || !c.usersid.equals(p.getOrDefault("usersid", ""))) return reply("this client is not bound to the user");
                s.clients.remove(c);
                log(s, "client " + c.number + " (" + c.user + ") removed");
                return reply("pass");
            }
            case "getupdate": {
                JsonArray list = new JsonArray();
                for (String[] v : s.versions) list.add(Json.obj("model", v[0], "id", v[1], "name", v[2]));
                return reply("pass", "version", list);
            }
            case "updatebin": {
                for (String[] v : s.versions) {
                    if (v[1].equals(p.getOrDefault("id", ""))) {
                        log(s, "update of " + v[0] + " to " + v[2] + " requested");
                        return reply("pass");
                    }
                }
                return reply("unknown version " + p.getOrDefault("id", ""));
            }
            case "getprogrammer":
                if (s.programmerTel.isEmpty()) return reply("no engineer is assigned to this system");
                return reply("pass", "programmerinfo", Json.obj("name", s.programmerName, "tel", s.programmerTel));
            case "getcheckaccept":
                return reply(s.checkaccept.isEmpty() ? "no service request for this system" : s.checkaccept);
            default:
                return reply("unknown command " + cmd);
        }
    }

    private JsonObject compare(SystemRec s, Map<String, String> p) {
        if ("DEBUG".equals(s.console.mode)) return reply("debug");
        boolean same = Json.str(s.document, "guid").equals(p.getOrDefault("guid", ""))
                && Json.str(s.document, "vision").equals(p.getOrDefault("pv", ""))
                && Json.str(s.document, "logicvision").equals(p.getOrDefault("lv", ""));
        return reply(same ? "pass" : "download");
    }

    /** getlogs names a controller by its sn and signs with its idcode (LogWatchActivity lists them): its log, by page. */
    private JsonObject getLogs(Map<String, String> p) {
        String sn = p.getOrDefault("sn", "");
        List<LogLine> lines = null;
        for (SystemRec s : systems.values()) {
            for (JsonElement e : s.controllers()) {
                if (!Json.str(e.getAsJsonObject(), "sn").equals(sn)) continue;
                String idcode = Json.str(e.getAsJsonObject(), "idcode");
                if (!Json.md5("cmd=getlogs|sn=" + sn + "|idcode=" + idcode).equalsIgnoreCase(p.getOrDefault("token", ""))) return reply("token check failed");
                lines = s.logs.getOrDefault(sn, List.of());
            }
        }
        if (lines == null) return reply("unknown controller " + sn);
        int page;
        try {
            page = Integer.parseInt(p.getOrDefault("pagenum", "1"));
        } catch (NumberFormatException e) {
            return reply("invalid page");
        }
        if (page < 1) return reply("invalid page");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        JsonArray list = new JsonArray();
        int from = lines.size() - 1 - (int) ((page - 1) * LOG_PAGE);
        for (int i = from; i >= 0 && i > from - LOG_PAGE; i--) {
            LogLine l = lines.get(i);
            list.add(Json.obj("content", l.content, "addtime", f.format(new Date(l.time))));
        }
        return reply("pass", "logsinfo", list);
    }

    void trace(String text) {
        if (verbose) System.out.println("[cloud] " + text);
    }

    // ------------------------------------------------------------------------------------------

    public static void main(String[] args) throws IOException {
        CloudStandIn cloud;
        try {
            cloud = start(args);
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            System.err.println("usage: CloudStandIn [--port N] [--host ADDR] [--relay ADDR|none] [--device ADDR] [--user NAME:PASS]..."
                    + " [--system FILE[,key=value...]]... [--weather FILE[,citycode=CODE]]... [--photos DIR] [--drivers FILE] [--about FILE] [--ezapp KEY:SECRET]..."
                    + " [--ezcamera KEY:SERIAL:CHANNEL:NAME[:STATUS]]... [--quiet]");
            System.exit(2);
            return;
        }
        Runtime.getRuntime().addShutdownHook(new Thread(cloud::stop));
        System.out.println("cloud stand-in on " + cloud.baseUrl() + (cloud.relay == null ? "" : ", WAN relay on "
                + cloud.relayAddress + ":" + WanRelay.PORT + " to devices (default " + cloud.deviceAddress + ")")
                + "; start the app with -Dsmartphone.server=" + cloud.baseUrl() + " -Dsmartphone.ezcloud=" + cloud.baseUrl()
                + "; type stop to end");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean asked = false;
        for (String line; !asked && (line = in.readLine()) != null; ) asked = line.trim().equals("stop");
        if (!asked) {
            // stdin closed (started in the background): serve until the process is stopped
            try {
                Thread.currentThread().join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        cloud.stop();
    }
}
