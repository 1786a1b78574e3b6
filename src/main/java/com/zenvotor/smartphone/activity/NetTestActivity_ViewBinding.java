/*
 * Binds a NetTestActivity's layout to its fields and click handlers. The constructor looks up each
 * required view by id under a root view, casts it to the declared type, and stores it in the
 * activity. It also attaches debounced click listeners that call setAgain and setBack. unbind
 * undoes all of this exactly once: it drops the target, nulls every view field on it and detaches
 * both listeners. Binding must happen after the activity's layout exists, and unbind must be
 * called at most once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class NetTestActivity_ViewBinding implements Unbinder {
  private NetTestActivity target;

  /**
   * Kept here so unbind can remove the listener after the activity's own tvAgain field has been
   * nulled.
   */
  private View tvAgainClickView;

  /**
   * The back view is bound only for its click, so this reference is the only handle unbind has to
   * detach its listener.
   */
  private View backClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public NetTestActivity_ViewBinding(NetTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetTestActivity_ViewBinding(final NetTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source tree or the view is not a
    // ProgressBar; the quoted description is what appears in that error.
    target.phoneSetbar = Utils.findRequiredViewAsType(source, R.id.phone_set_bar, "field 'phoneSetbar'", ProgressBar.class);
    target.netSetbar = Utils.findRequiredViewAsType(source, R.id.net_set_bar, "field 'netSetbar'", ProgressBar.class);
    target.signalValuebar = Utils.findRequiredViewAsType(source, R.id.signal_value_bar, "field 'signalValuebar'", ProgressBar.class);
    target.netOpenbar = Utils.findRequiredViewAsType(source, R.id.net_open_bar, "field 'netOpenbar'", ProgressBar.class);
    target.netCallbar = Utils.findRequiredViewAsType(source, R.id.net_call_bar, "field 'netCallbar'", ProgressBar.class);
    target.serverOpenbar = Utils.findRequiredViewAsType(source, R.id.server_open_bar, "field 'serverOpenbar'", ProgressBar.class);
    target.serverCallbar = Utils.findRequiredViewAsType(source, R.id.server_call_bar, "field 'serverCallbar'", ProgressBar.class);
    target.testHostbar = Utils.findRequiredViewAsType(source, R.id.test_host_bar, "field 'testHostbar'", ProgressBar.class);
    target.testOutbar = Utils.findRequiredViewAsType(source, R.id.test_out_bar, "field 'testOutbar'", ProgressBar.class);
    // Looked up once with findRequiredView and cast separately because the same view serves both
    // the tvAgain field and the setAgain click binding, which the description names together.
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'setAgain'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainClickView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls
    // setAgain only once rather than starting the retry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAgain();
      }
    });
    target.phoneSettitle = Utils.findRequiredViewAsType(source, R.id.phone_set_title, "field 'phoneSettitle'", TextView.class);
    target.netSettitle = Utils.findRequiredViewAsType(source, R.id.net_set_title, "field 'netSettitle'", TextView.class);
    target.signalValuetitle = Utils.findRequiredViewAsType(source, R.id.signal_value_title, "field 'signalValuetitle'", TextView.class);
    target.netOpentitle = Utils.findRequiredViewAsType(source, R.id.net_open_title, "field 'netOpentitle'", TextView.class);
    target.netCalltitle = Utils.findRequiredViewAsType(source, R.id.net_call_title, "field 'netCalltitle'", TextView.class);
    target.serverOpentitle = Utils.findRequiredViewAsType(source, R.id.server_open_title, "field 'serverOpentitle'", TextView.class);
    target.serverCalltitle = Utils.findRequiredViewAsType(source, R.id.server_call_title, "field 'serverCalltitle'", TextView.class);
    target.testHosttitle = Utils.findRequiredViewAsType(source, R.id.test_host_title, "field 'testHosttitle'", TextView.class);
    target.testOuttitle = Utils.findRequiredViewAsType(source, R.id.test_out_title, "field 'testOuttitle'", TextView.class);
    target.phoneSeterror = Utils.findRequiredViewAsType(source, R.id.phone_set_error, "field 'phoneSeterror'", TextView.class);
    // The field name and the resource id differ here (setError is bound to set_unopen); changing
    // either side breaks the lookup.
    target.setError = Utils.findRequiredViewAsType(source, R.id.set_unopen, "field 'setError'", TextView.class);
    target.tvTest1 = Utils.findRequiredViewAsType(source, R.id.tv_test1, "field 'tvTest1'", TextView.class);
    target.tvTest2 = Utils.findRequiredViewAsType(source, R.id.tv_test2, "field 'tvTest2'", TextView.class);
    target.tvTest3 = Utils.findRequiredViewAsType(source, R.id.tv_test3, "field 'tvTest3'", TextView.class);
    target.tvTest4 = Utils.findRequiredViewAsType(source, R.id.tv_test4, "field 'tvTest4'", TextView.class);
    target.tvTest5 = Utils.findRequiredViewAsType(source, R.id.tv_test5, "field 'tvTest5'", TextView.class);
    target.tvTest6 = Utils.findRequiredViewAsType(source, R.id.tv_test6, "field 'tvTest6'", TextView.class);
    target.tvTest7 = Utils.findRequiredViewAsType(source, R.id.tv_test7, "field 'tvTest7'", TextView.class);
    target.tvTest8 = Utils.findRequiredViewAsType(source, R.id.tv_test8, "field 'tvTest8'", TextView.class);
    target.tvTest9 = Utils.findRequiredViewAsType(source, R.id.tv_test9, "field 'tvTest9'", TextView.class);
    // Only a method binding exists for back, so no field on the activity is assigned; the view is
    // kept solely in backClickView.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before anything else, so a second
    // unbind sees null and throws instead of clearing twice.
    NetTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views; any activity code that
    // touches these fields after unbind will get null.
    target.phoneSetbar = null;
    target.netSetbar = null;
    target.signalValuebar = null;
    target.netOpenbar = null;
    target.netCallbar = null;
    target.serverOpenbar = null;
    target.serverCallbar = null;
    target.testHostbar = null;
    target.testOutbar = null;
    target.tvAgain = null;
    target.phoneSettitle = null;
    target.netSettitle = null;
    target.signalValuetitle = null;
    target.netOpentitle = null;
    target.netCalltitle = null;
    target.serverOpentitle = null;
    target.serverCalltitle = null;
    target.testHosttitle = null;
    target.testOuttitle = null;
    target.phoneSeterror = null;
    target.setError = null;
    target.tvTest1 = null;
    target.tvTest2 = null;
    target.tvTest3 = null;
    target.tvTest4 = null;
    target.tvTest5 = null;
    target.tvTest6 = null;
    target.tvTest7 = null;
    target.tvTest8 = null;
    target.tvTest9 = null;

    // The anonymous listeners capture the activity, so they are removed from the views to stop the
    // views from holding the activity after unbinding.
    tvAgainClickView.setOnClickListener(null);
    tvAgainClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
