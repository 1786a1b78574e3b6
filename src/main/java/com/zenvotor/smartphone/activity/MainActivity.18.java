package com.zenvotor.smartphone.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Home screen activity showing zones and device tabs, with the linkage target picker and the
 * rename dialog.
 */
public class MainActivity extends BaseActivity  {

    FrameLayout flModel;
    LinearLayout ivHome;
    TextView tvSystemName;
    RelativeLayout ivBack;
    RelativeLayout ivAbout;
    RelativeLayout vpHome;
    RecyclerView rvHome;
    public ImageView im_target_delete;
    public TextView tv_linkage_target;
    public PopupWindow linkagePop;
    public View linkageView;
    public PopupWindow shortPop;
    private HomeAdapter homeAdapter;
    private ItemAdapter itemAdapter;
    private ModelAdapter modelAdapter;
    private RadioAdapter radioAdapter;
    private WayAdapter wayAdapter;
    LinearLayout lldecive;
    RecyclerView rvdecive_list;
    public SystemBean systemBean;
    private String zoneList;
    /**
     * Stays -1 until a device tab is chosen, then holds 0 to 3.
     */
    private int targetPos = -1;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<SystemModel> models = new ArrayList<>();
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    public boolean isZoneEdit = false;
    private int subPage = 0;
    /**
     * Set from the model opened in showSetNameDialog. While empty, showLinkageTarget offers no
     * targets.
     */
    public String set_id = "";
    /**
     * Its size minus one is the go_* slot written when a linkage target is confirmed.
     */
    public List<String > enableList = new LinkedList<>();
    public List<ReleveBean.ItemList> modelList  = new ArrayList<>();
    /**
     * Index of the chosen target in the popup's candidate list.
     */
    public int modelWay = 0;
    public boolean seekBar = false;
    private List<SystemModel> modelLight = new ArrayList<>();
    private List<SystemModel> modelSerial = new ArrayList<>();
    private List<ItemsBean> iTemair = new ArrayList<>();

