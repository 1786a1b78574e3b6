/*
 * Part of the stand-in for the home controller (see DeviceStandIn): the music service and the
 * video-on-demand (poster) service behind serial channels. They hold a small library of their own
 * (generated titles, no media) and a play state per room / per service, and answer the app's JSON
 * and text commands from that state.
 */
package com.zenvotor.standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MediaServices {

    interface Sink {
        /** An 83 report with this JSON on the join, to every client or to the one that asked. */
        void json(int join, String json, boolean everyone);

        /** The poster service's play state (81, if state) and elapsed seconds (82). */
        void posterState(int join, boolean playing, int elapsed, boolean state, boolean everyone);
    }

    // ---------------------------------------------------------------------------------- music

    static final class Track {
        final String sid, name, singer;
        final int seconds;

        Track(String sid, String name, String singer, int seconds) {
            this.sid = sid;
            this.name = name;
            this.singer = singer;
            this.seconds = seconds;
        }
    }

    static final class Album {
        final String sid, name;
        final List<Track> tracks = new ArrayList<>();

        Album(String sid, String name) {
            this.sid = sid;
            this.name = name;
        }
    }

    static final class Room {
        boolean playing;
        String mode = "normal";
        Album album;
        int index;
        String lastList = "top";
        final Deque<Track> played = new ArrayDeque<>();
    }

    private static final Pattern ROOM_COMMAND = Pattern.compile("^Z(\\d+)(.*)$", Pattern.DOTALL);
    private final List<Album> albums = new ArrayList<>();
    private final Map<String, Room> rooms = new HashMap<>();

    MediaServices() {
        for (int a = 1; a <= 3; a++) {
            Album album = new Album("a" + a, "Album " + a);
            for (int t = 1; t <= 4; t++) {
                album.tracks.add(new Track("a" + a + "t" + t, "Track " + a + "." + t, "Artist " + a, 150 + 30 * t));
            }
            albums.add(album);
        }
        for (int p = 1; p <= 14; p++) posters.add(p);
    }

    void music(int join, String text, Sink out) {
        String t = text.trim();
        String command, sid = null;
        if (t.startsWith("{")) {
            JsonObject o = JsonParser.parseString(t).getAsJsonObject();
            command = DeviceData.str(o, "cmd", "");
            JsonObject arg = DeviceData.obj(o, "arg");
            if (arg != null) {
                sid = DeviceData.str(arg, "sid", null);
                if (arg.has("playCmd")) sid = DeviceData.str(arg, "playCmd", null);
                if (arg.has("playMode")) sid = DeviceData.str(arg, "playMode", null);
            }
        } else {
            command = t;
        }
        Matcher m = ROOM_COMMAND.matcher(command);
        if (!m.matches()) return;
        Room room = rooms.computeIfAbsent(m.group(1), k -> new Room());
        String name = m.group(2);
        switch (name) {
            case "GetPlayingInfo":
                out.json(join, playingInfo(room), false);
                break;
            case "getTopMenu":
                room.lastList = "top";
                out.json(join, list(room), false);
                break;
            case "loadFavorite":
                out.json(join, favourites(room), false);
                break;
            case "playCmd":
                playCommand(room, sid);
                out.json(join, "pause".equals(sid) || "resume".equals(sid) ? playStat(room) : playingInfo(room), true);
                break;
            case "setPlayMode":
                if (sid != null) room.mode = sid;
                out.json(join, notify("NotifyPlayMode", "playMode", room.mode), true);
                break;
            default:
                if (sid == null) {
                    // "Z<room><cmd><class>": the list it shows, again
                    out.json(join, list(room), false);
                } else if (album(sid) != null) {
                    room.lastList = sid;
                    out.json(join, list(room), false);
                } else if (track(sid) != null) {
                    play(room, sid);
                    out.json(join, playingInfo(room), true);
                } else {
                    room.lastList = "top";
                    out.json(join, list(room), false);
                }
        }
    }

    private void playCommand(Room room, String what) {
        if ("pause".equals(what)) {
            room.playing = false;
        } else if ("resume".equals(what)) {
            if (room.album == null) play(room, albums.get(0).tracks.get(0).sid);
            room.playing = true;
        } else if ("next".equals(what) || "prev".equals(what)) {
            if (room.album == null) {
                play(room, albums.get(0).tracks.get(0).sid);
                return;
            }
            int n = room.album.tracks.size();
            int step = "next".equals(what) ? 1 : n - 1;
            if (room.mode.equals("shuffle")) step = 1 + (room.index * 7 + 3) % (n - 1);
            if (!room.mode.equals("single")) room.index = (room.index + step) % n;
            play(room, room.album.tracks.get(room.index).sid);
        }
    }

    private void play(Room room, String sid) {
        for (Album a : albums) {
            for (int i = 0; i < a.tracks.size(); i++) {
                if (a.tracks.get(i).sid.equals(sid)) {
                    room.album = a;
                    room.index = i;
                    room.playing = true;
                    room.played.remove(a.tracks.get(i));
                    room.played.addFirst(a.tracks.get(i));
                    while (room.played.size() > 20) room.played.removeLast();
                }
            }
        }
    }

    private String playingInfo(Room room) {
        Track t = room.album == null ? null : room.album.tracks.get(room.index);
        JsonObject data = new JsonObject();
        data.addProperty("songName", t == null ? "" : t.name);
        data.addProperty("singer", t == null ? "" : t.singer);
        data.addProperty("picurl", "");
        data.addProperty("duration", String.valueOf(t == null ? 0 : t.seconds));
        data.addProperty("playStat", room.playing ? "playing" : "pause");
        data.addProperty("playMode", room.mode);
        return message("NotifyPlayingInfo", data);
    }

    private String playStat(Room room) {
        return notify("NotifyPlayStat", "playStat", room.playing ? "playing" : "pause");
    }

    private static String notify(String cmd, String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        return message(cmd, data);
    }

    private static String message(String cmd, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "notify");
        o.addProperty("cmd", cmd);
        o.add("data", data);
        return o.toString();
    }

    /** The menu the room is on: the albums (class 1) or one album's tracks (class 2). */
    private String list(Room room) {
        Album album = album(room.lastList);
        JsonArray list = new JsonArray();
        if (album == null) {
            for (Album a : albums) list.add(entry(a.sid, a.name));
        } else {
            for (Track t : album.tracks) list.add(entry(t.sid, t.name));
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "list");
        o.addProperty("cmd", album == null ? "getTopMenu" : "getSubMenu");
        o.addProperty("getCmd", album == null ? "getSubMenu" : "playSid");
        o.addProperty("page", "0");
        o.addProperty("class", album == null ? "1" : "2");
        o.addProperty("lastSid", album == null ? "0" : album.sid);
        o.add("list", list);
        return o.toString();
    }

    /** Favourites are the tracks the room played last, newest first. */
    private String favourites(Room room) {
        JsonArray list = new JsonArray();
        for (Track t : room.played) {
            JsonObject e = new JsonObject();
            e.addProperty("sid", t.sid);
            e.addProperty("songName", t.name);
            e.addProperty("singer", t.singer);
            e.addProperty("picurl", "");
            list.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "list");
        o.addProperty("cmd", "loadFavorite");
        o.addProperty("getCmd", "playSid");
        o.addProperty("page", "0");
        o.addProperty("class", "1");
        o.add("list", list);
        return o.toString();
    }

    private static JsonObject entry(String sid, String text) {
        JsonObject e = new JsonObject();
        e.addProperty("sid", sid);
        e.addProperty("text", text);
        e.addProperty("picurl", "");
        return e;
    }

    private Album album(String sid) {
        for (Album a : albums) if (a.sid.equals(sid)) return a;
        return null;
    }

    private Track track(String sid) {
        for (Album a : albums) for (Track t : a.tracks) if (t.sid.equals(sid)) return t;
        return null;
    }

    // ---------------------------------------------------------------------------------- posters

    static final class PosterState {
        int pid;
        boolean playing;
        int base;
        long since;

        int elapsed(int limit) {
            long e = base + (playing ? (System.currentTimeMillis() - since) / 1000 : 0);
            return (int) Math.max(0, Math.min(limit, e));
        }
    }

    private static final int POSTER_PAGE = 6;
    private final List<Integer> posters = new ArrayList<>();
    private final Map<Integer, PosterState> posterStates = new HashMap<>();

    void poster(int join, String text, Sink out) {
        PosterState s = posterStates.computeIfAbsent(join, k -> new PosterState());
        String t = text.trim();
        int limit = s.pid == 0 ? 0 : runtime(s.pid) * 60;
        if (t.startsWith("{")) {
            JsonObject o = JsonParser.parseString(t).getAsJsonObject();
            String cmd = DeviceData.str(o, "cmd", "");
            JsonObject args = DeviceData.obj(o, "args");
            if (args == null) args = new JsonObject();
            JsonObject reply = new JsonObject();
            reply.addProperty("cmd", cmd);
            reply.add("args", args);
            switch (cmd) {
                case "getMenu": {
                    JsonArray menu = new JsonArray();
                    JsonObject e = new JsonObject();
                    e.addProperty("id", "1");
                    e.addProperty("icon", "");
                    e.addProperty("title", "Films");
                    e.addProperty("showListCmd", "getMenuData");
                    e.addProperty("subtitle", posters.size() + " titles");
                    menu.add(e);
                    JsonObject r = new JsonObject();
                    r.add("menulist", menu);
                    reply.add("response", r);
                    break;
                }
                case "getMenuData":
                    reply.add("response", page(1));
                    break;
                case "getPosterList":
                    reply.add("response", page(intOf(DeviceData.str(args, "pageNumber", "1"))));
                    break;
                case "getPosterInfo":
                    reply.add("response", info(intOf(DeviceData.str(args, "id", "0")), s));
                    break;
                case "playPoster": {
                    int pid = intOf(DeviceData.str(args, "id", "0"));
                    if (posters.contains(pid)) {
                        s.pid = pid;
                        s.playing = true;
                        s.base = 0;
                        s.since = System.currentTimeMillis();
                    }
                    reply.add("response", info(pid, s));
                    out.json(join, reply.toString(), false);
                    out.posterState(join, s.playing, 0, true, true);
                    return;
                }
                default:
                    reply.add("response", JsonNull.INSTANCE);
            }
            out.json(join, reply.toString(), false);
            return;
        }
        if (t.equals("f1ffff")) {
            out.posterState(join, s.playing, s.elapsed(limit), true, false);
            return;
        }
        int now = s.elapsed(limit);
        if (t.equals("pause")) {
            s.playing = false;
            s.base = now;
        } else if (t.equals("play")) {
            s.playing = s.pid != 0;
            s.base = now;
            s.since = System.currentTimeMillis();
        } else if (t.equals("rew") || t.equals("ffw")) {
            s.base = Math.max(0, Math.min(limit, now + (t.equals("ffw") ? 30 : -30)));
            s.since = System.currentTimeMillis();
        } else if (t.startsWith("f1") && t.length() == 6) {
            s.base = Math.max(0, Math.min(limit, Integer.parseInt(t.substring(2), 16)));
            s.since = System.currentTimeMillis();
        } else {
            return;
        }
        out.posterState(join, s.playing, s.elapsed(limit), t.equals("pause") || t.equals("play"), true);
    }

    /** One page (1-based) of the library; past the end an empty list. */
    private JsonObject page(int number) {
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * POSTER_PAGE; i >= 0 && i < Math.min(posters.size(), number * POSTER_PAGE); i++) {
            int pid = posters.get(i);
            JsonObject e = new JsonObject();
            e.addProperty("pid", String.valueOf(pid));
            e.addProperty("title", title(pid));
            e.addProperty("url", "");
            e.addProperty("pictype", "url");
            JsonObject data = new JsonObject();
            data.addProperty("posterPicString", "");
            e.add("data", data);
            list.add(e);
        }
        JsonObject r = new JsonObject();
        r.add("posterlist", list);
        return r;
    }

    private JsonElement info(int pid, PosterState s) {
        if (!posters.contains(pid)) return JsonNull.INSTANCE;
        JsonObject r = new JsonObject();
        r.addProperty("title", title(pid));
        r.addProperty("credits", "Director " + (char) ('A' + pid % 26));
        r.addProperty("actor", "Cast of " + title(pid));
        r.addProperty("plot", "Title number " + pid + " of the stand-in's library.");
        r.addProperty("url", "");
        JsonObject data = new JsonObject();
        data.addProperty("posterPicString", "");
        r.add("data", data);
        r.addProperty("addr", "");
        r.addProperty("runtime", String.valueOf(runtime(pid)));
        r.addProperty("pid", String.valueOf(pid));
        r.addProperty("playing", s.pid == pid && s.playing);
        return r;
    }

    private static String title(int pid) {
        return "Film " + pid;
    }

    private static int runtime(int pid) {
        return 80 + 5 * pid;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
