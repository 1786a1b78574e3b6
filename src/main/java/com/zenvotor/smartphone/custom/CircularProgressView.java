/*
 * Ring progress view in which onMeasure fits a square RectF inside the padding, inset by the wider
 * stroke, and onDraw paints a full background ring and then a progress arc from 275 degrees
 * sweeping mProgress / mMaxProgress of a turn. Colors and widths come from XML attributes or
 * setters, and a list of two or more colors turns the progress paint into a vertical gradient. A
 * touch within 340 px of the center toggles isClickCenter and reports it to a listener.
 * setMaxProgress must be called with a nonzero value before the first draw, since mMaxProgress
 * starts at zero and divides the sweep.
 */
package com.zenvotor.smartphone.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.zenvotor.smartphone.R;

/**
 * 环形进度条
 */
public class CircularProgressView extends View {
    /**
     * 背景画笔
     */
    private Paint mBackPaint;
    /**
     * 进度画笔
     */
    private Paint mProgPaint;
    /**
     * 画中间圆形的画笔
     */
    private Paint mCenterPaint;

    /**
     * 进度条绑定的矩形
     */
    private RectF mRectF;

    /**
     * 最大进度
     */
    private int mMaxProgress;

    /**
     * 进度颜色
     */
    private int[] mColorArray;

