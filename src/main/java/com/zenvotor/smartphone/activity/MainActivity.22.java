package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ThermostatAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.BlindDialog;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.PlayerOneFragment;
import com.zenvotor.smartphone.fragment.PosterTwoFragment;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面界面化显示
 *
 */

public class MainActivity extends BaseActivity {
    public BlindDialog blindDialog;
    List<ControllersBean> controllersBeans;
    CirqueProgressControlView ccv;
    CirqueProgressControlView ccvHvac;
    ImageView ivHvacLeaf;
    IndicatorSeekBar isbVolume;
    public TextView tvInfo;
    TextView tvCurtemp, tvHvacCurtemp;

    public PosterTwoFragment posterTwoFragment;
    public PlayerOneFragment playerOneFragment;
    public PopupWindow shortPop;
    public SystemBean systemBean;


    private String therSubId;
    private String hvacSubId;
    private String freshSubId;
    private SystemModel ccvModel;
    private ThermostatAdapter hvacAdapter;
    private ItemAdapter itemAdapter;
    private String nub = "";
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    public String mSubpageid = "";
    private List<String> musicSubList = new ArrayList<>();
    private List<MusicListBean.ListBean> musicListBeanList = new ArrayList<>();
    private List<SongListBean.ListBean> songListBeanList = new ArrayList<>();

    private List<String> thermostats = new ArrayList<>();

    private int mode = 0;
    private List<String> posters = new ArrayList<>();
    private String systemId = "";
    private String alarmId = "";

    private SystemModel safeModel = new SystemModel();
    private SystemModel cancelModel = new SystemModel();
    private List<SystemModel> parts = new ArrayList<>();
    private List<SystemModel> cancel = new ArrayList<>();
    private List<String> players = new ArrayList<>();
    private List<SystemModel> hvacStatusList = new ArrayList<>();
    private List<String> hvacList = new ArrayList<>();
    private List<String> freshList = new ArrayList<>();
    List<String> screenList = new ArrayList<>();
    private List<ItemsBean> itemsBeanList = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private List<String> dataList = new ArrayList<>();

    private MyHandler myHandler = new MyHandler(this);
    private boolean Ccv_hvac = true;
    private String musicId = "";
    private String musicId2 = "";
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    Handler ScreenHandler = new Handler();

