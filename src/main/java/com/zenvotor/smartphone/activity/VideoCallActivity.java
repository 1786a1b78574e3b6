/*
 * Runs a SIP video call screen on Linphone. onCreate copies the config files, builds and starts a
 * Core, and runs it every 20 ms on the main thread. It then registers an account on this device's
 * IPv4 address and, on first entry, dials root at the sip_ip taken from the launching Intent.
 * Call-state callbacks drive the call button, ripple and tip text through setCellEnable and the
 * coreState flag, and the door button sends an HTTP request to the same host. An orientation
 * sensor listener switches between portrait and landscape and pauses for three seconds after a
 * manual toggle. onDestroy cancels the timer, stops the core and sets mCore to null, so an iterate
 * already posted does nothing.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.skyfishjy.library.RippleBackground;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Response;

import org.linphone.core.AccountCreator;
import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.LogCollectionState;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;
import org.linphone.core.Transports;
import org.linphone.core.VideoDefinition;
import org.linphone.core.tools.Log;
import org.linphone.mediastream.Version;

public class VideoCallActivity extends BaseActivity {

    private static final String TAG = "VideoCallActivity";
    private Handler handler = new Handler();
    private OrientationEventListener orientationEventListener;
    private Core mCore = null;
    private CoreListenerStub mCoreListener;
    private AudioManager audioManager;//management of sound outputs
    /**
     * Holds "on" while no call is active and the call button is usable, and "off" from dialing or
     * connection until the call ends, fails or is hung up; onCreate reads it to decide whether to
     * show the in-call look.
     */
    public String coreState = "on";

    @BindView(R.id.tv_video)
    TextureView tvVideo;//surface the call video is rendered on
    @BindView(R.id.video_cover)
    View videoCover;
    @BindView(R.id.ib_call_on)
    public ImageButton callOn;
    @BindView(R.id.ib_call_off)
    ImageButton callOff;
    @BindView(R.id.talkback_rb)
    public RippleBackground mTalkBackRipple;
    @BindView(R.id.tv_call_tips)
    public TextView callTips;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    private String iPaddress;

    private AccountCreator mAccountCreator;
    /**
     * getData replaces all three values from the launching Intent's extras in onCreate, so an
     * extra that is missing leaves its field null.
     */
    private String sip_ip = "192.168.0.43";
    private String ro = "01-01-01-01-01-08";
    private String ports = "5060";

    @OnClick(R.id.back)
    public void setBack() {
        // Hangs up any call before closing the screen, so the core is not stopped in onDestroy
        // with a call still running.
        setOffPhone();
        AppManager.finishActivity(VideoCallActivity.this);
    }

    @OnClick(R.id.iv_back)
    public void setIvBack() {
        showSmallScreen();
    }

    @OnClick(R.id.ib_call_on)
    public void setCallOn() {
        // The UI switches to the dialing state first, which also sets coreState to "off", and only
        // then is the video INVITE sent.
        setCallPhone();
        setCallCore();
    }

    @OnClick(R.id.ib_call_off)
    public void setCallOff() {
        setOffPhone();
    }

    @OnClick(R.id.ib_open_door)
    public void setOpenDoor() {
        // Opening the door is a separate HTTP request and does not depend on a call being active.
        requestOpen();
    }

    @OnClick(R.id.ib_open_camera)
    public void setOpenCamera() {
    }

    @OnClick(R.id.iv_screen)
    public void setScreen() {
        setScreenChange();

    }

    @OnClick(R.id.iv_setting)
    public void setSetting() {
        showPopupMenu(ivSetting);
    }

    /*Called when the activity is first created.*/
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        // Log files and both Linphone config files go in the app's private files directory; the
        // copy steps below write there as well, because openFileOutput targets the same directory.
        String basePath = getFilesDir().getAbsolutePath();
        Factory.instance().setLogCollectionPath(basePath);
        Factory.instance().enableLogCollection(LogCollectionState.Enabled);
        Factory.instance().setDebugMode(true, "Linphone Sample");
        dumpDeviceInformation();
        dumpInstalledLinphoneInformation();
        // Created on the UI thread, so each mCore.iterate() posted through it runs on the main
        // thread, where the listener callbacks can update views directly.
        mHandler = new Handler();
        mCoreListener = new CoreListenerStub() {
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                if (state == Call.State.IncomingReceived) {//Auto-accept incoming calls with video enabled
                    CallParams params = mCore.createCallParams(call);
                    params.enableVideo(true);
                    call.acceptWithParams(params);
                } else if (state == Call.State.Connected) {
                    // Marks the call as active; the End and Error branches below reset the UI
                    // through setCellEnable so the call button can be pressed again.
                    coreState = "off";
                    Log.e("通话中");
                    callTips.setText(getString(R.string.call_on));
                } else if (state == Call.State.End) {
                    coreState = "on";
                    Log.e("已挂断");
                    callTips.setText(getString(R.string.call_off));
                    setCellEnable();
                } else if (state == Call.State.Error) {
                    coreState = "on";
                    Log.e("忙线中");
                    callTips.setText(getString(R.string.call_busy));
                    setCellEnable();
                }
            }
        };

        try {
            // The default config is copied only when absent, so later changes to it persist, while
            // the factory config is overwritten on every start; an IOException is only logged and
            // the core is still created.
            copyIfNotExist(R.raw.linphonerc_default, basePath + "/.linphonerc");
            copyFromPackage(R.raw.linphonerc_factory, "linphonerc");
        } catch (IOException ioe) {
            Log.e(ioe);
        }
        // The core reads the two files written just above, so the copy step has to come first.
        mCore = Factory.instance()
                .createCore(
                        basePath + "/.linphonerc", basePath + "/linphonerc", this);
        mCore.addListener(mCoreListener);
        configureCore();
        mCore.start();


        // Linphone processes network events and fires listener callbacks only inside iterate();
        // the Timer thread only schedules, and the actual call is posted to mHandler.
        TimerTask lTask =
                new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCore != null) {
                                            mCore.iterate();
                                        }
                                    }
                                });
                    }
                };

        mTimer = new Timer("Linphone scheduler");
        // First run at once, then every 20 ms until onDestroy cancels the timer.
        mTimer.schedule(lTask, 0, 20);

        RequestCallPermissions();
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));

        // Must run before setCallCore below, which builds the SIP URI from sip_ip.
        getData();
        // Reassigns the field, so from here on mCoreListener refers to this second listener; the
        // first one stays registered on the core too.
        mCoreListener = new CoreListenerStub() {
            @Override
            public void onRegistrationStateChanged(
                    Core core, ProxyConfig cfg, RegistrationState state, String message) {
                if (state == RegistrationState.Ok) {
                } else if (state == RegistrationState.Failed) {
                }
            }

            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                if (state == Call.State.End || state == Call.State.Released) {
                }
            }
        };
        mCore.setNativeVideoWindowId(tvVideo);//render the call video on the TextureView
        // Registers as root on this device's own IPv4 address over UDP; see configureAccount.
        configureAccount();
        mCore.addListener(mCoreListener);
        resizePreview();
        initListener();

        // App.intoCall acts as a process-wide flag: the first time this screen opens it dials at
        // once and sets the flag to 1, so later openings do not dial automatically.
        if (App.getInstance().intoCall == 0) {
            App.getInstance().intoCall = 1;
            setCallPhone();
            setCallCore();
        } else if (coreState.equals("off")) {
            setCallState();
        }

    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            sip_ip = intent.getStringExtra("sip_ip");
            ro = intent.getStringExtra("dali_ro");
            ports = intent.getStringExtra("ports");
        }
    }

    private void showPopupMenu(View view) {
// View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(this, view);
// menu布局
        popupMenu.getMenuInflater().inflate(R.menu.menu_ports, popupMenu.getMenu());
// menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.ports1:
                        // LINPHONE_CORE_RANDOM_PORT (-1) lets the core pick random UDP and TCP
                        // ports.
                        setSipPort(LINPHONE_CORE_RANDOM_PORT);
                        break;
                    case R.id.ports2:
                        // Integer.parseInt throws if the ports extra was missing or not a number.
                        setSipPort(Integer.parseInt(ports));
                        break;
                    default:
                        break;
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
// PopupMenu关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        popupMenu.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setmSubpageid("");
        // The speaker is forced on each time the screen becomes visible; onDestroy routes audio
        // back to the earpiece.
        setSpeakerphoneOn(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        setSpeakerphoneOn(false);
        // Drops a pending sensor re-enable so the runnable cannot run after the screen is
        // destroyed.
        handler.removeCallbacks(enableRunnable);
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // The timer is cancelled before the core is stopped and cleared; an iterate already posted
        // then sees mCore as null and skips.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mCore != null) {
            mCore.removeListener(mCoreListener);
            mCore.stop();
            mCore = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the in-call look without placing a call or changing coreState, unlike setCallPhone.
     */
    private void setCallState() {
        callOn.setClickable(false);
        callOn.setBackgroundResource(R.mipmap.call_phone_cat);
        mTalkBackRipple.setVisibility(View.VISIBLE);
        callTips.setText(getString(R.string.call_on));
        mTalkBackRipple.startRippleAnimation();
    }

    /**
     * Switches the UI to dialing: the call button is disabled, the cover is hidden to expose the
     * video, and coreState becomes "off" until setCellEnable resets it.
     */
    private void setCallPhone() {
        callOn.setClickable(false);//Cannot be pressed multiple times
        videoCover.setVisibility(View.GONE);//Shows all the video
        callOn.setBackgroundResource(R.mipmap.call_phone_cat);
        mTalkBackRipple.setVisibility(View.VISIBLE);
        callTips.setText(getString(R.string.calling));

        mTalkBackRipple.startRippleAnimation();
        coreState = "off";
    }

    /**
     * Does nothing if the core is gone; otherwise sends a video-enabled INVITE to user root at the
     * sip_ip host.
     */
    private void setCallCore() {
        if (mCore != null) {
            //Place a video call to the device at sip_ip
            Address address = mCore.interpretUrl("sip:" + "root" + "@" + sip_ip);
            // Passing null gives default parameters that are not derived from an existing call.
            CallParams params = mCore.createCallParams(null);
            params.enableVideo(true);
            mCore.inviteAddressWithParams(address, params);
        }
    }

    private void setOffPhone() {
        // The tip text changes even when there is no call; the buttons are reset only when a call
        // was actually terminated.
        callTips.setText(getString(R.string.call_off));
        if (mCore != null) {
            if (mCore.getCallsNb() > 0) {
                // Prefers the current call and falls back to the first listed call, for example
                // when the only call is not yet current.
                Call call = mCore.getCurrentCall();
                if (call == null) call = mCore.getCalls()[0];
                call.terminate();
                setCellEnable();
            }
        }
    }

    /**
     * Restores the idle UI; it runs from hang-up and again from the End or Error callback for the
     * same call, and since it only sets fixed values, both runs leave the same state.
     */
    public void setCellEnable() {
        callOn.setClickable(true);
        callOn.setBackgroundResource(R.mipmap.call_phone);
        mTalkBackRipple.stopRippleAnimation();
        videoCover.setVisibility(View.VISIBLE);
        coreState = "on";
    }

    /**
     * 视频通话界面显示设置
     */
    private void setScreenChange() {
        // The sensor listener is paused so it does not at once undo the manual switch;
        // enableRunnable turns it back on after 3000 ms, and an earlier pending re-enable is
        // dropped, so repeated taps restart the delay.
        orientationEventListener.disable();
        // Toggles from the current configuration: landscape goes to portrait and portrait goes to
        // landscape.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            showSmallScreen();
        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            showFullScreen();
        }
        if (handler != null) {
            handler.removeCallbacks(enableRunnable);
            handler.postDelayed(enableRunnable, 3000);
        }
    }

    //Reopen directional sensing
    private Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            orientationEventListener.enable();
        }
    };

    /**
     * Created once in onCreate; setScreenChange, enableRunnable and onDestroy all use this same
     * instance.
     */
    private void initListener() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                /**
                 * -1：手机平放时，检测不到有效的角度
                 * 0：手机直立状态，home键在正下方
                 * 90：手机直立状态，home键在左边
                 * 180：手机直立状态，home键在正上方
                 * 270：手机直立状态，home在右边
                 */
                android.util.Log.d(TAG, "onOrientationChanged: " + orientation);
                // -1 means the device lies flat and has no usable angle, so the layout is left as
                // it is.
                if (orientation == -1) {
                    return;
                }

                // Only angles within 10 degrees of an axis act: 95 selects landscape, while 45 or
                // 135 change nothing, so a tilt between two axes does not flip the layout back and
                // forth.
                if (orientation > 350 || orientation < 10) {//0度，向上
                    showSmallScreen();
                } else if (orientation > 80 && orientation < 100) {//90度，向左
                    showFullScreen();
                } else if (orientation > 170 && orientation < 190) {//180度，向下
                    showSmallScreen();
                } else if (orientation > 260 && orientation < 280) {//270度，向右
                    showFullScreen();
                }
            }
        };
        orientationEventListener.enable();
    }

    //Vertical screen layout
    private void showSmallScreen() {
        // Fixes the activity to portrait until another orientation is requested, whatever the
        // sensor reports.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ivScreen.setImageResource(R.drawable.img_full_bg);
    }

    //Horizontal screen layout
    private void showFullScreen() {
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ivScreen.setImageResource(R.drawable.img_exit_bg);
    }

    /**
     * Given as a port number to ask the core to choose a random port.
     */
    private static final int LINPHONE_CORE_RANDOM_PORT = -1;
    private Timer mTimer;
    private Handler mHandler;
    /**
     * Request code used when gotoAudioSettingIntent opens the settings screen.
     */
    private static final int AUDIOSETTING_REQUEST_ID = 101;


    /**
     * Builds a proxy config for user root on this device's IPv4 address over UDP and makes it the
     * core's default; if getIP finds no IPv4 address, null is passed as the domain.
     */
    public void configureAccount() {
        //Configure account
        mAccountCreator = mCore.createAccountCreator(null);
        iPaddress = getIP(getApplicationContext());
        mAccountCreator.setUsername("root");
        mAccountCreator.setDomain(iPaddress);
        mAccountCreator.setPassword("SIP_PASSWORD_PLACEHOLDER");
        mAccountCreator.setTransport(TransportType.Udp);

        ProxyConfig config = mAccountCreator.createProxyConfig();
        mCore.setDefaultProxyConfig(config);
    }

    /**
     * Walks the interfaces in system order and returns the first non-loopback IPv4 address found;
     * IPv6 addresses are skipped, and null comes back when none exists or enumeration throws
     * SocketException.
     */
    public static String getIP(Context context) {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // !ip.isLoopbackAddress()  判断是否为回环地址
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens this app's system details page, where the user can grant permissions by hand; the
     * result comes back under AUDIOSETTING_REQUEST_ID.
     */
    private void gotoAudioSettingIntent() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, AUDIOSETTING_REQUEST_ID);
    }

    /**
     * Checks microphone and camera separately and asks, in one request with code 0, only for those
     * not yet granted; nothing is requested when both are granted.
     */
    private void RequestCallPermissions() {
        List<String> permissionsToAskFor = new ArrayList<>();
        int permissionMicrophone = getPackageManager().checkPermission("android.permission.RECORD_AUDIO", getPackageName());
        int permissionCamera = getPackageManager().checkPermission("android.permission.CAMERA", getPackageName());
        if (permissionMicrophone != PackageManager.PERMISSION_GRANTED) {
            Log.i("[Permission] Asking for record audio");
            permissionsToAskFor.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            Log.i("[Permission] Asking for camera");
            permissionsToAskFor.add(Manifest.permission.CAMERA);
        }
        if (permissionsToAskFor.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsToAskFor.toArray(new String[permissionsToAskFor.size()]), 0);
        }

    }

    /**
     * Turning the speaker off also routes audio back to the earpiece and resets the audio mode to
     * normal.
     */
    private void setSpeakerphoneOn(boolean on) {
        if (on) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);//Route audio to the earpiece
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    private void resizePreview() {
        // Returns early when no call exists.
        if (mCore.getCallsNb() > 0 == false) {
            return;
        }
        Call call = mCore.getCurrentCall();
        if (call == null) {
            call = mCore.getCalls()[0];
        }
        if (call == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // The preview is a quarter of the screen height, with its width scaled to the video's
        // aspect ratio: a 1920 px screen gives 480 px, and a 640x480 definition then gives
        // (640*480)/480 = 640 px width.
        int previewHeight = height / 4;
        VideoDefinition videoDefinition = call.getCurrentParams().getSentVideoDefinition();
        // A zero dimension means the sent definition is not known yet, so the core's preferred
        // definition is used instead.
        if (videoDefinition.getWidth() == 0 || videoDefinition.getHeight() == 0) {
            Log.w("[Video] Couldn't get sent video definition, using default video definition");
            videoDefinition = mCore.getPreferredVideoDefinition();
        }
        int width = videoDefinition.getWidth();
        height = videoDefinition.getHeight();
        Log.d("[Video] Video height is " + height + ", width is " + width);

        int previewWidth = (width * previewHeight) / height;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
    }

    /**
     * Sends an asynchronous GET to the open_door path on the sip_ip host with ro as the query
     * value; the reply body is read and discarded, and failures are only printed.
     */
    private void requestOpen() {
        try {
            Map<String, String> data = new ConcurrentSkipListMap<>();
            data.put("ro", ro);
            NetUtils.getInstance().getDataAsynFromNet(
                    "http://" + sip_ip +
                            "/open_door?ro=" + ro,
                    new NetUtils.MyNetCall() {
                        @Override
                        public void success(okhttp3.Call call,
                                            Response response) throws IOException {
                            response.body().string();
                        }

                        @Override
                        public void failed(okhttp3.Call call, IOException e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureCore() {
        /*Directory where to store user's certificates*/
        String userCerts = getFilesDir().getAbsolutePath() + "/user-certs";
        File file = new File(userCerts);
        if (!file.exists() && !file.mkdir()) {
            Log.e(userCerts + " can't be created.");
        }
        mCore.setUserCertificatesPath(userCerts);
    }

    /**
     * Logs device name, model, manufacturer, SDK level and the CPU ABIs reported by mediastream as
     * one multi-line message.
     */
    private void dumpDeviceInformation() {
        StringBuilder sb = new StringBuilder();
        sb.append("DEVICE=").append(Build.DEVICE).append("\n");
        sb.append("MODEL=").append(Build.MODEL).append("\n");
        sb.append("MANUFACTURER=").append(Build.MANUFACTURER).append("\n");
        sb.append("SDK=").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("Supported ABIs=");
        for (String abi : Version.getCpuAbis()) {
            sb.append(abi).append(", ");
        }
        sb.append("\n");
        Log.i(sb.toString());
    }

    /**
     * Logs this app's versionName and versionCode, or "unknown" when the package lookup fails.
     */
    private void dumpInstalledLinphoneInformation() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(nnfe);
        }
        if (info != null) {
            Log.i("[Service] Linphone version is ", info.versionName + " (" + info.versionCode + ")");
        } else {
            Log.i("[Service] Linphone version is unknown");
        }
    }

    /**
     * Copies only when the target path is missing; only its file name is passed on, so the file
     * lands in the private files directory, which matches the target when the path was built from
     * getFilesDir.
     */
    private void copyIfNotExist(int resourceId, String target) throws IOException {
        File lFileToCopy = new File(target);
        if (!lFileToCopy.exists()) {
            copyFromPackage(resourceId, lFileToCopy.getName());
        }
    }

    /**
     * Streams a raw resource into a private app file (mode 0), replacing any existing content, in
     * chunks of up to 8048 bytes.
     */
    private void copyFromPackage(int ressourceId, String target) throws IOException {
        FileOutputStream lOutputStream = openFileOutput(target, 0);
        InputStream lInputStream = getResources().openRawResource(ressourceId);
        int readByte;
        byte[] buff = new byte[8048];
        while ((readByte = lInputStream.read(buff)) != -1) {
            lOutputStream.write(buff, 0, readByte);
        }
        lOutputStream.flush();
        lOutputStream.close();
        lInputStream.close();
    }

    /**
     * Sets UDP and TCP to the same port, either the number from the ports extra or -1 for random,
     * and always sets DTLS to random before handing the transports back to the core.
     */
    public void setSipPort(int Port) {
        final Transports transports = mCore.getTransports();
        transports.setUdpPort(Port);
        transports.setTcpPort(Port);
        transports.setDtlsPort(LINPHONE_CORE_RANDOM_PORT);
        mCore.setTransports(transports);
    }
}
