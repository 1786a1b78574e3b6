/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves. The options
 * picker: up to three independent wheels of items; turning a wheel reports the indexes to
 * OnOptionsSelectChangeListener, and submit passes them to OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final LinearLayout row;
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        setWheels(row);
    }

    /** One wheel per non-null list; the wheels do not depend on each other. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        row.removeAllViews();
        List<?>[] items = {options1Items, options2Items, options3Items};
        boolean[] cyclic = {mPickerOptions.cyclic1, mPickerOptions.cyclic2, mPickerOptions.cyclic3};
        int[] selected = {mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3};
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            if (items[i] == null || items[i].isEmpty()) {
                continue;
            }
            String[] texts = new String[items[i].size()];
            for (int j = 0; j < texts.length; j++) {
                // Items are shown through String.valueOf alone. The library instead shows an item
                // that implements its IPickerViewData by that item's getPickerViewText().
                texts[j] = String.valueOf(items[i].get(j));
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheel.setValue(Math.max(0, Math.min(selected[i], texts.length - 1)));
            wheel.setWrapSelectorWheel(cyclic[i]);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The platform NumberPicker accepts a text size only from Android 10 (API 29), so on
            // older versions the content size is ignored here. The library's own wheel view
            // applies it on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                        context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (mPickerOptions.optionsSelectChangeListener != null) {
                        mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(index(0), index(1), index(2));
                    }
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private int index(int wheel) {
        return wheels[wheel] == null ? 0 : wheels[wheel].getValue();
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(index(0), index(1), index(2), v);
        }
    }
}
