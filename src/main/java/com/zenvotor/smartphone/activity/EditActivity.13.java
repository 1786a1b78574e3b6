package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen for a list of device actions. Rows come from the system model table for one serial
 * number. They can be reordered by drag and changed in bulk through popup pickers.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    private String model;
    private String value;
    private String sn;
    private boolean isUpData = false;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ItemTouchHelper mItemTouchHelper;
    Button tvIfElse;

    public EasyPopup easyPopup;
    public List<ElseBean> checkedList = new ArrayList<ElseBean>();
    public ElseListAdapter elseListAdapter;

    /**
     * Last selections of the bulk-edit pickers. point6 is the chosen value itself (0..100). point7
     * and point8 are indexes into aiValue7 and aiValue8. point2, point3 and point4 pick which
     * branch of the confirm handler runs.
     */
    public int point2 = 0, point3 = 0, point4 = 0, point6 = 0, point7 = 0, point8 = 0;
    /**
     * Delay choices shown by picker7. Their count of 9 must match picker7's max value of 8.
     */
    private String[] aiValue7 = {"0.1", "0.2", "0.4", "0.5", "1.0", "2.0", "4.0", "5.0", "10.0"};
    private String[] aiValue8 = new String[45];

    public PopupWindow popupWindow;

    //窗帘
    private void queryBlind(List<ElseBean> list, String zoneId, String name, String zoneName, ElseBean newbean) {
        // Builds one row for each model whose id has the same first three hex digits as newbean's
        // id. Models with no type or type "0" are skipped.
        List<SystemModel> systemModels = systemModelDao.queryForzoneid(sn, zoneId, newbean.getSubpageid());
        // Ids are stored as decimal strings and compared in hex. For example, "4096" becomes
        // "1000": the group key is "100" and the last digit is "0". The id must be at least 256
        // (three hex digits), or substring throws.
        String hexId = Integer.toHexString(Integer.parseInt(newbean.getId()));
        String s = hexId.substring(0, 3);
        String s01 = hexId.substring(hexId.length() - 1, hexId.length());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                //自检
                if (systemModel.getType() == null || systemModel.getType().equals("0")) {
                    continue;
                }
                String modelId = Integer.toHexString(Integer.parseInt(systemModel.getId()));
                String modelId01 = modelId.substring(0, 3);
                String modelIdType = modelId.substring(modelId.length() - 1, modelId.length());
                // Second-to-last hex digit of the model id. With "f" here the model is added
                // whatever its last digit is. Otherwise the last digit must equal the one taken
                // from newbean's id.
                String modelIdType1 = modelId.substring(modelId.length() - 2, modelId.length() - 1);
                if (!modelId01.equals(s)) {
                    continue;
                }
                if (modelIdType1.equals("f")) {//窗帘id唯一生成试图
                    ElseBean bean = new ElseBean();
                    bean.setId(systemModel.getId());
                    bean.setName(systemModel.getName());
                    bean.setTitle(name + "." + zoneName + "." + systemModel.getName());
                    bean.setDelay(2);
                    bean.setValue(systemModel.getCurrent() + "");
                    bean.setType(systemModel.getType());
                    bean.setModel(systemModel.getCategory());
                    bean.setMin(systemModel.getMin() + "");
                    bean.setMax(systemModel.getMax() + "");
                    list.add(bean);
                } else if (modelIdType.equals(s01)) {
                    ElseBean bean = new ElseBean();
                    bean.setId(systemModel.getId());
                    bean.setName(systemModel.getName());
                    bean.setTitle(name + "." + zoneName + "." + systemModel.getName());
                    bean.setDelay(2);
                    bean.setValue(systemModel.getCurrent() + "");
                    bean.setType(systemModel.getType());
                    bean.setModel(systemModel.getCategory());
                    bean.setMin(systemModel.getMin() + "");
                    bean.setMax(systemModel.getMax() + "");
                    list.add(bean);
                }
            }
        }
    }

    //灯
    private void queryLightDevice(List<ElseBean> list, String zoneid, String name, String zoneName, String itemId, ElseBean bean) {
        // Colour-type models become rows with hasNext set, which carry their subpage id. Typed
        // digitals/analogs become plain value rows with min, max and current value.
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, itemId, zoneid, bean.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                // Items without a usable type still qualify as colour items
                if (systemModel.getType() == null || systemModel.getType().equals("0")
                        || (!"digitals".equals(systemModel.getCategory()) && !"analogs".equals(systemModel.getCategory()))) {
                    // Inside this branch only the five colour categories are kept. Untyped
                    // digitals or analogs are dropped here too.
                    if (!"color".equals(systemModel.getCategory()) && !"rgb".equals(systemModel.getCategory()) && !"rgbw".equals(systemModel.getCategory()) && !"rgbwa".equals(systemModel.getCategory()) && !"rgbwaf".equals(systemModel.getCategory())) {
                        continue;
                    }
                    ElseBean bean1 = new ElseBean();
                    bean1.setId(systemModel.getId());
                    bean1.setName(systemModel.getName());
                    bean1.setTitle(name + "." + zoneName + "." + systemModel.getName());
                    bean1.setDelay(2);
                    // Colour rows take getModel(), not the category, and get no value, min or max.
                    bean1.setModel(systemModel.getModel());
                    bean1.setHasNext(true);
                    bean1.setSubpageid(systemModel.getSubpageid());
                    list.add(bean1);
                } else {
                    if (systemModel.getCategory().contains("-")) {
                        continue;
                    }
                    ElseBean bean1 = new ElseBean();
                    bean1.setId(systemModel.getId());
                    bean1.setName(systemModel.getName());
                    bean1.setTitle(name + "." + zoneName + "." + systemModel.getName());
                    bean1.setDelay(2);
                    bean1.setValue(systemModel.getCurrent() + "");
                    bean1.setType(systemModel.getType());
                    bean1.setModel(systemModel.getCategory());
                    bean1.setMin(systemModel.getMin() + "");
                    bean1.setMax(systemModel.getMax() + "");
                    bean1.setHasNext(false);
                    list.add(bean1);
                }
            }
        }
    }

    /**
     * Adds only typed models whose category is "digitals" or "analogs". The title also carries the
     * item name, unlike the other query methods.
     */
    private void showSubModel(List<ElseBean> list, String zoneId, String name, String zoneName, ItemsBean item, ElseBean newbean) {
        List<SystemModel> systemModels = systemModelDao.queryForroomid(sn, zoneId, item.getRoomid(), newbean.getSubpageid());
        systemModelDao.queryForzoneid(sn, zoneId, newbean.getSubpageid());
        String itemName = "";
        if (item != null) {
            itemName = item.getName();
        }
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                //自检
                if (systemModel.getType() == null || systemModel.getType().equals("0")) {
                    continue;
                }
                ElseBean bean = new ElseBean();
                bean.setId(systemModel.getId());
                bean.setName(systemModel.getName());
                bean.setTitle(name + "." + zoneName + "." + itemName + "." + systemModel.getName());
                bean.setDelay(2);
                bean.setType(systemModel.getType());
                bean.setModel(systemModel.getCategory());
                bean.setMin(systemModel.getMin() + "");
                bean.setMax(systemModel.getMax() + "");

                // Rows without a category are never added.
                if (bean.getModel() != null) {
                    if (bean.getModel().equals("digitals") || bean.getModel().equals("analogs")) {
                        list.add(bean);
                    }
                } else {
                    bean.getName();
                }
            }
        }
    }

    /**
     * Opens the condition menu under tvIfElse. The "all" and "any" entries open the chooser in
     * modes 5 and 6. The automatic entry opens the bulk-edit picker.
     */
    private void showSecurityZone() {
        easyPopup = EasyPopup.create()
                .setWidth(CommonUtils.dip2px(this, 250))
                .setContentView(this, R.layout.layout_if_else)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        TextView tvAll = easyPopup.getContentView().findViewById(R.id.tv_all);
        TextView tvAny = easyPopup.getContentView().findViewById(R.id.tv_any);
        TextView tvAiauto = easyPopup.getContentView().findViewById(R.id.tv_auto_ai);
        tvAll.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSmartChooseList(5);
        });
        tvAny.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSmartChooseList(6);
        });
        tvAiauto.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSextPicker();
        });
        // The automatic entry only appears when more than two rows are checked.
        if (checkedList != null && checkedList.size() > 2) {
            tvAiauto.setVisibility(View.VISIBLE);
        } else {
            tvAiauto.setVisibility(View.GONE);
        }
        easyPopup.showAtAnchorView(tvIfElse, 2, 0, 0, 0);
    }

    /**
     * Bulk-edit picker. It sets a delay, a value or a colour temperature on the checked rows,
     * either on all of them or on one category picked by title. Every call builds a new popup and
     * replaces easyPopup.
     */
    private void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(-1)
                .setContentView(this, R.layout.item_dali_pciker2)
                .setAnimationStyle(R.style.anim_seek_select)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        // The dismiss listener is attached after showing. It hides the soft keyboard through
        // tvIfElse's window token whichever button closed the popup.
        easyPopup.showAtLocation(tvIfElse, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager mInputMethodManager = (InputMethodManager) App.getInstance().getSystemService(INPUT_METHOD_SERVICE);
                if (tvIfElse != null) {
                    mInputMethodManager.hideSoftInputFromWindow(tvIfElse.getWindowToken(), 0); //强制隐藏键
                }
            }
        });
        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        NumberPicker picker6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker picker7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        NumberPicker picker8 = easyPopup.getContentView().findViewById(R.id.picker_8);

        // picker1 and picker5 only show a fixed label. No range is set, so they never report a
        // selection.
        picker1.setDisplayedValues(new String[]{getString(R.string.by)});

        picker2.setDisplayedValues(new String[]{getString(R.string.all_item), getString(R.string.all_item)});
        picker2.setMinValue(0);//取值取最小就是0
        picker2.setMaxValue(1);//取值取最大就是list的大小
        picker2.setValue(0);//设置默认值
        picker2.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // 0 means all rows, which leads to the delay/value choice in picker3. 1 means one
                // category, which leads to picker4. Switching also resets the next picker to 0, so
                // its first entry is what the popup shows.
                point2 = newVal;
                if (newVal == 0) {
                    picker3.setVisibility(View.VISIBLE);
                    picker4.setVisibility(View.GONE);
                    picker3.setValue(0);
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else {
                    picker3.setVisibility(View.GONE);
                    picker4.setVisibility(View.VISIBLE);
                    picker4.setValue(0);
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });

        picker3.setDisplayedValues(new String[]{getString(R.string.delay), getString(R.string.value)});
        picker3.setMinValue(0);//取值取最小就是0
        picker3.setMaxValue(1);//取值取最大就是list的大小
        picker3.setValue(0);//设置默认值
        picker3.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // 0 applies a delay from picker7. 1 applies a value from picker6.
                point3 = newVal;
                if (newVal == 0) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else {
                    picker6.setVisibility(View.VISIBLE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });

        picker4.setDisplayedValues(new String[]{getString(R.string.light_delay), getString(R.string.tv_light),
                getString(R.string.dimming), getString(R.string.two_color), getString(R.string.festoon),
                getString(R.string.tv_curtain), getString(R.string.color_level), getString(R.string.color_temp)});
        picker4.setMinValue(0);//取值取最小就是0
        // Must equal the number of labels above minus one. point4 checks 0..7 against this same
        // order.
        picker4.setMaxValue(7);//取值取最大就是list的大小
        picker4.setValue(0);//设置默认值
        picker4.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point4 = newVal;
                // Entry 0 is a delay, entry 7 is a colour temperature from picker8, and the rest
                // set a 0..100 value through picker6.
                if (newVal == 0) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else if (newVal == 7) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.VISIBLE);
                } else {
                    picker6.setVisibility(View.VISIBLE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });

        picker5.setDisplayedValues(new String[]{getString(R.string.changed_to)});

        picker6.setMinValue(0);//取值取最小就是0
        picker6.setMaxValue(100);//取值取最大就是list的大小
        picker6.setValue(0);//设置默认值
        picker6.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point6 = newVal;
            }
        });

        picker7.setDisplayedValues(aiValue7);
        picker7.setMinValue(0);//取值取最小就是0
        picker7.setMaxValue(8);//取值取最大就是list的大小
        picker7.setValue(0);//设置默认值
        picker7.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker7.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point7 = newVal;
            }
        });

        // Colour temperatures 2000..6400 in steps of 100
        aiValue8 = new String[45];
        for (int i = 0; i < 45; i++) {
            aiValue8[i] = (20 + i) + "00";
        }
        picker8.setDisplayedValues(aiValue8);
        picker8.setMinValue(0);//取值取最小就是0
        // 45 entries, index 0 shows "2000" and index 44 shows "6400". This must stay in step with
        // the array size above.
        picker8.setMaxValue(44);//取值取最大就是list的大小
        picker8.setValue(0);//设置默认值
        picker8.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point8 = newVal;
            }
        });

        TextView tvCancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        TextView tvSure = easyPopup.getContentView().findViewById(R.id.tv_sure);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                // The popup always reopens with every picker at 0, so the stored selections are
                // cleared to match.
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();

                // All rows, delay mode: every checked row gets the chosen delay.
                if (point2 == 0) {
                    if (point3 == 0) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                // The delay is stored as the displayed value times ten. For
                                // example, "0.5" gives 5 and "10.0" gives 100.
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10));
                            }
                        }
                    } else {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {

                                if (checkedList.get(i).getValue() != null) {
                                    // The value is only written to rows that already have one,
                                    // whose max is at most 100, and which are not "digitals".
                                    // getMax must parse as an int, or parseInt throws.
                                    if (Integer.parseInt(checkedList.get(i).getMax()) <= 100 && !checkedList.get(i).getModel().equals("digitals")) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (point4 == 0) {
                        for (int i = 0; i < checkedList.size(); i++) {
                            // Category mode picks rows by whether the title contains the localized
                            // category label. Renaming the string resource changes which rows
                            // match.
                            if (checkedList.get(i).getTitle().contains(getString(R.string.tv_light))) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10));
                            }
                        }
                    } else if (point4 == 1) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.tv_light))) {
                                    // Light rows also skip "digitals", so on/off rows keep their
                                    // value. The other categories below have no such check.
                                    if (checkedList.get(i).getMax() != null && !checkedList.get(i).getModel().equals("digitals")) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 2) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.dimming))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 3) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 4) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.festoon))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 5) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.tv_curtain))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 6) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 7) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        // Colour temperature is only written to rows whose max
                                        // lies in 2000..6500. The stored value is the displayed
                                        // string, for example "2000".
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 2000 && Integer.parseInt(checkedList.get(i).getMax()) <= 6500) {
                                            checkedList.get(i).setValue(aiValue8[point8]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Refreshes after the loops, and then clears the selections so the next popup
                // starts from its defaults.
                elseListAdapter.notifyDataSetChanged();
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // When changes are pending, the flag is cleared and the back dialog is shown instead of
        // finishing.
        if (isUpData) {
            isUpData = false;
            showBackDialog();
        } else {
            AppManager.finishActivity(this);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drag requests that arrive before the touch helper is set are ignored.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    /**
     * Maps 1, 2 and 3 to the type names, which are returned exactly as written, case included. Any
     * other number returns null, and callers must handle it.
     */
    private String switchType(int toggle) {
        String type = null;
        switch (toggle) {
            case 1:
                type = "diys";
                break;
            case 2:
                type = "systems";
                break;
            case 3:
                type = "Trigger";
                break;
        }
        return type;
    }
}
