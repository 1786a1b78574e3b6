/*
 * Lets the user rename a class entry and pick its icon, then saves both to a server and to local
 * storage. onCreate reads the entry and session values from the Intent. It fills a grid from icon
 * files under the assets folder source/class and marks the one that matches the current icon.
 * Tapping a cell changes the entry's icon in memory at once; the done button asks for confirmation
 * and posts an updateclass request. On a "pass" reply the new name is written into stored scene
 * names and their JSON, the entry is saved, and the activity finishes with result code 3; the back
 * button finishes at once only when neither name nor icon changed.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditFeatureActivity extends BaseActivity {

    /**
     * Result code set only after the server accepts the change; leaving through setBack or the
     * exit dialog sets no result.
     */
    private static final int UPDATE_CODE = 3;
    private static final String TAG = "EditFeatureActivity";
    /**
     * Grid items, one per matching asset icon. The check flag marks the selected icon, and this
     * same list is handed to the adapter, so changes here show after a notify.
     */
    private List<PictureBean> pictureBeans = new ArrayList<>();
    private PictureChooseAdapter adapter;
    /**
     * Entry being edited. Grid taps change its icon in place, while its name keeps the old value
     * until a save succeeds, which the scene renaming relies on.
     */
    private ClassesBean classesBean;
    @BindView(R.id.rv_ico_list)
    RecyclerView rvIcoList;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.et_user_del)
    ImageView etUserDel;
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private String sn;
    private String clientsid;
    private String token;
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Built from every stored server record; supplies the address the update is posted to.
     */
    private HttpUrl httpUrl;
    /**
     * Last icon path picked in the grid, in the form "/class/" plus the plain file name.
     */
    private String icon;
    private boolean isShowPic = true;
    /**
     * Sent as lang and decides which name field the request carries: nameen from the entry for
     * "en", otherwise the edited text as name. It is set to "cn" here.
     */
    private String language = "cn";
    /**
     * Icon at the time the screen opened. Grid taps overwrite the entry's icon directly, so
     * setBack compares against this snapshot to detect an unsaved icon change.
     */
    private String mIcon = "";
    private GsonBuilder builder;
    private Gson gson;
    private View view_custom;
    /**
     * Shared by every dialog from showDialogcustom and replaced on each call, so listeners that
     * dismiss through alert close the most recent dialog.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editfeature);
        // Binding must come before getData, which writes the entry's name into etEdit.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black));
        // getData runs first because setPictureBeans needs classesBean's icon to preselect a cell.
        getData();
        setPictureBeans();
    }

    /**
     * Reads the extras "classBean", "sn", "clientsid" and "token" and shows the current name. It
     * also snapshots the icon into mIcon and prepares Gson and the server address used by the
     * later request.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            classesBean = (ClassesBean) intent.getSerializableExtra("classBean");
            sn = intent.getStringExtra("sn");
            clientsid = intent.getStringExtra("clientsid");
            token = intent.getStringExtra("token");
            etEdit.setText(classesBean.getName());
        }
        mIcon = classesBean.getIcon();
        builder = new GsonBuilder();
        gson = builder.create();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void setPictureBeans() {
        // Links the clear icon etUserDel to the name field.
        EditTextUtils.clearButtonListener(etEdit, etUserDel);
        AssetManager assetManager = getResources().getAssets();
        String[] strings = null;
        try {
            strings = assetManager.list("source/class");
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<String> strFolder = Arrays.asList(strings);
        // Cleared so that a repeat call does not add every icon twice.
        pictureBeans.clear();
        if (strFolder != null && strFolder.size() > 0) {
            for (String str : strFolder) {
                if (str.endsWith("@2x_.png")) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setPath(str);
                    pictureBean.setCheck(false);
                    pictureBeans.add(pictureBean);
                }
            }
            Log.d("TAG", "pictureBeans=" + pictureBeans.size());
        }
        for (PictureBean bean :
                pictureBeans) {
            String path = bean.getPath();
            String newPath = path.substring(0, path.length()-8) + ".png";
            if (classesBean.getIcon().endsWith(newPath)) {
                bean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
        }
        adapter = new PictureChooseAdapter(R.layout.item_pic_feature, pictureBeans, this, 5);
        GridLayoutManager layoutManage;
        // Six columns in landscape, three in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManage = new GridLayoutManager(this, 6);
        } else {
            layoutManage = new GridLayoutManager(this, 3);
        }
        rvIcoList.setLayoutManager(layoutManage);
        rvIcoList.setAdapter(adapter);
        // Tap handler: unchecks every item, checks the tapped one, and stores "/class/" plus the
        // plain name as the entry's icon so that a later save sends it. Nothing is written to the
        // local database until the update succeeds.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (PictureBean bean :
                        pictureBeans) {
                    bean.setCheck(false);
                }
                pictureBeans.get(position).setCheck(true);
                String path = pictureBeans.get(position).getPath();
                String newPath = path.substring(0, path.length() - 8) + ".png";
                icon = "/class/" + newPath;
                classesBean.setIcon(icon);
                // Full refresh, because the previously checked cell may be anywhere in the list.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds and shows a non-cancelable two-button dialog with the given texts. The negative
     * button only dismisses; the positive button is returned, and each caller attaches its own
     * action to it.
     */
    private TextView showDialogcustom(String title, String detail, String positiveStr, String negativeStr) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();

        TextView titleTV = view_custom.findViewById(R.id.titlelayout);
        titleTV.setText(title);

        TextView detailTV = view_custom.findViewById(R.id.tv_detail);
        detailTV.setText(detail);

        //为按钮绑定点击事件监听器
        TextView textView = view_custom.findViewById(R.id.btn_close);
        textView.setText(positiveStr);
        TextView textViewBlog = view_custom.findViewById(R.id.btn_blog);
        textViewBlog.setText(negativeStr);
        textViewBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // Transparent window background so only the custom layout's own background shows.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alert.show();
        // Once shown, width and height are set to WRAP_CONTENT on a copy of the current window
        // attributes, so the other attributes stay as they were.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);

        return textView;
    }

    /**
     * Bound to the rl_done view; asks for confirmation before saving.
     */
    public void setImgDone() {
        showUpdateZoneInfo();
    }

    /**
     * Confirm dialog for saving. A name that CommonUtils.isNumber accepts is refused with a toast;
     * otherwise the request is sent with the edited name. The dialog closes in both cases.
     */
    private void showUpdateZoneInfo() {
        TextView textView = showDialogcustom(getString(R.string.tips),getString(R.string.update_zone),getString(R.string.sure),getString(R.string.cancel_no));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNumber(etEdit.getText().toString())){
                    //当前字符串为纯数字
                    Toast.makeText(EditFeatureActivity.this,getString(R.string.number_tips),Toast.LENGTH_SHORT).show();;
                } else {
                    setUpdateRequest();
                }
                // Closed in both branches; the request shows its own progress dialog.
                alert.dismiss();
            }
        });
        }

    /**
     * Posts the updateclass request when a network is available; otherwise it only shows a toast.
     * The icon comes from classesBean, so it is the grid choice if one was made, and the name
     * comes straight from the edit field.
     */
    private void setUpdateRequest() {
        if (NetUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.setname_loading));
            // Sorted map, so the parameters are kept in key order.
            Map<String, String> objectMap = new ConcurrentSkipListMap<>();
            objectMap.put("cmd", "updateclass");
            objectMap.put("sn", sn);
            objectMap.put("clientsid", clientsid);
            objectMap.put("icon", classesBean.getIcon());
            objectMap.put("zoneid", classesBean.getZoneid());
            if (language.equals("en")) {
                objectMap.put("nameen", classesBean.getNameen());
            } else {
                objectMap.put("name", etEdit.getText().toString());
            }
            objectMap.put("subpageid", classesBean.getSubpageid());
            objectMap.put("lang", language);
            objectMap.put("token", token);
            // The reply body is read in the callback and passed to parseUpdateRes, which moves its
            // UI work onto the main thread.
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, objectMap, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d(TAG,"result=" + result);
                    parseUpdateRes(result);
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Unwraps three levels: the value under "response" is parsed again, then "args", and then
     * "result" is read. getString turns a nested object into its JSON text, so both
     * {"response":{"args":{"result":"pass"}}} and its string-encoded form give "pass". Any other
     * result text is shown as the toast message.
     */
    private void parseUpdateRes(String result) {
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                String data = object.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject object1 = new JSONObject(data);
                String args = object1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject object2 = new JSONObject(args);
                String result2 = object2.getString("result");
                Log.d(TAG, "result=" + result2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // setAllSceneName must run before setName, because it searches the scenes
                        // for the old name still held by classesBean.
                        if (result2.equals("pass")) {
                            setAllSceneName();
                            classesBean.setName(etEdit.getText().toString());
                            classesBeanDao.update(classesBean);
                            App.getInstance().setPush(true);
                            Intent intent1 = new Intent();
                            // Returns UPDATE_CODE with an empty Intent before finishing.
                            setResult(UPDATE_CODE, intent1);
                            AppManager.finishActivity(EditFeatureActivity.this);
                            Toast.makeText(EditFeatureActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditFeatureActivity.this, result2, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //设置联动名字
    private void setAllSceneName() {
        // Renames scenes stored for this sn: every occurrence of the old entry name in a scene's
        // name is replaced with the edited text. For example, old "Kitchen" and new "Dining" turn
        // "Kitchen lights" into "Dining lights". Each scene's JSON goes through switchJsonString,
        // and every scene is written back whether it changed or not.
        List<SystemModel> systemModels = systemModelDao.queryFormodel(sn, "Scene");
        if (systemModels != null) {
            for (SystemModel model :
                    systemModels) {
                String name = model.getName();
                String jsonString = model.getJsonString();
                //表面
                if (name.contains(classesBean.getName())) {
                    name = name.replace(classesBean.getName(), etEdit.getText().toString());
                    model.setName(name);
                }
                name = switchJsonString(jsonString);
                model.setJsonString(name);
                systemModelDao.update(model);
            }
        }
    }

    /**
     * Applies the same old-to-new replacement inside a scene's JSON. It covers the names of the
     * digital and analog conditions under ifX and the nameX of each logic entry, then serializes
     * the bean again with the same Gson. If Gson yields null for the input, the input is returned
     * unchanged.
     */
    private String switchJsonString(String jsonString) {
        SmartSetBean bean = gson.fromJson(jsonString, SmartSetBean.class);
        if (bean != null) {
            if (bean.getIfX() != null) {
                if (bean.getIfX().getDigitals() != null && bean.getIfX().getDigitals().size() > 0) {
                    for (SmartSetBean.IfBean.DigitalsBean digitalsBean :
                            bean.getIfX().getDigitals()) {
                        String name = digitalsBean.getName();
                        if (name.contains(classesBean.getName())) {
                            name = name.replace(classesBean.getName(), etEdit.getText().toString());
                            digitalsBean.setName(name);
                        }
                    }
                }
                if (bean.getIfX().getAnalogs() != null && bean.getIfX().getAnalogs().size() > 0) {
                    for (SmartSetBean.IfBean.AnalogsBean digitalsBean :
                            bean.getIfX().getAnalogs()) {
                        String name = digitalsBean.getName();
                        if (name.contains(classesBean.getName())) {
                            name = name.replace(classesBean.getName(), etEdit.getText().toString());
                            digitalsBean.setName(name);
                        }
                    }
                }
            }

            if (bean.getLogics() != null && bean.getLogics().size() > 0) {
                for (SmartSetBean.LogicsBean logicsBean :
                        bean.getLogics()) {
                    String nameX = logicsBean.getNameX();
                    if (nameX.contains(classesBean.getName())) {
                        nameX = nameX.replace(classesBean.getName(), etEdit.getText().toString());
                        logicsBean.setNameX(nameX);
                    }
                }
            }
            if (bean.getIfX() != null) {
                bean.getIfX().setDigitals(bean.getIfX().getDigitals());
                bean.getIfX().setAnalogs(bean.getIfX().getAnalogs());
                bean.setIfX(bean.getIfX());
            }
            bean.setLogics(bean.getLogics());
            jsonString = gson.toJson(bean, SmartSetBean.class);
        }
        return jsonString;
    }

    /**
     * Bound to the back view. It finishes at once only when the text equals the stored name and
     * the icon equals the snapshot in mIcon; otherwise it shows the exit confirmation.
     */
    public void setBack() {
        if (etEdit.getText().toString().equals(classesBean.getName())
                && mIcon.equals(classesBean.getIcon())) {
            AppManager.finishActivity(this);
        } else {
            showBackDialog();
        }
    }

    /**
     * Confirming finishes without sending the update; the negative button keeps the user on the
     * screen.
     */
    private void showBackDialog() {
        TextView textView = showDialogcustom(getString(R.string.exit_title), getString(R.string.exit_tips),getString(R.string.sure),getString(R.string.cancel));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishActivity(EditFeatureActivity.this);
                alert.dismiss();
            }
        });
    }

}
