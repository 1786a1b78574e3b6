/* Stand-in for libVLC's media (org.videolan.libvlc.Media): the address of a stream to play. */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }
}
