/*
 * Binds DemoPlayActivity's playWiew field to the sf_play_wiew view and sends clicks on that view,
 * through a debouncing listener, to setPlayWiew. unbind undoes both the field and the listener.
 */
package com.zenvotor.smartphone.activity;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class DemoPlayActivity_ViewBinding implements Unbinder {
  private DemoPlayActivity target;

  private View playWiewView;

  public DemoPlayActivity_ViewBinding(DemoPlayActivity target) {
    // Uses the window's decor view as the root in which the view is searched for.
    this(target, target.getWindow().getDecorView());
  }

  public DemoPlayActivity_ViewBinding(final DemoPlayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, with a message naming the field and the method
    // that need the view.
    view = Utils.findRequiredView(source, R.id.sf_play_wiew, "field 'playWiew' and method 'setPlayWiew'");
    target.playWiew = Utils.castView(view, R.id.sf_play_wiew, "field 'playWiew'", SurfaceView.class);
    playWiewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlayWiew();
      }
    });
  }

  @Override
  public void unbind() {
    DemoPlayActivity target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playWiew = null;

    playWiewView.setOnClickListener(null);
    playWiewView = null;
  }
}
