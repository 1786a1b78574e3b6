/*
 * Wires HostManageActivity to its layout. Each bound field receives the view with the matching id,
 * and 16 views get debounced click listeners that each call one handler method on the activity.
 * The constructor resolves everything from one root view and fails on the first id the layout
 * lacks, so every listed id must exist. Each clickable view is also kept in a ClickView field so
 * that unbind can detach its listener. unbind then clears the activity's fields and those views,
 * and it can be called only once.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class HostManageActivity_ViewBinding implements Unbinder {
  private HostManageActivity target;

  /**
   * Click views are held here rather than read back from the activity, because ll_setip, ip_back
   * and img_done have no activity field.
   */
  private View backClickView;

  private View llChangeDebugClickView;

  private View llHostResetClickView;

  private View llHostTimeClickView;

  private View llQueryInfoClickView;

  private View llResetClickView;

  private View btDhcpClickView;

  private View btIpClickView;

  private View tvAddressClickView;

  private View subnetMaskClickView;

  private View tvGatewayClickView;

  private View preferredDnsClickView;

  private View spareDnsClickView;

  private View llSetipClickView;

  private View ipBackClickView;

  private View imgDoneClickView;

  @UiThread
  public HostManageActivity_ViewBinding(HostManageActivity target) {
    // Defaults the root to the window's decor view, which holds the views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostManageActivity_ViewBinding(final HostManageActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener.
    View view;
    // The description string names the field and the handler, and it appears only in the failure
    // message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The anonymous listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // The next five row layouts follow the same field-plus-handler pattern, for example
    // ll_change_debug fills llChangeDebug and taps call setLlChangeDebug.
    view = Utils.findRequiredView(source, R.id.ll_change_debug, "field 'llChangeDebug' and method 'setLlChangeDebug'");
    target.llChangeDebug = Utils.castView(view, R.id.ll_change_debug, "field 'llChangeDebug'", LinearLayout.class);
    llChangeDebugClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlChangeDebug();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_host_reset, "field 'llHostReset' and method 'setLlHostReset'");
    target.llHostReset = Utils.castView(view, R.id.ll_host_reset, "field 'llHostReset'", LinearLayout.class);
    llHostResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlHostReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_host_time, "field 'llHostTime' and method 'setLlHostTime'");
    target.llHostTime = Utils.castView(view, R.id.ll_host_time, "field 'llHostTime'", LinearLayout.class);
    llHostTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlHostTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_query_info, "field 'llQueryInfo' and method 'setLlQueryInfo'");
    target.llQueryInfo = Utils.castView(view, R.id.ll_query_info, "field 'llQueryInfo'", LinearLayout.class);
    llQueryInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlQueryInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset, "field 'llReset' and method 'setLlReset'");
    target.llReset = Utils.castView(view, R.id.ll_reset, "field 'llReset'", LinearLayout.class);
    llResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlReset();
      }
    });
    // These three layouts get no listener, so they have no click-view field, and unbind only nulls
    // them on the activity. ll_set_ip here is a different id from ll_setip further down, which
    // gets only the setIp click.
    target.llSetIp = Utils.findRequiredViewAsType(source, R.id.ll_set_ip, "field 'llSetIp'", LinearLayout.class);
    target.llHeadView = Utils.findRequiredViewAsType(source, R.id.ll_head_view, "field 'llHeadView'", LinearLayout.class);
    target.llHeadList = Utils.findRequiredViewAsType(source, R.id.ll_head_list, "field 'llHeadList'", LinearLayout.class);
    // Field names differ from ids here: bt_dhcp fills btActor1 and calls setDhcp, and bt_ip fills
    // btActor2 and calls setBtIp.
    view = Utils.findRequiredView(source, R.id.bt_dhcp, "field 'btActor1' and method 'setDhcp'");
    target.btActor1 = Utils.castView(view, R.id.bt_dhcp, "field 'btActor1'", TextView.class);
    btDhcpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDhcp();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ip, "field 'btActor2' and method 'setBtIp'");
    target.btActor2 = Utils.castView(view, R.id.bt_ip, "field 'btActor2'", TextView.class);
    btIpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtIp();
      }
    });
    // Each of the five network text views, from address through spare DNS, is both a field and a
    // tap target with its own handler. For example, tv_gateway fills tvGateway and calls
    // setGateway.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'setTvAddress'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subnet_mask, "field 'subnetMask' and method 'setSubnetMask'");
    target.subnetMask = Utils.castView(view, R.id.tv_subnet_mask, "field 'subnetMask'", TextView.class);
    subnetMaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubnetMask();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gateway, "field 'tvGateway' and method 'setGateway'");
    target.tvGateway = Utils.castView(view, R.id.tv_gateway, "field 'tvGateway'", TextView.class);
    tvGatewayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGateway();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preferred_dns, "field 'preferredDns' and method 'setPreferredDns'");
    target.preferredDns = Utils.castView(view, R.id.tv_preferred_dns, "field 'preferredDns'", TextView.class);
    preferredDnsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPreferredDns();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spare_dns, "field 'spareDns' and method 'setSpareDns'");
    target.spareDns = Utils.castView(view, R.id.tv_spare_dns, "field 'spareDns'", TextView.class);
    spareDnsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSpareDns();
      }
    });
    // Plain lookups with no listener. findRequiredViewAsType casts to the given type and fails if
    // the view has a different type.
    target.rvSn = Utils.findRequiredViewAsType(source, R.id.rv_sn, "field 'rvSn'", RecyclerView.class);
    target.llDaliSet = Utils.findRequiredViewAsType(source, R.id.ll_dali_set, "field 'llDaliSet'", LinearLayout.class);
    target.llYunSet = Utils.findRequiredViewAsType(source, R.id.ll_yun_set, "field 'llYunSet'", LinearLayout.class);
    // Click-only bindings set no activity field, so llSetipClickView, ipBackClickView and
    // imgDoneClickView are the only references kept to these three views.
    view = Utils.findRequiredView(source, R.id.ll_setip, "method 'setIp'");
    llSetipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ip_back, "method 'setIpBack'");
    ipBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIpBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_done, "method 'setImgDone'");
    imgDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgDone();
      }
    });
  }

  /**
   * Guarded against a second call: target is nulled before cleanup, so a repeat call hits the
   * exception below.
   */
  @Override
  @CallSuper
  public void unbind() {
    HostManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 19 view fields that the constructor assigned, so the activity stops referencing
    // its views.
    target.back = null;
    target.llChangeDebug = null;
    target.llHostReset = null;
    target.llHostTime = null;
    target.llQueryInfo = null;
    target.llReset = null;
    target.llSetIp = null;
    target.llHeadView = null;
    target.llHeadList = null;
    target.btActor1 = null;
    target.btActor2 = null;
    target.tvAddress = null;
    target.subnetMask = null;
    target.tvGateway = null;
    target.preferredDns = null;
    target.spareDns = null;
    target.rvSn = null;
    target.llDaliSet = null;
    target.llYunSet = null;

    // Each click view loses its listener before its field is nulled, because the field is the only
    // handle to that view here.
    backClickView.setOnClickListener(null);
    backClickView = null;
    llChangeDebugClickView.setOnClickListener(null);
    llChangeDebugClickView = null;
    llHostResetClickView.setOnClickListener(null);
    llHostResetClickView = null;
    llHostTimeClickView.setOnClickListener(null);
    llHostTimeClickView = null;
    llQueryInfoClickView.setOnClickListener(null);
    llQueryInfoClickView = null;
    llResetClickView.setOnClickListener(null);
    llResetClickView = null;
    btDhcpClickView.setOnClickListener(null);
    btDhcpClickView = null;
    btIpClickView.setOnClickListener(null);
    btIpClickView = null;
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    subnetMaskClickView.setOnClickListener(null);
    subnetMaskClickView = null;
    tvGatewayClickView.setOnClickListener(null);
    tvGatewayClickView = null;
    preferredDnsClickView.setOnClickListener(null);
    preferredDnsClickView = null;
    spareDnsClickView.setOnClickListener(null);
    spareDnsClickView = null;
    llSetipClickView.setOnClickListener(null);
    llSetipClickView = null;
    ipBackClickView.setOnClickListener(null);
    ipBackClickView = null;
    imgDoneClickView.setOnClickListener(null);
    imgDoneClickView = null;
  }
}
