package com.zenvotor.smartphone.manager;

import android.content.Context;

/**
 * Remembers the verification (encryption) code the user entered for each camera, by device
 * serial, so playback can be opened again without asking.
 */
public class DataManager {

    private static final String SP_NAME = "device_verify_code";
    private static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** The stored code, or null when none was entered for this camera. */
    public String getDeviceSerialVerifyCode(Context context, String deviceSerial) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(deviceSerial, null);
    }

    public void setDeviceSerialVerifyCode(Context context, String deviceSerial, String verifyCode) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(deviceSerial, verifyCode).apply();
    }
}
