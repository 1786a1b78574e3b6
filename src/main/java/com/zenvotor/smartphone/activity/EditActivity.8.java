package com.zenvotor.smartphone.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.adapter.TimeAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class EditActivity extends BaseActivity implements OnStartDragListener {

    private String date_time=null;

    private List<DeviceBean> deviceBeans=new LinkedList<>();
    private SeekAdapter seekAdapter;
    private TimeAdapter timeAdapter;
    private List<String> list_clock=new LinkedList<>();
    public PopupWindow popupWindow;
    public View popupView;
    private int piont;
    private String timeType;
    private String timeData;
    private String repeatType;
    private SmartSetBean smartSetBean=new SmartSetBean();
    private boolean isDateChoose = false;
    private List<String> repeats=new LinkedList<>();
    TextView tvTimeArea;
    TextView tvCurrenttime;
    TextView time_clock;
    TextView tvDate;
    TextView tvGong;
    TextView tvNong;

    /**
     * Besides "single", "multiple" means a periodic cycle and "always" means a fixed interval.
     */
    private String loopType="single";//如果是 周期循环 就是 multiple,如果是间隔循环就是always

    /**
     * Cycle length in minutes. It defaults to the first cycleValue entry.
     */
    private String multiple="2";
    /**
     * Interval range in the form "0-minutes". It defaults to one minute.
     */
    private String always="0-1";
    /**
     * Interval within a periodic cycle, in minutes.
     */
    private String multiple_after="1";

    /**
     * Cycle lengths in minutes, index-matched to cycleOptions.
     */
    String [] cycleValue={"2","4","6","10","20","30","60","120","180","240","360","480","600","720","960","1200"};
    /**
     * Interval choices in minutes, used for both the value and the label.
     */
    String [] alwaysValue={"1","2","3","5","10","15","30","60"};

    String[] cycleOptions;

    private List<Timebean> CycleTime=new LinkedList<>();
    private List<Timebean> alwaysTime=new LinkedList<>();
    private List<Timebean> SolarTime=new LinkedList<>();

    /**
     * Shows str first, then opens an hour/minute picker. Confirming overwrites both the label and
     * timeData with the 24-hour "HH:mm" form, e.g. 7:05 PM becomes "19:05".
     */
    private void showTimePicker(String str) {
        tvCurrenttime.setText(str);
        timeData = str;
        new TimePickerBuilder(this, new OnTimeSelectListener() {//选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                tvCurrenttime.setText(format.format(date));
                timeData=format.format(date);
                time_clock.setTextColor(Color.WHITE);
            }

        })
                .setType(new boolean[]{false, false, false, true, true, false})//年月日时分秒，不设置则默认全部显示
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText(getString(R.string.time_select))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色

                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build()
                .show();
    }

    private void showAreaPicker(String str) {
        String [] optionsItems={getString(R.string.time_1),getString(R.string.time_2),getString(R.string.time_3),getString(R.string.time_4),getString(R.string.time_5),
                getString(R.string.time_6),getString(R.string.time_7),getString(R.string.time_8),getString(R.string.time_9),getString(R.string.time_10),
                getString(R.string.time_11),getString(R.string.time_12),getString(R.string.time_13),getString(R.string.time_14),getString(R.string.time_15),
                getString(R.string.time_16),getString(R.string.time_17),getString(R.string.time_18),getString(R.string.time_19),getString(R.string.time_20),
                getString(R.string.time_21),getString(R.string.time_22),getString(R.string.time_23),getString(R.string.time_24),
        };

        // Both wheels share the same 24 labels and are set independently through setNPicker, so
        // the end hour may be earlier than the start hour.
        List<String> options1Items = Arrays.asList(optionsItems);
        List<String> options2Items = Arrays.asList(optionsItems);
        tvTimeArea.setText(str);
        // Splits the preset text on the localized "to" word. Only when both halves exist is
        // timeData rebuilt as "start-end" with the hour word removed. Otherwise timeData keeps its
        // previous value.
        String[] split = tvTimeArea.getText().toString().split(getString(R.string.to));
        if (split.length >= 2) {
            timeData = split[0].replace(getString(R.string.hour), "") + "-" + split[1].replace(getString(R.string.hour), "");
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvTimeArea.setText(options1Items.get(options1) + " " + getString(R.string.to) + " " + options2Items.get(options2));
                // Takes the first two characters of each label, so every time_N label must begin
                // with a two-character hour. For example, labels starting "08" and "20" give
                // "08-20".
                timeData = options1Items.get(options1).substring(0, 2) + "-" + options2Items.get(options2).substring(0, 2);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setSubmitText(getString(R.string.sure)).setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.area_select)).setSubCalSize(15).setTitleSize(13)
                .setTitleColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.gray))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setContentTextSize(18).isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true).isRestoreItem(true).build();
        pvOptions.setNPicker(options1Items, options2Items, null);
        pvOptions.show();
    }

    /**
     * Applies a repeat mode and returns it. Only "single", "week" and "datelist" change
     * repeatType; any other value returns the previous one unchanged.
     */
    private String repeatType(String type) {
        switch (type) {
            case "single":
                repeatType = type;
                showSingle();

                break;
            case "week":
                repeatType = type;
                if (smartSetBean != null) {
                    if (smartSetBean.getIfX() != null) {
                        if (smartSetBean.getIfX().getWhen() != null) {
                            if (smartSetBean.getIfX().getWhen().getRepeat() != null) {
                                // Each entry in repeats must be a numeric weekday string, or
                                // parseInt throws NumberFormatException. The null checks above
                                // only guard the bean chain; repeats itself is read from this
                                // activity.
                                for (String weekday : repeats) {
                                    showWeekData(Integer.parseInt(weekday));
                                }
                            }
                        }
                    }
                }
                break;
            case "datelist":
                repeatType = type;
                tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
                tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNong.setTextColor(Color.WHITE);
                showDate();
                isDateChoose = true;
                SimpleDateFormat sdf = new SimpleDateFormat("MM 月 dd 日");
                Date date = new Date(System.currentTimeMillis());
                if (smartSetBean != null) {
                    if (smartSetBean.getIfX() != null) {
                        if (smartSetBean.getIfX().getWhen() != null) {
                            if (smartSetBean.getIfX().getWhen().getRepeat() != null) {
                                isLunar(String.valueOf(smartSetBean.getIfX().getWhen().getIslunar()));
                            }
                        }
                    }
                }
                break;
        }
        return repeatType;
    }

    private RecyclerView recyclerView;
    /**
     * Builds and shows the bottom list popup for clock presets, backed by deviceBeans.
     */
    public void showClockList(boolean isOk) {
        LayoutInflater inflater= LayoutInflater.from(this);
        popupView=inflater.inflate(R.layout.item_log_cat,null);
        recyclerView=popupView.findViewById(R.id.rv_else);
        seekAdapter=new SeekAdapter(R.layout.item_seek_model,deviceBeans,this,false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        // The cast assumes the RecyclerView's default animator. Turning off change animations
        // stops rows from flashing when a selection toggle rebinds them.
        DefaultItemAnimator defaultItemAnimator=  (DefaultItemAnimator)recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);

        TextView no=popupView.findViewById(R.id.seek_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView yes = popupView.findViewById(R.id.seek_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    // timeType is updated before the chosen entry is read from list_clock.
                    timeType = timeType("time");
                    date_time = list_clock.get(piont);
                    // Keeps only the last five characters, e.g. "…07:30" becomes "07:30". Every
                    // list_clock entry must be at least five characters long, or substring throws.
                    date_time = date_time.substring(date_time.length() - 5, date_time.length());
                    tvCurrenttime.setText(date_time);
                }
            }
        });
        seekAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int p) {
                // Only one row can be selected at a time; every other row is cleared.
                for (int i=0;i<deviceBeans.size();i++){
                    if (i==p){
                        deviceBeans.get(i).setSelect(true);
                    }else {
                        deviceBeans.get(i).setSelect(false);
                    }
                }
                // piont keeps the last clicked row index. It is shared by both list popups and
                // changes only when a row is clicked.
                piont=p;
            }
        });

        TextView tv= popupView.findViewById(R.id.tv_seek_text);
        tv.setText(getString(R.string.date_clock));
        seekAdapter.changeItemStatus(0);

        // Landscape uses a fixed 500×300 dp window; portrait spans the full width at 350 dp high.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }

        popupWindow.setContentView(popupView);
        // When isOk is false the popup is still shown and still takes focus, but its content is
        // invisible and its background fully transparent.
        if (isOk) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // ACTION_OUTSIDE reaches this interceptor because outside touches are enabled above. The
        // event is consumed after dismissing.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(time_clock.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds and shows the bottom list popup for any Timebean list. The confirmed label goes into
     * textView.
     */
    public void showTimeList(final List<Timebean> timebeans, final TextView textView) {
        LayoutInflater inflater= LayoutInflater.from(this);
        popupView=inflater.inflate(R.layout.item_log_cat,null);
        recyclerView=popupView.findViewById(R.id.rv_else);
        timeAdapter=new TimeAdapter(R.layout.item_time_model,timebeans,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(timeAdapter);
        DefaultItemAnimator defaultItemAnimator=  (DefaultItemAnimator)recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);

        TextView tv= popupView.findViewById(R.id.tv_seek_text);
        tv.setText(getString(R.string.solar_date));

        TextView no=popupView.findViewById(R.id.seek_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView yes = popupView.findViewById(R.id.seek_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    // The list size decides how the choice is stored. The 16-entry cycle list and
                    // the 11-entry solar list both exceed 10 and write their date into multiple.
                    // The 8-entry interval list takes the else branch. Changing a list's length
                    // can move it to the other branch.
                    if (timebeans.size()>10){
                        textView.setText(timebeans.get(piont).getFestival()+",");
                        multiple=timebeans.get(piont).getDate();
                    }else {
                        if (loopType.equals("multiple")){
                            // In periodic mode the interval must be strictly shorter than the
                            // cycle. With cycle "10", interval "5" is accepted but "10" shows the
                            // toast and leaves multiple_after unchanged. The popup is still
                            // dismissed below either way.
                            if (Integer.parseInt(multiple)>Integer.parseInt(timebeans.get(piont).getDate())){
                                textView.setText(getString(R.string.interval) + "　" + timebeans.get(piont).getFestival());
                                multiple_after=timebeans.get(piont).getDate();
                            }else {
                                Toast.makeText(EditActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            textView.setText(getString(R.string.interval) + "　" + timebeans.get(piont).getFestival());
                            // Interval mode stores a range from zero, e.g. choosing 5 minutes
                            // gives "0-5".
                            always="0-"+timebeans.get(piont).getDate();
                        }
                    }
                    popupWindow.dismiss();
                }
            }
        });
        timeAdapter.setOnOptionClickListener(new TimeAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int p) {
                for (int i=0;i<timebeans.size();i++){
                    if (i==p){
                        timebeans.get(i).setSelect(true);
                    }else {
                        timebeans.get(i).setSelect(false);
                    }
                }
                piont=p;
            }
        });
        timeAdapter.changeItemStatus(0);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }

        popupWindow.setContentView(popupView);
        popupView.setVisibility(View.VISIBLE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(tvNong.getRootView(), Gravity.BOTTOM, 0, 0);
    }
    /*
     * 周期循环时间选择器数据
     * */
    private void setCycleTime() {
        // Both lists are cleared first so that repeated calls do not append duplicate entries.
        CycleTime.clear();
        alwaysTime.clear();
        // cycleOptions and cycleValue are parallel arrays of 16 and are paired by index. Values
        // are in minutes, e.g. "1 hours" maps to "60" and "20 hours" to "1200". Adding to one
        // array without the other breaks the loop or misaligns the pairs.
        cycleOptions=new String[]{
                "2　"+getString(R.string.minutes),"4　"+getString(R.string.minutes),"6　"+getString(R.string.minutes),"10　"+getString(R.string.minutes),"20　"+getString(R.string.minutes),
                "30　"+getString(R.string.minutes),"1　"+getString(R.string.hours),"2　"+getString(R.string.hours),"3　"+getString(R.string.hours),"4　"+getString(R.string.hours),
                "6　"+getString(R.string.hours),"8　"+getString(R.string.hours),"10　"+getString(R.string.hours),"12　"+getString(R.string.hours),"16　"+getString(R.string.hours),"20　"+getString(R.string.hours)};
        for (int i=0;i<cycleOptions.length;i++){
            Timebean timebean=new Timebean();
            timebean.setFestival(cycleOptions[i]);
            timebean.setDate(cycleValue[i]);
            CycleTime.add(timebean);
        }
        //间隔时间
        for (int i=0;i< alwaysValue.length;i++){
            Timebean timebean=new Timebean();
            // A full-width space separates the number from its unit, matching the cycle labels.
            timebean.setFestival(alwaysValue[i]+"　"+getString(R.string.minutes));
            timebean.setDate(alwaysValue[i]);
            alwaysTime.add(timebean);
        }
    }

    /*
     * 自定义设置阳历日期
     * */
    private void setDateYang(){
        // Cleared first so that repeated calls do not duplicate the 11 festival entries. Dates use
        // the "MM-dd" form.
        SolarTime.clear();
        Timebean solarTime=new Timebean();
        solarTime.setFestival(getString(R.string.new_dan));
        solarTime.setDate("01-01");
        SolarTime.add(solarTime);

        Timebean solarTime1=new Timebean();
        solarTime1.setFestival(getString(R.string.women_day));
        solarTime1.setDate("03-08");
        SolarTime.add(solarTime1);

        Timebean solarTime2=new Timebean();
        solarTime2.setFestival(getString(R.string.arbor_day));
        solarTime2.setDate("03-12");
        SolarTime.add(solarTime2);

        Timebean solarTime3=new Timebean();
        solarTime3.setFestival(getString(R.string.april_fools));
        solarTime3.setDate("04-01");
        SolarTime.add(solarTime3);

        Timebean solarTime4=new Timebean();
        solarTime4.setFestival(getString(R.string.labor_day));
        solarTime4.setDate("05-01");
        SolarTime.add(solarTime4);

        Timebean solarTime5=new Timebean();
        solarTime5.setFestival(getString(R.string.youth_ay));
        solarTime5.setDate("05-04");
        SolarTime.add(solarTime5);

        Timebean solarTime6=new Timebean();
        solarTime6.setFestival(getString(R.string.child_day));
        solarTime6.setDate("06-01");
        SolarTime.add(solarTime6);

        Timebean solarTime7=new Timebean();
        solarTime7.setFestival(getString(R.string.party_day));
        solarTime7.setDate("07-01");
        SolarTime.add(solarTime7);

        Timebean solarTime8=new Timebean();
        solarTime8.setFestival(getString(R.string.army_day));
        solarTime8.setDate("08-01");
        SolarTime.add(solarTime8);

        Timebean solarTime9=new Timebean();
        solarTime9.setFestival(getString(R.string.teachers_day));
        solarTime9.setDate("09-10");
        SolarTime.add(solarTime9);

        Timebean solarTime10=new Timebean();
        solarTime10.setFestival(getString(R.string.national_day));
        solarTime10.setDate("10-01");
        SolarTime.add(solarTime10);

    }
}
