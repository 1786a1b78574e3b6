/*
 * Caches image bitmaps as files under the app's image directory and reads them back. Two
 * downloaders fetch a URL with GET and 5-second timeouts. downLoadBitmap writes a JPEG whose path
 * is cut from known URL segments in setBitmapToLocal. getHttpBitmap writes a PNG named by the
 * whole URL through saveBitmap, which is the same name getBitmapFromLocal looks up. Every read and
 * write first passes isInsideCache, which turns down any file whose resolved path is not under the
 * cache directory.
 */
package com.zenvotor.smartphone.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvotor.smartphone.application.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class LocalCacheUtils {

    /**
     * Read once when the class loads, so App's instance and saveImg must be set before first use.
     */
    private static final String CACHE_PATH = App.getInstance().saveImg;

    /**
     * Returns null when the path resolves outside the cache, when the file is missing or
     * unreadable (the exception is caught), or when decoding fails.
     */
    public static Bitmap getBitmapFromLocal(String url) {

        try {
            String fileName = url;
            File file = new File(CACHE_PATH, fileName);
            if (!isInsideCache(file)) {
                return null;
            }
            FileInputStream fis = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(fis);
            } finally {
                fis.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setBitmapToLocal(String url, Bitmap bitmap) {
        try {
            // Example: ".../res/phone/bg/a.jpg" takes the first branch and gives
            // "/phone/bg/a.jpg". A later "/scenes/" or "/zones/" match overrides earlier results.
            // If nothing matches, the name stays empty and the file is CACHE_PATH itself, which
            // isInsideCache rejects, so nothing is written.
            String fileName = "";
            if (url.contains("/phone/bg/")) {
                int beginIndex = url.indexOf("phone/bg");
                String substring = url.substring(beginIndex);
                fileName = "/" + substring;
            } else if (url.contains("/phone/")) {
                int beginIndex = url.indexOf("phone");
                String substring = url.substring(beginIndex);
                fileName = "/" + substring;
            }

            if (url.contains("/scenes/")) {
                int beginIndex = url.indexOf("scenes");
                String substring = url.substring(beginIndex);
                fileName = "/" + substring;
            }

            if (url.contains("/zones/")) {
                int beginIndex = url.indexOf("zones");
                String substring = url.substring(beginIndex);
                fileName = "/" + substring;
            }
            // The leading "/" is joined under CACHE_PATH rather than treated as an absolute path.
            File file = new File(CACHE_PATH, fileName);
            if (!isInsideCache(file)) {
                return;
            }
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Saved as JPEG at full quality whatever format was downloaded.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void downLoadBitmap(String imgUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imgUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            // Only HTTP 200 is decoded; other codes leave the cache unchanged and IOExceptions are
            // logged.
            if (responseCode == 200) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeStream(
                        connection.getInputStream(), null, opts);
                setBitmapToLocal(imgUrl, bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * Replaces any existing file with that name; bitName may hold subdirectories, which are
     * created as needed.
     */
    public static void saveBitmap(Bitmap bitmap, String bitName) {
        // 判断文件夹是否存在
        File file = new File(CACHE_PATH, bitName);
        if (!isInsideCache(file)) {
            return;
        }
        File dir = file.getParentFile();
        // 如果图片存在，则删除在保存
        if (file.exists()) {
            file.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the check. The trailing separator
     * keeps sibling directories out: with base "/data/img", "/data/img2/a.png" fails because it
     * lacks the "/data/img/" prefix. The base itself also fails, and an IOException counts as
     * outside.
     */
    private static boolean isInsideCache(File file) {
        try {
            String base = new File(CACHE_PATH, "").getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //bitmap下载工具
    public static void getHttpBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            URL myfileurl = new URL(url);
            connection = (HttpURLConnection)
                    myfileurl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeStream(
                        connection.getInputStream(), null, opts);
                // 以地址作为文件名保存
                if (bitmap != null) {
                    saveBitmap(bitmap, url);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

}
