/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget), which no registry serves. A horizontal slider
 * over a float range: dragging the thumb changes the progress, and while it is held an indicator
 * above the thumb shows the progress in the indicator text format.
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class IndicatorSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private final float textSize;
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private String indicatorTextFormat = "${PROGRESS}";
    private boolean thumbAdjustAuto = true;
    private boolean touching;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set reaches only View here, so the thumb size, track height, text size and
     * range are fixed values. The library reads such settings from the layout XML.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(8);
        trackHeight = dp(2);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
    }

    public void setMin(float min) {
        this.min = min;
        setValue(progress);
    }

    public void setMax(float max) {
        this.max = max;
        setValue(progress);
    }

    public float getMax() {
        return max;
    }

    public void setProgress(float progress) {
        setValue(progress);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    /** The indicator text; "${PROGRESS}" in it stands for the progress. */
    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        invalidate();
    }

    /** true moves the thumb to the whole-number progress when the finger lifts. */
    public void setThumbAdjustAuto(boolean adjustAuto) {
        thumbAdjustAuto = adjustAuto;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Keeps the progress within min and max and reports a change of the whole-number progress. */
    private void setValue(float value) {
        int before = getProgress();
        progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null && before != getProgress()) {
            // The params get only the rounded progress. The library's SeekParams also carries the
            // seek bar, the float progress and whether the user made the change.
            listener.onSeeking(new SeekParams(getProgress()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (thumbRadius * 2 + textSize * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float thumbX() {
        float fraction = max > min ? (progress - min) / (max - min) : 0;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbRadius;
        float x = thumbX();
        int accent = isEnabled() ? 0xFF4081FF : Color.GRAY;
        paint.setColor(0xFFD7D7D7);
        canvas.drawRect(trackLeft(), cy - trackHeight / 2, trackRight(), cy + trackHeight / 2, paint);
        paint.setColor(accent);
        canvas.drawRect(trackLeft(), cy - trackHeight / 2, x, cy + trackHeight / 2, paint);
        canvas.drawCircle(x, cy, thumbRadius, paint);
        if (touching && indicatorTextFormat != null) {
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The indicator text is painted on this view's own canvas above the thumb, and only
            // while a finger is down. The library shows its indicator in a popup window above the
            // bar.
            canvas.drawText(indicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress())),
                    x, cy - thumbRadius - textSize / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                touching = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The thumb follows the finger down and while it drags; lifting only ends tracking.
                touching = false;
                if (thumbAdjustAuto) {
                    progress = getProgress();
                }
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width > 0 ? (x - trackLeft()) / width : 0;
        setValue(min + Math.max(0, Math.min(1, fraction)) * (max - min));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
