package com.zenvotor.smartphone.activity;

import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    BGABanner banner;
    TextView tvHostHame;
    LinearLayout llHomeDetails;
    RelativeLayout ivAbout;
    LinearLayout ivHome;//主功能选择
    RelativeLayout vpHome;//Viewpage
    RecyclerView rvHome;
    RelativeLayout ivBack;
    ImageView ivSunny;
    ImageView ivCloud;
    RelativeLayout rlSunny;
    LinearLayout llWeather;
    RelativeLayout rlCloud;
    BGABanner weather;//天气
    TextView tvWelcome;
    LinearLayout intState;//网络状态
    TextView tvIcoChange;

    private View local_view;
    private View local_weather;
    private View phone_view;
    private View phone_weather;

    public SystemBean systemBean;

    private int subPage = 0;
    private MyHandler myHandler = new MyHandler(this);

    private Animation mShowAction;
    private Animation mHiddenAction;

    private Animation mActionSun;
    private Animation mActionCloud;
    private int enterAnim = 0;
    private int exitAnim = 0;

    private int pageSwitchAnim;
    private boolean isSMessage = true;
    public static boolean isLang;
    private boolean isIcoChange;
    private String language = "cn";

    private Thread thread;
    private HttpUrl httpUrl;

    private String weatherData = "";
    private boolean isWeather = false;
    private Timer mTimer = null;//定时器
    private TimerTask mTimerTask = null;//定时器任务
    private String dataSn;

    private void showHomeMode() {

        if (isIcoChange) {
            tvIcoChange.setVisibility(View.VISIBLE);
        } else {
            tvIcoChange.setVisibility(View.GONE);
        }
        // home_mode defaults to 1; only 0 to 3 change the layout, but the animations and click
        // listeners below are set for any value.
        int mode = (int) MySPUtils.getParam(this, "home_mode", 1);
        if (mode == 1) {//默认模式
            llHomeDetails.setVisibility(View.VISIBLE);
            tvWelcome.setVisibility(View.VISIBLE);
            intState.setVisibility(View.VISIBLE);
            banner.setVisibility(View.INVISIBLE);
            tvHostHame.setVisibility(View.GONE);
            isSMessage = false;
        } else if (mode == 2) {//天气模式
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 200));
            bannerParams.leftMargin = CommonUtils.dip2px(this, 30);
            bannerParams.rightMargin = CommonUtils.dip2px(this, 30);
            bannerParams.topMargin = CommonUtils.dip2px(this, 10);
            banner.setLayoutParams(bannerParams);
            RelativeLayout weather_icon = local_view.findViewById(R.id.rl_weather);
            RelativeLayout weather_icon_phone = phone_view.findViewById(R.id.rl_weather);
            weather_icon.setVisibility(View.VISIBLE);
            weather_icon_phone.setVisibility(View.VISIBLE);
            llHomeDetails.setVisibility(View.INVISIBLE);
            banner.setVisibility(View.VISIBLE);
            tvHostHame.setVisibility(View.VISIBLE);
            isSMessage = true;
        } else if (mode == 3) {//混合模式
            // In mixed mode landscape keeps the 200dp banner with weather icons, while portrait
            // shrinks it to 70dp and hides the icons.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 200));
                bannerParams.rightMargin = CommonUtils.dip2px(this, 30);
                bannerParams.topMargin = CommonUtils.dip2px(this, 10);
                banner.setLayoutParams(bannerParams);
                RelativeLayout weather_icon = local_view.findViewById(R.id.rl_weather);
                RelativeLayout weather_icon_phone = phone_view.findViewById(R.id.rl_weather);
                weather_icon.setVisibility(View.VISIBLE);
                weather_icon_phone.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 70));
                bannerParams.leftMargin = CommonUtils.dip2px(this, 30);
                bannerParams.rightMargin = CommonUtils.dip2px(this, 30);
                bannerParams.topMargin = CommonUtils.dip2px(this, 10);
                banner.setLayoutParams(bannerParams);
                RelativeLayout weather_icon = local_view.findViewById(R.id.rl_weather);
                RelativeLayout weather_icon_phone = phone_view.findViewById(R.id.rl_weather);
                weather_icon.setVisibility(View.GONE);
                weather_icon_phone.setVisibility(View.GONE);
            }
            llHomeDetails.setVisibility(View.VISIBLE);
            intState.setVisibility(View.VISIBLE);
            tvWelcome.setVisibility(View.INVISIBLE);
            banner.setVisibility(View.VISIBLE);
            tvHostHame.setVisibility(View.VISIBLE);
            isSMessage = true;
        } else if (mode == 0) {//简洁模式
            llHomeDetails.setVisibility(View.VISIBLE);
            intState.setVisibility(View.INVISIBLE);
            banner.setVisibility(View.INVISIBLE);
            tvHostHame.setVisibility(View.GONE);
            isSMessage = false;
        }

        mShowAction = AnimationUtils.loadAnimation(this, R.anim.toggle_in4);
        mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.toggle_out4);
        mActionSun = AnimationUtils.loadAnimation(this, R.anim.toggle_out5);
        LinearInterpolator lin = new LinearInterpolator();
        mActionSun.setInterpolator(lin);
        mActionCloud = AnimationUtils.loadAnimation(this, R.anim.toggle_in5);
        ivSunny.startAnimation(mActionSun);
        ivCloud.startAnimation(mActionCloud);

        // Each call replaces the listeners set by any earlier call, so calling showHomeMode()
        // again does not stack them.
        local_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivHome.setVisibility(View.GONE);
                ivAbout.setVisibility(View.GONE);
                vpHome.setVisibility(View.GONE);
                rvHome.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                llWeather.setVisibility(View.VISIBLE);
                llWeather.startAnimation(mShowAction);
                rlSunny.setVisibility(View.VISIBLE);
                rlCloud.setVisibility(View.VISIBLE);
                // subPage 1 and isWeather true record that the weather page is open in place of
                // the home pages hidden above.
                subPage = 1;
                isWeather = true;
                weather.setCurrentItem(0);

                loadHomePic(false, "1");
            }
        });

        phone_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivHome.setVisibility(View.GONE);
                ivAbout.setVisibility(View.GONE);
                vpHome.setVisibility(View.GONE);
                rvHome.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                llWeather.setVisibility(View.VISIBLE);
                llWeather.startAnimation(mShowAction);
                rlSunny.setVisibility(View.VISIBLE);
                rlCloud.setVisibility(View.VISIBLE);
                subPage = 1;
                isWeather = true;
                weather.setCurrentItem(1);
                loadHomePic(false, "2");
            }
        });
    }

    private void showPageSwitchMode() {
        pageSwitchAnim = (int) MySPUtils.getParam(this, "page_mode", 1);
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        // isLang is static, so every instance shares the language flag set here.
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        if (language.equals("en")) {
            isLang = true;
        } else {
            isLang = false;
        }
        // dataSn must be set before this runs; a null value throws here.
        if (dataSn.equals("dataSn")) {
            tvWelcome.setText(getString(R.string.demo_login));
            tvHostHame.setText(getString(R.string.demo_login));
        }

    }

    /**
     * Builds one full clockwise turn around the view's centre over 5000 ms at constant speed;
     * fillAfter keeps the final frame, and no repeat is set.
     */
    private Animation refreshAnimation() {

        RotateAnimation refreshAnimation = //设置旋转动画
                new RotateAnimation(0.0f, 360 * 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
// 动画的开始位置，0.0f为起始角度。
// 动画的结束位置，360 * 1.0f 为终止角度。这里设置为360 * 1.0f，代表正方向（顺时针）旋转360 * 1.0f度。
// 以自身中心为旋转中心
        refreshAnimation.setFillAfter(true);
        refreshAnimation.setDuration(5000);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        return refreshAnimation;

    }

    /**
     * Must run before showHomeMode(), which reads local_view and phone_view and attaches click
     * listeners to them.
     */
    private void initBanner(String sn) {
        List<View> views = new ArrayList<>();
        local_view = View.inflate(this, R.layout.layout_local_weather, null);
        phone_view = View.inflate(this, R.layout.layout_phone_weather, null);
        // Page order matters: index 0 is the local view and index 1 the phone view, matching
        // setCurrentItem(0)/(1) and the "1"/"2" passed to loadHomePic.
        views.add(local_view);
        views.add(phone_view);
        banner.setData(views);
        banner.setIndicatorVisibility(false);
        List<View> weather_views = new ArrayList<>();
        local_weather = View.inflate(this, R.layout.layout_local_view, null);
        phone_weather = View.inflate(this, R.layout.layout_phone_view, null);
        weather_views.add(local_weather);
        weather_views.add(phone_weather);
        weather.setData(weather_views);
        weather.setIndicatorVisibility(false);

        // The sn "dataSn" selects demo data: weather is parsed from the bundled asset and no timer
        // or network request is started.
        if (!sn.equals("dataSn")) {
            startSendTimer();
        } else {
            weatherData = CommonUtils.readAssetsTxt(this, "weather");
            parseWeather(local_view, local_weather, weatherData, false);
            parseWeather(phone_view, phone_weather, weatherData, true);
        }

        weather.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    loadHomePic(false, "1");
                } else {
                    loadHomePic(false, "2");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startSendTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // A TimerTask can be scheduled only once, so calling this twice without stopSendTemer() in
        // between makes schedule throw IllegalStateException.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The hourly tick posts message 7 only while isSMessage is true, which
                    // showHomeMode() sets for modes 2 and 3 and clears for modes 0 and 1.
                    if (isSMessage) {
                        myHandler.sendEmptyMessage(7);

                    }
                }
            };
        }


        if (mTimer != null && mTimerTask != null) {
            //立即执行，之后每小时执行一次
            mTimer.schedule(mTimerTask, 0, 60 * 60 * 1000);
        }
    }


    /**
     * Both fields are cancelled and set to null because neither a cancelled Timer nor a cancelled
     * TimerTask can be scheduled again; the next startSendTimer() then builds new ones.
     */
    private void stopSendTemer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            //结束定时器
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Without a network nothing is requested and nothing is retried; each call starts a new thread
     * and the field keeps only the latest one.
     */
    private void requestWeather(View view1, View view2, boolean isPhone) {
        if (NetUtils.isNetworkAvailable(this)) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getWeatherData(view1, view2, isPhone);
                }
            });
            thread.start();
        }
    }

    /**
     * Runs on a background thread started by requestWeather(), not on the UI thread.
     */
    private void getWeatherData(View view1, View view2, boolean isPhone) {
        String longitude = (String) MySPUtils.getParam(this, "longitude", "");
        String latitude = (String) MySPUtils.getParam(this, "latitude", "");
        String city = (String) MySPUtils.getParam(this, "city", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date date_t = new Date(System.currentTimeMillis());
        String time = sdf.format(date_t);
        // The timestamp "yyyyMMddHHmm" has 12 characters and substring(0, 11) drops the last
        // minute digit, so minutes 30 to 39 of one hour all give the same value and the token
        // changes only every ten minutes.
        String value = "cmd=getweather" + "|" + "timestamp=" + time.substring(0, 11);
        String token = MD5Utils.md5(value);
        Log.d("MainActivity", token);
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("cmd", "getweather");
        map.put("city", city);

        // The phone view uses the stored coordinates; the local view uses systemBean's values,
        // falling back to the stored latitude only when its latitude is null.
        if (isPhone) {
            map.put("Longitude", longitude);
            map.put("Latitude", latitude);
        } else {
            // A missing or "0" city code is overwritten on systemBean itself with the fixed code,
            // so later requests also send it.
            if ((systemBean.getCitycode() == null) || (systemBean.getCitycode().equals("0"))) {
                systemBean.setCitycode("101200101");
            }
            if (systemBean.getCitycode() != null) {
                map.put("citycode", systemBean.getCitycode());
            } else {
                map.put("citycode", "武汉");
            }
            if (systemBean.getLongitude() != null) {
                map.put("Longitude", systemBean.getLongitude());
            }
            if (systemBean.getLatitude() != null) {
                map.put("Latitude", systemBean.getLatitude());
            } else {
                map.put("Latitude", latitude);
            }
        }


        if (systemBean.getCityid() != null) {
            map.put("cityid", systemBean.getCityid());
        }
        map.put("lang", language);
        map.put("clientsid", systemBean.getClientsid());
        map.put("token", token);


        // This JSONObject is built only for logging; the request itself sends the map.
        JSONObject j = new JSONObject(map);
        Log.d("TAG", "request=" + j.toString());
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL2, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String str = response.body().string();

                parseWeather(view1, view2, str, isPhone);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });

    }
}
