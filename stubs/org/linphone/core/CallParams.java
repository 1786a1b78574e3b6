/* Stand-in for the SIP engine's call parameters (org.linphone.core.CallParams). */
package org.linphone.core;

public class CallParams {

    boolean videoEnabled;
    VideoDefinition sentVideoDefinition = new VideoDefinition(0, 0);

    CallParams() {
    }

    public void enableVideo(boolean enabled) {
        videoEnabled = enabled;
    }

    /** 0x0 until video is being sent. */
    public VideoDefinition getSentVideoDefinition() {
        return sentVideoDefinition;
    }
}
