/*
 * Stand-in for PictureSelector (com.luck.picture.lib), whose served builds need androidx. The kinds
 * of media the gallery offers.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
