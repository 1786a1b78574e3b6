package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Temperature dial. The ring runs clockwise from the lower left (START_ANGLE) over SWEEP degrees
 * to the lower right, from the minimum to the maximum of the range. Dragging on the ring sets the
 * value under the finger; a tap inside the ring is a click. The open status (1 = on, other values
 * = off) and the mode choose the colour.
 */
public class CirqueProgressControlView extends View {
    static final float START_ANGLE = 135f;
    static final float SWEEP = 270f;
    private static final float RING_WIDTH_RATIO = 0.12f;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int minProgress = 0;
    private int maxProgress = 100;
    private int currentProgress = 0;
    private int openStatus = 2;
    private int mode = 0;
    /**
     * True from a touch that starts inside the ring until it is lifted.
     */
    private boolean clickInside;

    private OnCirqueProgressChangeListener changeListener;
    private OnCirqueProgressClickListener clickListener;

    public CirqueProgressControlView(Context context) {
        this(context, null);
    }

    public CirqueProgressControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setColor(Color.argb(60, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        applyColor();
    }

    public void setOnCirqueProgressChangeListener(OnCirqueProgressChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnCirqueClickListener(OnCirqueProgressClickListener listener) {
        this.clickListener = listener;
    }

    public void setProgressRange(int min, int max) {
        minProgress = min;
        maxProgress = max;
        currentProgress = clamp(currentProgress);
        invalidate();
    }

    /**
     * Puts the dial back to its minimum with the given open status.
     */
    public void initProgress(int openStatus) {
        this.openStatus = openStatus;
        currentProgress = minProgress;
        applyColor();
        invalidate();
    }

    /**
     * Shows a value that came from the device; the change listener hears it (not the end
     * listener, so nothing is sent back).
     */
    public void setProgress(int value, int openStatus, int mode) {
        this.openStatus = openStatus;
        this.mode = mode;
        currentProgress = clamp(value);
        applyColor();
        invalidate();
        if (changeListener != null) {
            changeListener.onChange(maxProgress, minProgress, currentProgress, rotationOf(currentProgress));
        }
    }

    public void setColor(int openStatus, int mode) {
        this.openStatus = openStatus;
        this.mode = mode;
        applyColor();
        invalidate();
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Value for a point given relative to the centre, in the view's coordinates (y grows down).
     * Points in the gap at the bottom go to the nearer end of the ring.
     */
    int progressAt(float dx, float dy) {
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float offset = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (offset > SWEEP) {
            offset = offset > SWEEP + (360 - SWEEP) / 2 ? 0 : SWEEP;
        }
        return minProgress + Math.round(offset / SWEEP * (maxProgress - minProgress));
    }

    /**
     * Rotation in degrees of a knob drawn over the dial: 0 points up at the middle of the range,
     * -SWEEP/2 at the minimum, SWEEP/2 at the maximum.
     */
    float rotationOf(int progress) {
        if (maxProgress == minProgress) {
            return -SWEEP / 2;
        }
        return (progress - minProgress) * SWEEP / (maxProgress - minProgress) - SWEEP / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        float inner = innerRadius();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickInside = distance < inner;
                if (!clickInside) {
                    moveTo(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!clickInside) {
                    moveTo(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (clickInside) {
                    if (distance < inner) {
                        performClick();
                        if (clickListener != null) {
                            clickListener.onCirqueClick(openStatus == 1);
                        }
                    }
                } else {
                    moveTo(dx, dy);
                    if (changeListener != null) {
                        changeListener.onChangeEnd(maxProgress, minProgress, currentProgress);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float dx, float dy) {
        currentProgress = progressAt(dx, dy);
        invalidate();
        if (changeListener != null) {
            changeListener.onChange(maxProgress, minProgress, currentProgress, rotationOf(currentProgress));
        }
    }

    private float innerRadius() {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        return radius - radius * RING_WIDTH_RATIO * 2;
    }

    private int clamp(int value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private void applyColor() {
        int color;
        if (openStatus != 1) {
            color = Color.GRAY;
        } else if (mode == 1) {
            color = Color.rgb(0x3d, 0x9b, 0xff);
        } else if (mode == 2) {
            color = Color.rgb(0xff, 0x8a, 0x3d);
        } else if (mode == 3) {
            color = Color.rgb(0x4c, 0xd9, 0x64);
        } else {
            color = Color.WHITE;
        }
        progressPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float stroke = radius * RING_WIDTH_RATIO;
        backPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, START_ANGLE, SWEEP, false, backPaint);
        canvas.drawArc(oval, START_ANGLE, rotationOf(currentProgress) + SWEEP / 2, false, progressPaint);
    }

    public interface OnCirqueProgressChangeListener {
        /**
         * While the value changes: range maximum, range minimum, the value, and the rotation of a
         * knob (see rotationOf).
         */
        void onChange(int max, int min, int progress, float round);

        /**
         * When the finger is lifted from the ring: range maximum, range minimum, the value.
         */
        void onChangeEnd(int max, int min, int progress);
    }

    public interface OnCirqueProgressClickListener {
        /**
         * @param openStatus whether the dial was on (open status 1) when clicked
         */
        void onCirqueClick(boolean openStatus);
    }
}
