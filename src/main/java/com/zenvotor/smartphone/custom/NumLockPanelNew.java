package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * PIN pad: digits are entered with the keys and shown as dots. When PASS_LENGTH digits are in,
 * the listener gets them. showErrorStatus marks a wrong code and clears the input for a new try.
 */
public class NumLockPanelNew extends LinearLayout {
    static final int PASS_LENGTH = 4;
    private final StringBuilder input = new StringBuilder();
    private final TextView dots;
    private InputListener inputListener;

    public NumLockPanelNew(Context context) {
        this(context, null);
    }

    public NumLockPanelNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dots = new TextView(context);
        dots.setGravity(Gravity.CENTER);
        dots.setTextColor(Color.WHITE);
        dots.setTextSize(24);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            Button key = new Button(context);
            final String digit = keys[i];
            key.setText(digit);
            if (digit.isEmpty()) {
                key.setVisibility(INVISIBLE);
            } else {
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(digit);
                    }
                });
            }
            row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        showInput();
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Removes the last digit entered.
     */
    public void delete() {
        if (input.length() > 0) {
            input.deleteCharAt(input.length() - 1);
        }
        showInput();
    }

    public void showErrorStatus() {
        input.setLength(0);
        showInput();
        dots.setTextColor(Color.RED);
    }

    void press(String digit) {
        if (input.length() >= PASS_LENGTH) {
            return;
        }
        input.append(digit);
        showInput();
        if (input.length() == PASS_LENGTH && inputListener != null) {
            inputListener.inputFinish(input.toString());
        }
    }

    private void showInput() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < PASS_LENGTH; i++) {
            shown.append(i < input.length() ? "\u25CF " : "\u25CB ");
        }
        dots.setTextColor(Color.WHITE);
        dots.setText(shown.toString().trim());
    }

    public interface InputListener {
        void inputFinish(String pass);
    }
}
