/*
 * Connects EZCameraListActivity's annotated fields to views found under a root view and sends
 * clicks on the back view to setBack. unbind clears those fields and removes the click listener.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class EZCameraListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private EZCameraListActivity target;

    /**
     * The back view is kept so that unbind can remove its listener.
     */
    private View view7f0a004d;

    @UiThread
    public EZCameraListActivity_ViewBinding(EZCameraListActivity target) {
        // Without an explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EZCameraListActivity_ViewBinding(final EZCameraListActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view7f0a004d = view;
        // The debouncing listener drops clicks that come in quick succession, so setBack is not
        // called twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rvCameralist = Utils.findRequiredViewAsType(source, R.id.rv_cameralist, "field 'rvCameralist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EZCameraListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.rvCameralist = null;

        view7f0a004d.setOnClickListener(null);
        view7f0a004d = null;
    }
}
