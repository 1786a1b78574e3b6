package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for managing zones and zone categories. Each editor opens as a full-screen popup, or a
 * 700dp-wide one in landscape, rebuilt from its layout every time it is opened.
 */
public class CloudManageActivity extends BaseActivity {

    private ImageView iv_left;
    private View zoneView;
    private Gson gson;
    private String operation = "";
    private String cmd = "";
    /**
     * -1 means no zone is being edited; every path that closes the zone popup puts it back to -1.
     */
    private int zoneId = -1;
    public int pageSet = 0;
    public int point3 = 0;

    public PopupWindow popupWindow;
    private PopupWindow zoneWindow;
    private View categoryView;
    private PopupWindow categoryWindow;

    private PictureChooseAdapter pictureChooseAdapter;
    private List<PictureBean> picList = new ArrayList<>();

    List<DeviceBean> roomLists = new LinkedList<>();
    private RoomBean roomBean = new RoomBean();
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
    /**
     * 1 shows the category list and 2 shows one chosen category's settings. The back arrow in the
     * category popup uses this value to choose between closing and going back.
     */
    private int classPage = 1;
    List<LogBean> classLists = new LinkedList<>();
    private DriveAdapter classAdapter;

    private RecyclerView rv_type_class, rv_class_other, rv_vol_class1, rv_chose_class1, rv_light_class,
            rv_security_class15, rv_security_time;
    private LinearLayout ll_all_class1, ll_all_class2, ll_all_class3, ll_all_class10, ll_all_class11, ll_class_all,
            ll_class_other, ll_class1, ll_class15;
    private RelativeLayout tv_class1, tv_class2, tv_class3, tv_class10, tv_class11;
    private ImageView im_all_class1, im_all_class2, im_all_class3, im_all_class10, im_all_class11;
    private TextView tv_device_save, tv_device_right;
    private EditText et_class_name;
    private String roomName = "", classid = "", classData = "", className = "", pic = "";

