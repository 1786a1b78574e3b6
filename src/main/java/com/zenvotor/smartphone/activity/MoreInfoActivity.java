/*
 * Shows the user's account page in a WebView. onCreate binds the views, then getData reads the
 * saved user name and id from shared preferences and builds HttpUrl from the locally stored server
 * list. initView enables JavaScript, zoom and fit-to-screen layout, then loads httpUrl.more with
 * the user name and an MD5 token appended. The Back key steps back through the WebView's own
 * history before the activity handles it. getData must run before initView because the URL needs
 * httpUrl, user and userId.
 */
package com.zenvotor.smartphone.activity;

import android.net.Uri;
import android.os.Bundle;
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
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoActivity extends BaseActivity {

    private static final String TAG = "MoreInfoActivity";
    private String userId;
    private String user;
    private String token;
    private HttpUrl httpUrl;

    ImageView back;
    WebView webMore;
    TextView title;

    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);


    public void back() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Fills back, webMore and title, which initView dereferences, so this must come before
        // initView.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        getData();
        initView();
    }

    private void getData() {
        // Falls back to an empty string when nothing is saved, and the token is still computed
        // from that empty value.
        userId = (String) MySPUtils.getParam(MoreInfoActivity.this, "usersid", "");
        user = (String) MySPUtils.getParam(MoreInfoActivity.this, "user", "");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        //支持javascript
        WebSettings webSettings = webMore.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        // For user "a" and usersid "7" the token is md5("cmd=myaccount|user=a|usersid=7"), so the
        // field order and the '|' separators must stay exactly as written.
        token = MD5Utils.md5("cmd=myaccount|user=" + user + "|usersid=" + userId);
        // Uri.encode percent-escapes the values, so a name containing '&' or a space cannot split
        // the query string.
        String url = httpUrl.more + "&user=" + Uri.encode(user) + "&token=" + Uri.encode(token);
        webMore.loadUrl(url);
        webMore.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled. Returning false when there is no page history
                // lets Back reach the activity as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webMore.canGoBack()) {
                        webMore.goBack(); //goBack()表示返回WebView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });

        title.setText(getString(R.string.more_info));
    }
}
