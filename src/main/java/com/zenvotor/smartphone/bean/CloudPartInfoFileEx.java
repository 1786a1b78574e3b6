package com.zenvotor.smartphone.bean;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;

/**
 * A recording file found on the camera's own storage, as listed on the playback page.
 */
public class CloudPartInfoFileEx extends CloudPartInfoFile {
}
