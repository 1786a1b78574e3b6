/*
 * Stand-in for the home controller: the LAN device the app drives over UDP port 7695 (discovery,
 * sign-in, heartbeats, status, channel control, scenes, host management, network settings, cloud
 * log pages, DALI gateway, music and video-on-demand services, page switches). The device cannot be
 * had, so this is a plain program of its own that lets the app's code run: it loads the
 * controllers, channels and scenes from a UI document, keeps each channel's value and computes
 * every answer from that state and the request. It binds a loopback address of its own (e.g.
 * 127.0.0.2:7695, beside the app's 0.0.0.0:7695); the app reaches it through its broadcast-address
 * setting and the controller address the sign-in answer teaches it. It also answers the WAN
 * sign-in and heartbeat (6e/6f) as the cloud's relay would when the app's server ip points here,
 * and takes the scenes and linkages the cloud pushes (6d): from then on it runs a scene when its
 * channel is set on and the real-time linkages, but no timers or automatic scenes' conditions.
 * Not a device emulator beyond that: nothing is switched, played or dimmed anywhere.
 *
 * Start: java ... com.zenvotor.standin.device.DeviceStandIn <ui-document> [bind-address] [sn] [dali-lights]
 * In-process: DeviceStandIn.start(path, "127.0.0.2", "SN0001") ... stop().
 */
