/*
 * Binds linkage rows to a list. Each SystemModel holds a JSON string that convert parses into a
 * LinkBean, and that bean's trigger name, action label and target text fill the row. Its working
 * flag sets the switch and the text colour. A tap on the switch goes to the LinkageSwitchListener,
 * and the delete button opens a confirmation dialog built by showDialogcustom. On confirm, the
 * link id and row key go to the fragment's deleteScene. The alert field is shared by the dialog
 * and the confirm handler, so the dialog has to be built before that handler runs.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.inter.LinkageSwitchListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ez.stream.JsonUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;
import java.util.Map;

public class LinkageRealTimeAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    /**
     * Largest link id that convert has seen so far. It only grows and only counts rows that have
     * been bound, so rows never scrolled into view are not included. It starts at 0, so getMaxId
     * returns 0 before any row is bound.
     */
    private int maxId = 0;
    /**
     * The same list handed to the base adapter; the delete handler reads rows from it by position.
     */
    List<SystemModel> timerData;
    /**
     * Dialog most recently built by showDialogcustom. Each call replaces it, and both dialog
     * buttons dismiss whichever dialog this field holds at the time.
     */
    public AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private Context c;
    private View view_custom;
    private TextView mDelete;
    private LinkageRealTimeFragment linkageRealTimeFragment;
    private LinkageSwitchListener linkageSwitchListener;

    public LinkageRealTimeAdapter(int layoutResId, List<SystemModel> timerData, LinkageRealTimeFragment linkageRealTimeFragment) {
        super(layoutResId, timerData);
        this.timerData = timerData;
        this.linkageRealTimeFragment = linkageRealTimeFragment;
        // Strings and the dialog builder use the fragment's activity as context, so the adapter
        // must be created while the fragment is attached to an activity.
        this.c = linkageRealTimeFragment.getActivity();
    }

    public int getMaxId() {
        return maxId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SystemModel item) {
        // The row keeps only the raw JSON, so the bean is parsed again on every bind.
        LinkBean linkBean = JsonUtils.fromJson(item.getJsonString(), LinkBean.class);
        int working = linkBean.getWorking();
        // Example: binding rows with link ids 3, 7 and 5 in that order leaves maxId at 7.
        if (linkBean.getLinkid() > maxId) {
            maxId = linkBean.getLinkid();
        }
        String if_name = linkBean.getIf_name();
        String go_name = linkBean.getGo_name();
        Map<String, Object> push = linkBean.getPush();
        int action = linkBean.getAction();
        // Stays empty for actions other than 1 and 4, so those rows show no type label and keep
        // go_name from the JSON.
        String push_Type = "";
        // Action 1 is labelled as a push notice. With a push map, the target text becomes the
        // contents entry, or an empty string when there is none.
        if (action == 1) {
            push_Type = mContext.getString(R.string.push_notice);
            if(push != null){
                Object contents = push.get("contents");
                if (contents != null) {
                    go_name = contents.toString();
                }
                else{
                    go_name = "";
                }
                Object platform = push.get("platform");
                if(platform !=null){
                    String platformName = platform.toString();
                    // If the platform text contains the ruoqi string, the label becomes the
                    // page-voice string and the target gets the platform as a prefix; platform "X"
                    // with contents "hi" gives "X:hi".
                    if(platformName.contains(mContext.getString(R.string.ruoqi))){
                        push_Type =  mContext.getString(R.string.page_voice);
                        go_name = platformName + ":" + go_name;
                    }
                }
            }

        } else if(linkBean.getAction() == 4){
            // Action 4 starts with the page-voice label, so in this branch the platform check only
            // adds the "platform:" prefix to the target.
            push_Type =  mContext.getString(R.string.page_voice);
            if(push != null){
                Object contents = push.get("contents");
                if (contents != null) {
                    go_name = contents.toString();
                }
                else{
                    go_name = "";
                }

                Object platform = push.get("platform");
                if(platform !=null){
                    String platformName = platform.toString();
                    if(platformName.contains(mContext.getString(R.string.ruoqi))){
                        push_Type =  mContext.getString(R.string.page_voice);
                        go_name = platformName + ":" + go_name;
                    }
                }
            }
        }


        SwitchButton switchButton = helper.getView(R.id.sw_action_btn);
        // Working 0 means off, shown as gray text and an unchecked switch. Any other value counts
        // as on and shows blue text.
        if (working == 0) {
            helper.setTextColor(R.id.tv_action_timer,mContext.getResources().getColor(R.color.gray));
            switchButton.setChecked(false);
        } else {
            helper.setTextColor(R.id.tv_action_timer,mContext.getResources().getColor(R.color.blue));
            switchButton.setChecked(true);
        }
        helper.setText(R.id.tv_action_timer, if_name);
        helper.setText(R.id.tv_action_type, push_Type);
        helper.setText(R.id.tv_action, go_name);
        // This is a click listener, so the setChecked calls above do not fire it during binding.
        // The last argument is 1 here and 0 in LinkageTimerAdapter's switch handler.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkageSwitchListener != null) {
                    linkageSwitchListener.switchClick(0, item, 1);
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The base binding runs first so convert has filled the row before the delete handler is
        // attached.
        super.onBindViewHolder(holder, position);
        // Reassigned on every bind, so this field ends up pointing at the delete view of the last
        // bound row.
        mDelete = (TextView) holder.getView(R.id.tv_delete);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned view is the dialog's confirm button, labelled with system_delete.
                // The cancel_no label goes on the button that only dismisses.
                TextView tv = showDialogcustom(c.getString(R.string.tips), c.getString(R.string.delete_time), c.getString(R.string.system_delete), c.getString(R.string.cancel_no));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog that showDialogcustom just stored in alert.
                        alert.dismiss();
                        // Looks up the row by its bound position and parses its JSON again for the
                        // link id. The id and key are sent as strings, so link id 7 becomes "7".
                        LinkBean linkBean = JsonUtils.fromJson(timerData.get(position).getJsonString(), LinkBean.class);
                        String lenkid = linkBean.getLinkid() + "";
                        String mackey = timerData.get(position).getKey() + "";
                        linkageRealTimeFragment.deleteScene(lenkid, mackey);

                    }
                });

            }
        });
    }

    /**
     * Builds, shows and sizes a non-cancelable dialog from view_dialog, with arguments for the
     * title, detail text, confirm label and cancel label. Only the cancel button (btn_blog) is
     * wired, to dismiss. The confirm button (btn_close) is returned unwired so the caller can
     * attach its action.
     */
    public TextView showDialogcustom(String title, String fullname, String tishisure, String Close) {
        mBuilder = new AlertDialog.Builder(c);
        view_custom = linkageRealTimeFragment.getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        // Back presses and taps outside leave the dialog open, so only its buttons close it.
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
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // Sizing happens after show. The current window attributes are copied, then the width is
        // set to 250 dp in pixels and the height to wrap content.
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = CommonUtils.dip2px(c, 250);  //宽高可设置具体大小
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
        return tishisures;
    }

    public LinkageSwitchListener getLinkageSwitchListener() {
        return linkageSwitchListener;
    }

    public void setLinkageSwitchListener(LinkageSwitchListener linkageSwitchListener) {
        this.linkageSwitchListener = linkageSwitchListener;
    }
}
