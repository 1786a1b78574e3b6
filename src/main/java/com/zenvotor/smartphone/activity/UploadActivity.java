/*
 * Shows the remote-programming upload page of the cloud server in a web view. onCreate reads sn
 * and token from the launching intent and builds HttpUrl from every stored server row. initView
 * then sets up the web view and loads the upload address with sn and token appended. The back key
 * first walks the page history; the back icon, wired by UploadActivity_ViewBinding, closes the
 * screen at once.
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
 * Upload page of the remote programming service, opened once the review has passed. Like the
 * order and payment pages it is a web page of the cloud server, loaded with the sn and the
 * "uploadcheckaccept" token from the launching intent.
 */
public class UploadActivity extends BaseActivity {
    /**
     * Logcat tag for the address line written before loading.
     */
    private static final String TAG = "UploadActivity";
    WebView webPay;
    ImageView back;
    TextView title;
    private String sn;
    private String token;
    private HttpUrl httpUrl;
    /**
     * Reads the stored server rows that onCreate hands to HttpUrl.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    /**
     * Bound to the back icon. It leaves at once whatever the page history holds, unlike the back
     * key.
     */
    public void back() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the payment page layout, which holds the back, title and web_pay views this class
        // fills.
        setContentView(R.layout.activity_pay);
        // Must come after setContentView so the views exist; it fills webPay, back and title
        // before initView reads them.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        Intent intent = getIntent();
        sn = intent.getStringExtra("sn");
        token = intent.getStringExtra("token");
        List<ServersBean> serversBeans = serversBeanDao.queryForAll();
        // Must be built before initView, which takes the base address from it.
        httpUrl = new HttpUrl(serversBeans);
        initView();
    }

    private void initView() {
        WebSettings webSettings = webPay.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Example: with sn "A1" the address ends "?cmd=uploadcheckaccept&sn=A1&token=…". A missing
        // extra is appended as the text null.
        String url = httpUrl.SERVER_URL2 + "/app/upload.aspx?cmd=uploadcheckaccept";
        // 日志中不输出token
        Log.d(TAG, "url=" + url + "&sn=" + sn);
        webPay.loadUrl(url + "&sn=" + sn + "&token=" + token);
        webPay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through the page history first.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webPay.canGoBack()) {
                    webPay.goBack();
                    return true;
                }
                // Any other key, and back with no page history left, goes on to the activity's
                // normal handling.
                return false;
            }
        });
        // Set in code because the shared layout does not carry this page's title.
        title.setText(getString(R.string.dl_service));
    }
}
