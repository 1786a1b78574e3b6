package com.zenvotor.smartphone.activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.MyNodeViewFactory;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.zenvotor.smartphone.treeview.TreeView;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Edits a list of device actions picked from a tree of zones. The screen also has a picture, a
 * month-day date and drag reordering, including moving several checked rows at once.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    public ElseListAdapter elseListAdapter;
    private TextView dateChose;
    private AlertDialog alert = null;
    private String sn, model, value, repeat, zoneid, pic;
    private List<SystemModel> model1 = new ArrayList<>();
    private boolean isUpData = false;

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private ItemTouchHelper mItemTouchHelper;
    private int fromPosition, toPosition;

    SlideRecyclerView rvElse;
    Button iv_clear, tv_action, imgElseadd;
    ImageView ivEditPic;
    /**
     * This is the list shown by elseListAdapter. It is always changed in place, and each change is
     * followed by a notify call on the adapter.
     */
    public List<ElseBean> checkedList = new ArrayList<>();


    private void showDateDialog() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM 月 dd 日");
                // Only month and day are kept, zero-padded, so 7 March gives "03-07" and the year
                // is dropped.
                sdf = new SimpleDateFormat("MM-dd");
                repeat = sdf.format(date);
                dateChose.setText(repeat);
            }
        })
                .setType(new boolean[]{false, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText(getString(R.string.date_select))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setLabel(getString(R.string.year),getString(R.string.month),getString(R.string.day),getString(R.string.hour),getString(R.string.minute),getString(R.string.second))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每item项都显示label
                .isDialog(true)//是否显示为对话框样式
                .build();

        // Keeps the picker full width and fixed to the bottom of the screen, both inside its
        // container and in its dialog window.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(params);
        Window dialogWindow = pvTime.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The picker is shown over popupView, so the action popup must have been built before this
        // is called.
        pvTime.show(popupView);
    }

    /**
     * "or" highlights the any label and every other value highlights the all label. A null value
     * leaves both colours as they are.
     */
    private void showIfMode(String ifMode) {

        if (ifMode != null) {
            if (ifMode.equals("or")) {
                tvAny.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAll.setTextColor(Color.WHITE);
            } else {
                tvAny.setTextColor(Color.WHITE);
                tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }

    TextView tvAny, tvAll;

    private void initElseData(View elseView) {

        Bitmap bitmap = null;

        if (pic != null && pic.length() > 4) {
            bitmap = BitmapUtils.getAssetsBitmap(this,pic.substring(0,pic.length()-4)+"@2x.png");
        }

        // The image is looked up in order: the @2x asset, then the local cache under "/phone/",
        // then a default scene asset.
        if (bitmap == null) {
            bitmap = LocalCacheUtils.getBitmapFromLocal("/phone/" + pic);
        }

        if (bitmap == null) {
            bitmap = BitmapUtils.getAssetsBitmap(this, "/models/scene/002@2x.png");
        }
        Glide.with(this).asBitmap().load(bitmap).into(ivEditPic);

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
                // The screen is marked as changed as soon as the button is tapped, whether or not
                // the dialog is then confirmed.
                isUpData = true;
            }
        });
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionTakeDialog();
                isUpData = true;
            }
        });

        imgElseadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showElseDataList(true);
                isUpData = true;
            }
        });

        elseListAdapter = new ElseListAdapter(this, checkedList,elseView);
        rvElse.setLayoutManager(new LinearLayoutManager(this));
        rvElse.setAdapter(elseListAdapter);


        ((DefaultItemAnimator) rvElse.getItemAnimator()).setSupportsChangeAnimations(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvElse);


        // On release, the multi-selected items are inserted back at the drop position
        rvElse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release after a multi-item drag, the checked items are put back into list1 as
                // one block. Dragging up (toPosition < fromPosition) puts the block's first item
                // at toPosition, so with three items and toPosition 2 they land at 2, 3 and 4.
                // Dragging down puts the block's last item at toPosition, so with toPosition 6 and
                // m = 2 they land at 4, 5 and 6. It only runs while more than one item is checked.
                if(elseListAdapter.list_check.size()>1) {
                    float temp = event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        elseListAdapter.isLong = true;
                        if (elseListAdapter.list_check.size() > 1) {
                            int m = elseListAdapter.list_check.size() - 1;
                            for (int i = 0; i < elseListAdapter.list_check.size(); i++) {
                                if (toPosition < fromPosition) {
                                    elseListAdapter.list1.add(toPosition + i, elseListAdapter.list_check.get(i));
                                } else {
                                    elseListAdapter.list1.add(toPosition - m + i, elseListAdapter.list_check.get(i));
                                }
                            }
                            // checkedList is refilled in place from the adapter's reordered list,
                            // so the two stay in step and the adapter, which was given
                            // checkedList, keeps the same list object.
                            checkedList.clear();
                            checkedList.addAll(elseListAdapter.list1);

                            elseListAdapter.notifyDataSetChanged();
                        }
                        // The selection is emptied on every release while more than one item is
                        // checked, so the next gesture starts with no checked items.
                        elseListAdapter.list_check.clear();

                    }
                }
                // Returning false passes the event on, so the RecyclerView and the ItemTouchHelper
                // still handle the touch.
                return false;
            }
        });
    }

    private void showClearDialog() {
        View view = showDialogcustom(getString(R.string.tips), getString(R.string.clear_action),
                getString(R.string.sure), getString(R.string.cancel_no));

        // Clearing an empty list only shows a toast. The dialog is dismissed in both cases.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedList != null && checkedList.size() > 0) {
                    checkedList.clear();
                    elseListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.no_action), Toast.LENGTH_SHORT).show();
                }
                alert.dismiss();
            }
        });


    }


    public View popupView;
    public PopupWindow popupWindow;

    private void showActionTakeDialog() {

        // A new popup, tree and view are built only when none is showing. Repeated taps while it
        // is open do nothing, and each opening starts with a fresh selection.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_actiontake, null);
            // The link flag is reset to true on every opening. The row click below always flips
            // the switch and the flag together.
            App.getInstance().setLink(true);

            TextView tv_sure = (TextView) popupView.findViewById(R.id.tv_sure);
            LinearLayout ll_link = (LinearLayout) popupView.findViewById(R.id.ll_link);
            SwitchButton sb_link = (SwitchButton) popupView.findViewById(R.id.sb_location);
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) popupView.findViewById(R.id.smartRefreshLayout);

            tv_sure.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getActionDatas();
                }
            });

            ll_link.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(App.getInstance().isLink()){
                        sb_link.setChecked(false);
                        App.getInstance().setLink(false);
                    }else{
                        sb_link.setChecked(true);
                        App.getInstance().setLink(true);
                    }
                }
            });

            showActionList((RelativeLayout) popupView.findViewById(R.id.rl_content));

            // Pulling down the full header height closes the popup instead of refreshing.
            refreshLayout.setHeaderHeight(150);
            refreshLayout.setHeaderTriggerRate(1.0f);
            refreshLayout.setReboundDuration(10);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(popupView);
            // The backdrop is black at alpha 0xA8, about 66% opaque.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch outside the popup closes it and is consumed.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();

                        return true;
                    }

                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }

    }

    private TreeView treeView;
    private TreeNode root;

    private void showActionList(ViewGroup relayout) {

        root = TreeNode.root();
        buildTree(root);
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        View treeviewView = treeView.getView();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        treeviewView.setLayoutParams(layoutParams);
        relayout.addView(treeviewView);

        // A zoneid of "0" leaves every zone collapsed. Otherwise the zone whose id matches is
        // expanded.
        if (!zoneid.equals("0")) {
            List<TreeNode> nodeChild = root.getChildren();
            if (nodeChild != null && nodeChild.size() > 0) {
                for (TreeNode node : nodeChild) {
                    ZonesBean zonesBean = (ZonesBean) node.getValue();
                    if (zoneid.equals(zonesBean.getZoneid())) {
                        treeView.expandNode(node);
                    }
                }
            }
        }
    }


    /**
     * Builds a three-level tree. Level 0 is a zone, level 1 is one of the curtain, light or
     * comfort labels, and level 2 holds the devices. A label with no devices is dropped, and a
     * zone with no labels left is dropped. Any exception stops the build, so the tree keeps only
     * what was added before it.
     */
    private void buildTree(TreeNode root) {
        try {
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForAll();

            if (zonesBeans != null) {
                for (ZonesBean zonesBean : zonesBeans) {
                    TreeNode tnRoom = new TreeNode(zonesBean);
                    tnRoom.setLevel(0);//设置级别

                    List<String> zoneList = new ArrayList<>();
                    zoneList.add(getString(R.string.tv_curtain));
                    zoneList.add(getString(R.string.tv_light));
                    zoneList.add(getString(R.string.tv_cozy));

                    for (String zoneString : zoneList) {
                        TreeNode TNzone = new TreeNode(zoneString);
                        TNzone.setLevel(1);//设置级别

                        List<SystemModel> systemModels = new ArrayList<>();

                        // The comfort label gathers every Thermostat, Hvac and FreshAir entry of
                        // the zone, with no category query.
                        if (zoneString.equals(getString(R.string.tv_cozy))) {
                            List<SystemModel> system00 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Thermostat");
                            List<SystemModel> system01 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Hvac");
                            List<SystemModel> system02 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "FreshAir");

                            if (system00 != null) {
                                systemModels.addAll(system00);
                            }
                            if (system01 != null) {
                                systemModels.addAll(system01);
                            }
                            if (system02 != null) {
                                systemModels.addAll(system02);
                            }

                        } else {
                            List<SystemModel> system00 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "digitals");
                            List<SystemModel> system01 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "analogs");
                            List<SystemModel> system02 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "color");
                            List<SystemModel> system03 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "rgb");
                            List<SystemModel> system04 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "rgbw");
                            List<SystemModel> system05 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "rgbwa");
                            List<SystemModel> system06 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "rgbwaf");

                            // Digital and analog channels are kept when they have no matching
                            // item, or when the item's class id is "11". All others are left out.
                            if (system00 != null && system00.size() > 0) {
                                for (SystemModel systemModel : system00) {
                                    ItemsBean itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
                                    if (itemsBean != null) {
                                        if (itemsBean.getClassesid().equals("11")) {
                                            systemModels.add(systemModel);
                                        }
                                    } else {
                                        systemModels.add(systemModel);
                                    }
                                }
                            }

                            if (system01 != null && system01.size() > 0) {
                                for (SystemModel systemModel : system01) {
                                    ItemsBean itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
                                    if (itemsBean != null) {
                                        if (itemsBean.getClassesid().equals("11")) {
                                            systemModels.add(systemModel);
                                        }
                                    } else {
                                        systemModels.add(systemModel);
                                    }
                                }
                            }

                            // Each colour-type parent is replaced by its own analog channels,
                            // looked up with the category "analogs-" plus the parent id. Each
                            // channel is renamed "parent.channel" on the model object the lookup
                            // returned.
                            if (system02 != null && system02.size() > 0) {
                                for (SystemModel systemModel : system02) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }

                                }
                            }

                            if (system03 != null && system03.size() > 0) {
                                for (SystemModel systemModel : system03) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }
                                }
                            }

                            if (system04 != null && system04.size() > 0) {
                                for (SystemModel systemModel : system04) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }
                                }
                            }

                            if (system05 != null && system05.size() > 0) {
                                for (SystemModel systemModel : system05) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }
                                }
                            }
                            if (system06 != null && system06.size() > 0) {
                                for (SystemModel systemModel : system06) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }
                                }
                            }

                            // If any "color" parent was found, one extra entry for all colour
                            // temperatures is added. It has "-" as sn and subpageid, and 0 as
                            // value, min and max.
                            if (system02 != null && system02.size() > 0) {
                                SystemModel allcolorModel = new SystemModel();
                                allcolorModel.setName(getString(R.string.all_color_temp));
                                allcolorModel.setModel("Light");
                                allcolorModel.setTitle(getString(R.string.all_color_temp));
                                allcolorModel.setCategory("Temp");
                                allcolorModel.setMax(0);
                                allcolorModel.setMin(0);
                                allcolorModel.setValue(0);
                                allcolorModel.setSn("-");
                                allcolorModel.setSubpageid("-");
                                systemModels.add(allcolorModel);
                            }
                        }
                        // This is the last filter. An entry without a name or model is skipped.
                        // Blind keeps only analogs and Light keeps every entry. Climate models
                        // keep digitals only when the value is 31, and analogs only when the type
                        // is not "0". Any other model is dropped.
                        if (systemModels.size() > 0) {
                            for (SystemModel systemModel : systemModels) {
                                if (systemModel.getName() != null && systemModel.getModel() != null) {
                                    if (systemModel.getModel().equals("Blind")) {
                                        if (systemModel.getCategory().equals("analogs")) {
                                            TreeNode tnDevices = new TreeNode(systemModel);
                                            tnDevices.setLevel(2);//设置级别
                                            TNzone.addChild(tnDevices);
                                        }
                                    } else if (systemModel.getModel().equals("Light")) {
                                        TreeNode tnDevices = new TreeNode(systemModel);
                                        tnDevices.setLevel(2);//设置级别
                                        TNzone.addChild(tnDevices);
                                    } else if (systemModel.getModel().equals("Thermostat") || systemModel.getModel().equals("Hvac")
                                            || systemModel.getModel().equals("FreshAir")) {

                                        if (systemModel.getCategory().equals("digitals")) {
                                            if (systemModel.getValue() == 31) {
                                                TreeNode tnDevices = new TreeNode(systemModel);
                                                tnDevices.setLevel(2);//设置级别
                                                TNzone.addChild(tnDevices);
                                            }
                                        } else if (systemModel.getCategory().equals("analogs")) {

                                            if (!systemModel.getType().equals("0")) {
                                                TreeNode tnDevices = new TreeNode(systemModel);
                                                tnDevices.setLevel(2);//设置级别
                                                TNzone.addChild(tnDevices);
                                            }

                                        }

                                    }
                                }
                            }


                        }

                        if (TNzone.hasChild()) {
                            tnRoom.addChild(TNzone);
                        }
                    }

                    if (tnRoom.hasChild()) {
                        root.addChild(tnRoom);
                    }

                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the curtain and light labels to the model names "Blind" and "Light", and returns null
     * for any other label. It compares against localized strings, so those labels must differ from
     * one another.
     */
    private String switchString(String zoneString) {
        String switchString = null;
        if (zoneString.equals(getString(R.string.tv_curtain))) {
            switchString = "Blind";
        } else if (zoneString.equals(getString(R.string.tv_light))) {
            switchString = "Light";
        }
        return switchString;
    }

    /**
     * Adds the selected tree nodes to the action list. An empty selection, or more than 999 nodes,
     * only shows a toast and adds nothing. Each selected value is cast to SystemModel, so only
     * device nodes may come back as selected.
     */
    private void getActionDatas() {
        List<TreeNode> dates = treeView.getSelectedNodes();

        if (dates != null && dates.size() > 0) {

            if (dates.size() > 999) {
                Toast.makeText(this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
            } else {
                for (TreeNode treeNode : dates) {
                    SystemModel systemModel = (SystemModel) treeNode.getValue();
                    // Entries without a zone id are skipped. The others are appended, not merged,
                    // so picking the same device twice gives two rows.
                    if (systemModel.getZoneid() != null) {
                        checkedList.add(setListData(systemModel));
                    }
                }
                elseListAdapter.notifyDataSetChanged();

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        } else {
            Toast.makeText(this, getString(R.string.select_one), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one action row. The class is found through the item's class id when an item exists,
     * and otherwise with the subpage id as the class id.
     */
    private ElseBean setListData(SystemModel systemModel) {

        ZonesBean zonesBean = zonesBeanDao.queryForid(systemModel.getZoneid());

        ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
        ClassesBean classesBean;
        if (itemsBean != null) {
            classesBean = classesBeanDao.queryForsub(sn, itemsBean.getClassesid());
        } else {
            classesBean = classesBeanDao.queryForsub(sn, systemModel.getSubpageid());
        }

        ElseBean elseBean = new ElseBean();
        elseBean.setId(systemModel.getId());
        elseBean.setName(systemModel.getName());
        // Blinds and lights get the title zone.class.name and a delay of 2. Every other model also
        // includes the item name and gets a delay of 10.
        if (systemModel.getModel().equals("Blind") || systemModel.getModel().equals("Light")) {
            // 如果选择的设备是窗帘或者灯
            elseBean.setTitle(zonesBean.getName() + "." + classesBean.getName() + "." + systemModel.getName());
            elseBean.setDelay(2);
        } else {
            // 如果选择的设备不是窗帘或者灯
            elseBean.setTitle(zonesBean.getName() + "." + classesBean.getName() + "." + itemsBean.getName() + "." + systemModel.getName());
            elseBean.setDelay(10);
        }

        // 共有信息
        elseBean.setValue(systemModel.getValue() + "");
        elseBean.setType(systemModel.getType());
        elseBean.setModel(systemModel.getCategory());
        elseBean.setMin(systemModel.getMin() + "");
        elseBean.setMax(systemModel.getMax() + "");

        return elseBean;

    }

}
