package com.zenvotor.smartphone.utils;

import com.videogo.openapi.EZPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Recording of the camera stream to a file. */
public class VideoFileUtil {

    /** A time stamp for temporary file names, to the millisecond. */
    public static String getSimpleTimeInfoForTmpFile() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /** Starts recording the stream the player shows into the file, creating its folder first. */
    public static void startRecordOriginVideo(EZPlayer player, String path) {
        if (player == null || path == null) {
            return;
        }
        File folder = new File(path).getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        player.startLocalRecordWithFile(path);
    }
}
