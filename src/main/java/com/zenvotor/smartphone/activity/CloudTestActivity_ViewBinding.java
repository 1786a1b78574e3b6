/*
 * Links CloudTestActivity's back, title and webTest fields to the layout views and sends back-view
 * clicks to back(). unbind undoes both, and a second call throws.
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

public class CloudTestActivity_ViewBinding implements Unbinder {
  private CloudTestActivity target;

  /**
   * Keeps the back view so unbind can detach its listener.
   */
  private View view2131361869;

  public CloudTestActivity_ViewBinding(CloudTestActivity target) {
    // With only the activity given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public CloudTestActivity_ViewBinding(final CloudTestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361869 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webTest = Utils.findRequiredViewAsType(source, R.id.web_test, "field 'webTest'", WebView.class);
  }

  @Override
  public void unbind() {
    CloudTestActivity target = this.target;
    // Clearing target on the first call lets a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.webTest = null;

    // Detaching the listener drops the anonymous object that holds the activity.
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
  }
}
