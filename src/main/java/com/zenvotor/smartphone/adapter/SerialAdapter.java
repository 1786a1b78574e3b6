/*
 * Lists project entries, each row showing a name and an "id(usersid)" line. Each row has three tap
 * targets: the whole row, an edit icon and a delete icon. Each target forwards the row's current
 * layout position to its own callback interface, set through a matching setter. A target whose
 * callback is unset does nothing when tapped.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SerialAdapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {
    private SerialAdapter.OnItemClickListener myClickListener;
    private NetToSerial myNetToSerial;
    private SerialAdapter.NetDelete netDelete;

    public SerialAdapter(int layoutResId, List<ProjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // getLayoutPosition is read when the tap happens, so the index matches what
                    // the user saw even if the list changed after binding.
                    myClickListener.OnClick(helper.getLayoutPosition());
                }
            }
        });

        ImageView img_edit, img_delete;
        TextView tv_adr, tv_name;
        img_edit = helper.getView(R.id.img_edit);
        img_delete = helper.getView(R.id.img_delete);
        tv_name = helper.getView(R.id.tv_serial_name);
        tv_adr = helper.getView(R.id.tv_serial_adr);

        img_edit.setOnClickListener(view -> {
            if (myNetToSerial != null) {
                myNetToSerial.OnSerial(helper.getLayoutPosition());
            }
        });
        img_delete.setOnClickListener(view -> {
            if (netDelete != null) {
                netDelete.OnDelete(helper.getLayoutPosition());
            }
        });
        tv_name.setText(item.getName());
        // For example, id 12 with users id 3 displays as "12(3)".
        tv_adr.setText(item.getId()+"("+item.getUsersid()+")");
    }

    public void setOnItemClickListener(SerialAdapter.OnItemClickListener listener) {
        myClickListener = listener;
    }

    public void setNetToSerial(NetToSerial listener) {
        myNetToSerial = listener;
    }

    public interface OnItemClickListener {
        void OnClick(int position);
    }

    public interface NetToSerial{
        void OnSerial(int position);
    }

    public interface NetDelete{
        void OnDelete(int position);
    }

    public void setNetDelete(SerialAdapter.NetDelete listener) {
        netDelete = listener;
    }


    /**
     * Delegates straight to the base class, so row inflation is unchanged.
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return super.getItemView(layoutResId, parent);
    }

    /**
     * Each position gets its own view type, so a holder is never recycled into a different
     * position.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
