/*
 * Builds a settings screen that shows the signed-in user's ID, a network-mode label, the app
 * version, a stored profile photo and rows that open further settings screens. In portrait each
 * row starts a full activity; in landscape a LocalActivityManager embeds the chosen screen's decor
 * view in a right-hand pane and highlights the chosen row. The embedded manager is created in the
 * constructor and must receive every lifecycle call (create, resume, pause, stop, destroy, save)
 * so the hosted child stays in step with this activity. onResume reloads the saved "sn" preference
 * into the sn field, which the row handlers, the reset action and the back handling then use. A
 * background thread downloads a JSON about text into aboutBean, which the version row passes on.
 */
package com.zenvotor.smartphone.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.AboutBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.RoundedCornersTransform;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.SaveFileUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class SystemSetActivity extends BaseActivity {

    private static final String TAG = SystemSetActivity.class.getSimpleName();
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_system)
    RelativeLayout rlSystem;
    @BindView(R.id.rl_Person)
    RelativeLayout rlPerson;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.rl_language)
    RelativeLayout rl_language;
    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_frame)
    RelativeLayout rlFrame;
    @BindView(R.id.tv_user_host_net)
    TextView tv_user_host_net;
    @BindView(R.id.tv_user_host)
    TextView tv_user_host;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.rl_security)
    RelativeLayout rlSecurity;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    /**
     * Static copy of mLocalActivityManager, assigned in initView; startRightActivity uses it, so
     * it is null until the first initView runs.
     */
    private static LocalActivityManager manager;
    /**
     * Right-hand pane that receives embedded screens; it is looked up only in landscape, so it
     * stays null in portrait.
     */
    private ViewGroup mRight;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);

    /**
     * Bundle key under which the embedded activities' saved state is stored in onSaveInstanceState
     * and read back in onCreate.
     */
    private static final String STATES_KEY = "android:states";
    protected LocalActivityManager mLocalActivityManager;

    private LayoutInflater inflater;

    private String sn;
    /**
     * Starts as an empty bean and is replaced by the downloaded about text once parsing succeeds;
     * the version row sends whichever value is present at click time.
     */
    private AboutBean aboutBean = new AboutBean();
    private GsonBuilder builder;
    private Gson gson;
    private String txtUrl = "";
    private String user;

    private static final int REQUEST_CODE = 1;
    /**
     * Weak, so this static handle does not keep a finished screen alive; it is set in initView.
     */
    private static WeakReference<SystemSetActivity> mInstance;

    private View view_custom;
    /**
     * Holds the most recent dialog from showDialogcustom; the exit listener dismisses it through
     * this field.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    private int enterAnim = 0;
    private int exitAnim = 0;

    @OnClick(R.id.back)
    public void setBack() {
        // Finishes this screen first, then opens the main screen, passing on the sn read in the
        // last onResume.
        AppManager.finishActivity(this);
        Intent intent = new Intent(SystemSetActivity.this, MainActivity.class);
        intent.putExtra("sn", sn);
        startActivity(intent);
    }

    @OnClick(R.id.iv_photo)
    public void setIvPhoto() {
        // Opens the gallery for exactly one image with camera capture allowed and no crop or
        // compression; the result code 188 must match PictureConfig.CHOOSE_REQUEST, which
        // onActivityResult checks.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .forResult(188);//结果回调onActivityResult code
    }

    @OnClick(R.id.rl_custom)
    public void setRlCustom() {
        Intent intent = new Intent(SystemSetActivity.this, CustomActivity.class);
        intent.putExtra("sn", sn);
        startActivity(intent);
    }

    @OnClick(R.id.rl_system)
    public void setRlSystem() {
        // Reads sn straight from preferences rather than the field, so the check follows the
        // latest stored value.
        String dataSn = (String) MySPUtils.getParam(this, "sn", "");
        // The two demo identifiers only get an explanatory toast and never open the system screen;
        // for example a stored "testSn" builds the demo text plus the input-link text and
        // no-change text.
        if (dataSn.equals("dataSn") || dataSn.equals("testSn")) {
            String message = null;
            if (dataSn.equals("dataSn")) {
                message = getString(R.string.demo_system) + getString(R.string.demo_login) + "," + getString(R.string.no_change_system);
            } else if (dataSn.equals("testSn")) {
                message = getString(R.string.demo_system) + getString(R.string.input_link) + "," + getString(R.string.no_change_system);
            }
            Toast.makeText(SystemSetActivity.this, message, Toast.LENGTH_SHORT).show();
        } else {
            // In landscape the five pane rows act as a group: the chosen row gets the rounded
            // highlight and the other four are cleared before the screen is embedded.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rlSystem.setBackgroundResource(R.drawable.btn_radius);
                rlPerson.setBackgroundResource(R.color.transparent);
                rl_language.setBackgroundResource(R.color.transparent);
                rlSecurity.setBackgroundResource(R.color.transparent);
                rlVersion.setBackgroundResource(R.color.transparent);
                Intent intent = new Intent(SystemSetActivity.this, MySystemActivity.class);
                intent.putExtra("flag", "back");
                startRightActivity(intent);
            } else {
                Intent intent = new Intent(SystemSetActivity.this, MySystemActivity.class);
                intent.putExtra("flag", "back");
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.rl_Person)
    public void setRlPerson() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlSystem.setBackgroundResource(R.color.transparent);
            rlPerson.setBackgroundResource(R.drawable.btn_radius);
            rl_language.setBackgroundResource(R.color.transparent);
            rlSecurity.setBackgroundResource(R.color.transparent);
            rlVersion.setBackgroundResource(R.color.transparent);
            Intent intent = new Intent(SystemSetActivity.this, LikeSetActivity.class);
            intent.putExtra("sn", sn);
            startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemSetActivity.this, LikeSetActivity.class);
            intent.putExtra("sn", sn);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_history)
    public void setRlHistory() {
        // The dialog helper returns a view whose click runs the confirmed action; the listener
        // dismisses through TipsDialog's static alert and then runs reset type 1.
        TipsDialog.showDialogcustom(getString(R.string.tips), getString(R.string.yesornot) + getString(R.string.delete_history), getString(R.string.sure), getString(R.string.cancel), this, inflater, getResources().getColor(R.color.dali_red)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.alert.dismiss();
                setRequest(1);
            }
        });
    }

    @OnClick(R.id.rl_clear)
    public void setRlClear() {
        TipsDialog.showDialogcustom(getString(R.string.tips), getString(R.string.yesornot) + getString(R.string.clear_data), getString(R.string.sure), getString(R.string.cancel), this, inflater, getResources().getColor(R.color.dali_red)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.alert.dismiss();
                // Type 2 unchecks the stored models for the current sn; see setRequest.
                setRequest(2);
            }
        });
    }

    @OnClick(R.id.rl_language)
    public void setChangeLanguage() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlSystem.setBackgroundResource(R.color.transparent);
            rlPerson.setBackgroundResource(R.color.transparent);
            rl_language.setBackgroundResource(R.drawable.btn_radius);
            rlSecurity.setBackgroundResource(R.color.transparent);
            rlVersion.setBackgroundResource(R.color.transparent);
            Intent intent = new Intent(SystemSetActivity.this, LanguageSetActivity.class);
            intent.putExtra("Language", "SystemSet");
            startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemSetActivity.this, LanguageSetActivity.class);
            intent.putExtra("Language", "SystemSet");
            startActivity(intent);
        }
    }
    @OnClick(R.id.rl_security)
    public void setSecurity() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlSystem.setBackgroundResource(R.color.transparent);
            rlPerson.setBackgroundResource(R.color.transparent);
            rl_language.setBackgroundResource(R.color.transparent);
            rlSecurity.setBackgroundResource(R.drawable.btn_radius);
            rlVersion.setBackgroundResource(R.color.transparent);
            Intent intent = new Intent(SystemSetActivity.this, SecuritySetActivity.class);
            intent.putExtra("sn", sn);
            startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemSetActivity.this, SecuritySetActivity.class);
            intent.putExtra("sn", sn);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_version)
    public void setrlVersion() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlSystem.setBackgroundResource(R.color.transparent);
            rlPerson.setBackgroundResource(R.color.transparent);
            rl_language.setBackgroundResource(R.color.transparent);
            rlSecurity.setBackgroundResource(R.color.transparent);
            rlVersion.setBackgroundResource(R.drawable.btn_radius);
            Intent intent = new Intent(SystemSetActivity.this, AboutActivity.class);
            intent.putExtra("aboutBean", aboutBean);
            startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemSetActivity.this, AboutActivity.class);
            intent.putExtra("aboutBean", aboutBean);
            startActivity(intent);
        }
    }

    /**
     * 通过Class跳转界面 RightActivity
     **/
    public void startRightActivity(Intent intent) {
        // Old views are removed first so the pane shows only the newly started screen; every call
        // reuses the id "RightActivity". Requires landscape setup from initView, since manager and
        // mRight are set there.
        mRight.removeAllViews();
        mRight.addView(manager.startActivity("RightActivity", intent).getDecorView());
    }

    /**
     * Returns null when no screen has run initView yet or the last one has been garbage collected.
     */
    public static SystemSetActivity getInstance() {
        return mInstance != null ? mInstance.get() : null;
    }


    @OnClick(R.id.btn_exit)
    public void setBtnExit() {
        // The confirm text goes on the view that showDialogcustom returns, so this listener is the
        // confirm action; the other button only dismisses.
        showDialogcustom(getString(R.string.tips), getString(R.string.exit_message), getString(R.string.sure), getString(R.string.cancel_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Both login and sn are cleared before the login screen starts, so nothing stored
                // still points at the old session.
                MySPUtils.setParam(SystemSetActivity.this, "login", "");
                MySPUtils.setParam(SystemSetActivity.this, "sn", "");
                Intent intent = new Intent(SystemSetActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK discards every activity in the task, leaving the login
                // screen as the only one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppManager.finishActivity(SystemSetActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the embedded screens' state saved under STATES_KEY; null on a fresh start.
        Bundle states = savedInstanceState != null ? savedInstanceState.getBundle(STATES_KEY) : null;
        // Must run before the layout and initView, because initView may start an embedded screen,
        // which needs the manager to be in the created state.
        mLocalActivityManager.dispatchCreate(states);
        setContentView(R.layout.activity_systemset);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(SystemSetActivity.this, true);
        StatusBarUtils.setStatusBarColor(SystemSetActivity.this, getResources().getColor(R.color.back_login));
        initView();
    }


    private void initView() {
        Intent b_intent = getIntent();
        if (b_intent != null) {
            // An empty "back" extra means the screen was opened without a way back, so the back
            // row is hidden; in landscape it is hidden either way.
            String backString = b_intent.getStringExtra("back");
            if (backString.equals("")) {
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    back.setVisibility(View.GONE);
                } else {
                    back.setVisibility(View.INVISIBLE);
                }
            } else {
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    back.setVisibility(View.GONE);
                } else {
                    back.setVisibility(View.VISIBLE);
                }
            }
        }
        user = (String) MySPUtils.getParam(SystemSetActivity.this, "user", "");
        String testNetMode = (String) MySPUtils.getParam(SystemSetActivity.this, "sn", "");
        String testAddress = (String) MySPUtils.getParam(SystemSetActivity.this, "name", "");
        showMyPhotoImg();
        mInstance = new WeakReference<SystemSetActivity>(this);
        inflater = this.getLayoutInflater();
        // Shows the stored user ID, or an empty ID when the "user" preference is unset.
        tvName.setText("ID：" + user);
        String netName = "";
        // Finds the first stored system whose sn equals the saved sn and turns its mode into a
        // label: 1 gives LAN, 2 gives WAN, any other value leaves the label empty. Example: saved
        // sn "A" and beans [B mode 1, A mode 2] give the WAN label. The loop stops at the first
        // match even when its mode is unknown.
        List<SystemBean> systemBeans = systemBeanDao.queryForAll();
        if (systemBeans != null) {
            for (SystemBean bean : systemBeans) {
                boolean testSignIn1 = bean.getSn().equals(testNetMode);
                if (testSignIn1) {
                    int mode = bean.getMode();
                    if (mode == 1) {
                        netName = this.getResources().getString(R.string.lan_mode);
                    } else if (mode == 2) {
                        netName = this.getResources().getString(R.string.wan_mode);
                    }
                    break;
                }
            }
        }
        // With a label, the net mode and the saved "name" value are shown; with no matching system
        // or an unknown mode, both lines are hidden.
        if (!TextUtils.isEmpty(netName)) {
            tv_user_host_net.setVisibility(View.VISIBLE);
            tv_user_host_net.setText(netName);
            tv_user_host.setText(testAddress);
        } else {
            tv_user_host_net.setVisibility(View.GONE);
            tv_user_host.setVisibility(View.GONE);
        }
        tvVersion.setText(PackageUtils.getVersionName(this));
        // Copies the instance manager into the static field that startRightActivity reads.
        manager = getLocalActivityManager();
        // Landscape shows the right pane and opens the system screen in it by default with its row
        // highlighted; portrait hides the pane and never embeds anything.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlFrame.setVisibility(View.VISIBLE);
            mRight = (ViewGroup) findViewById(R.id.container_right);
            rlSystem.setBackgroundResource(R.drawable.btn_radius);
            Intent intent = new Intent(SystemSetActivity.this, MySystemActivity.class);
            intent.putExtra("flag", "back");
            startRightActivity(intent);
        } else {
            rlFrame.setVisibility(View.GONE);
        }
        builder = new GsonBuilder();
        gson = builder.create();
        // The package name picks which about text is downloaded; -Dsmartphone.about points its base at this machine.
        String aboutBase = System.getProperty("smartphone.about", "https://www.vendor.example");
        if(getPackageName().equals("com.jojo.smarthome")){
            txtUrl = aboutBase + "/about/brand.txt";
        }else{
            txtUrl = aboutBase + "/about/default.txt";
        }
        // The download runs off the main thread; an empty reply or a JSON parse error leaves
        // aboutBean unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String about = SaveFileUtils.getUrlString(txtUrl);
                if (!TextUtils.isEmpty(about)) {
                    try {
                        aboutBean = gson.fromJson(about, AboutBean.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads sn on every resume, so settings changed on other screens take effect when
        // returning here.
        isSystem();
        showPageSwitchMode();
        // Resumes the embedded screen after this one, keeping the two lifecycles in step.
        mLocalActivityManager.dispatchResume();
    }

    private void showPageSwitchMode() {
        // The transition animation ids come from preferences, with 0 when none was saved.
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
    }

    /**
     * 是否处于系统信息
     */
    private void isSystem() {
        // The value "delete" marks a state with no screen to return to: the back row is hidden,
        // and onBackPressed exits the whole app instead of only this screen.
        sn = (String) MySPUtils.getParam(this, "sn", "");
        if (sn.equals("delete")) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                back.setVisibility(View.GONE);
            } else {
                back.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Asks for confirmation in a standard dialog that touches outside cannot close; only the
     * positive button runs setRequest with the given type.
     */
    private void showSettingDialog(String title, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.push_tips));
        builder.setMessage(title);
        builder.setNegativeButton(getString(R.string.cancel_no), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setRequest(type);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Type 1 clears the badge through PackageUtils; type 2 unchecks every model stored as checked
     * for the current sn and saves each one, then shows a success toast. Any other value does
     * nothing.
     */
    private void setRequest(int posi) {
        if (posi == 1) {//清除历史记录
            PackageUtils.cleanBadger(this);
        } else if (posi == 2) {//恢复出厂设置
            List<SystemModel> systemModels = systemModelDao.queryForsign(sn, true);
            // A null or empty result skips the updates, but the success toast for type 2 still
            // shows.
            if (systemModels != null && systemModels.size() > 0) {
                for (SystemModel model : systemModels) {
                    model.setChecked(false);
                    systemModelDao.update(model);
                }
            }
            Toast.makeText(this, getString(R.string.clear_success), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds a custom dialog that cannot be cancelled. The third argument labels btn_close, which
     * is returned so the caller can attach the confirm action; the fourth labels btn_blog, which
     * only dismisses. The dialog is stored in alert and mBuilder, replacing any earlier one.
     */
    private TextView showDialogcustom(String title, String message, String url_icon, String value_text) {
        mBuilder = new AlertDialog.Builder(SystemSetActivity.this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView topic = (TextView) view_custom.findViewById(R.id.titlelayout);
        topic.setText(title);
        TextView detail = (TextView) view_custom.findViewById(R.id.tv_detail);
        detail.setText(message);
        TextView btn_close = (TextView) view_custom.findViewById(R.id.btn_close);
        btn_close.setText(url_icon);
        TextView btn_blog = (TextView) view_custom.findViewById(R.id.btn_blog);
        btn_blog.setText(value_text);
        btn_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The transparent window background lets the layout's own shape show.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // Size is set after show(), copying the current window attributes and then only narrowing
        // width and height to the content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
        return btn_close;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 with request code 1 recreates the screen so a new language applies; this
        // check runs first, so any result with code 2 never reaches the photo branch.
        if (resultCode == 2) {
            if (requestCode == REQUEST_CODE) {
                recreate();
                data.getStringExtra("language");
            }
        }else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            try {
                String photoPath = "";
                // Only the first selected item is used; with no items, the path stays empty and
                // the first error toast shows.
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if(localMedias != null && localMedias.size() > 0){
                    photoPath = localMedias.get(0).getPath();
                }
                if (TextUtils.isEmpty(photoPath)){
                    Toast.makeText(this,getString(R.string.myphoto_erro1),Toast.LENGTH_SHORT).show();
                    return;
                }
                // A path whose file no longer exists gets the second error toast and nothing is
                // saved.
                File file = new File(photoPath);
                if(!file.exists()){
                    Toast.makeText(this,getString(R.string.myphoto_erro2),Toast.LENGTH_SHORT).show();
                    return;
                }
                // Corner radius is 75dp converted to pixels on all four corners, which rounds the
                // photo; if the load fails, the default image is shown.
                RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(this, DensityUtils.dip2px(this, 75f));
                roundedCornersTransform.setNeedCorner(true, true, true, true);
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .transform(roundedCornersTransform);
                Glide.with(this)
                        .load(file)
                        .apply(options)
                        .error(R.mipmap.my)
                        .into(iv_photo);
                // The path is saved only after the load call returns, so showMyPhotoImg restores
                // the same photo on the next create; an exception skips the save.
                MySPUtils.setParam(this,"myphoto", photoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the saved profile photo with the same rounded styling; a missing, empty or deleted
     * path returns quietly and the layout's default image stays.
     */
    private void showMyPhotoImg(){
        try {
            Object str = MySPUtils.getParam(this,"myphoto","");
            if(str == null) return;
            String photoUrl = (String)str;
            if (TextUtils.isEmpty(photoUrl)) return;
            File file = new File(photoUrl);
            if(!file.exists()){
                return;
            }
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(this, DensityUtils.dip2px(this, 75f));
            roundedCornersTransform.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .transform(roundedCornersTransform);
            Glide.with(this)
                    .load(file)
                    .apply(options)
                    .error(R.mipmap.my)
                    .into(iv_photo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first; then sn chooses between exiting the app through
        // AppManager (when it is "delete") and finishing only this screen.
        super.onBackPressed();
        if (sn.equals("delete")) {//退出应用
            AppManager.AppExit(this);
        } else {
            AppManager.finishActivity(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the embedded screens' state so onCreate can hand it back to the manager; nothing
        // is stored when the manager returns null.
        Bundle states = mLocalActivityManager.saveInstanceState();
        if (states != null) {
            outState.putBundle(STATES_KEY, states);
        }
    }


    /**
     * 如果当前Activity是最顶层,需要调用此方法给界面传递事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Passes on whether this screen is finishing so the embedded screen can finish with it.
        mLocalActivityManager.dispatchPause(isFinishing());

    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocalActivityManager.dispatchStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the embedded screens, finishing them too when this screen itself is
        // finishing.
        mLocalActivityManager.dispatchDestroy(isFinishing());

    }

    @SuppressWarnings("deprecation")
    public Activity getCurrentActivity() {
        // Returns the embedded screen currently running in the right pane, as tracked by the
        // manager.
        return mLocalActivityManager.getCurrentActivity();
    }

    public final LocalActivityManager getLocalActivityManager() {
        return mLocalActivityManager;
    }


    /**
     * The default constructor uses single-activity mode for the manager.
     */
    public SystemSetActivity() {
        this(true);
    }

    public SystemSetActivity(boolean singleActivityMode) {
        // The manager is created here, before onCreate, because onCreate calls dispatchCreate on
        // it straight after super.onCreate.
        mLocalActivityManager = new LocalActivityManager(this, singleActivityMode);
    }

}
