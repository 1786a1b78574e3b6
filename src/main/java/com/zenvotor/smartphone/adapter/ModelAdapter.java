/*
 * Binds SystemModel rows to a RecyclerView list and turns touches on those rows into sends through
 * MainActivity.commonSendWay. convert picks widgets by model and category: a switch for digital
 * rows, a seek bar for analog and colour rows, and on, stop, off and set-id buttons for Blind
 * rows, chosen from room siblings by the low byte of their hex id. Colour and RGB rows read and
 * write child channels queried as "analogs-<id>", and onSeeking sends each change, stores it and
 * redraws the list. The DAO and SystemBean setters must be called before these paths can find
 * anything, and the context must be a MainActivity.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemProcess;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.BlindDialog;
import com.zenvotor.smartphone.custom.ImageViewPlus;
import com.zenvotor.smartphone.custom.LightBottomSheetDialog;
import com.zenvotor.smartphone.custom.LightBottomSheetDialog2;
import com.zenvotor.smartphone.custom.SlideSeekBar;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 模组适配器
 */
public class ModelAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> implements LightBottomSheetDialog.DoChangeDataClickListener, LightBottomSheetDialog2.DoChangeDataClickListener {

    /**
     * Parses a row's JSON list string into ReleveBean.ItemList objects when the list is bound in
     * edit mode.
     */
    private Gson gson;
    /**
     * Injected through setSystemModelDao; convert and the button listeners query it directly, and
     * loadSystemModelDataList returns null while it is unset.
     */
    private SystemModelDao systemModelDao;
    /**
     * Supplies the serial number passed to every SystemModelDao query; loadSystemModelDataList
     * returns null while it is null.
     */
    private SystemBean systemBean;
    /**
     * Cached after the first lookup in loadSystemModelDataList and then reused for every row, so
     * its subpage id scopes all child channel queries until setClassesBean replaces it.
     */
    private ClassesBean classesBean;

    /**
     * At most one RGB dialog is kept; showColorLightDialog dismisses the previous one before
     * creating another, and updateAck forwards acknowledgements only to this one.
     */
    private LightBottomSheetDialog lightDialog;

    /**
     * Dialog for rows of category color, replaced in the same way by showColorLightDialog2.
     */
    private LightBottomSheetDialog2 lightDialog2;

    /**
     * Overwritten on each edit-mode bind with the parsed list of the row being bound; only its
     * first entry's go_name is read.
     */
    public ReleveBean releveBean;
    private ClassesBeanDao classesBeanDao;

    private ZonesBeanDao zonesBeanDao;
    /**
     * Must be a MainActivity, because the constructor casts it and the listeners call its
     * commonSendWay.
     */
    private Context c;
    /**
     * Same list handed to the base adapter; listeners index it by layout position to get the row
     * shown there at click time.
     */
    private List<SystemModel> list;
    /**
     * When true, row names are prefixed with the name of the zone looked up by the row's zone id.
     */
    private boolean isShow;
    /**
     * The three set-id options filled by setCriteria and shown by showElseDataList.
     */
    private List<DeviceBean> classBeans;
    /**
     * Class id of the option chosen in the set-id popup; reset to the first option's id each time
     * the popup opens and sent when it is confirmed.
     */
    String content;
    private View popupView;
    /**
     * Replaced by each showElseDataList call; the confirm and cancel handlers dismiss whichever
     * popup is current.
     */
    public PopupWindow popupWindow;
    /**
     * With maxkey, set by setEditShow; in edit mode a row's label and enabled state come from the
     * maxkey-th entry of its set_enable and go_name instead of its name.
     */
    private boolean editShow;
    /**
     * Index into the pipe-separated set_enable string and the go_name list; it must be below the
     * number of entries in both, or the lookup throws.
     */
    private int maxkey;
    /**
     * Last digital found by the set-id button search; the popup's confirm handler sends it with
     * type f0.
     */
    SystemModel model_setid;
    MainActivity mainActivity;
    /**
     * Digital targets found by the shutter, on, stop and off listeners, plus the angle-capable
     * analog found by the shutter listener; the shutter listener passes all four to BlindDialog.
     */
    private SystemModel model_on;
    private SystemModel model_stop;
    private SystemModel model_off;
    private SystemModel model_blind;


    /**
     * Only the ZonesBeanDao is created here; the SystemModelDao, SystemBean and optional
     * ClassesBean arrive through their setters, so they must be set before the Blind and colour
     * paths can find anything.
     */
    public ModelAdapter(int layoutResId, List<SystemModel> data, Context context, boolean isShow) {
        super(layoutResId, data);
        this.gson = new Gson();
        this.releveBean = new ReleveBean();
        this.zonesBeanDao = new ZonesBeanDao(context);
        content = "";
        classBeans = new LinkedList<>();
        editShow = false;
        maxkey = 0;
        this.c = context;
        this.list = data;
        this.isShow = isShow;
        // Cast once here, so a context that is not a MainActivity fails at construction rather
        // than at the first click.
        mainActivity = (MainActivity) c;
        setCriteria();
    }

