/* Stand-in for the SIP engine's media build info (org.linphone.mediastream.Version): the device's ABIs. */
package org.linphone.mediastream;

import android.os.Build;

public class Version {

    public static String[] getCpuAbis() {
        return Build.SUPPORTED_ABIS;
    }
}
