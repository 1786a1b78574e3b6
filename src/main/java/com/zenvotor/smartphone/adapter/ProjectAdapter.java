/*
 * Binds each ProjectBean to a RecyclerView row that shows its name with id, its creation time, a
 * product icon picked by status, and either a template note or a strip of action buttons. A tap on
 * the row goes to an optional OnItemClickListener with the row's current layout position. Each
 * action button posts a Message to the owning CloudManageActivity's handler, with a code from 1 to
 * 7 in what and the position in arg1. A toggle icon shows or hides five of those buttons with a
 * 400 ms animated transition. The activity given to the constructor also supplies screen density
 * to the dp and px helpers.
 */
package com.zenvotor.smartphone.adapter;

import android.os.Message;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.CloudManageActivity;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {

    /**
     * The owning screen: its handler field receives the button messages and its resources give the
     * display density.
     */
    private CloudManageActivity manageActivity;
    /**
     * Set through setOnItemClickListener. While it is null, row taps do nothing.
     */
    private OnItemClickListener myClickListener;
    /**
     * A new instance replaces this on every toggle, so it holds only the last transition started.
     */
    private AutoTransition autoTransition;

    /**
     * l goes to the base adapter as the row layout resource, and data is the list of projects
     * behind the rows.
     */
    public ProjectAdapter(int l, List<ProjectBean> data, CloudManageActivity manageActivity) {
        super(l, data);
        this.manageActivity = manageActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {

        // The position is read when the tap happens, not when the row is bound, so it follows
        // later moves in the list.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ProjectAdapter.this.myClickListener != null) {
                    ProjectAdapter.this.myClickListener.OnClick(helper.getLayoutPosition());
                }
            }
        });

        TextView projectName = helper.getView(R.id.project_name);
        TextView projectTime = helper.getView(R.id.project_time);
        ImageView projectDown = helper.getView(R.id.tv_down);
        ImageView projectEdit = helper.getView(R.id.tv_edit);
        ImageView projectModels = helper.getView(R.id.tv_models);
        ImageView projectBackup = helper.getView(R.id.tv_backup);
        ImageView projectRestores = helper.getView(R.id.tv_restores);
        ImageView projectVerify = helper.getView(R.id.bt_verify);
        ImageView projectDelete = helper.getView(R.id.bt_delete);
        TextView tv_model_type = helper.getView(R.id.tv_model_type);
        ImageView im_product = helper.getView(R.id.im_product);
        LinearLayout linearLayout = helper.getView(R.id.ll_button);
        ImageView tv_show = helper.getView(R.id.tv_show);
        // For example, a name of Alpha with id 12 is shown as Alpha(12).
        projectName.setText(item.getName() + "(" + item.getId() + ")");
        projectTime.setText(item.getCreateTime());
        // With a null status the icon background stays as the holder last had it. Otherwise only
        // an exact match of the literal status string picks the active icon.
        if (item.getStatus()!=null){
            if (item.getStatus().equals("正在使用")){
                im_product.setBackgroundResource(R.mipmap.test_product_act);
            }else {
                im_product.setBackgroundResource(R.mipmap.test_product);
            }
        }

        // A null debug value is handled like "gone": the template note shows and the button strip
        // hides. Any other value hides the note and shows the buttons.
        if (item.getDebug()!=null){
            if (item.getDebug().equals("gone")){
                // The text is replaced only when the note is non-empty, so an empty or null note
                // leaves whatever text the view already held.
                if (item.getTemplatenote()!=null && item.getTemplatenote().length()>0){
                    tv_model_type.setText(item.getTemplatenote());
                }
                tv_model_type.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }else {
                tv_model_type.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        }else {
            if (item.getTemplatenote()!=null && item.getTemplatenote().length()>0){
                tv_model_type.setText(item.getTemplatenote());
            }
            tv_model_type.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }

        // The seven action buttons differ only in the what code, numbered 1 to 7 in the order they
        // are bound here. The activity's handler gives each code its meaning, so renumbering must
        // be matched there. Message.obtain takes a message from the shared pool rather than
        // allocating one.
        projectDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what=1;
                message.arg1 = helper.getLayoutPosition();
                manageActivity.handler.sendMessage(message);

            }
        });

        projectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what=2;
                message.arg1 = helper.getLayoutPosition();
                manageActivity.handler.sendMessage(message);

            }
        });

        projectModels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what=3;
                message.arg1 = helper.getLayoutPosition();
                manageActivity.handler.sendMessage(message);

            }
        });

        projectBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what=4;
                message.arg1 = helper.getLayoutPosition();
                manageActivity.handler.sendMessage(message);

            }
        });

        projectRestores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what=5;
                message.arg1 = helper.getLayoutPosition();
                manageActivity.handler.sendMessage(message);

            }
        });

        projectVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what=6;
                message.arg1 = helper.getLayoutPosition();
                manageActivity.handler.sendMessage(message);

            }
        });

        projectDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what=7;
                message.arg1 = helper.getLayoutPosition();
                manageActivity.handler.sendMessage(message);

            }
        });

        // A one-element array lets the lambda flip the flag. True means collapsed with the more
        // icon, false means expanded with the return icon. It starts from the toggled buttons'
        // current visibility, so a rebound holder keeps matching what is shown.
        final boolean[] aBoolean = {projectModels.getVisibility() != View.VISIBLE};
        // Both branches set the icon, set the visibility of the same five buttons, and then start
        // the transition on the button strip. The toggle never touches projectDown or projectEdit.
        tv_show.setOnClickListener(view -> {
            if (aBoolean[0]) {
                aBoolean[0] = false;
                tv_show.setBackgroundResource(R.mipmap.return2x);
                projectModels.setVisibility(View.VISIBLE);
                projectBackup.setVisibility(View.VISIBLE);
                projectRestores.setVisibility(View.VISIBLE);
                projectVerify.setVisibility(View.VISIBLE);
                projectDelete.setVisibility(View.VISIBLE);
                beginDelayedTransition(linearLayout);
            } else {
                aBoolean[0] = true;
                tv_show.setBackgroundResource(R.mipmap.more2x);
                projectModels.setVisibility(View.GONE);
                projectBackup.setVisibility(View.GONE);
                projectRestores.setVisibility(View.GONE);
                projectVerify.setVisibility(View.GONE);
                projectDelete.setVisibility(View.GONE);
                beginDelayedTransition(linearLayout);
            }
        });
    }

    /**
     * Hands the group and a 400 ms AutoTransition to TransitionManager, which animates the fades
     * and bounds changes the visibility updates cause. A new transition object is made on each
     * call.
     */
    private void beginDelayedTransition(ViewGroup view) {
        autoTransition = new AutoTransition();
        autoTransition.setDuration(400);
        TransitionManager.beginDelayedTransition(view, autoTransition);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest whole pixel for non-negative
        // values. For example, 11 dp at density 1.5 gives 16.5 + 0.5 = 17, and 16 dp at density
        // 2.0 gives 32.5, which is cast to 32.
        final float scale = manageActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */

    private int px2dip(float pxValue) {
        // Uses the same rounding in the other direction. For example, 45 px at density 3.0 gives
        // 15 + 0.5, cast to 15, and 50 px gives 16.67 + 0.5, cast to 17.
        final float scale = manageActivity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Receives the layout position of the row that was tapped.
     */
    public interface OnItemClickListener {
        void OnClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Delegates unchanged to the base adapter, which inflates the row from the given layout
        // id.
        return super.getItemView(layoutResId, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for a row at that same position.
        return position;
    }
}
