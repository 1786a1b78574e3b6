/*
 * Links DLServiceActivity's six view fields to the layout. It sends clicks on back, rl_call,
 * rl_system, rl_request and rl_pay to setBack, setRlCall, setRlSystem, setRlRequest and setRlPay.
 * title gets no listener. unbind nulls the fields, detaches all five listeners and throws if it is
 * called again.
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

public class DLServiceActivity_ViewBinding implements Unbinder {
  private DLServiceActivity target;

  /**
   * This field and the four that follow keep each clickable view, so unbind can remove its
   * listener later.
   */
  private View view2131361869;

  private View view2131362806;

  private View view2131362935;

  private View view2131362915;

  private View view2131362900;

  public DLServiceActivity_ViewBinding(DLServiceActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public DLServiceActivity_ViewBinding(final DLServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout, so a layout without any of
    // these views fails while binding.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361869 = view;
    // Each debouncing listener ignores a repeat click that arrives before the first is handled, so
    // a double tap does not send two requests or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // title is display-only, so it is cast in one step and gets no listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_call, "field 'rlCall' and method 'setRlCall'");
    target.rlCall = Utils.castView(view, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    view2131362806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system, "field 'rlSystem' and method 'setRlSystem'");
    target.rlSystem = Utils.castView(view, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
    view2131362935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_request, "field 'rlRequest' and method 'setRlRequest'");
    target.rlRequest = Utils.castView(view, R.id.rl_request, "field 'rlRequest'", RelativeLayout.class);
    view2131362915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay, "field 'rlPay' and method 'setRlPay'");
    target.rlPay = Utils.castView(view, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    view2131362900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlPay();
      }
    });
  }

  @Override
  public void unbind() {
    DLServiceActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rlCall = null;
    target.rlSystem = null;
    target.rlRequest = null;
    target.rlPay = null;

    // Removing each listener drops the anonymous object holding the activity, so a view that
    // outlives the binding does not keep it alive.
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
    view2131362806.setOnClickListener(null);
    view2131362806 = null;
    view2131362935.setOnClickListener(null);
    view2131362935 = null;
    view2131362915.setOnClickListener(null);
    view2131362915 = null;
    view2131362900.setOnClickListener(null);
    view2131362900 = null;
  }
}
