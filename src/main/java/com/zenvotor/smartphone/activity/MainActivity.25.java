package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.adapter.SceneAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CircularProgressView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    Button btnSecurity;
    CircularProgressView cpvSecurity;
    TextView tvStatus;
    TextView tvDelay;

    private boolean isHint;

    private     long   mExitTime;
    SlidingTabLayout tab_linkage;
    private LinkageTimerFragment   linkageTimerFragment = null;
    private LinkageRealTimeFragment linkageRealTimeFragment = null;


    public TextView tvInfo;

    public SystemBean systemBean;
    List<ControllersBean> controllersBeans;
    private List<ServersBean>        serversBeans;
    private LayoutInflater           inflater;
    private ClassesBean classesBean,curClasses;
    private SystemModelDao           systemModelDao = new SystemModelDao(this);
    private Thread                   thread;
    private List<SystemModel>        scenes = new ArrayList<>();
    private String                   nub ="";
    private String                   endSubpage = "";
    private SystemModel              safeModel = new SystemModel();
    private int                      progress = 0;
    private String sid;
    private String  saveOrNew;
    private int delayTime;
    private List<SystemModel>        cancel = new ArrayList<>();
    private SystemModel sceneModel = new SystemModel();
    private int                      scenePos = 0;//选择的场景位置
    private int scenePage=1;//场景页：1当前、2系统、3自动
    private boolean isZonePage=false;//场景内容区域、综合page
    private boolean isUpdateLogic=false;
    private boolean isPushLinkage=false;

    /**
     * Matches one sensor report against the models on the current page and refreshes the matching
     * rows. sensInfo is read as: chars 0-6 the id in hex, 6-8 a type code for getModelType, 14 to
     * 14+strLen the time as hex text, and the rest a decimal value. With strLen 4, the time comes
     * from chars 14-18 and the value from char 18 to the end.
     */
    private void refreshModel(List<SystemModel> modleLists,String sensInfo,int strLen){
        if (modleLists != null && modleLists.size() > 0){
            for (int i = 0; i < modleLists.size(); i++) {
                SystemModel systemModel = modleLists.get(i);
                if (systemModel != null){
                    if (systemModel.getId() == null){
                        continue;
                    }
                    if (systemModel.getCategory() == null){
                        continue;
                    }
                    String idStr = ControlWithUdp.udpFormat(6,systemModel.getId());
                    String categotyStr = systemModel.getCategory();

                    // color, rgb and rgbw models are not matched themselves. Their child records,
                    // stored under the key "analogs-<id>", are matched one by one instead.
                    if (!categotyStr.equals("color")&&!categotyStr.equals("rgb")&&!categotyStr.equals("rgbw")) {
                        if (idStr.equalsIgnoreCase(sensInfo.substring(0,6))){

                            if (categotyStr.equals(getModelType(sensInfo.substring(6,8)))) {
                                // The tail of sensInfo must be decimal digits. Otherwise parseInt
                                // throws, nothing here catches it, and the rest of the list is
                                // left unrefreshed.
                                systemModel.setValue(Integer.parseInt(sensInfo.substring(14 + strLen,sensInfo.length())));
                                systemModel.setDateTime(ByteUtils.toStringHex(sensInfo.substring(14, 14 + strLen)));
                                // Security rows belong to homeAdapter and the others to
                                // modelAdapter. Index i must therefore be a position in the list
                                // that backs that adapter.
                                if (systemModel.getModel().equals("Security")){
                                    homeAdapter.notifyItemChanged(i);
                                }else {
                                    modelAdapter.notifyItemChanged(i);
                                }

                            }


                        }
                    }else {
                        List<SystemModel> listDatas = loadSystemModelDataList(systemModel.getModel(),"analogs-" + systemModel.getId());
                        boolean changeState = false;
                        if (listDatas != null && listDatas.size() > 0){
                            for (SystemModel systemModel1 : listDatas) {
                                String idStr1 = ControlWithUdp.udpFormat(10,systemModel1.getId());
                                // A leading "0000" is cut so a ten-character id leaves six
                                // characters to compare with the head of sensInfo, e.g.
                                // "0000ab12cd" becomes "ab12cd". Any other ten-character id can
                                // never match.
                                if (idStr1.startsWith("0000")){
                                    idStr1 = idStr1.substring(4);
                                }
                                if (idStr1.equalsIgnoreCase(sensInfo.substring(0,6))){
                                    int value = Integer.parseInt(sensInfo.substring(14 + strLen,sensInfo.length()));
                                    if (systemModel1.getName().equals("color")) {
                                        value = Integer.parseInt(sensInfo.substring(14 + strLen,sensInfo.length()));
                                    }
                                    systemModel1.setValue(value);
                                    systemModel1.setDateTime(ByteUtils.toStringHex(sensInfo.substring(14, 14 + strLen)));
                                    saveLightChildModel(systemModel1);
                                    // Notifies the parent's row i, not a row per child.
                                    modelAdapter.notifyItemChanged(i);
                                    changeState = true;

                                }
                            }
                            // updateAck runs once per parent, after all of its children have been
                            // checked, and only if at least one child matched.
                            if (changeState){
                                modelAdapter.updateAck(systemModel, listDatas);
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * Any exception is printed and swallowed, so one failed write does not stop the refresh loop.
     */
    public void saveLightChildModel(SystemModel model){
        try {
            systemModelDao.update(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the dao, systemBean or curClasses is missing, or when the query throws.
     * Callers must check for null. The query is limited to this system's sn and the current
     * subpage.
     */
    private List<SystemModel> loadSystemModelDataList(String models, String keys){
        List<SystemModel> modelLst = null;
        try {
            if (systemModelDao == null){
                return null;
            }
            if (systemBean == null){
                return null;
            }
            if (curClasses == null){
                return null;
            }
            modelLst = systemModelDao.queryForcat(systemBean.getSn(),models,curClasses.getSubpageid(),keys);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelLst;
    }
    /**
     * Writes one sensor report to every stored model with the same id and category, then updates
     * the counter. The hex id becomes a decimal string, e.g. "00001a" becomes "26". The category
     * is null when the type code is not 81, 82 or 83.
     */
    private void setUdpData(String sensInfo,int strLen){
        String id  = String.valueOf(Integer.parseInt(sensInfo.substring(0,6),16));
        String cateGory = getModelType(sensInfo.substring(6,8));
        String result  = sensInfo.substring(14 + strLen,sensInfo.length());//传来的亮度值等结果
        String dataTime  = ByteUtils.toStringHex(sensInfo.substring(14, 14 + strLen));
        List<SystemModel> listModel = systemModelDao.queryForlistid(systemBean.getSn(),id,cateGory);
        if (listModel != null){
            for (SystemModel systemModel : listModel) {

                // A Scene model keeps its value and only gets the new time. A Security model gets
                // both the time and the value. All other models get the value only.
                if (!systemModel.getModel().equals("Scene")){
                    if (systemModel.getModel().equals("Security")){

                        systemModel.setDateTime(dataTime);
                    }
                    systemModel.setValue(Integer.parseInt(result));
                    Log.d("MainActivity","name="+systemModel.getName()+"value="+result);
                }else {
                    systemModel.setDateTime(dataTime);
                }

                systemModelDao.update(systemModel);
            }
            // nub is chosen from the first entry's model only. A model missing from the switch
            // leaves nub at its previous value, and showNumber is still called with it.
            if (!listModel.isEmpty() && listModel.get(0) != null){
                if (listModel.get(0).getModel() != null){
                    switch (listModel.get(0).getModel()){
                        case "Security":
                            nub = "83";

                            break;
                        case "Light":
                            nub = "81";
                            break;
                        case "Hvac":
                            nub = "84";

                            break;

                        case "Thermostat":
                            nub = "84";
                            break;

                        case "FreshAir":
                            nub = "84";

                            break;

                    }
                    showNumber(nub,0);
                }
            }
        }

    }

    /**
     * Change animations are turned off so notifyItemChanged does not cross-fade a scene row. The
     * cast throws if the RecyclerView uses an animator other than DefaultItemAnimator.
     */
    private void sceneControl(List<SystemModel> modleLists, RecyclerView recyclerView, BaseQuickAdapter adapter, boolean isEditScene) {

        ((DefaultItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Stored before any dialog opens, so sendSceneBag marks the tapped entry in
                // scenes.
                scenePos = position;
                if (isHint) {
                    // When isHint is set, the confirmation dialog appears only on the first zone
                    // page and sub page. Anywhere else the tap acts at once, the same as without
                    // isHint.
                    if (zonePage==0&&subPage==0){
                        String title = getString(R.string.tips);
                        String msg = getString(R.string.edit_intto);
                        String msgY = getString(R.string.sure);
                        String msgN = getString(R.string.cancel);
                        TipsDialog.showDialogcustom(title, msg, msgY, msgN, MainActivity.this, inflater, 0).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sceneModel = modleLists.get(position);
                                if (!isEditScene) {
                                    sendSceneBag();

                                }else {
                                    saveOrNew = "2";
                                    // The editor opens only when actor is above 5. Below that,
                                    // saveOrNew is still set but nothing opens.
                                    if (systemBean.getActor() > 5){
                                        toEditView();
                                    }

                                }
                                TipsDialog.alert.dismiss();
                            }
                        });

                    }else {
                        sceneModel = modleLists.get(position);
                        if (!isEditScene) {
                            sendSceneBag();

                        }else {
                            saveOrNew = "2";
                            if (systemBean.getActor() > 5){
                                toEditView();
                            }

                        }
                    }

                }else {
                    sceneModel = modleLists.get(position);
                    if (!isEditScene) {
                        sendSceneBag();

                    }else {
                        saveOrNew = "2";
                        if (systemBean.getActor() > 5){
                            toEditView();
                        }

                    }
                }

            }
        });

    }

    /**
     * Sends the selected scene to every controller from a background thread, one packet per
     * controller. A scene with a list is sent only when its JSON "working" is "1" and the list is
     * not "[]". A scene with no list is sent without that check.
     */
    private void sendSceneBag() {

        if (sceneModel != null&&sceneModel.getList()!=null){
            String workingStr = "0";
            try {
                JSONObject jsonSn = new JSONObject(sceneModel.getJsonString());
                // If the JSON cannot be parsed, workingStr stays "0" and nothing is sent.
                workingStr = jsonSn.getString("working");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (workingStr.equals("1") && !sceneModel.getList().equals("[]")){
                // scenePos must be a valid index into scenes. The entry is marked checked before
                // any packet goes out.
                scenes.get(scenePos).setChecked(true);
                if (sceneAdapter != null ){
                    sceneAdapter.notifyItemChanged(scenePos);
                }
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < controllersBeans.size(); i++) {
                            try {
                                // Waits 5 ms between controllers. An interrupt is caught inside
                                // the loop, so it only cuts one wait short and the remaining
                                // controllers are still sent to.
                                Thread.sleep(5);
                                String sid = controllersBeans.get(i).getSid();
                                // Each sid must parse as an int, and serversBeans must not be
                                // empty because the first server's IP is always used.
                                ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(sid), sceneModel,serversBeans.get(0).getIp(), "31", false, App.getInstance().back);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                thread.start();
            }
        }else {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < controllersBeans.size(); i++) {
                        try {
                            Thread.sleep(5);
                            String sid = controllersBeans.get(i).getSid();
                            ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(sid), sceneModel,serversBeans.get(0).getIp(), "31", false, App.getInstance().back);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            thread.start();
        }
    }

    /**
     * Any code other than 81, 82 or 83 returns null. The equals checks on the category then come
     * out false.
     */
    private String getModelType(String models){
        String modelType = null;
        switch (models){
            case "81":
                modelType = "digitals";
                break;
            case "82":
                modelType = "analogs";
                break;
            case "83":
                modelType = "serials";
                break;


        }

        return modelType;
    }

    private MyHandler myHandler = new MyHandler(this);

    /**
     * Static class holding a weak reference, so delayed messages in the queue do not keep the
     * activity alive. Messages arriving after the activity has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MainActivity> weakReference;

        public MyHandler(MainActivity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.tvInfo.setVisibility(View.INVISIBLE);
                        break;

                    // One-second countdown tick. progress counts up toward delayTime, and the text
                    // shows what remains. With delayTime 30: ticks 1-20 play dududu, 21-29 play
                    // baojing, and at 30 wancheng plays and setSecurityStatus runs with no further
                    // tick. progress is not reset here.
                    case 3:
                        activity.tvDelay.setVisibility(View.VISIBLE);
                        activity.progress++;
                        activity.cpvSecurity.setProgress(activity.progress);
                        activity.tvStatus.setText(""+(activity.delayTime-activity.progress));
                        activity.tvStatus.setTextSize(60);
                        activity.tvStatus.setTextColor(activity.getResources().getColor(R.color.back_progress));
                        activity.btnSecurity.setText(activity.getString(R.string.security_cf));
                        activity.stopMediaPlayer();
                        // Removing pending ticks first leaves at most one tick queued, even when
                        // case 3 is triggered again.
                        activity.myHandler.removeMessages(3);
                        if (activity.progress<=activity.delayTime-10){
                            activity.myHandler.sendEmptyMessageDelayed(3,1000);
                            activity.playMediaPlayer(R.raw.dududu);
                        }else if (activity.progress>activity.delayTime-10&&activity.progress<activity.delayTime){
                            activity.myHandler.sendEmptyMessageDelayed(3,1000);
                            activity.playMediaPlayer(R.raw.baojing);
                        }else {
                            activity.playMediaPlayer(R.raw.wancheng);

                            activity.setSecurityStatus(activity.safeModel);
                        }

                        break;
                    case 4:
                        // Repeats every second until case 5 removes the pending message.
                        activity.myHandler.removeMessages(4);
                        activity.myHandler.sendEmptyMessageDelayed(4,1000);
                        activity.startAlarm();
                        break;
                    case 5:
                        activity.myHandler.removeMessages(4);
                        activity.cancelAlarm();
                        break;
                    case 7:
                        activity.requestWeather(activity.local_view,activity.local_weather,false);
                        // This sleep holds the handler's thread for 500 ms between the two weather
                        // requests.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.requestWeather(activity.phone_view,activity.phone_weather,true);
                        activity.getWeather = 0;
                        break;
                }
            }
        }
    }

    private List<SystemModel> systemModels;
    private ModelAdapter     modelAdapter;
    private HomeAdapter      homeAdapter;
    private SceneAdapter     sceneAdapter;
    private ZonesBean        zonesBean;
    private int              subPage     = 0;
    private int              zonePage    = 0;
    private View             local_view, phone_view;
    private int    getWeather = 0;
    private View   local_weather, phone_weather;


    /**
     * Closes the popup. autoHideList schedules this runnable, so the popup closes 15 s after the
     * last touch.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch that reads data returns early when data is null.
        if (resultCode == 3) {
            if (requestCode == 6) {
                if (data==null){
                    return;
                }
                showZoneList(false);
            } else if (requestCode == 8) {
                if (data==null){
                    return;
                }
                showZoneData(zonesBean,false);
            }
        } else if (resultCode == 2) {
            if (requestCode == 2) {
                if (data==null){
                    return;
                }
                int type = data.getIntExtra("edit", 0);

                String sceneId = data.getStringExtra("id");
                List<SystemModel> systems = (List<SystemModel>) data.getSerializableExtra("list");
                if (type == 1) {
                    isUpdateLogic=true;

                    // The edited list is stored as JSON on the scene's digitals record with the
                    // returned id, then the scene view that is showing is reloaded.
                    if (systems!=null&&systems.size()>0){
                        Gson gson=new Gson();
                        String str = gson.toJson(systems);
                        Log.d("MainActivity","str="+str);
                        SystemModel model=systemModelDao.queryForid(systemBean.getSn(),sceneId,"digitals");
                        if (model!=null){
                            model.setList(str);
                            systemModelDao.update(model);
                        }

                    }

                    if (isZonePage){
                        if (scenePage==1){
                            setTvCurrent();

                        }else if (scenePage==2){
                            setTvSystem();

                        }else if (scenePage==3){
                            setTvAuto();

                        }

                    }else {
                        // Outside the zone page, the global scenes are reloaded and redrawn with
                        // classesBean, which must already be set.
                        systemModels = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals","0");
                        if (systemModels != null) {
                            showSubModels(classesBean.getSubpageid(), classesBean.getModels(),systemModels,false);
                        }
                    }

                }
            }
        }else if (resultCode == 1) {
            if (requestCode == 2) {
                if (data==null){
                    return;
                }
                int type = data.getIntExtra("delete", 0);
                if (type == 2) {
                    isUpdateLogic=true;
                    if (isZonePage){
                        if (scenePage==1){
                            setTvCurrent();

                        }else if (scenePage==2){
                            setTvSystem();

                        }else if (scenePage==3){
                            setTvAuto();

                        }

                    }else {
                        systemModels = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals","0");
                        if (systemModels != null) {
                            showSubModels(classesBean.getSubpageid(), classesBean.getModels(),systemModels,false);
                        }else {
                            setTvCurrent();
                        }

                    }

                }
            }
        }else if (resultCode == 55 ) {
            if (requestCode == 44 ) {
                updateLinkageChangeList();
            }
        }
    }

   /**
    * Only the fragment on the selected tab is refreshed: tab 0 is the timer fragment and tab 1 the
    * real-time one.
    */
   public void updateLinkageChangeList(){
        if(tab_linkage != null){
            int curIndex = tab_linkage.getCurrentTab();
            if( curIndex == 0) {
                isPushLinkage = true;
                if (linkageTimerFragment != null) {
                    linkageTimerFragment.resListData();
                }
            } else if( curIndex == 1){
                isPushLinkage = true;
                if (linkageRealTimeFragment != null) {
                    linkageRealTimeFragment.resListData();
                }
            }
        }

    }

    public void changePushLinkage(){
        isPushLinkage = true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Two back presses within 2000 ms end the process. The first press shows a toast and
            // records the time. mExitTime starts at 0, so the first press always shows the toast.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public interface MyTouchListener {
        public void onTouchEvent (MotionEvent event);
    }

    // 保存MyTouchListener接口的列表
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    /**
     * 注册触摸事件监听
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    /**
     * 取消注册触摸事件监听
     */
    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    /**
     * 分发触摸事件给所有注册了MyTouchListener的接口
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener sees each touch before normal dispatch. Registering or removing a
        // listener from inside onTouchEvent changes the list while it is being iterated and
        // throws.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void autoHideList() {
        // Each call registers a new listener, so calling this twice makes every touch reschedule
        // the hide twice.
        this.registerMyTouchListener(new MyTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                // ACTION_DOWN cancels the pending hide. ACTION_UP restarts the 15 s timer.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        myHandler.removeCallbacks(runnable);
                        break;
                    case MotionEvent.ACTION_UP:
                        myHandler.removeCallbacks(runnable);
                        myHandler.postDelayed(runnable,15000);
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved on every stop so the last subpage is kept even if the process is killed
        // afterwards.
        if (endSubpage != null) {
            MySPUtils.setParam(this, "endSubpage", endSubpage);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        stopLan();
        stopQuery();
        stopSendTemer();
        // Clears the countdown, alarm, weather and popup-hide messages so none of them fire after
        // destroy.
        myHandler.removeCallbacksAndMessages(null);
        RefreshReceiver.closeBroadcast();
        stopMediaPlayer();
        stopPlayVibrator();
        if (thread != null) {
            // The send thread is interrupted only while it is still running. Its loop goes on to
            // the remaining controllers anyway.
            if (thread.isAlive()) {
                thread.interrupt();
                thread = null;
            }
        }
    }

}
