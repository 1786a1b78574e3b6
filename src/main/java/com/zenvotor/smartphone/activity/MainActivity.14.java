package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    LinearLayout llCurrent;
    RecyclerView rvView;//添加照明/窗帘的recycleview
    private ModelAdapter modelAdapter;//添加设备的适配器
    RecyclerView rvCurrent;

    public boolean isZoneEdit = false;//是否在编辑区域模式中
    public SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<SystemModel> models = new ArrayList<>();
    public List<DeviceBean> enableBeans = new LinkedList<>();//选中的功能
    private int sequence = 0;//显示的顺序，0/1/2 对应不同的排列方式
    public List<DeviceBean> nameLists = new LinkedList<>();//每个设备可以设置的功能
    private int customPress = 0;//自定义功能状态

    /*添加开关照明*/
    private void showLightOrBlind(ZonesBean zonesBean, ClassesBean classesBean, boolean isEdit) {
        String modelNames = classesBean.getModels();
        rvCurrent.setVisibility(View.GONE);
        llCurrent.setVisibility(View.VISIBLE);
        //开关照明
        List<SystemModel> systemModelList;
        // Sequence 2 uses a separate query and keeps its result order. Sequences 0 and 1 share the
        // other query.
        if (sequence == 2) {
            systemModelList = systemModelDao.queryForsubBy(systemBean.getSn(), modelNames, classesBean.getSubpageid());
        } else {
            systemModelList = systemModelDao.queryForsub(systemBean.getSn(), modelNames, classesBean.getSubpageid());
        }
        // Models is shared with the adapter and the click listener, so it is emptied before
        // refilling. Any sequence other than 0, 1 or 2 leaves it empty.
        models.clear();
        if (systemModelList != null && systemModelList.size() > 0) {
            if (sequence == 2) {
                for (SystemModel systemModel : systemModelList) {
                    // Category is read without a null check, so every row with a non-null model
                    // must carry a category.
                    if (systemModel.getModel() != null && systemModel.getModel().equals("Blind")) {
                        // A Blind is listed only as an analogs channel whose max is not 180. Every
                        // other Blind row is dropped in all three orderings.
                        if (systemModel.getCategory().equals("analogs") && systemModel.getMax() != 180) {
                            models.add(systemModel);
                        }
                    } else if (systemModel.getModel() != null && (systemModel.getCategory().equals("digitals") ||
                            systemModel.getCategory().equals("analogs") || systemModel.getCategory().equals("color") ||
                            systemModel.getCategory().equals("rgb") || systemModel.getCategory().equals("rgbw") ||
                            systemModel.getCategory().equals("rgbwa") || systemModel.getCategory().equals("rgbwaf"))) {
                        models.add(systemModel);
                    }
                }
            } else if (sequence == 0) {
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && systemModel.getModel().equals("Blind")) {
                        if (systemModel.getCategory().equals("analogs") && systemModel.getMax() != 180) {
                            models.add(systemModel);
                        }
                    } else if (systemModel.getModel() != null && (systemModel.getCategory().equals("color"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && (systemModel.getCategory().equals("rgb"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && (systemModel.getCategory().equals("rgbw"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && (systemModel.getCategory().equals("rgbwa"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && (systemModel.getCategory().equals("rgbwaf"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && systemModel.getCategory().equals("analogs")) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && systemModel.getCategory().equals("digitals")) {
                        models.add(systemModel);
                    }
                }
            } else if (sequence == 1) {
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && systemModel.getModel().equals("Blind")) {
                        if (systemModel.getCategory().equals("analogs") && systemModel.getMax() != 180) {
                            models.add(systemModel);
                        }
                    } else if (systemModel.getModel() != null && (systemModel.getCategory().equals("digitals") ||
                            systemModel.getCategory().equals("analogs") || systemModel.getCategory().equals("color") ||
                            systemModel.getCategory().equals("rgb") || systemModel.getCategory().equals("rgbw") ||
                            systemModel.getCategory().equals("rgbwa") || systemModel.getCategory().equals("rgbwaf"))) {
                        models.add(systemModel);
                    }
                }
                // listSort replaces the list object. The click listener reads the models field at
                // click time, so it sees the sorted list.
                if (models != null) {
                    models = OrderStringUtils.listSort(models);
                }
            }
        }
        modelAdapter = new ModelAdapter(R.layout.item_curmodel, models, this, isEdit);
        modelAdapter.setSystemModelDao(systemModelDao);
        modelAdapter.setSystemBean(systemBean);
        modelAdapter.setClassesBean(classesBean);
        // Landscape uses two columns, portrait a single list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvView.setLayoutManager(new CustomGridLayoutManager(this, 2));
        } else {
            //纵向
            rvView.setLayoutManager(new CustomLinearLayoutManager(this));
        }
        rvView.setAdapter(modelAdapter);
        //取消RecyclerView 局部刷新/闪烁/动画效果
        DefaultItemAnimator animator = (DefaultItemAnimator) rvView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        //照明设备添加选择事件
        modelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click count is raised and stored before the mode check, so clicks are
                // counted in edit mode too.
                models.get(position).setClick(models.get(position).getClick() + 1);//记录点击次数
                systemModelDao.update(models.get(position));
                if (isZoneEdit) {//编辑區域模式
                    showSetNameDialog(models.get(position));
                } else {//响应照明添加的点击事件
                    //非0类型的开关/调光设备直接发送命令
                    if (models.get(position).getType() != null && !"0".equals(models.get(position).getType()) && ("digitals".equals(models.get(position).getCategory()) ||
                            "analogs".equals(models.get(position).getCategory()))) {
                        commonSendWay(models.get(position), "31", true);
                    } else {
                        modelAdapter.clickItem(position);
                    }
                }

            }
        });
        // enableBeans is rebuilt from scratch: setEnableName resets all 12 options to unselected,
        // and the model flags then reselect them.
        enableBeans.clear();
        setEnableName();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getSet_enable() != null) {
                // Set_enable is a pipe-separated flag list whose index m selects nameLists entry
                // m, so "0|1|0|1" selects Open and Toogle. Any index of 12 or more throws, because
                // only 12 entries exist.
                String[] set_enable = models.get(i).getSet_enable().split("\\|");
                for (int m = 0; m < set_enable.length; m++) {
                    // Flags count only on models whose set_id is "5". Set_id is read only once a
                    // flag equals "1". customPress becomes 2 on the first match and is not reset
                    // in this method.
                    if (set_enable[m].equals("1") && models.get(i).getSet_id().equals("5")) {
                        nameLists.get(m).setSelect(true);
                        customPress = 2;
                    }
                }
            }
        }
        // Selected options are copied in nameLists order, so enableBeans stays sorted by position.
        for (int j = 0; j < nameLists.size(); j++) {
            if (nameLists.get(j).isSelect()) {
                enableBeans.add(nameLists.get(j));
            }
        }
    }

    //设置可选的功能名称
    public void setEnableName() {
        nameLists.clear();
        DeviceBean deviceBean0 = new DeviceBean();
        deviceBean0.setPosition(0);
        deviceBean0.setSelect(false);
        deviceBean0.setData("单击");
        deviceBean0.setNameen("Press");
        nameLists.add(deviceBean0);
        DeviceBean deviceBean1 = new DeviceBean();
        deviceBean1.setPosition(1);
        deviceBean1.setSelect(false);
        deviceBean1.setData("打开");
        deviceBean1.setNameen("Open");
        nameLists.add(deviceBean1);
        DeviceBean deviceBean2 = new DeviceBean();
        deviceBean2.setPosition(2);
        deviceBean2.setSelect(false);
        deviceBean2.setData("关闭");
        deviceBean2.setNameen("Close");
        nameLists.add(deviceBean2);
        DeviceBean deviceBean3 = new DeviceBean();
        deviceBean3.setPosition(3);
        deviceBean3.setSelect(false);
        deviceBean3.setData("切换");
        deviceBean3.setNameen("Toogle");
        nameLists.add(deviceBean3);
        DeviceBean deviceBean4 = new DeviceBean();
        deviceBean4.setPosition(4);
        deviceBean4.setSelect(false);
        deviceBean4.setData("整体联动");
        deviceBean4.setNameen("Block Linkage");
        nameLists.add(deviceBean4);
        DeviceBean deviceBean5 = new DeviceBean();
        deviceBean5.setPosition(5);
        deviceBean5.setSelect(false);
        deviceBean5.setData("长按");
        deviceBean5.setNameen("Long Press");
        nameLists.add(deviceBean5);
        DeviceBean deviceBean6 = new DeviceBean();
        deviceBean6.setPosition(6);
        deviceBean6.setSelect(false);
        deviceBean6.setData("弹起");
        deviceBean6.setNameen("Press Up");
        nameLists.add(deviceBean6);
        DeviceBean deviceBean7 = new DeviceBean();
        deviceBean7.setPosition(7);
        deviceBean7.setSelect(false);
        deviceBean7.setData("双击");
        deviceBean7.setNameen("Double Click");
        nameLists.add(deviceBean7);
        DeviceBean deviceBean8 = new DeviceBean();
        deviceBean8.setPosition(8);
        deviceBean8.setSelect(false);
        deviceBean8.setData("三击");
        deviceBean8.setNameen("Three Click");
        nameLists.add(deviceBean8);
        DeviceBean deviceBean9 = new DeviceBean();
        deviceBean9.setPosition(9);
        deviceBean9.setSelect(false);
        deviceBean9.setData("预留1");
        deviceBean9.setNameen("Plan A");
        nameLists.add(deviceBean9);
        DeviceBean deviceBean10 = new DeviceBean();
        deviceBean10.setPosition(10);
        deviceBean10.setSelect(false);
        deviceBean10.setData("预留2");
        deviceBean10.setNameen("Plan B");
        nameLists.add(deviceBean10);
        DeviceBean deviceBean11 = new DeviceBean();
        deviceBean11.setPosition(11);
        deviceBean11.setSelect(false);
        deviceBean11.setData("预留3");
        deviceBean11.setNameen("Plan C");
        nameLists.add(deviceBean11);
    }
}
