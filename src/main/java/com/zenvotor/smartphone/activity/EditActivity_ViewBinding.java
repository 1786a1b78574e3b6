/*
 * Binds the views of an EditActivity layout into that activity's fields and attaches click
 * handlers, then undoes both when asked. The constructor looks up each view by id under a root
 * view, checks its type and stores it in a field of the target. For thirteen of these views it
 * also keeps the view in a private field and attaches a debouncing click listener that calls a
 * method on the activity. unbind() may run once, after construction succeeds: it drops the target,
 * nulls every activity field filled here, and detaches each listener through the private fields. A
 * missing id or a wrong view type stops construction with an exception.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.ChildRecyclerview;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the activity and the clickable views from construction until unbind, and can be used only
 * once: unbind clears target, and a second call then throws.
 */
public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so a null value marks this binding
   * as spent.
   */
  private EditActivity target;

  /**
   * Each of these View fields keeps the untyped view that got a click listener, so unbind can
   * still detach that listener after the matching activity field has been nulled.
   */
  private View view7f0802a9;

  private View view7f080209;

  private View view7f0801cb;

  private View view7f0801c0;

  private View view7f080067;

  private View view7f08020d;

  private View view7f0801ea;

  private View view7f0801f0;

  private View view7f0801f8;

  private View view7f0801f9;

  private View view7f0801fa;

  private View view7f0801fb;

  private View view7f080208;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the first required lookup finds nothing and throws.
   */
  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in the order written; if a lookup fails, the exception escapes after earlier fields and
   * listeners are already assigned, and no Unbinder comes back to undo them. source may be any
   * view whose subtree holds every id used below.
   */
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not found under source,
    // with the quoted description in the message, and it also fails when the view found is not of
    // the given class.
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.sbEdit = Utils.findRequiredViewAsType(source, R.id.sb_edit, "field 'sbEdit'", SwitchButton.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // The field named ivCopy is bound as a RelativeLayout, not an ImageView, so the element with
    // this id must be a RelativeLayout.
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", RelativeLayout.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.sbTimer = Utils.findRequiredViewAsType(source, R.id.sb_timer, "field 'sbTimer'", SwitchButton.class);
    target.rlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'rlTimer'", RelativeLayout.class);
    target.tvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'tvSettime'", TextView.class);
    target.tvCurrenttime = Utils.findRequiredViewAsType(source, R.id.tv_currenttime, "field 'tvCurrenttime'", TextView.class);
    // Here the field name and the id differ: time_clock is filled from tv_time_clock.
    target.time_clock = Utils.findRequiredViewAsType(source, R.id.tv_time_clock, "field 'time_clock'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvTimeArea = Utils.findRequiredViewAsType(source, R.id.tv_time_area, "field 'tvTimeArea'", TextView.class);
    target.tvTimekit = Utils.findRequiredViewAsType(source, R.id.tv_timekit, "field 'tvTimekit'", TextView.class);
    target.tvSunrise = Utils.findRequiredViewAsType(source, R.id.tv_sunrise, "field 'tvSunrise'", TextView.class);
    target.tvSunset = Utils.findRequiredViewAsType(source, R.id.tv_sunset, "field 'tvSunset'", TextView.class);
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", TextView.class);
    target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tvSeven'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvGong = Utils.findRequiredViewAsType(source, R.id.tv_gong, "field 'tvGong'", TextView.class);
    target.tvNong = Utils.findRequiredViewAsType(source, R.id.tv_nong, "field 'tvNong'", TextView.class);
    target.llTimer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'llTimer'", LinearLayout.class);
    target.rlGo = Utils.findRequiredViewAsType(source, R.id.rl_go, "field 'rlGo'", RelativeLayout.class);
    // For clickable views the lookup and the cast are split: the untyped View goes into a private
    // field for listener removal, and the cast view goes into the activity field. The description
    // names both the field and the handler, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.img_add_when, "field 'imgAddWhen' and method 'setImgAdd'");
    target.imgAddWhen = Utils.castView(view, R.id.img_add_when, "field 'imgAddWhen'", Button.class);
    view7f0802a9 = view;
    // The anonymous listener captures target, so while it stays attached the view keeps the
    // activity reachable, which is why unbind detaches it. DebouncingOnClickListener ignores
    // clicks after the first until a re-enable task it posts to the view has run. That flag is
    // shared by all such listeners, so one tap briefly blocks every other debounced handler here
    // as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgAdd();
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvAny = Utils.findRequiredViewAsType(source, R.id.tv_any, "field 'tvAny'", TextView.class);
    target.llAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
    // rvIf must be a ChildRecyclerview in the layout. A plain RecyclerView with this id fails
    // the type check.
    target.rvIf = Utils.findRequiredViewAsType(source, R.id.rv_if, "field 'rvIf'", ChildRecyclerview.class);
    target.ivEditPic = Utils.findRequiredViewAsType(source, R.id.iv_edit_pic, "field 'ivEditPic'", ImageView.class);
    target.llEditControl = Utils.findRequiredViewAsType(source, R.id.ll_edit_control, "field 'llEditControl'", LinearLayout.class);
    target.slPicAuto = Utils.findRequiredViewAsType(source, R.id.sl_pic_auto, "field 'slPicAuto'", LinearLayout.class);
    // imgElseadd, like tv_action and iv_clear below, is a Button bound as a field only; this class
    // attaches no listener to it.
    target.imgElseadd = Utils.findRequiredViewAsType(source, R.id.img_elseadd, "field 'imgElseadd'", Button.class);
    // rvElse must be a ChildRecyclerview in the layout, for the same reason.
    target.rvElse = Utils.findRequiredViewAsType(source, R.id.rv_else, "field 'rvElse'", ChildRecyclerview.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_if_else, "field 'tvIfElse' and method 'setTvIfElse'");
    target.tvIfElse = Utils.castView(view, R.id.tv_if_else, "field 'tvIfElse'", Button.class);
    view7f080209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvIfElse();
      }
    });
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", Button.class);
    view = Utils.findRequiredView(source, R.id.img_done, "field 'imgDone' and method 'setImgDone'");
    target.imgDone = Utils.castView(view, R.id.img_done, "field 'imgDone'", ImageView.class);
    view7f0801cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'setImgBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_action, "field 'rlAddAction' and method 'setAddAction'");
    target.rlAddAction = Utils.castView(view, R.id.rl_add_action, "field 'rlAddAction'", RelativeLayout.class);
    view7f080067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddAction();
      }
    });
    target.llItemElse = Utils.findRequiredViewAsType(source, R.id.ll_item_else, "field 'llItemElse'", LinearLayout.class);
    target.tvHaxname = Utils.findRequiredViewAsType(source, R.id.tv_haxname, "field 'tvHaxname'", TextView.class);
    target.tv_enable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tv_enable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_loclib, "field 'locLib' and method 'setLocLib'");
    target.locLib = Utils.castView(view, R.id.photo_loclib, "field 'locLib'", TextView.class);
    view7f08020d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLocLib();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_inlib, "field 'inLib' and method 'setInLib'");
    target.inLib = Utils.castView(view, R.id.photo_inlib, "field 'inLib'", TextView.class);
    view7f0801ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInLib();
      }
    });
    target.typePhoto = Utils.findRequiredViewAsType(source, R.id.type_photo, "field 'typePhoto'", LinearLayout.class);
    // These three are checked only as RecyclerView, so any RecyclerView subclass passes here,
    // unlike the stricter check on rvIf and rvElse.
    target.phNet = Utils.findRequiredViewAsType(source, R.id.ph_net, "field 'phNet'", RecyclerView.class);
    target.poClass = Utils.findRequiredViewAsType(source, R.id.po_class, "field 'poClass'", RecyclerView.class);
    target.poZone = Utils.findRequiredViewAsType(source, R.id.po_zone, "field 'poZone'", RecyclerView.class);
    // The six cycle and frequency views follow the same split pattern; the order in which their
    // View fields are assigned does not matter, since unbind clears each one by name.
    view = Utils.findRequiredView(source, R.id.tv_cycle_single, "field 'cycleSingle' and method 'setCycleSingle'");
    target.cycleSingle = Utils.castView(view, R.id.tv_cycle_single, "field 'cycleSingle'", TextView.class);
    view7f0801f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCycleSingle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'setMultiple'");
    target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    view7f0801fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMultiple();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cycle_length, "field 'cycleLength' and method 'setCycleLength'");
    target.cycleLength = Utils.castView(view, R.id.tv_cycle_length, "field 'cycleLength'", TextView.class);
    view7f0801f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCycleLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interval, "field 'tvInterval' and method 'setInterval'");
    target.tvInterval = Utils.castView(view, R.id.tv_interval, "field 'tvInterval'", TextView.class);
    view7f0801fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_always, "field 'tvAlways' and method 'setAlways'");
    target.tvAlways = Utils.castView(view, R.id.tv_always, "field 'tvAlways'", TextView.class);
    view7f0801f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlways();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_frequency, "field 'tvFrequency' and method 'setFrequency'");
    target.tvFrequency = Utils.castView(view, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    view7f080208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFrequency();
      }
    });
  }

  /**
   * Nulls every activity field filled by the constructor, then detaches the thirteen listeners.
   * After this the activity must not read those fields, because they are all null.
   */
  @Override
  public void unbind() {
    EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as spent even if a later step throws.
    this.target = null;

    // Nulling the activity's references lets the views be collected even while the activity object
    // itself is still reachable.
    target.etEdit = null;
    target.sbEdit = null;
    target.ivDelete = null;
    target.ivCopy = null;
    target.rlPic = null;
    target.rvPic = null;
    target.sbTimer = null;
    target.rlTimer = null;
    target.tvSettime = null;
    target.tvCurrenttime = null;
    target.time_clock = null;
    target.tvArea = null;
    target.tvTimeArea = null;
    target.tvTimekit = null;
    target.tvSunrise = null;
    target.tvSunset = null;
    target.tvSingle = null;
    target.tvWeek = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.tvSeven = null;
    target.tvDate = null;
    target.tvGong = null;
    target.tvNong = null;
    target.llTimer = null;
    target.rlGo = null;
    target.imgAddWhen = null;
    target.tvAll = null;
    target.tvAny = null;
    target.llAuto = null;
    target.rvIf = null;
    target.ivEditPic = null;
    target.llEditControl = null;
    target.slPicAuto = null;
    target.imgElseadd = null;
    target.rvElse = null;
    target.tv_action = null;
    target.tvIfElse = null;
    target.iv_clear = null;
    target.imgDone = null;
    target.imgBack = null;
    target.rlAddAction = null;
    target.llItemElse = null;
    target.tvHaxname = null;
    target.tv_enable = null;
    target.locLib = null;
    target.inLib = null;
    target.typePhoto = null;
    target.phNet = null;
    target.poClass = null;
    target.poZone = null;
    target.cycleSingle = null;
    target.tvMultiple = null;
    target.cycleLength = null;
    target.tvInterval = null;
    target.tvAlways = null;
    target.tvFrequency = null;

    // Listeners are removed through the kept View fields because the activity fields were nulled
    // just above. A normally finished constructor assigns all thirteen fields, so none of them is
    // null on the first unbind.
    view7f0802a9.setOnClickListener(null);
    view7f0802a9 = null;
    view7f080209.setOnClickListener(null);
    view7f080209 = null;
    view7f0801cb.setOnClickListener(null);
    view7f0801cb = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f080067.setOnClickListener(null);
    view7f080067 = null;
    view7f08020d.setOnClickListener(null);
    view7f08020d = null;
    view7f0801ea.setOnClickListener(null);
    view7f0801ea = null;
    view7f0801f8.setOnClickListener(null);
    view7f0801f8 = null;
    view7f0801fb.setOnClickListener(null);
    view7f0801fb = null;
    view7f0801f9.setOnClickListener(null);
    view7f0801f9 = null;
    view7f0801fa.setOnClickListener(null);
    view7f0801fa = null;
    view7f0801f0.setOnClickListener(null);
    view7f0801f0 = null;
    view7f080208.setOnClickListener(null);
    view7f080208 = null;
  }
}
