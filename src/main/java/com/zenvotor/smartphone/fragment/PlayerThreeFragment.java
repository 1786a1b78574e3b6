/*
 * Shows a vertical list of "Player" digital items for the subpage id stored under "playerSub", and
 * hands a tapped item to ControlWithUdp.sendUdpBag. setUserVisibleHint drives loading. When the
 * fragment becomes visible with a created view and a non-empty subpage id, getData reads
 * systemBean, controllersBeans and ip from the arguments. getDigitals then filters database rows
 * against a fixed code table and builds the adapter. Hiding the fragment empties the shared
 * systemModels list and refreshes the adapter.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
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
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayerThreeFragment extends Fragment {

    private static final String TAG = "PlayerThreeFragment";
    Unbinder unbinder;
    RecyclerView rvPlayer;

    /**
     * Rows shown by the adapter; this same list instance is given to PosterFunAdapter, so clearing
     * it also empties what the adapter displays.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    /**
     * Codes accepted by getDigitals. Each is compared as a decimal string against the last two hex
     * digits of a row id, and the array order sets the list order.
     */
    private String[] digitalsNumber;        //有效的digital number
    private String subpageid;
    /**
     * Set in onAttach, or lazily in setUserVisibleHint, and set to null in onDetach.
     */
    private MainActivity mainActivity;
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private PosterFunAdapter posterAdapter;
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    private String ip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playerthree, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is non-null at this point, so repeating the visibility hook loads data for a
        // fragment that was marked visible before its view existed.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip =(String) bundle.get("ip");
        }

        digitalsNumber = new String[]{"11", "12", "13", "14", "16",
                "17", "18", "21", "22", "23",
                "24", "31", "32", "33", "34",
                "41", "42", "43", "44", "55", "56",
                "57", "58", "65", "66", "67", "68",
                "75", "76", "77", "78", "85", "86",
                "87", "88"};
        // Clearing before the reload stops repeated visibility changes from appending the same
        // rows twice.
        systemModels.clear();

        getDigitals();
    }

    private void getDigitals() {
        // Query for this serial, the "Player" category, the current subpage and "digitals". A null
        // or empty result keeps the previous adapter and adds no click listener.
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "Player", subpageid, "digitals");
        if (list != null && list.size() > 0) {
            // The outer loop walks the code table, so results follow table order. A row whose tail
            // matches no code is dropped, and because each code appears once, a row is added at
            // most once.
            for (String number : digitalsNumber) {
                for (SystemModel systemModel : list) {

                    // getId() must be a decimal integer string, or parseInt throws. Example:
                    // Integer.toHexString(4369) is "1111"; a padded string ending in "11" parses
                    // as hex to 17, which equals the entry "17".
                    String toHexString = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                    String s = toHexString.substring(toHexString.length() - 2);

                    int i = Integer.parseInt(s, 16);

                    String im = String.valueOf(i);
                    if (im.equals(number)) {
                        systemModels.add(systemModel);
                    }

                }
            }

            // A new adapter and layout manager are set on every load, replacing any earlier
            // adapter.
            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, systemModels, mainActivity);
            rvPlayer.setLayoutManager(new LinearLayoutManager(mainActivity));
            rvPlayer.setAdapter(posterAdapter);

            // 每个item的点击事件
            posterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    clickAnima(view);      //点击动画

                    // position indexes systemModels directly, because that list holds the rows in
                    // display order.
                    SystemModel systemModel = systemModels.get(position);
                    // Rows without an id are skipped. Otherwise the sid from ControlWithUdp.getSid
                    // must parse as an int, and the row is sent with code "31" and the app-wide
                    // back value.
                    if (systemModel.getId() != null) {
                        String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, "31", false, App.getInstance().back);
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Falls back to getActivity() for calls that arrive before onAttach has stored the
        // activity.
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }

        if (isVisibleToUser) {
            // Nothing loads until the view exists; onViewCreated repeats this call once it does.
            if (getView() == null || mainActivity == null) {
                return;
            }
            //获取到subpageid
            subpageid = (String) MySPUtils.getParam(mainActivity, "playerSub", "");
            Log.d(TAG, "subpageid=" + subpageid);
            // An empty stored subpage id means no rows are loaded.
            if (!subpageid.equals("")) {
                getData();
            }
        } else {
            // Hiding empties the list and notifies the adapter so the old rows disappear.
            systemModels.clear();
            if (posterAdapter != null) {
                posterAdapter.notifyDataSetChanged();
            }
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
        unbinder.unbind();
    }

    /**
     * 点击图片效果
     */
    public void clickAnima(View view) {
        try {

            SpringAnimation rotateAnim = new SpringAnimation(view, SpringAnimation.SCALE_X, 1f);
            SpringAnimation rotateAnim1 = new SpringAnimation(view, SpringAnimation.SCALE_Y, 1f);
            rotateAnim.getSpring().setStiffness(200f);
            rotateAnim.getSpring().setDampingRatio(0.7f);
            // Both axes start at 0.9 and spring back to the final scale of 1 with stiffness 200
            // and damping ratio 0.7, giving a short press-and-bounce effect.
            rotateAnim.setStartValue(0.9f);
            rotateAnim1.getSpring().setStiffness(200f);
            rotateAnim1.getSpring().setDampingRatio(0.7f);
            rotateAnim1.setStartValue(0.9f);

            rotateAnim.start();
            rotateAnim1.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
