/*
 * Connects the back image, title text and order WebView of OrderSystemActivity to its fields, and
 * sends clicks on the back view to its back method. unbind clears those fields and the listener,
 * and throws if it is called a second time.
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

public class OrderSystemActivity_ViewBinding implements Unbinder {
  private OrderSystemActivity target;

  private View view2131361869;

  public OrderSystemActivity_ViewBinding(OrderSystemActivity target) {
    // Uses the decor view as the search root, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  public OrderSystemActivity_ViewBinding(final OrderSystemActivity target, View source) {
    this.target = target;

    View view;
    // Any view missing from the layout throws here, during binding, and not later when the view is
    // used.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webOrder = Utils.findRequiredViewAsType(source, R.id.web_order, "field 'webOrder'", WebView.class);
  }

  @Override
  public void unbind() {
    OrderSystemActivity target = this.target;
    // Guards against a second unbind, after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.webOrder = null;

    // The listener is removed so the retained view no longer calls back() on the released
    // activity.
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
  }
}
