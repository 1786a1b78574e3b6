package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Pictures shipped in the assets. */
public class BitmapUtils {

    /**
     * A picture of the UI set by its path as the configuration gives it ("/zones/bedroom@2x.png"),
     * which is relative to assets/source; null when there is none.
     */
    public static Bitmap getAssetsBitmap(Context context, String path) {
        if (path == null) {
            return null;
        }
        return open(context, "source" + (path.startsWith("/") ? path : "/" + path));
    }

    /** An app icon choice, by its file name in assets/AppIcons (as AppIconChangeActivity lists them). */
    public static Bitmap getAppIcon(Context context, String name) {
        return open(context, "AppIcons/" + name);
    }

    /** A weather icon, by its file name in assets/weather. */
    public static Bitmap getWeatherIcon(Context context, String name) {
        return open(context, "weather/" + name);
    }

    private static Bitmap open(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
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
}
