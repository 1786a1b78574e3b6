/*
 * Wires ShareActivity's layout to its fields and click handlers: the constructor looks up each
 * required view, stores it in the activity and attaches a debouncing listener that calls the
 * matching method, and unbind reverses this. The four view fields hold the clickable views only so
 * unbind can detach their listeners.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view7f0900b0;

  private View view7f0900b1;

  private View view7f0901dd;

  private View view7f090080;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // With no source given, lookups run against the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.ivZxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'ivZxing'", ImageView.class);
    // One lookup serves both the field and the click target; the description string names both in
    // the error if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.bt_actor1, "field 'btActor1' and method 'setActor1'");
    target.btActor1 = Utils.castView(view, R.id.bt_actor1, "field 'btActor1'", TextView.class);
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setActor1();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_actor2, "field 'btActor2' and method 'setActor2'");
    target.btActor2 = Utils.castView(view, R.id.bt_actor2, "field 'btActor2'", TextView.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setActor2();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'setShare'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    view7f0901dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShare();
      }
    });
    // The back view is looked up only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields and detaching listeners leaves neither side holding the other
    // after unbinding.
    target.ivZxing = null;
    target.btActor1 = null;
    target.btActor2 = null;
    target.imgShare = null;

    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
