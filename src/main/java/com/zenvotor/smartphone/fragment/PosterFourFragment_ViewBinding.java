/*
 * Binds rv_poster from the inflated layout into PosterFourFragment.rvPoster and clears it on
 * unbind. ButterKnife.bind in onCreateView creates this object, and onDestroyView calls unbind.
 */
package com.zenvotor.smartphone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class PosterFourFragment_ViewBinding implements Unbinder {
  private PosterFourFragment target;

  public PosterFourFragment_ViewBinding(PosterFourFragment target, View source) {
    this.target = target;

    target.rvPoster = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'rvPoster'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PosterFourFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPoster = null;
  }
}
