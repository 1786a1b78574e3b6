package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures shipped in the assets. Paths are relative to the assets folder; callers may start them
 * with "/".
 */
public class BitmapUtils {

    /** The asset picture at the path, or null when there is none. */
    public static Bitmap getAssetsBitmap(Context context, String path) {
        if (path == null) {
            return null;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** An app icon choice, by its file name in assets/AppIcons (as AppIconChangeActivity lists them). */
    public static Bitmap getAppIcon(Context context, String name) {
        return getAssetsBitmap(context, "AppIcons/" + name);
    }

    /** A weather icon, by its file name in assets/weather. */
    public static Bitmap getWeatherIcon(Context context, String name) {
        return getAssetsBitmap(context, "weather/" + name);
    }
}
