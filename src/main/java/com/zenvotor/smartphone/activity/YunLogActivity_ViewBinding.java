/*
 * Connects YunLogActivity's view fields and click handlers to the views of its layout, and
 * detaches them again. The constructor looks up each required ID under the given root, stores
 * back, rvLog, srlLog, source, sort and logtext on the target, and installs debounced click
 * listeners that call setBack, setSource, setSort, setSelect and setFind. The clicked views are
 * kept in fields so unbind can remove their listeners and drop every reference.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class YunLogActivity_ViewBinding implements Unbinder {
  private YunLogActivity target;

  private View backClickView;

  private View sourceClickView;

  private View sortClickView;

  private View selectClickView;

  private View findClickView;

  public YunLogActivity_ViewBinding(YunLogActivity target) {
    // Uses the window's decor view as the root, so the IDs are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public YunLogActivity_ViewBinding(final YunLogActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is absent under the root; the description text is used in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_yunlog, "field 'rvLog'", RecyclerView.class);
    target.srlLog = Utils.findRequiredViewAsType(source, R.id.srl_log, "field 'srlLog'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_source, "field 'source' and method 'setSource'");
    target.source = Utils.castView(view, R.id.rv_source, "field 'source'", TextView.class);
    sourceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSource();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_sort, "field 'sort' and method 'setSort'");
    target.sort = Utils.castView(view, R.id.rv_sort, "field 'sort'", TextView.class);
    sortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSort();
      }
    });
    target.logtext = Utils.findRequiredViewAsType(source, R.id.int_logtext, "field 'logtext'", EditText.class);
    // The select and find views are bound for clicks only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.rv_select, "method 'setSelect'");
    selectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_find, "method 'setFind'");
    findClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFind();
      }
    });
  }

  @Override
  public void unbind() {
    YunLogActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvLog = null;
    target.srlLog = null;
    target.source = null;
    target.sort = null;
    target.logtext = null;

    // Removing each listener stops clicks after unbinding from reaching the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    sourceClickView.setOnClickListener(null);
    sourceClickView = null;
    sortClickView.setOnClickListener(null);
    sortClickView = null;
    selectClickView.setOnClickListener(null);
    selectClickView = null;
    findClickView.setOnClickListener(null);
    findClickView = null;
  }
}
