/*
 * Lists SystemModel entries for picking inside EditActivity's popup and turns a tap on a row's add
 * icon into a condition or action. onBindViewHolder decides for each row whether the seek bar is
 * shown, and the bar's value at release is written back into the model's current field. The add
 * click builds an operator with switchText and appends it and the current value to the model's
 * title. It then either hands an ElseBean to the activity's checkedList (isAction 5 or 6) or
 * appends the model to the shared addList, refreshing the matching adapter in the activity and
 * dismissing its popup.
 */
package com.zenvotor.smartphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.EditActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.RecVH> {
    private EditActivity context;
    /**
     * Rows shown by this adapter; the constructor replaces this initial list with the caller's
     * list, and items are changed in place (current and title).
     */
    private List<SystemModel> list = new ArrayList<>();
    /**
     * Same list object the activity's addListAdapter shows; the add click appends to it when
     * isAction is neither 5 nor 6.
     */
    private List<SystemModel> addList = new ArrayList<>();
    /**
     * Selects what the add click produces: 5 or 6 build an ElseBean for context.checkedList, any
     * other value appends to addList.
     */
    private int isAction;
    private OnItemClickListener mItemClickListener;



    public AutoAdapter(EditActivity context, List<SystemModel> list, List<SystemModel> addList, int isAction) {
        this.context = context;
        this.list = list;
        this.addList = addList;
        this.isAction = isAction;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child, parent, false);
        // A click on the whole row reports the row's position through the view tag, separately
        // from the add icon's own click handler.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // The tag is the position stored at the end of onBindViewHolder.
                    mItemClickListener.onItemClick((Integer) view.getTag());
                }
            }
        });
        return new RecVH(view);
    }

    @Override
    public void onBindViewHolder(final RecVH holder, final int position) {
        // Defaults for an unchecked row: bar hidden, add icon gone, into icon shown; the checked
        // branch below overrides them.
        holder.llBar.setVisibility(View.INVISIBLE);
        holder.ivAdd.setVisibility(View.GONE);
        holder.ivInto.setVisibility(View.VISIBLE);
        if (list.get(position).isChecked()) {
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivInto.setVisibility(View.GONE);
            //有才显示bar
            if (list.get(position).getCountTime() < 4) {
                // Rows with countTime below 4 get no bar and a fixed current, 31 when point_aotu
                // is 0 or 2 and 30 otherwise.
                holder.llBar.setVisibility(View.INVISIBLE);
                if (context.point_aotu == 0 || context.point_aotu == 2) {
                    list.get(position).setCurrent( 31);
                }else {
                    list.get(position).setCurrent( 30);
                }
            } else if (list.get(position).getCountTime() == 8|| list.get(position).getCountTime() == 10 ) {
                // countTime 8 or 10 also hides the bar but leaves current as it was.
                holder.llBar.setVisibility(View.INVISIBLE);
            } else {
                // Every other countTime shows the bar over min..max, starting at current.
                holder.llBar.setVisibility(View.VISIBLE);
                holder.tvMin.setText(list.get(position).getMin() + "");
                holder.isb_bar.setMax(list.get(position).getMax());
                holder.isb_bar.setMin(list.get(position).getMin());
                holder.isb_bar.setProgress(list.get(position).getCurrent());
                // A current of 0 counts as unset, so the label shows min and the progress stays at
                // the value set just above. Otherwise the label shows current and the bar gets
                // current itself. For example, min 10 and current 25 give progress 25.
                if (list.get(position).getCurrent() != 0) {
                    holder.tvMin.setText(list.get(position).getCurrent() + "");
                    holder.isb_bar.setProgress(list.get(position).getCurrent());
                }
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        holder.tvMin.setText(seekParams.progress + "");
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // Only the value at release is stored, at the position captured when this
                        // row was bound.
                        list.get(position).setCurrent(seekBar.getProgress());
                    }
                });
            }
        }
        holder.tvTitle.setText(list.get(position).getName());
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String symbol="";

                // countTime 4 to 6 take an operator from the first two characters of the title, 7
                // from the first three, and 8 always uses "=="; anything else leaves symbol empty.
                // substring needs the title to be at least that long, or it throws
                // StringIndexOutOfBoundsException.
                if(list.get(position).getCountTime()>3&&list.get(position).getCountTime()<7){
                    symbol = switchText(list.get(position).getTitle().substring(0, 2));
                }else if(list.get(position).getCountTime()==7){
                    symbol = switchText(list.get(position).getTitle().substring(0, 3));
                }else if (list.get(position).getCountTime()==8) {
                    symbol = "==";
                }


                // For countTime 4 and up, except 10, the operator and current are appended to the
                // title in place; for example title T, symbol > and current 25 give "T > 25". The
                // ElseBean and addList below carry this updated title.
                if (list.get(position).getCountTime() >= 4&&list.get(position).getCountTime()!=10) {
                    if (list.get(position).getUnit()!=null){
                        list.get(position).getUnit();
                    }
                    list.get(position).setTitle(list.get(position).getTitle() + " " + symbol + " " + list.get(position).getCurrent());
                }

                if (isAction == 5 || isAction == 6) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(list.get(position).getId());
                    elseBean.setCommand(list.get(position).getCommand());
                    elseBean.setValue(list.get(position).getValue()+"");
                    elseBean.setCommand(list.get(position).getCommand());
                    elseBean.setName(list.get(position).getName());
                    elseBean.setTitle(list.get(position).getTitle());
                    elseBean.setAction(isAction);
                    elseBean.setMin(String.valueOf(list.get(position).getMin()));
                    elseBean.setMax(String.valueOf(list.get(position).getMax()));
                    if (list.get(position).getNameen() != null) {
                        elseBean.setNameen(list.get(position).getNameen());
                    }
                    elseBean.setCompare(symbol);
                    elseBean.setGrade(1);
                    if (list.get(position).getCategory() != null) {
                        // Category "digitals" forces type "4", any other category keeps the item's
                        // type, and a null category gives type "0" with the model taken from
                        // getModel instead.
                        if (list.get(position).getCategory().equals("digitals")) {
                            elseBean.setType("4");
                        } else {
                            elseBean.setType(list.get(position).getType());
                        }
                        elseBean.setModel(list.get(position).getCategory());
                    } else {
                        elseBean.setType("0");
                        elseBean.setModel(list.get(position).getModel());
                    }
                    // The bean is added before notifyDataSetChanged so the activity's list draws
                    // it.
                    context.checkedList.add(elseBean);
                    context.elseListAdapter.notifyDataSetChanged();
                    context.popupWindow.dismiss();
                }else {
                    addList.add(list.get(position));
                    context.addListAdapter.notifyDataSetChanged();
                    // The edit text shows the first item in addList, which is not the one just
                    // appended once addList holds more than one.
                    context.etEdit.setText(context.getString(R.string.dang) + addList.get(0).getName());
                }

                context.popupWindow.dismiss();

            }
        });
        // Stored for the row click handler set up in onCreateViewHolder.
        holder.itemView.setTag(position);
    }

    /*
   转换按钮功能 >，<，==！==
    */
    private String switchText(String text) {
        // Maps the four localized comparison words to operators; text that matches none of them is
        // returned unchanged and becomes the symbol as it is.
        String symbol = text;
        if (text.equals(context.getString(R.string.dayu))) {
            symbol = ">";
        } else if (text.equals(context.getString(R.string.dengyu))) {
            symbol = "==";
        } else if (text.equals(context.getString(R.string.xiaoyu))) {
            symbol = "<";
        } else if (text.equals(context.getString(R.string.budengyu))) {
            symbol = "!=";
        }

        return symbol;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder created for one position is never reused
        // for another, and onCreateViewHolder runs once per position.
        return position;
    }

    /**
     * Caches the item_child views that onBindViewHolder updates.
     */
    public class RecVH extends RecyclerView.ViewHolder {
        LinearLayout llBar;
        TextView tvMin, tvTitle;
        ImageView ivAdd, ivInto;
        IndicatorSeekBar isb_bar;

        public RecVH(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_if);
            llBar = (LinearLayout) itemView.findViewById(R.id.ll_bar);
            tvMin = (TextView) itemView.findViewById(R.id.tv_min);
            isb_bar = (IndicatorSeekBar) itemView.findViewById(R.id.isb_bar);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            ivInto = (ImageView) itemView.findViewById(R.id.iv_into);
        }
    }


    public  interface OnItemClickListener {
        void onItemClick(int position);
    }

}
