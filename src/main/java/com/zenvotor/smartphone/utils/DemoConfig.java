package com.zenvotor.smartphone.utils;

import android.os.Environment;

/** Where the camera player keeps its temporary recordings. */
public class DemoConfig {

    public static String getStreamsFolder() {
        return Environment.getExternalStorageDirectory().getPath() + "/EZOpenSDK/Streams";
    }
}
