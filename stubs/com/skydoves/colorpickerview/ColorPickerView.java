/*
 * Stand-in for ColorPickerView (com.skydoves.colorpickerview), in the form of the modified fork the
 * app calls (setSelectorPoint2, setACTON_UP, a listener with an action-up flag), which no registry
 * serves. A palette drawable stretched over the view with a selector ring; the colour is the
 * palette's pixel under the selector.
 */
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class ColorPickerView extends View {

    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable palette;
    private Bitmap paletteBitmap;
    private float selectorX;
    private float selectorY;
    private boolean actionUp;
    private ColorEnvelopeListener colorListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        selectorPaint.setColor(Color.WHITE);
    }

    public void setPaletteDrawable(Drawable drawable) {
        palette = drawable;
        paletteBitmap = null;
        invalidate();
    }

    public void setColorListener(ColorEnvelopeListener listener) {
        colorListener = listener;
    }

    /** true reports the touch that lifts the finger with actionUp set. */
    public void setACTON_UP(boolean reportActionUp) {
        actionUp = reportActionUp;
    }

    public float getSelectorX() {
        return selectorX;
    }

    public float getSelectorY() {
        return selectorY;
    }

    /** Moves the selector to (x, y) in view pixels and reports the colour there. */
    public void setSelectorPoint2(int x, int y) {
        selectorX = x;
        selectorY = y;
        invalidate();
        fire(colorAt(x, y), false, false);
    }

    /**
     * Moves the selector to where color lies on a hue wheel palette (hue as the angle, saturation
     * as the distance from the centre) and reports color.
     */
    public void selectByHsvColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        double angle = Math.toRadians(hsv[0]);
        selectorX = (float) (getWidth() / 2f + Math.cos(angle) * hsv[1] * radius);
        selectorY = (float) (getHeight() / 2f - Math.sin(angle) * hsv[1] * radius);
        invalidate();
        fire(color, false, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        selectorX = Math.max(0, Math.min(getWidth() - 1, event.getX()));
        selectorY = Math.max(0, Math.min(getHeight() - 1, event.getY()));
        invalidate();
        fire(colorAt(selectorX, selectorY), true, actionUp && action == MotionEvent.ACTION_UP);
        return true;
    }

    private void fire(int color, boolean fromUser, boolean up) {
        if (colorListener != null) {
            colorListener.onColorSelected(new ColorEnvelope(color), fromUser, up);
        }
    }

    /** The palette's pixel at (x, y), drawn at the view's size; transparent off the palette. */
    private int colorAt(float x, float y) {
        if (palette == null || getWidth() <= 0 || getHeight() <= 0) {
            return Color.TRANSPARENT;
        }
        if (paletteBitmap == null || paletteBitmap.getWidth() != getWidth() || paletteBitmap.getHeight() != getHeight()) {
            paletteBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            palette.setBounds(0, 0, getWidth(), getHeight());
            palette.draw(new Canvas(paletteBitmap));
        }
        int px = (int) x;
        int py = (int) y;
        if (px < 0 || py < 0 || px >= getWidth() || py >= getHeight()) {
            return Color.TRANSPARENT;
        }
        return paletteBitmap.getPixel(px, py);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (palette != null) {
            palette.setBounds(0, 0, getWidth(), getHeight());
            palette.draw(canvas);
        }
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        canvas.drawCircle(selectorX, selectorY, radius, selectorPaint);
    }
}
