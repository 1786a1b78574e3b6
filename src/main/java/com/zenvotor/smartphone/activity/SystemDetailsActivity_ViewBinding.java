/*
 * Binds the views of a details screen to fields of a SystemDetailsActivity and routes clicks on
 * fifteen of those views to no-argument handler methods on that activity. The constructor looks up
 * every view by resource id under a root view, casts it to the field's type and stores it on the
 * target. For each clickable view it keeps a private reference and installs a debouncing listener
 * that calls one handler. unbind may run only once after construction: it nulls the target's
 * fields, detaches every listener and drops the held references.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class SystemDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views and clicks; it is set to null by unbind, which also marks the
   * binding as cleared.
   */
  private SystemDetailsActivity target;

  /**
   * This and the fourteen fields below hold each view that received a click listener, so unbind
   * can detach it; five of those views have no field on the activity, so these are the only
   * references to them.
   */
  private View view2131361869;

  private View view2131362857;

  private View view2131362858;

  private View view2131362939;

  private View view2131362922;

  private View view2131362945;

  private View view2131362802;

  private View view2131362832;

  private View view2131362825;

  private View view2131362810;

  private View view2131362472;

  private View view2131362576;

  private View view2131362524;

  private View view2131362959;

  private View view2131362890;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity or the required lookups below fail.
   */
  public SystemDetailsActivity_ViewBinding(SystemDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains all the listed ids; each required lookup fails
   * immediately if an id is absent, so a layout missing even one of these views cannot be bound.
   */
  public SystemDetailsActivity_ViewBinding(final SystemDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler so a failed lookup reports which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    // The cast is checked against ImageView, so changing this view's type in the layout without
    // changing the field makes binding fail here rather than at a later use.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361869 = view;
    // The debouncing listener drops repeat taps that arrive before the main thread returns to its
    // queue, so a quick double tap calls setBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
    // These ten views only fill fields; no listener is attached, so unbind needs no held reference
    // for them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    target.rlIp = Utils.findRequiredViewAsType(source, R.id.rl_ip, "field 'rlIp'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvApp = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tvApp'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvAddtime = Utils.findRequiredViewAsType(source, R.id.tv_addtime, "field 'tvAddtime'", TextView.class);
    // The same four steps repeat for each clickable row: look up, cast into the field, keep the
    // view for unbind, then attach a listener calling the matching handler.
    view = Utils.findRequiredView(source, R.id.rl_home_select, "field 'rlHomeSelect' and method 'setRlHomeSelect'");
    target.rlHomeSelect = Utils.castView(view, R.id.rl_home_select, "field 'rlHomeSelect'", RelativeLayout.class);
    view2131362857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRlHomeSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_host, "field 'rlHost' and method 'setRlHost'");
    target.rlHost = Utils.castView(view, R.id.rl_host, "field 'rlHost'", RelativeLayout.class);
    view2131362858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRlHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test, "field 'rlTest' and method 'setRlTest'");
    target.rlTest = Utils.castView(view, R.id.rl_test, "field 'rlTest'", RelativeLayout.class);
    view2131362939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRlTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'setShare'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    view2131362922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'setRlUpdate'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    view2131362945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRlUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_backtobefore, "field 'rlBacktobefore' and method 'setRlBacktobefore'");
    target.rlBacktobefore = Utils.castView(view, R.id.rl_backtobefore, "field 'rlBacktobefore'", RelativeLayout.class);
    view2131362802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRlBacktobefore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'setRlDelete'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    view2131362832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRlDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daili, "field 'rlDaili' and method 'setRlDaili'");
    target.rlDaili = Utils.castView(view, R.id.rl_daili, "field 'rlDaili'", RelativeLayout.class);
    view2131362825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRlDaili();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check, "field 'rlCheck' and method 'setRlCheck'");
    target.rlCheck = Utils.castView(view, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    view2131362810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRlCheck();
      }
    });
    // Layout and scroll container are bound as fields only; the activity can still use them after
    // binding because they stay set until unbind.
    target.llDebug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'llDebug'", LinearLayout.class);
    target.slDetails = Utils.findRequiredViewAsType(source, R.id.sl_details, "field 'slDetails'", ScrollView.class);
    // From here on the views are bound for clicks alone, so the description mentions only the
    // method and no cast is done; the private field is the sole reference that lets unbind reach
    // each one.
    view = Utils.findRequiredView(source, R.id.ll_dali_set, "method 'setDaliSet'");
    view2131362472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDaliSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yun_set, "method 'setYunSet'");
    view2131362576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setYunSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_net_serial, "method 'setNet_Serial'");
    view2131362524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setNet_Serial();
      }
    });
    // A row id is routed to setYunCheck here; the handler name and the id differ, so renaming
    // either must keep this pairing.
    view = Utils.findRequiredView(source, R.id.rl_yunlog, "method 'setYunCheck'");
    view2131362959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setYunCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_net_test, "method 'setNetTest'");
    view2131362890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setNetTest();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and then nulling the field means a second unbind call finds null
    // and throws instead of clearing twice.
    SystemDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity without references to the views once unbind
    // returns, so code that runs after unbind must not use these fields.
    target.back = null;
    target.tvName = null;
    target.tvIp = null;
    target.tvMac = null;
    target.rlIp = null;
    target.tvVersion = null;
    target.tvApp = null;
    target.tvUser = null;
    target.tvSn = null;
    target.tvGrade = null;
    target.tvAddtime = null;
    target.rlHomeSelect = null;
    target.rlHost = null;
    target.rlTest = null;
    target.rlShare = null;
    target.rlUpdate = null;
    target.rlBacktobefore = null;
    target.rlDelete = null;
    target.rlDaili = null;
    target.rlCheck = null;
    target.llDebug = null;
    target.slDetails = null;

    // Each anonymous listener captures the activity, so clearing the listener breaks the link from
    // the view back to the activity before the reference to the view is dropped.
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
    view2131362857.setOnClickListener(null);
    view2131362857 = null;
    view2131362858.setOnClickListener(null);
    view2131362858 = null;
    view2131362939.setOnClickListener(null);
    view2131362939 = null;
    view2131362922.setOnClickListener(null);
    view2131362922 = null;
    view2131362945.setOnClickListener(null);
    view2131362945 = null;
    view2131362802.setOnClickListener(null);
    view2131362802 = null;
    view2131362832.setOnClickListener(null);
    view2131362832 = null;
    view2131362825.setOnClickListener(null);
    view2131362825 = null;
    view2131362810.setOnClickListener(null);
    view2131362810 = null;
    view2131362472.setOnClickListener(null);
    view2131362472 = null;
    view2131362576.setOnClickListener(null);
    view2131362576 = null;
    view2131362524.setOnClickListener(null);
    view2131362524 = null;
    view2131362959.setOnClickListener(null);
    view2131362959 = null;
    view2131362890.setOnClickListener(null);
    view2131362890 = null;
  }
}
