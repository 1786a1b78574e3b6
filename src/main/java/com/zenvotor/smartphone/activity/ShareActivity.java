/*
 * Shows a QR code built from the passed system's identifiers and lets the user send that image to
 * one of three messaging packages. onCreate binds the views, then getData builds a token from a
 * minute timestamp, packs serial, client id, role and token into JSON appended to a share address,
 * and renders it as a square bitmap. The two role buttons redo both steps, so the code follows the
 * chosen role with a fresh timestamp. The share icon opens a popup whose items insert that bitmap
 * into the media store and send it with an ACTION_SEND intent pinned to one package.
 */
package com.zenvotor.smartphone.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.utils.EncodingUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 分享页面
 */
public class ShareActivity extends BaseActivity {

    /**
     * Latest QR image, written by create() and read by the share menu; each role switch replaces
     * it.
     */
    private Bitmap bitmap;

    ImageView ivZxing;

    TextView btActor1;

    TextView btActor2;

    ImageView imgShare;

    /**
     * Role value written into the QR JSON; 5 is the default and matches setActor1, while setActor2
     * changes it to 6.
     */
    private int actor = 5;

    private SystemBean systemBean;

    //token
    private String token;
    //sn
    private String sn;
    //时间戳
    private String date;
    //clientsid
    private String clientsid;

    /**
     * Text encoded into the QR; it stays null until getToken runs with a non-null systemBean.
     */
    private String codeData;

    private HttpUrl httpUrl;

    //微信分享
    private Intent wechatIntent = new Intent(Intent.ACTION_SEND);

    private List<ServersBean> serversBeans;

