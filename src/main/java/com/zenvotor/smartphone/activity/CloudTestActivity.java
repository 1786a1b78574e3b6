/*
 * Shows a device's online test page in a WebView. onCreate binds the views, then getData reads the
 * device ids from the "systemBean" intent extra, the language from preferences and the server list
 * from the database. initView then signs the ids into an MD5 token, builds the test URL and loads
 * it. getData must run before initView, because initView reads every field it fills.
 */
package com.zenvotor.smartphone.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.List;

/**
 * 云端在线测试
 */
public class CloudTestActivity extends BaseActivity {
    private static final String TAG = "CloudTestActivity";
    /**
     * Assigned by CloudTestActivity_ViewBinding, which also sends clicks on this view to back();
     * the three views are package-private so that class can set them.
     */
    ImageView back;
    TextView title;
    WebView webTest;

    private String sn;// 设备sn
    private String clientsid;// 客户sid
    private String controllersid;// controller sid
    private String idcode;// 识别码
    private String lang;// 语言
    /**
     * Set in initView from cmd=debug, controllersid, sn and idcode; sent as the token URL
     * parameter.
     */
    private String token;// 签名验证

    /**
     * Built when the field initializes, with this activity as context, before onCreate runs.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;
    /**
     * Made from the stored server list; supplies the cloudTest base URL.
     */
    private HttpUrl httpUrl;

    public void back() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudtest);
        // Must follow setContentView so the views exist, and precede initView, which uses webTest
        // and title.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        getData();
        initView();
    }

    private void getData() {
        // With no extra, the four ids stay null and are written as the text "null" in the token
        // and URL.
        SystemBean systemBean = (SystemBean) getIntent().getSerializableExtra("systemBean");
        if (systemBean != null) {
            sn = systemBean.getSn();
            clientsid = systemBean.getClientsid();
            controllersid = systemBean.getControllersid();
            idcode = systemBean.getIdcode();
        }
        // Falls back to "cn" when the preference is not set.
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webTest.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Always fetches from the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Example: controllersid c1, sn s1 and idcode i1 hash
        // "cmd=debug|controllersid=c1|sn=s1|idcode=i1"; clientsid and lang are sent but not
        // signed.
        token = MD5Utils.md5("cmd=" + "debug" + "|controllersid=" + controllersid + "|sn=" + sn + "|idcode=" + idcode);
        // Parameters are joined with '&' straight onto httpUrl.cloudTest, and the values are not
        // URL-encoded.
        String url = httpUrl.cloudTest + "&sn=" + sn + "&clientsid=" + clientsid + "&lang=" + lang + "&token=" + token;
        webTest.loadUrl(url);
        webTest.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-down stops the matching key-up from stepping back a second
                // time.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Steps back in the page history while there is one; otherwise it returns
                    // false so the activity handles Back as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webTest.canGoBack()) {
                        webTest.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        title.setText(getString(R.string.cloud_test));
    }
}
