package com.zenvotor.smartphone.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HourAdapter;
import com.zenvotor.smartphone.adapter.WeekAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.HourBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.WeatherBean;
import com.zenvotor.smartphone.bean.WeekBean;
import com.zenvotor.smartphone.database.WeatherBeanDao;
import com.zenvotor.smartphone.database.WeekBeanDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.bumptech.glide.Glide;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows weather for two sources, the device (local) and the phone, each in a summary view and a
 * detail view, and caches the parsed result per device serial number.
 */
public class MainActivity extends BaseActivity {

    /**
     * When set, English fields from the payload are used in place of the Chinese ones.
     */
    public static boolean isLang = false;

    private HourAdapter hourAdapter;
    private WeekAdapter weekAdapter;

    private View local_weather;

    private WeatherBeanDao weatherBeanDao = new WeatherBeanDao(this);
    private WeekBeanDao weekBeanDao = new WeekBeanDao(this);

    /**
     * Touch positions used by the scroll listener to tell an upward swipe from a downward one.
     */
    private int moveY;
    private int downY;

    /**
     * Air-quality index for the aqi bars, taken from the hourly-bearing payload.
     */
    private int mAqi = 0;

    public SystemBean systemBean;
    private String sunrise = "05:58", sunset = "18:58";

    public TextView tv_press;

    private int lockIcon;   //本地的图标
    private int phoneIcon;  //手机的图标

    /**
     * Consecutive failed weather requests, used to cap retries.
     */
    private int getWeather = 0;

