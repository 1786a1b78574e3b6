/*
 * Lets the user choose what the home screen shows: nothing, device status, local weather or both,
 * stored as 0 to 3 under "home_mode" with 1 as the default. Each row tap sets the mode field and
 * opens a confirm dialog; only the dialog's sure button saves the value and repaints the labels
 * through setMode, while cancel just closes it. showSetMode marks the saved choice by colouring
 * its label with the accent colour and the others white.
 */
package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

public class HomeModeActivity extends BaseActivity {
    private static final String TAG = "HomeModeActivity";

    /**
     * Holds the tapped choice before confirmation, so after a cancel it can differ from the saved
     * value until the next tap overwrites it.
     */
    private int mode = 0;

    @BindView(R.id.back)
    ImageView back;
    @OnClick(R.id.back)
    public void setBack(){
        AppManager.finishActivity(this);
    }

    @BindView(R.id.rl_show)
    RelativeLayout rlShow;
    @OnClick(R.id.rl_show)
    public void setRlShow(){
        mode = 1;
        showModeDialog(true);
    }

    @BindView(R.id.rl_weather)
    RelativeLayout rlWeather;
    @OnClick(R.id.rl_weather)
    public void setRlWeather(){
        mode = 2;
        showModeDialog(true);
    }

    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @OnClick(R.id.rl_all)
    public void setRlAll(){
        mode = 3;
        showModeDialog(true);
    }

    @BindView(R.id.rl_none)
    RelativeLayout rlNone;
    @OnClick(R.id.rl_none)
    public void setRlNone(){
        // Restores mode to the saved value, so the dialog names the mode being hidden. The switch
        // to 0 only happens on confirm.
        mode = (int) MySPUtils.getParam(this, "home_mode", 1);
        showModeDialog(false);
    }

    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.tv_all)
    TextView tvAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemode);

        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        initData();
    }

    private void initData(){
        // The label for the combined mode is built from the two single-mode strings joined by " +
        // ".
        tvAll.setText(getString(R.string.local_weather)+" + "+getString(R.string.home_device_status));
        mode = (int) MySPUtils.getParam(this, "home_mode", 1);
        showSetMode(mode);
    }

    /**
     * Exactly one label gets the accent colour; a value outside 0 to 3 matches no case and leaves
     * the colours as they were.
     */
    private void showSetMode(int mode){
        switch (mode){
            case 0://mode_none
                tvShow.setTextColor(getResources().getColor(R.color.white));
                tvWeather.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 1://mode_show
                tvShow.setTextColor(getResources().getColor(R.color.colorAccent));
                tvWeather.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2://mode_weather
                tvShow.setTextColor(getResources().getColor(R.color.white));
                tvWeather.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3://mode_all
                tvShow.setTextColor(getResources().getColor(R.color.white));
                tvWeather.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNone.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * picin true builds the "show" wording and false the "hide" wording for the current mode.
     * Example: tapping the weather row sets mode 2, giving yesornot + show + local_weather. Mode 0
     * matches no case, so the body stays null, which happens when the none row is tapped while the
     * saved mode is already 0.
     */
    private void showModeDialog(boolean picin){

        String showbody = null;
        if(picin){
            switch (mode){
                case 1://mode_show
                    showbody = getString(R.string.yesornot)+getString(R.string.show)+getString(R.string.home_device_status);
                    break;
                case 2://mode_weather
                    showbody = getString(R.string.yesornot)+getString(R.string.show)+getString(R.string.local_weather);
                    break;
                case 3://mode_all
                    showbody = getString(R.string.yesornot)+getString(R.string.show)+getString(R.string.local_weather)+" + "+getString(R.string.home_device_status);
                    break;
            }
        }else{
            switch (mode){
                case 1://mode_show
                    showbody = getString(R.string.yesornot)+getString(R.string.hide)+getString(R.string.home_device_status);
                    break;
                case 2://mode_weather
                    showbody = getString(R.string.yesornot)+getString(R.string.hide)+getString(R.string.local_weather);
                    break;
                case 3://mode_all
                    showbody = getString(R.string.yesornot)+getString(R.string.hide)+getString(R.string.local_weather)+" + "+getString(R.string.home_device_status);
                    break;
            }
        }
        TextView sure = showDialogcustom(getString(R.string.tips),showbody,getString(R.string.sure),getString(R.string.cancel_no));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming a hide always stores 0, whichever mode the dialog named.
                if(!picin){
                    mode = 0;
                }
                setMode(mode);
                // alert is the dialog just built by showDialogcustom, since that call replaces the
                // field.
                alert.dismiss();
            }
        });
    }

    private void setMode(int mode){
        MySPUtils.setParam(this,"home_mode",mode);
        showSetMode(mode);
    }

    /**
     * Replaced on every showDialogcustom call, so they always point at the latest dialog.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private View view_custom;
    /**
     * Builds a non-cancelable dialog from the custom layout. The right button only dismisses it,
     * while the left button gets its text but no listener and is returned so the caller can attach
     * the confirm action.
     */
    private TextView showDialogcustom(String title, String text, String left, String right){
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog,null,false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView tv_title = (TextView) view_custom.findViewById(R.id.titlelayout);
        tv_title.setText(title);
        TextView tv_text = (TextView) view_custom.findViewById(R.id.tv_detail);
        tv_text.setText(text);
        TextView btn_left = (TextView) view_custom.findViewById(R.id.btn_close);
        btn_left.setText(left);
        TextView btn_right= (TextView) view_custom.findViewById(R.id.btn_blog);
        btn_right.setText(right);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // A transparent window background lets only the custom layout draw.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // Copies the shown window's attributes and changes only width and height to wrap content,
        // keeping every other setting.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);

        return btn_left;
    }
}
