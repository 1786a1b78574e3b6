package com.zenvotor.smartphone.inter;

import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.util.List;

/**
 * Results of a recording search of a camera (QueryDeviceRecordFilesAsyncTask), delivered on the
 * main thread.
 */
public interface QueryPlayBackListTaskCallback {
    /** Neither the cloud nor the device has a recording that day. */
    void queryHasNoData();

    /** Only the device has recordings; ask again for the device alone. */
    void queryOnlyHasLocalFile();

    /** A device-only search found nothing. */
    void queryOnlyLocalNoData();

    /** The device search failed. */
    void queryLocalException();

    /** The device has no recording that day. */
    void queryLocalNoData();

    /** The search failed. */
    void queryException();

    /** The search ended, after its result was delivered. */
    void queryTaskOver(int requestType, int deviceCount, int deviceFilesCount, String deviceSerial);

    void querySuccessFromCloud(List<CloudPartInfoFileEx> localFiles, int localFilesCount, List<CloudPartInfoFile> cloudFiles);

    void querySuccessFromDevice(List<CloudPartInfoFileEx> localFiles, int localFilesCount, List<CloudPartInfoFile> cloudFiles);
}
