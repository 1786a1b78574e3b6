/*
 * Shows device entries as selectable text rows, optionally tinted by class id, and reports row
 * taps to a registered listener. A tap passes the row's adapter position to the listener and then
 * redraws the whole list. Whatever the listener writes into the items' select flags then appears
 * as the highlighted background on the next bind. The colour option is fixed at construction.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeekAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    private Context context;
    private boolean mColor;
    private OnOptionClickListener onOptionClickListener;
    /**
     * Colour lookup indexed by class id. Slot 0 holds login_bg and slots 1 to 33 hold rgb_mode1 to
     * rgb_mode33, so slot N matches rgb_modeN.
     */
    private int[] textColors;

    public SeekAdapter(int layoutResId, List<DeviceBean> data, Context c, boolean color) {
        super(layoutResId, data);
        context = c;
        mColor = color;

        textColors = new int[]{context.getColor(R.color.login_bg), context.getColor(R.color.rgb_mode1), context.getColor(R.color.rgb_mode2),
                context.getColor(R.color.rgb_mode3), context.getColor(R.color.rgb_mode4), context.getColor(R.color.rgb_mode5),context.getColor(R.color.rgb_mode6),
                context.getColor(R.color.rgb_mode7), context.getColor(R.color.rgb_mode8), context.getColor(R.color.rgb_mode9),context.getColor(R.color.rgb_mode10),
                context.getColor(R.color.rgb_mode11), context.getColor(R.color.rgb_mode12), context.getColor(R.color.rgb_mode13),context.getColor(R.color.rgb_mode14),
                context.getColor(R.color.rgb_mode15), context.getColor(R.color.rgb_mode16), context.getColor(R.color.rgb_mode17),context.getColor(R.color.rgb_mode18),
                context.getColor(R.color.rgb_mode19), context.getColor(R.color.rgb_mode20), context.getColor(R.color.rgb_mode21),context.getColor(R.color.rgb_mode22),
                context.getColor(R.color.rgb_mode23), context.getColor(R.color.rgb_mode24), context.getColor(R.color.rgb_mode25),context.getColor(R.color.rgb_mode26),
                context.getColor(R.color.rgb_mode27), context.getColor(R.color.rgb_mode28), context.getColor(R.color.rgb_mode29),context.getColor(R.color.rgb_mode30),
                context.getColor(R.color.rgb_mode31), context.getColor(R.color.rgb_mode32), context.getColor(R.color.rgb_mode33)
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.tv_class, item.getData());
        if (mColor) {
            // The class id must parse as a decimal integer, or parseInt throws. Only values 1 to
            // 33 retint the text: "5" gives rgb_mode5, while 0 or 34 leave the layout's colour.
            int index = Integer.parseInt(item.getClassid());

            if (index < 34 && index > 0) {
                helper.setTextColor(R.id.tv_class, textColors[index]);
            }
        }
        // The background is set on both paths because each bind must overwrite whatever the row
        // showed before.
        if (item.isSelect()) {
            helper.itemView.setBackgroundResource(R.drawable.seek_text_bg);
        } else {
            helper.itemView.setBackgroundResource(R.color.cancel_dialog);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it stays correct after
                // items move.
                changeItemStatus(helper.getAdapterPosition());
            }
        });
    }

    public void changeItemStatus(int position) {
        if (onOptionClickListener != null) {
            onOptionClickListener.itemInfo(position);
        }
        // A full refresh is used because the listener may have changed the select flag on any
        // number of items, not only the tapped one.
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        onOptionClickListener = listener;
    }

    public interface OnOptionClickListener {
        void itemInfo(int position);
    }
    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