    /**
     *
     * 点击联动目标
     */
    public void showLinkageTarget(SystemModel model){
        // Every dismiss handler goes through the linkagePop field. A second popup built while one
        // is showing would leave the first with no way to close, so a repeat tap is ignored.
        if(linkagePop!=null&&linkagePop.isShowing()){
            return;
        }
        linkageView = LayoutInflater.from(this).inflate(R.layout.layout_linkage_way,null);
        TextView seek_no = linkageView.findViewById(R.id.seek_no);
        TextView seek_yes = linkageView.findViewById(R.id.seek_yes);
        RecyclerView rv_linkage_data = linkageView.findViewById(R.id.rv_linkage_data);
        TextView tv_seek_text = linkageView.findViewById(R.id.tv_seek_text);
        // This local list shadows the zoneList field and holds the candidates for this popup only.
        List<ElseBean> zoneList = new ArrayList<>();
        tv_seek_text.setText(getString(R.string.link_target));
        // set_id is stored by showSetNameDialog before setCustomCtrl. "3" lists analog controls,
        // while "13" and "24" list one digital target per matching item. Any other value leaves
        // the list empty.
        if(set_id.equals("3")){
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(systemBean.getSn());
            if(zonesBeans!=null&&zonesBeans.size()>0){
                for(ZonesBean zonesBean : zonesBeans){
                    queryBlind(zoneList,zonesBean.getName(),model);
                }
            }
        }else if(set_id.equals("13")){
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(systemBean.getSn());
            if(zonesBeans!=null&&zonesBeans.size()>0){
                for(ZonesBean zonesBean : zonesBeans){
                    showSubModel(zoneList,zonesBean.getName(),zonesBean.getZoneid(),model);
                }
            }
        }else if(set_id.equals("24")){
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(systemBean.getSn());
            if(zonesBeans!=null&&zonesBeans.size()>0){
                for(ZonesBean zonesBean : zonesBeans){
                    showSubModel(zoneList,zonesBean.getName(),zonesBean.getZoneid(),model);
                }
            }
        }
        // Reset so that confirming without a tap picks the first entry.
        modelWay = 0;
        wayAdapter = new WayAdapter(MainActivity.this,zoneList,seekBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
        rv_linkage_data.setLayoutManager(layoutManager);
        rv_linkage_data.setAdapter(wayAdapter);

        wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                modelWay = position;
                // Single selection: only the tapped row stays checked.
                for(int i=0;i<zoneList.size();i++){
                    if(i == position){
                        zoneList.get(i).setIscheck(true);
                    }else{
                        zoneList.get(i).setIscheck(false);
                    }
                }
                wayAdapter.notifyDataSetChanged();
            }
        });
        seek_yes.setOnClickListener(view -> {
            linkagePop.dismiss();
            tv_linkage_target.setText(zoneList.get(modelWay).getTitle());
            im_target_delete.setVisibility(View.VISIBLE);
            // Writes into the last slot of each go_* list of the first modelList entry, at index
            // enableList.size()-1. modelList must be non-empty, and every go_* list must be at
            // least enableList.size() long. go_name and go_nameen both receive the same title.
            modelList.get(0).getGo_type().set(enableList.size()-1,zoneList.get(modelWay).getType());
            modelList.get(0).getGo_id().set(enableList.size()-1,zoneList.get(modelWay).getId());
            modelList.get(0).getGo_value().set(enableList.size()-1,zoneList.get(modelWay).getValue());
            modelList.get(0).getGo_name().set(enableList.size()-1,zoneList.get(modelWay).getTitle());
            modelList.get(0).getGo_nameen().set(enableList.size()-1,zoneList.get(modelWay).getTitle());
        });
        seek_no.setOnClickListener(view -> {
            linkagePop.dismiss();
        });
        SmartRefreshLayout refreshLayout = linkageView.findViewById(R.id.sl_page1);
        // The pull-down gesture closes the popup. With a trigger rate of 1, onRefresh fires once
        // the full 150 header is pulled, and the 10 ms rebound snaps the view back quickly.
        refreshLayout.setHeaderHeight(150);
        refreshLayout.setHeaderTriggerRate(1);
        refreshLayout.setReboundDuration(10);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                linkagePop.dismiss();
            }
        });

        // Landscape uses a sheet 700 dp wide, while portrait fills the screen.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            linkagePop = new PopupWindow(CommonUtils.dip2px(MainActivity.this,700),  ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            linkagePop = new PopupWindow( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        }
        linkagePop.setContentView(linkageView);
        linkagePop.setFocusable(true);
        linkagePop.setOutsideTouchable(true);
        linkagePop.setAnimationStyle(R.style.anim_action_pop);
        linkagePop.setClippingEnabled(true);
        linkagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        shortPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        linkagePop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches outside the window close it and are consumed. All other touches pass to
                // the content.
                if(motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE){
                    linkagePop.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Anchored to the bottom of the window with no offset.
        linkagePop.showAtLocation(linkageView,Gravity.BOTTOM,0,0);
    }

    /**
     * 查找可作为联动目标的模拟量控件
     */
    public void queryBlind(List<ElseBean> zoneList, String zoneName, SystemModel model){
        // Only classes with classes id "12" are searched, and within them only analogs whose type
        // is set and not "0".
        List<ClassesBean> classesBeans = classesBeanDao.queryForclassesid(systemBean.getSn(), "12");
        if(classesBeans != null && classesBeans.size()>0){
            for(ClassesBean classesBean : classesBeans){
                List<SystemModel> systemModels = systemModelDao.queryFortypemodel(systemBean.getSn(),
                        classesBean.getSubpageid());//查询本地该二级别树结构下的所有模块
                if(systemModels!=null&&systemModels.size()>0){
                    for(SystemModel systemModel: systemModels){
                        if(systemModel.getType()!=null&&!systemModel.getType().equals("0")&&systemModel.getCategory().equals("analogs")){
                            // The source model is excluded, so a control cannot be linked to
                            // itself.
                            if(!model.getId().equals(systemModel.getId())){
                                ElseBean elseBean = new ElseBean();
                                elseBean.setSubpageid(systemModel.getSubpageid());
                                elseBean.setId(systemModel.getId());
                                elseBean.setName(systemModel.getName());
                                // The title reads zone.class.model. The confirm button writes it
                                // into the target text and into go_name and go_nameen.
                                elseBean.setTitle(zoneName + "." + classesBean.getName() + "." + systemModel.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue("" + systemModel.getCurrent());
                                elseBean.setType("2");
                                elseBean.setModel(systemModel.getCategory());
                                // The value carried to the target is the source model's value.
                                elseBean.setValue("" + model.getValue());
                                elseBean.setMin("" + systemModel.getMin());
                                elseBean.setMax("" + systemModel.getMax());
                                zoneList.add(elseBean);
                            }
                        }
                    }
                }
            }
        }
    }
    public void showSubModel(List<ElseBean> zoneList, String zoneName, String zoneid, SystemModel model){
        // Classes are limited to this zone and to classes id "3".
        List<ClassesBean> classesBeans = classesBeanDao.queryZoneClassesid(systemBean.getSn(),zoneid,"3");
        if(classesBeans != null && classesBeans.size()>0){
            for(ClassesBean classesBean : classesBeans){
                List<ItemsBean> itemsBeans = itemsBeanDao.queryForclassesid(systemBean.getSn(),classesBean.getSubpageid());
                for(ItemsBean itemsBean : itemsBeans){
                    // Only items whose models value equals the source model's getModel() are
                    // searched.
                    if(itemsBean.getModels().equals(model.getModel())){
                        List<SystemModel> systemModels = systemModelDao.queryFortypemodel(systemBean.getSn(),
                                itemsBean.getSubpageid());//查询本地该树结构下的所有模块
                        if(systemModels!=null&&systemModels.size()>0){
                            ElseBean elseBean = new ElseBean();
                            List<SystemModel> mlist = new LinkedList<>();
                            for(SystemModel systemModel: systemModels){
                                if(systemModel.getCategory().equals("digitals")){
                                    // 取 id 十六进制的最低字节，个位为 1 的数字量作为目标
                                    String result = Integer.toHexString(Integer.parseInt(systemModel.getId()));
                                    // Takes the last two hex digits of the id (its low byte) and
                                    // keeps the digital when that byte's decimal value ends in 1.
                                    // Example: id "267" is hex "10b", low byte 0x0b = 11, and 11 %
                                    // 10 = 1, so it qualifies. Id "273" is hex "111", 0x11 = 17,
                                    // so it does not. The id must be decimal text of 16 or more,
                                    // so the hex string has at least two digits.
                                    if(Integer.parseInt(result.substring(result.length()-2,result.length()),16)%10 == 1){
                                        if(systemModel.getType()!=null&&!systemModel.getType().equals("0")){
                                            // When several digitals in one item qualify, each
                                            // overwrites these fields, so the last one in query
                                            // order wins.
                                            elseBean.setSubpageid(systemModel.getSubpageid());
                                            elseBean.setName(systemModel.getName());
                                            elseBean.setTitle(zoneName + "." + classesBean.getName() + "." + itemsBean.getName() +"."+systemModel.getName());
                                            elseBean.setDelay(2);
                                            elseBean.setType("2");
                                            elseBean.setModel(systemModel.getCategory());
                                            // Targets built from items always carry the fixed
                                            // value "31". This is the same value the device list
                                            // sends through commonSendWay on a tap.
                                            elseBean.setValue("31");
                                            elseBean.setMin("" + systemModel.getMin());
                                            elseBean.setMax("" + systemModel.getMax());
                                        }
                                    }
                                }else if(systemModel.getCategory().equals("analogs")){
                                    mlist.add(systemModel);
                                }
                            }
                            // One entry per matching item. An item on the source model's own
                            // subpage is skipped, so a device is never offered as its own target.
                            if(!model.getSubpageid().equals(elseBean.getSubpageid())){
                                // The entry's id comes from the item's first analog, not from the
                                // matched digital. The item must therefore contain at least one
                                // analog.
                                elseBean.setId(mlist.get(0).getId());
                                zoneList.add(elseBean);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Switches from the home view to the device list of a zone and wires the category tabs.
     * isEnter picks the animation pair and is passed on to the adapters.
     */
    private void showDevice(String zoneName, ClassesBean curClasses ,boolean isEnter) {
        ivHome.setVisibility(View.GONE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        lldecive.setVisibility(View.VISIBLE);
        loadHomePic(false,"");
        showSubGrade(zoneName);
        if(isEnter){
            setModelViewAnim(vpHome,lldecive,isEnter);
        }else{
            setModelViewAnim(lldecive,flModel,isEnter);
        }
        // 1 marks the device list as the current page. The field starts at 0.
        subPage = 1;
        if(radioAdapter!=null){
            radioAdapter.setOnOptionClickListener(new RadioAdapter.OnOptionClickListener() {
                @Override
                public void itemInfo(int position) {
                    // Single selection across the tab buttons.
                    for(int i=0;i<deviceBeans.size();i++){
                        if(i == position){
                            deviceBeans.get(i).setSelect(true);
                        }else{
                            deviceBeans.get(i).setSelect(false);
                        }
                    }
                    radioAdapter.notifyDataSetChanged();
                    // Tab 0 copies modelLight, tab 1 queries blinds now, tab 2 copies iTemair and
                    // tab 3 shows modelSerial as a grid. targetPos records which tab is active.
                    switch (position){
                        case 0:
                            targetPos = 0;
                            // models is cleared and refilled rather than replaced, so other
                            // holders of this list see the new contents.
                            models.clear();
                            models.addAll(modelLight);
                            if(models!=null){
                                modelAdapter = new ModelAdapter(R.layout.item_curmodel,models, MainActivity.this,isEnter);
                                modelAdapter.setSystemModelDao(systemModelDao);
                                modelAdapter.setSystemBean(systemBean);
                                modelAdapter.setClassesBean(curClasses);
                                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                                    rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,2));
                                }else{
                                    rvdecive_list.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
                                }
                                // Change animations are turned off after attaching, so item
                                // updates redraw in place without a cross-fade. The cast assumes
                                // the default item animator.
                                rvdecive_list.setAdapter(modelAdapter);
                                ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                                modelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // In edit mode a tap renames the model instead of
                                        // controlling it.
                                        if(isZoneEdit){
                                            showSetNameDialog(models.get(position));
                                        }else{
                                            // Models with no type or type "0" are handled by the
                                            // adapter. Digitals and analogs send "31" through
                                            // commonSendWay, and anything else goes back to the
                                            // adapter.
                                            if(models.get(position).getType()==null||"0".equals(models.get(position).getType())){
                                                modelAdapter.clickItem(position);
                                            }else if("digitals".equals(models.get(position).getCategory())||
                                                    "analogs".equals(models.get(position).getCategory())){
                                                commonSendWay(models.get(position),"31",true);
                                            }else{
                                                modelAdapter.clickItem(position);
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                        case 1:
                            targetPos = 1;
                            // Rebuilt from the database on every selection, unlike tabs 0 and 2,
                            // which copy lists held in fields. Only analog Blind entries with a
                            // max other than 180 are kept.
                            List<SystemModel> currient = systemModelDao.queryFormodel(systemBean.getSn(),"Blind");
                            if(models!=null){
                                models.clear();
                            }else{
                                models = new LinkedList<>();
                            }
                            if(currient!=null&&currient.size()>0){
                                for(SystemModel model: currient){
                                    if(model.getModel().equals("Blind")&&model.getCategory()!=null){
                                        if(model.getCategory().equals("analogs")){
                                            if(model.getMax() != 180){
                                                models.add(model);
                                            }
                                        }
                                    }
                                }
                            }
                            modelAdapter = new ModelAdapter(R.layout.item_curmodel,models, MainActivity.this,isEnter);
                            modelAdapter.setSystemModelDao(systemModelDao);
                            modelAdapter.setSystemBean(systemBean);
                            modelAdapter.setClassesBean(curClasses);
                            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,2));
                            }else{
                                rvdecive_list.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
                            }
                            rvdecive_list.setAdapter(modelAdapter);
                            ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                            modelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if(isZoneEdit){
                                        showSetNameDialog(models.get(position));
                                    }else{
                                        if(models.get(position).getType()==null||"0".equals(models.get(position).getType())){
                                            modelAdapter.clickItem(position);
                                        }else if("digitals".equals(models.get(position).getCategory())||
                                                "analogs".equals(models.get(position).getCategory())){
                                            commonSendWay(models.get(position),"31",true);
                                        }else{
                                            modelAdapter.clickItem(position);
                                        }
                                    }

                                }
                            });
                            break;
                        case 2:
                            targetPos = 2;
                            itemsBeans.clear();
                            itemsBeans.addAll(iTemair);
                            // The adapter gets the itemsBeans list, which is refilled from iTemair
                            // on each selection.
                            itemAdapter = new ItemAdapter(R.layout.item_thermostat,itemsBeans, MainActivity.this,systemBean,false);
                            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,2));
                            }else{
                                rvdecive_list.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            }
                            rvdecive_list.setAdapter(itemAdapter);
                            setItemsClickListener(rvdecive_list,itemAdapter,itemsBeans);
                            break;
                        case 3:
                            targetPos = 3;
                            // Bound to modelSerial directly, not to a copy. It shows 7 columns in
                            // landscape and 3 in portrait, and taps act only in edit mode.
                            homeAdapter = new HomeAdapter(R.layout.item_mysecurity,modelSerial, MainActivity.this,isEnter);
                            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,7));
                            }else{
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,3));
                            }
                            rvdecive_list.setAdapter(homeAdapter);
                            homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if(isZoneEdit){
                                        showSetNameDialog(modelSerial.get(position));
                                    }
                                }
                            });
                            ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                            break;
                    }
                }
            });
            // Selects the first tab after the listener is attached. Nothing here runs when
            // radioAdapter is null.
            radioAdapter.changeItemStatus(0);
        }

    }

    public void showSetNameDialog(SystemModel systemModel){

        // A null set_id opens the rename dialog. The null test comes first, so equals is never
        // called on null. The listed ids go to the custom control screen instead of renaming.
        if(systemModel.getSet_id() == null || !systemModel.getSet_id().equals("3")&&!systemModel.getSet_id().equals("5")
                &&!systemModel.getSet_id().equals("13") &&!systemModel.getSet_id().equals("15")
                &&!systemModel.getSet_id().equals("16") &&!systemModel.getSet_id().equals("24")
                &&!systemModel.getSet_id().equals("64") &&!systemModel.getSet_id().equals("255")
                &&!systemModel.getSet_id().equals("240")){
            View view = View.inflate(this, R.layout.item_nameset,null);
            EditText et_name = view.findViewById(R.id.et_nameset);
            et_name.setText(systemModel.getName());
            // Places the cursor at the end of the current name.
            et_name.setSelection(et_name.getText().length());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setView(view);
            builder.setNegativeButton(getString(R.string.cancel_no),null);
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setNameSetRequest(et_name.getText().toString(),systemModel);
                }
            });
            AlertDialog alertDialog = builder.create();
            // Only the buttons close the dialog: cancel does nothing, and sure sends the new name.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }else{
            // Stored before setCustomCtrl, because showLinkageTarget later branches on this value.
            set_id = systemModel.getSet_id();
            setCustomCtrl(systemModel);
        }
    }

}
