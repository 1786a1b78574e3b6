/*
 * Holds one ring's colour in two forms and its value, set and read as plain fields with no
 * conversion between them.
 */
package com.zenvotor.smartphone.bean;

/**
 * Colour and value of the progress ring that ModelAdapter draws for a channel.
 */
public class ItemProcess {
    private String hotHexColor;
    /**
     * processColor and hotHexColor are stored separately, so setting one never updates the other,
     * and the caller must keep both in step.
     */
    private int processColor;
    private int processValue;

    public String getHotHexColor() {
        return hotHexColor;
    }

    public void setHotHexColor(String hotHexColor) {
        this.hotHexColor = hotHexColor;
    }

    public int getProcessColor() {
        return processColor;
    }

    public void setProcessColor(int processColor) {
        this.processColor = processColor;
    }

    public int getProcessValue() {
        return processValue;
    }

    public void setProcessValue(int processValue) {
        this.processValue = processValue;
    }
}
