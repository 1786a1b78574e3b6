/*
 * Runs a media-player remote page: a grid of 33 keys, a list of extra function entries and, when
 * the device has a volume analog, a vertical slide bar, all filled from SystemModel rows read
 * through SystemModelDao. RefreshReceiver delivers a subpage id to playerCallBack, which rebuilds
 * the page through getDigitals, sortList, setButtonData and getFunctList, in that order. A key
 * press becomes a numeric code, and controlPlayer sends every dataList row whose id ends in that
 * code through ControlWithUdp.sendUdpBag. A long press sends a start message, then an end message
 * on release, and the isLongClick flag skips the click that follows. Volume taps and drags move
 * the slide bar and send the new level, and the level before muting is kept in
 * MainActivity.vol_player.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.zenvotor.smartphone.custom.SlideBar;
import com.zenvotor.smartphone.custom.SmartButton;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.SmartButtonTouthListener;
import com.zenvotor.smartphone.receiver.ReceiverCallBack;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.ModifyNameUtil;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UpdateViewListener so the rename dialog reports back through updateBtnViewName, and
 * SmartButtonTouthListener so grid keys report the end of a long press through onLongToushUp.
 */
public class PlayerOneFragment extends Fragment implements ModifyNameUtil.UpdateViewListener, SmartButtonTouthListener {

    private final static String TAG = "PlayerOneFragment";
    /**
     * Read from the arguments and passed to every getSid and sendUdpBag call.
     */
    private List<ControllersBean> controllersBeans;
    private String ip;

    private MainActivity mainActivity;
    private PosterFunAdapter posterAdapter;
    /**
     * All digitals rows of the current subpage. getDigitals replaces this list rather than
     * refilling it, controlPlayer searches it, and getFunctList copies it.
     */
    private List<SystemModel> dataList = new ArrayList<>();
    /**
     * One entry per grid key in digitalsNumber order, so index i lines up with index i of imageBts
     * in setButtonData. Empty-named placeholders fill the positions that have no row.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    /**
     * The rows left after removing those whose code is in FunNumber. It backs the function-list
     * adapter and its click lookup.
     */
    private List<SystemModel> fun_list = new ArrayList<>();
    private List<SystemModel> systemModel_all = new ArrayList<>();
    /**
     * Codes of the 33 grid keys in button order. sortList overwrites entries with full ids, so
     * onResult builds a fresh array each time.
     */
    private String[] digitalsNumber;
    /**
     * Equals digitalsNumber without 16, 17 and 18, so rows with those three codes stay in the
     * function list as well as on the grid.
     */
    private String[] FunNumber;
    /**
     * Default image or label for each grid index, parallel to digitalsNumber. Entries 0 to 16 are
     * asset paths, 17 to 20 colour names and 21 to 32 keypad labels.
     */
    private String[] model_icon;
    private String subpageid;
    private List<SystemModel> dataList_all;
    private View popupView;
    private SystemBean systemBean;
    /**
     * Y positions of the current touch on the listen view, used to tell taps from drags.
     */
    private float down;
    private float up;
    private float move;
    private SystemModel systemModel;

    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private String sid;
    private ModifyNameUtil modifyNameUtil = null;
    /**
     * The key whose rename dialog is open. updateBtnViewName writes the new name onto it and then
     * clears it.
     */
    private SmartButton choseBtn;
    /**
     * Measured height of the listen view. It stays 0 until the runnable posted in setButtonData
     * runs, and until then every tap zone test fails.
     */
    private int Vheight;
    public TextView tvPlayerVol;
    public SlideBar isbPlayer;
    /**
     * Code of the key under a long press. It is null when no key is pressed and for keys that open
     * the rename dialog.
     */
    private String buttonId;
    /**
     * Set by onLongToushUp so the next controlPlayer(String) call, which is the click arriving
     * after the long press, is skipped once.
     */
    private boolean isLongClick = false;

