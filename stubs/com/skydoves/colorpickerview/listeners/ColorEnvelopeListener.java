/*
 * Stand-in for ColorPickerView (com.skydoves.colorpickerview), in the form of the modified fork the
 * app calls, which no registry serves. Told of each colour the selector picks: fromUser is false
 * for moves made in code, and actionUp is true for the touch that lifts the finger.
 */
package com.skydoves.colorpickerview.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;

public interface ColorEnvelopeListener {
    void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean actionUp);
}
