/*
 * Drives a remote-control page for one device subpage: it reads the subpage's stored keys and
 * volume control from a local database, lays them onto a fixed pad of buttons plus a scrolling
 * list, and passes a command to ControlWithUdp.sendUdpBag whenever a key is tapped, held or
 * released. Work starts when the "poster" refresh broadcast delivers a subpage id to
 * posterCallBack. That runs getDigitals, which orders keys with sortList, builds the function list
 * and binds the buttons, and then getAnalogs, which sets up the volume slider or replaces it with
 * plus, minus and mute images. Lookups match keys by a key number taken from the last two hex
 * digits of each stored id. The fields dataList, systemModels, buttonId and isLongClick carry
 * state between these steps and the touch callbacks, and mainActivity must be set in onAttach
 * before onCreateView registers the receiver.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.animation.SpringAnimation;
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

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

/**
 * Implements ModifyNameUtil.UpdateViewListener to relabel a renamed button, and
 * SmartButtonTouthListener to hear when a held key is released.
 */
public class PosterTwoFragment extends Fragment implements ModifyNameUtil.UpdateViewListener, SmartButtonTouthListener {


    private static final String TAG = "PosterTwoFragment";

    /**
     * Volume slider, fetched with findViewById rather than ButterKnife; it is shown only when the
     * subpage's analog control has an id ending in hex 1 or 2.
     */
    public SlideBar isbPoster;
    Unbinder unbinder;
    @BindView(R.id.ib_top_right)
    SmartButton ibTopRight;
    @BindView(R.id.ib_top)
    SmartButton ibTop;
    @BindView(R.id.ib_left)
    SmartButton ibLeft;
    @BindView(R.id.ib_ok)
    SmartButton ibOk;
    @BindView(R.id.ib_right)
    SmartButton ibRight;
    @BindView(R.id.ib_bottom)
    SmartButton ibBottom;
    @BindView(R.id.ib_bottom_right)
    SmartButton ibBottomRight;
    @BindView(R.id.ib_bottom_left)
    SmartButton ibBottomLeft;

    @BindView(R.id.ib_2)
    SmartButton ib2;
    @BindView(R.id.ib_1)
    SmartButton ib1;
    @BindView(R.id.ib_3)
    SmartButton ib3;
    @BindView(R.id.ib_4)
    SmartButton ib4;
    @BindView(R.id.ib_5)
    SmartButton ib5;
    @BindView(R.id.ib_6)
    SmartButton ib6;
    @BindView(R.id.ib_7)
    SmartButton ib7;
    @BindView(R.id.ib_8)
    SmartButton ib8;
    @BindView(R.id.ib_9)
    SmartButton ib9;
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

    Button operation;
    Button funaction;
    Button keyboard;
    LinearLayout opera_page;
    LinearLayout funaPagy;
    LinearLayout board_page;
    RecyclerView rvposter;
    RelativeLayout rlBtdir;
    View listen;
    private String subpageid;

    /**
     * Keys in on-screen order, one per entry of digitalsNumber; sortList appends to it, so it is
     * cleared before each rebuild.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    /**
     * Every digital key stored for the current subpage, unordered; controlPoster searches it to
     * find the model to send.
     */
    private List<SystemModel> dataList;
    private List<ControllersBean> controllersBeans;
    private String ip;
    private SystemBean systemBean;
    /**
     * Keys of the subpage left after removing those in FunNumber; it backs the RecyclerView
     * adapter, so item positions index into it.
     */
    private List<SystemModel> fun_list = new ArrayList<SystemModel>();
    private String[] digitalsNumber;
    private String[] FunNumber;
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private PosterFunAdapter posterAdapter;
    private MainActivity mainActivity;
    private ModifyNameUtil modifyNameUtil = null;
    /**
     * The subpage's first analog model, used for every volume command sent from the touch handler.
     */
    private SystemModel systemModel;
    /**
     * Button whose long press opened the rename dialog, held until updateBtnViewName writes the
     * new label and clears it.
     */
    private SmartButton choseBtn;
    /**
     * Set on release of a held key so the click that follows is not sent as a second command; read
     * and reset by controlPoster(String).
     */
    private boolean isLongClick = false;
    /**
     * Key number of the key being held, as text; set by the long-press listener and cleared in
     * onLongToushUp, so a release without a long press sends nothing.
     */
    private String buttonId;

