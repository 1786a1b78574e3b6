/*
 * Runs a personal settings screen made of a scrolling main list of switches and entries, plus four
 * sub-panels (home display, page effect, list effect, device sort) that are swapped in place of
 * the list. Choices live in MySPUtils preferences, and onCreate reads them to set each switch and
 * highlight the current option in each panel. The mode field records which panel is open and
 * routes option clicks through showModeDialog, whose confirm button calls setMode to persist and
 * repaint. Switch clicks go through showSettingDialog and setRequest, which open system settings,
 * flip a preference, or post the push setting to the server and apply the reply in dealResult.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are shared between the handlers. Each dialog is built into alert, and the option
 * fields hold the value just clicked so that the dialog text can be derived from them.
 */
public class LikeSetActivity extends BaseActivity {
    private static final String TAG = "LikeSetActivity";

    /**
     * Loaded from the database in getData and passed to HttpUrl, which supplies the server address
     * that requestPush posts to.
     */
    private List<ServersBean> serversBeans = new ArrayList<>();

    /**
     * The DAOs are created with this activity as their context during field initialization, before
     * onCreate runs.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    /**
     * Tells which panel is on screen: 0 for the main list, 1 for home, 2 for page effect, 3 for
     * list effect and 4 for sort. The rl_* click handlers set it, and setBackNext resets it to 0.
     */
    private int mode;

    private View view_custom;
    private AlertDialog.Builder mBuilder = null;
    /**
     * idcode and clientsid come from the SystemBean matching the sn extra, and both stay null when
     * sn is absent or has no stored record.
     */
    private String idcode;
    private String clientsid;
    private String usersid;
    private String sn;

