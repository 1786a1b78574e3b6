/*
 * Connects CheckLogActivity's back, rvLog and srlLog fields to the views with matching ids, and
 * sends debounced clicks on back to setBack. unbind nulls the fields and the listener, and it
 * throws if called twice.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CheckLogActivity_ViewBinding implements Unbinder {
  private CheckLogActivity target;

  private View backClickView;

  public CheckLogActivity_ViewBinding(CheckLogActivity target) {
    // For an activity, the decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public CheckLogActivity_ViewBinding(final CheckLogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no back view.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
    target.srlLog = Utils.findRequiredViewAsType(source, R.id.srl_log, "field 'srlLog'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CheckLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvLog = null;
    target.srlLog = null;

    // Removing the listener stops the back view from holding a reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