    private float down;//按下的位置
    private float move;//移动
    private float up;//抬起的位置
    private int Vheight;//view的高度


    /**
     * Fixed keys for the direction pad: OK sends key 5, up 1, down 2, left 3, right 4, each
     * through controlPoster(String) so a click that trails a long press is swallowed.
     */
    public void setIbOk() {
        controlPoster("5");
    }

    public void setIbTop() {
        controlPoster("1");
    }

    public void setIbBottom() {
        controlPoster("2");
    }

    public void setIbLeft() {
        controlPoster("3");
    }

    public void setIbRight() {
        controlPoster("4");
    }

    /**
     * 点击键盘
     */


    public void setKeyboard() {

        // Marks the keyboard tab as selected and the other two as inactive by swapping their
        // images. In landscape the operation page stays visible beside the keyboard with only the
        // direction pad hidden; in portrait the keyboard page is shown alone.
        operation.setBackgroundResource(R.mipmap.operation_act3x);
        funaction.setBackgroundResource(R.mipmap.function_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard3x);

        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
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

    /**
     * 点击操作
     */

    public void setOperation() {

        // Selects the operation tab. In landscape the direction pad comes back and the keyboard
        // page hides; in portrait the operation page replaces the other two.
        operation.setBackgroundResource(R.mipmap.operation3x);
        funaction.setBackgroundResource(R.mipmap.function_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard_act3x);


        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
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

    /**
     * 点击功能
     */

    public void setFunaction() {

        // Selects the function tab and shows only the function list page, in either orientation.
        operation.setBackgroundResource(R.mipmap.operation_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard_act3x);
        funaction.setBackgroundResource(R.mipmap.function3x);


        board_page.setVisibility(View.GONE);
        opera_page.setVisibility(View.GONE);
        funaPagy.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife binds the @BindView fields here; the label and slider are fetched by id
        // right after.
        View view = inflater.inflate(R.layout.fragment_postconter, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvPosterVol = view.findViewById(R.id.tv_poster_vol);
        isbPoster = view.findViewById(R.id.slide_bar);

        // Registers the receiver with mainActivity, so it relies on onAttach having run first.
        getData();

        // This fragment is passed as the listener, so a confirmed new name comes back through
        // updateBtnViewName.
        modifyNameUtil = new ModifyNameUtil(getActivity(), systemBean, this); //  修改安钮名字接口的回调

        return view;
    }

    //读取参数，设置固定按键的编号，注册刷新广播
    private void getData() {
        // 固定按键的编号，从功能键列表中过滤掉
        FunNumber = new String[]{
                "1", "3", "5", "4", "2", "15", "35", "46", "25", "47", "45", "28", "38", "48",
                "54", "64", "74", "84", "51", "52", "53", "61", "62", "63",
                "71", "72", "73",
                "81", "82", "83",
        };


        // Arguments are optional: with none, systemBean, controllersBeans and ip stay null, and
        // later code falls back to the "sn" value saved in MySPUtils for the serial.
        Bundle bundle = getArguments();
        if (bundle != null) {

            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = bundle.getString("ip");
        }

        // posterCallBack is a field initialised at construction, so it is already set when
        // registered here.
        RefreshReceiver.initReceiver(mainActivity, "poster", posterCallBack);


    }

    /**
     * Rebuilds the whole page whenever the "poster" refresh broadcast names a subpage.
     */
    public ReceiverCallBack posterCallBack = new ReceiverCallBack() {

        @Override
        public void onResult(String subpage, Context context) {
            // 页面按钮顺序对应的按钮编号
            digitalsNumber = new String[]{"16", "1", "3", "5", "4","2" , "15", "35", "46","25",
                    "47", "45", "28", "38", "48", "17", "18", "54", "64", "74","84",  "51", "52", "53", "61", "62","63",  "71", "72", "73",  "81", "82", "83"};

            // digitalsNumber is recreated on each call because sortList overwrites its entries
            // with database ids; reusing the old array would look up ids instead of key numbers.
            subpageid = subpage;
            Log.d(TAG, "subpageid=" + subpageid);
            // Cleared because sortList appends to this list rather than replacing it.
            systemModels.clear();

            String sn;
            if (systemBean != null) {
                sn = systemBean.getSn();
            } else {
                sn = (String) MySPUtils.getParam(mainActivity, "sn", "");
            }

            // Order matters: getAnalogs runs after the buttons are bound, so its plus, minus and
            // mute images override whatever setButtonData put on ibTopRight, ib7 and ib8.
            getDigitals(sn);

            getAnalogs(sn); // 设置调音条

            // The subpage id is stored under "posterSub" after both queries have run.
            MySPUtils.setParam(mainActivity, "posterSub", subpageid);


        }
    };

    // 按页面按钮顺序，把按钮编号换成数据库中的ID，再从数据库取出对应的按键
    private List<SystemModel> sortList(String[] ids, List<SystemModel> list) {

        // For each key number, scans every stored key and, on a match, replaces the key number in
        // ids with that key's database id. Example: stored id "4141" is 0x102d, its last two hex
        // digits "2d" give 45, so the entry "45" becomes "4141". With duplicates the last match
        // wins; an unmatched entry keeps its key number.
        for (int i = 0; i < ids.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                String s = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(list.get(j).getId())));
                String substring = s.substring(s.length() - 2);
                int targetNumber = Integer.parseInt(substring, 16);
                if (!(String.valueOf(targetNumber).equals(ids[i]))) {
                    continue;
                }
                ids[i] = list.get(j).getId();

            }
        }

        //从数据库中取出相应的数据，没有的按钮用空名字占位
        for (String ss : ids) {
            // Looks up each entry by serial, id and the "digitals" category. One model is appended
            // per entry of ids, a placeholder with an empty name when nothing is found, so the
            // result lines up index for index with the button list in setButtonData.
            SystemModel model = systemModelDao.queryForid(systemBean != null ? systemBean.getSn() : (String) MySPUtils.getParam(mainActivity, "sn", ""), ss, "digitals");
            if (model != null) {
                systemModels.add(model);
            } else {
                SystemModel model1 = new SystemModel();
                model1.setName("");

                systemModels.add(model1);
            }

        }

        // Returns the systemModels field itself, which getDigitals then assigns back to the same
        // field.
        return systemModels;

    }

