/*
 * Shows the digital function items of a custom subpage in a RecyclerView and sends a UDP control
 * command when one is tapped. onStart reads the system, controllers and ip from the fragment
 * arguments and registers customCallBack with RefreshReceiver under "custom". When a broadcast
 * names a subpage, the callback looks up that subpage's model, refills the list and saves subpage
 * and model to shared preferences, where CustomTwoFragment reads them. Filling the list also sets
 * which nicknames MainActivity marks as enabled. onAttach must run first, since the callback, list
 * setup and clicks all use mainActivity.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.PosterFunAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.receiver.ReceiverCallBack;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  开放控制界面第一页
 */

public class CustomOneFragment extends Fragment {

    private static final String TAG = "CustomOneFragment";
    /**
     * Filled by getData from the arguments; systemBean.getSn() keys every database query in this
     * class.
     */
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    private String ip;
    private String[] digitalsNumber;
    private MainActivity mainActivity;
    private String subpageid;
    private String model;

    /**
     * Backing list shared with posterAdapter; it is cleared and refilled in place so the adapter
     * sees the new items.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    public PosterFunAdapter posterAdapter;

    RecyclerView rvCustom;
    Unbinder unbinder;

    //收到子页面广播后加载对应的数据
    public ReceiverCallBack customCallBack = new ReceiverCallBack() {
        @Override
        public void onResult(String subpage, Context context) {
            digitalsNumber = new String[]{"1", "2", "11", "12", "13", "14", "15", "16", "17", "18", "21", "22", "23", "24", "25", "26", "27", "28", "30", "31", "32", "33", "34", "35", "36", "37", "38", "41", "42", "43", "44", "45", "46", "47", "48", "50"};
            subpageid = subpage;
            Log.d(TAG, "subpageid=" + subpageid);
            // If a broadcast arrives before systemBean is set, onStart is called directly to load
            // the arguments before the lookup.
            if(systemBean == null){
                onStart();
            }
            // Takes the model from the first row matching this sn and subpage; if none match,
            // model keeps its previous value.
            List<SystemModel> systemModelList1 = systemModelDao.queryFortypemodel(systemBean.getSn(), subpageid);
            if (systemModelList1 != null && systemModelList1.size() > 0) {
                model = systemModelList1.get(0).getModel();
                Log.d(TAG, "model=" + model);
            }
            // Old items are cleared and the current adapter notified before getDigitals adds the
            // new ones, so nothing stale remains if the new subpage has no items.
            systemModels.clear();
            if (posterAdapter != null) {
                posterAdapter.notifyDataSetChanged();
            }
            getDigitals(context);
            // Saved under "customSub" and "customModel", the keys CustomTwoFragment reads when it
            // becomes visible.
            MySPUtils.setParam(mainActivity,"customSub",subpageid);
            MySPUtils.setParam(mainActivity,"customModel",model);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customone, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        getData();
    }

    private void getData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = bundle.getString("ip");
        }
        // Runs on every onStart, and also from the callback while systemBean is still null.
        RefreshReceiver.initReceiver(mainActivity,"custom",customCallBack);
    }

    private void getDigitals(Context context) {
        // Rows of category "digitals" for this sn, model and subpage; when none are found the view
        // is left as it is.
        List<SystemModel> systemModelList = systemModelDao.queryForcat(systemBean.getSn(), model,subpageid,"digitals");
        if (systemModelList != null && systemModelList.size() > 0) {
            systemModels.addAll(systemModelList);
            // A new adapter and layout manager are built on each refill, keeping the order the DAO
            // returns.
            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, systemModels, mainActivity);
            // Landscape uses a two-column grid; portrait uses a single vertical list.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvCustom.setLayoutManager(new CustomGridLayoutManager(mainActivity, 2));
            } else {
                rvCustom.setLayoutManager(new LinearLayoutManager(mainActivity));
            }
            rvCustom.setAdapter(posterAdapter);
            posterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // In zone edit mode a tap opens the rename dialog instead of sending a
                    // command.
                    if (mainActivity.isZoneEdit) {
                        mainActivity.showSetNameDialog(systemModels.get(position));
                    } else {
                        clickAnima(view);
                        SystemModel systemModel = systemModels.get(position);
                        if (systemModel.getId() != null) {
                            // getSid picks this item's sid from controllersBeans as a string;
                            // Integer.parseInt throws if it is not numeric.
                            String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, "31", false, App.getInstance().back);
                        }
                    }
                }

            });
            /**
             * 昵称显示顺序
             */
            mainActivity.enableBeans.clear();
            // enableBeans is emptied and setEnableName runs before the loop below sets select
            // flags on mainActivity.nameLists.
            mainActivity.setEnableName();
            for (int i = 0; i < systemModels.size(); i++) {
                if (systemModels.get(i).getSet_enable() != null) {
                    // set_enable is a "|"-separated flag list whose position j maps to nameLists
                    // index j, and only rows with set_id "5" count. Example: "0|1|1" on such a row
                    // selects nameLists entries 1 and 2.
                    String[] enables = systemModels.get(i).getSet_enable().split("\\|");
                    for (int j = 0; j < enables.length; j++) {
                        if (enables[j].equals("1") && systemModels.get(i).getSet_id().equals("5")) {
                            mainActivity.nameLists.get(j).setSelect(true);
                        }
                    }
                }
            }
            // Copies the selected names, in nameLists order, into enableBeans.
            for (int i = 0; i < mainActivity.nameLists.size(); i++) {
                if (mainActivity.nameLists.get(i).isSelect()) {
                    mainActivity.enableBeans.add(mainActivity.nameLists.get(i));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDestroy() {
        // Drops the callback and the activity reference, then closes RefreshReceiver's broadcast.
        customCallBack = null;
        mainActivity = null;
        RefreshReceiver.closeBroadcast();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //点击按钮动画
    public void clickAnima(View view) {
        try {
            // Each axis springs from scale 0.9 back to 1 with stiffness 200 and damping 0.7,
            // giving a short shrink-and-bounce on tap.
            SpringAnimation x = new SpringAnimation(view, SpringAnimation.SCALE_X, 1f);
            SpringAnimation y = new SpringAnimation(view, SpringAnimation.SCALE_Y, 1f);
            x.getSpring().setStiffness(200);
            x.getSpring().setDampingRatio(0.7f);
            x.setStartValue(0.9f);
            y.getSpring().setStiffness(200);
            y.getSpring().setDampingRatio(0.7f);
            y.setStartValue(0.9f);
            x.start();
            y.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
