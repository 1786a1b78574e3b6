/*
 * Filters touches on an indicator seek bar so that a drag starts only when the press lands near
 * the thumb. A press too far away is consumed before it reaches the superclass, and touchAllowed
 * carries that refusal to the moves that follow until the finger lifts.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.warkiz.widget.IndicatorSeekBar;

public class SlideSeekBar extends IndicatorSeekBar {
    private int mStep;
    private int index = 150;

    private boolean touchAllowed = true;

    private SlideSeekBar(Context context) {
        super(context);
    }

    public SlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float thumbPos = getProgress()/getMax();
            // The touch x is taken as a fraction of the width without padding. For example, width
            // 500 with 25 padding on each side gives 450, so x 90 yields 0.2, the largest distance
            // from the thumb fraction that is still accepted.
            float touchPos = event.getX()/(getMeasuredWidth()-getPaddingLeft()-getPaddingRight());
            float dig = Math.abs(thumbPos - touchPos);
            touchAllowed = true;
            // 按下位置离滑块太远时忽略本次触摸
            if (dig > 0.2) {
                touchAllowed = false;
                return true;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchAllowed = true;
        }

        // After a rejected press, every move is swallowed here until the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_MOVE && !touchAllowed) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }
}
