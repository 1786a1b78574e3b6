/*
 * Shows a full-screen bottom sheet for adjusting one light: for the "color" category, a palette
 * selector and two sliders edit entries 0 and 1 of the child model list, while "rgb" and "rgbw"
 * only swap the palette image and reset the selector. Each user change is written into a
 * SystemModel and passed out through DoChangeDataClickListener.onSeeking. loadInitDialogView and
 * updateAck both post message 1003, which rebuilds the sliders in initDialogView; the sliders then
 * post 1001 or 1002 to move the palette selector. For some device ids, a button opens a
 * PopupWindow listing run modes built by intData, and confirming sends the chosen mode id in
 * msg_extend. onCreate reads the item and child models, so the five-argument constructor must be
 * used.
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

/**
 * @ClassName: LightBottomSheetDialog2
 * 调光底部弹出框
 */
public class LightBottomSheetDialog2 extends Dialog implements View.OnClickListener {

    /**
     * Full-screen backdrop; a click on it dismisses the dialog.
     */
    private RelativeLayout sheet_dialog_bg;
    /**
     * Visible sheet; onCreate sizes it to 95% of screen height and routes its touches to the
     * gesture detector.
     */
    private LinearLayout messageBarContentLayout;
    private GestureDetector mGestureDetector;
    private ColorPickerView colorPickerView;
    private IndicatorSeekBar seekbar_color, seekbar_brightness;
    private DoChangeDataClickListener doChangeDataClickListener;
    private LinearLayout seekbar_color_layout, seekbar_brightness_layout;
    private TextView seekbar_color_txt, seekbar_brightness_txt;
    /**
     * Parent model whose category ("color", "rgb" or "rgbw") picks the palette and slider layout,
     * and whose msg_extend carries the chosen run mode.
     */
    private SystemModel itemModel;
    /**
     * Child models; entry 0 drives the colour slider and also supplies the device id that selects
     * the run-mode list, and entry 1 drives the brightness slider.
     */
    private List<SystemModel> childModelLists;
    /**
     * Run-mode button; it stays hidden unless the first child's device id is one of the listed
     * values, and its background switches between two images while the popup is open.
     */
    private ImageView seekbar_act;
    public PopupWindow popupWindow;
    public View popupView;

    private RecyclerView recyclerView;
    private SeekAdapter seekAdapter;
    /**
     * Run-mode entries filled once by intData and shared with the popup adapter; selection flags
     * are set on these same objects.
     */
    private List<DeviceBean> deviceBeans;
    private ControllersBeanDao controllersBeanDao;
    private Context mContext;
    private List<ControllersBean> controllersBeans;
    private SystemModelDao systemModelDao;

    /**
     * Sentinel value: message 1001 moves the selector only when defaultColor differs from this.
     */
    private int defaultColor = -99999999;
    /**
     * Y coordinate for the palette selector, recomputed from the colour slider's progress before
     * message 1002 is sent.
     */
    private int defaultY = 580;
    private int red, green, blue;//红绿蓝数值
    /**
     * True from the five-argument constructor until the first 1003 message is handled, so
     * updateAck ignores device acknowledgements until the initial layout is done.
     */
    private boolean isCreate = false;
    /**
     * Time in milliseconds of the last palette selection; updateAck compares against it to skip
     * updates that arrive right after the user touched the palette.
     */
    private long beginToush = 0;
    private SystemBean systemBean;

