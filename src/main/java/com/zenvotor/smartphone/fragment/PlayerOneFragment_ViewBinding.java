/*
 * Looks up the views of the player fragment's layout in a root view and stores them in the
 * fragment's fields. It also gives 33 of those views click listeners that call back into the
 * fragment. The constructor does all the lookups in one pass, each required view found by its id
 * and checked against the expected widget type before it is assigned. Each view that gets a
 * listener is also kept in a private field of this object, so unbind() can later detach exactly
 * those listeners and clear every field it filled in the fragment. unbind() may run only once per
 * binding.
 */
package com.zenvotor.smartphone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.SlideBar;
import com.zenvotor.smartphone.custom.SmartButton;

/**
 * Holds the fragment between binding and unbinding. It also holds one reference for each clickable
 * view, because unbind() needs the view objects to detach their listeners after the fragment's own
 * fields are cleared.
 */
public class PlayerOneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until the first unbind(). unbind() sets it to null and checks
   * for null first, so a second unbind() fails instead of clearing twice.
   */
  private PlayerOneFragment target;

  /**
   * This and the other view* fields below are set only for views that get a listener. Buttons
   * bound without a click handler (ibTopRight, ib7, ib8) and plain containers have no field here.
   */
  private View viewIbOk;

  private View viewIbTop;

  private View viewIbBot;

  private View viewIbLetf;

  private View viewIbRig;

  /**
   * Holds the ib_bottom_left button, whose clicks go to the shared onViewClicked handler.
   */
  private View viewIbL0w;

  /**
   * Holds the ib_bottom_right button, which also reports to onViewClicked.
   */
  private View viewIbRow;

  /**
   * viewIv1 to viewIv6 hold ib_1 to ib_6 in that order.
   */
  private View viewIv1;

  private View viewIv2;

  private View viewIv3;

  private View viewIv4;

  private View viewIv5;

  private View viewIv6;

  /**
   * viewIv9 holds ib_9. There are no viewIv7 or viewIv8 fields because ib_7 and ib_8 are bound
   * without a listener.
   */
  private View viewIv9;

  /**
   * viewIv10 to viewIv13 hold ib_color_1 to ib_color_4, not buttons numbered 10 to 13.
   */
  private View viewIv10;

  private View viewIv11;

  private View viewIv12;

  private View viewIv13;

  /**
   * viewIvNumb1 to viewIvNumb12 hold ib_number_1 to ib_number_12 one for one.
   */
  private View viewIvNumb1;

  private View viewIvNumb2;

  private View viewIvNumb3;

  private View viewIvNumb4;

  private View viewIvNumb5;

  private View viewIvNumb6;

  private View viewIvNumb7;

  private View viewIvNumb8;

  private View viewIvNumb9;

  private View viewIvNumb10;

  private View viewIvNumb11;

  private View viewIvNumb12;

  /**
   * viewRBOpera, viewRBBoard and viewRBFuna hold the operation, keyboard and funaction buttons,
   * whose clicks go to setOperation, setKeyboard and setFunaction.
   */
  private View viewRBOpera;

  private View viewRBBoard;

  private View viewRBFuna;

  /**
   * Binds eagerly from source, which must be the inflated root holding every id listed here. The
   * first missing id or wrong widget type makes Butter Knife's Utils throw IllegalStateException,
   * and the description string names the field or method involved. Fields assigned before the
   * failure stay set on the fragment. target is final because each anonymous listener captures it
   * and calls the fragment directly.
   */
  public PlayerOneFragment_ViewBinding(final PlayerOneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the view or throws when the id is absent. The view is kept in the
    // local variable so it can be cast, stored and given a listener in turn.
    view = Utils.findRequiredView(source, R.id.ib_ok, "field 'ibOk' and method 'setIbOk'");
    // castView checks that the found view is a SmartButton before it is assigned. A layout that
    // puts another widget type under ib_ok fails here, not at a later cast inside the fragment.
    target.ibOk = Utils.castView(view, R.id.ib_ok, "field 'ibOk'", SmartButton.class);
    // Stores the same view object so unbind() can remove this listener even after target.ibOk has
    // been cleared.
    viewIbOk = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After one click
    // it drops clicks on every debounced view until a re-enable posted to the main thread runs, so
    // two near-simultaneous taps on different buttons give at most one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // ib_ok calls a handler with no arguments, like the four direction buttons below, so the
        // fragment does not learn which view fired.
        target.setIbOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top, "field 'ibTop' and method 'setIbTop'");
    target.ibTop = Utils.castView(view, R.id.ib_top, "field 'ibTop'", SmartButton.class);
    viewIbTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'setIbBottom'");
    target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", SmartButton.class);
    viewIbBot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'setIbLeft'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", SmartButton.class);
    viewIbLetf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'setIbRight'");
    target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", SmartButton.class);
    viewIbRig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbRight();
      }
    });
    // ib_top_right is found and type-checked in one call but gets no listener and no view* field,
    // so unbind() only clears the fragment's reference to it.
    target.ibTopRight = Utils.findRequiredViewAsType(source, R.id.ib_top_right, "field 'ibTopRight'", SmartButton.class);
    // The description names onViewClicked, the shared handler used by 25 buttons in this binding.
    view = Utils.findRequiredView(source, R.id.ib_bottom_left, "field 'ibBottomLeft' and method 'onViewClicked'");
    target.ibBottomLeft = Utils.castView(view, R.id.ib_bottom_left, "field 'ibBottomLeft'", SmartButton.class);
    viewIbL0w = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through as p0. Because ib_bottom_left, ib_bottom_right, ib_1
        // to ib_6, ib_9, the four colour buttons and the twelve number buttons all reach this
        // method, the fragment can tell them apart only by that argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom_right, "field 'ibBottomRight' and method 'onViewClicked'");
    target.ibBottomRight = Utils.castView(view, R.id.ib_bottom_right, "field 'ibBottomRight'", SmartButton.class);
    viewIbRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_1, "field 'ib1' and method 'onViewClicked'");
    target.ib1 = Utils.castView(view, R.id.ib_1, "field 'ib1'", SmartButton.class);
    viewIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_2, "field 'ib2' and method 'onViewClicked'");
    target.ib2 = Utils.castView(view, R.id.ib_2, "field 'ib2'", SmartButton.class);
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_3, "field 'ib3' and method 'onViewClicked'");
    target.ib3 = Utils.castView(view, R.id.ib_3, "field 'ib3'", SmartButton.class);
    viewIv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_4, "field 'ib4' and method 'onViewClicked'");
    target.ib4 = Utils.castView(view, R.id.ib_4, "field 'ib4'", SmartButton.class);
    viewIv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_5, "field 'ib5' and method 'onViewClicked'");
    target.ib5 = Utils.castView(view, R.id.ib_5, "field 'ib5'", SmartButton.class);
    viewIv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_6, "field 'ib6' and method 'onViewClicked'");
    target.ib6 = Utils.castView(view, R.id.ib_6, "field 'ib6'", SmartButton.class);
    viewIv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ib_7 and ib_8 are bound as SmartButton fields only. No click reaches the fragment through
    // this binding, so any handling for them must be wired elsewhere.
    target.ib7 = Utils.findRequiredViewAsType(source, R.id.ib_7, "field 'ib7'", SmartButton.class);
    target.ib8 = Utils.findRequiredViewAsType(source, R.id.ib_8, "field 'ib8'", SmartButton.class);
    view = Utils.findRequiredView(source, R.id.ib_9, "field 'ib9' and method 'onViewClicked'");
    target.ib9 = Utils.castView(view, R.id.ib_9, "field 'ib9'", SmartButton.class);
    viewIv9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The colour buttons reuse onViewClicked and are stored in viewIv10 to viewIv13, continuing
    // the viewIv numbering after viewIv9.
    view = Utils.findRequiredView(source, R.id.ib_color_1, "field 'ibColor1' and method 'onViewClicked'");
    target.ibColor1 = Utils.castView(view, R.id.ib_color_1, "field 'ibColor1'", SmartButton.class);
    viewIv10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color_2, "field 'ibColor2' and method 'onViewClicked'");
    target.ibColor2 = Utils.castView(view, R.id.ib_color_2, "field 'ibColor2'", SmartButton.class);
    viewIv11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color_3, "field 'ibColor3' and method 'onViewClicked'");
    target.ibColor3 = Utils.castView(view, R.id.ib_color_3, "field 'ibColor3'", SmartButton.class);
    viewIv12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color_4, "field 'ibColor4' and method 'onViewClicked'");
    target.ibColor4 = Utils.castView(view, R.id.ib_color_4, "field 'ibColor4'", SmartButton.class);
    viewIv13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ib_number_1 to ib_number_12 repeat the same pattern: required lookup, SmartButton cast,
    // stored view and a debounced call to onViewClicked with the clicked view.
    view = Utils.findRequiredView(source, R.id.ib_number_1, "field 'ibNumber1' and method 'onViewClicked'");
    target.ibNumber1 = Utils.castView(view, R.id.ib_number_1, "field 'ibNumber1'", SmartButton.class);
    viewIvNumb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_2, "field 'ibNumber2' and method 'onViewClicked'");
    target.ibNumber2 = Utils.castView(view, R.id.ib_number_2, "field 'ibNumber2'", SmartButton.class);
    viewIvNumb2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_3, "field 'ibNumber3' and method 'onViewClicked'");
    target.ibNumber3 = Utils.castView(view, R.id.ib_number_3, "field 'ibNumber3'", SmartButton.class);
    viewIvNumb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_4, "field 'ibNumber4' and method 'onViewClicked'");
    target.ibNumber4 = Utils.castView(view, R.id.ib_number_4, "field 'ibNumber4'", SmartButton.class);
    viewIvNumb4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_5, "field 'ibNumber5' and method 'onViewClicked'");
    target.ibNumber5 = Utils.castView(view, R.id.ib_number_5, "field 'ibNumber5'", SmartButton.class);
    viewIvNumb5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_6, "field 'ibNumber6' and method 'onViewClicked'");
    target.ibNumber6 = Utils.castView(view, R.id.ib_number_6, "field 'ibNumber6'", SmartButton.class);
    viewIvNumb6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_7, "field 'ibNumber7' and method 'onViewClicked'");
    target.ibNumber7 = Utils.castView(view, R.id.ib_number_7, "field 'ibNumber7'", SmartButton.class);
    viewIvNumb7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_8, "field 'ibNumber8' and method 'onViewClicked'");
    target.ibNumber8 = Utils.castView(view, R.id.ib_number_8, "field 'ibNumber8'", SmartButton.class);
    viewIvNumb8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_9, "field 'ibNumber9' and method 'onViewClicked'");
    target.ibNumber9 = Utils.castView(view, R.id.ib_number_9, "field 'ibNumber9'", SmartButton.class);
    viewIvNumb9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_10, "field 'ibNumber10' and method 'onViewClicked'");
    target.ibNumber10 = Utils.castView(view, R.id.ib_number_10, "field 'ibNumber10'", SmartButton.class);
    viewIvNumb10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_11, "field 'ibNumber11' and method 'onViewClicked'");
    target.ibNumber11 = Utils.castView(view, R.id.ib_number_11, "field 'ibNumber11'", SmartButton.class);
    viewIvNumb11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_12, "field 'ibNumber12' and method 'onViewClicked'");
    target.ibNumber12 = Utils.castView(view, R.id.ib_number_12, "field 'ibNumber12'", SmartButton.class);
    viewIvNumb12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the two page containers are bound without listeners. Their lookups still throw
    // if the layout lacks rv_player, keyboard_page or operation_page.
    target.rvPlayer = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rvPlayer'", RecyclerView.class);
    target.board_page = Utils.findRequiredViewAsType(source, R.id.keyboard_page, "field 'board_page'", LinearLayout.class);
    target.opera_page = Utils.findRequiredViewAsType(source, R.id.operation_page, "field 'opera_page'", LinearLayout.class);
    // operation, keyboard and funaction are checked as Button rather than SmartButton, and each
    // calls its own no-argument setter in the fragment.
    view = Utils.findRequiredView(source, R.id.operation, "field 'operation' and method 'setOperation'");
    target.operation = Utils.castView(view, R.id.operation, "field 'operation'", Button.class);
    viewRBOpera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOperation();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboard' and method 'setKeyboard'");
    target.keyboard = Utils.castView(view, R.id.keyboard, "field 'keyboard'", Button.class);
    viewRBBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setKeyboard();
      }
    });
    // funaPagy is the LinearLayout at funa_pagy, a separate container from the board_page and
    // opera_page fields bound above.
    target.funaPagy = Utils.findRequiredViewAsType(source, R.id.funa_pagy, "field 'funaPagy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.funaction, "field 'funaction' and method 'setFunaction'");
    target.funaction = Utils.castView(view, R.id.funaction, "field 'funaction'", Button.class);
    viewRBFuna = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFunaction();
      }
    });
    // rlBtdir is bound only as a RelativeLayout reference, with no listener.
    target.rlBtdir = Utils.findRequiredViewAsType(source, R.id.rl_btdir, "field 'rlBtdir'", RelativeLayout.class);
    // iv_listen is bound with findRequiredView alone, so listen is typed only as View and no
    // widget type is checked.
    target.listen = Utils.findRequiredView(source, R.id.iv_listen, "field 'listen'");
    // The layout's slide_bar view is assigned to the fragment field isbPlayer and must be a
    // SlideBar, or castView throws.
    target.isbPlayer = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'isbPlayer'", SlideBar.class);
  }

  /**
   * Clears every fragment field the constructor set, then detaches each listener and drops this
   * object's view references, leaving neither the fragment nor the views reachable through the
   * binding. Call it once, when the views are torn down. After that, handlers no longer fire from
   * these views.
   */
  @Override
  public void unbind() {
    PlayerOneFragment target = this.target;
    // A second call finds target already null and throws, so a double unbind shows up at once
    // instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields so that even if a later step throws, this binding cannot
    // be unbound again.
    this.target = null;

    // All 42 fragment fields set in the constructor are nulled, including those without listeners
    // such as ibTopRight, ib7, ib8, the layouts, listen and isbPlayer.
    target.ibOk = null;
    target.ibTop = null;
    target.ibBottom = null;
    target.ibLeft = null;
    target.ibRight = null;
    target.ibTopRight = null;
    target.ibBottomLeft = null;
    target.ibBottomRight = null;
    target.ib1 = null;
    target.ib2 = null;
    target.ib3 = null;
    target.ib4 = null;
    target.ib5 = null;
    target.ib6 = null;
    target.ib7 = null;
    target.ib8 = null;
    target.ib9 = null;
    target.ibColor1 = null;
    target.ibColor2 = null;
    target.ibColor3 = null;
    target.ibColor4 = null;
    target.ibNumber1 = null;
    target.ibNumber2 = null;
    target.ibNumber3 = null;
    target.ibNumber4 = null;
    target.ibNumber5 = null;
    target.ibNumber6 = null;
    target.ibNumber7 = null;
    target.ibNumber8 = null;
    target.ibNumber9 = null;
    target.ibNumber10 = null;
    target.ibNumber11 = null;
    target.ibNumber12 = null;
    target.rvPlayer = null;
    target.board_page = null;
    target.opera_page = null;
    target.operation = null;
    target.keyboard = null;
    target.funaPagy = null;
    target.funaction = null;
    target.rlBtdir = null;
    target.listen = null;
    target.isbPlayer = null;

    // Each listener is an anonymous class that captures the fragment, so removing it stops a view
    // that outlives the fragment from keeping it alive or calling it. These calls cannot meet a
    // null field, because a constructor that finishes has assigned all 33.
    viewIbOk.setOnClickListener(null);
    viewIbOk = null;
    viewIbTop.setOnClickListener(null);
    viewIbTop = null;
    viewIbBot.setOnClickListener(null);
    viewIbBot = null;
    viewIbLetf.setOnClickListener(null);
    viewIbLetf = null;
    viewIbRig.setOnClickListener(null);
    viewIbRig = null;
    viewIbL0w.setOnClickListener(null);
    viewIbL0w = null;
    viewIbRow.setOnClickListener(null);
    viewIbRow = null;
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
    viewIv4.setOnClickListener(null);
    viewIv4 = null;
    viewIv5.setOnClickListener(null);
    viewIv5 = null;
    viewIv6.setOnClickListener(null);
    viewIv6 = null;
    viewIv9.setOnClickListener(null);
    viewIv9 = null;
    viewIv10.setOnClickListener(null);
    viewIv10 = null;
    viewIv11.setOnClickListener(null);
    viewIv11 = null;
    viewIv12.setOnClickListener(null);
    viewIv12 = null;
    viewIv13.setOnClickListener(null);
    viewIv13 = null;
    viewIvNumb1.setOnClickListener(null);
    viewIvNumb1 = null;
    viewIvNumb2.setOnClickListener(null);
    viewIvNumb2 = null;
    viewIvNumb3.setOnClickListener(null);
    viewIvNumb3 = null;
    viewIvNumb4.setOnClickListener(null);
    viewIvNumb4 = null;
    viewIvNumb5.setOnClickListener(null);
    viewIvNumb5 = null;
    viewIvNumb6.setOnClickListener(null);
    viewIvNumb6 = null;
    viewIvNumb7.setOnClickListener(null);
    viewIvNumb7 = null;
    viewIvNumb8.setOnClickListener(null);
    viewIvNumb8 = null;
    viewIvNumb9.setOnClickListener(null);
    viewIvNumb9 = null;
    viewIvNumb10.setOnClickListener(null);
    viewIvNumb10 = null;
    viewIvNumb11.setOnClickListener(null);
    viewIvNumb11 = null;
    viewIvNumb12.setOnClickListener(null);
    viewIvNumb12 = null;
    viewRBOpera.setOnClickListener(null);
    viewRBOpera = null;
    viewRBBoard.setOnClickListener(null);
    viewRBBoard = null;
    // funaction is the last of the 33 listener views. Once it is done, no reference in this object
    // leads to any view.
    viewRBFuna.setOnClickListener(null);
    viewRBFuna = null;
  }
}
