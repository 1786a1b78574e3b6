package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ItemListAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.control.SignWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    LinearLayout ivZone;
    TextView ivSetzone;
    LinearLayout ivHome;
    RelativeLayout ivBack;
    RelativeLayout ivAbout;
    TextView tvSystemName;
    RelativeLayout vpHome;
    LinearLayout llModel;
    LinearLayout llZone;
    LinearLayout llModelview;
    FrameLayout flModel;
    LinearLayout ll_linkage;
    LinearLayout llCurrentZone;
    LinearLayout llCustom;
    RecyclerView rvCustom;
    RecyclerView rvHome;
    ImageView iv_create_add;
    TextView tvNoDevice;
    TextView tvLoad;
    TextView tvSecuritySystem;

    public SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<SystemModel> scenes = new ArrayList<>();
    private List<SystemModel> models = new ArrayList<>();
    private String endSubpage = "";
    private String ipAddress;
    private List<String> musicSubList = new ArrayList<>();
    private List<String> thermostats = new ArrayList<>();
    private List<String> posters = new ArrayList<>();
    private String systemId = "";
    private String alarmId = "";
    private List<String> players = new ArrayList<>();
    private List<String> hvacList = new ArrayList<>();
    private List<String> freshList = new ArrayList<>();
    private ItemListAdapter itemListAdapter;
    List<ControllersBean> controllersBeans;
    private List<ServersBean> serversBeans;
    private String securityId;
    private List<String> idList = new ArrayList<>();
    private boolean isZonePage = false;//默认不是分区界面

    private boolean isCustomPage = false;//默认不是控制界面

    private int number1;
    private int number2;
    private int number3;
    private int number4;

    /**
     * Index of the page currently shown in each navigation state; the show methods use it to
     * choose which view to animate away from.
     */
    private int subPage = 0;
    private int zonePage = 0;
    private int customPage = 0;

    private List<String> dataList = new ArrayList<>();

    private int cycle = 0;//判断是不是第一圈循环

    private void showCustomView(){
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.equipment_kez));
        loadHomePic(false, "");

        // Picks the view to animate out of from the page state as it was before this call, so it
        // must run before the flags below are overwritten. zonePage 0..3 and subPage 0..2 are the
        // only values handled; any other value skips the animation.
        if(isZonePage){
            if(zonePage==0){
                setModelViewAnim(llZone,llCustom,true);
            }else if(zonePage==1){
                setModelViewAnim(llCurrentZone,llCustom,true);
            }else if(zonePage==2){
                setModelViewAnim(llModelview,llCustom,true);
            }else if(zonePage==3){
                setModelViewAnim(flModel,llCustom,true);
            }
        }else{
            if(subPage==0){
                setModelViewAnim(vpHome,llCustom,true);
            }else if(subPage==1){
                setModelViewAnim(llModel,llCustom,true);
            }else if(subPage==2){
                setModelViewAnim(flModel,llCustom,true);
            }
        }
        isCustomPage = true;
        isZonePage = false;
        // Gathers the items of every class with id "5" for this system, keeping the order in which
        // the classes come back.
        List<ClassesBean> list = classesBeanDao.queryForclassesid(systemBean.getSn(), "5");
        final List<ItemsBean> itemsBeans = new ArrayList<>();
        if(list!=null&&list.size()>0){
            for (ClassesBean classesBean : list) {
                List<ItemsBean> list1 = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                if(list1!=null&&list1.size()>0){
                    itemsBeans.addAll(list1);
                }
            }
        }
        itemListAdapter = new ItemListAdapter(R.layout.item_model_view,itemsBeans,this);
        // Landscape shows a two-column grid; portrait shows a single list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(this,2));
        }else {
            rvCustom.setLayoutManager(new LinearLayoutManager(this));
        }
        rvCustom.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same itemsBeans list that was handed to the adapter.
                customItemsBean = itemsBeans.get(position);
                endSubpage = customItemsBean.getSubpageid();
                showCurrentCustom(customItemsBean);
            }
        });
    }

    /**
     * Same as showCustomView, but only classes in the given zone are used, and the page state is
     * marked as a zone page.
     */
    private void showZoneCustomView(ClassesBean zoneItem){
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.equipment_kez));
        loadHomePic(false, "");

        if(isZonePage){
            if(zonePage==0){
                setModelViewAnim(llZone,llCustom,true);
            }else if(zonePage==1){
                setModelViewAnim(llCurrentZone,llCustom,true);
            }else if(zonePage==2){
                setModelViewAnim(llModelview,llCustom,true);
            }else if(zonePage==3){
                setModelViewAnim(flModel,llCustom,true);
            }
        }else{
            if(subPage==0){
                setModelViewAnim(vpHome,llCustom,true);
            }else if(subPage==1){
                setModelViewAnim(llModel,llCustom,true);
            }else if(subPage==2){
                setModelViewAnim(flModel,llCustom,true);
            }
        }
        isCustomPage = true;
        isZonePage = true;
        List<ClassesBean> list = classesBeanDao.queryZoneClassesid(systemBean.getSn(), zoneItem.getZoneid(), "5");
        final List<ItemsBean> itemsBeans = new ArrayList<>();
        if(list!=null&&list.size()>0){
            for (ClassesBean classesBean : list) {
                List<ItemsBean> list1 = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                if(list1!=null&&list1.size()>0){
                    itemsBeans.addAll(list1);
                }
            }
        }
        itemListAdapter = new ItemListAdapter(R.layout.item_model_view,itemsBeans,this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(this,2));
        }else {
            rvCustom.setLayoutManager(new LinearLayoutManager(this));
        }
        rvCustom.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                customItemsBean = itemsBeans.get(position);
                endSubpage = customItemsBean.getSubpageid();
                showCurrentCustom(customItemsBean);
            }
        });
    }

    private ClassesBean customClassesBean;
    private ZonesBean customZonesBean;
    private ItemsBean customItemsBean;

    private void showCurrentCustom(ItemsBean itemsBean){
        if(itemsBean.getModels().equals("Light")||itemsBean.getModels().equals("Blind")||itemsBean.getModels().equals("Security")){
            llCustom.setVisibility(View.GONE);
            llModelview.setVisibility(View.VISIBLE);

            setModelViewAnim(llCustom, llModelview, true);
            customPage = 1;
            customZonesBean = new ZonesBean();
            customZonesBean.setZoneid(itemsBean.getZoneid());
            customClassesBean = new ClassesBean();
            customClassesBean.setName(itemsBean.getName());
            customClassesBean.setSubpageid(itemsBean.getSubpageid());
            customClassesBean.setModels(itemsBean.getModels());
            endSubpage = customClassesBean.getSubpageid();
            showView(customZonesBean, customClassesBean, true, true);
        }else{
            showItemModel(itemsBean, true);
        }
    }

    /**
     * 获取模块数据
     */
    private void getData() {
        //添加mediaservices
        List<ItemsBean> itemsBeens = itemsBeanDao.queryFormodel(systemBean.getSn(),"MediaService");
        if(itemsBeens!=null){
            musicSubList.clear();
            for (ItemsBean subpageitem : itemsBeens) {
                musicSubList.add(subpageitem.getSubpageid());
            }
        }
        //添加thermostatanalogs
        List<SystemModel> thermostatlist = systemModelDao.queryFormodeltype(systemBean.getSn(), "Thermostat", "analogs");
        if(thermostatlist!=null){
            for (SystemModel systemModel : thermostatlist) {
                // The stored id is a decimal string. It is turned into hex by way of addZero(6,
                // ...), and the first four characters, uppercased, become the key. For example,
                // 1193046 (0x123456) and 1193215 (0x1234FF) both give "1234", so they share one
                // entry.
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!thermostats.contains(id.substring(0,4).toUpperCase())){
                    thermostats.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "thermostats="+thermostats);
        }
        //添加posterservices
        List<SystemModel> poster = systemModelDao.queryFormodeltype(systemBean.getSn(),"PosterService","analogs");
        if(poster!=null){
            for (SystemModel systemModel : poster) {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!posters.contains(id.substring(0,4).toUpperCase())){
                    posters.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "posters="+posters);
        }
        //添加securitysystem
        List<SystemModel> security= systemModelDao.queryFormodel(systemBean.getSn(),"SecuritySystem");
        if(security!=null&&security.size()>0){
            for (SystemModel model : security) {
                // Models with a null id are skipped here. The other loops call parseInt on the id
                // without checking it.
                if(model.getId()!=null){
                    String hexString = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(model.getId())));
                    if(model.getCategory().equals("digitals")){
                        // A digitals id whose hex ends in 0B becomes systemId, and one ending in
                        // 25 becomes alarmId. Both are stored back as decimal: 0x00120B gives
                        // "4619".
                        if(hexString.endsWith("0B")||hexString.endsWith("0b")){
                            systemId = String.valueOf(Integer.parseInt(hexString,16));
                            Log.d("MainActivity", "systemId = "+systemId);
                        }else if(hexString.endsWith("25")){
                            alarmId = String.valueOf(Integer.parseInt(hexString,16));
                            Log.d("MainActivity", "alarmId = "+alarmId);
                        }
                    }else if(model.getCategory().equals("serials")){
                        if(model.getCommand().equalsIgnoreCase("info")){
                            // For serials, only the model whose command is "info" sets securityId,
                            // using the same four-character key as the other lists.
                            securityId = hexString.substring(0,4).toUpperCase();
                            Log.d("MainActivity", "securityId = "+securityId);
                        }
                    }
                }
            }
        }
        //添加playerservices
        List<SystemModel> playerlist = systemModelDao.queryFormodeltype(systemBean.getSn(),"Player","analogs");
        if(playerlist!=null){
            for (SystemModel systemModel : playerlist) {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!players.contains(id.substring(0,4).toUpperCase())){
                    players.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "players="+players);
        }
        //添加hvac
        List<SystemModel> hvaclist = systemModelDao.queryFormodeltype(systemBean.getSn(),"Hvac","analogs");
        if(hvaclist!=null){
            for (SystemModel systemModel : hvaclist) {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!hvacList.contains(id.substring(0,4).toUpperCase())){
                    hvacList.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "hvacList="+hvacList);
        }
        //添加freshair
        List<SystemModel> freshlist = systemModelDao.queryFormodeltype(systemBean.getSn(),"FreshAir","digitals");
        if(freshlist!=null){
            for (SystemModel systemModel : freshlist) {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!freshList.contains(id.substring(0,4).toUpperCase())){
                    freshList.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "freshList="+freshList);
        }
    }

    /**
     * Starts one repeating heartbeat for the system's mode. Mode 1 sends "7f" to each controller's
     * own IP. Mode 2 sends "6f" through the first server. Both existing timers are stopped first.
     * Other modes start nothing.
     */
    private void dealHeartBag() {
        if(systemBean.getMode()==1){
            stopTimer();
            stopLan();
            // The timer lives on the App singleton, so it outlives this activity, and a new one is
            // only made when the field is null.
            if(App.getInstance().lanTimer ==null){
                App.getInstance().lanTimer = new Timer();
                App.getInstance().lanTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The catch matters here: an exception escaping a TimerTask kills the
                        // java.util.Timer thread, and with it every later heartbeat.
                        try {
                            for (int i = 0; i < controllersBeans.size(); i++) {
                                sendHeartLan(i);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.d("MainActivity", "LAN Timer 异常停止");
                        }
                    }
                };
                // Runs at once on the timer thread, then every 30 000 ms.
                App.getInstance().lanTimer.schedule(App.getInstance().lanTimerTask,0,30*1000);
            }
        }else if(systemBean.getMode()==2){
            stopTimer();
            stopLan();
            if(App.getInstance().timer==null){
                App.getInstance().timer = new Timer();
                App.getInstance().timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // dataList is emptied at the start of each WAN round. isOnline treats
                            // an empty list as a round with no replies.
                            dataList.clear();
                            for (int i = 0; i < controllersBeans.size(); i++) {
                                sendHeartBag(i);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.d("MainActivity", "WAN Timer 异常停止");
                        }
                    }
                };
                App.getInstance().timer.schedule(App.getInstance().timerTask,0,30*1000);
            }
        }
    }

    /**
     * Builds the code from the XOR of every controller idcode, each read as hex. For "1A2B3C4D"
     * and "0F0F0F0F" the XOR is 0x15243342, so the code is "SmartINZenvoTor15243342".
     * controllersBeans must not be empty, every idcode must be valid hex, and the XOR must fit in
     * a signed long, because it goes through Long.parseLong.
     */
    private String getCode() {
        String code;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < controllersBeans.size(); i++) {
            list.add(controllersBeans.get(i).getIdcode());
        }
        Log.d("MainActivity", "list = "+list.toString());
        List<BigInteger> bList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BigInteger b1 = new BigInteger(list.get(i), 16);
            bList.add(b1);
        }
        Log.d("MainActivity", "bList = "+bList.toString());
        // The first idcode seeds the XOR. With a single controller the code is built from that
        // idcode alone.
        BigInteger sum = bList.get(0);//先将sum值赋值为第一位
        if(controllersBeans.size()>1){
            for (int i = 1; i < bList.size(); i++) {
                sum = sum.xor(bList.get(i));
            }
        }

        code = "SmartINZenvoTor"+ CommonUtils.addZero(8, Long.toHexString(Long.parseLong(sum.toString())));
        Log.d("MainActivity", "code="+code);
        return code;
    }

    /**
     * Stores the target IP in the shared ipAddress field. Each reply runs initCallBack before
     * being passed on to App's back callback.
     */
    private void sendHeartLan(final int position) {
        ipAddress = controllersBeans.get(position).getIp();
        SignWithUdp.signUdpBag(this,systemBean,controllersBeans,"7f",position,ipAddress,"00", new SignCallBack() {
            @Override
            public void onResult(String data) {
                initCallBack(scenes,models);
                App.getInstance().back.onResult(data);
            }
        });
    }

    private void sendHeartBag(final int position) {
        // In WAN mode every controller's heartbeat goes to the first server's IP.
        SignWithUdp.signUdpBag(this,systemBean,controllersBeans,"6f",position,serversBeans.get(0).getIp(),"", new SignCallBack() {
            @Override
            public void onResult(String data) {
                initCallBack(scenes,models);
                App.getInstance().back.onResult(data);
            }
        });
    }

    private void isOnline() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cycle goes from 0 to 1, then back to 0 on the second quiet round. It only counts
                // while no reply arrived, MySystemActivity and DroppedActivity are not on top, and
                // no dialog is showing.
                if(dataList.size()==0&&!(AppManager.currentActivity() instanceof MySystemActivity)&&!(AppManager.currentActivity() instanceof DroppedActivity)&&!DialogUtils.isDialogShow()){
                    cycle++;
                    if(cycle==2){
                        cycle = 0;
                    }
                }
            }
        });
    }

    private void showOffDialog() {
        // Starts DroppedActivity from whatever activity is currently on top, not from this one.
        startActivity(new Intent(AppManager.currentActivity(),DroppedActivity.class));
    }

    private void sendHomeUpdate(final int position) {
        // In any mode other than 1 or 2, ipAddress keeps whatever value it had from the last call.
        if(systemBean.getMode()==1){
            ipAddress = controllersBeans.get(position).getIp();
        }else if(systemBean.getMode()==2){
            ipAddress = serversBeans.get(0).getIp();
        }

        SignWithUdp.signUdpBag(this,systemBean,controllersBeans,"7d",position,ipAddress,"0004820000510000820000520000820000530000820000540000", new SignCallBack() {
            @Override
            public void onResult(String data) {
                App.getInstance().back.onResult(data);
            }
        });
    }

    private void sendUpdateBag(int position) {
        if(systemBean.getMode()==1){
            ipAddress = controllersBeans.get(position).getIp();
        }else if(systemBean.getMode()==2){
            ipAddress = serversBeans.get(0).getIp();
        }
        SignWithUdp.signUdpBag(this,systemBean,controllersBeans,"7b",position,ipAddress,"01", new SignCallBack() {
            @Override
            public void onResult(String data) {
                App.getInstance().back.onResult(data);
            }
        });
    }

    /**
     * The order matters. Cached values are reset, the new data is applied, then showSystem sees
     * the ids collected by updateData, and only after that is idList emptied for the next update.
     * The link dialog is skipped when the stored sn is "testSn".
     */
    private void dealUpdate(String num, String data) {
        String sn = (String) MySPUtils.getParam(this,"sn","");
        try {
            clearModelData();
            updateData(data);
            if(!sn.equals("testSn")){
                LinkDialogUtils.updateLinkDialog(this,"1","");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSystem(idList);
        // Posted to the UI thread so the view change happens there whichever thread called this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNoDevice();
            }
        });
        if(!sn.equals("testSn")){
            LinkDialogUtils.updateLinkDialog(MainActivity.this,"0","");
        }
        idList.clear();
        if(!sn.equals("testSn")){
            LinkDialogUtils.closeLinkDialog();
        }
    }

    private void showNoDevice() {
        if(tvLoad.getVisibility()==View.GONE){
            tvNoDevice.setVisibility(View.VISIBLE);
        }else{
            tvNoDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Resets cached values before an update is applied. Digitals at 31 drop to 30, and non-zero
     * analogs go to 0. A model missing from the following update keeps the reset value.
     */
    private void clearModelData() {
        List<SystemModel> list = systemModelDao.queryForAll();
        if(list!=null&&list.size()>0){
            for (SystemModel model : list) {
                if(model.getCategory()!=null){
                    if(model.getCategory().equals("digitals")){
                        if(model.getValue()==31){
                            //当前值为31时改为30
                            model.setValue(30);
                            systemModelDao.update(model);
                        }
                    }else if(model.getCategory().equals("analogs")){
                        if(model.getValue()!=0){
                            model.setValue(0);
                            systemModelDao.update(model);
                        }
                    }
                }
            }
        }
        final List<ItemsBean> securityItems = itemsBeanDao.queryFormodel(systemBean.getSn(), "SecuritySystem");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The security label is shown whenever the query returns non-null, and it always
                // starts from the closed text in white.
                if(securityItems!=null){
                    tvSecuritySystem.setVisibility(View.VISIBLE);
                    tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                    tvSecuritySystem.setText(getString(R.string.system_close));
                }else{
                    tvSecuritySystem.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Parses a status reply. The first four hex digits are the record count, and each record after
     * them is 12 hex digits: 2 for the type, 6 for the id, then the value. "0000" means no records
     * and changes nothing. The string must hold at least count*12 characters after the count, or
     * substring throws; dealUpdate catches that, and any rows already written stay written.
     */
    private void updateData(String data) {
        if(!data.equals("0000")){
            int count = Integer.parseInt(data.substring(0, 4), 16);
            String str = data.substring(4, data.length());
            // The counters start from zero for each update batch.
            number1 = 0;
            number2 = 0;
            number3 = 0;
            number4 = 0;
            for (int i = 0; i < count; i++) {
                String d = str.substring(i * 12, 12 * (i + 1));
                Log.d("MainActivity", "data="+d);
                String type = d.substring(0, 2);
                String value = null;
                String category = type;
                if (type.equals("81")) {
                    // For type 81 the value is the last two characters, kept as text. For record
                    // "8100000A0001" the id is 10 and the value is "01", which parseInt below
                    // stores as 1.
                    value = d.substring(10, d.length());
                    category = "digitals";
                } else if (type.equals("82")) {
                    // For type 82 the value is the last four hex digits, turned into a decimal
                    // string. For record "8200012C00FF" the id is 0x00012C = 300 and the value is
                    // 0x00FF = 255.
                    value = "" + Integer.parseInt(d.substring(8, d.length()), 16);
                    category = "analogs";

                }

                // The 24-bit hex id is stored as a decimal string, because that is how the DAO
                // rows are looked up. Every id received is collected in idList for showSystem.
                String id = String.valueOf(Integer.parseInt(d.substring(2, 8), 16));
                idList.add(id);
                List<SystemModel> list = systemModelDao.queryForlistid(systemBean.getSn(), id, category);
                // If the exact lookup returns null, a second query uses category+"-". It is only
                // tried when the decimal id has at least four digits.
                if (list == null&&id.length()>=4) {
                    list = systemModelDao.queryForlistidByLike(systemBean.getSn(), id, category+"-");
                }
                if(list!=null){
                    for (SystemModel model : list) {
                        model.setValue(Integer.parseInt(value));
                        systemModelDao.update(model);
                    }
                }

                if (value == null) {
                    value = "0";
                }
                if(id.equals("82")){
                    showNumber(id,Integer.parseInt(value));
                }

            }
        }
    }

}
