package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * One-line text that scrolls from right to left while startScroll is in effect: the text enters
 * at the screen's right edge, leaves at the left and starts again.
 */
public class MarqueeView extends AppCompatTextView {
    private static final long FRAME_MS = 20;
    private static final int STEP_PX = 2;
    private int screenWidth;
    private boolean scrolling;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int x = getScrollX() + STEP_PX;
            if (x > getPaint().measureText(getText().toString())) {
                x = -screenWidth;
            }
            scrollTo(x, 0);
            if (scrolling) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    /**
     * Takes the screen width, from where the text enters.
     */
    public void init(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    public void startScroll() {
        removeCallbacks(step);
        scrolling = true;
        scrollTo(-screenWidth, 0);
        post(step);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(step);
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
