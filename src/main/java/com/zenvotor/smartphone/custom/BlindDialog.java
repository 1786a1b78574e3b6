/*
 * Full-screen dialog for one blind device with two bars: an open/close bar whose position sets the
 * top margin of the blind layout, and an angle bar (0 to 180) that sets the height of ten slat
 * views. Dragging either bar redraws live and sends the value through the host MainActivity only
 * when the drag ends. The plus/minus and on/stop/off buttons send directly. The open value sits
 * inverted on its bar, so model value v shows as progress 100 - v. Both value labels turn white on
 * change and go transparent through myHandler three seconds after the last change, and the context
 * must be a MainActivity.
 */
package com.zenvotor.smartphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.utils.DensityUtils;

/**
 * 窗帘
 */
public class BlindDialog extends Dialog {
    /**
     * 开合
     */
    public SlideBar analogBar;
    /**
     * 角度
     */
    public SlideBar anglekBar;
    private ImageView liOn;
    //扇角度加号
    private ImageView riAngle_add;
    //扇角度减号
    private ImageView riAngle_cut;
    //关闭
    private ImageView riClose;
    //停止
    private ImageView liStop;
    //全关
    private ImageView liOff;
    //名称
    private TextView rtName;
    //开合值
    private TextView rtOpen_value;
    //角度值
    private TextView rtAngle_data;

    // 扇叶
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    /**
     * One LayoutParams instance is shared by all ten slats, so the single height change in
     * setOpenBlind applies to every slat.
     */
    private LinearLayout.LayoutParams params;

    public SlideBar seekbar;
    private LinearLayout rrBlind;
    // bar控件布局文件
    private RelativeLayout.LayoutParams btnLp;
    /**
     * Measured height of analogBar in pixels, read once after layout; it stays zero until then,
     * which makes setOpenLeaf compute a zero margin.
     */
    private int Vheight;
    private Context c;
    /**
     * 数据对象
     */
    private SystemModel analogModel;
    public String blindId;
    private SystemModel anglemodel;
    //三个开关对象
    private SystemModel sendOn;
    private SystemModel sendStop;
    private SystemModel sendOff;

