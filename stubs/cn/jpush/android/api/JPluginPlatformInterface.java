/*
 * Stand-in for JPush's phone-maker push channel (cn.jpush.android.api.JPluginPlatformInterface). The
 * maker push services can't be had here, so it only follows the activity's start and stop.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPluginPlatformInterface {

    private Activity started;

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
        started = activity;
    }

    public void onStop(Activity activity) {
        if (started == activity) {
            started = null;
        }
    }
}
