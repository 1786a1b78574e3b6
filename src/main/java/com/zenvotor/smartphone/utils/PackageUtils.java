/*
 * Reads this app's own version name and code from the package manager, giving "" and 0 when the
 * lookup fails, and clears both the launcher badge count and the app's notifications.
 */
package com.zenvotor.smartphone.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PackageUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** Clears the message count on the launcher icon and the notifications behind it. */
    public static void cleanBadger(Context context) {
        ShortcutBadger.removeCount(context);
        // getSystemService may return null, so the manager is checked before use.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification this app has posted, not only those behind the
            // badge count.
            manager.cancelAll();
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException yields null, which both getters turn into their fallback
            // values.
            e.printStackTrace();
            return null;
        }
    }
}
