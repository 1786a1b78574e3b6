/*
 * Connects RegistActivity's annotated fields and click methods to the views found under a root
 * view. The constructor looks up each id, casts the view to the field's type and stores it on the
 * target. The five clickable views also get a debouncing listener that calls the matching handler,
 * and they are kept in fields so unbind can detach them. unbind clears every target field and
 * listener, and it may be called only once.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private RegistActivity target;

  /**
   * Each of these view fields holds a clickable view, so unbind can remove its listener after the
   * target's fields are cleared.
   */
  private View view7f080063;

  private View view7f08012f;

  private View view7f0800d9;

  private View view7f080084;

  private View view7f0801e2;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // With no explicit root, the activity's whole decor view is searched, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field when the id is missing or the view
    // has the wrong type, so the layout and the fields must stay in step.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_again, "field 'etPassAgain'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // A view that has a click method is looked up untyped first, kept for unbind, and then cast
    // for its field.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'setTvGetcode'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    view7f08012f = view;
    // DebouncingOnClickListener filters near-simultaneous clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvGetcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'setBtnRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view7f0800d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.agrees, "field 'agrees' and method 'setAgrees'");
    target.agrees = Utils.castView(view, R.id.agrees, "field 'agrees'", ImageView.class);
    view7f080063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAgrees();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'setTvMessage'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view7f080084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'setTvLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f0801e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvLogin();
      }
    });
    // The clear icons are only bound here; their behaviour is attached later in onCreate through
    // EditTextUtils.
    target.et_user_del = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'et_user_del'", ImageView.class);
    target.et_pass_del = Utils.findRequiredViewAsType(source, R.id.et_pass_del, "field 'et_pass_del'", ImageView.class);
    target.et_pass_again_del = Utils.findRequiredViewAsType(source, R.id.et_pass_again_del, "field 'et_pass_again_del'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A second call to unbind throws instead of running against fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPass = null;
    target.etPassAgain = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.btnRegister = null;
    target.agrees = null;
    target.tvMessage = null;
    target.tvLogin = null;
    target.et_user_del = null;
    target.et_pass_del = null;
    target.et_pass_again_del = null;

    // Removing the listeners drops their references to the target activity.
    view7f08012f.setOnClickListener(null);
    view7f08012f = null;
    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
    view7f080063.setOnClickListener(null);
    view7f080063 = null;
    view7f080084.setOnClickListener(null);
    view7f080084 = null;
    view7f0801e2.setOnClickListener(null);
    view7f0801e2 = null;
  }
}
