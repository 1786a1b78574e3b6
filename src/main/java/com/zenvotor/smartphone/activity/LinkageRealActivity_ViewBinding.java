/*
 * Wires a LinkageRealActivity to its layout. The constructor finds each required view by ID under
 * a root view, casts it to the declared type and stores it in the activity's field. For eight of
 * those views it also attaches a click listener that forwards to a method on the activity, and it
 * keeps them in fields of this binder so unbind can detach the listeners later. Binding needs the
 * layout already inflated, and unbind may run only once per binder.
 */
package com.zenvotor.smartphone.activity;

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
import com.kyleduo.switchbutton.SwitchButton;

public class LinkageRealActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind call is detected.
   */
  private LinkageRealActivity target;

  /**
   * This field and the seven after it hold only the views that get click listeners, so unbind can
   * remove each listener without looking the view up again.
   */
  private View viewImgDone;

  private View viewImgBack;

  private View viewCycleSingle;

  private View viewMultiple;

  private View viewCycleLength;

  private View viewInterval;

  private View viewAlways;

  private View viewFrequency;

  public LinkageRealActivity_ViewBinding(LinkageRealActivity target) {
    // Uses the window's decor view as the search root, so every ID is looked up across the whole
    // window; setContentView must already have run, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public LinkageRealActivity_ViewBinding(final LinkageRealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, and this description string names the field and
    // click method in that error; castView then fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_done, "field 'imgDone' and method 'setImgDone'");
    target.imgDone = Utils.castView(view, R.id.img_done, "field 'imgDone'", ImageView.class);
    viewImgDone = view;
    // Butter Knife's debouncing flag is shared by all such listeners and is re-enabled on the main
    // thread, so a second tap arriving before that, on this view or any other debounced one, is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'setImgBack'");
    // imgBack is declared as a RelativeLayout, so the element with ID img_back must be one or the
    // cast fails.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", RelativeLayout.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgBack();
      }
    });
    // Views without a click handler are found and cast in one call and are not kept in this
    // binder, since unbind only has to null the activity's field.
    target.rvDown = Utils.findRequiredViewAsType(source, R.id.rv_down, "field 'rvDown'", RelativeLayout.class);
    // Several field names differ from their IDs (rv_action_layout from rv_action, setValue from
    // set_item_value, llAnxiaTop from set_anxia_value, time_clock from tv_time_clock), so renaming
    // a layout ID means editing the R.id reference, not the field.
    target.rv_action_layout = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'rv_action_layout'", RelativeLayout.class);
    target.tv_anxia_name = Utils.findRequiredViewAsType(source, R.id.tv_anxia_name, "field 'tv_anxia_name'", TextView.class);
    target.tv_action_name = Utils.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tv_action_name'", TextView.class);
    target.setValue = Utils.findRequiredViewAsType(source, R.id.set_item_value, "field 'setValue'", LinearLayout.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    // sbSwitch and downSwitch are cast to the kyleduo SwitchButton class, so the layout elements
    // must be that widget rather than a platform Switch.
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    target.downSwitch = Utils.findRequiredViewAsType(source, R.id.sb_down_switch, "field 'downSwitch'", SwitchButton.class);
    target.rlPart = Utils.findRequiredViewAsType(source, R.id.rl_part, "field 'rlPart'", RelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.toAction = Utils.findRequiredViewAsType(source, R.id.to_action, "field 'toAction'", ImageView.class);
    target.toAnxia = Utils.findRequiredViewAsType(source, R.id.to_anxia, "field 'toAnxia'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvAnxiaDelay = Utils.findRequiredViewAsType(source, R.id.tv_anxia_delay, "field 'tvAnxiaDelay'", TextView.class);
    target.tvAnxiaSmall = Utils.findRequiredViewAsType(source, R.id.tv_anxia_small, "field 'tvAnxiaSmall'", TextView.class);
    target.tvAnxiaBig = Utils.findRequiredViewAsType(source, R.id.tv_anxia_big, "field 'tvAnxiaBig'", TextView.class);
    target.llAnxiaTop = Utils.findRequiredViewAsType(source, R.id.set_anxia_value, "field 'llAnxiaTop'", LinearLayout.class);
    target.llDownSwitch = Utils.findRequiredViewAsType(source, R.id.ll_down_switch, "field 'llDownSwitch'", LinearLayout.class);
    target.anxiaTips = Utils.findRequiredViewAsType(source, R.id.tv_anxia_tips, "field 'anxiaTips'", TextView.class);
    // anxiaPart is cast to RelativeLayout, so the element with ID ll_anxia_part must be a
    // RelativeLayout.
    target.anxiaPart = Utils.findRequiredViewAsType(source, R.id.ll_anxia_part, "field 'anxiaPart'", RelativeLayout.class);
    target.itemName1 = Utils.findRequiredViewAsType(source, R.id.tv_item_name1, "field 'itemName1'", TextView.class);
    target.itemName2 = Utils.findRequiredViewAsType(source, R.id.tv_item_name2, "field 'itemName2'", TextView.class);
    target.tvAnxiaValue = Utils.findRequiredViewAsType(source, R.id.tv_anxia_value, "field 'tvAnxiaValue'", TextView.class);
    target.tvSmall = Utils.findRequiredViewAsType(source, R.id.tv_small, "field 'tvSmall'", TextView.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
    target.tvBig = Utils.findRequiredViewAsType(source, R.id.tv_big, "field 'tvBig'", TextView.class);
    target.ds_tv = Utils.findRequiredViewAsType(source, R.id.ds_tv, "field 'ds_tv'", TextView.class);
    target.timerInput_layout = Utils.findRequiredViewAsType(source, R.id.timerInput_layout, "field 'timerInput_layout'", RelativeLayout.class);
    // timerInputName is the only EditText bound here; the layout element must be an EditText or a
    // subclass.
    target.timerInputName = Utils.findRequiredViewAsType(source, R.id.timerInputName, "field 'timerInputName'", EditText.class);
    target.del_imput_img = Utils.findRequiredViewAsType(source, R.id.del_imput_img, "field 'del_imput_img'", ImageView.class);
    target.ll_timer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'll_timer'", LinearLayout.class);
    target.danganxia_tv = Utils.findRequiredViewAsType(source, R.id.danganxia_tv, "field 'danganxia_tv'", TextView.class);
    target.tvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'tvSettime'", TextView.class);
    target.tvCurrenttime = Utils.findRequiredViewAsType(source, R.id.tv_currenttime, "field 'tvCurrenttime'", TextView.class);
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
    target.time_clock = Utils.findRequiredViewAsType(source, R.id.tv_time_clock, "field 'time_clock'", TextView.class);
    // Each of the six remaining clickable views follows the same steps as imgDone: find and cast
    // into the field, remember the view, attach a forwarding debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_cycle_single, "field 'cycleSingle' and method 'setCycleSingle'");
    target.cycleSingle = Utils.castView(view, R.id.tv_cycle_single, "field 'cycleSingle'", TextView.class);
    viewCycleSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCycleSingle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'setMultiple'");
    target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    viewMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMultiple();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cycle_length, "field 'cycleLength' and method 'setCycleLength'");
    target.cycleLength = Utils.castView(view, R.id.tv_cycle_length, "field 'cycleLength'", TextView.class);
    viewCycleLength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCycleLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interval, "field 'tvInterval' and method 'setInterval'");
    target.tvInterval = Utils.castView(view, R.id.tv_interval, "field 'tvInterval'", TextView.class);
    viewInterval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_always, "field 'tvAlways' and method 'setAlways'");
    target.tvAlways = Utils.castView(view, R.id.tv_always, "field 'tvAlways'", TextView.class);
    viewAlways = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlways();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_frequency, "field 'tvFrequency' and method 'setFrequency'");
    target.tvFrequency = Utils.castView(view, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    viewFrequency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFrequency();
      }
    });
  }

  @Override
  public void unbind() {
    LinkageRealActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step throws, the guard above
    // still blocks a repeated call.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity stops holding view
    // references; a field added to the constructor needs a matching line here.
    target.imgDone = null;
    target.imgBack = null;
    target.rvDown = null;
    target.rv_action_layout = null;
    target.tv_anxia_name = null;
    target.tv_action_name = null;
    target.setValue = null;
    target.llSwitch = null;
    target.sbSwitch = null;
    target.downSwitch = null;
    target.rlPart = null;
    target.tvTips = null;
    target.toAction = null;
    target.toAnxia = null;
    target.tvValue = null;
    target.tvAnxiaDelay = null;
    target.tvAnxiaSmall = null;
    target.tvAnxiaBig = null;
    target.llAnxiaTop = null;
    target.llDownSwitch = null;
    target.anxiaTips = null;
    target.anxiaPart = null;
    target.itemName1 = null;
    target.itemName2 = null;
    target.tvAnxiaValue = null;
    target.tvSmall = null;
    target.tvDelay = null;
    target.tvBig = null;
    target.ds_tv = null;
    target.timerInput_layout = null;
    target.timerInputName = null;
    target.del_imput_img = null;
    target.ll_timer = null;
    target.danganxia_tv = null;
    target.tvSettime = null;
    target.tvCurrenttime = null;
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
    target.time_clock = null;
    target.cycleSingle = null;
    target.tvMultiple = null;
    target.cycleLength = null;
    target.tvInterval = null;
    target.tvAlways = null;
    target.tvFrequency = null;

    // The anonymous listeners capture the final target parameter rather than the field, so
    // clearing this.target does not release the activity, but removing each listener does. These
    // fields cannot be null here because findRequiredView throws in the constructor instead of
    // returning null.
    viewImgDone.setOnClickListener(null);
    viewImgDone = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewCycleSingle.setOnClickListener(null);
    viewCycleSingle = null;
    viewMultiple.setOnClickListener(null);
    viewMultiple = null;
    viewCycleLength.setOnClickListener(null);
    viewCycleLength = null;
    viewInterval.setOnClickListener(null);
    viewInterval = null;
    viewAlways.setOnClickListener(null);
    viewAlways = null;
    viewFrequency.setOnClickListener(null);
    viewFrequency = null;
  }
}
