/*
 * Connects ForgetActivity2's annotated fields and click handlers to the views of its layout;
 * ButterKnife.bind in the activity creates an instance of it. The constructor looks up each view
 * by id and assigns it to the matching field. For the five clickable views it also keeps a
 * reference and installs a listener that calls the activity's handler. unbind reverses this by
 * clearing fields and listeners, and it may be called only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class ForgetActivity2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private ForgetActivity2 target;

  /**
   * The clickable views are held separately so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View backView;
  private View tvGetcodeView;
  private View btnRegisterView;
  private View passEye1View;
  private View passEye2View;

  public ForgetActivity2_ViewBinding(ForgetActivity2 target) {
    // Without an explicit root, the window's decor view is searched, so setContentView must have
    // run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity2_ViewBinding(final ForgetActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description if the layout has no view with
    // that id; the text names both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives right after another debounced click, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // Views without click handlers are found and cast in one step, and no reference is kept
    // besides the activity field.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_again, "field 'etPassAgain'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'setTvGetcode'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvGetcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'setBtnRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnRegister();
      }
    });
    target.et_user_del = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'et_user_del'", ImageView.class);
    target.et_pass_del = Utils.findRequiredViewAsType(source, R.id.et_pass_del, "field 'et_pass_del'", ImageView.class);
    target.et_pass_again_del = Utils.findRequiredViewAsType(source, R.id.et_pass_again_del, "field 'et_pass_again_del'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_pass_eye1, "field 'et_pass_eye1' and method 'setPassEye1'");
    target.et_pass_eye1 = Utils.castView(view, R.id.et_pass_eye1, "field 'et_pass_eye1'", ImageView.class);
    passEye1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassEye1();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pass_eye2, "field 'et_pass_eye2' and method 'setPassEye2'");
    target.et_pass_eye2 = Utils.castView(view, R.id.et_pass_eye2, "field 'et_pass_eye2'", ImageView.class);
    passEye2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassEye2();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity2 target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.etUser = null;
    target.etPass = null;
    target.etPassAgain = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.btnRegister = null;
    target.et_user_del = null;
    target.et_pass_del = null;
    target.et_pass_again_del = null;
    target.et_pass_eye1 = null;
    target.et_pass_eye2 = null;

    // Listeners are removed so the views stop holding the anonymous listeners, each of which
    // references the activity.
    backView.setOnClickListener(null);
    backView = null;
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    passEye1View.setOnClickListener(null);
    passEye1View = null;
    passEye2View.setOnClickListener(null);
    passEye2View = null;
  }
}
