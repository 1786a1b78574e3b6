package com.zenvotor.smartphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvotor.smartphone.R;

/**
 * Dialog that asks for a message with an optional title, used for push and voice actions. The
 * title comes back as null when left empty, so the caller puts its own default in front. The
 * dialog stays open until the caller dismisses it.
 */
public class EditDialog extends Dialog {
    private EditText etName;
    private EditText etMessage;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        etName = new EditText(context);
        etName.setSingleLine(true);
        etMessage = new EditText(context);
        etMessage.setHint(R.string.edit_message);
        LinearLayout buttons = new LinearLayout(context);
        Button no = new Button(context);
        no.setText(R.string.cancel);
        Button yes = new Button(context);
        yes.setText(R.string.sure);
        buttons.addView(no, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(yes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(etName);
        root.addView(etMessage);
        root.addView(buttons);
        setContentView(root);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    String name = etName.getText().toString().trim();
                    yesOnclickListener.onYesClick(TextUtils.isEmpty(name) ? null : name, etMessage.getText().toString(), 0);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    public interface onYesOnclickListener {
        /**
         * @param name     the title, or null when none was entered
         * @param message  the message text, possibly empty
         * @param position the chosen message type; this dialog offers only the first, 0
         */
        void onYesClick(String name, String message, int position);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
