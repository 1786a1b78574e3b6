/*
 * Connects the views of an inflated About layout to fields of an AboutActivity and routes clicks
 * on six of them to that activity's handler methods. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the activity. It also keeps its own reference to
 * each clickable view. unbind() undoes all of this: it nulls the activity's fields and detaches
 * the click listeners. After the first call it only throws.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses a null value here to reject a second
   * call.
   */
  private AboutActivity target;

  /**
   * These six fields hold the clickable views so that unbind() can remove their listeners even
   * after the activity's own fields have been nulled.
   */
  private View aboutBackView;
  private View rlVrivacyView;
  private View rlAgreementView;
  private View rlFunIntroView;
  private View rlVersionUpView;
  private View upDownApkView;

  /**
   * Uses the window's decor view as the search root, so every bound id must already be in the
   * window's view hierarchy when this runs.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception if its id is absent. The quoted description is
   * used in that failure message to name the field or method involved.
   */
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageView.class);
    // Clickable views are fetched as plain Views first and cast second, so the same reference can
    // be both assigned to the field and saved for listener removal.
    view = Utils.findRequiredView(source, R.id.about_back, "field 'aboutBack' and method 'setAboutBack'");
    target.aboutBack = Utils.castView(view, R.id.about_back, "field 'aboutBack'", RelativeLayout.class);
    aboutBackView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls setAboutBack() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final and captured here, so this listener keeps the activity reachable until
        // unbind() detaches it.
        target.setAboutBack();
      }
    });
    target.imLogo = Utils.findRequiredViewAsType(source, R.id.im_logo, "field 'imLogo'", ImageView.class);
    target.rlLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rlLogo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_vrivacy, "field 'rlVrivacy' and method 'setVrivacy'");
    target.rlVrivacy = Utils.castView(view, R.id.rl_vrivacy, "field 'rlVrivacy'", RelativeLayout.class);
    rlVrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setVrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "field 'rlAgreement' and method 'setAgreement'");
    target.rlAgreement = Utils.castView(view, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
    rlAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fun_intro, "field 'rlFunIntro' and method 'setFunIntro'");
    target.rlFunIntro = Utils.castView(view, R.id.rl_fun_intro, "field 'rlFunIntro'", RelativeLayout.class);
    rlFunIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFunIntro();
      }
    });
    target.tvVersionReplace = Utils.findRequiredViewAsType(source, R.id.tv_version_replace, "field 'tvVersionReplace'", TextView.class);
    target.tvVersionBer = Utils.findRequiredViewAsType(source, R.id.tv_version_ber, "field 'tvVersionBer'", TextView.class);
    target.imVersionUp = Utils.findRequiredViewAsType(source, R.id.im_version_up, "field 'imVersionUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_version_up, "field 'rlVersionUp' and method 'setVersionUp'");
    target.rlVersionUp = Utils.castView(view, R.id.rl_version_up, "field 'rlVersionUp'", RelativeLayout.class);
    rlVersionUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setVersionUp();
      }
    });
    target.llAboutTerm = Utils.findRequiredViewAsType(source, R.id.ll_about_term, "field 'llAboutTerm'", LinearLayout.class);
    // The field's declared class argument decides the cast, here RecyclerView, whatever the
    // field's name suggests.
    target.tvVersionItem = Utils.findRequiredViewAsType(source, R.id.tv_version_item, "field 'tvVersionItem'", RecyclerView.class);
    target.upTitle = Utils.findRequiredViewAsType(source, R.id.up_title, "field 'upTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The cast to Button means a layout that declares a different widget under this id fails
    // during binding, not later at click time.
    view = Utils.findRequiredView(source, R.id.up_down_apk, "field 'upDownApk' and method 'setUpDownApk'");
    target.upDownApk = Utils.castView(view, R.id.up_down_apk, "field 'upDownApk'", Button.class);
    upDownApkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUpDownApk();
      }
    });
    target.llUpdataPage = Utils.findRequiredViewAsType(source, R.id.ll_updata_page, "field 'llUpdataPage'", LinearLayout.class);
    target.llSubpage = Utils.findRequiredViewAsType(source, R.id.ll_subpage, "field 'llSubpage'", LinearLayout.class);
    target.llMasterPage = Utils.findRequiredViewAsType(source, R.id.ll_master_page, "field 'llMasterPage'", LinearLayout.class);
    // Once construction returns, every field listed in unbind() holds a non-null view. Failure at
    // any lookup leaves the earlier fields assigned and the later ones untouched.
    target.llAboutView = Utils.findRequiredViewAsType(source, R.id.ll_about_view, "field 'llAboutView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a repeated or
    // re-entrant call hits the null check and throws IllegalStateException.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields read as null, so any code that touches them after
    // unbinding needs its own null checks.
    target.imBack = null;
    target.aboutBack = null;
    target.imLogo = null;
    target.rlLogo = null;
    target.rlVrivacy = null;
    target.rlAgreement = null;
    target.rlFunIntro = null;
    target.tvVersionReplace = null;
    target.tvVersionBer = null;
    target.imVersionUp = null;
    target.rlVersionUp = null;
    target.llAboutTerm = null;
    target.tvVersionItem = null;
    target.upTitle = null;
    target.tvTitle = null;
    target.upDownApk = null;
    target.llUpdataPage = null;
    target.llSubpage = null;
    target.llMasterPage = null;
    target.llAboutView = null;

    // Removing each listener breaks the reference from the view to the captured activity. The
    // saved view field is then cleared as well, leaving this binder holding nothing.
    aboutBackView.setOnClickListener(null);
    aboutBackView = null;
    rlVrivacyView.setOnClickListener(null);
    rlVrivacyView = null;
    rlAgreementView.setOnClickListener(null);
    rlAgreementView = null;
    rlFunIntroView.setOnClickListener(null);
    rlFunIntroView = null;
    rlVersionUpView.setOnClickListener(null);
    rlVersionUpView = null;
    upDownApkView.setOnClickListener(null);
    upDownApkView = null;
  }
}
