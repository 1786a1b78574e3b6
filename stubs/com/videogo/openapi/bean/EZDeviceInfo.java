/* Stand-in for the EZ SDK's device (com.videogo.openapi.bean.EZDeviceInfo) with its cameras and abilities. */
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here sets these fields, unlike the SDK, which fills them from the server.
 */
public class EZDeviceInfo {

    private String deviceSerial;
    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();
    /** An EZTalkbackCapability code. */
    private int supportTalk;
    private boolean supportPTZ;
    private boolean supportZoom;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return EZConstants.EZTalkbackCapability.of(supportTalk);
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }
}
