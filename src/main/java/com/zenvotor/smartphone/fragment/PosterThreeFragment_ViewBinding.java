/*
 * Connects PosterThreeFragment's five image buttons and its RecyclerView to the fragment's fields,
 * and sends each button's clicks to the matching set method. Each button is found once, cast into
 * its field and also stored in its own View field, so that unbind() can later remove the listener.
 * Clicks pass through DebouncingOnClickListener. unbind() clears the fragment's fields, detaches
 * the listeners and may run only once.
 */
package com.zenvotor.smartphone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class PosterThreeFragment_ViewBinding implements Unbinder {
  private PosterThreeFragment target;

  /**
   * These views are kept only so that unbind() can detach their click listeners.
   */
  private View view2131362173;

  private View view2131362186;

  private View view2131362139;

  private View view2131362156;

  private View view2131362179;

  /**
   * target is final because the anonymous listeners call methods on it.
   */
  public PosterThreeFragment_ViewBinding(final PosterThreeFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, and appears in the error when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ib_ok, "field 'ibOk' and method 'setIbOk'");
    target.ibOk = Utils.castView(view, R.id.ib_ok, "field 'ibOk'", ImageButton.class);
    view2131362173 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives right after the first,
    // so one tap sends a single control code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top, "field 'ibTop' and method 'setIbTop'");
    target.ibTop = Utils.castView(view, R.id.ib_top, "field 'ibTop'", ImageButton.class);
    view2131362186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'setIbBottom'");
    target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", ImageButton.class);
    view2131362139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'setIbLeft'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    view2131362156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'setIbRight'");
    target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    view2131362179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbRight();
      }
    });
    // The grid has no click handler, so only the field is bound.
    target.rvPoster = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'rvPoster'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PosterThreeFragment target = this.target;
    // Nulling target first turns any repeated unbind() into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibOk = null;
    target.ibTop = null;
    target.ibBottom = null;
    target.ibLeft = null;
    target.ibRight = null;
    target.rvPoster = null;

    // Removing each listener cuts the link from the view back to the fragment that the anonymous
    // class holds.
    view2131362173.setOnClickListener(null);
    view2131362173 = null;
    view2131362186.setOnClickListener(null);
    view2131362186 = null;
    view2131362139.setOnClickListener(null);
    view2131362139 = null;
    view2131362156.setOnClickListener(null);
    view2131362156 = null;
    view2131362179.setOnClickListener(null);
    view2131362179 = null;
  }
}