package com.zenvotor.standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceStandIn implements AutoCloseable {

    public static final int PORT = 7695;
    /** The key prefix the app's UDP code uses (control/ControlWithUdp, control/SignWithUdp, udp/UdpClient). */
    static final String KEY_PREFIX = "SmartINZenvoTor";
    private static final long CLIENT_TTL_MS = 120_000, DUPLICATE_MS = 800, SCENE_REPEAT_MS = 1000;
    private static final int LOG_KEEP = 500, LOG_PAGE = 15, MAX_SLEEP_MS = 60_000;

    static final class Client {
        long clientsid;
        int group;
        InetSocketAddress address;
        long lastSeen;
        boolean wanSigned;
    }

    static final class Frame {
        final String hex, start, type, flag;
        final int group, join;
        final long clientsid, ctrl;
        final InetSocketAddress from;
        byte[] content;
        String key;

        Frame(String hex, InetSocketAddress from) {
            this.hex = hex;
            this.from = from;
            start = hex.substring(0, 2);
            group = Integer.parseInt(hex.substring(2, 4), 16);
            type = hex.substring(4, 6);
            clientsid = Long.parseLong(hex.substring(6, 16), 16);
            ctrl = Long.parseLong(hex.substring(16, 24), 16);
            join = Integer.parseInt(hex.substring(24, 30), 16);
            flag = hex.substring(38, 40);
        }

        String cmdType() {
            return hex.substring(30, 32);
        }

        /** [24:38] of the request with flag CC: what a reply echoes. */
        String echo() {
            return hex.substring(24, 38) + "CC";
        }

        byte[] payload() {
            int declared = (int) Math.min(Long.parseLong(hex.substring(40, 48), 16), (hex.length() - 48) / 2);
            return Hex.bytes(hex.substring(48, 48 + declared * 2));
        }
    }

    static final class LogLine {
        final long time;
        final String source, type, text;

        LogLine(long time, String source, String type, String text) {
            this.time = time;
            this.source = source;
            this.type = type;
            this.text = text;
        }
    }

    private final DeviceData data;
    private final String documentText;
    private final String address, sn;
    private final DatagramSocket socket;
    private final Thread receiver;
    private final ExecutorService sceneRunner = Executors.newSingleThreadExecutor();
    private final Map<Long, Client> clients = new HashMap<>();
    private final Map<String, Long> recent = new HashMap<>();
    private final Deque<LogLine> log = new ArrayDeque<>();
    private final Map<Long, byte[]> network = new HashMap<>();
    private final int[] summary = {-1, -1, -1, -1};
    private final MediaServices media = new MediaServices();
    private final DaliGateway dali = new DaliGateway();
    private final Random random = new Random();
    private volatile boolean running = true;
    private volatile boolean verbose;
    private long clockOffset;
    private int activeScene = -1, lastSceneJoin = -1;
    private long lastSceneStart, lastHeartbeat;
    private Client requester;

    private DeviceStandIn(String documentText, String address, String sn) throws IOException {
        this.documentText = documentText;
        this.data = DeviceData.parse(documentText);
        this.address = address;
        this.sn = sn != null ? sn : data.controllers.get(0).sn;
        InetAddress bind = InetAddress.getByName(address);
        if (!bind.isLoopbackAddress()) throw new IllegalArgumentException("only a loopback address (127.0.0.0/8): " + address);
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(bind, PORT));
        for (DeviceData.Controller c : data.controllers) network.put(c.controllersid, defaultNetwork());
        updateSummary(false);
        receiver = new Thread(this::receiveLoop, "device-stand-in " + address);
        receiver.setDaemon(true);
        receiver.start();
        note("12", "00", "start, " + data.controllers.size() + " controller(s), " + data.digitals.size() + " digitals, "
                + data.analogs.size() + " analogs, " + data.serials.size() + " serials, " + data.scenes.size() + " scenes");
    }

    /** Starts the stand-in on address:7695 with the UI document at path (JSON, or the getuifile ZIP). */
    public static DeviceStandIn start(Path document, String address, String sn) throws IOException {
        return new DeviceStandIn(DeviceData.readDocument(document), address, sn);
    }

    /** Starts the stand-in with the UI document given as JSON text. */
    public static DeviceStandIn startWithJson(String documentJson, String address, String sn) throws IOException {
        return new DeviceStandIn(documentJson, address, sn);
    }

    public void stop() {
        running = false;
        socket.close();
        sceneRunner.shutdownNow();
        try {
            receiver.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        stop();
    }

    public String address() {
        return address;
    }

    /** Puts every controller in or out of debug mode, as the host-management toggle (50/11) does one. */
    public synchronized void setDebug(boolean on) {
        for (DeviceData.Controller c : data.controllers) c.debug = on;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** The byte a digital channel holds (0x31 on, 0x30 off), or null for a join it never heard of. */
    public synchronized Integer digital(int join) {
        DeviceData.Channel c = data.digitals.get(join);
        return c == null ? null : c.value;
    }

    public synchronized Integer analog(int join) {
        DeviceData.Channel c = data.analogs.get(join);
        return c == null ? null : c.value;
    }

    /** The level (0-254) the DALI gateway holds for a short or group address, e.g. "50" for the app's "all". */
    public synchronized int daliLevel(String address) {
        return dali.level(address);
    }

    /** Gives the DALI gateway its lights: "address:type:channels[:version]", comma-separated, in hex, e.g. "03:06:1,05:08:2". */
    public synchronized void daliLights(String list) {
        dali.addLights(list);
    }

    /** The fade time (the argument of the app's D0A5) the DALI gateway holds for a short address, null for none it heard of. */
    public synchronized String daliFade(String address) {
        return dali.fade(address);
    }

    /** Hands a DALI command (hex, as the app's type-70 content, e.g. "01f0f00400") to the gateway and gives its answer. */
    public synchronized String dali(String command) {
        return dali.handle(command.toLowerCase(java.util.Locale.ROOT));
    }

    public synchronized String serial(int join) {
        DeviceData.Channel c = data.serials.get(join);
        return c == null ? null : c.text;
    }

    /** When the last LAN heartbeat (7f) came (System.currentTimeMillis), 0 before the first. */
    public synchronized long lastHeartbeat() {
        return lastHeartbeat;
    }

    /** A channel changed at the controller itself (a wall switch, a sensor): stored and reported. */
    public void setDigital(int join, int value) {
        setDigital(join, value, "01");
    }

    public void setAnalog(int join, int value) {
        setAnalog(join, value, "01");
    }

    /**
     * A text message from the controller (83 on join 0x000051), which the app shows for a moment. The
     * app reads the whole plaintext, so spaces fill it to the cipher's 8-byte blocks.
     */
    public synchronized void message(String text) {
        StringBuilder filled = new StringBuilder(text);
        while ((4 + filled.toString().getBytes(StandardCharsets.UTF_8).length) % 8 != 0) filled.append(' ');
        report("83", 0x51, "00000000", filled.toString().getBytes(StandardCharsets.UTF_8), null);
        note("12", "00", "message " + text);
    }

    // ------------------------------------------------------------------------------------------
    // receiving

    private void receiveLoop() {
        byte[] buffer = new byte[64 * 1024]; // a push of scenes and linkages can be long
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketException e) {
                break;
            } catch (IOException e) {
                continue;
            }
            byte[] bytes = Arrays.copyOf(packet.getData(), packet.getLength());
            try {
                handle(bytes, (InetSocketAddress) packet.getSocketAddress());
            } catch (RuntimeException e) {
                trace("dropped a frame it could not read: " + e);
            }
        }
    }

    private synchronized void handle(byte[] bytes, InetSocketAddress from) {
        String hex = Hex.upper(bytes);
        if (hex.length() < 48) return;
        Frame f = new Frame(hex, from);
        if (f.flag.equals("CC")) {
            trace("ack " + f.type + " join " + Integer.toHexString(f.join) + " from " + from);
            return;
        }
        if (duplicate(from + hex)) return;
        if (f.start.equals("BD")) {
            f.content = f.payload();
            if (f.type.equals("7A")) discovery(f);
            else if (f.type.equals("79")) networkSettings(f);
            return;
        }
        if (!f.start.equals("ED")) return;
        if (!decrypt(f)) {
            trace("no key opens a " + f.type + " frame from " + from);
            return;
        }
        if (f.type.equals("6D")) {
            takeLogic(f);
            return;
        }
        requester = remember(f);
        trace("got " + f.type + "/" + f.cmdType() + " join " + Integer.toHexString(f.join) + " content " + Hex.upper(f.content));
        switch (f.type) {
            case "7C":
                signIn(f);
                break;
            case "6E":
                wanSignIn(f);
                break;
            case "6F": {
                DeviceData.Controller c = data.controller(f.ctrl);
                if (c != null) reply(f, "EF", f.ctrl, rawKey(c), new byte[]{(byte) (requester.wanSigned ? 0x01 : 0xe6)});
                break;
            }
            case "7F":
                lastHeartbeat = System.currentTimeMillis();
                if (data.controller(f.ctrl) != null) reply(f, "FF", f.ctrl, f.key, new byte[]{0x01});
                break;
            case "7B":
                if (data.controller(f.ctrl) != null) reply(f, "FB", f.ctrl, f.key, statusRecords(null));
                break;
            case "7D":
                if (data.controller(f.ctrl) != null) reply(f, "FD", f.ctrl, f.key, statusRecords(f.content));
                break;
            case "01":
            case "02":
            case "03":
                control(f);
                break;
            case "70":
                ack(f);
                reply(f, "F0", f.ctrl, f.key, Hex.bytes(dali.handle(Hex.lower(f.content))));
                note(source(), "00", "DALI " + Hex.lower(f.content));
                break;
            case "50":
                hostManagement(f);
                break;
            case "78":
                ack(f);
                logPage(f);
                break;
            default:
                trace("ignored type " + f.type);
        }
    }

    private boolean duplicate(String key) {
        long now = System.currentTimeMillis();
        for (Iterator<Long> it = recent.values().iterator(); it.hasNext(); ) {
            if (now - it.next() > DUPLICATE_MS) it.remove();
        }
        return recent.put(key, now) != null;
    }

    /** Tries the keys the app can have used: the XOR key, then each controller's own. */
    private boolean decrypt(Frame f) {
        Set<String> keys = new LinkedHashSet<>();
        DeviceData.Controller named = data.controller(f.ctrl);
        if (f.type.equals("6E") || f.type.equals("6F") || f.type.equals("50")) {
            if (named != null) keys.add(rawKey(named));
        }
        keys.add(data.xorKey(KEY_PREFIX));
        if (named != null) keys.add(rawKey(named));
        for (DeviceData.Controller c : data.controllers) keys.add(rawKey(c));
        byte[] cipher = f.payload();
        for (String key : keys) {
            byte[] content = Crypto.open(key, cipher);
            if (content != null) {
                f.content = content;
                f.key = key;
                return true;
            }
        }
        return false;
    }

    private Client remember(Frame f) {
        Client c = clients.get(f.clientsid);
        if (c == null) {
            c = new Client();
            c.clientsid = f.clientsid;
            clients.put(f.clientsid, c);
        }
        c.group = f.group;
        c.address = f.from;
        c.lastSeen = System.currentTimeMillis();
        return c;
    }

    private static String rawKey(DeviceData.Controller c) {
        return KEY_PREFIX + c.idcode;
    }

    // ------------------------------------------------------------------------------------------
    // sign-in, heartbeats, status

    private void discovery(Frame f) {
        byte[] text = (sn + ":" + address).getBytes(StandardCharsets.US_ASCII);
        send("BD00FA" + Hex.pad(0, 10) + Hex.pad(0, 8) + Hex.pad(0, 6) + "00" + "000000" + "CC"
                + Hex.pad(text.length, 8) + Hex.upper(text), f.from);
        note("12", "00", "discovery answered to " + f.from.getAddress().getHostAddress());
    }

    private void signIn(Frame f) {
        if (data.controller(f.ctrl) == null) return;
        String text = new String(f.content, StandardCharsets.US_ASCII);
        int b = text.lastIndexOf('#');
        int a = b > 0 ? text.lastIndexOf('#', b - 1) : -1;
        boolean same = a >= 0 && text.substring(0, a).equals(data.guid)
                && text.substring(a + 1, b).equals(pad5(data.vision)) && text.substring(b + 1).equals(pad5(data.logicvision));
        byte[] where = (address + ":" + PORT).getBytes(StandardCharsets.US_ASCII);
        byte[] content = new byte[1 + where.length];
        content[0] = (byte) (same ? 0x00 : 0x01);
        System.arraycopy(where, 0, content, 1, where.length);
        for (DeviceData.Controller c : data.controllers) {
            send(frame("ED", f.group, "FC", f.clientsid, c.controllersid, f.echo(), Crypto.seal(f.key, content, null)), f.from);
        }
        note(source(), "00", "client " + f.clientsid + " signed in, " + (same ? "UI current" : "UI differs"));
    }

    private static String pad5(String s) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < 5) sb.insert(0, '0');
        return sb.toString();
    }

    /** 6d from the cloud (updatelogic): the system's scenes and linkages, run from now on; acked. */
    private void takeLogic(Frame f) {
        if (data.controller(f.ctrl) == null) return;
        data.takeLogic(JsonParser.parseString(new String(f.content, StandardCharsets.UTF_8)).getAsJsonObject());
        ack(f);
        note("03", "00", "scenes and linkages from the cloud: " + data.scenes.size() + " scene(s), " + data.links.size() + " linkage(s)");
    }

    private void wanSignIn(Frame f) {
        DeviceData.Controller c = data.controller(f.ctrl);
        int status;
        if (c == null) {
            status = 0xe4;
        } else if (c.debug) {
            status = 0xee;
        } else if (!new String(f.content, StandardCharsets.US_ASCII).matches("[0-9a-fA-F]{32}")) {
            status = 0xe8;
        } else {
            status = 0x01;
            requester.wanSigned = true;
        }
        String key = c != null ? rawKey(c) : f.key;
        reply(f, "EE", f.ctrl, key, new byte[]{(byte) status});
        note("03", "00", "WAN sign-in of client " + f.clientsid + ": " + Integer.toHexString(status));
    }

    /**
     * FB/FD content: u16 count, then records type(1) join(3) value(2); 0x81 digital, 0x82 analog.
     * Without a query the channels that are on (the app turns every channel off first and takes each
     * join it gets as active, e.g. a security alarm); with one (a 7d content) the channels it names.
     */
    private byte[] statusRecords(byte[] query) {
        updateSummary(false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = 0;
        if (query == null) {
            for (DeviceData.Channel c : data.digitals.values()) if (c.value == DeviceData.ON) count += record(out, 0x81, c.join, c.value);
            for (DeviceData.Channel c : data.analogs.values()) if (c.value > 0) count += record(out, 0x82, c.join, c.value);
        } else {
            for (int i = 2; i + 6 <= query.length; i += 6) {
                int kind = query[i] & 0xff;
                int join = ((query[i + 1] & 0xff) << 16) | ((query[i + 2] & 0xff) << 8) | (query[i + 3] & 0xff);
                DeviceData.Channel c = (kind == 0x81 ? data.digitals : data.analogs).get(join);
                count += record(out, kind, join, c == null ? (kind == 0x81 ? DeviceData.OFF : 0) : c.value);
            }
        }
        byte[] records = out.toByteArray();
        byte[] content = new byte[2 + records.length];
        content[0] = (byte) (count >> 8);
        content[1] = (byte) count;
        System.arraycopy(records, 0, content, 2, records.length);
        return content;
    }

    private static int record(ByteArrayOutputStream out, int kind, int join, int value) {
        out.write(kind);
        out.write(join >> 16);
        out.write(join >> 8);
        out.write(join);
        out.write(value >> 8);
        out.write(value);
        return 1;
    }

    // ------------------------------------------------------------------------------------------
    // channels

    private void control(Frame f) {
        ack(f);
        if (f.content.length == 0) return;
        if (f.type.equals("01")) {
            setDigital(f.join, f.content[0] & 0xff, source());
        } else if (f.type.equals("02")) {
            int value = f.content.length >= 2 ? ((f.content[0] & 0xff) << 8) | (f.content[1] & 0xff) : f.content[0] & 0xff;
            setAnalog(f.join, value, source());
        } else {
            serialCommand(f.join, new String(f.content, StandardCharsets.UTF_8));
        }
    }

    synchronized void setDigital(int join, int value, String source) {
        DeviceData.Channel c = data.digitals.get(join);
        if (c == null) {
            c = new DeviceData.Channel(join, "digitals");
            c.initial = DeviceData.OFF;
            data.digitals.put(join, c);
        }
        c.value = value;
        reportValue("81", join, value, 1, clock());
        note(source, logType(c.model), name(c) + " = " + Integer.toHexString(value));
        String group = value == DeviceData.ON ? group(c) : null;
        if (group != null) {
            // One speed, and on a climate page one mode, at a time: the others of the page's group go off.
            for (DeviceData.Channel p : data.ofModel(data.digitals, c.model)) {
                if (p != c && p.value == DeviceData.ON && page(p).equals(page(c)) && group.equals(group(p))) {
                    setDigital(p.join, DeviceData.OFF, source);
                }
            }
        }
        DeviceData.Scene scene = data.scenes.get(join);
        if (scene != null && value == DeviceData.ON) runScene(scene);
        updateSummary(true);
        runLinks(1, join, value);
    }

    synchronized void setAnalog(int join, int value, String source) {
        DeviceData.Channel c = data.analogs.get(join);
        if (c == null) {
            c = new DeviceData.Channel(join, "analogs");
            data.analogs.put(join, c);
        }
        c.value = value;
        reportValue("82", join, value, 1, clock());
        note(source, logType(c.model), name(c) + " = " + value);
        updateSummary(true);
        runLinks(2, join, value);
    }

    /**
     * A digital's group as the app reads its page, or null: a fresh-air page's digitals 2-4 (high, middle,
     * low) are its speed; a climate page's, by their slot (low byte % 10), its mode (2-4, 9) or speed (5-8).
     */
    private String group(DeviceData.Channel c) {
        if ("FreshAir".equals(c.model)) {
            int i = 0;
            for (DeviceData.Channel p : data.ofModel(data.digitals, "FreshAir")) {
                if (p == c) return i >= 2 && i <= 4 ? "speed" : null;
                if (page(p).equals(page(c))) i++;
            }
            return null;
        }
        if (!"Thermostat".equals(c.model) && !"Hvac".equals(c.model)) return null;
        int slot = (c.join & 0xff) % 10;
        return slot < 2 ? null : slot <= 4 || slot == 9 ? "mode" : "speed";
    }

    /**
     * Real-time linkages (the app's LinkBean; type 1 digital, 2 analog, values in hex): a working one
     * whose condition channel now holds its value sets its action channel, unless that holds the
     * value already. A push or voice action (go_type 0) is the cloud's to send.
     */
    private void runLinks(int type, int join, int value) {
        for (JsonObject l : new ArrayList<>(data.links)) {
            if (!DeviceData.str(l, "working", "").equals("1") || DeviceData.number(l, "if_type", 10) != type
                    || DeviceData.number(l, "if_id", 10) != join || DeviceData.number(l, "if_value", 16) != value) continue;
            int go = DeviceData.number(l, "go_id", 10), to = DeviceData.number(l, "go_value", 16);
            if (go < 0 || to < 0) continue;
            String goType = DeviceData.str(l, "go_type", "");
            if (goType.equals("1") && !Integer.valueOf(to).equals(digital(go))) setDigital(go, to, "0b");
            else if (goType.equals("2") && !Integer.valueOf(to).equals(analog(go))) setAnalog(go, to, "0b");
        }
    }

    private void serialCommand(int join, String text) {
        DeviceData.Channel c = data.serials.get(join);
        if (c == null) {
            c = new DeviceData.Channel(join, "serials");
            data.serials.put(join, c);
        }
        c.text = text;
        note(source(), "67", name(c) + " <- " + text);
        if ("MediaService".equals(c.model)) {
            media.music(join, text, sink);
        } else if ("PosterService".equals(c.model)) {
            media.poster(join, text, sink);
        } else {
            // A plain serial channel reports the text it now holds (at least the 2 bytes the app reads).
            String shown = text.length() < 2 ? (text + "  ").substring(0, 2) : text;
            report("83", join, "00000000", shown.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /** 81/82 report: value, count(2), time text; 81 value is one byte followed by 0x00. */
    private void reportValue(String type, int join, int value, int count, String time) {
        byte[] t = time.getBytes(StandardCharsets.US_ASCII);
        byte[] content = new byte[4 + t.length];
        if (type.equals("81")) {
            content[0] = (byte) value;
        } else {
            content[0] = (byte) (value >> 8);
            content[1] = (byte) value;
        }
        content[2] = (byte) (count >> 8);
        content[3] = (byte) count;
        System.arraycopy(t, 0, content, 4, t.length);
        report(type, join, "00000000", content, null);
    }

    /** Sends a report with flag 00 (the app acks it) to every client heard lately, or to one. */
    private void report(String type, int join, String tail8, byte[] content, Client only) {
        long now = System.currentTimeMillis();
        long ctrl = data.owner(join).controllersid;
        String key = data.xorKey(KEY_PREFIX);
        for (Client c : new ArrayList<>(clients.values())) {
            if (only != null && c != only) continue;
            if (now - c.lastSeen > CLIENT_TTL_MS) continue;
            String tail = Hex.pad(join, 6) + tail8 + "00";
            send(frame("ED", c.group, type, c.clientsid, ctrl, tail, Crypto.seal(key, content, null)), c.address);
        }
    }

    /** The home banner counts 81..84: lights on, blinds open, security sensors set, climate units on. */
    private void updateSummary(boolean report) {
        int[] now = new int[4];
        now[0] = countOn(new String[]{"Light"}, true);
        // Each curtain open, by its position; a slat angle is no curtain.
        for (DeviceData.Channel c : data.ofModel(data.analogs, "Blind")) {
            if (c.value > 0 && (c.command == null || !c.command.contains("angle"))) now[1]++;
        }
        int security = 0;
        for (DeviceData.Channel c : data.ofModel(data.digitals, "Security")) if (c.value == DeviceData.ON) security++;
        now[2] = security;
        now[3] = countOn(new String[]{"Hvac", "Thermostat", "FreshAir"}, false);
        for (int i = 0; i < 4; i++) {
            int join = 81 + i;
            DeviceData.Channel c = data.analogs.get(join);
            if (c == null) {
                c = new DeviceData.Channel(join, "analogs");
                c.model = "Number";
                data.analogs.put(join, c);
            }
            c.value = now[i];
            if (report && now[i] != summary[i]) reportValue("82", join, now[i], 1, clock());
            summary[i] = now[i];
        }
    }

    /**
     * Lights on, each switch or level on and a colour light once (anyChannel); or climate pages
     * (subpageid) whose first digital, the power, is on.
     */
    private int countOn(String[] models, boolean anyChannel) {
        Set<String> on = new LinkedHashSet<>(), seen = new LinkedHashSet<>();
        for (DeviceData.Channel c : data.ofModel(data.digitals, models)) {
            boolean first = seen.add(page(c));
            if (c.value == DeviceData.ON && (anyChannel || first)) on.add(anyChannel ? "d" + c.join : page(c));
        }
        if (anyChannel) for (DeviceData.Channel c : data.ofModel(data.analogs, models)) if (c.value > 0) on.add(c.light != null ? c.light : "a" + c.join);
        return on.size();
    }

    private static String page(DeviceData.Channel c) {
        return c.subpageid != null ? c.subpageid : "#" + c.join;
    }

    // ------------------------------------------------------------------------------------------
    // scenes

    private void runScene(DeviceData.Scene scene) {
        long now = System.currentTimeMillis();
        if (scene.join == lastSceneJoin && now - lastSceneStart < SCENE_REPEAT_MS) return; // one frame per controller
        lastSceneJoin = scene.join;
        lastSceneStart = now;
        List<JsonObject> logics = new ArrayList<>();
        long total = 0;
        for (JsonElement e : scene.logics) {
            if (!e.isJsonObject()) continue;
            logics.add(e.getAsJsonObject());
            total += sleepOf(e.getAsJsonObject());
        }
        String started = clock();
        int previous = activeScene;
        activeScene = scene.join;
        reportValue("81", scene.join, 0x00, (int) Math.max(1, (total + 999) / 1000), started);
        if (previous >= 0 && previous != scene.join) reportValue("81", previous, 0x88, 1, started);
        note("0b", "00", "scene " + (scene.name != null ? scene.name : scene.join) + " runs " + logics.size() + " action(s)");
        sceneRunner.execute(() -> {
            for (JsonObject logic : logics) {
                try {
                    Thread.sleep(sleepOf(logic));
                } catch (InterruptedException e) {
                    return;
                }
                if (!running) return;
                apply(logic);
            }
            synchronized (DeviceStandIn.this) {
                if (running && activeScene == scene.join) reportValue("81", scene.join, 0x01, 1, started);
            }
        });
    }

    private static long sleepOf(JsonObject logic) {
        try {
            return Math.max(0, Math.min(MAX_SLEEP_MS, Long.parseLong(DeviceData.str(logic, "sleep", "0"))));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One scene action: object = join(3) kind(1) ...; kind F8 is a page switch, else digital/analog. */
    private synchronized void apply(JsonObject logic) {
        String object = DeviceData.str(logic, "object", "");
        if (object.length() < 14) return; // a push message, sent by the cloud
        int join = Integer.parseInt(object.substring(0, 6), 16);
        String value = DeviceData.str(logic, "value", "31");
        if (object.substring(6, 8).equalsIgnoreCase("F8")) {
            int client = Integer.parseInt(object.substring(8, 10), 16);
            String tail = "F8" + object.substring(8, 14).toUpperCase(Locale.ROOT) + "00";
            for (Client c : new ArrayList<>(clients.values())) {
                if ((c.clientsid & 0xff) != client) continue;
                send(frame("ED", c.group, "86", c.clientsid, data.owner(join).controllersid, Hex.pad(join, 6) + tail,
                        Crypto.seal(data.xorKey(KEY_PREFIX), new byte[]{(byte) Integer.parseInt(value, 16)}, null)), c.address);
            }
            note("0b", "00", "page " + join + " shown on client " + client);
            return;
        }
        String command = DeviceData.str(logic, "command", object.endsWith("02") ? "02" : "01");
        if (command.equals("02")) setAnalog(join, Integer.parseInt(value, 16), "0b");
        else setDigital(join, Integer.parseInt(value, 16), "0b");
    }

    // ------------------------------------------------------------------------------------------
    // host management, network settings, logs

    private void hostManagement(Frame f) {
        DeviceData.Controller c = data.controller(f.ctrl);
        if (c == null) return;
        int status = 0x01;
        switch (f.cmdType()) {
            case "F1":
                data.resetValues();
                dali.reset();
                activeScene = -1;
                updateSummary(true);
                note("12", "00", "controller " + c.sid + " restarted");
                break;
            case "F2":
                try {
                    String text = new String(f.content, StandardCharsets.US_ASCII);
                    long set = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text).getTime();
                    clockOffset = set - System.currentTimeMillis();
                    note("12", "00", "clock set to " + text);
                } catch (ParseException e) {
                    status = 0x00;
                }
                break;
            case "F3":
                note("12", "00", "controller " + c.sid + " queried");
                break;
            case "11":
                c.debug = !c.debug;
                note("12", "00", "controller " + c.sid + " debug mode " + (c.debug ? "on" : "off"));
                break;
            default:
                status = 0x00;
        }
        reply(f, "D0", f.ctrl, rawKey(c), new byte[]{(byte) status});
    }

    /** bd 79: f1 query, f2 set; F9 answer mode(1) ip mask gateway dns1 dns2 (4 each), or E0 + text. */
    private void networkSettings(Frame f) {
        if (data.controller(f.ctrl) == null) return;
        byte[] answer;
        if (f.cmdType().equalsIgnoreCase("F2")) {
            byte[] set = f.content;
            String error = null;
            if (set.length != 21) error = "expected 21 bytes, got " + set.length;
            else if (set[0] != 0 && (set[1] == 0 || !contiguousMask(Arrays.copyOfRange(set, 5, 9)))) error = "invalid address or mask";
            if (error != null) {
                byte[] text = error.getBytes(StandardCharsets.US_ASCII);
                answer = new byte[1 + text.length];
                answer[0] = (byte) 0xE0;
                System.arraycopy(text, 0, answer, 1, text.length);
            } else {
                byte[] now = network.get(f.ctrl);
                if (set[0] == 0) {
                    now[0] = 0; // DHCP: keeps the address it has
                } else {
                    System.arraycopy(set, 0, now, 0, 21);
                }
                answer = now;
                note("12", "00", "network settings changed (mode " + set[0] + ")");
            }
        } else {
            answer = network.get(f.ctrl);
        }
        send("BD" + Hex.pad(f.group, 2) + "F9" + f.hex.substring(6, 38) + "CC" + Hex.pad(answer.length, 8) + Hex.upper(answer), f.from);
    }

    private static boolean contiguousMask(byte[] m) {
        long v = ((m[0] & 0xffL) << 24) | ((m[1] & 0xff) << 16) | ((m[2] & 0xff) << 8) | (m[3] & 0xff);
        long inverted = ~v & 0xffffffffL;
        return v != 0 && (inverted & (inverted + 1)) == 0;
    }

    private byte[] defaultNetwork() {
        byte[] n = new byte[21];
        n[0] = 1;
        try {
            System.arraycopy(InetAddress.getByName(address).getAddress(), 0, n, 1, 4);
        } catch (IOException e) {
            throw new IllegalArgumentException(address, e);
        }
        byte[] rest = {(byte) 255, 0, 0, 0, 127, 0, 0, 1, 127, 0, 0, 1, 0, 0, 0, 0};
        System.arraycopy(rest, 0, n, 5, rest.length);
        return n;
    }

    /** 78: join = page (1-based), [34:36] source filter, [36:38] type filter ("00" = all); answer F8. */
    private void logPage(Frame f) {
        int page = Math.max(1, f.join & 0xff);
        String source = f.hex.substring(34, 36), type = f.hex.substring(36, 38);
        List<LogLine> match = new ArrayList<>();
        for (Iterator<LogLine> it = log.descendingIterator(); it.hasNext(); ) {
            LogLine l = it.next();
            if ((source.equals("00") || source.equalsIgnoreCase(l.source)) && (type.equals("00") || type.equalsIgnoreCase(l.type))) {
                match.add(l);
            }
        }
        StringBuilder text = new StringBuilder();
        int from = (page - 1) * LOG_PAGE;
        for (int i = from; i < Math.min(match.size(), from + LOG_PAGE); i++) {
            if (text.length() > 0) text.append('\n');
            text.append(logLine(match.get(i).time, match.get(i).text));
        }
        if (text.length() == 0) text.append(logLine(now(), "no.such.logs"));
        // The app cuts the cipher text at the first run of 22 zero digits and reads no length, so
        // the cipher may hold no such run and may not end in a zero digit.
        byte[] content = text.toString().getBytes(StandardCharsets.UTF_8);
        String cipher = null;
        for (int attempt = 0; attempt < 64 && cipher == null; attempt++) {
            int pad = (8 - (4 + content.length) % 8) % 8;
            if (pad == 0) {
                content = Arrays.copyOf(content, content.length + 1);
                content[content.length - 1] = ' ';
                continue;
            }
            byte[] padding = new byte[pad];
            for (int i = 0; i < pad; i++) padding[i] = (byte) (1 + random.nextInt(255));
            String h = Hex.upper(Crypto.seal(f.key, content, padding));
            if (!h.contains("0000000000000000000000") && h.charAt(h.length() - 1) != '0') cipher = h;
        }
        if (cipher == null) return;
        send(f.hex.substring(0, 4) + "F8" + f.hex.substring(6, 38) + "00" + Hex.pad(cipher.length() / 2, 8) + cipher, f.from);
    }

    private static String logLine(long time, String text) {
        return new SimpleDateFormat("MM/dd HH:mm:ss ", Locale.ROOT).format(new Date(time)) + text;
    }

    private void note(String source, String type, String text) {
        log.addLast(new LogLine(now(), source, type, text.replace('\n', ' ').replace('\r', ' ')));
        while (log.size() > LOG_KEEP) log.removeFirst();
        trace(text);
    }

    /** Log source of the current request: 03 cloud (a WAN client), 01 client. */
    private String source() {
        return requester != null && requester.wanSigned ? "03" : "01";
    }

    private static String logType(String model) {
        if (model == null) return "00";
        switch (model) {
            case "Hvac":
            case "Thermostat":
            case "FreshAir":
                return "03";
            case "Light":
                return "0b";
            case "Blind":
                return "0c";
            case "Security":
                return "0d";
            case "Streaming":
                return "0e";
            case "SecuritySystem":
                return "12";
            default:
                return "00";
        }
    }

    private static String name(DeviceData.Channel c) {
        return (c.name != null && !c.name.isEmpty() ? c.name : c.category) + " (" + c.join + ")";
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private String clock() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date(now()));
    }

    // ------------------------------------------------------------------------------------------
    // media services answer through this

    private final MediaServices.Sink sink = new MediaServices.Sink() {
        @Override
        public void json(int join, String json, boolean everyone) {
            byte[] body = ("00" + json).getBytes(StandardCharsets.UTF_8);
            report("83", join, "00000000", body, everyone ? null : requester);
        }

        @Override
        public void posterState(int join, boolean playing, int elapsed, boolean state, boolean everyone) {
            int at = (join & 0xff0000) | 0x01F1;
            Client only = everyone ? null : requester;
            if (state) report("81", at, "00000000", new byte[]{(byte) (playing ? DeviceData.ON : DeviceData.OFF), 0, 0, 1, 0, 0}, only);
            report("82", at, "00000000", new byte[]{(byte) (elapsed >> 8), (byte) elapsed, 0, 0, 0, 0}, only);
        }
    };

    // ------------------------------------------------------------------------------------------
    // frames

    private void ack(Frame f) {
        send(f.hex.substring(0, 32) + "000000CC" + Hex.upper(Crypto.frameBody(f.key, new byte[]{(byte) 0xCC})), f.from);
    }

    private void reply(Frame f, String type, long ctrl, String key, byte[] content) {
        send(frame("ED", f.group, type, f.clientsid, ctrl, f.echo(), Crypto.seal(key, content, null)), f.from);
    }

    /** The cloud's push of a system's scenes and linkages (document JSON) to a controller: 6d, sealed with its key. */
    public static byte[] logicFrame(long controllersid, String idcode, String json) {
        return Hex.bytes(frame("ED", 0, "6D", 0, controllersid, "0000000000000000",
                Crypto.seal(KEY_PREFIX + idcode, json.getBytes(StandardCharsets.UTF_8), null)));
    }

    /** The answer with this status to a WAN sign-in (6e: EE) or heartbeat (6f: EF) frame, sealed with the controller's key: the cloud relay answers with it. */
    public static byte[] wanSignInAnswer(byte[] request, String idcode, int status) {
        Frame f = new Frame(Hex.upper(request), null);
        return Hex.bytes(frame("ED", f.group, Hex.pad(request[2] & 0xff | 0x80, 2), f.clientsid, f.ctrl, f.echo(), Crypto.seal(KEY_PREFIX + idcode, new byte[]{(byte) status}, null)));
    }

    private static String frame(String start, int group, String type, long clientsid, long ctrl, String tail16, byte[] payload) {
        return start + Hex.pad(group, 2) + type + Hex.pad(clientsid, 10) + Hex.pad(ctrl, 8) + tail16
                + Hex.pad(payload.length, 8) + Hex.upper(payload);
    }

    private void send(String hex, InetSocketAddress to) {
        byte[] bytes = Hex.bytes(hex);
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, to.getAddress(), to.getPort()));
            trace("sent " + hex.substring(4, 6) + " to " + to);
        } catch (IOException e) {
            trace("send failed: " + e);
        }
    }

    private void trace(String text) {
        if (verbose) System.out.println("[device " + address + "] " + text);
    }

    // ------------------------------------------------------------------------------------------

    static final class Hex {
        static String upper(byte[] b) {
            StringBuilder sb = new StringBuilder(b.length * 2);
            for (byte x : b) sb.append(String.format("%02X", x & 0xff));
            return sb.toString();
        }

        static String lower(byte[] b) {
            return upper(b).toLowerCase(Locale.ROOT);
        }

        static byte[] bytes(String hex) {
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            return b;
        }

        static String pad(long value, int width) {
            String h = Long.toHexString(value).toUpperCase(Locale.ROOT);
            StringBuilder sb = new StringBuilder();
            for (int i = h.length(); i < width; i++) sb.append('0');
            return sb.append(h).toString();
        }
    }

    /** Blowfish ECB over u32 length ‖ content ‖ padding to 8 bytes, key = ASCII of the key string. */
    static final class Crypto {
        static byte[] seal(String key, byte[] content, byte[] padding) {
            int size = (4 + content.length + 7) / 8 * 8;
            byte[] plain = new byte[size];
            int n = content.length;
            plain[0] = (byte) (n >>> 24);
            plain[1] = (byte) (n >>> 16);
            plain[2] = (byte) (n >>> 8);
            plain[3] = (byte) n;
            System.arraycopy(content, 0, plain, 4, n);
            if (padding != null) System.arraycopy(padding, 0, plain, 4 + n, Math.min(padding.length, size - 4 - n));
            return run(Cipher.ENCRYPT_MODE, key, plain);
        }

        /** Length field and cipher text of an encrypted frame body, as hex-able bytes. */
        static byte[] frameBody(String key, byte[] content) {
            byte[] cipher = seal(key, content, null);
            byte[] out = new byte[4 + cipher.length];
            out[2] = (byte) (cipher.length >> 8);
            out[3] = (byte) cipher.length;
            System.arraycopy(cipher, 0, out, 4, cipher.length);
            return out;
        }

        /** The content, or null when this key does not give a sane plaintext (length fits, zero padding). */
        static byte[] open(String key, byte[] cipher) {
            if (cipher.length == 0 || cipher.length % 8 != 0) return null;
            byte[] plain = run(Cipher.DECRYPT_MODE, key, cipher);
            long n = ((plain[0] & 0xffL) << 24) | ((plain[1] & 0xff) << 16) | ((plain[2] & 0xff) << 8) | (plain[3] & 0xff);
            if (4 + n > plain.length || plain.length - (4 + n) >= 8) return null;
            for (int i = (int) (4 + n); i < plain.length; i++) if (plain[i] != 0) return null;
            return Arrays.copyOfRange(plain, 4, (int) (4 + n));
        }

        private static byte[] run(int mode, String key, byte[] data) {
            try {
                Cipher c = Cipher.getInstance("Blowfish/ECB/NoPadding");
                c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "Blowfish"));
                return c.doFinal(data);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ------------------------------------------------------------------------------------------

    /** args: ui-document [bind-address, default 127.0.0.2] [sn, default the first controller's] [DALI lights, see daliLights]. Type "stop" to end. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: DeviceStandIn <ui-document> [bind-address] [sn] [dali-lights]");
            System.exit(2);
        }
        DeviceStandIn device = start(Paths.get(args[0]), args.length > 1 ? args[1] : "127.0.0.2", args.length > 2 ? args[2] : null);
        if (args.length > 3) device.daliLights(args[3]);
        device.setVerbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(device::stop));
        System.out.println("device stand-in for " + device.sn + " listening on " + device.address + ":" + PORT
                + " (start the app with -Dsmartphone.broadcast=" + device.address + "); type stop to end");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean asked = false;
        for (String line; !asked && (line = in.readLine()) != null; ) asked = line.trim().equals("stop");
        if (!asked) {
            // stdin closed (e.g. started in the background): serve until the process is stopped.
            try {
                device.receiver.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        device.stop();
    }
}
