/*
 * Shows a four-column grid of "Player" digital items for the subpage id stored under "playerSub",
 * plus five direction and OK buttons. Each button forwards a fixed code string to
 * mainActivity.playerOneFragment.controlPlayer. Loading runs from setUserVisibleHint once rvPlayer
 * is bound. getData reads systemBean, controllersBeans and ip from the arguments, and getDigitals
 * builds a fixed-size, table-ordered list through sortList, filling unmatched slots with blank
 * models. Item taps are handled inside PosterAdapter, which receives the same state.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.PosterAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerTwoFragment extends Fragment{

    private static final String TAG = "PlayerTwoFragment";
    Unbinder unbinder;


    ImageButton ibOk;
    ImageButton ibTop;
    ImageButton ibBottom;
    ImageButton ibLeft;
    ImageButton ibRight;
    RecyclerView rvPlayer;

    private List<SystemModel> systemModels = new ArrayList<>();
    /**
     * Sixteen codes in grid order. sortList overwrites matched entries with row ids, so getData
     * rebuilds the array before each load.
     */
    private String[] digitalsNumber;        //有效的digital number
    private String subpageid;
    private MainActivity mainActivity;
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private PosterAdapter posterAdapter;
    private List<ControllersBean> controllersBeans;
    private SystemBean systemBean;
    private String ip;

    /**
     * The five handlers send "5", "1", "2", "3" and "4" for OK, top, bottom, left and right. They
     * need an attached activity, since mainActivity is set to null in onDetach.
     */
    public void setIbOk() {
        mainActivity.playerOneFragment.controlPlayer("5");
    }
    public void setIbTop() {
        mainActivity.playerOneFragment.controlPlayer("1");
    }
    public void setIbBottom() {
        mainActivity.playerOneFragment.controlPlayer("2");
    }
    public void setIbLeft() {
        mainActivity.playerOneFragment.controlPlayer("3");
    }
    public void setIbRight() {
        mainActivity.playerOneFragment.controlPlayer("4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playertwo, container, false);
        unbinder = ButterKnife.bind(this, view);
        // rvPlayer was bound just above, so a fragment already marked visible loads at once.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        return view;
    }

    private void getData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip =(String) bundle.get("ip");
        }

        digitalsNumber = new String[]{"51", "52", "53", "54", "61", "62", "63", "64", "71", "72", "73", "74", "81", "82", "83", "84"};

        // Emptied so that sortList, which appends to this field, starts from zero.
        systemModels.clear();

        getDigitals();
    }

    /**
     * Produces exactly one entry per code, in code order, and returns the field systemModels that
     * it appended to.
     */
    private List<SystemModel> sortList(String[] digitalsNumber, List<SystemModel> systemModels1) {
        for (int i = 0; i < digitalsNumber.length; i++) {
            for (int j = 0; j < systemModels1.size(); j++) {
                // getId() must be a decimal integer string. Example: id 4403 is hex "1133"; the
                // tail "33" parses to 51, so the entry "51" becomes "4403".
                String toHexString = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModels1.get(j).getId())));
                String s = toHexString.substring(toHexString.length() - 2);

                int i1 = Integer.parseInt(s, 16);

                String im = String.valueOf(i1);
                if (im.equals(digitalsNumber[i])) {
                    //将数字替换为id
                    digitalsNumber[i] = systemModels1.get(j).getId();
                }
            }
        }

        // Each entry is now either a row id or, if unmatched, still its code. Each is looked up by
        // id, and a miss adds a blank-named model so the grid keeps one cell per code.
        for (String id : digitalsNumber) {
            SystemModel systemModel = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
            if (systemModel != null) {
                systemModels.add(systemModel);
            } else {

                SystemModel systemModel1 = new SystemModel();
                systemModel1.setName("");

                systemModels.add(systemModel1);
            }
        }

        return systemModels;
    }

    private void getDigitals() {
        // This local list shadows the field; only sortList's result reaches the adapter.
        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "Player", subpageid, "digitals");
        if (systemModels != null && systemModels.size() > 0) {

            this.systemModels = sortList(digitalsNumber, systemModels);
            posterAdapter = new PosterAdapter(R.layout.item_poster, this.systemModels, mainActivity, 1, controllersBeans, systemBean, ip, App.getInstance().back);
            // Four columns over the sixteen slots gives four rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 4);
            rvPlayer.setLayoutManager(gridLayoutManager);
            rvPlayer.setAdapter(posterAdapter);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (mainActivity == null) {
            // Falls back to getActivity() when onAttach has not yet stored the activity.
            mainActivity = (MainActivity) getActivity();
        }

        if (isVisibleToUser) {
            //获取到subpageid
            subpageid = (String) MySPUtils.getParam(mainActivity, "playerSub", "");
            Log.d(TAG, "subpageid=" + subpageid);
            // An empty subpage id, or a view not yet created, leaves the grid unloaded.
            if (!subpageid.equals("") && rvPlayer != null) {
                getData();
            }
        } else {
            // Hiding empties the list shared with the adapter, without notifying it.
            systemModels.clear();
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

}
