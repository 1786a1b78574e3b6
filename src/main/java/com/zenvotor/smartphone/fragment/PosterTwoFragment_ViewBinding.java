/*
 * Wires a PosterTwoFragment to the views of its inflated layout through Butter Knife's helpers.
 * The constructor looks up each required view by resource id, casts it into the matching fragment
 * field, and attaches debounced click listeners that forward to fragment methods. Thirty-three
 * views get listeners; the other nine (ibTopRight, ib7, ib8, two page layouts, listen, the poster
 * RecyclerView, funaPagy and rlBtdir) are only assigned. The binding keeps its own handles to the
 * clickable views, so unbind can detach their listeners after it has cleared the fragment's
 * fields. The constructor must run first, and unbind succeeds only once.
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
import com.zenvotor.smartphone.custom.SmartButton;

/**
 * Implements Butter Knife's Unbinder. An instance lives from the moment the fragment's view is
 * bound until unbind is called, and during that time it is the only object holding separate
 * references to the listener-carrying views.
 */
public class PosterTwoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call. unbind sets it to null, and a null
   * value is the marker that makes any later unbind call throw.
   */
  private PosterTwoFragment target;

  /**
   * One handle per view that receives a click listener, 33 in all. unbind nulls the fragment's
   * fields before it removes listeners, so these handles are what it uses to reach the views.
   * Views bound without a listener, such as ib7, ib8 or ibTopRight, have no handle here.
   */
  private View ibOkView;
  private View ibTopView;
  private View ibBottomView;
  private View ibLeftView;
  private View ibRightView;
  private View ibBottomLeftView;
  private View ibBottomRightView;
  private View ib1View;
  private View ib2View;
  private View ib3View;
  private View ib4View;
  private View ib5View;
  private View ib6View;
  private View ib9View;
  private View ibColor1View;
  private View ibColor2View;
  private View ibColor3View;
  private View ibColor4View;
  private View ibNumber1View;
  private View ibNumber2View;
  private View ibNumber3View;
  private View ibNumber4View;
  private View ibNumber5View;
  private View ibNumber6View;
  private View ibNumber7View;
  private View ibNumber8View;
  private View ibNumber9View;
  private View ibNumber10View;
  private View ibNumber11View;
  private View ibNumber12View;
  private View operationView;
  private View keyboardView;
  private View funactionView;

  /**
   * source is the root view that every id is searched under. Every lookup is required: if the
   * layout lacks one of these ids, or holds a view of another class, a Butter Knife helper throws.
   * Fields assigned before the failing lookup then stay set on the fragment, and this binding is
   * never returned.
   */
  public PosterTwoFragment_ViewBinding(final PosterTwoFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so that the single lookup result feeds the fragment field,
    // the private handle and the listener.
    View view;
    // The description string appears only in the exception message when the id is not found.
    // castView on the next line checks the class separately and names just the field in its own
    // message.
    view = Utils.findRequiredView(source, R.id.ib_ok, "field 'ibOk' and method 'setIbOk'");
    target.ibOk = Utils.castView(view, R.id.ib_ok, "field 'ibOk'", SmartButton.class);
    ibOkView = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all of its
    // instances. After a click, further clicks on any bound view are dropped until a post to the
    // main thread re-enables the flag. Two fast taps on different keys can therefore lose the
    // second one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The direction buttons and OK each call their own no-argument method, so those methods
        // are not told which view was pressed.
        target.setIbOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top, "field 'ibTop' and method 'setIbTop'");
    target.ibTop = Utils.castView(view, R.id.ib_top, "field 'ibTop'", SmartButton.class);
    ibTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setIbTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'setIbBottom'");
    target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", SmartButton.class);
    ibBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setIbBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'setIbLeft'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", SmartButton.class);
    ibLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setIbLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'setIbRight'");
    target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", SmartButton.class);
    ibRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setIbRight();
      }
    });
    // Bound by type only, with no listener and no private handle. Any click handling for this
    // button has to be set up by the fragment itself.
    target.ibTopRight = Utils.findRequiredViewAsType(source, R.id.ib_top_right, "field 'ibTopRight'", SmartButton.class);
    // From here on, bottom-left, bottom-right, ib1 to ib6, ib9, the four colour buttons and the
    // twelve number buttons all route to one method. That comes to 25 views sharing onViewClicked.
    view = Utils.findRequiredView(source, R.id.ib_bottom_left, "field 'ibBottomLeft' and method 'onViewClicked'");
    target.ibBottomLeft = Utils.castView(view, R.id.ib_bottom_left, "field 'ibBottomLeft'", SmartButton.class);
    ibBottomLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, and it is the only thing onViewClicked has to tell
        // its 25 sources apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom_right, "field 'ibBottomRight' and method 'onViewClicked'");
    target.ibBottomRight = Utils.castView(view, R.id.ib_bottom_right, "field 'ibBottomRight'", SmartButton.class);
    ibBottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_1, "field 'ib1' and method 'onViewClicked'");
    target.ib1 = Utils.castView(view, R.id.ib_1, "field 'ib1'", SmartButton.class);
    ib1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_2, "field 'ib2' and method 'onViewClicked'");
    target.ib2 = Utils.castView(view, R.id.ib_2, "field 'ib2'", SmartButton.class);
    ib2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_3, "field 'ib3' and method 'onViewClicked'");
    target.ib3 = Utils.castView(view, R.id.ib_3, "field 'ib3'", SmartButton.class);
    ib3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_4, "field 'ib4' and method 'onViewClicked'");
    target.ib4 = Utils.castView(view, R.id.ib_4, "field 'ib4'", SmartButton.class);
    ib4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_5, "field 'ib5' and method 'onViewClicked'");
    target.ib5 = Utils.castView(view, R.id.ib_5, "field 'ib5'", SmartButton.class);
    ib5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_6, "field 'ib6' and method 'onViewClicked'");
    target.ib6 = Utils.castView(view, R.id.ib_6, "field 'ib6'", SmartButton.class);
    ib6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ib7 and ib8 get fields but no listeners. That is why the handle fields jump from ib6View to
    // ib9View.
    target.ib7 = Utils.findRequiredViewAsType(source, R.id.ib_7, "field 'ib7'", SmartButton.class);
    target.ib8 = Utils.findRequiredViewAsType(source, R.id.ib_8, "field 'ib8'", SmartButton.class);
    view = Utils.findRequiredView(source, R.id.ib_9, "field 'ib9' and method 'onViewClicked'");
    target.ib9 = Utils.castView(view, R.id.ib_9, "field 'ib9'", SmartButton.class);
    ib9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The colour buttons use the same lookup, cast and listener pattern as the buttons above.
    // Their clicks reach onViewClicked with the colour button as the argument.
    view = Utils.findRequiredView(source, R.id.ib_color_1, "field 'ibColor1' and method 'onViewClicked'");
    target.ibColor1 = Utils.castView(view, R.id.ib_color_1, "field 'ibColor1'", SmartButton.class);
    ibColor1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color_2, "field 'ibColor2' and method 'onViewClicked'");
    target.ibColor2 = Utils.castView(view, R.id.ib_color_2, "field 'ibColor2'", SmartButton.class);
    ibColor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color_3, "field 'ibColor3' and method 'onViewClicked'");
    target.ibColor3 = Utils.castView(view, R.id.ib_color_3, "field 'ibColor3'", SmartButton.class);
    ibColor3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color_4, "field 'ibColor4' and method 'onViewClicked'");
    target.ibColor4 = Utils.castView(view, R.id.ib_color_4, "field 'ibColor4'", SmartButton.class);
    ibColor4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The twelve number buttons, ib_number_1 to ib_number_12, follow the same pattern and also
    // share onViewClicked.
    view = Utils.findRequiredView(source, R.id.ib_number_1, "field 'ibNumber1' and method 'onViewClicked'");
    target.ibNumber1 = Utils.castView(view, R.id.ib_number_1, "field 'ibNumber1'", SmartButton.class);
    ibNumber1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_2, "field 'ibNumber2' and method 'onViewClicked'");
    target.ibNumber2 = Utils.castView(view, R.id.ib_number_2, "field 'ibNumber2'", SmartButton.class);
    ibNumber2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_3, "field 'ibNumber3' and method 'onViewClicked'");
    target.ibNumber3 = Utils.castView(view, R.id.ib_number_3, "field 'ibNumber3'", SmartButton.class);
    ibNumber3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_4, "field 'ibNumber4' and method 'onViewClicked'");
    target.ibNumber4 = Utils.castView(view, R.id.ib_number_4, "field 'ibNumber4'", SmartButton.class);
    ibNumber4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_5, "field 'ibNumber5' and method 'onViewClicked'");
    target.ibNumber5 = Utils.castView(view, R.id.ib_number_5, "field 'ibNumber5'", SmartButton.class);
    ibNumber5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_6, "field 'ibNumber6' and method 'onViewClicked'");
    target.ibNumber6 = Utils.castView(view, R.id.ib_number_6, "field 'ibNumber6'", SmartButton.class);
    ibNumber6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_7, "field 'ibNumber7' and method 'onViewClicked'");
    target.ibNumber7 = Utils.castView(view, R.id.ib_number_7, "field 'ibNumber7'", SmartButton.class);
    ibNumber7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_8, "field 'ibNumber8' and method 'onViewClicked'");
    target.ibNumber8 = Utils.castView(view, R.id.ib_number_8, "field 'ibNumber8'", SmartButton.class);
    ibNumber8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_9, "field 'ibNumber9' and method 'onViewClicked'");
    target.ibNumber9 = Utils.castView(view, R.id.ib_number_9, "field 'ibNumber9'", SmartButton.class);
    ibNumber9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_10, "field 'ibNumber10' and method 'onViewClicked'");
    target.ibNumber10 = Utils.castView(view, R.id.ib_number_10, "field 'ibNumber10'", SmartButton.class);
    ibNumber10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_11, "field 'ibNumber11' and method 'onViewClicked'");
    target.ibNumber11 = Utils.castView(view, R.id.ib_number_11, "field 'ibNumber11'", SmartButton.class);
    ibNumber11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_12, "field 'ibNumber12' and method 'onViewClicked'");
    target.ibNumber12 = Utils.castView(view, R.id.ib_number_12, "field 'ibNumber12'", SmartButton.class);
    ibNumber12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two page layouts are bound without listeners. The operation and keyboard buttons below
    // call setOperation and setKeyboard, and whatever those do to these pages is left to the
    // fragment.
    target.board_page = Utils.findRequiredViewAsType(source, R.id.keyboard_page, "field 'board_page'", LinearLayout.class);
    target.opera_page = Utils.findRequiredViewAsType(source, R.id.operation_page, "field 'opera_page'", LinearLayout.class);
    // operation, keyboard and funaction are cast to the platform Button, not SmartButton, so the
    // fragment's fields for them must be declared as Button or a supertype.
    view = Utils.findRequiredView(source, R.id.operation, "field 'operation' and method 'setOperation'");
    target.operation = Utils.castView(view, R.id.operation, "field 'operation'", Button.class);
    operationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOperation();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboard' and method 'setKeyboard'");
    target.keyboard = Utils.castView(view, R.id.keyboard, "field 'keyboard'", Button.class);
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setKeyboard();
      }
    });
    // Bound as a plain View with no cast, so any view class under iv_listen satisfies the lookup.
    target.listen = Utils.findRequiredView(source, R.id.iv_listen, "field 'listen'");
    // Only the reference is assigned. No adapter or layout manager is set by this binding.
    target.rvposter = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'rvposter'", RecyclerView.class);
    target.funaPagy = Utils.findRequiredViewAsType(source, R.id.funa_pagy, "field 'funaPagy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.funaction, "field 'funaction' and method 'setFunaction'");
    target.funaction = Utils.castView(view, R.id.funaction, "field 'funaction'", Button.class);
    funactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setFunaction();
      }
    });
    // This is the last lookup. The constructor sets only references and listeners and changes no
    // visibility, text or other view state.
    target.rlBtdir = Utils.findRequiredViewAsType(source, R.id.rl_btdir, "field 'rlBtdir'", RelativeLayout.class);
  }

  /**
   * The steps run in this order: read target into a local, clear the field, null the fragment's 42
   * view fields, then remove the 33 listeners. Calling unbind a first time completes every step;
   * calling it a second time finds target null and throws IllegalStateException before touching
   * anything.
   */
  @Override
  public void unbind() {
    PosterTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining work, so the marker is already in place even if a later step
    // throws.
    this.target = null;

    // After this block, code in the fragment that reads any of these fields sees null until the
    // fragment is bound again with a new binding.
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
    target.board_page = null;
    target.opera_page = null;
    target.operation = null;
    target.keyboard = null;
    target.listen = null;
    target.rvposter = null;
    target.funaPagy = null;
    target.funaction = null;
    target.rlBtdir = null;

    // Detaches each listener so the views no longer call back into the fragment. Each handle is
    // non-null here because the constructor either assigned all 33 or threw before this object
    // existed.
    ibOkView.setOnClickListener(null);
    ibOkView = null;
    ibTopView.setOnClickListener(null);
    ibTopView = null;
    ibBottomView.setOnClickListener(null);
    ibBottomView = null;
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    ibRightView.setOnClickListener(null);
    ibRightView = null;
    ibBottomLeftView.setOnClickListener(null);
    ibBottomLeftView = null;
    ibBottomRightView.setOnClickListener(null);
    ibBottomRightView = null;
    ib1View.setOnClickListener(null);
    ib1View = null;
    ib2View.setOnClickListener(null);
    ib2View = null;
    ib3View.setOnClickListener(null);
    ib3View = null;
    ib4View.setOnClickListener(null);
    ib4View = null;
    ib5View.setOnClickListener(null);
    ib5View = null;
    ib6View.setOnClickListener(null);
    ib6View = null;
    ib9View.setOnClickListener(null);
    ib9View = null;
    ibColor1View.setOnClickListener(null);
    ibColor1View = null;
    ibColor2View.setOnClickListener(null);
    ibColor2View = null;
    ibColor3View.setOnClickListener(null);
    ibColor3View = null;
    ibColor4View.setOnClickListener(null);
    ibColor4View = null;
    ibNumber1View.setOnClickListener(null);
    ibNumber1View = null;
    ibNumber2View.setOnClickListener(null);
    ibNumber2View = null;
    ibNumber3View.setOnClickListener(null);
    ibNumber3View = null;
    ibNumber4View.setOnClickListener(null);
    ibNumber4View = null;
    ibNumber5View.setOnClickListener(null);
    ibNumber5View = null;
    ibNumber6View.setOnClickListener(null);
    ibNumber6View = null;
    ibNumber7View.setOnClickListener(null);
    ibNumber7View = null;
    ibNumber8View.setOnClickListener(null);
    ibNumber8View = null;
    ibNumber9View.setOnClickListener(null);
    ibNumber9View = null;
    ibNumber10View.setOnClickListener(null);
    ibNumber10View = null;
    ibNumber11View.setOnClickListener(null);
    ibNumber11View = null;
    ibNumber12View.setOnClickListener(null);
    ibNumber12View = null;
    operationView.setOnClickListener(null);
    operationView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    // After the last handle is cleared, the binding holds no references to views or fragment. It
    // is then spent and cannot be rebound.
    funactionView.setOnClickListener(null);
    funactionView = null;
  }
}
