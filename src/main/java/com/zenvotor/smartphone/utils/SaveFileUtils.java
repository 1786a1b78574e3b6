package com.zenvotor.smartphone.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SaveFileUtils {

    /** The text at the URL, or null when it cannot be fetched. Blocks; call off the UI thread. */
    public static String getUrlString(String url) {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves a downloaded UI archive and returns the text of its "ui" entries
     * (CommonUtils.readZipFile), or null when it cannot be read.
     */
    public static String getFileData(Response response) {
        File file = null;
        try {
            file = File.createTempFile("ui_", ".zip");
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[5 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            return CommonUtils.readZipFile(file, "ui");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /** Appends the text to dir/fileName, creating the folder when needed. */
    public static void writeTxtToFile(String content, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, fileName), true);
            try {
                out.write(content.getBytes(StandardCharsets.UTF_8));
                out.write('\n');
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
