/*
 * Shows a subpage's poster grid and a details panel, and drives playback on a remote controller
 * over UDP. When the fragment becomes visible or its view is built, the subpage id comes from
 * shared preferences, initData resolves the system model and sid, and getPosterData fills both
 * lists from the local database. sendPosterRequest sends JSON commands, and jsonToData parses the
 * replies, updating the adapters and the database on the UI thread. Tapping a poster opens the
 * details panel, whose DetailsBack callback fills the panel and starts or stops a 5-second polling
 * timer. A 1-second Rx ticker advances the on-screen play clock while the disposable flag is true.
 */
package com.zenvotor.smartphone.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.LeftAdapter;
import com.zenvotor.smartphone.adapter.RightAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.PosterDataBean;
import com.zenvotor.smartphone.bean.PosterLeftListBean;
import com.zenvotor.smartphone.bean.PosterListBean;
import com.zenvotor.smartphone.bean.PosterMenuBean;
import com.zenvotor.smartphone.bean.PosterMenuDataBean;
import com.zenvotor.smartphone.bean.PosterRightListBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.PosterLeftListBeanDao;
import com.zenvotor.smartphone.database.PosterRightListBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.DetailsBack;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared by the UDP callbacks, the UI-thread runnables, the Timer thread and the Rx
 * ticker. The main pieces are rights, lefts, sizel, size and the disposable flag. mainActivity
 * must be set, by onAttach or setUserVisibleHint, before any of these paths run.
 */
