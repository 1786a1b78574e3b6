/*
 * Shows a four-column grid of "digitals" controllers for the poster subpage whose id is kept in
 * preferences, and forwards five direction and OK button presses to the activity's
 * posterTwoFragment. When the fragment becomes visible, setUserVisibleHint reads the subpage id.
 * getData then takes systemBean, controllersBeans and ip from the arguments, and getDigitals
 * queries the DAO, orders the rows through sortList and hands them to a new PosterAdapter.
 * systemModels is shared state: it is cleared before each load and when the fragment is hidden,
 * and sortList appends to it. onCreateView must already have bound the views, because getDigitals
 * writes to rvPoster.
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

/**
 * [首页/宣传片调节] 界面
 */
public class PosterThreeFragment extends Fragment {

    private static final String TAG = "PosterThreeFragment";
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * These view fields are package-private so that the binding class can assign them.
     */
    RecyclerView rvPoster;
    ImageButton ibOk;
    ImageButton ibTop;
    ImageButton ibBottom;
    ImageButton ibLeft;
    ImageButton ibRight;
    private MainActivity mainActivity;
    private SystemBean systemBean;
    private String subpageid;
    private List<ControllersBean> controllersBeans;
    /**
     * Sixteen slot keys in grid order; sortList overwrites them in place with database ids.
     */
    private String[] digitalsNumber;
    private PosterAdapter posterAdapter;
    /**
     * The list handed to the adapter, in slot order, with one entry per slot.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private String ip;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        this.mainActivity = (MainActivity) context;
    }

    /**
     * Each button sends a fixed code to controlPoster: OK "5", up "1", down "2", left "3", right
     * "4". mainActivity is null after onDetach, so these handlers need an attached fragment.
     */
    public void setIbOk() {
        mainActivity.posterTwoFragment.controlPoster("5");
    }

    public void setIbTop() {
        mainActivity.posterTwoFragment.controlPoster("1");
    }

    public void setIbBottom() {
        mainActivity.posterTwoFragment.controlPoster("2");
    }

    public void setIbLeft() {
        mainActivity.posterTwoFragment.controlPoster("3");
    }

    public void setIbRight() {
        mainActivity.posterTwoFragment.controlPoster("4");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posterthree, container, false);
        // Fills the view fields and wires the click handlers; the returned Unbinder is kept so
        // onDestroyView can undo this.
        unbinder = ButterKnife.bind(this, view);
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    private void getData() {
        Bundle bundle = getArguments();

        // With no arguments, the three fields keep whatever an earlier load left, which may be
        // null.
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = (String) bundle.get("ip");

        }

        // The array is rebuilt on every load because sortList replaces its entries with ids;
        // reusing the old array would leave keys that no longer match.
        digitalsNumber = new String[]{"51", "52", "53", "54", "61", "62", "63", "64",
                "71", "72", "73", "74", "81", "82", "83", "84"};
        // The list is cleared first because sortList appends to it instead of replacing it.
        systemModels.clear();
        if (posterAdapter != null) {
            posterAdapter.notifyDataSetChanged();
        }
        getDigitals();

    }

    //把模块数字id替换为数据库存储的id，并按此顺序取出控制器
    private List<SystemModel> sortList(String[] arrayList, List<SystemModel> list) {

        for (int i = 0; i < arrayList.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                // The last two hex digits of the row id, read as decimal, give its slot key.
                // Example: id "851" becomes hex "353", then "53", then 83, so slot "83" takes the
                // id "851".
                String addText = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(list.get(j).getId())));
                String addText_ = addText.substring(addText.length() - 2);
                String value = String.valueOf(Integer.parseInt(addText_, 16));
                if (value.equals(arrayList[i])) {

                    // Slots that no row matches keep their original key for the lookup below.
                    arrayList[i] = list.get(j).getId();
                }
            }

        }
        for (int i = 0; i < arrayList.length; i++) {
            // One query per slot keeps the output at exactly sixteen entries in slot order. When a
            // row is missing, a SystemModel with an empty name is added so that grid positions do
            // not shift.
            SystemModel systemModel = systemModelDao.queryForid(systemBean.getSn(), arrayList[i], "digitals");
            if (systemModel != null) {
                systemModels.add(systemModel);
            } else {
                SystemModel systemModel_null = new SystemModel();
                systemModel_null.setName("");
                systemModels.add(systemModel_null);
            }
        }


        // This is the field itself, so the caller's assignment leaves systemModels pointing at the
        // same list.
        return systemModels;
    }

    //展示控制器
    private void getDigitals() {


        // A null or empty result skips everything below, so the current adapter stays in place.
        List<SystemModel> listDigitals = systemModelDao.queryForcat(systemBean.getSn(), "PosterService", subpageid, "digitals");
        if (listDigitals != null && listDigitals.size() > 0) {
            systemModels = sortList(digitalsNumber, listDigitals);


            // A new adapter and layout manager are built on every load. The 1 and
            // App.getInstance().back arguments are passed through unchanged.
            posterAdapter = new PosterAdapter(R.layout.item_poster, systemModels, mainActivity, 1,
                    controllersBeans, systemBean, ip, App.getInstance().back);
            // Four columns lay the sixteen entries out as a four-by-four grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 4);


            rvPoster.setLayoutManager(gridLayoutManager);

            rvPoster.setAdapter(posterAdapter);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This callback can arrive before onAttach, so it falls back to getActivity(), which is
        // still null if the fragment is not yet attached.
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }

        if (isVisibleToUser) {
            if (rvPoster == null) {
                // The view is not created yet; onCreateView performs the load.
                return;
            }

            // An empty default means no subpage has been chosen; in that case nothing is loaded.
            subpageid = (String) MySPUtils.getParam(mainActivity, "posterSub", "");
            Log.d(TAG, "subpageid=" + subpageid);
            if (!subpageid.equals("")) {
                getData();
            }

        } else {
            // Empties the shared list when the fragment is hidden, so the next visible load starts
            // from zero entries.
            systemModels.clear();
            if (posterAdapter != null) {
                posterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the activity reference after detach; the button handlers rely on it, so they need
        // a fresh attach.
        mainActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and their listeners; a second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }

}
