/*
 * Sets one InputFilter that replaces the field's other filters. It trims each edit so the whole
 * text stays within a width budget.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Limits a field by width: a Chinese (non-ASCII) character counts two, any other one. Input
 * beyond the limit is cut off.
 */
public class EditTextFilter {

    public void setChineseLimit(EditText editText, final int maxLength, Context context) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Width of the existing text outside the replaced range dstart to dend, which the
                // edit keeps.
                int kept = width(dest, 0, dstart) + width(dest, dend, dest.length());
                int i = start;
                // Takes source characters one by one while they still fit: with maxLength 4 and
                // "ab" kept, typing two Chinese characters keeps only the first.
                while (i < end && kept + width(source, i, i + 1) <= maxLength) {
                    kept += width(source, i, i + 1);
                    i++;
                }
                // Null accepts the whole edit unchanged; otherwise only the fitting prefix is
                // inserted.
                if (i == end) {
                    return null;
                }
                return source.subSequence(start, i);
            }
        }});
    }

    private static int width(CharSequence text, int start, int end) {
        int width = 0;
        for (int i = start; i < end; i++) {
            width += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return width;
    }
}
