/*
 * When ButterKnife.bind runs, sets rvCustom on CustomOneFragment to the view with id rv_custom,
 * and clears it on unbind.
 */
package com.zenvotor.smartphone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CustomOneFragment_ViewBinding implements Unbinder {
  private CustomOneFragment target;

  public CustomOneFragment_ViewBinding(CustomOneFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_custom view or it is not a RecyclerView.
    target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomOneFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCustom = null;
  }
}
