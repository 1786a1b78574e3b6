/*
 * Shows one app-wide, non-cancelable linking dialog with a ripple animation, a number and a tip,
 * and runs a 5-second timeout that picks the next step from the latest number. All state is static
 * and shared. showLinkDialog builds the dialog and starts the timer. updateLinkDialog swaps the
 * number and tip and restarts the timer. closeLinkDialog removes both the dialog and the handler.
 * When the timer fires, the number chooses between a delayed dismiss and closing the dialog to
 * open another activity.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.GuideActivity;
import com.zenvotor.smartphone.activity.LinkSystemActivity;
import com.zenvotor.smartphone.activity.MySystemActivity;
import com.skyfishjy.library.RippleBackground;

public class LinkDialogUtils {

    private static final String TAG = "LinkDialogUtils";
    public static Dialog dialog;
    private static View view;
    private static Context c;
    /**
     * The timeout runnable reads this value to pick its branch; the initial "9" takes the same
     * branch as "7".
     */
    private static String dataNumber = "9";
    private static String dataTips = "";
    private static TextView tv_number;
    private static RippleBackground background;
    private static TextView tv_tips;
    /**
     * Exists only between a show or update and the next closeLinkDialog, which sets it to null.
     */
    private static Handler handler;

    public static void showLinkDialog(Context context, String number, String tips) {
        c = context;

        dataNumber = number;
        dataTips = tips;
        view = LayoutInflater.from(c).inflate(R.layout.layout_animlink, null);

        // Closing first dismisses any earlier dialog and cancels its pending timeout; it also sets
        // handler to null, so the else branch below creates a fresh one.
        closeLinkDialog();
        dialog = new Dialog(c, R.style.progress_dialog);
        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside touches do not close it; only closeLinkDialog or the timeout
        // does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        tv_number = view.findViewById(R.id.tv_number);
        tv_tips = view.findViewById(R.id.tv_tips);
        background = view.findViewById(R.id.wave);

        tv_number.setText(number);
        tv_tips.setText(tips);
        background.startRippleAnimation();
        // Any exception from show is swallowed, and the timeout below is still scheduled.
        try {
            dialog.show();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        if (handler != null) {
            handler.postDelayed(runnable, 5000);
        } else {
            // new Handler() binds to the calling thread's Looper, so the caller must be on a
            // thread with a Looper, such as the main thread.
            handler = new Handler();
            handler.postDelayed(runnable, 5000);
        }
    }

    /**
     * Runs 5 s after the last show or update. Number "9" from GuideActivity sets the try_failed
     * tip, closes the dialog and opens LinkSystemActivity with linkflag "1". "2" sets update_error
     * and closes one second later with no navigation. "5" does the same and also opens
     * MySystemActivity with sign "off" in a cleared new task. Any unlisted number closes at once
     * and navigates the same way.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (dataNumber.equals("7") || (dataNumber).equals("9")) {
                    tv_tips.setText(c.getString(R.string.try_failed));
                    if (c instanceof GuideActivity) {
                        closeLinkDialog();
                        Intent i = new Intent(c, LinkSystemActivity.class);
                        i.putExtra("linkflag", "1");
                        c.startActivity(i);
                    } else if (c instanceof LinkSystemActivity) {
                        closeLinkDialog();
                        Intent intent = new Intent(c, MySystemActivity.class);
                        intent.putExtra("sign", "off");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        c.startActivity(intent);
                    } else {
                        // The delayed dismiss leaves the failure tip visible for one more second.
                        dismissLinkDialog();
                        Intent intent = new Intent(c, MySystemActivity.class);
                        intent.putExtra("sign", "off");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        c.startActivity(intent);
                    }
                } else if (dataNumber.equals("2")) {
                    tv_tips.setText(c.getString(R.string.update_error));
                    dismissLinkDialog();
                } else if (dataNumber.equals("5")) {
                    tv_tips.setText(c.getString(R.string.update_error));
                    dismissLinkDialog();
                    Intent intent = new Intent(c, MySystemActivity.class);
                    intent.putExtra("sign", "off");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    c.startActivity(intent);
                } else {
                    closeLinkDialog();
                    Intent intent = new Intent(c, MySystemActivity.class);
                    intent.putExtra("sign", "off");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    c.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Closes after 1000 ms through the shared handler, so handler must be non-null, which holds
     * only while a dialog is in use.
     */
    public static void dismissLinkDialog() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLinkDialog();
            }
        }, 1000);
    }

    public static void closeLinkDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing in finally means a throwing dismiss still leaves no stale dialog for the
            // next show.
            dialog = null;
        }
        if (handler != null) {
            // Removes only the pending timeout; a delayed close already posted by
            // dismissLinkDialog still runs.
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    /**
     * Only acts while a dialog is showing; context is cast to Activity for runOnUiThread.
     */
    public static void updateLinkDialog(final Context context, final String number, final String tips) {
        final Activity activity = (Activity) context;
        if (dialog != null && dialog.isShowing()) {
            c = context;
            dataNumber = number;
            dataTips = tips;

            // On the UI thread runOnUiThread runs this block at once; from another thread it is
            // queued.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_number.setText(number);
                    tv_tips.setText(tips);
                    if (handler == null) {
                        handler = new Handler();
                    }
                }
            });
            try {
                // The pause gives a queued UI block time to create the handler; if it has not run
                // yet, h is null and the timeout is not rescheduled.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            final Handler h = handler;
            if (h != null) {
                // Removing before posting keeps a single pending timeout, so each update pushes
                // the deadline back 5 s.
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, 5000);
            }
        }
    }
}
