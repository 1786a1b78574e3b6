/*
 * Connects AddSystemActivity's fields to its views: the constructor finds the back ImageView and
 * the rv_add RecyclerView, failing with a message naming the field if either is missing, and
 * routes back clicks through a debouncing listener to setBack. unbind clears the fields and the
 * listener and may run only once.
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

public class AddSystemActivity_ViewBinding implements Unbinder {
  private AddSystemActivity target;

  private View backView;

  @UiThread
  public AddSystemActivity_ViewBinding(AddSystemActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSystemActivity_ViewBinding(final AddSystemActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.rvAdd = Utils.findRequiredViewAsType(source, R.id.rv_add, "field 'rvAdd'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSystemActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvAdd = null;

    // backView is kept only so its listener can be removed here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
