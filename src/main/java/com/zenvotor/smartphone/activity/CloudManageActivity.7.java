package com.zenvotor.smartphone.activity;

import android.content.res.Configuration;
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
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.BrandBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.LinkedList;
import java.util.List;

/**
 * Manages cloud projects and the driver library through popup windows, sending each action with
 * requestManage.
 */
public class CloudManageActivity extends BaseActivity {
    private LayoutInflater inflater;
    /**
     * cmd and operation are set together just before every requestManage call.
     */
    private String operation = "";
    private String cmd = "";
    private String projectName = "";
    private Gson gson;
    private String subinterfaceid;
    LinearLayout llTemplate;
    LinearLayout llProjectTest;
    ImageView addProject;
    public PopupWindow popupWindow;
    private View popupView;
    private PopupWindow popupWindow1;
    private View popupView1;
    private PopupWindow mPopupWindow;
    private TextView tv_tips;
    private ImageView iv_left;
    private LinearLayout driver_page1, driver_page2, driver_page3;
    private TextView tv_right_save, tv_right_add, tv_right_search;
    /**
     * addPosition indexes driveBeans and driverDelete indexes that entry's getList2(); -1 marks no
     * entry chosen yet.
     */
    private int addPosition = 0, driverDelete = -1;
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    public List<PropertyBean> propertyBeans = new LinkedList<>();
    private RecyclerView rv_driver_list;
    private EditText et_driver_keyword;//驱动查询关键词
    private List<DeviceBean> brandBeans1 = new LinkedList<>();//一级品牌列表
    private List<DeviceBean> brandBeans2 = new LinkedList<>();//二级品牌列表
    private RecyclerView rv_parameter_list;
    private EditText et_driver_name;//驱动名称
    /**
     * pageSet chooses which point field the selection popup writes.
     */
    public int pageSet = 0, point1 = 0, point2 = 0, point3 = 0;
    /**
     * 1 is the library start page, 2 the search results and 3 the driver detail page.
     */
    private int DriversPage = 1;//驱动库当前页
    private RelativeLayout rl_driver_class, rl_brand_class;
    private TextView tv_driver_class, tv_brand_class;
    private TextView tv_line_help;
    private String drivername = "";
    /**
     * "0" is kept until a class or manufacturer is chosen in the library.
     */
    private String productsclasssid = "0";
    private String manufacturersid = "0";
    private String properties = "";
    private List<BrandBean> brandBeans = new LinkedList<>();
    private List<BrandBean.ManuBean> manuBeans = new LinkedList<>();
    //创建弹出菜单
    private void showMenu() {
        // Builds the add menu under addProject. Its first item asks for a project name and sends a
        // create request, and its second switches from the project test view to the template view.
        View popupView = View.inflate(this, R.layout.menu_add_project, null);
        popupView.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.create_project), "")
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepts names of 2 to 19 characters. On success the name dialog closes
                        // and the loading dialog shows before the request is sent.
                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                            CloudManageActivity.this.projectName = TipsDialog.tvDetail.getText().toString();
                            TipsDialog.alert.dismiss();
                            TipsDialog.alert1.show();
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "project";
                            operation = "create";
                            requestManage();

                        } else {
                            Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        popupView.findViewById(R.id.dali_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                llProjectTest.setVisibility(View.GONE);
                llTemplate.setVisibility(View.VISIBLE);
            }

        });
        // -2 is WRAP_CONTENT for both width and height, so the menu takes the size of its layout.
        mPopupWindow = new PopupWindow(-2, -2);
        mPopupWindow.setContentView(popupView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_OUTSIDE arrives because outside touches are enabled. Returning true
                // consumes the touch after dismissing.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAsDropDown(addProject, 0, 0);
    }

    //创建范围选择器，根据传入的数据展示对应的条目
    public TextView showElseDataList(List<DeviceBean> elseDataBeans) {
        // Shows a single-choice list popup at the bottom of the screen and records the chosen
        // index in the point field picked by pageSet.
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        RecyclerView rv_else = popupView.findViewById(R.id.rv_else);
        SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, elseDataBeans, CloudManageActivity.this, false);
        rv_else.setLayoutManager(new LinearLayoutManager(CloudManageActivity.this));
        rv_else.setAdapter(seekAdapter);
        ((TextView) popupView.findViewById(R.id.tv_seek_text)).setText(getString(R.string.edit_autoif));
        seekAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                // Only 1 and 2 have their own fields; every other pageSet value, including 3 and 4
                // used by the driver library, writes point3.
                if (pageSet == 1) {
                    point1 = position;
                } else if (pageSet == 2) {
                    point2 = position;
                } else {
                    point3 = position;
                }
                // Exactly one entry is left selected: the one at the clicked position.
                for (int i = 0; i < elseDataBeans.size(); i++) {
                    if (i == position) {
                        elseDataBeans.get(i).setSelect(true);
                    } else {
                        elseDataBeans.get(i).setSelect(false);
                    }
                }
            }
        });
        //默认选中第一个
        seekAdapter.changeItemStatus(0);
        // Cancel only closes the popup. A point value already set by an item click stays set.
        popupView.findViewById(R.id.seek_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView bt_submit = (TextView) popupView.findViewById(R.id.seek_yes);
        // Landscape uses a fixed 500 x 300 dp box, while portrait spans the full width at 350 dp
        // high.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);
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
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // The confirm button is returned without a handler so each caller attaches its own.
        // popupWindow is replaced on every call, so those handlers act on the latest popup.
        return bt_submit;
    }

    //创建驱动库页面
    private void setAddDrivers() {
        // Builds the three-page driver library popup. The search, add and save buttons each set
        // cmd, operation and the matching fields before calling requestManage.
        popupView1 = LayoutInflater.from(CloudManageActivity.this).inflate(R.layout.layout_test_drivers, null);
        driver_page1 = popupView1.findViewById(R.id.driver_page1);
        driver_page2 = popupView1.findViewById(R.id.driver_page2);
        driver_page3 = popupView1.findViewById(R.id.driver_page3);
        iv_left = popupView1.findViewById(R.id.iv_left);
        tv_tips = popupView1.findViewById(R.id.tv_tips);
        tv_right_search = popupView1.findViewById(R.id.tv_right_search);
        tv_right_add = popupView1.findViewById(R.id.tv_right_add);
        tv_right_save = popupView1.findViewById(R.id.tv_right_save);
        et_driver_keyword = popupView1.findViewById(R.id.et_driver_keyword);
        rl_driver_class = popupView1.findViewById(R.id.rl_driver_class);
        tv_driver_class = popupView1.findViewById(R.id.tv_driver_class);
        rl_brand_class = popupView1.findViewById(R.id.rl_brand_class);
        tv_brand_class = popupView1.findViewById(R.id.tv_brand_class);
        rv_driver_list = popupView1.findViewById(R.id.rv_driver_list);
        rv_parameter_list = popupView1.findViewById(R.id.rv_parameter_list);
        et_driver_name = popupView1.findViewById(R.id.et_driver_name);
        tv_line_help = popupView1.findViewById(R.id.tv_line_help);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps one page down the stack, 3 to 2 to 1, and only page 1 closes the
                // library.
                if (DriversPage == 1) {
                    popupWindow1.dismiss();
                } else if (DriversPage == 2) {
                    DriversPage = 1;
                    driver_page1.setVisibility(View.VISIBLE);
                    tv_right_search.setVisibility(View.VISIBLE);
                    driver_page2.setVisibility(View.GONE);
                } else if (DriversPage == 3) {
                    DriversPage = 2;
                    driver_page1.setVisibility(View.GONE);
                    tv_right_add.setVisibility(View.GONE);
                    tv_right_search.setVisibility(View.GONE);
                    driver_page3.setVisibility(View.GONE);
                    driver_page2.setVisibility(View.VISIBLE);
                }
                // The keyboard is hidden after every back press, whichever page was left.
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
        et_driver_keyword.setText("");
        tv_right_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page number moves to 2 before the query is sent, so back from here returns
                // to page 1.
                DriversPage = 2;//搜索结果页
                tv_tips.setText(getString(R.string.select_device));
                cmd = "driver";
                operation = "query";
                drivername = et_driver_keyword.getText().toString();
                requestManage();
            }
        });
        rl_brand_class.setEnabled(false);//没有品牌分类，反之有
        rl_driver_class.setOnClickListener(new View.OnClickListener() {//一级分类
            @Override
            public void onClick(View v) {
                pageSet = 3;
                TextView textView = showElseDataList(brandBeans1);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            productsclasssid = brandBeans.get(point3).getId();
                            // When the chosen class has no manufacturers, brandBeans2, manuBeans
                            // and the enabled state of rl_brand_class keep whatever an earlier
                            // choice left.
                            if (brandBeans.get(point3).getManufacturers() != null) {
                                rl_brand_class.setEnabled(true);
                                brandBeans2.clear();
                                manuBeans = brandBeans.get(point3).getManufacturers();
                                for (BrandBean.ManuBean manuBean : brandBeans.get(point3).getManufacturers()) {
                                    DeviceBean deviceBean = new DeviceBean();
                                    deviceBean.setClassid(manuBean.getId());
                                    deviceBean.setData(manuBean.getName());
                                    deviceBean.setNameen(manuBean.getName());
                                    deviceBean.setSelect(false);
                                    brandBeans2.add(deviceBean);
                                }
                            }
                            tv_driver_class.setText(brandBeans1.get(point3).getData());
                        }
                    }
                });
            }
        });
        rl_brand_class.setOnClickListener(new View.OnClickListener() {//二级分类
            @Override
            public void onClick(View v) {
                pageSet = 4;
                TextView textView = showElseDataList(brandBeans2);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            // Both popups write point3: pageSet 4 falls into the else branch of
                            // itemInfo. manuBeans and brandBeans2 are built in the same order, so
                            // one index selects the same manufacturer in both.
                            manufacturersid = manuBeans.get(point3).getId();
                            tv_brand_class.setText(brandBeans2.get(point3).getData());
                        }
                    }
                });
            }
        });
        tv_right_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                cmd = "driver";
                operation = "add";
                drivername = et_driver_name.getText().toString();
                // addPosition must be a valid index into driveBeans when add is pressed.
                subinterfaceid = driveBeans.get(addPosition).getListid();
                if (propertyBeans != null) {
                    // A null list is sent as "[]" so properties is always a JSON array.
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {
                    }.getType());
                } else {
                    properties = "[]";
                }
                requestManage();
            }
        });
        tv_right_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                cmd = "driver";
                operation = "saveproperty";
                drivername = et_driver_name.getText().toString();
                if (propertyBeans != null) {
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {
                    }.getType());
                } else {
                    properties = "[]";
                }
                requestManage();
                // driverDelete must already hold the index of the edited entry in getList2()
                // before save is pressed, because its starting value of -1 is not a valid index.
                // The local name is updated right after the save request is sent, without waiting
                // for its result.
                driveBeans.get(addPosition).getList2().get(driverDelete).setName(drivername);
                setDriveLower(addPosition);
            }
        });
        tv_line_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineHelp();
            }
        });
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) popupView1.findViewById(R.id.sl_page1);
        refreshLayout.setHeaderHeight(150);
        // 1.0 means the refresh callback fires only when the header is pulled its full height of
        // 150.
        refreshLayout.setHeaderTriggerRate(1.0f);//拖动状态结束时，触发刷新回调的比例
        refreshLayout.setReboundDuration(10);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                // Pull-to-refresh closes the library and resets it to page 1 instead of reloading
                // its lists.
                popupWindow1.dismiss();
                DriversPage = 1;
            }
        });
        // Landscape limits the library to 700 dp wide, while portrait covers the whole screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow1 = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow1 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow1.setContentView(popupView1);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setAnimationStyle(R.style.anim_action_pop);
        popupWindow1.setClippingEnabled(true);
        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow1.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