    /**
     * Fills the set-id choices with three fixed options whose class ids 00, 01 and 02 become the
     * content sent on confirm; clearing first keeps the list at three entries if this is called
     * again.
     */
    private void setCriteria() {
        classBeans.clear();
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setClassid("00");
        deviceBean.setData("0x0101 set direction normal");
        deviceBean.setNameen("0x0101 set direction normal");
        deviceBean.setSelect(false);
        classBeans.add(deviceBean);
        DeviceBean deviceBean1 = new DeviceBean();
        deviceBean1.setClassid("01");
        deviceBean1.setData("0x0101 set direction reverse");
        deviceBean1.setNameen("0x0101 set direction reverse");
        deviceBean1.setSelect(false);
        classBeans.add(deviceBean1);
        DeviceBean deviceBean2 = new DeviceBean();
        deviceBean2.setClassid("02");
        deviceBean2.setData("0x0101 set id address");
        deviceBean2.setNameen("0x0101 set id address");
        deviceBean2.setSelect(false);
        classBeans.add(deviceBean2);
    }


    /**
     * Chooses row widgets in three branches (Light, Blind, and any other model), then sets the
     * label. Type 4 shows the switch and types 1 and 0 hide it; for analog rows, 1 enables the
     * seek bar and 0 disables it, while other type values leave the widget as it was. A digital
     * switch is checked only when the value is exactly 31.
     */
    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        // A null category skips the widget setup in this branch, but the label below is still set.
        if (item.getModel().equals("Light")) {
            if (item.getCategory() != null) {
                if (item.getCategory().equals("digitals")) {//开关
                    helper.setVisible(R.id.isb_progress_seekbar, false);
                    helper.setVisible(R.id.seekbar_layout, false);
                    if (item.getType().equals("4")) {
                        helper.setVisible(R.id.sb_model, true);
                    } else if (item.getType().equals("1")) {
                        helper.setVisible(R.id.sb_model, false);
                    } else if (item.getType().equals("0")) {
                        helper.setVisible(R.id.sb_model, false);
                    }
                    if (item.getValue() == 31) {
                        helper.setChecked(R.id.sb_model, true);
                    } else {
                        helper.setChecked(R.id.sb_model, false);
                    }
                } else if (item.getCategory().equals("analogs") || item.getCategory().equals("color") || item.getCategory().equals("rgb") || item.getCategory().equals("rgbw") || item.getCategory().equals("rgbwa") || item.getCategory().equals("rgbwaf")) {
                    helper.setVisible(R.id.isb_progress_seekbar, true);
                    helper.setVisible(R.id.seekbar_layout, true);
                    SlideSeekBar slideSeekBar = helper.getView(R.id.isb_progress_seekbar);
                    if (item.getType() != null) {
                        if (item.getType().equals("1")) {
                            slideSeekBar.setEnabled(true);
                        } else if (item.getType().equals("0")) {
                            slideSeekBar.setEnabled(false);
                        }
                    }
                    // Zero sets the bar to 0 and unchecks the switch; any other value, for example
                    // 45, goes to the bar unchanged and checks the switch.
                    if (item.getValue() == 0) {
                        slideSeekBar.setProgress(0f);
                        helper.setChecked(R.id.sb_model, false);
                    } else {
                        slideSeekBar.setProgress(item.getValue());
                        helper.setChecked(R.id.sb_model, true);
                    }
                    //滑动进度监听
                    setListener(helper, item);
                }
            }
            // With isShow and edit mode both off, the row name alone is shown; with isShow on, the
            // zone name is joined to it by a pipe; edit mode overrides both with the relay
            // go_name.
            if (isShow) {
                // Queried on every bind, although only the non-edit path reads the result.
                ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
                if (editShow) {
                    // set_enable holds pipe-separated flags, one per key; for example "1|0|1" with
                    // maxkey 1 gives "0", which greys the row and disables it.
                    String tmp1 = item.getSet_enable().split("\\|")[maxkey];
                    if (tmp1.equals("1")) {
                        // A missing or empty JSON list shows the undefined string; otherwise the
                        // first item's go_name at maxkey is the label, with "0" also meaning
                        // undefined.
                        if (item.getList() != null && !item.getList().equals("[]")) {
                            // The anonymous TypeToken subclass keeps the generic List type, so
                            // Gson builds ItemList objects rather than plain maps.
                            releveBean.setList((List<ReleveBean.ItemList>) gson.fromJson(item.getList(), new TypeToken<List<ReleveBean.ItemList>>(

                            ) {
                            }.getType()));
                            if (releveBean.getList().get(0).getGo_name().get(maxkey).equals("0")) {
                                helper.setText(R.id.tv_name, c.getString(R.string.undefined));
                            } else {
                                helper.setText(R.id.tv_name, releveBean.getList().get(0).getGo_name().get(maxkey));
                            }
                        } else {
                            helper.setText(R.id.tv_name, c.getString(R.string.undefined));
                        }
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                        helper.itemView.setEnabled(true);
                    } else {
                        helper.setText(R.id.tv_name, c.getString(R.string.undefined));
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#666666"));
                        // A disabled itemView does not perform clicks, so a key not enabled for
                        // this row cannot be chosen in edit mode.
                        helper.itemView.setEnabled(false);
                    }

                } else {
                    // If no zone or zone name is found, the label is left unset, so the layout's
                    // text or that of an earlier bind of this holder remains.
                    if (zonesBean != null && zonesBean.getName() != null) {
                        helper.setText(R.id.tv_name, zonesBean.getName() + "|" + item.getName());
                    }
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    helper.itemView.setEnabled(true);
                }
            } else {
                // Same edit-mode labelling as above, for lists shown without zone names.
                if (editShow) {
                    String tmp1 = item.getSet_enable().split("\\|")[maxkey];
                    if (tmp1.equals("1")) {
                        if (item.getList() != null && !item.getList().equals("[]")) {
                            releveBean.setList((List<ReleveBean.ItemList>) gson.fromJson(item.getList(), new TypeToken<List<ReleveBean.ItemList>>(

                            ) {
                            }.getType()));
                            if (releveBean.getList().get(0).getGo_name().get(maxkey).equals("0")) {
                                helper.setText(R.id.tv_name, c.getString(R.string.undefined));
                            } else {
                                helper.setText(R.id.tv_name, releveBean.getList().get(0).getGo_name().get(maxkey));
                            }
                        } else {
                            helper.setText(R.id.tv_name, c.getString(R.string.undefined));
                        }
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                        helper.itemView.setEnabled(true);
                    } else {
                        helper.setText(R.id.tv_name, c.getString(R.string.undefined));
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#666666"));
                        helper.itemView.setEnabled(false);
                    }
                } else {
                    helper.setText(R.id.tv_name, item.getName());
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    helper.itemView.setEnabled(true);
                }
            }
        } else if (item.getModel().equals("Blind")) {
            // Scans the rows in the same zone and subpage for digitals in this row's room and
            // shows one button per role found. The role comes from the low byte of the sibling's
            // id in hex: id 4660 is 1234 in hex, so its low byte 0x34 (52) falls in 1..0x3d and
            // shows on. Values 0x3e..0x90 reach stop here, since 0x3d is already taken by on, and
            // 0xa1..0xe0 shows off.
            try {
                List<SystemModel> tmp = systemModelDao.queryForzoneid(systemBean.getSn(), item.getZoneid(), item.getSubpageid());
                if (tmp != null) {
                    for (SystemModel model : tmp) {
                        if (model.getCategory() != null && item.getRoomid() != null && model.getRoomid() != null && model.getCategory().equals("digitals") && item.getRoomid().equals(model.getRoomid())) {
                            // An id below 16 yields a single hex digit and makes substring throw;
                            // the catch below then ends the scan for this bind.
                            String hex_id = Integer.toHexString(Integer.parseInt(model.getId()));
                            hex_id = hex_id.substring(hex_id.length() - 2, hex_id.length());
                            int tmp1 = Integer.parseInt(hex_id, 16);
                            if (0 < tmp1 && tmp1 < 0x3e) {
                                helper.setVisible(R.id.sb_on, true);
                                // The set-id button shows only while the activity's zone edit flag
                                // is on, and only for rows that have an on-range digital.
                                if (mainActivity.isZoneEdit) {
                                    helper.setVisible(R.id.sb_setid, true);
                                } else {
                                    helper.setVisible(R.id.sb_setid, false);
                                }
                                // The on, stop and off buttons are only ever made visible here,
                                // never hidden again; once any of them appears, the switch is
                                // hidden.
                                helper.setVisible(R.id.sb_model, false);
                            } else if (0x3c < tmp1 && tmp1 < 0x91) {
                                helper.setVisible(R.id.sb_stop, true);
                                helper.setVisible(R.id.sb_model, false);
                            } else if (0xa0 < tmp1 && tmp1 < 0xe1) {
                                helper.setVisible(R.id.sb_off, true);
                                helper.setVisible(R.id.sb_model, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Digital blind rows follow the same switch rules as digital lights.
            if (item.getCategory().equals("digitals")) {
                helper.setVisible(R.id.isb_progress_seekbar, false);
                helper.setVisible(R.id.seekbar_layout, false);

                if (item.getType().equals("4")) {
                    helper.setVisible(R.id.sb_model, true);
                } else if (item.getType().equals("1")) {
                    helper.setVisible(R.id.sb_model, false);
                } else if (item.getType().equals("0")) {
                    helper.setVisible(R.id.sb_model, false);
                }
                if (item.getValue() == 31) {
                    helper.setChecked(R.id.sb_model, true);
                } else {
                    helper.setChecked(R.id.sb_model, false);
                }
            } else if (item.getCategory().equals("analogs") || item.getCategory().equals("color") || item.getCategory().equals("rgb") || item.getCategory().equals("rgbw") || item.getCategory().equals("rgbwa") || item.getCategory().equals("rgbwaf")) {
                helper.setVisible(R.id.isb_progress_seekbar, true);
                helper.setVisible(R.id.seekbar_layout, true);
                SlideSeekBar slideSeekBar = helper.getView(R.id.isb_progress_seekbar);
                // The four blind buttons are fetched so the type check below can enable or disable
                // them together with the bar.
                Button sb_stop = helper.getView(R.id.sb_stop);
                Button sb_off = helper.getView(R.id.sb_off);
                Button sb_on = helper.getView(R.id.sb_on);
                Button sb_setid = helper.getView(R.id.sb_setid);
                try {
                    // The shutter button appears only if some row with this zone, model and name
                    // has a command containing angle.
                    List<SystemModel> tmp = systemModelDao.queryForname(systemBean.getSn(), item.getZoneid(), item.getModel(), item.getName());
                    if (tmp != null) {
                        for (SystemModel model : tmp) {
                            if (model.getCommand() != null && model.getCommand().contains("angle")) {
                                helper.setVisible(R.id.sb_shutter, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item.getType() != null) {
                    if (item.getType().equals("1")) {
                        slideSeekBar.setEnabled(true);
                        sb_stop.setEnabled(true);
                        sb_off.setEnabled(true);
                        sb_on.setEnabled(true);
                        sb_setid.setEnabled(true);
                    } else if (item.getType().equals("0")) {
                        slideSeekBar.setEnabled(false);
                        sb_stop.setEnabled(false);
                        sb_off.setEnabled(false);
                        sb_on.setEnabled(false);
                        sb_setid.setEnabled(false);
                    }
                }
                // Both branches push the row into an open BlindDialog through setAnalog, so a
                // rebind after a send refreshes the dialog as well as the bar.
                if (item.getValue() == 0) {
                    slideSeekBar.setProgress(0f);
                    if (((MainActivity) c).blindDialog != null) {
                        ((MainActivity) c).blindDialog.setAnalog(item);
                    }
                    helper.setChecked(R.id.sb_model, false);
                } else {
                    slideSeekBar.setProgress(item.getValue());

                    if (((MainActivity) c).blindDialog != null) {
                        ((MainActivity) c).blindDialog.setAnalog(item);
                    }
                    helper.setChecked(R.id.sb_model, true);
                }
                //滑动进度监听
                setListener(helper, item);
            }

            // Unlike Light rows, the zone name is joined to the row name with no separator, and a
            // missing zone falls back to the plain name.
            if (isShow) {
                ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
                helper.setText(R.id.tv_name, zonesBean != null ? zonesBean.getName() + item.getName() : item.getName());
            } else {
                helper.setText(R.id.tv_name, item.getName());
            }
        } else {
            // Any other model is treated as a plain switch row, with the same type and value-31
            // rules.
            helper.setVisible(R.id.isb_progress_seekbar, false);
            helper.setVisible(R.id.seekbar_layout, false);
            if (item.getType().equals("4")) {
                helper.setVisible(R.id.sb_model, true);
            } else if (item.getType().equals("1")) {
                helper.setVisible(R.id.sb_model, false);
            } else if (item.getType().equals("0")) {
                helper.setVisible(R.id.sb_model, false);
            }
            if (item.getValue() == 31) {
                helper.setChecked(R.id.sb_model, true);
            } else {
                helper.setChecked(R.id.sb_model, false);
            }
        }

    }

    /**
     * Returns a row's child channels, queried by model, the subpage of classesBean and a model id
     * such as "analogs-12". It returns null while the DAO or SystemBean is unset or no ClassesBean
     * is found; exceptions are printed and also give null.
     */
    private List<SystemModel> loadSystemModelDataList(String model, String modelid, SystemModel item) {
        List<SystemModel> sysModelList = null;
        try {
            if (systemModelDao == null) return null;
            if (systemBean == null) return null;
            // The ClassesBean is looked up from the first row that reaches this point and then
            // kept, so later rows reuse its subpage even if their own differs.
            if (classesBean == null) {
                classesBeanDao = new ClassesBeanDao(c);
                classesBean = classesBeanDao.queryForsub(item.getSn(), item.getSubpageid());
            }
            if (classesBean == null) return null;
            sysModelList = systemModelDao.queryForcat(systemBean.getSn(), model, classesBean.getSubpageid(), modelid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sysModelList;
    }

    /**
     * 滑动条监听
     */
    private void setListener(BaseViewHolder helper, SystemModel item) {
        // Reattaches the row's listeners on every bind, replacing those from the previous bind.
        // The Blind buttons search for their targets when clicked rather than at bind, so they use
        // the room's rows as stored at that moment.
        SlideSeekBar slideSeekBar = helper.getView(R.id.isb_progress_seekbar);
        SwitchButton sb = helper.getView(R.id.sb_model);
        // Only Blind rows get button handlers; every row gets the colour image and seek bar
        // handlers below.
        if (item.getModel().equals("Blind")) {
            Button sb_stop = helper.getView(R.id.sb_stop);
            Button sb_off = helper.getView(R.id.sb_off);
            Button sb_on = helper.getView(R.id.sb_on);
            Button sb_shutter = helper.getView(R.id.sb_shutter);
            Button sb_setid = helper.getView(R.id.sb_setid);
            sb_shutter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Targets are matched on room id and on the zone part of the hex id, which is
                    // everything before the last two digits. Ids 4660 and 4700 are 1234 and 125c
                    // in hex, both with prefix 12, so they pair. The low byte then sorts the match
                    // into on, stop or off.
                    List<SystemModel> tmps = systemModelDao.queryForzoneid(systemBean.getSn(), item.getZoneid(), item.getSubpageid());
                    if (tmps != null) {
                        for (SystemModel model : tmps) {
                            if (model.getCategory().equals("digitals")) {
                                if (item.getRoomid() != null && model.getRoomid() != null && item.getRoomid().equals(model.getRoomid())) {
                                    String hex_id = Integer.toHexString(Integer.parseInt(model.getId()));

                                    String zone = hex_id.substring(0, hex_id.length() - 2);
                                    hex_id = hex_id.substring(hex_id.length() - 2, hex_id.length());
                                    int tmp1 = Integer.parseInt(hex_id, 16);
                                    hex_id = Integer.toHexString(Integer.parseInt(item.getId()));
                                    String tmp3 = hex_id.substring(0, hex_id.length() - 2);
                                    if (tmp3.equals(zone)) {
                                        if (0 < tmp1 && tmp1 < 0x3e) {
                                            model_on = model;
                                        } else if (0x3c < tmp1 && tmp1 < 0x91) {
                                            model_stop = model;
                                        } else if (0xa0 < tmp1 && tmp1 < 0xe1) {
                                            model_off = model;
                                        }
                                    }
                                }
                            } else if (model.getCategory().equals("analogs")) {
                                // The analog with an angle command and the same name as this row
                                // becomes the blind passed to BlindDialog.
                                if (model.getCommand() != null && model.getCommand().contains("angle")) {
                                    if (model.getName().equals(item.getName())) {
                                        model_blind = model;
                                    }
                                }
                            }
                        }
                    }
                    // The dialog is stored on the activity so convert can update it through
                    // setAnalog when rows are rebound.
                    mainActivity.blindDialog = new BlindDialog(c, item, model_blind, model_on, model_stop, model_off);
                    mainActivity.blindDialog.show();
                }
            });
            sb_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before the search, so a click with no matching digital sends nothing
                    // instead of reusing an earlier target.
                    model_stop = null;
                    List<SystemModel> tmps = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
                    if (tmps != null) {
                        for (SystemModel model : tmps) {
                            if (model.getCategory().equals("digitals")) {
                                if (item.getRoomid() != null && item.getRoomid().equals(model.getRoomid())) {
                                    String hex_id = Integer.toHexString(Integer.parseInt(model.getId()));

                                    String zone = hex_id.substring(0, hex_id.length() - 2);
                                    hex_id = hex_id.substring(hex_id.length() - 2, hex_id.length());
                                    int tmp1 = Integer.parseInt(hex_id, 16);
                                    hex_id = Integer.toHexString(Integer.parseInt(item.getId()));
                                    String tmp3 = hex_id.substring(0, hex_id.length() - 2);
                                    if (tmp3.equals(zone)) {
                                        // Only the stop range 0x3d..0x90 is tested in this
                                        // handler.
                                        if (0x3c < tmp1 && tmp1 < 0x91) {
                                            model_stop = model;
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // Stop and off send the value "31", while on sends an empty string, each
                    // through commonSendWay with true as the last argument.
                    if (model_stop != null) {
                        ((MainActivity) c).commonSendWay(model_stop, "31", true);
                    }
                }
            });
            sb_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same search as the stop button, keeping the digital whose low byte is
                    // 0xa1..0xe0.
                    model_off = null;
                    List<SystemModel> tmps = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
                    if (tmps != null) {
                        for (SystemModel model : tmps) {
                            if (model.getCategory().equals("digitals")) {
                                if (item.getRoomid() != null && item.getRoomid().equals(model.getRoomid())) {
                                    String hex_id = Integer.toHexString(Integer.parseInt(model.getId()));

                                    String zone = hex_id.substring(0, hex_id.length() - 2);
                                    hex_id = hex_id.substring(hex_id.length() - 2, hex_id.length());
                                    int tmp1 = Integer.parseInt(hex_id, 16);
                                    hex_id = Integer.toHexString(Integer.parseInt(item.getId()));
                                    String tmp3 = hex_id.substring(0, hex_id.length() - 2);
                                    if (tmp3.equals(zone)) {
                                        if (0xa0 < tmp1 && tmp1 < 0xe1) {
                                            model_off = model;
                                        }
                                    }
                                }
                            }

                        }
                    }
                    if (model_off != null) {
                        ((MainActivity) c).commonSendWay(model_off, "31", true);
                    }
                }
            });
            sb_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same search, keeping the digital whose low byte is 1..0x3d.
                    model_on = null;
                    List<SystemModel> tmps = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
                    if (tmps != null) {
                        for (SystemModel model : tmps) {
                            if (model.getCategory().equals("digitals")) {
                                if (item.getRoomid() != null && item.getRoomid().equals(model.getRoomid())) {
                                    String hex_id = Integer.toHexString(Integer.parseInt(model.getId()));

                                    String zone = hex_id.substring(0, hex_id.length() - 2);
                                    hex_id = hex_id.substring(hex_id.length() - 2, hex_id.length());
                                    int tmp1 = Integer.parseInt(hex_id, 16);
                                    hex_id = Integer.toHexString(Integer.parseInt(item.getId()));
                                    String tmp3 = hex_id.substring(0, hex_id.length() - 2);
                                    if (tmp3.equals(zone)) {
                                        if (0 < tmp1 && tmp1 < 0x3e) {
                                            model_on = model;
                                        }

                                    }
                                }
                            }

                        }
                    }
                    if (model_on != null) {
                        ((MainActivity) c).commonSendWay(model_on, "", true);
                    }
                }
            });
            // Finds this room's on-range digital and, if one is held, opens the set-id popup;
            // confirming sends the chosen class id as content, with the digital's type set to f0.
            sb_setid.setOnClickListener(view -> {
                List<SystemModel> tmps = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
                if (tmps != null) {
                    for (SystemModel model : tmps) {
                        if (model.getCategory().equals("digitals")) {
                            if (item.getRoomid() != null && item.getRoomid().equals(model.getRoomid())) {
                                String hex_id = Integer.toHexString(Integer.parseInt(model.getId()));

                                String zone = hex_id.substring(0, hex_id.length() - 2);
                                hex_id = hex_id.substring(hex_id.length() - 2, hex_id.length());
                                int tmp1 = Integer.parseInt(hex_id, 16);
                                hex_id = Integer.toHexString(Integer.parseInt(item.getId()));
                                String tmp3 = hex_id.substring(0, hex_id.length() - 2);
                                if (tmp3.equals(zone)) {
                                    if (0 < tmp1 && tmp1 < 0x3e) {
                                        model_setid = model;
                                    }

                                }
                            }
                        }

                    }
                }
                if(model_setid !=null){
                    String hex_id = Integer.toHexString(Integer.parseInt(model_setid.getId()));
                    String end = hex_id.substring(hex_id.length() - 2, hex_id.length());
                    showElseDataList(classBeans).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                // Setting type f0 changes the same object held in model_setid, so
                                // later sends of that object also carry f0.
                                model_setid.setType("f0");
                                mainActivity.commonSendWay(model_setid, content,false);
                            }
                        }
                    });
                }



            });
        }
        // The colour image stays hidden unless the category is color or an RGB kind; for those,
        // the bar and switch are redrawn from the children, overriding the value convert set.
        slideSeekBar.setIndicatorTextFormat("${PROGRESS}%");
        ImageViewPlus color_img = helper.getView(R.id.light_color_item_img);
        helper.setVisible(R.id.light_color_item_img, false);
        if (item.getCategory().equals("color")) {
            helper.setImageResource(R.id.light_color_item_img, R.mipmap.blind_relay_act_color);
            helper.setVisible(R.id.light_color_item_img, true);
            slideSeekBar.setIndicatorTextFormat("${PROGRESS}%");
            // For color rows, the bar follows the channel chosen in loadMaxChildProcess; when it
            // is above zero, the swatch shows the hex colour derived from the first child. Zero or
            // below unchecks the switch and keeps the default image.
            ItemProcess ip = loadMaxChildProcess(item);
            slideSeekBar.setProgress(ip.getProcessValue());
            if (ip.getProcessValue() <= 0) {
                helper.setChecked(R.id.sb_model, false);
            } else {
                helper.setChecked(R.id.sb_model, true);
                if (TextUtils.isEmpty(ip.getHotHexColor())) {
                    //不处理
                } else {
                    int processColor = Color.parseColor("#" + ip.getHotHexColor());
                    ColorDrawable colorDrawable = new ColorDrawable(processColor);
                    helper.setImageDrawable(R.id.light_color_item_img, colorDrawable);
                }
            }
        } else if (item.getCategory().equals("rgb") || item.getCategory().equals("rgbw") || item.getCategory().equals("rgbwa") || item.getCategory().equals("rgbwaf")) {
            helper.setImageResource(R.id.light_color_item_img, R.mipmap.blind_relay_rgb);
            helper.setVisible(R.id.light_color_item_img, true);
            slideSeekBar.setIndicatorTextFormat("${PROGRESS}%");
            // RGB rows show the largest of the first four channels on the bar and a swatch mixed
            // from the first three.
            ItemProcess ip = loadMaxChildProcess(item);
            slideSeekBar.setProgress(ip.getProcessValue());
            if (ip.getProcessValue() <= 0) {
                helper.setChecked(R.id.sb_model, false);
            } else {
                helper.setChecked(R.id.sb_model, true);
                ColorDrawable colorDrawable = new ColorDrawable(ip.getProcessColor());
                helper.setImageDrawable(R.id.light_color_item_img, colorDrawable);
            }

        }
        color_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is re-read by layout position, but the captured item decides the
                // category and the ClassesBean lookup.
                SystemModel item2 = list.get(helper.getLayoutPosition());
                List<SystemModel> childItems = loadSystemModelDataList(item2.getModel(), "analogs-" + item2.getId(), item);
                if (childItems == null) return;
                if (childItems.size() <= 0) return;
                // Color rows open LightBottomSheetDialog2 and RGB rows LightBottomSheetDialog;
                // nothing opens when the row has no children.
                if (item.getCategory().equals("color")) {
                    showColorLightDialog2(item2, childItems);
                } else {
                    showColorLightDialog(item2, childItems);
                }
            }
        });
        slideSeekBar.setThumbAdjustAuto(false);
        slideSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            // Acts only when the finger lifts, so one drag sends one value. Colour and RGB rows
            // spread the progress over their children; any other row sends the progress itself,
            // for example 75 as "75".
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                SystemModel item = list.get(helper.getLayoutPosition());
                if (item.getCategory().equals("color") || item.getCategory().equals("rgb") || item.getCategory().equals("rgbw") || item.getCategory().equals("rgbwa") || item.getCategory().equals("rgbwaf")) {
                    changeProcessValue(item, indicatorSeekBar.getProgress());
                } else {
                    MainActivity mainActivity = (MainActivity) c;
                    mainActivity.commonSendWay(item, String.valueOf(indicatorSeekBar.getProgress()),false);
                }
            }
        });
    }

    /**
     * item被点击
     *
     * @param position
     */
    public void clickItem(int position) {
        // Toggles colour and RGB rows: if the largest child value is 0 or less, every targeted
        // channel goes to 100, otherwise to 0. Other categories are ignored, and any exception,
        // such as a position outside the list, is printed and swallowed.
        try {
            SystemModel item = list.get(position);
            if (item.getCategory().equals("color") || item.getCategory().equals("rgb") || item.getCategory().equals("rgbw") || item.getCategory().equals("rgbwa") || item.getCategory().equals("rgbwaf")) {
                ItemProcess ip = loadMaxChildProcess(item);
                if (ip.getProcessValue() <= 0) {
                    changeProcessValue(item, 100);
                } else {
                    changeProcessValue(item, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取子项当前最大进度值和颜色值
     *
     * @param item
     * @return
     */
    private ItemProcess loadMaxChildProcess(SystemModel item) {
        // Starts from a new ItemProcess and returns it untouched when there are no children or the
        // category is neither color nor an RGB kind.
        ItemProcess ip = new ItemProcess();
        try {
            List<SystemModel> childItems = loadLightChildModels(item, true);
            if (childItems == null) return ip;
            if (childItems.size() <= 0) return ip;
            if (!item.getCategory().equals("color")) {
                if (item.getCategory().equals("rgb") || item.getCategory().equals("rgbw") || item.getCategory().equals("rgbwa") || item.getCategory().equals("rgbwaf")) {
                    int maxProcess = 0;
                    int rgb_r = 0;
                    int rgb_g = 0;
                    int rgb_b = 0;
                    for (int i = 0; i < childItems.size(); i++) {
                        SystemModel item2 = childItems.get(i);
                        // Only indexes 0 to 3 count toward the maximum: child values 20, 80, 40,
                        // 10, 90 give 80, and red, green and blue come from 20, 80 and 40.
                        if (item2.getValue() > maxProcess && i < 4) {
                            maxProcess = item2.getValue();
                        }
                        if (i == 0) {
                            rgb_r = item2.getValue();
                        }
                        if (i == 1) {
                            rgb_g = item2.getValue();
                        }
                        if (i == 2) {
                            rgb_b = item2.getValue();
                        }
                    }
                    ip.setProcessValue(maxProcess);
                    ip.setProcessColor(ColorUtil.progressToRGB(rgb_r, rgb_g, rgb_b));
                }
                return ip;
            }
            // A color row with one child uses that child clamped to its min and max. With two or
            // more children, the second child, clamped, gives the progress and the first child's
            // value gives the colour; for example, a value of 120 with max 100 shows 100.
            if (childItems.size() == 1) {
                SystemModel item2 = childItems.get(0);
                if (item2.getValue() < item2.getMin()) {
                    ip.setProcessValue(item2.getMin());
                } else if (item2.getValue() > item2.getMax()) {
                    ip.setProcessValue(item2.getMax());
                } else {
                    ip.setProcessValue(item2.getValue());
                }
                return ip;
            }
            SystemModel item2 = childItems.get(0);
            SystemModel item3 = childItems.get(1);
            if (item3.getValue() < item3.getMin()) {
                ip.setProcessValue(item3.getMin());
            } else if (item3.getValue() > item3.getMax()) {
                ip.setProcessValue(item3.getMax());
            } else {
                ip.setProcessValue(item3.getValue());
            }

            // ColorUtil first maps the first child's value, then turns the result into the hex
            // string that the binder prefixes with # before parsing.
            int hexHotColor = ColorUtil.progressToHotValue(item2.getValue());
            ip.setHotHexColor(ColorUtil.hotProgressToHexColor(hexHotColor));

            return ip;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    private List<SystemModel> loadLightChildModels(SystemModel model, boolean all) {
        // Always returns a list, never null. For color rows, all=true gives every child, and
        // all=false gives only the channel that drives the bar: the second child, or the single
        // one. RGB rows get every child either way, and other categories get an empty list.
        List<SystemModel> list2 = new ArrayList<>();
        try {
            List<SystemModel> childItems = loadSystemModelDataList(model.getModel(), "analogs-" + model.getId(), model);
            if (childItems == null) return list2;
            if (childItems.size() <= 0) return list2;
            if (model.getCategory().equals("color")) {
                if (all) {
                    for (SystemModel model2 : childItems) {
                        list2.add(model2);
                    }
                } else {
                    if (childItems.size() == 1) {
                        list2.add(childItems.get(0));
                    } else if (childItems.size() > 1) {
                        list2.add(childItems.get(1));
                    }
                }
            } else if (model.getCategory().equals("rgb") || model.getCategory().equals("rgbw") || model.getCategory().equals("rgbwa") || model.getCategory().equals("rgbwaf")) {
                for (SystemModel model2 : childItems) {
                    list2.add(model2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list2;
    }


    /**
     * 改变子项的进度值
     *
     * @param item
     * @param process
     */
    public void changeProcessValue(SystemModel item, int process) {
        try {
            // For color rows, only the bar channel is changed, so the first child keeps its value.
            // RGB rows get every channel set to the same value; for example, 60 turns 20, 80, 40
            // into 60, 60, 60. Each child is sent and stored through onSeeking one at a time.
            List<SystemModel> childItems = loadLightChildModels(item, false);
            if (childItems == null) return;
            if (childItems.size() <= 0) return;
            for (SystemModel model2 : childItems) {
                model2.setValue(process);
                onSeeking(item, model2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SystemModelDao getSystemModelDao() {
        return systemModelDao;
    }

    /**
     * Must be set before Blind rows bind or any child channel is queried.
     */
    public void setSystemModelDao(SystemModelDao systemModelDao) {
        this.systemModelDao = systemModelDao;
    }

    public SystemBean getSystemBean() {
        return systemBean;
    }

    /**
     * Must be set before Blind rows bind or any child channel is queried, since its serial number
     * scopes every lookup.
     */
    public void setSystemBean(SystemBean systemBean) {
        this.systemBean = systemBean;
    }

    public ClassesBean getClassesBean() {
        return classesBean;
    }

    /**
     * Replacing it changes the subpage used for all later child queries, since
     * loadSystemModelDataList looks one up only while this is null.
     */
    public void setClassesBean(ClassesBean classesBean) {
        this.classesBean = classesBean;
    }

    /**
     * Dismisses any open RGB dialog before creating a new one, passing this adapter as the
     * listener whose onSeeking receives each change.
     */
    public void showColorLightDialog(SystemModel item, List<SystemModel> data) {
        try {
            if (lightDialog != null) {
                lightDialog.dismiss();
                lightDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lightDialog = new LightBottomSheetDialog(this.c, this, item, this.systemBean, data);
            lightDialog.showSheetDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same replacement rule as showColorLightDialog, for color rows.
     */
    public void showColorLightDialog2(SystemModel item, List<SystemModel> data) {
        try {
            if (lightDialog2 != null) {
                lightDialog2.dismiss();
                lightDialog2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lightDialog2 = new LightBottomSheetDialog2(this.c, this, item, this.systemBean, data);
            lightDialog2.showSheetDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends, stores and redraws for one child channel. The category analogs is set on the object
     * returned by SerializableUtils.copy, and that object is sent with its value as text, while
     * update writes childItem as passed. notifyDataSetChanged then rebinds every row, so bars and
     * swatches are recomputed from the children.
     */
    @Override
    public void onSeeking(SystemModel item, SystemModel childItem) {

        try {
            MainActivity mainActivity = (MainActivity) this.c;
            SystemModel channel = SerializableUtils.copy(childItem);
            channel.setCategory("analogs");
            mainActivity.commonSendWay(channel, String.valueOf(channel.getValue()),false);
            systemModelDao.update(childItem);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards an acknowledgement only to the RGB dialog, and only while it is showing; the color
     * dialog is not updated here.
     */
    public void updateAck(SystemModel item, List<SystemModel> systemModels) {
        try {
            if (this.lightDialog != null) {
                if (lightDialog.isShowing()) {
                    lightDialog.updateAck(item, systemModels);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextView showElseDataList(List<DeviceBean> basis) {
        // Builds a new popup on every call and returns its confirm button, leaving the send action
        // to the caller; cancel and touches outside only dismiss.
        popupView = LayoutInflater.from(c).inflate(R.layout.item_log_cat, null);
        RecyclerView rv_else = popupView.findViewById(R.id.rv_else);
        SeekAdapter out_lineAdapter = new SeekAdapter(R.layout.item_seek_model, basis, c,false);
        rv_else.setLayoutManager(new LinearLayoutManager(c));
        rv_else.setAdapter(out_lineAdapter);
        TextView tv_seek_text = popupView.findViewById(R.id.tv_seek_text);
        tv_seek_text.setText(c.getString(R.string.code_set));
        // basis must not be empty. The first option is the default, so confirming without a tap
        // sends its class id, 00 for the set-id list.
        content = basis.get(0).getClassid();
        out_lineAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int i) {
                // Clears every flag before setting the tapped one, so one option at a time is
                // marked selected.
                for (int j = 0; j < basis.size(); j++) {
                    basis.get(j).setSelect(false);
                }
                basis.get(i).setSelect(true);
                content = basis.get(i).getClassid();
            }
        });
        out_lineAdapter.changeItemStatus(0);
        TextView tv_no = popupView.findViewById(R.id.seek_no);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView tv = popupView.findViewById(R.id.seek_yes);
        tv.setText(c.getString(R.string.send_id));
        // Landscape uses a fixed 500 by 300 dp window; portrait spans the width at 350 dp high.
        if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            popupWindow = new PopupWindow(CommonUtils.dip2px(c, 500), CommonUtils.dip2px(c, 300));

        } else {
            //竖屏
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(c, 350));
        }
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        // ACTION_OUTSIDE dismisses the popup and consumes the touch; other events pass through to
        // the popup.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        return tv;
    }

    /**
     * Sets the edit flag and key index read by convert; rows change only when the list is next
     * rebound, since nothing is refreshed here.
     */
    public void setEditShow(boolean b, int i) {
        editShow = b;
        maxkey = i;
    }

    /**
     * Giving each position its own view type means a holder is reused only for the same position,
     * so Blind buttons made visible for one row do not show on another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
