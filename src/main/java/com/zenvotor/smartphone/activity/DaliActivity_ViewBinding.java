/*
 * Attaches DaliActivity's back, tvName and logsShow fields to required views in its layout, and
 * routes debounced clicks on back to setBack. unbind clears those fields and the click listener,
 * and throws if bindings were already cleared.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class DaliActivity_ViewBinding implements Unbinder {
  private DaliActivity target;

  private View view7f0a004d;

  /**
   * Looks the views up in the activity window's decor view.
   */
  public DaliActivity_ViewBinding(DaliActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DaliActivity_ViewBinding(final DaliActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.logsShow = Utils.findRequiredViewAsType(source, R.id.logs_show, "field 'logsShow'", TextView.class);
  }

  @Override
  public void unbind() {
    DaliActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvName = null;
    target.logsShow = null;

    view7f0a004d.setOnClickListener(null);
    view7f0a004d = null;
  }
}
