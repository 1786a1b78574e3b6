/*
 * Connects EditZoneActivity to its layout by filling view fields on the activity and routing
 * clicks from several views to the activity's handler methods. A view that is both a field and a
 * click target is found once and then cast. Each clickable view is also kept in a field of its own
 * so that unbind can remove its listener. unbind nulls the activity's fields and listeners and
 * fails if called twice.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class EditZoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private EditZoneActivity target;

  /**
   * Each View field in this class holds one clickable view, kept only so that unbind can detach
   * its listener.
   */
  private View view7f0a004d;

  private View view7f0a023c;

  private View view7f0a0379;

  private View view7f0a0378;

  private View view7f0a01b8;

  private View view7f0a0416;

  private View view7f0a03ed;

  @UiThread
  public EditZoneActivity_ViewBinding(EditZoneActivity target) {
    // Searches for the ids from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditZoneActivity_ViewBinding(final EditZoneActivity target, View source) {
    this.target = target;

    View view;
    // back is both a field and a click target, so it is found once with findRequiredView and then
    // cast with castView. The description string names both in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a004d = view;
    // Debouncing ignores further clicks until a re-enable posted to the main thread runs, so a
    // quick double tap calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imgDone'", ImageView.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    // Same find-then-cast pattern as back; clicks go to setIvPic.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'setIvPic'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    view7f0a023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvPic();
      }
    });
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.rvZone = Utils.findRequiredViewAsType(source, R.id.rv_zone, "field 'rvZone'", RecyclerView.class);
    target.poClass = Utils.findRequiredViewAsType(source, R.id.po_class, "field 'poClass'", RecyclerView.class);
    target.phNet = Utils.findRequiredViewAsType(source, R.id.ph_net, "field 'phNet'", RecyclerView.class);
    target.poZone = Utils.findRequiredViewAsType(source, R.id.po_zone, "field 'poZone'", RecyclerView.class);
    // The two photo text views each get a field and a click handler, setLocLib and setInLib.
    view = Utils.findRequiredView(source, R.id.photo_loclib, "field 'locLib' and method 'setLocLib'");
    target.locLib = Utils.castView(view, R.id.photo_loclib, "field 'locLib'", TextView.class);
    view7f0a0379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLocLib();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_inlib, "field 'inLib' and method 'setInLib'");
    target.inLib = Utils.castView(view, R.id.photo_inlib, "field 'inLib'", TextView.class);
    view7f0a0378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInLib();
      }
    });
    // Display-only views. A missing id throws here, so the layout must contain every one of them.
    target.tvAiModels = Utils.findRequiredViewAsType(source, R.id.tv_ai_models, "field 'tvAiModels'", TextView.class);
    target.typePhoto = Utils.findRequiredViewAsType(source, R.id.type_photo, "field 'typePhoto'", LinearLayout.class);
    target.phShow = Utils.findRequiredViewAsType(source, R.id.ph_show, "field 'phShow'", LinearLayout.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.ll_edit_view, "field 'editView'", LinearLayout.class);
    target.aiModel = Utils.findRequiredViewAsType(source, R.id.ll_ai_model, "field 'aiModel'", LinearLayout.class);
    target.etUserDel = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'etUserDel'", ImageView.class);
    // im_return, rl_done and rl_ai_select have no field on the activity; only their listeners are
    // set, and the views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.im_return, "method 'setReturn'");
    view7f0a01b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_done, "method 'setImgDone'");
    view7f0a0416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ai_select, "method 'setAISelect'");
    view7f0a03ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAISelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditZoneActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the activity no longer refers to the views after unbinding.
    target.back = null;
    target.title = null;
    target.imgDone = null;
    target.etEdit = null;
    target.ivPic = null;
    target.rlPic = null;
    target.rvZone = null;
    target.poClass = null;
    target.phNet = null;
    target.poZone = null;
    target.locLib = null;
    target.inLib = null;
    target.tvAiModels = null;
    target.typePhoto = null;
    target.phShow = null;
    target.editView = null;
    target.aiModel = null;
    target.etUserDel = null;

    // Listeners are removed so that the views stop holding callbacks into the activity.
    view7f0a004d.setOnClickListener(null);
    view7f0a004d = null;
    view7f0a023c.setOnClickListener(null);
    view7f0a023c = null;
    view7f0a0379.setOnClickListener(null);
    view7f0a0379 = null;
    view7f0a0378.setOnClickListener(null);
    view7f0a0378 = null;
    view7f0a01b8.setOnClickListener(null);
    view7f0a01b8 = null;
    view7f0a0416.setOnClickListener(null);
    view7f0a0416 = null;
    view7f0a03ed.setOnClickListener(null);
    view7f0a03ed = null;
  }
}
