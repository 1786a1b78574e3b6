/*
 * Connects UploadActivity's views once its layout is set. The constructor looks up back, title and
 * web_pay under a root view and stores them in the activity's fields. It also sends taps on back
 * to the activity's back(). unbind clears those fields and the listener, and a second call throws.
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

/**
 * Binds back, title and the web view of the page layout and routes back clicks to back().
 */
public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View backView;

  public UploadActivity_ViewBinding(UploadActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the quoted text names the field in the message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap calls
    // back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webPay = Utils.findRequiredViewAsType(source, R.id.web_pay, "field 'webPay'", WebView.class);
  }

  @Override
  public void unbind() {
    UploadActivity target = this.target;
    // A null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.webPay = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
