/*
 * Binds timer rows. Each SystemModel's JSON is parsed into a TimerBean, and its time, name, repeat
 * rule, action and working flag fill the row; sunrise, sunset and the repeat rule become localized
 * text. The action label and target follow the same push rules as LinkageRealTimeAdapter. Switch
 * taps go to the LinkageSwitchListener with a last argument of 0. The delete button opens a
 * confirmation dialog whose confirm button passes the timer id and row key to the fragment's
 * deleteScene. The alert field ties the dialog to that handler, and weekDayMap is a static cache
 * shared by every instance.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.inter.LinkageSwitchListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ez.stream.JsonUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkageTimerAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    /**
     * Highest timer id seen in convert. It only grows, counts only the rows bound so far, and is 0
     * before any bind.
     */
    private int maxId = 0;
    List<SystemModel> timerData;
    public AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private Context c;
    private View view_custom;
    private TextView mDelete;
    private LinkageTimerFragment linkageTimerFragment;
    private LinkageSwitchListener linkageSwitchListener;
    /**
     * Static, so it is filled once and kept for every instance. It maps the day digits "1" to "7"
     * to their labels.
     */
    private static Map<String, String> weekDayMap = new HashMap<>();

    public LinkageTimerAdapter(int layoutResId, List<SystemModel> timerData, LinkageTimerFragment linkageTimerFragment) {
        super(layoutResId, timerData);
        this.timerData = timerData;
        this.linkageTimerFragment = linkageTimerFragment;
        // The fragment's activity serves as context for strings and the dialog, so the fragment
        // must be attached when the adapter is created.
        this.c = linkageTimerFragment.getActivity();
    }

    public int getMaxId() {
        return maxId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SystemModel item) {
        TimerBean timerBean = JsonUtils.fromJson(item.getJsonString(), TimerBean.class);
        String time = timerBean.getTime();
        int working = timerBean.getWorking();
        // Only the exact keywords sunrise and sunset are swapped for labels; any other stored time
        // text is shown unchanged.
        if ("sunrise".equals(time)) {
            time = c.getString(R.string.edit_sunrise);
        } else if ("sunset".equals(time)) {
            time = c.getString(R.string.edit_sunset);
        }
        // Example: rows with timer ids 2, 9 and 4 leave maxId at 9.
        if (timerBean.getTimerid() > maxId) {
            maxId = timerBean.getTimerid();
        }
        String name = timerBean.getName();
        String repeatStr = "";
        // A "single" type shows the one-off label. A "date" type turns each hyphen into the month
        // string and appends the day string, so "3-15" reads as 3, month label, 15, day label. Any
        // other type, including null, is treated as a weekday list.
        if ("single".equals(timerBean.getRepeattype())) {
            repeatStr = c.getString(R.string.edit_single);
        } else if ("date".equals(timerBean.getRepeattype())) {
            String rpt = timerBean.getRepeat();
            rpt = rpt.replace("-", c.getString(R.string.month));
            repeatStr = rpt + c.getString(R.string.day);
        } else {
            // covertTimeStr catches its own exceptions, so an unreadable repeat value shows as
            // whatever text was built before the failure.
            repeatStr = covertTimeStr(timerBean.getRepeat(), c);
        }
        String go_name = timerBean.getGo_name();
        Map<String, Object> push = timerBean.getPush();
        int action = timerBean.getAction();
        String push_Type = "";
        // Same push handling as LinkageRealTimeAdapter. Without a push map, go_name keeps the
        // value from the JSON.
        if (action == 1) {
            push_Type = c.getString(R.string.push_notice);
            if (push != null) {
                Object contents = push.get("contents");
                if (contents != null) {
                    go_name = contents.toString();
                } else {
                    go_name = "";
                }

                Object platform = push.get("platform");
                if (platform != null) {
                    String platformName = platform.toString();
                    // Example: platform "X" with contents "hi" gives the target "X:hi" under the
                    // page-voice label.
                    if (platformName.contains(c.getString(R.string.ruoqi))) {
                        push_Type = c.getString(R.string.page_voice);
                        go_name = platformName + ":" + go_name;
                    }
                }
            }
        } else if (timerBean.getAction() == 4) {
            push_Type = c.getString(R.string.page_voice);
            if (push != null) {
                Object contents = push.get("contents");
                if (contents != null) {
                    go_name = contents.toString();
                } else {
                    go_name = "";
                }

                Object platform = push.get("platform");
                if (platform != null) {
                    String platformName = platform.toString();
                    if (platformName.contains(c.getString(R.string.ruoqi))) {
                        push_Type = c.getString(R.string.page_voice);
                        go_name = platformName + ":" + go_name;
                    }
                }
            }

        }

        SwitchButton switchButton = helper.getView(R.id.sw_action_btn);
        // Working 0 greys both the time and the description and unchecks the switch. Any other
        // value makes them blue and checks it.
        if (working == 0) {
            helper.setTextColor(R.id.tv_timer_name, mContext.getResources().getColor(R.color.gray));
            helper.setTextColor(R.id.tv_action_timer, mContext.getResources().getColor(R.color.gray));
            switchButton.setChecked(false);
        } else {
            helper.setTextColor(R.id.tv_timer_name, mContext.getResources().getColor(R.color.blue));
            helper.setTextColor(R.id.tv_action_timer, mContext.getResources().getColor(R.color.blue));
            switchButton.setChecked(true);
        }
        helper.setText(R.id.tv_timer_name, time);
        // The name and repeat text are joined with a full-width comma.
        helper.setText(R.id.tv_action_timer, name + "，" + repeatStr);
        helper.setText(R.id.tv_action_type, push_Type);
        helper.setText(R.id.tv_action, go_name);
        // Because this is a click listener, the setChecked calls during binding do not trigger it.
        // The last argument, 0, differs from the 1 that LinkageRealTimeAdapter sends.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkageSwitchListener != null) {
                    linkageSwitchListener.switchClick(0, item, 0);
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Runs the base binding first so the row is filled before the delete handler is attached.
        super.onBindViewHolder(holder, position);
        // Reassigned on every bind, so the field holds the most recently bound row's delete view.
        mDelete = (TextView) holder.getView(R.id.tv_delete);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned view is the confirm button (system_delete label); the cancel_no
                // button only dismisses.
                TextView tv = showDialogcustom(c.getString(R.string.tips), c.getString(R.string.delete_time), c.getString(R.string.system_delete), c.getString(R.string.cancel_no));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog that showDialogcustom just stored in alert.
                        alert.dismiss();
                        // Parses the row at the bound position again to get the timer id. The id
                        // and key are turned into strings with + "", so id 12 becomes "12".
                        TimerBean timerBean = JsonUtils.fromJson(timerData.get(position).getJsonString(), TimerBean.class);
                        String timeid = timerBean.getTimerid() + "";
                        String mackey = timerData.get(position).getKey() + "";
                        linkageTimerFragment.deleteScene(timeid, mackey);


                    }
                });

            }
        });
    }

    /**
     * Builds and shows a non-cancelable dialog from view_dialog. Only the cancel button (btn_blog)
     * dismisses, and the unwired confirm button (btn_close) is returned for the caller to wire up.
     */
    public TextView showDialogcustom(String title, String fullname, String tishisure, String Close) {
        mBuilder = new AlertDialog.Builder(c);
        view_custom = linkageTimerFragment.getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView titlelayout = (TextView) view_custom.findViewById(R.id.titlelayout);
        titlelayout.setText(title);
        TextView fullnames = (TextView) view_custom.findViewById(R.id.tv_detail);
        fullnames.setText(fullname);
        TextView tishisures = (TextView) view_custom.findViewById(R.id.btn_close);
        tishisures.setText(tishisure);
        TextView loginOut = (TextView) view_custom.findViewById(R.id.btn_blog);
        loginOut.setText(Close);
        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        // LinkageRealTimeAdapter uses a fixed 250 dp width, but here the width wraps the content.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;  //宽高可设置具体大小
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
        return tishisures;
    }

    /**
     * 翻译时间字符串
     *
     * @param context 需要上下文来获取语言本地化
     */
    private static String covertTimeStr(String repeat, Context context) {
        // Turns a comma-separated day list into text. Three exact lists get fixed labels.
        // Otherwise each single-character entry is looked up in weekDayMap, and longer entries are
        // kept as written.
        String repeatStr = "";
        try {
            // The map is filled only while empty, using the strings from the first call's context;
            // later calls reuse them.
            if (weekDayMap.isEmpty()) {
                weekDayMap.put("1", context.getString(R.string.edit_one));
                weekDayMap.put("2", context.getString(R.string.edit_two));
                weekDayMap.put("3", context.getString(R.string.edit_three));
                weekDayMap.put("4", context.getString(R.string.edit_four));
                weekDayMap.put("5", context.getString(R.string.edit_five));
                weekDayMap.put("6", context.getString(R.string.edit_six));
                weekDayMap.put("7", context.getString(R.string.edit_seven));
            }
            // These need an exact string match, so "5,4,3,2,1" or a list with spaces takes the
            // per-day path below.
            if ("1,2,3,4,5".equals(repeat)) {
                repeatStr = context.getString(R.string.work_day);
            } else if ("6,7".equals(repeat)) {
                repeatStr = context.getString(R.string.weekend);
            } else if ("1,2,3,4,5,6,7".equals(repeat)) {
                repeatStr = context.getString(R.string.every_day);
            } else {
                String[] array = repeat.split(",");
                // A single entry such as "3" becomes the edit_three label, while "12" stays "12".
                // A single character missing from the map yields null.
                if (array.length == 1) {
                    if (array[0].length() > 1) {
                        repeatStr = array[0];
                    } else {
                        repeatStr = weekDayMap.get(array[0]);
                    }

                } else {
                    // Each entry is prefixed with "/", and the leading slash is cut off
                    // afterwards. So "1,3" becomes the edit_one label, "/", then the edit_three
                    // label, and an unknown single character adds "/null".
                    for (int i = 0; i < array.length; i++) {
                        if (array[i].length() > 1) {
                            repeatStr += "/" + array[i];
                        } else {
                            repeatStr += "/" + weekDayMap.get(array[i]);
                        }
                    }
                    // With two or more entries the loop has appended at least one "/", so the
                    // substring always has a character to drop.
                    if (!TextUtils.isEmpty(repeatStr)) {
                        repeatStr = repeatStr.substring(1);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null repeat, is printed, and the text built so far
            // is returned.
            e.printStackTrace();
        }
        return repeatStr;

    }

    public LinkageSwitchListener getLinkageSwitchListener() {
        return linkageSwitchListener;
    }

    public void setLinkageSwitchListener(LinkageSwitchListener linkageSwitchListener) {
        this.linkageSwitchListener = linkageSwitchListener;
    }
}
