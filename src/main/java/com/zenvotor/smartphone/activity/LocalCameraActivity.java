/*
 * Shows a live RTSP camera stream from a device found in the local database and sends camera
 * control commands to it over UDP. onCreate reads the intent extras, splits the device's
 * "digitals" rows into presets and direction/zoom commands, and wires the touch and orientation
 * listeners. onResume then rebuilds the LibVLC player on the SurfaceView. Portrait and landscape
 * layouts are switched by showSmallScreen and showFullScreen, which can be triggered by buttons,
 * the back key, or the orientation sensor. The shared Handler runs the delayed re-enable of the
 * sensor, the auto-hide of the bottom bar and the stream-timeout check.
 */
package com.zenvotor.smartphone.activity;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CameraAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.jaeger.library.StatusBarUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

/**
 * 本地无线摄像头
 */
public class LocalCameraActivity extends BaseActivity {
    private static final String TAG = "LocalCameraActivity";
    @BindView(R.id.sv_camera)
    SurfaceView svCamera;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    @BindView(R.id.ll_zoom)
    LinearLayout llZoom;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_control)
    RCRelativeLayout rlControl;
    @BindView(R.id.ib_top)
    ImageButton ibTop;
    @BindView(R.id.ib_bottom)
    ImageButton ibBottom;
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    @BindView(R.id.ib_reset)
    ImageButton ibReset;
    @BindView(R.id.ib_enlarge_min)
    ImageButton ibEnlargeMin;
    @BindView(R.id.ib_shrink_min)
    ImageButton ibShrinkMin;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.iv_enlarge)
    ImageView ivEnlarge;
    @BindView(R.id.iv_shrink)
    ImageView ivShrink;
    @BindView(R.id.iv_vol)
    ImageView ivVol;
    @BindView(R.id.ib_stop)
    ImageButton ibStop;
    @BindView(R.id.ib_up)
    ImageButton ibUp;
    @BindView(R.id.ib_down)
    ImageButton ibDown;
    @BindView(R.id.ib_pref)
    ImageButton ibPref;
    @BindView(R.id.ib_next)
    ImageButton ibNext;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Set to 100 by the player event listener once buffering reaches 100, and read by the 3-second
     * check in initStreaming to decide whether to show the video error text.
     */
    private int progress = 0;
    /**
     * Tracks whether sound is on; the stream always starts with volume 0, so false matches the
     * player's state after initStreaming.
     */
    private boolean isOpen = false;
    /**
     * All three come from the intent in getData: ip is the UDP target, subpageid selects the
     * database rows and names the saved screenshot, and name is shown as the title.
     */
    private String ip, subpageid, name;
    private Vibrator vibrator;
    /**
     * True while the landscape bottom bar was opened by a touch, so showFullScreen leaves it
     * visible instead of hiding it.
     */
    private boolean isTouchScreen;
    /**
     * Preset rows whose id low byte is 11 to 42, shown in the preset popup; filled by initData.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    /**
     * The remaining "digitals" rows, which sendDataWay searches for a direction or zoom command
     * code.
     */
    private List<SystemModel> models = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private Handler handler = new Handler();
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    /**
     * 1 once buffering has reached 100, and reset to 0 by the timeout check; setBack only takes a
     * screenshot when it is 1.
     */
    private int isplaying = 0;

    private CameraAdapter cameraAdapter;
    private OrientationEventListener orientationEventListener;

    /**
     * Posted by setScreenChange to turn the orientation sensor back on 3 seconds after a manual
     * layout switch, and removed in onStop so it cannot re-enable the listener after the activity
     * stops.
     */
    private Runnable enableRunnable = new Runnable() {
        public void run() {
            orientationEventListener.enable();
        }
    };
    private MediaPlayer mediaPlayer;
    private LibVLC libVLC;

    private SurfaceHolder holder;
    private SurfaceHolder.Callback surfaceCallback;
    Bitmap mScreenBitmap = null;


    @OnClick(R.id.back)
    public void setBack() {
        // The frame is only copied when the stream has buffered; PixelCopy completes
        // asynchronously, so the save may happen after finish has been called.
        if (isplaying == 1) {
            screenshot(svCamera);
        }
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.img_set)
    public void setImgSet() {
        showPresetList(false);
    }

    @OnClick(R.id.iv_screen)
    public void setIvScreen() {
        setScreenChange();
    }

    @OnClick(R.id.ib_reset)
    public void setIbReset() {
        // Command code 5 is sent by both this reset button and the stop button; sendDataWay
        // matches it against the low byte of each command row id.
        sendDataWay(5);
    }


    /**
     * Codes used across the click handlers: 1 up, 2 down, 3 left, 4 right, 5 reset or stop, 6 zoom
     * in, 7 zoom out; the portrait buttons, the full-screen buttons and the switch popup send the
     * same codes.
     */
    @OnClick(R.id.ib_top)
    public void setIbTop() {
        sendDataWay(1);
    }


    @OnClick(R.id.ib_bottom)
    public void setIbBottom() {
        sendDataWay(2);
    }

    @OnClick(R.id.ib_left)
    public void setIbLeft() {
        sendDataWay(3);
    }

    @OnClick(R.id.ib_right)
    public void setIbRight() {
        sendDataWay(4);
    }

    @OnClick(R.id.ib_enlarge_min)
    public void setIbEnlargeMin() {
        sendDataWay(6);
    }

    @OnClick(R.id.ib_shrink_min)
    public void setIbShrinkMin() {
        sendDataWay(7);
    }


    //全屏
    @OnClick(R.id.iv_back)
    public void setIvBack() {
        setScreenChange();
    }

    @OnClick(R.id.iv_set)
    public void setIvSet() {
        showPresetList(true);
    }

    @OnClick(R.id.iv_enlarge)
    public void setIvEnlarge() {
        sendDataWay(6);
    }

    @OnClick(R.id.iv_shrink)
    public void setIvShrink() {
        sendDataWay(7);
    }


    @OnClick(R.id.ib_stop)
    public void setIbStop() {
        sendDataWay(5);
    }

    @OnClick(R.id.ib_up)
    public void setIbUp() {
        sendDataWay(1);
    }


    @OnClick(R.id.ib_down)
    public void setIbDown() {
        sendDataWay(2);
    }

    @OnClick(R.id.ib_pref)
    public void setIbPref() {
        sendDataWay(3);
    }

    @OnClick(R.id.ib_next)
    public void setIbNext() {
        sendDataWay(4);
    }

    @OnClick(R.id.iv_vol)
    public void setIvVol() {
        // Toggles between full volume 100 and muted 0; the icon changes even when no player exists
        // yet, and only the player volume is guarded by the null check.
        if (!isOpen) {
            isOpen = true;
            ivVol.setImageResource(R.drawable.img_open_bg);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(100);
            }
        } else {
            isOpen = false;
            ivVol.setImageResource(R.drawable.img_close_bg);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0);
            }
        }
    }

    @OnClick(R.id.iv_switch)
    public void setIvSwitch() {
        // A new popup is built on every click; its stop, up, down, previous and next buttons are
        // wired by setViewListener after the content view is inflated.
        switchEasyPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_switch)
                .setWidth(CommonUtils.dip2px(this, 200))
                .setHeight(CommonUtils.dip2px(this, 250))
                .setAnimationStyle(R.style.anim_pop_right)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        setViewListener(view);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        // Anchored to the camera view, so the popup appears over the video rather than over the
        // control panel.
        switchEasyPopup.showAtAnchorView(svCamera, 0, 4, -30, 0);
    }

    private EasyPopup switchEasyPopup;
    private EasyPopup easyPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localcamera);
        // Views must be bound before initScreen, getData and setListener run, because all of them
        // touch the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        initScreen();
        // getData must come before initData, and both must run before onResume, because initData
        // and initStreaming read systemBean and subpageid from the intent.
        getData();
        initData();
        // setListener creates orientationEventListener, which onStart, onStop, onDestroy and
        // setScreenChange use without a null check, so it has to be created here in onCreate.
        setListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: initStreaming releases the previous LibVLC and MediaPlayer and
        // builds new ones, while onPause only pauses the current one.
        initStreaming();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Enabled again each time the activity becomes visible, matching the disable in onStop.
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(enableRunnable);
        orientationEventListener.disable();
    }


    private void initScreen() {
        // Chooses the starting layout from the current orientation; any other orientation value
        // leaves the layout as inflated.
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            showFullScreen();
        } else if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            showSmallScreen();
        }
    }

    /**
     * Flips to the opposite layout for the full-screen buttons, and because the request changes
     * the orientation the sensor listener is paused first.
     */
    private void setScreenChange() {
        orientationEventListener.disable();
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            showSmallScreen();
        } else if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            showFullScreen();
        }
        // Without the pause the sensor could report the device still upright and call
        // showSmallScreen right after the user chose full screen; the pending re-enable is
        // replaced so repeated taps restart the 3-second wait.
        if (handler != null) {
            handler.removeCallbacks(enableRunnable);
            handler.postDelayed(enableRunnable, 3000);
        }
    }

    /**
     * Looks up the five buttons inside the switch popup's own view, whose ids match the activity's
     * buttons but are separate instances, and gives them the same command codes as the portrait
     * controls.
     */
    private void setViewListener(View view) {
        ImageButton ib_stop = (ImageButton) view.findViewById(R.id.ib_stop);
        ImageButton ib_up = (ImageButton) view.findViewById(R.id.ib_up);
        ImageButton ib_down = (ImageButton) view.findViewById(R.id.ib_down);
        ImageButton ib_pref = (ImageButton) view.findViewById(R.id.ib_pref);
        ImageButton ib_next = (ImageButton) view.findViewById(R.id.ib_next);

        ib_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(5);
            }
        });

        ib_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(1);
            }
        });

        ib_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(2);
            }
        });

        ib_pref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(3);
            }
        });

        ib_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(4);
            }
        });

    }

    /**
     * Reads the orientation from getResources rather than newConfig; after switching layout it
     * closes the switch popup and reopens the preset popup with the margins for the new mode if it
     * was open.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            showFullScreen();
            llZoom.setVisibility(View.GONE);
            ivSwitch.setVisibility(View.VISIBLE);
            if (switchEasyPopup != null && switchEasyPopup.isShowing()) {
                switchEasyPopup.dismiss();
            }
            if (easyPopup != null && easyPopup.isShowing()) {
                easyPopup.dismiss();
                showPresetList(true);
            }
        } else if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            // The bottom bar is hidden first so its auto-hide timer is cancelled and isTouchScreen
            // is cleared before the portrait layout makes the bar visible again.
            hideBottomView();
            showSmallScreen();
            llZoom.setVisibility(View.VISIBLE);
            ivSwitch.setVisibility(View.GONE);
            if (switchEasyPopup != null && switchEasyPopup.isShowing()) {
                switchEasyPopup.dismiss();
            }
            if (easyPopup != null && easyPopup.isShowing()) {
                easyPopup.dismiss();
                showPresetList(false);
            }
        }
        // Every orientation change causes a 500 ms vibration.
        setVibrator();
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: in landscape it only requests portrait, and in portrait
        // it closes the activity without the screenshot that the back icon takes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
                AppManager.finishActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are read without checks; if systemBean is missing, initData and
            // initStreaming will fail when they call getSn.
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            controllersBeans = (List<ControllersBean>) intent.getSerializableExtra("controllersBeans");
            ip = intent.getStringExtra("ip");
            subpageid = intent.getStringExtra("subpageid");
            name = intent.getStringExtra("name");
        }
        title.setText(name);
        // The preset settings icon is always shown in portrait, whatever the intent carried.
        imgSet.setVisibility(View.VISIBLE);

    }

    private void initStreaming() {
        // Only the first "property" row for this device and subpage is used; with no rows the
        // method does nothing, and the error text and player stay as they were.
        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "Streaming", subpageid, "property");
        if (systemModels != null && systemModels.size() > 0) {
            SystemModel systemModel = systemModels.get(0);
            String url = "rtsp://" + systemModel.getUsername() + ":" + systemModel.getPassword() + "@" + systemModel.getIp_address() + ":" + systemModel.getRstp_Port() + "/live/h264_ulaw/ch" + systemModel.getChannel();
            // 日志中不输出用户名和密码
            Log.d(TAG, "url=rtsp://" + systemModel.getIp_address() + ":" + systemModel.getRstp_Port() + "/live/h264_ulaw/ch" + systemModel.getChannel());
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int sw = dm.widthPixels; // 屏幕宽度
            int sh = dm.heightPixels; // 屏幕高度
            // Any previous player and LibVLC instance are released before new ones are made, so
            // repeated resumes do not keep several decoders alive.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (libVLC != null) {
                libVLC.release();
            }
            libVLC = new LibVLC(this);
            mediaPlayer = new MediaPlayer(libVLC);
            holder = svCamera.getHolder();
            // The width and height stored as strings are parsed here; a non-numeric value throws
            // NumberFormatException and stops the method before playback starts.
            holder.setFixedSize(Integer.parseInt(systemModel.getWidth()), Integer.parseInt(systemModel.getHeight()));
            mediaPlayer.getVLCVout().setVideoSurface(svCamera.getHolder().getSurface(), holder);
            mediaPlayer.getVLCVout().attachViews();
            // The stream always starts muted, whatever isOpen says, until the volume icon is
            // tapped.
            mediaPlayer.setVolume(0);
            Media media = new Media(libVLC, Uri.parse(url));
            mediaPlayer.setMedia(media);
            mediaPlayer.play();
            // Keeps the display on while the stream is open; nothing in this activity clears the
            // flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.d(TAG, "vol=" + mediaPlayer.getVolume());
            mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
                @Override
                public void onEvent(MediaPlayer.Event event) {
                    // Buffering arrives as a float percentage; only exactly 100 after the cast
                    // marks the stream as playing, and partial values are just logged.
                    int b = (int) event.getBuffering();
                    Log.d(TAG, "buffering=" + b);
                    if (b == 100) {
                        progress = b;
                        isplaying = 1;
                    }
                }
            });
            // If no event has reported 100 within 3 seconds, the error text is shown and isplaying
            // is cleared; once progress has been set to 100 it is never reset, so later checks
            // will not show the error.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progress == 0) {
                        tvError.setText(getString(R.string.video_error));
                        isplaying = 0;
                    }
                }
            }, 3000);


            // The callback from an earlier resume is removed before a new one is added, so only
            // one callback is registered on the holder at a time.
            if (surfaceCallback != null) {
                holder.removeCallback(surfaceCallback);
            }
            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    LocalCameraActivity.this.holder = holder;
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                           int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    try {
                        if (mediaPlayer != null) {
                            // When the surface goes away the player is stopped and released here,
                            // but the field still holds it; the next initStreaming releases it
                            // again before creating a new one.
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        LocalCameraActivity.this.holder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            holder.addCallback(surfaceCallback);
        }
    }


    /**
     * Copies the current SurfaceView frame into mScreenBitmap, and the copy finishes later on the
     * given handler, where a successful copy is saved as subpageid.png. Below Android N nothing is
     * copied into the bitmap, and RGB_565 stores no
     * alpha.
     */
    public void screenshot(SurfaceView sfv) {
        // The bitmap takes the view's current size; PixelCopy then fills it only from API 24 (N)
        // onwards.
        mScreenBitmap = Bitmap.createBitmap(sfv.getWidth(), sfv.getHeight(), Bitmap.Config.RGB_565);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PixelCopy.request(sfv, mScreenBitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    if (copyResult == PixelCopy.SUCCESS) {
                        Log.i("gyx", "SUCCESS ");
                        LocalCacheUtils.saveBitmap(mScreenBitmap, subpageid + ".png");
                    } else {
                        Log.i("gyx", "FAILED");
                    }
                }
            }, new Handler());
        }
    }


    private void initData() {
        // Both lists are cleared first, so calling this again rebuilds them instead of adding
        // duplicates.
        systemModels.clear();
        models.clear();
        List<SystemModel> systemModels1 = systemModelDao.queryForcat(systemBean.getSn(), "Streaming", subpageid, "digitals");
        if (systemModels1 != null && systemModels1.size() > 0) {
            for (SystemModel systemModel : systemModels1) {
                // The decimal id is turned into hex and only its last two hex digits are compared,
                // i.e. the id's low byte: an id ending in hex 14 gives 20, which lies between 11
                // and 42 and becomes a preset, while one ending in 05 gives 5 and goes to models
                // as a command.
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                int hexValue = Integer.parseInt(id.substring(id.length() - 2), 16);
                if (hexValue > 10 && hexValue < 43) {
                    systemModels.add(systemModel);
                } else {
                    models.add(systemModel);
                }
            }
        }
    }

    private void setVibrator() {
        vibrator.vibrate(500);
    }

    private void setListener() {
        svCamera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps only bring up the bottom bar in landscape; returning false leaves the event
                // unconsumed for other handlers.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isTouchScreen = true;
                    showBottomView();
                }
                return false;
            }
        });

        //实现对屏幕旋转角度的监听
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                Log.d(TAG, "onOrientationChanged: " + rotation);
                // -1 is the value OrientationEventListener reports when the device is flat or the
                // angle is unknown, so no layout change is made.
                if (rotation == -1)
                    return;
                // Angles from 10 to 350 switch layout only inside ±10° bands: 81–99 and 261–279
                // select full screen and 171–189 selects portrait, while other angles in this
                // range do nothing; for example 45 leaves the layout unchanged.
                if (rotation <= 350 && rotation >= 10) {
                    if (rotation > 80 && rotation < 100) {
                        //右横屏
                        showFullScreen();
                    } else if (rotation > 170 && rotation < 190) {
                        showSmallScreen();

                    } else if (rotation > 260 && rotation < 280) {

                        showFullScreen();
                    }
                } else {
                    //系统默认竖屏
                    showSmallScreen();
                }
            }
        };
        // Enabled here as well as in onStart.
        orientationEventListener.enable();
    }

    private void showBottomView() {
        rlBottom.setVisibility(View.VISIBLE);
        // Animation type 3 slides the bar up from the bottom edge of the screen.
        setLayoutAnimation(3, rlBottom);
        // Each touch restarts the 5-second auto-hide timer instead of stacking several hides.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    private void hideBottomView() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        isTouchScreen = false;
        rlBottom.setVisibility(View.GONE);
    }

    /**
     * Auto-hide for the landscape bottom bar: it clears the touch flag so the next showFullScreen
     * hides the bar, then plays the slide-down animation on the now-gone view.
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
     * Builds a 1000 ms slide using the full display size as distance: 1 enters from the right, 2
     * leaves to the right, 3 enters from the bottom, 4 leaves to the bottom; the calls shown only
     * use 3 and 4.
     */
    private void setLayoutAnimation(int type, View v) {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int hight = dm.heightPixels;

        Animation mShowAction = null;
        //type == 1 从右边出来
        if (type == 1) {
            mShowAction = new TranslateAnimation(width, 0, 0, 0);
        } else if (type == 2) {  //Type == 2 向右边移出
            mShowAction = new TranslateAnimation(0, width, 0, 0);
        } else if (type == 3) {  //Type == 3 从底部出来
            mShowAction = new TranslateAnimation(0, 0, hight, 0);
        } else if (type == 4) {  //Type == 4 向底部移出
            mShowAction = new TranslateAnimation(0, 0, 0, hight);
        }

        mShowAction.setDuration(1000);
        v.setAnimation(mShowAction);
        mShowAction.startNow();
    }


    private void sendDataWay(int way) {
        // Every row in models whose id low byte equals the code is sent, so two rows with the same
        // low byte each send a packet; with no match nothing is sent.
        if (models != null && models.size() > 0) {
            for (SystemModel systemModel : models) {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                int hexValue = Integer.parseInt(id.substring(id.length() - 2), 16);
                if (hexValue == way) {
                    // getSid looks up the row's sid among the controllers, and it must be an
                    // integer string because it is parsed before sending.
                    final String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                    // Each packet is sent to the intent's ip with "31" and false; the result is
                    // only logged.
                    ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, "31", false, new ControlCallBack() {
                        @Override
                        public void onResult(String result) {
                            Log.d(TAG, "result=" + result);
                        }
                    });
                }
            }
        }
    }

    /**
     * Requests landscape and makes the video fill the width at the current screen height,
     * replacing the title and control panel with the full-screen overlay.
     */
    private void showFullScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sw = dm.widthPixels; // 屏幕宽度
        int sh = dm.heightPixels; // 屏幕高度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 切换为横屏显示
        // The height comes from the display metrics read before the orientation request takes
        // effect, so it is the height at call time.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sh);
        svCamera.setLayoutParams(layoutParams);
        rlScreen.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.GONE);
        rlControl.setVisibility(View.GONE);
        ivScreen.setImageResource(R.drawable.img_exit_bg);
        // The bottom bar stays visible only when it was opened by a touch; otherwise it waits for
        // the next tap.
        if (!isTouchScreen) {
            rlBottom.setVisibility(View.GONE);
        }
        rlBottom.setBackgroundColor(getResources().getColor(R.color.sub_bg));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In full screen the error text is centred with no margin, while portrait adds a 20 dp
        // bottom margin.
        textParams.gravity = Gravity.CENTER;
        tvError.setLayoutParams(textParams);
    }

    /**
     * Requests portrait, removes the fullscreen flag and sets the video to a fixed 260 dp height,
     * showing the title, control panel and bottom bar.
     */
    private void showSmallScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换为竖屏显示

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 260));
        svCamera.setLayoutParams(layoutParams);
        rlScreen.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
        rlControl.setVisibility(View.VISIBLE);
        ivScreen.setImageResource(R.drawable.img_full_bg);
        rlBottom.setVisibility(View.VISIBLE);
        rlBottom.setBackgroundColor(getResources().getColor(R.color.back_login));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.bottomMargin = CommonUtils.dip2px(this, 20);
        tvError.setLayoutParams(textParams);
    }


    private void showPresetList(boolean isFullScreen) {
        // Both settings icons show the active image while the popup is open and go back to normal
        // in onDismiss.
        imgSet.setImageResource(R.mipmap.setting_act);
        ivSet.setImageResource(R.mipmap.setting_act);
        // A new popup and adapter are made on every call, so the list always reflects the current
        // systemModels and their chosen flags.
        easyPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_preset)
                .setWidth(CommonUtils.dip2px(this, 140))
                .setHeight(CommonUtils.dip2px(this, 235))
                .setAnimationStyle(R.style.anim_pop_right)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgSet.setImageResource(R.mipmap.setting);
                        ivSet.setImageResource(R.mipmap.setting);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(svCamera, 3, 4, 0, 0);
        RecyclerView rvCamera = easyPopup.getContentView().findViewById(R.id.rv_camera);
        RelativeLayout rlList = easyPopup.getContentView().findViewById(R.id.rl_list);
        // Full screen places the list 54 dp from the top and portrait 10 dp, both 10 dp from the
        // right edge of the popup layout.
        if (isFullScreen) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 140), CommonUtils.dip2px(this, 235));
            layoutParams.topMargin = CommonUtils.dip2px(this, 54);
            layoutParams.rightMargin = CommonUtils.dip2px(this, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlList.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 140), CommonUtils.dip2px(this, 235));
            layoutParams.topMargin = CommonUtils.dip2px(this, 10);
            layoutParams.rightMargin = CommonUtils.dip2px(this, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlList.setLayoutParams(layoutParams);
        }
        cameraAdapter = new CameraAdapter(R.layout.item_camera, systemModels, this);
        rvCamera.setLayoutManager(new LinearLayoutManager(this));
        rvCamera.setAdapter(cameraAdapter);
        cameraAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a preset sends its command at once, using the same UDP path and "31"
                // value as sendDataWay.
                SystemModel systemModel = systemModels.get(position);
                final String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                ControlWithUdp.sendUdpBag(LocalCameraActivity.this, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, ip, "31", false, new ControlCallBack() {
                    @Override
                    public void onResult(String result) {
                        Log.d(TAG, "result=" + result);
                    }
                });
                // Only one preset is marked chosen: all flags are cleared and then the tapped one
                // is set, and the change is kept in systemModels for the next time the popup
                // opens.
                for (SystemModel systemModel1 : systemModels) {
                    systemModel1.setChoose(false);
                }
                systemModels.get(position).setChoose(true);
                cameraAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Only pauses; the player is released and rebuilt by initStreaming on the next resume.
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both objects are released and set to null so no later callback finds a released instance
        // through these fields.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (libVLC != null) {
            libVLC.release();
            libVLC = null;
        }
        // Disabled here as well as in onStop.
        orientationEventListener.disable();
    }
}
