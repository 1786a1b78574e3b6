package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义的ViewPager控件
 */
public class VpViewPager extends ViewPager {
	/**
	 * While false, swipes do not turn the page; setCurrentItem still does.
	 */
	private boolean pagerEnabled = true;

	public VpViewPager(Context context) {
		super(context);
	}

	public VpViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /**
     * 重写这个方法是为了在wrap_content时根据子View动态设置ViewPager的宽高
     */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// 下面遍历所有child的宽高
		int maxHeight = 0;
        int maxWidth = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Each child gets the pager's own width spec unchanged and a height spec built from
			// its layout height minus the vertical padding, so a wrap_content page reports its
			// natural height.
			child.measure(widthMeasureSpec,
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop()
							+ getPaddingBottom(), lp.height));
			int h = child.getMeasuredHeight();
			if (h > maxHeight)
			{
				maxHeight = h;
			}
            int w = child.getMeasuredWidth();
            if (w > maxWidth) maxWidth = w;
		}

		// Only an AT_MOST spec (wrap_content) is narrowed to the largest child; EXACTLY and
		// UNSPECIFIED pass through. For example AT_MOST 800 with a tallest child of 300 becomes
		// AT_MOST 300 plus the vertical padding. With no children both maxima stay 0 and the
		// specs are untouched.
		if (maxHeight > 0)
		{
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			switch (mode)
			{
			case MeasureSpec.AT_MOST:
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight
						+ getPaddingTop() + getPaddingBottom(), mode);
				break;
			default:
				break;
			}
		}
        if (maxWidth > 0) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            switch (mode) {
                case MeasureSpec.AT_MOST:
                    widthMeasureSpec =  MeasureSpec.makeMeasureSpec(maxWidth,
                            mode);
                    break;
            }
        }

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setPagerEnabled(boolean enabled) {
		pagerEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return pagerEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagerEnabled && super.onTouchEvent(ev);
	}
}
