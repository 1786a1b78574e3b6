/*
 * Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves. Gets the typed text
 * when an input dialog's button is pressed; returning true keeps the dialog open.
 */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v, String inputText);
}