    // 获取数字键，按页面顺序排列
    private void getDigitals(String sn) {
        // When the subpage has no digital keys, neither the pad nor the function list is rebuilt,
        // so the previous labels stay in place.
        dataList = systemModelDao.queryForcat(sn, "PosterService", subpageid, "digitals");

        if (dataList != null && dataList.size() > 0) {
            systemModels = sortList(digitalsNumber, dataList);

            getFunctList(); // 获取功能按键

            setButtonData(); // 给按钮设置数据，通用设置

        }
    }

    /**
     * Buttons are listed in the same order as digitalsNumber, so the model at index i belongs to
     * mList.get(i): ibTopRight takes key 16, ibTop key 1, ib7 and ib8 keys 17 and 18, and the
     * twelve number buttons keys 51 to 83. Both hold 33 entries.
     */
    private void setButtonData() {
        List<SmartButton> mList = new ArrayList<>();
        mList.add(ibTopRight);
        mList.add(ibTop);
        mList.add(ibLeft);
        mList.add(ibOk);
        mList.add(ibRight);
        mList.add(ibBottom);
        mList.add(ibBottomLeft);
        mList.add(ibBottomRight);
        mList.add(ib1);
        mList.add(ib2);
        mList.add(ib3);
        mList.add(ib4);
        mList.add(ib5);
        mList.add(ib9);
        mList.add(ib6);
        mList.add(ib7);
        mList.add(ib8);
        mList.add(ibColor1);
        mList.add(ibColor2);
        mList.add(ibColor3);
        mList.add(ibColor4);
        mList.add(ibNumber1);
        mList.add(ibNumber2);
        mList.add(ibNumber3);
        mList.add(ibNumber4);
        mList.add(ibNumber5);
        mList.add(ibNumber6);
        mList.add(ibNumber7);
        mList.add(ibNumber8);
        mList.add(ibNumber9);
        mList.add(ibNumber10);
        mList.add(ibNumber11);
        mList.add(ibNumber12);

        for (int i = 0; i < systemModels.size(); i++) {
            String icon = systemModels.get(i).getIcon();
            String name = systemModels.get(i).getName();
            String name2x = "";

            if (icon != null && !icon.equals("")) {
                Bitmap bitmap_3x;
                name2x = icon.substring(0, icon.length() - 4) + "@3x.png";
                bitmap_3x = BitmapUtils.getAssetsBitmap(mainActivity, name2x);
                mList.get(i).setImageViewResource(bitmap_3x);
            } else {


                // Names RED, GRE, YEL and BLU, in any case, also get a coloured background; the
                // name is still set as the label afterwards.
                if (name.equalsIgnoreCase("RED")) {
                    mList.get(i).setButtonBack(mainActivity.getResources().getDrawable(R.drawable.shape_red));
                } else if (name.equalsIgnoreCase("GRE")) {
                    mList.get(i).setButtonBack(mainActivity.getResources().getDrawable(R.drawable.shape_green));
                } else if (name.equalsIgnoreCase("YEL")) {
                    mList.get(i).setButtonBack(mainActivity.getResources().getDrawable(R.drawable.shape_yellow));
                } else if (name.equalsIgnoreCase("BLU")) {
                    mList.get(i).setButtonBack(mainActivity.getResources().getDrawable(R.drawable.shape_blue));
                }


                mList.get(i).setTextViewText(name);
            }

            // A placeholder from sortList has a null id, so Integer.parseInt throws here and the
            // catch leaves that button without long-press or touch listeners.
            try {
                String s = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModels.get(i).getId())));
                String substring = s.substring(s.length() - 2);
                int btnId = Integer.parseInt(substring, 16);
                final SystemModel tempModel = systemModels.get(i);

