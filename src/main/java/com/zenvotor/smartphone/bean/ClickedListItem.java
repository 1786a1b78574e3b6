package com.zenvotor.smartphone.bean;

import java.util.Calendar;

/**
 * The playback list entry the user picked on the camera page: its list position and row type, the
 * time span of the recording and where playback stopped.
 */
public class ClickedListItem {
    private int position;
    private int type;
    private long beginTime;
    private long endTime;
    private Calendar uiPlayTimeOnStop;

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Calendar getUiPlayTimeOnStop() {
        return uiPlayTimeOnStop;
    }

    public ClickedListItem(int position, int type, long beginTime, long endTime, Calendar uiPlayTimeOnStop) {
        this.position = position;
        this.type = type;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.uiPlayTimeOnStop = uiPlayTimeOnStop;
    }
}