    private HttpUrl httpUrl;
    /**
     * The last confirmed push state as a string, with "1" meaning on. Only a server reply of pass
     * changes it, and every failure path resets sbPush from it.
     */
    private String pushmessage;
    @BindView(R.id.title_set)
    TextView titleSet;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backnext)
    ImageView backNext;
    @BindView(R.id.rl_host_list)
    ScrollView llHostList;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.rl_page)
    RelativeLayout rlPage;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.home_set)
    LinearLayout homeSet;
    @BindView(R.id.page_set)
    LinearLayout pageSet;
    @BindView(R.id.list_set)
    LinearLayout listSet;
    @BindView(R.id.sort_set)
    LinearLayout sortSet;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.is_show)
    TextView isShow;
    @BindView(R.id.is_weather)
    TextView isWeather;
    @BindView(R.id.is_all)
    TextView isAll;
    @BindView(R.id.is_none)
    TextView isNone;
    @BindView(R.id.rl_page_title)
    TextView rlPageTitle;
    @BindView(R.id.page_list1)
    TextView pageList1;
    @BindView(R.id.page_list2)
    TextView pageList2;
    @BindView(R.id.page_none)
    TextView pageNone;
    @BindView(R.id.is_choose1)
    TextView isChoose1;
    @BindView(R.id.is_choose2)
    TextView isChoose2;
    @BindView(R.id.is_choose3)
    TextView isChoose3;
    @BindView(R.id.list_title)
    TextView listTitle;
    @BindView(R.id.list_effect1)
    TextView listEffect1;
    @BindView(R.id.list_choose1)
    TextView listChoose1;
    @BindView(R.id.list_choose2)
    TextView listChoose2;
    @BindView(R.id.list_none)
    TextView listNone;
    @BindView(R.id.sort_title)
    TextView sortTitle;
    @BindView(R.id.sort_effect1)
    TextView sortEffect1;
    @BindView(R.id.sort_choose1)
    TextView sortChoose1;
    @BindView(R.id.sort_choose2)
    TextView sortChoose2;
    @BindView(R.id.sort_choose3)
    TextView sortChoose3;
    @BindView(R.id.sort_none)
    TextView sortNone;
    @BindView(R.id.sort_effect2)
    TextView sortEffect2;
    @BindView(R.id.sb_location)
    SwitchButton sbLocation;
    @BindView(R.id.sb_notification)
    SwitchButton sbNotification;
    @BindView(R.id.sb_push)
    SwitchButton sbPush;
    @BindView(R.id.sb_local)
    SwitchButton sbLocal;
    @BindView(R.id.sb_hint)
    SwitchButton sbHint;
    @BindView(R.id.sb_ico_change)
    SwitchButton sbIcoChange;
    /**
     * Holds the option chosen in each sub-panel. A click handler assigns the new value before the
     * confirm dialog appears, while the stored preference changes only when setMode runs.
     */
    private int home_mode;
    private int page_mode;
    private int list_mode;
    private int sort_mode;
    /**
     * Animation resource ids picked by showPageMode, or 0 when the none option is active.
     */
    private int enterAnim;
    private int exitAnim;
    private boolean isSwitch;
    /**
     * Sent as the lang parameter of the push request and refreshed from preferences in onResume.
     */
    private String language = "cn";
    /**
     * Request codes for the two system settings screens; onActivityResult uses them to choose
     * which switch to re-read.
     */
    private static final int LOCATION_CODE = 1;
    private static final int NOTIFICATION_CODE = 2;
    /**
     * Holds the most recent dialog. The confirm and cancel listeners dismiss through this field,
     * so each dismissal acts on the dialog built last.
     */
    private AlertDialog alert = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likeset);
        ButterKnife.bind(this);
        //沉浸式状态栏
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // getData has to run after binding because it writes to the bound switches. initView then
        // attaches the switch listeners, and initData reads the panel choices and highlights them.
        getData();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not just once, so a change to the stored language is picked up
        // before the next push request.
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    private void getData() {
        Intent intent = getIntent();
        // When the sn extra is present and a SystemBean matches it, its idcode and clientsid are
        // kept; otherwise both stay null.
        if (intent != null) {
            sn = intent.getStringExtra("sn");
            if (sn != null) {
                SystemBean systems = systemBeanDao.queryForsn(sn);
                if (systems != null) {
                    idcode = systems.getIdcode();
                    clientsid = systems.getClientsid();
                }
            }
        }
        // An empty string when no user id is stored; the value is sent as is and also hashed into
        // the push token.
        usersid = (String) MySPUtils.getParam(this, "usersid", "");
        // The location and notification switches mirror the actual system state rather than a
        // stored preference.
        showLocationStatus();
        showNotificationStatus();
        // The default "1" makes push count as on until a confirmed change stores a different
        // value.
        pushmessage = (String) MySPUtils.getParam(this, "pushmessage", "1");
        if (pushmessage.equals("1")) {
            sbPush.setChecked(true);
        } else {
            sbPush.setChecked(false);
        }
        // Defaults are local_set false, hint_set true and ico_change_set false, and each switch
        // shows the stored value. This local isSwitch shadows the field of the same name, which
        // stays unchanged here.
        Boolean isSwitch = (Boolean) MySPUtils.getParam(this, "local_set", false);
        if (isSwitch) {
            sbLocal.setChecked(true);
        } else {
            sbLocal.setChecked(false);
        }
        Boolean isHint = (Boolean) MySPUtils.getParam(this, "hint_set", true);
        if (isHint) {
            sbHint.setChecked(true);
        } else {
            sbHint.setChecked(false);

        }
        Boolean isIcoChange = (Boolean) MySPUtils.getParam(this, "ico_change_set", false);
        if (isIcoChange) {
            sbIcoChange.setChecked(true);
        } else {
            sbIcoChange.setChecked(false);
        }
        // HttpUrl is built from every stored server record; requestPush reads its SERVER_URL2 and
        // URL1.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        // A click toggles the switch before this listener runs. The dialog's cancel button flips
        // it back, and confirm opens system settings, after which onActivityResult reads the real
        // state again.
        sbLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog(getString(R.string.fun_setting), false, 1, sbLocation);
            }
        });
        sbNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog(getString(R.string.fun_setting), false, 2, sbNotification);
            }
        });
        sbPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction comes from the confirmed pushmessage, not from the switch. With
                // push on ("1") the dialog asks to turn it off (form false); otherwise it asks to
                // turn it on.
                if (pushmessage.equals("1")) {
                    showSettingDialog("", false, 3, sbPush);
                } else {
                    showSettingDialog("", true, 3, sbPush);
                }
            }
        });
        sbLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local mode follows the same pattern. The stored local_set decides whether the
                // dialog offers to close (when true) or to open, and confirm stores the opposite
                // value through setRequest case 6.
                Boolean isSwitch = (Boolean) MySPUtils.getParam(LikeSetActivity.this, "local_set", false);
                if (isSwitch) {
                    showSettingDialog("", false, 6, sbLocal);
                } else {
                    showSettingDialog("", true, 6, sbLocal);

                }
            }
        });

        sbHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint and icon switches have no dialog: each click inverts the stored
                // preference directly. The preference is inverted rather than copied from the
                // switch, so the two stay in step only while every change goes through this
                // listener.
                Boolean isHint = (Boolean) MySPUtils.getParam(LikeSetActivity.this, "hint_set", true);
                if (isHint) {
                    MySPUtils.setParam(LikeSetActivity.this, "hint_set", false);
                } else {
                    MySPUtils.setParam(LikeSetActivity.this, "hint_set", true);

                }
            }
        });
        sbIcoChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isIcoChange = (Boolean) MySPUtils.getParam(LikeSetActivity.this, "ico_change_set", false);
                if (isIcoChange) {
                    MySPUtils.setParam(LikeSetActivity.this, "ico_change_set", false);
                } else {
                    MySPUtils.setParam(LikeSetActivity.this, "ico_change_set", true);
                }
            }
        });
    }


    private void initData() {

        // Defaults when nothing is stored are home 1, page 1, list 1 and sort 0. showPageMode also
        // rewrites the enterAnim and exitAnim preferences each time the screen opens.
        home_mode = (int) MySPUtils.getParam(this, "home_mode", 1);
        page_mode = (int) MySPUtils.getParam(this, "page_mode", 1);
        list_mode = (int) MySPUtils.getParam(this, "list_mode", 1);
        sort_mode = (int) MySPUtils.getParam(this, "sort_mode", 0);
        showSetMode(home_mode);
        showPageMode(page_mode);
        showListMode(list_mode);
        showSortMode(sort_mode);

    }

    /**
     * Each option handler assigns the clicked value to its field and passes the same value as
     * select. mode is the open panel, so showModeDialog builds its text from that panel's field.
     * For example, in the page panel (mode 2) tapping page_list2 sets page_mode to 2, the dialog
     * asks about the stretch effect, and confirm stores page_mode 2.
     */
    @OnClick(R.id.page_list1)
    public void setPageList1() {
        page_mode = 1;
        showModeDialog(mode, 1);
    }

    @OnClick(R.id.page_list2)
    public void setPageList2() {
        page_mode = 2;
        showModeDialog(mode, 2);
    }

    @OnClick(R.id.page_none)
    public void setPageNone() {
        page_mode = 0;
        showModeDialog(mode, 0);
    }

    @OnClick(R.id.list_effect1)
    public void setListEffect1() {
        list_mode = 1;
        showModeDialog(mode, 1);
    }

    @OnClick(R.id.list_none)
    public void setListNone() {
        list_mode = 0;
        showModeDialog(mode, 0);
    }

    @OnClick(R.id.sort_effect1)
    public void setSortEffect1() {
        sort_mode = 1;
        showModeDialog(mode, 1);
    }

    @OnClick(R.id.sort_effect2)
    public void setSortEffect2() {
        sort_mode = 2;
        showModeDialog(mode, 2);
    }

    @OnClick(R.id.sort_none)
    public void setSortNone() {
        sort_mode = 0;
        showModeDialog(mode, 0);
    }

    @OnClick(R.id.rl_show)
    public void setRlShow() {
        home_mode = 1;
        showModeDialog(mode, 1);
    }

    @OnClick(R.id.rl_weather)
    public void setRlWeather() {
        home_mode = 2;
        showModeDialog(mode, 2);
    }

    @OnClick(R.id.rl_all)
    public void setRlAll() {
        home_mode = 3;
        showModeDialog(mode, 3);
    }

    @OnClick(R.id.rl_none)
    public void setRlNone() {
        // Repaints the home panel from the stored value before setting the field to 0, which
        // leaves the highlight on the saved option while the dialog asks about hiding.
        showSetMode((int) MySPUtils.getParam(this, "home_mode", 1));
        home_mode = 0;
        showModeDialog(mode, 0);
    }

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.backnext)
    public void setBackNext() {
        // Each branch reverses the matching rl_* handler: it hides that sub-panel, shows the main
        // list again and animates the change with page_mode as the effect argument.
        if (mode == 1) {
            backNext.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            llHostList.setVisibility(View.VISIBLE);
            homeSet.setVisibility(View.GONE);
            AnimSetUtils.setAnimView(this, llHostList, homeSet, page_mode, false);

        } else if (mode == 2) {
            backNext.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            llHostList.setVisibility(View.VISIBLE);
            pageSet.setVisibility(View.GONE);
            AnimSetUtils.setAnimView(this, llHostList, pageSet, page_mode, false);
        } else if (mode == 3) {
            backNext.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            llHostList.setVisibility(View.VISIBLE);
            listSet.setVisibility(View.GONE);
            AnimSetUtils.setAnimView(this, llHostList, listSet, page_mode, false);
        } else if (mode == 4) {
            backNext.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            llHostList.setVisibility(View.VISIBLE);
            sortSet.setVisibility(View.GONE);
            AnimSetUtils.setAnimView(this, llHostList, sortSet, page_mode, false);
        }
        // Back on the main list. Mode 0 matches no case in showModeDialog or setMode, so stray
        // option clicks do nothing there.
        mode = 0;
        titleSet.setText(getText(R.string.person_set));
    }

    @OnClick(R.id.rl_home)
    public void setRlHome() {
        // mode records which panel is open so that option clicks and setBackNext know what to act
        // on. backnext replaces back, so the title-bar button returns to the list instead of
        // closing the activity.
        mode = 1;
        backNext.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        llHostList.setVisibility(View.GONE);
        homeSet.setVisibility(View.VISIBLE);
        titleSet.setText(getString(R.string.home_mode));
        // page_mode is passed as the effect argument for this transition, as it is in every panel
        // switch on this screen.
        AnimSetUtils.setAnimView(this, homeSet, llHostList, page_mode, false);
    }

    @OnClick(R.id.rl_page)
    public void setRlPage() {
        mode = 2;
        backNext.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        llHostList.setVisibility(View.GONE);
        pageSet.setVisibility(View.VISIBLE);
        titleSet.setText(getString(R.string.show_effect));
        AnimSetUtils.setAnimView(this, pageSet, llHostList, page_mode, false);
    }

    @OnClick(R.id.rl_list)
    public void setRlList() {
        mode = 3;
        backNext.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        llHostList.setVisibility(View.GONE);
        listSet.setVisibility(View.VISIBLE);
        titleSet.setText(getString(R.string.list_effect));
        AnimSetUtils.setAnimView(this, listSet, llHostList, page_mode, false);
    }

    @OnClick(R.id.rl_sort)
    public void setSort() {
        mode = 4;
        back.setVisibility(View.GONE);
        backNext.setVisibility(View.VISIBLE);
        llHostList.setVisibility(View.GONE);
        sortSet.setVisibility(View.VISIBLE);
        titleSet.setText(getString(R.string.device_sort));
        AnimSetUtils.setAnimView(this, sortSet, llHostList, page_mode, false);
    }

    /**
     * Passes effect 0 when isSwitch is set; otherwise it passes the enterAnim resource chosen in
     * showPageMode.
     */
    private void setModelViewAnim(View V1, View V2, boolean setModel) {
        if (isSwitch) {
            AnimSetUtils.setAnimView(this, V1, V2, 0, setModel);
        } else {
            AnimSetUtils.setAnimView(this, V1, V2, enterAnim, setModel);
        }
    }

    /**
     * Highlights the chosen home option by giving one row the accent color and a visible mark,
     * while the others get white and an invisible mark. The parameter shadows the field. Values
     * outside 0 to 3 leave the views as they were, and case 3 joins both labels in the title.
     */
    private void showSetMode(int home_mode) {
        switch (home_mode) {
            case 0:
                homeTitle.setText(getText(R.string.wu));
                tvShow.setTextColor(getResources().getColor(R.color.white));
                tvWeather.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.colorAccent));
                isShow.setVisibility(View.INVISIBLE);
                isWeather.setVisibility(View.INVISIBLE);
                isAll.setVisibility(View.INVISIBLE);
                isNone.setVisibility(View.VISIBLE);
                break;
            case 1:
                homeTitle.setText(getText(R.string.show_mode));
                tvShow.setTextColor(getResources().getColor(R.color.colorAccent));
                tvWeather.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.white));
                isShow.setVisibility(View.VISIBLE);
                isWeather.setVisibility(View.INVISIBLE);
                isAll.setVisibility(View.INVISIBLE);
                isNone.setVisibility(View.INVISIBLE);
                break;
            case 2:
                homeTitle.setText(getText(R.string.local_weather));
                tvShow.setTextColor(getResources().getColor(R.color.white));
                tvWeather.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.white));
                isShow.setVisibility(View.INVISIBLE);
                isWeather.setVisibility(View.VISIBLE);
                isAll.setVisibility(View.INVISIBLE);
                isNone.setVisibility(View.INVISIBLE);
                break;
            case 3:
                homeTitle.setText(getText(R.string.show_mode) + " + " + getText(R.string.local_weather));
                tvShow.setTextColor(getResources().getColor(R.color.white));
                tvWeather.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNone.setTextColor(getResources().getColor(R.color.white));
                isShow.setVisibility(View.INVISIBLE);
                isWeather.setVisibility(View.INVISIBLE);
                isAll.setVisibility(View.VISIBLE);
                isNone.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * Besides highlighting, this stores the matching animation resources under enterAnim and
     * exitAnim. Option 1 maps to toggle_in1/toggle_out1, option 2 to toggle_in2/toggle_out2, and 0
     * stores zero for both.
     */
    private void showPageMode(int page_mode) {
        switch (page_mode) {
            case 0:
                rlPageTitle.setText(getText(R.string.wu));
                pageList1.setTextColor(getResources().getColor(R.color.white));
                pageList2.setTextColor(getResources().getColor(R.color.white));
                pageNone.setTextColor(getResources().getColor(R.color.colorAccent));
                isChoose1.setVisibility(View.INVISIBLE);
                isChoose2.setVisibility(View.INVISIBLE);
                isChoose3.setVisibility(View.VISIBLE);
                enterAnim = 0;
                exitAnim = 0;
                MySPUtils.setParam(this, "enterAnim", enterAnim);
                MySPUtils.setParam(this, "exitAnim", exitAnim);
                break;
            case 1:
                rlPageTitle.setText(getString(R.string.switch_lr));
                pageList1.setTextColor(getResources().getColor(R.color.colorAccent));
                pageList2.setTextColor(getResources().getColor(R.color.white));
                pageNone.setTextColor(getResources().getColor(R.color.white));
                enterAnim = R.anim.toggle_in1;
                exitAnim = R.anim.toggle_out1;
                MySPUtils.setParam(this, "enterAnim", R.anim.toggle_in1);
                MySPUtils.setParam(this, "exitAnim", exitAnim);
                isChoose1.setVisibility(View.VISIBLE);
                isChoose2.setVisibility(View.INVISIBLE);
                isChoose3.setVisibility(View.INVISIBLE);

                break;
            case 2:
                rlPageTitle.setText(getString(R.string.stretch));
                pageList1.setTextColor(getResources().getColor(R.color.white));
                pageList2.setTextColor(getResources().getColor(R.color.colorAccent));
                pageNone.setTextColor(getResources().getColor(R.color.white));
                isChoose1.setVisibility(View.INVISIBLE);
                isChoose2.setVisibility(View.VISIBLE);
                isChoose3.setVisibility(View.INVISIBLE);
                enterAnim = R.anim.toggle_in2;
                exitAnim = R.anim.toggle_out2;
                MySPUtils.setParam(this, "enterAnim", R.anim.toggle_in2);
                MySPUtils.setParam(this, "exitAnim", exitAnim);

                break;
        }
    }

    /**
     * listChoose1 marks the fade option (1) and listChoose2 marks none (0); other values change
     * nothing.
     */
    private void showListMode(int list_mode) {
        switch (list_mode) {
            case 0:
                listTitle.setText(getText(R.string.wu));
                listEffect1.setTextColor(getResources().getColor(R.color.white));
                listNone.setTextColor(getResources().getColor(R.color.colorAccent));
                listChoose1.setVisibility(View.INVISIBLE);
                listChoose2.setVisibility(View.VISIBLE);
                break;
            case 1:
                listTitle.setText(getString(R.string.fade));
                listEffect1.setTextColor(getResources().getColor(R.color.colorAccent));
                listNone.setTextColor(getResources().getColor(R.color.white));
                listChoose1.setVisibility(View.VISIBLE);
                listChoose2.setVisibility(View.INVISIBLE);
                break;
        }


    }

    /**
     * The marks are not in option order: sortChoose1 marks system default (0), sortChoose2 marks
     * device name (1), and sortChoose3 marks the by_click option (2).
     */
    private void showSortMode(int sort_mode) {
        switch (sort_mode) {
            case 0:
                sortTitle.setText(getText(R.string.system_default));
                sortEffect1.setTextColor(getResources().getColor(R.color.white));
                sortNone.setTextColor(getResources().getColor(R.color.colorAccent));
                sortEffect2.setTextColor(getResources().getColor(R.color.white));
                sortChoose3.setVisibility(View.INVISIBLE);
                sortChoose1.setVisibility(View.VISIBLE);
                sortChoose2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                sortTitle.setText(getString(R.string.device_name));
                sortEffect1.setTextColor(getResources().getColor(R.color.colorAccent));
                sortNone.setTextColor(getResources().getColor(R.color.white));
                sortEffect2.setTextColor(getResources().getColor(R.color.white));
                sortChoose3.setVisibility(View.INVISIBLE);
                sortChoose1.setVisibility(View.INVISIBLE);
                sortChoose2.setVisibility(View.VISIBLE);
                break;
            case 2:
                sortTitle.setText(getString(R.string.by_click));
                sortEffect1.setTextColor(getResources().getColor(R.color.white));
                sortNone.setTextColor(getResources().getColor(R.color.white));
                sortEffect2.setTextColor(getResources().getColor(R.color.colorAccent));
                sortChoose3.setVisibility(View.VISIBLE);
                sortChoose1.setVisibility(View.INVISIBLE);
                sortChoose2.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * Builds the question text from the open panel's field, not from select; callers set the two
     * to the same value first. Home, page and list questions use show or hide wording, while sort
     * uses the sure string. If mode or the field has no case, detail stays null.
     */
    private void showModeDialog(int mode, int select) {
        String detail = null;
        switch (mode) {

            case 1:
                switch (home_mode) {
                    case 1:
                        detail = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.home_device_status);
                        break;
                    case 2:
                        detail = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.local_weather);
                        break;
                    case 3:
                        detail = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.local_weather) + " + " + getString(R.string.home_device_status);
                        break;
                    case 0:
                        detail = getString(R.string.yesornot) + getString(R.string.hide) + getString(R.string.home_mode);
                        break;
                }

                break;
            case 2:
                switch (page_mode) {
                    case 1:
                        detail = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.switch_lr);
                        break;
                    case 2:
                        detail = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.stretch);
                        break;
                    case 0:
                        detail = getString(R.string.yesornot) + getString(R.string.hide) + getString(R.string.show_effect);
                        break;
                }
                break;
            case 3:
                switch (list_mode) {
                    case 1:
                        detail = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.fade);
                        break;
                    case 0:
                        detail = getString(R.string.yesornot) + getString(R.string.hide) + getString(R.string.list_effect);
                        break;
                }
                break;
            case 4:
                switch (sort_mode) {
                    case 1:
                        detail = getString(R.string.yesornot) + getString(R.string.sure) + getString(R.string.device_name);
                        break;
                    case 2:
                        detail = getString(R.string.yesornot) + getString(R.string.sure) + getString(R.string.by_click);
                        break;
                    case 0:
                        detail = getString(R.string.yesornot) + getString(R.string.sure) + getString(R.string.system_default);
                        break;
                }
                break;
        }
        // Only the confirm button gets an action here. No switch is passed, so cancel just
        // dismisses, and both the preference and the panel highlight stay as they were.
        showDialogcustom(getString(R.string.tips), detail, getString(R.string.sure), getString(R.string.cancel_no), null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(mode, select);
                alert.dismiss();
            }
        });
    }

    /**
     * Builds and shows a dialog from view_dialog and returns its confirm button so the caller can
     * attach the action. Cancel dismisses and, when a switch is given, inverts its checked state
     * to undo the toggle that the switch click made.
     */
    private TextView showDialogcustom(String title, String detail, String btn_close, String btn_blog, SwitchButton setButton) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);//给自定义布局设置到dialog中
        // Not cancelable, so the back key and outside touches do nothing; only the two buttons
        // close it.
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        ((TextView) view_custom.findViewById(R.id.titlelayout)).setText(title);
        ((TextView) view_custom.findViewById(R.id.tv_detail)).setText(detail);
        // The view with id btn_close becomes the confirm button returned to the caller, and
        // btn_blog becomes the cancel button.
        TextView btn_ok = (TextView) view_custom.findViewById(R.id.btn_close);
        btn_ok.setText(btn_close);
        TextView btn_updata = (TextView) view_custom.findViewById(R.id.btn_blog);
        btn_updata.setText(btn_blog);
        //为取消按钮设置点击监听
        btn_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (setButton != null) {
                    if (setButton.isChecked()) {
                        setButton.setChecked(false);
                    } else {
                        setButton.setChecked(true);
                    }
                }
            }
        });
        // A transparent window background means only the custom layout is drawn.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        //在show()之后设置dialog的宽高为包裹内容
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // copyFrom keeps the window's other attributes, so only width and height change to wrap
        // content.
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
        return btn_ok;
    }

    /**
     * Persists select under the panel's key and repaints that panel. For example, mode 4 with
     * select 2 stores sort_mode 2 and marks sortChoose3. Mode 0 does nothing.
     */
    private void setMode(int mode, int select) {
        switch (mode) {
            case 1:
                MySPUtils.setParam(this, "home_mode", select);
                showSetMode(select);
                break;
            case 2:
                MySPUtils.setParam(this, "page_mode", select);
                showPageMode(select);
                break;
            case 3:
                MySPUtils.setParam(this, "list_mode", select);
                showListMode(select);
                break;
            case 4:
                MySPUtils.setParam(this, "sort_mode", select);
                showSortMode(select);
                break;
        }
    }

    /**
     * 上传服务端，更新推送状态
     */
    private void requestPush(boolean isChecked) {
        // Shows a progress dialog, which the UI-thread block in dealResult closes.
        DialogUtils.showProgressDialog(this, getString(R.string.set_load));
        // form true (turning on) is sent as type "1" and false as "0". The same string is stored
        // as pushmessage when the server passes it.
        String type = isChecked ? "1" : "0";
        // The token is the MD5 of cmd and usersid joined with a pipe. For usersid 42 the hashed
        // text is "cmd=notification|usersid=42"; lang and type are not part of it.
        String md5 = "cmd=notification" + "|usersid=" + usersid;
        String md5Encode = MD5Utils.md5(md5);
        // ConcurrentSkipListMap keeps the parameters sorted by key: cmd, lang, token, type,
        // usersid.
        Map<String, String> parames = new ConcurrentSkipListMap<>();
        parames.put("cmd", "notification");
        parames.put("usersid", usersid);
        parames.put("lang", language);
        parames.put("type", type);
        parames.put("token", md5Encode);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read once here and handed to dealResult, which switches to the UI
                // thread before touching any views.
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                dealResult(result, type);
            }

            @Override
            public void failed(Call call, IOException e) {
                // On a network failure the switch is put back to the last confirmed state.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbPush.setChecked(pushmessage.equals("1"));
                    }
                });
            }
        });
    }

    /**
     * Parses three nested levels: the top-level response value, its args value, then the result
     * string, as in {response:{args:{result:pass}}}. Android's getString turns a nested object
     * into its JSON text, so each level may arrive either as an object or as a string holding
     * JSON. A null result skips everything.
     */
    private void dealResult(String result, String type) {
        if (result != null) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                String response = jsonResult.getString("response");
                Log.d(TAG, "data=" + response);
                JSONObject jsonObject = new JSONObject(response);
                String args = jsonObject.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject objects = new JSONObject(args);
                String result1 = objects.getString("result");
                Log.d(TAG, "result=" + result1);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // Only "pass" commits the change; any other result restores the switch. In
                        // both cases the toast shows the raw result.
                        if (result1.equals("pass")) {
                            MySPUtils.setParam(LikeSetActivity.this, "pushmessage", type);
                            pushmessage = type;
                        } else {
                            sbPush.setChecked(pushmessage.equals("1"));
                        }
                        Toast.makeText(LikeSetActivity.this, result1, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbPush.setChecked(pushmessage.equals("1"));
                    }
                });
            }
        }
    }

    /**
     * form true asks to turn a feature on and false asks to turn it off. Push (3) and local mode
     * (6) get generated text, while for location (1) and notification (2) the title argument is
     * used as the message. Confirm dismisses and runs setRequest with the same form and type;
     * cancel flips setButton back.
     */
    private void showSettingDialog(String title, boolean form, int setType, SwitchButton setButton) {
        String detail = title;
        if (form) {
            switch (setType) {
                case 3:
                    detail = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.open_push);
                    break;
                case 6:
                    detail = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.local_mode);
                    break;
            }

        } else {
            switch (setType) {
                case 3:
                    detail = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.open_push);
                    break;
                case 6:
                    detail = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.local_mode);
                    break;
            }
        }
        showDialogcustom(getString(R.string.tips), detail, getString(R.string.sure), getString(R.string.cancel), setButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                setRequest(form, setType);
            }
        });

    }

    private void setRequest(boolean form, int setType) {
        switch (setType) {
            case 1:
                // Types 1 and 2 hand over to system settings. onActivityResult re-reads the real
                // state under the matching request code, whatever the user did there.
                Intent local_intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(local_intent, LOCATION_CODE);
                break;
            case 2:
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivityForResult(intent, NOTIFICATION_CODE);
                break;
            case 3:
                // Without a network the request is not sent, and only a toast appears.
                if (NetUtils.isNetworkAvailable(this)) {
                    requestPush(form);
                } else {
                    Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                PackageUtils.cleanBadger(this);
                break;
            case 5:
                // Clears the checked flag on each SystemModel the DAO returns for this sn with
                // sign true, saving each one. The success toast shows even when nothing matched.
                List<SystemModel> sim = systemModelDao.queryForsign(sn, true);
                if (sim != null && sim.size() > 0) {
                    for (SystemModel systemModel : sim) {
                        systemModel.setChecked(false);
                        systemModelDao.update(systemModel);
                    }
                }
                Toast.makeText(this, getString(R.string.clear_success), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // Stores form directly, which is true when the dialog offered to open local mode.
                MySPUtils.setParam(this, "local_set", form);
                break;
        }
    }

    /**
     * 显示手机定位服务是否打开
     */
    private void showLocationStatus() {
        boolean enable = CommonUtils.isLocServiceEnable(this);
        if (enable) {
            sbLocation.setChecked(true);
        } else {
            sbLocation.setChecked(false);
        }
    }

    /**
     * 显示应用通知是否开启
     */
    private void showNotificationStatus() {
        boolean enable = CommonUtils.isNotificationEnabled(this);
        if (enable) {
            sbNotification.setChecked(true);
        } else {
            sbNotification.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; returning from the settings screen only serves as the cue to
        // re-read the status.
        switch (requestCode) {
            case LOCATION_CODE:
                showLocationStatus();
                break;
            case NOTIFICATION_CODE:
                showNotificationStatus();
                break;
        }
    }
}
