/*
 * Lists ElseBean rows for a LinkageRealActivity and lets the user add copies of rows to a checked
 * list, which is handed back through context.addClick. Addable rows show an add control and, by
 * model, a switch or seek bar that write the row bean's value. Other rows show a skip arrow and
 * report taps by position through OnItemClickListener. A long press on an analog row opens
 * showSetPicker, whose number fields hold time, start, end and step until confirm or cancel. On
 * confirm the values are written into the bean and, for an action, a copy is added to the checked
 * list.
 */
package com.zenvotor.smartphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkageRealActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class LinkageRealAdapter extends RecyclerView.Adapter<LinkageRealAdapter.RecVH> {
    /**
     * The constructor replaces this with the caller's list, which getItemCount reads, so it must
     * not be null.
     */
    private List<ElseBean> list = new ArrayList<>();
    /**
     * The host activity, used as the Context and for its addClick, popupView and popupWindow.
     */
    private LinkageRealActivity context;
    private OnItemClickListener mItemClickListener;
    /**
     * The caller's list, kept by reference, so adds here reach its other holders. After each add
     * the whole list goes to context.addClick.
     */
    private List<ElseBean> checkedList = new ArrayList<>();
    private boolean isModel = false;
    private boolean isSwitchPage = false;
    private EasyPopup easyPopup;

    public LinkageRealAdapter(LinkageRealActivity context, List<ElseBean> datas, boolean isModel, List<ElseBean> checkedList, boolean isSwitchPage) {
        this.context = context;
        this.list = datas;
        this.isModel = isModel;
        this.checkedList = checkedList;
        this.isSwitchPage = isSwitchPage;
    }

    /**
     * Empties the shared list in place rather than replacing it; a null list is ignored.
     */
    public void clearCheckList() {
        if(checkedList != null) {
            checkedList.clear();
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elsedata, parent, false);
        // The row click reads the position from the tag set in onBindViewHolder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return new RecVH(itemView);
    }

    @Override
    public void onBindViewHolder(RecVH holder, int position) {
        holder.tv_name.setText(list.get(position).getName());
        // Add controls replace the skip arrow in model mode for rows with no next level, or on the
        // switch page for grades 1 to 3. For example, on the switch page a grade 2 row with a next
        // level gets them, while a grade 4 row keeps the arrow.
        if(isModel&&!list.get(position).isHasNext()) {
            holder.img_skip.setVisibility(View.GONE);
            holder.rl_add.setVisibility(View.VISIBLE);
            showModelData(list.get(position),holder);
        }else{
            holder.img_skip.setVisibility(View.VISIBLE);
            holder.rl_add.setVisibility(View.GONE);
            if(isSwitchPage && (list.get(position).getGrade() == 1 || list.get(position).getGrade() == 2 ||list.get(position).getGrade() == 3)) {
                holder.img_skip.setVisibility(View.GONE);
                holder.rl_add.setVisibility(View.VISIBLE);
                showModelData(list.get(position),holder);
            }
        }

        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isSwitchPage) {//不是开关页面，直接加入
                    checkedList.add(setListData(list.get(position),false));
                    context.addClick(checkedList);
                }else {
                    //开关页面：已选列表中没有等级1-3的项时才可加入
                    List<Integer> ints = new ArrayList<>();
                    // The grades of all chosen rows are collected, and the add is refused with a
                    // toast if any is 1, 2 or 3. For example, grades [4, 5] allow it and [4, 2] do
                    // not. With nothing chosen yet, the row is added at once.
                    if(checkedList.size() > 0) {
                        for(ElseBean elseBean : checkedList) {
                            ints.add(elseBean.getGrade());
                        }
                        if(!ints.contains(1) && !ints.contains(2) && !ints.contains(3)) {
                            checkedList.add(setListData(list.get(position),false));
                            context.addClick(checkedList);
                        }else {
                            Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        checkedList.add(setListData(list.get(position),false));
                        context.addClick(checkedList);
                    }
                }
            }
        });
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Every position is its own view type, so holders and the listeners set on their views are
     * only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class RecVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView iv_add;
        ImageView img_skip;
        LinearLayout ll_bar;
        IndicatorSeekBar isb_bar;
        RelativeLayout rl_add;
        TextView tv_min;
        SwitchButton sb_bar;

        public RecVH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_title);
            img_skip = itemView.findViewById(R.id.img_skip);
            iv_add = itemView.findViewById(R.id.iv_add);
            ll_bar = itemView.findViewById(R.id.ll_bar);
            tv_min = itemView.findViewById(R.id.tv_min);
            isb_bar = itemView.findViewById(R.id.isb_bar);
            sb_bar = itemView.findViewById(R.id.sb_bar);
            rl_add = itemView.findViewById(R.id.rl_add);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 根据模式显示开关或滑动条数据
     */
    private void showModelData(ElseBean elseBean,RecVH holder) {
        // A null model leaves the switch and bar visibility as they were.
        if(elseBean.getModel() != null) {
            if(elseBean.getModel().equals("digitals")) {//数字类
                // An on switch is stored as "31" and an off switch as "30". Any other stored value
                // shows as off, and a null value leaves the switch as it was.
                if(elseBean.getType() != null && elseBean.getType().equals("4")) {//可设置开关
                    holder.ll_bar.setVisibility(View.GONE);
                    holder.sb_bar.setVisibility(View.VISIBLE);
                    if(elseBean.getValue() != null) {
                        if(elseBean.getValue().equals("31")) {
                            holder.sb_bar.setChecked(true);
                        }else{
                            holder.sb_bar.setChecked(false);
                        }
                    }
                    // The listener is attached after setChecked, so the bound state is not written
                    // back through it. Later toggles write into this row bean, not into a copy.
                    holder.sb_bar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked) {
                                elseBean.setValue("31");
                            }else{
                                elseBean.setValue("30");
                            }
                        }
                    });
                }
            }else if(elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {//模拟类
                // Min and max must be numeric strings: they are parsed with Float.parseFloat for
                // the bar and with Integer.parseInt below, and a bad value throws
                // NumberFormatException.
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.sb_bar.setVisibility(View.GONE);
                holder.tv_min.setText(elseBean.getMin());

                holder.isb_bar.setMin(Float.parseFloat(elseBean.getMin()));
                holder.isb_bar.setMax(Float.parseFloat(elseBean.getMax()));
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        int min;
                        // The label never shows less than min. With min "10", progress 4 shows 10
                        // and progress 25 shows 25.
                        int progress = seekParams.progress;
                        if(progress < Integer.parseInt(elseBean.getMin())) {
                            min = Integer.parseInt(elseBean.getMin());
                        }else {
                            min = progress;
                        }
                        holder.tv_min.setText(min + "");
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // On release the same clamp is applied and stored as the bean's value, so
                        // progress 4 with min "10" stores "10".
                        int value;
                        int progress = seekBar.getProgress();
                        if(progress < Integer.parseInt(elseBean.getMin())) {
                            value = Integer.parseInt(elseBean.getMin());
                        }else {
                            value = progress;
                        }
                        elseBean.setValue(String.valueOf(value));
                    }
                });

                //type为0时不支持长按设置
                if(!"0".equals(elseBean.getType())) {
                    // A null type also passes the check above. Because the current number fields
                    // are passed back in, a popup closed by an outside tap reopens with the last
                    // values chosen.
                    holder.iv_add.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showSetPicker(elseBean,number1,number2,number3,number4,false);
                            // Returning true consumes the long press, so the click listener on
                            // iv_add does not also run when the finger lifts.
                            return true;
                        }
                    });
                }
            }else {
                // Any other model hides both the seek bar and the switch.
                holder.ll_bar.setVisibility(View.GONE);
                holder.sb_bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These hold the picker choices until confirm or cancel: number1 is the time, number2 the
     * start, number3 the end and number4 the step. Null means nothing was chosen, so the picker
     * shows its default.
     */
    private String number1 = null;
    private String number2 = null;
    private String number3 = null;
    private String number4 = null;

    /**
     * With isSet false, confirm adds a copy of the bean to the checked list. With isSet true,
     * confirm, cancel and any dismissal close the activity's popupWindow. The nu arguments seed
     * the number fields.
     */
    public void showSetPicker(ElseBean elseBean, String nu1, String nu2 , String nu3 , String nu4, boolean isSet) {
        number1 = nu1;
        number2 = nu2;
        number3 = nu3;
        number4 = nu4;

        // The popup matches the width of the activity's popupView and is shown anchored to it.
        easyPopup = EasyPopup.create()
                .setWidth(context.popupView.getWidth())
                .setContentView(context, R.layout.item_longset)
                .setAnimationStyle(R.style.anim_seek_select)
                // 是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();

        easyPopup.showAtAnchorView(context.popupView, 4,0,0,0);

        // Pickers 1, 3, 5 and 7 each show a single fixed label between the value pickers.
        NumberPicker picker_1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        String[] t1 = new String[1];
        t1[0] = context.getString(R.string.each);
        picker_1.setDisplayedValues(t1);

        NumberPicker picker_2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        // The time picker runs from 1 to 60 and starts at number1 or 1.
        picker_2.setMinValue(1);
        picker_2.setMaxValue(60);
        if(number1 != null) {
            picker_2.setValue(Integer.parseInt(number1));
        }else {
            picker_2.setValue(1);
        }
        picker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });

        NumberPicker picker_3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        String[] t3 = new String[1];
        t3[0] = context.getString(R.string.second_to);
        picker_3.setDisplayedValues(t3);

        NumberPicker picker_4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        // The start picker runs from min to max and starts at number2 or min. The end picker
        // starts at number3 or max, so an untouched popup spans the full range.
        picker_4.setMinValue(Integer.parseInt(elseBean.getMin()));
        picker_4.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if(number2 != null) {
            picker_4.setValue(Integer.parseInt(number2));
        }else {
            picker_4.setValue(Integer.parseInt(elseBean.getMin()));
        }
        picker_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = String.valueOf(newVal);
            }
        });

        NumberPicker picker_5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        String[] t5 = new String[1];
        t5[0] = context.getString(R.string.do_to);
        picker_5.setDisplayedValues(t5);

        NumberPicker picker_6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        picker_6.setMinValue(Integer.parseInt(elseBean.getMin()));
        picker_6.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if(number3 != null) {
            picker_6.setValue(Integer.parseInt(number3));
        }else {
            picker_6.setValue(Integer.parseInt(elseBean.getMax()));
        }
        picker_6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });

        NumberPicker picker_7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        String[] t7 = new String[1];
        t7[0] = context.getString(R.string.vary);
        picker_7.setDisplayedValues(t7);

        NumberPicker picker_8 = easyPopup.getContentView().findViewById(R.id.picker_8);
        // The step picker runs from 1 to max and starts at number4 or 1.
        picker_8.setMinValue(1);
        picker_8.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if(number4 != null) {
            picker_8.setValue(Integer.parseInt(number4));
        }else {
            picker_8.setValue(1);
        }
        picker_8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number4 = String.valueOf(newVal);
            }
        });

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also fires the dismiss listener, so for isSet the isShowing check
                // keeps popupWindow from being closed twice.
                easyPopup.dismiss();
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
                if(isSet) {
                    if(context.popupWindow.isShowing()) {
                        context.popupWindow.dismiss();
                    }
                }
            }
        });


        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field is still null if its picker was never turned, so the shown value is read
                // instead. For example, with min 10 and max 50, turning only the end picker to 40
                // gives a deal of "1 : 10 - 40 ± 1".
                easyPopup.dismiss();
                if(number1 == null) {
                    number1 = picker_2.getValue() + "";
                }

                if(number2 == null) {
                    number2 = picker_4.getValue() + "";
                }

                if(number3 == null) {
                    number3 = picker_6.getValue() + "";
                }

                if(number4 == null) {
                    number4 = picker_8.getValue() + "";
                }

                // The parts are written into the source bean before copying, so the copy made
                // below carries them.
                elseBean.setDeal(number1 + " : " + number2 + " - " + number3 + " ± " + number4);
                elseBean.setDealTime(number1);
                elseBean.setDealStart(number2);
                elseBean.setDealEnd(number3);
                elseBean.setDealStep(number4);
                if(!isSet) {//动作相关操作
                    checkedList.add(setListData(elseBean,true));
                    context.addClick(checkedList);
                }else {//切换开关点击设置数据
                    if(context.popupWindow.isShowing()) {
                        context.popupWindow.dismiss();
                    }
                }
                // Clearing the fields makes the next popup start from its defaults.
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
            }
        });
        // Closing by an outside tap also closes popupWindow when isSet is true, but keeps the
        // number fields.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isSet) {
                    if(context.popupWindow.isShowing()) {
                        context.popupWindow.dismiss();
                    }
                }
            }
        });
    }


    //复制一份bean数据
    private ElseBean setListData(ElseBean bean,boolean typeFlag) {
        // The new object keeps checked-list entries separate from the rows in list.
        ElseBean elseBean = new ElseBean();
        elseBean.setId(bean.getId());
        elseBean.setSubpageid(bean.getSubpageid());
        elseBean.setName(bean.getName());
        if(typeFlag) {//typeFlag=true代表动作设置数据
            elseBean.setDeal(bean.getDeal());
            elseBean.setDealTime(bean.getDealTime());
            elseBean.setDealStart(bean.getDealStart());
            elseBean.setDealEnd(bean.getDealEnd());
            elseBean.setDealStep(bean.getDealStep());
            // Action 3 marks an entry made from the picker. Plain adds keep the source action and
            // do not copy the deal fields.
            elseBean.setAction(3);
        }else {
            elseBean.setAction(bean.getAction());
        }
        elseBean.setTitle(bean.getTitle());
        elseBean.setDelay(bean.getDelay());
        elseBean.setCount(bean.getCount());
        elseBean.setType(bean.getType());
        elseBean.setModel(bean.getModel());
        elseBean.setMax(bean.getMax());
        elseBean.setMin(bean.getMin());
        elseBean.setValue(bean.getValue());
        elseBean.setObject(bean.getObject());
        elseBean.setCommand(bean.getCommand());
        elseBean.setGrade(bean.getGrade());
        elseBean.setAppkey(bean.getAppkey());
        elseBean.setSecret(bean.getSecret());
        elseBean.setPreset(bean.getPreset());
        elseBean.setAccessToken(bean.getAccessToken());
        elseBean.setExpireTime(bean.getExpireTime());
        elseBean.setTalk(bean.getTalk());
        elseBean.setIndex(bean.getIndex());
        elseBean.setSet(bean.getSet());
        return elseBean;
    }
}
