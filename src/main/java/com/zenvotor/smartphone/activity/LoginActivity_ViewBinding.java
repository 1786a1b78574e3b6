/*
 * Binds LoginActivity's views and click handlers in the ButterKnife pattern. The constructor looks
 * up each view by id in the source tree, stores a typed reference in the activity's field, and
 * attaches a debounced listener that forwards taps to the matching activity method. The clickable
 * views are also kept in this binding's own fields so unbind can detach their listeners later.
 * unbind reverses the work once; a second call throws because target has already been cleared.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View tvForgetView;
  private View tvDemoView;
  private View tvRegistView;
  private View tvOneKeyView;
  private View etPassEyeView;
  private View rlLanguageView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired* call throws IllegalStateException naming the quoted field or method if the
   * id is missing from the layout, so a layout edit that drops one of these ids fails here at bind
   * time.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    View view;
    // The view is first fetched untyped so the same instance can serve both the castView field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'setBtnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so one burst of taps triggers
    // setBtnLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBtnLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'setTvForget'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_demo, "field 'tvDemo' and method 'setTvDemo'");
    target.tvDemo = Utils.castView(view, R.id.tv_demo, "field 'tvDemo'", TextView.class);
    tvDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvDemo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'setTvRegist'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvRegist();
      }
    });
    // rlSwitch is looked up for the field only; no listener is attached, so unbind just nulls it.
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_onekey, "field 'tvOneKey' and method 'setTvOneKey'");
    target.tvOneKey = Utils.castView(view, R.id.tv_onekey, "field 'tvOneKey'", TextView.class);
    tvOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvOneKey();
      }
    });
    target.et_user_del = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'et_user_del'", ImageView.class);
    target.et_pass_del = Utils.findRequiredViewAsType(source, R.id.et_pass_del, "field 'et_pass_del'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_pass_eye, "field 'et_pass_eye' and method 'setPassEye'");
    target.et_pass_eye = Utils.castView(view, R.id.et_pass_eye, "field 'et_pass_eye'", ImageView.class);
    etPassEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPassEye();
      }
    });
    // The language row has no field on the activity; it is kept only in rlLanguageView so its
    // listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.rl_language, "method 'setChangeLanguage'");
    rlLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setChangeLanguage();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The null check makes unbind single-use, and target is cleared before anything else so a
    // failure later on still leaves the binding marked as unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPass = null;
    target.btnLogin = null;
    target.tvForget = null;
    target.tvDemo = null;
    target.tvRegist = null;
    target.rlSwitch = null;
    target.tvOneKey = null;
    target.et_user_del = null;
    target.et_pass_del = null;
    target.et_pass_eye = null;

    // Removing each listener drops the anonymous classes' reference to the activity, so the views
    // no longer keep it reachable.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvDemoView.setOnClickListener(null);
    tvDemoView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    tvOneKeyView.setOnClickListener(null);
    tvOneKeyView = null;
    etPassEyeView.setOnClickListener(null);
    etPassEyeView = null;
    rlLanguageView.setOnClickListener(null);
    rlLanguageView = null;
  }
}
