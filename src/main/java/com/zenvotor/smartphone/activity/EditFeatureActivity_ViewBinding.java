/*
 * Connects EditFeatureActivity to its layout. It puts the grid, the name field and the clear icon
 * into the activity's fields, and sends clicks on rl_done to setImgDone and on back to setBack.
 * unbind reverses this and may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class EditFeatureActivity_ViewBinding implements Unbinder {
  private EditFeatureActivity target;

  /**
   * Kept so that unbind can remove the rl_done listener.
   */
  private View view7f0a0416;

  /**
   * Kept so that unbind can remove the back listener.
   */
  private View view7f0a004d;

  @UiThread
  public EditFeatureActivity_ViewBinding(EditFeatureActivity target) {
    // Searches for the ids from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFeatureActivity_ViewBinding(final EditFeatureActivity target, View source) {
    this.target = target;

    target.rvIcoList = Utils.findRequiredViewAsType(source, R.id.rv_ico_list, "field 'rvIcoList'", RecyclerView.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.etUserDel = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'etUserDel'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_done, "method 'setImgDone'");
    view7f0a0416 = view;
    // Ignores further clicks until a re-enable posted to the main thread runs, so a quick double
    // tap saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    view7f0a004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFeatureActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcoList = null;
    target.etEdit = null;
    target.etUserDel = null;

    view7f0a0416.setOnClickListener(null);
    view7f0a0416 = null;
    view7f0a004d.setOnClickListener(null);
    view7f0a004d = null;
  }
}