                // 这些按钮长按可以自定义名字
                if (btnId == 54 || btnId == 64 || btnId == 74 || btnId == 84 || btnId == 241 ||
                        btnId == 242 || btnId == 243 || btnId == 244 || btnId == 51 || btnId == 52 || btnId == 53 ||
                        btnId == 61 || btnId == 62 || btnId == 63 || btnId == 71 || btnId == 72 || btnId == 73) {
                    // Keys in this set open the rename dialog on a long press instead of sending a
                    // command; choseBtn remembers which button to relabel and buttonId is cleared
                    // so the release sends nothing.
                    final SmartButton tempBtn = mList.get(i);
                    mList.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            buttonId = null;
                            choseBtn = tempBtn;
                            modifyNameUtil.showSetNameDialog(tempModel);
                            // Returning false leaves the long press unconsumed, so the view may
                            // still deliver its click afterwards.
                            return false;
                        }
                    });
                } else {
                    // Other keys send type "31" with the long-press flag when held, and register
                    // this fragment so the release arrives in onLongToushUp, which sends type
                    // "30".
                    mList.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            //长按事件
                            buttonId = btnId + "";
                            controlPoster(buttonId, "31", true);
                            return false;
                        }
                    });
                    mList.get(i).setSmartButtonTouthListener(this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posted so the height is read after the view has been measured; the touch zones and the
        // label position in getAnalogs depend on Vheight.
        listen.post(new Runnable() {
            @Override
            public void run() {
                Vheight = listen.getMeasuredHeight();
            }
        });

    }

    // 获取功能键；
    // 首先将所有按键转移到一个新集合，从新集合中移除固定按键，剩下的就是功能键。
    private void getFunctList() {
        // Copies every stored key, then removes those whose key number is in FunNumber; the rest
        // become the scrolling function list. Keys 16, 17 and 18 are not in FunNumber, so they
        // stay in this list too.
        fun_list.clear();
        if (dataList != null && dataList.size() > 0) {
            fun_list.addAll(dataList);

            //遍历查询
            for (String ss : FunNumber) {

                // Walks backwards so removing index i never shifts an entry that has not been
                // checked yet.
                for (int i = fun_list.size() - 1; i >= 0; i--) {
                    String s = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(fun_list.get(i).getId())));
                    String substring = s.substring(s.length() - 2);
                    int targetNumber = Integer.parseInt(substring, 16);
                    if ((String.valueOf(targetNumber).equals(ss))) {
                        fun_list.remove(i);
                    }
                }
            }

            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, fun_list, mainActivity);

            // Two-column grid in landscape, single column in portrait; the choice is made only
            // when the list is rebuilt.
            if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
                rvposter.setLayoutManager(new CustomGridLayoutManager(mainActivity, 2));
            } else {
                rvposter.setLayoutManager(new LinearLayoutManager(mainActivity));
            }

            rvposter.setAdapter(posterAdapter);
            posterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //动画
                    clickAnima(view);
                    final SystemModel systemModel = fun_list.get(position);
                    // A model without an id sends nothing; the press animation has already played.
                    if (systemModel.getId() == null) {
                        return;
                    }
                    String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                    // Item taps send command type "31" as a short press; the function list has no
                    // long-press handling.
                    ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, "31", false, App.getInstance().back);
                }
            });
        }
    }

    /**
     * Snaps the view to 90% scale on both axes and lets two springs (stiffness 200, damping 0.7)
     * pull it back to full size as press feedback.
     */
    public void clickAnima(View v) {

        try {
            SpringAnimation springAnimationX = new SpringAnimation(v, SpringAnimation.SCALE_X, 1.0f);
            SpringAnimation springAnimationY = new SpringAnimation(v, SpringAnimation.SCALE_Y, 1.0f);
            springAnimationX.getSpring().setStiffness(200.0f);
            springAnimationX.getSpring().setDampingRatio(0.7f);
            springAnimationX.setStartValue(0.9f);
            springAnimationY.getSpring().setStiffness(200.0f);
            springAnimationY.getSpring().setDampingRatio(0.7f);
            springAnimationY.setStartValue(0.9f);

            springAnimationX.start();
            springAnimationY.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by ModifyNameUtil after a rename; writes the new label to the button saved by the
     * long press and forgets it, so a second call without a new long press does nothing.
     */
    @Override
    public void updateBtnViewName(String name) {

        try {
            if (choseBtn != null) {
                choseBtn.setTextViewText(name);
                choseBtn = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the release command, type "30", for the key held through the long-press listener.
     */
    @Override
    public void onLongToushUp() {
        if (!TextUtils.isEmpty(buttonId)) {
            // Makes controlPoster(String) skip the click that follows the long press. Keys 16, 17
            // and 18 have no click handler, so no click follows for them.
            isLongClick = !"16".equals(buttonId) && !"17".equals(buttonId) && !"18".equals(buttonId);
            controlPoster(buttonId, "30", true);
        }
        buttonId = null;
    }

    /**
     * Floating label showing the slider value; its top margin follows the progress and it hides 3
     * seconds after the last change.
     */
    public TextView tvPosterVol;
    /**
     * Any message hides the volume label; onProgressChanged drops the pending message 0 before
     * posting a new one, so the 3-second timer restarts on each change.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            tvPosterVol.setVisibility(View.GONE);
            return false;
        }
    });

    // 获取音量条，这个analogs，不管有没有，都获取
    private void getAnalogs(String sn) {
        // Queried on every refresh, even when there are no digital keys. With a result, only the
        // first analog model is used.
        List<SystemModel> list = systemModelDao.queryForcat(sn, "PosterService", subpageid, "analogs");

        if (list != null) {// 查询到有数据

            systemModel = list.get(0);
            isbPoster.setMax(systemModel.getMax());
            isbPoster.setProgress(systemModel.getValue());
            tvPosterVol.setText(systemModel.getValue() + "");

            // The last hex digit of the id decides the mode: e.g. id "4129" is 0x1021, ending in
            // 1, so the slider is shown; other endings get the plus, minus and mute images
            // instead.
            String s = Integer.toHexString(Integer.parseInt(systemModel.getId()));
            String substring = s.substring(s.length() - 1, s.length()); // 最后一位


            if (substring.equals("1") || substring.equals("2")) {  //最后一位是1或2代表是音量，所以设置调音条

                isbPoster.setVisibility(View.VISIBLE);

                // The listen area turns vertical drags and taps into volume changes; returning
                // true keeps the following events of the gesture coming here.
                listen.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN://手指按下view的位置

                                down = event.getY();//获取按下的Y轴的距离
                                break;
                            case MotionEvent.ACTION_MOVE://手指移动的位置
                                move = event.getY();
                                // Moves of more than 10 pixels from the press set the slider from
                                // the finger position: progress = max - y / 4, e.g. max 100 and y
                                // 200 give 50. Only the final value is sent, on release.
                                if (down - move > 10 || down - move < -10) {
                                    int progress = (isbPoster.getMax() - (int) event.getY() / 4);
                                    isbPoster.setProgress(progress);
                                }

                                break;
                            case MotionEvent.ACTION_UP://手指抬起的位置
                                up = event.getY();

                                // A release within 10 pixels of the press counts as a tap and is
                                // split by height into zones. With Vheight 400: 0 to 100 raises
                                // the volume, 133 to 266 toggles mute, 300 to 400 lowers it; taps
                                // in the gaps do nothing.
                                if (down - up < 10 && down - up > -10) {
                                    if (up > 0 && up < Vheight / 4) { // 点击上部，音量加一

                                        // Raising: when mainActivity.vol_value is non-zero the new
                                        // value is that plus one and the saved mute level is
                                        // cleared; otherwise the slider's progress plus one is
                                        // used, e.g. 40 becomes 41. The value goes out as the type
                                        // string. At progress 100 nothing is sent.
                                        int vol_value = mainActivity.vol_value;
                                        if (isbPoster.getProgress() == 100) {
                                            Toast.makeText(mainActivity, getString(R.string.volume_max), Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (vol_value != 0) {
                                                int i = vol_value + 1;
                                                isbPoster.setProgress(i);
                                                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(i), false, App.getInstance().back);
                                                mainActivity.vol_player = 0; // 清零这里
                                            } else {
                                                int i = isbPoster.getProgress() + 1;
                                                isbPoster.setProgress(i);
                                                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(i), false, App.getInstance().back);
                                            }
                                        }


                                    } else if (up > Vheight / 3 && up < Vheight / 3 * 2) {// 静音键
                                        // Mute toggle: at progress 0, a non-zero saved level in
                                        // mainActivity.vol_player is restored and cleared;
                                        // otherwise the current progress is saved there and 0 is
                                        // sent. Example: at 35 a tap sends 0 and saves 35, and the
                                        // next tap sends 35.
                                        if (isbPoster.getProgress() == 0) {

                                            int vol_player = mainActivity.vol_player;

                                            if (vol_player != 0) {
                                                isbPoster.setProgress(vol_player);
                                                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(vol_player), false, App.getInstance().back);
                                                mainActivity.vol_player = 0; // 清零这里
                                            }


                                        } else {
                                            mainActivity.vol_player = isbPoster.getProgress();// 将系统音保存

                                            isbPoster.setProgress(0);  // 界面上的音量设成0
                                            String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(0), false, App.getInstance().back);
                                        }
                                    } else if (up > ((Vheight / 4) * 3) && up < Vheight) {// 点击下部，音量减一
                                        // Lowering reads mainActivity.vol_player: when non-zero it
                                        // sends that level minus one and clears it; otherwise
                                        // progress minus one is sent unless progress is already 0.
                                        int vol_value = mainActivity.vol_player;

                                        if (vol_value != 0) {

                                            int i = vol_value - 1;
                                            isbPoster.setProgress(i);
                                            String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(i), false, App.getInstance().back);
                                            mainActivity.vol_player = 0; // 清零这里

                                        } else {
                                            if (isbPoster.getProgress() == 0) {
                                                Toast.makeText(mainActivity, getString(R.string.volume_max), Toast.LENGTH_SHORT).show();
                                            } else {
                                                int i = isbPoster.getProgress() - 1;
                                                isbPoster.setProgress(i);
                                                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(i), false, App.getInstance().back);
                                            }
                                        }
                                    }
                                } else {
                                    // A drag ends here and sends the progress set during
                                    // ACTION_MOVE.
                                    String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                    ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, String.valueOf(isbPoster.getProgress()), false, App.getInstance().back);
                                }
                                break;
                        }
                        return true;
                    }
                });


                isbPoster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Moves the label with the thumb: top margin = Vheight - Vheight/7 -
                        // progress * (Vheight/100) in integer maths; e.g. Vheight 700 at progress
                        // 50 gives 700 - 100 - 350 = 250.
                        tvPosterVol.setText(progress + "");
                        tvPosterVol.setVisibility(View.VISIBLE);
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 3000);
                        ((RelativeLayout.LayoutParams) tvPosterVol.getLayoutParams()).setMargins(0, Vheight - Vheight / 7 - progress * (Vheight / 100), 0, 0);
                        tvPosterVol.requestLayout();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

            } else {
                // 隐藏调音条，设置 + - mute 按钮图片

                isbPoster.setVisibility(View.GONE);
                // No slider: the listen area is disabled, and the buttons at the positions of keys
                // 18, 17 and 16 get plus, minus and mute images, replacing icons set by
                // setButtonData.
                listen.setEnabled(false);


                Bitmap bitmap_plus = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/plus_act@3x.png");
                ib8.setImageViewResource(bitmap_plus);

                Bitmap bitmap_sub = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/miuus_act@3x.png");
                ib7.setImageViewResource(bitmap_sub);

                Bitmap bitmap_mute = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/mute_act@3x.png");
                ibTopRight.setImageViewResource(bitmap_mute);
            }

        } else {
            // 隐藏调音条，设置 + - mute 按钮图片

            isbPoster.setVisibility(View.GONE);
            // Same fallback when the query returns null.
            listen.setEnabled(false);

            Bitmap bitmap_plus = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/plus_act@3x.png");
            ib8.setImageViewResource(bitmap_plus);

            Bitmap bitmap_sub = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/miuus_act@3x.png");
            ib7.setImageViewResource(bitmap_sub);

            Bitmap bitmap_mute = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/mute_act@3x.png");
            ibTopRight.setImageViewResource(bitmap_mute);
        }
    }

    // 点击按钮时发送；长按松开后的这一次点击不再发送
    public void controlPoster(String id) {
        // Click entry point for fixed keys: sends type "31" as a short press unless a long press
        // was just released, in which case the flag is consumed and nothing is sent.
        if (!isLongClick) {
            controlPoster(id, "31", false);
        } else {
            isLongClick = false;
        }
    }

    // 发送控制命令，长按时类型设为5
    public void controlPoster(String id, String type, boolean isLongClick) {
        // Sends a command for every stored key whose key number equals id, so duplicates send more
        // than once; nothing is sent when dataList is null or nothing matches. The isLongClick
        // parameter shadows the field of the same name.
        int targetNumber = 0;
        if (dataList == null) {
            return;
        }
        for (SystemModel systemModel : dataList) {
            String s = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
            String substring = s.substring(s.length() - 2);
            targetNumber = Integer.parseInt(substring, 16);

            if ((String.valueOf(targetNumber).equals(id))) {
                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                // For a long press the type "5" is set on the object SerializableUtils.copy
                // returns, not on the dataList entry itself.
                SystemModel copy = SerializableUtils.copy(systemModel);
                if (isLongClick) {
                    copy.setType("5");
                }
                // type is the action code here: "31" on press, "30" on release.
                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), copy, ip, type, false, App.getInstance().back);
            }
        }
    }


    /**
     * mainActivity is set before onCreateView, so getData and all later callbacks can use it; the
     * cast requires the host to be MainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    /**
     * Clears the activity and closes the refresh broadcast through RefreshReceiver, so no rebuild
     * runs against a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
        RefreshReceiver.closeBroadcast();
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Maps each bound button to its key number, matching the positions used in setButtonData. The
     * direction keys go through setIbTop and its siblings, and ibTopRight, ib7 and ib8 have no
     * click handler here.
     */
    @OnClick({R.id.ib_1, R.id.ib_2, R.id.ib_3,  R.id.ib_4, R.id.ib_5, R.id.ib_6,  R.id.ib_9, R.id.ib_bottom_right, R.id.ib_bottom_left, R.id.ib_color_1, R.id.ib_color_2, R.id.ib_color_3, R.id.ib_color_4, R.id.ib_number_1, R.id.ib_number_2, R.id.ib_number_3, R.id.ib_number_4, R.id.ib_number_5, R.id.ib_number_6, R.id.ib_number_7, R.id.ib_number_8, R.id.ib_number_9, R.id.ib_number_10, R.id.ib_number_11, R.id.ib_number_12})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_1:
                controlPoster("46");
                break;
            case R.id.ib_2:
                controlPoster("25");
                break;
            case R.id.ib_3:
                controlPoster("47");
                break;
            case R.id.ib_4:
                controlPoster("45");
                break;
            case R.id.ib_5:
                controlPoster("28");
                break;
            case R.id.ib_6:
                controlPoster("48");
                break;

            case R.id.ib_9:
                controlPoster("38");
                break;
            case R.id.ib_bottom_right:
                controlPoster("35");
                break;
            case R.id.ib_bottom_left:
                controlPoster("15");
                break;
            case R.id.ib_color_1:
                controlPoster("54");
                break;
            case R.id.ib_color_2:
                controlPoster("64");
                break;
            case R.id.ib_color_3:
                controlPoster("74");
                break;
            case R.id.ib_color_4:
                controlPoster("84");
                break;
            case R.id.ib_number_1:
                controlPoster("51");
                break;
            case R.id.ib_number_2:
                controlPoster("52");
                break;
            case R.id.ib_number_3:
                controlPoster("53");
                break;
            case R.id.ib_number_4:
                controlPoster("61");
                break;
            case R.id.ib_number_5:
                controlPoster("62");
                break;
            case R.id.ib_number_6:
                controlPoster("63");
                break;
            case R.id.ib_number_7:
                controlPoster("71");
                break;
            case R.id.ib_number_8:
                controlPoster("72");
                break;
            case R.id.ib_number_9:
                controlPoster("73");
                break;
            case R.id.ib_number_10:
                controlPoster("81");
                break;
            case R.id.ib_number_11:
                controlPoster("82");
                break;
            case R.id.ib_number_12:
                controlPoster("83");
                break;
        }
    }
}
