/*
 * Connects AppIconChangeActivity's back, title, tvReset and rvIcon fields to the views with
 * matching ids, and sends clicks on back and tv_reset to setBack and setTvReset. unbind clears
 * those fields and listeners, and it can run only once.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class AppIconChangeActivity_ViewBinding implements Unbinder {
  private AppIconChangeActivity target;

  private View backClickView;

  private View tvResetClickView;

  public AppIconChangeActivity_ViewBinding(AppIconChangeActivity target) {
    // For an activity, the decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public AppIconChangeActivity_ViewBinding(final AppIconChangeActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field and method in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'setTvReset'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvReset();
      }
    });
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppIconChangeActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvReset = null;
    target.rvIcon = null;

    // Detaching the listeners drops the views' references to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    tvResetClickView.setOnClickListener(null);
    tvResetClickView = null;
  }
}
