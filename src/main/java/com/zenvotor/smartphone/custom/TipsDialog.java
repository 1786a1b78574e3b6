/*
 * Static helpers that build and show dialogs and a popup device list. The latest dialog, its views
 * and the popup stay in shared static fields, where listeners and callers can reach them
 * afterwards. The text dialogs wire their dismiss button here and return the other button for the
 * caller to wire. The progress dialog is only built, into its own builder1/alert1 pair. Because
 * the fields are shared, each new call overwrites the previous references, and setClean drops
 * alert, alert1 and builder.
 */
package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.utils.CommonUtils;

import java.util.List;

public class TipsDialog {
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    public static AlertDialog.Builder builder1;
    public static AlertDialog alert1;

    public static View popupView;
    public static PopupWindow popupWindow;
    public static int popupId;
    public static ProgressBar pb_load;
    public static TextView tv_detail;
    public static ImageView im_close;
    public static LinearLayout ll_detail;


    public static TextView mCancel;
    public static View view_custom; //自定义布局
    public static View viewCustom; //自定义布局
    public static EditText tvDetail;

    /*普通dialog的设置*/
    public static TextView showDialogcustom(String title, String detail, String left, String right, Context context, LayoutInflater inflater, int color) {
        // The previous alert is hidden rather than dismissed before the shared field is replaced.
        if(alert!=null){
            alert.hide();
        }
        builder = new AlertDialog.Builder(context);
        view_custom = inflater.inflate(R.layout.view_dialog, null, false);
        builder.setView(view_custom);
        builder.setCancelable(false);
        alert = builder.create();
        TextView tv_title= (TextView) view_custom.findViewById(R.id.titlelayout);
        tv_title.setText(title);
        // This local tvDetail is a TextView inside the new view and shadows the static EditText
        // field of the same name, which this method leaves unchanged.
        TextView tvDetail = (TextView) view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(detail);
        // A color of 0 keeps the layout's text color; any nonzero ARGB value is applied.
        if (color != 0) {
            tvDetail.setTextColor(color);
        }
        TextView mSubmit = (TextView) view_custom.findViewById(R.id.btn_close);
        mSubmit.setText(left);
        mCancel = (TextView) view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(right);
        // The right-hand button, kept in static mCancel, only dismisses; the returned left button
        // gets no listener here, so the caller must add one, including any dismiss.
        mCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // The size is set after show(); the current attributes are copied first so that only width
        // and height change to WRAP_CONTENT.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);

        return mSubmit;
    }

    //显示自定义布局
    public static TextView showCustom(Context context, LayoutInflater inflater,String title,String limit) {
        // The EditText is stored in static tvDetail, so the caller can read the entered text from
        // there after wiring the returned button.
        builder = new AlertDialog.Builder(context);
        view_custom = inflater.inflate(R.layout.revise_view, null, false);
        builder.setView(view_custom);
        builder.setCancelable(false);
        alert = builder.create();
        tvDetail = (EditText) view_custom.findViewById(R.id.tv_detail);
        TextView cancel = (TextView) view_custom.findViewById(R.id.btn_close);
        TextView confirm = (TextView) view_custom.findViewById(R.id.btn_blog);
        TextView titles = (TextView) view_custom.findViewById(R.id.titlelayout);
        TextView tv_limit = (TextView) view_custom.findViewById(R.id.tv_limit);
        // An empty limit keeps the layout's default text; limit must not be null or length()
        // throws.
        if (limit.length() > 0) {
            tv_limit.setText(limit);
        }
        titles.setText(title);
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);

        return cancel;
    }

    /*普通dialog的设置end*/

     //等待进度的dialog，创建后不显示//
    public static void showDialogProgress(Context context, LayoutInflater inflater) {
        builder1 = new AlertDialog.Builder(context);
        viewCustom = inflater.inflate(R.layout.dali_tips, null, false);
        builder1.setView(viewCustom);
        builder1.setCancelable(false);
        alert1 = builder1.create();
        tv_detail = (TextView) viewCustom.findViewById(R.id.tv_detail);
        im_close = (ImageView) viewCustom.findViewById(R.id.im_close);
        pb_load = viewCustom.findViewById(R.id.pb_load);
        ll_detail = viewCustom.findViewById(R.id.ll_detail);
        alert1.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The dialog is anchored at the top of the screen; the static tv_detail, im_close, pb_load
        // and ll_detail fields expose its views for filling in before alert1 is shown.
        alert1.getWindow().setGravity(Gravity.TOP);
    }

    /**
     * Drops the references without dismissing the dialogs; builder1 and the popup fields keep
     * their values.
     */
    public static void setClean(){
        alert1=null;
        alert=null;
        builder=null;
    }

    /**
     * Shows a bottom popup listing the devices. Tapping a row stores its index in popupId and
     * marks it selected in the passed list; the returned yes button is left for the caller to
     * wire.
     */
    public static TextView showElseDataList(List<DeviceBean> list, Context context, String title) {
        popupView = LayoutInflater.from(context).inflate(R.layout.item_log_cat, null);//可以是布局xml文件，也可以是View
        final RecyclerView mRvElse = popupView.findViewById(R.id.rv_else);
        SeekAdapter mSeekAdapter = new SeekAdapter(R.layout.item_seek_model, list, context,false);
        LinearLayoutManager scenesView = new LinearLayoutManager(context);
        mRvElse.setLayoutManager(scenesView);
        mRvElse.setAdapter(mSeekAdapter);
        TextView mCansel = (TextView) popupView.findViewById(R.id.seek_no);
        ((TextView) popupView.findViewById(R.id.tv_seek_text)).setText(title);
        mSeekAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int itemid) {
                popupId = itemid;
                // With three devices and itemid 1, entries 0 and 2 are unselected and entry 1 is
                // selected, so exactly one entry stays selected when itemid is in range.
                for (int i = 0; i < list.size(); i++) {
                    if (i == itemid) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
            }
        });
        //设置点击事件
        mCansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView yes = (TextView) popupView.findViewById(R.id.seek_yes);

        //指明popupwindow的宽度和高度
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(context, 500), CommonUtils.dip2px(context, 300));
        } else {
            popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 350));
        }
        popupWindow.setContentView(popupView);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置为可获取焦点
        popupWindow.setFocusable(true);
        //设置外部可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select); //设置窗口入场、退场动画
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置popwindow消失的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //设置popwindow touch的监听器
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_OUTSIDE:
                        popupWindow.dismiss();
                        return true;
                }
                return false;
            }
        });
        //设置popwindow显示的位置
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return yes;
    }

}
