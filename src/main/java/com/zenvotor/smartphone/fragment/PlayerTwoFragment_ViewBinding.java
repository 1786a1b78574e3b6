/*
 * Binds the five image buttons and rv_player of PlayerTwoFragment, and wires each button's click
 * to its matching set method. The button views are also kept in private fields so that unbind can
 * remove their listeners after clearing the fragment's fields. The constructor runs from
 * ButterKnife.bind, and unbind runs from onDestroyView.
 */
package com.zenvotor.smartphone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class PlayerTwoFragment_ViewBinding implements Unbinder {
  private PlayerTwoFragment target;

  private View okView;

  private View topView;

  private View bottomView;

  private View leftView;

  private View rightView;

  public PlayerTwoFragment_ViewBinding(final PlayerTwoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so every one of these views must exist in
    // fragment_playertwo.
    view = Utils.findRequiredView(source, R.id.ib_ok, "field 'ibOk' and method 'setIbOk'");
    target.ibOk = Utils.castView(view, R.id.ib_ok, "field 'ibOk'", ImageButton.class);
    okView = view;
    // A debouncing listener, so a fast burst of taps on one button calls setIbOk only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top, "field 'ibTop' and method 'setIbTop'");
    target.ibTop = Utils.castView(view, R.id.ib_top, "field 'ibTop'", ImageButton.class);
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'setIbBottom'");
    target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", ImageButton.class);
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'setIbLeft'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'setIbRight'");
    target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbRight();
      }
    });
    target.rvPlayer = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rvPlayer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayerTwoFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibOk = null;
    target.ibTop = null;
    target.ibBottom = null;
    target.ibLeft = null;
    target.ibRight = null;
    target.rvPlayer = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    okView.setOnClickListener(null);
    okView = null;
    topView.setOnClickListener(null);
    topView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
