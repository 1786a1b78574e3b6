/*
 * Lists the saved systems, opens the add and scan screens, and links the app to a chosen system
 * either over the local network or through the first stored server. A LAN or WAN tap leads through
 * chooseSystemToLink to a worker thread. That thread calls compareWithSystem directly, or calls
 * signWithSystem, which probes the controllers one by one and then calls compareWithSystem per
 * controller. Reply callbacks either jump straight to MainActivity or download the UI file with
 * getUI. getUI runs getZoneList and then parseUIRes, which rebuilds the local tables on a pass
 * result. Shared fields such as backRes, count, wanPos, zoneList and clientsNo tie these steps
 * together.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.parser.JSONToken;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SystemAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.ModelPageBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.control.SignWithUdp;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ModelPageBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ez.stream.JsonUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply is acted on only while backRes goes from 0 to 1, so these instance counters decide
 * whether a new link attempt can react at all. chooseSystemToLink resets them before it starts.
 * The public entry points enterAppSign and chooseLinkApp leave them as they are.
 */
public class MySystemActivity extends BaseActivity {
    private static final String TAG = "MySystemActivity";
    /**
     * Counts qualifying controller replies in compareWithSystem and compareWithlink. Only the
     * reply that raises it from 0 to 1 triggers the jump or the UI download; later replies only
     * update their controller's stored IP. It is set back to 0 in chooseSystemToLink and in
     * onDestroy.
     */
    private int backRes=0;
    /**
     * Guards getUI so the UI file is requested once per link. Each reply path that wants a
     * download increments it, and getUI is called only when it reaches exactly 1.
     */
    private int count=0;
    /**
     * Index of the controller that signWithSystem is probing. It advances by one per accepted
     * reply and returns to 0 after the last controller has answered.
     */
    private int wanPos=0;
    /**
     * Holds the last four characters of each accepted probe reply, gathered by signWithSystem so
     * the outcome is judged only after every controller answered. It is cleared when one of the
     * codes is EE01.
     */
    private List<String> wanList = new ArrayList<>();

    /**
     * Request code for the details screen, which is opened for a result only in portrait.
     */
    private static final int DELETE_CODE = 2;
    @Bind(R.id.rv_system)
    RecyclerView rvSystem;
    @Bind(R.id.img_add)
    ImageView imgAdd;
    @Bind(R.id.back)
    ImageView back;

    /**
     * Request code shared by the add and scan screens. In onActivityResult, only result code 2
     * together with this request code adds a system.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * language defaults to cn and is reloaded from preferences in onResume. getZoneList builds
     * clientsNo, which must be set before parseUIRes filters zones. guid, vision and logicvision
     * hold what the last parsed UI file carried, and result holds its args result, which decides
     * whether anything is stored.
     */
    private String ipAddress,result,uuid,language="cn",guid, vision, logicvision,clientsNo,cliensid,controllersid;
    /**
     * Comma-delimited ids of the zones hidden from this client, built by getZoneList, for example
     * ,3,7,. The outer commas let a plain contains check match whole ids, so ,3, never matches
     * zone 13.
     */
    private String zoneList="";
    /**
     * Holds the most recent worker thread. Each new link overwrites it, so onDestroy can only
     * reach the last one started.
     */
    private Thread thread;
    /**
     * Set once a guarded jump to MainActivity is posted and never cleared in this class. Repeated
     * replies or taps therefore cause at most one guarded jump per activity instance.
     */
    private boolean isJump = false;
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<ModelPageBean> modelPageBeans = new ArrayList<>();
    private ModelPageBeanDao modelPageBeanDao = new ModelPageBeanDao(this);
    private List<SystemModel> systemModels = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;
    private List<ControllersBean> controllersBeans;
    /**
     * Decimal controller ids of the system being linked. compareWithSystem rebuilds this list on
     * each call and ignores replies from any sender not in it.
     */
    private List<String> snList = new ArrayList<>();
    private List<SystemBean> systemBeans = new ArrayList<>();
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private SystemAdapter systemAdapter;
    private View view_custom;
    /**
     * Last system tapped in the list. The delete path in onActivityResult removes this object, so
     * it must still be the row whose details page was opened.
     */
    private SystemBean systemBean;
    private HttpUrl httpUrl;
    /**
     * Counts failed UI downloads in getUI. It is set to 0 before the first request of a link and
     * caps the attempts at 10.
     */
    private int enterAnim=0,exitAnim=0,getFrequency;

    /**
     * 返回按钮 设置点击事件
     */
    public void setBack() {
        // When this activity was started with sign off, going back opens SystemSetActivity with a
        // back extra instead of finishing; setBackDeal starts it that way after a failed link. Any
        // other start, including one without the extra, finishes the activity through AppManager.
        Intent intent = getIntent();
        if (intent != null) {
            String sign = intent.getStringExtra("sign");
            if (sign!=null&&sign.equals("off")) {
                Intent intent1 = new Intent(this, SystemSetActivity.class);
                intent1.putExtra("back","");
                startActivity(intent1);
            } else {
                AppManager.finishActivity(this);
            }
        } else {
            AppManager.finishActivity(this);
        }
    }

