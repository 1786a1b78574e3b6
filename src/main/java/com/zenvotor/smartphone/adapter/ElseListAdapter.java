/*
 * Binds a list of ElseBean action steps into editable rows for EditActivity, one row per bean, and
 * writes each user edit straight back into the beans of the shared list. Each row shows a delay in
 * tenths of a second, changed by +/- buttons or a digit-wheel popup, plus a value control chosen
 * by the bean's model: a switch, a numeric stepper with its own wheel popup, or a deal label.
 * Binding also recomputes each bean's count as a running total of delays, and the delay editors
 * keep that total in step. Rows can be toggled checked by tap, grouped for dragging by long press
 * through OnStartDragListener, deleted, or replaced through AddActionView; the context must be an
 * EditActivity for the casts in these handlers to succeed.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.EditActivity;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.custom.AddActionView;
import com.zenvotor.smartphone.custom.EditDialog;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.zyyoona7.popup.EasyPopup;

import java.util.LinkedList;
import java.util.List;

public class ElseListAdapter extends RecyclerView.Adapter<ElseListAdapter.RecVH> {
    /**
     * Used for resources and also cast to EditActivity in the long-press, deal and replace
     * handlers, so it must be that activity.
     */
    private Context context;
    /**
     * Anchor for both popups: they take its width and are centred on it, and its window token is
     * used to hide the keyboard when the delay popup closes.
     */
    private View view;
    private List<ElseBean> list;
    /**
     * Digits picked in the delay popup, one per wheel; null means that wheel was not moved, in
     * which case the confirm handler reads the wheel's current value instead. All are reset to
     * null on open, cancel and confirm.
     */
    private String number1, number2, number3, number4, number5;
    /**
     * Holds whichever popup was opened last; showPicker and showAnalogsPicker each replace it, and
     * their cancel and confirm handlers dismiss it through this field.
     */
    private EasyPopup easyPopup;
    /**
     * Last value scrolled to in the analog popup, or null while the wheel is untouched.
     */
    private String pickerValue;
    /**
     * Measured height of a row's llHigh container, set after layout; every bind overwrites it, so
     * it holds the last row measured.
     */
    public int Vheight;
    /**
     * Public flag reset to false at the start of every long press.
     */
    public boolean isLong;
    OnStartDragListener draglistener;
    /**
     * Snapshots taken at each long press: list1 gets the unchecked beans and list_check the
     * checked ones, both in list order. They are cleared and refilled each time and do not follow
     * later taps or edits.
     */
    public List<ElseBean> list1 = new LinkedList<>();
    public List<ElseBean> list_check = new LinkedList<>();

    /**
     * Keeps the given list itself, so edits made by these rows land in the caller's beans and the
     * caller must notify the adapter after changing the list itself.
     */
    public ElseListAdapter(Context context, List<ElseBean> list, View view) {
        this.context = context;
        this.list = list;
        this.view = view;
    }

    /**
     * Must be set before any row is long-pressed, since the long-press handler calls it without a
     * null check.
     */
    public void setDraglistener(OnStartDragListener draglistener) {
        this.draglistener = draglistener;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the layout params declared in item_elselist.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_elselist, viewGroup, false);
        return new RecVH(view);
    }

    @Override
    public void onBindViewHolder(RecVH holder, int position) {
        // The background follows the checked flag: radius2 when checked, otherwise radius3 for
        // actions 5 and 6 and radius1 for every other action. The tap handler below repeats this
        // rule, so both places must change together.
        if (!list.get(position).isIscheck()) {
            if (list.get(position).getAction() == 5 || list.get(position).getAction() == 6) {
                holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius3));
            } else {
                holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius1));
            }
        } else {
            holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius2));
        }

        // A recycled holder may still show the nested checked-items list set up by an earlier long
        // press, so the normal row is restored first.
        holder.rvElseItem.setVisibility(View.GONE);
        holder.llItem.setVisibility(View.VISIBLE);

        if (position < list.size()) {
            // Delay is stored in tenths of a second, so a stored 25 is shown as 2.5.
            holder.tv_delay.setText("" + convertProgress(list.get(position).getDelay()));

            holder.tv_delay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPicker(holder, position);
                }
            });

            // Splits the list into checked and unchecked beans, keeping order, then starts the
            // drag for this row. When two or more beans are checked, the dragged row swaps its own
            // content for a nested list of all checked beans, so they appear to move as a group;
            // the next bind of this holder hides that list again. Returning false leaves the long
            // click unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EditActivity editActivity = (EditActivity) context;
                    list_check.clear();
                    isLong = false;
                    list1.clear();
                    for (ElseBean bean : list) {
                        if (bean.isIscheck()) {
                            list_check.add(bean);
                        } else {
                            list1.add(bean);
                        }
                    }
                    // Throws if setDraglistener was never called.
                    draglistener.onStartDrag(holder);

                    if (list_check.size() > 1) {
                        holder.rvElseItem.setVisibility(View.VISIBLE);
                        holder.llItem.setVisibility(View.GONE);
                        holder.rvElseItem.setLayoutManager(new LinearLayoutManager(context));
                        holder.rvElseItem.setAdapter(new ElseItemAdapter(context, list_check));
                    }
                    return false;
                }
            });
            // Posted so it runs after the row has been laid out, when getMeasuredHeight gives the
            // real height rather than zero.
            holder.llHigh.post(new Runnable() {
                @Override
                public void run() {
                    Vheight = holder.llHigh.getMeasuredHeight();
                }
            });

            // Changes only the bean's flag and this row's background, without notifying the
            // adapter; list_check is not updated until the next long press.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle the selection state of the item
                    if (!list.get(position).isIscheck()) {
                        list.get(position).setIscheck(true);
                        holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius2));
                    } else {
                        list.get(position).setIscheck(false);
                        if (list.get(position).getAction() == 5 || list.get(position).getAction() == 6) {
                            holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius3));
                        } else {
                            holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius1));
                        }
                    }
                }
            });
            // Count is a running total of delays: with delays 5, 10 and 20 the counts become 5, 15
            // and 35. It reads the previous bean's stored count, so it is correct only when that
            // count was set earlier, by binding that row first or by the delay editors.
            if (position == 0) {
                list.get(position).setCount(list.get(position).getDelay());
            } else {
                list.get(position).setCount(list.get(position - 1).getCount() + list.get(position).getDelay());
            }

            // Raises the delay by one tenth and this bean's count by the same step, so the total
            // stays consistent for this row without a rebind; the counts of later rows catch up on
            // their next bind.
            holder.tv_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = list.get(position).getDelay();
                    if (list.get(position).getDelay() == 2) {
                        holder.tv_delay.setText("" + convertProgress(2));
                    }
                    // At 6000 (600.0 s) further clicks change nothing.
                    if (i < 6000) {
                        holder.tv_delay.setText("" + convertProgress(i + 1));
                        list.get(position).setDelay(i + 1);
                        list.get(position).setCount(list.get(position).getCount() + 1);
                    }
                }
            });

            // Lowers delay and count by one tenth, stopping at 2 (0.2 s), the same floor the digit
            // popup enforces.
            holder.tv_small.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = list.get(position).getDelay();
                    if (list.get(position).getDelay() == 2) {
                        holder.tv_delay.setText("" + convertProgress(2));
                    }
                    if (i > 2) {
                        holder.tv_delay.setText("" + convertProgress(i - 1));
                        list.get(position).setDelay(i - 1);
                        list.get(position).setCount(list.get(position).getCount() - 1);
                    }
                }
            });

            // For actions 1 to 4 the title begins with an action label; its first four characters
            // are passed to CommonUtils.matcherSearchText together with 2, and the returned span
            // is shown. substring(0, 4) needs a title of at least four characters.
            String title = dealTitle(this.list.get(position));
            if (this.list.get(position).getAction() > 0 && this.list.get(position).getAction() < 5) {
                SpannableString spannableString = CommonUtils.matcherSearchText(context, title, title.substring(0, 4), 2);
                holder.tv_title.setText(spannableString);
            } else {
                holder.tv_title.setText(title);
            }

            // Only actions 1 and 4 open a text dialog on a title tap; the tap does nothing for
            // other actions.
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getAction() == 1) {
                        showPushDialog(position);
                    } else if (list.get(position).getAction() == 4) {
                        showVoiceDialog(position);
                    }
                }
            });
            // Every value control is hidden first because a recycled holder may carry visibility
            // set for another model; the branches below show only what their model needs.
            holder.switchButton.setVisibility(View.GONE);
            holder.ll_bar.setVisibility(View.GONE);
            holder.rl_data.setVisibility(View.GONE);
            holder.tv_deal.setVisibility(View.GONE);

            // A null model leaves all value controls hidden.
            if (list.get(position).getModel() != null) {
                if (list.get(position).getModel().equals("digitals")) {
                    // The old listener may belong to another position; removing it before
                    // setChecked stops this bind from firing it and writing into that other bean.
                    holder.switchButton.setOnCheckedChangeListener(null);
                    if (list.get(position).getValue() != null) {
                        // Only '31' checks the switch; a null value is stored as '30' and shown
                        // unchecked, so the bean always has a value after binding.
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
                    // The switch appears only when type is '4'; other digital rows keep their
                    // value controls hidden. getType must not return null here.
                    if (list.get(position).getType().equals("4")) {
                        holder.switchButton.setVisibility(View.VISIBLE);
                        holder.ll_bar.setVisibility(View.GONE);
                        holder.rl_data.setVisibility(View.VISIBLE);
                    }
                    // Checking writes '31' and unchecking writes '30' into the bean.
                    holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (!isChecked) {
                                if (list != null && list.size() > 0 && position < list.size()) {
                                    list.get(position).setValue("30");
                                }
                            } else {
                                if (list != null && list.size() > 0 && position < list.size()) {
                                    list.get(position).setValue("31");
                                }
                            }
                        }
                    });
                } else if (list.get(position).getModel().equals("analogs") || list.get(position).getModel().startsWith("analogs-") || list.get(position).getModel().equals("color") || list.get(position).getModel().equals("rgb") || list.get(position).getModel().equals("rgbw") || list.get(position).getModel().equals("rgbwa") || list.get(position).getModel().equals("rgbwaf")) {
                    // Analog and colour models: a null value is stored as '0', and the row shows a
                    // numeric stepper instead of the switch.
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
                    // Steps the value down by one and holds it at min once reached. min, max and
                    // value are parsed as integers on every click, so they must be numeric
                    // strings; with min 0 and value 3, three clicks reach 0 and further clicks
                    // keep 0.
                    holder.tv_small_bar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int init = Integer.parseInt(list.get(position).getMin());
                            int end = Integer.parseInt(list.get(position).getMax());
                            int num = Integer.parseInt(list.get(position).getValue());
                            if (num == init) {
                                list.get(position).setValue(String.valueOf(init));
                            } else {
                                list.get(position).setValue(String.valueOf(num - 1));
                            }
                            holder.tv_value.setText(list.get(position).getValue());
                        }
                    });
                    // Mirror of the minus button: steps the value up by one and holds it at max
                    // once reached.
                    holder.tv_big_bar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int init = Integer.parseInt(list.get(position).getMin());
                            int end = Integer.parseInt(list.get(position).getMax());
                            int num = Integer.parseInt(list.get(position).getValue());
                            if (num == end) {
                                list.get(position).setValue(String.valueOf(end));
                            } else {
                                list.get(position).setValue(String.valueOf(num + 1));
                            }
                            holder.tv_value.setText(list.get(position).getValue());
                        }
                    });
                    // Tapping the number opens the wheel popup for direct entry.
                    holder.tv_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAnalogsPicker(holder, position);
                        }
                    });

                    // A non-empty deal replaces the stepper with a tappable label; a tap opens the
                    // activity's else-data list and calls showSetPicker on that activity's
                    // elseAdapter with this bean's deal time, start, end and step, and true as the
                    // last argument.
                    if (list.get(position).getDeal() != null && !list.get(position).getDeal().equals("")) {
                        holder.rl_data.setVisibility(View.GONE);
                        holder.tv_deal.setVisibility(View.VISIBLE);
                        holder.tv_deal.setText(list.get(position).getDeal());
                        holder.tv_deal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditActivity editActivity = (EditActivity) context;
                                editActivity.showElseDataList(false);
                                editActivity.elseAdapter.showSetPicker(list.get(position), list.get(position).getDealTime(), list.get(position).getDealStart(), list.get(position).getDealEnd(), list.get(position).getDealStep(), true);
                            }
                        });
                    }
                } else if (list.get(position).getModel().equals("push")) {
                    // push rows keep every value control hidden.
                    holder.rl_data.setVisibility(View.GONE);
                    holder.switchButton.setVisibility(View.GONE);
                    holder.ll_bar.setVisibility(View.GONE);
                }
            }
            // Actions 5 and 6 show a fixed label in the rgb_mode7 colour instead of the delay
            // controls; any other action restores the controls and the white 'Delay' label, which
            // a recycled holder needs.
            if (this.list.get(position).getAction() == 5) {
                holder.llDelayData.setVisibility(View.GONE);
                holder.tvDelay1.setText(context.getString(R.string.edit_all));
                holder.tvDelay1.setTextColor(context.getColor(R.color.rgb_mode7));
            } else if (this.list.get(position).getAction() == 6) {
                holder.tvDelay1.setTextColor(context.getColor(R.color.rgb_mode7));
                holder.llDelayData.setVisibility(View.GONE);
                holder.tvDelay1.setText(context.getString(R.string.edit_any));
            } else {
                holder.llDelayData.setVisibility(View.VISIBLE);
                holder.tvDelay1.setText("Delay");
                holder.tvDelay1.setTextColor(context.getColor(R.color.white));
            }
            // Delete first resets the bean's value, to '30' for digitals or to '0' with a cleared
            // deal for the listed analog and colour models, then removes that bean object.
            // notifyDataSetChanged rebinds every row, which refreshes the positions captured in
            // these handlers and recomputes the running counts.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getModel() != null) {
                        if (list.get(position).getModel().equals("digitals")) {
                            list.get(position).setValue("30");
                        } else if (list.get(position).getModel().equals("analogs") || list.get(position).getModel().equals("color") || list.get(position).getModel().equals("rgb") || list.get(position).getModel().equals("rgbw") || list.get(position).getModel().equals("rgbwa") || list.get(position).getModel().equals("rgbwaf")) {
                            list.get(position).setValue("0");
                            if (list.get(position).getDeal() != null && !list.get(position).getDeal().equals("")) {
                                list.get(position).setDeal("");
                            }
                        }
                    }
                    list.remove(list.get(position));
                    notifyDataSetChanged();
                }
            });
            // Replace hands the activity and this row's position to
            // AddActionView.showElseDataList.
            holder.tvReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditActivity editActivity = (EditActivity) context;
                    AddActionView.showElseDataList(editActivity, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves, so an item's id changes whenever rows before it are
        // removed or moved.
        return i;
    }

    /**
     * Looks up each child view once per holder so that binding only sets state and listeners.
     */
    public class RecVH extends RecyclerView.ViewHolder {
        TextView tv_delay, tv_small, tv_big, tv_title, tv_small_bar, tv_big_bar, tv_value, tv_deal, tvReplace, tvDelete, tvDelay1;
        RelativeLayout rl_data;
        LinearLayout editItem, ll_bar, llHigh, llDelayData;
        SwitchButton switchButton;
        RecyclerView rvElseItem;
        LinearLayout llItem;

        public RecVH(View itemView) {
            super(itemView);
            tv_delay = itemView.findViewById(R.id.tv_delay);
            tv_small = itemView.findViewById(R.id.tv_small);
            tv_big = itemView.findViewById(R.id.tv_big);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_data = itemView.findViewById(R.id.rl_data);
            ll_bar = itemView.findViewById(R.id.ll_bar);
            tv_small_bar = itemView.findViewById(R.id.tv_small_bar);
            tv_big_bar = itemView.findViewById(R.id.tv_big_bar);
            tv_value = itemView.findViewById(R.id.tv_value);
            switchButton = itemView.findViewById(R.id.sb_bar);
            tv_deal = itemView.findViewById(R.id.tv_deal);
            editItem = itemView.findViewById(R.id.edit_item);
            llHigh = itemView.findViewById(R.id.ll_high);
            tvReplace = itemView.findViewById(R.id.tv_replace);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            llDelayData = itemView.findViewById(R.id.ll_delay_data);
            tvDelay1 = itemView.findViewById(R.id.tv_delay1);
            rvElseItem = itemView.findViewById(R.id.rv_else_item);
            llItem = itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Prefixes the title with the label of the item's action.
     **/
    private String dealTitle(ElseBean bean) {
        String title = bean.getTitle();
        // Actions 1 to 4 get a label and a space in front of the title; any other action,
        // including 5 and 6, returns the title unchanged.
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
            default:
                break;
        }
        return title;
    }

    /**
     * Shows a popup picker for the item's analog value.
     */
    private void showAnalogsPicker(RecVH holder, int position) {
        // Drops any value left by an earlier popup so an untouched wheel is read at confirm time.
        pickerValue = null;
        // The popup is as wide as the anchor view and shown centred on it, with focus and outside
        // touch enabled.
        easyPopup = EasyPopup.create().setWidth(view.getWidth()).setContentView(context, R.layout.item_analogs)
                .setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();
        easyPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        NumberPicker valuePicker = easyPopup.getContentView().findViewById(R.id.value_picker);

        // The wheel's range and start come from the bean's min, max and value strings, which must
        // parse as integers.
        valuePicker.setMinValue(Integer.parseInt(list.get(position).getMin()));
        valuePicker.setMaxValue(Integer.parseInt(list.get(position).getMax()));
        valuePicker.setValue(Integer.parseInt(list.get(position).getValue()));
        valuePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pickerValue = String.valueOf(newVal);
            }
        });

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                pickerValue = null;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                // If the wheel never moved, its current value is taken, so confirming without
                // scrolling stores the shown value.
                if (pickerValue == null) {
                    pickerValue = String.valueOf(valuePicker.getValue());
                }
                holder.tv_value.setText(pickerValue);
                list.get(position).setValue(pickerValue);
                // Rebinds this row so every view reflects the stored value.
                notifyItemChanged(position);
                pickerValue = null;
            }
        });
    }

    /**
     * Shows a digit-by-digit popup picker for the item's delay (in tenths of a second).
     */
    private void showPicker(RecVH holder, int position) {
        // Clears digits from any earlier popup so untouched wheels are read directly at confirm
        // time.
        number1 = number2 = number3 = number4 = number5 = null;
        easyPopup = EasyPopup.create().setWidth(view.getWidth())
                .setContentView(context, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        // However the popup closes, this hides any soft keyboard opened while typing into a wheel,
        // using the anchor view's window token.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        // Turns the stored delay into one digit per wheel: delay 25 becomes 2.5, then '25' once
        // the point is dropped, and 1234 becomes '1234'. addZero is called with width 5, and the
        // five substrings below need a result of at least five characters, the last digit going to
        // the tenths wheel.
        String delay = CommonUtils.addZero(5, String.valueOf(convertProgress(list.get(position).getDelay())).replace(".", ""));
        int d1 = Integer.parseInt(delay.substring(0, 1));
        int d2 = Integer.parseInt(delay.substring(1, 2));
        int d3 = Integer.parseInt(delay.substring(2, 3));
        int d4 = Integer.parseInt(delay.substring(3, 4));
        int d5 = Integer.parseInt(delay.substring(4, 5));

        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setMinValue(0);
        // The first wheel stops at 3, in line with the 36000 cap applied on confirm.
        picker1.setMaxValue(3);
        picker1.setValue(d1);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });

        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        picker2.setMinValue(0);
        picker2.setMaxValue(9);
        picker2.setValue(d2);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = String.valueOf(newVal);
            }
        });
        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        picker3.setMinValue(0);
        picker3.setMaxValue(9);
        picker3.setValue(d3);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        picker4.setMinValue(0);
        picker4.setMaxValue(9);
        picker4.setValue(d4);
        picker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number4 = String.valueOf(newVal);
            }
        });
        NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        // picker5 only displays a decimal point between the whole-second wheels and the tenths
        // wheel, picker6; it has no listener and its value is not read.
        String[] nums5 = new String[]{"."};
        picker5.setDisplayedValues(nums5);
        NumberPicker picker6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        picker6.setMinValue(0);
        picker6.setMaxValue(9);
        picker6.setValue(d5);
        picker6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number5 = String.valueOf(newVal);
            }
        });

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
                number5 = null;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheels still null are read directly, then the digits are joined and parsed as
                // tenths: wheels 0, 0, 1, 2, 5 give '00125', which is 125 and shows as 12.5.
                easyPopup.dismiss();
                if (number1 == null) {
                    number1 = String.valueOf(picker1.getValue());
                }
                if (number2 == null) {
                    number2 = String.valueOf(picker2.getValue());
                }
                if (number3 == null) {
                    number3 = String.valueOf(picker3.getValue());
                }
                if (number4 == null) {
                    number4 = String.valueOf(picker4.getValue());
                }
                if (number5 == null) {
                    number5 = String.valueOf(picker6.getValue());
                }
                // A total of zero or one tenth is raised to 2, so the minimum is 0.2 s, the same
                // floor as the minus button; wheels 0, 0, 0, 0, 1 become '00002'.
                if (Integer.parseInt(number1) < 1 && Integer.parseInt(number2) < 1 && Integer.parseInt(number3) < 1 && Integer.parseInt(number4) < 1 && Integer.parseInt(number5) < 2) {
                    number5 = "2";
                }
                String content = number1 + number2 + number3 + number4 + number5;
                // Anything above 36000 (3600.0 s) is capped, so 39999 becomes 36000.
                if (Integer.parseInt(content) > 36000) {
                    content = "36000";
                }
                holder.tv_delay.setText("" + convertProgress(Integer.parseInt(content)));
                // The count moves by the difference between the new and old delay before the delay
                // is replaced: count 35 with delay 20 changed to 50 gives count 65. This must come
                // before setDelay, since it reads the old delay.
                list.get(position).setCount(list.get(position).getCount() - list.get(position).getDelay() + Integer.parseInt(content));
                list.get(position).setDelay(Integer.parseInt(content));
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
                number5 = null;
            }
        });
    }

    /**
     * Edits the title of a push-note row. An empty message shows a toast and keeps the dialog
     * open; otherwise the title becomes the dialog's title, or the zntz string when it is null,
     * followed by a colon and the message, and is written to the bean at the index the dialog
     * reports before every row is redrawn.
     */
    private void showPushDialog(int position) {
        EditDialog editDialog = new EditDialog(context);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String title, String msg, int index) {
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, context.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    String desc = title;
                    if (title == null) {
                        desc = context.getString(R.string.zntz) + ":";
                    } else {
                        desc = desc + ":";
                    }
                    list.get(index).setTitle(desc + msg);
                    notifyDataSetChanged();
                    editDialog.dismiss();
                }
            }
        });
        editDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    /**
     * Same flow as showPushDialog for voice rows, with the Voice_broadcast string as the default
     * title.
     */
    private void showVoiceDialog(int position) {
        EditDialog voiceDialog = new EditDialog(context);
        voiceDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String title, String msg, int index) {
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, context.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();

                    String desc = title;
                    if (title == null) {
                        desc = context.getString(R.string.Voice_broadcast) + ":";
                    } else {
                        desc = desc + ":";
                    }
                    list.get(index).setTitle(desc + msg);
                    notifyDataSetChanged();
                    voiceDialog.dismiss();
                }
            }
        });
        voiceDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();
            }
        });
        voiceDialog.show();
    }

    /**
     * Converts tenths of a second to seconds for display: 25 gives 2.5 and 36000 gives 3600.0.
     */
    private float convertProgress(int progress) {
        float out = progress / 10f;
        return out;
    }
}
