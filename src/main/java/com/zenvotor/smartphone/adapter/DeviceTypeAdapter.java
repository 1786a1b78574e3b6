/*
 * Shows DeviceTypeBean.ListBean rows with a label, a background chosen by selection and position,
 * and a whole-row tap that reports the current position. All binding happens in the payloads
 * overload of onBindViewHolder. getItemViewType returns the position, so each position has its own
 * view type and holders are not shared between positions.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceTypeBean;

import java.util.List;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.MyViewHolder>{
    private Context context;
    private List<DeviceTypeBean.ListBean> mDatas;
    private OnItemClickListener myClickListener;

    public DeviceTypeAdapter(Context context, List<DeviceTypeBean.ListBean> data) {
        this.context = context;
        this.mDatas = data;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.test_drives_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * RecyclerView calls this overload on every bind, so all binding is done here and payloads are
     * ignored. That is why the two-argument overload below can stay empty.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List payloads) {
        // The controller is appended only when it is non-empty and not the literal text "null".
        // For example, classcn "Light" with controller "2" shows "Light2", while controller "null"
        // shows just "Light".
        if (!TextUtils.isEmpty(mDatas.get(position).getController()) && !mDatas.get(position).getController().equals("null")){
            holder.tv_name.setText(mDatas.get(position).getClasscn() + mDatas.get(position).getController());
        }else {
            holder.tv_name.setText(mDatas.get(position).getClasscn());
        }
        // The next arrow is always hidden in this list.
        holder.rl_next.setVisibility(View.GONE);
        // getSelected must not be null, or equals throws. Only "1" counts as selected, and any
        // other value gets circle_shape6. Selected rows get _all when alone, _up at position 0,
        // _down at the last position and plain circle_shape7 otherwise.
        if (mDatas.get(position).getSelected().equals("1")){
            if (mDatas.size() == 1){
                holder.bg_change.setBackgroundResource(R.drawable.circle_shape7_all);
            }else {
                if (position == 0){
                    holder.bg_change.setBackgroundResource(R.drawable.circle_shape7_up);
                }else {
                    if ((position + 1) == mDatas.size()){
                        holder.bg_change.setBackgroundResource(R.drawable.circle_shape7_down);
                    }else {
                        holder.bg_change.setBackgroundResource(R.drawable.circle_shape7);
                    }
                }
            }
        }else {
            holder.bg_change.setBackgroundResource(R.drawable.circle_shape6);
        }
        // The position is read when the row is tapped, not captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout rl_next;
        LinearLayout bg_change;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            rl_next = view.findViewById(R.id.rl_next);
            bg_change = view.findViewById(R.id.bg_change);
        }
    }

    public interface OnItemClickListener {
        void OnClick(int position);
    }

    public void setOnItemClickListener(final OnItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With one view type per position, a holder made for one position is never recycled for
     * another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
