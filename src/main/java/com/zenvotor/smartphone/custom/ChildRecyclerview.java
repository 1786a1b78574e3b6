/*
 * Vertical RecyclerView that decides on each touch whether its parent may intercept. While the
 * list can still scroll in the finger's direction it asks the parent not to, and it releases the
 * parent at either end.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能：嵌套滑动时控制父控件是否拦截触摸事件
 */
public class ChildRecyclerview extends RecyclerView {
    private float downY;
    private float moveY;

    public ChildRecyclerview(Context context) {
        super(context);

    }

    public ChildRecyclerview(Context context,  AttributeSet attrs) {
        super(context, attrs);

    }

    public ChildRecyclerview(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // Only down and move events reach the check below; other actions go straight to the
        // default dispatch. On down, moveY equals downY, so the downward branch runs.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;

            default:
                return super.dispatchTouchEvent(ev);
        }

        moveY = ev.getY();


        // Direction is measured from the down point, not from the previous move.
        if(moveY - downY < 0){//向上滑动
            if(canScrollVertically(1)){//列表还能继续滚动
                getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截事件
            }else{
                getParent().requestDisallowInterceptTouchEvent(false);//重置父控件禁止拦截事件
            }
        }else{ //向下滚动的时候
            if(canScrollVertically(-1)){//还可以向下滚动
                getParent().requestDisallowInterceptTouchEvent(true);
            }else{
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }



        return super.dispatchTouchEvent(ev);
    }

}
