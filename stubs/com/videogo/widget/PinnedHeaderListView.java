/*
 * Stand-in for the EZ SDK's sectioned list (com.videogo.widget.PinnedHeaderListView): a ListView that
 * keeps the current section's header pinned at its top. An adapter that implements PinnedHeaderAdapter
 * tells, for the first visible row, whether the header shows, is pushed up by the next section, or is
 * gone, and fills the header in.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        /** Fills the header in for the row at position; alpha runs from 0 to 255 while it is pushed away. */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View header;
    private boolean headerVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        header = view;
        if (header != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /** Plays the list's fade-in. */
    public void startAnimation() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }

    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        if (header == null || !(adapter instanceof PinnedHeaderAdapter) || adapter.isEmpty()) {
            headerVisible = false;
            return;
        }
        PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
        int state = pinned.getPinnedHeaderState(position);
        headerVisible = state != PinnedHeaderAdapter.PINNED_HEADER_GONE;
        if (!headerVisible) {
            return;
        }
        int height = measureHeader();
        int top = 0;
        int alpha = 255;
        View first = getChildAt(0);
        if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP && first != null && first.getBottom() < height) {
            top = first.getBottom() - height;
            alpha = 255 * (height + top) / height;
        }
        pinned.configurePinnedHeader(header, position, alpha);
        // measured again: filling the header in may have changed its size
        height = measureHeader();
        header.layout(getPaddingLeft(), top, getPaddingLeft() + header.getMeasuredWidth(), top + height);
    }

    private int measureHeader() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        header.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return header.getMeasuredHeight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        configureHeaderView(getFirstVisiblePosition());
        if (headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
