/*
 * Finds the views of the camera playback screen under a root view, stores each one in a field of
 * the activity, and attaches click handlers that call the activity's no-argument handler methods.
 * The constructor does all lookups and wiring in one pass, in layout-field order. The sixteen
 * clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners. After unbind the activity's view fields are null again and the object cannot be used
 * a second time.
 */
package com.zenvotor.smartphone.activity;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.skyfishjy.library.RippleBackground;
import com.gcssloop.widget.RCRelativeLayout;
import com.videogo.widget.PinnedHeaderListView;

/**
 * Holds the binding between one activity instance and its views. Creating it binds the views, and
 * calling unbind releases them, so it is meant to be created and unbound exactly once.
 */
public class EZCameraPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind uses null
   * here to detect a second call.
   */
  private EZCameraPlayActivity target;

  /**
   * The views that have click listeners are kept in the fields below so unbind can remove their
   * listeners. Views that are only assigned to the activity need no such field.
   */
  private View backView;
  private View ivScreenView;
  private View ivBackView;
  private View ivSetView;
  private View imgSetView;
  private View ivVolView;
  private View ibSwitchView;
  private View ivSwitchView;
  private View tvDateView;
  private View errorReplayView;
  private View ibPlayView;
  private View ibListView;
  private View ibTalkView;
  private View talkbackCloseBtnView;
  private View ibVoiceTalkView;
  private View imRefreshView;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's current content hierarchy. This means setContentView must already have run before
   * this constructor is called.
   */
  public EZCameraPlayActivity_ViewBinding(EZCameraPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The search root may be any view, for example a layout inflated separately. The target is final
   * because each anonymous listener below captures it and calls back into it.
   */
  public EZCameraPlayActivity_ViewBinding(final EZCameraPlayActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws IllegalStateException when the id is not found under source. The
    // description string is used only to build that error message, so a missing view fails here
    // rather than later as a NullPointerException.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    // castView checks the found view against the given class and throws if it is not an instance
    // of it. This is why the layout element for back must be an ImageView or a subclass of it.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Keeps the untyped reference so unbind can detach the listener even after the activity's own
    // field has been cleared.
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // being handled. This keeps a quick double tap from calling setBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
    // Views without handlers use findRequiredViewAsType, which combines the required lookup and
    // the type check in a single call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The surface view is bound like any other view. What is drawn on it is decided by the
    // activity, not here.
    target.svCamera = Utils.findRequiredViewAsType(source, R.id.sv_camera, "field 'svCamera'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'setIvScreen'");
    target.ivScreen = Utils.castView(view, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
    ivScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvScreen();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ibTop = Utils.findRequiredViewAsType(source, R.id.ib_top, "field 'ibTop'", ImageButton.class);
    target.ibBottom = Utils.findRequiredViewAsType(source, R.id.ib_bottom, "field 'ibBottom'", ImageButton.class);
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    target.ibRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    // RCRelativeLayout comes from a third-party widget library. The layout element must be that
    // class or a subclass, or the type check throws.
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RCRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'setIvBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvBack();
      }
    });
    target.ibEnlarge = Utils.findRequiredViewAsType(source, R.id.ib_enlarge, "field 'ibEnlarge'", ImageButton.class);
    target.ibShrink = Utils.findRequiredViewAsType(source, R.id.ib_shrink, "field 'ibShrink'", ImageButton.class);
    target.ibUp = Utils.findRequiredViewAsType(source, R.id.ib_up, "field 'ibUp'", ImageButton.class);
    target.ibDown = Utils.findRequiredViewAsType(source, R.id.ib_down, "field 'ibDown'", ImageButton.class);
    target.ibPref = Utils.findRequiredViewAsType(source, R.id.ib_pref, "field 'ibPref'", ImageButton.class);
    target.ibNext = Utils.findRequiredViewAsType(source, R.id.ib_next, "field 'ibNext'", ImageButton.class);
    target.rlScreen = Utils.findRequiredViewAsType(source, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
    target.ibEnlargeMin = Utils.findRequiredViewAsType(source, R.id.ib_enlarge_min, "field 'ibEnlargeMin'", ImageButton.class);
    target.ibShrinkMin = Utils.findRequiredViewAsType(source, R.id.ib_shrink_min, "field 'ibShrinkMin'", ImageButton.class);
    // ivSet and imgSet are separate ids with separate handlers, setIvSet and setImgSet. Merging
    // them in the layout would need the same change here.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'setIvSet'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'setImgSet'");
    target.imgSet = Utils.castView(view, R.id.img_set, "field 'imgSet'", ImageView.class);
    imgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgSet();
      }
    });
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_vol, "field 'ivVol' and method 'setIvVol'");
    target.ivVol = Utils.castView(view, R.id.iv_vol, "field 'ivVol'", ImageView.class);
    ivVolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvVol();
      }
    });
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_switch, "field 'ibSwitch' and method 'setIbSwitch'");
    target.ibSwitch = Utils.castView(view, R.id.ib_switch, "field 'ibSwitch'", ImageButton.class);
    ibSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIbSwitch();
      }
    });
    // ibSwitch and ivSwitch are different widget types, an ImageButton and an ImageView, each with
    // its own handler method.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'setIvSwitch'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSwitch();
      }
    });
    target.rcrlSet = Utils.findRequiredViewAsType(source, R.id.rcrl_set, "field 'rcrlSet'", RCRelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'setTvDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvDate();
      }
    });
    target.tvNoLocal = Utils.findRequiredViewAsType(source, R.id.tv_no_local, "field 'tvNoLocal'", TextView.class);
    // The field name differs from the id listview_device. The id is what is searched for, and the
    // field name only appears in error messages.
    target.pinnedHeaderListView = Utils.findRequiredViewAsType(source, R.id.listview_device, "field 'pinnedHeaderListView'", PinnedHeaderListView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.progressArea = Utils.findRequiredViewAsType(source, R.id.progress_area, "field 'progressArea'", LinearLayout.class);
    target.beginTimeTV = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'beginTimeTV'", TextView.class);
    target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTV'", TextView.class);
    target.progressSeekbar = Utils.findRequiredViewAsType(source, R.id.progress_seekbar, "field 'progressSeekbar'", SeekBar.class);
    // Typed only as ViewGroup, so any container class in the layout passes the type check.
    target.errorTipsVg = Utils.findRequiredViewAsType(source, R.id.vg_error_tips, "field 'errorTipsVg'", ViewGroup.class);
    // The id error_replay_btn maps to the field errorReplay. If the id is renamed in the layout,
    // the lookup and the error text must change together.
    view = Utils.findRequiredView(source, R.id.error_replay_btn, "field 'errorReplay' and method 'setErrorReplay'");
    target.errorReplay = Utils.castView(view, R.id.error_replay_btn, "field 'errorReplay'", ImageButton.class);
    errorReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setErrorReplay();
      }
    });
    target.llReplay = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'llReplay'", LinearLayout.class);
    target.rlZoom = Utils.findRequiredViewAsType(source, R.id.rl_zoom, "field 'rlZoom'", RelativeLayout.class);
    target.flReplayStatus = Utils.findRequiredViewAsType(source, R.id.fl_replay_status, "field 'flReplayStatus'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'setIbPlay'");
    target.ibPlay = Utils.castView(view, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
    ibPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIbPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_list, "field 'ibList' and method 'setIbList'");
    target.ibList = Utils.castView(view, R.id.ib_list, "field 'ibList'", ImageButton.class);
    ibListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIbList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_talk, "field 'ibTalk' and method 'setIbTalk'");
    target.ibTalk = Utils.castView(view, R.id.ib_talk, "field 'ibTalk'", ImageButton.class);
    ibTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIbTalk();
      }
    });
    target.rlPop = Utils.findRequiredViewAsType(source, R.id.rl_pop, "field 'rlPop'", RelativeLayout.class);
    // The handler name setmTalkBackCloseBtn is used exactly as the activity declares it. Renaming
    // it there breaks this call at compile time.
    view = Utils.findRequiredView(source, R.id.talkback_close_btn, "field 'mTalkBackCloseBtn' and method 'setmTalkBackCloseBtn'");
    target.mTalkBackCloseBtn = Utils.castView(view, R.id.talkback_close_btn, "field 'mTalkBackCloseBtn'", ImageButton.class);
    talkbackCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setmTalkBackCloseBtn();
      }
    });
    // RippleBackground is a third-party widget. The control button bound next has no click handler
    // wired here, so any touch handling for it has to happen in the activity.
    target.mTalkBackRipple = Utils.findRequiredViewAsType(source, R.id.talkback_rb, "field 'mTalkBackRipple'", RippleBackground.class);
    target.mTalkBackControlBtn = Utils.findRequiredViewAsType(source, R.id.talkback_control_btn, "field 'mTalkBackControlBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.ib_voice_talk, "field 'ibVoiceTalk' and method 'setIbVoiceTalk'");
    target.ibVoiceTalk = Utils.castView(view, R.id.ib_voice_talk, "field 'ibVoiceTalk'", ImageButton.class);
    ibVoiceTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIbVoiceTalk();
      }
    });
    target.tvPtz = Utils.findRequiredViewAsType(source, R.id.tv_ptz, "field 'tvPtz'", TextView.class);
    // This is the last lookup. If any earlier lookup threw, the constructor stops there: fields
    // bound before the failure stay set, and none of the later views are bound.
    view = Utils.findRequiredView(source, R.id.im_refresh, "field 'imRefresh' and method 'setImRefresh'");
    target.imRefresh = Utils.castView(view, R.id.im_refresh, "field 'imRefresh'", ImageView.class);
    imRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImRefresh();
      }
    });
  }

  /**
   * Undoes the constructor's work. It clears the activity's view fields first and then detaches
   * the click listeners from the views.
   */
  @Override
  public void unbind() {
    // Copied to a local variable so the field can be cleared before the activity's view fields are
    // nulled.
    EZCameraPlayActivity target = this.target;
    // A second call finds target already null and throws, so the caller must make sure unbind runs
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means a repeated call fails at the check above, even though the
    // rest of this method then runs to completion.
    this.target = null;

    // Nulls every field the constructor assigned, including views that had no listener. Code in
    // the activity that runs after unbind will see null here.
    target.back = null;
    target.title = null;
    target.rlTitle = null;
    target.svCamera = null;
    target.ivScreen = null;
    target.rlBottom = null;
    target.ibTop = null;
    target.ibBottom = null;
    target.ibLeft = null;
    target.ibRight = null;
    target.rlControl = null;
    target.ivBack = null;
    target.ibEnlarge = null;
    target.ibShrink = null;
    target.ibUp = null;
    target.ibDown = null;
    target.ibPref = null;
    target.ibNext = null;
    target.rlScreen = null;
    target.ibEnlargeMin = null;
    target.ibShrinkMin = null;
    target.ivSet = null;
    target.imgSet = null;
    target.llCamera = null;
    target.ivVol = null;
    target.llZoom = null;
    target.ibSwitch = null;
    target.ivSwitch = null;
    target.rcrlSet = null;
    target.tvError = null;
    target.tvDate = null;
    target.tvNoLocal = null;
    target.pinnedHeaderListView = null;
    target.rlVideo = null;
    target.progressArea = null;
    target.beginTimeTV = null;
    target.endTimeTV = null;
    target.progressSeekbar = null;
    target.errorTipsVg = null;
    target.errorReplay = null;
    target.llReplay = null;
    target.rlZoom = null;
    target.flReplayStatus = null;
    target.ibPlay = null;
    target.ibList = null;
    target.ibTalk = null;
    target.rlPop = null;
    target.mTalkBackCloseBtn = null;
    target.mTalkBackRipple = null;
    target.mTalkBackControlBtn = null;
    target.ibVoiceTalk = null;
    target.tvPtz = null;
    target.imRefresh = null;

    // Each listener captures the activity, so leaving it attached would keep the activity
    // reachable from a view that outlives it. Setting it to null drops that reference, and the
    // stored view reference is then cleared as well.
    backView.setOnClickListener(null);
    backView = null;
    ivScreenView.setOnClickListener(null);
    ivScreenView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    imgSetView.setOnClickListener(null);
    imgSetView = null;
    ivVolView.setOnClickListener(null);
    ivVolView = null;
    ibSwitchView.setOnClickListener(null);
    ibSwitchView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    errorReplayView.setOnClickListener(null);
    errorReplayView = null;
    ibPlayView.setOnClickListener(null);
    ibPlayView = null;
    ibListView.setOnClickListener(null);
    ibListView = null;
    ibTalkView.setOnClickListener(null);
    ibTalkView = null;
    talkbackCloseBtnView.setOnClickListener(null);
    talkbackCloseBtnView = null;
    ibVoiceTalkView.setOnClickListener(null);
    ibVoiceTalkView = null;
    // This is the last of the sixteen pairs. Every clickable view from the constructor must have a
    // matching pair here, or its listener keeps a reference to the activity.
    imRefreshView.setOnClickListener(null);
    imRefreshView = null;
  }
}
