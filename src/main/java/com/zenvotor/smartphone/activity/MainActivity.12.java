package com.zenvotor.smartphone.activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ThermostatAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.robinhood.ticker.TickerView;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    CirqueProgressControlView ccv;
    TextView ccvCel;
    ImageView ccv_img;
    List<ControllersBean> controllersBeans;
    ImageButton ibAuto;
    ImageButton ibCold;
    ImageButton ibFan;
    ImageButton ibHigh;
    ImageButton ibHot;
    TextView ibHvac;
    ImageButton ibLow;
    ImageButton ibMiddle;
    TextView ibThermo;
    ImageButton ibWater;
    ImageView im_wend_eco;
    RelativeLayout rlMediaservice;
    private List<ServersBean> serversBeans;
    public SystemBean systemBean;
    TickerView tickerThermostat;
    TextView tvMode;
    LinearLayout tvModel;
    LinearLayout tvSpeed;
    /**
     * 0 means no speed button is highlighted.
     */
    private int speed = 0;
    private String dry_hvac = "Dry";
    private boolean addhcac = false;
    /**
     * Passed to the dial as its power state. dealNumber sets it to 1 or 2 for the tab that is not
     * showing.
     */
    private int elsePower = 2;

    private List<SystemModel> ccvAnalogs;
    private SystemModel ccvModel;
    /**
     * True while the thermostat tab is active and false while the HVAC tab is active. It decides
     * which branch of dealNumber and onChangeEnd runs.
     */
    private boolean Ccv_hvac = true;
    private int ccvMode = 0;
    private int mode = 0;


    private void setViewListener(SystemModel systemModel) {
        ibThermo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analog list is re-queried on every tap, so the dial always starts from the
                // stored value rather than a cached one.
                ccvAnalogs = null;
                ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");
                Ccv_hvac = true;
                tvModel.setVisibility(View.VISIBLE);
                tvSpeed.setVisibility(View.VISIBLE);
                tvMode.setVisibility(View.VISIBLE);
                ibThermo.setTextColor(getResources().getColor(R.color.back_btn));
                ibHvac.setTextColor(getResources().getColor(R.color.white));
                // The thermostat tab drives analog 0, so the query must return at least one entry.
                ccvModel = ccvAnalogs.get(0);
                // Copies the current mode so the dial colouring follows it. It is not updated when
                // mode changes later until this tab is tapped again.
                ccvMode = mode;
                ccv.setProgress(ccvModel.getValue(), elsePower, ccvMode);
            }
        });
        ibHvac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until addhcac is true, tapping HVAC only shows a toast, and Ccv_hvac, the dial
                // and the visibilities stay as they were.
                if (addhcac) {
                    ccvAnalogs = null;
                    ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");
                    Ccv_hvac = false;
                    tvModel.setVisibility(View.GONE);
                    tvSpeed.setVisibility(View.GONE);
                    tvMode.setVisibility(View.GONE);
                    ibThermo.setTextColor(getResources().getColor(R.color.white));
                    ibHvac.setTextColor(getResources().getColor(R.color.back_btn));
                    // The HVAC tab drives analog 2, so this needs at least three analogs. The dial
                    // is forced into mode 4 whatever the current mode is.
                    ccvModel = ccvAnalogs.get(2);
                    ccvMode = 4;
                    ccv.setProgress(ccvModel.getValue(), elsePower, ccvMode);
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.on_fun), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ccv.setOnTextFinishListener(new CirqueProgressControlView.OnCirqueProgressChangeListener() {
            @Override
            public void onChange(int max, int value, int progress, float round) {
                //设置自身图片推动
                ccv_img.setRotation(round);
                // Progress arrives many times per drag, so startPlayVibrator runs only when the
                // whole-number step changes. ccvProgress keeps the last step seen across drags.
                if (!(ccvProgress == progress)) {
                    startPlayVibrator();
                    ccvProgress = progress;
                }
            }

            @Override
            public void onChangeEnd(int max, int value, int progress) {
                // The eco badge window depends on the tab and the mode. On the thermostat tab,
                // mode 1 shows it for 24..26 inclusive, mode 2 for 18..24, and every other mode
                // hides it. The HVAC tab always uses 18..24. Both branches then send the same
                // packet with the current ccvModel.
                if (Ccv_hvac) {
                    if (mode == 1) {
                        if (progress >= 24 && progress <= 26) {
                            im_wend_eco.setVisibility(View.VISIBLE);
                        } else {
                            im_wend_eco.setVisibility(View.GONE);
                        }
                    } else if (mode == 2) {
                        if (progress >= 18 && progress <= 24) {
                            im_wend_eco.setVisibility(View.VISIBLE);
                        } else {
                            im_wend_eco.setVisibility(View.GONE);
                        }
                    } else {
                        im_wend_eco.setVisibility(View.GONE);
                    }
                    // therSid must parse as an int, or this throws NumberFormatException. At least
                    // one server must be known. The dial step goes out as text, so progress 25 is
                    // sent as "25".
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(therSid),
                            ccvModel, serversBeans.get(0).getIp(), String.valueOf(progress), false, App.getInstance().back);
                } else {
                    if (progress >= 18 && progress <= 24) {
                        im_wend_eco.setVisibility(View.VISIBLE);
                    } else {
                        im_wend_eco.setVisibility(View.GONE);
                    }
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(therSid),
                            ccvModel, serversBeans.get(0).getIp(), String.valueOf(progress), false, App.getInstance().back);
                }
            }
        });
    }

    /**
     * Routes one state report into the view state. 0 and 1 are the same two-state report,
     * differing only in colour, dial colour index and elsePower (2 for 0, 1 for 1). A model whose
     * value is 31 drives the thermostat tab, and one whose max is 11 drives the HVAC tab. The
     * value test wins, so a model with value 31 is never checked for max. On the tab that is not
     * showing, only elsePower is recorded. Values above 9 are ignored.
     */
    private void dealNumber(int which, SystemModel cModel) {
        switch (which) {
            case 0:
                if (cModel.getValue() == 31) {
                    if (Ccv_hvac) {
                        tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccv.setColor(2, mode);
                        refreshMode(threeList, cModel, threeAdapter);
                        setThermostatTemp();
                    } else {
                        elsePower = 2;
                    }
                } else if (cModel.getMax() == 11) {
                    if (Ccv_hvac) {
                        elsePower = 2;
                    } else {
                        tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccv.setColor(2, 4);
                        refreshMode(threeList, cModel, threeAdapter);
                        setThermostatTemp();
                    }
                }
                break;
            case 1:
                if (cModel.getValue() == 31) {
                    if (Ccv_hvac) {
                        tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                        ccvCel.setTextColor(getResources().getColor(R.color.white));
                        ccv.setColor(1, mode);
                        refreshMode(threeList, cModel, threeAdapter);
                        setThermostatTemp();
                    } else {
                        elsePower = 1;
                    }
                } else if (cModel.getMax() == 11) {
                    if (Ccv_hvac) {
                        elsePower = 1;
                    } else {
                        tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                        ccvCel.setTextColor(getResources().getColor(R.color.white));
                        ccv.setColor(1, 4);
                        refreshMode(threeList, cModel, threeAdapter);
                        setThermostatTemp();
                    }
                }
                break;
            case 2:
                mode = 1;
                showTherMode();
                refreshMode(oneList, cModel, oneAdapter);
                break;
            case 3:
                mode = 2;
                showTherMode();
                refreshMode(oneList, cModel, oneAdapter);
                break;
            case 4:
                mode = 3;
                showTherMode();
                refreshMode(oneList, cModel, oneAdapter);
                break;
            case 5:
                speed = 1;
                showTherStyle();
                refreshMode(twoList, cModel, twoAdapter);
                break;
            case 6:
                speed = 2;
                showTherStyle();
                refreshMode(twoList, cModel, twoAdapter);
                break;
            // These speed values do not map in order to the buttons. setThermostatSpeed highlights
            // high for 2, middle for 3 and low for 4.
            case 7:
                speed = 3;
                showTherStyle();
                refreshMode(twoList, cModel, twoAdapter);
                break;
            case 8:
                speed = 4;
                showTherStyle();
                refreshMode(twoList, cModel, twoAdapter);
                break;
            // Both choices land on the same visual state in setThermostatStatus (modeBg_on and
            // dry_hvac text). They differ only in the mode value later passed to the dial and the
            // eco check. thermList9's icon must be non-null here.
            case 9:
                if (thermList9.getIcon().contains("hvac")) {
                    mode = 4;
                } else {
                    mode = 5;
                }
                showTherMode();
                refreshMode(oneList, cModel, oneAdapter);
                break;
        }
    }


    /**
     * 模式
     */
    private void setThermostatStatus(int i) {
        // Values outside 0..5 leave every button and the mode text as they were.
        switch (i) {
            case 0:
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("");
                break;
            case 1://制冷
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow_act));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("Cool");
                break;
            case 2://制热
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun_act));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("Heating");
                break;
            case 3://Fan
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind_act));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("Fan");
                break;
            // 4 and 5 render identically: no other button is highlighted, the water button uses
            // modeBg_on, and the text shows dry_hvac.
            case 4://Hvac
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_on);
                tvMode.setText(dry_hvac);
                break;
            case 5://Dry
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_on);
                tvMode.setText(dry_hvac);
                break;
        }
    }

    /**
     * speed
     */
    private void setThermostatSpeed(int i) {
        // 0 clears every highlight. Values outside 0..4 change nothing.
        switch (i) {
            case 0:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 1:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto_act));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 2:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                break;
            case 3:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 4:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
        }
    }

    private Vibrator vib = null;
    private int ccvProgress = 0;

    // Obtains the vibrator service on first use
    private void startPlayVibrator() {
        try {
            // The service is looked up once and kept in vib until stopPlayVibrator clears it.
            if (vib == null) {
                vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止震动
    private void stopPlayVibrator() {
        try {
            // Drops the reference after cancelling, so the next startPlayVibrator fetches the
            // service again.
            if (vib != null) {
                vib.cancel();
                vib = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String therSubId;
    private String therSid;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<SystemModel> oneList = new ArrayList<>();
    private List<SystemModel> twoList = new ArrayList<>();
    private List<SystemModel> threeList = new ArrayList<>();
    private ThermostatAdapter oneAdapter;
    private ThermostatAdapter twoAdapter;
    private ThermostatAdapter threeAdapter;
    /**
     * Its icon decides whether dealNumber case 9 picks mode 4 or mode 5.
     */
    private SystemModel thermList9 = new SystemModel();
    private Drawable modeBg_on = null;
    private Drawable modeBg_off = null;

    /**
     * 设置空调模式布局
     *
     * @param view
     */
    private void setThermostatClick(View view) {
        ImageView ivOne = (ImageView) view.findViewById(R.id.iv_one);
        ImageView ivTwo = (ImageView) view.findViewById(R.id.iv_two);
        ImageView ivThree = (ImageView) view.findViewById(R.id.iv_three);
        RecyclerView rvOne = (RecyclerView) view.findViewById(R.id.rv_one);
        RecyclerView rvTwo = (RecyclerView) view.findViewById(R.id.rv_two);
        RecyclerView rvThree = (RecyclerView) view.findViewById(R.id.rv_three);
        // Each adapter is given the field list itself, so the setChoose changes in the click
        // handlers show after notifyDataSetChanged.
        oneAdapter = new ThermostatAdapter(R.layout.item_thermostatlist, oneList, ivOne, this);
        twoAdapter = new ThermostatAdapter(R.layout.item_thermostatlist, twoList, ivTwo, this);
        threeAdapter = new ThermostatAdapter(R.layout.item_thermostatlist, threeList, ivThree, this);
        LinearLayoutManager oneManager = new LinearLayoutManager(MainActivity.this);
        oneManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOne.setLayoutManager(oneManager);
        rvOne.setAdapter(oneAdapter);
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every row is cleared before the tapped one is marked, so at
                // most one row per list is chosen. The command is sent after the redraw. The same
                // pattern repeats for the other two lists below.
                for (SystemModel systemModel : oneList) {
                    systemModel.setChoose(false);
                }
                oneList.get(position).setChoose(true);
                oneAdapter.notifyDataSetChanged();
                controlSwitch(therSid, oneList.get(position));
            }
        });
        LinearLayoutManager twoManager = new LinearLayoutManager(MainActivity.this);
        twoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTwo.setLayoutManager(twoManager);
        rvTwo.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (SystemModel systemModel : twoList) {
                    systemModel.setChoose(false);
                }
                twoList.get(position).setChoose(true);
                twoAdapter.notifyDataSetChanged();
                controlSwitch(therSid, twoList.get(position));
            }
        });
        LinearLayoutManager threeManager = new LinearLayoutManager(MainActivity.this);
        threeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvThree.setLayoutManager(threeManager);
        rvThree.setAdapter(threeAdapter);
        threeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (SystemModel systemModel : threeList) {
                    systemModel.setChoose(false);
                }
                threeList.get(position).setChoose(true);
                threeAdapter.notifyDataSetChanged();
                controlSwitch(therSid, threeList.get(position));
            }
        });
    }


    private SystemModel musicModel;
    private String musicSubId;
    private String musicSid;
    private String musicRoomId;

    private void getImageData(String load, ImageView view, int check) {
        if (load != null && load.length() > 4) {
            load = load.substring(0, load.length() - 4);     //截掉图片最后的 .png
            String binPath = "";
            if (check == 1) {//选中
                binPath = load + "_act@2x.png";
            } else if (check == 2) {
                binPath = load + "@2x.png";
            } else {
                binPath = load + "@2x.png";
            }
            Log.d("MainActivity", "data=" + binPath);
            Bitmap bitmap = BitmapUtils.getAssetsBitmap(this, binPath);
            Glide.with(this).load(bitmap).into(view);
        }
    }

    /**
     * 加载音乐数据
     */
    private void showMusicModel(ItemsBean itemsBean) {
        // The panel is made visible even when the query returns null, in which case no music state
        // is loaded.
        rlMediaservice.setVisibility(View.VISIBLE);
        musicSubId = itemsBean.getSubpageid();
        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "serials");
        if (systemModels != null) {
            // Only the first serial entry is used. The list must not be empty.
            musicModel = systemModels.get(0);
            musicSid = ControlWithUdp.getSid(musicModel, controllersBeans);
            if (itemsBean.getRoomid() != null) {
                musicRoomId = itemsBean.getRoomid();
            } else {
                // Falls back to room "1" when the item carries no room id.
                musicRoomId = "1";
            }
            // musicModel, musicSid and musicRoomId are all assigned before the calls below run.
            initMusicPlayView();
            getLocalData();
            switchMusic(1, "GetPlayingInfo", "", musicModel);
            showMusicStatus();
            setMusicVolume();
            showMusicMode();
        }
    }

    public void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The alpha applies to the whole window, from 0 (transparent) to 1 (opaque). It only takes
        // effect once the params are set back on the window.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


}
