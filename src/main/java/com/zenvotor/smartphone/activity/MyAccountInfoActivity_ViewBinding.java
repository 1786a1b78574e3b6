/*
 * Binds MyAccountInfoActivity's back icon, title, user name text and the more and exit rows with
 * ButterKnife. Three clickable views get debounced listeners that call back(), more() and exit(),
 * and they are kept in this binding's fields so unbind can detach them. Missing ids throw
 * IllegalStateException at bind time, naming the field.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class MyAccountInfoActivity_ViewBinding implements Unbinder {
  private MyAccountInfoActivity target;

  private View backView;
  private View rlMoreView;
  private View rlExitView;

  public MyAccountInfoActivity_ViewBinding(MyAccountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Title and tvUsername are fetched straight as typed fields because no click method is bound to
   * them.
   */
  public MyAccountInfoActivity_ViewBinding(final MyAccountInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'more'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit, "field 'rlExit' and method 'exit'");
    target.rlExit = Utils.castView(view, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
    rlExitView = view;
    // The debounce keeps a quick double tap from opening two log-out dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountInfoActivity target = this.target;
    // Makes unbind single-use. Clearing target first marks the binding as released before the
    // fields and listeners are torn down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvUsername = null;
    target.rlMore = null;
    target.rlExit = null;

    backView.setOnClickListener(null);
    backView = null;
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    rlExitView.setOnClickListener(null);
    rlExitView = null;
  }
}
