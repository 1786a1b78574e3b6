package com.zenvotor.smartphone.activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.custom.NumLockPanelNew;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.PosterOneFragment;
import com.zenvotor.smartphone.fragment.PosterTwoFragment;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.robinhood.ticker.TickerView;
import com.zyyoona7.popup.EasyPopup;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity
{
    Button btnSecurity;
    CircularProgressView cpvSecurity;
    public EasyPopup easyPopup;
    ImageView ivSecurityZone, im_wend_eco;
    TextView ivMostSet;
    TextView ibHvac;
    TextView ibThermo;
    ImageView ivposter;
    LinearLayout ivZone;
    CirqueProgressControlView ccv;
    TextView ccvCel;
    LinearLayout llSecurityZone;
    RelativeLayout rlSecuritysystem, rlPosterservice, rlThermostat;
    TickerView tickerThermostat;
    TextView tvCurtemp, tvDelay, tvStatus, tvSystemName, tvZone, tvMode;
    LinearLayout tvCutover, tvSpeed, tvModel;

    List<ControllersBean> controllersBeans;
    public SystemBean systemBean;
    private String sid;

    private SystemModelDao systemModelDao = new SystemModelDao(this);

    private SecurityAdapter partsAdapter;

    private SystemModel ccvModel;


    private String securityPass;

    private List<SystemModel> parts = new ArrayList<>();
    private List<SystemModel> cancel = new ArrayList<>();
    private List<SystemModel> status = new ArrayList<>();

    private SystemModel safeModel = new SystemModel(), cancelModel = new SystemModel();

    private int delayTime;

    private List<ServersBean> serversBeans;

    /*views for poster system*/

    public PosterOneFragment posterOneFragment;
    public PosterTwoFragment posterTwoFragment;

    /*Views for Thermostat System*/

    private List<SystemModel> ccvAnalogs;

    private List<SystemModel> oneList = new ArrayList<>(), twoList = new ArrayList<>(), threeList = new ArrayList<>();
    private SystemModel thermList0 = new SystemModel(),
            thermList1 = new SystemModel(),
            thermList2 = new SystemModel(),
            thermList3 = new SystemModel(),
            thermList4 = new SystemModel(),
            thermList5 = new SystemModel(),
            thermList6 = new SystemModel(),
            thermList7 = new SystemModel(),
            thermList8 = new SystemModel(),
            thermList9 = new SystemModel();
    private String therSubId;
    private int mode = 0, ccvMode = 0, speed = 0;

    private String therSid;

    SystemModel setTemName = new SystemModel();

    private boolean Ccv_hvac = true;

    private Drawable modeBg_on = null, modeBg_off = null;
    private String dry_hvac = "Dry";
    private boolean addhcac = false;

    private int elsePower = 2;

    private void getSecurityDigitals(ItemsBean subPagesBean) {
        parts.clear();
        cancel.clear();
        status.clear();
        List<SystemModel> listDigital = systemModelDao.queryForcat(systemBean.getSn(),
                "SecuritySystem", subPagesBean.getSubpageid(), "digitals");
        if (listDigital == null) {
            return;
        }

        // the low byte of the id decides which group a digital belongs to
        for (SystemModel systemModel : listDigital) {
            // Only the last two hex digits count. For example, 273 is "111", giving 17, which goes
            // to parts (11 to 18). 260 is "104", giving 4, which goes to cancel (1 to 8). Low
            // bytes of 0, 9, 10, 19 to 30, and 63 or more join no group.
            String id16 = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
            int sub2 = Integer.parseInt(id16.substring(id16.length() - 2), 16);
            if (sub2 > 10 && sub2 < 19) {
                parts.add(systemModel);
            }
            else if (sub2 > 0 && sub2 < 9) {
                cancel.add(systemModel);
            }
            else if (sub2 > 30 && sub2 < 63) {
                status.add(systemModel);
            }
        }
        // Expects at least one part and one cancel digital. The first pair is the default
        // selection.
        safeModel = parts.get(0);
        cancelModel = cancel.get(0);
        setSecurityStatus(safeModel);
    }

    private void setSecurityStatus(SystemModel systemModel) {
        // Only 31 shows the safe state. Any other value shows cancelled, including the 30 written
        // after a correct code.
        if (systemModel.getValue() == 31) {
            cpvSecurity.setProgColor(R.color.back_progress);
            tvZone.setText(systemModel.getName());
            tvStatus.setText(getString(R.string.is_safe));
            tvStatus.setTextSize(16.0F);
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            tvStatus.setTextColor(-1);
            btnSecurity.setText(getString(R.string.security_cf));
        }
        else {
            cpvSecurity.setProgColor(R.color.back_view);
            tvZone.setText(systemModel.getName());
            tvStatus.setText(getString(R.string.is_cancel));
            tvStatus.setTextSize(16.0F);
            tvStatus.setTextColor(-1);
            btnSecurity.setText(getString(R.string.security_bf));
        }
        tvDelay.setVisibility(View.GONE);
    }

    private void getSecurityProperties(ItemsBean subPagesBean) {
        List<SystemModel> listProperties = systemModelDao.queryForcat(systemBean.getSn(),
                "SecuritySystem", subPagesBean.getSubpageid(), "properties");
        if (listProperties == null) {
            return;
        }
        SystemModel systemModel = listProperties.get(0);
        // Missing values fall back to code "1234" and a 30-unit delay. A timer value that is not
        // numeric throws at parseInt.
        if (systemModel.getPassword() == null) {
            systemModel.setPassword("1234");
        }
        securityPass = systemModel.getPassword();
        if (systemModel.getTimer() == null) {
            systemModel.setTimer("30");
        }
        delayTime = Integer.parseInt(systemModel.getTimer());
        // The ring starts full at the delay value.
        cpvSecurity.setMaxProgress(delayTime);
        cpvSecurity.setProgress(delayTime);
    }

    private void showSecurityZone() {
        // The arrow points up while the list is open, and the dismiss listener turns it back down.
        ivSecurityZone.setImageResource(R.mipmap.up);
        easyPopup = EasyPopup.create()
                .setWidth(CommonUtils.dip2px(this, 150.0F))
                .setContentView(this, R.layout.layout_securityzone)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivSecurityZone.setImageResource(R.mipmap.down);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(llSecurityZone, 2, 0, 0, 0);

        RecyclerView rvPart = easyPopup.getContentView().findViewById(R.id.rv_part);
        partsAdapter = new SecurityAdapter(R.layout.item_security, parts, this);
        rvPart.setLayoutManager(new LinearLayoutManager(this));
        rvPart.setAdapter(partsAdapter);
        partsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                safeModel = parts.get(position);
                // Parts and cancel are paired by index, so cancel must hold at least as many
                // entries as parts.
                cancelModel = cancel.get(position);
                setSecurityStatus(safeModel);
                easyPopup.dismiss();
            }
        });
    }

    private void setButtonListener(SystemModel openSystemModel, SystemModel closeSystemModel) {
        ccv.setOnCirqueClickListener(new CirqueProgressControlView.OnCirqueProgressClickListener() {
            @Override
            public void onCirqueClick(boolean openStatus) {
                // The action follows the view's own open status, not the callback argument. Status
                // 1 sends the close model; status 2 or any other status sends the open model.
                if (ccv.getOpenStatus() == 1) {
                    if(Ccv_hvac) {
                        controlSwitch(therSid, closeSystemModel);
                    }
                    else {
                        controlCcv(therSid, closeSystemModel);
                    }
                }
                else if(ccv.getOpenStatus() == 2) {
                    if(Ccv_hvac) {
                        controlSwitch(therSid, openSystemModel);
                    }
                    else {controlCcv(therSid, openSystemModel);}
                }
                else {
                    if(Ccv_hvac) {
                        controlSwitch(therSid, openSystemModel);
                    }
                    else {controlCcv(therSid, openSystemModel);}
                }
            }
        });
    }

    /**
     * Positions 0 to 9 get fixed names; any other position leaves the list untouched.
     */
    private void dealName(List<SystemModel> list, int pos) {
        switch(pos) {
            case 0:
                list.get(pos).setName("CLOSE");
                break;
            case 1:
                list.get(pos).setName("OPEN");
                break;
            case 2:
                list.get(pos).setName("COOL");
                break;
            case 3:
                list.get(pos).setName("HEAT");
                break;
            case 4:
                list.get(pos).setName("FAN");
                break;
            case 5:
                list.get(pos).setName("AUTO");
                break;
            case 6:
                list.get(pos).setName("HIGH");
                break;
            case 7:
                list.get(pos).setName("MID");
                break;
            case 8:
                list.get(pos).setName("SLOW");
                break;
            case 9:
                list.get(pos).setName("WATER");
                break;
            default:
                break;
        }
    }

    private void showPosterServiceModel(ItemsBean subPagesBean) {
        // The receiver is registered on the "poster" action before the broadcast on that same
        // action carries the subpage id.
        RefreshReceiver.initReceiver(this, "poster", posterTwoFragment.posterCallBack);
        rlPosterservice.setVisibility(View.VISIBLE);
        ivZone.setVisibility(View.GONE);
        ivposter.setVisibility(View.VISIBLE);
        RefreshReceiver.sendBroadcast(this, "poster", subPagesBean.getSubpageid());
    }

    private void showThermostatModel(ItemsBean subPagesBean) {

        rlThermostat.setVisibility(View.VISIBLE);
        ivMostSet.setVisibility(View.VISIBLE);
        tvSystemName.setText(subPagesBean.getName());

        therSubId = subPagesBean.getSubpageid();

        ccv.initProgress(1);

        // Water icons and "Dry" are the defaults. A slot 9 icon containing "hvac" replaces them
        // during getDigitalsData.
        modeBg_on = getResources().getDrawable(R.mipmap.water_act);
        modeBg_off = getResources().getDrawable(R.mipmap.water);
        dry_hvac = "Dry";
        // Digitals must be loaded first: getAnalogsData reads the slot values that are set here.
        getDigitalsData();
        getAnalogsData(subPagesBean);
    }

    SystemModel setSystemModel = new SystemModel();

    private void getDigitalsData() {
        List<SystemModel> listDigital = systemModelDao.queryForcat(systemBean.getSn(),
                "Thermostat", therSubId, "digitals");
        if (listDigital == null) {
            return;
        }

        int size = 0;
        oneList.clear();
        twoList.clear();
        threeList.clear();

        // Fresh empty models replace every slot, so a slot missing from this subpage does not keep
        // the previous subpage's model.
        thermList0 = new SystemModel();
        thermList1 = new SystemModel();
        thermList2 = new SystemModel();
        thermList3 = new SystemModel();
        thermList4 = new SystemModel();
        thermList5 = new SystemModel();
        thermList6 = new SystemModel();
        thermList7 = new SystemModel();
        thermList8 = new SystemModel();
        thermList9 = new SystemModel();

        // at most 10 digitals; the slot is the low byte of the id modulo 10
        for (SystemModel systemModel : listDigital) {
            if(size >= 10) {
                break;
            }
            size ++;
            String id16 = Integer.toHexString(Integer.parseInt(systemModel.getId()));
            // The id's hex string is not padded here, so the id must be at least 16 to give two
            // hex digits. For example, 271 is "10f", whose low byte is 15, so it goes to slot 5.
            // Two ids with the same slot number leave the later one in place.
            int sub2 = Integer.parseInt(id16.substring(id16.length() - 2, id16.length()), 16);
            switch (sub2 % 10) {
                case 0:
                    thermList0 = systemModel;
                    break;
                case 1:
                    thermList1 = systemModel;
                    setSystemModel = systemModel;
                    break;
                case 2:
                    thermList2 = systemModel;
                    break;
                case 3:
                    thermList3 = systemModel;
                    break;
                case 4:
                    thermList4 = systemModel;
                    break;
                case 5:
                    thermList5 = systemModel;
                    break;
                case 6:
                    thermList6 = systemModel;
                    break;
                case 7:
                    thermList7 = systemModel;
                    break;
                case 8:
                    thermList8 = systemModel;
                    break;
                case 9:
                    thermList9 = systemModel;
                    if(systemModel.getIcon().contains("hvac")) {
                        modeBg_on = getResources().getDrawable(R.mipmap.icon_hvac_act3x);
                        modeBg_off = getResources().getDrawable(R.mipmap.icon_hvac3x);
                        dry_hvac = "Hvacting";
                    }
                    else {
                        modeBg_on = getResources().getDrawable(R.mipmap.water_act);
                        modeBg_off = getResources().getDrawable(R.mipmap.water);
                        dry_hvac = "Dry";
                    }
                    break;
                default:
                    break;
            }
        }
        // Slot 1 is wired as the open command and slot 0 as the close command.
        setButtonListener(thermList1, thermList0);

    }

    private void getAnalogsData(ItemsBean subPagesBean) {
        ccvAnalogs = null;
        ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");

        // Slot 1 holding 10 or 11 selects the non-HVAC path. This is decided before the analogs
        // null check, so the flag follows the current subpage even when it has no analogs.
        if(thermList1.getValue() == 10 || thermList1.getValue() == 11) Ccv_hvac = false;
        else Ccv_hvac = true;

        if (ccvAnalogs == null) {
            return;
        }
        ccvModel = ccvAnalogs.get(0);
        // setTemName and ccvModel are the same object here, so this rename also changes ccvModel's
        // name.
        setTemName = ccvModel; //Get default value
        setTemName.setName(subPagesBean.getName());
        therSid = ControlWithUdp.getSid(ccvModel, controllersBeans);

        // With fewer than 3 analogs the HVAC toggle is disabled. The non-HVAC branch below reads
        // indexes 2 and 3, so it needs at least 4 analogs; the HVAC branch needs 2.
        if(ccvAnalogs.size() < 3) {
            ibHvac.setEnabled(false);
            addhcac = false;
            tvCutover.setVisibility(View.GONE);

        }
        else {
            ibHvac.setEnabled(true);
            addhcac = true;
            tvCutover.setVisibility(View.VISIBLE);
        }
        // The upper bound is the model maximum plus 6. For example, min 16 and max 30 give a range
        // of 16 to 36.
        ccv.setProgressRange(ccvModel.getMin(), ccvModel.getMax() + 6);

        //get Power Mode
        if(thermList2.getValue() == 31)
            mode = 1;
        else if(thermList3.getValue() == 31)
            mode = 2;
        else if (thermList4.getValue() == 31)
            mode = 3;
        else if(thermList9 != null) {
            if(thermList9.getValue() == 31) {
                if(thermList9.getIcon().contains("hvac")) {
                    mode = 4;
                }
                else
                mode = 5;
            }
            else mode = 0;
        }
        else mode = 0;
        setThermostatStatus(mode);

        //get Speed mode
        if(thermList5.getValue() == 31)
            speed = 1;
        else if(thermList6.getValue() == 31)
            speed = 2;
        else if(thermList7.getValue() == 31)
            speed = 3;
        else if(thermList8.getValue() == 31)
            speed = 4;
        else speed = 0;
        setThermostatSpeed(speed);

        if(Ccv_hvac) {
            tvModel.setVisibility(View.VISIBLE);
            tvSpeed.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            ibThermo.setTextColor(getResources().getColor(R.color.back_btn));
            ibHvac.setTextColor(getResources().getColor(R.color.white));

            ccvModel = ccvAnalogs.get(0);
            ccvMode = mode;
            SystemModel ccvAnalog = ccvAnalogs.get(1);
            im_wend_eco.setVisibility(View.GONE);

            // A reading of 0 is shown as "--" rather than as a temperature.
            if(ccvAnalog.getValue() == 0) {
                tvCurtemp.setText(getString(R.string.current_temp) + "--");
            }
            else {
                // The eco icon shows for mode 1 with readings of 24 to 26, and for mode 2 with
                // readings of 18 to 24, both inclusive. Other modes never show it.
                if(mode == 1) {
                    if (ccvAnalog.getValue() >= 24 && ccvAnalog.getValue() <= 26)
                        im_wend_eco.setVisibility(View.VISIBLE);
                }
                else if(mode == 2) {
                    if (ccvAnalog.getValue() >= 18 && ccvAnalog.getValue() <= 24)
                        im_wend_eco.setVisibility(View.VISIBLE);
                }
                tvCurtemp.setText(getString(R.string.current_temp) + ccvAnalog.getValue() + "\u00b0");
            }

            // In this branch 31 on slot 1 means on. Otherwise the progress is drawn with state 2.
            if(thermList1.getValue() == 31) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                ccvCel.setTextColor(getResources().getColor(R.color.white));
                ccv.setProgress(ccvModel.getValue(), 1, mode);
            }
            else if(thermList0.getValue() == 31) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(), 2, mode);
            }
            else {
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(), 2, mode);
            }

            // Slot 1 decides elsePower from its maximum here and from its minimum in the other
            // branch; 2 is the fallback in both.
            if (thermList1.getMax() == 11) {
                elsePower = 1;
            } else if(thermList0.getMax() == 11) {
                elsePower = 2;
            } else {
                elsePower = 2;
            }
        }
        else {
            tvModel.setVisibility(View.GONE);
            tvSpeed.setVisibility(View.GONE);
            tvMode.setVisibility(View.GONE);
            ibThermo.setTextColor(getResources().getColor(R.color.white));
            ibHvac.setTextColor(getResources().getColor(R.color.back_btn));

            ccvModel = ccvAnalogs.get(2);
            ccvMode = 4;
            SystemModel ccvAnalog = ccvAnalogs.get(3);
            im_wend_eco.setVisibility(View.GONE);

            if(ccvAnalog.getValue() == 0) {
                tvCurtemp.setText(getString(R.string.current_temp) + "--");
            }
            else {
                if (ccvAnalog.getValue() >= 18 && ccvAnalog.getValue() <= 24)
                    im_wend_eco.setVisibility(View.VISIBLE);
                tvCurtemp.setText(getString(R.string.current_temp) + ccvAnalog.getValue() + "\u00b0");
            }

            // This branch treats 11 as the on value, and it uses state 3 when neither slot 1 nor
            // slot 0 matches.
            if(thermList1.getValue() == 11) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                ccvCel.setTextColor(getResources().getColor(R.color.white));
                ccv.setProgress(ccvModel.getValue(), 1, 4);
            }
            else if(thermList0.getValue() == 11) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(), 2, 4);
            }
            else {
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(), 3, 4);
            }

            if(thermList1.getMin() == 31) {
                elsePower = 1;
            }
            else if (thermList0.getMin() == 31){
                elsePower = 2;
            }
            else {
                elsePower = 2;
            }
        }

        // The listener is bound to the analog chosen above: index 0 for HVAC, index 2 otherwise.
        setViewListener(ccvModel);
    }

    private void showPassLock() {
        // Sized to the security panel's current width and height, so the panel must already be
        // laid out or the popup gets zero size.
        easyPopup = EasyPopup.create()
                .setWidth(rlSecuritysystem.getWidth())
                .setHeight(rlSecuritysystem.getHeight())
                .setContentView(this, R.layout.item_numberlock)
                .setAnimationStyle(R.style.anim_seek_select)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(rlSecuritysystem, 4, 0, 0, 0);

        // Declared final so the listeners below can reach the panel.
        final NumLockPanelNew numLockPanel = easyPopup.getContentView().findViewById(R.id.numberlock);
        numLockPanel.setInputListener(new NumLockPanelNew.InputListener() {
            @Override
            public void inputFinish(String pass) {
                // Only an exact match sends the cancel command. Any other input leaves the popup
                // open in its error state.
                if(pass.equals(securityPass)) {
                    String sid = ControlWithUdp.getSid(cancelModel, controllersBeans);

                    // getSid must return a decimal string for parseInt, and serversBeans needs at
                    // least one entry.
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans,
                            Integer.parseInt(sid), cancelModel, serversBeans.get(0).getIp(), "30", false, App.getInstance().back);
                    easyPopup.dismiss();
                    // Only the local copy is set to 30. The status labels are not redrawn in this
                    // method.
                    safeModel.setValue(30);

                } else {
                    numLockPanel.showErrorStatus();
                }
            }
        });

        TextView tvClear = easyPopup.getContentView().findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numLockPanel.delete();
            }
        });

        TextView tvCancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easyPopup.isShowing()) {
                    easyPopup.dismiss();
                }
            }
        });
    }

    private void initPosterView() {
        posterOneFragment = new PosterOneFragment();
        posterTwoFragment = new PosterTwoFragment();
        Bundle bundle = new Bundle();
        // Both fragments share one bundle. The controllers list must be Serializable at runtime
        // for this cast.
        bundle.putSerializable("controllersBeans", (Serializable) controllersBeans);
        bundle.putSerializable("systemBean", systemBean);
        bundle.putString("ip", serversBeans.get(0).getIp());
        posterOneFragment.setArguments(bundle);
        posterTwoFragment.setArguments(bundle);
        // Each container is replaced in its own transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_posterdata, posterOneFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_posterinter, posterTwoFragment).commit();
    }

}
