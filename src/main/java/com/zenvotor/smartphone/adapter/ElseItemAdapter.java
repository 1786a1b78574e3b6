/*
 * Shows ElseBean steps with a delay in seconds, a title prefixed by its action, and model-specific
 * controls. Each bind also writes into the beans: it stores a running total of delays and fills in
 * default values that are null. Digital models get a switch, analog models a value and bar, and
 * push models no controls.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class ElseItemAdapter extends RecyclerView.Adapter<ElseItemAdapter.RecVH> {
    private Context context;
    private List<ElseBean> list;

    public ElseItemAdapter(Context context, List<ElseBean> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elselist1, parent, false);
        return new RecVH(view);
    }

    @Override
    public void onBindViewHolder(RecVH holder, int position) {
        if (position < list.size()) {
            // Delay is stored in tenths of a second, so 25 shows "2.5".
            holder.tv_delay.setText(convertProgress(list.get(position).getDelay()) + "");
            // Count is the running total of delays. It relies on the previous row's count, which
            // is set when that row is bound. Delays 10, 20 and 5 give counts 10, 30 and 35.
            if (position == 0) {
                list.get(position).setCount(list.get(position).getDelay());
            } else {
                list.get(position).setCount(list.get(position - 1).getCount() + list.get(position).getDelay());
            }
            String text = dealTitle(list.get(position));
            // For actions above 0, the first four characters of the title are passed to
            // matcherSearchText with 2. Actions 5 and 6 get no prefix from dealTitle, so the plain
            // title must then be at least four characters long or substring throws.
            if (list.get(position).getAction() > 0) {
                SpannableString spannableString = CommonUtils.matcherSearchText(context, text, text.substring(0, 4), 2);
                holder.tv_title.setText(spannableString);
            } else {
                holder.tv_title.setText(text);
            }
            // Every optional view is hidden before the model branches, because holders are
            // recycled and might otherwise keep the views of an earlier row.
            holder.switchButton.setVisibility(View.GONE);
            holder.ll_bar.setVisibility(View.GONE);
            holder.rl_data.setVisibility(View.GONE);
            holder.tv_deal.setVisibility(View.GONE);
            if (list.get(position).getModel() != null) {
                // For digitals, "31" checks the switch and any other value unchecks it. A null
                // value is stored as "30" and shown unchecked. The switch and data area are shown
                // only when the type is "4", and getType must not be null.
                if (list.get(position).getModel().equals("digitals")) {
                    if (list.get(position).getValue() != null) {
                        if (list.get(position).getValue().equals("31")) {
                            holder.switchButton.setChecked(true);
                        } else {
                            holder.switchButton.setChecked(false);
                        }
                    } else {
                        if (list != null && list.size() > 0) {
                            list.get(position).setValue("30");
                        }
                        holder.switchButton.setChecked(false);
                    }
                    if (list.get(position).getType().equals("4")){
                        holder.switchButton.setVisibility(View.VISIBLE);
                        holder.ll_bar.setVisibility(View.GONE);
                        holder.rl_data.setVisibility(View.VISIBLE);
                    }

                } else if (list.get(position).getModel().equals("analogs")) {
                    // For analogs, a null value is stored and shown as "0", and the bar and data
                    // area are shown. A non-empty deal text replaces the data area with tv_deal.
                    if (list.get(position).getValue() != null) {
                        holder.tv_value.setText(list.get(position).getValue());
                    } else {
                        if (list != null && list.size() > 0) {
                            list.get(position).setValue("0");
                        }
                        holder.tv_value.setText("0");
                    }
                    holder.switchButton.setVisibility(View.GONE);
                    holder.ll_bar.setVisibility(View.VISIBLE);
                    holder.rl_data.setVisibility(View.VISIBLE);
                    if (list.get(position).getDeal() != null && !list.get(position).getDeal().equals("")) {
                        holder.rl_data.setVisibility(View.GONE);
                        holder.tv_deal.setVisibility(View.VISIBLE);
                        holder.tv_deal.setText(list.get(position).getDeal());
                    }
                } else if (list.get(position).getModel().equals("push")) {
                    holder.rl_data.setVisibility(View.GONE);
                    holder.switchButton.setVisibility(View.GONE);
                    holder.ll_bar.setVisibility(View.GONE);
                }
            }
            // Actions 5 and 6 hide the delay figures and show the edit_all or edit_any label in
            // rgb_mode7. All other actions show the delay with a white "Delay" label.
            if (list.get(position).getAction() == 5){
                holder.llDelayData.setVisibility(View.GONE);
                holder.tvDelay1.setText(context.getString(R.string.edit_all));
                holder.tvDelay1.setTextColor(context.getColor(R.color.rgb_mode7));
            }else if (list.get(position).getAction() == 6){
                holder.tvDelay1.setTextColor(context.getColor(R.color.rgb_mode7));
                holder.llDelayData.setVisibility(View.GONE);
                holder.tvDelay1.setText(context.getString(R.string.edit_any));
            }else {
                holder.llDelayData.setVisibility(View.VISIBLE);
                holder.tvDelay1.setText("Delay");
                holder.tvDelay1.setTextColor(context.getColor(R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class RecVH extends RecyclerView.ViewHolder {
        TextView tv_delay;
        TextView tv_small, tv_big;
        TextView tv_title, tv_value, tv_deal;
        RelativeLayout rl_data;
        LinearLayout ll_bar;
        LinearLayout editItem;
        LinearLayout llDelayData;
        TextView tvDelay1;
        TextView tv_small_bar, tv_big_bar;
        SwitchButton switchButton;
        ImageView iv_delete;

        public RecVH(View view) {
            super(view);
            tv_delay = view.findViewById(R.id.tv_delay);
            tv_small = view.findViewById(R.id.tv_small);
            tv_big = view.findViewById(R.id.tv_big);
            tv_title = view.findViewById(R.id.tv_title);
            rl_data = view.findViewById(R.id.rl_data);
            ll_bar = view.findViewById(R.id.ll_bar);
            tv_small_bar = view.findViewById(R.id.tv_small_bar);
            tv_big_bar = view.findViewById(R.id.tv_big_bar);
            tv_value = view.findViewById(R.id.tv_value);
            switchButton = view.findViewById(R.id.sb_bar);
            iv_delete = view.findViewById(R.id.iv_delete);
            tv_deal = view.findViewById(R.id.tv_deal);
            editItem = view.findViewById(R.id.edit_item);
            llDelayData = view.findViewById(R.id.ll_delay_data);
            tvDelay1 = view.findViewById(R.id.tv_delay1);
        }
    }

    private float convertProgress(int progress) {
        float progress1 = progress / 10.0f;
        return progress1;
    }

    /**
     * Actions 1 to 4 put their string resource and a space before the title. Any other action,
     * including 0, 5 and 6, returns the title unchanged.
     */
    private String dealTitle(ElseBean bean) {
        String title = bean.getTitle();
        switch (bean.getAction()) {
            case 1:
                title = context.getString(R.string.push_note) + " " + title;
                break;
            case 2:
                title = context.getString(R.string.page_switch) + " " + title;
                break;
            case 3:
                title = context.getString(R.string.some_deal) + " " + title;
                break;
            case 4:
                title = context.getString(R.string.page_voice) + " " + title;
                break;
        }
        return title;

    }


}
