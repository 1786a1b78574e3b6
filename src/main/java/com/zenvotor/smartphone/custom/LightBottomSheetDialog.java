/*
 * Shows a full-screen bottom sheet for one light item, with a color picker, up to six slider rows
 * filled from the item's child models, and an optional run-mode list. onCreate wires the views and
 * builds the mode list from the first child's did. It then calls loadInitDialogView, which clears
 * every row and posts a handler message; handling that message calls initDialogView to fill the
 * rows and place the picker selector. Slider releases and picker releases write values into the
 * child models and report each one through DoChangeDataClickListener.onSeeking. updateAck lets the
 * owner push fresh models while the sheet is showing, and lightHandler carries all deferred UI
 * work under codes 1001, 1002 and 1003.
 */
package com.zenvotor.smartphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.ScreenUtil;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.LinkedList;
import java.util.List;

public class LightBottomSheetDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives every value change made in the sheet; it is called on the UI thread and is never
     * null-checked, so each path that reports a change needs it set.
     */
    private LightBottomSheetDialog.DoChangeDataClickListener doChangeDataClickListener;
    private RelativeLayout sheet_dialog_bg;
    private LinearLayout messageBarContentLayout;
    /**
     * Picker whose events drive the first three slider rows and whose selector is moved back by
     * lightHandler codes 1001 and 1002.
     */
    private ColorPickerView colorPickerView;
    private LinearLayout seekbar_r_layout;
    private TextView seekbar_r_txt;
    private IndicatorSeekBar seekbar_r;
    private LinearLayout seekbar_g_layout;
    private TextView seekbar_g_txt;
    private IndicatorSeekBar seekbar_g;
    private LinearLayout seekbar_b_layout;
    private TextView seekbar_b_txt;
    private IndicatorSeekBar seekbar_b;
    private LinearLayout seekbar_w_layout;
    private TextView seekbar_w_txt;
    private IndicatorSeekBar seekbar_w;

    private LinearLayout seekbar_a_layout;
    private TextView seekbar_a_txt;
    private IndicatorSeekBar seekbar_a;

    private LinearLayout seekbar_f_layout;
    private TextView seekbar_f_txt;
    private IndicatorSeekBar seekbar_f;

    private ImageView seekbar_act;

    private Context mContext;
    private GestureDetector mGestureDetector;
    /**
     * Child models in row order: index 0 feeds the r row, 1 feeds g, 2 feeds b, 3 feeds w, 4 feeds
     * a and 5 feeds f. onCreate reads element 0 without a size check, so the list must be
     * non-empty before the dialog is created.
     */
    private List<SystemModel> childModelLists;
    /**
     * Parent model whose category string chooses the palette and whether the r and g rows are
     * used; its msg_extend carries the chosen run-mode class id.
     */
    private SystemModel itemModel;
    /**
     * Field initializers run after the Dialog constructor has returned, which is why getContext()
     * already yields a usable context here.
     */
    private SystemModelDao systemModelDao = new SystemModelDao(getContext());

    /**
     * Values pushed on the last picker release, kept per channel; initDialogView compares the red,
     * green and blue ones with incoming progress to decide whether the picker must be moved.
     */
    private int redValue;
    private int greenValue;
    private int blueValue;
    private int whiteValue;
    private int alphaValue;


    private SystemBean systemBean;


    private String[] sModes35;
    private String[] sModes82;
    /**
     * Run-mode rows shown in the popup list, filled once by intData and then mutated in place as
     * the user selects rows.
     */
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    private List<ControllersBean> controllersBeans;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(getContext());
    private RecyclerView recyclerView;
    private SeekAdapter seekAdapter;
    public PopupWindow popupWindow;
    public View popupView;


    /**
     * Sentinel meaning no color has been computed yet; lightHandler code 1001 does nothing while
     * the field still holds this exact value.
     */
    private int defaultColor = -99999999;
    /**
     * Selector y used by code 1002 for the "color" category; initDialogView overwrites it before
     * posting that code.
     */
    private int defaultY = 580;

    /**
     * True from the five-argument constructor until the first code 1003 has been handled, so
     * updateAck ignores acks that arrive before the first layout pass.
     */
    private boolean isCreate = false;

    /**
     * Time in milliseconds of the latest picker event; updateAck uses it to hold back acks for two
     * seconds after the user touches the picker.
     */
    private long beginToush = 0;

    /**
     * Leaves itemModel and childModelLists null, while onCreate and intData read both; a dialog
     * built this way needs those fields set before it is first shown.
     */
    public LightBottomSheetDialog(Context context) {
        super(context, R.style.message_bar_dialog_style);
        mContext = context;
    }

    public LightBottomSheetDialog(Context context, LightBottomSheetDialog.DoChangeDataClickListener clickListener) {
        super(context, R.style.message_bar_dialog_style);
        mContext = context;
        this.doChangeDataClickListener = clickListener;

    }

    /**
     * Supplies everything onCreate needs and sets isCreate, so that acks arriving before the first
     * layout are dropped by updateAck.
     */
    public LightBottomSheetDialog(Context context, DoChangeDataClickListener doChangeDataClickListener, SystemModel itemModel, SystemBean mSystemModel, List<SystemModel> childModelList) {
        super(context, R.style.message_bar_dialog_style);
        mContext = context;
        isCreate = true;
        this.itemModel = itemModel;
        this.childModelLists = childModelList;
        this.doChangeDataClickListener = doChangeDataClickListener;
        this.systemBean=mSystemModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups and listener wiring that follow depend on this layout being set first,
        // since findViewById searches the content set here.
        setContentView(R.layout.light_color_bottom_sheet_dialog);
        sheet_dialog_bg = (RelativeLayout) findViewById(R.id.sheet_dialog_bg);
        messageBarContentLayout = (LinearLayout) findViewById(R.id.message_bar_content_layout);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Both dimensions are MATCH_PARENT so that the dimmed background covers the whole screen
        // and can catch taps outside the content panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), hence the version check; with it
        // the window can draw beneath the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A tap on the background area closes the sheet; the content layout below consumes its own
        // touches because its listener returns true.
        sheet_dialog_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Must run before anything opens the popup, since showElseDataList hands deviceBeans to
        // the adapter as they stand at that time.
        intData();
        this.initGestureDetector();
        messageBarContentLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //将手势检测与Touch事件绑定
                LightBottomSheetDialog.this.mGestureDetector.onTouchEvent(event);
                // Returning true for ACTION_DOWN is what makes the view receive the rest of the
                // gesture, so the detector sees the full stream it needs to recognise a fling.
                return true;
            }
        });
        colorPickerView = (ColorPickerView) findViewById(R.id.colorPickerView);
        // setACTON_UP is a method of the picker library build in use here; the listener below
        // branches on an actionUP flag, treating the release event differently from drag events.
        colorPickerView.setACTON_UP(true);
        // This listener reads the seekbar fields only when a color event arrives, and those fields
        // are assigned a few lines further down.
        colorPickerView.setColorListener(new ColorEnvelopeListener() {

            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean actionUP) {
                int rgb = envelope.getColor();
                int rr = Color.red(rgb);
                int gg = Color.green(rgb);
                int bb = Color.blue(rgb);
                colorPickerView.getSelectorX();
                colorPickerView.getSelectorY();
                // Recorded on every picker event, including drag events, so each movement restarts
                // the two-second window in which updateAck ignores acks.
                beginToush = System.currentTimeMillis();
                // For the "color" category the picker only moves its selector: no row is updated
                // and nothing is reported to the listener.
                if (!itemModel.getCategory().equals("color")) {
                    // Only visible rows are updated, and visibility is decided by initDialogView
                    // from the child count, so a channel without a child model is left untouched.
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE) {
                        seekbar_r.setProgress(ColorUtil.colorToProgress(rr));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE) {
                        seekbar_g.setProgress(ColorUtil.colorToProgress(gg));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE) {
                        seekbar_b.setProgress(ColorUtil.colorToProgress(bb));
                    }
                    // While dragging, only the bars move; values are written to the models and
                    // reported only when the finger lifts. Indices 0 to 4 are pushed, while index
                    // 5 and beyond are skipped. Each push reads the bar's own progress, so a value
                    // the bar clamped to its range is the one reported.
                    if (actionUP){
                        for (int i = 0; i < childModelLists.size(); i++) {
                            final SystemModel childModel = childModelLists.get(i);
                            if (i == 0) {
                                redValue = seekbar_r.getProgress();
                                childModel.setValue(seekbar_r.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, childModel);
                            }
                            if (i == 1) {
                                greenValue = seekbar_g.getProgress();
                                childModel.setValue(seekbar_g.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, childModel);
                            }
                            if (i == 2) {
                                blueValue = seekbar_b.getProgress();
                                childModel.setValue(seekbar_b.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, childModel);
                            }
                            if (i == 3) {
                                whiteValue = seekbar_w.getProgress();
                                childModel.setValue(seekbar_w.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, childModel);
                            }
                            if (i == 4) {
                                alphaValue = seekbar_a.getProgress();
                                childModel.setValue(seekbar_a.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, childModel);
                            }
                        }
                    }
                }
            }
        });
        seekbar_r_layout = (LinearLayout) findViewById(R.id.seekbar_r_layout);
        seekbar_g_layout = (LinearLayout) findViewById(R.id.seekbar_g_layout);
        seekbar_b_layout = (LinearLayout) findViewById(R.id.seekbar_b_layout);
        seekbar_w_layout = (LinearLayout) findViewById(R.id.seekbar_w_layout);
        seekbar_a_layout = (LinearLayout) findViewById(R.id.seekbar_a_layout);
        seekbar_f_layout = (LinearLayout) findViewById(R.id.seekbar_f_layout);
        seekbar_r_txt = (TextView) findViewById(R.id.seekbar_r_txt);
        seekbar_g_txt = (TextView) findViewById(R.id.seekbar_g_txt);
        seekbar_b_txt = (TextView) findViewById(R.id.seekbar_b_txt);
        seekbar_w_txt = (TextView) findViewById(R.id.seekbar_w_txt);
        seekbar_a_txt = (TextView) findViewById(R.id.seekbar_a_txt);
        seekbar_f_txt = (TextView) findViewById(R.id.seekbar_f_txt);
        seekbar_r = (IndicatorSeekBar) findViewById(R.id.seekbar_r);
        seekbar_g = (IndicatorSeekBar) findViewById(R.id.seekbar_g);
        seekbar_b = (IndicatorSeekBar) findViewById(R.id.seekbar_b);
        seekbar_w = (IndicatorSeekBar) findViewById(R.id.seekbar_w);
        seekbar_a = (IndicatorSeekBar) findViewById(R.id.seekbar_a);
        seekbar_f = (IndicatorSeekBar) findViewById(R.id.seekbar_f);
        seekbar_act = (ImageView) findViewById(R.id.seekbar_act);
        // The mode button is shown for dids 35, 39, 4, 5, 81 and 82. For any other did, or a null
        // one, it keeps whatever visibility the layout gives it.
        if (childModelLists.get(0).getDid()!=null && childModelLists.get(0).getDid().equals("35")){
            seekbar_act.setVisibility(View.VISIBLE);
        }else if (childModelLists.get(0).getDid()!=null && childModelLists.get(0).getDid().equals("39")){
            seekbar_act.setVisibility(View.VISIBLE);
        }else if (childModelLists.get(0).getDid()!=null && childModelLists.get(0).getDid().equals("4")){
            seekbar_act.setVisibility(View.VISIBLE);
        }else if (childModelLists.get(0).getDid()!=null && childModelLists.get(0).getDid().equals("5")){
            seekbar_act.setVisibility(View.VISIBLE);
        }else if (childModelLists.get(0).getDid()!=null && childModelLists.get(0).getDid().equals("81")){
            seekbar_act.setVisibility(View.VISIBLE);
        }else if (childModelLists.get(0).getDid()!=null && childModelLists.get(0).getDid().equals("82")){
            seekbar_act.setVisibility(View.VISIBLE);
        }
        seekbar_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon switches to big_rgb2 while the popup is open; every path that closes
                // the popup sets it back to big_rgb1.
                seekbar_act.setBackgroundResource(R.mipmap.big_rgb2);
                showElseDataList(true);
            }
        });
        // The content panel is capped at 95% of screen height, so a 2000 px screen gives a height
        // of 1900 px.
        int maxHeight = (int) (ScreenUtil.getScreenHeight(mContext) * 0.95);
        ViewGroup.LayoutParams params = messageBarContentLayout.getLayoutParams();
        params.height = maxHeight;
        messageBarContentLayout.setLayoutParams(params);
        // Runs last, because it touches the color picker and every seekbar row looked up above.
        loadInitDialogView();

    }
    /**
     * Builds the run-mode rows from the first child's did. Dids 35 and 39 use sModes35, and 4 and
     * 5 get two fixed rows with class ids "01" and "00". Did 82 uses sModes82, and any other did,
     * including null, leaves the list empty. Rows are appended without clearing, so a second call
     * would duplicate them.
     */
    public void intData() {
        if (childModelLists.get(0).getDid()!=null && (childModelLists.get(0).getDid().equals("35") || childModelLists.get(0).getDid().equals("39"))) {
            for (int i = 0; i < sModes35.length; i++) {
                DeviceBean deviceBean = new DeviceBean();
                // The class id is the text between "(" and ")". A label "Fade (12)" gives
                // "12". Each label must contain "(" before ")", or substring throws.
                deviceBean.setClassid(sModes35[i].substring(sModes35[i].indexOf("(") + 1, sModes35[i].indexOf(")")));
                deviceBean.setData(sModes35[i]);
                deviceBean.setNameen(sModes35[i]);
                deviceBeans.add(deviceBean);
            }
        } else if (childModelLists.get(0).getDid()!=null && (childModelLists.get(0).getDid().equals("4")||childModelLists.get(0).getDid().equals("5"))) {
            // These two rows use fixed class ids instead of parsing the label text, so their
            // strings need no parentheses.
            DeviceBean deviceBean1 = new DeviceBean();
            deviceBean1.setClassid("01");
            deviceBean1.setData(getContext().getString(R.string.color_mode1));
            deviceBean1.setNameen(getContext().getString(R.string.color_mode1));
            deviceBeans.add(deviceBean1);
            DeviceBean deviceBean2 = new DeviceBean();
            deviceBean2.setClassid("00");
            deviceBean2.setData(getContext().getString(R.string.color_mode_stop));
            deviceBean2.setNameen(getContext().getString(R.string.color_mode_stop));
            deviceBeans.add(deviceBean2);
        } else if (childModelLists.get(0).getDid()!=null && childModelLists.get(0).getDid().equals("82")) {
            for (int i = 0; i < sModes82.length; i++) {
                DeviceBean deviceBean = new DeviceBean();
                // The class id is parsed the same way as for sModes35, so every sModes82 label
                // must also contain "(" before ")".
                deviceBean.setClassid(sModes82[i].substring(sModes82[i].indexOf("(") + 1, sModes82[i].indexOf(")")));
                deviceBean.setData(sModes82[i]);
                deviceBean.setNameen(sModes82[i]);
                deviceBeans.add(deviceBean);
            }
        }
    }

    /**
     * Builds a new popup each time it is called and stores it in popupWindow and popupView. The
     * adapter shows the shared deviceBeans list, and a row click records that row's class id in
     * itemModel. The yes button copies that id to the first child and reports it, while the no
     * button just closes the popup. When tab is false the content is invisible and the backdrop
     * transparent; when it is true, a dimming backdrop is shown.
     */
    public void showElseDataList(boolean tab) {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_seek_cat, null);
        recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_else);
        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, mContext,true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(seekAdapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations keeps a row from cross-fading when its selected state is
        // redrawn.
        animator.setSupportsChangeAnimations(false);
        TextView tv = (TextView) popupView.findViewById(R.id.tv_seek_text);
        tv.setText(getContext().getString(R.string.run_mode));
        popupView.findViewById(R.id.seek_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a second tap during the exit animation from dismissing
                // again or resetting the icon twice.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                }
            }
        });
        popupView.findViewById(R.id.seek_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    // The class id reaches the device only through child 0: itemModel.msg_extend
                    // holds the id of the last clicked row, or whatever it held before if no row
                    // was clicked.
                    final SystemModel childModel = childModelLists.get(0);
                    childModel.setMsg_extend(itemModel.getMsg_extend());
                    doChangeDataClickListener.onSeeking(itemModel, childModel);
                    popupWindow.dismiss();
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                }
            }
        });
        seekAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                // Keeps exactly one row selected. For example, clicking position 2 sets row 2
                // selected and clears every other row, including a previously selected one.
                for (int i = 0; i < deviceBeans.size() ; i++) {
                    if (i == position){
                        deviceBeans.get(i).setSelect(true);
                    }else {
                        deviceBeans.get(i).setSelect(false);
                    }
                }
                itemModel.setMsg_extend(deviceBeans.get(position).getClassid());
            }
        });
        seekAdapter.changeItemStatus(0);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        if (tab) {
            popupView.setVisibility(View.VISIBLE);
            // "#A8000000" is an ARGB string: black with alpha 0xA8, which is 168 of 255. The
            // result is a mostly opaque dark backdrop behind the list.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Focusable and outside-touchable together let the popup take key input and receive
        // ACTION_OUTSIDE, which the interceptor below turns into a dismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and restores the icon, matching what the no
                // button does; all other touches go on to the popup as usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                    return true;
                }
                return false;
            }
        });
        // Anchored at the bottom of the dialog's root view with no offset, so the full-size popup
        // slides in according to anim_seek_select.
        popupWindow.showAtLocation(seekbar_act.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private void initGestureDetector() {
        //创建手势检测器
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //控制垂直移动,左右移动不予理睬
                if (Math.abs(velocityY) < 100) {
                    return true;
                }

                // Raw coordinates are screen-based, so the distance holds even if the panel moves.
                // For example, a fling from rawY 300 to 550 travels 250 px downward, which exceeds
                // 200 and closes the sheet.
                if (e2.getRawY() - e1.getRawY() > 200) {
                    dismiss();
                    return true;
                }
                // An upward fling of more than 200 px is consumed without action; shorter flings
                // in either direction fall through to the default handling.
                if (e1.getRawY() - e2.getRawY() > 200) {
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * Wraps show() so that a failure while showing, such as a window that can no longer be
     * attached, is logged and followed by a dismiss instead of crashing the caller.
     */
    public void showSheetDialog() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Lets the owner refresh the sheet with newer models while it is visible. Acks are dropped
     * during the first layout, and within 2000 ms of the last picker event. For example, with a
     * touch at t=10000, an ack at 11500 gives 1500 and is ignored, while one at 12500 gives 2500
     * and is applied. With beginToush still 0 the difference is large, so the ack is applied.
     */
    public void updateAck(SystemModel itemModel, List<SystemModel> childModelLists) {
        try {
            if (isShowing() && !isCreate) {
                long now = System.currentTimeMillis();
                long spcont = now - beginToush;
                if (spcont > 0 && spcont <= 2000) {
                    return;
                }
                // The models are swapped before the message is posted, so initDialogView sees the
                // new lists when the handler runs.
                this.itemModel = itemModel;
                this.childModelLists = childModelLists;
                Message message = Message.obtain();
                message.what = 1003;
                // The flag travels as the string "true" and is read back with
                // Boolean.parseBoolean, so initDialogView runs in ack mode.
                message.obj = "true";
                lightHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides and resets every row at once, chooses a palette by category and defers the row fill to
     * code 1003 by 100 ms. An unknown category keeps the layout's palette, and it still gets the
     * row fill.
     */
    private void loadInitDialogView() {
        clearAllView();
        try {
            if (itemModel.getCategory().equals("color")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext, R.mipmap.palette_color));
            } else if (itemModel.getCategory().equals("rgb")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext, R.drawable.palette));
            } else if (itemModel.getCategory().equals("rgbw")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext, R.drawable.palette));
            } else if (itemModel.getCategory().equals("rgbwa")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext, R.drawable.palette));
            } else if (itemModel.getCategory().equals("rgbwaf")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext, R.drawable.palette));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = Message.obtain();
        message.what = 1003;
        message.obj = "false";
        // "false" marks this as the initial fill, which makes the rgb and rgbw branches of
        // initDialogView always move the picker.
        lightHandler.sendMessageDelayed(message, 100);
    }

    /**
     * Fills one row per child model, in index order, clamping each stored value into its min..max.
     * It installs release listeners that write the bar's value back to the same child model.
     * Afterwards it places the picker: a fixed y for "color", and for rgb or rgbw a color built
     * from the red, green and blue progress. Any exception, including a one-character or
     * empty-name failure in convertName, ends the whole fill.
     */
    private void initDialogView(boolean isAck) {
        int rProgress = 0;
        int gProgress = 0;
        int bProgress = 0;
        try {
            for (int i = 0; i < childModelLists.size(); i++) {
                final SystemModel childModel = childModelLists.get(i);
                // The r and g rows are skipped for the "color" category, while the b row and the
                // later rows are filled whatever the category.
                if (i == 0 && !itemModel.getCategory().equals("color")) {
                    seekbar_r_txt.setText(convertName(childModel.getName()));
                    seekbar_r_layout.setVisibility(View.VISIBLE);
                    seekbar_r.setMin(childModel.getMin());
                    seekbar_r.setMax(childModel.getMax());
                    seekbar_r.setIndicatorTextFormat("${PROGRESS}");
                    // Clamping example: with min 0, max 100 and a stored value of 150, the bar
                    // shows 100; with a value of -5 it shows 0.
                    if (childModel.getValue() < childModel.getMin()) {
                        seekbar_r.setProgress(childModel.getMin());
                    } else if (childModel.getValue() > childModel.getMax()) {
                        seekbar_r.setProgress(childModel.getMax());
                    } else {
                        seekbar_r.setProgress(childModel.getValue());
                    }
                    // Taken after clamping, so the picker position and the comparison below both
                    // use the value the bar actually shows.
                    rProgress = seekbar_r.getProgress();
                    seekbar_r.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            // The picker color is rebuilt from all three bars, using this bar's
                            // new progress with the other two as they stand. Code 1001 then moves
                            // the selector to match, and the listener is told after that.
                            defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(), seekbar_g.getProgress(), seekbar_b.getProgress());
                            lightHandler.sendEmptyMessage(1001);
                            doChangeDataClickListener.onSeeking(itemModel, childModel);
                        }
                    });
                }
                if (i == 1 && !itemModel.getCategory().equals("color")) {
                    seekbar_g_txt.setText(convertName(childModel.getName()));
                    seekbar_g_layout.setVisibility(View.VISIBLE);
                    seekbar_g.setMin(childModel.getMin());
                    seekbar_g.setMax(childModel.getMax());
                    seekbar_g.setIndicatorTextFormat("${PROGRESS}");
                    seekbar_g.setProgress(childModel.getMin());
                    if (childModel.getValue() < childModel.getMin()) {
                        seekbar_g.setProgress(childModel.getMin());
                    } else if (childModel.getValue() > childModel.getMax()) {
                        seekbar_g.setProgress(childModel.getMax());
                    } else {
                        seekbar_g.setProgress(childModel.getValue());
                    }
                    gProgress = seekbar_g.getProgress();
                    seekbar_g.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekBar.getProgress(), seekbar_b.getProgress());
                            lightHandler.sendEmptyMessage(1001);
                            doChangeDataClickListener.onSeeking(itemModel, childModel);
                        }
                    });
                }
                if (i == 2) {
                    seekbar_b_txt.setText(convertName(childModel.getName()));
                    seekbar_b_layout.setVisibility(View.VISIBLE);
                    seekbar_b.setIndicatorTextFormat("${PROGRESS}");
                    seekbar_b.setMin(childModel.getMin());
                    seekbar_b.setMax(childModel.getMax());
                    seekbar_b.setProgress(childModel.getMin());
                    if (childModel.getValue() < childModel.getMin()) {
                        seekbar_b.setProgress(childModel.getMin());
                    } else if (childModel.getValue() > childModel.getMax()) {
                        seekbar_b.setProgress(childModel.getMax());
                    } else {
                        seekbar_b.setProgress(childModel.getValue());
                    }
                    bProgress = seekbar_b.getProgress();
                    seekbar_b.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekbar_g.getProgress(), seekBar.getProgress());
                            lightHandler.sendEmptyMessage(1001);
                            doChangeDataClickListener.onSeeking(itemModel, childModel);
                        }
                    });
                }
                if (i == 3) {
                    seekbar_w_txt.setText(convertName(childModel.getName()));
                    seekbar_w_layout.setVisibility(View.VISIBLE);
                    seekbar_w.setIndicatorTextFormat("${PROGRESS}");
                    seekbar_w.setMin(childModel.getMin());
                    seekbar_w.setMax(childModel.getMax());
                    seekbar_w.setProgress(childModel.getMin());
                    if (childModel.getValue() < childModel.getMin()) {
                        seekbar_w.setProgress(childModel.getMin());
                    } else if (childModel.getValue() > childModel.getMax()) {
                        seekbar_w.setProgress(childModel.getMax());
                    } else {
                        seekbar_w.setProgress(childModel.getValue());
                    }
                    // The w, a and f rows only store and report their value; they do not feed the
                    // picker color.
                    seekbar_w.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            doChangeDataClickListener.onSeeking(itemModel, childModel);
                        }
                    });
                }
                if (i == 4) {
                    seekbar_a_txt.setText(convertName(childModel.getName()));
                    seekbar_a_layout.setVisibility(View.VISIBLE);
                    seekbar_a.setIndicatorTextFormat("${PROGRESS}");
                    seekbar_a.setMin(childModel.getMin());
                    seekbar_a.setMax(childModel.getMax());
                    seekbar_a.setProgress(childModel.getMin());
                    if (childModel.getValue() < childModel.getMin()) {
                        seekbar_a.setProgress(childModel.getMin());
                    } else if (childModel.getValue() > childModel.getMax()) {
                        seekbar_a.setProgress(childModel.getMax());
                    } else {
                        seekbar_a.setProgress(childModel.getValue());
                    }
                    seekbar_a.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            doChangeDataClickListener.onSeeking(itemModel, childModel);
                        }
                    });
                }
                if (i == 5) {
                    seekbar_f_txt.setText(convertName(childModel.getName()));
                    seekbar_f_layout.setVisibility(View.VISIBLE);
                    seekbar_f.setIndicatorTextFormat("${PROGRESS}");
                    seekbar_f.setMin(childModel.getMin());
                    seekbar_f.setMax(childModel.getMax());
                    seekbar_f.setProgress(childModel.getMin());
                    if (childModel.getValue() < childModel.getMin()) {
                        seekbar_f.setProgress(childModel.getMin());
                    } else if (childModel.getValue() > childModel.getMax()) {
                        seekbar_f.setProgress(childModel.getMax());
                    } else {
                        seekbar_f.setProgress(childModel.getValue());
                    }
                    seekbar_f.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            doChangeDataClickListener.onSeeking(itemModel, childModel);
                        }
                    });

                }

            }
            // For "color" the selector goes to a y value that ColorUtil.progressHotToy derives
            // from the constant 2000. Code 1002 then pairs that y with x = 301 after a 10 ms
            // delay.
            if (itemModel.getCategory().equals("color")) {
                defaultY = ColorUtil.progressHotToy(2000);
                lightHandler.sendEmptyMessageDelayed(1002, 10);
            } else if (itemModel.getCategory().equals("rgb")) {
                // In ack mode the picker moves only if some channel differs from the values stored
                // at the last picker release. For example, with stored 50/20/10 and incoming
                // 50/20/10 nothing moves, while an incoming red of 60 moves it. The rgbwa and
                // rgbwaf categories are not repositioned here.
                if (redValue != rProgress || greenValue != gProgress || blueValue != bProgress || !isAck) {
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            } else if (itemModel.getCategory().equals("rgbw")) {
                if (redValue != rProgress || greenValue != gProgress || blueValue != bProgress || !isAck) {
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first character of the name as the row label, such as "R" from "Red". An empty
     * name throws StringIndexOutOfBoundsException, and a null name throws NullPointerException.
     */
    private String convertName(String str) {
        return str.substring(0, 1);
    }

    /**
     * Returns every row to a hidden, unlabeled state with range 0 to 0x64, which is 100, and
     * progress 0. Rows that initDialogView does not fill for the current child count therefore
     * stay hidden.
     */
    private void clearAllView() {
        seekbar_r_layout.setVisibility(View.GONE);
        seekbar_g_layout.setVisibility(View.GONE);
        seekbar_b_layout.setVisibility(View.GONE);
        seekbar_w_layout.setVisibility(View.GONE);
        seekbar_a_layout.setVisibility(View.GONE);
        seekbar_f_layout.setVisibility(View.GONE);
        seekbar_r_txt.setText("");
        seekbar_g_txt.setText("");
        seekbar_b_txt.setText("");
        seekbar_w_txt.setText("");
        seekbar_a_txt.setText("");
        seekbar_f_txt.setText("");
        seekbar_r.setMin(0x00);
        seekbar_r.setMax(0x64);
        seekbar_r.setProgress(0x00);
        seekbar_r.setIndicatorTextFormat("${PROGRESS}");
        seekbar_g.setMin(0x00);
        seekbar_g.setMax(0x64);
        seekbar_g.setProgress(0x00);
        seekbar_g.setIndicatorTextFormat("${PROGRESS}");
        seekbar_b.setMin(0x00);
        seekbar_b.setMax(0x64);
        seekbar_b.setProgress(0x00);
        seekbar_b.setIndicatorTextFormat("${PROGRESS}");
        seekbar_w.setMin(0x00);
        seekbar_w.setMax(0x64);
        seekbar_w.setProgress(0x00);
        seekbar_w.setIndicatorTextFormat("${PROGRESS}");
        seekbar_a.setMin(0x00);
        seekbar_a.setMax(0x64);
        seekbar_a.setProgress(0x00);
        seekbar_a.setIndicatorTextFormat("${PROGRESS}");
        seekbar_f.setMin(0x00);
        seekbar_f.setMax(0x64);
        seekbar_f.setProgress(0x00);
        seekbar_f.setIndicatorTextFormat("${PROGRESS}");

    }


    /**
     * Window attributes are applied after super.show(), once the window exists. The decor padding
     * is removed so the sheet reaches the screen edges.
     */
    @Override
    public void show() {
        super.show();
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        int viewid = view.getId();
    }


    /**
     * Callback through which every slider release, picker release and run-mode confirmation
     * reports the parent model together with the child model whose value changed.
     */
    public interface DoChangeDataClickListener {
        void onSeeking(SystemModel itemModel, SystemModel childModel);
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that builds the
     * dialog and runs its messages there. Code 1001 moves the picker to defaultColor, 1002 places
     * the selector at a fixed point, and 1003 fills the rows and ends the creation phase.
     */
    private Handler lightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    try {
                        // Skipped while defaultColor still holds the sentinel or before the picker
                        // has been looked up in onCreate.
                        if (defaultColor != -99999999 && colorPickerView != null) {
                            colorPickerView.selectByHsvColor(defaultColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (colorPickerView != null) {
                            colorPickerView.setSelectorPoint2(301, defaultY);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        String info = msg.obj.toString();
                        initDialogView(Boolean.parseBoolean(info));
                        // Cleared only after the fill has been attempted, so updateAck keeps
                        // refusing acks until the initial layout message has been processed.
                        isCreate = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };



    {
        // Instance initializers run after the Dialog constructor returns, so getContext() is
        // available here. The 24 labels include color_mode_stop twice, at positions 0 and 21, and
        // intData parses a class id from each label.
        sModes35 = new String[]{
                getContext().getString(R.string.color_mode_stop),
                getContext().getString(R.string.color_mode1),
                getContext().getString(R.string.color_mode2),
                getContext().getString(R.string.color_mode3),
                getContext().getString(R.string.color_mode4),
                getContext().getString(R.string.color_mode5),
                getContext().getString(R.string.color_mode6),
                getContext().getString(R.string.color_mode7),
                getContext().getString(R.string.color_mode8),
                getContext().getString(R.string.color_mode9),
                getContext().getString(R.string.color_mode10),
                getContext().getString(R.string.color_mode11),
                getContext().getString(R.string.color_mode12),
                getContext().getString(R.string.color_mode13),
                getContext().getString(R.string.color_mode14),
                getContext().getString(R.string.color_mode15),
                getContext().getString(R.string.color_mode16),
                getContext().getString(R.string.color_mode17),
                getContext().getString(R.string.color_mode18),
                getContext().getString(R.string.color_mode19),
                getContext().getString(R.string.color_mode20),
                getContext().getString(R.string.color_mode_stop),
                getContext().getString(R.string.color_mode_close),
                getContext().getString(R.string.color_mode_open)

        };
    }

    {
        // The 34 labels are color_mode_stop followed by color81_mode1 to color81_mode33. Each one
        // is parsed by intData for a parenthesised class id, and the trailing comma is legal in a
        // Java array initializer.
        sModes82 = new String[]{
                getContext().getString(R.string.color_mode_stop),
                getContext().getString(R.string.color81_mode1),
                getContext().getString(R.string.color81_mode2),
                getContext().getString(R.string.color81_mode3),
                getContext().getString(R.string.color81_mode4),
                getContext().getString(R.string.color81_mode5),
                getContext().getString(R.string.color81_mode6),
                getContext().getString(R.string.color81_mode7),
                getContext().getString(R.string.color81_mode8),
                getContext().getString(R.string.color81_mode9),
                getContext().getString(R.string.color81_mode10),
                getContext().getString(R.string.color81_mode11),
                getContext().getString(R.string.color81_mode12),
                getContext().getString(R.string.color81_mode13),
                getContext().getString(R.string.color81_mode14),
                getContext().getString(R.string.color81_mode15),
                getContext().getString(R.string.color81_mode16),
                getContext().getString(R.string.color81_mode17),
                getContext().getString(R.string.color81_mode18),
                getContext().getString(R.string.color81_mode19),
                getContext().getString(R.string.color81_mode20),
                getContext().getString(R.string.color81_mode21),
                getContext().getString(R.string.color81_mode22),
                getContext().getString(R.string.color81_mode23),
                getContext().getString(R.string.color81_mode24),
                getContext().getString(R.string.color81_mode25),
                getContext().getString(R.string.color81_mode26),
                getContext().getString(R.string.color81_mode27),
                getContext().getString(R.string.color81_mode28),
                getContext().getString(R.string.color81_mode29),
                getContext().getString(R.string.color81_mode30),
                getContext().getString(R.string.color81_mode31),
                getContext().getString(R.string.color81_mode32),
                getContext().getString(R.string.color81_mode33),

        };
    }
}
