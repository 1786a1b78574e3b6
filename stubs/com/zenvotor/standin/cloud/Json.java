/*
 * Small JSON and text helpers of the cloud stand-in (com.zenvotor.standin.cloud): reading and
 * building gson trees, the MD5 the app signs its requests with, and reading a UI document from a
 * file (plain JSON or the ZIP that getuifile serves).
 */
package com.zenvotor.standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

final class Json {

    private Json() {
    }

    /** Lower-case hex MD5 of the UTF-8 text, "" for "" (as the app's MD5Utils computes it). */
    static String md5(String text) {
        if (text == null || text.isEmpty()) return "";
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) put(o, (String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        if (value == null) o.add(key, com.google.gson.JsonNull.INSTANCE);
        else if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, String.valueOf(value));
    }

    /** The member as text ("" when missing or null; objects and arrays as their JSON). */
    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject child(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray array(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /** The array under key, created empty when missing. */
    static JsonArray arrayOf(JsonObject o, String key) {
        JsonArray a = array(o, key);
        if (a == null) {
            a = new JsonArray();
            o.add(key, a);
        }
        return a;
    }

    /** The object under key, created empty when missing. */
    static JsonObject childOf(JsonObject o, String key) {
        JsonObject c = child(o, key);
        if (c == null) {
            c = new JsonObject();
            o.add(key, c);
        }
        return c;
    }

    static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    /** A UI document from a file: plain JSON, or a ZIP whose entry path contains "ui". */
    static JsonObject readDocument(Path path) throws IOException {
        byte[] bytes = Files.readAllBytes(path);
        String text;
        if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
            text = null;
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8)) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (!e.isDirectory() && e.getName().contains("ui")) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        zip.transferTo(out);
                        text = out.toString(StandardCharsets.UTF_8);
                        break;
                    }
                }
            }
            if (text == null) throw new IOException("no ui entry in " + path);
        } else {
            text = new String(bytes, StandardCharsets.UTF_8);
        }
        JsonElement e = parse(text);
        if (!e.isJsonObject()) throw new IOException("not a UI document: " + path);
        return e.getAsJsonObject();
    }

    /** One entry "ui.json" holding the JSON on a single line (the app joins the entry's lines). */
    static byte[] zip(JsonObject document) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
            zip.putNextEntry(new ZipEntry("ui.json"));
            zip.write(document.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
