package com.zenvotor.smartphone.dalicontrol;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.DaliUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 灯具首页: the stored lights of the current controller in a grid. Each light switches on and off
 * from its icon, and its fault, repeat or unrecognised state shows in red (GroupAdapter's "light"
 * rows). The group page changes these lights through lightBeans and lightAdapter when it switches
 * all lights. The search asks the gateway for its lights (F0F001) with the activity's alert1 up;
 * DaliActivity hands the answer to showLights.
 */
public class InitView extends Fragment {
    private DaliActivity daliActivity;
    private DaliModelDao daliModelDao;
    private RecyclerView rvLight;
    public List<DaliModel> lightBeans = new LinkedList<>();
    public GroupAdapter lightAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a DaliActivity. The page has the search control above its grid.
        View view = inflater.inflate(R.layout.view_init, container, false);
        daliActivity = (DaliActivity) getActivity();
        rvLight = view.findViewById(R.id.rv_light);
        view.findViewById(R.id.tv_search).setOnClickListener(v -> searchLights());
        daliModelDao = new DaliModelDao(daliActivity);
        lightAdapter = new GroupAdapter(R.layout.light_item, lightBeans, daliActivity);
        // Six columns in landscape, three in portrait, as on the group page.
        int columns = daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 6 : 3;
        rvLight.setLayoutManager(new GridLayoutManager(daliActivity, columns));
        rvLight.setAdapter(lightAdapter);
        setLightData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && lightAdapter != null) {
            setLightData();
        }
    }

    private void searchLights() {
        daliActivity.alert1.show();
        daliActivity.ll_detail.setVisibility(View.GONE);
        daliActivity.pb_load.setVisibility(View.VISIBLE);
        daliActivity.im_close.setOnClickListener(v -> daliActivity.alert1.dismiss());
        SystemModel systemModel = new SystemModel();
        systemModel.setCategory("dali");
        systemModel.setCommand(daliActivity.deviceID + "F0F001");
        systemModel.setModel("Scene");
        systemModel.setId("00");
        systemModel.setType("0");
        daliActivity.setDaliSwitchUdp(systemModel);
    }

    /**
     * The search's answer: its records become the grid's lights, stored by DaliUtils.parseLights.
     */
    public void showLights(String payload) {
        lightBeans.clear();
        DaliUtils.parseLights(payload, lightBeans);
        lightAdapter.notifyDataSetChanged();
        daliActivity.alert1.dismiss();
    }

    /**
     * Reloads the lights of the current controller serial. The list object stays the same, so the
     * group page and the adapter keep seeing it.
     */
    private void setLightData() {
        List<DaliModel> lights = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "light");
        lightBeans.clear();
        if (lights != null) {
            lightBeans.addAll(lights);
        }
        lightAdapter.notifyDataSetChanged();
    }
}
