/*
 * Links CustomActivity's back and rvCustom fields to the layout and sends back-view clicks to
 * setBack(). unbind clears the fields and the listener, and throws if it is called twice.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CustomActivity_ViewBinding implements Unbinder {
  private CustomActivity target;

  /**
   * Keeps the back view so unbind can detach its listener.
   */
  private View view2131361869;

  public CustomActivity_ViewBinding(CustomActivity target) {
    // The window's decor view serves as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public CustomActivity_ViewBinding(final CustomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361869 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomActivity target = this.target;
    // Clearing target on the first call makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvCustom = null;

    // Detaching the listener drops the anonymous object that holds the activity.
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
  }
}
