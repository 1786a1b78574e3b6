/*
 * Shows one app-wide modal progress dialog and arms a timeout on a shared Handler. If closeDialog
 * runs before the delay, the timeout is cancelled. Otherwise the runnable closes the dialog and,
 * depending on which string resource the text equals, opens another screen and/or shows a failure
 * toast. All state is static, so only one dialog and one pending runnable exist at a time. Because
 * Handler() binds to the calling thread's Looper, showProgressDialog must be called from a Looper
 * thread, normally the UI thread.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.CloudTestActivity;
import com.zenvotor.smartphone.activity.DroppedActivity;
import com.zenvotor.smartphone.activity.GuideActivity;
import com.zenvotor.smartphone.activity.LinkSystemActivity;
import com.zenvotor.smartphone.activity.LoginActivity;
import com.zenvotor.smartphone.activity.MySystemActivity;
import com.zenvotor.smartphone.activity.SystemDetailsActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.constants.Constants;

/**
 * 加载进度提示
 */
public class DialogUtils {
    private static Dialog progressDialog;
    private static Handler handler = new Handler();
    private static Runnable runnable;

    public static void showProgressDialog(final Context mContext, final String text) {
        // The context is cast to Activity, so a non-Activity context throws here.
        final Activity activity = (Activity) mContext;
        // Closing first dismisses any earlier dialog and cancels its timeout, so an old runnable
        // cannot fire against the new dialog; it also nulls the handler, which is why the handler
        // is recreated below.
        closeDialog();
        progressDialog = new Dialog(mContext, R.style.progress_dialog);
        //设置自定义布局
        if (mContext instanceof GuideActivity){
            progressDialog.setContentView(R.layout.guide_load);
        }else {
            progressDialog.setContentView(R.layout.dialog_load);
        }
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The user cannot dismiss it by touch or back; only closeDialog or the timeout closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        TextView msgText = (TextView) progressDialog.findViewById(R.id.tv);
        msgText.setText(text);
        progressDialog.show();

        if (handler == null) {
            handler = new Handler();
        }

        // The text decides the outcome by comparison with string resources, checked in order.
        // switch_now and link_now act only when the current activity is SystemDetailsActivity or
        // GuideActivity; otherwise they fall to the generic request_error toast.
        runnable = new Runnable() {
            @Override
            public void run() {
                DialogUtils.closeDialog();
                if (text.equals(mContext.getString(R.string.data_loading))) {
                    mContext.startActivity(new Intent(mContext, LinkSystemActivity.class));
                } else if (text.equals(mContext.getString(R.string.try_again))) {
                    mContext.startActivity(new Intent(mContext, DroppedActivity.class));
                    Toast.makeText(mContext, mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                } else if (text.equals(mContext.getString(R.string.sign_load))) {
                    Toast.makeText(mContext, mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                } else if (text.equals(mContext.getString(R.string.data_again))) {
                    Intent intent = new Intent(mContext, MySystemActivity.class);
                    intent.putExtra("sign", "off");
                    // Clears the task so MySystemActivity becomes the only screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    Toast.makeText(mContext, mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                } else if (text.equals(mContext.getString(R.string.sign_again))) {
                    Toast.makeText(mContext, mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                } else if (text.equals(mContext.getString(R.string.switch_now))&&AppManager.currentActivity() instanceof SystemDetailsActivity) {
                    // Reads the saved system sn to reopen that system's details.
                    String smartSn = (String) MySPUtils.getParam(mContext, "sn", "");
                    SystemBean systemBean = new SystemBeanDao(mContext).queryForsn(smartSn);
                    Intent intent = new Intent(mContext, CloudTestActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    mContext.startActivity(intent);
                    Toast.makeText(mContext, mContext.getString(R.string.switch_fail), Toast.LENGTH_SHORT).show();
                } else if (text.equals(mContext.getString(R.string.link_now))&&AppManager.currentActivity() instanceof GuideActivity){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    Toast.makeText(mContext, mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Timeouts are in milliseconds: 30000 for update_load, 5000 for the listed connect and
        // reset texts and updating, 2000 for log_load, a constant for getui_data, and
        // GENERAL_DELAY for anything else.
        if (text.equals(mContext.getString(R.string.update_load))) {
            handler.postDelayed(runnable, 30000);
        } else if (text.equals(mContext.getString(R.string.sign_load)) || text.equals(mContext.getString(R.string.data_loading)) || text.equals(mContext.getString(R.string.try_again))
                || text.equals(mContext.getString(R.string.switch_now))
                || text.equals(mContext.getString(R.string.reset_now))
                ||text.equals(mContext.getString(R.string.set_time_now))) {
            handler.postDelayed(runnable, 5000);
        } else if (text.equals(mContext.getString(R.string.getui_data))) {
            handler.postDelayed(runnable, Constants.GETUI_DELAY);
        } else if (text.equals(mContext.getString(R.string.updating))) {
            handler.postDelayed(runnable, 5000);
        }else if (text.equals(mContext.getString(R.string.log_load))) {
            handler.postDelayed(runnable, 2000);
        } else {
            handler.postDelayed(runnable, Constants.GENERAL_DELAY);
        }
    }

    /**
     * 返回加载动画的状态
     */
    public static boolean isDialogShow() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 关闭加载
     */
    public static void closeDialog() {
        // Dismissing can throw if the window is already gone; the exception is only logged, and
        // finally still drops the reference so a new dialog can be made.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            progressDialog = null;
        }
        // Cancels the pending timeout and drops the handler; the next show creates a new one on
        // the calling thread.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }
}
