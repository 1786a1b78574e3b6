/*
 * Hosts live view and on-device recording playback for one camera through EZOpenSDK's EZPlayer,
 * plus PTZ control, two-way talk and a popup list of items that sends UDP commands. The activity
 * keeps a single player. Live view reports to `handler`, and record playback switches it to
 * `playBackHandler`. The `status` field (1 stopped, 3 paused, 4 closed, 5 playing) gates pause,
 * resume and progress updates. Record files for the chosen date come from
 * QueryDeviceRecordFilesAsyncTask through the QueryPlayBackListTaskCallback methods; tapping one
 * starts playback and a one-second timer that drives the seek bar. The layout flips between
 * portrait and full-screen landscape from the orientation sensor, the toggle buttons and the back
 * key, and onStop closes playback and talk before onResume restarts live view.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CameraAdapter;
import com.zenvotor.smartphone.adapter.PresetAdapter;
import com.zenvotor.smartphone.adapter.SectionListAdapter;
import com.zenvotor.smartphone.adapter.StandardArrayAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClickedListItem;
import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.skyfishjy.library.RippleBackground;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.QueryDeviceRecordFilesAsyncTask;
import com.zenvotor.smartphone.inter.QueryPlayBackListTaskCallback;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.manager.DataManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DemoConfig;
import com.zenvotor.smartphone.utils.FileUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.RemoteListUtil;
import com.zenvotor.smartphone.utils.VideoFileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.PinnedHeaderListView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zyyoona7.popup.EasyPopup;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the record-query callbacks so QueryDeviceRecordFilesAsyncTask reports its results
 * straight into this activity, and the two adapter listeners so list selection and item taps come
 * back here too.
 */
