/*
 * Wraps Context's private file streams. save appends UTF-8 text, read loads a whole file back as
 * UTF-8, and delete removes it. Each call opens and closes its own stream, so nothing but the
 * Context is kept between calls.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Text files in the app's private storage. save appends, so a log file grows entry by entry. */
public class FileHelper {

    private final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    public void save(String filename, String content) throws IOException {
        // MODE_APPEND creates the file on the first save and adds to its end after that; starting
        // over needs delete first.
        FileOutputStream out = context.openFileOutput(filename, Context.MODE_APPEND);
        try {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /** The whole file, or "" when it does not exist yet. */
    public String read(String filename) throws IOException {
        FileInputStream in;
        try {
            in = context.openFileInput(filename);
        } catch (FileNotFoundException e) {
            // Only a missing file maps to ""; any other error while reading is thrown to the
            // caller.
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4 KB chunks and decodes once at the end, so a multi-byte character split
            // across two chunks is not broken.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    public void delete(String filename) {
        context.deleteFile(filename);
    }
}