    /**
     * 添加按钮 设置点击事件
     */
    public void setImgAdd() {
        showPopupMenu(imgAdd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysystem);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.back_login));
        // getData must fill systemBeans before initData hands that list to the adapter.
        // initListener needs the adapter that initData creates, so these three calls must stay in
        // this order.
        getData();
        initData();
        initListener();
    }

    /**
     * Starts a link on a new thread using the mode already stored on the bean. Mode 1 goes through
     * compareWithSystem toward controller index 0, mode 2 through signWithSystem, and any other
     * mode does nothing. backRes and count are not reset here.
     */
    public void enterAppSign(int reqCode, SystemBean systemBean, List<ControllersBean> controllersBeans) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if(systemBean.getMode()==1){
                    compareWithSystem(reqCode,systemBean, controllersBeans,0);
                }else if(systemBean.getMode()==2){
                    signWithSystem(reqCode,systemBean, controllersBeans);
                }
            }
        });
        thread.start();
    }

    /**
     * Dispatches like enterAppSign but first stores the given mode on the bean. compareWithSystem
     * reads the mode to choose between the broadcast and server address, and jumpToHome later
     * copies it to the stored systems.
     */
    public void chooseLinkApp(int reqCode, SystemBean systemBean, List<ControllersBean> controllersBeans,int mode) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                systemBean.setMode(mode);
                if(mode==1){
                    compareWithSystem(reqCode,systemBean, controllersBeans,0);
                }else if(mode==2){
                    signWithSystem(reqCode,systemBean, controllersBeans);
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills, in place, the list object the adapter holds, so changes made on other screens
        // appear once the list is redrawn.
        getData();
        showPageSwitchMode();
        // Location updates start only when both location permissions are already granted. Nothing
        // is requested here; the row click handler sends the user to settings instead.
        if(rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)&&rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            App.getInstance().startLocate();
        }
    }

    /**
     * 切换页面动画效果
     */
    private void showPageSwitchMode() {
        // Reads the page animation settings and the language. The language feeds the Lang and lang
        // request parameters and the lang flag on every parsed record, which is true only for en.
        enterAnim = (int) MySPUtils.getParam(this,"enterAnim",0);
        exitAnim = (int) MySPUtils.getParam(this,"exitAnim",0);
        language = (String) MySPUtils.getParam(this,"home_language_mode","cn");
    }

    /**
     * 显示popupmenu
     * @param v 菜单依附的View
     */
    private void showPopupMenu(View v) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(this, v);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.menu_add_system, popupMenu.getMenu());
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The first entry opens AddSystemActivity unless the current sn saved by
                // jumpToHome is dataSn or testSn. The second always opens ScanParseActivity after
                // setting the app's scan flag. Both use REQUEST_CODE, so their results return
                // through onActivityResult.
                switch (item.getItemId()) {
                    case R.id.add_system1:
                        String jumpsn = (String) MySPUtils.getParam(MySystemActivity.this,"sn","");
                        if(!jumpsn.equals("dataSn")&&!jumpsn.equals("testSn")){
                            Intent intent = new Intent(MySystemActivity.this,AddSystemActivity.class);
                            startActivityForResult(intent,REQUEST_CODE);
                        }
                        break;
                    case R.id.add_system2:
                        Intent intent2 = new Intent(MySystemActivity.this,ScanParseActivity.class);
                        App.getInstance().setScan(true);
                        startActivityForResult(intent2,REQUEST_CODE);
                        break;
                    default:
                        break;

                }
                return false;
            }

        });
        // PopupMenu关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {

            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        popupMenu.show();
    }

    private RxPermissions rxPermissions;

    private void getData(){
        // Rebuilds systemBeans from every stored system except the dataSn and testSn entries, so
        // the list never shows those two. The list object is kept rather than replaced because the
        // adapter holds it. A null or empty query leaves the list empty.
        List<SystemBean> all = systemBeanDao.queryForAll();
        systemBeans.clear();
        if(all!=null&&all.size()>0) {
            for (SystemBean bean : all) {
                if(!bean.getSn().equals("dataSn")&&!bean.getSn().equals("testSn")) {
                    systemBeans.add(bean);
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        rxPermissions = new RxPermissions(this);
        imgAdd.setVisibility(View.VISIBLE);
        // The stored server rows feed HttpUrl, which supplies SERVER_URL2 and URL1 for every HTTP
        // request here. compareWithSystem and signWithSystem take the first entry's IP for the WAN
        // target, so they need at least one row. parseUIRes later swaps this field for the servers
        // it parsed.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        // local_set puts the adapter into its local display mode. In initListener, the same
        // preference stops row taps from opening the details page.
        boolean isLocal = (boolean) MySPUtils.getParam(MySystemActivity.this,"local_set",false);
        systemAdapter = new SystemAdapter(R.layout.item_mysystem,systemBeans,MySystemActivity.this,isLocal);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        rvSystem.setAdapter(systemAdapter);
    }

    /**
     * 初始化控件事件
     */
    private void initListener() {
        // The preference is read once when the listeners are set. A later change does not affect
        // the click handler until the activity is created again.
        boolean isLocal = (boolean) MySPUtils.getParam(MySystemActivity.this,"local_set",false);
        systemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!isLocal) {
                    // The tapped row becomes systemBean, which onActivityResult later removes if
                    // the details page reports a deletion.
                    systemBean = systemBeans.get(position);
                    // In landscape, the details page opens in the right pane of SystemSetActivity
                    // without a result, so its outcome never reaches onActivityResult here. In
                    // portrait, it is started for DELETE_CODE.
                    if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                        Intent intent = new Intent(MySystemActivity.this, SystemDetailsActivity.class);
                        intent.putExtra("bean", systemBean);
                        SystemSetActivity.getInstance().startRightActivity(intent);
                    }else{
                        Intent intent = new Intent(MySystemActivity.this, SystemDetailsActivity.class);
                        intent.putExtra("bean", systemBean);
                        startActivityForResult(intent,DELETE_CODE);
                    }
                }
            }
        });
        systemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The LAN and WAN labels of the tapped row are restyled directly, so the chosen
                // mode shows at once, before any link result arrives.
                TextView lan = (TextView) adapter.getViewByPosition(rvSystem, position, R.id.tv_lan);
                TextView wan = (TextView) adapter.getViewByPosition(rvSystem, position, R.id.tv_wan);
                // Linking needs both storage permissions, for the downloaded UI file, and both
                // location permissions. If any of the four is missing, the user is pointed to the
                // app settings and no link starts.
                if(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)&&rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)&&rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
                    App.getInstance().startLocate();
                    switch (view.getId()) {
                        case R.id.tv_lan:
                            lan.setTextColor(getResources().getColor(R.color.white));
                            lan.setBackground(getDrawable(R.drawable.system_selected));
                            wan.setTextColor(getResources().getColor(R.color.sb_line));
                            wan.setBackground(getDrawable(R.drawable.system_none));
                            // The LAN label passes mode 1 and the WAN label passes mode 2.
                            // compareWithSystem later turns mode 1 into the broadcast address and
                            // mode 2 into the first server's IP.
                            chooseSystemToLink(position,1);
                            break;
                        case R.id.tv_wan:
                            lan.setTextColor(getResources().getColor(R.color.sb_line));
                            lan.setBackground(getDrawable(R.drawable.system_none));
                            wan.setTextColor(getResources().getColor(R.color.white));
                            wan.setBackground(getDrawable(R.drawable.system_selected));
                            chooseSystemToLink(position,2);
                            break;
                        default:
                            break;
                    }
                }else{
                    initPermissions();
                }
            }
        });
    }

    /**
     * 提示用户前往应用设置开启权限
     */
    private void initPermissions() {
        // Shows a confirm dialog whose OK button opens this app's details page in the system
        // settings, as a new task. The cancel handling is left to TipsDialog.
        TipsDialog.showDialogcustom(getString(R.string.confirm),getString(R.string.set_read),getString(R.string.sure),getString(R.string.cancel),MySystemActivity.this,getLayoutInflater(),getResources().getColor(R.color.dali_red)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.alert.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(),null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求图片列表，cmd为listphoto
     * @param zoneId 请求的id
     */
    private void getPicture(String zoneId) {
        // Asks the server for the photo list of the given id with cmd listphoto and ctype 2. On
        // the HTTP callback, setPicture caches any missing images. Without a network, it only
        // posts a toast to the UI thread.
        if (NetUtils.isNetworkAvailable(MySystemActivity.this)) {
            // A ConcurrentSkipListMap keeps its entries sorted by key, so the parameters iterate
            // in a fixed order whatever order they were put in. The uppercase Lang sorts before
            // the lowercase keys.
            Map<String, String> postParams = new ConcurrentSkipListMap<>();
            postParams.put("cmd", "listphoto");
            postParams.put("sn",systemBean.getSn());
            postParams.put("clientsid",systemBean.getClientsid());
            postParams.put("ctype","2");
            postParams.put("id",zoneId);
            postParams.put("zid","0");
            postParams.put("Lang", language);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL1, postParams, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MySystemActivity", "result=" + result);
                    setPicture(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A failed request is only logged: there is no retry and no message to the
                    // user.
                    e.printStackTrace();
                    Log.d("MySystemActivity","getPicture="+e.getMessage());
                }
            });
        } else {
            // 提醒未联网或无网
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MySystemActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setPicture(String result) {
        // Walks photo, then photoslist, then each entry, and downloads the url and preview images
        // not yet in the local cache. A missing key or malformed JSON throws JSONException, which
        // ends the walk; downloads already started are kept.
        if(result!=null){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                String data = jsonObject.getString("photo");
                Log.d("MySystemActivity","data="+data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("photoslist");
                Log.d("MySystemActivity","args="+args);
                JSONArray jsonArray = new JSONArray(args);
                String s="";
                for(int j=0;j<jsonArray.length();j++){
                    JSONObject json = jsonArray.getJSONObject(j);
                    if(json.has("url")){
                        String url = json.getString("url");
                        Log.d("MySystemActivity","url="+url);
                        // Only urls containing /phone/bg/ are cached. The cache key is the tail
                        // starting at phone/bg, so a url ending in /res/phone/bg/a.jpg gives
                        // phone/bg/a.jpg. The download starts only when no local bitmap exists for
                        // that key.
                        if(url!=null&&url.contains("/phone/bg/")){
                            s= url.substring(url.indexOf("phone/bg"));
                            if(!TextUtils.isEmpty(s)&& LocalCacheUtils.getBitmapFromLocal(s)==null) {
                                LocalCacheUtils.downLoadBitmap(url);
                            }
                        }
                    }
                    if(json.has("preview")){
                        String preview = json.getString("preview");
                        // The key is cleared first, so a preview matching neither pattern cannot
                        // reuse the url's key. A /phone/ preview is keyed from its first phone,
                        // otherwise a /scenes/ preview from scenes, for example …/scenes/x.png
                        // gives scenes/x.png. Anything else leaves the key empty and is skipped.
                        s="";
                        if(preview!=null&&preview.contains("/phone/")){
                            s= preview.substring(preview.indexOf("phone"));
                        }else if(preview!=null&&preview.contains("/scenes/")){
                            s= preview.substring(preview.indexOf("scenes"));
                        }
                        if(!TextUtils.isEmpty(s)&& LocalCacheUtils.getBitmapFromLocal(s)==null) {
                            LocalCacheUtils.downLoadBitmap(preview);
                        }
                        Log.d("MySystemActivity","preview="+preview);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dialog from the latest showDialogcustom call. The confirm listener in chooseSystemToLink
     * dismisses whatever this holds when the button is clicked.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    /**
     * 自定义视图显示dialog
     * @param title
     * @param content
     * @param button
     * @param cancel
     * @return 确认按钮
     */
    private TextView showDialogcustom(String title, String content,String button,String cancel) {
        // 创建构建器
        mBuilder = new AlertDialog.Builder(MySystemActivity.this);
        //   获取布局
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        //  设置自定义的dialog界面
        mBuilder.setView(view_custom);
        // Not cancelable, so the dialog closes only through its two buttons. One is the returned
        // confirm button, whose action the caller attaches; the other is the cancel button wired
        // below.
        mBuilder.setCancelable(false);
        //   使用构建器创建出对话框对象
        alert = mBuilder.create();
        //  对布局中的控件进行操作
        TextView tv_title = (TextView) view_custom.findViewById(R.id.titlelayout);
        tv_title.setText(title);
        TextView tv_content = (TextView) view_custom.findViewById(R.id.tv_detail);
        tv_content.setText(content);
        final TextView btn_close = (TextView) view_custom.findViewById(R.id.btn_close);
        btn_close.setText(button);
        TextView btn_blog = (TextView) view_custom.findViewById(R.id.btn_blog);
        btn_blog.setText(cancel);
        btn_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Cancel closes the dialog. If the tapped system is not the current sn saved
                    // by jumpToHome, its mode drops to 0. The list is redrawn in either case,
                    // replacing the styling the row click applied.
                    alert.dismiss();
                    String sn = (String) MySPUtils.getParam(MySystemActivity.this, "sn", "");
                    if(!sn.equals(systemBean.getSn())){
                        systemBean.setMode(0);
                    }else{
                        SystemBean systemBean = systemBeanDao.queryForsn(sn);
                        systemBean.setMode(systemBean.getMode());
                    }
                systemAdapter.notifyDataSetChanged();
            }
        });
        // A transparent window background leaves only the inflated layout visible.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        //  一定要放在show方法后面，不然宽高不起作用
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        // Copies the window's current attributes, so only width and height change, both to wrap
        // content.
        attributes.copyFrom(alert.getWindow().getAttributes());
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(attributes);
        // The caller attaches the confirm action to this button; until it does, the button has no
        // click handler.
        return btn_close;
    }

    private void chooseSystemToLink(final int position, final int mode) {
        // Called from the row click with mode 1 or 2; mode 0 only shows a hint. The tapped system
        // and its controllers, looked up by clientsid, go into the shared fields that the link
        // callbacks and parseUIRes read.
        systemBean = systemBeans.get(position);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        if(mode==0){
            Toast.makeText(MySystemActivity.this, getString(R.string.choose_mode), Toast.LENGTH_SHORT).show();;
        }else {
            // The link starts only after the user confirms. Cancel leaves the counters, the thread
            // and the stored data untouched.
            TextView btn = showDialogcustom(getString(R.string.link_again), getString(R.string.link_sure), getString(R.string.sure), getString(R.string.cancel_no));
            btn .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    // The link dialog opens with 7 for mode 1 or 9 for mode 2. The link methods
                    // then move it on with updateLinkDialog.
                    if(mode==1){
                        LinkDialogUtils.showLinkDialog(MySystemActivity.this,"7","");
                    }else if(mode==2){
                        LinkDialogUtils.showLinkDialog(MySystemActivity.this,"9","");
                    }
                    // Both counters must be zero so the first qualifying controller reply can act.
                    // A value left at 1 from an earlier attempt would make every new reply skip
                    // both the jump and the download.
                    backRes = 0;
                    count = 0;
                    // The link runs on a worker thread because the link calls, database work and
                    // HTTP setup that follow would otherwise run on the UI thread.
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if(mode==1){
                                systemBean.setMode(1);
                                // A null guid is replaced by the text null, so the bean carries a
                                // non-null guid through the link and into the later save.
                                if(systemBean.getGuid()==null){
                                    systemBean.setGuid("null");
                                }
                                // Request code 3 makes setBackDeal do nothing on failure, so this
                                // screen stays open when a link started from the list fails.
                                compareWithSystem(3,systemBean, controllersBeans,0);
                            }else if(mode==2){
                                systemBean.setMode(2);
                                if(systemBean.getGuid()==null){
                                    systemBean.setGuid("null");
                                }
                                signWithSystem(3,systemBean, controllersBeans);
                            }
                            // The photo lists for ids 2 and 3 are requested on the same worker
                            // thread as soon as the link call returns. They do not depend on the
                            // link result.
                            getPicture("2");
                            getPicture("3");
                        }
                    });
                    thread.start();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every handled result needs an intent, so a return without one is ignored whatever its
        // codes.
        if (data==null){
           return;
        }
        // RESULT_FIRST_USER, together with an int data extra equal to 1, removes the last tapped
        // system from the list. When the returned sn is also the current one, the stored UI tables
        // are cleared, the server rows are kept, the saved sn becomes delete, and a no-system
        // toast shows.
        if(resultCode==RESULT_FIRST_USER){
            if (requestCode==DELETE_CODE||data!=null){
                if(data==null){
                    return;
                }
                String jumpsn = (String) MySPUtils.getParam(this, "sn", "");
                int result = data.getIntExtra("data",0);
                String sn = data.getStringExtra("sn");
                if(result==1){
                    // Removes systemBean, the entry set by the tap that opened the details page.
                    // The returned sn is used only to decide whether the current system was
                    // removed, not to find the entry.
                    systemBeans.remove(systemBean);
                    systemAdapter.notifyDataSetChanged();
                    if(sn.equals(jumpsn)){
                        deleteUI(systemBean,false);
                        MySPUtils.setParam(MySystemActivity.this, "sn", "delete");
                        Toast.makeText(this, getString(R.string.no_system), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else if(resultCode==2){
            // The add and scan screens return code 2, with the new sn, the list of found systems
            // under data, and their controllers under groupData.
            if (requestCode==REQUEST_CODE){
                if(data==null){
                    return;
                }
                String sn = data.getStringExtra("sn");
                List<SystemBean> result = (List<SystemBean>) data.getSerializableExtra("data");
                List<ControllersBean> groupList = (List<ControllersBean>) data.getSerializableExtra("groupData");
                // The flag starts true and turns false when the returned sn is already in the
                // list. A duplicate therefore adds and saves nothing; for example, returning an
                // existing sn A leaves everything unchanged. When data holds no entry with that
                // sn, the flag stays true, so the list and controllers are still saved.
                boolean b=true;
                if(result!=null&&result.size()>0) {
                    for (SystemBean bean : result) {
                        if (bean.getSn().equals(sn)) {
                            for (SystemBean bean1 : systemBeans) {
                                if(bean1.getSn().equals(sn)){
                                    b = false;
                                }
                            }
                            if(b){
                                systemBeans.add(bean);
                            }
                        }
                    }
                }
                if(b) {
                    systemAdapter.notifyDataSetChanged();
                    // The whole list is written back and the returned controllers are added, so
                    // the new entry is stored together with the ones already listed.
                    systemBeanDao.addList(systemBeans);
                    new ControllersBeanDao(MySystemActivity.this).addList(groupList);
                }
            }
        }
    }

    private String getCode(List<ControllersBean> groupinfomations) {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < groupinfomations.size(); i++) {
            list.add(groupinfomations.get(i).getIdcode());
        }
        Log.d("MySystemActivity", "list = " + list.toString());
        List<BigInteger> bList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            BigInteger bigInteger = new BigInteger(list.get(i), 16);
            bList.add(bigInteger);
        }

        Log.d("MySystemActivity", "bList = " + bList.toString());
        BigInteger bigInteger2 = bList.get(0);
        if (groupinfomations.size() > 1) {
            for (int i = 1; i < bList.size(); i++) {
                bigInteger2 = bigInteger2.xor(bList.get(i));
            }
        }
        String longs = "SmartINZenvoTor" + CommonUtils.addZero(8, Long.toHexString(Long.parseLong(bigInteger2.toString())));
        Log.d(TAG, "code=" + longs);
        return longs;
    }

    /**
     * Hands command 7c for controller index 0 to SignWithUdp.signUdpBag: the broadcast address in
     * mode 1, the first server's IP in mode 2, otherwise the previous ipAddress. Unlike
     * compareWithSystem, it accepts results from any sender and does not compare the system with
     * the current sn.
     */
    public void compareWithlink(SystemBean systemBean, List<ControllersBean> controllersBeans) {
        if(systemBean.getMode()==1){
            ipAddress = IPAddressUtils.getBroadcastAddress();
        }else if(systemBean.getMode()==2){
            ipAddress = serversBeans.get(0).getIp();
        }
        SignWithUdp.signUdpBag(MySystemActivity.this, systemBean,controllersBeans,"7c",0,ipAddress,"", new SignCallBack() {
            @Override
            public void onResult(String result) {
                // The first eight hex characters carry the sender id, turned into decimal text for
                // the database lookup: 0000000A becomes 10.
                String cmd = result.substring(0,8);
                int fcsn = Integer.parseInt(cmd,16);
                String s = String.valueOf(fcsn);
                // The two characters from index 8 must read FC, in either case. The four
                // characters from index 22 then pick the outcome and are compared
                // case-sensitively.
                if(result.substring(8,10).equalsIgnoreCase("FC")){
                    if(result.substring(22,26).equals("FC00")||result.substring(22,26).equals("FC01")){
                        String content = ByteUtils.toStringHex(result.substring(26, result.length()));
                        Log.d("MySystemActivity","content="+content);
                        if(content.length()>0&&content.contains(":")){
                            String ip = content.substring(0,content.lastIndexOf(":"));
                            Log.d("MySystemActivity","ip="+ip);
                            ControllersBean controllersBean2 = controllersBeanDao.queryFordata(s);
                            if(controllersBean2!=null){
                                controllersBean2.setIp(ip);
                                controllersBeanDao.update(controllersBean2);
                                Log.d("MySystemActivity","save");
                            }
                        }
                        // Only the reply that raises backRes to 1 decides the next step. The IP
                        // update above still runs for every qualifying reply.
                        backRes++;
                        if(backRes==1) {
                            if (!systemBean.getSn().equals("testSn")) {
                                LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "6", "");
                                // FC00 moves the link dialog through 5, 4 and 3 and jumps home on
                                // the UI thread, guarded by isJump. FC01 downloads the UI file
                                // instead, once, as guarded by count.
                                if (result.substring(22, 26).equals("FC00")) {
                                    LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "5", "");
                                    LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "4", "");
                                    LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "3", "");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //阻止连续点击进入
                                            if (!isJump) {
                                                isJump = true;
                                                jumpToHome(systemBean);
                                            }

                                        }
                                    });
                                } else if (result.substring(22, 26).equals("FC01")) {
                                    count++;
                                    if (count == 1) {
                                        getFrequency = 0;
                                        getUI(systemBean, controllersBeans);
                                    }
                                }
                            } else {
                                // For testSn, both FC00 and FC01 jump home at once, without the
                                // dialog steps and without the isJump guard.
                                if (result.substring(22, 26).equals("FC00")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            jumpToHome(systemBean);
                                        }
                                    });
                                } else if (result.substring(22, 26).equals("FC01")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            jumpToHome(systemBean);
                                        }
                                    });
                                }
                            }
                        }
                    }else if(result.substring(22,26).equals("FCe4")){
                        //设备不在线
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // FCe4 relaunches this screen through setBackDeal with code 1 and
                                // shows the device-offline toast.
                                setBackDeal(1);
                                Toast.makeText(MySystemActivity.this, getString(R.string.device_notonline), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Hands command 7c for the controller at index pos to SignWithUdp.signUdpBag and reacts to the
     * first qualifying reply from one of this system's controllers. It is entered from worker
     * threads and callbacks, so jumps and toasts go through runOnUiThread.
     */
    private void compareWithSystem(final int reqCode, final SystemBean systemBean, final List<ControllersBean> controllersBeans, int pos) {
        // snList is cleared and refilled on every call, including each call in signWithSystem's
        // per-controller loop. A null controller list leaves it empty, and every reply is then
        // ignored.
        snList.clear();
        if(controllersBeans!=null) {
            for (ControllersBean controllersBean : controllersBeans) {
                snList.add(controllersBean.getControllersid());
            }
        }
        // Mode 1 targets the broadcast address and mode 2 the first stored server. Any other mode
        // reuses whatever ipAddress the previous call left.
        if(systemBean.getMode()==1){
            ipAddress = IPAddressUtils.getBroadcastAddress();
        }else if(systemBean.getMode()==2){
            ipAddress = serversBeans.get(0).getIp();
        }
        SignWithUdp.signUdpBag(MySystemActivity.this, systemBean,controllersBeans,"7c",pos,ipAddress,"", new SignCallBack() {
            @Override
            public void onResult(String result) {
                // The sender id is decoded the same way as in compareWithlink, for example
                // 0000000A to 10, before it is checked against snList.
                String cmd = result.substring(0,8);
                int fcsn = Integer.parseInt(cmd,16);
                String s = String.valueOf(fcsn);
                //只处理本系统控制器的返回
                if(snList.contains(s)) {
                    Log.d("MySystemActivity", "fcsn=" + s);
                    if (result.substring(8, 10).equalsIgnoreCase("FC")) {
                        if (result.substring(22, 26).equals("FC00") || result.substring(22, 26).equals("FC01")) {
                            String content = ByteUtils.toStringHex(result.substring(26, result.length()));
                            Log.d("MySystemActivity", "content=" + content);
                            if (content.length() > 0 && content.contains(":")) {
                                String ip = content.substring(0, content.lastIndexOf(":"));
                                Log.d("MySystemActivity", "ip=" + ip);
                                ControllersBean controllersBean2 = controllersBeanDao.queryFordata(s);
                                if (controllersBean2!=null) {
                                    controllersBean2.setIp(ip);
                                    controllersBeanDao.update(controllersBean2);
                                    Log.d("MySystemActivity", "save");
                                }
                            }
                            backRes++;
                            // The dialog update and every branch below run only for the first
                            // qualifying reply of this link.
                            if (backRes == 1) {
                                if (!systemBean.getSn().equals("testSn")) {
                                    LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "6", "");
                                    // If the system being linked is not the current sn saved by
                                    // jumpToHome, the UI file is always downloaded, whatever the
                                    // reply code. Only for the current system does FC00 skip the
                                    // download and go straight home.
                                    String jumpsn = (String) MySPUtils.getParam(MySystemActivity.this, "sn", "");
                                    if (!jumpsn.equals(systemBean.getSn())) {
                                        count++;
                                        if (count == 1) {
                                            getFrequency = 0;
                                            getUI(systemBean, controllersBeans);
                                        }
                                    } else {
                                        if (result.substring(22, 26).equals("FC00")) {
                                            LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "5", "");
                                            LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "4", "");
                                            LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "3", "");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //阻止连续点击进入
                                                    if (!isJump) {
                                                        isJump = true;
                                                        jumpToHome(systemBean);
                                                    }

                                                }
                                            });
                                        } else if (result.substring(22, 26).equals("FC01")) {
                                            // FC01 for the current system also downloads. count
                                            // makes sure that replies from several controllers
                                            // start only one download.
                                            count++;
                                            if (count == 1) {
                                                getFrequency = 0;
                                                getUI(systemBean, controllersBeans);
                                            }
                                        }
                                    }
                                } else {
                                    // testSn never downloads here: both FC00 and FC01 jump home
                                    // directly, without the isJump guard.
                                    if (result.substring(22, 26).equals("FC00")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                jumpToHome(systemBean);
                                            }
                                        });
                                    } else if (result.substring(22, 26).equals("FC01")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                jumpToHome(systemBean);
                                            }
                                        });
                                    }
                                }
                            }
                        } else if (result.substring(22, 26).equals("FCe4")) {
                            //设备不在线
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On FCe4, the caller's request code decides the exit: 1 or 2
                                    // relaunch this screen, while 0 and 3 only show the toast.
                                    setBackDeal(reqCode);
                                    Toast.makeText(MySystemActivity.this, getString(R.string.device_notonline), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求服务器对比guid和版本信息
     */
    private void requestServiceData(int requestCode ,SystemBean bean, List<ControllersBean> controllersBean) {
        if (NetUtils.isNetworkAvailable(MySystemActivity.this)) {
            String md = MD5Utils.md5("cmd=compare|sn=" + bean.getSn() + "|idcode=" + bean.getIdcode());
            Map<String, String> postParams = new ConcurrentSkipListMap<>();
            postParams.put("cmd", "compare");
            postParams.put("sn",bean.getSn());
            postParams.put("guid",bean.getGuid());
            postParams.put("pv",bean.getVision());
            postParams.put("lv",bean.getLogicvision());
            postParams.put("token",md);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL1, postParams, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    if (response.isSuccessful()) {//回调的方法执行在子线程。
                        parseCompare(result,bean,controllersBean,requestCode);
                    }
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            // 提醒未联网或无网
            Toast.makeText(MySystemActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Probes the controllers one at a time with command 6e, always through the first server's IP.
     * Each accepted reply stores its code and sends the next probe from inside the callback, so
     * wanPos advances one step per reply and probes never overlap.
     */
    private void signWithSystem(final int reqCode, final SystemBean systemBean, final List<ControllersBean> controllersBeans) {
        //根据gid和sn获取设备的数据
            ipAddress = serversBeans.get(0).getIp();
        // wanPos selects which controller this probe addresses. The same callback logic runs again
        // for each recursive call.
        SignWithUdp.signUdpBag(MySystemActivity.this, systemBean,controllersBeans,"6e",wanPos,ipAddress,"", new SignCallBack() {
            @Override
            public void onResult(String result) {
                // A reply counts only if the two characters from index 4 read EE, in either case,
                // and its last four characters contain EE. Those last four characters, for example
                // EE01, are the code recorded.
                if(result.substring(4,6).equalsIgnoreCase("EE")&&result.substring(result.length()-4).contains("EE")){
                    String substring = result.substring(result.length() - 4);
                    wanList.add(substring);
                    try {
                        // After the reply for the last index, wanPos equals the controller count.
                        // With three controllers, the replies at 0 and 1 send the next probe, and
                        // the reply at 2 ends the round.
                        if(wanPos<controllersBeans.size()) {
                            wanPos++;
                            if (wanPos<controllersBeans.size()) {
                                signWithSystem(reqCode,systemBean,controllersBeans);
                            } else {
                                // Ending a round moves the link dialog to 8 and puts wanPos back
                                // to 0 for the next round.
                                LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "8", "");
                                wanPos = 0;
                                // Any EE01 among the codes moves on to compareWithSystem once per
                                // controller index. These calls share backRes and count, so only
                                // the first qualifying reply acts.
                                if (wanList.contains("EE01")) {
                                    wanList.clear();
                                    LinkDialogUtils.updateLinkDialog(MySystemActivity.this, "7", "");
                                    for (int i=0;i<controllersBeans.size();i++) {
                                        compareWithSystem(reqCode, systemBean, controllersBeans,i);
                                    }
                                }else{
                                    // Otherwise the message follows a fixed priority, EEe3 first
                                    // and EEee last, whatever order the controllers answered in.
                                    // When none of these codes is present, the message stays null.
                                    String err=null;
                                    if (wanList.contains("EEe3")) {
                                        err = getString(R.string.service_notopen);
                                    } else if (wanList.contains("EEe4")) {
                                        err = getString(R.string.device_notonline);
                                    } else if (wanList.contains("EEe6")) {
                                        err = getString(R.string.client_notsign);
                                    } else if (wanList.contains("EEe8")) {
                                        err = getString(R.string.client_dataerror);
                                    } else if (wanList.contains("EEee")) {
                                        err = getString(R.string.debugmode_notpass);
                                    }
                                    // The dialog shows the message at 8 and is then dismissed.
                                    // setBackDeal decides from the request code whether the screen
                                    // is relaunched.
                                    LinkDialogUtils.updateLinkDialog(MySystemActivity.this,"8",err);
                                    LinkDialogUtils.dismissLinkDialog();
                                    setBackDeal(reqCode);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void parseCompare(String body2, final SystemBean bean, final List<ControllersBean> controllersBean,final int requestCode) {
            try {
            JSONObject jsonObject = new JSONObject(body2);
            String data = jsonObject.getString("response");
            Log.d("MySystemActivity", "data=" + data);
            JSONObject jsonObject1 = new JSONObject(data);
            String args = jsonObject1.getString("args");
            Log.d("MySystemActivity", "args=" + args);
            JSONObject jsonObject2 = new JSONObject(args);
            final String result = jsonObject2.getString("result");
            Log.d("MySystemActivity", "result=" + result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String sn = (String) MySPUtils.getParam(MySystemActivity.this, "sn", "");
                    if (result.equals("debug")) {
                        DialogUtils.closeDialog();
                        Toast.makeText(MySystemActivity.this, getString(R.string.sys_debug), Toast.LENGTH_SHORT).show();
                        setBackDeal(requestCode);
                    } else if (result.equals("offline")) {
                        DialogUtils.closeDialog();
                        Toast.makeText(MySystemActivity.this, getString(R.string.sys_offline), Toast.LENGTH_SHORT).show();
                        setBackDeal(requestCode);
                    } else {
                        //如果此系统不是当前选择系统
                        if (!sn.equals(bean.getSn())) {
                            signWithSystem(requestCode,bean, controllersBean);
                        } else {
                            if (result.equals("download")) {
                                signWithSystem(requestCode,bean, controllersBean);
                            } else if (result.equals("pass")) {
                                signWithSystem(requestCode,bean, controllersBean);
                            } else {
                                DialogUtils.closeDialog();
                                Toast.makeText(MySystemActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                                setBackDeal(requestCode);
                            }
                        }

                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
    }
    }

    /**
     * Only request codes 1 and 2 relaunch this activity as the root of a cleared task with sign
     * off, which makes setBack go to SystemSetActivity. Code 0 from the testSn path and code 3
     * from the list leave the screen as it is.
     */
    private void setBackDeal(int reqCode) {
        if(reqCode==1||reqCode==2) {
            Intent intent1 = new Intent(this, MySystemActivity.class);
            intent1.putExtra("sign", "off");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        }
    }

    /**
     * Makes the chosen system the only stored one with a non-zero mode, saves it as current in
     * preferences, closes the progress dialogs and restarts MainActivity as a cleared task.
     */
    private void jumpToHome(SystemBean bean) {
        List<SystemBean> list = systemBeanDao.queryForAll();
        if (bean != null) {
            if (list != null) {
                // Every stored system is rewritten: the one whose sn matches takes the bean's
                // mode, and all others get 0.
                for (SystemBean systemBean : list) {
                    if (systemBean.getSn().equals(bean.getSn())) {
                        systemBean.setMode(bean.getMode());
                    } else {
                        systemBean.setMode(0);
                    }
                    systemBeanDao.update(systemBean);
                }
            }
            // sn and name become the current system read by the rest of this screen, for example
            // by the add menu and the link callbacks.
            MySPUtils.setParam(this, "sn", bean.getSn());
            MySPUtils.setParam(this, "name", bean.getName());
            // dataSn also stores user demo and login demoLogin; testSn stores user test and login
            // testLogin. Other systems leave both preferences as they were.
            if (bean.getSn().equals("dataSn")) {
                MySPUtils.setParam(this, "user", "demo");
                MySPUtils.setParam(this, "login", "demoLogin");
            } else {
                if (bean.getSn().equals("testSn")) {
                    MySPUtils.setParam(this, "user", "test");
                    MySPUtils.setParam(this, "login", "testLogin");
                }
            }
        }

        // dataSn and testSn close only the plain dialog, while other systems close the link dialog
        // as well.
        if (bean.getSn().equals("dataSn") || bean.getSn().equals("testSn")) {
            DialogUtils.closeDialog();
        } else {
            LinkDialogUtils.closeLinkDialog();
            // DroppedActivity relinks under its "try again" dialog, whose timeout reopens it.
            DialogUtils.closeDialog();
        }
        // jumpsign is set to false and the isLinkSystem extra to true before MainActivity starts.
        MySPUtils.setParam(MySystemActivity.this,"jumpsign",false);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards this activity and the rest of its task, so
        // back from MainActivity does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isLinkSystem", true);
        startActivity(intent);
    }

    /**
     * Posts cmd getuifile with the system's sn and clientsid, the device model, the stored uuid,
     * the language and a token, then unpacks the reply on the HTTP callback thread. A download
     * that yields no text retries with getFrequency raised by one. After 10 attempts, or without a
     * network, only a check-network toast shows.
     */
    private void getUI(final SystemBean bean, final List<ControllersBean> controllers) {
        // uuid is read from preferences with an empty-string default.
        uuid = (String) MySPUtils.getParam(this,"uuid","");
        if (NetUtils.isNetworkAvailable(MySystemActivity.this)&&getFrequency<10) {
            LinkDialogUtils.updateLinkDialog(this,"5","");
            // The token is MD5Utils applied to cmd=getuifile|sn=<sn>|idcode=<idcode>. idcode is
            // not sent as its own parameter and reaches the server only through this hash.
            String md = MD5Utils.md5("cmd=getuifile|sn=" + bean.getSn() + "|idcode=" + bean.getIdcode());
            Map<String, String> postParams = new ConcurrentSkipListMap<>();
            postParams.put("cmd", "getuifile");
            postParams.put("sn",bean.getSn());
            postParams.put("clientsid",bean.getClientsid());
            postParams.put("model", Build.MODEL);
            postParams.put("uuid", uuid);
            postParams.put("lang", language);
            postParams.put("token",md);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL1, postParams, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {//回调的方法执行在子线程。
                        // getFileData saves and unzips the body and returns the ui entry as text,
                        // or null on any failure.
                        String body = getFileData(response);
                        // 内容含有密码等敏感字段，只记录长度
                        Log.d(TAG,"body:" + (body != null ? body.length() : 0));
                        if (body!=null) {
                            // getZoneList must run first, because it sets clientsNo and zoneList,
                            // which parseUIRes uses to filter zones, classes and items.
                            getZoneList(body,bean);
                            parseUIRes(body,bean,controllers);
                        }else{
                            // Retry trace: attempts run with getFrequency from 0 to 9. After the
                            // tenth null the value is 10, and the next call falls into the toast
                            // branch.
                            getFrequency++;
                            getUI(bean,controllers);
                        }
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A transport failure is only logged. There is no retry here and nothing in
                    // this path closes the link dialog.
                    Log.e("call_error",e.getMessage());
                }
            });
        } else {
            // 提醒未联网或无网
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MySystemActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Streams the response body in 5 KB chunks into a file named ui under the download directory.
     * It then returns CommonUtils.readZipFile's result for the entry ui. Any exception while
     * writing or reading gives null, and both streams are closed in the finally block either way.
     */
    private String getFileData(Response response) {
        InputStream is = null;
        byte[] buf = new byte[1024*5];
        int len = 0;
        FileOutputStream fos = null;
        // 储存下载文件的目录
        String savePath = null;
        try {
            // If preparing the directory throws, savePath stays null, and new File(null, ui) then
            // resolves ui against the working directory.
            savePath = isExistDir("ZenvotorData");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w(TAG,"存储下载目录：" + savePath);
        try {
            is = response.body().byteStream();
            // getNameFromUrl returns its argument unchanged, so every download overwrites the same
            // file, ui.
            File file = new File(savePath, getNameFromUrl("ui"));
            Log.w(TAG,"最终路径：" + file);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

            // 下载完成
            return CommonUtils.readZipFile(file,"ui");
        } catch (Exception e) {
            // Catching every exception here turns any write, unzip or read failure into the null
            // result that getUI counts as a failed attempt.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * @param directory 在download目录下创建自定义目录
     * 创建目录，创建失败则尝试创建同名文件
     * @return 目录的绝对路径
     * @throws IOException 如果权限不够，则抛出异常，需要自己接盘处理
     */
    private String isExistDir(String directory) throws IOException {
        // Builds download/<directory> under App's saveImg root and returns its absolute path.
        // mkdirs returns false both when the directory already exists and when it cannot be made.
        // createNewFile is then tried and its result ignored, so the path is returned in both
        // cases; only an IOException from createNewFile reaches the caller.
        File downloadFile = new File(App.getInstance().saveImg + "/download/", directory);
        boolean mkdirs =  downloadFile.mkdirs();
        if (!mkdirs) {
            boolean newFile =  downloadFile.createNewFile();
        }
        String downPath = downloadFile.getAbsolutePath();
        Log.w(TAG,"下载目录："+downPath);
        return downPath;
    }

    private String inputStream2String(InputStream is) throws IOException {
        StringBuffer sb = new StringBuffer();
        byte[] buff = new byte[5*1024];
        int len = 0;
        while ((len = is.read(buff)) != -1) {
            sb.append(new String(buff,0,len));
        }
        return sb.toString();
    }

    /**
     * Streams the unzipped UI JSON with fastjson's JSONReader and turns zones, classes, items,
     * page models, system models, servers and controllers into fresh lists. Only when args result
     * is pass does it replace the local tables, carry over per-record checked and timing data,
     * save the system and jump home; otherwise it shows the result as a toast. Every key it does
     * not handle must still be consumed with readObject, or the reader loses its place.
     */
    public void parseUIRes(String body, SystemBean systemBean,List<ControllersBean> controllers) {
        zonesBeans = new ArrayList<>();
        classesBeans = new ArrayList<>();
        itemsBeans = new ArrayList<>();
        modelPageBeans = new ArrayList<>();
        systemModels = new ArrayList<>();
        // serversBeans becomes an empty list that the servers key fills. From here on, the WAN
        // target in compareWithSystem and signWithSystem is the first parsed server.
        serversBeans = new ArrayList<>();
        List<ControllersBean> controllersBeans = controllers;

        // The hidden-zone list computed by getZoneList is stored in preferences under zoneList.
        MySPUtils.setParam(MySystemActivity.this,"zoneList",zoneList);
        // The field is reloaded with the stored controllers, which still hold the IPs learned from
        // replies. The local list, which is the list the caller passed, is emptied and refilled
        // from the group section, and after a pass the IPs are copied across from the stored rows.
        this.controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        if(controllersBeans==null) {
            controllersBeans = new ArrayList<>();
        }else{
            // The clientsid of the first stored controller becomes the clientsid of every parsed
            // controller. For testSn, it is replaced by the cliensid value from the response.
            cliensid = controllersBeans.get(0).getClientsid();
            controllersBeans.clear();
        }
        // The reader works front to back on one string, so values are seen in the order the file
        // lists them. Anything a later step needs must already have been read.
        JSONReader reader = new JSONReader(new StringReader(body));
        reader.startObject();
        while (reader.hasNext()){
            String key = reader.readString();
            Log.d("MySystemActivity","key="+key);
            // response holds ids and args. Only the args result is kept, and a null result leaves
            // the field as it was.
            if(key.equals("response")) {
                reader.startObject();
                while (reader.hasNext()) {
                    String name = reader.readString();
                    Log.d("MySystemActivity","responseKey="+name);
                    if(name.equals("controllersid")) {
                        controllersid=reader.readObject().toString();
                        Log.d("MySystemActivity","controllersid="+controllersid);
                    }else if(name.equals("cliensid")){
                        // cliensid from the response is used only for testSn; for other systems it
                        // is read and discarded.
                        if(systemBean.getSn().equals("testSn")) {
                            cliensid=reader.readObject().toString();
                            Log.d("MySystemActivity","cliensid="+cliensid);
                        }else{
                            String s = reader.readObject().toString();
                            Log.d("MySystemActivity","value="+s);
                        }}else if (name.equals("args")) {
                        reader.startObject();
                        while (reader.hasNext()) {
                            String name1 = reader.readString();
                            Log.d("MySystemActivity","argsKey="+name1);
                            // result is taken only when the next token is not null. Any other args
                            // key, or a null result, is read and logged.
                            if (name1.equals("result")&&reader.peek()!= JSONToken.NULL) {
                                result = reader.readObject().toString();
                                Log.d("MySystemActivity","result="+result);
                            }else{
                                Object o = reader.readObject();
                                String value = null;
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d("MySystemActivity","argsValue="+value);
                            }
                        }
                        reader.endObject();
                    } else {
                        Object o = reader.readObject();
                        String value = null;
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d("MySystemActivity","responseValue="+value);
                    }
                }
                reader.endObject();
            }else if(key.equals("ui")) {
                reader.startObject();
                while (reader.hasNext()) {
                    String name = reader.readString();
                    Log.d("MySystemActivity","uiKey="+name);
                    if (name.equals("pages")) {
                        reader.startObject();
                        while (reader.hasNext()) {
                            String name1 = reader.readString();
                            Log.d("MySystemActivity","pagesKey="+name1);
                            if (name1.equals("main")) {
                                reader.startObject();
                                while (reader.hasNext()) {
                                    String name2 = reader.readString();
                                    Log.d("MySystemActivity","mainKey="+name2);
                                    // Zones, with their nested classes and items, come from ui,
                                    // pages, main, zones. Every record gets the linked system's
                                    // sn.
                                    if (name2.equals("zones")) {
                                        reader.startArray();
                                        while (reader.hasNext()) {
                                            reader.startObject();
                                            ZonesBean zonesBean = new ZonesBean();
                                            zonesBean.setSn(systemBean.getSn());
                                            while (reader.hasNext()) {
                                                String name3 = reader.readString();
                                                Log.d("MySystemActivity","zonesKey="+name3);
                                                if (name3.equals("classes")) {
                                                    reader.startArray();
                                                    while (reader.hasNext()) {
                                                        reader.startObject();
                                                        ClassesBean classesBean = new ClassesBean();
                                                        classesBean.setSn(systemBean.getSn());
                                                        ModelPageBean modelPageBean = new ModelPageBean();
                                                        modelPageBean.setSn(systemBean.getSn());
                                                        while (reader.hasNext()) {
                                                            String name4 = reader.readString();
                                                            Log.d("MySystemActivity","classesKey="+name4);
                                                            // Each item also creates its own page model with the
                                                            // same name, models, subpageid and zoneid, kept or
                                                            // dropped together with the item.
                                                            if (name4.equals("items")) {
                                                                reader.startArray();
                                                                while (reader.hasNext()) {
                                                                    reader.startObject();
                                                                    ItemsBean itemsBean = new ItemsBean();
                                                                    itemsBean.setSn(systemBean.getSn());
                                                                    // roomid starts at 1 and is replaced when the item
                                                                    // carries its own roomid.
                                                                    itemsBean.setRoomid("1");
                                                                    ModelPageBean modelPageBean2 = new ModelPageBean();
                                                                    modelPageBean2.setSn(systemBean.getSn());
                                                                    while (reader.hasNext()) {
                                                                        String name5 = reader.readString();
                                                                        Log.d("MySystemActivity","itemsKey="+name5);
                                                                        // Every item value is read as an object and turned
                                                                        // into text, with null giving an empty string rather
                                                                        // than null.
                                                                        Object o = reader.readObject();
                                                                        String value = "";
                                                                        if (o != null) {
                                                                            value = o.toString();
                                                                        }
                                                                        Log.d("MySystemActivity","itemsValue="+value);
                                                                        if (name5.equals("name")) {
                                                                            itemsBean.setName(value);
                                                                            modelPageBean2.setName(value);
                                                                        }
                                                                        if (name5.equals("nameen")) {
                                                                            itemsBean.setNameen(value);
                                                                        }
                                                                        if (name5.equals("models")) {
                                                                            itemsBean.setModels(value);
                                                                            modelPageBean2.setModel(value);
                                                                        }
                                                                        if (name5.equals("subpageid")) {
                                                                            itemsBean.setSubpageid(value);
                                                                            modelPageBean2.setSubpageid(value);
                                                                        }
                                                                        if (name5.equals("pic")) {
                                                                            itemsBean.setPic(value);
                                                                        }
                                                                        if (name5.equals("icon")) {
                                                                            itemsBean.setIcon(value);
                                                                        }
                                                                        if (name5.equals("roomid")) {
                                                                            itemsBean.setRoomid(value);
                                                                        }
                                                                        if (name5.equals("zoneid")) {
                                                                            itemsBean.setZoneid(value);
                                                                            modelPageBean2.setZoneid(value);
                                                                        }
                                                                        if (name5.equals("classitemid")) {
                                                                            itemsBean.setClassesid(value);
                                                                        }
                                                                    }
                                                                    // lang is true only when the language is en; the
                                                                    // same rule is applied to classes, zones and models.
                                                                    if (language.equals("en")) {
                                                                        itemsBean.setLang(true);
                                                                    } else {
                                                                        itemsBean.setLang(false);
                                                                    }
                                                                    // Items are kept unless their zone id is in
                                                                    // zoneList. When zoneList is just a comma, no zone
                                                                    // is hidden and every item stays. Example: zoneList
                                                                    // ,3, drops an item with zoneid 3 but keeps one with
                                                                    // 13.
                                                                    if (zoneList.equals(",")) {
                                                                        itemsBeans.add(itemsBean);
                                                                        modelPageBeans.add(modelPageBean2);
                                                                    } else {
                                                                        if (!zoneList.contains("," + itemsBean.getZoneid() + ",")) {
                                                                            itemsBeans.add(itemsBean);
                                                                            modelPageBeans.add(modelPageBean2);
                                                                        }
                                                                    }
                                                                    reader.endObject();
                                                                }
                                                                reader.endArray();
                                                            } else {
                                                                Object o = reader.readObject();
                                                                String value = null;
                                                                if (o != null) {
                                                                    value = String.valueOf(o);
                                                                }
                                                                Log.d("MySystemActivity","classesValue="+value);
                                                                if (name4.equals("display")) {
                                                                    classesBean.setDisplay(Boolean.parseBoolean(value));
                                                                }
                                                                if (name4.equals("name")) {
                                                                    classesBean.setName(value);
                                                                    modelPageBean.setName(value);
                                                                }
                                                                if (name4.equals("nameen")) {
                                                                    classesBean.setNameen(value);
                                                                }
                                                                if (name4.equals("models")) {
                                                                    classesBean.setModels(value);
                                                                    modelPageBean.setModel(value);
                                                                }
                                                                if (name4.equals("subpageid")) {
                                                                    classesBean.setSubpageid(value);
                                                                    modelPageBean.setSubpageid(value);
                                                                }
                                                                if (name4.equals("classesid")) {
                                                                    classesBean.setClassesid(value);
                                                                }
                                                                if (name4.equals("icon")) {
                                                                    classesBean.setIcon(value);
                                                                }
                                                                if (name4.equals("zoneid")) {
                                                                    classesBean.setZoneid(value);
                                                                    modelPageBean.setZoneid(value);
                                                                }
                                                            }
                                                        }
                                                        if (language.equals("en")) {
                                                            classesBean.setLang(true);
                                                        } else {
                                                            classesBean.setLang(false);
                                                        }
                                                        // Classes follow the same rule, and an empty
                                                        // zoneList also keeps every class. Each kept class
                                                        // adds its page model, so modelPageBeans holds both
                                                        // item pages and class pages.
                                                        if (zoneList.equals(",") || zoneList.equals("")) {
                                                            classesBeans.add(classesBean);
                                                            modelPageBeans.add(modelPageBean);
                                                        } else {
                                                            if (!zoneList.contains("," + classesBean.getZoneid() + ",")) {
                                                                classesBeans.add(classesBean);
                                                                modelPageBeans.add(modelPageBean);
                                                            }
                                                        }
                                                        reader.endObject();
                                                    }
                                                    reader.endArray();
                                                } else {
                                                    Object o = reader.readObject();
                                                    String value = null;
                                                    if (o != null) {
                                                        value = String.valueOf(o);
                                                    }
                                                    Log.d("MySystemActivity","zonesValue="+value);
                                                    if (name3.equals("zoneid")) {
                                                        zonesBean.setZoneid(value);
                                                    }
                                                    if (name3.equals("name")) {
                                                        zonesBean.setName(value);
                                                    }
                                                    if (name3.equals("nameen")) {
                                                        zonesBean.setNameen(value);
                                                    }
                                                    if (name3.equals("icon")) {
                                                        zonesBean.setIcon(value);
                                                    }
                                                    if (name3.equals("pic")) {
                                                        zonesBean.setPic(value);
                                                    }
                                                    if (name3.equals("clients")) {
                                                        // clients is stored wrapped in commas, so 1,4
                                                        // becomes ,1,4, and a contains check with a marker
                                                        // such as ,4, matches whole numbers only. An empty
                                                        // or null value leaves clients unset.
                                                        if(!TextUtils.isEmpty(value)&&!value.equalsIgnoreCase("null")) {
                                                            zonesBean.setClients("," + value + ",");
                                                        }
                                                    }
                                                }
                                            }
                                            if (language.equals("en")) {
                                                zonesBean.setLang(true);
                                            } else {
                                                zonesBean.setLang(false);
                                            }
                                            // A zone without clients is kept for everyone;
                                            // otherwise it is kept only if its list contains this
                                            // client's marker from getZoneList.
                                            if(zonesBean.getClients()!=null){
                                                if(zonesBean.getClients().contains(clientsNo)) {
                                                    zonesBeans.add(zonesBean);
                                                }
                                            }else{
                                                zonesBeans.add(zonesBean);
                                            }
                                            reader.endObject();
                                        }
                                        reader.endArray();
                                    } else {
                                        Object o = reader.readObject();
                                        String value = null;
                                        if (o != null) {
                                            value = String.valueOf(o);
                                        }
                                        Log.d("MySystemActivity","mainValue="+value);
                                    }
                                }
                                reader.endObject();
                            } else {
                                Object o = reader.readObject();
                                String value = null;
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d("MySystemActivity","pagesValue="+value);
                            }
                        }
                        reader.endObject();
                    } else if (name.equals("subpages")) {
                        reader.startObject();
                        while (reader.hasNext()) {
                            String name1 = reader.readString();
                            Log.d("MySystemActivity","subpagesKey="+name1);
                            // Only these subpage names are read into SystemModel records, each
                            // tagged with the subpage name as its model. Scene has its own branch
                            // below, and any other name is skipped as a whole.
                            if (name1.equals("Player")||name1.equals("Light")||name1.equals("Blind")||name1.equals("Security")||name1.equals("Music")||name1.equals("DIY")||name1.equals("PosterService") || name1.equals("Thermostat")||name1.equals("MediaService")||name1.equals("SecuritySystem")||name1.equals("Streaming")||name1.equals("Dyanmic")||name1.equals("Hvac")||name1.equals("FreshAir")||name1.equals("Linkage")||name1.equals("SIP")) {
                                reader.startArray();
                                while (reader.hasNext()) {
                                    reader.startObject();
                                    while (reader.hasNext()) {
                                        String key2 = reader.readString();
                                        Log.d("MySystemActivity","Key="+key2);
                                        // Inside each subpage object, the key names the category:
                                        // digitals, analogs, serials and the colour kinds are
                                        // arrays of records, properties and property are single
                                        // objects, and link and timer are arrays kept as raw JSON.
                                        if (key2.equals("digitals")) {
                                            reader.startArray();
                                            while (reader.hasNext()) {
                                                reader.startObject();
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(name1);
                                                systemModel.setCategory(key2);
                                                // Digital records start with status 30 and roomid 1
                                                // before parseSystemModel fills in the parsed keys,
                                                // so records without their own roomid keep 1.
                                                systemModel.setStatus("30");
                                                systemModel.setRoomid("1");
                                                while (reader.hasNext()) {
                                                    String key3 = reader.readString();
                                                    Log.d("MySystemActivity","digitalsKey="+key3);
                                                    Object o = reader.readObject();
                                                    String value = null;
                                                    if (o != null) {
                                                        value = String.valueOf(o);
                                                    }
                                                    Log.d("MySystemActivity","digitalsValue="+value);
                                                    parseSystemModel(systemModel,key3,value);
                                                }
                                                systemModels.add(systemModel);
                                                reader.endObject();
                                            }
                                            reader.endArray();
                                        } else if (key2.equals("analogs")) {
                                            reader.startArray();
                                            while (reader.hasNext()) {
                                                reader.startObject();
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(name1);
                                                systemModel.setCategory(key2);
                                                // Analog and colour records start with value 0
                                                // before their keys are applied.
                                                systemModel.setValue(0);
                                                while (reader.hasNext()) {
                                                    String key3 = reader.readString();
                                                    Log.d("MySystemActivity","analogsKey="+key3);
                                                    String value = reader.readObject().toString();
                                                    Log.d("MySystemActivity","analogsValue="+value);
                                                    parseSystemModel(systemModel,key3,value);
                                                }
                                                systemModels.add(systemModel);
                                                reader.endObject();
                                            }
                                            reader.endArray();
                                        } else if (key2.equals("serials")) {
                                            reader.startArray();
                                            while (reader.hasNext()) {
                                                reader.startObject();
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(name1);
                                                systemModel.setCategory(key2);
                                                while (reader.hasNext()) {
                                                    String key3 = reader.readString();
                                                    Log.d("MySystemActivity","serialsKey="+key3);
                                                    String value = reader.readObject().toString();
                                                    Log.d("MySystemActivity","serialsValue="+value);
                                                    parseSystemModel(systemModel,key3,value);
                                                }
                                                systemModels.add(systemModel);
                                                reader.endObject();
                                            }
                                            reader.endArray();
                                        } else if (key2.equals("color")||key2.equals("rgb")||key2.equals("rgbw")||key2.equals("rgbwa")||key2.equals("rgbwaf")) {
                                            reader.startArray();
                                            while (reader.hasNext()) {
                                                reader.startObject();
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(name1);
                                                systemModel.setCategory(key2);
                                                systemModel.setValue(0);
                                                while (reader.hasNext()) {
                                                    String key3 = reader.readString();
                                                    if("analogs".equals(key3)) {
                                                        reader.startArray();
                                                        while (reader.hasNext()) {
                                                            reader.startObject();
                                                            SystemModel systemModel2 = new SystemModel();
                                                            systemModel2.setSn(systemBean.getSn());
                                                            systemModel2.setModel(name1);
                                                            systemModel2.setCategory("analogs"+"-"+systemModel.getId());
                                                            systemModel2.setValue(0);
                                                            while (reader.hasNext()) {
                                                                String key4 = reader.readString();
                                                                Log.d("MySystemActivity","analogsKey="+key4);
                                                                String value = reader.readObject().toString();
                                                                Log.d("MySystemActivity","analogsValue="+value);
                                                                parseSystemModel(systemModel2,key4,value);
                                                            }
                                                            systemModels.add(systemModel2);
                                                            reader.endObject();
                                                        }
                                                        reader.endArray();
                                                    } else {
                                                        String value = reader.readObject().toString();
                                                        parseSystemModel(systemModel,key3,value);
                                                    }
                                                }
                                                // The parent colour record is added after its nested
                                                // analog records, so it follows them in
                                                // systemModels.
                                                systemModels.add(systemModel);
                                                reader.endObject();
                                            }
                                            reader.endArray();
                                        } else if (key2.equals("properties")) {
                                            reader.startObject();
                                            SystemModel systemModel = new SystemModel();
                                            systemModel.setSn(systemBean.getSn());
                                            systemModel.setModel(name1);
                                            systemModel.setCategory(key2);
                                            while (reader.hasNext()) {
                                                String key3 = reader.readString();
                                                Log.d("MySystemActivity","propertiesKey="+key3);
                                                String value = reader.readObject().toString();
                                                // 密码不写入日志
                                                if (!key3.equals("password")) {
                                                    Log.d("MySystemActivity","propertiesValue="+value);
                                                }
                                                if (key3.equals("subpageid")) {
                                                    systemModel.setSubpageid(value);
                                                }
                                                if (key3.equals("serial")) {
                                                    systemModel.setSerial(value);
                                                }
                                                if (key3.equals("timer")) {
                                                    systemModel.setTimer(value);
                                                }
                                                if (key3.equals("password")) {
                                                    systemModel.setPassword(value);
                                                }
                                            }
                                            systemModels.add(systemModel);
                                            reader.endObject();
                                        } else if (key2.equals("property")) {
                                            reader.startObject();
                                            SystemModel systemModel = new SystemModel();
                                            systemModel.setSn(systemBean.getSn());
                                            systemModel.setModel(name1);
                                            systemModel.setCategory(key2);
                                            while (reader.hasNext()) {
                                                String key3 = reader.readString();
                                                Log.d("MySystemActivity","propertyKey="+key3);
                                                String value = reader.readObject().toString();
                                                // 密码、密钥不写入日志
                                                if (!key3.equals("password") && !key3.equals("secret") && !key3.equals("appkey")) {
                                                    Log.d("MySystemActivity","propertyValue="+value);
                                                }
                                                if (key3.equals("subpageid")) {
                                                    systemModel.setSubpageid(value);
                                                }
                                                if (key3.equals("username")) {
                                                    systemModel.setUsername(value);
                                                }
                                                if (key3.equals("password")) {
                                                    systemModel.setPassword(value);
                                                }
                                                if (key3.equals("ip_address")) {
                                                    systemModel.setIp_address(value);
                                                }
                                                if (key3.equals("http_Port")) {
                                                    systemModel.setHttp_Port(value);
                                                }
                                                if (key3.equals("rstp_Port")) {
                                                    systemModel.setRstp_Port(value);
                                                }
                                                if (key3.equals("channel")) {
                                                    systemModel.setChannel(value);
                                                }
                                                if (key3.equals("width")) {
                                                    systemModel.setWidth(value);
                                                }
                                                if (key3.equals("height")) {
                                                    systemModel.setHeight(value);
                                                }
                                                if (key3.equals("appkey")) {
                                                    systemModel.setAppkey(value);
                                                }
                                                if (key3.equals("secret")) {
                                                    systemModel.setSecret(value);
                                                }
                                                if (key3.equals("note")) {
                                                    systemModel.setNote(value);
                                                }
                                                if (key3.equals("preset")) {
                                                    systemModel.setPreset(value);
                                                }
                                                if (key3.equals("sip_ip")) {
                                                    systemModel.setSip_ip(value);
                                                }
                                                if (key3.equals("port")) {
                                                    systemModel.setPorts(value);
                                                }
                                            }
                                            systemModels.add(systemModel);
                                            reader.endObject();
                                        } else if (key2.equals("link")||key2.equals("timer")) {
                                            reader.startArray();
                                            while (reader.hasNext()) {
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(name1);
                                                systemModel.setCategory(key2);
                                                systemModel.setSubpageid("75");
                                                String json = reader.readObject().toString();
                                                // A failure while reading the element's zoneid is
                                                // caught, so the record is still stored with its raw
                                                // JSON and no zoneid.
                                                try {
                                                    if(key2.equals("link")) {
                                                        TimerBean timerBean=JsonUtils.fromJson(json, TimerBean.class);
                                                        systemModel.setZoneid(timerBean.getZoneid() + "");
                                                    }else{
                                                        LinkBean linkBean= JsonUtils.fromJson(json, LinkBean.class);
                                                        systemModel.setZoneid(linkBean.getZoneid() + "");
                                                    }
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                                systemModel.setJsonString(json);
                                                systemModels.add(systemModel);
                                            }
                                            reader.endArray();
                                        } else {
                                            Object o = reader.readObject();
                                            String value = null;
                                            if (o != null) {
                                                value = String.valueOf(o);
                                            }
                                            Log.d("MySystemActivity","Value="+value);
                                        }
                                    }
                                    reader.endObject();
                                }
                                reader.endArray();
                            } else if (name1.equals("Scene")) {
                                reader.startArray();
                                while (reader.hasNext()) {
                                    reader.startObject();
                                    while (reader.hasNext()) {
                                        String key2 = reader.readString();
                                        Log.d("MySystemActivity","SceneKey="+key2);
                                        // 各类场景结构相同，以场景类别区分
                                        if (key2.equals("globals")||key2.equals("diys")||key2.equals("systems")||key2.equals("Trigger")) {
                                            reader.startObject();
                                            while (reader.hasNext()) {
                                                String key3 = reader.readString();
                                                Log.d("MySystemActivity","Key="+key3);
                                                if (key3.equals("digitals")) {
                                                    reader.startArray();
                                                    while (reader.hasNext()) {
                                                        reader.startObject();
                                                        SystemModel systemModel = new SystemModel();
                                                        systemModel.setSn(systemBean.getSn());
                                                        systemModel.setModel(name1);
                                                        systemModel.setCategory(key3);
                                                        // Scene records get model Scene, category digitals
                                                        // and subpageid 76, and sceneType records which
                                                        // group they came from.
                                                        systemModel.setSubpageid("76");
                                                        while (reader.hasNext()) {
                                                            String key4 = reader.readString();
                                                            Log.d("MySystemActivity","digitalsKey="+key4);
                                                            Object o = reader.readObject();
                                                            String value = null;
                                                            if (o != null) {
                                                                value = String.valueOf(o);
                                                            }
                                                            Log.d("MySystemActivity","digitalsValue="+value);
                                                            if (key4.equals("id")) {
                                                                systemModel.setId(value);
                                                            }
                                                            if (key4.equals("type")) {
                                                                systemModel.setType(value);
                                                            }
                                                            if (key4.equals("zoneid")) {
                                                                systemModel.setZoneid(value);
                                                            }
                                                            if (key4.equals("name")) {
                                                                systemModel.setName(value);
                                                            }
                                                            if (key4.equals("nameen")) {
                                                                systemModel.setNameen(value);
                                                            }
                                                            if (key4.equals("icon")) {
                                                                systemModel.setIcon(value);
                                                            }
                                                            if (key4.equals("pic")) {
                                                                systemModel.setPic(value);
                                                            }
                                                        }
                                                        if (language.equals("en")) {
                                                            systemModel.setLang(true);
                                                        } else {
                                                            systemModel.setLang(false);
                                                        }
                                                        systemModel.setSceneType(key2);
                                                        systemModels.add(systemModel);
                                                        reader.endObject();
                                                    }
                                                    reader.endArray();
                                                } else {
                                                    Object o = reader.readObject();
                                                    String value = null;
                                                    if (o != null) {
                                                        value = String.valueOf(o);
                                                    }
                                                    Log.d("MySystemActivity","Value="+value);
                                                }
                                            }
                                            reader.endObject();
                                        } else {
                                            Object o = reader.readObject();
                                            String value = null;
                                            if (o != null) {
                                                value = String.valueOf(o);
                                            }
                                            Log.d("MySystemActivity","SceneValue="+value);
                                        }
                                    }
                                    reader.endObject();
                                }
                                reader.endArray();
                            } else {
                                Object o = reader.readObject();
                                String value = null;
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d("MySystemActivity","subpagesValue="+value);
                            }
                        }
                        reader.endObject();
                    } else {
                        Object o = reader.readObject();
                        String value = null;
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d("MySystemActivity","uiValue="+value);
                    }
                }
                reader.endObject();
            }else if(key.equals("logic")) {
                reader.startObject();
                while (reader.hasNext()) {
                    String key1 = reader.readString();
                    Log.d("MySystemActivity","logicKey="+key1);
                    if(key1.equals("joinnumbers")) {
                        reader.startObject();
                        while (reader.hasNext()) {
                            String key2 = reader.readString();
                            Log.d("MySystemActivity","joinnumbersKey ="+key2);
                            // Only the analogs of joinnumbers become records, with model Number;
                            // other joinnumbers keys are read and logged.
                            if (key2!=null&&key2.equals("analogs")) {
                                reader.startArray();
                                while (reader.hasNext()) {
                                    reader.startObject();
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setSn(systemBean.getSn());
                                    systemModel.setModel("Number");
                                    while (reader.hasNext()) {
                                        String name = reader.readString();
                                        Log.d("MySystemActivity","analogsKey ="+name);
                                        Object o = reader.readObject();
                                        String value = null;
                                        if (o != null) {
                                            value = String.valueOf(o);
                                        }
                                        Log.d("MySystemActivity","analogsValue="+value);
                                        if (name.equals("id")) {
                                            systemModel.setId(value);
                                        }
                                        if (name.equals("zoneid")) {
                                            systemModel.setZoneid(value);
                                        }
                                        if (name.equals("type")) {
                                            systemModel.setType(value);
                                        }
                                        if (name.equals("name")) {
                                            systemModel.setName(value);
                                        }
                                        if (name.equals("nameen")) {
                                            systemModel.setNameen(value);
                                        }
                                        // min and max go through Integer.parseInt, so a
                                        // non-numeric value ends the parse with a
                                        // NumberFormatException.
                                        if (name.equals("min")) {
                                            systemModel.setMin(Integer.parseInt(value));
                                        }
                                        if (name.equals("max")) {
                                            systemModel.setMax(Integer.parseInt(value));
                                        }
                                        if (name.equals("did")) {
                                            systemModel.setDid(value);
                                        }

                                    }
                                    // Only number records whose id is 81, 82, 83, 84 or 85 are
                                    // kept; the others are read and dropped.
                                    if(systemModel.getId().equals("81")||systemModel.getId().equals("82")||systemModel.getId().equals("83")||systemModel.getId().equals("84")||systemModel.getId().equals("85")) {
                                        if (language.equals("en")) {
                                            systemModel.setLang(true);
                                        } else {
                                            systemModel.setLang(false);
                                        }
                                        systemModels.add(systemModel);
                                    }
                                    reader.endObject();
                                }
                                reader.endArray();
                            } else {
                                Object o = reader.readObject();
                                String value = null;
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d("MySystemActivity","joinnumbersValue="+value);
                            }
                        }
                        reader.endObject();
                    }else if(key1.equals("scenes")) {
                        // The whole scenes value is turned back into JSON text and passed with the
                        // records parsed so far to parseLogic.
                        Object o = reader.readObject();
                        String value = null;
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d("MySystemActivity","scenes="+value);
                        parseLogic(value,systemModels);
                    }else{
                        Object o = reader.readObject();
                        String value = null;
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d("MySystemActivity", "logicValue=" + value);
                    }
                }
                reader.endObject();
            }else if(key.equals("guid")) {
                // If reading the guid value fails, a fixed fallback is stored in guid and the
                // parse goes on.
                try {
                    String value = reader.readObject().toString();
                    Log.d("MySystemActivity","Value="+value);
                    guid = value;
                }catch (Exception e){
                    e.fillInStackTrace();
                    guid = "123";
                }
            }else if(key.equals("vision")) {
                String value = reader.readObject().toString();
                Log.d("MySystemActivity","Value="+value);
                vision = value;
            }else if(key.equals("logicvision")) {
                String value = reader.readObject().toString();
                Log.d("MySystemActivity","Value="+value);
                logicvision = value;
            }else if(key.equals("servers")) {
                reader.startArray();
                while (reader.hasNext()) {
                    reader.startObject();
                    ServersBean serversBean = new ServersBean();
                    while (reader.hasNext()) {
                        String name1 = reader.readString();
                        Log.d("MySystemActivity","serversKey="+name1);
                        String value = reader.readObject().toString();
                        Log.d("MySystemActivity","serversValue="+value);
                        if (name1.equals("sid")) {
                            serversBean.setSid(value);
                        }
                        if (name1.equals("name")) {
                            serversBean.setName(value);
                        }
                        if (name1.equals("type")) {
                            serversBean.setType(value);
                        }
                        if (name1.equals("url")) {
                            serversBean.setUrl(value);
                        }
                        if (name1.equals("ip")) {
                            serversBean.setIp(value);
                        }
                        if (name1.equals("debug")) {
                            serversBean.setDebug(value);
                        }
                    }
                    serversBeans.add(serversBean);
                    reader.endObject();
                }
                reader.endArray();
            }else if(key.equals("group")) {
                reader.startObject();
                while (reader.hasNext()) {
                    String name1 = reader.readString();
                    Log.d("MySystemActivity","groupKey="+name1);
                    if(name1.equals("controllers")) {
                        reader.startArray();
                        while (reader.hasNext()) {
                            reader.startObject();
                            ControllersBean controllersBean = new ControllersBean();
                            // Every parsed controller takes the cliensid chosen above, since the
                            // group entries carry no clientsid key of their own here.
                            controllersBean.setClientsid(cliensid);
                            while(reader.hasNext()) {
                                String key2 = reader.readString();
                                Log.d("MySystemActivity","controllersKey="+key2);
                                String value = reader.readObject().toString();
                                Log.d("MySystemActivity","controllersValue="+value);
                                if(key2.equals("sid")) {
                                    controllersBean.setSid(value);
                                }
                                if(key2.equals("controllersid")) {
                                    controllersBean.setControllersid(value);
                                }
                                if(key2.equals("sn")) {
                                    controllersBean.setSn(value);
                                }
                                if(key2.equals("idcode")) {
                                    controllersBean.setIdcode(value);
                                }
                                if(key2.equals("groupinfo")) {
                                    controllersBean.setGroupinfo(value);
                                }
                            }
                            // Parsed controllers go into the local list, the list the caller
                            // passed in, which was emptied at the start.
                            controllersBeans.add(controllersBean);
                            reader.endObject();
                        }
                        reader.endArray();
                    }else{
                        Object o = reader.readObject();
                        String value = null;
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d("MySystemActivity","groupValue="+value);
                    }
                }
                reader.endObject();
            }else{
                // Unknown top-level keys are consumed and logged so the reader stays aligned.
                Object o = reader.readObject();
                String value = null;
                if (o != null) {
                    value = String.valueOf(o);
                }
                Log.d("MySystemActivity","value="+value);
            }
        }
        reader.endObject();
        // Everything below changes stored data only when the args result is pass.
        if("pass".equals(result)) {
            // Systems other than dataSn and testSn move the link dialog to 4.
            if (!systemBean.getSn().equals("dataSn") && !systemBean.getSn().equals("testSn")) {
                LinkDialogUtils.updateLinkDialog(this, "4", "");
            }
            // Checked flags and dateTime values are read before deleteUI clears the tables; moving
            // deleteUI above these queries would lose them. Scene and Security records carry over
            // only a non-null dateTime.
            List<SystemModel> check = systemModelDao.queryForsign(systemBean.getSn(),true);
            List<SystemModel> action = systemModelDao.queryFormodel(systemBean.getSn(),"Scene");
            List<SystemModel> action2 = new ArrayList<>();
            if(action!=null){
            for (SystemModel sceneModel:action) {
                if(sceneModel.getDateTime()!=null){
                    action2.add(sceneModel);
                }
            }}
            List<SystemModel> action3 = systemModelDao.queryFormodel(systemBean.getSn(),"Security");
            List<SystemModel> action4 = new ArrayList<>();
            if(action3!=null){
            for (SystemModel sceneModel:action3) {
                if(sceneModel.getDateTime()!=null){
                    action4.add(sceneModel);
                }
            }}

            deleteUI(systemBean,true);
            // Stored and new records are matched by id and category only. Example: a stored record
            // with id 5 and category digitals passes checked and its dateTime to every new record
            // with id 5 in digitals, whatever its model.
            if(check!=null) {
                for (int i = 0; i < check.size(); i++) {
                    String id = check.get(i).getId();
                    String category = check.get(i).getCategory();
                    for (int j = 0; j < systemModels.size(); j++) {
                        if (id.equals(systemModels.get(j).getId())&&category.equals(systemModels.get(j).getCategory())) {
                            systemModels.get(j).setChecked(true);
                            systemModels.get(j).setDateTime(check.get(i).getDateTime());
                        }
                    }
                }
            }
            for (int i = 0; i < action2.size(); i++) {
                String id = action2.get(i).getId();
                String category = action2.get(i).getCategory();
                for (int j = 0; j < systemModels.size(); j++) {
                    if (id.equals(systemModels.get(j).getId())&&category.equals(systemModels.get(j).getCategory())) {
                        systemModels.get(j).setDateTime(action2.get(i).getDateTime());
                    }
                }
            }
            for (int i = 0; i < action4.size(); i++) {
                String id = action4.get(i).getId();
                String category = action4.get(i).getCategory();
                for (int j = 0; j < systemModels.size(); j++) {
                    if (id.equals(systemModels.get(j).getId())&&category.equals(systemModels.get(j).getCategory())) {
                        systemModels.get(j).setDateTime(action4.get(i).getDateTime());
                    }
                }
            }
            // Controller IPs learned from earlier replies are copied onto the parsed controllers
            // with the same sn, so a fresh parse keeps them.
            if (this.controllersBeans != null) {
                for (int j = 0; j < this.controllersBeans.size(); j++) {
                    String sn1 = this.controllersBeans.get(j).getSn();
                    for (int i = 0; i < controllersBeans.size(); i++) {
                        if (sn1.equals(controllersBeans.get(i).getSn())) {
                            controllersBeans.get(i).setIp(this.controllersBeans.get(j).getIp());
                        }
                    }
                }
            }
            // Every record from this parse is marked online before it is saved.
            for (SystemModel systemModel:systemModels) {
                systemModel.setOnline(true);
            }
            // deleteUI with true has emptied zones, classes, items, page models, system models and
            // servers, so those tables now hold only this parse. Controllers are added without a
            // prior delete here.
            zonesBeanDao.addList(zonesBeans);
            classesBeanDao.addList(classesBeans);
            itemsBeanDao.addList(itemsBeans);
            modelPageBeanDao.addList(modelPageBeans);
            systemModelDao.addList(systemModels);
            serversBeanDao.addList(serversBeans);
            controllersBeanDao.addList(controllersBeans);
            // testSn takes clientsid and controllersid from the response, group 00, guid demo and
            // both visions 0. Every other system takes guid, vision and logicvision from the file.
            if (systemBean.getSn().equals("testSn")) {
                systemBean.setClientsid(cliensid);
                systemBean.setControllersid(controllersid);
                systemBean.setGroupid("00");
                systemBean.setGuid("demo");
                systemBean.setVision("0");
                systemBean.setLogicvision("0");
            }else {
                    systemBean.setGuid(guid);
                    systemBean.setVision(vision);
                    systemBean.setLogicvision(logicvision);
            }
                // The linked system itself is saved with its updated ids and mode before the jump.
                systemBeanDao.add(systemBean);
                if (!systemBean.getSn().equals("dataSn") && !systemBean.getSn().equals("testSn")) {
                    LinkDialogUtils.updateLinkDialog(this, "3", "");
                }
                // testSn then links again through compareWithSystem with code 0, which jumps home
                // on FC00 or FC01. Other systems jump home on the UI thread: modes 1 and 2 through
                // the isJump guard, mode 3 without it, and any other mode not at all.
                if (systemBean.getSn().equals("testSn")) {
                    compareWithSystem(0, systemBean, controllersBeans,0);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (systemBean.getMode() == 1 || systemBean.getMode()==2) {
                                //阻止连续点击进入
                                if (!isJump) {
                                    isJump = true;
                                    jumpToHome(systemBean);
                                }
                            } else if (systemBean.getMode()==3) {
                                jumpToHome(systemBean);
                            }
                        }
                    });
                }
                // If the base URL does not contain the first parsed server's IP, the serverId
                // preference is set to 1.
                if (!httpUrl.SERVER_URL2.contains(serversBeans.get(0).getIp())) {
                    MySPUtils.setParam(this, "serverId", "1");
                }
        }else {
                // Any result other than pass changes nothing stored. The matching dialog is closed
                // and the raw result text shows as a toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (systemBean.getSn().equals("dataSn") || systemBean.getSn().equals("testSn")) {
                            DialogUtils.closeDialog();
                        } else {
                            LinkDialogUtils.closeLinkDialog();
                        }

                        Toast.makeText(MySystemActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }

    /**
     * Computes this client's zone marker and the list of zones hidden from it, reading only the
     * zoneid and clients of each zone. clientsid is decimal; its hex form is cut to the last two
     * digits and read back, so 300 gives 12c, then 2c, then 44, and the marker ,44,. A clientsid
     * of 0 leaves clientsNo as 0, without commas.
     */
    public void getZoneList(String json, SystemBean systemBean) {
        clientsNo = Integer.toHexString(Integer.parseInt(systemBean.getClientsid()));
        if(!clientsNo.equals("0")) {
            String substring = clientsNo.length() > 2 ? clientsNo.substring(clientsNo.length() - 2, clientsNo.length()) : clientsNo;
            clientsNo = Integer.parseInt(substring, 16) + "";
            clientsNo = ","+clientsNo+",";
        }
        // zoneList always restarts at a single comma, so zones from an earlier system do not carry
        // over.
        zoneList = ",";
        JSONReader reader = new JSONReader(new StringReader(json));
        reader.startObject();
        while (reader.hasNext()){
            String key = reader.readString();
            Log.d("MySystemActivity","key="+key);
            if(key.equals("ui")) {
                reader.startObject();
                while (reader.hasNext()) {
                    String name = reader.readString();
                    Log.d("MySystemActivity","uiKey="+name);
                    if (name.equals("pages")) {
                        reader.startObject();
                        while (reader.hasNext()) {
                            String name1 = reader.readString();
                            Log.d("MySystemActivity","pagesKey="+name1);
                            if (name1.equals("main")) {
                                reader.startObject();
                                while (reader.hasNext()) {
                                    String name2 = reader.readString();
                                    Log.d("MySystemActivity","mainKey="+name2);
                                    if (name2.equals("zones")) {
                                        reader.startArray();
                                        while (reader.hasNext()) {
                                            reader.startObject();
                                            ZonesBean zonesBean = new ZonesBean();
                                            while (reader.hasNext()) {
                                                String name3 = reader.readString();
                                                Log.d("MySystemActivity","zonesKey="+name3);

                                                // Every zone value is read as an object first, so
                                                // keys other than zoneid and clients are consumed
                                                // and the reader stays aligned.
                                                Object o = reader.readObject();
                                                String value = null;
                                                if (o != null) {
                                                    value = String.valueOf(o);
                                                }
                                                Log.d("MySystemActivity","zonesValue="+value);
                                                if (name3.equals("zoneid")) {
                                                    zonesBean.setZoneid(value);
                                                }
                                                if (name3.equals("clients")) {
                                                    if(!TextUtils.isEmpty(value)&&!value.equalsIgnoreCase("null")) {
                                                        zonesBean.setClients("," + value + ",");
                                                    }
                                                }
                                            }
                                            // A zone is hidden only when it has a clients list
                                            // that lacks this client's marker; a zone without
                                            // clients is never hidden. Example: zone 3 with
                                            // clients ,1,2, and marker ,44, makes zoneList ,3,.
                                            if(zonesBean.getClients()!=null&&!zonesBean.getClients().contains(clientsNo)){
                                                    zoneList = zoneList+zonesBean.getZoneid()+",";
                                            }
                                            reader.endObject();
                                        }
                                        reader.endArray();
                                    } else {
                                        Object o = reader.readObject();
                                        String value = null;
                                        if (o != null) {
                                            value = String.valueOf(o);
                                        }
                                        Log.d("MySystemActivity","value="+value);
                                    }
                                }
                                reader.endObject();
                            } else {
                                Object o = reader.readObject();
                                String value = null;
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d("MySystemActivity","value="+value);
                            }
                        }
                        reader.endObject();
                    } else {
                        Object o = reader.readObject();
                        String value = null;
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d("MySystemActivity","value="+value);
                    }
                }
                reader.endObject();
            }
            else{
                Object o = reader.readObject();
                String value = null;
                if (o != null) {
                    value = String.valueOf(o);
                }
                Log.d("MySystemActivity","value="+value);
            }
            }
            reader.endObject();

    }

    /**
     * Copies one parsed key onto the record and ignores keys it does not know. lang is set from
     * the language on every call, so it is set even when every key is unknown.
     */
    private void parseSystemModel(SystemModel systemModel, String name, String value) {
        if (name.equals("subpageid")) {
            systemModel.setSubpageid(value);
        }
        if (name.equals("id")) {
            systemModel.setId(value);
        }
        if (name.equals("type")) {
            systemModel.setType(value);
        }
        if (name.equals("zoneid")) {
            systemModel.setZoneid(value);
        }
        if (name.equals("name")) {
            systemModel.setName(value);
        }
        if (name.equals("nameen")) {
            systemModel.setNameen(value);
        }
        if (name.equals("zonename")) {
            systemModel.setZonename(value);
        }
        if (name.equals("icon")) {
            systemModel.setIcon(value);
        }
        // min sets both min and current, so a new record starts at its minimum: min 0 with max 100
        // gives current 0. A non-numeric min or max throws NumberFormatException.
        if (name.equals("min")) {
            systemModel.setMin(Integer.parseInt(value));
            systemModel.setCurrent(Integer.parseInt(value));
        }
        if (name.equals("max")) {
            systemModel.setMax(Integer.parseInt(value));
        }
        if (name.equals("step")) {
            systemModel.setStep(value);
        }
        if (name.equals("unit")) {
            systemModel.setUnit(value);
        }
        if (name.equals("toplevel")) {
            systemModel.setToplevel(value);
        }
        if (name.equals("command")) {
            systemModel.setCommand(value);
        }
        if (name.equals("timer")) {
            systemModel.setTimer(value);
        }
        if (name.equals("roomid")) {
            systemModel.setRoomid(value);
        }
        if (name.equals("did")) {
            systemModel.setDid(value);
        }
        if (name.equals("set_id")) {
            systemModel.setSet_id(value);
        }
        if (name.equals("set_ch")) {
            systemModel.setSet_ch(value);
        }
        if (name.equals("set_enable")) {
            systemModel.setSet_enable(value);
        }
        if (name.equals("list")) {
            systemModel.setList(value);
        }
        if (language.equals("en")) {
            systemModel.setLang(true);
        } else {
            systemModel.setLang(false);
        }
    }

    /**
     * Parses the scenes array with fastjson. For each element, it copies the logics text into
     * list, and the whole element into jsonString, of every record with the same id, across all
     * models and categories. Records without an id are skipped, and a scene id that matches no
     * record changes nothing.
     */
    private void parseLogic(String value,List<SystemModel> systemModels) {
            List<SystemModel> sceneModels = new ArrayList<>();
            List<com.alibaba.fastjson.JSONObject> deliveryList;
            deliveryList = (List<com.alibaba.fastjson.JSONObject>) (List<?>) JSON.parseArray(value);
            for (com.alibaba.fastjson.JSONObject parseObject : deliveryList) {
                String sceneId = parseObject.getString("id");
                Log.d("MySystemActivity","id="+sceneId);
                String logics = parseObject.getString("logics");
                Log.d("MySystemActivity","logics="+logics);
                SystemModel systemModel = new SystemModel();
                systemModel.setId(sceneId);
                systemModel.setList(logics);
                systemModel.setJsonString(String.valueOf(parseObject));
                sceneModels.add(systemModel);
            }
            // The matching walks every scene against every record, so an id shared by several
            // records updates all of them.
            for (int i = 0; i < sceneModels.size(); i++) {
                String id = sceneModels.get(i).getId();
                for (int j = 0; j < systemModels.size(); j++) {
                    if (systemModels.get(j).getId() != null) {
                        if (id.equals(systemModels.get(j).getId())) {
                            systemModels.get(j).setList(sceneModels.get(i).getList());
                            systemModels.get(j).setJsonString(sceneModels.get(i).getJsonString());
                        }
                    }
                }
            }
    }

    /**
     * Empties the zone, class, item, page model and system model tables. The controller and system
     * tables are left as they are.
     */
    private void deleteUI(SystemBean bean, boolean allDelete) {
        List<ZonesBean> zones = zonesBeanDao.queryForAll();
        if(zones!=null&&zones.size()>0){
            zonesBeanDao.deleteAll(MySystemActivity.this);
        }
        List<ClassesBean> classes = classesBeanDao.queryForAll();
        if(classes!=null&&classes.size()>0){
            classesBeanDao.deleteAll(MySystemActivity.this);
        }
        List<ItemsBean> items = itemsBeanDao.queryForAll();
        if(items!=null&&items.size()>0){
            itemsBeanDao.deleteAll(MySystemActivity.this);
        }
        List<ModelPageBean> modelPage = modelPageBeanDao.queryForAll();
        if(modelPage!=null&&modelPage.size()>0){
            modelPageBeanDao.deleteAll(MySystemActivity.this);
        }
        List<SystemModel> systemModel = systemModelDao.queryForAll();
        if(systemModel!=null&&systemModel.size()>0){
            systemModelDao.deleteAll(MySystemActivity.this);
        }
        // With allDelete, the server rows are removed too: each one is deleted, then the table is
        // cleared. The delete path in onActivityResult passes false and keeps them.
        if(allDelete){
            List<ServersBean> servers = serversBeanDao.queryForAll();
            if(servers!=null&&servers.size()>0){
                for (ServersBean serversBean:servers) {
                    serversBeanDao.delete(serversBean);
                }
                serversBeanDao.deleteAll();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        count = 0;
        backRes=0;
        // Only the thread held in the field is interrupted; threads started before it are no
        // longer referenced.
        if(thread!=null){
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Returns its argument unchanged; getFileData uses it to name the saved download.
     */
    public String getNameFromUrl(String url) {
        return url;
    }
}
