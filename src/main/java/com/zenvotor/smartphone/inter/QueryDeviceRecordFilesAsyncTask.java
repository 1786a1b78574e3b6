/*
 * Searches a camera's own storage for one day's recordings through EZOpenSDK. doInBackground
 * derives the day's bounds from queryDate, queries off the main thread and converts each record.
 * onPostExecute then picks one callback by failure, emptiness and onlyHasLocal. The failed and
 * requestType fields carry state from the background step to onPostExecute. The setters take
 * effect only if called before execute.
 */
package com.zenvotor.smartphone.inter;

import android.os.AsyncTask;

import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RemoteFileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Searches the recordings that a camera keeps on its own storage for one day (the query date,
 * today by default) and hands them to the callback as playback list entries, in the order the
 * device returns them, each with its index as position. The string given to execute is the
 * request type reported back in queryTaskOver. An aborted task reports nothing.
 */
public class QueryDeviceRecordFilesAsyncTask extends AsyncTask<String, Void, List<CloudPartInfoFileEx>> {
    private final String deviceSerial;
    private final int cameraNo;
    private final QueryPlayBackListTaskCallback callback;
    /**
     * Only the date part counts; the time of day is dropped in doInBackground.
     */
    private Date queryDate = new Date();
    /**
     * Picks which failure and empty-result callbacks fire: queryLocalException and
     * queryOnlyLocalNoData when set, queryException and queryLocalNoData when not.
     */
    private boolean onlyHasLocal;
    /**
     * Volatile because setAbort can run on another thread while the search is going; it is read
     * only in onPostExecute.
     */
    private volatile boolean abort;
    private int requestType;
    /**
     * Tells a failed search apart from an empty one, since both return an empty list.
     */
    private boolean failed;

    public QueryDeviceRecordFilesAsyncTask(String deviceSerial, int cameraNo, QueryPlayBackListTaskCallback callback) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.callback = callback;
    }

    public void setQueryDate(Date queryDate) {
        this.queryDate = queryDate;
    }

    public void setOnlyHasLocal(boolean onlyHasLocal) {
        this.onlyHasLocal = onlyHasLocal;
    }

    public void setAbort(boolean abort) {
        this.abort = abort;
    }

    @Override
    protected List<CloudPartInfoFileEx> doInBackground(String... params) {
        // params[0] must be an integer string, or the background step throws
        // NumberFormatException.
        requestType = Integer.parseInt(params[0]);
        Calendar start = Calendar.getInstance();
        start.setTime(queryDate);
        // Start is midnight of the query day; end is the next midnight less one second. For
        // example, a query time of 14:30 gives 00:00:00 to 23:59:59 of that day.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.SECOND, -1);
        List<CloudPartInfoFileEx> files = new ArrayList<>();
        try {
            List<EZDeviceRecordFile> records = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, start, end);
            if (records != null) {
                for (EZDeviceRecordFile record : records) {
                    // files.size() before the add is the new entry's index: 0, 1, 2 and so on.
                    files.add(toListEntry(record, files.size()));
                }
            }
        } catch (BaseException e) {
            // The failure is only logged and flagged; the empty list still goes to onPostExecute.
            e.printStackTrace();
            failed = true;
        }
        return files;
    }

    static CloudPartInfoFileEx toListEntry(EZDeviceRecordFile record, int position) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        CloudPartInfoFileEx file = new CloudPartInfoFileEx();
        file.setStartTime(format.format(record.getStartTime().getTime()));
        file.setEndTime(format.format(record.getStopTime().getTime()));
        // Marks the entry as a device recording, not a cloud one.
        file.setCloud(false);
        file.setPosition(position);
        // Keeps the Calendar times themselves for playback, next to the formatted strings.
        RemoteFileInfo remoteFileInfo = new RemoteFileInfo();
        remoteFileInfo.setStartTime(record.getStartTime());
        remoteFileInfo.setStopTime(record.getStopTime());
        file.setRemoteFileInfo(remoteFileInfo);
        return file;
    }

    @Override
    protected void onPostExecute(List<CloudPartInfoFileEx> files) {
        // An aborted or cancelled task reports nothing, not even queryTaskOver.
        if (abort || isCancelled()) {
            return;
        }
        if (failed) {
            if (onlyHasLocal) {
                callback.queryLocalException();
            } else {
                callback.queryException();
            }
        } else if (files.isEmpty()) {
            if (onlyHasLocal) {
                callback.queryOnlyLocalNoData();
            } else {
                callback.queryLocalNoData();
            }
        } else {
            // The cloud-file argument is a copy of the same entries; the list's type is widened to
            // CloudPartInfoFile.
            callback.querySuccessFromDevice(files, files.size(), new ArrayList<CloudPartInfoFile>(files));
        }
        // Runs after every outcome that is not aborted, with a device count of 1 and a file count
        // of 0 after a failure.
        callback.queryTaskOver(requestType, 1, files.size(), deviceSerial);
    }
}
