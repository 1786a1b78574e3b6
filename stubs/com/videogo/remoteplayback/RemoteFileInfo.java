/* Stand-in for the EZ SDK's recording on a device (com.videogo.remoteplayback.RemoteFileInfo). */
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemoteFileInfo {

    private Calendar startTime;
    private Calendar stopTime;

    public RemoteFileInfo copy() {
        RemoteFileInfo copy = new RemoteFileInfo();
        copy.startTime = startTime == null ? null : (Calendar) startTime.clone();
        copy.stopTime = stopTime == null ? null : (Calendar) stopTime.clone();
        return copy;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }
}
