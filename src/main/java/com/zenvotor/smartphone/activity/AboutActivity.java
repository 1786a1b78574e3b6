package com.zenvotor.smartphone.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.AboutBean;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

/**
 * About page: the app's version, the privacy policy and user agreement (bundled pages), the
 * feature introduction (sub page) and the update page with the newest version of the about
 * document that Settings hands on ("aboutBean"), from which its download address, or else the
 * app's store page, opens. Back leaves a sub or update page first, then the screen.
 */
public class AboutActivity extends BaseActivity {
    ImageView imBack;
    RelativeLayout aboutBack;
    ImageView imLogo;
    RelativeLayout rlLogo;
    RelativeLayout rlVrivacy;
    RelativeLayout rlAgreement;
    RelativeLayout rlFunIntro;
    TextView tvVersionReplace;
    TextView tvVersionBer;
    ImageView imVersionUp;
    RelativeLayout rlVersionUp;
    LinearLayout llAboutTerm;
    RecyclerView tvVersionItem;
    TextView upTitle;
    TextView tvTitle;
    Button upDownApk;
    LinearLayout llUpdataPage;
    LinearLayout llSubpage;
    LinearLayout llMasterPage;
    RelativeLayout llAboutView;

    private PopupWindow popupWindow;
    private AboutBean aboutBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        tvVersionBer.setText(PackageUtils.getVersionName(this));
        aboutBean = (AboutBean) getIntent().getSerializableExtra("aboutBean");
        showAbout();
        showPage(llMasterPage);
    }

    /**
     * A version of the about document other than this one is named under the logo and marked on
     * the version row; the update page shows the document's title and changes.
     */
    private void showAbout() {
        if (TextUtils.isEmpty(aboutBean.getVersion())) {
            return;
        }
        if (!aboutBean.getVersion().equals(PackageUtils.getVersionName(this))) {
            tvVersionReplace.setText(getString(R.string.about_new_version, aboutBean.getVersion()));
            imVersionUp.setVisibility(View.VISIBLE);
        }
        upTitle.setText(aboutBean.getTitle());
        tvVersionItem.setLayoutManager(new LinearLayoutManager(this));
        tvVersionItem.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_custom, aboutBean.getContent()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
            }
        });
    }

    public void setAboutBack() {
        if (llMasterPage.getVisibility() != View.VISIBLE) {
            showPage(llMasterPage);
        } else {
            AppManager.finishActivity(this);
        }
    }

    public void setVrivacy() {
        showAgreement("file:///android_asset/agreement/privacy_policy.html");
    }

    public void setAgreement() {
        showAgreement("file:///android_asset/agreement/user_agreement.html");
    }

    public void setFunIntro() {
        showPage(llAboutTerm);
    }

    public void setVersionUp() {
        showPage(llUpdataPage);
    }

    public void setUpDownApk() {
        String url = TextUtils.isEmpty(aboutBean.getUrl()) ? "market://details?id=" + getPackageName() : aboutBean.getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the master page, or the sub page with one of its parts (the feature intro or the
     * update page), and hides the rest.
     */
    private void showPage(LinearLayout page) {
        llMasterPage.setVisibility(page == llMasterPage ? View.VISIBLE : View.GONE);
        llSubpage.setVisibility(page == llMasterPage ? View.GONE : View.VISIBLE);
        llAboutTerm.setVisibility(page == llAboutTerm ? View.VISIBLE : View.GONE);
        llUpdataPage.setVisibility(page == llUpdataPage ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a bundled page full screen, as the start screen does; its back button closes it.
     */
    private void showAgreement(String url) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_privacy, null);
        WebView webView = popupView.findViewById(R.id.protocol);
        webView.loadUrl(url);
        ImageView back = popupView.findViewById(R.id.im_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(llAboutView, android.view.Gravity.CENTER, 0, 0);
    }
}
