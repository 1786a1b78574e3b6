/*
 * Part of the stand-in for the home controller (see DeviceStandIn): the DALI gateway behind type-70
 * frames. It holds the lights it is given (short address, type, channels, DALI version), which the
 * search (f0f001) finds, and keeps, per short or group address, the level, colour temperature,
 * colour, fade times, power-on level, scene levels and group members the app sets, and answers the
 * app's queries from them. Commands it does not model get the gateway's error answer (f0e1 + text).
 */
package com.zenvotor.standin.device;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class DaliGateway {

    static final class Lamp {
        int level, lastOn = 254, colourTemp = 2700;
        int[] colour = new int[6]; // r g b w y a
        String fade = "00", fadeExt = "00", powerOn = "fe";
        final Map<String, Integer> sceneLevels = new HashMap<>();
    }

    private final Map<String, Lamp> lamps = new HashMap<>();
    private final Map<String, List<String>> groups = new HashMap<>();
    /** Short address to the rest of its search record: type, DALI version, channels (e.g. "0611"). */
    private final Map<String, String> lights = new TreeMap<>();

    /** Takes lights as "address:type:channels[:version]", comma-separated, in hex, e.g. "03:06:1,05:08:2". */
    void addLights(String list) {
        for (String light : list.split(",")) {
            String[] p = light.trim().toLowerCase(Locale.ROOT).split(":");
            lights.put(hex(Integer.parseInt(p[0], 16)), hex(Integer.parseInt(p[1], 16)) + (p.length > 3 ? p[3] : "1") + p[2]);
        }
    }

    void reset() {
        for (Lamp l : lamps.values()) l.level = 0;
    }

    /** Takes the command as lower-case hex and gives the answer content as hex. */
    String handle(String c) {
        if (c.length() < 8) return error(c.length() >= 2 ? c.substring(0, 2) : "01", "0000", "short command");
        String dev = c.substring(0, 2);
        if (c.startsWith("f0f0", 2)) {
            String op = c.substring(6, 8);
            String group = c.length() >= 10 ? c.substring(8, 10) : "";
            List<String> members = groups.computeIfAbsent(group, k -> new ArrayList<>());
            switch (op) {
                case "01": {
                    // search: per light its address byte (repeat and fault bits clear) ‖ type ‖ version ‖ channels
                    StringBuilder sb = new StringBuilder(dev + "f0f001");
                    for (Map.Entry<String, String> l : lights.entrySet()) sb.append(l.getKey()).append(l.getValue());
                    return sb.toString();
                }
                case "04":
                    // group ‖ type ‖ version ‖ channels of its first light the gateway holds (ff01: none) ‖ one byte per member
                    StringBuilder sb = new StringBuilder(dev + "f0f004" + group);
                    sb.append(members.stream().filter(lights::containsKey).map(lights::get).findFirst().orElse("ff01"));
                    for (String m : members) sb.append(m);
                    return sb.toString();
                case "06":
                    List<String> gone = pairs(c.substring(Math.min(10, c.length())));
                    if (gone.isEmpty()) members.clear();
                    else members.removeAll(gone);
                    return dev + "f0f006";
                case "07":
                    members.clear();
                    members.addAll(pairs(c.substring(Math.min(10, c.length()))));
                    return dev + "f0f007";
                default:
                    return error(dev, c.substring(2, 6), "unsupported gateway command");
            }
        }
        String addr = c.substring(2, 4);
        String op = c.substring(4, 8);
        String args = c.substring(8);
        Lamp lamp = lamps.computeIfAbsent(addr, k -> new Lamp());
        switch (op) {
            case "c006":
                // the app closes a light or group with c006 and opens it with c007
                setLevel(addr, 0);
                return dev + addr + "c00200";
            case "c007":
                setLevel(addr, lamp.lastOn);
                return dev + addr + "c00201";
            case "c000":
                if (args.length() >= 2) setLevel(addr, Integer.parseInt(args.substring(0, 2), 16));
                return dev + addr + "c002" + hex(lamp.level);
            case "c001":
                if (args.length() >= 4) {
                    int ct = Integer.parseInt(args.substring(2, 4) + args.substring(0, 2), 16);
                    for (Lamp l : targets(addr)) l.colourTemp = ct;
                }
                return dev + addr + "c002" + hex(lamp.level);
            case "c004":
                if (args.length() >= 14) {
                    setLevel(addr, Integer.parseInt(args.substring(0, 2), 16));
                    for (Lamp l : targets(addr)) {
                        for (int i = 0; i < 6; i++) l.colour[i] = Integer.parseInt(args.substring(2 + 2 * i, 4 + 2 * i), 16);
                    }
                }
                return dev + addr + "c002" + hex(lamp.level);
            case "e0a0":
                // the level, then the address it is of
                return dev + "e002a0" + hex(lamp.level) + addr;
            case "e09e":
                return dev + "e0029e" + hex(lamp.level) + hex(lamp.colourTemp & 0xff) + hex(lamp.colourTemp >> 8);
            case "e09f": {
                StringBuilder sb = new StringBuilder(dev + "e0029f" + hex(lamp.level));
                for (int i = 0; i < 5; i++) sb.append(hex(lamp.colour[i]));
                return sb.toString();
            }
            case "d0a5":
                lamp.fade = args;
                return dev + addr + "d002a5";
            case "d0a8":
                lamp.fadeExt = args;
                return dev + addr + "d002a8";
            case "d0a3":
                lamp.powerOn = args.length() > 2 ? args.substring(2) : args;
                return dev + addr + "d002a3";
            default:
                break;
        }
        if (op.startsWith("e0b")) {
            // query a scene level: e0b <scene digit> <model>
            String scene = op.substring(3, 4);
            Integer level = lamp.sceneLevels.get(scene);
            return dev + addr + "e002b" + scene + (args.length() >= 2 ? args.substring(0, 2) : "00") + hex(level == null ? 0 : level);
        }
        if (op.startsWith("d0b")) {
            // store a scene level: d0b <scene digit> <model> <level>
            String scene = op.substring(3, 4);
            if (args.length() >= 4) lamp.sceneLevels.put(scene, Integer.parseInt(args.substring(2, 4), 16));
            return dev + addr + "d002b" + scene;
        }
        return error(dev, op, "unsupported command " + op);
    }

    String fade(String addr) {
        Lamp l = lamps.get(addr);
        return l == null ? null : l.fade;
    }

    int level(String addr) {
        Lamp l = lamps.get(addr);
        return l == null ? 0 : l.level;
    }

    private void setLevel(String addr, int level) {
        for (Lamp l : targets(addr)) {
            l.level = Math.max(0, Math.min(254, level));
            if (l.level > 0) l.lastOn = l.level;
        }
    }

    /** The lamp at a short address, or a group's record (4x, x its number in the f0f0 commands) and its members. */
    private List<Lamp> targets(String addr) {
        List<Lamp> out = new ArrayList<>();
        out.add(lamps.computeIfAbsent(addr, k -> new Lamp()));
        int a = Integer.parseInt(addr, 16);
        List<String> members = a >= 0x40 && a < 0x50 ? groups.get(hex(a - 0x40)) : null;
        if (members != null) for (String m : members) out.add(lamps.computeIfAbsent(m, k -> new Lamp()));
        return out;
    }

    private static List<String> pairs(String hex) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i + 2 <= hex.length(); i += 2) out.add(hex.substring(i, i + 2));
        return out;
    }

    private static String error(String dev, String op, String text) {
        StringBuilder sb = new StringBuilder(dev + "f0e1" + op);
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) sb.append(String.format("%02x", b));
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private static String hex(int v) {
        return String.format("%02x", v & 0xff);
    }
}
