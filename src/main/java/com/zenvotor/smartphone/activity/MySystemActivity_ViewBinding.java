/*
 * Binds MySystemActivity's back and add images and its system list from a root view, and wires the
 * two images' debounced clicks to setBack and setImgAdd. The one-argument constructor uses the
 * window's decor view as that root. unbind reverses all of it and may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class MySystemActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected and rejected.
   */
  private MySystemActivity target;

  private View backView;
  private View imgAddView;

  public MySystemActivity_ViewBinding(MySystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySystemActivity_ViewBinding(final MySystemActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'setImgAdd'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgAdd();
      }
    });
    // The list gets no click handler, so unbind only has to clear its field.
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.imgAdd = null;
    target.rvSystem = null;

    // The listeners are removed so that the views no longer reference the anonymous handlers,
    // which hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
  }
}
