/*
 * Connects ScanActivity's fields and click handlers to the views under a root view. The gallery
 * button and the back view get debouncing listeners that call setBtnSwitch and setBack, and the
 * barcode view is stored in mDBV. Both clickable views are kept so unbind can detach their
 * listeners and clear the target's fields, which it may do only once.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * These view fields are kept only so unbind can remove the listeners.
   */
  private View view7f0800e6;

  private View view7f080057;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Searches the activity's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'swichLight' and method 'setBtnSwitch'");
    target.swichLight = Utils.castView(view, R.id.btn_switch, "field 'swichLight'", Button.class);
    view7f0800e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnSwitch();
      }
    });
    target.mDBV = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'mDBV'", DecoratedBarcodeView.class);
    // The back view has no field; it is looked up only so setBack can be attached.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swichLight = null;
    target.mDBV = null;

    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
  }
}