public class EZCameraPlayActivity extends BaseActivity implements QueryPlayBackListTaskCallback,
        StandardArrayAdapter.ArrayAdapterChangeListener, SectionListAdapter.OnHikItemClickListener{

    private static final String TAG = "EZCameraPlayActivity";
    /**
     * Message code posted to `handler` once RECORD_AUDIO is granted; it shares that handler's
     * switch with the player's own codes, so its value must not collide with them.
     */
    private static final int MSG_PERMISSION_GRANTED = 1;
    /**
     * True while the user has paused record playback; the play/pause toggle flips it, and
     * showPlayStatus reads it to keep the overlay visible while paused.
     */
    private boolean isPause = false;
    /**
     * Camera read from the "bean" intent extra; its serial and camera number address every SDK
     * call, PTZ request, preset move and screenshot file name.
     */
    private EZCameraInfo cameraInfo;
    /**
     * Single player shared by live view and record playback; setIbSwitch, showVideoPlayer,
     * showCheckDialog and onHikItemClickListener decide which handler it reports to.
     */
    private EZPlayer ezPlayer;
    /**
     * Surface holder the player renders into; replaced in surfaceCreated and set to null in
     * surfaceDestroyed, and handed to each new player or playback start.
     */
    private SurfaceHolder holder;
    private LocalInfo localInfo;
    /**
     * Feature flags from the intent: ptz shows the direction pad instead of a text label, zoom
     * shows the zoom button rows.
     */
    private boolean ptz;
    private boolean zoom;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private SystemBean systemBean;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    /**
     * Controllers of the stored system; left null when no system matches the saved serial, and
     * passed to ControlWithUdp on each popup tap.
     */
    private List<ControllersBean> controllersBeans;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * All stored servers; HttpUrl is built from them and the first one's ip is the UDP target in
     * showPresetList.
     */
    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;
    private String accessToken;
    private String subpageid;
    /**
     * Whether the preset/setting buttons are shown; updateUIView restores them on return to live
     * view only when this is true.
     */
    private boolean isPreset;
    /**
     * Items offered in the popup list, filtered by setData; the same list is given to
     * CameraAdapter, so the chosen flag set on tap is what the adapter draws.
     */
    private List<SystemModel> systemModels;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private CameraAdapter cameraAdapter;
    private EasyPopup easyPopup;
    private EasyPopup switchEasyPopup;
    private PresetAdapter presetAdapter;
    private QueryDeviceRecordFilesAsyncTask queryDeviceRecordFilesAsyncTask;
    private StandardArrayAdapter mDeviceRecordsAdapter;
    private SectionListAdapter mSectionAdapterForLocal;
    /**
     * Day whose device recordings are listed; starts as today in getData and changes only through
     * the date dialog.
     */
    private Date queryDate = null;
    /**
     * List item currently played back; its begin and end times in milliseconds are the range for
     * every seek bar calculation.
     */
    private ClickedListItem currentClickItemFile;
    /**
     * Start and stop times of the recording being played, taken from the tapped list entry and
     * reused by startPlayback and reConnectPlay.
     */
    private EZDeviceRecordFile mDeviceRecordInfo = null;
    private RemoteFileInfo fileInfo;
    /**
     * Playback state: 0 before any playback, 1 stopped or failed, 3 paused, 4 closed by
     * closePlayBack, 5 playing after the first frame.
     */
    private int status = 0;
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    /**
     * Verify code typed in showCheckDialog; kept until `handler` receives message 102, which then
     * saves it through DataManager for this camera serial.
     */
    private String videoPass = null;
    /**
     * Set when the landscape video is touched; keeps the bottom bar visible through showFullScreen
     * until the hide runnable or hideBottomView clears it.
     */
    private boolean isTouchScreen;
    /**
     * True when the bottom panel shows PTZ controls, false when it shows the record list;
     * showSmallScreen rebuilds whichever one this selects after rotation.
     */
    private boolean controlStatus = true;
    private Vibrator vibrator;
    private RxPermissions rxPermissions;
    private List<String> presetList = new ArrayList<>();
    /**
     * Whether the talk panel is open; onConfigurationChanged uses it to show or hide the landscape
     * talk icon.
     */
    private boolean isShow = false;
    /**
     * Talkback capability code from the intent, compared with EZConstants values to refuse talk or
     * to choose full-duplex mode in setViewListener.
     */
    private int capability;
    /**
     * 1 after a live-view player was created and started, 0 when creation failed; setBack takes a
     * screenshot only when it is 1.
     */
    private int isplaying = 0;
    /**
     * Bitmap that PixelCopy fills asynchronously in screenshot; written to the cache only when the
     * copy reports success.
     */
    private Bitmap mScreenBitmap = null;
    private Thread thread;
    /**
     * Talk target chosen in selectTalkbackItems and passed to startVoiceTalk: true for the NVR
     * button, false for the IPC button.
     */
    private boolean isNvr_ipc = false;
    private AlertDialog checkDialog;
    private AlertDialog tryDialog;
    private View view_custom;
    /**
     * Start-up option from the intent: 0 mutes live sound, any other value enables it, and 2 also
     * opens talkback once `handler` gets message 102, after which it is reset to 0 so it fires
     * only once.
     */
    private int set;
    /**
     * Sensor listener that flips between portrait and landscape; enabled in initListener and
     * onStart, disabled in onStop and onDestroy, and paused for 3 seconds after a manual toggle.
     */
    private OrientationEventListener orientationEventListener;

    ImageView back;
    LinearLayout llCamera;
    @BindView(R.id.ez_camera_play_back)
    ImageView ivBack;
    @BindView(R.id.ez_camera_play_title)
    TextView title;
    @BindView(R.id.ez_camera_play_screen)
    ImageView ivScreen;
    @BindView(R.id.ez_camera_play_sv)
    SurfaceView svCamera;
    @BindView(R.id.ez_camera_play_progress_layout)
    LinearLayout progressArea;
    @BindView(R.id.ez_camera_play_vol)
    ImageView ivVol;
    @BindView(R.id.ez_camera_play_set)
    ImageView ivSet;
    @BindView(R.id.ez_camera_play_switches)
    ImageView ivSwitch;
    @BindView(R.id.ez_camera_play_date)
    TextView tvDate;
    @BindView(R.id.ez_camera_play_video_vg)
    RelativeLayout rlVideo;
    @BindView(R.id.ez_camera_play_title_layout)
    RelativeLayout rlTitle;
    @BindView(R.id.ez_camera_play_btn_layout)
    LinearLayout llReplay;
    @BindView(R.id.ez_camera_play_begin_time)
    TextView beginTimeTV;
    @BindView(R.id.ez_camera_play_pb)
    SeekBar progressSeekbar;
    @BindView(R.id.ez_camera_play_end_time)
    TextView endTimeTV;
    @BindView(R.id.previewPinnedListView)
    PinnedHeaderListView pinnedHeaderListView;
    @BindView(R.id.ez_camera_play_error_text)
    TextView tvError;
    @BindView(R.id.ez_camera_play_replay_btn)
    ImageButton errorReplay;
    @BindView(R.id.ez_camera_play_replay_bar)
    FrameLayout flReplayStatus;
    @BindView(R.id.ez_camera_play_play_pause)
    ImageButton ibPlay;
    @BindView(R.id.ez_camera_play_talk_btn)
    ImageButton ibTalk;
    @BindView(R.id.ez_camera_play_switch_btn)
    ImageButton ibSwitch;
    @BindView(R.id.ez_camera_play_list_btn)
    ImageButton ibList;
    @BindView(R.id.ib_voice_talk)
    ImageButton ibVoiceTalk;
    @BindView(R.id.ez_camera_play_refresh)
    ImageView imRefresh;
    @BindView(R.id.ez_camera_play_mask)
    ViewGroup errorTipsVg;
    @BindView(R.id.ez_camera_play_preset_img)
    ImageView imgSet;
    @BindView(R.id.ib_enlarge)
    ImageButton ibEnlarge;
    @BindView(R.id.ib_shrink)
    ImageButton ibShrink;
    @BindView(R.id.ib_enlarge_min)
    ImageButton ibEnlargeMin;
    @BindView(R.id.ib_shrink_min)
    ImageButton ibShrinkMin;
    @BindView(R.id.ib_top)
    ImageButton ibTop;
    @BindView(R.id.ib_bottom)
    ImageButton ibBottom;
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    @BindView(R.id.ib_up)
    ImageButton ibUp;
    @BindView(R.id.ib_down)
    ImageButton ibDown;
    @BindView(R.id.ib_pref)
    ImageButton ibPref;
    @BindView(R.id.ib_next)
    ImageButton ibNext;
    @BindView(R.id.ez_camera_play_switch_layout)
    RCRelativeLayout rlControl;
    @BindView(R.id.ez_camera_play_preset_rc)
    RCRelativeLayout rcrlSet;
    @BindView(R.id.ez_camera_play_switch_tv)
    TextView tvPtz;
    @BindView(R.id.ez_camera_play_ptz_ll)
    LinearLayout llZoom;
    @BindView(R.id.ez_camera_play_ptz_layout)
    RelativeLayout rlZoom;
    @BindView(R.id.ez_camera_play_back_layout)
    RelativeLayout rlBottom;
    @BindView(R.id.ez_camera_play_screen_layout)
    RelativeLayout rlScreen;
    @BindView(R.id.ez_camera_no_local_avaiable)
    TextView tvNoLocal;
    @BindView(R.id.rl_pop)
    RelativeLayout rlPop;
    @BindView(R.id.talkback_ripple)
    RippleBackground mTalkBackRipple;
    @BindView(R.id.talkback_control_btn)
    Button mTalkBackControlBtn;
    @BindView(R.id.talkback_control_close)
    ImageButton mTalkBackCloseBtn;

    /**
     * Back arrow: clears the app's subpage id, saves a last-frame thumbnail when live view
     * started, then finishes with the stored transition, which is skipped when enterAnim is 0.
     */
    @OnClick(R.id.ez_camera_play_back)
    public void setBack(){
        App.getInstance().setmSubpageid("");
        if(isplaying == 1){
            screenshot(svCamera);
        }
        AppManager.finishActivity(this);
        if(enterAnim!= 0) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @OnClick(R.id.ez_camera_play_screen)
    public void setIvScreen(){
        setScreenChange();
    }

    @OnClick(R.id.ez_camera_play_zoom)
    public void setIvBack(){
        setScreenChange();
    }

    @OnClick(R.id.ez_camera_play_set)
    public void setIvSet(){
        showPresetList(true);
    }

    @OnClick(R.id.ez_camera_play_preset_img)
    public void setImgSet(){
        showPresetList(false);
    }

    /**
     * Sound toggle stored in the shared LocalInfo flag, so setRealPlaySound applies the same
     * choice the next time a stream starts; ezPlayer must exist when this is tapped.
     */
    @OnClick(R.id.ez_camera_play_vol)
    public void setIvVol(){
        if (localInfo.isSoundOpen()) {
            localInfo.setSoundOpen(false);
            ivVol.setImageResource(R.drawable.img_close_bg);
            ezPlayer.closeSound();
        } else {
            localInfo.setSoundOpen(true);
            ivVol.setImageResource(R.drawable.img_open_bg);
            ezPlayer.openSound();
        }
    }

    /**
     * Returns to live view: hands the existing player back to the live handler and restarts real
     * play, or creates a new player through showVideoPlayer when none exists, then restores the
     * live layout.
     */
    @OnClick(R.id.ez_camera_play_switch_btn)
    public void setIbSwitch(){
        controlStatus = true;
        ibTalk.setVisibility(View.VISIBLE);
        ibSwitch.setBackgroundResource(R.mipmap.switch_on);
        ibList.setBackgroundResource(R.mipmap.list_off);
        showPtzControl();
        rlVideo.setVisibility(View.GONE);
        tvDate.setVisibility(View.GONE);
        if (ezPlayer != null) {
            isplaying = 1;
            // closePlayBack runs first so the playback session, its local recording and the
            // progress timer stop before real play starts; the handler switch then routes live
            // events to `handler` instead of playBackHandler.
            closePlayBack();
            ezPlayer.setHandler(handler);
            ezPlayer.startRealPlay();
        } else {
            showVideoPlayer();
        }
        updateUIView(1);
    }

    /**
     * Landscape direction pad: a popup whose arrow buttons get the same touch listener, so press
     * and release send PTZ start and stop exactly as the portrait pad does.
     */
    @OnClick(R.id.ez_camera_play_switches)
    public void setIvSwitch(){
        switchEasyPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_switch)
                .setWidth(CommonUtils.dip2px(this, 200))
                .setHeight(CommonUtils.dip2px(this, 250))
                .setAnimationStyle(R.style.anim_pop_right)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        setListener(view);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        switchEasyPopup.showAtAnchorView(svCamera, 0, 4, -30, 0);
    }

    @OnClick(R.id.ez_camera_play_date)
    public void setTvDate(){
        showDateDialog();
    }

    @OnClick(R.id.ez_camera_play_replay_btn)
    public void setErrorReplay(){
        onReplayBtnClick();
    }

    /**
     * Play/pause toggle for record playback. While paused the overlay is kept on screen by
     * cancelling its hide; on resume it is hidden again after 5 seconds.
     */
    @OnClick(R.id.ez_camera_play_play_pause)
    public void setIbPlay(){
        if(!isPause){
            isPause=true;
            ibPlay.setBackgroundResource(R.drawable.img_pause_bg);
            handler.removeCallbacks(dismissRunnable);
            onPlayPauseBtnClick(isPause);//更改按键状态
        }else{
            isPause=false;
            ibPlay.setBackgroundResource(R.drawable.img_play_bg);
            handler.postDelayed(dismissRunnable, 5000);
            onPlayPauseBtnClick(isPause);//更改按键状态
        }
    }

    /**
     * Switches the bottom panel to the record list and date chip; only views change, the running
     * stream is left as it is.
     */
    @OnClick(R.id.ez_camera_play_list_btn)
    public void setIbList(){
        controlStatus = false;
        ibTalk.setVisibility(View.GONE);
        ibSwitch.setBackgroundResource(R.mipmap.switch_off);
        ibList.setBackgroundResource(R.mipmap.list_on);
        rlControl.setVisibility(View.GONE);
        tvPtz.setVisibility(View.GONE);
        rlVideo.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
    }

    /**
     * Talk button: refused with a toast when the capability code says talkback is not supported,
     * otherwise asks whether to talk through the NVR or the IPC.
     */
    @OnClick(R.id.ez_camera_play_talk_btn)
    public void setIbTalk(){
        if (capability == EZConstants.EZTalkbackCapability.EZTalkbackNoSupport.getCapability()){
            Toast.makeText(this, getString(R.string.no_support_talk), Toast.LENGTH_SHORT).show();
        }else {
            selectTalkbackItems();
        }
    }

    /**
     * Closes the talk panel, stops voice talk and restores live sound from LocalInfo, since
     * opening talk closed it. Also called from onStop and from the landscape talk icon, and needs
     * ezPlayer to exist.
     */
    @OnClick(R.id.talkback_control_close)
    public void setmTalkBackCloseBtn(){
        isShow = false;
        ibTalk.setBackgroundResource(R.mipmap.talk_off);
        rlPop.setVisibility(View.GONE);
        setLayoutAnimation(4, rlPop);
        mTalkBackRipple.stopRippleAnimation();
        ezPlayer.stopVoiceTalk();
        setRealPlaySound();
    }

    @OnClick(R.id.ib_voice_talk)
    public void setIbVoiceTalk(){
        ibVoiceTalk.setVisibility(View.GONE);
        setmTalkBackCloseBtn();
    }

    @OnClick(R.id.ez_camera_play_refresh)
    public void setImRefresh(){
        startPlay();
    }

    /**
     * Order matters: views are bound before getData writes to them, getData loads systemBean
     * before setData filters models, and initListener creates the orientation listener that
     * onStart enables. clearVideoData empties the temporary stream folder, then onDateChanged
     * starts the first record query for today.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezcameraplay);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        initScreen();
        getData();
        setData();
        initListener();
        clearVideoData();
        onDateChanged();
    }

    /**
     * onStop always runs closePlayBack, which leaves status at 4, so coming back from the
     * background resets the panel to live view before restarting the stream; the first resume
     * after onCreate sees status 0 and only starts live view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(status == 4) {
            controlStatus = true;
            ibSwitch.setBackgroundResource(R.mipmap.switch_on);
            ibList.setBackgroundResource(R.mipmap.list_off);
            showPtzControl();
            rlVideo.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);

            updateUIView(1);
            startPlay();//播放回放退到后台后再进入实时预览
        }else{
            controlStatus = true;
            startPlay();//实时预览退到后台后再进入实时预览
        }
        showPageSwitchMode();
    }

    /**
     * Reads the transition pair from shared preferences; 0 means none and setBack then skips
     * overridePendingTransition.
     */
    private void showPageSwitchMode() {
        //从sp中取出页面切换数据
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
    }


    @Override
    protected void onStart() {
        super.onStart();
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationEventListener.disable();
        closePlayBack();
        setmTalkBackCloseBtn();
    }

    /**
     * Requests microphone access; a grant becomes MSG_PERMISSION_GRANTED on `handler`, which opens
     * the talk panel, while a denial only shows a toast.
     */
    private void setPermissions(){
        rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
            if (granted) {
                Message message = new Message();
                message.what = MSG_PERMISSION_GRANTED;
                handler.sendMessage(message);
            } else {
                // Oups permission denied
                Toast.makeText(this, getString(R.string.open_permission_tips), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Bottom sheet asking where to talk; either choice records isNvr_ipc and then goes through the
     * permission request, cancel just closes it.
     */
    private void selectTalkbackItems(){
        View select_items = LayoutInflater.from(this).inflate(R.layout.select_talkback_items, null, false);
        android.app.AlertDialog alert_select_talkback = new android.app.AlertDialog.Builder(this)
                .setView(select_items).create();
        Button select_nvr_talkback = (Button) select_items.findViewById(R.id.select_nvr_talkback);
        Button select_ipc_talkback = (Button) select_items.findViewById(R.id.select_ipc_talkback);
        Button select_cancel = (Button) select_items.findViewById(R.id.select_cancel);
        alert_select_talkback.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alert_select_talkback.getWindow().setGravity(Gravity.BOTTOM);
        alert_select_talkback.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert_select_talkback.show();
        select_nvr_talkback.setOnClickListener(v -> {
            isNvr_ipc = true;
            alert_select_talkback.dismiss();
            setPermissions();
        });
        select_ipc_talkback.setOnClickListener(v -> {
            isNvr_ipc = false;
            alert_select_talkback.dismiss();
            setPermissions();
        });
        select_cancel.setOnClickListener(v -> alert_select_talkback.dismiss());
    }

    private void setVibrator(){
        vibrator.vibrate(500);
    }

    /**
     * Shows the PTZ pad when ptz is true, otherwise a text label in its place.
     */
    private void showPtzControl() {
        if (!ptz) {
            rlControl.setVisibility(View.GONE);
            tvPtz.setVisibility(View.VISIBLE);
        } else {
            rlControl.setVisibility(View.VISIBLE);
            tvPtz.setVisibility(View.GONE);
        }
    }

    private void showZoomControl() {
        if (!zoom) {
            llZoom.setVisibility(View.GONE);
            rlZoom.setVisibility(View.GONE);
        } else {
            llZoom.setVisibility(View.VISIBLE);
            rlZoom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Modal prompt for the device verify code, opened for error 400035. Back and outside touches
     * cannot dismiss it; cancel finishes the activity and OK restarts live view with the typed
     * code on the live handler.
     */
    private void showCheckDialog() {
        // 输入框
        View inflate = View.inflate(this, R.layout.player_check, null);
        // 对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        EditText et_pass = (EditText) inflate.findViewById(R.id.et_pass);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppManager.finishActivity(EZCameraPlayActivity.this);
            }
        });

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //开始播放
                String deviceSerialVerifyCode = et_pass.getText().toString();
                videoPass = deviceSerialVerifyCode;
                ezPlayer.setHandler(handler);
                ezPlayer.setPlayVerifyCode(videoPass);
                ezPlayer.startRealPlay();
            }

        });
        checkDialog = builder.create();
        checkDialog.setCancelable(false);
        checkDialog.setCanceledOnTouchOutside(false);
        checkDialog.show();
    }

    /**
     * Builds a non-cancelable two-button dialog into the alert and mBuilder fields. The right
     * button closes it and finishes the activity; the left button is returned without a listener
     * so the caller gives it its own action.
     */
    private TextView showDialogcustom(String title, String msg,String btnLeft,String btnRigth){
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null,false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();

        TextView tvTitle = (TextView) view_custom.findViewById(R.id.titlelayout);
        tvTitle.setText(title);
        TextView tvMsg = (TextView) view_custom.findViewById(R.id.tv_detail);
        tvMsg.setText(msg);

        TextView tvBtnLeft = (TextView) view_custom.findViewById(R.id.btn_close);
        tvBtnLeft.setText(btnLeft);

        TextView tvBtnRight = (TextView) view_custom.findViewById(R.id.btn_blog);
        tvBtnRight.setText(btnRigth);
        tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                AppManager.finishActivity(EZCameraPlayActivity.this);
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();

        // Attributes are copied from the shown window and only width and height are changed, so
        // the dialog wraps its custom view while the other window settings stay as they were.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);

        return tvBtnLeft;
    }

    /**
     * Shown for error 400036: the left button reopens the verify code prompt, the right one leaves
     * the activity.
     */
    private void showTryAgainDialog(){

        TextView btn =  showDialogcustom(getString(R.string.try_tips), getString(R.string.try_msg), getString(R.string.try_check), getString(R.string.cancel));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                showCheckDialog();
            }
        });
    }

    /**
     * Sends one PTZ command on a new background thread because controlPTZ returns its result
     * synchronously from the SDK. Failures are shown on the UI thread: error 110029 gets a fixed
     * message, any other error shows the SDK's description.
     */
    private void ptzOption(EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ptzCtrl = false;
                try {
                    ptzCtrl = EZOpenSDK.getInstance().controlPTZ(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(EZCameraPlayActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EZCameraPlayActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                LogUtil.i(TAG, "controlPTZ ptzCtrl result: " + ptzCtrl);
            }
        });
        thread.start();
    }

    /**
     * Press-and-hold control: ACTION_DOWN sends the START action and ACTION_UP the STOP action for
     * the same command, so the camera moves only while a button is held. The enlarge and shrink
     * pairs map to the same zoom commands, and top/bottom/left/right repeat up/down/pref/next. The
     * talk button instead turns voice sending on and off with the ripple.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int act = event.getAction();
            if (act == event.ACTION_DOWN) {
                switch (v.getId()) {
                    case R.id.ib_enlarge:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_enlarge_min:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_shrink:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_shrink_min:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_up:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_down:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_pref:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_next:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_top:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_bottom:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_left:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case R.id.ib_right:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    // Android双向语音
                    case R.id.talkback_control_btn:
                        mTalkBackRipple.startRippleAnimation();
                        ezPlayer.setVoiceTalkStatus(true);
                        break;
                    default:
                        break;
                }
            } else if (act == event.ACTION_UP) {
                switch (v.getId()) {
                    case R.id.ib_enlarge:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_enlarge_min:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_shrink:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_shrink_min:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_up:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_down:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_pref:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_next:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_top:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_bottom:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_left:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    case R.id.ib_right:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    // Android双向语音
                    case R.id.talkback_control_btn:
                        ezPlayer.setVoiceTalkStatus(false);
                        mTalkBackRipple.stopRippleAnimation();
                        break;
                    default:
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so each button's own pressed state and
            // click handling still run.
            return false;
        }
    };

    /**
     * Applies the layout for the orientation the activity starts in; an undefined orientation
     * changes nothing.
     */
    private void initScreen(){
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            showFullScreen();
        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            showSmallScreen();
        }
    }

    /**
     * Wires the arrow buttons inside the landscape popup; they share the portrait buttons' ids, so
     * the same switch cases in onTouchListener handle them.
     */
    private void setListener(View contentView) {
        ImageButton ibUp = (ImageButton) contentView.findViewById(R.id.ib_up);
        ImageButton ibDown = (ImageButton) contentView.findViewById(R.id.ib_down);
        ImageButton ibPref = (ImageButton) contentView.findViewById(R.id.ib_pref);
        ImageButton ibNext = (ImageButton) contentView.findViewById(R.id.ib_next);
        ibUp.setOnTouchListener(onTouchListener);
        ibDown.setOnTouchListener(onTouchListener);
        ibPref.setOnTouchListener(onTouchListener);
        ibNext.setOnTouchListener(onTouchListener);
    }

    //双向对讲控制View动画监听设置
    private void setViewListener() {
        // For full-duplex capability the ripple starts at once and the hold-to-talk button is
        // disabled with a talking label; for other capabilities the button stays active and
        // onTouchListener turns voice sending on while it is held.
        if (capability == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex.getCapability()) {
            mTalkBackRipple.startRippleAnimation();
            mTalkBackControlBtn.setEnabled(false);
            mTalkBackControlBtn.setText(R.string.talking);
        }
    }

    /**
     * Copies the current video frame into a bitmap the size of the surface and caches it under the
     * serial followed by the camera number plus .png. PixelCopy needs API 24, so on older versions
     * the blank bitmap is created but nothing is saved; the copy completes asynchronously on the
     * calling thread's looper.
     */
    public void screenshot(SurfaceView surfaceView) {
        mScreenBitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);//创建一个空的bitmap
        if(Build.VERSION.SDK_INT < 24) {
            return;
        }
        PixelCopy.request(surfaceView,mScreenBitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                if (copyResult == PixelCopy.SUCCESS) {
                    Log.i("gyx","SUCCESS ");
                    LocalCacheUtils.saveBitmap(mScreenBitmap, cameraInfo.getDeviceSerial() + cameraInfo.getCameraNo() +".png");
                } else {
                    Log.i("gyx","FAILED");
                }
            }
        }, new Handler());
    }

    /**
     * Reads the camera and feature flags from the launching intent, then loads the system for the
     * serial saved in preferences, its controllers, and all servers for HttpUrl. The "bean" extra
     * must be present because its name is written to the title at once.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            capability = intent.getIntExtra("capability", 0);
            Log.d(TAG, "capability=" + capability);
            ptz = intent.getBooleanExtra("ptz", false);
            Log.d(TAG, "ptz=" + ptz);
            zoom = intent.getBooleanExtra("zoom", false);
            Log.d(TAG, "zoom=" + zoom);
            cameraInfo =  (EZCameraInfo) intent.getParcelableExtra("bean");
            title.setText(cameraInfo.getCameraName());
            accessToken = intent.getStringExtra("accessToken");
            subpageid = intent.getStringExtra("subpageid");
            Log.d(TAG, "subpageid=" + subpageid);
            isPreset = intent.getBooleanExtra("isPreset", false);
            Log.d(TAG, "isPreset=" + isPreset);
            if (isPreset) {
                rcrlSet.setVisibility(View.VISIBLE);
                imgSet.setVisibility(View.VISIBLE);
            } else {
                rcrlSet.setVisibility(View.GONE);
                imgSet.setVisibility(View.GONE);
            }
            set = intent.getIntExtra("set", 0);
        }
        String sn = (String) MySPUtils.getParam(this, "sn", "");
        systemBean = systemBeanDao.queryForsn(sn);
        if (systemBean != null) {
            controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        }
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        queryDate = Calendar.getInstance().getTime();
        Log.d(TAG, "queryDate=" + queryDate);
        // The seek bar works in thousandths of the clip; every progress calculation below
        // multiplies or divides by this same 1000.
        progressSeekbar.setMax(1000);
        AnimationDrawable background = ((AnimationDrawable) ibVoiceTalk.getBackground());
        background.start();
        localInfo = LocalInfo.getInstance();
        showPtzControl();
        showZoomControl();
    }

    private void initView(){
        imgSet.setVisibility(View.VISIBLE);
    }

    /**
     * Fills systemModels with the system's Streaming/digitals models for this subpage whose id
     * passes a range test; with no system found the list stays empty.
     */
    private void setData(){
        systemModels = new ArrayList<>();
        if (systemBean == null) {
            return;
        }
        List<SystemModel> preSystemModels = systemModelDao.queryForcat(systemBean.getSn(), "Streaming", subpageid, "digitals");
        if(preSystemModels != null && preSystemModels.size() > 0) {
            for (SystemModel systemModel : preSystemModels) {
                // The decimal id is turned into hex through CommonUtils.addZero(6, ...) and only
                // its last two hex digits are tested. For id 4107 the hex is 100b, the tail 0b is
                // 11 and the model is kept; id 4106 ends in 0a, which is 10 and is dropped. Only
                // tails 11 to 42 pass, and a non-numeric id throws NumberFormatException.
                String sid = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                String tmp = sid.substring(sid.length() - 2);
                int tmpI = Integer.parseInt(tmp, 16);
                if (tmpI > 10 && tmpI < 43) {
                    systemModels.add(systemModel);
                }
            }
        }
    }

    /**
     * Builds twelve preset labels, "Preset" plus i padded by CommonUtils.addZero(3, ...) for i
     * from 1 to 12, into the popup's RecyclerView; easyPopup must already exist, and tapping row n
     * calls requestData(n).
     */
    private void initData(){
        presetList.clear();
        for(int i=1; i<13; i++) {
            String preset = "Preset"+CommonUtils.addZero(3,String.valueOf(i));
            presetList.add(preset);
        }
        RecyclerView rvSystem = (RecyclerView) easyPopup.getContentView().findViewById(R.id.rv_camera);
        presetAdapter = new PresetAdapter(R.layout.item_camera, presetList);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        rvSystem.setAdapter(presetAdapter);
        rvSystem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.line_bg)).marginResId(R.dimen.dp_10,
                R.dimen.dp_10).build());
        presetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                requestData(position);
            }
        });
    }

    /**
     * Posts a preset move for this camera to the cloud API when the network is up. The list
     * position is zero-based, so row 0 becomes preset index 1. accessToken must be non-null
     * because ConcurrentSkipListMap rejects null values; network failures are ignored.
     */
    private void requestData(int position){
        if(NetUtils.isNetworkAvailable(this)) {
            String url = HttpUrl.getEzCloud() + "/api/lapp/device/preset/move";
            Map<String, String> paramsMap = new ConcurrentSkipListMap<>();
            paramsMap.put("accessToken", accessToken);
            paramsMap.put("deviceSerial", cameraInfo.getDeviceSerial());
            paramsMap.put("channelNo", String.valueOf(cameraInfo.getCameraNo()));
            paramsMap.put("index", String.valueOf(position+1));
            NetUtils.getInstance().postDataAsynToNet(url, paramsMap, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // Runs on the network callback thread, so parseRes posts any UI work through
                    // runOnUiThread.
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    parseRes(result);
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        }else{
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads code and msg from the JSON reply and only logs them; a missing field raises
     * JSONException, which is printed and otherwise ignored.
     */
    private void parseRes(String result){
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                Log.d(TAG, "code="+code);
                final String msg = jsonObject.getString("msg");
                Log.d(TAG, "msg="+msg);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "msg=" + msg);

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Connects the surface to the player, attaches the press-and-hold handler to every PTZ and
     * talk button, and sets up video touches, sensor-driven rotation and the seek bar.
     */
    private void initListener() {
        holder = svCamera.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The surface can be recreated while a player exists, so the new holder is pushed
                // to it and also saved for players created later.
                if (ezPlayer != null) {
                    ezPlayer.setSurfaceHold(surfaceHolder);
                }
                holder = surfaceHolder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Real play stops and the player is released as soon as the surface goes away;
                // holder becomes null, so a player started before the next surfaceCreated gets no
                // surface.
                if (ezPlayer != null) {
                    ezPlayer.setSurfaceHold(null);
                    ezPlayer.stopRealPlay();
                    ezPlayer.release();
                }
                holder = null;
            }
        });

        ibTop.setOnTouchListener(onTouchListener);
        ibBottom.setOnTouchListener(onTouchListener);
        ibLeft.setOnTouchListener(onTouchListener);
        ibRight.setOnTouchListener(onTouchListener);
        ibEnlargeMin.setOnTouchListener(onTouchListener);
        ibShrinkMin.setOnTouchListener(onTouchListener);
        ibUp.setOnTouchListener(onTouchListener);
        ibDown.setOnTouchListener(onTouchListener);
        ibPref.setOnTouchListener(onTouchListener);
        ibNext.setOnTouchListener(onTouchListener);
        ibEnlarge.setOnTouchListener(onTouchListener);
        ibShrink.setOnTouchListener(onTouchListener);
        mTalkBackControlBtn.setOnTouchListener(onTouchListener);
        // A touch on the video brings back the play/pause overlay during record playback, and in
        // landscape shows the bottom bar for 5 seconds; returning false lets the touch continue.
        svCamera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (progressArea.getVisibility() == View.VISIBLE) {
                    showPlayStatus();
                }
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isTouchScreen = true;
                    showBottomView();
                }
                return false;
            }
        });
        // Rotation is in degrees, with -1 (ORIENTATION_UNKNOWN) ignored. Readings below 10 or
        // above 350 switch to portrait; between them only windows of 10 degrees either side of 90
        // and 270 (landscape) or 180 (portrait) act. For example 95 goes full screen, 45 changes
        // nothing and 355 goes to portrait.
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                Log.d(TAG, "onOrientationChanged: "+ rotation);
                if (rotation == -1) {
                    return;
                }
                if (rotation <= 350 && rotation >= 10) {
                    if (rotation > 80 && rotation < 100) {
                        showFullScreen();
                    } else if (rotation > 170 && rotation < 190) {
                        showSmallScreen();
                    } else if (rotation > 260 && rotation < 280) {
                        showFullScreen();
                    }
                } else {
                    // 接近竖直正向时显示竖屏
                    showSmallScreen();
                }
            }
        };
        orientationEventListener.enable();
        progressSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Shows elapsed time for the thumb position in whole seconds: for a 600000 ms clip
                // at progress 500, 600000*500/1000 = 300000 ms, divided by 1000 gives 300 s.
                if (currentClickItemFile != null) {
                    long startTime = currentClickItemFile.getBeginTime();
                    long endTime = currentClickItemFile.getEndTime();
                    int beginTime = (int) ((endTime - startTime) * progress / 1000) / 1000;
                    String uiDuration = RemoteListUtil.convToUIDuration(beginTime);
                    beginTimeTV.setText(uiDuration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb at the very end counts as the clip finishing rather than a
                // seek, so playback stops and the replay mask appears.
                int progress = seekBar.getProgress();//0~MAX
                if (progress == 1000) {
                    stopRemoteListPlayer();
                    handlePlaySegmentOver();
                    return;
                }
                if (currentClickItemFile != null) {
                    long startTime = currentClickItemFile.getBeginTime();
                    long endTime = currentClickItemFile.getEndTime();
                    // totalDuration is milliseconds per progress step, not seconds: a 600000 ms
                    // clip gives 600 ms per step, and progress 500 seeks to start + 300000 ms, the
                    // middle of the clip.
                    long totalDuration = (endTime - startTime) / 1000;
                    long trackTime = totalDuration * progress + startTime;
                    // newPlayInit stops the player and zeroes the bar, so the released progress is
                    // written back before seeking.
                    newPlayInit();
                    progressSeekbar.setProgress(progress);//0~MAX
                    LogUtil.i(TAG, "onSeekBarStopTracking, begin time:" + startTime + " endtime:" + endTime + " avg:" + totalDuration + " MAX:" + 1000 +" tracktime:" + trackTime);
                    if (ezPlayer != null) {
                        Calendar c = Calendar.getInstance();
                        Date date = new Date(trackTime);
                        c.setTime(date);
                        ezPlayer.seekPlayback(c);
                    }
                }
            }
        });
    }

    /**
     * Shows the play/pause overlay and, unless paused, restarts its 5 second hide timer so
     * repeated touches keep extending it.
     */
    private void showPlayStatus(){
        flReplayStatus.setVisibility(View.VISIBLE);
        if(!isPause) {
            handler.removeCallbacks(dismissRunnable);
            handler.postDelayed(dismissRunnable, 5000);
        }
    }

    /**
     * Slides the bottom bar up from below the screen and hides it again after 5 seconds through
     * `runnable`.
     */
    private void showBottomView(){
        rlBottom.setVisibility(View.VISIBLE);
        setLayoutAnimation(3, rlBottom);
        handler.postDelayed(runnable, 5000);
    }
        /**
         * Hides the bar at once and cancels the pending auto-hide, so `runnable` does not animate
         * a bar that is already gone.
         */
        private void hideBottomView(){
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            isTouchScreen = false;
            rlBottom.setVisibility(View.GONE);
        }

    /**
     * Plays a 500 ms slide across the whole screen: 1 in from the right edge, 2 out to the right,
     * 3 up from the bottom, 4 down past the bottom. TranslateAnimation deltas are pixels, so the
     * full width or height moves the view fully off screen. Only these four directions create an
     * animation.
     */
    private void setLayoutAnimation(int direction, View view){
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Animation mHiddenAction = null;
        if(direction == 1){
            mHiddenAction = new TranslateAnimation(screenWidth,0,0,0);
        }else if(direction == 2){
            mHiddenAction = new TranslateAnimation(0,screenWidth,0,0);
        }else if(direction == 3){
            mHiddenAction = new TranslateAnimation(0,0,screenHeight,0);
        }else if(direction == 4){
            mHiddenAction = new TranslateAnimation(0,0,0,screenHeight);
        }
        mHiddenAction.setDuration(500);
        view.setAnimation(mHiddenAction);
        mHiddenAction.startNow();
    }

    /**
     * Starts live view: asks the SDK for video level 2 on a background thread while the player is
     * created on the UI thread, keeps the screen on, and sets the sound flag from `set`, which
     * setRealPlaySound applies when message 102 arrives.
     */
    private void startPlay() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //设置视频清晰度
                    EZOpenSDK.getInstance().setVideoLevel(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), 2);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        showVideoPlayer();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(set == 0) {
            localInfo.setSoundOpen(false);
        }else{
            localInfo.setSoundOpen(true);
        }
    }

    /**
     * Stops and releases any previous player before creating a new one so only one stream is open,
     * then starts real play with the verify code stored for this serial; isplaying records whether
     * a player was started.
     */
    private void showVideoPlayer() {
        if (ezPlayer != null) {
            ezPlayer.stopRealPlay();
            ezPlayer.release();
        }
        ezPlayer = EZOpenSDK.getInstance().createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
        if (ezPlayer == null) {
            isplaying = 0;
            return;
        }

        if (cameraInfo == null) {
            isplaying = 0;
            return;
        }

        isplaying = 1;
        ezPlayer.setHandler(handler);
        ezPlayer.setSurfaceHold(holder);
        ezPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(this, cameraInfo.getDeviceSerial()));
        ezPlayer.startRealPlay();
    }

    /**
     * Live-view handler; apart from MSG_PERMISSION_GRANTED its codes come from the player through
     * setHandler. Message 102 hides errors, applies sound and saves the typed verify code; 103
     * shows the error text and opens a code dialog for the two codes noted below; 124 and 114
     * toast the ErrorInfo description, 124 also showing the refresh icon.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    setRealPlaySound();
                    tvError.setVisibility(View.GONE);
                    imRefresh.setVisibility(View.GONE);
                    if (videoPass != null) {
                        DataManager.getInstance().setDeviceSerialVerifyCode(EZCameraPlayActivity.this, cameraInfo.getDeviceSerial(), videoPass);
                    }
                    if (set == 2) {
                        setIbTalk();
                        set = 0;
                    }
                    break;
                case 124:
                    imRefresh.setVisibility(View.VISIBLE);
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    String errorDesc = errorInfo.description;
                    Toast.makeText(EZCameraPlayActivity.this, errorDesc, Toast.LENGTH_SHORT).show();
                    break;
                // Opens the talk panel, closes playback sound, starts voice talk to the target
                // picked in selectTalkbackItems and then switches the panel back to live view.
                case MSG_PERMISSION_GRANTED:
                    isShow = true;
                    ibTalk.setBackgroundResource(R.mipmap.talk_on);
                    rlPop.setVisibility(View.VISIBLE);
                    setLayoutAnimation(3, rlPop);
                    setViewListener();
                    if (ezPlayer != null) {
                        ezPlayer.closeSound();
                    }
                    ezPlayer.startVoiceTalk(isNvr_ipc);
                    setIbSwitch();
                    break;
                case 114:
                    ErrorInfo data = (ErrorInfo)msg.obj;
                    Log.d(TAG, "data=" + data.errorCode);
                    Toast.makeText(EZCameraPlayActivity.this, data.description, Toast.LENGTH_SHORT).show();
                    break;
                case 103:
                    ErrorInfo error = (ErrorInfo)msg.obj;
                    Log.d(TAG, "code="+error.errorCode);
                    // 400035: 需要输入验证码; 400036: 验证码错误, 提示重试
                    if (error.errorCode == 400035) {
                        showCheckDialog();
                    }else if(error.errorCode == 400036){
                        showTryAgainDialog();
                    }
                    String msg1 = error.description;
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(msg1);
                    break;
            }
        }
    };

    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    /**
     * Deletes the temporary stream folder that startRecordOriginVideo writes .ps files into; the
     * result is only logged.
     */
    private void clearVideoData() {
        boolean result = FileUtils.delete(DemoConfig.getStreamsFolder());
        Log.d(TAG, "result=" + result);
    }

    /**
     * Applies the LocalInfo sound flag to the player; does nothing until a player exists.
     */
    private void setRealPlaySound() {
        if (ezPlayer != null) {
            if (localInfo.isSoundOpen()) {
                ezPlayer.openSound();
            } else {
                ezPlayer.closeSound();
            }
        }
    }

    /**
     * Date picker opened on queryDate. It is built without a date-set listener and its buttons are
     * replaced, so the chosen date is read back from the dialog's private mDatePicker field; when
     * that field cannot be read nothing changes.
     */
    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(queryDate);
        int year = calendar.get(Calendar.YEAR);
        int mouth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(EZCameraPlayActivity.this, null, year, mouth, day);
        dialog.setCancelable(true);
        dialog.setTitle(R.string.select_date);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Field field = null;
                DatePicker datePicker = null;
                // 通过反射取得对话框内的 DatePicker
                Field[] declaredFields = dialog.getClass().getDeclaredFields();
                for (Field temp : declaredFields) {
                    temp.setAccessible(true);
                    if (temp.getName().equals("mDatePicker")) {
                        field = temp;
                        try {
                            datePicker = (DatePicker) field.get(dialog);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                if (datePicker != null) {
                    datePicker.clearFocus();
                    // Only year, month and day are replaced, so queryDate keeps the current time
                    // of day.
                    Calendar updateCalendar = Calendar.getInstance();
                    updateCalendar.set(Calendar.YEAR, datePicker.getYear());
                    updateCalendar.set(Calendar.MONTH, datePicker.getMonth());
                    updateCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                    queryDate = updateCalendar.getTime();
                    onDateChanged();
                }
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the date as month and day, then restarts the record query for it.
     */
    private void onDateChanged() {
        if (queryDate != null) {
            tvDate.setText(RemoteListUtil.converToMonthAndDay(queryDate));
        }
        startQueryDeviceRecordFiles();
    }

    /**
     * Cancels any running query first so two queries never run together, then lists local device
     * records for queryDate, calling back into this activity.
     */
    private void startQueryDeviceRecordFiles() {
        stopQueryTask();
        queryDeviceRecordFilesAsyncTask = new QueryDeviceRecordFilesAsyncTask(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), EZCameraPlayActivity.this);
        queryDeviceRecordFilesAsyncTask.setQueryDate(queryDate);
        queryDeviceRecordFilesAsyncTask.setOnlyHasLocal(true);
        queryDeviceRecordFilesAsyncTask.execute(String.valueOf(100000));
    }

    private void stopQueryTask() {
        if (queryDeviceRecordFilesAsyncTask != null) {
            queryDeviceRecordFilesAsyncTask.cancel(true);
            queryDeviceRecordFilesAsyncTask.setAbort(true);
            queryDeviceRecordFilesAsyncTask = null;
        }
    }

    /**
     * Callback from the task asking for a local-only query; same steps as
     * startQueryDeviceRecordFiles but executed with argument 0 instead of 100000.
     */
    @Override
    public void queryOnlyHasLocalFile() {
        stopQueryTask();
        queryDeviceRecordFilesAsyncTask = new QueryDeviceRecordFilesAsyncTask(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), EZCameraPlayActivity.this);
        queryDeviceRecordFilesAsyncTask.setQueryDate(queryDate);
        queryDeviceRecordFilesAsyncTask.setOnlyHasLocal(true);
        queryDeviceRecordFilesAsyncTask.execute(String.valueOf(0));
    }

    /**
     * Parses the string form of the SDK level; an unparsable value counts as 0, which picks the
     * jump-scroll branch in the callers.
     */
    private int getAndroidOSVersion() {
        int osVersion;
        try {
            osVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            osVersion = 0;
        }
        return osVersion;
    }

    @Override
    public void queryTaskOver(int requestType, int deviceCount, int deviceFilesCount, String deviceSerial) {

    }

    /**
     * On the first result the adapter chain is built: StandardArrayAdapter holds the files and
     * SectionListAdapter groups them under pinned headers and reports taps through
     * onHikItemClickListener. Later results refill the existing adapter and scroll two rows before
     * its end, clamped to 0. Either way the list finally selects the position equal to the file
     * count.
     */
    @Override
    public void querySuccessFromDevice(List<CloudPartInfoFileEx> localFiles, int localFilesCount, List<CloudPartInfoFile> cloudFiles) {
        tvNoLocal.setVisibility(View.GONE);
        pinnedHeaderListView.setVisibility(View.VISIBLE);
        if (mDeviceRecordsAdapter != null) {
            mDeviceRecordsAdapter.clear();
            mDeviceRecordsAdapter.addLocalFileExAll(localFiles);
            mDeviceRecordsAdapter.notifyDataSetChanged();
            int position = mDeviceRecordsAdapter.getCloudFileEx().size() - 2;
            if (getAndroidOSVersion() < 14) {
                pinnedHeaderListView.setSelection(position > 0 ? position : 0);
            }else{
                pinnedHeaderListView.smoothScrollToPositionFromTop(position > 0 ? position : 0, 100, 500);
            }
        } else {
            mDeviceRecordsAdapter = new StandardArrayAdapter(this, R.id.layout, localFiles);
            mDeviceRecordsAdapter.setAdapterChangeListener(this);

            mSectionAdapterForLocal = new SectionListAdapter(EZCameraPlayActivity.this, getLayoutInflater(), mDeviceRecordsAdapter, cameraInfo.getDeviceSerial());
            pinnedHeaderListView.setAdapter(mSectionAdapterForLocal);
            pinnedHeaderListView.setOnScrollListener(mSectionAdapterForLocal);
            pinnedHeaderListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.list_section, pinnedHeaderListView, false));
            pinnedHeaderListView.startAnimation();
            mSectionAdapterForLocal.setOnHikItemClickListener(this);
        }
        pinnedHeaderListView.setSelection(localFiles.size());
    }

    @Override
    public void queryException() {

    }

    /**
     * Empty result: the "no local recordings" text replaces the list.
     */
    @Override
    public void queryHasNoData() {
        tvNoLocal.setVisibility(View.VISIBLE);
        pinnedHeaderListView.setVisibility(View.GONE);
    }

    /**
     * Same view change as queryHasNoData, for a local-only query with no files.
     */
    @Override
    public void queryOnlyLocalNoData() {
        tvNoLocal.setVisibility(View.VISIBLE);
        pinnedHeaderListView.setVisibility(View.GONE);
    }

    @Override
    public void queryLocalException() {

    }

    @Override
    public void querySuccessFromCloud(List<CloudPartInfoFileEx> localFiles, int localFilesCount, List<CloudPartInfoFile> cloudFiles) {

    }

    @Override
    public void queryLocalNoData() {
        tvNoLocal.setVisibility(View.VISIBLE);
        pinnedHeaderListView.setVisibility(View.GONE);
    }

    @Override
    public void onSelectedChangeListener(int count) {

    }

    /**
     * Starts record playback for a tapped device file; cloud entries are ignored. The player is
     * reset, time labels set, the row selected and scrolled to, then the player is switched to
     * playBackHandler before startPlayback so its events reach the playback logic. Local recording
     * of the stream starts first, and the 1 second timer then drives the seek bar.
     */
    @Override
    public void onHikItemClickListener(CloudPartInfoFile fileEx, ClickedListItem item) {
        newPlayInit();
        timeBucketUIInit(item.getBeginTime(), item.getEndTime());
        mDeviceRecordInfo = null;
        currentClickItemFile = item;
        if (!fileEx.isCloud()) {
            fileInfo = fileEx.getRemoteFileInfo().copy();
            EZDeviceRecordFile deviceRecordInfo = new EZDeviceRecordFile();
            mDeviceRecordInfo = deviceRecordInfo;
            convertCloudPartInfoFile2EZDeviceRecordFile(deviceRecordInfo, fileEx);
            mSectionAdapterForLocal.setSelection(fileEx.getPosition());
            if (getAndroidOSVersion() < 14) {
                pinnedHeaderListView.setSelection(item.getPosition());
            }else{
                pinnedHeaderListView.smoothScrollToPositionFromTop(item.getPosition(), 100, 500);
            }
            //设置回调
            ezPlayer.setHandler(playBackHandler);
            ezPlayer.setSurfaceHold(holder);
            //开始录像
            startRecordOriginVideo();
            //开始回放
            ezPlayer.startPlayback(mDeviceRecordInfo);
            updateUIView(2);
            //开始进度定时器
            startUpdateTimer();
        }
    }

    @Override
    public void onHikMoreClickListener(boolean isnotshow) {

    }

    @Override
    public void onDeleteCloudFileCompleteListener(boolean deleteSuc) {

    }

    /**
     * Type 1 is the live-view layout: progress and error mask hidden, zoom and preset buttons
     * restored by their flags. Type 2 is record playback: progress shown, zoom, presets and error
     * text hidden.
     */
    private void updateUIView(int type) {
        if (type == 1) {
            progressArea.setVisibility(View.GONE);
            errorTipsVg.setVisibility(View.GONE);
            showZoomControl();
            if (isPreset) {
                rcrlSet.setVisibility(View.VISIBLE);
                imgSet.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            /**远程回放*/
            progressArea.setVisibility(View.VISIBLE);
            llZoom.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
            rcrlSet.setVisibility(View.GONE);
            imgSet.setVisibility(View.GONE);
            rlZoom.setVisibility(View.GONE);
        }
    }


    /**
     * Resets the time labels for a clip: elapsed to zero and total to the clip length in seconds,
     * e.g. a 90000 ms clip shows 90 s formatted by RemoteListUtil.
     */
    private void timeBucketUIInit(long startTime, long endTime) {
        String endStr = RemoteListUtil.convToUIDuration((int) (endTime - startTime) / 1000);
        beginTimeTV.setText("00:00:00");
        endTimeTV.setText(endStr);
    }

    /**
     * Only start and stop times are carried over; this object is what EZPlayer.startPlayback later
     * receives.
     */
    private void convertCloudPartInfoFile2EZDeviceRecordFile(EZDeviceRecordFile ezDeviceRecordFile, CloudPartInfoFile cloudPartInfoFile) {
        ezDeviceRecordFile.setStartTime(Utils.convert14Calender(cloudPartInfoFile.getStartTime()));
        ezDeviceRecordFile.setStopTime(Utils.convert14Calender(cloudPartInfoFile.getEndTime()));
    }

    /**
     * Records the raw playback stream to a time-stamped .ps file in the streams folder, which
     * clearVideoData empties on the next launch.
     */
    private void startRecordOriginVideo() {
        String tempPath = DemoConfig.getStreamsFolder()
                + "/origin_video_play_back_" + VideoFileUtil.getSimpleTimeInfoForTmpFile() + ".ps";
        VideoFileUtil.startRecordOriginVideo(ezPlayer, tempPath);
    }

    /**
     * End of a clip: stops playback and recording, shows the full duration as elapsed, sets status
     * 1 and shows the mask with its replay button; the progress area becomes invisible rather than
     * gone, so its space in the layout is kept.
     */
    private void handlePlaySegmentOver() {
        LogUtil.e(TAG, "handlePlaySegmentOver");
        stopRemoteListPlayer();
        beginTimeTV.setText(endTimeTV.getText());
        status = 1;
        progressArea.setVisibility(View.INVISIBLE);
        errorTipsVg.setVisibility(View.VISIBLE);
    }

    /**
     * Stops playback and local recording and swallows any exception, so callers use it as cleanup
     * whatever state the player is in.
     */
    private void stopRemoteListPlayer() {
        try {
            if (ezPlayer != null) {
                ezPlayer.stopPlayback();
                ezPlayer.stopLocalRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First playback frame: status 5 enables progress updates and real pausing, the error mask is
     * hidden and the sound setting is applied.
     */
    private void handleFirstFrame(Message msg) {
        status = 5;
        progressArea.setVisibility(View.VISIBLE);
        errorTipsVg.setVisibility(View.GONE);
        setRealPlaySound();
    }

    /**
     * Runs on each 1 second tick; reads the stream's on-screen timestamp only while status is 5.
     */
    private void updateRemotePlayUI() {
        if (ezPlayer != null && status == 5) {
            Calendar time = ezPlayer.getOSDTime();
            if (time != null) {
                handlePlayProgress(time);
            }
        }
    }

    /**
     * Maps the stream's OSD time onto the bar: 150000 ms into a 600000 ms clip gives
     * 150000*1000/600000 = 250. The double division keeps the fraction until the cast to int
     * truncates it.
     */
    private void handlePlayProgress(Calendar time) {
        long osdTime = time.getTimeInMillis();
        long startTime = currentClickItemFile.getBeginTime();
        long endTime = currentClickItemFile.getEndTime();
        long playedTime = osdTime - startTime;
        int progress = (int) ((double) (playedTime * 1000) / (endTime - startTime));
        progressSeekbar.setProgress(progress);
        LogUtil.i(TAG, "handlePlayProgress, begin time:" + startTime + " endtime:" + endTime + " osdTime:" + time.getTimeInMillis() +" progress:" + progress);
        String osdTimeString = RemoteListUtil.convToUIDuration((int) (playedTime / 1000));
        beginTimeTV.setText(osdTimeString);
    }

    /**
     * Plays the remembered recording again from its original start; the stored verify code is set
     * again before recording and playback begin.
     */
    private void startPlayback() {
        if (mDeviceRecordInfo != null) {
            if (ezPlayer != null) {
                ezPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(this, cameraInfo.getDeviceSerial()));
            }
            startRecordOriginVideo();
            ezPlayer.startPlayback(mDeviceRecordInfo.getStartTime(), mDeviceRecordInfo.getStopTime());
        }
    }

    /**
     * Common reset before a playback start or seek: stops or creates the player, hides the mask,
     * zeroes the bar, shows the playing state and schedules the overlay to hide in 5 seconds.
     */
    private void newPlayInit() {
        //初始化回放参数
        initEZPlayer();
        errorTipsVg.setVisibility(View.GONE);
        progressSeekbar.setProgress(0);
        isPause = false;
        ibPlay.setBackgroundResource(R.drawable.img_play_bg);
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Hides the play/pause overlay; posted with 5 second delays and cancelled while paused.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            flReplayStatus.setVisibility(View.GONE);
        }
    };

    /**
     * Auto-hide for the landscape bottom bar, posted by showBottomView, sliding it down out of
     * view.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isTouchScreen = false;
            rlBottom.setVisibility(View.GONE);
            setLayoutAnimation(4, rlBottom);
        }
    };

    /**
     * Reuses the current player after stopping its recording and playback, or creates one with the
     * stored verify code; unlike showVideoPlayer it does not release the old player.
     */
    private void initEZPlayer() {
        if (ezPlayer != null) {
            ezPlayer.stopLocalRecord();
            ezPlayer.stopPlayback();
        } else {
            ezPlayer = EZOpenSDK.getInstance().createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
            ezPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(this, cameraInfo.getDeviceSerial()));
        }
    }

    /**
     * Replaces any running timer with one that fires at once and then every second. TimerTask runs
     * on a background thread, so it only posts message 5000 to playBackHandler, which updates
     * views on the main thread.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                // 每秒触发一次回放进度刷新
                sendMessage(5000, 0, 0);
            }

        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    /**
     * Cancels both timer and task and nulls them, so further calls do nothing until
     * startUpdateTimer runs again.
     */
    private void stopUpdateTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * Posts only to playBackHandler; obtainMessage takes a Message from the shared pool instead of
     * allocating one.
     */
    private void sendMessage(int msgWhat, int arg1, int arg2) {
        if (playBackHandler != null) {
            Message msg = playBackHandler.obtainMessage();
            msg.what = msgWhat;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            playBackHandler.sendMessage(msg);
        }
    }

    /**
     * Receives player events during record playback and the timer's 5000 ticks. Code 201, code
     * 380061, and 4012 with arg1 380061 all end the clip through handlePlaySegmentOver; 206 marks
     * failure and stops the player; 205 is the first frame.
     */
    private Handler playBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /////---- PLAY BACK ----/////
                case 221:
                    LogUtil.d(TAG, "stop playback success");
                    break;
                case 206:
                    LogUtil.d(TAG, "handlePlayFail. Playback failed. error info is " + ((ErrorInfo)msg.obj).toString());
                    status = 1;
                    stopRemoteListPlayer();
                    break;
                case 5000:
                    updateRemotePlayUI();
                    break;
                case 4012:
                    if (msg.arg1 == 380061) {
                        handlePlaySegmentOver();
                    }
                    break;
                case 201:
                    Log.d(TAG, "MSG_REMOTEPLAYBACK_PLAY_FINISH");
                    handlePlaySegmentOver();
                    break;
                case 380061:
                    Log.d(TAG, "ERROR_CAS_RECORD_SEARCH_START_TIME_ERROR");
                    handlePlaySegmentOver();
                    break;
                case 205:
                    handleFirstFrame(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stops playback, recording and the timer, then sets status 4; a second call returns at once
     * because status is already 4.
     */
    private void closePlayBack() {
        if (status == 4) {
            return;
        }
        LogUtil.d(TAG, "停止运行.........");
        stopRemoteListPlayer();
        stopUpdateTimer();
        status = 4;
    }

    /**
     * Drops every pending message and runnable on the handler, including the delayed overlay,
     * bottom bar and sensor re-enable runnables.
     */
    private void removeHandler(Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resumes an interrupted clip from its saved stop time when the item has one, otherwise
     * replays it from the start if playback had been closed.
     */
    private void onActivityResume() {
        if (currentClickItemFile != null) {
            if (currentClickItemFile.getUiPlayTimeOnStop() != null) {
                reConnectPlay(currentClickItemFile.getType(), currentClickItemFile.getUiPlayTimeOnStop());
            } else if (status == 4) {
                onReplayBtnClick();
            }
        }
    }

    /**
     * Restarts playback from a given moment up to the recording's stop time; for a non-zero item
     * type fileInfo's start is moved to the same moment first.
     */
    private void reConnectPlay(int type, Calendar calendar) {
        initEZPlayer();
        if (type != 0) {
            fileInfo.setStartTime(calendar);
        }
        if (mDeviceRecordInfo != null) {
            startRecordOriginVideo();
            ezPlayer.startPlayback(calendar, mDeviceRecordInfo.getStopTime());
        }
    }

    /**
     * Replay button on the mask: resets player and labels, then plays the current clip from its
     * start; currentClickItemFile must be set.
     */
    private void onReplayBtnClick() {
        newPlayInit();
        timeBucketUIInit(currentClickItemFile.getBeginTime(), currentClickItemFile.getEndTime());
        startPlayback();
    }

    /**
     * Pause while playing (status 5) pauses the stream off the UI thread and sets status 3; pause
     * in any other state stops playback. Resume from status 3 resumes the stream and sets 5; from
     * any other state pausePlay reconnects at the current position.
     */
    private void onPlayPauseBtnClick(boolean isPause) {
        if (isPause) {
            if (status != 5) {
                pauseStop();
            }else {
                status = 3;
                if (ezPlayer != null) {
                    getTaskManager().submit(new Runnable() {
                        @Override
                        public void run() {
                            ezPlayer.pausePlayback();
                        }
                    });
                }
            }
        } else {
            if (status != 3) {
                pausePlay();
            }else {
                if (ezPlayer != null) {
                    getTaskManager().submit(new Runnable() {
                        @Override
                        public void run() {
                            ezPlayer.resumePlayback();
                        }
                    });
                }
                status = 5;
            }
        }
    }

    private void pauseStop() {
        status = 1;
        stopRemoteListPlayer();
    }

    /**
     * The restart point is the stream's OSD time when the player reports one, otherwise the seek
     * bar position mapped into the clip.
     */
    private void pausePlay() {
        Calendar selectedTime = getTimeBarSeekTime();
        Calendar osdTime = null;
        if (ezPlayer != null) {
            osdTime = ezPlayer.getOSDTime();
        }
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis((osdTime != null) ? osdTime.getTimeInMillis() : selectedTime.getTimeInMillis());
        LogUtil.i(TAG, "pausePlay:" + startTime);
        if (currentClickItemFile != null) {
            reConnectPlay(currentClickItemFile.getType(), startTime);
        }
    }

    /**
     * Turns bar progress into an absolute time, start + progress*(end-start)/1000; progress 250 of
     * a clip from 0 to 600000 ms gives 150000 ms. Returns null when no clip is selected.
     */
    private Calendar getTimeBarSeekTime() {
        Calendar startTime = null;
        if (currentClickItemFile != null) {
            long startTimeLong = currentClickItemFile.getBeginTime();
            long endTimeLong = currentClickItemFile.getEndTime();
            long selectedTime = startTimeLong + (progressSeekbar.getProgress() * (endTimeLong - startTimeLong) / 1000);

            startTime = Calendar.getInstance();
            startTime.setTimeInMillis(selectedTime);
        }
        return startTime;
    }

    /**
     * Landscape hides the zoom row, shows the PTZ switch icon only in live view with ptz support,
     * shows the talk icon when isShow is set, and closes open popups, reopening the preset list in
     * its landscape position. Portrait reverses these and reopens the preset list in its portrait
     * position. Every change ends with a 500 ms vibration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullScreen();
            llZoom.setVisibility(View.GONE);
            if (progressArea.getVisibility() == View.GONE) {
                if (ptz) {
                    ivSwitch.setVisibility(View.VISIBLE);
                } else {
                    ivSwitch.setVisibility(View.GONE);
                }
            } else {
                ivSwitch.setVisibility(View.GONE);
            }
            if (isShow) {
                ibVoiceTalk.setVisibility(View.VISIBLE);
            } else {
                ibVoiceTalk.setVisibility(View.GONE);
            }
            if (switchEasyPopup != null && switchEasyPopup.isShowing()) {
                switchEasyPopup.dismiss();
            }
            if (easyPopup != null && easyPopup.isShowing()) {
                easyPopup.dismiss();
                showPresetList(true);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideBottomView();
            showSmallScreen();
            if (progressArea.getVisibility() == View.GONE) {
                showZoomControl();
            } else {
                llZoom.setVisibility(View.GONE);
            }
            ivSwitch.setVisibility(View.GONE);
            ibVoiceTalk.setVisibility(View.GONE);
            if (switchEasyPopup != null && switchEasyPopup.isShowing()) {
                switchEasyPopup.dismiss();
            }
            if (easyPopup != null && easyPopup.isShowing()) {
                easyPopup.dismiss();
                showPresetList(false);
            }
        }
        setVibrator();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds and shows the list popup anchored to the video. isFullScreen only moves the list: 54
     * dp from the top and 10 dp from the right in landscape, flush in portrait. Both setting icons
     * are set to the same image on open and on dismiss.
     */
    private void showPresetList(boolean isFullScreen){
        imgSet.setImageResource(R.mipmap.video_top_setting);
        ivSet.setImageResource(R.mipmap.video_top_setting);
        easyPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_preset)
                .setWidth(CommonUtils.dip2px(this, 140))
                .setHeight(CommonUtils.dip2px(this, 235))
                .setAnimationStyle(R.style.anim_pop_right)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgSet.setImageResource(R.mipmap.video_top_setting);
                        ivSet.setImageResource(R.mipmap.video_top_setting);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(svCamera, 3, 4, 0, 0);
        RecyclerView rvSystem = (RecyclerView) easyPopup.getContentView().findViewById(R.id.rv_camera);
        RelativeLayout rlList = (RelativeLayout) easyPopup.getContentView().findViewById(R.id.rl_list);
        if (isFullScreen) {
            RelativeLayout.LayoutParams linearParams1 = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 140), CommonUtils.dip2px(this, 235));
            linearParams1.topMargin = CommonUtils.dip2px(this, 54);
            linearParams1.rightMargin = CommonUtils.dip2px(this, 10);
            linearParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlList.setLayoutParams(linearParams1);
        } else {
            RelativeLayout.LayoutParams linearParams1 = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 140), CommonUtils.dip2px(this, 235));
            linearParams1.topMargin = CommonUtils.dip2px(this, 0);
            linearParams1.rightMargin = CommonUtils.dip2px(this, 0);
            linearParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlList.setLayoutParams(linearParams1);
        }
        cameraAdapter = new CameraAdapter(R.layout.item_camera, systemModels, EZCameraPlayActivity.this);
        rvSystem.setLayoutManager(new LinearLayoutManager(EZCameraPlayActivity.this));
        rvSystem.setAdapter(cameraAdapter);
        cameraAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row sends a UDP command for that model to the first stored server with
                // the argument "31", then marks only that row as chosen. The row's sid must parse
                // as an int and serversBeans must not be empty.
                SystemModel systemModel = systemModels.get(position);
                String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                ControlWithUdp.sendUdpBag(EZCameraPlayActivity.this, systemBean, controllersBeans, Integer.parseInt(sid),
                        systemModel, serversBeans.get(0).getIp(), "31", false, new ControlCallBack() {
                            @Override
                            public void onResult(String result) {
                                Log.d(TAG, "result=" + result);
                            }
                        });
                for (SystemModel systemModel1:systemModels){
                    systemModel1.setChoose(false);
                }
                systemModels.get(position).setChoose(true);
                cameraAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Manual full-screen toggle: the sensor listener is disabled so the device's current tilt does
     * not undo the choice at once, and re-enabled after 3 seconds; a new tap cancels the earlier
     * pending enable.
     */
    private void setScreenChange(){
        orientationEventListener.disable();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showSmallScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreen();
        }
        if (handler != null) {
            handler.removeCallbacks(enableRunnable);
            handler.postDelayed(enableRunnable, 3000);
        }
    }

    private Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            orientationEventListener.enable();
        }
    };

    /**
     * Portrait layout: status bar shown, video 260 dp tall, title visible, bottom panel holding
     * the PTZ pad or the record list according to controlStatus, and portrait positions for the
     * playback controls.
     */
    private void showSmallScreen(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//现实状态栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout.LayoutParams linearParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 260));
        svCamera.setLayoutParams(linearParams1);
        rlScreen.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
        ivScreen.setImageResource(R.drawable.img_full_bg);
        if (controlStatus) {
            ibSwitch.setBackgroundResource(R.mipmap.switch_on);
            showPtzControl();
            rlVideo.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        } else {
            ibSwitch.setBackgroundResource(R.mipmap.switch_off);
            rlControl.setVisibility(View.GONE);
            tvPtz.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
        }
        rlBottom.setVisibility(View.VISIBLE);
        rlBottom.setBackgroundColor(getResources().getColor(R.color.back_login));
        setLayoutArea(2);
    }

    /**
     * Landscape layout: status bar hidden, video filling the screen, title and PTZ pad hidden, the
     * bottom bar kept only if the video was just touched, and landscape positions for the playback
     * controls.
     */
    private void showFullScreen(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout.LayoutParams linearParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        svCamera.setLayoutParams(linearParams1);
        rlScreen.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.GONE);
        rlControl.setVisibility(View.GONE);
        ivScreen.setImageResource(R.drawable.img_exit_bg);
        if (!isTouchScreen) {
            rlBottom.setVisibility(View.GONE);
        }
        rlBottom.setBackgroundColor(getResources().getColor(R.color.sub_bg));
        setLayoutArea(1);
    }

    /**
     * State 1 is landscape: a 350 dp progress bar centred and controls centred without margins.
     * State 2 is portrait: a 250 dp bar centred vertically, with the replay row, error text and
     * play button lifted by bottom margins of 44, 20 and 20 dp.
     */
    private void setLayoutArea(int state){
        if(state == 1){
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 350), CommonUtils.dip2px(this, 20));
            linearParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            progressArea.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams1.gravity = Gravity.CENTER;
            llReplay.setLayoutParams(linearParams1);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.CENTER;
            tvError.setLayoutParams(frameParams);
            FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(CommonUtils.dip2px(this, 72), CommonUtils.dip2px(this, 72));
            frameParams1.gravity = Gravity.CENTER;
            ibPlay.setLayoutParams(frameParams1);
        }else if(state == 2){
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 250), CommonUtils.dip2px(this, 20));
            linearParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            progressArea.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams1.gravity = Gravity.CENTER;
            linearParams1.bottomMargin = CommonUtils.dip2px(this, 44);
            llReplay.setLayoutParams(linearParams1);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.CENTER;
            frameParams.bottomMargin = CommonUtils.dip2px(this, 20);
            tvError.setLayoutParams(frameParams);
            FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(CommonUtils.dip2px(this, 72), CommonUtils.dip2px(this, 72));
            frameParams1.gravity = Gravity.CENTER;
            frameParams1.bottomMargin = CommonUtils.dip2px(this, 20);
            ibPlay.setLayoutParams(frameParams1);
        }
    }

    /**
     * Transition resources loaded by showPageSwitchMode; 0 means no custom transition.
     */
    private int enterAnim  = 0;
    private int exitAnim=  0;

    /**
     * Back from landscape only rotates to portrait; from portrait it finishes the activity. The
     * key is consumed either way, so setBack's screenshot and transition do not run on the
     * hardware back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppManager.finishActivity(EZCameraPlayActivity.this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Final cleanup: closes playback and the query task, stops live view and talk and releases the
     * player, clears both handlers so no delayed runnable touches views after destruction,
     * disables the sensor listener and closes any open code dialogs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePlayBack();
        stopQueryTask();
        if (ezPlayer != null) {
            ezPlayer.stopRealPlay();
            ezPlayer.stopVoiceTalk();
            ezPlayer.release();
        }
        removeHandler(handler);
        removeHandler(playBackHandler);
        orientationEventListener.disable();
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
        if (tryDialog != null && tryDialog.isShowing()) {
            tryDialog.dismiss();
        }
    }
}
