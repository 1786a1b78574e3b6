/*
 * Shows the Chinese and English options, marks the one stored under "language" in the language_sp
 * preferences, and switches the app language when an option is chosen. cn and en share one flow.
 * If the stored login flag is "success" and no sn is saved, the activity returns the choice to its
 * caller with result code 2 and finishes; otherwise it starts MainActivity on a cleared task. In
 * both cases it then marks the option, calls SharedPreUtils.switchLanguage and writes the choice.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SharedPreUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

public class LanguageInfoActivity extends BaseActivity {

    private static final int RESULT_CODE = 2;            //从子页面返回到一级页面时请求的值
    private static final String TAG = "LanguageInfoActivity";

    TextView title;

    ImageView back;

    LinearLayout llCn;

    TextView tvCn;

    TextView tvCnUse;

    LinearLayout llEn;

    TextView tvEn;

    TextView tvEnUse;

    /**
     * Read once in initView. cn and en compare it to "success", and the empty default fails that
     * test.
     */
    private String isLogin;

    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        // 设置状态栏的颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        initView();
    }

    private void initView() {
        title.setText(getString(R.string.language));

        isLogin = (String) MySPUtils.getParam(this, "login", "");
        sn = (String) MySPUtils.getParam(this, "sn", "");

        SharedPreferences languagePreferences = getSharedPreferences("language_sp", Context.MODE_PRIVATE);
        String language = languagePreferences.getString("language", "");
        // Only "cn" and "en" mark an option. With nothing stored, both markers keep their layout
        // visibility and no language switch is made.
        if (language.equals("cn")) {
            showCn();
        } else if (language.equals("en")) {
            showEn();
        }
    }

    public void back() {
        AppManager.finishActivity(this);
    }

    /**
     * Example: with isLogin "success" and sn "", the result intent carries language "cn". With
     * isLogin "success" and sn "A1", MainActivity is started instead.
     */
    public void cn() {
        //已登录且没有sn时带结果返回，否则跳转主界面
        if (isLogin.equals("success")&&sn.equals("")) {
            //返回传值---回退的时候带上
            Intent data = new Intent();
            data.putExtra("language", "cn");
            setResult(RESULT_CODE, data);
            AppManager.finishActivity(this);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs in both branches after navigation is requested, so the language switch and the save
        // still happen after finish or startActivity.
        showCn();
        //保存起来
        SharedPreferences languagePreferences = getSharedPreferences("language_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = languagePreferences.edit();
        editor.putString("language", "cn");
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

    /**
     * Same flow as cn, with "en" as the returned and stored value.
     */
    public void en() {
        if (isLogin.equals("success")&&sn.equals("")) {
            Intent data = new Intent();
            data.putExtra("language", "en");
            setResult(RESULT_CODE, data);
            AppManager.finishActivity(this);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        showEn();
        //保存起来
        SharedPreferences languagePreferences = getSharedPreferences("language_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = languagePreferences.edit();
        editor.putString("language", "en");
        editor.commit();
    }

    /**
     * The stored value is "cn", but switchLanguage receives "zh". The mapping between the two
     * codes lives only in these methods.
     */
    private void showCn() {
        tvEnUse.setVisibility(View.GONE);
        tvCnUse.setVisibility(View.VISIBLE);
        tvCnUse.setText(getString(R.string.using));

        //切换相应的语言
        SharedPreUtils.switchLanguage(this, "zh");
    }

    private void showEn() {
        tvCnUse.setVisibility(View.GONE);
        tvEnUse.setVisibility(View.VISIBLE);
        tvEnUse.setText(getString(R.string.using));

        //切换相应的语言
        SharedPreUtils.switchLanguage(this, "en");
    }
}
