/*
 * Stand-in for PictureSelector (com.luck.picture.lib), whose served builds need androidx. Selection
 * modes and the request code the app checks its result against.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
