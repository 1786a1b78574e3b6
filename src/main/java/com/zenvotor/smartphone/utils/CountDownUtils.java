/*
 * Drives a one-second CountDownTimer over a TextView. The builder-style setters set the length and
 * colours, and start disables the view. Each tick then shows the whole seconds left. When the
 * timer finishes, the view is enabled again with the finish text. Call setCountDownMillis before
 * start, because the timer reads it only when start creates it.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Counts down on a "get code" button: disabled, showing the seconds left in the first colour,
 * then enabled again with the finish text in the second colour.
 */
public class CountDownUtils {

    private final Context context;
    private final TextView textView;
    private final String finishText;
    /**
     * Defaults to 60 seconds when setCountDownMillis is not called.
     */
    private long countDownMillis = 60000;
    private int countingColor;
    private int finishColor;

    public CountDownUtils(Context context, TextView textView, String finishText) {
        this.context = context;
        this.textView = textView;
        this.finishText = finishText;
    }

    public CountDownUtils setCountDownMillis(long millis) {
        countDownMillis = millis;
        return this;
    }

    /**
     * Takes colour resource ids, resolved through ContextCompat; a 0 id leaves that colour as it
     * is.
     */
    public CountDownUtils setCountDownColor(int countingColorRes, int finishColorRes) {
        countingColor = countingColorRes;
        finishColor = finishColorRes;
        return this;
    }

    public void start() {
        textView.setEnabled(false);
        if (countingColor != 0) {
            textView.setTextColor(ContextCompat.getColor(context, countingColor));
        }
        new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so any remaining fraction counts as a full second: 59001 ms shows 60s
                // and 1000 ms shows 1s.
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(finishText);
                if (finishColor != 0) {
                    textView.setTextColor(ContextCompat.getColor(context, finishColor));
                }
            }
        }.start();
    }
}