    private void setAddZone() {
        // Nothing is built while the popup is still showing, so repeated taps cannot stack a
        // second window over the first.
        if (zoneWindow == null || !zoneWindow.isShowing()) {
            zoneView = LayoutInflater.from(this).inflate(R.layout.layout_test_zones, null);
            ImageView leftView = zoneView.findViewById(R.id.iv_left);
            final TextView rightView = zoneView.findViewById(R.id.tv_right);
            final EditText et_zone_name = zoneView.findViewById(R.id.et_zone_name);
            RecyclerView zoneIconList = zoneView.findViewById(R.id.rv_zone_icon);
            final TextView et_zone_fixed = zoneView.findViewById(R.id.et_zone_fixed);

            final RelativeLayout rl_zone_name = zoneView.findViewById(R.id.rl_zone_name);
            LinearLayout iconLayout = zoneView.findViewById(R.id.ll_icon_view);
            // The free-text name row stays hidden until the picked preset has class id "-1".
            rl_zone_name.setVisibility(View.GONE);

            et_zone_fixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset before the list popup is opened by showElseDataList.
                    pageSet = 0;
                    showElseDataList(roomLists).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            // point3 is read as an index into roomLists, so it must point at an
                            // existing entry when this runs. The name field is filled even while
                            // its row is hidden, so the save button always has a name to send.
                            et_zone_fixed.setText(roomLists.get(point3).getData());
                            et_zone_name.setText(roomLists.get(point3).getData());
                            if(roomLists.get(point3).getClassid().equals("-1")){
                                rl_zone_name.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });

            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });

            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name shows a toast and leaves the popup open, so the user can fix
                    // it without losing the chosen icon.
                    if (et_zone_name.getText().toString() != null && et_zone_name.getText().toString().length() > 0) {
                        zoneWindow.dismiss();
                        // roomName, cmd and operation are fields, so they have to be set before
                        // requestZoneData runs for it to see this request's values.
                        roomName = et_zone_name.getText().toString();
                        cmd = "zone";
                        operation = "addroom";
                        requestZoneData();
                        zoneId = -1;
                    }else {
                        Toast.makeText(CloudManageActivity.this,getString(R.string.name_unempty),0).show();
                    }
                }
            });

            pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 6);
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            // Defaults to the first image, so roomBean must already hold at least one image when
            // the popup opens.
            pic = roomBean.getImages().get(0).getUrl();
            zoneIconList.setLayoutManager(manager);
            zoneIconList.setAdapter(pictureChooseAdapter);
            pictureChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: every tick is cleared before the tapped one is set.
                    for (PictureBean picBean : picList) {
                        picBean.setCheck(false);
                    }
                    picList.get(position).setCheck(true);
                    // The same position indexes picList and roomBean's images, so both lists must
                    // have the same order and length.
                    pic = roomBean.getImages().get(position).getUrl();
                    pictureChooseAdapter.notifyDataSetChanged();
                }
            });

            SmartRefreshLayout refreshLayout = zoneView.findViewById(R.id.sl_page1);
            // Pulling the header down closes the popup instead of reloading. A trigger rate of 1
            // means the full 150px header has to be pulled out first.
            refreshLayout.setHeaderHeight(150);
            refreshLayout.setHeaderTriggerRate((float) 1);
            refreshLayout.setReboundDuration(10);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                }
            });

            // Landscape uses 700dp converted to pixels, for example 1400px at density 2.0.
            // Portrait fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                zoneWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                zoneWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            zoneWindow.setContentView(zoneView);
            // Focusable together with INPUT_METHOD_NEEDED lets the name field bring up the
            // keyboard. ADJUST_PAN scrolls the popup so the field stays visible.
            zoneWindow.setFocusable(true);
            zoneWindow.setOutsideTouchable(true);
            zoneWindow.setAnimationStyle(R.style.anim_action_pop);
            zoneWindow.setClippingEnabled(true);
            zoneWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            zoneWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            zoneWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only touches outside the window are consumed, and they close it. All other
                    // events return false so the content still gets them.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        zoneWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            zoneWindow.showAtLocation(zoneView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setZoneCategory() {
        if (categoryWindow == null || !categoryWindow.isShowing()) {
            // Every newly built category popup starts on the list page.
            classPage = 1;
            categoryView = LayoutInflater.from(this).inflate(R.layout.layout_zone_category, null);
            ImageView leftView = categoryView.findViewById(R.id.iv_left);
            tv_device_right = categoryView.findViewById(R.id.tv_right);
            tv_device_save = categoryView.findViewById(R.id.tv_device_save);

            rv_type_class = categoryView.findViewById(R.id.rv_type_class);
            ll_class_other = categoryView.findViewById(R.id.ll_class_other);
            ll_class1 = categoryView.findViewById(R.id.ll_class1);
            ll_class15 = categoryView.findViewById(R.id.ll_class15);
            et_class_name = categoryView.findViewById(R.id.et_class_name);
            rv_class_other = categoryView.findViewById(R.id.rv_class_other);
            rv_vol_class1 = categoryView.findViewById(R.id.rv_vol_class1);
            rv_chose_class1 = categoryView.findViewById(R.id.rv_chose_class1);
            rv_light_class = categoryView.findViewById(R.id.rv_light_class);
            rv_security_class15 = categoryView.findViewById(R.id.rv_security_class15);
            rv_security_time = categoryView.findViewById(R.id.rv_security_time);
            tv_class1 = categoryView.findViewById(R.id.tv_class1);
            tv_class2 = categoryView.findViewById(R.id.tv_class2);
            tv_class3 = categoryView.findViewById(R.id.tv_class3);
            tv_class10 = categoryView.findViewById(R.id.tv_class10);
            tv_class11 = categoryView.findViewById(R.id.tv_class11);
            ll_all_class1 = categoryView.findViewById(R.id.ll_all_class1);
            ll_all_class2 = categoryView.findViewById(R.id.ll_all_class2);
            ll_all_class3 = categoryView.findViewById(R.id.ll_all_class3);
            ll_all_class10 = categoryView.findViewById(R.id.ll_all_class10);
            ll_all_class11 = categoryView.findViewById(R.id.ll_all_class11);
            ll_class_all = categoryView.findViewById(R.id.ll_class_all);
            im_all_class1 = categoryView.findViewById(R.id.im_all_class1);
            im_all_class2 = categoryView.findViewById(R.id.im_all_class2);
            im_all_class3 = categoryView.findViewById(R.id.im_all_class3);
            im_all_class10 = categoryView.findViewById(R.id.im_all_class10);
            im_all_class11 = categoryView.findViewById(R.id.im_all_class11);
            classAdapter = new DriveAdapter(R.layout.test_drives_item, classLists, true);
            rv_type_class.setLayoutManager(new LinearLayoutManager(this));
            rv_type_class.setAdapter(classAdapter);
            rv_type_class.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                    .build());
            classAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int point) {
                    // Switches to page 2 before the request goes out, so the back arrow returns to
                    // the list from here on.
                    classPage = 2;
                    cmd = "zone";
                    operation = "getdevice";
                    // The index comes from the adapter, which shows classLists, but it is looked
                    // up in classList. Both lists must be kept in the same order.
                    classid = classList.get(point).getClassid();
                    className = classList.get(point).getName();
                    requestZoneData();

                    // The chosen name is filled in so it can be edited. Both save buttons read it
                    // back from this field.
                    et_class_name.setText(className);
                    // The shared dialog shows only its progress bar while the device data is
                    // requested.
                    TipsDialog.alert1.show();
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                }
            });
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classPage == 1) {
                        categoryWindow.dismiss();
                    } else if (classPage == 2) {
                        classPage = 1;
                        // Going back hides every settings block and shows the list again. Any
                        // block added to the layout must also be hidden here.
                        rv_type_class.setVisibility(View.VISIBLE);
                        ll_class_all.setVisibility(View.GONE);
                        ll_class_other.setVisibility(View.GONE);
                        ll_class1.setVisibility(View.GONE);
                        ll_class15.setVisibility(View.GONE);
                        rv_light_class.setVisibility(View.GONE);
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_device_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryWindow.dismiss();
                    // Class id picks the settings bean that gets serialised: "1" uses EnjoyBean,
                    // "7" or "11" uses LightBean, "18" uses SecurityBean, and anything else uses
                    // OrdinaryBean. classid starts as "", so if nothing was picked the
                    // OrdinaryBean is used. This mapping is repeated in the save handler and the
                    // two must match.
                    if (classid.equals("1")) {
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    } else if (classid.equals("11") || classid.equals("7")) {
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    } else if (classid.equals("18")) {
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    } else {
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    // This button sends "add". The save button sends the same data with
                    // "appendsave".
                    operation = "add";
                    requestZoneData();
                }
            });
            tv_device_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryWindow.dismiss();
                    // Same class-id mapping as the right-hand button; keep both in step.
                    if (classid.equals("1")) {
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    } else if (classid.equals("11") || classid.equals("7")) {
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    } else if (classid.equals("18")) {
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    } else {
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    operation = "appendsave";
                    requestZoneData();
                }
            });
            SmartRefreshLayout refreshLayout = categoryView.findViewById(R.id.sl_page1);
            refreshLayout.setHeaderHeight(150);
            refreshLayout.setHeaderTriggerRate((float) 1);
            refreshLayout.setReboundDuration(10);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // As in the zone popup, pulling down closes the window and does not reload
                    // anything.
                    categoryWindow.dismiss();
                }
            });

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                categoryWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                categoryWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            categoryWindow.setContentView(categoryView);
            categoryWindow.setFocusable(true);
            categoryWindow.setOutsideTouchable(true);
            categoryWindow.setAnimationStyle(R.style.anim_action_pop);
            categoryWindow.setClippingEnabled(true);
            categoryWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            categoryWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            categoryWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches outside close the window. Everything else is passed through to the
                    // content.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        categoryWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            categoryWindow.showAtLocation(categoryView, Gravity.BOTTOM, 0, 0);
        }
    }
}
