package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SecurityAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CircularProgressView;
import com.zenvotor.smartphone.custom.NoScrollViewPager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.CustomOneFragment;
import com.zenvotor.smartphone.fragment.CustomTwoFragment;
import com.zenvotor.smartphone.fragment.PlayerOneFragment;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.videogo.openapi.EZOpenSDK;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    BGABanner bannerSecurity;
    ImageButton speedLog;
    RelativeLayout speedCycle;
    private int delayTime;
    private SecurityAdapter partsAdapter;
    List<ControllersBean> controllersBeans;
    private List<ServersBean> serversBeans;
    ImageButton freshHigh,freshLow,freshMiddle;

    Button btnSecurity;
    ImageView ivSecurityZone;
    LinearLayout llSecurityZone;
    private float mCurPosX;
    private float mCurPosY;
    private float mPosX;
    private float mPosY;
    RelativeLayout rlCustom;
    RelativeLayout rlPlayer;
    RelativeLayout rlSecuritysystem;
    TextView tvDelay;
    TextView tvStatus;
    TextView tvZone;
    boolean isPower = false;

    private SystemModelDao systemModelDao = new SystemModelDao(this);

    CircularProgressView cpvSecurity;

    private int progress = 0;

    private List<SystemModel> parts = new ArrayList<>();
    private List<SystemModel> cancel = new ArrayList<>();
    private List<SystemModel> status = new ArrayList<>();

    private SecurityAdapter statusAdapter;

    public Animation animation;

    public LinearInterpolator  lin = new LinearInterpolator();




    /**
     * Besides picking the icon, this starts the rotation and the active ring background while
     * powered. When off, it clears the animation and restores the idle ring.
     */
    private void setFreshclose(int speed) {
        if (isPower){
            animation = AnimationUtils.loadAnimation(this, R.anim.umcsdk_anim_loading);
            animation.setInterpolator(lin);
            speedLog.startAnimation(animation);
            speedCycle.setBackground(getResources().getDrawable(R.drawable.bg_cycle));
            // Speed 2 is high, 3 is middle and 4 is low. Any other value leaves the icon
            // transparent. Powered state uses the _act variants.
            switch (speed) {
                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;

                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                    break;

            }
        }else {
            speedLog.clearAnimation();
            speedCycle.setBackground(getResources().getDrawable(R.mipmap.cycle_air));
            switch (speed) {
                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;

                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                    break;

            }
        }

    }

    /**
     * Same icon mapping as setFreshclose, but the animation and ring background are left as they
     * are.
     */
    private void setFreshOpen(int speed) {
        if (isPower){
            switch (speed) {
                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;

                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                    break;

            }
        }else {
            switch (speed) {
                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;

                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                    break;

            }
        }
    }

    /**
     * Exactly one of the three speed buttons shows its active image for 2, 3 or 4. Any other value
     * shows all three inactive.
     */
    private void setFreshstatSpeed(int speed) {
        switch (speed) {
            case 2:
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                break;
            case 3:
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 4:
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            default:
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;

        }
    }


    /**
     * 安防系统处理进度条的handler
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Parses a security status frame. The first six characters are a hex device id, compared as a
     * decimal string (hex "00001A" becomes "26"). Everything from offset cat + 14 to the end must
     * be a decimal value, or parseInt throws.
     */
    private void setSecurityControlProgress(String msg, int cat) {
        String id = String.valueOf(Integer.parseInt(msg.substring(0, 6), 16));
        int value = Integer.parseInt(msg.substring(cat + 14, msg.length()));
        // Merges parts and cancel into one list so both are searched in one pass. The list holds
        // the same model objects, so setValue updates the adapter's data.
        List<SystemModel> list = new LinkedList<>();
        list.addAll(parts);
        list.addAll(cancel);

        if (list.size() > 0) {
            for (SystemModel model : list) {
                if (id.equals(model.getId())) {
                    model.setValue(value);
                    if (partsAdapter != null) {
                        partsAdapter.notifyDataSetChanged();
                    }

                    // 31 keeps the progress ring running by queuing message 3. Any other value
                    // resets progress, cancels queued message 3 and plays the completion sound.
                    if (value == 31) {//解锁中的进度条显示
                        cpvSecurity.setProgColor(R.color.back_progress);
                        myHandler.sendEmptyMessage(3);
                    } else {//其他情况的进度条符合处理
                        progress = 0;
                        cpvSecurity.setProgress(delayTime);
                        myHandler.removeMessages(3);
                        stopMediaPlayer();
                        playMediaPlayer(R.raw.wancheng);
                        setSecurityStatus(model);
                    }
                }
            }


        }

        // Status models are kept in a separate list, so the same id is applied here as well.
        if (status != null && status.size() > 0) {
            for (SystemModel model : status) {
                if (id.equals(model.getId())) {
                    model.setValue(value);
                    if (statusAdapter != null) {
                        statusAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    private SystemModel safeModel = new SystemModel();

    private String playerSubId;

    public NoScrollViewPager vpCustom;
    public SlidingTabLayout tabCustom;

    public CustomOneFragment customOneFragment;
    public CustomTwoFragment customTwoFragment;
    public PlayerOneFragment playerOneFragment;
    public SystemBean systemBean;

    private String sid;

    /**
     * Mode 1 opens the LAN camera page and mode 2 goes through WAN token handling. Any other mode
     * does nothing.
     */
    private void showStreamingModel(ItemsBean item) {
        if (systemBean.getMode() == 1) {
            Intent intent = new Intent(MainActivity.this, LocalCameraActivity.class);
            intent.putExtra("controllersBeans", (Serializable) controllersBeans);
            intent.putExtra("systemBean", systemBean);
            // serversBeans must hold at least one entry; only the first server's ip is used.
            intent.putExtra("ip", serversBeans.get(0).getIp());
            intent.putExtra("subpageid", item.getSubpageid());
            intent.putExtra("name", item.getName());
            startActivity(intent);
        } else if (systemBean.getMode() == 2) {
            showWanStreaming(item, false, 0, 0);
        }
    }

    /**
     * Opens a WAN camera page. It needs a Streaming property row with a non-empty app key and
     * secret. With no row it returns silently; with a missing key or secret it shows a toast.
     * switching picks SwitchCameraPage over the camera list.
     */
    private void showWanStreaming(ItemsBean finalItem, boolean switching, int providedType, int type) {
        List<SystemModel> streamings = systemModelDao.queryForcat(systemBean.getSn(), "Streaming",finalItem.getSubpageid(), "property");
        if (streamings == null || streamings.size() <= 0) {
            return;
        }
        SystemModel systemModel = streamings.get(0);
        String appKey = systemModel.getAppkey();
        Log.d("MainActivity", "appKey="+appKey);
        String appSecret = systemModel.getSecret();
        Log.d("MainActivity", "appSecret loaded");
        String preset = systemModel.getPreset();
        Log.d("MainActivity", "preset="+preset);
        if (appKey != null && !appKey.equals("") && appSecret != null && !appSecret.equals("")){
        // The SDK is initialised with this row's key on every call, before any token is set.
        EZOpenSDK.initLib(getApplication(), appKey);
        if (systemModel.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(systemModel.getAccessToken());
            Log.d("MainActivity", "设置授权token");
        }

            // 判断时间是否超过有效时长
            if (EZOpenSDK.getInstance().getEZAccessToken() != null
                    && systemModel.getExpireTime() != null) {
                Date mCurrentTime = new Date(System.currentTimeMillis());
                Log.d("MainActivity", "current="+System.currentTimeMillis());
                // expireTime must be a numeric epoch-millisecond string, or Long.parseLong throws.
                Date expireDate = new Date(Long.parseLong(systemModel.getExpireTime()));
                Log.d("MainActivity","expire="+systemModel.getExpireTime());
                int time = TimeUtils.getGapCount(mCurrentTime, expireDate);
                Log.d("MainActivity","time="+time);
                // A gap of one or less from TimeUtils.getGapCount counts as expiring, and a new
                // token is fetched.
                if (time <= 1) {
                    getAccessToken(appKey, appSecret, systemModel, finalItem, switching, providedType, type);
                    return;
                } else {
                    if (switching) {
                        getDeviceList(providedType, type, preset, systemModel.getAccessToken(), finalItem.getSubpageid());
                        return;
                    } else {
                        Intent intent = new Intent(MainActivity.this, EZCameraListActivity.class);
                        intent.putExtra("subpageid", finalItem.getSubpageid());
                        intent.putExtra("title", finalItem.getName());
                        intent.putExtra("accessToken", systemModel.getAccessToken());
                        intent.putExtra("preset", preset);
                        intent.putExtra("sn", systemBean.getSn());
                        intent.putExtra("appkey", systemModel.getAppkey());
                        startActivity(intent);
                        return;
                    }
                }
            }

        // Reached when no usable token or expiry is stored.
        getAccessToken(appKey, appSecret, systemModel, finalItem, switching, providedType, type);
        }else{
            Toast.makeText(this,getString(R.string.nothave_onlinecamera),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The extras "index" and "set" carry providedType and type.
     */
    private void getDeviceList(int providedType, int type, String preset, String accessToken,String subpageId) {
        Intent intent = new Intent(MainActivity.this, SwitchCameraPage.class);
        intent.putExtra("index", providedType);
        intent.putExtra("set", type);
        intent.putExtra("preset", preset);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("sn", systemBean.getSn());
        intent.putExtra("subpageid", subpageId);
        startActivity(intent);
    }
    private void getAccessToken(final String appKey, final String appSecret,
                                final SystemModel systemModel, final ItemsBean finalItem,
                                final boolean switching, final int providedType, final int type) {
        // Without a network the request is never sent, and the user only sees a toast.
        if (NetUtils.isNetworkAvailable(this)){

            Map<String, String> param = new ConcurrentSkipListMap<String, String>();
            param.put("appKey", appKey);
            param.put("appSecret", appSecret);

            NetUtils instance = NetUtils.getInstance();
            // The token request posts the app key and secret as form parameters. The result is
            // handled in parseResult, which moves work to the UI thread itself. A failed request
            // is only logged, with nothing shown to the user.
            instance.postDataAsynToNet("https://open.ys7.com/api/lapp/token/get", param, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, okhttp3.Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MainActivity", "result received");
                    parseResult(result, systemModel, finalItem, switching, providedType, type);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("MainActivity", "failed");
                }
            });
        }else{
            Toast.makeText(this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 解析请求结果
     *
     * @param result
     * @param systemModel
     * @param finalItem
     */
    private void parseResult(String result, final SystemModel systemModel, final ItemsBean finalItem, final boolean switching, final int providedType, final int type) {
        String data = null;
        String code = null;
        String msg = null;
        String accessToken = null;
        String expireTime = null;

        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                data = jsonObject.getString("data");
                Log.d("MainActivity","data received");
                code = jsonObject.getString("code");
                Log.d("MainActivity","code="+code);
                msg = jsonObject.getString("msg");
                Log.d("MainActivity","msg="+msg);
                JSONObject jObject = new JSONObject(data);
                accessToken = jObject.getString("accessToken");
                Log.d("MainActivity","accessToken received");
                expireTime = jObject.getString("expireTime");
                Log.d("MainActivity","expireTime="+expireTime);
                final String finalCode = code;
                final String finalMsg = msg;
                final String finalAccessToken = accessToken;
                final String finalExpireTime = expireTime;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The token and expiry are saved to the DAO so the next showWanStreaming
                        // can reuse them without a request.
                        if (finalCode.equals("200")) {
                            systemModel.setAccessToken(finalAccessToken);
                            systemModel.setExpireTime(finalExpireTime);
                            systemModelDao.update(systemModel);
                            EZOpenSDK.getInstance().setAccessToken(finalAccessToken);
                            Log.d("MainActivity", "授权成功");
                            if (switching) {
                                getDeviceList(providedType, type, systemModel.getPreset(), systemModel.getAccessToken(), finalItem.getSubpageid());
                            } else {
                                Intent intent = new Intent(MainActivity.this, EZCameraListActivity.class);
                                intent.putExtra("subpageid", finalItem.getSubpageid());
                                intent.putExtra("title", finalItem.getName());
                                intent.putExtra("accessToken", systemModel.getAccessToken());
                                intent.putExtra("preset", systemModel.getPreset());
                                intent.putExtra("sn", systemBean.getSn());
                                intent.putExtra("appkey", systemModel.getAppkey());
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(MainActivity.this, finalMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both fragments get the same Bundle instance, so they share one set of arguments. This must
     * run before showCustomModel, which reads customOneFragment.
     */
    private void initCustomView(){
        customOneFragment = new CustomOneFragment();
        customTwoFragment = new CustomTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("controllersBeans",(Serializable) controllersBeans);
        bundle.putSerializable("systemBean",systemBean);
        bundle.putString("ip",serversBeans.get(0).getIp());
        customOneFragment.setArguments(bundle);
        customTwoFragment.setArguments(bundle);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(customOneFragment);
        fragments.add(customTwoFragment);

        List<String> mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.control));
        mTitles.add(getString(R.string.features));
        String[] mListTitles = mTitles.toArray(new String[mTitles.size()]);
        // A transparent indicator hides the tab underline; only the text colour marks the selected
        // tab.
        tabCustom.setIndicatorColor(getResources().getColor(R.color.transparent));
        tabCustom.setIndicatorHeight(2);
        tabCustom.setIndicatorGravity(Gravity.TOP);
        tabCustom.setTextSelectColor(getResources().getColor(R.color.white));
        tabCustom.setTextUnselectColor(getResources().getColor(R.color.sb_line));
        tabCustom.setViewPager(vpCustom,mListTitles,this,fragments);
        vpCustom.setPagerEnabled(true);
    }

    private int customPress = 0;

    private void showCustomModel(ItemsBean item){

        // The receiver is registered before the broadcast is sent so that the fragment callback
        // receives this subpage id.
        RefreshReceiver.initReceiver(this,"custom",customOneFragment.customCallBack);

        rlCustom.setVisibility(View.VISIBLE);
        vpCustom.setVisibility(View.VISIBLE);
        tabCustom.setVisibility(View.VISIBLE);
        tabCustom.setCurrentTab(0);
        // Set to 1 when the custom panel is shown, with the first tab selected.
        customPress = 1;
        RefreshReceiver.sendBroadcast(this,"custom",item.getSubpageid());

    }
    /**
     * This must run before showPlayerModel, which reads playerOneFragment.playerCallBack.
     */
    private void initPlayerView(){

        playerOneFragment = new PlayerOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("controllersBeans",(Serializable) controllersBeans);
        bundle.putSerializable("systemBean",systemBean);
        bundle.putString("ip",serversBeans.get(0).getIp());
        playerOneFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_player,playerOneFragment).commit();

    }


    private void showPlayerModel(ItemsBean item){
        // As with the custom panel, the receiver is registered first and then the subpage id is
        // broadcast.
        RefreshReceiver.initReceiver(this,"player", playerOneFragment.playerCallBack);
        rlPlayer.setVisibility(View.VISIBLE);
        playerSubId = item.getSubpageid();
        RefreshReceiver.sendBroadcast(this,"player",item.getSubpageid());
    }

    /**
     * Builds a two-page banner: control first, status second. The local status view shadows the
     * status field; the adapter below uses this.status, the model list.
     */
    private void showSecuritySystemModel(ItemsBean item) {
        rlSecuritysystem.setVisibility(View.VISIBLE);

        List<View> views = new ArrayList<>();
        View security = View.inflate(this, R.layout.layout_security_control, null);
        View status = View.inflate(this, R.layout.layout_security_status, null);
        views.add(security);
        views.add(status);
        bannerSecurity.setData(views);

        llSecurityZone = (LinearLayout) security.findViewById(R.id.ll_security_zone);
        tvZone = (TextView) security.findViewById(R.id.tv_zone);
        ivSecurityZone = (ImageView) security.findViewById(R.id.iv_zone);
        cpvSecurity = (CircularProgressView) security.findViewById(R.id.cpv_security);
        tvStatus = (TextView) security.findViewById(R.id.tv_status);
        tvDelay = (TextView) security.findViewById(R.id.tv_delay);
        btnSecurity = (Button) security.findViewById(R.id.btn_security);

        llSecurityZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecurityZone();
            }
        });

        // An upward swipe of more than 25 px on the button, measured from ACTION_DOWN to the last
        // ACTION_MOVE, triggers the action on ACTION_UP.
        btnSecurity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            // The model is reloaded from the DAO so the decision uses the stored
                            // value, not a stale copy.
                            safeModel = systemModelDao.queryForid(systemBean.getSn(), safeModel.getId(),safeModel.getCategory());
                            // 31 means already set, so the swipe asks for a password to unlock.
                            // Any other value sends 31 over UDP.
                            if (safeModel.getValue() == 31) {//解锁
                                showPassLock();
                            } else {//安防布防
                                String sid = ControlWithUdp.getSid(safeModel, controllersBeans);
                                ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(sid), safeModel, serversBeans.get(0).getIp(), "31", false, App.getInstance().back);
                                // The local value becomes 31 right after sending, without waiting
                                // for the device's reply.
                                safeModel.setValue(31);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                // Returning false leaves the event to the button's own handling.
                return false;
            }
        });

        getSecurityProperties(item);
        getSecurityDigitals(item);

        RecyclerView rvStatus = (RecyclerView) status.findViewById(R.id.rv_status);
        statusAdapter = new SecurityAdapter(R.layout.item_security_status, this.status,MainActivity.this);
        int orientation = getResources().getConfiguration().orientation;
        // The status grid uses 7 columns in landscape and 3 in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvStatus.setLayoutManager(new GridLayoutManager(this, 7));
        } else {
            rvStatus.setLayoutManager(new GridLayoutManager(this, 3));
        }
        rvStatus.setAdapter(statusAdapter);

    }

}