    //回调
    public ReceiverCallBack playerCallBack = new ReceiverCallBack() {

        @Override
        public void onResult(String subpage, Context context) {
            // Rebuilt on every callback because sortList replaced the previous array's codes with
            // full ids.
            digitalsNumber = new String[]{"16", "17", "18", "1", "3", "5", "4", "2", "15", "35", "46", "25", "47", "45", "28", "38", "48", "54", "64", "74", "84", "51", "52", "53", "61", "62", "63", "71", "72", "73", "81", "82", "83"};
            subpageid = subpage;
            Log.d(TAG, "subpageid=" + subpageid);
            // Cleared first because sortList appends to this list instead of starting a new one.
            systemModels.clear();

            getDigitals();

            // Stores the subpage id in preferences under "playerSub".
            MySPUtils.setParam(mainActivity, "playerSub", subpageid);
        }
    };
    private PopupWindow popupWindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity. Any other context fails this cast.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
        // Unregisters what getData registered with RefreshReceiver.initReceiver.
        RefreshReceiver.closeBroadcast();
    }

    @BindView(R.id.ib_top_right)
    SmartButton ibTopRight;
    @BindView(R.id.ib_top)
    SmartButton ibTop;
    @BindView(R.id.ib_7)
    SmartButton ib7;
    @BindView(R.id.ib_8)
    SmartButton ib8;
    @BindView(R.id.ib_9)
    SmartButton ib9;
    @BindView(R.id.ib_left)
    SmartButton ibLeft;
    @BindView(R.id.ib_ok)
    SmartButton ibOk;
    @BindView(R.id.ib_right)
    SmartButton ibRight;
    @BindView(R.id.ib_1)
    SmartButton ib1;
    @BindView(R.id.ib_2)
    SmartButton ib2;
    @BindView(R.id.ib_3)
    SmartButton ib3;
    @BindView(R.id.ib_4)
    SmartButton ib4;
    @BindView(R.id.ib_5)
    SmartButton ib5;
    @BindView(R.id.ib_6)
    SmartButton ib6;
    @BindView(R.id.ib_bottom)
    SmartButton ibBottom;
    @BindView(R.id.ib_bottom_left)
    SmartButton ibBottomLeft;
    @BindView(R.id.ib_bottom_right)
    SmartButton ibBottomRight;
    @BindView(R.id.ib_color_1)
    SmartButton ibColor1;
    @BindView(R.id.ib_color_2)
    SmartButton ibColor2;
    @BindView(R.id.ib_color_3)
    SmartButton ibColor3;
    @BindView(R.id.ib_color_4)
    SmartButton ibColor4;
    @BindView(R.id.ib_number_1)
    SmartButton ibNumber1;
    @BindView(R.id.ib_number_2)
    SmartButton ibNumber2;
    @BindView(R.id.ib_number_3)
    SmartButton ibNumber3;
    @BindView(R.id.ib_number_4)
    SmartButton ibNumber4;
    @BindView(R.id.ib_number_5)
    SmartButton ibNumber5;
    @BindView(R.id.ib_number_6)
    SmartButton ibNumber6;
    @BindView(R.id.ib_number_7)
    SmartButton ibNumber7;
    @BindView(R.id.ib_number_8)
    SmartButton ibNumber8;
    @BindView(R.id.ib_number_9)
    SmartButton ibNumber9;
    @BindView(R.id.ib_number_10)
    SmartButton ibNumber10;
    @BindView(R.id.ib_number_11)
    SmartButton ibNumber11;
    @BindView(R.id.ib_number_12)
    SmartButton ibNumber12;
    @BindView(R.id.rv_player)
    RecyclerView rvPlayer;
    Unbinder unbinder;
    @BindView(R.id.rl_btdir)
    RelativeLayout rlBtdir;
    @BindView(R.id.operation)
    Button operation;
    @BindView(R.id.funaction)
    Button funaction;
    @BindView(R.id.keyboard)
    Button keyboard;
    @BindView(R.id.board_page)
    LinearLayout board_page;
    @BindView(R.id.opera_page)
    LinearLayout opera_page;
    @BindView(R.id.funa_pagy)
    LinearLayout funaPagy;
    @BindView(R.id.listen)
    View listen;

    /**
     * Direction and OK keys send codes 1 to 5. controlPlayer matches these against the low byte of
     * each row id.
     */
    @OnClick(R.id.ib_ok)
    public void setIbOk() {
        controlPlayer("5");//ok
    }


    @OnClick(R.id.ib_top)
    public void setIbTop() {
        controlPlayer("1");//上
    }


    @OnClick(R.id.ib_bottom)
    public void setIbBottom() {
        controlPlayer("2");
    }


    @OnClick(R.id.ib_left)
    public void setIbLeft() {
        controlPlayer("3");//左
    }


    @OnClick(R.id.ib_right)
    public void setIbRight() {
        controlPlayer("4");//右
    }


    //设置操作页面对应的可见性信息
    @OnClick(R.id.keyboard)
    public void setKeyboard() {
        // The selected tab gets the plain image and the other two get their _act variants.
        operation.setBackgroundResource(R.mipmap.operation_act3x);
        funaction.setBackgroundResource(R.mipmap.function_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard3x);
        // In landscape the operation page stays visible next to the keyboard, with the direction
        // pad hidden. In portrait only the keyboard page is shown.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            funaPagy.setVisibility(View.GONE);
            opera_page.setVisibility(View.VISIBLE);
            rlBtdir.setVisibility(View.GONE);
            board_page.setVisibility(View.VISIBLE);
        } else {
            funaPagy.setVisibility(View.GONE);
            opera_page.setVisibility(View.GONE);
            board_page.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.operation)
    public void setOperation() {
        operation.setBackgroundResource(R.mipmap.operation3x);
        funaction.setBackgroundResource(R.mipmap.function_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard_act3x);
        // In landscape the direction pad is shown and the keyboard page is hidden. In portrait
        // only the operation page is shown.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            funaPagy.setVisibility(View.GONE);
            opera_page.setVisibility(View.VISIBLE);
            rlBtdir.setVisibility(View.VISIBLE);
            board_page.setVisibility(View.GONE);
        } else {
            board_page.setVisibility(View.GONE);
            funaPagy.setVisibility(View.GONE);
            opera_page.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.funaction)
    public void setFunaction() {
        operation.setBackgroundResource(R.mipmap.operation_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard_act3x);
        funaction.setBackgroundResource(R.mipmap.function3x);
        // The function tab gives the same visibility in both orientations.
        board_page.setVisibility(View.GONE);
        opera_page.setVisibility(View.GONE);
        funaPagy.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playconter, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvPlayerVol = view.findViewById(R.id.tv_poster_vol);
        isbPlayer = view.findViewById(R.id.slide_bar);
        // getData must run before ModifyNameUtil is built, because its constructor gets the
        // systemBean read from the arguments.
        getData();
        //初始化更新名称监听初始化
        modifyNameUtil = new ModifyNameUtil(getActivity(), systemBean, this);
        return view;
    }

    /**********************************获取数据*******************************************************************************************************************************************************************************************/

    private void getData() {
        // Without arguments these fields stay null, and currentSn falls back to the "sn"
        // preference.
        Bundle arg = getArguments();
        if (arg != null) {
            systemBean = (SystemBean) arg.get("systemBean");
            controllersBeans = (List<ControllersBean>) arg.get("controllersBeans");
            ip = arg.getString("ip");
        }

        // The grid is only filled when this callback fires, since onResult is the only caller of
        // getDigitals.
        RefreshReceiver.initReceiver(mainActivity, "player", playerCallBack);

        FunNumber = new String[]{"1", "3", "5", "4", "2", "15", "35", "46", "25", "47", "45", "28", "38", "48", "54", "64", "74", "84", "51", "52", "53", "61", "62", "63", "71", "72", "73", "81", "82", "83"};
        model_icon = new String[]{
                "/models/common/mute_act@3x.png", "/models/common/miuus_act@3x.png", "/models/common/plus_act@3x.png",
                "/models/common/up_act@3x.png", "/models/common/left_act@3x.png", "/models/common/ok_act@3x.png", "/models/common/right_act@3x.png", "/models/common/down_act@3x.png",
                "/models/common/home_act@3x.png", "/models/common/return_act@3x.png", "/models/common/rew_act@3x.png", "/models/common/menu_act@3x.png", "/models/common/ffw_act@3x.png",
                "/models/common/prev_act@3x.png", "/models/common/play_act@3x.png", "/models/common/pause_act@3x.png", "/models/common/next_act@3x.png",
                "RED", "GRE", "YEL", "BLU",
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"
        };
    }

    /**
     * 根据ID进行排序
     */
    private List<SystemModel> sortList(String[] dnumber, List<SystemModel> dataList) {
        // The first pass replaces each code with the full id of a row ending in it. For example,
        // an id of 4660 is hex 1234, its last two hex digits give 0x34 = 52, and "52" becomes
        // "4660".
        for (int i = 0; i < dnumber.length; i++) {
            for (int k = 0; k < dataList.size(); k++) {
                String s = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(dataList.get(k).getId())));
                String substring = s.substring(s.length() - 2);
                int anInt = Integer.parseInt(substring, 16);
                if (String.valueOf(anInt).equals(dnumber[i])) {
                    dnumber[i] = dataList.get(k).getId();
                }
            }
        }
        // The second pass adds one model per key. A lookup that returns null adds an empty-named
        // placeholder, so indices still line up with the buttons.
        for (String number : dnumber) {
            SystemModel q = systemModelDao.queryForid(currentSn(), number, "digitals");
            if (q != null) {
                systemModels.add(q);
            } else {
                SystemModel systemModel = new SystemModel();
                systemModel.setName("");
                systemModels.add(systemModel);
            }
        }
        return systemModels;
    }

    /**
     * Uses the serial number of the argument systemBean, or the saved "sn" preference when there
     * is none.
     */
    private String currentSn() {
        return systemBean != null ? systemBean.getSn() : (String) MySPUtils.getParam(mainActivity, "sn", "");
    }

    //获取主菜单下的数字按键
    private void getDigitals() {
        dataList.clear();
        String sn;
        if (systemBean != null) {
            sn = systemBean.getSn();
        } else {
            sn = (String) MySPUtils.getParam(mainActivity, "sn", "");
        }
        // Loads the digitals rows for this serial, the "Player" category and the current subpage.
        dataList = systemModelDao.queryForcat(sn, "Player", subpageid, "digitals");
        //当前页面有数据的情况
        if (dataList != null && dataList.size() > 0) {
            // setButtonData reads the sorted systemModels, so sorting must come first. The
            // function list is built last.
            systemModels = sortList(digitalsNumber, dataList);
            setButtonData();
            getFunctList();
        }
    }

    //显示主页面下的功能键
    private void getFunctList() {
        fun_list.clear();
        if (dataList != null && dataList.size() > 0) {
            fun_list.addAll(dataList);
            // Removes every row whose code is already on the grid. i-- keeps the loop from
            // skipping the element that shifts into position i after remove(i).
            for (String fun : FunNumber) {
                for (int i = 0; i < fun_list.size(); i++) {
                    String s1 = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(fun_list.get(i).getId())));
                    String substring = s1.substring(s1.length() - 2);
                    int anInt = Integer.parseInt(substring, 16);
                    if (String.valueOf(anInt).equals(fun)) {
                        fun_list.remove(i);
                        i--;
                    }
                }
            }
            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, fun_list, mainActivity);
            // Landscape uses a two-column grid and portrait a single-column list. A new adapter is
            // set on each reload.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvPlayer.setLayoutManager(new CustomGridLayoutManager(mainActivity, 2));
            } else {
                rvPlayer.setLayoutManager(new LinearLayoutManager(mainActivity));
            }
            rvPlayer.setAdapter(posterAdapter);

            posterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    clickAnima(view);
                    SystemModel systemModel = fun_list.get(i);
                    // Rows with no id are only animated and send nothing.
                    if (systemModel.getId() != null) {
                        String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                        // Sends the row with message id "31", the same id used for a normal key
                        // press.
                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, "31", false, App.getInstance().back);
                    }
                }
            });
        }
    }

    //点击图片时候的动画效果
    public void clickAnima(View view) {
        // Springs the view from 90% scale back to full size. A damping ratio of 0.7 is below 1, so
        // the view overshoots slightly before settling. Any exception is printed and ignored.
        try {
            SpringAnimation xanim = new SpringAnimation(view, SpringAnimation.SCALE_X, 1f);
            SpringAnimation yanim = new SpringAnimation(view, SpringAnimation.SCALE_Y, 1f);
            xanim.getSpring().setStiffness(SpringForce.STIFFNESS_LOW);
            xanim.getSpring().setDampingRatio(0.7f);
            xanim.setStartValue(0.9f);
            yanim.getSpring().setStiffness(SpringForce.STIFFNESS_LOW);
            yanim.getSpring().setDampingRatio(0.7f);
            yanim.setStartValue(0.9f);
            xanim.start();
            yanim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //根据获取到到数据为按键赋值
    private void setButtonData() {
        // This order must match digitalsNumber: index 0 to 2 are codes 16 to 18, 3 to 7 are
        // directions and OK, 17 to 20 are the colours, and 21 to 32 are the keypad.
        List<SmartButton> imageBts = new ArrayList<>();
        imageBts.add(ibTopRight);
        imageBts.add(ib7);
        imageBts.add(ib8);

        imageBts.add(ibTop);
        imageBts.add(ibLeft);
        imageBts.add(ibOk);
        imageBts.add(ibRight);

        imageBts.add(ibBottom);
        imageBts.add(ibBottomLeft);
        imageBts.add(ibBottomRight);
        imageBts.add(ib1);
        imageBts.add(ib2);
        imageBts.add(ib3);
        imageBts.add(ib4);
        imageBts.add(ib5);
        imageBts.add(ib9);
        imageBts.add(ib6);
        // The colour keys get their coloured backgrounds on every load, whatever the rows contain.
        ibColor1.setButtonBack((mainActivity.getResources().getDrawable(
                R.drawable.shape_red)));
        imageBts.add(ibColor1);
        ibColor2.setButtonBack((mainActivity.getResources().getDrawable(
                R.drawable.shape_green)));
        imageBts.add(ibColor2);
        ibColor3.setButtonBack((mainActivity.getResources().getDrawable(
                R.drawable.shape_yellow)));
        imageBts.add(ibColor3);
        ibColor4.setButtonBack((mainActivity.getResources().getDrawable(
                R.drawable.shape_blue)));
        imageBts.add(ibColor4);
        imageBts.add(ibNumber1);
        imageBts.add(ibNumber2);
        imageBts.add(ibNumber3);
        imageBts.add(ibNumber4);
        imageBts.add(ibNumber5);
        imageBts.add(ibNumber6);
        imageBts.add(ibNumber7);
        imageBts.add(ibNumber8);
        imageBts.add(ibNumber9);
        imageBts.add(ibNumber10);
        imageBts.add(ibNumber11);
        imageBts.add(ibNumber12);

        // The keyboard tab starts disabled and is enabled only when a colour or keypad key (index
        // 17 or above) has a name. performClick selects the operation tab on each reload.
        keyboard.setEnabled(false);
        operation.performClick();
        for (int i = 0; i < systemModels.size(); i++) {
            // An icon takes priority over a name, and a name over the default from model_icon.
            final String icon = systemModels.get(i).getIcon();
            final String name = systemModels.get(i).getName();
            //先判断icon 再判断name 再判断默认

            if (icon != null && !icon.equals("")) {
                String back_icon = icon.substring(0, icon.length() - 4) + "@3x.png";
                Bitmap assetsBitmap = BitmapUtils.getAssetsBitmap(mainActivity, back_icon);
                imageBts.get(i).setImageViewResource(assetsBitmap);

            } else if (name != null && !name.equals("")) {
                // The first three keys show their default image even when the row has a name.
                if (i < 3) {
                    Bitmap assetsBitmap = BitmapUtils.getAssetsBitmap(mainActivity, model_icon[i]);
                    imageBts.get(i).setImageViewResource(assetsBitmap);
                } else if (i > 16) {
                    imageBts.get(i).setTextViewText(name);
                    keyboard.setEnabled(true);
                } else {
                    imageBts.get(i).setTextViewText(name);
                }


            } else {

                // With neither icon nor name, the key shows its default and is disabled.
                Bitmap assetsBitmap = BitmapUtils.getAssetsBitmap(mainActivity, model_icon[i]);
                imageBts.get(i).setImageViewResource(assetsBitmap);
                imageBts.get(i).setEnabled(false);
            }
            // Placeholders from sortList have a null id, so parseInt throws here and those keys
            // get no long-press handling.
            try {
                String sst = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModels.get(i).getId())));
                String substring1 = sst.substring(sst.length() - 2);
                int btnId = Integer.parseInt(substring1, 16);
                SystemModel tempModel = systemModels.get(i);
                // For these codes a long press opens the rename dialog instead of sending
                // anything.
                if (btnId == 54 || btnId == 64 || btnId == 74 || btnId == 84 || btnId == 241 || btnId == 242 || btnId == 243 || btnId == 244 || btnId == 51 || btnId == 52 || btnId == 53 || btnId == 61 || btnId == 62 || btnId == 63 || btnId == 71 || btnId == 72 || btnId == 73) {
                    SmartButton tempBtn = imageBts.get(i);
                    imageBts.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            buttonId = null;
                            choseBtn = tempBtn;
                            modifyNameUtil.showSetNameDialog(tempModel);
                            // Returning false leaves the press unconsumed, so the view's normal
                            // click can still run on release.
                            return false;
                        }
                    });
                } else {
                    imageBts.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Marks this key as long-pressed and sends a start message of type "5"
                            // with message id "31". onLongToushUp sends the end message.
                            buttonId = btnId + "";
                            controlPlayer(buttonId, "31", true);
                            return false;
                        }
                    });
                    imageBts.get(i).setSmartButtonTouthListener(this);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }




        // Runs after the next layout pass, when the measured height of the listen view is known.
        listen.post(new Runnable() {
            @Override
            public void run() {
                Vheight = listen.getMeasuredHeight();
            }
        });
        // The first analog row of the subpage drives the slide bar's maximum, value and sends.
        List<SystemModel> systemModelList = systemModelDao.queryForcat(currentSn(), "Player", subpageid, "analogs");
        if (systemModelList != null) {
            systemModel = systemModelList.get(0);
            isbPlayer.setMax(systemModel.getMax());
            isbPlayer.setProgress(systemModel.getValue());
            sid = ControlWithUdp.getSid(systemModel, controllersBeans);
            // Volume mode is chosen when the last hex digit of the id is 1 or 2. For example, id
            // 17 is hex 11 and qualifies.
            String x = Integer.toHexString(Integer.parseInt(systemModel.getId()));
            String substring = x.substring(x.length() - 1, x.length());
            if (substring.equals("1") || substring.equals("2")) {
                //音量
                isbPlayer.setVisibility(View.VISIBLE);
                listen.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                down = event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                up = event.getY();
                                // A release within 10 px of the press counts as a tap. The release
                                // position then picks a zone: raise, mute toggle or lower.
                                if (down - up < 10 && down - up > -10) {

                                    // Zones use integer division. With Vheight 400, a tap at 1 to
                                    // 99 raises, 134 to 265 toggles mute and 301 to 399 lowers,
                                    // and the gaps between zones do nothing.
                                    if (up > 0 && up < Vheight / 4) {
                                        int vol = mainActivity.vol_player;
                                        // A muted level saved in vol_player also counts toward the
                                        // limit, so a key at the maximum only shows a toast.
                                        if (Math.max(vol, isbPlayer.getProgress()) >= isbPlayer.getMax()) {
                                            Toast.makeText(mainActivity, getString(R.string.volume_max),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // A nonzero vol_player means the volume is muted with
                                            // a saved level. Raising then resumes from saved + 1
                                            // and clears the saved level.
                                            if (vol != 0) {
                                                isbPlayer.setProgress(vol + 1);
                                                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(vol + 1), false, App.getInstance().back);
                                                mainActivity.vol_player = 0;
                                            } else {
                                                int progress = isbPlayer.getProgress();
                                                isbPlayer.setProgress(progress + 1);
                                                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(progress + 1), false, App.getInstance().back);
                                            }
                                        }
                                    } else if (up > Vheight / 3 && up < (Vheight / 3) * 2) {
                                        // At 0, restores the saved level if there is one.
                                        // Otherwise it saves the current level, drops to 0 and
                                        // sends 0.
                                        if (isbPlayer.getProgress() == 0) {
                                            int vol = mainActivity.vol_player;
                                            if (vol != 0) {
                                                isbPlayer.setProgress(vol);
                                                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(vol), false, App.getInstance().back);
                                                mainActivity.vol_player = 0;
                                            }
                                        } else {
                                            mainActivity.vol_player = isbPlayer.getProgress();
                                            isbPlayer.setProgress(0);
                                            String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(0), false, App.getInstance().back);
                                        }
                                    } else if (up > (Vheight / 4) * 3 && up < (Vheight)) {
                                        // While muted, lowering resumes from saved − 1. At 0 with
                                        // nothing saved, only a toast is shown.
                                        int vol = mainActivity.vol_player;
                                        if (vol != 0) {
                                            isbPlayer.setProgress(vol - 1);
                                            String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(vol - 1), false, App.getInstance().back);
                                            mainActivity.vol_player = 0;
                                        } else if (isbPlayer.getProgress() == 0) {
                                            Toast.makeText(mainActivity, getString(R.string.volume_mix),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            int progress = isbPlayer.getProgress();
                                            isbPlayer.setProgress(progress - 1);
                                            String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(progress - 1), false, App.getInstance().back);
                                        }
                                    }

                                } else {
                                    // After a drag, the release sends whatever level the drag left
                                    // on the bar.
                                    String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                    ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(isbPlayer.getProgress()), false, App.getInstance().back);

                                }


                                break;
                            case MotionEvent.ACTION_MOVE:
                                move = event.getY();
                                if ((down - move > 10 || down - move < -10)) {
                                    // Maps the finger's y position to a level. With a maximum of
                                    // 100, y = 200 gives 100 − 50 = 50.
                                    int progress1 = isbPlayer.getMax() - ((int) event.getY() / 4);
                                    isbPlayer.setProgress(progress1);
                                }
                                break;
                        }
                        // Returning true consumes every event, so the view keeps receiving the
                        // move and up events of the gesture.
                        return true;
                    }
                });
                isbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        tvPlayerVol.setText("" + progress);
                        tvPlayerVol.setVisibility(View.VISIBLE);
                        // Each change replaces the pending hide message with one 3 s later. The
                        // handler below hides the label when a message arrives.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 3000);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvPlayerVol.getLayoutParams();
                        // Moves the label up as the level rises. With Vheight 700 and progress 50,
                        // the top margin is 700 − 100 − 50×7 = 250. Below 100 px, Vheight/100 is 0
                        // and the label does not move.
                        lp.setMargins(0, Vheight - Vheight / 7 - progress * (Vheight / 100), 0, 0);
                        tvPlayerVol.requestLayout();

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

            } else {
                //play 等
                isbPlayer.setVisibility(View.GONE);
                // For a non-volume analog, the touch strip is disabled and the three upper-left
                // keys get fixed plus, minus and mute images. These replace any images the loop
                // above gave them.
                listen.setEnabled(false);
                Bitmap plustg = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/plus_act@3x.png");
                ib8.setImageViewResource(plustg);
                Bitmap   misstg = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/miuus_act@3x.png");
                ib7.setImageViewResource(misstg);
                Bitmap   mutetg = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/mute_act@3x.png");
                ibTopRight.setImageViewResource(mutetg);
            }

        } else {
            // Without analog rows the page looks the same as for a non-volume analog.
            isbPlayer.setVisibility(View.GONE);
            listen.setEnabled(false);
            Bitmap plustg = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/plus_act@3x.png");
            ib8.setImageViewResource(plustg);
            Bitmap   misstg = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/miuus_act@3x.png");
            ib7.setImageViewResource(misstg);
            Bitmap   mutetg = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/mute_act@3x.png");
            ibTopRight.setImageViewResource(mutetg);

        }


    }

    /**
     * Hides the volume label when the delayed message from onProgressChanged arrives.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            tvPlayerVol.setVisibility(View.GONE);
            return false;
        }
    });

    //修改控件名称回调
    @Override
    public void updateBtnViewName(String n) {
        // Called back by ModifyNameUtil with the new name. With no key chosen it does nothing.
        try {
            if (choseBtn != null) {
                choseBtn.setTextViewText(n);
                choseBtn = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLongToushUp() {
        // Sends the end message, id "30", for the key that was long-pressed, then clears buttonId
        // so a later release sends nothing.
        if (!TextUtils.isEmpty(buttonId)) {
            // Codes 16, 17 and 18 belong to keys with no click handler, so there is no click to
            // skip for them.
            isLongClick = !"16".equals(buttonId) && !"17".equals(buttonId) && !"18".equals(buttonId);
            controlPlayer(buttonId, "30", true);
        }
        buttonId = null;
    }

    /**
     * Normal presses send message id "31". A call right after a long press only resets
     * isLongClick.
     */
    public void controlPlayer(String codeID) {
        if (!isLongClick) {
            controlPlayer(codeID, "31", false);
        } else {
            isLongClick = false;
        }
    }

    public void controlPlayer(String codeID, String msgId, boolean isLongTouth) {
        // Every row whose id ends in codeID is sent, so duplicate codes send more than once, and a
        // code with no row sends nothing.
        for (SystemModel systemModel : dataList) {
            String sst = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
            String substring1 = sst.substring(sst.length() - 2);
            int btnId1 = Integer.parseInt(substring1, 16);
            if (String.valueOf(btnId1).equals(codeID)) {
                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                // setType is applied to the object returned by SerializableUtils.copy, not to the
                // dataList entry itself.
                SystemModel systemModel1 = SerializableUtils.copy(systemModel);
                if (isLongTouth) {
                    // Long presses send the row with type "5".
                    systemModel1.setType("5");
                }
                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel1, ip, msgId, false, App.getInstance().back);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    //事件的数据分发
    @OnClick({R.id.ib_number_1, R.id.ib_number_2, R.id.ib_number_3, R.id.ib_number_4, R.id.ib_number_5, R.id.ib_number_6
            , R.id.ib_number_7, R.id.ib_number_8, R.id.ib_number_9, R.id.ib_number_10, R.id.ib_number_11, R.id.ib_number_12
            , R.id.ib_color_1, R.id.ib_color_2, R.id.ib_color_3, R.id.ib_color_4
            , R.id.ib_1, R.id.ib_2, R.id.ib_3, R.id.ib_4, R.id.ib_5, R.id.ib_6, R.id.ib_9, R.id.ib_bottom_left, R.id.ib_bottom_right
    })
    public void onViewClicked(View view) {
        // Each key sends the code at its own position in digitalsNumber, for example ib_9 at index
        // 15 sends 38 and ib_6 at index 16 sends 48.
        switch (view.getId()) {
            case R.id.ib_number_1:
                controlPlayer("51");//1
                break;
            case R.id.ib_number_2:
                controlPlayer("52");//2
                break;
            case R.id.ib_number_3:
                controlPlayer("53");//3
                break;
            case R.id.ib_number_4:
                controlPlayer("61");//4
                break;
            case R.id.ib_number_5:
                controlPlayer("62");//5
                break;
            case R.id.ib_number_6:
                controlPlayer("63");//6
                break;
            case R.id.ib_number_7:
                controlPlayer("71");//7
                break;
            case R.id.ib_number_8:
                controlPlayer("72");//8
                break;
            case R.id.ib_number_9:
                controlPlayer("73");//9
                break;
            case R.id.ib_number_10:
                controlPlayer("81");//*
                break;
            case R.id.ib_number_11:
                controlPlayer("82");//0
                break;
            case R.id.ib_number_12:
                controlPlayer("83");//#
                break;
            case R.id.ib_9:
                controlPlayer("38");//pause
                break;
            case R.id.ib_color_1:
                controlPlayer("54");//red
                break;
            case R.id.ib_color_2:
                controlPlayer("64");//green
                break;
            case R.id.ib_color_3:
                controlPlayer("74");//yellow
                break;
            case R.id.ib_color_4:
                controlPlayer("84");//blue
                break;
            case R.id.ib_bottom_left:
                controlPlayer("15");//home
                break;
            case R.id.ib_bottom_right:
                controlPlayer("35");//return
                break;
            case R.id.ib_1:
                controlPlayer("46");//rew
                break;
            case R.id.ib_2:
                controlPlayer("25");//menu
                break;
            case R.id.ib_3:
                controlPlayer("47");//ffw
                break;
            case R.id.ib_4:
                controlPlayer("45");//prev
                break;
            case R.id.ib_5:
                controlPlayer("28");//play
                break;
            case R.id.ib_6:
                controlPlayer("48");//next
                break;
        }

    }

}