    /**
     * 解析天气数据
     */
    private void parseWeather(final View view, final View detailView, String result, final boolean isPhone) {
        if (result != null) {

            try {
                JSONObject object = new JSONObject(result);
                String resp = object.getString("response");
                JSONObject object1 = new JSONObject(resp);
                String args = object1.getString("args");
                JSONObject object2 = new JSONObject(args);
                String result1 = object2.getString("weathercache");
                final String backResult = object2.getString("result");
                // Each layer ("response", then "args", then "weathercache" and "result") is a
                // string holding more JSON and must be parsed again. "result" is checked before
                // the cached weather is parsed, so a failed request never touches stored data or
                // views.
                if (!backResult.equals("pass")) {
                    // 获取失败时最多重试三次
                    getWeather += 1;
                    // The counter rises on every failure and is reset only after a successful
                    // update on the UI thread. First failure makes 1 and retries, the second makes
                    // 2 and retries, the third makes 3 and stops, so at most three requests in a
                    // row.
                    if (getWeather < 3) {
                        // This sleep blocks whatever thread called parseWeather for one second
                        // before the next request.
                        Thread.sleep(1000);
                        getWeatherData(view, detailView, isPhone);
                    }
                    return;
                }
                JSONObject object3 = new JSONObject(result1);
                String result2 = object3.getString("result");

                JSONObject object4 = new JSONObject(result2);
                String city = object4.getString("city");
                Log.d("MainActivity", city);
                String data = object4.getString("date");
                Log.d("MainActivity", data);
                String week = object4.getString("week");
                Log.d("MainActivity", week);
                String weather = object4.getString("weather");
                Log.d("MainActivity", weather);
                String temp = object4.getString("temp");
                Log.d("MainActivity", temp);
                String temphigh = object4.getString("temphigh");
                Log.d("MainActivity", temphigh);
                String templow = object4.getString("templow");
                Log.d("MainActivity", templow);
                String img = object4.getString("img");
                Log.d("MainActivity", img);
                String humidity = object4.getString("humidity");
                Log.d("MainActivity", humidity);
                String pressure = object4.getString("pressure");
                Log.d("MainActivity", pressure);
                String winddirect = object4.getString("winddirect");
                Log.d("MainActivity", winddirect);
                String windPower = object4.getString("windpower");
                Log.d("MainActivity", windPower);
                String updatetime = object4.getString("updatetime");
                Log.d("MainActivity", updatetime);

                // "——" is the text shown for any field the payload does not carry.
                String qpf = "——";
                int uvi = 0;
                String pop = "——";
                String uviinfo = "——";
                String uviinfoen = "——";
                String feeltemp = "——";
                String moonphase = "——";
                String moonphaseen = "——";
                String moonrise = "——";
                String moonset = "——";
                String winddirecten = "——";
                String weeken = "——";
                String weatheren = "——";

                // "weeken" marks the extended payload. Once it is present, every key below is read
                // with getString/getInt, and a single missing key throws JSONException, which
                // aborts the whole update.
                if (object4.has("weeken")) {
                     qpf = object4.getString("qpf");//降水量

                     uvi = object4.getInt("uvi");//紫外线指数

                     pop = object4.getString("pop");//降水概率

                     feeltemp = object4.getString("feeltemp");//体感温度

                     uviinfo = object4.getString("uviinfo");//紫外线信息

                     uviinfoen = object4.getString("uviinfoen");

                     moonphase = object4.getString("moonphase");//月相

                     moonphaseen = object4.getString("moonphaseen");//月相English

                     // sunrise and sunset are fields, not locals. Without the extended payload
                     // they keep the last parsed values, or "05:58"/"18:58" before any.
                     sunrise = object4.getString("sunrise");//日出

                     sunset = object4.getString("sunset");//日落

                     moonrise = object4.getString("moonrise");//月出

                     moonset = object4.getString("moonset");//月落

                     winddirecten = object4.getString("winddirecten");//风向English

                     weatheren = object4.getString("weatheren");//天气英文
                    weeken = object4.getString("weeken");//星期英文名称
                }

                String aqi = object4.getString("aqi");
                JSONObject object5 = new JSONObject(aqi);
                String quality = object5.getString("quality");

                String pm25 = "——";
                String aqi5 = "——";
                String qualityen = "——";
                String co = "——";
                String no2 = "——";
                String so2 = "——";
                String o3 = "——";
                String pm10 = "——";
                String rank = "——";
                // As above, "pm25" marks the full air-quality set, and all keys in this block must
                // then exist.
                if (object5.has("pm25")) {
                    pm25 = object5.getString("pm25");

                    aqi5 = object5.getString("aqi");
                    qualityen = object5.getString("qualityen");

                    co = object5.getString("co");
                    no2 = object5.getString("no2");
                    so2 = object5.getString("so2");
                    o3 = object5.getString("o3");
                    pm10 = object5.getString("pm10");
                    rank = object5.getString("rank");
                }

                final WeatherBean bean = new WeatherBean();
                bean.setSn(systemBean.getSn());
                bean.setPhone(isPhone);
                bean.setDate(data);
                if (isLang && weeken != null) {
                    bean.setWeek(weeken);
                } else {
                    bean.setWeek(week);
                }
                if (isLang && weatheren != null) {
                    bean.setWeather(weatheren);
                } else {
                    bean.setWeather(weather);
                }
                bean.setLocal(city);
                bean.setUpdate(updatetime);
                bean.setHigh(temphigh);
                bean.setLow(templow);
                bean.setTemp(temp);
                bean.setPm(pm25);
                bean.setAqi(aqi5);
                bean.setHumidity(humidity);
                if (isLang && winddirecten != null) {
                    // English wind text reads "direction Lv power"; the Chinese form joins
                    // direction and power directly.
                    bean.setSpeed(winddirecten + " Lv" + windPower);
                } else {
                    bean.setSpeed(winddirect + windPower);
                }
                bean.setPressure(pressure);
                if (isLang && qualityen != null) {
                    bean.setQuality(qualityen);
                } else {
                    bean.setQuality(quality);
                }
                bean.setIcon(img);
                bean.setCo(co);
                bean.setO3(o3);
                bean.setNo2(no2);
                bean.setSo2(so2);
                bean.setPm10(pm10);
                bean.setRank(rank);
                bean.setSunrise(sunrise);
                bean.setSunset(sunset);
                bean.setMoonrise(moonrise);
                bean.setMoonset(moonset);
                if (isLang && moonphaseen != null) {
                    bean.setMoonphase(moonphaseen);
                } else {
                    bean.setMoonphase(moonphase);
                }
                bean.setQpf(qpf);
                bean.setFeeltemp(feeltemp);
                bean.setUvi(uvi);
                if (isLang && uviinfoen != null) {
                    bean.setUviinfo(uviinfoen);
                } else {
                    bean.setUviinfo(uviinfo);
                }
                bean.setPop(pop);

                String daily = object4.getString("daily");

                // With no daily forecast the method returns here: nothing is stored or shown, and
                // the retry counter is not reset.
                if (daily == null || TextUtils.isEmpty(daily)) {
                    return;
                }

                JSONArray daily1 = new JSONArray(daily);
                final List<WeekBean> weekBeans = new ArrayList<>();
                for (int i = 0; i < daily1.length(); i++) {
                    JSONObject object6 = daily1.getJSONObject(i);
                    String date = object6.getString("date");
                    String week1 = object6.getString("week");
                    int pop1 = 0;
                    String weeken1 = "——";
                    // "pop" marks the extended day entry, and "weeken" is then required too.
                    if (object6.has("pop")) {
                        pop1 = object6.getInt("pop");
                        weeken1 = object6.getString("weeken");
                    }

                    String night = object6.getString("night");
                    String day = object6.getString("day");

                    // The day's low comes from the night object's "templow" and the high from the
                    // day object's "temphigh". Only the day icon is kept.
                    JSONObject object7 = new JSONObject(night);
                    String weatherNight = object7.getString("weather");
                    String temphighNight = object7.getString("templow");
                    String imgNight = object7.getString("img");

                    JSONObject object8 = new JSONObject(day);
                    String weatherDay = object8.getString("weather");
                    String temphighDay = object8.getString("temphigh");
                    String imgDay = object8.getString("img");

                    WeekBean bean1 = new WeekBean();
                    bean1.setSn(systemBean.getSn());
                    bean1.setPhone(isPhone);
                    bean1.setDate(date);
                    if (isLang && weeken1 != null) {
                        bean1.setWeek(weeken1);
                    } else {
                        bean1.setWeek(week1);
                    }
                    bean1.setWeatherDay(weatherDay);
                    bean1.setWeatherNight(weatherNight);
                    bean1.setHigh(temphighDay);
                    bean1.setLow(temphighNight);
                    bean1.setImg(imgDay);
                    bean1.setPop(pop1);
                    weekBeans.add(bean1);
                }
                Log.d("MainActivity", weekBeans.size() + "");

                final List<HourBean> hourBeanList = new ArrayList<>();
                if (object4.has("hourly")) {
                    String hourly = object4.getString("hourly");

                    if (hourly != null && !TextUtils.isEmpty(hourly)) {

                        JSONArray hourly1 = new JSONArray(hourly);
                        for (int i = 0; i < hourly1.length(); i++) {
                            JSONObject object6 = hourly1.getJSONObject(i);
                            int pop1 = object6.getInt("pop");
                            String hour = object6.getString("hour");
                            String temp1 = object6.getString("temp");
                            String hourImg = object6.getString("img");

                            HourBean bean1 = new HourBean();
                            bean1.setDate(pop1);
                            if (hour != null) {
                                bean1.setHour(hour);
                            }
                            if (temp1 != null) {
                                bean1.setTemp(temp1);
                            }
                            if (hourImg != null) {
                                bean1.setImg(hourImg);
                            }
                            hourBeanList.add(bean1);
                        }

                        Log.d("MainActivity", hourBeanList.size() + "");

                        // mAqi is set only when a non-empty hourly list exists; otherwise it keeps
                        // its previous value (0 at start). getInt throws unless "aqi" is numeric,
                        // aborting the update.
                        JSONObject object9 = new JSONObject(aqi);
                        mAqi = object9.getInt("aqi");
                    }
                }

                // Database writes and view updates run on the UI thread. bean, weekBeans and
                // hourBeanList are final so the runnable can capture them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (backResult.equals("pass")) {
                            //获取成功，时间记录为当前时间
                            SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");//设置日期格式
                            // The HH:mm request time stored on the bean, e.g. "14:07".
                            String req = df2.format(new Date(System.currentTimeMillis()));
                            bean.setRequest(req);

                            // Old rows for this sn and source are deleted before the new ones are
                            // added, so each device keeps one weather row and one week list for
                            // local data and one for phone data.
                            WeatherBean bean1 = weatherBeanDao.queryForsn(systemBean.getSn(), isPhone);
                            weatherBeanDao.delete(bean1);

                            List<WeekBean> weekBeans1 = weekBeanDao.queryForsn(systemBean.getSn(), isPhone);
                            if (weekBeans1 != null && weekBeans1.size() > 0) {
                                for (WeekBean bean0 : weekBeans1) {
                                    weekBeanDao.delete(bean0);
                                }
                            }

                            weatherBeanDao.add(bean);
                            weekBeanDao.addList(weekBeans);

                            setWeatherData(view, bean, weekBeans);
                            setWeatherView(detailView, bean, weekBeans, hourBeanList);


                            //更新信息
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                            String time = df.format(new Date(System.currentTimeMillis()));
                            Log.d("MainActivity", "updateTime=" + time);

                            // The full update time is kept per source: "updateTimeLocal" for
                            // device data, "updateTimePhone" for phone data.
                            if (!isPhone) {
                                MySPUtils.setParam(MainActivity.this, "updateTimeLocal", time);
                            } else {
                                MySPUtils.setParam(MainActivity.this, "updateTimePhone", time);
                            }
                            getWeather = 0;
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the summary card: current weather plus the first two forecast days. Returns before
     * setting any text if bean or weekBeans is null.
     */
    private void setWeatherData(View view, WeatherBean bean, List<WeekBean> weekBeans) {

        TextView tv_city = view.findViewById(R.id.tv_city);
        TextView tv_quality = view.findViewById(R.id.tv_quality);
        TextView tv_sd = view.findViewById(R.id.tv_sd);
        TextView tv_wind = view.findViewById(R.id.tv_wind);
        TextView tv_press = view.findViewById(R.id.tv_press);
        TextView tv_curtemp = view.findViewById(R.id.tv_curtemp);
        TextView tv_range = view.findViewById(R.id.tv_range);
        TextView tv_date = view.findViewById(R.id.tv_date);
        TextView tv_week = view.findViewById(R.id.tv_week);

        ImageView iv_weather = view.findViewById(R.id.iv_weather);
        TextView tv_weather = view.findViewById(R.id.tv_weather);

        ImageView iv_mt = view.findViewById(R.id.iv_mt);
        TextView tv_mt = view.findViewById(R.id.tv_mt);
        TextView tv_mtw = view.findViewById(R.id.tv_ht);
        TextView tv_mt_area = view.findViewById(R.id.tv_mt_area);

        ImageView iv_ht = view.findViewById(R.id.iv_ht);
        TextView tv_ht_area = view.findViewById(R.id.tv_ht_area);

        if (bean == null || weekBeans == null) {
            return;
        }

        tv_city.setText(bean.getLocal());
        tv_quality.setText(bean.getQuality());
        tv_sd.setText(bean.getHumidity() + "%");
        tv_wind.setText(bean.getSpeed() + getString(R.string.grades));
        // This view shows precipitation (qpf) in mm. The detail view shows pressure in hPa.
        tv_press.setText(bean.getQpf() +  "mm");
        tv_curtemp.setText(bean.getTemp() + "°");
        tv_range.setText(bean.getLow() + "-" + bean.getHigh() + "°");
        tv_date.setText(bean.getDate());
        tv_week.setText(bean.getWeek());
        // At least two week entries are required. These two lines are outside the try, so a
        // shorter list throws here.
        tv_mt.setText(weekBeans.get(0).getWeek());
        tv_mtw.setText(weekBeans.get(1).getWeek());

        try {
            Glide.with(this).load(BitmapUtils.getWeatherIcon(this, bean.getIcon() + "@2x.png")).into(iv_weather);
            tv_weather.setText(bean.getWeather());

            Glide.with(this).load(BitmapUtils.getWeatherIcon(this, weekBeans.get(0).getImg() + "@2x.png")).into(iv_mt);
            tv_mt_area.setText(weekBeans.get(0).getLow() + "-" + weekBeans.get(0).getHigh() + "°");

            Glide.with(this).load(BitmapUtils.getWeatherIcon(this, weekBeans.get(1).getImg() + "@2x.png")).into(iv_ht);
            tv_ht_area.setText(weekBeans.get(1).getLow() + "-" + weekBeans.get(1).getHigh() + "°");
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Fills the detail page: current data, air quality, sun and moon times, hourly and daily
     * lists. It also records the icon code for the source the view belongs to.
     */
    private void setWeatherView(View view1, WeatherBean bean, List<WeekBean> weekBeans, List<HourBean> hourBeans) {
        TextView tv_city = view1.findViewById(R.id.tv_city);
        TextView tv_temp = view1.findViewById(R.id.tv_temp);
        TextView temp_img = view1.findViewById(R.id.tv_img);
        TextView tv_hightemp = view1.findViewById(R.id.tv_high_temp);
        TextView tv_lowtemp = view1.findViewById(R.id.tv_low_temp);
        TextView quality = view1.findViewById(R.id.tv_quality);
        TextView sd = view1.findViewById(R.id.tv_sd);
        TextView wind = view1.findViewById(R.id.tv_wind);
        TextView press = view1.findViewById(R.id.tv_press);

        RecyclerView rl_weather_hour = view1.findViewById(R.id.rl_weather_hour);
        RecyclerView rl_weather_day = view1.findViewById(R.id.rl_weather_day);

        SeekBar aqiBar = view1.findViewById(R.id.bar_aqi);

        TextView sunrise_time = view1.findViewById(R.id.tv_sunrise_time);
        TextView sunset_time = view1.findViewById(R.id.tv_sunet_time);

        TextView tv_moonphase = view1.findViewById(R.id.tv_moonphase);

        TextView tv_rise = view1.findViewById(R.id.tv_moonrise);
        TextView tv_set = view1.findViewById(R.id.tv_moonset);

        TextView tv_uvi = view1.findViewById(R.id.tv_uvi_data);
        TextView tv_uviinfo = view1.findViewById(R.id.tv_uviinfo);
        TextView tv_feeltemp = view1.findViewById(R.id.tv_feeltemp);

        TextView tv_qpf = view1.findViewById(R.id.qpf_data);
        TextView tv_humidity = view1.findViewById(R.id.hum_data);

        TextView tv_aqi = view1.findViewById(R.id.tv_aqi);
        TextView tv_pm25 = view1.findViewById(R.id.t_pm25);
        TextView tv_pm10 = view1.findViewById(R.id.tv_pm10);
        TextView tv_co = view1.findViewById(R.id.tv_co);
        TextView tv_no2 = view1.findViewById(R.id.tv_no2);
        TextView tv_so2 = view1.findViewById(R.id.tv_so2);
        TextView tv_o3 = view1.findViewById(R.id.tv_o3);
        TextView tv_rank = view1.findViewById(R.id.tv_rank);

        SeekBar aqiItem = view1.findViewById(R.id.aqi_item);
        SeekBar uviBar = view1.findViewById(R.id.uvi_bar);

        final LinearLayout ll_temperature = view1.findViewById(R.id.ll_temperature);

        NestedScrollView scrollView = view1.findViewById(R.id.sl_change);

        // SeekBar clamps progress to its range, so an index above the bar's maximum shows as full.
        aqiBar.setProgress(mAqi);
        aqiItem.setProgress(mAqi);
        uviBar.setProgress(bean.getUvi());
        // The bars are read-only gauges; disabling them stops the user from dragging the value.
        aqiBar.setEnabled(false);
        aqiItem.setEnabled(false);
        uviBar.setEnabled(false);

        if (bean != null) {
            tv_city.setText(bean.getLocal());
            tv_temp.setText(bean.getTemp() + "°");
            temp_img.setText(bean.getWeather());
            tv_hightemp.setText(bean.getHigh() + "°C");
            tv_lowtemp.setText(bean.getLow() + "°C");
            quality.setText(bean.getQuality());
            sd.setText(bean.getHumidity() + "%");
            wind.setText(bean.getSpeed() + getString(R.string.grades));
            press.setText(bean.getPressure() + "hPa");
            sunrise_time.setText(bean.getSunrise());
            sunset_time.setText(bean.getSunset());

            tv_moonphase.setText(bean.getMoonphase());
            tv_rise.setText(bean.getMoonrise());
            tv_set.setText(bean.getMoonset());

            tv_uvi.setText(bean.getUvi() + "");
            tv_uviinfo.setText(bean.getUviinfo());
            tv_feeltemp.setText(bean.getFeeltemp() + "°");

            tv_qpf.setText(bean.getQpf());
            tv_humidity.setText(bean.getHumidity());

            tv_aqi.setText(bean.getAqi());
            tv_pm25.setText(bean.getPm());
            tv_pm10.setText(bean.getPm10());
            tv_co.setText(bean.getCo());
            tv_no2.setText(bean.getNo2());
            tv_so2.setText(bean.getSo2());
            tv_o3.setText(bean.getO3());
            tv_rank.setText(bean.getRank());
        }

        if (hourBeans != null) {
            // New adapters are created on every refresh, replacing those from the previous update.
            hourAdapter = new HourAdapter(R.layout.weather_hour_item, hourBeans, this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rl_weather_hour.setLayoutManager(manager);
            rl_weather_hour.setAdapter(hourAdapter);
        }

        if (weekBeans != null) {
            weekAdapter = new WeekAdapter(R.layout.weather_day_item, weekBeans, this);
            rl_weather_day.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is off so the day list scrolls with the outer NestedScrollView
            // instead of on its own.
            rl_weather_day.setNestedScrollingEnabled(false);
            rl_weather_day.setAdapter(weekAdapter);
        }

        if (view1 == local_weather) {
            // The icon code must be a decimal integer string, or parseInt throws
            // NumberFormatException. The view is matched by identity: local_weather stores
            // lockIcon, any other view stores phoneIcon.
            lockIcon = Integer.parseInt(bean.getIcon());
        } else {
            phoneIcon = Integer.parseInt(bean.getIcon());
        }

        // 上滑时隐藏温度区域，下滑时显示
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        moveY = (int)event.getY();
                        // downY and moveY are shared fields, so both views' listeners write them.
                        // Example: down at 400, up at 250 gives -150, the finger moved up, and the
                        // temperature area is hidden. Equal values (a tap) show it.
                        if (moveY - downY < 0) {
                            ll_temperature.setVisibility(View.GONE);
                        } else {
                            ll_temperature.setVisibility(View.VISIBLE);
                        }
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event to the NestedScrollView, so scrolling still
                // works.
                return false;
            }
        });
    }
}
