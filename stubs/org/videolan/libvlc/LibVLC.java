/*
 * Stand-in for libVLC (org.videolan.libvlc.LibVLC), whose native decoder can't load on the JVM. It only
 * holds the context the players and media are made for.
 */
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {

    final Context context;

    public LibVLC(Context context) {
        this.context = context;
    }

    public void release() {
    }
}
