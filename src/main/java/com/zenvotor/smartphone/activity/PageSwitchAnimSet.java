/*
 * Settings screen for the page-switch animation. The choice is stored as the integer
 * "page_switch_mode" in MySPUtils, where 0 means no animation and 1 means slide. It is read with a
 * default of 1. Tapping either row opens a confirmation dialog. Only the positive button saves the
 * new mode and recolors the two labels.
 */
package com.zenvotor.smartphone.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

/**
 * 界面切换动画
 */
public class PageSwitchAnimSet extends BaseActivity {
    private static final String TAG = "PageSwitchAnimSet";
    ImageView back;
    TextView title;
    TextView tvSwipe;
    RelativeLayout rlSwipe;
    TextView tvNone;
    RelativeLayout rlNone;

    /**
     * Called by the back view's click listener, and closes the screen through AppManager.
     */
    public void setBack() {
        AppManager.finishActivity(this);
    }

    public void setRlSwipe() {
        // Builds the "open slide" message and saves mode 1 when the user confirms.
        showPageSwitchDialog(true, 1);
    }

    public void setRlNone() {
        // Builds the "close slide" message and saves mode 0 when the user confirms.
        showPageSwitchDialog(false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pageswitch);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        initData();
    }

    private void initData() {
        title.setText(getString(R.string.page_switch_anim));
        // When the value has never been saved, the default of 1 highlights the slide option. The
        // cast needs the stored value to be an Integer.
        showSetMode((int) MySPUtils.getParam(this, "page_switch_mode", 1));
    }

    private void showPageSwitchDialog(boolean isSelect, int mode) {
        String msg = "";
        if (isSelect) {
            msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.left_right_slide);
        } else {
            msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.left_right_slide);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(msg);
        // A null listener makes cancel just close the dialog, leaving the mode unchanged.
        builder.setNegativeButton(getString(R.string.cancel_no), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // mode is captured from the enclosing call, so each dialog saves the value it was
                // opened with.
                setPageSwitchMode(mode);
            }
        });
        AlertDialog alertDialog = builder.create();
        // Stops a tap outside the dialog from closing it. Other ways of cancelling are not changed
        // here.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void setPageSwitchMode(int mode) {//0无动画，1滑动
        // Saves the mode before recoloring, so the screen shows what is stored.
        MySPUtils.setParam(this, "page_switch_mode", mode);
        showSetMode(mode);
    }

    private void showSetMode(int mode) {
        // The selected option turns colorAccent and the other turns white. Any value other than 0
        // or 1 leaves both colors as they were.
        switch (mode) {
            case 0://无动画
                tvSwipe.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 1://滑动动画
                tvSwipe.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNone.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }
}
