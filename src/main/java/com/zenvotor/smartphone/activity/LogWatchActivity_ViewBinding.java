/*
 * Connects LogWatchActivity's back, back_up and rvSn fields to their layout views and sends taps
 * on the first two to the activity methods of the same names. A lookup throws if its id is missing
 * or of the wrong type. unbind clears the three fields and both listeners and may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class LogWatchActivity_ViewBinding implements Unbinder {
    private LogWatchActivity target;

    private View backClickView;
    private View backUpClickView;

    /**
     * Uses the decor view, so the layout must be set first.
     */
    public LogWatchActivity_ViewBinding(LogWatchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogWatchActivity_ViewBinding(final LogWatchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_up, "field 'back_up' and method 'back_up'");
        target.back_up = Utils.castView(view, R.id.back_up, "field 'back_up'", ImageView.class);
        backUpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back_up();
            }
        });
        // The RecyclerView has no click listener, so no reference is kept for unbind.
        target.rvSn = Utils.findRequiredViewAsType(source, R.id.rv_sn, "field 'rvSn'", RecyclerView.class);
    }

    /**
     * A second call throws, since target is already null.
     */
    @Override
    public void unbind() {
        LogWatchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.back_up = null;
        target.rvSn = null;

        backClickView.setOnClickListener(null);
        backClickView = null;
        backUpClickView.setOnClickListener(null);
        backUpClickView = null;
    }
}
