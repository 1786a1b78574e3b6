package com.zenvotor.smartphone.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar, progress 0 to 100, that moves to a new progress over the set duration instead
 * of jumping. Changing the duration while the bar moves restarts the move from where it is.
 */
public class AnimatedProgressBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int duration = 300;
    private int target;
    private float shown;
    private ValueAnimator animator;

    public AnimatedProgressBar(Context context) {
        this(context, null);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        target = Math.max(0, Math.min(MAX, progress));
        animateToTarget();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        if (animator != null && animator.isRunning()) {
            animateToTarget();
        }
    }

    private void animateToTarget() {
        if (animator != null) {
            animator.cancel();
        }
        // Going back (e.g. to 0 before a new count) is not animated.
        if (target < shown) {
            shown = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(shown, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * shown / MAX, getHeight(), paint);
    }
}
