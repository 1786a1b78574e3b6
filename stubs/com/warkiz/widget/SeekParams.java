/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget), which no registry serves. What onSeeking
 * reports.
 */
package com.warkiz.widget;

public class SeekParams {
    /** The progress, rounded to a whole number. */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
