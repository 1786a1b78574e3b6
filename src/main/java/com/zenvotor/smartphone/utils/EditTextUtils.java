/*
 * Wires an EditText and its clear button through three listeners. Text changes and focus changes
 * both recompute the button's visibility. A tap on the button empties the field and focuses it.
 * The first visibility is set from the current state, before any listener fires.
 */
package com.zenvotor.smartphone.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class EditTextUtils {

    /** Shows the clear button while the focused field holds text; a tap on it empties the field. */
    public static void clearButtonListener(final EditText editText, final ImageView clearButton) {
        clearButton.setVisibility(editText.hasFocus() && editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses INVISIBLE rather than GONE, so the button keeps its space and the layout
                // does not shift as text comes and goes.
                clearButton.setVisibility(editText.hasFocus() && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearButton.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                // The emptied text already hides the button through afterTextChanged; focus goes
                // back to the field so typing can continue.
                editText.requestFocus();
            }
        });
    }
}
