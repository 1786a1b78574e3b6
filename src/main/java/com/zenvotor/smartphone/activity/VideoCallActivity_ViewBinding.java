/*
 * Connects the activity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each view by id and assigns it to the activity field. For clickable views
 * it also installs a DebouncingOnClickListener that calls the matching activity method. unbind
 * reverses this by nulling the fields, removing each click listener and dropping the held views,
 * and it may run only once per binding.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.skyfishjy.library.RippleBackground;

public class VideoCallActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private VideoCallActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners, including views with no matching
   * activity field, such as back and iv_back.
   */
  private View callOnView;

  private View callOffView;

  private View ivScreenView;

  private View ivSettingView;

  private View backView;

  private View ivBackView;

  private View openDoorView;

  private View openCameraView;

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants throw when an id is missing from the layout, and the
    // description string names the field or method in that error.
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextureView.class);
    target.videoCover = Utils.findRequiredView(source, R.id.video_cover, "field 'videoCover'");
    view = Utils.findRequiredView(source, R.id.ib_call_on, "field 'callOn' and method 'setCallOn'");
    target.callOn = Utils.castView(view, R.id.ib_call_on, "field 'callOn'", ImageButton.class);
    callOnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls setCallOn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCallOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_call_off, "field 'callOff' and method 'setCallOff'");
    target.callOff = Utils.castView(view, R.id.ib_call_off, "field 'callOff'", ImageButton.class);
    callOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCallOff();
      }
    });
    target.mTalkBackRipple = Utils.findRequiredViewAsType(source, R.id.talkback_rb, "field 'mTalkBackRipple'", RippleBackground.class);
    target.callTips = Utils.findRequiredViewAsType(source, R.id.tv_call_tips, "field 'callTips'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'setScreen'");
    target.ivScreen = Utils.castView(view, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
    ivScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'setSetting'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSetting();
      }
    });
    // back and iv_back have click handlers but no activity field, so only the listener is set.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'setIvBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_open_door, "method 'setOpenDoor'");
    openDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenDoor();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_open_camera, "method 'setOpenCamera'");
    openCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCallActivity target = this.target;
    // Guards against a second unbind, since target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are cleared, the activity must not touch these views again.
    target.tvVideo = null;
    target.videoCover = null;
    target.callOn = null;
    target.callOff = null;
    target.mTalkBackRipple = null;
    target.callTips = null;
    target.rlTitle = null;
    target.ivScreen = null;
    target.ivSetting = null;

    // Each listener is removed before the view reference is dropped, so clicks no longer reach the
    // activity.
    callOnView.setOnClickListener(null);
    callOnView = null;
    callOffView.setOnClickListener(null);
    callOffView = null;
    ivScreenView.setOnClickListener(null);
    ivScreenView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    backView.setOnClickListener(null);
    backView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    openDoorView.setOnClickListener(null);
    openDoorView = null;
    openCameraView.setOnClickListener(null);
    openCameraView = null;
  }
}
