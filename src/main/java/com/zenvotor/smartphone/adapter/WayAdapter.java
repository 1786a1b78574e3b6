/*
 * Binds ElseBean rows into item_waydata views with a hand-written RecyclerView adapter. Rows with
 * a model show a title and a model-specific control area, while rows without one show only their
 * name; the checked flag picks the highlight background. For analog models a seek bar is set up
 * from the bean's min and max, and the chosen value is written back into the bean when the drag
 * ends. The seekBar constructor flag hides that bar for analog rows.
 */
package com.zenvotor.smartphone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.custom.SlideSeekBar;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class WayAdapter extends RecyclerView.Adapter<WayAdapter.RecVH> {

    private OnItemClickListener mItemClickListener;
    private Activity context;
    private List<ElseBean> list = new ArrayList<>();
    private boolean mSeekBar = false;

    public WayAdapter(Activity context, List<ElseBean> list, boolean seekBar) {
        this.context = context;
        this.list = list;
        mSeekBar = seekBar;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_waydata, parent, false);
        // One listener is made per view; it reads the row index from the view's tag, which
        // onBindViewHolder refreshes on every bind, so a reused view reports its current row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 注意这里使用getTag方法获取position
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return new RecVH(v);
    }

    @Override
    public void onBindViewHolder(RecVH holder, final int position) {
        // A non-null model selects the full data layout; otherwise only the tv_class label is
        // shown, holding the bean's name.
        if (list.get(position).getModel() != null) {
            holder.rl_data.setVisibility(View.VISIBLE);
            holder.tv_class.setVisibility(View.GONE);
            holder.tv_name.setText(list.get(position).getTitle());
            holder.img_skip.setVisibility(View.GONE);
            holder.rl_add.setVisibility(View.VISIBLE);
            showModelData(list.get(position), holder);
        } else {
            holder.rl_data.setVisibility(View.GONE);
            holder.tv_class.setVisibility(View.VISIBLE);
            holder.tv_class.setText(list.get(position).getName());
        }
        if (list.get(position).isIscheck()) {
            holder.itemView.setBackgroundResource(R.drawable.seek_text_bg);
        } else {
            holder.itemView.setBackgroundResource(R.color.transparent);
        }
        // The empty listener still makes iv_add clickable, so a tap on it is consumed there and
        // does not fire the row click.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.itemView.setTag(position);
    }

    private void showModelData(ElseBean elseBean, RecVH holder) {
        if (elseBean.getModel() != null) {
            // "digitals" only hides the bar when the type is "4"; other digital types leave ll_bar
            // as the layout or an earlier bind set it.
            if (elseBean.getModel().equals("digitals")) {
                if (elseBean.getType() != null) {
                    if (elseBean.getType().equals("4")) {
                        holder.ll_bar.setVisibility(View.GONE);
                    }
                }
            } else if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {
                if (mSeekBar) {
                    holder.ll_bar.setVisibility(View.GONE);
                } else {
                    holder.ll_bar.setVisibility(View.VISIBLE);
                }
                // tv_min starts with the raw min string and is then overwritten with the live
                // progress while dragging.
                holder.tv_min.setText(elseBean.getMin());
                // min and max are parsed as floats here and in the listener; a fractional min such
                // as "10.5" clamps up to the next whole value.
                holder.isb_bar.setMin(Float.parseFloat(elseBean.getMin()));
                // Max, like min above, must be a numeric string, because Float.parseFloat throws
                // on null or non-numeric text.
                holder.isb_bar.setMax(Float.parseFloat(elseBean.getMax()));
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        // Progress below min is raised to the ceiling of min before display; with
                        // min "3", a progress of 1 shows "3".
                        int valuePro = seekParams.progress;

                        if (valuePro < Float.parseFloat(elseBean.getMin())) {
                            valuePro = (int) Math.ceil(Float.parseFloat(elseBean.getMin()));
                        }
                        holder.tv_min.setText(valuePro + "");
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // The same clamp is repeated on release and the result is stored as a
                        // string in the bean, so the bean holds the last released value rather
                        // than each intermediate one.
                        int valu = seekBar.getProgress();
                        if (valu < Float.parseFloat(elseBean.getMin())) {
                            valu = (int) Math.ceil(Float.parseFloat(elseBean.getMin()));
                        }
                        elseBean.setValue(String.valueOf(valu));
                    }
                });
            } else {
                // Any other model hides the bar entirely.
                holder.ll_bar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same index.
        return position;
    }

    /**
     * Holds the row's views, looked up once at creation; tv_name is bound to the tv_title view.
     */
    public class RecVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView iv_add;
        ImageView img_skip;
        SlideSeekBar isb_bar;
        TextView tv_min;
        LinearLayout ll_bar;
        TextView tv_class;
        RelativeLayout rl_data;
        RelativeLayout rl_add;

        public RecVH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_title);
            img_skip = (ImageView) itemView.findViewById(R.id.img_skip);
            iv_add = itemView.findViewById(R.id.iv_add);
            ll_bar = itemView.findViewById(R.id.ll_bar);
            tv_min = itemView.findViewById(R.id.tv_min);
            isb_bar = itemView.findViewById(R.id.isb_bar);
            rl_add = (RelativeLayout) itemView.findViewById(R.id.rl_add);
            tv_class = (TextView) itemView.findViewById(R.id.tv_class);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
