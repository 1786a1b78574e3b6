/*
 * Finds the rv_custom view in the fragment's layout and assigns it to rvCustom, then sets that
 * field back to null on unbind.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.ChildRecyclerview;

public class LinkageRealTimeFragment_ViewBinding implements Unbinder {
  private LinkageRealTimeFragment target;

  public LinkageRealTimeFragment_ViewBinding(LinkageRealTimeFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no rv_custom view or the view is not a
    // ChildRecyclerview.
    target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", ChildRecyclerview.class);
  }

  @Override
  public void unbind() {
    LinkageRealTimeFragment target = this.target;
    // target is set to null before the field is cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCustom = null;
  }
}
