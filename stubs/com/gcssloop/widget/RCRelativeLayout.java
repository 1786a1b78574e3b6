/*
 * Stand-in for RCLayout's RCRelativeLayout (com.gcssloop.widget), which no registry serves. A
 * RelativeLayout whose children are clipped to the outline of its background, so a background
 * shape with round corners rounds the whole layout.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setClipToOutline(true);
    }
}