    public void initCallBack(final List<SystemModel> sceneList, final List<SystemModel> modelList) {
        // Replaces any earlier App callback. sceneList and modelList are captured as given and
        // read on every report. UI changes are posted with runOnUiThread, while DAO writes,
        // showNumber and setUdpData run on the thread that calls onResult.
        App.getInstance().back = new ControlCallBack() {
            @Override
            public void onResult(String result) {
                // A short report makes substring throw IndexOutOfBoundsException, and a field that
                // is not hex or decimal makes parseInt throw NumberFormatException. Both are
                // logged with the raw result and the report is dropped. Any other exception, such
                // as a NullPointerException, still propagates.
                try {
                    handleResult(result);
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    Log.e("MainActivity", "unparsable result=" + result, e);
                }
            }

            private void handleResult(String result) {
                Log.d("MainActivity", "result=" + result);
                //上报复位操作码
                if (result.substring(8, 10).equalsIgnoreCase("EF") && result.substring(result.length() - 4).contains("EF")) {
                    // Reset reports have "EF" at chars 8-10 and within the last four chars. The
                    // first 8 hex chars are the controller id, compared in decimal form:
                    // "0000001A" becomes "26". The FF branch below has the same shape and is
                    // ignored.
                    int n = Integer.parseInt(result.substring(0, 8), 16);
                    String dataId = String.valueOf(n);
                    Log.d("MainActivity", "dataId=" + dataId);
                    for (ControllersBean controller : controllersBeans) {
                        if (dataId.equals(controller.getControllersid())) {
                            //复位成功，将该控制器的sid加入列表
                            if (result.endsWith("EF01")) {
                                // Only a report ending in "EF01" counts as a successful reset.
                                // Every controller whose id matches is added, so duplicate ids add
                                // several entries to dataList.
                                String sid = CommonUtils.addZero(2, controller.getSid());
                                dataList.add(sid);
                            }
                        }
                    }
                    // Blocks the calling thread for 200 ms before isOnline(). An interrupt skips
                    // isOnline() and is only printed.
                    try {
                        Thread.sleep(200);
                        isOnline();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //上报复位失败，不做处理
                else if (result.substring(8, 10).equalsIgnoreCase("FF") && result.substring(result.length() - 4).contains("FF")) {
                } else {
                    //上报屏幕数字信息
                    if (result.startsWith("000051") && result.substring(6, 8).equals("83")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Text from char 20 on is shown, and a what=1 message is queued on
                                // myHandler 3000 ms later. Each report queues another message
                                // without removing earlier ones.
                                tvInfo.setVisibility(View.VISIBLE);
                                tvInfo.setText(result.substring(20, result.length()));
                                Message message1 = myHandler.obtainMessage();
                                message1.what = 1;
                                myHandler.sendMessageDelayed(message1, 3000);
                            }
                        });
                    }
                    //上报数据（如果要更改主页面的数据可以在这里面处理）
                    else if (!result.contains("{") && !result.contains("null")) {
                        // The byte count at chars 8-10 is read as hex. Subtracting the 4 header
                        // bytes and doubling gives the number of hex chars that come before the
                        // value. Example: "06" gives 6, so len = (6 - 4) * 2 = 4, and the decimal
                        // value is read from index 14 + 4 = 18 to the end.
                        int asciiLen = Integer.parseInt(result.substring(8, 10), 16);
                        int len = (asciiLen - 4) * 2;//减去4个字节，一个字节是两位
                        Log.d("MainActivity", "len=" + len);
                        //上报模拟量
                        if (result.substring(6, 8).equals("82")) {
                            // Analog ids are the first 6 hex chars in decimal, e.g. "000051" gives
                            // "81". The lookup uses the "analogs" table under the current system
                            // sn.
                            String dataId = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                            SystemModel curModel = systemModelDao.queryForid(systemBean.getSn(), dataId, "analogs");
                            String subId = null;
                            if (curModel != null) {
                                subId = curModel.getSubpageid();
                                Log.d("MainActivity", "subId=" + subId);
                                //关联电机拉动对话框电机的修改
                                if (blindDialog != null && curModel.getId().equals(blindDialog.blindId)) {
                                    // Only the open dialog whose blindId equals this model's id
                                    // gets the value, sent as what=0 with the int under "key".
                                    int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("key", value);
                                    message.setData(bundle);
                                    blindDialog.handler.sendMessage(message);
                                }
                            }
                            // Ids 000051 to 000054 are decimal 81 to 84. They take this branch
                            // even on a music page, so the music and device-group branches below
                            // never see them. showNumber runs on the calling thread; only
                            // showNoDevice is posted to the UI.
                            if (result.startsWith("000051") || result.startsWith("000052") || result.startsWith("000053") || result.startsWith("000054")) {
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                Log.d("MainActivity", "id = " + id);
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                Log.d("MainActivity", "value = " + value);
                                showNumber(id, value);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        showNoDevice();
                                    }
                                });
                            }
                            //如果是音乐的话,处理音量

                            else if (subId != null && musicSubList.contains(subId)) {
                                // Only the two tracked music ids move the volume bar. The value is
                                // parsed as float here, while the other branches need integers.
                                if (dataId.equals(musicId) || dataId.equals(musicId2)) {
                                    final float volume = Float.parseFloat(result.substring(14 + len, result.length()));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isbVolume.setProgress(volume);
                                            closeMusicTime();

                                        }
                                    });
                                }
                            }
                            //如果是环境监测的话处理温湿度信息
                            else if (thermostats.contains(result.substring(0, 4).toUpperCase())) {
                                // Device groups are matched on the first 4 hex chars uppercased,
                                // so "00a1…" matches the entry "00A1". The lists are checked in
                                // this order and the first match wins.
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                // The stored row is updated before the UI is posted, so it holds
                                // the new value even when this model is not on screen.
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (model != null && model.getSubpageid().equals(therSubId)) {

                                            if (model.getType().equals("1")) {
                                                // Only the model bound to ccv (ccvModel) moves it.
                                                // Mode 4 is used when Ccv_hvac is false, otherwise
                                                // the current mode.
                                                if (ccv.getCurrentProgress() != model.getValue() && id.equals(ccvModel.getId())) {
                                                    if (!Ccv_hvac) {
                                                        ccv.setProgress(model.getValue(), ccv.getOpenStatus(), 4);
                                                    } else {
                                                        ccv.setProgress(model.getValue(), ccv.getOpenStatus(), mode);
                                                    }

                                                }
                                            } else if (model.getType().equals("0")) {
                                                if (id.equals(ccvModel.getId())) {
                                                    tvCurtemp.setText(getString(R.string.current_temp) + model.getValue() + "°");
                                                }
                                            }

                                        }
                                        // refreshItemsData also runs when model is null or belongs
                                        // to another page. Both item lists share itemAdapter.
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            }
                            //如果是空调的话处理温度值

                            else if (hvacList.contains(result.substring(0, 4).toUpperCase())) {
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (model != null && model.getSubpageid().equals(hvacSubId)) {
                                            if (model.getType().equals("1")) {
                                                if (ccvHvac.getCurrentProgress() != model.getValue()) {
                                                    ccvHvac.setProgress(model.getValue(), ccvHvac.getOpenStatus(), 4);
                                                }
                                                // The leaf shows for values 18 to 24; 17 and 25 hide
                                                // it.
                                                if (model.getValue() > 17 && model.getValue() < 25) {
                                                    ivHvacLeaf.setVisibility(View.VISIBLE);
                                                } else {
                                                    ivHvacLeaf.setVisibility(View.INVISIBLE);
                                                }
                                            } else if (model.getType().equals("0")) {
                                                tvHvacCurtemp.setText(getString(R.string.current_temp) + model.getValue() + "°");
                                            }
                                        }
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            }
                            else if (freshList.contains(result.substring(0, 4).toUpperCase())) {
                                //如果是新风的话处理数值

                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            }
                            //主页面音响的音量处理
                            else if (posters.contains(result.substring(0, 4).toUpperCase())) {
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skipped until the fragment's widgets exist.
                                        // posterTwoFragment itself must already be set.
                                        if (model != null && posterTwoFragment.isbPoster != null && posterTwoFragment.tvPosterVol != null) {
                                            posterTwoFragment.isbPoster.setProgress(model.getValue());
                                            posterTwoFragment.tvPosterVol.setText(model.getValue() + "");
                                        }

                                    }
                                });


                            }
                            //放大器的音量改变处理
                            else if (players.contains(result.substring(0, 4).toUpperCase())) {
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model != null && playerOneFragment.isbPlayer != null && playerOneFragment.tvPlayerVol != null) {
                                            playerOneFragment.isbPlayer.setProgress(model.getValue());
                                            playerOneFragment.tvPlayerVol.setText(model.getValue() + "");
                                        }
                                    }
                                });

                            }
                            //隐藏屏幕同步提示的pop
                            else if (screenList.contains(dataId)) {
                                // A matching report ends the screen sync wait. The list is cleared
                                // and every pending ScreenHandler callback is removed before the
                                // pop is dismissed. This list is matched on the decimal dataId,
                                // not on the 4-char prefix.
                                screenList.clear();
                                ScreenHandler.removeCallbacksAndMessages(null);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shortPop.dismiss();
                                        Toast.makeText(MainActivity.this, getString(R.string.screen_syn), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            // Runs after the branch above, including after showNumber(id, value)
                            // for ids 81 to 84. Thermostat, FreshAir and Hvac all map to "84". A
                            // model name outside the switch leaves nub at the previous report's
                            // code, which is shown again. A null model name shows nothing, and an
                            // unknown id shows "00".
                            if (curModel != null) {
                                if (curModel.getModel() != null) {
                                    switch (curModel.getModel()) {
                                        case "Light":
                                            nub = "81";
                                            break;
                                        case "Thermostat":
                                            nub = "84";
                                            break;
                                        case "FreshAir":
                                            nub = "84";
                                            break;
                                        case "Hvac":
                                            nub = "84";
                                            break;
                                        case "Security":
                                            nub = "83";
                                            break;
                                    }
                                    showNumber(nub, 0);
                                }
                            } else {
                                showNumber("00", 0);
                            }
                        }
                        //上报数字量
                        else if (result.substring(6, 8).equals("81")) {
                            String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                            int value = Integer.parseInt(result.substring(14 + len, result.length()));
                            // The returned model is not used; each group below queries again.
                            systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                            //如果是环境监测的话处理FSI
                            if (thermostats.contains(result.substring(0, 4).toUpperCase())) {
                                //把对应的模型在表中的value修改成对应上报的value
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                //找到数字表中对应id的模型
                                if (model != null) {
                                    //查询出关联的模型
                                    List<SystemModel> lModel = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", model.getSubpageid(), "digitals");
                                    //值为30或31时，将反馈结果同时设置到关联的另一个模型上，否则只更改当前模型
                                    if (value == 30 || value == 31) {
                                        model.setValue(value);
                                        // Paired digitals from queryForcat are read at index 0 and
                                        // 1, so the pair needs at least two entries. With fewer,
                                        // get(1) throws IndexOutOfBoundsException, which the
                                        // handler above catches, dropping the report. A 30 on one
                                        // side stores 31 on the other and vice versa, keeping the
                                        // pair opposite.
                                        if (model.getId().equals(lModel.get(0).getId())) {
                                            if (value == 30) {
                                                lModel.get(1).setValue(31);

                                            } else if (value == 31) {
                                                lModel.get(1).setValue(30);

                                            }
                                            systemModelDao.update(lModel.get(1));

                                        } else if (model.getId().equals(lModel.get(1).getId())) {
                                            if (value == 30) {
                                                lModel.get(0).setValue(31);

                                            } else if (value == 31) {
                                                lModel.get(0).setValue(30);

                                            }

                                            systemModelDao.update(lModel.get(0));

                                        }
                                        systemModelDao.update(model);
                                    } else {
                                        model.setValue(value);
                                        systemModelDao.update(model);
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model != null && model.getSubpageid().equals(therSubId)) {
                                            // The level is chars 4-6 as hex, taken mod 10: "0C" is
                                            // 12, giving 2. dealNumber runs once for value 31 and
                                            // again for max 11, so both can fire for one report.
                                            int fsiValue = (Integer.parseInt(result.substring(4, 6), 16)) % 10;
                                            if (model.getValue() == 31) {
                                                dealNumber(fsiValue, model);
                                            }
                                            if (model.getMax() == 11) {
                                                dealNumber(fsiValue, model);
                                            }

                                        }
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });
                            } else if (hvacList.contains(result.substring(0, 4).toUpperCase())) {
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model != null) {
                                    // Unlike the thermostat pair, the Hvac and FreshAir pairs are
                                    // written for every value. The partner is only flipped for 30
                                    // or 31 and is saved unchanged otherwise.
                                    List<SystemModel> lModel = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", model.getSubpageid(), "digitals");
                                    if (model.getId().equals(lModel.get(0).getId())) {
                                        if (value == 30) {
                                            lModel.get(1).setValue(31);

                                        } else if (value == 31) {
                                            lModel.get(1).setValue(30);

                                        }


                                        systemModelDao.update(lModel.get(1));

                                    } else if (model.getId().equals(lModel.get(1).getId())) {
                                        if (value == 30) {
                                            lModel.get(0).setValue(31);

                                        } else if (value == 31) {
                                            lModel.get(0).setValue(30);

                                        }

                                        systemModelDao.update(lModel.get(0));

                                    }
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model != null && model.getSubpageid().equals(hvacSubId)) {
                                            // Acts only when this model holds 31. A digit of 0
                                            // sets color (2, 4) and 1 sets (1, 4); other digits
                                            // leave the color. The mode list and temperature are
                                            // refreshed in every case.
                                            int hvacValue = (Integer.parseInt(result.substring(4, 6), 16)) % 10;
                                            if (model.getValue() == 31) {
                                                if (hvacValue == 0) {
                                                    ccvHvac.setColor(2, 4);
                                                } else if (hvacValue == 1) {
                                                    ccvHvac.setColor(1, 4);
                                                }
                                                refreshMode(hvacStatusList, model, hvacAdapter);
                                                setHvacTemp();
                                            }

                                        }
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            } else if (freshList.contains(result.substring(0, 4).toUpperCase())) {
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model != null) {
                                    List<SystemModel> lModel = systemModelDao.queryForcat(systemBean.getSn(), "FreshAir", model.getSubpageid(), "digitals");
                                    if (model.getId().equals(lModel.get(0).getId())) {
                                        if (value == 30) {
                                            lModel.get(1).setValue(31);

                                        } else if (value == 31) {
                                            lModel.get(1).setValue(30);

                                        }


                                        systemModelDao.update(lModel.get(1));

                                    } else if (model.getId().equals(lModel.get(1).getId())) {
                                        if (value == 30) {
                                            lModel.get(0).setValue(31);

                                        } else if (value == 31) {
                                            lModel.get(0).setValue(30);

                                        }

                                        systemModelDao.update(lModel.get(0));

                                    }
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model != null && model.getSubpageid().equals(freshSubId)) {
                                            // Same chars 4-6 mod 10 digit as above, used only when
                                            // the model holds 31.
                                            int freshValue = (Integer.parseInt(result.substring(4, 6), 16)) % 10;
                                            if (model.getValue() == 31) {
                                                freshNumber(freshValue, model);
                                            }

                                        }
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            } else {

                                // Digitals outside the three groups only update the stored value.
                                // Security models also update the security page.
                                SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);

                                    if (model.getModel().equals("SecuritySystem") || model.getModel().equals("Security")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Acts only after cancelModel's id, systemId and
                                                // alarmId are set. The system id sets status 31. The
                                                // cancel id sets safeModel and every part whose
                                                // cancel entry matches to 30, then sets status 30.
                                                // The alarm id passes its own value. parts and
                                                // cancel are index-aligned, so cancel needs at least
                                                // parts.size() entries.
                                                if (cancelModel.getId() != null && systemId != null && alarmId != null) {
                                                    if (id.equals(systemId)) {
                                                        setSystemStatus(systemId, 31);

                                                    } else if (id.equals(cancelModel.getId())) {
                                                        safeModel.setValue(30);
                                                        systemModelDao.update(safeModel);
                                                        for (int i = 0; i < parts.size(); i++) {
                                                            if (cancel.get(i).getId().equals(id)) {
                                                                parts.get(i).setValue(30);
                                                            }
                                                        }
                                                        setSystemStatus(systemId, 30);
                                                    } else if (id.equals(alarmId)) {
                                                        setSystemStatus(alarmId, value);
                                                    }
                                                    setSecurityControlProgress(result, len);

                                                }
                                            }
                                        });

                                    }
                                }
                            }
                        }


                        // 处理情景模式的ui显示
                        if (sceneList != null && sceneList.size() > 0) {

                            // Scene ids are formatted to 6 chars with udpFormat and compared
                            // case-insensitively with the report prefix. Every matching scene is
                            // refreshed with its index in sceneList.
                            for (int i = 0; i < sceneList.size(); i++) {
                                final SystemModel systemModel = sceneList.get(i);
                                final int finalI = i;
                                if (ControlWithUdp.udpFormat(6, systemModel.getId()).
                                        equalsIgnoreCase(result.substring(0, 6))) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshScene(systemModel, result, finalI, len);
                                        }
                                    });
                                }
                            }
                        }

                        //动态更新ui
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs for every data report, whatever branch matched above.
                                // setUdpData after it runs on the calling thread, not the UI
                                // thread.
                                refreshModel(modelList, result, len);
                            }
                        });
                        //刷新进度条
                        setUdpData(result, len);
                    }

                    //上报歌单或歌曲列表
                    else if (result.contains("{")) {
                        // Serial reports are looked up in the "serials" table, and the JSON starts
                        // at char 8. The lists are new for each report, and the local
                        // songListBeanList hides the field of the same name.
                        String dataId = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                        SystemModel cur_model = systemModelDao.queryForid(systemBean.getSn(), dataId, "serials");
                        String subId = null;
                        if (cur_model != null) {
                            subId = cur_model.getSubpageid();
                            Log.d("MainActivity", "subId=" + subId);
                        }
                        String jsonString = result.substring(8, result.length());
                        if (subId != null && musicSubList.contains(subId)) {
                            List<MusicListBean.ListBean> listBeanList = new ArrayList<>();
                            List<SongListBean.ListBean> songListBeanList = new ArrayList<>();
                            jsonToData(jsonString, listBeanList, songListBeanList, subId, dataId);
                            //处理音乐界面
                            if (dataId.equals(musicId) || dataId.equals(musicId2)) {
                                // Only the two tracked music ids refresh the music page.
                                final String finalSubId = subId;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealMusicListData(finalSubId, listBeanList, songListBeanList);
                                        closeMusicTime();
                                    }
                                });
                            }
                        }
                    } else if (result.substring(8, 10).equalsIgnoreCase("FD") && result.endsWith("FD")) {
                    } else if (result.substring(8, 10).equalsIgnoreCase("FB") && result.endsWith("FB")) {
                        // Reached only by results that contain "null" and no "{". Every other
                        // result was taken by an earlier branch.
                        updateResult(result);
                    } else if (result.substring(6, 8).equals("86") && (result.substring(8, 10).equalsIgnoreCase("F8") || result.substring(8, 10).equalsIgnoreCase("F6"))) {
                        //切换页面的上报
                        String subpageid = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                        Log.d("MainActivity", "subpageid=" + subpageid);
                        // index and set are chars 10-12 and 12-14, read as hex.
                        int index = Integer.parseInt(result.substring(10, 12), 16);
                        Log.d("MainActivity", "index=" + index);
                        int set = Integer.parseInt(result.substring(12, 14), 16);
                        Log.d("MainActivity", "set=" + set);
                        // 10 + result.length() - 12 equals result.length() - 2, so the value is
                        // the last two characters read as decimal. For a 16-char report this is
                        // substring(14, 16).
                        int value = Integer.parseInt(result.substring(10 + result.length() - 12, result.length()));
                        Log.d("MainActivity", "value=" + value);
                        mSubpageid = App.getInstance().getmSubpageid();
                        // A report for the page already shown is ignored. The new page id is
                        // stored in App before switchPage, so it stays even if switching throws.
                        // On failure the stored modelId, index and set preferences are reset.
                        if (!mSubpageid.equals(subpageid)) {
                            App.getInstance().setmSubpageid(subpageid);
                            try {
                                switchPage(subpageid, index, set, value);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", e.toString());
                                MySPUtils.setParam(MainActivity.this, "modelId", "");
                                MySPUtils.setParam(MainActivity.this, "index", 0);
                                MySPUtils.setParam(MainActivity.this, "set", 0);
                            }
                        }

                    }
                }

            }
        };

    }

}
