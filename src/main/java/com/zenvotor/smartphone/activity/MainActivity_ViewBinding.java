/*
 * Finds each widget of the main screen by resource ID inside one root view, stores it in a field
 * of the target activity, and attaches click and long-click listeners that forward to methods on
 * that activity. The second constructor does all of this in one pass: it finds each required view,
 * checks its type and assigns it. For each clickable view, it also keeps the same view in a
 * private field of this class. unbind reverses the pass, first clearing the activity's fields and
 * then removing every listener through those private references. Each instance is meant for one
 * use: construct it once the layout is in place, and unbind it once the views are no longer
 * needed.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.custom.MarqueeView;
import com.zenvotor.smartphone.custom.VpViewPager;
import com.zenvotor.smartphone.weather.WeatherBg;
import com.flyco.tablayout.SlidingTabLayout;
import com.robinhood.ticker.TickerView;
import com.warkiz.widget.IndicatorSeekBar;

import org.raphets.roundimageview.RoundImageView;

/**
 * Links one MainActivity to its views for the life of a layout. Under the Unbinder contract,
 * unbind is called once to drop that link.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind treats a null value here as a second
   * call and throws at once.
   */
  private MainActivity target;

  /**
   * Each of these private View fields points at a view that was given a listener. They exist so
   * unbind can remove that listener after the activity's matching field has already been set to
   * null. They are assigned in the constructor and cleared only in unbind.
   */
  private View ivBackView;
  private View ivAboutView;
  private View ivCreateAddView;
  private View ivCreateAddZoomView;
  private View tvIcoChangeView;
  private View ivPosterView;
  private View tvAutoView;
  private View tvSystemView;
  private View tvCurrentView;
  private View ivCreateView;
  private View ivCreateHomeView;
  /**
   * Holds the int_state container, whose activity field is intState. Its click handler is
   * setIvDevice, not a method named after the field.
   */
  private View intStateView;
  private View ivSetView;
  private View ivFolderView;
  private View ivStatusView;
  private View ivPrevViewView;
  private View ivNextViewView;
  private View ivListView;
  private View ivCircleView;
  private View ivShuffleView;
  private View ivSingleView;
  private View ivMostSetView;
  private View ivSetzoneView;
  private View ivHomeView;
  private View changjMoreView;
  private View changjZoneMoreView;
  private View ibColdView;
  private View ibHotView;
  private View ibFanView;
  private View ibWaterView;
  private View ibAutoView;
  private View ibLowView;
  private View ibMiddleView;
  private View ibHighView;
  private View freshLowView;
  private View freshMiddleView;
  private View freshHighView;
  /**
   * Unlike the others, this view has no matching field on the activity. This reference is the only
   * way unbind can reach it to remove its click listener.
   */
  private View ivZoneView;

  /**
   * Searches from the window's decor view, so it must run after the activity has set its content
   * view. Otherwise the first required lookup finds nothing and throws.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Lookups run in a fixed order, and the first missing ID or
   * wrong class stops the constructor with an exception, so the layout must contain every ID below
   * with a compatible class. The anonymous listeners capture the final target parameter, so the
   * views keep the activity reachable until unbind clears them.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A scratch variable reused for every view that needs both a field and a listener. Each
    // findRequiredView call overwrites it, so its value only matters until the next lookup.
    View view;
    // If the ID is absent from source, findRequiredView throws IllegalStateException, and this
    // description names the field and method in the message. The text has no other use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'setIvBack'");
    // castView checks that the found view is a RelativeLayout before storing it. If it is another
    // class, it throws IllegalStateException naming the field, so a widget class change in the
    // layout shows up here at bind time.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    ivBackView = view;
    // DebouncingOnClickListener drops any click that arrives before its re-enable step has run on
    // the main thread. The enabled flag is shared by all such listeners, so if two bound buttons
    // are tapped in the same frame, only the first handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvBack();
      }
    });
    // Views with no listener are found and cast in one call and are not kept in this class. For
    // these, unbind only needs to null the activity field.
    target.ivBackImg = Utils.findRequiredViewAsType(source, R.id.iv_back_img, "field 'ivBackImg'", ImageView.class);
    target.tvSystemName = Utils.findRequiredViewAsType(source, R.id.tv_system_name, "field 'tvSystemName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_about, "field 'ivAbout' and method 'setIvAbout'");
    target.ivAbout = Utils.castView(view, R.id.iv_about, "field 'ivAbout'", RelativeLayout.class);
    ivAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvAbout();
      }
    });
    target.ivAboutIco = Utils.findRequiredViewAsType(source, R.id.iv_about_ico, "field 'ivAboutIco'", ImageView.class);
    // This view gets both a short-click and a long-click handler, so the error description lists
    // both methods.
    view = Utils.findRequiredView(source, R.id.iv_create_add, "field 'iv_create_add', method 'setCreate_add', and method 'setCreate_add_long'");
    target.iv_create_add = Utils.castView(view, R.id.iv_create_add, "field 'iv_create_add'", ImageView.class);
    ivCreateAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCreate_add();
      }
    });
    // Long clicks are not debounced. The boolean from setCreate_add_long goes back to Android.
    // True marks the long press as handled, so no ordinary click follows when the finger lifts.
    // False lets setCreate_add run as well on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setCreate_add_long();
      }
    });
    // A second view with its own ID calls the same two activity methods as iv_create_add. The
    // handlers are not told which view was pressed, so both views behave the same.
    view = Utils.findRequiredView(source, R.id.iv_create_add_zoom, "field 'iv_create_add_zoom', method 'setCreate_add', and method 'setCreate_add_long'");
    target.iv_create_add_zoom = Utils.castView(view, R.id.iv_create_add_zoom, "field 'iv_create_add_zoom'", ImageView.class);
    ivCreateAddZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCreate_add();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setCreate_add_long();
      }
    });
    // Found and assigned only; this binding gives it no listener.
    target.ibVoice = Utils.findRequiredViewAsType(source, R.id.ib_voice, "field 'ibVoice'", ImageButton.class);
    // The activity field ivZone is filled from R.id.ll_zone_view, not R.id.iv_zone. The view with
    // ID iv_zone is bound on its own at the end of the constructor, with a listener and no field.
    target.ivZone = Utils.findRequiredViewAsType(source, R.id.ll_zone_view, "field 'ivZone'", LinearLayout.class);
    // A short click goes to setIcoChange and a long click to setIcoChangePush. The long-click
    // return value decides whether the short click also fires after a long press.
    view = Utils.findRequiredView(source, R.id.tv_ico_change, "field 'tvIcoChange', method 'setIcoChange', and method 'setIcoChangePush'");
    target.tvIcoChange = Utils.castView(view, R.id.tv_ico_change, "field 'tvIcoChange'", TextView.class);
    tvIcoChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIcoChange();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIcoChangePush();
      }
    });
    // The field is spelled ivposter, in lower case, both here and in unbind. Renaming it on the
    // activity means changing both assignments.
    view = Utils.findRequiredView(source, R.id.iv_poster, "field 'ivposter' and method 'setIvPoster'");
    target.ivposter = Utils.castView(view, R.id.iv_poster, "field 'ivposter'", ImageView.class);
    ivPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvPoster();
      }
    });
    // The views in this run are only assigned, with no listener. They are still required, so
    // removing any of these IDs from the layout makes the constructor throw.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvSecuritySystem = Utils.findRequiredViewAsType(source, R.id.tv_security_system, "field 'tvSecuritySystem'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    // vpHome is cast to RelativeLayout, not a pager, so the element with this ID must be a
    // RelativeLayout or a subclass of it.
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", RelativeLayout.class);
    target.rvSub = Utils.findRequiredViewAsType(source, R.id.rv_sub, "field 'rvSub'", RecyclerView.class);
    target.rvModel = Utils.findRequiredViewAsType(source, R.id.rv_model, "field 'rvModel'", RecyclerView.class);
    target.llModel = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    target.lldecive = Utils.findRequiredViewAsType(source, R.id.ll_decive, "field 'lldecive'", LinearLayout.class);
    target.rvZone = Utils.findRequiredViewAsType(source, R.id.rv_zone, "field 'rvZone'", RecyclerView.class);
    target.llZone = Utils.findRequiredViewAsType(source, R.id.ll_zone, "field 'llZone'", LinearLayout.class);
    target.rvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rvScene'", RecyclerView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    target.llCurrentZone = Utils.findRequiredViewAsType(source, R.id.ll_current_zone, "field 'llCurrentZone'", LinearLayout.class);
    // tvAuto, tvSystem and tvCurrent each send a click to their own method. None has a long-click
    // handler, so unbind clears only the click listener for them.
    view = Utils.findRequiredView(source, R.id.tv_auto, "field 'tvAuto' and method 'setTvAuto'");
    target.tvAuto = Utils.castView(view, R.id.tv_auto, "field 'tvAuto'", TextView.class);
    tvAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system, "field 'tvSystem' and method 'setTvSystem'");
    target.tvSystem = Utils.castView(view, R.id.tv_system, "field 'tvSystem'", TextView.class);
    tvSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current, "field 'tvCurrent' and method 'setTvCurrent'");
    target.tvCurrent = Utils.castView(view, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    tvCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvCurrent();
      }
    });
    // Uses the same click plus long-click pattern as iv_create_add. The return value of
    // setIvCreatePush decides whether setIvCreate also runs after a long press.
    view = Utils.findRequiredView(source, R.id.iv_create, "field 'ivCreate', method 'setIvCreate', and method 'setIvCreatePush'");
    target.ivCreate = Utils.castView(view, R.id.iv_create, "field 'ivCreate'", ImageView.class);
    ivCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvCreate();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIvCreatePush();
      }
    });
    target.rl_current = Utils.findRequiredViewAsType(source, R.id.rl_current, "field 'rl_current'", RelativeLayout.class);
    // Because this view has a long-click listener, unbind clears both of its listeners on
    // ivCreateHomeView, not just the click one.
    view = Utils.findRequiredView(source, R.id.iv_create_home, "field 'ivCreateHome', method 'setIvCreateHome', and method 'setIvCreateHomePush'");
    target.ivCreateHome = Utils.castView(view, R.id.iv_create_home, "field 'ivCreateHome'", ImageView.class);
    ivCreateHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvCreateHome();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIvCreateHomePush();
      }
    });
    target.rvCurrent = Utils.findRequiredViewAsType(source, R.id.rv_current, "field 'rvCurrent'", RecyclerView.class);
    target.llModelview = Utils.findRequiredViewAsType(source, R.id.ll_modelview, "field 'llModelview'", LinearLayout.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.rvdecive = Utils.findRequiredViewAsType(source, R.id.rv_decive, "field 'rvdecive'", RecyclerView.class);
    target.rvdecive_list = Utils.findRequiredViewAsType(source, R.id.rv_decive_list, "field 'rvdecive_list'", RecyclerView.class);
    // The container stored as intState sends its click to setIvDevice. The handler is not named
    // after the field, so trace this tap by method name.
    view = Utils.findRequiredView(source, R.id.int_state, "field 'intState' and method 'setIvDevice'");
    target.intState = Utils.castView(view, R.id.int_state, "field 'intState'", LinearLayout.class);
    intStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvDevice();
      }
    });
    target.llCurrent = Utils.findRequiredViewAsType(source, R.id.ll_current, "field 'llCurrent'", LinearLayout.class);
    target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", RecyclerView.class);
    target.llCustom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
    target.ll_linkage = Utils.findRequiredViewAsType(source, R.id.ll_linkage, "field 'll_linkage'", LinearLayout.class);
    // The tab strip and its VpViewPager are bound as separate fields, and nothing in this class
    // links one to the other.
    target.tab_linkage = Utils.findRequiredViewAsType(source, R.id.tab_linkage, "field 'tab_linkage'", SlidingTabLayout.class);
    target.vp_linkage = Utils.findRequiredViewAsType(source, R.id.vp_linkage, "field 'vp_linkage'", VpViewPager.class);
    target.rlMediaservice = Utils.findRequiredViewAsType(source, R.id.rl_mediaservice, "field 'rlMediaservice'", RelativeLayout.class);
    // ivSet and ivFolder just below each forward a debounced click to the method with the matching
    // name.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'setIvSet'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_folder, "field 'ivFolder' and method 'setIvFolder'");
    target.ivFolder = Utils.castView(view, R.id.iv_folder, "field 'ivFolder'", ImageView.class);
    ivFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvFolder();
      }
    });
    // ivImage is cast to RoundImageView, so the cast fails if the layout uses a plain ImageView
    // for this ID.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundImageView.class);
    // ivStatus is an ImageView whose click goes to setIvStatus. Like every debounced view here, a
    // tap is ignored if another bound view was tapped in the same frame.
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'ivStatus' and method 'setIvStatus'");
    target.ivStatus = Utils.castView(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    ivStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvStatus();
      }
    });
    // The previous and next controls each call their own method. Rapid alternating taps on them
    // are still limited by the shared debounce flag.
    view = Utils.findRequiredView(source, R.id.iv_prev_view, "field 'ivPrevView' and method 'setIvPrevView'");
    target.ivPrevView = Utils.castView(view, R.id.iv_prev_view, "field 'ivPrevView'", ImageView.class);
    ivPrevViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvPrevView();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_view, "field 'ivNextView' and method 'setIvNextView'");
    target.ivNextView = Utils.castView(view, R.id.iv_next_view, "field 'ivNextView'", ImageView.class);
    ivNextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvNextView();
      }
    });
    // tvName is cast to MarqueeView, while tvName1 just below is a plain TextView. The two name
    // IDs must keep these exact classes in the layout.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MarqueeView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    // ivList, ivCircle, ivShuffle and ivSingle each forward to a separate method. This binding
    // keeps no record of which one was pressed last.
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'setIvList'");
    target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
    ivListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvList();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_circle, "field 'ivCircle' and method 'setIvCircle'");
    target.ivCircle = Utils.castView(view, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    ivCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shuffle, "field 'ivShuffle' and method 'setIvShuffle'");
    target.ivShuffle = Utils.castView(view, R.id.iv_shuffle, "field 'ivShuffle'", ImageView.class);
    ivShuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvShuffle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_single, "field 'ivSingle' and method 'setIvSingle'");
    target.ivSingle = Utils.castView(view, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    ivSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSingle();
      }
    });
    // The seek bar is only assigned. This class sets no change listener on it.
    target.isbVolume = Utils.findRequiredViewAsType(source, R.id.isb_volume, "field 'isbVolume'", IndicatorSeekBar.class);
    target.im_wend_eco = Utils.findRequiredViewAsType(source, R.id.im_wend_eco, "field 'im_wend_eco'", ImageView.class);
    // ccv here and ccvHvac further down are two separate CirqueProgressControlView instances with
    // different IDs. Neither gets a listener from this binding.
    target.ccv = Utils.findRequiredViewAsType(source, R.id.ccv, "field 'ccv'", CirqueProgressControlView.class);
    target.ccv_img = Utils.findRequiredViewAsType(source, R.id.ccv_img, "field 'ccv_img'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.rlThermostat = Utils.findRequiredViewAsType(source, R.id.rl_thermostat, "field 'rlThermostat'", RelativeLayout.class);
    target.tvCurtemp = Utils.findRequiredViewAsType(source, R.id.tv_curtemp, "field 'tvCurtemp'", TextView.class);
    target.ccvCel = Utils.findRequiredViewAsType(source, R.id.ccv_cel, "field 'ccvCel'", TextView.class);
    target.rlPosterservice = Utils.findRequiredViewAsType(source, R.id.rl_posterservice, "field 'rlPosterservice'", RelativeLayout.class);
    target.rlPosterinter = Utils.findRequiredViewAsType(source, R.id.rl_posterinter, "field 'rlPosterinter'", RelativeLayout.class);
    target.rlPosterdata = Utils.findRequiredViewAsType(source, R.id.rl_posterdata, "field 'rlPosterdata'", RelativeLayout.class);
    target.rlSecuritysystem = Utils.findRequiredViewAsType(source, R.id.rl_securitysystem, "field 'rlSecuritysystem'", RelativeLayout.class);
    target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rlPlayer'", RelativeLayout.class);
    target.vpCustom = Utils.findRequiredViewAsType(source, R.id.vp_custom, "field 'vpCustom'", VpViewPager.class);
    target.tabCustom = Utils.findRequiredViewAsType(source, R.id.tab_custom, "field 'tabCustom'", SlidingTabLayout.class);
    target.rlCustom = Utils.findRequiredViewAsType(source, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
    target.speedLog = Utils.findRequiredViewAsType(source, R.id.speed_log, "field 'speedLog'", ImageButton.class);
    target.speedCycle = Utils.findRequiredViewAsType(source, R.id.speed_cycle, "field 'speedCycle'", RelativeLayout.class);
    // ivMostSet is cast to TextView despite its iv prefix. A long press goes to setIvMostPush, and
    // its return value decides whether setIvMost also runs.
    view = Utils.findRequiredView(source, R.id.iv_most_set, "field 'ivMostSet', method 'setIvMost', and method 'setIvMostPush'");
    target.ivMostSet = Utils.castView(view, R.id.iv_most_set, "field 'ivMostSet'", TextView.class);
    ivMostSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvMost();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIvMostPush();
      }
    });
    // The HVAC group's control, leaf image, temperature text and container are assigned with no
    // listeners. They must match the classes given here.
    target.ccvHvac = Utils.findRequiredViewAsType(source, R.id.ccv_hvac, "field 'ccvHvac'", CirqueProgressControlView.class);
    target.ivHvacLeaf = Utils.findRequiredViewAsType(source, R.id.iv_hvac_leaf, "field 'ivHvacLeaf'", ImageView.class);
    target.tvHvacCurtemp = Utils.findRequiredViewAsType(source, R.id.tv_hvac_curtemp, "field 'tvHvacCurtemp'", TextView.class);
    target.rlHvac = Utils.findRequiredViewAsType(source, R.id.rl_hvac, "field 'rlHvac'", RelativeLayout.class);
    target.rlFreshAir = Utils.findRequiredViewAsType(source, R.id.rl_fresh, "field 'rlFreshAir'", RelativeLayout.class);
    // ivSetzone is also bound as a TextView with click and long-click handlers, so unbind removes
    // both from ivSetzoneView.
    view = Utils.findRequiredView(source, R.id.iv_setzone, "field 'ivSetzone', method 'setIvSetzone', and method 'setIvSetzonePush'");
    target.ivSetzone = Utils.castView(view, R.id.iv_setzone, "field 'ivSetzone'", TextView.class);
    ivSetzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSetzone();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIvSetzonePush();
      }
    });
    // These containers and status texts are required like the rest and bound without listeners.
    target.llHomeDetails = Utils.findRequiredViewAsType(source, R.id.ll_home_details, "field 'llHomeDetails'", LinearLayout.class);
    target.tvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'tvNoDevice'", TextView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    // banner and weather are both cast to BGABanner, and bannerSecurity further down is a third.
    // Each is a separate instance tied to its own ID.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", BGABanner.class);
    target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
    target.ivSunny = Utils.findRequiredViewAsType(source, R.id.iv_sunny, "field 'ivSunny'", ImageView.class);
    target.ivCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'ivCloud'", ImageView.class);
    target.rlSunny = Utils.findRequiredViewAsType(source, R.id.rl_sunny, "field 'rlSunny'", RelativeLayout.class);
    target.rlCloud = Utils.findRequiredViewAsType(source, R.id.rl_cloud, "field 'rlCloud'", RelativeLayout.class);
    target.flModel = Utils.findRequiredViewAsType(source, R.id.fl_model, "field 'flModel'", FrameLayout.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    // ivHome is a LinearLayout, so a tap anywhere in that layout's area reaches setIvHome.
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'setIvHome'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", LinearLayout.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvHome();
      }
    });
    target.tvHostHame = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostHame'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    // A click on changj_more calls setIvHomeSet, and one on changj_zone_more calls setIvZoneSet.
    // The field and method names differ, so this is the only place the mapping appears.
    view = Utils.findRequiredView(source, R.id.changj_more, "field 'changj_more' and method 'setIvHomeSet'");
    target.changj_more = Utils.castView(view, R.id.changj_more, "field 'changj_more'", TextView.class);
    changjMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvHomeSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.changj_zone_more, "field 'changj_zone_more' and method 'setIvZoneSet'");
    target.changj_zone_more = Utils.castView(view, R.id.changj_zone_more, "field 'changj_zone_more'", TextView.class);
    changjZoneMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvZoneSet();
      }
    });
    target.bannerSecurity = Utils.findRequiredViewAsType(source, R.id.banner_security, "field 'bannerSecurity'", BGABanner.class);
    // Despite their prefixes, ibThermo and ibHvac are cast to TextView, and tvCutover, tvModel and
    // tvSpeed to LinearLayout. The layout must match these cast classes, not the names.
    target.ibThermo = Utils.findRequiredViewAsType(source, R.id.ib_thermo, "field 'ibThermo'", TextView.class);
    target.tvCutover = Utils.findRequiredViewAsType(source, R.id.tv_cutover, "field 'tvCutover'", LinearLayout.class);
    target.ibHvac = Utils.findRequiredViewAsType(source, R.id.ib_hvac, "field 'ibHvac'", TextView.class);
    // The field tvModel is read from R.id.tv_models; only the ID has the trailing s.
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_models, "field 'tvModel'", LinearLayout.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", LinearLayout.class);
    // The buttons from ib_cold through ib_high all follow one pattern: an ImageButton, one
    // debounced click method, no long click. So unbind clears one listener for each.
    view = Utils.findRequiredView(source, R.id.ib_cold, "field 'ibCold' and method 'setIbCold'");
    target.ibCold = Utils.castView(view, R.id.ib_cold, "field 'ibCold'", ImageButton.class);
    ibColdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbCold();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_hot, "field 'ibHot' and method 'setIbHot'");
    target.ibHot = Utils.castView(view, R.id.ib_hot, "field 'ibHot'", ImageButton.class);
    ibHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_fan, "field 'ibFan' and method 'setIbFan'");
    target.ibFan = Utils.castView(view, R.id.ib_fan, "field 'ibFan'", ImageButton.class);
    ibFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbFan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_water, "field 'ibWater' and method 'setIbWater'");
    target.ibWater = Utils.castView(view, R.id.ib_water, "field 'ibWater'", ImageButton.class);
    ibWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbWater();
      }
    });
    // tvMode sits between the two button groups in binding order but gets no listener.
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_auto, "field 'ibAuto' and method 'setIbAuto'");
    target.ibAuto = Utils.castView(view, R.id.ib_auto, "field 'ibAuto'", ImageButton.class);
    ibAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_low, "field 'ibLow' and method 'setIbLow'");
    target.ibLow = Utils.castView(view, R.id.ib_low, "field 'ibLow'", ImageButton.class);
    ibLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbLow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_middle, "field 'ibMiddle' and method 'setIbMiddle'");
    target.ibMiddle = Utils.castView(view, R.id.ib_middle, "field 'ibMiddle'", ImageButton.class);
    ibMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbMiddle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_high, "field 'ibHigh' and method 'setIbHigh'");
    target.ibHigh = Utils.castView(view, R.id.ib_high, "field 'ibHigh'", ImageButton.class);
    ibHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbHigh();
      }
    });
    // The fresh_* buttons call setFbLow, setFbMiddle and setFbHigh, whose prefix differs from the
    // field names freshLow, freshMiddle and freshHigh.
    view = Utils.findRequiredView(source, R.id.fresh_low, "field 'freshLow' and method 'setFbLow'");
    target.freshLow = Utils.castView(view, R.id.fresh_low, "field 'freshLow'", ImageButton.class);
    freshLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFbLow();
      }
    });
    view = Utils.findRequiredView(source, R.id.fresh_middle, "field 'freshMiddle' and method 'setFbMiddle'");
    target.freshMiddle = Utils.castView(view, R.id.fresh_middle, "field 'freshMiddle'", ImageButton.class);
    freshMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFbMiddle();
      }
    });
    view = Utils.findRequiredView(source, R.id.fresh_high, "field 'freshHigh' and method 'setFbHigh'");
    target.freshHigh = Utils.castView(view, R.id.fresh_high, "field 'freshHigh'", ImageButton.class);
    freshHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFbHigh();
      }
    });
    // tickerThermostat is a TickerView, and this binding only assigns it.
    target.tickerThermostat = Utils.findRequiredViewAsType(source, R.id.ticker_thermostat, "field 'tickerThermostat'", TickerView.class);
    target.tvSubScene = Utils.findRequiredViewAsType(source, R.id.tv_sub_scene, "field 'tvSubScene'", TextView.class);
    target.rlSubScene = Utils.findRequiredViewAsType(source, R.id.rl_sub_scene, "field 'rlSubScene'", RelativeLayout.class);
    // Three WeatherBg views are bound to separate IDs, and all three are required in the layout.
    target.wbRain = Utils.findRequiredViewAsType(source, R.id.wb_rain, "field 'wbRain'", WeatherBg.class);
    target.wbSnow = Utils.findRequiredViewAsType(source, R.id.wb_snow, "field 'wbSnow'", WeatherBg.class);
    target.wbThunder = Utils.findRequiredViewAsType(source, R.id.wb_thunder, "field 'wbThunder'", WeatherBg.class);
    // iv_zone is looked up only to attach a click listener, so its description names just the
    // method and no castView runs. Any View subclass at this ID satisfies it.
    view = Utils.findRequiredView(source, R.id.iv_zone, "method 'setIvZone'");
    ivZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvZone();
      }
    });
  }

  /**
   * Ends the binding. Afterwards the activity's bound view fields are null and the bound views no
   * longer hold these listeners. Any later access through those fields throws
   * NullPointerException, so call this once, when the views are done with.
   */
  @Override
  public void unbind() {
    // Copies target into a local first, so the null check and the clearing below both work on one
    // value after the field itself has been reset.
    MainActivity target = this.target;
    // A second call finds target already null and throws here, before reaching the View fields
    // that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so any later call is reported as already cleared
    // even if a step below throws.
    this.target = null;

    // Nulls every activity field the constructor assigned, including those without listeners, so
    // the activity no longer refers to these views.
    target.ivBack = null;
    target.ivBackImg = null;
    target.tvSystemName = null;
    target.ivAbout = null;
    target.ivAboutIco = null;
    target.iv_create_add = null;
    target.iv_create_add_zoom = null;
    target.ibVoice = null;
    target.ivZone = null;
    target.tvIcoChange = null;
    target.ivposter = null;
    target.tvInfo = null;
    target.tvSecuritySystem = null;
    target.rvHome = null;
    target.vpHome = null;
    target.rvSub = null;
    target.rvModel = null;
    target.llModel = null;
    target.lldecive = null;
    target.rvZone = null;
    target.llZone = null;
    target.rvScene = null;
    target.rvClass = null;
    target.llCurrentZone = null;
    target.tvAuto = null;
    target.tvSystem = null;
    target.tvCurrent = null;
    target.ivCreate = null;
    target.rl_current = null;
    target.ivCreateHome = null;
    target.rvCurrent = null;
    target.llModelview = null;
    target.rvView = null;
    target.rvdecive = null;
    target.rvdecive_list = null;
    target.intState = null;
    target.llCurrent = null;
    target.rvCustom = null;
    target.llCustom = null;
    target.ll_linkage = null;
    target.tab_linkage = null;
    target.vp_linkage = null;
    target.rlMediaservice = null;
    target.ivSet = null;
    target.ivFolder = null;
    target.ivImage = null;
    target.ivStatus = null;
    target.ivPrevView = null;
    target.ivNextView = null;
    target.tvName = null;
    target.tvName1 = null;
    target.tvAuthor = null;
    target.ivList = null;
    target.ivCircle = null;
    target.ivShuffle = null;
    target.ivSingle = null;
    target.isbVolume = null;
    target.im_wend_eco = null;
    target.ccv = null;
    target.ccv_img = null;
    target.ivRefresh = null;
    target.rlThermostat = null;
    target.tvCurtemp = null;
    target.ccvCel = null;
    target.rlPosterservice = null;
    target.rlPosterinter = null;
    target.rlPosterdata = null;
    target.rlSecuritysystem = null;
    target.rlPlayer = null;
    target.vpCustom = null;
    target.tabCustom = null;
    target.rlCustom = null;
    target.speedLog = null;
    target.speedCycle = null;
    target.ivMostSet = null;
    target.ccvHvac = null;
    target.ivHvacLeaf = null;
    target.tvHvacCurtemp = null;
    target.rlHvac = null;
    target.rlFreshAir = null;
    target.ivSetzone = null;
    target.llHomeDetails = null;
    target.tvNoDevice = null;
    target.tvLoad = null;
    target.banner = null;
    target.weather = null;
    target.llWeather = null;
    target.ivSunny = null;
    target.ivCloud = null;
    target.rlSunny = null;
    target.rlCloud = null;
    target.flModel = null;
    target.tvWelcome = null;
    target.ivHome = null;
    target.tvHostHame = null;
    target.flRoot = null;
    target.changj_more = null;
    target.changj_zone_more = null;
    target.bannerSecurity = null;
    target.ibThermo = null;
    target.tvCutover = null;
    target.ibHvac = null;
    target.tvModel = null;
    target.tvSpeed = null;
    target.ibCold = null;
    target.ibHot = null;
    target.ibFan = null;
    target.ibWater = null;
    target.tvMode = null;
    target.ibAuto = null;
    target.ibLow = null;
    target.ibMiddle = null;
    target.ibHigh = null;
    target.freshLow = null;
    target.freshMiddle = null;
    target.freshHigh = null;
    target.tickerThermostat = null;
    target.tvSubScene = null;
    target.rlSubScene = null;
    target.wbRain = null;
    target.wbSnow = null;
    target.wbThunder = null;

    // Listeners are removed through this class's own View references, because the activity fields
    // were cleared above. Removing them also drops each anonymous listener's captured reference to
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAboutView.setOnClickListener(null);
    ivAboutView = null;
    ivCreateAddView.setOnClickListener(null);
    // Views with a long-click handler need both listeners cleared. Clearing only one would leave
    // the activity reachable from that view.
    ivCreateAddView.setOnLongClickListener(null);
    ivCreateAddView = null;
    ivCreateAddZoomView.setOnClickListener(null);
    ivCreateAddZoomView.setOnLongClickListener(null);
    ivCreateAddZoomView = null;
    tvIcoChangeView.setOnClickListener(null);
    tvIcoChangeView.setOnLongClickListener(null);
    tvIcoChangeView = null;
    ivPosterView.setOnClickListener(null);
    ivPosterView = null;
    tvAutoView.setOnClickListener(null);
    tvAutoView = null;
    tvSystemView.setOnClickListener(null);
    tvSystemView = null;
    tvCurrentView.setOnClickListener(null);
    tvCurrentView = null;
    ivCreateView.setOnClickListener(null);
    ivCreateView.setOnLongClickListener(null);
    ivCreateView = null;
    ivCreateHomeView.setOnClickListener(null);
    ivCreateHomeView.setOnLongClickListener(null);
    ivCreateHomeView = null;
    intStateView.setOnClickListener(null);
    intStateView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    ivFolderView.setOnClickListener(null);
    ivFolderView = null;
    ivStatusView.setOnClickListener(null);
    ivStatusView = null;
    ivPrevViewView.setOnClickListener(null);
    ivPrevViewView = null;
    ivNextViewView.setOnClickListener(null);
    ivNextViewView = null;
    ivListView.setOnClickListener(null);
    ivListView = null;
    ivCircleView.setOnClickListener(null);
    ivCircleView = null;
    ivShuffleView.setOnClickListener(null);
    ivShuffleView = null;
    ivSingleView.setOnClickListener(null);
    ivSingleView = null;
    ivMostSetView.setOnClickListener(null);
    ivMostSetView.setOnLongClickListener(null);
    ivMostSetView = null;
    ivSetzoneView.setOnClickListener(null);
    ivSetzoneView.setOnLongClickListener(null);
    ivSetzoneView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    changjMoreView.setOnClickListener(null);
    changjMoreView = null;
    changjZoneMoreView.setOnClickListener(null);
    changjZoneMoreView = null;
    ibColdView.setOnClickListener(null);
    ibColdView = null;
    ibHotView.setOnClickListener(null);
    ibHotView = null;
    ibFanView.setOnClickListener(null);
    ibFanView = null;
    ibWaterView.setOnClickListener(null);
    ibWaterView = null;
    ibAutoView.setOnClickListener(null);
    ibAutoView = null;
    ibLowView.setOnClickListener(null);
    ibLowView = null;
    ibMiddleView.setOnClickListener(null);
    ibMiddleView = null;
    ibHighView.setOnClickListener(null);
    ibHighView = null;
    freshLowView.setOnClickListener(null);
    freshLowView = null;
    freshMiddleView.setOnClickListener(null);
    freshMiddleView = null;
    freshHighView.setOnClickListener(null);
    freshHighView = null;
    // iv_zone is reachable only through ivZoneView. It is detached last, matching its place as the
    // final binding in the constructor.
    ivZoneView.setOnClickListener(null);
    ivZoneView = null;
  }
}
