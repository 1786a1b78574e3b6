/*
 * Stand-in for ColorPickerView (com.skydoves.colorpickerview), in the form of the modified fork the
 * app calls, which no registry serves. Carries the colour under the selector.
 */
package com.skydoves.colorpickerview;

public class ColorEnvelope {
    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
