/*
 * Shows the order page for a system in a WebView. sn and token come from the launching intent, and
 * the base address comes from an HttpUrl built from every ServersBean row in the local database.
 * onCreate must bind the views before initView, because initView uses webOrder and title. The
 * hardware back key first steps back through the page history. The back view closes the activity
 * through AppManager.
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

public class OrderSystemActivity extends BaseActivity {
    private static final String TAG = "OrderSystemActivity";
    WebView webOrder;
    private String sn;
    ImageView back;
    TextView title;
    private HttpUrl httpUrl;
    private String token;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;

    /**
     * Called by the click listener on the back view.
     */
    public void back() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersystem);
        // Fills webOrder, back and title. Without it, initView would fail on null views.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the field null, and it is then added to the URL as the text
            // "null".
            sn = intent.getStringExtra("sn");
            token = intent.getStringExtra("token");
        }
        // HttpUrl takes its addresses from every stored server row, so the rows must exist before
        // the URL is built.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        WebSettings webSettings = webOrder.getSettings();
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // sn and token are appended with "&" and are not URL-encoded.
        String loadUrl = httpUrl.orderSystem + "&sn=" + sn + "&token=" + token;
        // 日志中不输出token
        Log.d(TAG, "url=" + httpUrl.orderSystem + "&sn=" + sn);
        webOrder.loadUrl(loadUrl);
        webOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is used. Returning false when there is no history lets
                // the activity handle back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webOrder.canGoBack()) {
                        webOrder.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        title.setText(getString(R.string.order_system));
    }
}
