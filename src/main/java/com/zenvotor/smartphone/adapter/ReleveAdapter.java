/*
 * Lists ElseBean items in a RecyclerView and lets the user add copies of them to a checked list
 * that is passed in and then handed to PopView.addClick. onBindViewHolder picks, for each row,
 * either a drill-down arrow or an add area. In the add area, showModelData wires a switch or a
 * seek bar that writes straight back into the row's bean. Tapping add copies the bean through
 * setListData. A long press on analog rows opens showSetPicker, a four-column picker whose choices
 * sit in the number1–number4 fields until confirm or cancel. On the switch page, once the checked
 * list holds any bean of grade 1, 2 or 3, further adds are refused with a toast.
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
import com.zenvotor.smartphone.custom.PopView;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class ReleveAdapter extends RecyclerView.Adapter<ReleveAdapter.RecVH> {

    private Activity context;
    private List<ElseBean> list = new ArrayList<>();
    /**
     * The constructor replaces this default with the caller's own list, so adds made here and
     * clearCheckList act on the list the caller holds.
     */
    private List<ElseBean> checkedList = new ArrayList<>();
    /**
     * When true, rows whose bean has no next level show the add area instead of the arrow.
     */
    private boolean isModel = false;
    /**
     * Turns on the grade 1–3 rules: such rows always show the add area, and adds are refused while
     * the checked list already holds one.
     */
    private boolean isSwitchPage = false;

    public ReleveAdapter(Activity context, List<ElseBean> list, boolean isModel, List<ElseBean> checkedList, boolean isSwitchPage) {
        this.context = context;
        this.list = list;
        this.isModel = isModel;
        this.checkedList = checkedList;
        this.isSwitchPage = isSwitchPage;
    }

    /**
     * Clears in place, so the caller's reference sees an empty list; a null list is skipped.
     */
    public void clearCheckList() {
        if (checkedList != null) {
            checkedList.clear();
        }
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_elsedata, parent, false);
        // The position comes from the tag set at the end of onBindViewHolder, so the int cast
        // relies on that bind having run for this view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return new RecVH(view);
    }

    @Override
    public void onBindViewHolder(RecVH holder, int position) {
        holder.tv_name.setText(list.get(position).getName());

        // Example: with isModel true and hasNext false, img_skip is hidden and the value controls
        // are wired.
        if (isModel && !list.get(position).isHasNext()) {
            holder.img_skip.setVisibility(View.GONE);
            holder.rl_add.setVisibility(View.VISIBLE);
            showModelData(list.get(position), holder);
        } else {
            holder.img_skip.setVisibility(View.VISIBLE);
            holder.rl_add.setVisibility(View.GONE);
            // On the switch page, grades 1, 2 and 3 show the add area even for rows that have a
            // next level.
            if (isSwitchPage && (list.get(position).getGrade() == 1 || list.get(position).getGrade() == 2 || list.get(position).getGrade() == 3)) {
                holder.img_skip.setVisibility(View.GONE);
                holder.rl_add.setVisibility(View.VISIBLE);
                showModelData(list.get(position), holder);
            }
        }

        // A new listener is set on each bind and captures this position, so it adds whatever bean
        // is at that index in list when tapped.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSwitchPage) {
                    // Collects the grades already checked. If any is 1, 2 or 3, the new item is
                    // refused whatever its own grade: checked grades [5, 2] refuse, while [5] or
                    // an empty list accept.
                    List<Integer> list2 = new ArrayList<>();
                    if (checkedList.size() > 0) {
                        for (ElseBean bean : checkedList) {
                            list2.add(bean.getGrade());
                        }
                        if (list2.contains(1) || list2.contains(2) || list2.contains(3)) {
                            Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                        } else {
                            // A copy is added, not the row bean, keeping the bean's own action;
                            // PopView then receives the whole list.
                            checkedList.add(setListData(list.get(position), false));
                            PopView.addClick(checkedList);
                        }
                    } else {
                        checkedList.add(setListData(list.get(position), false));
                        PopView.addClick(checkedList);
                    }
                } else {
                    checkedList.add(setListData(list.get(position), false));
                    PopView.addClick(checkedList);
                }
            }
        });

        // Read back by the item click listener set in onCreateViewHolder.
        holder.itemView.setTag(position);
    }

    /**
     * Chooses controls by model. "digitals" with type "4" shows the switch, and "analogs" or any
     * "analogs-" prefix shows the seek bar, while any other model hides both. A digitals row of
     * another type, or a null model, leaves visibility unchanged.
     */
    private void showModelData(ElseBean elseBean, RecVH holder) {
        if (elseBean.getModel() != null) {
            if (elseBean.getModel().equals("digitals")) {//数字量
                if (elseBean.getType() != null && elseBean.getType().equals("4")) {//type = 4 只支持开关量
                    holder.ll_bar.setVisibility(View.GONE);
                    holder.sb_bar.setVisibility(View.VISIBLE);

                    // A null value leaves the switch as it is; otherwise only "31" checks it.
                    if (elseBean.getValue() != null) {
                        if (elseBean.getValue().equals("31")) {
                            holder.sb_bar.setChecked(true);
                        } else {
                            holder.sb_bar.setChecked(false);
                        }
                    }
                    // Toggling writes "31" for on or "30" for off into the row bean itself, so a
                    // later add copies the chosen state.
                    holder.sb_bar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                elseBean.setValue("31");
                            } else {
                                elseBean.setValue("30");
                            }
                        }
                    });
                }
            } else if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {//模拟量
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.sb_bar.setVisibility(View.GONE);

                // tv_min starts at the minimum and then follows the thumb while dragging.
                holder.tv_min.setText(elseBean.getMin());
                // min and max are parsed as floats here but with Integer.parseInt in the listener
                // and the picker, so both must be integer text or a NumberFormatException is
                // thrown.
                holder.isb_bar.setMin(Float.parseFloat(elseBean.getMin()));
                holder.isb_bar.setMax(Float.parseFloat(elseBean.getMax()));

                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        // Progress below min is raised to min: with min "10" and progress 4, the
                        // label shows 10.
                        int progress = seekParams.progress;
                        if (progress < Integer.parseInt(elseBean.getMin())) {
                            progress = Integer.parseInt(elseBean.getMin());
                        }
                        holder.tv_min.setText(progress + "");
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                        // Only the released value is stored, as a string, in the bean.
                        int progress = indicatorSeekBar.getProgress();
                        if (progress < Integer.parseInt(elseBean.getMin())) {
                            progress = Integer.parseInt(elseBean.getMin());
                        }
                        elseBean.setValue(String.valueOf(progress));
                    }
                });

                if (!"0".equals(elseBean.getType())) {
                    // Long press opens the step picker for every type but "0". Returning true
                    // consumes the press, so the click listener does not also run when the finger
                    // lifts. The number fields are normally null here,
                    // so the picker opens on its defaults.
                    holder.iv_add.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // isEdit false means a confirmed choice is added to the checked list
                            // as a new copy.
                            showSetPicker(elseBean, number1, number2, number3, number4, false);
                            return true;
                        }
                    });
                }
            } else {
                // Models other than digitals and analogs show neither control.
                holder.ll_bar.setVisibility(View.GONE);
                holder.sb_bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The pickers' working values as strings, shared by showSetPicker and its listeners. Null
     * means the picker was not moved, and both confirm and cancel set them back to null.
     */
    private String number1;
    private String number2;
    private String number3;
    private String number4;
    /**
     * Each showSetPicker call builds a new popup and overwrites this field, which the button
     * listeners use to dismiss it.
     */
    private EasyPopup easyPopup;

    /**
     * Shows a popup anchored to PopView.popupView and as wide as it. Four number pickers are
     * seeded from the given strings or their defaults. On confirm, elseBean gets a "time : start -
     * end ± step" text plus the four parts. With isEdit false the bean is then copied into
     * checkedList; with isEdit true the PopView window is closed instead. Passing stored strings
     * reopens the pickers on those values.
     */
    public void showSetPicker(ElseBean elseBean, String number_1, String number_2, String number_3, String number_4, boolean isEdit) {
        number1 = number_1;
        number2 = number_2;
        number3 = number_3;
        number4 = number_4;

        easyPopup = EasyPopup.create()
                .setWidth(PopView.popupView.getWidth())
                .setContentView(context, R.layout.item_longset)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(PopView.popupView, 4, 0, 0, 0);

        // Odd-numbered pickers each show one fixed label, and the even-numbered ones hold the
        // numbers.
        NumberPicker n1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        n1.setDisplayedValues(new String[]{context.getString(R.string.each)});
        final NumberPicker n2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        // Interval picker runs from 1 to 60 and defaults to 1 when number1 is null.
        n2.setMinValue(1);
        n2.setMaxValue(60);
        if (number1 != null) {
            n2.setValue(Integer.parseInt(number1));
        } else {
            n2.setValue(1);
        }
        n2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });
        NumberPicker n3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        n3.setDisplayedValues(new String[]{context.getString(R.string.second_to)});
        final NumberPicker n4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        // Start picker spans min to max and defaults to min.
        n4.setMinValue(Integer.parseInt(elseBean.getMin()));
        n4.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if (number2 != null) {
            n4.setValue(Integer.parseInt(number2));
        } else {
            n4.setValue(Integer.parseInt(elseBean.getMin()));
        }
        n4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = String.valueOf(newVal);
            }
        });
        NumberPicker n5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        n5.setDisplayedValues(new String[]{context.getString(R.string.do_to)});
        final NumberPicker n6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        // End picker defaults to max, so untouched start and end give the full range.
        n6.setMinValue(Integer.parseInt(elseBean.getMin()));
        n6.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if (number3 != null) {
            n6.setValue(Integer.parseInt(number3));
        } else {
            n6.setValue(Integer.parseInt(elseBean.getMax()));
        }
        n6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });
        NumberPicker n7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        n7.setDisplayedValues(new String[]{context.getString(R.string.vary)});
        final NumberPicker n8 = easyPopup.getContentView().findViewById(R.id.picker_8);
        // Step picker runs from 1 up to max.
        n8.setMinValue(1);
        n8.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if (number4 != null) {
            n8.setValue(Integer.parseInt(number4));
        } else {
            n8.setValue(1);
        }
        n8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number4 = String.valueOf(newVal);
            }
        });

        // Cancel drops all picks; in edit mode it also closes the PopView window.
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
                if (isEdit) {
                    if (PopView.popupWindow.isShowing()) {
                        PopView.popupWindow.dismiss();
                    }
                }
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();

                // A null field means that picker was never moved, so its shown default is read
                // directly. With min 0, max 100 and no changes, the text is "1 : 0 - 100 ± 1".
                if (number1 == null) {
                    number1 = String.valueOf(n2.getValue());
                }
                if (number2 == null) {
                    number2 = String.valueOf(n4.getValue());
                }
                if (number3 == null) {
                    number3 = String.valueOf(n6.getValue());
                }
                if (number4 == null) {
                    number4 = String.valueOf(n8.getValue());
                }

                String devDeal = number1 + " : " + number2 + " - " + number3 + " ± " + number4;
                // The combined text and the four parts go onto the row bean itself before
                // setListData copies them.
                elseBean.setDeal(devDeal);
                elseBean.setDealTime(number1);
                elseBean.setDealStart(number2);
                elseBean.setDealEnd(number3);
                elseBean.setDealStep(number4);

                if (!isEdit) {
                    // Same switch-page rule as the add button: any checked bean of grade 1, 2 or 3
                    // refuses the add.
                    boolean refused = false;
                    if (isSwitchPage) {
                        for (ElseBean bean : checkedList) {
                            if (bean.getGrade() == 1 || bean.getGrade() == 2 || bean.getGrade() == 3) {
                                refused = true;
                            }
                        }
                    }
                    if (refused) {
                        Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                    } else {
                        // isDeal true copies the deal fields and sets action 3 on the copy.
                        checkedList.add(setListData(elseBean, true));
                        PopView.addClick(checkedList);
                    }
                } else {
                    if (PopView.popupWindow.isShowing()) {
                        PopView.popupWindow.dismiss();
                    }
                }
                // Reset so the next long press from showModelData starts from the defaults.
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
            }
        });

        // Any dismissal of this popup, not only cancel or confirm, also closes the PopView window
        // in edit mode.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isEdit) {
                    if (PopView.popupWindow.isShowing()) {
                        PopView.popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Builds a new bean with fields copied one by one, so a later setter call on the row bean does
     * not change the checked entry. With isDeal, the five deal fields are copied and action is
     * forced to 3. Otherwise action is copied and the deal fields keep ElseBean's defaults.
     */
    private ElseBean setListData(ElseBean bean, boolean isDeal) {
        ElseBean b = new ElseBean();
        b.setId(bean.getId());
        b.setSubpageid(bean.getSubpageid());
        b.setName(bean.getName());
        if (isDeal) {
            b.setDeal(bean.getDeal());
            b.setDealTime(bean.getDealTime());
            b.setDealStart(bean.getDealStart());
            b.setDealEnd(bean.getDealEnd());
            b.setDealStep(bean.getDealStep());
            b.setAction(3);
        } else {
            b.setAction(bean.getAction());
        }
        b.setTitle(bean.getTitle());
        b.setDelay(bean.getDelay());
        b.setCount(bean.getCount());

        b.setType(bean.getType());
        b.setModel(bean.getModel());
        b.setMax(bean.getMax());
        b.setMin(bean.getMin());
        b.setValue(bean.getValue());

        b.setObject(bean.getObject());
        b.setCommand(bean.getCommand());
        b.setGrade(bean.getGrade());
        b.setAppkey(bean.getAppkey());
        b.setSecret(bean.getSecret());
        b.setPreset(bean.getPreset());
        b.setAccessToken(bean.getAccessToken());
        b.setExpireTime(bean.getExpireTime());
        b.setTalk(bean.getTalk());
        b.setIndex(bean.getIndex());
        b.setSet(bean.getSet());
        return b;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the views of item_elsedata; rl_add holds the add button and both value controls.
     */
    public class RecVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_skip;

        RelativeLayout rl_add;
        TextView iv_add;

        LinearLayout ll_bar;
        TextView tv_min;
        IndicatorSeekBar isb_bar;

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

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Receives the position stored in the clicked row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
