/*
 * Shows the payment page for a system in a WebView. sn and token come from the launching intent,
 * and the base address comes from an HttpUrl built from every stored ServersBean row. Binding in
 * onCreate must come before initView, because initView uses webPay and title. The hardware back
 * key first steps back through the page history. The back view closes the activity through
 * AppManager.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.List;

/**
 * 缴费
 */
public class PayActivity extends BaseActivity {
    private static final String TAG = "PayActivity";
    WebView webPay;
    ImageView back;
    TextView title;
    private String sn;
    private HttpUrl httpUrl;
    private String token;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;

    /**
     * Called by the back view's click listener.
     */
    public void back() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Fills webPay, back and title, which initView needs to be non-null.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra stays null and is later added to the URL as the text "null".
            sn = intent.getStringExtra("sn");
            token = intent.getStringExtra("token");
        }
        // HttpUrl is built from every stored server row, and initView reads its pay address.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        WebSettings webSettings = webPay.getSettings();
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // sn and token are appended with "&" and are not URL-encoded.
        String loadUrl = httpUrl.pay + "&sn=" + sn+"&token="+token;
        // 日志中不输出token
        Log.d(TAG, "url=" + httpUrl.pay + "&sn=" + sn);
        webPay.loadUrl(loadUrl);
        webPay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only the key-down of back. When there is no page history, it returns
                // false so the activity's usual back handling runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webPay.canGoBack()) {
                        webPay.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        title.setText(getString(R.string.pay));
    }
}