    /**
     * Runs view updates by message code: 1001 selects defaultColor on the palette, 1002 moves the
     * selector to defaultY, and 1003 rebuilds the sliders with the boolean carried as a string in
     * msg.obj and then clears isCreate. Each case catches its own exceptions, so one failed update
     * does not stop later messages.
     */
    class myHandler2 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    try {
                        if (defaultColor != -99999999 && colorPickerView != null) {
                            colorPickerView.selectByHsvColor(defaultColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (colorPickerView != null)
                            colorPickerView.setSelectorPoint2(301, defaultY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        String comple = msg.obj.toString();
                        initDialogView(Boolean.parseBoolean(comple));
                        isCreate = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the dialog and all three message kinds run there.
     */
    Handler lightHandler = new myHandler2();

    /**
     * Leaves itemModel and childModelLists null, and onCreate dereferences both, so showing a
     * dialog built this way fails.
     */
    public LightBottomSheetDialog2(Context context) {
        super(context, R.style.message_bar_dialog_style);
        systemModelDao = new SystemModelDao(context);
        deviceBeans = new LinkedList<>();
        controllersBeanDao = new ControllersBeanDao(context);
        mContext = context;
    }


    public LightBottomSheetDialog2(Context context, DoChangeDataClickListener click) {
        super(context, R.style.message_bar_dialog_style);
        systemModelDao = new SystemModelDao(context);
        deviceBeans = new LinkedList<>();
        controllersBeanDao = new ControllersBeanDao(context);
        mContext = context;
        doChangeDataClickListener = click;
    }

    /**
     * The only constructor that sets the models onCreate needs; it also sets isCreate so
     * acknowledgements are held back until the first layout pass finishes.
     */
    public LightBottomSheetDialog2(Context context, DoChangeDataClickListener click, SystemModel itemModel, SystemBean systemBean, List<SystemModel> childModelLists) {
        super(context, R.style.message_bar_dialog_style);
        systemModelDao = new SystemModelDao(context);
        deviceBeans = new LinkedList<>();
        controllersBeanDao = new ControllersBeanDao(context);
        mContext = context;
        isCreate = true;
        this.itemModel = itemModel;
        this.childModelLists = childModelLists;
        doChangeDataClickListener = click;
        this.systemBean = systemBean;
    }


    /**
     * Order matters here: views are looked up before listeners use them, intData runs before the
     * run-mode button can open the list, and loadInitDialogView comes last because clearAllView
     * needs every slider view assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_color_sheet_dialog2);
        sheet_dialog_bg = (RelativeLayout) findViewById(R.id.sheet_dialog_bg);
        messageBarContentLayout = (LinearLayout) findViewById(R.id.message_bar_content_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Translucent status bar plus a MATCH_PARENT window lets the dimmed backdrop cover the
        // whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        sheet_dialog_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        intData();
        initGestureDetector();
        //手势
        messageBarContentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, including ACTION_DOWN, so the detector
                // receives the whole gesture stream it needs to recognise a fling.
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        colorPickerView = (ColorPickerView) findViewById(R.id.colorPickerView);
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp) {
                int color = envelope.getColor();
                float selectorX = colorPickerView.getSelectorX();
                float selectorY = colorPickerView.getSelectorY();
                beginToush = System.currentTimeMillis();
                if (itemModel.getCategory().equals("color")
                        && seekbar_color_layout.getVisibility() == View.VISIBLE) {
                    seekbar_color.setProgress(ColorUtil.xyToHotProgress(selectorX, selectorY));

                    if (isUp) {
                        for (int i = 0; i < childModelLists.size(); i++) {
                            SystemModel childModel = childModelLists.get(i);
                            if (i == 0) {
                                childModel.setValue(seekbar_color.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, childModel);
                            }
                        }
                    }
                }
            }
        });
        seekbar_color_layout = (LinearLayout) findViewById(R.id.seekbar_color_layout);
        seekbar_brightness_layout = (LinearLayout) findViewById(R.id.seekbar_brightness_layout);
        seekbar_color_txt = (TextView) findViewById(R.id.seekbar_color_txt);
        seekbar_brightness_txt = (TextView) findViewById(R.id.seekbar_brightness_txt);
        seekbar_color = (IndicatorSeekBar) findViewById(R.id.seekbar_color);
        seekbar_brightness = (IndicatorSeekBar) findViewById(R.id.seekbar_brightness);
        seekbar_act = (ImageView) findViewById(R.id.seekbar_act);
        // Device ids 35, 39, 4, 5, 81 and 82 show the run-mode button; a null id leaves it hidden.
        if (childModelLists.get(0).getDid() != null) {
            if (childModelLists.get(0).getDid().equals("35")
                    || childModelLists.get(0).getDid().equals("39") ||
                    childModelLists.get(0).getDid().equals("4") ||
                    childModelLists.get(0).getDid().equals("5") ||
                    childModelLists.get(0).getDid().equals("81") ||
                    childModelLists.get(0).getDid().equals("82")) {
                seekbar_act.setVisibility(View.VISIBLE);
            }
        }

        //发光模式按钮
        seekbar_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekbar_act.setBackgroundResource(R.mipmap.big_rgb2);
                showElseDataList(true);
            }
        });
        // Example: on a 2000-pixel-tall screen the sheet becomes 1900 pixels high, and the int
        // cast drops any fraction.
        int screenHeight = (int) (ScreenUtil.getScreenHeight(mContext) * 0.95);
        ViewGroup.LayoutParams messageParams = messageBarContentLayout.getLayoutParams();
        messageParams.height = screenHeight;
        messageBarContentLayout.setLayoutParams(messageParams);
        loadInitDialogView();
    }

    /**
     * Run-mode labels for device id 81; intData derives each mode id from characters inside the
     * label, so each string must have at least three characters. Field initialisers run after the
     * Dialog constructor, so getContext is already usable here.
     */
    private String[] sModes81 = {
            getContext().getString(R.string.color_mode_stop),
            getContext().getString(R.string.color81_mode6),
            getContext().getString(R.string.color81_mode9),
            getContext().getString(R.string.color81_mode10),
            getContext().getString(R.string.color81_mode11),
            getContext().getString(R.string.color81_mode12),
            getContext().getString(R.string.color81_mode13),
            getContext().getString(R.string.color81_mode14),
            getContext().getString(R.string.color81_mode15),
            getContext().getString(R.string.color81_mode16),
            getContext().getString(R.string.color81_mode18),
            getContext().getString(R.string.color81_mode29),
            getContext().getString(R.string.color81_mode30),
            getContext().getString(R.string.color81_mode31),
            getContext().getString(R.string.color81_mode32),
    };

    /**
     * Appends run-mode entries for the first child's device id: seven for 35 or 39 (ids 01 to 05,
     * 99 and 100), two for 4 or 5 (01 and 00), one per sModes81 label for 81, and none otherwise,
     * including 82. It appends without clearing, so it must run once per dialog.
     */
    public void intData() {
        if (childModelLists.get(0).getDid() == null) return;
        if (childModelLists.get(0).getDid().equals("35") || childModelLists.get(0).getDid().equals("39")) {
            DeviceBean mode1 = new DeviceBean();
            mode1.setClassid("01");
            mode1.setData(getContext().getString(R.string.color_mode1));
            mode1.setNameen(getContext().getString(R.string.color_mode1));
            deviceBeans.add(mode1);

            DeviceBean mode2 = new DeviceBean();
            mode2.setClassid("02");
            mode2.setData(getContext().getString(R.string.color_mode2));
            mode2.setNameen(getContext().getString(R.string.color_mode2));
            deviceBeans.add(mode2);

            DeviceBean mode3 = new DeviceBean();
            mode3.setClassid("03");
            mode3.setData(getContext().getString(R.string.color_mode3));
            mode3.setNameen(getContext().getString(R.string.color_mode3));
            deviceBeans.add(mode3);

            DeviceBean mode4 = new DeviceBean();
            mode4.setClassid("04");
            mode4.setData(getContext().getString(R.string.color_mode4));
            mode4.setNameen(getContext().getString(R.string.color_mode4));
            deviceBeans.add(mode4);

            DeviceBean mode5 = new DeviceBean();
            mode5.setClassid("05");
            mode5.setData(getContext().getString(R.string.color_mode_stop));
            mode5.setNameen(getContext().getString(R.string.color_mode_stop));
            deviceBeans.add(mode5);

            DeviceBean mode6 = new DeviceBean();
            mode6.setClassid("99");
            mode6.setData(getContext().getString(R.string.color_mode_close));
            mode6.setNameen(getContext().getString(R.string.color_mode_close));
            deviceBeans.add(mode6);

            DeviceBean mode7 = new DeviceBean();
            mode7.setClassid("100");
            mode7.setData(getContext().getString(R.string.color_mode_open));
            mode7.setNameen(getContext().getString(R.string.color_mode_open));
            deviceBeans.add(mode7);
        } else if (childModelLists.get(0).getDid().equals("4") || childModelLists.get(0).getDid().equals("5")) {
            DeviceBean mode12 = new DeviceBean();
            mode12.setClassid("01");
            mode12.setData(getContext().getString(R.string.color_mode1));
            mode12.setNameen(getContext().getString(R.string.color_mode1));
            deviceBeans.add(mode12);

            DeviceBean mode11 = new DeviceBean();
            mode11.setClassid("00");
            mode11.setData(getContext().getString(R.string.color_mode_stop));
            mode11.setNameen(getContext().getString(R.string.color_mode_stop));
            deviceBeans.add(mode11);
        } else if (childModelLists.get(0).getDid().equals("81")) {
            for (int i = 0; i < sModes81.length; i++) {
                DeviceBean model = new DeviceBean();
                // Takes the two characters that end one before the last character; for a
                // 10-character label that is indices 7 and 8.
                model.setClassid(sModes81[i].substring(sModes81[i].length() - 3, sModes81[i].length() - 1));
                model.setData(sModes81[i]);
                model.setNameen(sModes81[i]);
                deviceBeans.add(model);
            }
        }
    }


    /**
     * 弹出运行模式选择列表
     */
    public void showElseDataList(boolean isShadow) {
        // Builds a fresh popup each call, using the shared deviceBeans list. When isShadow is
        // false, the content is invisible over a transparent background. Every close path handled
        // here (cancel, confirm, touch outside) restores the button's first background image.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_seek_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);

        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, mContext, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(seekAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        TextView tv_title = popupView.findViewById(R.id.tv_seek_text);
        tv_title.setText(getContext().getString(R.string.run_mode));

        TextView no = popupView.findViewById(R.id.seek_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                }
            }
        });

        //确认按钮
        TextView yes = popupView.findViewById(R.id.seek_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    // Confirming copies the mode id stored by the item click onto child 0 before
                    // reporting, so the listener receives it on the child as well as the parent.
                    SystemModel childModel = childModelLists.get(0);
                    childModel.setMsg_extend(itemModel.getMsg_extend());
                    doChangeDataClickListener.onSeeking(itemModel, childModel);

                    popupWindow.dismiss();
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                }
            }
        });

