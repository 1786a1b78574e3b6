/*
 * Shows ElseBean entries in a RecyclerView and lets the user append copies of them to a shared
 * checked list, which is then passed whole to AddActionView.addClick after each append. In model
 * mode, rows for leaf entries show an add area with a switch or seek bar that edits the displayed
 * entry's value in place; on the switch page, rows of grade 1, 2 or 3 show the same area. A long
 * press on the add button of an analog entry opens a popup of number pickers. Confirming the popup
 * writes four numbers into the entry's deal fields and, unless it was opened in set mode, appends
 * a copy marked as a long-click action. The four number fields carry picker values between the
 * popup's listeners and are reset to null after confirm or cancel.
 */
package com.zenvotor.smartphone.adapter;

import android.app.Activity;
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
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.custom.AddActionView;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.RecVH> {

    private Activity context;
    /**
     * The constructor replaces this empty list, so getItemCount and every bind read the caller's
     * list.
     */
    private List<ElseBean> list = new ArrayList<>();
    /**
     * The constructor stores the caller's list reference, so each appended copy is visible to the
     * caller and to AddActionView.addClick.
     */
    private List<ElseBean> checkedList = new ArrayList<>();
    /**
     * When true, rows whose entry reports no next level show the add area instead of the skip
     * arrow.
     */
    private boolean isModel = false;
    /**
     * When true, rows of grade 1, 2 or 3 also get the add area, and adds are refused once the
     * checked list holds such a grade.
     */
    private boolean isSwitchPage = false;

    /**
     * Each call to showSetPicker replaces this with a new popup, which its own cancel, confirm and
     * dismiss listeners refer to.
     */
    private EasyPopup easyPopup;
    /**
     * These hold the values of pickers 2, 4, 6 and 8, in that order. Null means no value was
     * seeded or chosen, so confirm reads that picker directly.
     */
    private String number1,number2,number3,number4;

    public ActionAdapter(Activity context, List<ElseBean> list, boolean isModel, List<ElseBean> checkedList, boolean isSwitchPage) {
        this.context = context;
        this.list = list;
        this.isModel = isModel;
        this.checkedList = checkedList;
        this.isSwitchPage = isSwitchPage;
    }

    /**
     * Does nothing if the constructor was given a null list.
     */
    public void clearCheckList() {
        if (checkedList != null) {
            checkedList.clear();
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(int position);
    }
    private OnItemClickListener mItemClickListener;
    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The click listener is attached once per created view and reads the position from the tag
        // set in onBindViewHolder, so it stays right when the holder is rebound.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_elsedata, viewGroup, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) view.getTag());
                }
            }
        });
        return new RecVH(view);
    }

    @Override
    public void onBindViewHolder(RecVH holder, int position) {

        holder.tv_name.setText(list.get(position).getName());

        // A leaf entry in model mode gets the add area. Every other row starts with the skip
        // arrow, which the switch page then swaps for the add area when the grade is 1, 2 or 3.
        if (isModel && !list.get(position).isHasNext()) {
            holder.img_skip.setVisibility(View.GONE);
            holder.rl_add.setVisibility(View.VISIBLE);
            showModelData(list.get(position), holder);
        } else {
            holder.img_skip.setVisibility(View.VISIBLE);
            holder.rl_add.setVisibility(View.GONE);
            if (isSwitchPage) {
                if (list.get(position).getGrade() == 1 || list.get(position).getGrade() == 2 || list.get(position).getGrade() == 3) {
                    holder.img_skip.setVisibility(View.GONE);
                    holder.rl_add.setVisibility(View.VISIBLE);
                    showModelData(list.get(position), holder);
                }
            }
        }
        // Each bind installs a new listener that captures this bind's position, replacing the one
        // from any earlier bind.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the switch page, a checked entry of grade 1, 2 or 3 blocks every further add
                // with a toast. For example, checked grades 0 and 5 let the add through, while 0
                // and 2 do not. An empty list always accepts the add.
                if (isSwitchPage) {
                    List<Integer> mList = new ArrayList<>();
                    if (checkedList.size() > 0) {

                        for (ElseBean bean : checkedList) {
                            mList.add(bean.getGrade());
                        }

                        if (mList.contains(1) || mList.contains(2) || mList.contains(3)) {
                            Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                        } else {
                            // Passing false keeps the source entry's own action and leaves the
                            // deal fields unset on the copy.
                            checkedList.add(setListData(list.get(position), false));
                            AddActionView.addClick(checkedList);
                        }

                    } else {
                        checkedList.add(setListData(list.get(position), false));
                        AddActionView.addClick(checkedList);
                    }
                } else {
                    checkedList.add(setListData(list.get(position), false));
                    AddActionView.addClick(checkedList);
                }
            }
        });
        // The row click listener set in onCreateViewHolder reads this tag.
        holder.itemView.setTag(position);
    }

    /**
     * With a null model, both controls keep whatever visibility they already had.
     */
    private void showModelData(ElseBean elseBean, RecVH holder) {

        if (elseBean.getModel() != null) {
            if (elseBean.getModel().equals("digitals")) {

                if (elseBean.getType() != null && elseBean.getType().equals("4")) { //开关

                    holder.ll_bar.setVisibility(View.GONE);
                    holder.sb_bar.setVisibility(View.VISIBLE);

                    // A null value leaves the switch as it was. The value "31" checks it, and any
                    // other value unchecks it.
                    if (elseBean.getValue() != null) {
                        if (elseBean.getValue().equals("31")) {
                            holder.sb_bar.setChecked(true);
                        } else {
                            holder.sb_bar.setChecked(false);
                        }
                    }

                    // The listener is set after setChecked, so restoring the state does not
                    // trigger it. Toggles write into the displayed entry itself, so later adds
                    // copy the new value.
                    holder.sb_bar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {
                                elseBean.setValue("31");
                            } else {
                                elseBean.setValue("30");
                            }
                        }
                    });
                }
            } else if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {

                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.sb_bar.setVisibility(View.GONE);

                // Min and max are parsed here as floats, but the listeners and picker parse min as
                // an int. A non-integer string therefore throws NumberFormatException there.
                holder.tv_min.setText(elseBean.getMin());
                holder.isb_bar.setMin(Float.parseFloat(elseBean.getMin()));
                holder.isb_bar.setMax(Float.parseFloat(elseBean.getMax()));

                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {

                    @Override
                    public void onSeeking(SeekParams seekParams) {

                        // Progress below the entry's min is raised to min for the label. For
                        // example, with min "10" and progress 4, the label shows 10.
                        int val = seekParams.progress;
                        if (val<Integer.parseInt(elseBean.getMin())) {
                            val = Integer.parseInt(elseBean.getMin());
                        }
                        holder.tv_min.setText(val+"");
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                        // Only the release stores the clamped value on the entry. Dragging alone
                        // changes just the label.
                        int val = seekBar.getProgress();
                        if (val<Integer.parseInt(elseBean.getMin())) {
                            val = Integer.parseInt(elseBean.getMin());
                        }
                        elseBean.setValue(String.valueOf(val));
                    }
                });

                // Type "0" gets no long-press picker, while a null type does, since the comparison
                // is made on the literal.
                if (!"0".equals(elseBean.getType())) {
                    holder.iv_add.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View view) {
                            // The pickers are seeded from the current number fields. Returning
                            // true consumes the long press, so the release does not also deliver
                            // the normal click on iv_add.
                            showSetPicker(elseBean, number1, number2, number3, number4, false);
                            return true;
                        }
                    });
                }
            } else {
                // Any model other than "digitals" or the analogs forms hides both controls.
                holder.ll_bar.setVisibility(View.GONE);
                holder.sb_bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With set false, confirm appends a long-click copy to the checked list. With set true,
     * confirm only writes the deal fields and closes AddActionView.popupWindow, which cancel and
     * any dismissal also close. Each number argument must be null or an integer string.
     */
    public void showSetPicker(ElseBean elseBean, String number1, String number2, String number3, String number4, boolean set) {

        // The listeners below update, and confirm reads, these fields rather than the parameters.
        this.number1 = number1;
        this.number2 = number2;
        this.number3 = number3;
        this.number4 = number4;

        // The width is taken from AddActionView.popupView, so that view must already be laid out
        // when this runs.
        easyPopup = EasyPopup.create()
                .setWidth(AddActionView.popupView.getWidth())
                .setContentView(context, R.layout.item_longset)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();

        easyPopup.showAtAnchorView(AddActionView.popupView, 4, 0, 0, 0);

        NumberPicker picker_1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        // Pickers 1, 3, 5 and 7 each show a single fixed text label. Only the even-numbered
        // pickers hold numbers.
        picker_1.setDisplayedValues(new String[]{context.getString(R.string.each)});


        //设置最大值，最小值，数值
        NumberPicker picker_2 =easyPopup.getContentView().findViewById(R.id.picker_2);
        // Picker 2 is fixed to the range 1 to 60, and it opens at 1 unless number1 was given.
        picker_2.setMinValue(1);
        picker_2.setMaxValue(60);
        if (this.number1 != null) {
            picker_2.setValue(Integer.parseInt(this.number1));
        } else {
            picker_2.setValue(1);
        }
        picker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Every change overwrites the field, so confirm uses the last value turned to.
                ActionAdapter.this.number1 = String.valueOf(newVal);
            }
        });


        NumberPicker picker_3 =easyPopup.getContentView().findViewById(R.id.picker_3);
        picker_3.setDisplayedValues(new String[]{context.getString(R.string.second_to)});


        //设置最大值，最小值，数值
        NumberPicker picker_4 =easyPopup.getContentView().findViewById(R.id.picker_4);
        // Picker 4 spans the entry's min to max and opens at min unless number2 was given.
        picker_4.setMinValue(Integer.parseInt(elseBean.getMin()));
        picker_4.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if (this.number2 != null) {
            picker_4.setValue(Integer.parseInt(this.number2));
        } else {
            picker_4.setValue(Integer.parseInt(elseBean.getMin()));
        }
        picker_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ActionAdapter.this.number2 = String.valueOf(newVal);
            }
        });


        //做
        NumberPicker picker_5 =easyPopup.getContentView().findViewById(R.id.picker_5);
        picker_5.setDisplayedValues(new String[]{context.getString(R.string.do_to)});


        //设置最大值，最小值，数值
        NumberPicker picker_6 =easyPopup.getContentView().findViewById(R.id.picker_6);
        // Picker 6 uses the same range but opens at max. For example, min "0" and max "100" open
        // pickers 4 and 6 at 0 and 100.
        picker_6.setMinValue(Integer.parseInt(elseBean.getMin()));
        picker_6.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if (this.number3 != null) {
            picker_6.setValue(Integer.parseInt(this.number3));
        } else {
            picker_6.setValue(Integer.parseInt(elseBean.getMax()));
        }
        picker_6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ActionAdapter.this.number3 = String.valueOf(newVal);
            }
        });


        NumberPicker picker_7 =easyPopup.getContentView().findViewById(R.id.picker_7);
        picker_7.setDisplayedValues(new String[]{context.getString(R.string.vary)});


        //±,设置最大值，最小值，数值
        NumberPicker picker_8 =easyPopup.getContentView().findViewById(R.id.picker_8);
        // Picker 8 runs from 1 to the entry's max and opens at 1 unless number4 was given.
        picker_8.setMinValue(1);
        picker_8.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if (this.number4 != null) {
            picker_8.setValue(Integer.parseInt(this.number4));
        } else {
            picker_8.setValue(1);
        }
        picker_8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ActionAdapter.this.number4 = String.valueOf(newVal);
            }
        });

        //取消
        TextView tv_cancel =easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also fires the dismiss listener set below.
                easyPopup.dismiss();

                // Clearing the fields makes the next popup open from the defaults.
                ActionAdapter.this.number1 = null;
                ActionAdapter.this.number2 = null;
                ActionAdapter.this.number3 = null;
                ActionAdapter.this.number4 = null;

                if (set && AddActionView.popupWindow.isShowing()) {
                    AddActionView.popupWindow.dismiss();
                }
            }
        });

        //确定
        TextView tv_sure =easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();

                // A picker that was never turned or seeded leaves its field null, so its current
                // value is read here. For example, with min 0 and max 100, moving only picker 4 to
                // 20 gives "1 : 20 - 100 ± 1".
                if (ActionAdapter.this.number1 == null) {
                    ActionAdapter.this.number1 = String.valueOf(picker_2.getValue());
                }
                if (ActionAdapter.this.number2 == null) {
                    ActionAdapter.this.number2 = String.valueOf(picker_4.getValue());
                }
                if (ActionAdapter.this.number3 == null) {
                    ActionAdapter.this.number3 = String.valueOf(picker_6.getValue());
                }
                if (ActionAdapter.this.number4 == null) {
                    ActionAdapter.this.number4 = String.valueOf(picker_8.getValue());
                }

                // The entry receives the combined deal text plus each of the four parts
                // separately.
                elseBean.setDeal(ActionAdapter.this.number1+" : "+ActionAdapter.this.number2+" - "+ActionAdapter.this.number3+" ± "+ActionAdapter.this.number4);
                elseBean.setDealTime(ActionAdapter.this.number1);
                elseBean.setDealStart(ActionAdapter.this.number2);
                elseBean.setDealEnd(ActionAdapter.this.number3);
                elseBean.setDealStep(ActionAdapter.this.number4);

                if (!set) {
                    // Passing true copies the deal fields and sets action 3 on the copy.
                    checkedList.add(setListData(elseBean, true));
                    AddActionView.addClick(checkedList);
                } else {
                    if (AddActionView.popupWindow.isShowing()) {
                        AddActionView.popupWindow.dismiss();
                    }
                }

                // Resetting afterwards keeps this confirm's numbers out of the next popup.
                ActionAdapter.this.number1 = null;
                ActionAdapter.this.number2 = null;
                ActionAdapter.this.number3 = null;
                ActionAdapter.this.number4 = null;
            }
        });

        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // In set mode, any dismissal, including a touch outside, also closes the outer
                // popup.
                if (set && AddActionView.popupWindow.isShowing()) {
                    AddActionView.popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Returns a new bean, so later setValue calls on the displayed entry do not change copies
     * already appended. With longClick, the deal fields are copied and action is forced to 3;
     * otherwise the source action is kept and the deal fields stay unset.
     */
    private ElseBean setListData(ElseBean bean, boolean longClick) {

        ElseBean elseBean = new ElseBean();

        elseBean.setId(bean.getId());
        elseBean.setSubpageid(bean.getSubpageid());
        elseBean.setName(bean.getName());

        if (longClick) {
            elseBean.setDeal(bean.getDeal());
            elseBean.setDealTime(bean.getDealTime());
            elseBean.setDealStart(bean.getDealStart());
            elseBean.setDealEnd(bean.getDealEnd());
            elseBean.setDealStep(bean.getDealStep());
            elseBean.setAction(3);
        } else {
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because each position is its own view type, RecyclerView reuses a holder only for the
        // same position.
        return position;
    }

    /**
     * The row views are looked up once from item_elsedata and kept for every bind.
     */
    public class RecVH extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView img_skip;
        TextView iv_add;

        LinearLayout ll_bar;
        TextView tv_min;
        IndicatorSeekBar isb_bar;
        SwitchButton sb_bar;

        RelativeLayout rl_add;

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
}