public class PosterOneFragment extends Fragment{
    private static final String TAG = "PosterOneFragment";
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it after the
     * ticker and timer are stopped.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_poster)
    RelativeLayout rlPoster;
    @BindView(R.id.srl_poster)
    SmartRefreshLayout srlPoster;
    @BindView(R.id.seekbar_layout)
    SeekBar seekbar_layout;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.play_times)
    TextView play_times;
    @BindView(R.id.all_times)
    TextView all_times;
    @BindView(R.id.play_up)
    Button play_up;
    @BindView(R.id.play_down)
    Button play_down;
    @BindView(R.id.play_stop)
    Button play_stop;
    @BindView(R.id.play_start)
    Button play_start;
    @BindView(R.id.play_view)
    LinearLayout play_view;


    @BindView(R.id.rv_poster)
    RecyclerView rvPoster;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_posterinfo)
    public LinearLayout ll_posterinfo;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_credits)
    TextView tv_credits;
    @BindView(R.id.tv_actor)
    TextView tv_actor;
    @BindView(R.id.img_poster)
    ImageView img_poster;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.al_list)
    public LinearLayout alL_list;
    /**
     * This field is shown or hidden by the details callback, depending on whether the poster info
     * has a runtime.
     */
    LinearLayout Slider;
    /**
     * Sets the grid's column count in getPosterData: 3 when false and 2 when true.
     */
    private boolean isListShow = false;
    /**
     * The polling timer and its task are created lazily by startTimer. stopTimer nulls both so
     * that the next startTimer builds new ones, because java.util.Timer cannot schedule again once
     * it is cancelled.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * The field is static, so every instance of the fragment shares it; stopTimer resets it to 0.
     */
    private static int count;
    /**
     * Holds the poster's runtime in minutes as received, then is reformatted in place as hh:mm:ss
     * for all_times.
     */
    private String allTime="0";
    /**
     * Copied from the playing flag of the latest poster info; tv_play checks it to decide whether
     * to restart the clock.
     */
    private boolean isPlay=false;
    /**
     * Created in initView. The sendPosterRequest reply handler uses it to hide mainActivity.tvInfo
     * 3 seconds after showing a message.
     */
    private Handler handler;

    /**
     * 从上一个界面传来的系统数据
     */
    private SystemBean systemBean;
    /**
     * Read from the fragment arguments in initData and passed, with ip, to every
     * ControlWithUdp.sendUdpBag call.
     */
    private List<ControllersBean> controllersBeans;
    private String ip;
    /**
     * First row returned by the system model query in initData. Its id gives the header prefix
     * that marks a reply for this model in sendPosterRequest.
     */
    private SystemModel systemModel;

    /**
     * 系统数据查询数据库
     */
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());

    /**
     * Kept as a string and parsed with Integer.parseInt on every send in sendPosterRequest.
     */
    private String sid;
    /**
     * Set in onAttach, or in setUserVisibleHint if that runs first, and set back to null in
     * onDetach. The OkHttp callbacks in loadPosterImage check it before touching the UI.
     */
    private MainActivity mainActivity;
    /**
     * While true, the next non-empty poster list reply deletes the stored and current grid rows
     * before adding its batch, so the list is replaced rather than appended to. That reply then
     * resets it to false; the refresh icon and the tips text set it back to true.
     */
    private boolean isRefresh = true;

    /**
     * 左侧列表
     */
    private LeftAdapter leftAdapter;
    /**
     * Backing list of leftAdapter. It is cleared and refilled in place, never reassigned, so the
     * adapter keeps seeing the same list object.
     */
    private List<PosterLeftListBean> lefts = new ArrayList<>();

    /**
     * 数据库查询左侧列表数据
     */
    private PosterLeftListBeanDao leftListBeanDao = new PosterLeftListBeanDao(getActivity());

    /**
     * 右侧列表
     */
    private RightAdapter rightAdapter;
    /**
     * Backing list of rightAdapter. Its first item's subpageid also tells initView and
     * setUserVisibleHint whether the grid already belongs to the current subpage.
     */
    private List<PosterRightListBean> rights = new ArrayList<>();
    /**
     * 数据库查询右侧列表数据
     */
    private PosterRightListBeanDao rightListBeanDao = new PosterRightListBeanDao(getActivity());

    /**
     * 传递过来的PID
     */
    private int clickPosition;

    /**
     * 接口回调实例，获取详情页信息
     */
    private DetailsBack back;

    private SlidingTabLayout tabLayout;
    /**
     * 主页传递当前显示的电影类型
     */
    private String subpageid;
    private PosterTwoFragment posterTwoFragment=new PosterTwoFragment();
    /**
     * 标记异步操作是否完成
     */
    private boolean delayed=true;

    /**
     * 播放时间转换
     */
    public int sizel=0;
    /**
     * Total runtime in seconds, taken from the poster info runtime in minutes times 60. The ticker
     * and the seek bar use it to convert between seconds and percent.
     */
    public int size;
    /**
     * Elapsed play time as hh:mm:ss, rebuilt by the ticker every second.
     */
    public String time_deta;
    /**
     * Gate for the play clock: while true, the 1-second ticker increments sizel. The poster info
     * callback, the polling replies, play_start, play_stop and tv_play set it.
     */
    private boolean disposable=false;
    /**
     * Holds sizel first and then that value as a percentage of size, ready for the seek bar.
     */
    public int seekbar_data;
    /**
     * Subscription to the 1-second ticker started in playStart and disposed in onDestroyView.
     */
    private Disposable playDisposable;

    /**
     * The views are bound before initView and playStart because both touch bound views.
     * initListener uses mainActivity, which onAttach has already set by the time the view is
     * created.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posterone, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        playStart();
        initListener();
        return view;
    }

    /**
     * Reloads only when a subpage id is stored and the grid is empty or holds another subpage. For
     * example, with posterSub "2" and rights.get(0) tagged "2", nothing is reloaded. The handler
     * is created here whether or not a reload happens.
     */
    @SuppressLint("CheckResult")
    private void initView() {

        subpageid = (String) MySPUtils.getParam(mainActivity, "posterSub", "");
        Log.d(TAG, "subpageid=" + subpageid);
        if (!subpageid.equals("")) {
            if (rights.size() == 0 || !rights.get(0).getSubpageid().equals(subpageid)) {
                initData();
                getPosterData();
                setRefreshListener();
            }
        }
        handler=new Handler();

    }

    /**
     * Pull-down refresh is turned off, so the layout only offers load-more through the classic
     * footer.
     */
    private void initListener() {
        srlPoster.setEnableRefresh(false);
        srlPoster.setRefreshFooter(new ClassicsFooter(mainActivity));
        // The activity's refresh icon restarts the whole chain: getMenu, then getMenuData for menu
        // id 1, then the poster list.
        mainActivity.ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rights.clear();
                // Makes the reply to this getMenu chain replace the grid instead of appending to
                // it.
                isRefresh = true;
                DialogUtils.showProgressDialog(mainActivity, mainActivity.getString(R.string.getlist_load));
                sendPosterRequest(1, 0, 0, "getMenu");
            }
        });
    }

    /**
     * 动画效果
     *
     * @param type
     * @param view
     */
    private void showListAnimation(int type, View view) {
        TranslateAnimation translateAnimation = null;
        DisplayMetrics dm = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels / 3;
        if (type == 1) {
            translateAnimation = new TranslateAnimation(-screenWidth, 0, 0, 0);
            translateAnimation.setDuration(1000);
            // Fill-after keeps the view at its end offset once the animation finishes instead of
            // snapping back.
            translateAnimation.setFillEnabled(true);
            translateAnimation.setFillAfter(true);
        } else if (type == 2) {
            translateAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
            translateAnimation.setDuration(1000);
            translateAnimation.setFillEnabled(true);
            translateAnimation.setFillAfter(true);
        } else if (type == 3) {
            translateAnimation = new TranslateAnimation(0, -screenWidth, 0, 0);
            translateAnimation.setDuration(1000);
            translateAnimation.setFillEnabled(true);
            translateAnimation.setFillAfter(true);
        }
        view.startAnimation(translateAnimation);
    }


    /**
     * 获取传递的数据
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = bundle.getString("ip");
        }

        // This runs after the bundle is read because the query needs the serial number from
        // systemBean.
        List<SystemModel> modelList = systemModelDao.queryForcat(systemBean.getSn(), "PosterService", subpageid, "serials");
        if (modelList != null) {
            systemModel = modelList.get(0);
            sid = ControlWithUdp.getSid(systemModel, controllersBeans);
        }
    }

    /**
     * 初始化数据
     */
    private void getPosterData() {

        List<PosterLeftListBean> leftLists = leftListBeanDao.queryForsn(systemBean.getSn(), subpageid);
        lefts.clear();
        if (leftLists != null) {
            lefts.addAll(leftLists);
        }
        leftAdapter = new LeftAdapter(R.layout.item_left, lefts);
        rvList.setLayoutManager(new LinearLayoutManager(mainActivity));
        rvList.setAdapter(leftAdapter);

        List<PosterRightListBean> rightLists = rightListBeanDao.queryForsn(systemBean.getSn(), "1", subpageid);
        rights.clear();
        if (rightLists != null) {
            rights.addAll(rightLists);
        }
        rightAdapter = new RightAdapter(R.layout.item_right, rights, mainActivity);
        // The grid has three columns while isListShow is false and two when it is true.
        if (!isListShow) {
            rvPoster.setLayoutManager(new GridLayoutManager(mainActivity, 3));
        } else {
            rvPoster.setLayoutManager(new GridLayoutManager(mainActivity, 2));
        }
        rvPoster.setAdapter(rightAdapter);

        // Asks for poster info by the tapped item's pid with type 4. showPopupView then opens the
        // panel and sets the back callback that jsonToData hands the getPosterInfo reply to.
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                sendPosterRequest(4, 0, Integer.parseInt(rights.get(position).getPid()), "getPosterInfo");
                showPopupView();
            }
        });

        /**
         * 上拉加载更多数据
         */
        srlPoster.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The delayed flag lets only one page request be in flight. The next page is the
                // last row's page number plus one, so if the last row is on page "2", page 3 is
                // requested.
                if (rights.size() > 0&&delayed) {
                    delayed=false;
                    int index = Integer.parseInt(rights.get(rights.size() - 1).getPageNumber());
                    int pageNumber = index + 1;
                    sendPosterRequest(3, pageNumber, 0, "getPosterList");
                }
                // Pages are taken to hold 12 posters, so a count that is not a multiple of 12
                // means the last page was partial. For example, 30 rows give a remainder of 6, so
                // the footer closes with a "no more" toast, while 24 rows give 0 and loading
                // continues. With 0 rows the remainder is also 0 and no toast is shown.
                if (rights.size() % 12 != 0) {
                    srlPoster.finishLoadMore();
                    Toast.makeText(getActivity(), getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                }
                // Two seconds later the footer is closed and the gate reopened, whether or not a
                // reply has arrived. A reply also reopens the gate in sendPosterRequest.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srlPoster.finishLoadMore();
                        delayed=true;
                    }
                }, 2000);
            }
        });
        // The tips text doubles as a refresh button, wired in setRefreshListener.
        if (rights.size() == 0) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * 提示刷新
     */
    private void setRefreshListener() {
        tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                DialogUtils.showProgressDialog(mainActivity, mainActivity.getString(R.string.getlist_load));
                sendPosterRequest(1, 0, 0, "getMenu");
            }
        });
    }

    /**
     * 发送海报相关请求
     */
    private void sendPosterRequest(int type, int pageNum, int clickPosition, String cmd) {
        Gson gson = new Gson();
        String json = null;
        if (type == 1) {
            PosterMenuBean.ArgsBean argsBean = new PosterMenuBean.ArgsBean();

            PosterMenuBean posterMenuBean = new PosterMenuBean();
            posterMenuBean.setCmd(cmd);
            posterMenuBean.setArgs(argsBean);
            json = gson.toJson(posterMenuBean);
        } else if (type == 2) {
            PosterMenuDataBean.ArgsBean argsBean = new PosterMenuDataBean.ArgsBean();
            // For getMenuData the id is the menu id, and the getMenu reply handler always passes
            // 1.
            argsBean.setId(String.valueOf(clickPosition));

            PosterMenuDataBean posterMenuDataBean = new PosterMenuDataBean();
            posterMenuDataBean.setCmd(cmd);
            posterMenuDataBean.setArgs(argsBean);
            json = gson.toJson(posterMenuDataBean);
        } else if (type == 3) {
            PosterListBean.ArgsBean argsBean = new PosterListBean.ArgsBean();
            argsBean.setPageNumber(String.valueOf(pageNum));
            PosterListBean posterListBean = new PosterListBean();
            posterListBean.setCmd(cmd);
            posterListBean.setArgs(argsBean);
            json = gson.toJson(posterListBean);
        } else if (type == 4) {
            PosterMenuDataBean.ArgsBean argsBean = new PosterMenuDataBean.ArgsBean();
            argsBean.setId(String.valueOf(clickPosition));
            PosterMenuDataBean posterMenuDataBean = new PosterMenuDataBean();
            posterMenuDataBean.setCmd(cmd);
            posterMenuDataBean.setArgs(argsBean);
            json = gson.toJson(posterMenuDataBean);
        }
        // The reply callback sorts replies by prefix. Replies for this model go to jsonToData.
        // Replies starting with "000051" and carrying "83" at characters 6 to 8 are shown as a
        // message.
        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, json, false, new ControlCallBack() {
            @Override
            public void onResult(String info) {
                // Any reply reopens the load-more gate, even one that is not a poster list.
                delayed=true;
                // The model id is turned into hex and passed through CommonUtils.addZero with
                // width 6. The first four characters of the result, upper-cased, are the prefix a
                // reply must start with to belong to this model.
                String msgHead = Integer.toHexString(Integer.parseInt(systemModel.getId()));
                String msgHeadFull = CommonUtils.addZero(6, msgHead);
                String msgHeadFullNet = msgHeadFull.substring(0, 4).toUpperCase();
                if (info.startsWith(msgHeadFullNet)) {
                    // The JSON payload starts after the first 8 characters of the reply.
                    String jsonMsg = info.substring(8, info.length());
                    List<PosterLeftListBean> leftLists = new ArrayList<>();
                    List<PosterRightListBean> rightLists = new ArrayList<>();
                    jsonToData(jsonMsg, leftLists, rightLists, subpageid);

                } else if (info.startsWith("000051")) {
                    if (info.substring(6, 8).equals("83")) {
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainActivity.tvInfo.setVisibility(View.VISIBLE);
                                mainActivity.tvInfo.setText(info.substring(20, info.length()));

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mainActivity.tvInfo.setVisibility(View.INVISIBLE);
                                    }
                                },3000);

                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * json解析
     *
     * @param jsonData 数据
     */
    private void jsonToData(String jsonData, List<PosterLeftListBean> leftBeans, List<PosterRightListBean> rightBeans, String subId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonData);
            String cmd=null;
            if (jsonObject.has("cmd")) {
                cmd = jsonObject.getString("cmd");
                Log.d(TAG, "cmd=" + cmd);
            }
            String response=null;
            if (jsonObject.has("response")) {
                response = jsonObject.getString("response");
                Log.d(TAG, "response=" + response);
            }
            // A missing response, or the literal text "null", empties the grid. Every current row
            // is deleted from the store, the tips text is shown and the progress dialog is closed.
            if (response==null||response.equals("null")){
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rights.size()>0) {
                            for (PosterRightListBean rightListBean :rights){
                                rightListBeanDao.delete(rightListBean);
                            }
                        }
                        rights.clear();
                        rightAdapter.notifyDataSetChanged();
                        if (rights.size()==0) {
                            tvTips.setVisibility(View.VISIBLE);
                        }
                        DialogUtils.closeDialog();
                    }
                });
                return;
            }
            JSONObject object = new JSONObject(response);
            // getMenu replies carry a menulist array. Other commands echo their args, which
            // jsonToData reads next.
            if (cmd.equals("getMenu")) {
                if (object.has("menulist")) {
                    String menulist = object.getString("menulist");
                    Log.d(TAG, "menulist=" + menulist);
                    if (menulist == null || menulist.equals("null")) {
                        return;
                    }
                    JSONArray menuArray = new JSONArray(menulist);
                    for (int i = 0; i < menuArray.length(); i++) {
                        JSONObject jsonObject1 = menuArray.getJSONObject(i);

                        String mId = null;
                        if (jsonObject1.has("id")) {
                            mId = jsonObject1.getString("id");
                            Log.d(TAG, "mId=" + mId);
                        }
                        String icon = null;
                        if (jsonObject1.has("icon")) {
                            icon = jsonObject1.getString("icon");
                            Log.d(TAG, "icon=" + icon);
                        }
                        String title = null;
                        if (jsonObject1.has("title")) {
                            title = jsonObject1.getString("title");
                            Log.d(TAG, "title=" + title);
                        }
                        String showListCmd = null;
                        if (jsonObject1.has("showListCmd")) {
                            showListCmd = jsonObject1.getString("showListCmd");
                            Log.d(TAG, "showListCmd=" + showListCmd);
                        }
                        String subtitle = null;
                        if (jsonObject1.has("subtitle")) {
                            subtitle = jsonObject1.getString("subtitle");
                            Log.d(TAG, "subtitle=" + subtitle);
                        }
                        PosterLeftListBean leftBean = new PosterLeftListBean();
                        leftBean.setId(mId);
                        leftBean.setIcon(icon);
                        leftBean.setTitle(title);
                        leftBean.setShowListCmd(showListCmd);
                        leftBean.setSubtitle(subtitle);
                        leftBean.setSn(systemBean.getSn());
                        leftBean.setSubpageid(subId);
                        // Only the menu entry whose id is "1" is kept. For example, a menulist
                        // holding ids "1", "2" and "3" gives one left entry.
                        if (mId.equals("1")) {
                            leftBeans.add(leftBean);
                        }
                    }
                    // After the left list is replaced, a getMenuData request for menu id 1
                    // follows, and its reply fills the grid. Each entry is passed to delete before
                    // the whole list is stored with addList.
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (leftBeans != null && leftBeans.size() > 0) {
                                lefts.clear();
                                lefts.addAll(leftBeans);
                                leftAdapter.notifyDataSetChanged();

                                sendPosterRequest(2, 0, 1, "getMenuData");


                                for (PosterLeftListBean leftListBean : lefts) {
                                    leftListBeanDao.delete(leftListBean);
                                }
                                leftListBeanDao.addList(lefts);
                            }
                        }
                    });
                }
            } else {
                // The reply echoes the request args: id for getMenuData and getPosterInfo, and
                // pageNumber for getPosterList. These tag every row built from the reply.
                String mId = null;
                String pageNumber = null;
                if (jsonObject.has("args")) {
                    String args = jsonObject.getString("args");
                    Log.d(TAG, "args=" + args);
                    JSONObject aObject = new JSONObject(args);
                    if (cmd.equals("getMenuData") || cmd.equals("getPosterInfo")) {
                        if (aObject.has("id")) {
                            mId = aObject.getString("id");
                            Log.d(TAG, "mId=" + mId);
                        }
                    } else if (cmd.equals("getPosterList")) {
                        if (aObject.has("pageNumber")) {
                            pageNumber = aObject.getString("pageNumber");
                            Log.d(TAG, "pageNumber=" + pageNumber);
                        }
                    }
                }
                // Poster info fields are optional, and any that are absent stay null. The picture
                // comes from a nested data object's posterPicString.
                if (cmd.equals("getPosterInfo")) {
                    String title = null;
                    if (object.has("title")) {
                        title = object.getString("title");
                        Log.d(TAG, "title=" + title);
                    }
                    String credits = null;
                    if (object.has("credits")) {
                        credits = object.getString("credits");
                        Log.d(TAG, "credits=" + credits);
                    }
                    String actor = null;
                    if (object.has("actor")) {
                        actor = object.getString("actor");
                        Log.d(TAG, "actor=" + actor);
                    }
                    String plot = null;
                    if (object.has("plot")) {
                        plot = object.getString("plot");
                        Log.d(TAG, "plot=" + plot);
                    }
                    String url = null;
                    if (object.has("url")) {
                        url = object.getString("url");
                        Log.d(TAG, "url=" + url);
                    }
                    String pictype = null;
                    // data arrives as a JSON string inside the response and is parsed a second
                    // time to reach posterPicString.
                    if (object.has("data")) {
                        String data = object.getString("data");
                        Log.d(TAG, "data=" + data);
                        JSONObject dataObject = new JSONObject(data);
                        if (dataObject.has("posterPicString")) {
                            pictype = dataObject.getString("posterPicString");
                            Log.d(TAG, "posterPicString=" + pictype);
                        }
                    }

                    String addr = null;
                    if (object.has("addr")) {
                        addr = object.getString("addr");
                        Log.d(TAG, "addr=" + addr);
                    }

                    String runtime = null;
                    if (object.has("runtime")) {
                        runtime = object.getString("runtime");
                        Log.d(TAG, "runtime=" + runtime);
                    }

                    String pid = null;
                    if (object.has("pid")) {
                        pid = object.getString("pid");
                        Log.d(TAG, "pid=" + pid);
                    }

                    // playing is read as a boolean and stays false when the key is absent.
                    boolean isplayer=false;
                    if (object.has("playing")) {
                        isplayer = object.getBoolean("playing");
                        Log.d(TAG, "playing=" + isplayer);
                    }

                    PosterDataBean.DataBean dataBean = new PosterDataBean.DataBean();
                    dataBean.setPosterPicString(pictype);

                    PosterDataBean posterDataBean = new PosterDataBean();
                    posterDataBean.setTitle(title);
                    posterDataBean.setCredits(credits);
                    posterDataBean.setActor(actor);
                    posterDataBean.setPlot(plot);
                    posterDataBean.setUrl(url);
                    posterDataBean.setData(dataBean);
                    posterDataBean.setAddr(addr);
                    posterDataBean.setPid(pid);
                    posterDataBean.setPlaying(isplayer);
                    posterDataBean.setRuntime(runtime);
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // back is the DetailsBack set by showPopupView, so a poster info reply
                            // is expected only after a poster has been tapped.
                            back.onResult(posterDataBean);
                        }
                    });
                } else {
                    // getMenuData and getPosterList replies both land here and are read as a page
                    // of the grid.
                    if (object.has("posterlist")) {
                        String posterlist = object.getString("posterlist");
                        Log.d(TAG, "posterlist=" + posterlist);
                        if (posterlist == null || posterlist.equals("null")) {
                            return;
                        }
                        JSONArray posterArray = new JSONArray(posterlist);
                        for (int i = 0; i < posterArray.length(); i++) {
                            JSONObject jsonObject1 = posterArray.getJSONObject(i);

                            String pid = null;
                            if (jsonObject1.has("pid")) {
                                pid = jsonObject1.getString("pid");
                                Log.d(TAG, "pid=" + pid);
                            }
                            String title = null;
                            if (jsonObject1.has("title")) {
                                title = jsonObject1.getString("title");
                                Log.d(TAG, "title=" + title);
                            }
                            String url = null;
                            if (jsonObject1.has("url")) {
                                url = jsonObject1.getString("url");
                                Log.d(TAG, "url=" + url);
                            }

                            String pictype = null;
                            if (jsonObject1.has("pictype")) {
                                pictype = jsonObject1.getString("pictype");
                                Log.d(TAG, "pictype=" + pictype);
                            }

                            String data = null;
                            if (jsonObject1.has("data")) {
                                data = jsonObject1.getString("data");
                                Log.d(TAG, "data=" + data);

                                // The nested data object is parsed only to log its
                                // posterPicString. The raw data string itself is stored as the
                                // row's posterPicString and later becomes the POST body in
                                // loadPosterImage.
                                JSONObject object1 = new JSONObject(data);
                                if (object1.has("posterPicString")) {
                                    Log.d(TAG, "posterPicString=" + object1.getString("posterPicString"));
                                }
                            }

                            PosterRightListBean rightListBean = new PosterRightListBean();
                            rightListBean.setPid(pid);
                            rightListBean.setTitle(title);
                            rightListBean.setUrl(url);
                            rightListBean.setPictype(pictype);
                            rightListBean.setPosterPicString(data);

                            // Rows from getMenuData carry no pageNumber, so they default to page
                            // "1" and id "1". A getPosterList reply for page 3 tags its rows "3",
                            // which load-more then reads to request page 4.
                            if (mId == null) {
                                rightListBean.setId("1");
                            } else {
                                rightListBean.setId(mId);
                            }
                            if (pageNumber == null) {
                                rightListBean.setPageNumber("1");
                            } else {
                                rightListBean.setPageNumber(pageNumber);
                            }
                            rightListBean.setSn(systemBean.getSn());
                            rightListBean.setSubpageid(subId);
                            rightBeans.add(rightListBean);
                        }
                        mainActivity.runOnUiThread(new Runnable() {
                            @SuppressLint("NewApi")
                            @Override
                            public void run() {
                                // Empty batches change nothing. A batch that arrives while
                                // isRefresh is set first deletes the stored and current rows, and
                                // only once.
                                if (rightBeans != null && rightBeans.size() > 0) {
                                    if (isRefresh) {
                                        for (PosterRightListBean rightListBean : rights) {
                                            rightListBeanDao.delete(rightListBean);
                                        }
                                        rights.clear();
                                        isRefresh = false;
                                    }
                                    // A batch whose rows all already appear in rights, as judged
                                    // by containsAll, is skipped. This covers a repeated reply for
                                    // the same page.
                                    if (!rights.containsAll(rightBeans)) {
                                        // The first row's pictype decides for the whole batch.
                                        // With "url" each icon is the row's url, which Glide loads
                                        // directly in the details panel.
                                        if (rightBeans.get(0).getPictype().equals("url")) {
                                            for (PosterRightListBean rightListBean :rightBeans){
                                                rightListBean.setIcon(rightListBean.getUrl());
                                            }
                                        } else {
                                            // Other batches get their icons from loadPosterImage's
                                            // HTTP callbacks, which set and store each icon on the UI
                                            // thread and refresh the grid when it arrives.
                                            loadPosterImage(rightBeans);
                                        }

                                        // New rows are appended, so rights keeps pages in arrival
                                        // order.
                                        rights.addAll(rightBeans);

                                        // When the batch is the whole list, as on a first load or
                                        // after a refresh, the adapter is fully refreshed.
                                        // Otherwise each position whose pid matches a batch row is
                                        // notified. For example, 12 old rows plus 12 new rows
                                        // makes 24, and positions 12 to 23 are notified.
                                        if (rightBeans.size() == rights.size()) {
                                            rightAdapter.notifyDataSetChanged();
                                        }else{
                                            for (int i=0;i<rightBeans.size();i++){
                                                for (int j=0;j<rights.size();j++){
                                                    if (rights.get(j).getPid().equals(rightBeans.get(i).getPid())){
                                                        rightAdapter.notifyItemChanged(j);
                                                    }
                                                }
                                            }
                                        }
                                        // The footer is closed, the batch is stored, an open
                                        // progress dialog is closed and the tips text is hidden,
                                        // all only when rows were added.
                                        srlPoster.finishLoadMore();
                                        rightListBeanDao.addList(rightBeans);

                                        if (DialogUtils.isDialogShow()) {
                                            DialogUtils.closeDialog();
                                        }
                                        tvTips.setVisibility(View.GONE);
                                    }

                                }
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged. The work on lists and the store is posted only after
            // a reply has parsed, so a parse error leaves them as they were.
            e.printStackTrace();
        }

    }

    /**
     * Polls the controller every 5 seconds, starting at once, by sending "f1ffff". Replies
     * containing "0101F181" set the play gate: "31" from character 18 on sets it true and "30"
     * sets it false. Replies containing "0101F182" overwrite the elapsed seconds, and
     * getPosterInfo replies go to jsonToData. showPopupView calls this only while mTimerTask is
     * null, because scheduling the same TimerTask twice throws IllegalStateException.
     */
    private void startTimer(){
        if (mTimer==null){
            mTimer=new Timer();
        }
        if (mTimerTask==null){
            mTimerTask=new TimerTask() {
                @Override
                public void run() {
                    try{
                        String sid=ControlWithUdp.getSid(systemModel,controllersBeans);
                        SystemModel forControl=SerializableUtils.copy(systemModel);
                        ControlWithUdp.sendUdpBag(mainActivity,systemBean, controllersBeans,Integer.parseInt(sid),forControl,ip,"f1ffff",false, new ControlCallBack() {
                            @Override
                            public void onResult(String result) {
                                if (result.contains("0101F181")){
                                    if (result.substring(18,result.length()).equals("31")) {
                                        disposable=true;
                                    }else if (result.substring(18,result.length()).equals("30")){
                                        disposable=false;
                                    }
                                }else if (result.contains("0101F182")){
                                    String current_time=result.substring(result.length()-4,result.length());
                                    // The last four characters are parsed as a decimal number of
                                    // seconds, so "0135" sets sizel to 135, which the ticker then
                                    // keeps counting from.
                                    sizel=Integer.valueOf(current_time);
                                }else if (result.contains("getPosterInfo")) {
                                    String jsonMsg = result.substring(8, result.length());
                                    List<PosterLeftListBean> leftLists = new ArrayList<>();
                                    List<PosterRightListBean> rightLists = new ArrayList<>();
                                    jsonToData(jsonMsg, leftLists, rightLists,subpageid);
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

        }
        if (mTimer!=null&&mTimerTask!=null){
            // With scheduleAtFixedRate, delayed runs are followed by catch-up runs to keep the
            // 5-second rate.
            mTimer.scheduleAtFixedRate(mTimerTask,0,5000);
        }
    }

    /**
     * Both the timer and the task are cancelled and nulled, because neither can be scheduled again
     * after being cancelled. Calling this when nothing is running is harmless, since each step is
     * guarded.
     */
    private void stopTimer(){
        if (mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
        if (mTimerTask!=null){
            mTimerTask.cancel();
            mTimerTask=null;
        }
        count = 0;
    }

    /**
     * Ticks every second on the main thread for the life of the view. While disposable is true it
     * shows the controls, adds one second to sizel and updates the clock text and the seek bar.
     * Ticks while disposable is false do nothing.
     */
    public void playStart(){

        playDisposable = Observable.interval(1000,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (disposable==true) {
                            play_view.setVisibility(View.VISIBLE);
                            sizel++;
                            // Seconds become hh:mm:ss; for example, sizel 3725 gives 3725 / 3600 =
                            // 1 hour, 125 / 60 = 2 minutes and 5 seconds, shown as "01:02:05".
                            time_deta = String.format("%02d:%02d:%02d", sizel / 3600, (sizel % 3600) / 60, sizel % 60);
                            play_times.setText(time_deta);
                            seekbar_data = sizel;
                            // Progress is a percentage of size: 2700 of 5400 seconds gives 50.
                            // With size 0 the progress stays at 0.
                            seekbar_data = size > 0 ? seekbar_data * 100 / size : 0;
                            seekbar_layout.setProgress(seekbar_data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
    /**
     * 展开详情页
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showPopupView() {
        ll_posterinfo.setVisibility(View.VISIBLE);
        alL_list.setVisibility(View.GONE);
        back = new DetailsBack() {
            @Override
            public void onResult(PosterDataBean posterDataBean) {

                tv_title.setText(posterDataBean.getTitle());
                tv_credits.setText(posterDataBean.getCredits());
                tv_actor.setText(posterDataBean.getActor());
                tv_details.setText(posterDataBean.getPlot());

                // The runtime is taken as minutes. "90" becomes size 5400 and the text "01:30:00".
                // A null runtime hides Slider and leaves size at its previous value.
                allTime=posterDataBean.getRuntime();
                if (allTime!=null) {
                    Slider.setVisibility(View.VISIBLE);
                    size = Integer.valueOf(allTime)*60;
                    allTime = String.format("%02d:%02d:%02d", size / 3600, (size % 3600) / 60, size % 60);
                    all_times.setText(allTime);
                }else {
                    Slider.setVisibility(View.GONE);
                }

                // From here on clickPosition holds the shown poster's pid, which tv_play sends
                // with playPoster.
                clickPosition=Integer.valueOf(posterDataBean.getPid());
                // index is -1 when the pid is not in the current grid, and the poster image is
                // then left unchanged.
                int index=indexOfPid(posterDataBean.getPid());

                if (posterDataBean.isPlaying()){
                    isPlay = posterDataBean.isPlaying();
                }else {
                    isPlay=false;
                }


                // A playing poster shows the controls, starts the clock and starts polling if no
                // task exists. Otherwise the controls are hidden and polling stops.
                if (isPlay){
                    play_view.setVisibility(View.VISIBLE);
                    disposable=true;
                    if (mTimerTask==null){
                        startTimer();
                    }
                }else {
                    play_view.setVisibility(View.GONE);
                    disposable=false;
                    stopTimer();
                }

                // Using the current drawable as the placeholder keeps the previous image visible
                // until the new one is ready.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(img_poster.getDrawable());
                requestOptions.dontAnimate();
                if (index>=0&&rights.get(index).getIcon()!=null){
                    // A "url" icon is loaded by Glide from the address. Any other icon is taken as
                    // Base64 and decoded at inSampleSize 2, which halves width and height. In both
                    // cases the result becomes the background, not the image content.
                    if (rights.get(index).getPictype().equals("url")){
                        Glide.with(mainActivity).asDrawable().load(rights.get(index).getIcon()).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                img_poster.setBackground(resource);
                            }
                        });
                    }else {
                        byte[] imgByte = Base64.decode(rights.get(index).getIcon(), Base64.DEFAULT);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
                        if (bitmap!=null&&!bitmap.isRecycled()){
                            Glide.with(mainActivity).asDrawable().load(bitmap).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    img_poster.setBackground(resource);
                                }
                            });
                        }
                    }
                }
            }
        };
        // Closing the panel shows the grid again, hides the controls and stops polling, which also
        // resets count.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_posterinfo.setVisibility(View.GONE);
                alL_list.setVisibility(View.VISIBLE);

                play_view.setVisibility(View.GONE);
                isPlay=false;
                stopTimer();
            }
        });

        // Sends "pause" and sets disposable false, so the local clock stops counting.
        play_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disposable=false;
                String sid=ControlWithUdp.getSid(systemModel,controllersBeans);
                SystemModel forControl=SerializableUtils.copy(systemModel);
                ControlWithUdp.sendUdpBag(mainActivity,systemBean, controllersBeans,Integer.parseInt(sid),forControl,ip,"pause",false, App.getInstance().back);

            }
        });
        // Sends "play" and sets disposable true, so the local clock counts on from the current
        // sizel.
        play_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disposable=true;
                String sid=ControlWithUdp.getSid(systemModel,controllersBeans);
                SystemModel forControl=SerializableUtils.copy(systemModel);
                ControlWithUdp.sendUdpBag(mainActivity,systemBean, controllersBeans,Integer.parseInt(sid),forControl,ip,"play",false, App.getInstance().back);

            }
        });
        // Sends "rew" without changing the local clock. The next poll reply carrying "0101F182"
        // brings sizel back in line.
        play_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sid=ControlWithUdp.getSid(systemModel,controllersBeans);
                SystemModel forControl=SerializableUtils.copy(systemModel);
                ControlWithUdp.sendUdpBag(mainActivity,systemBean, controllersBeans,Integer.parseInt(sid),forControl,ip,"rew",false, App.getInstance().back);
            }
        });
        // Sends "ffw" and, like "rew", leaves correcting the clock to the next poll.
        play_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sid=ControlWithUdp.getSid(systemModel,controllersBeans);
                SystemModel forControl=SerializableUtils.copy(systemModel);
                ControlWithUdp.sendUdpBag(mainActivity,systemBean, controllersBeans,Integer.parseInt(sid),forControl,ip,"ffw",false, App.getInstance().back);

            }
        });
        seekbar_layout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The percentage is turned back into seconds and sent as hex after "f1". For
                // example, 50 percent of 5400 is 2700 seconds, or hex "a8c", which goes through
                // CommonUtils.addZero with width 4.
                sizel = seekbar_layout.getProgress() * size / 100;
                String progress=CommonUtils.addZero(4,Integer.toHexString(sizel));
                String sid=ControlWithUdp.getSid(systemModel,controllersBeans);
                SystemModel forControl=SerializableUtils.copy(systemModel);
                ControlWithUdp.sendUdpBag(mainActivity,systemBean, controllersBeans,Integer.parseInt(sid),forControl,ip,"f1"+progress,false, App.getInstance().back);

            }
        });
        // Sends playPoster with the shown pid through the type 4 shape. Only when isPlay is
        // already true does it show the controls and restart the clock from 0.
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPosterRequest(4,0,clickPosition,"playPoster");
                if (isPlay) {
                    play_view.setVisibility(View.VISIBLE);
                    disposable=true;
                    sizel=0;
                }

            }
        });
    }


    /**
     * Fetches the icons for a batch whose pictype is not "url". Each row's posterPicString is
     * POSTed as a JSON body to that row's url, and the response body becomes the row's icon. A new
     * OkHttpClient is built for each row. A failed call is only logged, and that row's icon stays
     * unset.
     */
    private void loadPosterImage(List<PosterRightListBean> list){
        if (list.size()>0) {
            for (PosterRightListBean posterRightListBean : list) {
                OkHttpClient client = new OkHttpClient();
                MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE, posterRightListBean.getPosterPicString());
                Request request = new Request.Builder()
                        .url(posterRightListBean.getUrl())
                        .post(requestBody)
                        .build();

                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "上传失败" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Runs on an OkHttp thread, so the icon is set on the UI thread.
                        String json = response.body().string();
                        Log.d(TAG, "上传成功" + json);
                        // The field is read once into a local, because onDetach can null it on the
                        // main thread while this callback runs on an OkHttp thread.
                        MainActivity activity = mainActivity;
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    posterRightListBean.setIcon(json);
                                    rightListBeanDao.update(posterRightListBean);
                                    rightAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Linear search of rights by pid; returns the first match, or -1 when none matches.
     */
    private int indexOfPid(String pid){
        for (int i=0;i<rights.size();i++){
            if (rights.get(i).getPid().equals(pid)){
                return i;
            }
        }
        return -1;
    }

    /**
     * This can run before onAttach, so it sets mainActivity itself when needed. When the page
     * becomes visible it applies the same reload check as initView, so switching subpages rebuilds
     * the grid.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        if (isVisibleToUser) {
            subpageid = (String) MySPUtils.getParam(mainActivity, "posterSub", "");
            Log.d(TAG, "subpageid=" + subpageid);
            if (!subpageid.equals("")) {
                if (rights.size() == 0 || !rights.get(0).getSubpageid().equals(subpageid)) {
                    initData();
                    getPosterData();
                    setRefreshListener();
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; the cast fails for any other activity.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference lets the HTTP callbacks in loadPosterImage skip UI work once the
        // fragment is gone.
        mainActivity = null;
    }

    /**
     * The ticker and the polling timer are stopped before unbinding, because both write to bound
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playDisposable != null) {
            playDisposable.dispose();
        }
        stopTimer();
        unbinder.unbind();
    }

}