        //子Item点击回调
        seekAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                // Single selection: only the tapped position keeps its flag set, and its classid
                // becomes the parent's msg_extend right away, before confirmation.
                for (int i = 0; i < deviceBeans.size(); i++) {
                    if (i == position)
                        deviceBeans.get(i).setSelect(true);
                    else deviceBeans.get(i).setSelect(false);
                }
                itemModel.setMsg_extend(deviceBeans.get(position).getClassid());

            }
        });
        seekAdapter.changeItemStatus(0);
        // Width and height of -1 are MATCH_PARENT, so the popup covers the screen; "#A8000000" is
        // a semi-transparent black.
        popupWindow = new PopupWindow(-1, -1);
        popupWindow.setContentView(popupView);
        if (isShadow) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));//透明
        }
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
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE reaches the interceptor because the popup is outside-touchable;
                // other events return false and go to the popup's views as usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(seekbar_act.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only vertical flings count. Example: a press at rawY 300 released at rawY 560 with velocityY
     * 1200 moves 260 pixels down, which is over 200, so the dialog closes. Flings slower than 100
     * pixels per second, and upward moves over 200 pixels, are consumed with no action.
     */
    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //velocityY  当我们抬起手指那瞬间，执行抛，会得到一个y轴的速度
                if (Math.abs(velocityY) < 100) {
                    return true;
                }

                if (e2.getRawY() - e1.getRawY() > 200) {
                    //向下滑
                    dismiss();
                    return true;
                }

                if (e1.getRawY() - e2.getRawY() > 200) {
                    //向上滑
                    return true;
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * Wraps show so an exception while showing is printed and the dialog is dismissed instead of
     * the error reaching the caller.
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
     * Applies a newer model from the device only while the dialog is shown and the first layout
     * has run. Example: a palette touch at 10000 ms and an ack at 11500 ms gives a 1500 ms gap,
     * within the 2000 ms window, so it is dropped; at 12500 ms it is applied. A beginToush of 0
     * never falls in the window.
     */
    public void updateAck(SystemModel itemModel, List<SystemModel> childModelLists) {
        try {
            if (isShowing() && isCreate == false) {
                long endToush = System.currentTimeMillis();
                if (endToush - beginToush > 0 && endToush - beginToush <= 2000) {
                    return;
                }
                this.itemModel = itemModel;
                this.childModelLists = childModelLists;
                Message message = Message.obtain();
                message.what = 1003;
                // The string "true" arrives as the isCreate parameter of initDialogView, which for
                // rgb and rgbw resets the selector only if a channel value is non-zero.
                message.obj = "true";
                lightHandler.sendMessage(message);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the sliders, picks the palette image for the category, then posts 1003 with "false"
     * 100 ms later instead of calling initDialogView directly; the handler clears isCreate
     * afterwards. An unknown category keeps the current palette.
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message message = Message.obtain();
        message.what = 1003;
        message.obj = "false";
        lightHandler.sendMessageDelayed(message, 100);
    }

    /**
     * The parameter shadows the isCreate field: it is false on the initial load and true for
     * updates from updateAck. For "color", child 0 sets the colour slider and child 1 sets the
     * brightness slider, each clamped to the child's min and max, and each slider's stop listener
     * writes the progress back into the captured child and reports it.
     */
    private void initDialogView(boolean isCreate) {
        try {
            // Starting value used for the selector position when no colour child sets the slider.
            int totalColor = 2000;
            for (int i = 0; i < childModelLists.size(); i++) {
                SystemModel childModel = childModelLists.get(i);
                if (i == 0 && itemModel.getCategory().equals("color")) {
                    seekbar_color_txt.setText(convertName(childModel.getName()));
                    seekbar_color_layout.setVisibility(View.VISIBLE);
                    seekbar_color.setMin(childModel.getMin());
                    seekbar_color.setMax(childModel.getMax());
                    seekbar_color.setIndicatorTextFormat("${PROGRESS}" + childModel.getUnit());
                    // The stored value is converted by ColorUtil.progressToHotValue before
                    // clamping. Example: with min 2000 and max 6500, a converted 1500 becomes 2000
                    // and a converted 7000 becomes 6500.
                    if (ColorUtil.progressToHotValue(childModel.getValue()) < childModel.getMin()) {
                        seekbar_color.setProgress(childModel.getMin());
                    } else if (ColorUtil.progressToHotValue(childModel.getValue()) > childModel.getMax()) {
                        seekbar_color.setProgress(childModel.getMax());
                    } else {
                        seekbar_color.setProgress(ColorUtil.progressToHotValue(childModel.getValue()));
                    }
                    totalColor = seekbar_color.getProgress();
                    seekbar_color.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            // Releasing the slider moves the palette selector to match, through
                            // defaultY and message 1002, before the change is reported.
                            defaultY = ColorUtil.progressHotToy(seekBar.getProgress());
                            lightHandler.sendEmptyMessage(1002);

                            //调用接口
                            doChangeDataClickListener.onSeeking(itemModel, childModel);
                        }
                    });
                }

                if (i == 1 && itemModel.getCategory().equals("color")) {
                    seekbar_brightness_txt.setText(convertName(childModel.getName()));
                    seekbar_brightness_layout.setVisibility(View.VISIBLE);
                    seekbar_brightness.setMin(childModel.getMin());
                    seekbar_brightness.setMax(childModel.getMax());
                    seekbar_brightness.setIndicatorTextFormat("${PROGRESS}" + childModel.getUnit());
                    seekbar_brightness.setProgress(childModel.getMin());
                    // Brightness is clamped without conversion; with min 0 and max 100, a stored
                    // 120 shows as 100.
                    if (childModel.getValue() < childModel.getMin()) {
                        seekbar_brightness.setProgress(childModel.getMin());
                    } else if (childModel.getValue() > childModel.getMax()) {
                        seekbar_brightness.setProgress(childModel.getMax());
                    } else {
                        seekbar_brightness.setProgress(childModel.getValue());
                    }

                    seekbar_brightness.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            //调用接口
                            doChangeDataClickListener.onSeeking(itemModel, childModel);
                        }
                    });
                }


            }
            // The selector moves 10 ms later through the handler, after the sliders are set.
            if (itemModel.getCategory().equals("color")) {
                defaultY = ColorUtil.progressHotToy(totalColor);
                lightHandler.sendEmptyMessageDelayed(1002, 10);
            } else if (itemModel.getCategory().equals("rgb")) {
                // red, green and blue are compared against zero before the selector is reset; on
                // the initial load the parameter is false, so the reset always happens then.
                if (red != 0 || green != 0 || blue != 0 || isCreate == false) {
                    defaultColor = ColorUtil.progressToRGB(0, 0, 0);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            } else if (itemModel.getCategory().equals("rgbw")) {
                if (red != 0 || green != 0 || blue != 0 || isCreate == false) {
                    defaultColor = ColorUtil.progressToRGB(0, 0, 0);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the known channel keys to the Chinese labels shown beside the sliders and returns any
     * other name unchanged; a null name throws and is caught in initDialogView.
     */
    private String convertName(String name) {
        if (name.equals("color")) {
            return "色温";
        } else if (name.equals("brightness")) {
            return "亮度";
        } else if (name.equals("red")) {
            return "红";
        } else if (name.equals("green")) {
            return "绿";
        } else if (name.equals("blue")) {
            return "蓝";
        } else if (name.equals("white")) {
            return "白";
        } else {
            return name;
        }
    }

    /**
     * Hides both sliders and restores their defaults: colour 2000 to 6500 shown with a K suffix,
     * brightness 0 to 100 shown with a percent sign. initDialogView then shows only the sliders
     * the category needs.
     */
    private void clearAllView() {
        seekbar_color_layout.setVisibility(View.GONE);
        seekbar_brightness_layout.setVisibility(View.GONE);
        seekbar_color_txt.setText("");
        seekbar_brightness_txt.setText("");
        seekbar_color.setMin(2000);
        seekbar_color.setMax(6500);
        seekbar_color.setProgress(2000);
        seekbar_color.setIndicatorTextFormat("${PROGRESS}K");
        seekbar_brightness.setMin(0);
        seekbar_brightness.setMax(100);
        seekbar_brightness.setProgress(0);
        seekbar_brightness.setIndicatorTextFormat("${PROGRESS}%");
    }

    /**
     * Window size and decor padding are set after super.show, so the full-screen layout applies to
     * the window that is now displayed.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    /**
     * Receives the parent model and the changed child after each slider release, palette
     * finger-up, or run-mode confirmation.
     */
    public interface DoChangeDataClickListener {
        void onSeeking(SystemModel itemModel, SystemModel childModel);

    }

    /**
     * Handles clicks for views registered with this dialog as their listener; each id falls to the
     * default branch, so no action is taken.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }


}
