/*
 * Sets the fragment's rvCustom from the rv_custom view when constructed, and clears it on unbind.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.zenvotor.smartphone.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.ChildRecyclerview;

public class LinkageTimerFragment_ViewBinding implements Unbinder {
  private LinkageTimerFragment target;

  @UiThread
  public LinkageTimerFragment_ViewBinding(LinkageTimerFragment target, View source) {
    this.target = target;

    // Fails if rv_custom is missing from the layout or is not a ChildRecyclerview.
    target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", ChildRecyclerview.class);
  }

  @Override
  public void unbind() {
    LinkageTimerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCustom = null;
  }
}
