/*
 * Shows the second page of a custom subpage, driven by the subpage id and model that
 * CustomOneFragment saves in shared preferences. Each time the fragment becomes visible,
 * setUserVisibleHint reads both back and, once the view is bound and both are non-empty, rebuilds
 * the list. Model "DIY" shows digital items ordered by number that send UDP commands on tap; any
 * other model shows analog items through CustomFunAdapter. Becoming invisible empties the list.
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
import com.zenvotor.smartphone.adapter.CustomFunAdapter;
import com.zenvotor.smartphone.adapter.PosterFunAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomTwoFragment extends Fragment {

    private static final String TAG = "CustomTwoFragment";
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    private String ip;
    private String[] digitalsNumber;
    private MainActivity mainActivity;
    private String subpageid;
    private String model;

    /**
     * Backing list shared by whichever adapter is attached; cleared and refilled in place.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private CustomFunAdapter customFunAdapter;
    private PosterFunAdapter posterFunAdapter;

    RecyclerView rvCustom;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customtwo, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The hint may have arrived while rvCustom was still null, which skipped loading;
        // replaying true now that the view is bound loads the list.
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return view;
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = (String) bundle.get("ip");
        }
        // Display order of the digital items, 51–58, 61–68, 71–78 and 81–88; getDigitals keeps
        // only items whose number appears here.
        digitalsNumber = new String[]{"51", "52", "53", "54", "55", "56", "57", "58", "61", "62", "63", "64", "65", "66", "67", "68", "71", "72", "73", "74", "75", "76", "77", "78", "81", "82", "83", "84", "85", "86", "87", "88"};
        // Cleared before each reload so that becoming visible again does not duplicate items.
        systemModels.clear();
        // model is non-null here because setUserVisibleHint calls getData only after checking it
        // is non-empty.
        if(model.equals("DIY")){
            getDigitals();
        }else {
            getAnalogs();
        }

    }

    private void getDigitals() {
        List<SystemModel> systemModelList = systemModelDao.queryForcat(systemBean.getSn(), model, subpageid, "digitals");
        if (systemModelList != null && systemModelList.size() > 0) {
            //按编号顺序排列：取id十六进制的最后两位作为编号
            for (String number:digitalsNumber) {
                for (SystemModel systemModel : systemModelList) {
                    // The last two hex digits of the id give the item number. Example: id 1106 is
                    // 0x452, its last two digits "52" are 0x52 = 82, so the item goes where "82"
                    // appears.
                    String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                    String numberHex = id.substring(id.length() - 2);
                    int num = Integer.parseInt(numberHex,16);
                    if(String.valueOf(num).equals(number)){
                        systemModels.add(systemModel);
                    }
                }
            }
            posterFunAdapter = new PosterFunAdapter(R.layout.item_fun_poster, systemModels, mainActivity);
            // Landscape uses a two-column grid; portrait uses a single vertical list.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvCustom.setLayoutManager(new CustomGridLayoutManager(mainActivity, 2));
            } else {
                rvCustom.setLayoutManager(new LinearLayoutManager(mainActivity));
            }
            rvCustom.setAdapter(posterFunAdapter);
            posterFunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    clickAnima(view);
                    SystemModel systemModel = systemModels.get(position);
                    if (systemModel.getId() != null) {
                        String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                        // getSid returns the sid as a string; Integer.parseInt throws if it is not
                        // numeric.
                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, "31", false,App.getInstance().back);
                    }
                }

            });
        }
    }

    private void getAnalogs() {
        List<SystemModel> systemModelList = systemModelDao.queryForcat(systemBean.getSn(), model,subpageid,"analogs");
        if (systemModelList != null && systemModelList.size() > 0) {
            // Analog items keep DAO order; CustomFunAdapter also receives the system, controllers,
            // ip and the App back value.
            systemModels.addAll(systemModelList);
            customFunAdapter = new CustomFunAdapter(R.layout.item_custom_fun, systemModels, mainActivity, controllersBeans, systemBean, ip, App.getInstance().back);
            // Always a single-column list, whatever the orientation.
            rvCustom.setLayoutManager(new LinearLayoutManager(mainActivity));
            rvCustom.setAdapter(customFunAdapter);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before onAttach, so the activity is taken from getActivity while
        // mainActivity is still null.
        if(mainActivity == null){
            mainActivity= (MainActivity) getActivity();
        }
        if (isVisibleToUser) {
            subpageid = (String) MySPUtils.getParam(mainActivity,"customSub","");
            Log.d(TAG, "subpageid=" + subpageid);
            model = (String) MySPUtils.getParam(mainActivity,"customModel","");
            Log.d(TAG, "model=" + model);
            // Loading needs the bound view and both stored values; otherwise nothing is shown
            // until the next visible hint.
            if(rvCustom != null && !subpageid.equals("") && !model.equals("")){
                getData();
            }
        }else {
            // Leaving view empties the list and refreshes the attached adapter, so old items are
            // gone when the page returns.
            systemModels.clear();
            if (rvCustom != null && rvCustom.getAdapter() != null) rvCustom.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvCustom to null, so later hints skip loading until the view is created
        // again.
        unbinder.unbind();
    }

    //点击按钮动画
    public void clickAnima(View view) {
        try {
            // Each axis springs from scale 0.9 back to 1 with stiffness 200 and damping 0.7, a
            // short bounce on tap.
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
