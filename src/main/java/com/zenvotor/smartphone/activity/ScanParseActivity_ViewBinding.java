/*
 * Finds the scan activity's light-switch button and barcode view in its window, assigns them to
 * its fields, and clears them again on unbind.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanParseActivity_ViewBinding implements Unbinder {
    private ScanParseActivity target;

    @UiThread
    public ScanParseActivity_ViewBinding(ScanParseActivity target) {
        // Searches from the window's decor view, so the views must already be in the inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanParseActivity_ViewBinding(ScanParseActivity target, View source) {
        this.target = target;

        // Throws with a message naming the field if the view is missing or has another type.
        target.swichLight = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'swichLight'", Button.class);
        target.mDBV = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'mDBV'", DecoratedBarcodeView.class);
    }

    @Override
    public void unbind() {
        ScanParseActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swichLight = null;
        target.mDBV = null;
    }
}