    /**
     * The DAO is built at field initialisation with this activity as context; getData reads every
     * stored server from it to build httpUrl.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    private String language = "cn";

    /**
     * Transition animation ids and language are read from preferences on every resume, so changes
     * made elsewhere apply when this page comes back to the front.
     */
    private int enterAnim = 0;
    private int exitAnim = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Binding must happen before getData, because create() writes the bitmap into ivZxing.
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
                showPageSwitchMode();
    }

    //读取过渡动画和语言设置
    private void showPageSwitchMode() {
        //模式的SharedPreferences
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this,"home_language_mode","cn");
    }


    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            // getToken must run before create, since create encodes whatever codeData holds at
            // that moment.
            getToken();
            create();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    /**
     * 生成二维码
     */
    private void create() {

        // The QR is 400 dp square, converted to pixels for this screen's density.
        int px = DensityUtils.dip2px(this, 400);

        bitmap = EncodingUtils.createQRCode(codeData, px, px, null);
        ivZxing.setImageBitmap(bitmap);
    }

    private void getToken() {

        //时间戳
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        // Fixing the zone to GMT+08 makes the stamp independent of the phone's zone setting; with
        // minute precision, tokens made within the same minute are identical.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        //时间戳
        date = formatter.format(new Date(System.currentTimeMillis()));

        //token计算方式为md5(cmd=sharesystems|timestamp=date),其中date为上文中的时间戳
        token = MD5Utils.md5("cmd=sharesystems" + '|' + "timestamp="+date);

        // Without a system bean only date and token change here, so codeData keeps its earlier
        // value or stays null.
        if (systemBean != null){
            sn = systemBean.getSn();
            clientsid = systemBean.getClientsid();
            //这里是转成二维码时要用到的数据
            codeData = "{sn:"+sn+"clientsid:"+clientsid+"token"+token+"}";

            // A null sn or clientsid leaves that key out of the JSON, since put with a null value
            // removes the mapping; any exception is only logged.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sn",sn);
                jsonObject.put("actor",actor);
                jsonObject.put("clientsid",clientsid);
                jsonObject.put("token",token);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This assignment replaces the brace string above, so the QR carries the share address
            // followed by the raw JSON text, not URL-encoded.
            codeData = "https://share.example/qrcode/index.html?code="+jsonObject.toString();
        }
    }

    /**
     * 开启弹出菜单
     * @param view
     */
    private void showPopupMenu(View view) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(this, view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.menu_share, popupMenu.getMenu());
        // Each item checks that its target package is installed, pins the shared intent to that
        // package, saves the bitmap to the media store and sends the returned content URI as an
        // image stream; a missing app shows a toast instead.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.add_system1:
                        if (checkQQInstalled(getApplicationContext(),"com.tencent.mm")){
                            wechatIntent.setPackage("com.tencent.mm");

                            String path = MediaStore.Images.Media.insertImage(getContentResolver(),bitmap, null,null);
                            // insertImage returns null when the media store write fails; breaking
                            // out of the switch then drops the share with no message.
                            if (path == null) {
                                break;
                            }
                            Uri uri = Uri.parse(path);
                            wechatIntent.setType("image/*");
                            wechatIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(wechatIntent);
                        }else {
                            Toast.makeText(ShareActivity.this,getString(R.string.no_app),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.add_system2:
                        if (checkQQInstalled(getApplicationContext(),"com.tencent.mobileqq")){
                            wechatIntent.setPackage("com.tencent.mobileqq");

                            String path = MediaStore.Images.Media.insertImage(getContentResolver(),bitmap, null,null);
                            if (path == null) {
                                break;
                            }
                            Uri uri = Uri.parse(path);
                            wechatIntent.setType("image/*");
                            wechatIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(wechatIntent);
                        }else {
                            Toast.makeText(ShareActivity.this,getString(R.string.no_app),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.add_system3:
                        if (checkQQInstalled(getApplicationContext(),"com.sina.weibo")){
                            wechatIntent.getPackage();
                            wechatIntent.setPackage("com.sina.weibo");

                            String path = MediaStore.Images.Media.insertImage(getContentResolver(),bitmap, null,null);
                            if (path == null) {
                                break;
                            }
                            Uri uri = Uri.parse(path);
                            wechatIntent.setType("image/*");
                            wechatIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(wechatIntent);
                        }else {
                            Toast.makeText(ShareActivity.this,getString(R.string.no_app),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        popupMenu.show();
    }

    /**
     * True when the package manager knows the package; a null or empty name, or any exception from
     * the lookup such as the package being absent, gives false.
     */
    public static boolean checkQQInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;

        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        }catch (Exception e) {
            return false ;
        }
        return true;
    }

    /**
     * Click handler for the first role button: selects role 5, swaps the two button backgrounds
     * and rebuilds token and QR.
     */
    public void setActor1(){
        //设置为父端
        actor = 5;
        btActor1.setBackground(getResources().getDrawable(R.drawable.system_selected));
        btActor2.setBackground(getResources().getDrawable(R.drawable.system_none));
        getToken();
        create();
    }

    /**
     * Same as setActor1 for role 6, with the highlight moved to the second button.
     */
    public void setActor2(){
        //设置为子端
        actor = 6;
        btActor1.setBackground(getResources().getDrawable(R.drawable.system_none));
        btActor2.setBackground(getResources().getDrawable(R.drawable.system_selected));
        getToken();
        create();
    }


    public void setShare(){
        showPopupMenu(imgShare);
    }

    /**
     * In landscape, back hands an intent for SystemDetailsActivity with the same bean to
     * SystemSetActivity.getInstance().startRightActivity instead of finishing; in portrait the
     * page finishes through AppManager.
     */
    public void setBack(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            Intent cameraIntent = new Intent(this,SystemDetailsActivity.class);
            cameraIntent.putExtra("bean",systemBean);
            SystemSetActivity.getInstance().startRightActivity(cameraIntent);
        }else {
            AppManager.finishActivity(this);
        }
    }
    /**
     * 保存文件
     * @param bm
     */

    public void saveBitmap(Bitmap bm) {
        // Writes the bitmap as a quality-100 JPEG under a fixed name in a zxing_image folder at
        // the external storage root, overwriting any earlier copy, then inserts that file into the
        // media store; mkdir creates only this one folder level.
        File dirFile = new File(Environment.getExternalStorageDirectory(), "zxing_image");
        if(!dirFile.exists()){
            dirFile.mkdir();
        }
        File file=new File(dirFile,"zxing_image"+".jpg");
        try {
            FileOutputStream out=new FileOutputStream(file);
            // Write failures are only logged; the media store insert below still runs with
            // whatever file exists.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), "zxing_image.jpg", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/namecard/")));
    }

    /**
     * 判断当前页面是否在栈顶
     * @return
     */
    private boolean isInZhachuTask() {
        // Reads only the front task and compares its top activity's class name with this
        // activity's local class name; get(0) expects at least one task in the list.
        ActivityManager am= (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String className = topActivity.getClassName();
        if (this.getLocalClassName().equals(className))
            return true;
        else
            return false;
    }
}
