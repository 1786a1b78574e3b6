/*
 * Binds RestoreBean rows for CloudManageActivity, showing the name and two icons whose clicks are
 * forwarded to the activity's handler. The restore icon sends a Message with what 8 and the delete
 * icon one with what 9. Both carry the row's layout position in arg1, so the activity does the
 * work when its handler processes the message.
 */
package com.zenvotor.smartphone.adapter;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.CloudManageActivity;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestoreAdapter extends BaseQuickAdapter<RestoreBean, BaseViewHolder> {
    private CloudManageActivity manageActivity;

    public RestoreAdapter(int layoutResId, List<RestoreBean> data, CloudManageActivity manageActivity) {
        super(layoutResId, data);
        this.manageActivity = manageActivity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RestoreBean item) {
        TextView project_name = helper.getView(R.id.project_name);
        ImageView tv_restores = helper.getView(R.id.tv_restores);
        ImageView tv_delete = helper.getView(R.id.tv_delete);

        project_name.setText(item.getName());
        tv_restores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Message.obtain takes a message from the shared pool. The position is read at
                // click time, so it reflects where the row is now rather than where it was bound.
                Message message = Message.obtain();
                message.what = 8;
                message.arg1 = helper.getLayoutPosition();
                manageActivity.handler.sendMessage(message);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = Message.obtain();
                message.what = 9;
                message.arg1 = helper.getLayoutPosition();
                manageActivity.handler.sendMessage(message);
            }
        });
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return super.getItemView(layoutResId, parent);
    }

    /**
     * Each position gets its own view type, so holders are reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
