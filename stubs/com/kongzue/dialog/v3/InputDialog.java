/*
 * Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves. An alert dialog with
 * a title, a message, a text field and OK and cancel buttons.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class InputDialog extends BaseDialog {

    private final AlertDialog dialog;
    private final EditText input;
    private OnInputDialogButtonClickListener onOkButtonClickListener;

    private InputDialog(Context context, String title, String message, String okButton, String cancelButton) {
        input = new EditText(context);
        input.setSingleLine();
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(okButton, null)
                .setNegativeButton(cancelButton, null)
                .create();
    }

    /**
     * Builds a plain platform AlertDialog with a bare single-line EditText as its view. The
     * library's own dialog styles, themes and layouts play no part here.
     */
    public static InputDialog show(Context context, String title, String message, String okButton, String cancelButton) {
        final InputDialog inputDialog = new InputDialog(context, title, message, okButton, cancelButton);
        inputDialog.dialog.show();
        // Set after show so that the listener decides whether the dialog closes.
        inputDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnInputDialogButtonClickListener listener = inputDialog.onOkButtonClickListener;
                if (listener == null || !listener.onClick(inputDialog, v, inputDialog.input.getText().toString())) {
                    inputDialog.dialog.dismiss();
                }
            }
        });
        return inputDialog;
    }

    public InputDialog setHintText(String hintText) {
        input.setHint(hintText);
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }
}