    /**
     * The angle model must be non-null because its id is read here; the other models are stored as
     * given.
     */
    public BlindDialog(Context context, SystemModel analog, SystemModel angles, SystemModel On, SystemModel stop, SystemModel off) {
        super(context, R.style.Dialog_Msg);

        this.c = context;
        this.analogModel = analog;
        this.anglemodel = angles;
        this.blindId = angles.getId();
        this.sendOn = On;
        this.sendStop = stop;
        this.sendOff = off;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blind);
        // 当点击输入框时，不遮盖输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        rrBlind = (LinearLayout) findViewById(R.id.rr_blind);
        anglekBar = (SlideBar) findViewById(R.id.rs_blind_bar);
        analogBar = (SlideBar) findViewById(R.id.rv_blind_bar);
        riAngle_cut = (ImageView) findViewById(R.id.ri_angle_cut);
        riAngle_add = (ImageView) findViewById(R.id.ri_angle_add);
        liOff = (ImageView) findViewById(R.id.li_off);
        liStop = (ImageView) findViewById(R.id.li_stop);
        liOn = (ImageView) findViewById(R.id.li_on);
        rtOpen_value = (TextView) findViewById(R.id.rt_open_value);
        rtAngle_data = (TextView) findViewById(R.id.rt_angle_data);
        riClose = (ImageView) findViewById(R.id.ri_close);
        rtName = (TextView) findViewById(R.id.rt_name);
        //view
        view1 = findViewById(R.id.rv_blind1);
        view2 = findViewById(R.id.rv_blind2);
        view3 = findViewById(R.id.rv_blind3);
        view4 = findViewById(R.id.rv_blind4);
        view5 = findViewById(R.id.rv_blind5);
        view6 = findViewById(R.id.rv_blind6);
        view7 = findViewById(R.id.rv_blind7);
        view8 = findViewById(R.id.rv_blind8);
        view9 = findViewById(R.id.rv_blind9);
        view10 = findViewById(R.id.rv_blind10);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);


        rtName.setText(analogModel.getName());
        // Posted so the bar height is read after measurement; by the time this runs onCreate has
        // returned and btnLp is assigned. Vheight / 100 is integer division, so a 450 px bar with
        // value 30 gives a margin of -(30 * 4) = -120.
        analogBar.post(new Runnable() {
            @Override
            public void run() {
                Vheight = analogBar.getMeasuredHeight();
                btnLp.setMargins(0, -(analogModel.getValue() * (Vheight / 100)), 0, 0);
                rrBlind.requestLayout();
            }
        });
        Listener();
        // 开合角度拖动
        anglekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = anglekBar.getProgress();
                setOpenBlind(value);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((MainActivity) c).commonSendWay(anglemodel, String.valueOf(seekBar.getProgress()), false);
            }
        });


        // 开启位置拖动
        btnLp = (RelativeLayout.LayoutParams) rrBlind.getLayoutParams();
        analogBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = analogBar.getProgress();
                setOpenLeaf(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((MainActivity) c).commonSendWay(analogModel, String.valueOf(100 - seekBar.getProgress()), false);
            }
        });
        // Seeds both bars and the slat height from the models, then hides the labels that
        // setOpenBlind just turned white; its pending hide message still runs later.
        analogBar.customSetProgress(100 - analogModel.getValue());
        anglekBar.customSetProgress(anglemodel.getValue());
        setOpenBlind(anglemodel.getValue());
        rtOpen_value.setTextColor(c.getResources().getColor(R.color.transparent));
        rtAngle_data.setTextColor(c.getResources().getColor(R.color.transparent));
    }

    /**
     * The off, stop and on buttons each send their own model with the same fixed string and true
     * as the last argument, where the bars and angle buttons pass false.
     */
    private void Listener() {
        riAngle_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends one degree less without moving the bar itself; at 0 nothing is sent.
                int progress = anglekBar.getProgress();
                if (progress > 0) {
                    progress--;
                    ((MainActivity) c).commonSendWay(anglemodel, String.valueOf(progress), false);
                }
            }
        });
        riAngle_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int progress = anglekBar.getProgress();
                // Caps the angle at 180; at 180 nothing is sent.
                if (progress < 180) {
                    progress++;
                    ((MainActivity) c).commonSendWay(anglemodel, String.valueOf(progress), false);
                }
            }
        });
        //全关
        liOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) c).commonSendWay(sendOff, "31", true);
            }
        });
        //停止
        liStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) c).commonSendWay(sendStop, "31", true);
            }
        });
        //全开
        liOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) c).commonSendWay(sendOn, "31", true);
            }
        });
        //关闭
        riClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 设置逐叶窗帘角度
     *
     * @param angles 角度
     */
    public void setOpenBlind(int angles) {

        rtAngle_data.setText(angles + "°");

        int leght1;
        // Slat height grows with distance from 90 degrees: |angle - 90| + 30, divided by 6, in dp.
        // At 90 the slats are 5 dp, at 0 or 180 they are 20 dp, and 45 gives 75 / 6 = 12 dp after
        // integer division.
        if (angles < 91) {
            leght1 = (90 - angles);
        } else {
            leght1 = (angles - 90);
        }
        leght1 = leght1 + 30;
        int lenghtt = leght1 / 6;
        int h1 = DensityUtils.dip2px(c,lenghtt);
        params.height = h1;
        params.gravity = Gravity.CENTER_VERTICAL;
        // The same params object goes to every slat, so all ten share one height.
        view1.setLayoutParams(params);
        view2.setLayoutParams(params);
        view3.setLayoutParams(params);
        view4.setLayoutParams(params);
        view5.setLayoutParams(params);
        view6.setLayoutParams(params);
        view7.setLayoutParams(params);
        view8.setLayoutParams(params);
        view9.setLayoutParams(params);
        view10.setLayoutParams(params);





        rtAngle_data.setTextColor(c.getResources().getColor(R.color.white));

        // 延迟隐藏
        myHandler.removeMessages(1);
        myHandler.removeMessages(2);
        Message message = myHandler.obtainMessage();
        message.what = 1;
        myHandler.sendMessageDelayed(message, 3000);
    }

    /**
     * Public handler that takes an int under the key "key", moves the angle bar to it and redraws
     * the slats on the looper of the thread that built the dialog.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int gid = msg.getData().getInt("key");
            anglekBar.customSetProgress(gid);
            setOpenBlind(gid);
            return false;
        }
    });

    /**
     * 设置开启状态
     *
     * @param openPro 开合进度
     */
    public void setOpenLeaf(int openPro) {

        // Margin is zero at progress 100 and grows more negative as progress drops, shifting the
        // blind layout up; progress 40 with a 450 px bar gives (40 - 100) * 4 = -240.
        int top = (openPro - 100) * (Vheight / 100);
        // bar控件距离屏幕左上的位置
        btnLp.setMargins(0, top, 0, 0);
        // 按钮更新位置
        rrBlind.requestLayout();
        // The label shows the model-side value, the inverse of the bar position.
        int openP = 100 - openPro;
        rtOpen_value.setText(openP + "%");
        rtOpen_value.setTextColor(c.getResources().getColor(R.color.white));

        // 延迟隐藏
        myHandler.removeMessages(1);
        myHandler.removeMessages(2);
        Message message = myHandler.obtainMessage();
        message.what = 2;
        myHandler.sendMessageDelayed(message, 3000);
    }

    /**
     * Both message codes do the same thing: hide both labels.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            rtOpen_value.setTextColor(c.getResources().getColor(R.color.transparent));
            rtAngle_data.setTextColor(c.getResources().getColor(R.color.transparent));
            return false;
        }
    });

    @Override
    public void show() {
        super.show();
        // Attributes are set after super.show so they apply to the created window, making the
        // dialog fill the screen with no decor padding.
        android.view.WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lps);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 更新数据
     *
     * @param model 数据对象
     */
    public void setAnalog(SystemModel model) {
        // Updates only when the id matches the open/close model; the value is inverted for the bar
        // and handed to setOpenLeaf as bar progress.
        if (model.getId().equals(analogModel.getId())) {
            analogBar.customSetProgress(100 - model.getValue());
            setOpenLeaf((100 - model.getValue()));
        }
    }

}
