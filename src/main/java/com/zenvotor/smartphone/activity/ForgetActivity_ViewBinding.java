/*
 * Binds ForgetActivity's back button, title and web view from its layout and routes back clicks to
 * setBack. unbind clears the three fields and the back listener, and throws if called twice.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View backView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Fails with an error naming webForget if the layout has no view with id web_forget.
    target.webForget = Utils.findRequiredViewAsType(source, R.id.web_forget, "field 'webForget'", WebView.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.webForget = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
