/*
 * RecyclerView adapter for EditActivity that lists ElseBean options and lets the user append
 * copies of them to the caller's checkedList, one copy per tap on a row's add button. The
 * constructor first counts how many entries of checkedList match each option and stores the count
 * on the option, and onBindViewHolder shows it as a badge. Binding picks between a navigation
 * arrow and an add button, and for the add button it attaches a switch or seek bar that writes
 * straight into the option's value. Every add goes through setListData, which snapshots the
 * option, and then refreshes the activity's elseListAdapter. Two popups sit on the add path:
 * showElseDataList makes the "mode" row pick a run mode first, and showSetPicker (long press, or
 * called by the activity) fills the option's deal fields from four number pickers through the
 * number1 to number4 fields.
 */
package com.zenvotor.smartphone.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.EditActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ElseAdapter extends RecyclerView.Adapter<ElseAdapter.RecVH> {

    /**
     * The activity supplies strings and also its public elseListAdapter, popupView and
     * popupWindow, which this adapter reads, refreshes and dismisses directly.
     */
    private EditActivity context;
    /**
     * The caller's list of options. Its beans are changed in place: number counts adds, and value
     * and the deal fields take user input.
     */
    private List<ElseBean> list = new ArrayList<>();
    /**
     * The same list object the caller passed in, so appends made here are visible to the caller
     * without any callback.
     */
    private List<ElseBean> checkedList = new ArrayList<>();
    /**
     * When true, rows whose option has no next level get the add button and an input control
     * instead of the arrow.
     */
    private boolean isModel = false;
    /**
     * When true, options of grade 1, 2 or 3 get the add button, and adding anything is refused
     * once checkedList holds such a grade.
     */
    private boolean isSwitchPage = false;
    /**
     * Working values of the long-press popup, in picker order: dealTime, dealStart, dealEnd,
     * dealStep. Null means "not chosen yet", and both popup buttons reset them to null.
     */
    private String number1,  number2,  number3,  number4;
    private RecyclerView recyclerView;
    /**
     * Built anew for each run-mode popup. It shares deviceBeans, so that list is cleared and
     * refilled rather than replaced.
     */
    private SeekAdapter seekAdapter;
    private List<DeviceBean> deviceBeans = new LinkedList<>();

    /**
     * The run-mode popup built by showElseDataList, distinct from the activity's own popupView and
     * popupWindow used by showSetPicker.
     */
    public View popupView;
    public PopupWindow popupWindow;
    private EasyPopup easyPopup;

    /**
     * Run-mode label sets for the deal values "35"/"39", "82" and "81". Their order is the row
     * order in the run-mode popup.
     */
    private String[] sModes35,sModes82,sModes81;
    //构造函数（实例化数据源并实例化Context）
    public ElseAdapter(EditActivity context,List<ElseBean> list, boolean isModel,List<ElseBean> checkedList,boolean isSwitchPage) {
        //按已选中的项累加对应条目的数量
        if (checkedList != null && checkedList.size() > 0){
            // Any null list or empty checkedList skips the counting, so counts stay as the caller
            // left them.
            for (ElseBean dl : checkedList){
                if (list != null && list.size() > 0){
                    // Entries whose action is 1 or 4 do not add to any count.
                    if (dl.getAction() != 1 && dl.getAction() != 4){
                        for (int i = 0; i < list.size(); i++) {
                            if (dl.getId() != null && list.get(i).getId() != null) {
                                if (dl.getName() != null && list.get(i).getName() != null) {
                                    // A match needs both id and name equal. For example, two
                                    // checked entries with id "7" and name "mode" raise that
                                    // option's number from 0 to 2.
                                    if (dl.getId().equals(list.get(i).getId()) && dl.getName().equals(list.get(i).getName())) {
                                        int num = list.get(i).getNumber();
                                        list.get(i).setNumber(num + 1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fields are set after counting, and the counting works on the caller's own beans, so the
        // caller's list already carries the new counts.
        this.context = context;
        this.list = list;
        this.isModel = isModel;
        this.checkedList = checkedList;
        this.isSwitchPage = isSwitchPage;
        // Built from the constructor's context parameter. The first and the third-from-last
        // entries both use color_mode_stop.
        sModes35 = new String[] {
                context.getString(R.string.color_mode_stop),
                context.getString(R.string.color_mode1),
                context.getString(R.string.color_mode2),
                context.getString(R.string.color_mode3),
                context.getString(R.string.color_mode4),
                context.getString(R.string.color_mode5),
                context.getString(R.string.color_mode6),context.getString(R.string.color_mode7),context.getString(R.string.color_mode8),
                context.getString(R.string.color_mode9),context.getString(R.string.color_mode10),
                context.getString(R.string.color_mode11),context.getString(R.string.color_mode12),
                context.getString(R.string.color_mode13),context.getString(R.string.color_mode14),
                context.getString(R.string.color_mode15),context.getString(R.string.color_mode16),
                context.getString(R.string.color_mode17),context.getString(R.string.color_mode18),
                context.getString(R.string.color_mode19),context.getString(R.string.color_mode20),
                context.getString(R.string.color_mode_stop),context.getString(R.string.color_mode_close),context.getString(R.string.color_mode_open)};
        sModes82 = new String[] {
                context.getString(R.string.color_mode_stop),
                context.getString(R.string.color81_mode1),
                context.getString(R.string.color81_mode2),
                context.getString(R.string.color81_mode3),
                context.getString(R.string.color81_mode4),
                context.getString(R.string.color81_mode5),
                context.getString(R.string.color81_mode6),context.getString(R.string.color81_mode7),context.getString(R.string.color81_mode8),
                context.getString(R.string.color81_mode9),context.getString(R.string.color81_mode10),
                context.getString(R.string.color81_mode11),context.getString(R.string.color81_mode12),
                context.getString(R.string.color81_mode13),context.getString(R.string.color81_mode14),
                context.getString(R.string.color81_mode15),context.getString(R.string.color81_mode16),
                context.getString(R.string.color81_mode17),context.getString(R.string.color81_mode18),
                context.getString(R.string.color81_mode19),context.getString(R.string.color81_mode20),
                context.getString(R.string.color81_mode21),context.getString(R.string.color81_mode22),
                context.getString(R.string.color81_mode23),context.getString(R.string.color81_mode24),
                context.getString(R.string.color81_mode25),context.getString(R.string.color81_mode26),
                context.getString(R.string.color81_mode27),context.getString(R.string.color81_mode28),
                context.getString(R.string.color81_mode29),context.getString(R.string.color81_mode30),
                context.getString(R.string.color81_mode31),context.getString(R.string.color81_mode32),
                context.getString(R.string.color81_mode33)
        };
        // A shorter selection of the color81 labels, led by the stop label, used when the row's
        // deal is "81".
        sModes81 = new String[] {
                context.getString(R.string.color_mode_stop),
                context.getString(R.string.color81_mode6),context.getString(R.string.color81_mode9),
                context.getString(R.string.color81_mode10),context.getString(R.string.color81_mode11),
                context.getString(R.string.color81_mode12),context.getString(R.string.color81_mode13),
                context.getString(R.string.color81_mode14),context.getString(R.string.color81_mode15),
                context.getString(R.string.color81_mode16),context.getString(R.string.color81_mode18),
                context.getString(R.string.color81_mode29),context.getString(R.string.color81_mode30),
                context.getString(R.string.color81_mode31),context.getString(R.string.color81_mode32)
        };
    }

    //定义一个点击的回调接口
    public interface OnItemClickListener {
        /**
         * Receives the adapter position that onBindViewHolder stored as the item view's tag.
         */
        void onItemClick(int position);
    }

    //自定义一个回调接口来实现客户端和适配器的通信
    private OnItemClickListener mItemClickListener;

    //需要外部访问，所以需要公共的方法
    public void setItemClickListener(OnItemClickListener listener) {
        // Until a listener is set, row clicks do nothing. Taps on the add button are handled
        // separately and still work.
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever reused for the row at the
        // same position. The listeners and popup callbacks bound below therefore stay paired with
        // their row.
        return position;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout. Only visibility and listeners differ per row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elsedata,parent,false);
        RecVH vh = new RecVH(view);
        //通过接口回调来实现RecyclerView的点击事件处理
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag read below is the Integer set at the end of onBindViewHolder.
                if (mItemClickListener != null) {
                    //注意这里使用getTag方法获取数据，点击回调回去数据类型是RecyclerView的位置
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecVH holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        // A zero or negative count hides the badge but keeps its space, because INVISIBLE keeps
        // the view's size in the layout.
        if (list.get(position).getNumber() > 0){
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText(""+list.get(position).getNumber());
        } else {
            holder.tvNumber.setVisibility(View.INVISIBLE);
        }
        // An option with no next level in model mode is addable directly, and showModelData
        // chooses which input control appears.
        if (isModel && !list.get(position).isHasNext()){
            holder.img_skip.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);
            final ElseBean elseBean = list.get(position);
            showModelData(elseBean,holder);
        } else {//有二级参数
            holder.img_skip.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);
            // Rows that lead to a next level hide both input controls. The switch-page rule below
            // can still turn grades 1 to 3 back into addable rows.
            holder.ll_bar.setVisibility(View.GONE);
            holder.sb_bar.setVisibility(View.GONE);
            //包含开关或者开
            if (isSwitchPage){
                // Only grades 1, 2 and 3 become addable here. Other grades keep the arrow on the
                // switch page.
                if (list.get(position).getGrade() == 1 || list.get(position).getGrade() == 2 || list.get(position).getGrade() == 3){
                    holder.img_skip.setVisibility(View.GONE);
                    holder.iv_add.setVisibility(View.VISIBLE);
                    final ElseBean elseBean = list.get(position);
                    showModelData(elseBean,holder);
                }
            }
        }


        // The listener is replaced on every bind and captures this position and holder.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSwitchPage){
                    List<Integer> integerList = new ArrayList<>();
                    // The grades of all entries added so far are gathered first, so one pass
                    // decides whether any of grade 1, 2 or 3 is already present.
                    if (checkedList.size() > 0){
                        for (ElseBean elseBean : checkedList){
                            integerList.add(elseBean.getGrade());
                        }
                        // The check ignores the clicked option's own grade. If checkedList holds a
                        // grade-2 entry, tapping any row only shows the toggle_push toast.
                        if (!integerList.contains(1) && !integerList.contains(2) && !integerList.contains(3)){
                            int num = list.get(position).getNumber();
                            list.get(position).setNumber(num+1);
                            holder.tvNumber.setVisibility(View.VISIBLE);
                            holder.tvNumber.setText(""+list.get(position).getNumber());
                            // A copy is appended, not the row bean, so later edits to the row do
                            // not rewrite entries already added.
                            checkedList.add(setListData(list.get(position),false));
                            // The activity's list of added entries is refreshed. This adapter
                            // updates its own badge by hand on the line above instead of notifying
                            // itself.
                            context.elseListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context,context.getString(R.string.toggle_push),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        int num = list.get(position).getNumber();
                        list.get(position).setNumber(num+1);
                        holder.tvNumber.setVisibility(View.VISIBLE);
                        holder.tvNumber.setText(""+list.get(position).getNumber());
                        checkedList.add(setListData(list.get(position),false));
                        context.elseListAdapter.notifyDataSetChanged();
                    }
                } else {
                    //运行模式需要先选择具体模式
                    if (list.get(position).getName().equals("mode")){
                        // For the "mode" row, a seek-bar progress of 0 opens the run-mode list,
                        // and the add only happens when that popup is confirmed. Any other
                        // progress adds at once.
                        if (holder.isb_bar.getProgress() == 0){
                            showElseDataList(position,holder);
                        } else {
                            int num = list.get(position).getNumber();
                            list.get(position).setNumber(num+1);
                            holder.tvNumber.setVisibility(View.VISIBLE);
                            holder.tvNumber.setText(""+list.get(position).getNumber());
                            checkedList.add(setListData(list.get(position),false));
                            context.elseListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        int num = list.get(position).getNumber();
                        list.get(position).setNumber(num+1);
                        holder.tvNumber.setVisibility(View.VISIBLE);
                        holder.tvNumber.setText(""+list.get(position).getNumber());
                        checkedList.add(setListData(list.get(position),false));
                        context.elseListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Stored on each bind, so the click handler in onCreateViewHolder reports this row's
        // current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        //返回item总数
        return list.size();
    }

    /**
     * A null model leaves both controls as they were. Only "digitals" with type "4", and the
     * analogs models, get a control.
     */
    private void showModelData(ElseBean elseBean,RecVH holder) {
        if (elseBean.getModel() != null){
            if (elseBean.getModel().equals("digitals")){//开关
                if (elseBean.getType() != null){
                    if (elseBean.getType().equals("4")){
                        holder.ll_bar.setVisibility(View.GONE);
                        holder.sb_bar.setVisibility(View.VISIBLE);
                        // The switch reflects the stored value, and only "31" counts as on.
                        if (elseBean.getValue().equals("31")){
                            holder.sb_bar.setChecked(true);
                        } else {
                            holder.sb_bar.setChecked(false);
                        }

                        // Toggling writes "31" or "30" into the row's bean. Entries already copied
                        // into checkedList keep the value they were copied with.
                        holder.sb_bar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b){
                                    elseBean.setValue("31");
                                } else {
                                    elseBean.setValue("30");
                                }
                            }
                        });
                    }
                }
            } else if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {//模拟量
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.sb_bar.setVisibility(View.GONE);
                holder.tv_min.setText(elseBean.getMin());
                // The bar limits are parsed as floats, while the handlers below parse the same
                // strings with Integer.parseInt. Min and max must therefore be integer strings.
                holder.isb_bar.setMin(Float.parseFloat(elseBean.getMin()));
                holder.isb_bar.setMax(Float.parseFloat(elseBean.getMax()));
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        // Progress below min is lifted to min, so with min "10" a drag to 5 shows
                        // 10. This label changes only while dragging.
                        int progress = seekParams.progress;
                        if (progress < Integer.parseInt(elseBean.getMin())){
                            progress = Integer.parseInt(elseBean.getMin());
                        }
                        holder.tv_min.setText(""+progress);
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // The value is stored only on release and with the same clamp, so the bean
                        // never holds a value below min.
                        int progress = seekBar.getProgress();
                        if (progress < Integer.parseInt(elseBean.getMin())){
                            progress = Integer.parseInt(elseBean.getMin());
                        }
                        elseBean.setValue(String.valueOf(progress));
                    }
                });

                // Type "0" rows get no long-press setup. Other analog rows open the deal picker.
                if (!"0".equals(elseBean.getType())){
                    holder.iv_add.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // isSet is false, so confirming appends a new action-3 entry instead
                            // of editing an existing one.
                            showSetPicker(elseBean, number1, number2, number3, number4,false);
                            // Returning true consumes the long press, so releasing the finger
                            // does not also deliver the normal click on iv_add.
                            return true;
                        }
                    });
                }
            }else{
                // Any other model shows neither control.
                holder.ll_bar.setVisibility(View.GONE);
                holder.sb_bar.setVisibility(View.GONE);
            }
        }
    }

    //长按设置变化参数（间隔、起始值、结束值、步长）
    public void showSetPicker(ElseBean elseBean, String number1,  String number2,String number3, String number4, final boolean isSet) {
        // The arguments replace whatever was left over. Only the two buttons clear the fields, so
        // a popup closed by an outside tap leaves its values behind.
        this.number1 = number1;
        this.number2 = number2;
        this.number3 =number3;
        this.number4 =number4;
        // The popup takes the width of the activity's popupView and is anchored to it, so that
        // view must already be laid out.
        easyPopup = EasyPopup.create()    //PopupWindow的实例
                .setWidth(context.popupView.getWidth())        //最好在在build之前设置，否则当内容变化后需要调用 重新测量宽高
                .setContentView(context, R.layout.item_longset)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(context.popupView, 4, 0, 0, 0);
        // The odd-numbered pickers each show one fixed label and are never read.
        NumberPicker picker_1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker_1.setDisplayedValues(new String[]{context.getString(R.string.each)});
        final NumberPicker picker_2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        // The interval runs from 1 to 60 and starts at 1 unless a previous value was passed.
        picker_2.setMinValue(1);
        picker_2.setMaxValue(60);
        if (this.number1 != null){
            // A passed value must be an integer string, or parseInt throws before the popup is
            // filled.
            picker_2.setValue(Integer.parseInt(this.number1));
        } else {
            picker_2.setValue(1);
        }
        // Each change is written to the field right away. The sure handler therefore needs picker
        // values only for pickers never touched.
        picker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ElseAdapter.this.number1 = String.valueOf(newVal);
            }
        });
        NumberPicker picker_3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        picker_3.setDisplayedValues(new String[]{context.getString(R.string.second_to)});
        final NumberPicker picker_4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        // Start is limited to the option's min to max range and defaults to min.
        picker_4.setMinValue(Integer.parseInt(elseBean.getMin()));
        picker_4.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if (this.number2 != null){
            picker_4.setValue(Integer.parseInt(this.number2));
        } else {
            picker_4.setValue(Integer.parseInt(elseBean.getMin()));
        }
        picker_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ElseAdapter.this.number2 = String.valueOf(newVal);
            }
        });
        NumberPicker picker_5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        picker_5.setDisplayedValues(new String[]{context.getString(R.string.do_to)});
        final NumberPicker picker_6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        // End uses the same range but defaults to max, so an untouched popup covers the whole
        // range.
        picker_6.setMinValue(Integer.parseInt(elseBean.getMin()));
        picker_6.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if (this.number3 != null){
            picker_6.setValue(Integer.parseInt(this.number3));
        } else {
            picker_6.setValue(Integer.parseInt(elseBean.getMax()));
        }
        picker_6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ElseAdapter.this.number3 = String.valueOf(newVal);
            }
        });

        NumberPicker picker_7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        picker_7.setDisplayedValues(new String[]{context.getString(R.string.vary)});
        final NumberPicker picker_8 = easyPopup.getContentView().findViewById(R.id.picker_8);
        // The step runs from 1 to max. A max below 1 leaves a range the picker cannot hold.
        picker_8.setMinValue(1);
        picker_8.setMaxValue(Integer.parseInt(elseBean.getMax()));
        if (this.number4 != null){
            picker_8.setValue(Integer.parseInt(this.number4));
        } else {
            picker_8.setValue(1);
        }
        picker_8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ElseAdapter.this.number4 = String.valueOf(newVal);
            }
        });

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel throws away all four working values. When editing (isSet), it also closes
                // the activity's popup.
                easyPopup.dismiss();
                ElseAdapter.this.number1 = null;
                ElseAdapter.this.number2 = null;
                ElseAdapter.this.number3 = null;
                ElseAdapter.this.number4 = null;
                if (isSet){
                    if (context.popupWindow.isShowing()){
                        context.popupWindow.dismiss();
                    }
                }
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                // Any field still null means its picker was never changed, so the picker's shown
                // default is taken.
                if (ElseAdapter.this.number1 == null){
                    ElseAdapter.this.number1 = String.valueOf(picker_2.getValue());
                }
                if(ElseAdapter.this.number2 == null){
                    ElseAdapter.this.number2 = String.valueOf(picker_4.getValue());
                }
                if(ElseAdapter.this.number3 == null){
                    ElseAdapter.this.number3 = String.valueOf(picker_6.getValue());
                }
                if(ElseAdapter.this.number4 == null){
                    ElseAdapter.this.number4 = String.valueOf(picker_8.getValue());
                }

                StringBuilder s = new StringBuilder();
                // The summary joins the four values, so interval 5, start 10, end 90 and step 2
                // give "5 : 10 - 90 ± 2".
                s.append(ElseAdapter.this.number1).append(" : ").append(ElseAdapter.this.number2).append(" - ").append(ElseAdapter.this.number3).append(" ± ").append(ElseAdapter.this.number4);

                // The summary and its four parts go into the source bean, and setListData copies
                // them from there.
                elseBean.setDeal(s.toString());
                elseBean.setDealTime(ElseAdapter.this.number1);
                elseBean.setDealStart(ElseAdapter.this.number2);
                elseBean.setDealEnd(ElseAdapter.this.number3);
                elseBean.setDealStep(ElseAdapter.this.number4);
                // A new entry is appended only when not editing. When editing, the caller's bean
                // has just been updated in place, so closing the activity popup is enough.
                if (!isSet){
                    checkedList.add(setListData(elseBean,true));
                } else {
                    if (context.popupWindow.isShowing()){
                        context.popupWindow.dismiss();
                    }
                }

                // The activity list is refreshed in both cases, so an edited summary shows up as
                // well.
                context.elseListAdapter.notifyDataSetChanged();
                // The fields are cleared after use, so the next long press starts from its
                // defaults.
                ElseAdapter.this.number1 = null;
                ElseAdapter.this.number2 = null;
                ElseAdapter.this.number3 = null;
                ElseAdapter.this.number4 = null;
            }
        });
        // Runs on every dismissal, including the button handlers' own dismiss and outside taps.
        // When editing, it closes the activity's popup too.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isSet){
                    if (context.popupWindow.isShowing()){
                        context.popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Returns a new bean carrying the fields listed below. The row's number is not copied, so the
     * entry does not carry the badge count.
     */
    private ElseBean setListData(ElseBean elseBean, boolean isExe){
        ElseBean bean = new ElseBean();
        bean.setId(elseBean.getId());
        bean.setSubpageid(elseBean.getSubpageid());
        bean.setName(elseBean.getName());//设备名
        // With isExe true, the deal summary and its four parts are copied and action is forced to
        // 3. Otherwise the source's action is kept and the deal fields stay unset on the copy.
        if (isExe){
            bean.setDeal(elseBean.getDeal());//设备执行Deal
            bean.setDealTime(elseBean.getDealTime());//设备Deal次数
            bean.setDealStart(elseBean.getDealStart());//设备Deal开始时间
            bean.setDealEnd(elseBean.getDealEnd());//设备Deal结束时间
            bean.setDealStep(elseBean.getDealStep());//设备Deal变化大小
            bean.setAction(3);
        } else {
            bean.setAction(elseBean.getAction());
        }
        bean.setTitle(elseBean.getTitle());
        bean.setDelay(elseBean.getDelay());
        bean.setCount(elseBean.getCount());
        bean.setType(elseBean.getType());
        bean.setModel(elseBean.getModel());//设备模式
        bean.setMax(elseBean.getMax());//设备最大值
        bean.setMin(elseBean.getMin());//设备最小值
        bean.setValue(elseBean.getValue());
        bean.setObject(elseBean.getObject());
        bean.setCommand(elseBean.getCommand());
        bean.setGrade(elseBean.getGrade());
        bean.setAppkey(elseBean.getAppkey());
        bean.setSecret(elseBean.getSecret());
        bean.setPreset(elseBean.getPreset());
        bean.setAccessToken(elseBean.getAccessToken());
        bean.setExpireTime(elseBean.getExpireTime());
        bean.setTalk(elseBean.getTalk());
        bean.setIndex(elseBean.getIndex());
        bean.setSet(elseBean.getSet());
        return bean;
    }

    //弹出运行模式选择列表
    public void showElseDataList(final int position, final RecVH holder) {
        // Clearing instead of reallocating is needed because the new SeekAdapter receives this
        // same list object.
        deviceBeans.clear();
        // The row's deal must be non-null here. A deal that matches none of the branches leaves
        // the mode list empty.
        if (list.get(position).getDeal().equals("35") || list.get(position).getDeal().equals("39")) {
            //动画数组
            for (int i = 0; i < sModes35.length; i++) {
                DeviceBean deviceBean = new DeviceBean();
                // The class id is the text between "(" and ")", so a label like
                // "Wave(12)" gives "12". Every label in the array must contain both brackets or
                // substring throws.
                deviceBean.setClassid(sModes35[i].substring(sModes35[i].indexOf("(") + 1, sModes35[i].indexOf(")")));
                deviceBean.setData(sModes35[i]);
                deviceBean.setNameen(sModes35[i]);
                deviceBeans.add(deviceBean);
            }
        } else if (list.get(position).getDeal().equals("4") || list.get(position).getDeal().equals("5")) {
            // Deals "4" and "5" offer just two choices, with fixed class ids "01" for color_mode1
            // and "00" for stop.
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid("01");
            deviceBean.setData(context.getString(R.string.color_mode1));
            deviceBean.setNameen(context.getString(R.string.color_mode1));
            deviceBeans.add(deviceBean);
            DeviceBean deviceBean2 = new DeviceBean();
            deviceBean2.setClassid("00");
            deviceBean2.setData(context.getString(R.string.color_mode_stop));
            deviceBean2.setNameen(context.getString(R.string.color_mode_stop));
            deviceBeans.add(deviceBean2);
        } else if (list.get(position).getDeal().equals("81")) {
            //动画数组
            for (int i = 0; i < sModes81.length; i++) {
                DeviceBean deviceBean = new DeviceBean();
                // Same bracket extraction as above. Every label in sModes81 and sModes82 must
                // contain "(" before ")".
                deviceBean.setClassid(sModes81[i].substring(sModes81[i].indexOf("(") + 1, sModes81[i].indexOf(")")));
                deviceBean.setData(sModes81[i]);
                deviceBean.setNameen(sModes81[i]);
                deviceBeans.add(deviceBean);
            }
        } else if (list.get(position).getDeal().equals("82")) {
            //动画数组
            for (int i = 0; i < sModes82.length; i++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(sModes82[i].substring(sModes82[i].indexOf("(") + 1, sModes82[i].indexOf(")")));
                deviceBean.setData(sModes82[i]);
                deviceBean.setNameen(sModes82[i]);
                deviceBeans.add(deviceBean);
            }
        }
        // A fresh view and window are made on every call, which overwrites the popupView and
        // popupWindow fields.
        popupView = LayoutInflater.from(context).inflate(R.layout.item_seek_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);

        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, context,true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(seekAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((TextView) popupView.findViewById(R.id.tv_seek_text)).setText(context.getString(R.string.run_mode));

        ((TextView) popupView.findViewById(R.id.seek_no)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closing without confirming leaves any value already written by an option tap on
                // the row bean, but adds nothing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        ((TextView) popupView.findViewById(R.id.seek_yes)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Confirm adds exactly like a direct add. The copy carries the row's value, so the
                // chosen class id ends up in checkedList.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    int num = list.get(position).getNumber();
                    list.get(position).setNumber(num+1);
                    holder.tvNumber.setVisibility(View.VISIBLE);
                    holder.tvNumber.setText(""+list.get(position).getNumber());
                    checkedList.add(setListData(list.get(position),false));
                    context.elseListAdapter.notifyDataSetChanged();
                }
            }
        });

        // A tap marks only that option as selected and writes its class id into the row's value.
        // For example, tapping the label "…(12)" sets value "12".
        seekAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position_) {
                for (int i = 0; i < deviceBeans.size(); i++) {
                    if (i == position_) {
                        deviceBeans.get(i).setSelect(true);
                    } else {
                        deviceBeans.get(i).setSelect(false);
                    }
                }
                list.get(position).setValue(deviceBeans.get(position_).getClassid());
            }
        });

        seekAdapter.changeItemStatus(0);

        // The window fills the screen and is shown at the bottom. The seek_no, seek_yes and touch
        // interceptor handlers all close it through the popupWindow field.
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);//创建PopupWindow对象，指定宽度和高度
        popupWindow.setContentView(popupView);//设置布局
        popupWindow.setFocusable(true);//设置窗口后，外部的事件将不起作用
        popupWindow.setOutsideTouchable(true);//设置点击窗口外边窗口消失
        popupWindow.setAnimationStyle(R.style.anim_seek_select);//设置消失显示动画
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置PopupWindow关闭时相关事件
            public void onDismiss() {

            }
        });
        // A touch reported as outside the window closes it and is consumed, the same as pressing
        // seek_no.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        //设置在屏幕中的位置（相对于屏幕居于底部）
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

    }

    //自定义一个类ViewHolder继承RecyclerView.ViewHolder类
    public class RecVH extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder. Because view types are per position, they always
         * belong to one row.
         */
        TextView tv_name;
        ImageView img_skip;
        RelativeLayout iv_add;
        LinearLayout ll_bar;
        TextView tv_min;
        IndicatorSeekBar isb_bar;
        SwitchButton sb_bar;
        TextView tvNumber;
        public RecVH(View itemView) {
            super(itemView);
            tv_name =itemView.findViewById(R.id.tv_title);
            img_skip =itemView.findViewById(R.id.img_skip);
            // The add target is the rl_add RelativeLayout. Its click adds the option, and for
            // analog rows a long press opens the deal picker.
            iv_add =itemView.findViewById(R.id.rl_add);
            ll_bar =itemView.findViewById(R.id.ll_bar);
            tv_min =itemView.findViewById(R.id.tv_min);
            isb_bar =itemView.findViewById(R.id.isb_bar);
            sb_bar =itemView.findViewById(R.id.sb_bar);
            tvNumber =itemView.findViewById(R.id.tv_number);
        }
    }


}
