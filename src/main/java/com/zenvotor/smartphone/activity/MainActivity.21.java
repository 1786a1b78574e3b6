package com.zenvotor.smartphone.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.robinhood.ticker.TickerView;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen that summarises how many lights, blinds, security systems and climate devices are
 * on, and refreshes the list for the tab chosen by targetPos.
 */
public class MainActivity extends BaseActivity {

    TextView tvNoDevice;

    TextView tvSecuritySystem;

    private HomeAdapter homeAdapter;
    private Timer queryTimer;
    private TimerTask queryTimerTask;
    private ModelAdapter modelAdapter;
    private ItemAdapter itemAdapter;
    private int targetPos = -1;
    private List<SystemModel> allLight = new ArrayList<>();
    private String textLight = "";
    private String textBlind = "";
    private String textSecurity = "";
    private String textThermostat = "";
    private SystemModelDao systemModelDao = new SystemModelDao(MainActivity.this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(MainActivity.this);
    private List<ServersBean> serversBeans;
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(MainActivity.this);
    private List<SystemModel> models = new ArrayList<>();
    private String systemId = "";
    private String alarmId = "";
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private MyHandler myHandler = new MyHandler(this);

    List<ControllersBean> controllersBeans;
    private List<SystemModel> modelLight = new ArrayList<>();
    private List<SystemModel> modelSerial = new ArrayList<>();
    private List<ItemsBean> iTemair = new ArrayList<>();
    private String allText = "";
    private Handler Handler1 = new Handler();
    private Handler Handler3 = new Handler();
    private Handler Handler4 = new Handler();
    public SystemBean systemBean;


    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            setItemair();
        }
    };


    private void showSystem(List<String> categories) {
        // An alarm takes precedence over the open state. Message 4 goes only with the alarm, and
        // message 5 otherwise.
        if (categories.contains(alarmId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSecuritySystem.setTextColor(getResources().getColor(R.color.ther_warm));
                    tvSecuritySystem.setText(getString(R.string.system_alarm));
                    myHandler.sendEmptyMessage(4);
                }
            });

        } else {
            if (!categories.contains(alarmId) && categories.contains(systemId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                        tvSecuritySystem.setText(getString(R.string.system_open));
                        myHandler.sendEmptyMessage(5);
                    }
                });

            } else {
                // Neither id present: the label keeps its last text and colour, and only message 5
                // is sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myHandler.sendEmptyMessage(5);
                    }
                });
            }
        }
    }


    /**
     * Only picks the scroll direction by comparing the shown number with targetNum. The "--"
     * placeholder is first replaced by "0" so parseInt gets a number.
     */
    private void setTextAnim(TickerView tickerView, int targetNum) {
        if (tickerView.getText().equals("--")) {
            tickerView.setText("0");
        }
        int lastNum = Integer.parseInt(tickerView.getText());
        if (lastNum < targetNum) {
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
        } else {
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
        }
    }


    public void setMadlLight() {
        List<ClassesBean> classData = classesBeanDao.queryForclassesid(systemBean.getSn(), "11");
        List<SystemModel> digitalModels = new LinkedList<>();
        List<SystemModel> analogModels = new LinkedList<>();
        // With no class rows for "11", nothing is rebuilt, and textLight and modelLight keep their
        // previous values.
        if (null != classData && classData.size() > 0) {
            for (ClassesBean bean : classData) {
                List<SystemModel> subDigits = systemModelDao.queryForcat(systemBean.getSn(), "Light", bean.getSubpageid(), "digitals");
                if (subDigits != null && subDigits.size() > 0) {
                    digitalModels.addAll(subDigits);
                }
                List<SystemModel> subAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Light", bean.getSubpageid(), "analogs");
                if (subAnalogs != null && subAnalogs.size() > 0) {
                    analogModels.addAll(subAnalogs);
                }
            }
            List<SystemModel> colorList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "color");
            List<SystemModel> rgbList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgb");
            List<SystemModel> rgbwList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgbw");
            List<SystemModel> rgbwaList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgbwa");
            List<SystemModel> rgbwafList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgbwaf");

            // AllLight is rebuilt from scratch each call. Digitals and analogs gathered per
            // subpage come first, then each colour type in a fixed order.
            allLight.clear();
            allLight.addAll(digitalModels);
            allLight.addAll(analogModels);
            if (colorList != null) {
                allLight.addAll(colorList);
            }
            if (rgbList != null) {
                allLight.addAll(rgbList);
            }
            if (rgbwList != null) {
                allLight.addAll(rgbwList);
            }
            if (rgbwaList != null) {
                allLight.addAll(rgbwaList);
            }
            if (rgbwafList != null) {
                allLight.addAll(rgbwafList);
            }
            modelLight.clear();
            if (allLight != null && allLight.size() > 0) {
                for (int i = 0; i < allLight.size(); i++) {
                    if (allLight.get(i).getModel().equals("Light")) {
                        if (allLight.get(i).getCategory().equals("digitals")) {
                            // A digital light counts as on when its value is positive and not 30;
                            // an analog light needs only a positive value.
                            if (allLight.get(i).getValue() > 0 && allLight.get(i).getValue() != 30) {
                                modelLight.add(allLight.get(i));
                            }
                        } else if (allLight.get(i).getCategory().equals("analogs")) {
                            if (allLight.get(i).getValue() > 0) {
                                modelLight.add(allLight.get(i));
                            }
                        } else if (allLight.get(i).getCategory().equals("rgb") || allLight.get(i).getCategory().equals("rgbw") || allLight.get(i).getCategory().equals("rgbwa") || allLight.get(i).getCategory().equals("rgbwaf")) {
                            // only the first four channels count towards "on"
                            List<SystemModel> subAnalogs = systemModelDao.queryForcat(systemBean.getSn(), allLight.get(i).getModel(), allLight.get(i).getSubpageid(), "analogs-" + allLight.get(i).getId());
                            int num = 0;
                            if (subAnalogs != null) {
                                for (int j = 0; j < subAnalogs.size(); j++) {
                                    // For example, rgbwa channels with values 0, 0, 0, 0, 120 give
                                    // num 0, so that light is not counted as on.
                                    if (subAnalogs.get(j).getValue() > 0 && j < 4) {
                                        num += 1;
                                    }
                                }
                            }
                            if (num > 0) {
                                modelLight.add(allLight.get(i));
                            }
                        } else if (allLight.get(i).getCategory().equals("color")) {
                            // A colour light counts as on only through a sub-analog named
                            // "brightness" with a positive value.
                            List<SystemModel> subAnalogs = systemModelDao.queryForcat(systemBean.getSn(), allLight.get(i).getModel(), allLight.get(i).getSubpageid(), "analogs-" + allLight.get(i).getId());
                            if (subAnalogs != null) {
                                for (SystemModel model : subAnalogs) {
                                    if (model.getName().equals("brightness")) {
                                        if (model.getValue() > 0) {
                                            modelLight.add(allLight.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (modelLight.size() > 0) {
                textLight = modelLight.size() + getString(R.string.lights_on) + "、";
            } else {
                textLight = "";
            }
        }
    }

    private void setItemair() {
        // Rebuilds iTemair from the database on each call, collecting Thermostat, then Hvac, then
        // FreshAir items.
        List<ItemsBean> iThermostats = itemsBeanDao.queryFormodel(systemBean.getSn(), "Thermostat");
        List<ItemsBean> iHvacsyss = itemsBeanDao.queryFormodel(systemBean.getSn(), "Hvac");
        List<ItemsBean> iFreshAirs = itemsBeanDao.queryFormodel(systemBean.getSn(), "FreshAir");
        iTemair.clear();
        if (iThermostats != null) {
            for (ItemsBean itemsBean : iThermostats) {
                List<SystemModel> thermostatDiogals = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                if (thermostatDiogals != null) {
                    // Thermostat, Hvac and FreshAir items count as on only when their second
                    // digital has value 31, so each list needs at least two digitals.
                    if (thermostatDiogals.get(1).getValue() == 31) {
                        iTemair.add(itemsBean);
                    }
                }
            }
        }
        if (iHvacsyss != null) {
            for (ItemsBean itemsBean : iHvacsyss) {
                List<SystemModel> hvacSystem = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                if (hvacSystem != null) {
                    if (hvacSystem.get(1).getValue() == 31) {
                        iTemair.add(itemsBean);
                    }
                }

            }
        }
        if (iFreshAirs != null) {
            for (ItemsBean itemsBean : iFreshAirs) {
                List<SystemModel> fresh = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                if (fresh != null ) {
                    if (fresh.get(1).getValue() == 31) {
                        iTemair.add(itemsBean);
                    }
                }
            }
        }
        if (iTemair.size() > 0) {
            textThermostat = iTemair.size() + getString(R.string.thermostats_on);
        } else {
            textThermostat = "";
        }
    }


    private void setSerials() {
        List<SystemModel> serials = systemModelDao.queryFormodel(systemBean.getSn(), "Security");
        modelSerial.clear();
        if (serials != null) {
            for (int i = 0; i < serials.size(); i++) {
                // Security entries in the "serials" category never count. Digitals count only at
                // value 31, and any other category at a positive value.
                if (!serials.get(i).getCategory().equals("serials")) {
                    if (serials.get(i).getCategory().equals("digitals")) {
                        if (serials.get(i).getValue() == 31) {
                            modelSerial.add(serials.get(i));
                        }
                    } else {
                        if (serials.get(i).getValue() > 0) {
                            modelSerial.add(serials.get(i));
                        }
                    }
                }
            }
        }
        if (modelSerial.size() > 0) {
            textSecurity = modelSerial.size() + getString(R.string.systems_on) + "、";
        } else {
            textSecurity = "";
        }
    }


    public void showNumber(String recType, int backValue) {

        // "00" recomputes lights, thermostats and security from the database. "82" takes the blind
        // count straight from backValue. Unknown types only reassemble the text.
        switch (recType) {
            case "00":
                setSerials();
                setItemair();
                setMadlLight();
                break;
            case "81":
                setMadlLight();
                break;
            case "82":
                if (backValue > 0) {
                    textBlind = backValue + getString(R.string.blinds_on) + "、";
                } else {
                    textBlind = "";
                }
                break;
            case "83":
                setSerials();
                break;
            case "84":
                Handler1.removeCallbacks(runnable1);
                // Runnable1 runs later on the handler's thread, so the text assembled below still
                // carries the previous thermostat count; the new count appears on the next
                // showNumber call. Removing first keeps at most one pending recount however many
                // "84" messages arrive.
                Handler1.post(runnable1);
                break;
            default:
        }

        allText = textLight + textBlind + textSecurity + textThermostat;
        // When all four parts are empty the joined string is empty, which isDigitsOnly accepts, so
        // the no-device text is shown instead.
        if (!TextUtils.isDigitsOnly(allText)) {
            // drop the trailing separator
            if (allText.endsWith("、")) {
                allText = allText.substring(0, allText.length() - 1);
            }
        } else {
            allText = getString(R.string.no_device_start);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNoDevice.setText(allText);
                // With targetPos still at its initial -1, only the summary text changes.
                switch (targetPos) {
                    case 0:
                        // Clearing pending callbacks keeps only the latest refresh, so bursts of
                        // updates redraw the list once, 4000 ms after the last one.
                        Handler3.removeCallbacksAndMessages(null);
                        Handler3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                models.clear();
                                models.addAll(modelLight);
                                modelAdapter.notifyDataSetChanged();
                            }
                        }, 4000);
                        break;
                    case 2:
                        // Same pattern for the item list, with a 3000 ms delay.
                        Handler4.removeCallbacksAndMessages(null);
                        Handler4.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemsBeans.clear();
                                itemsBeans.addAll(iTemair);
                                itemAdapter.notifyDataSetChanged();
                            }
                        }, 3000);
                        break;
                    case 3:
                        homeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }


    /**
     * Both the timer and its task are cancelled and nulled, so a repeat call finds nothing and
     * does nothing.
     */
    private void stopTimer() {
        if (App.getInstance().timer != null) {
            App.getInstance().timer.cancel();
            App.getInstance().timer = null;
        }
        if (App.getInstance().timerTask != null) {
            App.getInstance().timerTask.cancel();
            App.getInstance().timerTask = null;
        }
    }

    private void stopLan() {
        if (App.getInstance().lanTimer != null) {
            App.getInstance().lanTimer.cancel();
            App.getInstance().lanTimer = null;
        }
        if (App.getInstance().lanTimerTask != null) {
            App.getInstance().lanTimerTask.cancel();
            App.getInstance().lanTimerTask = null;
        }
    }

    private void stopQuery() {
        if (queryTimer != null) {
            queryTimer.cancel();
            queryTimer = null;
        }
        if (queryTimerTask != null) {
            queryTimerTask.cancel();
            queryTimerTask = null;
        }
    }


    /**
     * The local systemId hides the field of the same name. It must parse as an int, and
     * serversBeans needs at least one entry because only the first server's address is used.
     */
    public void commonSendWay(SystemModel model, String action, boolean sendUdp) {
        String systemId = ControlWithUdp.getSid(model, controllersBeans);
        ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(systemId), model, serversBeans.get(0).getIp(), action, sendUdp, App.getInstance().back);
    }
}
