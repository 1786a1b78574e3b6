/*
 * Binds each parameter row of a settings list as either a pick list or a free-text field, and
 * writes the user's choice straight back into that row's PropertyBean. Rows of type "2" split
 * their option and select strings on "|" and show the option chosen by index. Other rows show an
 * EditText whose watcher copies every edit into the bean. Picking from a list goes through the
 * owning CloudManageActivity, which shows a popup of DeviceBeans and exposes the chosen position
 * in point3 and the window in popupWindow.
 */
package com.zenvotor.smartphone.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.CloudManageActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.LinkedList;
import java.util.List;

public class ParamAdapter extends BaseQuickAdapter<PropertyBean, BaseViewHolder> {

    /**
     * Owning screen; its popup and selected-position fields are read when a list choice is
     * confirmed.
     */
    private CloudManageActivity manageActivity;
    private LayoutInflater inflater;
    /**
     * Shared by all rows and overwritten on every bind, so only the current convert call can rely
     * on them.
     */
    private String[] optioncn = null;
    private String[] select = null;
    private String index;

    public ParamAdapter(int layoutResId, List<PropertyBean> data, CloudManageActivity manageActivitys) {
        super(layoutResId, data);
        manageActivity = manageActivitys;
        inflater = manageActivity.getLayoutInflater();
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyBean item) {
        List<DeviceBean> paramBean = new LinkedList<>();
        List<String> mOptioncn = new LinkedList<>();
        List<String> mSelect = new LinkedList<>();
        index = item.getIndex();
        TextView tvItemName = helper.getView(R.id.tv_item_name);
        TextView tvItemList = helper.getView(R.id.tv_item_list);
        EditText etItemEdit = helper.getView(R.id.et_item_edit);
        // The watcher from the previous bind is kept as a view tag and removed first. This stops a
        // recycled EditText from writing into its former bean, and keeps the setText below from
        // firing that old watcher.
        Object oldWatcher = etItemEdit.getTag(R.id.et_item_edit);
        if (oldWatcher instanceof TextWatcher) {
            etItemEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextView tvNameInterpret = helper.getView(R.id.tv_name_interpret);
        RelativeLayout rlItemList = helper.getView(R.id.rl_item_list);
        RelativeLayout rlItemEdit = helper.getView(R.id.rl_item_edit);
        tvItemName.setText(item.getName());
        if (item.getType().equals("2")) {
            paramBean.clear();
            // For example, option "Low|Mid|High" gives three DeviceBeans and three labels, and
            // each bean carries its label as data, English name and class id.
            optioncn = item.getOption().split("\\|");
            select = item.getSelect().split("\\|");
            for (String s : optioncn) {
                DeviceBean bean = new DeviceBean();
                bean.setSelect(false);
                bean.setData(s);
                bean.setNameen(s);
                bean.setClassid(s);
                paramBean.add(bean);
                mOptioncn.add(s);
            }
            // A select string without "|" leaves mSelect empty, so the picked label itself becomes
            // the stored value.
            if (select.length > 1){
                for (String s : select) {
                    mSelect.add(s);
                }
            }
            rlItemList.setVisibility(View.VISIBLE);
            if (optioncn != null) {
                // index must be a numeric string inside the option range; with option
                // "Low|Mid|High" and index "1" the row shows "Mid".
                tvItemList.setText(optioncn[Integer.parseInt(index)]);
            }
        } else {
            rlItemEdit.setVisibility(View.VISIBLE);
            etItemEdit.setText(item.getValue());
        }
        if (item.getNote() != null) {
            tvNameInterpret.setText(item.getNote());
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setValue(etItemEdit.getText().toString());
            }
        };
        etItemEdit.addTextChangedListener(watcher);
        etItemEdit.setTag(R.id.et_item_edit, watcher);

        rlItemList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the popup to its first page before it is shown.
                manageActivity.pageSet = 0;
                manageActivity.showElseDataList(paramBean).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (manageActivity.popupWindow.isShowing()) {
                            manageActivity.popupWindow.dismiss();
                            // With select "10|20|30" and point3 = 2, the bean gets index "2" and
                            // value "30", and the row shows the third label; with no select list
                            // the label itself is stored as the value.
                            item.setIndex(manageActivity.point3 + "");
                            if (mSelect != null && mSelect.size() > 0){
                                item.setValue(mSelect.get(manageActivity.point3));
                            } else {
                                item.setValue(mOptioncn.get(manageActivity.point3));
                            }
                            tvItemList.setText(mOptioncn.get(manageActivity.point3));
                        }
                    }
                });
            }
        });

    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return super.getItemView(layoutResId, parent);
    }

    /**
     * Returning the position makes each row its own view type, so a holder is only reused for the
     * row at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
