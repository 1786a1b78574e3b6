/*
 * Runs a fixed sequence of nine connectivity checks for the system passed in the intent and
 * reveals the results row by row with animated progress bars. setData gathers the row views into
 * three parallel lists indexed 0 to 8. setPhoenInst, setNetInst and then, on a worker thread, four
 * ping steps append each row's title and verdict to testTitles and testOuts in row order, while a
 * UDP exchange sets row 7's values through a callback. startTimer walks barID through the rows and
 * has setTestOutInst add rows 7 and 8 just before they are shown; setAgain clears everything and
 * repeats the sequence.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.control.SignWithUdp;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NetTestActivity extends BaseActivity {
    private final static String TAG = "NetTestActivity";
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private ConnectivityManager manager;
    /**
     * Holds the last reading from getMobileDbm, which the location test and the mobile branch of
     * the signal row both reuse; -1 and -2 are that method's no-reading and no-permission values.
     */
    private int gsmsigle;
    TextView tvAgain;
    TextView setError;

    /**
     * 信号强度
     */
    ProgressBar signalValuebar;
    TextView signalValuetitle;
    private String out3;


    ProgressBar netSetbar;
    TextView netSettitle;
    private String out2;



    ProgressBar phoneSetbar;
    TextView phoneSettitle;
    TextView phoneSeterror;
    private String out1;
    private String test1;
    private String out4;



    /**
     * 连接外网
     */
    ProgressBar netOpenbar;
    TextView netOpentitle;
    private String test4;



    /**
     * 域名测试
     */
    ProgressBar netCallbar;
    TextView netCalltitle;
    private String out5;
    private String test5;
    private String test3;
    private String test2;
    private String out6;
    private String test6;

    /**
     * 服务器连通
     */
    ProgressBar serverOpenbar;
    TextView serverOpentitle;
    private String out7;
    private String test7;




    ProgressBar serverCallbar;
    TextView serverCalltitle;
    private String test8;
    private String out8;




    ProgressBar testHostbar;
    TextView testHosttitle;
    private String test9;
    private String out9;


    ProgressBar testOutbar;
    TextView testOuttitle;

    private String ipAddress;
    /**
     * Counts the ticks drawn for the current row, from 0 to 41, and is reset to 0 after each row's
     * result appears.
     */
    private int progress = 0;
    /**
     * Index of the row the timer is animating; it also indexes testTitles and testOuts, so those
     * lists must already hold barID+1 entries when the row finishes.
     */
    private int barID = 0;
    /**
     * proBars, titles and Outs are parallel lists: index i in each is the same on-screen row,
     * filled in setData.
     */
    private List<ProgressBar> proBars = new ArrayList<>();
    private List<TextView> titles = new ArrayList<>();
    private List<TextView> Outs = new ArrayList<>();
    TextView tvTest1,tvTest2,tvTest3,tvTest4,tvTest5,tvTest6,tvTest7,tvTest8,tvTest9;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);

    private List<ControllersBean> controllersBeans;

    private SystemBean systemBean;

    public void setBack() {
        AppManager.finishActivity(this);
    }

    /**
     * The result lists are cleared because rows are matched to results by position; otherwise the
     * new run's entries would land after the old ones and the timer would read the old ones.
     */
    public void setAgain() {
        testTitles.clear();
        testOuts.clear();

        for (int i = 0;i < Outs.size(); i++) {
            Outs.get(i).setTextColor(getResources().getColor(R.color.poster_yellow));
            Outs.get(i).setText(getString(R.string.no_test));
            titles.get(i).setTextColor(getResources().getColor(R.color.ther_wind));
            titles.get(i).setText("--");
        }
        errorText = "";
        setError.setText("");
        phoneSeterror.setTextColor(getResources().getColor(R.color.transparent));
        // Rerunning this sends a fresh UDP check and rebuilds rows 0 to 2 before the pings and the
        // timer start again.
        setPhoenInst();
    }

    private TimerTask mTimerTask = null;
    private Timer mTimer = null;
    private List<String> testTitles = new ArrayList<>();
    private List<String> testOuts = new ArrayList<>();
    /**
     * Names of the failed checks, joined with spaces and shown in setError; setPhoenInst and
     * setNetInst append to it.
     */
    private String errorText = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nettest);
        // setData copies the view fields into the row lists, so binding has to run first.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        setData();
        setPhoenInst();

    }

    /**
     * 获取移动网络信号强度(dBm)
     */
    public int getMobileDbm(Context context) {
        // -1 is returned when no cell reading is found, or when the SDK is below 17 and no lookup
        // is made.
        int dbm = -1;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //没有权限则直接返回-2
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -2;
            }
            //getAllCellInfo 可能返回 null
            List<CellInfo> cellInfoList = tm.getAllCellInfo();
            // Each recognised entry overwrites dbm, so the result comes from the last such cell;
            // for example, a GSM entry at -95 followed by an LTE entry at -105 gives -105.
            if (cellInfoList != null) {
                for (final CellInfo info : cellInfoList) {
                    if (info instanceof CellInfoGsm) {
                        final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                        dbm = gsm.getDbm();
                    } else if (info instanceof CellInfoCdma) {
                        final CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                        dbm = cdma.getDbm();
                    } else if (info instanceof CellInfoWcdma) {
                        // WCDMA readings are taken only from API 18, so on API 17 such cells leave
                        // dbm unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            final CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                            dbm = wcdma.getDbm();
                        }
                    } else if (info instanceof CellInfoLte) {
                        final CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                        dbm = lte.getDbm();
                    }
                }
            }
        }
        return dbm;
    }
    /**
     * Returns the process output with its line breaks dropped when ping exits with 0, "faild" on
     * any other exit status, and an empty string if exec or waitFor throws; the step methods treat
     * both non-success values as a failed check, because neither contains "time=".
     */
    public String Ping(String str) {
        String resault = "";
        Process p;
        InputStream is = null;
        BufferedReader br;
        StringBuffer sb = new StringBuffer();
        int status = 0;
        try {
            // Sends one echo request with a one-second deadline, and the caller waits for it. The
            // output is read only after the process has exited.
            // -Dsmartphone.ping=127.0.0.1 points every ping at this machine.
            String cmd = "ping -c 1 -w 1 "+System.getProperty("smartphone.ping", str);
            p = Runtime.getRuntime().exec(cmd);
            status = p.waitFor();
            is = p.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            if (status == 0) {
                resault = sb.toString();
            } else {
                resault = "faild";
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return resault;
    }

    private void setData() {
        // Requires a "systemBean" extra: its client id selects the controllers, and its ip is the
        // UDP target used by setPhoenInst.
        systemBean = (SystemBean) getIntent().getSerializableExtra("systemBean");
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        ipAddress = systemBean.getIp();
        // Row 7 starts as a failure and becomes is_ok only if the UDP callback reports success
        // before setTestOutInst reads it.
        out8 = getString(R.string.verify);
        proBars.clear();
        proBars.add(phoneSetbar);
        proBars.add(netSetbar);
        proBars.add(signalValuebar);
        proBars.add(netOpenbar);
        proBars.add(netCallbar);
        proBars.add(serverOpenbar);
        proBars.add(serverCallbar);
        proBars.add(testHostbar);
        proBars.add(testOutbar);
        titles.clear();
        titles.add(phoneSettitle);
        titles.add(netSettitle);
        titles.add(signalValuetitle);
        titles.add(netOpentitle);
        titles.add(netCalltitle);
        titles.add(serverOpentitle);
        titles.add(serverCalltitle);
        titles.add(testHosttitle);
        titles.add(testOuttitle);
        Outs.clear();
        Outs.add(tvTest1);
        Outs.add(tvTest2);
        Outs.add(tvTest3);
        Outs.add(tvTest4);
        Outs.add(tvTest5);
        Outs.add(tvTest6);
        Outs.add(tvTest7);
        Outs.add(tvTest8);//需要发送UDP包验证后更新
        Outs.add(tvTest9);//依据上面信息确定是否可以连接和通讯正常
    }
    private void setPhoenInst() {
        // The callback fills row 7 (test8 and out8) whenever the reply arrives; the checks below
        // do not wait for it.
        SignWithUdp.signUdpBag(this, systemBean, controllersBeans, "7b", 0, ipAddress, "00", new SignCallBack() {
                    @Override
                    public void onResult(String str) {
                        // Any reply other than the literal "error" counts as success.
                        if (!str.equals("error")) {
                            test8 = getString(R.string.se_re_ok);
                            out8 = getString(R.string.is_ok);
                        } else {
                            test8 = getString(R.string.se_re_fail);
                            out8 = getString(R.string.verify);
                        }
                    }
                });

        boolean permissionGranted = checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean permissionGranted1 = checkPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean permissionGranted2 = checkPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE);
        boolean flag = NotificationManagerCompat.from(this).areNotificationsEnabled();
        gsmsigle = getMobileDbm(this);
        // Row 0 starts as is_ok and drops to verify if network state is not granted, notifications
        // are off, the location test fails, or setNetInst finds no network.
        test1 = getString(R.string.on_open);
        out1 = getString(R.string.is_ok);
        if (!permissionGranted2) {
            out1 = getString(R.string.verify);
        }
        if (flag) {
            test1 += getString(R.string.net_push);
        } else {
            out1 = getString(R.string.verify);
            errorText = getString(R.string.net_push);
            setError.setText(errorText);
        }
        // On HONOR devices only the no-permission value -2 fails the location test; elsewhere the
        // reading must be below -2, so -1 also fails. For example, -85 passes on both, while -1
        // passes only on HONOR.
        if (Build.BRAND.equals("HONOR")) {
            if (permissionGranted && permissionGranted1 && gsmsigle != -2) {//定位
                test1 += " " + getString(R.string.net_lock);
            } else {
                out1 = getString(R.string.verify);
                errorText += " " + getString(R.string.net_lock);
                setError.setText(errorText);
            }

        } else {
            if (permissionGranted && permissionGranted1 && gsmsigle < -2) {
                test1 += " " + getString(R.string.net_lock);
            } else {
                out1 = getString(R.string.verify);
                errorText += " " + getString(R.string.net_lock);
                setError.setText(errorText);
            }
        }
        setNetInst();
    }

    private void setNetInst() {
        test2 = "";
        out2 = getString(R.string.is_ok);
        test3 = "";
        out3 = getString(R.string.is_ok);
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network's type picks which branch fills rows 1 and 2; no active network, or
        // any type other than mobile or Wi-Fi, takes the last branch.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.getType() == (ConnectivityManager.TYPE_MOBILE)) {
            test1 += getString(R.string.network);
            test2 = getString(R.string.data_network);
            // Both the cell reading here and the Wi-Fi RSSI below use the same split: above -20 is
            // labelled is_weak and the rest is_good. For example, -70 becomes "-70dBM " followed
            // by is_good.
            if (gsmsigle > -20) {
                test3 = gsmsigle + "dBM " + getString(R.string.is_weak);
            } else {
                test3 = gsmsigle + "dBM " + getString(R.string.is_good);
            }
        } else if (info != null && info.getType() == (ConnectivityManager.TYPE_WIFI)) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();
            test2 = getString(R.string.wifi_network) + " " + wifiInfo.getSSID();
            int dbm = wifiInfo.getRssi();
            if (dbm > -20) {
                test3 = dbm + "dBM " + getString(R.string.is_weak);
            } else {
                test3 = dbm + "dBM " + getString(R.string.is_good);
            }
            test1 += " " + getString(R.string.network);
        } else {
            // Without a network, rows 0 to 2 are all marked verify, and test3 takes the wu string
            // that the check below uses to skip the pings.
            out1 = getString(R.string.verify);
            test2 = getString(R.string.no_network);
            test3 = getString(R.string.wu);
            out2 = getString(R.string.verify);
            out3 = getString(R.string.verify);
            errorText += " " + getString(R.string.network);
            setError.setText(errorText);
        }
        testTitles.add(test1);
        testOuts.add(out1);
        testTitles.add(test2);
        testOuts.add(out2);
        testTitles.add(test3);
        testOuts.add(out3);
        if (!test3.equals(getString(R.string.wu))) {
            // Each ping waits for its reply, so the four run off the UI thread; the again button
            // stays off until the timer has shown every row.
            tvAgain.setEnabled(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setNetOpenInst();
                }
            }).start();
        } else {
            // The four ping rows (indices 3 to 6) get placeholder entries, so the timer still
            // finds a result at every index.
            String noNetwork = getString(R.string.no_network);
            String test = getString(R.string.verify);
            testTitles.add(noNetwork);
            testOuts.add(test);

            testTitles.add(noNetwork);
            testOuts.add(test);

            testTitles.add(noNetwork);
            testOuts.add(test);

            testTitles.add(noNetwork);
            testOuts.add(test);
            startTimer();
        }

    }

    /**
     * Row 3 sends a one-packet ping to a fixed address; any successful output containing "time="
     * counts as full connection, and its latency text becomes the title.
     */
    private void setNetOpenInst() {
        test4 = "";
        out4 = getString(R.string.is_ok);
        String str = Ping("114.114.114.114");
        int timeIndex = str.indexOf("time=");
        if (!str.equals("faild") && timeIndex >= 0) {
            // Keeps up to seven characters after "time="; for example, "...time=23.4 ms..." gives
            // "23.4 ms", and output that ends sooner is cut at its end.
            str = str.substring(timeIndex+5,Math.min(timeIndex+12,str.length()));
            test4 = getString(R.string.connect_rate) + "100%,"
                    +getString(R.string.net_latency)+str;
        } else {
            out4 = getString(R.string.verify);
        }
        testTitles.add(test4);
        testOuts.add(out4);
        // Each ping step calls the next, so rows 3 to 6 are appended in order on the same worker
        // thread.
        setNetCallInst();
    }

    /**
     * Row 4 uses the same parse as row 3 but targets a host name, so a failed name lookup also
     * fails this row.
     */
    private void setNetCallInst() {
        test5 = "";
        out5 = getString(R.string.is_ok);
        String str = Ping("www.baidu.com");
        int timeIndex = str.indexOf("time=");
        if (!str.equals("faild") && timeIndex >= 0) {
            str = str.substring(timeIndex+5,Math.min(timeIndex+12,str.length()));
            test5 = getString(R.string.connect_rate) + "100%,"+getString(R.string.net_latency)+str;
        } else {
            out5 = getString(R.string.verify);
        }
        testTitles.add(test5);
        testOuts.add(out5);
        setServerOpenInst();
    }

    /**
     * Row 5 uses the same parse, against a fixed address.
     */
    private void setServerOpenInst() {
        test6 = "";
        out6 = getString(R.string.is_ok);
        String str = Ping("203.0.113.10");
        int timeIndex = str.indexOf("time=");
        if (!str.equals("faild") && timeIndex >= 0) {
            str = str.substring(timeIndex+5,Math.min(timeIndex+12,str.length()));
            test6 = getString(R.string.connect_rate) + "100%,"+getString(R.string.net_latency)+str;
        } else {
            out6 = getString(R.string.verify);
        }
        testTitles.add(test6);
        testOuts.add(out6);
        setServerCallInst();
    }

    /**
     * Row 6 uses the same parse against a host name and is the last of the worker-thread steps.
     */
    private void setServerCallInst() {
        test7 = "";
        out7 = getString(R.string.is_ok);
        String str = Ping("service.example");
        int timeIndex = str.indexOf("time=");
        if (!str.equals("faild") && timeIndex >= 0) {
            str = str.substring(timeIndex+5,Math.min(timeIndex+12,str.length()));
            test7 = getString(R.string.connect_rate) + "100%,"+getString(R.string.net_latency)+str;
        } else {
            out7 = getString(R.string.verify);
        }
        testTitles.add(test7);
        testOuts.add(out7);
        // The pings ran on their own thread; the timer is started from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startTimer();
            }
        });
    }

    /**
     * The timer calls this when barID reaches 7, after rows 0 to 6 are shown, and it appends rows
     * 7 and 8; adding them earlier would shift the indices. Row 8 is is_ok only when out1 to out8
     * are all is_ok, so a single verify, such as out8 still at its initial value, marks the whole
     * result no_ok.
     */
    private void setTestOutInst() {
        if (out1.equals(getString(R.string.is_ok))
                && out2.equals(getString(R.string.is_ok))
                && out3.equals(getString(R.string.is_ok))
                && out4.equals(getString(R.string.is_ok))
                && out5.equals(getString(R.string.is_ok))
                && out6.equals(getString(R.string.is_ok))
                && out7.equals(getString(R.string.is_ok))
                && out8.equals(getString(R.string.is_ok))) {
            out9 = getString(R.string.is_ok);
            test9 = getString(R.string.all_ok);
        } else {
            out9 = getString(R.string.verify);
            test9 = getString(R.string.no_ok);
            // Index 8 is the overall result row. The timer calls this, so the colour is set on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titles.get(8).setTextColor(getResources().getColor(R.color.poster_yellow));
                }
            });
        }

        // Row 7 is the UDP result, taken as it stands when this method runs.
        testTitles.add(test8);
        testOuts.add(out8);

        testTitles.add(test9);
        testOuts.add(out9);
    }
    /**
     * 权限授予检测
     *
     * @return 返回true if the permission has been granted
     */
    private boolean checkPermissionGranted(String permission) {
        // Checks this app's own pid, uid and package without requesting anything, so a denied
        // permission only changes the returned value.
        return PermissionChecker.checkPermission(this, permission,
                android.os.Process.myPid(), android.os.Process.myUid(),
                getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A Timer and task left from an earlier run are reused; stopTimer nulls both at the end, so
     * the next run builds fresh ones.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Per row: 41 ticks of 10 ms fill the bar, then the result is shown, the
                        // bar is reset and a 500 ms pause follows.
                        // The timer runs on its own thread, so the rows' texts and colours are
                        // set on the UI thread.
                        final int row = barID;
                        // A progress of 0 means a row is starting, so its verdict cell shows the
                        // in-progress text.
                        if (progress == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Outs.get(row).setText(getString(R.string.check_on));
                                }
                            });
                        }
                        if (progress < 41) {
                            progress++;
                            //更新进度条
                            proBars.get(barID).setProgress(progress);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // For row 0, phoneSeterror gets the ther_warm colour when out1
                                    // failed; setAgain sets it back to transparent.
                                    if (row==0&&out1.equals(getString(R.string.verify))) {
                                        phoneSeterror.setTextColor(getResources().getColor(R.color.ther_warm));
                                    }
                                    titles.get(row).setText(testTitles.get(row));
                                    // Only an is_ok verdict changes colour, so a failed verdict
                                    // keeps its current colour.
                                    if (testOuts.get(row).equals(getString(R.string.is_ok))) {
                                        Outs.get(row).setTextColor(getResources().getColor(R.color.ther_wind));
                                        Outs.get(row).setText(testOuts.get(row));
                                    } else {
                                        Outs.get(row).setText(testOuts.get(row));
                                    }
                                }
                            });

                            progress = 0;
                            proBars.get(barID).setProgress(progress);
                            // barID advances before the checks below, so a barID of 7 means row 6
                            // has just been shown, and rows 7 and 8 are added in time for the next
                            // pass.
                            barID++;
                            Thread.sleep(500);
                            if (barID == 7) {
                                setTestOutInst();
                            }
                            // After row 8, barID is 9 and the run ends: barID is reset, the timer
                            // is cancelled and the again button is re-enabled.
                            if (barID > 8) {
                                barID = 0;
                                stopTimer();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvAgain.setEnabled(true);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            // The first tick comes after 500 ms, then one every 10 ms.
            mTimer.scheduleAtFixedRate(mTimerTask, 500, 10);
            tvAgain.setEnabled(false);
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped here and startTimer
            // creates a new one.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


}
