/*
 * Connects HomeSelectActivity's back and rvHomeSelect fields to views in the activity's window and
 * routes taps on back to setBack. unbind reverses this and may be called only once.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class HomeSelectActivity_ViewBinding implements Unbinder {
  private HomeSelectActivity target;

  private View backClickView;

  @UiThread
  public HomeSelectActivity_ViewBinding(HomeSelectActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSelectActivity_ViewBinding(final HomeSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks R.id.back. Taps are
    // debounced before they reach setBack.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.rvHomeSelect = Utils.findRequiredViewAsType(source, R.id.rv_home_select, "field 'rvHomeSelect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSelectActivity target = this.target;
    // A second unbind throws. Clearing the listener removes the listener, which holds the
    // activity, from the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvHomeSelect = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