    /**
     * 当前进度值
     */
    private int mProgress;
    // 记录中心是否处于点击状态
    private boolean isClickCenter = false;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes not set in XML fall back to the defaults passed below, and the array is
        // recycled once the values are read.
        TypedArray arra = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        mBackPaint.setStrokeWidth(arra.getDimension(R.styleable.CircularProgressView_backWidth, 5f));
        mBackPaint.setColor(arra.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);
        mProgPaint.setStrokeWidth(arra.getDimension(R.styleable.CircularProgressView_progWidth, 10f));
        mProgPaint.setColor(arra.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));

        // 圆画笔
        mCenterPaint = new Paint();
        mCenterPaint.setColor(context.getResources().getColor(R.color.transparent));
        //抗锯齿
        mCenterPaint.setAntiAlias(true);

        int startColor = arra.getColor(R.styleable.CircularProgressView_progStartColor, Color.WHITE);
        int endColor = arra.getColor(R.styleable.CircularProgressView_progEndColor, Color.WHITE);

        // White is also the default. A gradient is used only when both colors are set to
        // something other than white.
        if (startColor != Color.WHITE && endColor != Color.WHITE) {
            mColorArray = new int[]{startColor, endColor};
        } else {
            mColorArray = null;
        }

        // Progress can be seeded from XML; max progress has no attribute and stays zero here.
        mProgress = arra.getInteger(R.styleable.CircularProgressView_progress, 0);
        arra.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Diameter is the smaller inner side less the wider stroke, so a stroke centered on
            // the rect edge stays inside. An inner 200 x 300 with a 10 px stroke gives min 190, l
            // 5 and t 55, a 190 px square centered in the taller box.
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // 取宽和高 最小的作为直径
            int min = Math.min(width, height);
            // 求出来字条宽度最大的
            Paint paint = mBackPaint.getStrokeWidth() > mProgPaint.getStrokeWidth() ? mBackPaint : mProgPaint;
            min -= paint.getStrokeWidth();
            int l = (width - min) / 2;
            int t = (height - min) / 2;
            mRectF = new RectF(getPaddingLeft() + l, getPaddingTop() + t, getPaddingLeft() + l + min, getPaddingTop() + t + min);

            // Rebuilding the shader here gives gradients set before measure, when the width was 0,
            // their real span; it runs top to bottom over the measured width and mirrors beyond
            // it.
            if (mColorArray != null && mColorArray.length > 1) {
                mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
            }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Angles run clockwise from three o'clock, so 275 starts just past twelve; progress 25 of
        // 100 sweeps 25 * 360 / 100 = 90 degrees.
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        canvas.drawArc(mRectF, 275, mProgress * 360 / mMaxProgress, false, mProgPaint);
        // The center disc uses a fixed 340 px radius, the same one isTouchCenter tests, and is
        // filled with the transparent color.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, 340, mCenterPaint);
    }

    /**
     * 设置最大进度值
     *
     * @param max 进度
     */
    public void setMaxProgress(int max) {
        mMaxProgress = max;
        invalidate();
    }

    /**
     * 获取当前进度
     *
     * @return 当前进度
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 设置当前进度值
     *
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * 进度条动画执行更新
     *
     * @param progress 进度值
     * @param duration 动画持续时间
     */
    public void setProgress(int progress, long duration) {
        if (duration <= 0) {
            setProgress(progress);
        } else {
            // Animates from the current value; OvershootInterpolator passes the target before
            // settling, so mProgress can briefly exceed it.
            ValueAnimator animator = ValueAnimator.ofInt(mProgress, progress);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.setInterpolator(new OvershootInterpolator());
            animator.setDuration(duration);
            animator.start();
        }
    }

    /**
     * 设置锣地（背景）的宽度
     *
     * @param resId 尺寸
     */
    public void setBackWidth(int resId) {
        // The argument is used directly as a pixel stroke width, not resolved as a resource.
        mBackPaint.setStrokeWidth(resId);
        invalidate();
    }

    /**
     * 设置锣地（背景）的颜色
     *
     * @param resId 颜色
     */
    public void setBackColor(int resId) {
        // Here the argument is resolved as a color resource.
        mBackPaint.setColor(ContextCompat.getColor(getContext(), resId));
        invalidate();
    }

    /**
     * 设置进度条的宽度
     *
     * @param resId 尺寸
     */
    public void setProgWidth(int resId) {
        mProgPaint.setStrokeWidth(resId);
        invalidate();
    }

    /**
     * 设置进度条的颜色
     *
     * @param resId 颜色
     */
    public void setProgColor(int resId) {
        mProgPaint.setColor(ContextCompat.getColor(getContext(), resId));
        // Clearing the array stops onMeasure from restoring a gradient over the solid color.
        mColorArray = null;
        mProgPaint.setShader(null);
        invalidate();
    }

    /**
     * 设置进度动条的渐变颜色样式
     *
     * @param startColor 起始颜色
     * @param endColor   结束颜色
     */
    public void setProgColor(int startColor, int endColor) {
        mColorArray = new int[]{ContextCompat.getColor(getContext(), startColor), ContextCompat.getColor(getContext(), endColor)};
        // Uses the current measured width; if called before measure, the next onMeasure rebuilds
        // the shader from mColorArray.
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    /**
     * 设置进度动条的渐变颜色样式
     *
     * @param resIds 颜色数组
     */
    public void setProgColor(int[] resIds) {
        // A null array or one with fewer than two colors is ignored and leaves the paint
        // unchanged.
        if (resIds != null && resIds.length >= 2) {
            mColorArray = new int[resIds.length];
            for (int i = 0; i < resIds.length; i++) {
                mColorArray[i] = ContextCompat.getColor(getContext(), resIds[i]);
            }
            mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }

    public interface OnCenterClickListener {
        void onCenterClick(boolean isClickCenter);
    }

    private OnCenterClickListener centerClickListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only a down inside the center circle flips the state and notifies. Every event returns
        // true and triggers a redraw, so the view keeps the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchCenter(x, y)) {
                if (!isClickCenter) {
                    isClickCenter = true;

                } else {
                    isClickCenter = false;
                }
                if (centerClickListener != null) {
                    centerClickListener.onCenterClick(isClickCenter);
                }
            }
        }



        invalidate();
        return true;
    }

    /**
     * 求点击点到View中心的直线距离
     *
     * @param x 点击点横坐标
     * @param y 点击点纵坐标
     * @return 到中心的距离
     */
    private double getTouchRadius(float x, float y) {
        // Distance from the view center, using integer halves of width and height.
        double hypot = Math.hypot(x - getWidth() / 2, y - getHeight() / 2);
        return hypot;
    }

    /**
     * 判断是否点击到中心
     *
     * @param x 点击点横坐标
     * @param y 点击点纵坐标
     */
    private boolean isTouchCenter(float x, float y) {
        double touchRadius = getTouchRadius(x, y);
        // The lower bound always holds for a hypotenuse, so only the 340 px limit decides.
        if (touchRadius >= 0 && touchRadius <= 340) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 监听点击事件
     *
     * @param listener 中心点击监听
     */
    public void setOnCenterClickListener(OnCenterClickListener listener) {
        centerClickListener = listener;
    }

}
