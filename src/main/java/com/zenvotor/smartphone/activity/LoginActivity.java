/*
 * Runs the sign-in screen. Password login and one-key login both go through requestLogin, which
 * posts a signed form to a URL built from the stored server records and passes the JSON reply to
 * parseResult. On a "pass" reply, parseResult rewrites the stored systems, controllers and
 * servers, and dealResult then saves the session to preferences and opens SystemSetActivity. Five
 * touches within three seconds on the switch area open a dialog that toggles serverId between "1"
 * and "2"; requestServers and parseDataRes then replace the stored server list. onCreate binds the
 * views before initListener and getData, because both of them use those views.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPluginPlatformInterface;
import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private static final String TAG = "LoginActivity";
	/**
	 * Uptime stamps of the last five touches, oldest first; the five slots set how many touches
	 * the hidden gesture needs.
	 */
	long[] mHits = new long[5];
	static final int COUNTS = 5;// 点击次数
	static final long DURATION = 3 * 1000;// 规定有效时间

	@BindView(R.id.rl_switch)
	RelativeLayout rlSwitch;
	@BindView(R.id.et_user)
	EditText etUser;
	@BindView(R.id.et_user_del)
	ImageView et_user_del;
	@BindView(R.id.et_pass_eye)
	ImageView et_pass_eye;
	@BindView(R.id.et_pass)
	EditText etPass;
	@BindView(R.id.et_pass_del)
	ImageView et_pass_del;
	@BindView(R.id.tv_forget)
	TextView tvForget;
	@BindView(R.id.tv_demo)
	TextView tvDemo;
	@BindView(R.id.btn_login)
	Button btnLogin;
	@BindView(R.id.tv_regist)
	TextView tvRegist;
	@BindView(R.id.tv_onekeylogin)
	TextView tvOneKey;

	private JPluginPlatformInterface jPluginPlatformInterface;
	/**
	 * Filled with the content string from the verification SDK callback in oneKeyByJpush.
	 */
	private String loginToken = "";
	private String user;
	private String uuid;
	private String longitude;
	private String latitude;
	private String model;
	private String position;
	private RxPermissions rxPermissions;
	/**
	 * True once any earlier login has passed, because dealResult stores login_first as true;
	 * one-key login is refused while it is false.
	 */
	private boolean isFirst = false;

	private HttpUrl httpUrl;
	private List<SystemBean> systemBeans = new ArrayList<>();
	private List<ControllersBean> controllersBeans = new ArrayList<>();
	private List<ServersBean> serversBeans = new ArrayList<>();
	private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
	private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
	private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
	private DaliModelDao daliModelDao = new DaliModelDao(this);
	/**
	 * Holds "1" or "2" and picks the button label and the dialog text; requestServers flips it
	 * before its request.
	 */
	private String serverId;
	private boolean isOpenEye = false;
	private String language = "cn";
	/**
	 * Transition resources read from preferences; a value of 0 means the default transition is
	 * kept, so every screen launch checks enterAnim before overriding.
	 */
	private int enterAnim = 0;
	private int exitAnim = 0;

	/**
	 * Rebuilt on every showDialogcustom call; the click listeners dismiss whichever dialog was
	 * created last.
	 */
	private AlertDialog alert = null;
	private AlertDialog.Builder mBuilder = null;
	private View view_custom;

	/**
	 * Password login sends type "1"; the server tells it apart from one-key login only by this
	 * value.
	 */
	@OnClick(R.id.btn_login)
	public void setBtnLogin() {
		requestLogin("1");
	}

	@OnClick(R.id.tv_forget)
	public void setTvForget() {
		startActivity(new Intent(LoginActivity.this, ForgetActivity2.class));
		if (enterAnim != 0)
			overridePendingTransition(enterAnim, exitAnim);
	}

	@OnClick(R.id.tv_demo)
	public void setTvDemo() {
		loginWithDemo();
	}

	@OnClick(R.id.tv_regist)
	public void setTvRegist() {
		startActivity(new Intent(LoginActivity.this, RegistActivity.class));
		if (enterAnim != 0)
			overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * One-key login reuses the typed user name and password, but sends type "2". Before any
	 * successful login it writes login_first as false again and shows a hint instead.
	 */
	@OnClick(R.id.tv_onekeylogin)
	public void setTvOneKey() {
		/**判断是否已经登录过,未登录则不让登录*/
		if (isFirst) {
			oneKeyLogin();
		} else {
			MySPUtils.setParam(this, "login_first", false);
			Toast.makeText(this, this.getString(R.string.first_login), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Switches between masked and plain password text; isOpenEye records the current state so the
	 * next tap reverses it.
	 */
	@OnClick(R.id.et_pass_eye)
	public void setPassEye() {
		/**隐藏显示密码切换*/
		if (isOpenEye) {
			et_pass_eye.setImageResource(R.mipmap.eye_close);
			etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
			isOpenEye = false;
		} else {
			et_pass_eye.setImageResource(R.mipmap.eye_open);
			etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			isOpenEye = true;
		}
	}

	/**
	 * The "Login" extra tells LanguageSetActivity which screen opened it; the new language is
	 * picked up in onResume when the user returns.
	 */
	@OnClick(R.id.iv_setting)
	public void setChangeLanguage() {
		Intent intent = new Intent(this, LanguageSetActivity.class);
		intent.putExtra("Language", "Login");
		startActivity(intent);
		if (enterAnim != 0)
			overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * ButterKnife.bind must run before initListener and getData, because both read or change bound
	 * views such as rlSwitch and btnLogin.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		//状态颜色
		StatusBarUtils.setRootViewFitsSystemWindows(this, true);
		StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.back_login));
		isFirst = (boolean) MySPUtils.getParam(this, "login_first", false);
		initListener();
		getData();
	}

	/**
	 * Runs on each return to this screen, so animation and language changes made on other screens
	 * take effect without recreating the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showPageSwitchMode();
	}

	private void showPageSwitchMode() {
		enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
		exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
		language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Pairs with the plugin onStart call in initListener; that onStart runs once from onCreate,
	 * while this runs at every stop.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (null != jPluginPlatformInterface) {
			jPluginPlatformInterface.onStop(this);
		}
	}

	/**
	 * Wires clear buttons to both inputs, sets the hidden five-touch gesture, starts JPush, and
	 * clears the launcher badge along with its stored count.
	 */
	private void initListener() {
		//输入框状态监听
		EditTextUtils.clearButtonListener(etUser, et_user_del);
		EditTextUtils.clearButtonListener(etPass, et_pass_del);
		rxPermissions = new RxPermissions(this);
		// onTouch fires for every MotionEvent, so a single tap usually counts at least twice (down
		// and up). Returning false lets the event continue to the view's other handlers.
		rlSwitch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				continuousClick(COUNTS, DURATION);
				return false;
			}
		});
		JPushInterface.init(getApplicationContext());
		JPushInterface.setDebugMode(true);
		ShortcutBadger.removeCount(getApplicationContext());
		MySPUtils.setParam(getApplicationContext(), "badgeCount", 0);
		jPluginPlatformInterface = new JPluginPlatformInterface(this);
		jPluginPlatformInterface.onStart(this);
	}

	//数组左移一位，最后一位放当前时间，判断3000ms内是否连续点击5下
	private void continuousClick(int count, long time) {
		// Shifts the five stamps left and stores the current uptime last. The dialog opens when
		// the oldest stamp falls inside DURATION: stamps 0, 500, 1000, 1500, 2000 at now = 2000
		// give 0 >= -1000, so it fires. The array is then reset, so the next trigger needs five
		// fresh touches.
		System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
		mHits[mHits.length - 1] = SystemClock.uptimeMillis();
		if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
			mHits = new long[COUNTS];
			showTipsDialog();
		}
	}

	/**
	 * 网络登录
	 */
	private void requestLogin(String loginWay) {
		// Reloads the server records on every attempt, so a list rewritten by parseDataRes is used
		// at once; the same list is kept in serversBeans for parseResult.
		List<ServersBean> servers = serversBeans = serversBeanDao.queryForAll();
		httpUrl = new HttpUrl(servers);
		Log.d(TAG, "url=" + httpUrl.SERVER_URL2 + httpUrl.URL1);
		DialogUtils.showProgressDialog(this, this.getString(R.string.login_load));
		String cmd = "login";
		String jPushId = JPushInterface.getRegistrationID(this);
		Log.d(TAG, "jPushId = " + jPushId);
		// The signature is the MD5 of "cmd=login|user=<name>|pass=<MD5 of password>", so the raw
		// password is never placed in the form.
		String token = "cmd=" + cmd + "|user=" + etUser.getText().toString() + "|pass=" + MD5Utils.md5(etPass.getText().toString());
		String sign = MD5Utils.md5(token);
		// A ConcurrentSkipListMap keeps keys in natural String order, so the capitalised keys sort
		// first. It rejects null values, so every value put here must be non-null.
		Map<String, String> params = new ConcurrentSkipListMap<>();
		params.put("cmd", cmd);
		params.put("appv", PackageUtils.getVersionName(this));
		params.put("user", etUser.getText().toString());
		params.put("Longitude", longitude);
		params.put("Latitude", latitude);
		params.put("Position", position);
		params.put("model", model);
		params.put("uuid", uuid);
		params.put("platform", "android");
		params.put("devicetoken", jPushId);
		params.put("token", sign);
		params.put("type", loginWay);
		params.put("lang", language);
		// Only when the running package name matches this fixed value is the extra dealer_id field
		// added.
		if (getPackageName().equals("com.jojo.smarthome")){
			params.put("dealer_id", "30");
		}
		// A failure only logs; nothing on that path closes the progress dialog opened above.
		NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
			@Override
			public void success(Call call, Response response) throws IOException {
				String result = response.body().string();
				Log.d(TAG, "result=" + result);
				parseResult(result);
			}

			@Override
			public void failed(Call call, IOException e) {
				Log.d(TAG, "failed");
			}
		});
	}

	/**
	 * 测试服务器
	 */
	private void showTipsDialog() {
		// Rereads serverId from preferences, which undoes a flip from an earlier requestServers
		// that never got a "pass". A stored value other than "1" or "2" leaves the dialog text
		// empty.
		serverId = (String) MySPUtils.getParam(this, "serverId", "1");
		String text = "";
		if (serverId.equals("1")) {
			text = this.getString(R.string.fun_open) + this.getString(R.string.debug_login);
		} else if (serverId.equals("2")) {
			text = this.getString(R.string.fun_close) + this.getString(R.string.debug_login);
		}
		// The returned view is the btn_close view, labelled with the third argument ("sure"); the
		// server switch is attached to it, and btn_blog only dismisses.
		TextView changeServer = showDialogcustom(this.getString(R.string.tips), text, this.getString(R.string.sure), this.getString(R.string.cancel_no));
		changeServer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alert.dismiss();
				requestServers();
			}
		});
	}

	/**
	 * 动态权限申请
	 */
	private void initPermissions() {
		//发起权限申请
		rxPermissions = new RxPermissions(this);
		// Starts locating only when all four location and storage permissions are already granted.
		// Otherwise it asks for them, and the result only logs or shows a toast, so locating does
		// not start in that call.
		if (rxPermissions.isGranted("android.permission.ACCESS_COARSE_LOCATION") && rxPermissions.isGranted("android.permission.ACCESS_FINE_LOCATION")
				&& rxPermissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE") && rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
			App.getInstance().startLocate();
		} else {
			rxPermissions.request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
					"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(granted -> {
				if (granted) {
					Log.d(TAG, "授权成功");
				} else {
					Log.d(TAG, "授权失败");
					Toast.makeText(this, this.getString(R.string.permission_tips), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 自定义Dialog
	 */
	private TextView showDialogcustom(String title, String hint, String cancel, String delete) {
		// setCancelable(false) means the dialog closes only through its two buttons.
		mBuilder = new AlertDialog.Builder(this);
		view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
		mBuilder.setView(view_custom);
		mBuilder.setCancelable(false);
		alert = mBuilder.create();
		TextView titlelayout = view_custom.findViewById(R.id.titlelayout);
		titlelayout.setText(title);
		TextView detail = view_custom.findViewById(R.id.tv_detail);
		detail.setText(hint);
		TextView cancelView = view_custom.findViewById(R.id.btn_close);
		cancelView.setText(cancel);
		TextView deleteView = view_custom.findViewById(R.id.btn_blog);
		deleteView.setText(delete);
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alert.dismiss();
			}
		});
		alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
		alert.show();
		//设置对话框的大小
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(alert.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		alert.getWindow().setAttributes(params);
		return cancelView;
	}

	/**
	 * 请求服务器数据
	 */
	private void requestServers() {
		List<ServersBean> servers = serversBeans = serversBeanDao.queryForAll();
		httpUrl = new HttpUrl(servers);
		Log.d(TAG, "url=" + httpUrl.SERVER_URL2 + httpUrl.URL1);
		// Without a network connection it only shows a toast, and serverId is left unflipped.
		if (NetUtils.isNetworkAvailable(this)) {
			DialogUtils.showProgressDialog(this, this.getString(R.string.set_load));
			// The flip is kept only in the field until parseDataRes gets "pass" and writes it to
			// preferences, so a failed request leaves preferences on the old server.
			if (serverId.equals("1")) {
				serverId = "2";
			} else if (serverId.equals("2")) {
				serverId = "1";
			}
			String sn = (String) MySPUtils.getParam(this, "sn", "");
			String cmd = "getservers";
			// This request is signed with the MD5 of "cmd=getservers" alone; sn and id are not
			// part of the signature.
			String token = "cmd=" + cmd;
			String sign = MD5Utils.md5(token);
			Map<String, String> params = new ConcurrentSkipListMap<>();
			params.put("cmd", cmd);
			params.put("sn", sn);
			params.put("id", serverId);
			params.put("lang", language);
			params.put("token", sign);
			NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
				@Override
				public void success(Call call, Response response) throws IOException {
					String dataRes = response.body().string();
					Log.d(TAG, "dataRes=" + dataRes);
					parseDataRes(dataRes);
				}

				@Override
				public void failed(Call call, IOException e) {
				}
			});
		} else {
			Toast.makeText(this, this.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 解析数据
	 */
	private void parseDataRes(String result) {
		// Expects a top-level object with a "response" string (holding args.result) and a
		// "servers" string. A missing key throws JSONException, which is only printed, and any
		// result other than "pass" leaves the progress dialog open.
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String baseData = jsonObject.getString("response");
				Log.d(TAG, "data=" + baseData);
				String serverData = jsonObject.getString("servers");
				Log.d(TAG, "servers=" + serverData);
				JSONObject jsonObject1 = new JSONObject(baseData);
				String args = jsonObject1.getString("args");
				Log.d(TAG, "args=" + args);
				JSONObject jsonObject2 = new JSONObject(args);
				String res = jsonObject2.getString("result");
				Log.d(TAG, "result=" + res);
				if (res.equals("pass")) {
					List<ServersBean> beans = new ArrayList<>();
					if (serverData != null && !TextUtils.isEmpty(serverData)) {
						JSONArray jsonArray = new JSONArray(serverData);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject3 = jsonArray.getJSONObject(i);
							String sid = jsonObject3.getString("sid");
							String debug = jsonObject3.getString("debug");
							String type = jsonObject3.getString("type");
							String name = jsonObject3.getString("name");
							String url1 = jsonObject3.getString("url");
							String ip = jsonObject3.getString("ip");
							ServersBean serversBean = new ServersBean();
							serversBean.setSid(sid);
							serversBean.setDebug(debug);
							serversBean.setType(type);
							serversBean.setName(name);
							serversBean.setUrl(url1);
							serversBean.setIp(ip);
							beans.add(serversBean);
						}
					}
					// Database writes and view updates run inside runOnUiThread. The old servers
					// and DaliModel rows are deleted before the new list is added, so the table
					// then holds only this reply's servers.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtils.closeDialog();
							deleteData();
							serversBeanDao.addList(beans);
							MySPUtils.setParam(LoginActivity.this, "serverId", serverId);
							if (serverId.equals("1")) {
								btnLogin.setText(LoginActivity.this.getString(R.string.login));
							} else if (serverId.equals("2")) {
								btnLogin.setText(LoginActivity.this.getString(R.string.test_login));
							}
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * DaliModel and servers
	 */
	private void deleteData() {
		// Deletes the stored servers one by one, then clears every DaliModel row through
		// deleteAll.
		List<ServersBean> beans = serversBeanDao.queryForAll();
		if (beans != null && beans.size() > 0) {
			for (ServersBean serversBean : beans) {
				serversBeanDao.delete(serversBean);
			}
		}
		daliModelDao.queryForAll();
		daliModelDao.deleteAll(this);
	}

	/**
	 * Loads cached location fields and the last user name from preferences, which feed the login
	 * form and the input box.
	 */
	private void getData() {
		longitude = (String) MySPUtils.getParam(this, "longitude", "");
		latitude = (String) MySPUtils.getParam(this, "latitude", "");
		position = (String) MySPUtils.getParam(this, "position", "");
		user = (String) MySPUtils.getParam(this, "user", "");
		uuid = (String) MySPUtils.getParam(this, "uuid", "");
		// The device id is tried in order: the stored uuid, then ANDROID_ID, then getUUID. Each
		// fresh value is saved so later launches reuse it.
		if (TextUtils.isEmpty(uuid)) {
			uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			MySPUtils.setParam(this, "uuid", uuid);
		}
		if (TextUtils.isEmpty(uuid)) {
			uuid = getUUID(this);
			MySPUtils.setParam(this, "uuid", uuid);
		}
		model = Build.MODEL;
		Log.d(TAG, model);
		Log.d(TAG, uuid);
		// Writing the value back guarantees that preferences always hold a serverId. Any value
		// except "1" gets the test login label.
		serverId = (String) MySPUtils.getParam(this, "serverId", "1");
		MySPUtils.setParam(this, "serverId", serverId);
		if (serverId.equals("1")) {
			btnLogin.setText(this.getString(R.string.login));
		} else {
			btnLogin.setText(this.getString(R.string.test_login));
		}
		etUser.setText(user);
		// Puts the cursor after the prefilled name.
		etUser.setSelection(etUser.getText().length());
	}

	/**
	 * 获取设备识别码
	 */
	public String getUUID(Context context) {
		String identifiesCode = "";
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.System.canWrite(context)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
				context.startActivity(intent);
			} else
				identifiesCode = Settings.System.getString(context.getContentResolver(), "identifiesCode");
		} else {
			identifiesCode = Settings.System.getString(context.getContentResolver(), "identifiesCode");
		}
		if (TextUtils.isEmpty(identifiesCode)) {        //当获取不到识别码时，生成一个新的识别码
			// The millisecond clock digits are followed by the last 16 characters of a random UUID
			// with its dash removed, which gives 15 hex characters.
			identifiesCode = System.currentTimeMillis() + UUID.randomUUID().toString().substring(20).replace("-", "");
			if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context)) {
				Settings.System.putString(context.getContentResolver(), "identifiesCode", identifiesCode);
			}
		}
		Log.i("getDeviceUuidId", "getDeviceUuidId: identifiesCode = " + identifiesCode);
		return identifiesCode;
	}

	/**
	 * 权限设置
	 */
	private void setPermTips() {
		// The confirm view comes from TipsDialog, and the dialog it closes is the static
		// TipsDialog.alert.
		TextView button = TipsDialog.showDialogcustom(this.getString(R.string.confirm),
				this.getString(R.string.set_read), this.getString(R.string.sure),
				this.getString(R.string.cancel), this, getLayoutInflater(), getResources().getColor(R.color.dali_red));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TipsDialog.alert.dismiss();
				/**跳转到应用详情设置页*/
				Intent intent = new Intent()
						.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
						.setData(Uri.fromParts("package", LoginActivity.this.getPackageName(), null));
				// FLAG_ACTIVITY_NEW_TASK opens the system app-details page for this package as its
				// own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}

	private void oneKeyLogin() {
		requestLogin("2");
	}

	private void oneKeyByJpush() {
		// Does nothing unless all four permissions are granted and the verification SDK has
		// initialised. When the network cannot verify, only a toast is shown.
		if (rxPermissions.isGranted("android.permission.ACCESS_COARSE_LOCATION") && rxPermissions.isGranted("android.permission.ACCESS_FINE_LOCATION")
				&& rxPermissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE") && rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
			if (JVerificationInterface.isInitSuccess()) {
				if (JVerificationInterface.checkVerifyEnable(this)) {
					// Pre-login waits up to 5000 ms. Only result code 7000 goes on to loginAuth;
					// any other code shows the SDK message.
					JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
						@Override
						public void onResult(int code, String message) {
							if (code == 7000) {
								JVerificationInterface.loginAuth(LoginActivity.this, true, new VerifyListener() {
									@Override
									public void onResult(int code, String content, String operator) {
										// Whatever code the verifier returns, the content is kept
										// and login type "2" is sent.
										loginToken = content;
										requestLogin("2");
									}
								}, new AuthPageEventListener() {
									@Override
									public void onEvent(int cmd, String msg) {
										Log.d(TAG, "i=" + cmd + "s=" + msg);
									}
								});
							} else {
								Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						}
					});
				} else {
					Toast.makeText(this, this.getString(R.string.net_unsupport), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void loginWithDemo() {
		startActivity(new Intent(this,DemoActivity.class));
	}

	/**
	 * Cloud Http Result
	 */
	private void parseResult(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String baseData = jsonObject.getString("response");
				Log.d(TAG, "data=" + baseData);
				String serverData = jsonObject.getString("servers");
				Log.d(TAG, "servers=" + serverData);
				JSONObject jsonObject1 = new JSONObject(baseData);
				String args = jsonObject1.getString("args");
				Log.d(TAG, "args=" + args);
				String cityId = "0";
				if (jsonObject1.has("cityid")) {
					cityId = jsonObject1.getString("cityid");
				}
				JSONObject jsonObject2 = new JSONObject(args);
				String result1 = jsonObject2.getString("result");
				Log.d(TAG, "result=" + result1);
				String usersid = jsonObject2.getString("usersid");
				Log.d(TAG, "usersid=" + usersid);
				String user = jsonObject2.getString("user");
				Log.d(TAG, "user=" + user);
				String pushMessage = jsonObject2.getString("pushmessage");
				Log.d(TAG, "pushmessage=" + pushMessage);
				if (result1.equals("pass")) {
					// The stored server list is read before parsing, so parsed servers are saved
					// only when the table was empty. Otherwise they are only appended to the
					// serversBeans list in memory.
					List<ServersBean> beans = serversBeanDao.queryForAll();
					if (serverData != null && !TextUtils.isEmpty(serverData)) {
						JSONArray jsonArray = new JSONArray(serverData);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject3 = jsonArray.getJSONObject(i);
							String sid = jsonObject3.getString("sid");
							String debug = jsonObject3.getString("debug");
							String type = jsonObject3.getString("type");
							String name = jsonObject3.getString("name");
							String url = jsonObject3.getString("url");
							String ip = jsonObject3.getString("ip");
							ServersBean serversBean = new ServersBean();
							serversBean.setSid(sid);
							serversBean.setDebug(debug);
							serversBean.setType(type);
							serversBean.setName(name);
							serversBean.setUrl(url);
							serversBean.setIp(ip);
							serversBeans.add(serversBean);
						}
					}
					String mysystems = jsonObject2.getString("mysystems");
					Log.d(TAG, "mysystems=" + mysystems);
					// Each system entry may carry a "group" object whose controllers become
					// ControllersBean rows, each tagged with its system's clientsid. cityid from
					// the response is copied onto every system.
					if (mysystems != null && !TextUtils.isEmpty(mysystems)) {
						JSONArray jsonArray = new JSONArray(mysystems);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject3 = jsonArray.getJSONObject(i);
							String name = jsonObject3.getString("name");
							String ip = jsonObject3.getString("ip");
							String u = jsonObject3.getString("user");
							String sn = jsonObject3.getString("sn");
							String ports = jsonObject3.getString("ports");
							String actor = jsonObject3.getString("actor");
							String mac = jsonObject3.getString("mac");
							String osversion = jsonObject3.getString("osversion");
							String appversion = jsonObject3.getString("appversion");
							String boottime = jsonObject3.getString("boottime");
							String bindingtime = jsonObject3.getString("bindingtime");
							String themes = jsonObject3.getString("themes");
							String stylesheets = jsonObject3.getString("stylesheets");
							String usersid1 = jsonObject3.getString("usersid");
							String controllersid = jsonObject3.getString("controllersid");
							String clientsid = jsonObject3.getString("clientsid");
							String idcode = jsonObject3.getString("idcode");
							String guid = jsonObject3.getString("guid");
							String vision = jsonObject3.getString("vision");
							String logicvision = jsonObject3.getString("logicvision");
							String citycode = jsonObject3.getString("citycode");
							String longitude = jsonObject3.getString("longitude");
							String latitude = jsonObject3.getString("latitude");
							String group = jsonObject3.getString("group");
							String groupid = null;
							if (group != null && !TextUtils.isEmpty(group)) {
								JSONObject jsonObject4 = new JSONObject(group);
								groupid = jsonObject4.getString("groupid");
								String controllers = jsonObject4.getString("controllers");
								if (controllers != null && !TextUtils.isEmpty(controllers)) {
									JSONArray jsonArray1 = new JSONArray(controllers);
									for (int j = 0; j < jsonArray1.length(); j++) {
										JSONObject jsonObject5 = jsonArray1.getJSONObject(j);
										String sId = jsonObject5.getString("sid");
										String conId = jsonObject5.getString("controllersid");
										String s = jsonObject5.getString("sn");
										String iDcode = jsonObject5.getString("idcode");
										String conIp = jsonObject5.getString("ip");
										ControllersBean controllersBean = new ControllersBean();
										controllersBean.setSid(sId);
										controllersBean.setControllersid(conId);
										controllersBean.setSn(s);
										controllersBean.setIdcode(iDcode);
										controllersBean.setIp(conIp);
										controllersBean.setClientsid(String.valueOf(clientsid));
										controllersBeans.add(controllersBean);
									}
								}
							}
							SystemBean systemBean = new SystemBean();
							systemBean.setName(name);
							systemBean.setIp(ip);
							systemBean.setUser(u);
							systemBean.setSn(sn);
							systemBean.setPorts(ports);
							// actor must be an integer string; a NumberFormatException is not
							// caught by the JSONException handler below.
							systemBean.setActor(Integer.parseInt(actor));
							systemBean.setMac(mac);
							systemBean.setOsversion(osversion);
							systemBean.setAppversion(appversion);
							systemBean.setBoottime(boottime);
							systemBean.setBindingtime(bindingtime);
							systemBean.setThemes(themes);
							systemBean.setStylesheets(stylesheets);
							systemBean.setUsersid(usersid1);
							systemBean.setControllersid(controllersid);
							systemBean.setClientsid(clientsid);
							systemBean.setIdcode(idcode);
							systemBean.setVision(vision);
							systemBean.setLogicvision(logicvision);
							systemBean.setCitycode(citycode);
							systemBean.setLongitude(longitude);
							systemBean.setLatitude(latitude);
							systemBean.setGroup(group);
							systemBean.setGroupid(groupid);
							systemBean.setGuid(guid);
							systemBean.setCityid(cityId);
							// systemBeans and controllersBeans are fields that are not cleared
							// here, so they also hold whatever earlier parses in this activity
							// added.
							systemBeans.add(systemBean);
						}
					}
					// Stored systems are removed before the new list is added, while controller
					// rows are added on top of the stored ones.
					deleteSystem();
					systemBeanDao.addList(systemBeans);
					controllersBeanDao.addList(controllersBeans);
					if (beans.size() == 0){
						serversBeanDao.addList(serversBeans);
					}
				}
				String result2 = result1;
				String usersid1 = usersid;
				String u = user;
				String pushMessage1 = pushMessage;
				// dealResult runs for every parsed reply, "pass" or not, so a failure message
				// still reaches the toast and closes the dialog.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dealResult(result2, usersid1, u, pushMessage1);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * delete all stored systems
	 */
	private void deleteSystem() {
		List<SystemBean> systems = systemBeanDao.queryForAll();
		if (systems != null && systems.size() > 0) {
			for (SystemBean systemBean : systems) {
				systemBeanDao.delete(systemBean);
			}
		}
	}

	/**
	 * On "pass" it saves the session values, including login_first = true, which enables one-key
	 * login later. It then opens SystemSetActivity with an empty "back" extra and finishes this
	 * screen through AppManager. Any other result string is shown to the user as a toast.
	 */
	private void dealResult(String result, String usersid, String user, String pushMessage) {
		DialogUtils.closeDialog();
		if (result.equals("pass")) {
			MySPUtils.setParam(LoginActivity.this, "usersid", usersid);
			MySPUtils.setParam(LoginActivity.this, "user", user);
			MySPUtils.setParam(LoginActivity.this, "model", model);
			MySPUtils.setParam(LoginActivity.this, "login", "success");
			MySPUtils.setParam(LoginActivity.this, "pushmessage", pushMessage);
			MySPUtils.setParam(LoginActivity.this, "login_first", true);
			Toast.makeText(LoginActivity.this, this.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(LoginActivity.this, SystemSetActivity.class);
			intent.putExtra("back", "");
			startActivity(intent);
			AppManager.finishActivity(this);
		} else {
			Toast.makeText(LoginActivity.this, result, Toast.LENGTH_SHORT).show();
		}
	}



}
