/*
 * Binds rv_player from the inflated layout into PlayerThreeFragment.rvPlayer and clears it on
 * unbind. ButterKnife.bind in the fragment creates this object, and onDestroyView calls unbind.
 */
package com.zenvotor.smartphone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class PlayerThreeFragment_ViewBinding implements Unbinder {
  private PlayerThreeFragment target;

  public PlayerThreeFragment_ViewBinding(PlayerThreeFragment target, View source) {
    this.target = target;

    target.rvPlayer = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rvPlayer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayerThreeFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlayer = null;
  }
}
