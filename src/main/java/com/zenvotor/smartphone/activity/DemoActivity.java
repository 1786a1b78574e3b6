/*
 * Offers two ways to try the app without a normal login: the demo button loads sample text bundled
 * in assets on a background thread, and the link button asks for a controller serial number and
 * posts a signed getdemo request to the server. onCreate creates the DAO first, and initData then
 * turns the stored server list into the HttpUrl that loginWithSn posts to, so initData must run
 * before any click is handled. Both paths end in the inherited parseUIRes with a hand-built
 * SystemBean. A server answer other than pass instead closes the progress dialog and shows the
 * server's result text as a toast.
 */
package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：体验界面
 */
public class DemoActivity extends MySystemActivity {
    private static final String TAG = "DemoActivity";

    private ImageView back;

    private Button btn_mode;

    private Button btn_link;

    private ServersBeanDao serversBeanDao;
    /**
     * Starts empty but is replaced in initData by whatever the DAO returns, and HttpUrl is built
     * from that list.
     */
    private List<ServersBean> serversBeans = new ArrayList<>();
    private HttpUrl httpUrl;

    /**
     * Sent as the lang parameter of the getdemo request; onResume reloads it from the preference
     * key home_language_mode, falling back to "cn" when the key is missing.
     */
    private String language="cn";//默认是国内模式

    /**
     * Both values are read from preferences on every resume, and a missing key gives 0.
     */
    private int enterAnim=0;
    private int exitAnim=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.back_login));
        // Must exist before initData runs, since initData queries it right away.
        serversBeanDao=new ServersBeanDao(this);

        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading these here rather than in onCreate picks up values changed while this screen was
        // in the background.
        showPageSwitchMode();
    }

    /**
     * 展示界面切换模式
     */
    private void showPageSwitchMode() {
        enterAnim = (int) MySPUtils.getParam(this,"enterAnim",0);
        exitAnim = (int) MySPUtils.getParam(this,"exitAnim",0);
        language= (String) MySPUtils.getParam(this,"home_language_mode","cn");
    }

    private void initView(){
        back=(ImageView)findViewById(R.id.back);
        btn_mode=(Button)findViewById(R.id.btn_mode);
        btn_link=(Button)findViewById(R.id.btn_link);
    }

    private void initData(){
        serversBeans=serversBeanDao.queryForAll();
        httpUrl=new HttpUrl(serversBeans);
        // SERVER_URL2 followed by URL1 is the exact address that loginWithSn posts to.
        Log.d(TAG,"url="+httpUrl.SERVER_URL2+httpUrl.URL1);
    }

    private void initListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.finishActivity(DemoActivity.this);
            }
        });

        btn_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithDemo();
            }
        });

        btn_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提供控制器sn号的输入界面
                InputDialog.show(DemoActivity.this,getString(R.string.host_code),"",getString(R.string.sure),getString(R.string.cancel)).setHintText(getString(R.string.input_sn_hint))
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                        // An empty entry is rejected inside loginWithSn with a toast, so no check
                        // is needed here.
                        loginWithSn(inputText);
                        return false;
                    }
                });
            }
        });

    }

    /**
     * 使用assets中的本地演示数据体验
     */
    private void loginWithDemo(){
        DialogUtils.showProgressDialog(this,getString(R.string.link_now));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The asset text goes straight to parseUIRes with no server round trip, and the
                // file read stays off the main thread.
                String data= CommonUtils.readAssetsTxt(DemoActivity.this,"demo");
                SystemBean systemBean=new SystemBean();
                systemBean.setSn("dataSn");
                // Demo data is marked mode 3, while a server-approved link uses mode 1 in
                // parseLinkRes; parseUIRes receives the mode only through this bean.
                systemBean.setMode(3);
                systemBean.setName(getString(R.string.demo_login));
                systemBean.setClientsid("000000");
                systemBean.setActor(0);
                parseUIRes(data,systemBean,null);
            }
        }).start();
    }

    private void loginWithSn(String sn){
        // Only the exact empty string is rejected, so input such as a single space is still sent
        // to the server.
        if(!sn.equals("")){
            if (NetUtils.isNetworkAvailable(this)){
                //控制器sn号不为空，做判断网络是否可用，然后连接指定url推送过来指定数据
                DialogUtils.showProgressDialog(this,getString(R.string.link_now));

                // The token is the MD5 of this exact text: for sn ABC1 the hashed text is
                // cmd=getdemo|controllersid=ABC1, and lang is sent alongside without being part of
                // the signed text.
                String data="cmd=getdemo|controllersid="+sn;
                String token= MD5Utils.md5(data);
                Log.d(TAG,"token="+token);

                Map<String, String> paramsMap = new ConcurrentHashMap<String, String>();
                paramsMap.put("cmd", "getdemo");
                paramsMap.put("controllersid", sn);
                paramsMap.put("lang",language);
                paramsMap.put("token", token);
                //开始请求体验
                NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL1, paramsMap, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // An OkHttp body can be read only once, so its text is kept in result and
                        // passed on from here.
                        String result=response.body().string();
                        Log.d(TAG,"result="+result);
                        parseLinkRes(result);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                    }
                });

            }else {
                //网络不可用，提示正常的语言
                Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析服务器返回的数据
     */
    private void parseLinkRes(String result) {
        // For a reply like {"response":{"args":{"result":"pass"}}}, each getString peels one level
        // and its text is parsed again, so a level may be a nested object or a string holding
        // JSON. A missing key throws JSONException and lands in the catch below.
        if(result!=null){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String response=jsonObject.getString("response");
                Log.d(TAG,"data="+response);
                JSONObject jsonObject1 = new JSONObject(response);
                String args=jsonObject1.getString("args");
                Log.d(TAG,"args="+args);
                JSONObject arg=new JSONObject(args);
                final String final_result=arg.getString("result");
                Log.d(TAG,"result="+final_result);

                // Only the exact, case-sensitive text pass counts as success, and any other value
                // is shown to the user as the toast text.
                if(final_result.equals("pass")){
                    SystemBean systemBeanJson = new SystemBean();
                    systemBeanJson.setSn("testSn");
                    systemBeanJson.setMode(1);
                    systemBeanJson.setName(getString(R.string.input_link));
                    systemBeanJson.setClientsid("000000");
                    systemBeanJson.setActor(0);
                    // The whole raw reply is passed on, not just args, together with a bean marked
                    // mode 1.
                    parseUIRes(result,systemBeanJson,null);
                }else {//返回的状态码不为成功，就提示用户并关闭正在连接的状态对话框
                    // The dialog and toast calls are posted to the main thread, because Android
                    // widgets may only be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(DemoActivity.this,final_result, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
