/*
 * Stand-in for PictureSelector (com.luck.picture.lib), whose served builds need androidx. One picked
 * media file.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** The file's path on the device. */
    public String getPath() {
        return path;
    }
}
