/*
 * Stand-in for EasyPopup (com.zyyoona7.popup), which no registry serves. A PopupWindow built
 * fluently from a layout, shown relative to an anchor view by vertical and horizontal gravity.
 */
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup implements PopupWindow.OnDismissListener {

    // Vertical gravity of showAtAnchorView.
    private static final int V_CENTER = 0;
    private static final int V_ABOVE = 1;
    private static final int V_BELOW = 2;
    private static final int V_ALIGN_TOP = 3;
    private static final int V_ALIGN_BOTTOM = 4;
    // Horizontal gravity of showAtAnchorView.
    private static final int H_CENTER = 0;
    private static final int H_LEFT = 1;
    private static final int H_RIGHT = 2;
    private static final int H_ALIGN_LEFT = 3;
    private static final int H_ALIGN_RIGHT = 4;

    private PopupWindow popupWindow;
    private Context context;
    private int layoutId;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animationStyle;
    private boolean focusAndOutsideEnable = true;
    private PopupWindow.OnDismissListener onDismissListener;
    private OnViewListener onViewListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /** true makes the popup focusable and dismisses it on a touch outside. */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
        return this;
    }

    /** Inflates the content and builds the window from the settings so far. */
    public EasyPopup apply() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // As the library: a size of 0 (a view's that is not laid out) wraps the content.
        popupWindow = new PopupWindow(contentView, width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(focusAndOutsideEnable ? new ColorDrawable(Color.TRANSPARENT) : null);
        popupWindow.setOnDismissListener(this);
        if (onViewListener != null) {
            onViewListener.initViews(contentView, this);
        }
        return this;
    }

    /**
     * Shows the popup next to anchor. yGravity: 0 centre, 1 above, 2 below, 3 top edges aligned,
     * 4 bottom edges aligned; xGravity: 0 centre, 1 left of, 2 right of, 3 left edges aligned,
     * 4 right edges aligned. x and y are added to the result.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        int popupWidth = size(width, anchor.getRootView().getWidth(), true);
        int popupHeight = size(height, anchor.getRootView().getHeight(), false);
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // showAsDropDown offsets count from the anchor's bottom-left corner.
        switch (yGravity) {
            case V_ABOVE: y -= anchorHeight + popupHeight; break;
            case V_BELOW: break;
            case V_ALIGN_TOP: y -= anchorHeight; break;
            case V_ALIGN_BOTTOM: y -= popupHeight; break;
            case V_CENTER: default: y -= (anchorHeight + popupHeight) / 2; break;
        }
        switch (xGravity) {
            case H_LEFT: x -= popupWidth; break;
            case H_RIGHT: x += anchorWidth; break;
            case H_ALIGN_LEFT: break;
            case H_ALIGN_RIGHT: x += anchorWidth - popupWidth; break;
            case H_CENTER: default: x += (anchorWidth - popupWidth) / 2; break;
        }
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    private int size(int set, int parent, boolean horizontal) {
        if (set >= 0) {
            return set;
        }
        if (set == ViewGroup.LayoutParams.MATCH_PARENT) {
            return parent;
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return horizontal ? contentView.getMeasuredWidth() : contentView.getMeasuredHeight();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onDismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
