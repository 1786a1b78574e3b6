/*
 * Connects HomeModeActivity's annotated fields and click handlers to its views. The constructor
 * looks up each view by id under a root view and stores it in the activity; for the five clickable
 * views it also keeps a reference and installs a listener that calls the matching handler. unbind
 * later clears all of these.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class HomeModeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HomeModeActivity target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View view2131361869;

  private View view2131362925;

  private View view2131362956;

  private View view2131362892;

  private View view2131362798;

  @UiThread
  public HomeModeActivity_ViewBinding(HomeModeActivity target) {
    // The one-argument form uses the window's decor view as root, so the ids can sit anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeModeActivity_ViewBinding(final HomeModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, and castView checks
    // the view's type before it is stored.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361869 = view;
    // The debouncing listener ignores repeat clicks that arrive before it resets, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show, "field 'rlShow' and method 'setRlShow'");
    target.rlShow = Utils.castView(view, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
    view2131362925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weather, "field 'rlWeather' and method 'setRlWeather'");
    target.rlWeather = Utils.castView(view, R.id.rl_weather, "field 'rlWeather'", RelativeLayout.class);
    view2131362956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlWeather();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_none, "field 'rlNone' and method 'setRlNone'");
    target.rlNone = Utils.castView(view, R.id.rl_none, "field 'rlNone'", RelativeLayout.class);
    view2131362892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlNone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'setRlAll'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    view2131362798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlAll();
      }
    });
    // The label views have no click handler, so no separate reference is kept for them.
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeModeActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlShow = null;
    target.rlWeather = null;
    target.rlNone = null;
    target.rlAll = null;
    target.tvShow = null;
    target.tvWeather = null;
    target.tvNone = null;
    target.tvAll = null;

    // Removing the listeners means the views no longer hold the activity through the handlers.
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
    view2131362925.setOnClickListener(null);
    view2131362925 = null;
    view2131362956.setOnClickListener(null);
    view2131362956 = null;
    view2131362892.setOnClickListener(null);
    view2131362892 = null;
    view2131362798.setOnClickListener(null);
    view2131362798 = null;
  }
}
