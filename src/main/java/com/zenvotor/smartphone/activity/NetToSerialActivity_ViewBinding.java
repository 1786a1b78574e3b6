/*
 * Connects the views of a NetToSerialActivity layout to that activity's fields and sends clicks on
 * the refresh and back views to its methods. The constructor looks up each view by id under the
 * source root. A missing view or a view of the wrong type throws there, so the layout must contain
 * all three ids. Both click listeners are DebouncingOnClickListener instances. unbind reverses the
 * work and may run only once per binding.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.RadarView;

public class NetToSerialActivity_ViewBinding implements Unbinder {
  private NetToSerialActivity target;

  /**
   * Keeps the refresh view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131362264;

  /**
   * The back view has no field on the activity, so this reference is the only way unbind can reach
   * it.
   */
  private View view2131361869;

  public NetToSerialActivity_ViewBinding(NetToSerialActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NetToSerialActivity_ViewBinding(final NetToSerialActivity target, View source) {
    this.target = target;

    View view;
    target.rlSerialList = Utils.findRequiredViewAsType(source, R.id.rl_serial_list, "field 'rlSerialList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh' and method 'setImgRefresh'");
    target.imgRefresh = Utils.castView(view, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    view2131362264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgRefresh();
      }
    });
    target.rdScan = Utils.findRequiredViewAsType(source, R.id.rd_scan, "field 'rdScan'", RadarView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    view2131361869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    NetToSerialActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSerialList = null;
    target.imgRefresh = null;
    target.rdScan = null;

    // Listeners are removed first so a late click cannot call into an activity whose fields are
    // already null.
    view2131362264.setOnClickListener(null);
    view2131362264 = null;
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
  }
}
