/*
 * Shows the password recovery page as a web page inside the activity instead of a native form.
 * onCreate binds the views and styles the status bar. getData then reads the saved language and
 * builds an HttpUrl from the stored server list. initData needs that HttpUrl, so it must run after
 * getData: it configures the WebView, loads the page and sends the hardware back key into the
 * page's own history.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.List;

public class ForgetActivity extends BaseActivity {

    private static final String TAG = ForgetActivity.class.getSimpleName();
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_forget)
    WebView webForget;

    /**
     * Created with the activity instance when the object is constructed, before onCreate runs.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    private List<ServersBean> serversBeans;
    private String lang;

    private HttpUrl httpUrl;

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        getData();
        initData();
    }

    private void getData() {
        // Falls back to an empty string when no language has been saved, so the request then
        // carries an empty lang parameter.
        lang = getSharedPreferences("language_sp", Context.MODE_PRIVATE).getString("language", "");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initData() {
        title.setText(getString(R.string.find_pass));

        WebSettings settings = webForget.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // 设置支持缩放
        settings.setSupportZoom(true);
        // 设置缩放按钮
        settings.setBuiltInZoomControls(true);
        // 设置广泛视图支持
        settings.setUseWideViewPort(true);
        // 单列
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 概览模式
        settings.setLoadWithOverviewMode(true);

        // Query parameters are joined by plain concatenation; for example, a forget address X,
        // language "en" and device model "Pixel" give X?lang=en&clientmodel=Pixel.
        webForget.loadUrl(httpUrl.forget + "?lang=" + lang + "&clientmodel=" + Build.MODEL);

        webForget.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled, so one back press moves back a single page.
                // When the page has no history, false is returned and the activity handles back as
                // usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webForget.canGoBack()) {
                            webForget.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

}
