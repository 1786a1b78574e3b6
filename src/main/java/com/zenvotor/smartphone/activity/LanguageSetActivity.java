/*
 * Lets the user pick one of two home-screen language modes, "cn" or "en", marks the active one,
 * and stores it under the "home_language_mode" preference. onCreate reads the caller's "Language"
 * extra, binds the views with ButterKnife, colors the status bar and shows the stored mode.
 * Clicking a row sets the static mode field and MainActivity.isLang, saves and shows the mode,
 * applies it through SharedPreUtils, and then resets activities through AppManager. The "Language"
 * extra decides which reset path runs.
 */
package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SharedPreUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

public class LanguageSetActivity extends BaseActivity {
    private static final String TAG = "LanguageSetActivity";
    ImageView back;
    TextView isChina;
    TextView isEnglish;
    RelativeLayout rlChina;
    RelativeLayout rlEnglish;
    TextView tvChina;
    TextView tvEnglish;
    /**
     * Tag supplied by the caller. setMode compares it with "Login", so it has to be non-null
     * before a row is clicked.
     */
    private String Language = null;
    /**
     * Static, so other classes can still read the last chosen mode after this screen closes.
     */
    public static String mode;

    public void setBack() {
        AppManager.finishActivity(this);
    }

    public void setRlChina() {
        mode = "cn";
        setMode("cn");
        // isLang is false for "cn" and true for "en"; the same pairing is used in setRlEnglish.
        MainActivity.isLang = false;
    }

    public void setRlEnglish() {
        mode = "en";
        setMode("en");
        MainActivity.isLang = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_set);
        Language = getIntent().getStringExtra("Language");
        // bind has to run after setContentView, because the binding looks up the layout's views in
        // the window.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        initData();
    }

    private void initData() {
        // Falls back to "cn" when nothing is stored. The check below also turns a stored empty
        // value into "cn".
        mode = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        if (TextUtils.isEmpty(mode)) {
            mode = "cn";
        }
        showSetMode(mode);
    }

    private void showSetMode(String mode) {
        // Any value other than "cn" or "en" leaves the labels and marks as laid out and writes
        // nothing.
        switch (mode) {
            case "cn":
                tvChina.setTextColor(getResources().getColor(R.color.colorAccent));
                tvEnglish.setTextColor(getResources().getColor(R.color.white));
                isChina.setVisibility(View.VISIBLE);
                isEnglish.setVisibility(View.GONE);
                // Writing the preference here means that just opening the screen saves the default
                // "cn" when nothing was stored before.
                MySPUtils.setParam(this, "home_language_mode", mode);
                return;
            case "en":
                tvChina.setTextColor(getResources().getColor(R.color.white));
                tvEnglish.setTextColor(getResources().getColor(R.color.colorAccent));
                isChina.setVisibility(View.GONE);
                isEnglish.setVisibility(View.VISIBLE);
                MySPUtils.setParam(this, "home_language_mode", mode);
                return;
            default:
                return;
        }
    }

    private void setMode(String mode) {
        MySPUtils.setParam(this, "home_language_mode", mode);
        // The mode is saved before it is shown, so showSetMode writes the same value a second
        // time.
        showSetMode(mode);
        SharedPreUtils.selectLanguage(this, mode);
        // A caller that passes "Login" gets AppManager.reSetActivty. Any other value goes to
        // resetMainActivty.
        if (Language.equals("Login")) {
            AppManager.reSetActivty(this);
        } else {
            AppManager.resetMainActivty(this);
        }
    }
}
