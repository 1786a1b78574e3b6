/*
 * Connects the back, title and two option views of PageSwitchAnimSet to its fields, and sends
 * clicks on the back, swipe-row and none-row views to setBack, setRlSwipe and setRlNone. The three
 * clickable views are kept in fields so unbind can remove their listeners. Lookups throw at bind
 * time if an id is missing or has the wrong type. unbind may run only once.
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

public class PageSwitchAnimSet_ViewBinding implements Unbinder {
  private PageSwitchAnimSet target;

  /**
   * Back view. It is also stored on target.back, but this copy stays reachable after the target's
   * fields are nulled.
   */
  private View view2131361869;

  private View view2131362932;

  private View view2131362892;

  public PageSwitchAnimSet_ViewBinding(PageSwitchAnimSet target) {
    // The decor view is the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public PageSwitchAnimSet_ViewBinding(final PageSwitchAnimSet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The label is bound only as a field. Clicks go to the enclosing rlSwipe row and not to the
    // text.
    target.tvSwipe = Utils.findRequiredViewAsType(source, R.id.tv_swipe, "field 'tvSwipe'", TextView.class);
    // The whole row is the tap target for choosing slide mode.
    view = Utils.findRequiredView(source, R.id.rl_swipe, "field 'rlSwipe' and method 'setRlSwipe'");
    target.rlSwipe = Utils.castView(view, R.id.rl_swipe, "field 'rlSwipe'", RelativeLayout.class);
    view2131362932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlSwipe();
      }
    });
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
    // The whole row is the tap target for choosing no animation.
    view = Utils.findRequiredView(source, R.id.rl_none, "field 'rlNone' and method 'setRlNone'");
    target.rlNone = Utils.castView(view, R.id.rl_none, "field 'rlNone'", RelativeLayout.class);
    view2131362892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlNone();
      }
    });
  }

  @Override
  public void unbind() {
    PageSwitchAnimSet target = this.target;
    // Throws on a repeated unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvSwipe = null;
    target.rlSwipe = null;
    target.tvNone = null;
    target.rlNone = null;

    // Listeners are detached before the references are dropped, so the retained views stop calling
    // into the activity.
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
    view2131362932.setOnClickListener(null);
    view2131362932 = null;
    view2131362892.setOnClickListener(null);
    view2131362892 = null;
  }
}
