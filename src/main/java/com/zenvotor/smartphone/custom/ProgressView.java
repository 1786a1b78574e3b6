package com.zenvotor.smartphone.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded bar that fills from the left when startAnim runs. The progress is the filled width in
 * px, capped at the view's width; the fill takes the set duration.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int radius;
    private int progress;
    private float shown;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (float) animation.getAnimatedValue() * progress;
                invalidate();
            }
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void startAnim() {
        animator.cancel();
        animator.start();
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, Math.min(shown, getWidth()), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
