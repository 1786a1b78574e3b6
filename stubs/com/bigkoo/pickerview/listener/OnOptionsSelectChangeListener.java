/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves. Called whenever a
 * wheel of the options picker turns.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
