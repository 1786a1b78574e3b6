/*
 * Shows a bottom popup for editing a dotted four-part address held in a TextView, with one
 * NumberPicker per part limited to 0–255 and fixed dot pickers between them. The pickers start
 * from the TextView's current text. Confirming writes the four values back joined by dots, and
 * cancelling leaves the text unchanged. The popup, its anchor view and the picked values live in
 * static fields, so only one picker is tracked at a time and each opening resets them.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zyyoona7.popup.EasyPopup;

public class PickerUtils {
    /**
     * Current popup, set to null when it is dismissed.
     */
    private static EasyPopup easyPopup;
    /**
     * Anchor view whose window token is used to hide the soft keyboard on dismiss.
     */
    private static View view;

    /**
     * Set by the change listeners. Null means that part was never changed, and confirm then reads
     * the picker directly.
     */
    private static String number1;
    private static String number2;
    private static String number3;
    private static String number4;



    /**
     * @param textView   需要选择的TextView
     * @param view       锚点View
     * @param context    Context
     * @Description IP地址选择picker
     */
    public static void showPicker(final TextView textView, View view, Context context) {

        // Resets state left by an earlier picker before a new popup is built.
        PickerUtils.view = view;
        number1 = null;
        number2 = null;
        number3 = null;
        number4 = null;
        // 创建EasyPopup
        easyPopup = EasyPopup.create()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentView(context, R.layout.item_ip_dial)
                .setAnimationStyle(R.style.anim_seek_select)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        //设置显示在底部
        easyPopup.showAtLocation(view.getRootView(),
                Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup for any reason hides the soft keyboard for the anchor's window
                // and drops the static references.
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (PickerUtils.view!=null){
                    imm.hideSoftInputFromWindow(PickerUtils.view.getWindowToken(), 0);
                }
                PickerUtils.view = null;
                easyPopup = null;
            }
        });
        String[] ips = textView.getText().toString().split("\\.");

        int number11 = Integer.parseInt(ips[0]);
        int number22 = Integer.parseInt(ips[1]);
        int number33 = Integer.parseInt(ips[2]);
        int number44 = Integer.parseInt(ips[3]);

        final NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        // Uses the constants below, so each part ranges from 0 to 255.
        picker1.setMinValue(minValue);
        picker1.setMaxValue(maxValue);
        picker1.setValue(number11);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });
        NumberPicker point1 = easyPopup.getContentView().findViewById(R.id.point_1);
        // Separator pickers keep their default single-value range, so this one-entry array makes
        // each one show only a dot.
        point1.setDisplayedValues(new String[]{POINT});
        final NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        picker2.setMinValue(minValue);
        picker2.setMaxValue(maxValue);
        picker2.setValue(number22);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = String.valueOf(newVal);
            }
        });
        NumberPicker point2 = easyPopup.getContentView().findViewById(R.id.point_2);
        point2.setDisplayedValues(new String[]{POINT});
        final NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        picker3.setMinValue(minValue);
        picker3.setMaxValue(maxValue);
        picker3.setValue(number33);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });
        NumberPicker point3 = easyPopup.getContentView().findViewById(R.id.point_3);
        point3.setDisplayedValues(new String[]{POINT});
        final NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_4);

        picker4.setMinValue(minValue);
        picker4.setMaxValue(maxValue);
        picker4.setValue(number44);
        picker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number4 = String.valueOf(newVal);
            }
        });
        easyPopup.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
            }
        });
        easyPopup.getContentView().findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                if (number1 == null) {
                    number1 = String.valueOf(picker1.getValue());
                }
                if (number2 == null) {
                    number2 = String.valueOf(picker2.getValue());
                }
                if (number3 == null) {
                    number3 = String.valueOf(picker3.getValue());
                }
                if (number4 == null) {
                    number4 = String.valueOf(picker4.getValue());
                }
                textView.setText(number1 + POINT + number2+POINT+number3+POINT+number4);
                // Cleared so the next opening starts from the pickers' initial values.
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
            }
        });


    }

    /**
     * Separator shown in the dot pickers and used when joining the four parts.
     */
    private final static String POINT = ".";
    //设置数字选择器的最大默认值
    private static final int maxValue = 255;
    //设置数字选择器的最小默认值
    private static final int minValue = 0;
}
