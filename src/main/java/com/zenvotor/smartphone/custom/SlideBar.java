/*
 * Turns a seek bar vertical: drawing is rotated a quarter turn, the width and height passed to the
 * superclass are swapped, and touches set the progress from the vertical position, with the top as
 * the maximum. Because onTouchEvent replaces the superclass's own touch handling, the change
 * listener is kept in a field so the start and stop callbacks are still sent.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class SlideBar extends AppCompatSeekBar {
    private static final String TAG="SlideBar";
    private OnSeekBarChangeListener listener;
    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected synchronized void onDraw(Canvas c)
    {
        // Rotating by -90 degrees lays the bar's drawn length along the vertical, and shifting by
        // the height brings it back onto the canvas.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height and width are passed in swapped order, so the superclass sizes its track along
        // the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }


    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        super.setOnSeekBarChangeListener(l);
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt)
    {
        if(!isEnabled())
            return false;

        switch(evt.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int i = 0;
                // Progress is measured from the bottom. For example, with max 100, height 400 and
                // y 100, i becomes 100 - 25 = 75.
                i = getMax() - (int) (getMax() * evt.getY() / getHeight());
                this.setProgress(i);
                Log.i("Progress",getProgress()+"");
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                // The touch is handled here, so the listener hears where a drag starts and ends.
                if (listener != null && evt.getAction() == MotionEvent.ACTION_DOWN) listener.onStartTrackingTouch(this);
                if (listener != null && evt.getAction() == MotionEvent.ACTION_UP) listener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }

    /**
     * Sets the progress from code and reapplies the swapped size, as a touch does, so the thumb
     * is drawn at the new place.
     */
    public void customSetProgress(int progress) {
        setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
