/*
 * Lets the user edit a zone's name and picture and pick an optional model, then saves the changes
 * through the server. onCreate reads the zone and the session values from the Intent and builds
 * HttpUrl from the stored server list. It fills the name field and builds two picture grids: one
 * from bundled assets, and one from a photo list fetched from the server, which can be filtered by
 * class and by zone. Choosing a picture writes straight into zonesBean, so later requests and the
 * back-button check see the choice. On a "pass" reply, the old zone name is replaced in every
 * stored Scene model and the zone row is updated before the screen closes.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PhotoAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditZoneActivity extends BaseActivity {

    private static final String TAG = "EditZoneActivity";
    /**
     * Result code (3) passed to setResult after the server accepts an update.
     */
    private static final int UPDATE_CODE = 0x0003;

    private GsonBuilder builder;
    private Gson gson;
    private boolean isShowPic=true;
    //完全本地图片
    private List<PictureBean> pictureBeans=new ArrayList<>();
    //最终显示在界面上的
    private List<PictureBean> pictureshow=new ArrayList<>();
    /**
     * Filter row for photo classes. After setPicture runs, index 0 always holds a placeholder with
     * id "0" that stands for all classes.
     */
    private List<PictureBean> classList=new LinkedList<>();
    /**
     * Filter row for zones. Index 0 is a placeholder with id "0" that stands for no zone filter.
     */
    private List<PictureBean> zonesList=new LinkedList<>();
    /**
     * Full photo list as returned by the server. The server grid shows pictureshow, which is
     * rebuilt from this list whenever a filter changes.
     */
    private List<PictureBean> photosList=new LinkedList<>();
    private PictureChooseAdapter adapter;
    private PhotoAdapter classAdapter;
    private PhotoAdapter zoneAdapter;
    private PictureChooseAdapter photoadapter;
    /**
     * Index of the selected entry in zonesList. 0 means no zone filter, and the class-row listener
     * reads it so that both filters combine.
     */
    private int point=0;
    private HttpUrl httpUrl;
    /**
     * Picture path the zone had when the screen opened. The back handlers compare it with
     * zonesBean.getPic() to spot an unsaved picture change.
     */
    private String mPic="";
    /**
     * Sent as the "id" parameter of the listphoto request.
     */
    private String serverId = "2";
    private ZonesBeanDao zonesBeanDao=new ZonesBeanDao(this);
    private SystemModelDao systemModelDao=new SystemModelDao(this);
    private List<ServersBean> serversBeans=new ArrayList<>();
    private ServersBeanDao serversBeanDao=new ServersBeanDao(this);
    private ZonesBean zonesBean;
    // 编辑前的区域名称，用于替换场景中的旧名称
    private String zoneName;
    /**
     * Default value only; showPageSwitchMode replaces it from preferences before any request is
     * built.
     */
    private String language="cn";
    private String sn,clientsid;
    /**
     * Last chosen picture path. It is also written into zonesBean, and the request reads it from
     * there.
     */
    private String pic;
    private int enterAnim=0;
    private int exitAnim=0;
    private String token;
    /**
     * "0" means no model is chosen. Any other value adds a modelid parameter to the update request
     * and makes showUpdateZoneInfo use the other confirmation dialog.
     */
    private String modelid="0";
    /**
     * Row last tapped in the model popup. It is a field, so it outlives the popup and starts at 0.
     */
    private int index=0;
    public  View linkageView;
    public PopupWindow linkagePop;
    /**
     * These three are replaced each time showDialogcustom runs. The click handlers dismiss
     * whatever dialog alert refers to at that moment.
     */
    private AlertDialog alert =null;
    private AlertDialog.Builder mBuilder=null;
    private View view_custom;
    private WayAdapter wayAdapter;

    @BindView(R.id.et_user_del)
    ImageView etUserDel;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_done)
    ImageView imgDone;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.edit_view)
    LinearLayout editView;
    @BindView(R.id.in_lib)
    TextView inLib;
    @BindView(R.id.loc_lib)
    TextView locLib;
    @BindView(R.id.type_photo)
    LinearLayout typePhoto;
    @BindView(R.id.ph_net)
    RecyclerView phNet;
    @BindView(R.id.rv_zone)
    RecyclerView rvZone;
    @BindView(R.id.ph_show)
    LinearLayout phShow;
    @BindView(R.id.po_class)
    RecyclerView poClass;
    @BindView(R.id.po_zone)
    RecyclerView poZone;
    @BindView(R.id.ai_model)
    LinearLayout aiModel;
    @BindView(R.id.tv_ai_models)
    TextView tvAiModels;

    /**
     * Closes at once only if both the name and the picture are unchanged. Example: picking the
     * first asset tile sets only the icon, so the picture still equals mPic and no prompt appears.
     */
    @OnClick(R.id.back)
    public void setBack(){
        if(etEdit.getText().toString().equals(zonesBean.getName()) && TextUtils.equals(mPic, zonesBean.getPic())){
            AppManager.finishActivity(EditZoneActivity.this);
        }else{
            showBackDialog();
        }

    }

    /**
     * Returns from the picture picker to the edit form without changing the selection.
     */
    @OnClick(R.id.et_user_del)
    public void setReturn(){
        phShow.setVisibility(View.GONE);
        editView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the picture picker in place of the edit form.
     */
    @OnClick(R.id.iv_pic)
    public void setIvPic(){
        phShow.setVisibility(View.VISIBLE);
        editView.setVisibility(View.GONE);
    }

    @OnClick(R.id.img_done)
    public void setImgDone(){
        showUpdateZoneInfo();
    }

    /**
     * Switches to the bundled-asset grid and hides the server grid with its filter rows.
     */
    @OnClick(R.id.loc_lib)
    public void setLocLib(){
        locLib.setTextColor(getResources().getColor(R.color.back_btn));
        inLib.setTextColor(getResources().getColor(R.color.white));
        typePhoto.setVisibility(View.GONE);
        phNet.setVisibility(View.GONE);
        rvZone.setVisibility(View.VISIBLE);

    }

    /**
     * Switches to the server grid. setListenClass runs on every switch, re-attaching the filter
     * listeners and calling changeItemStatus(0) on both rows.
     */
    @OnClick(R.id.in_lib)
    public void setInLib(){
        locLib.setTextColor(getResources().getColor(R.color.white));
        inLib.setTextColor(getResources().getColor(R.color.back_btn));
        typePhoto.setVisibility(View.VISIBLE);
        phNet.setVisibility(View.VISIBLE);
        rvZone.setVisibility(View.GONE);
        setListenClass();
    }

    @OnClick(R.id.tv_ai_models)
    public void setAISelect(){
        showAISelect();
    }

    /**
     * The order matters. Views must be bound before initData touches them. getData must run before
     * initData because initData reads zonesBean. Preferences load first because the photo request
     * started from initData sends language.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editzone);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.back_login));// 设置状态栏颜色

        showPageSwitchMode();
        getData();
        initData();

    }

    /**
     * Reloads the preference values each time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        enterAnim= (int) MySPUtils.getParam(this,"enterAnim",0);
        exitAnim= (int) MySPUtils.getParam(this,"exitAnim",0);
        language= (String) MySPUtils.getParam(this,"home_language_mode","cn");

    }

    /**
     * zonesBean is expected as a Serializable extra; initData reads it immediately with no null
     * check. The server list loaded here supplies the SERVER_URL2 and URL1 values that both
     * requests post to.
     */
    private void getData() {
        Intent intent=getIntent();
        if (intent!=null){
            zonesBean = (ZonesBean) intent.getSerializableExtra("zonesBean");
            sn = intent.getStringExtra("sn");
            clientsid = intent.getStringExtra("clientsid");
            token = intent.getStringExtra("token");
        }
        builder = new GsonBuilder();
        gson = builder.create();

        serversBeans=serversBeanDao.queryForAll();
        httpUrl =new HttpUrl(serversBeans);

    }

    /**
     * Links the clear button to the name field, shows the current name with the cursor at its end,
     * and records mPic before any picture can be chosen.
     */
    private void initData() {
        EditTextUtils.clearButtonListener(etEdit, etUserDel);
        imgDone.setVisibility(View.VISIBLE);
        etEdit.setText(zonesBean.getName());
        zoneName=zonesBean.getName();
        etEdit.setSelection(etEdit.getText().length());
        mPic=zonesBean.getPic();
        showPictureList();
        // The current picture is looked up in the local cache by its stored path. If nothing is
        // cached, the default scene background is shown instead.
        Bitmap bitmap=LocalCacheUtils.getBitmapFromLocal(mPic);
        if (bitmap!=null){
            Glide.with(EditZoneActivity.this).asBitmap().load(bitmap).into(ivPic);
        }else{
            ivPic.setBackground(getDrawable(R.mipmap.common_scene_bg));
        }
    }

    /**
     * 显示本地背景图片
     */
    private void showPictureList() {
        // Builds both picture grids. The asset grid is marked from the zone's current picture; the
        // server grid starts empty until setPicture fills pictureshow.
        AssetManager am=getResources().getAssets();
        String[]strings;
        try {
            // Reads the file names in the assets folder source/zones. If listing fails, strings
            // stays null.
            strings=am.list("source/zones");
        } catch (IOException e) {
            e.printStackTrace();
            strings=null;
        }

        List<String>list= Arrays.asList(strings);
        pictureBeans.clear();
        if (list!=null&&list.size()>0) {
            for (String picpath : list) {
                // Only high-density files ending in "@2x.png" become tiles. Other files in the
                // folder are skipped.
                if(picpath.endsWith("@2x.png")){
                    PictureBean pictureBean=new PictureBean();
                    pictureBean.setPath(picpath);
                    pictureBean.setCheck(false);
                    pictureBeans.add(pictureBean);
                }
            }
            Log.d(TAG, "pictureBeans="+pictureBeans.size());
        }
        for(PictureBean pictureBean:pictureBeans){
            String path=pictureBean.getPath();
            String mpath=path.substring(0,path.length()-7);
            String pp=mpath+".png";
            if(zonesBean.getPic() != null && zonesBean.getPic().endsWith(pp)){
                pictureBean.setCheck(true);
            }else{
                pictureBean.setCheck(false);
            }
        }
        adapter = new PictureChooseAdapter(R.layout.item_pic, pictureBeans,this,3);
        GridLayoutManager gridLayoutManager = null;
        // Uses 6 columns in landscape and 3 in portrait. The server grid below follows the same
        // rule.
        if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(this, 6);
        }else{
            gridLayoutManager = new GridLayoutManager(this, 3);
        }
        rvZone.setLayoutManager(gridLayoutManager);
        rvZone.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String path=pictureBeans.get(position).getPath();
                String mpath=path.substring(0,path.length()-7);
                Bitmap bitmap= BitmapUtils.getAssetsBitmap(EditZoneActivity.this,"/zones/"+mpath+"@2x.png");
                String pp=mpath+".png";
                pic="/zones/"+pp;
                Log.d(TAG, "pic="+pic);
               // The first tile sets the zone's icon. Every other tile sets its picture.
               if(position==0) {
                    zonesBean.setIcon(pic);
                }else{
                    zonesBean.setPic(pic);
                }
                if (bitmap!=null){
                    Glide.with(EditZoneActivity.this).asBitmap().load(bitmap).into(ivPic);
                }else{
                    ivPic.setBackground(getDrawable(R.mipmap.common_scene_bg));
                }
                // After a choice, the picker closes and the edit form shows again.
                phShow.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
            }
        });

        photoadapter=new PictureChooseAdapter(R.layout.item_pic,pictureshow,this,4);
        RecyclerView.LayoutManager manager1;
        if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            manager1 = new GridLayoutManager(this, 6);
        }else{
            manager1 = new GridLayoutManager(this, 3);
        }
        phNet.setLayoutManager(manager1);
        phNet.setAdapter(photoadapter);
        photoadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getUrl holds the preview path that setPicture already trimmed to start at
                // "phone" or "scenes", or an empty string. The same string is the key for the
                // cache lookup below.
                String url=pictureshow.get(position).getUrl();
                // Keeps the part of the URL from the first "phone" on, or the whole URL when it has
                // none. For "x/phone/a.png" the stored value is "phone/a.png". The same value is
                // used for both icon and picture.
                pic=url.indexOf("phone")>=0?url.substring(url.indexOf("phone")):url;
                Log.d(TAG, "pic="+pic);
                zonesBean.setIcon(pic);
                zonesBean.setPic(pic);
                Bitmap bitmap=LocalCacheUtils.getBitmapFromLocal(url);
                if (bitmap!=null){
                    Glide.with(EditZoneActivity.this).asBitmap().load(bitmap).into(ivPic);
                }else{
                    ivPic.setBackground(getDrawable(R.mipmap.common_scene_bg));
                }
                phShow.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
            }
        });
        // Fetches only while photosList is empty. showPictureList is called only from initData, so
        // this is the screen's first load.
        if (photosList.size()==0) {
            getPicture();
        }
    }
    private void getPicture(){
        if (NetUtils.isNetworkAvailable(this)){
            // ConcurrentSkipListMap keeps its keys sorted and rejects null values, so sn and
            // clientsid must be non-null here.
            Map<String,String> parmes =new ConcurrentSkipListMap<>();
            parmes.put("cmd","listphoto");
            parmes.put("sn",sn);
            parmes.put("clientsid",clientsid);
            parmes.put("ctype","2");
            parmes.put("id",serverId);
            parmes.put("zid","0");
            parmes.put("Lang",language);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, parmes, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    setPicture(result);

                }

                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getPicture=" + e.getMessage());
                }
            });
        }else {
            Toast.makeText(this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Rebuilds every list from scratch on each reply, so results from an earlier call never pile
     * up.
     */
    private void setPicture(String result) {
        classList.clear();
        zonesList.clear();
        photosList.clear();
        pictureshow.clear();
        // The two placeholders with id "0" take index 0 of each filter row. The filter code treats
        // position 0 as "no filter".
        PictureBean pictureBean1=new PictureBean();
        pictureBean1.setId("0");
        pictureBean1.setName(getString(R.string.re_photo));
        zonesList.add(pictureBean1);
        PictureBean pictureBean =new PictureBean();
        pictureBean.setId("0");
        pictureBean.setName(getString(R.string.all_photo));
        classList.add(pictureBean);
        //现在解析返回的result
        if(result!=null){
            try {
                // Expected shape: an object under "photo" holding the arrays "classlist",
                // "zoneslist" and "photoslist". Each level is read as a string and parsed again.
                JSONObject response=new JSONObject(result);
                String data=response.getString("photo");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject=new JSONObject(data);
                String args=jsonObject.getString("classlist");
                Log.d(TAG, "args=" + args);
                JSONArray jsonArray=new JSONArray(args);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    // When an entry lacks "id" or "name", the bean keeps null for that field.
                    String mId=null,mName=null;
                    if (object.has("id")){
                        mId=object.getString("id");
                        Log.d(TAG, "mId=" + mId);
                    }
                    if (object.has("name")){
                        mName=object.getString("name");
                        Log.d(TAG, "name=" + mName);
                    }
                    PictureBean pictureBean11=new PictureBean();
                    pictureBean11.setId(mId);
                    pictureBean11.setName(mName);
                    pictureBean11.setCheck(false);
                    classList.add(pictureBean11);
                }
                String args2=jsonObject.getString("zoneslist");
                Log.d(TAG, "args=" + args2);
                JSONArray jsonArray2=new JSONArray(args2);
                for (int i=0;i<jsonArray2.length();i++){
                    PictureBean   pictureBean3=new PictureBean();
                    JSONObject object=jsonArray2.getJSONObject(i);
                    String mId=null,mName=null;
                    if (object.has("id")){
                        mId=object.getString("id");
                        Log.d(TAG, "mId=" + mId);
                    }
                    if (object.has("name")){
                        mName=object.getString("name");
                        Log.d(TAG, "name=" + mName);

                    }
                    pictureBean3.setId(mId);
                    pictureBean3.setName(mName);
                    pictureBean3.setCheck(false);
                    zonesList.add(pictureBean3);
                }
                String args3=jsonObject.getString("photoslist");
                Log.d(TAG, "args=" + args3);
                JSONArray jsonArray3=new JSONArray(args3);
                for (int i=0;i<jsonArray3.length();i++){
                    JSONObject object=jsonArray3.getJSONObject(i);
                    String mId=null,mName=null,classid=null,zoneid=null,url=null,patt=null,path="";
                    if (object.has("id")){
                        mId=object.getString("id");
                        Log.d(TAG, "mId=" + mId);
                    }
                    if (object.has("name")){
                        mName=object.getString("name");
                        Log.d(TAG, "name=" + mName);
                    }
                    if (object.has("classid")){
                        classid=object.getString("classid");
                        Log.d(TAG, "classid=" + classid);

                    }
                    if (object.has("zoneid")){
                        zoneid=object.getString("zoneid");
                        Log.d(TAG, "zoneid=" + zoneid);
                    }
                    if (object.has("url")){
                        url=object.getString("url");
                        Log.d(TAG, "url=" + url);
                    }
                    if (object.has("preview")){
                        patt=object.getString("preview");
                        Log.d(TAG, "preview=" + patt);
                        if(patt.contains("/phone/")){
                            path=patt.substring(patt.indexOf("phone"));
                        }else if(patt.contains("/scenes/")){
                            path=patt.substring(patt.indexOf("scenes"));
                        }
                    }
                    PictureBean pictureBean2=new PictureBean();
                    pictureBean2.setId(mId);
                    pictureBean2.setName(mName);
                    pictureBean2.setClassid(classid);
                    pictureBean2.setZoneid(zoneid);
                    // The raw "url" field goes into path, while the trimmed preview goes into url.
                    // The grid click handler reads getUrl.
                    pictureBean2.setPath(url);
                    pictureBean2.setUrl(path);
                    photosList.add(pictureBean2);
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // Both filter rows scroll horizontally. Their adapters are created here, so setListenClass
        // does nothing until this method has run.
        classAdapter=new PhotoAdapter(R.layout.item_photo,classList,this);
        CustomLinearLayoutManager customLinearLayoutManager =new CustomLinearLayoutManager(this);
        customLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        poClass.setLayoutManager(customLinearLayoutManager);
        poClass.setAdapter(classAdapter);
        zoneAdapter=new PhotoAdapter(R.layout.item_photo,zonesList,this);
        CustomLinearLayoutManager customLinearLayoutManager1 =new CustomLinearLayoutManager(this);
        customLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        poZone.setLayoutManager(customLinearLayoutManager1);
        poZone.setAdapter(zoneAdapter);
        // The server grid first shows every photo. The filters later rebuild this list in place.
        pictureshow.addAll(photosList);

    }

    public void showAISelect() {
        // Builds a new popup only when none is showing, so a second tap cannot stack two popups.
        if (linkagePop == null || !linkagePop.isShowing()) {
            linkageView = LayoutInflater.from(this).inflate(R.layout.layout_linkage_way,null);
            TextView tv_no = (TextView) linkageView.findViewById(R.id.seek_no);
            TextView tv_yes = (TextView) linkageView.findViewById(R.id.seek_yes);
            RecyclerView rv_data = (RecyclerView) linkageView.findViewById(R.id.rv_linkage_data);
            TextView tvSeekText = linkageView.findViewById(R.id.tv_seek_text);
            // Offers two choices: "none" with id "0", and a second entry with id "1". The chosen
            // id becomes modelid.
            List<ElseBean>zoneList=new ArrayList<>();
            tvSeekText.setText(getString(R.string.link_plase));

            ElseBean elseBean1 =new ElseBean();
            elseBean1.setId("0");
            elseBean1.setName(getString(R.string.wu));
            zoneList.add(elseBean1);

            ElseBean elseBean =new ElseBean();
            elseBean.setId("1");
            elseBean.setName("影院");
            zoneList.add(elseBean);

            wayAdapter = new WayAdapter(this, zoneList, false);
            rv_data.setLayoutManager(new LinearLayoutManager(this));
            rv_data.setAdapter(wayAdapter);
            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Records the tapped row and marks only that row as checked.
                    index=position;
                    for(int i=0;i<zoneList.size();i++){
                        if(i==position){
                            zoneList.get(i).setIscheck(true);
                        }else{
                            zoneList.get(i).setIscheck(false);
                        }
                    }
                    wayAdapter.notifyDataSetChanged();
                }
            });
            // Confirm copies the id and name of row index into modelid and the label. If nothing
            // was tapped this time, the index kept from the last popup (0 at first) is used.
            tv_yes.setOnClickListener(v -> {
                linkagePop.dismiss();
                modelid=zoneList.get(index).getId();
                tvAiModels.setText(zoneList.get(index).getName());
            });

            tv_no.setOnClickListener(v -> linkagePop.dismiss());
            // 下拉即关闭弹窗
            SmartRefreshLayout refreshLayout = linkageView.findViewById(R.id.sl_page1);
            // With a trigger rate of 1, the pull-to-refresh fires after a pull of the full
            // 150-pixel header height. Its handler closes the popup, so pulling down dismisses it.
            refreshLayout.setHeaderHeight(150);
            refreshLayout.setHeaderTriggerRate(1f); // 触发下拉刷新的距离
            refreshLayout.setReboundDuration(10); // 回弹动画的时长
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    linkagePop.dismiss();
                }
            });
            // 700 dp wide in landscape, full width in portrait, and always full height.
            if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
                linkagePop = new PopupWindow(CommonUtils.dip2px(this,700), ViewGroup.LayoutParams.MATCH_PARENT);
            }else{
                linkagePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            linkagePop.setContentView(linkageView);
            linkagePop.setFocusable(true);
            linkagePop.setOutsideTouchable(true);
            linkagePop.setAnimationStyle(R.style.anim_action_pop);
            linkagePop.setClippingEnabled(true);
            linkagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            linkagePop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup window dismisses it and consumes the event. All other
            // touches pass through.
            linkagePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        linkagePop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            linkagePop.showAtLocation(linkageView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setListenClass() {
        // Both adapters exist only after setPicture has run. Until then, no filter listeners are
        // attached.
        if (classAdapter==null||zoneAdapter==null) {
            return;
        }
        classAdapter.setOnOptionClickListener(new PhotoAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                for (int i=0;i<classList.size();i++){
                    if (i==position){
                        classList.get(i).setCheck(true);
                    }else{
                        classList.get(i).setCheck(false);
                    }
                }
                // With no zone selected (point 0), a class entry above 0 filters by classid alone,
                // and entry 0 shows all photos. Example: class entry id "3" keeps photos whose
                // classid is "3".
                if(point==0){
                    if(position>0){
                        pictureshow.clear();
                        for(PictureBean pictureBean:photosList){
                            if (pictureBean.getClassid().equals(classList.get(position).getId()))
                                pictureshow.add(pictureBean);
                        }
                        photoadapter.notifyDataSetChanged();
                    }else{
                        pictureshow.clear();
                        pictureshow.addAll(photosList);
                        photoadapter.notifyDataSetChanged();
                    }
                }else{
                    // With a zone selected, both ids must match. Example: zone id "5" with class
                    // id "3" keeps photos with zoneid "5" and classid "3". Class entry 0 keeps
                    // every photo of that zone.
                    if(position>0){
                        pictureshow.clear();
                        for(PictureBean pictureBean:photosList){
                            if (pictureBean.getZoneid().equals(zonesList.get(point).getId())&&pictureBean.getClassid().equals(classList.get(position).getId()))
                                pictureshow.add(pictureBean);
                        }
                        photoadapter.notifyDataSetChanged();
                    }else{
                        pictureshow.clear();
                        for(PictureBean pictureBean:photosList){
                            if (pictureBean.getZoneid().equals(zonesList.get(point).getId()))
                                pictureshow.add(pictureBean);
                        }
                        photoadapter.notifyDataSetChanged();

                    }
                }
            }
        });
        // Calls changeItemStatus(0) on the class row right after its listener is attached.
        classAdapter.changeItemStatus(0);
        zoneAdapter.setOnOptionClickListener(new PhotoAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                // Stores the zone index so later class taps can combine the two filters.
                point=position;
                for (int i=0;i<zonesList.size();i++){
                    if (i==position){
                        zonesList.get(i).setCheck(true);
                    }else{
                        zonesList.get(i).setCheck(false);
                    }
                }
                // The class row goes back to entry 0, and the list below filters by zone alone,
                // which matches that reset.
                classAdapter.changeItemStatus(0);
                if(position>0){
                    pictureshow.clear();
                    for(PictureBean pictureBean:photosList){
                        if (pictureBean.getZoneid().equals(zonesList.get(position).getId()))
                            pictureshow.add(pictureBean);
                    }
                    photoadapter.notifyDataSetChanged();
                }else{
                    pictureshow.clear();
                    pictureshow.addAll(photosList);
                    photoadapter.notifyDataSetChanged();
                }
            }
        });
        // Calls changeItemStatus(0) on the zone row once its listener is attached.
        zoneAdapter.changeItemStatus(0);
    }

    private TextView showDialogcustom(String title, String detail, String ok,String cancel) {

        // Builds a dialog that ignores the back key and taps outside it. The view labelled with ok
        // (btn_close) is returned so the caller can attach the confirm action. The view labelled
        // with cancel (btn_blog) only dismisses the dialog.
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView titlelayout = (TextView) view_custom.findViewById(R.id.titlelayout);
        titlelayout.setText(title);
        TextView tvdetail = (TextView) view_custom.findViewById(R.id.tv_detail);
        tvdetail.setText(detail);
        TextView btncancel = (TextView) view_custom.findViewById(R.id.btn_close);
        btncancel.setText(ok);
        TextView btnok = (TextView) view_custom.findViewById(R.id.btn_blog);
        btnok.setText(cancel);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // Sets the size to wrap its content. This runs after show() so that it replaces the window
        // attributes the dialog was shown with.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
        return btncancel;

    }
    /**
     * Confirm closes the screen and discards the edits.
     */
    private void showBackDialog() {
        TextView OK = showDialogcustom(getString(R.string.exit_title),getString(R.string.exit_tips), getString(R.string.sure),
                getString(R.string.cancel_no));
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.finishActivity(EditZoneActivity.this);
                alert.dismiss();
            }
        });

    }
    private void showUpdateZoneInfo() {
        // With no model chosen, the dialog built in this class is used. Otherwise TipsDialog shows
        // a red-accented warning. In both branches, a name that CommonUtils.isNumber accepts is
        // refused with a toast and no request is sent.
        if(modelid.equals("0")){
            TextView OK = showDialogcustom(getString(R.string.tips),getString(R.string.update_zone), getString(R.string.sure),
                    getString(R.string.cancel_no));
            OK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(CommonUtils.isNumber(etEdit.getText().toString())){
                        Toast.makeText(EditZoneActivity.this,getString(R.string.number_tips),Toast.LENGTH_SHORT).show();
                    }else {
                        setUpdateRequest();
                    }
                    alert.dismiss();
                }
            });
        }else{
            TextView OK = TipsDialog.showDialogcustom(getString(R.string.confirm),getString(R.string.ai_tips), getString(R.string.sure),
                    getString(R.string.cancel),EditZoneActivity.this, getLayoutInflater(),getColor(R.color.dali_red));
            OK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This branch dismisses the dialog before the check; the first branch
                    // dismisses it after.
                    TipsDialog.alert.dismiss();
                    if(CommonUtils.isNumber(etEdit.getText().toString())){
                        Toast.makeText(EditZoneActivity.this,getString(R.string.number_tips),Toast.LENGTH_SHORT).show();
                    }else {
                        setUpdateRequest();
                    }
                }
            });
        }

    }

    private void setUpdateRequest() {
        if (NetUtils.isNetworkAvailable(this)){
            // The progress dialog opened here is closed in parseUpdateRes once a reply has been
            // parsed.
            DialogUtils.showProgressDialog(this,getString(R.string.setname_loading));
            Map<String,String> parmes =new ConcurrentSkipListMap<>();
            parmes.put("cmd","updatezone");
            parmes.put("sn",sn);
            parmes.put("clientsid",clientsid);
            // The icon must be non-null, because the map rejects null values.
            parmes.put("icon",zonesBean.getIcon());
            parmes.put("lang",language);
            parmes.put("zoneid",zonesBean.getZoneid());
            // The name is read from the field when the request is built, not when the confirmation
            // was tapped.
            parmes.put("name",etEdit.getText().toString());
            if(!modelid.equals("0")){
                parmes.put("modelid",modelid);
            }
            // A room without a picture leaves the field out too.
            if(zonesBean.getPic() != null){
                parmes.put("pic",zonesBean.getPic());
            }
            parmes.put("token",token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, parmes, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    parseUpdateRes(result);

                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        }else {
            Toast.makeText(this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
        }
    }

    private void parseUpdateRes(String result) {
        if(result!=null){
            try {
                JSONObject response=new JSONObject(result);
                // Expected shape: the "response" object, then its "args" object, then the string
                // "result". Only "pass" counts as success.
                String data=response.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject=new JSONObject(data);
                String args=jsonObject.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject object=new JSONObject(args);
                String mresult=object.getString("result");
                Log.d(TAG, "result=" + mresult);
                final String finalResult = mresult;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (finalResult.equals("pass")){
                            // Runs while zoneName still holds the old name and the field holds the
                            // new one. Only after that is zonesBean renamed and saved, the result
                            // code set, the push flag set, and the screen closed.
                            setAllSceneName();
                            zonesBean.setName(etEdit.getText().toString());
                            zonesBeanDao.update(zonesBean);
                            Intent intent = new Intent();
                            setResult(UPDATE_CODE, intent);
                            App.getInstance().setPush(true);
                            AppManager.finishActivity(EditZoneActivity.this);
                            Toast.makeText(EditZoneActivity.this,getString(R.string.setname_success),Toast.LENGTH_SHORT).show();
                        }else {
                            // Any other result string is shown to the user as it is.
                            Toast.makeText(EditZoneActivity.this,finalResult,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rewrites every stored Scene model for this sn. Matching is by substring and String.replace
     * changes every occurrence. Example: with old name "Hall" and new name "Lobby", a scene named
     * "Hall Lights" becomes "Lobby Lights".
     */
    private void setAllSceneName() {
        List<SystemModel> systemModels=systemModelDao.queryFormodel(sn,"Scene");
        if(systemModels!=null&&systemModels.size()>0){
            for(SystemModel systemModel:systemModels){
                String confiname=systemModel.getName();
                String jsonString=systemModel.getJsonString();
                if(confiname.contains(zoneName)){
                    confiname=confiname.replace(zoneName,etEdit.getText().toString());
                    systemModel.setName(confiname);
                }
                // Each model's JSON is passed through switchJsonString and saved, even when its
                // name did not match.
                String mJson=switchJsonString(jsonString);
                systemModel.setJsonString(mJson);
                systemModelDao.update(systemModel);
            }

        }
    }

    /**
     * Parses the scene JSON into SmartSetBean, renames the digital and analog entries of the "if"
     * part and the logic entries the same substring way, and serializes the result with the same
     * Gson. When parsing returns null, the input string is returned unchanged.
     */
    private String switchJsonString(String jsonString) {
        SmartSetBean mSmartSetBean=gson.fromJson(jsonString,SmartSetBean.class);
        String result=jsonString;
        if(mSmartSetBean!=null){
            // Each list is walked only when it is present and not empty.
            if(mSmartSetBean.getIfX()!=null){
                if(mSmartSetBean.getIfX().getDigitals()!=null&&mSmartSetBean.getIfX().getDigitals().size()>0){
                    for(SmartSetBean.IfBean.DigitalsBean digitalsBean:mSmartSetBean.getIfX().getDigitals()){
                        String mPath=digitalsBean.getName();
                        if(mPath.contains(zoneName)){
                            mPath=mPath.replace(zoneName,etEdit.getText().toString());
                            digitalsBean.setName(mPath);
                        }
                    }
                }
                if(mSmartSetBean.getIfX().getAnalogs()!=null&&mSmartSetBean.getIfX().getAnalogs().size()>0){
                    for(SmartSetBean.IfBean.AnalogsBean analogsBean:mSmartSetBean.getIfX().getAnalogs()){
                        String mPath1=analogsBean.getName();
                        if(mPath1.contains(zoneName)){
                            mPath1=mPath1.replace(zoneName,etEdit.getText().toString());
                            analogsBean.setName(mPath1);
                        }
                    }
                }
            }
            if (mSmartSetBean.getLogics()!=null&&mSmartSetBean.getLogics().size()>0){
                for(SmartSetBean.LogicsBean logicsBean:mSmartSetBean.getLogics()){
                    String mPath=logicsBean.getNameX();
                    if(mPath.contains(zoneName)){
                        mPath=mPath.replace(zoneName,etEdit.getText().toString());
                        logicsBean.setNameX(mPath);
                    }
                }
            }
            if (mSmartSetBean.getIfX()!=null){
                mSmartSetBean.getIfX().setDigitals(mSmartSetBean.getIfX().getDigitals());
                mSmartSetBean.getIfX().setAnalogs(mSmartSetBean.getIfX().getAnalogs());
                mSmartSetBean.setIfX(mSmartSetBean.getIfX());
            }
            mSmartSetBean.setLogics(mSmartSetBean.getLogics());
            // Re-serializes even when nothing was renamed, so the saved string is Gson's output,
            // not the original text.
            result=gson.toJson(mSmartSetBean,SmartSetBean.class);
        }
        return result;
    }

    /**
     * Same rule as the back arrow: closes at once only when the name and the picture are
     * unchanged, and shows the discard prompt otherwise.
     */
    @Override
    public void onBackPressed() {
        if(etEdit.getText().toString().equals(zonesBean.getName()) && TextUtils.equals(mPic, zonesBean.getPic())){
            AppManager.finishActivity(EditZoneActivity.this);
        }else{
            showBackDialog();
        }
    }

}
