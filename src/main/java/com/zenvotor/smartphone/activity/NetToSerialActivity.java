/*
 * Finds network-to-serial devices by UDP broadcast, lists them, and lets the user read, edit and
 * write each device's network and serial settings or reset it. onCreate starts the UDP receive
 * queue and broadcasts NetUtils.SEARCH, and setSearch turns each reply into a row keyed by MAC,
 * recording that device's reply header in heads. Tapping a row opens the settings popup and
 * broadcasts a read packet; setParam parses the reply into the popup. Saving builds a write packet
 * from the popup fields. sendFindBag routes each reply by comparing the packet it sent with the
 * current SEARCH, PARAM, senUDP and CLEAR values, so each of those must keep its packet until its
 * reply arrives.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SerialAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.udp.UdpSerial;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.InputFilterMinMax;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PickerUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NetToSerialActivity extends BaseActivity {
	
	@BindView(R.id.img_refresh)
	ImageView imgRefresh;

	@BindView(R.id.rl_serial_list)
	RecyclerView rlSerialList;

	//雷达扫描
	@BindView(R.id.rd_scan)
	RadarView rdScan;

	private String TAG = "NetToSerialActivity";

	/**
	 * Only used to stop the radar animation two seconds after each send, whether or not a reply
	 * came.
	 */
	private Handler rdHandler = new Handler();

	/**
	 * Rows shown by serialAdapter; setSearch appends to it from the UDP callback and then posts
	 * the adapter refresh through runOnUiThread.
	 */
	private List<ProjectBean> projectBeans = new LinkedList<>();

	private SerialAdapter serialAdapter;

	/**
	 * Values from the most recent search reply, rebuilt by setSearch for each reply.
	 */
	private String sName = "";
	private String sIP = "";
	private String sMAC = "";
	/**
	 * Settings decoded from the last parameter reply; the baud, data size and stop bits strings
	 * are also used to mark the current choice in the pickers.
	 */
	private String pAddr = "";
	private String pSubnet = "";
	private String pGateway = "";

	private String pPort = "";
	private String dBaudRate = "";
	private String bDataSize = "";
	private String bStopBits = "";

	/**
	 * Fixed hex pieces placed in pInnate2 between the port and the baud rate on every write.
	 */
	private String ipFlag = "c0a800cf";
	private String wNetPort = "e803";

	/**
	 * Index into verify, sent as the last hex digit of pInnate2; 4 is the no-parity entry.
	 */
	private int bParity = 4;
	/**
	 * Set on save when a name containing "master" forced the baud rate away from a different
	 * value; the write reply then shows an extra confirmation dialog and clears it.
	 */
	private boolean isDefault = false;


	/**
	 * First 32 hex characters of the last parameter reply, reused as the header of the write
	 * packet, so a write sent before any read reply starts with an empty header.
	 */
	private String pMode = "";
	/**
	 * Fixed hex segments placed between the variable fields of the write packet, in the order used
	 * when senUDP is built.
	 */
	private String pData1 = "a8a15925ba15cc2121010203";
	private String pName = "";
	private String pData2 = "383b2682dbc5";
	private String pInnate1 = "";
	private String pData3 = "0050000000000000000000000000000000000000ff00ffffffffffffffff00000201b80bc0a80164d007802500000801040100020000000000000000000000000000000000000000000000000000000000ffffffffffffffffffffffffffff01010200";
	private String pInnate2 = "";
	private String pData4 = "0000020000000000000000000000000000000000000000000000000000000000ffffffffffffffffffffffffffff000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

	private String head1 = "";
	private String head2 = "";
	private String head3 = "";

	/**
	 * Maps a MAC in colon form to the 32-character header of that device's latest search reply; a
	 * repeated reply from the same MAC overwrites the entry.
	 */
	private Map<String, String> heads = new HashMap<>();

	/**
	 * Last reset packet sent; cleared when its reply is routed, so later replies to it match no
	 * branch.
	 */
	public String CLEAR = "";

	/**
	 * Last read packet sent; cleared in the same way before setParam runs.
	 */
	public String PARAM = "";

	/**
	 * Zero padding appended after header, command and MAC to form the reset packet.
	 */
	public String CLEAR1 = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

	public String PARAM1 = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

	/**
	 * Stops the radar and closes the UDP socket before finishing, the same socket cleanup
	 * onDestroy does.
	 */
	@OnClick(R.id.ivFinish)
	public void setBack() {
		rdScan.setState(false);
		UdpSerial.getInstance().cleanSocket();
		AppManager.finishActivity(this);
	}

	/**
	 * Last write packet sent; compared with the sent data in sendFindBag to recognise the write
	 * reply.
	 */
	String senUDP = "";
	/**
	 * Empties the list and refreshes the adapter before broadcasting again, so only devices that
	 * answer the new search reappear; heads is kept.
	 */
	@OnClick(R.id.img_refresh)
	public void setImgRefresh() {
		projectBeans.clear();
		if (null != serialAdapter) {
			serialAdapter.notifyDataSetChanged();
		}
		rdScan.setState(true);
		sendFindBag(NetUtils.SEARCH);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nettoserial);
		ButterKnife.bind(this);

		StatusBarUtils.setRootViewFitsSystemWindows(this, true);
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

		// The receive queue is started before the first broadcast, and the adapter is set up
		// before replies can reach setSearch.
		UdpSerial.getInstance().reciveQueue();
		setProjectList();
		rdScan.setState(true);
		sendFindBag(NetUtils.SEARCH);
	}

	private String [] verify;
	private void setProjectList() {
		// Order matters: the index of each label is the parity code sent to the device and read
		// back by setParam, with index 4 as no parity.
		verify = new String[]{getString(R.string.even_s), getString(R.string.odd_s),getString(R.string.mark_s),getString(R.string.space_s),getString(R.string.no_parity)};
		serialAdapter = new SerialAdapter(R.layout.net_serial_item,projectBeans);
		rlSerialList.setLayoutManager(new LinearLayoutManager(this));
		rlSerialList.setAdapter(serialAdapter);
		serialAdapter.setNetToSerial(new SerialAdapter.NetToSerial() {
			@Override
			public void OnSerial(int position) {
				setSerial(position,NetToSerialActivity.this);
				// Read request with command "02". head1 and head3 are taken from the tapped row's
				// search reply. setSerial runs first so that
				// setParam finds popupView and the fields.
				String mac = projectBeans.get(position).getUsersid();
				// setSearch stores the header in heads before adding the row, so every listed MAC
				// has an entry.
				head1 = heads.get(mac);
				head3 = mac.replace(":", "");
				PARAM = head1 + "02" + head3 + PARAM1;
				sendFindBag(PARAM);
			}
		});
		serialAdapter.setNetDelete(new SerialAdapter.NetDelete() {
			@Override
			public void OnDelete(int position) {
				// Asks for confirmation, then removes the row locally before the reset reply
				// arrives.
				TipsDialog.showDialogcustom(getString(R.string.factory_reset),getString(R.string.factory_reset_tips),getString(R.string.sure),getString(R.string.cancel),
						NetToSerialActivity.this,getLayoutInflater(),getResources().getColor(R.color.dali_red)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						TipsDialog.alert.dismiss();
						// Guards against a position that no longer exists after an earlier
						// removal.
						if (null != projectBeans && projectBeans.size() > position) {
							String mac = projectBeans.get(position).getUsersid();
							head1 = heads.get(mac);
							head3 = mac.replace(":", "");
							projectBeans.remove(position);
							serialAdapter.notifyItemRemoved(position);
						}
						// Command "03" selects reset; the packet is kept in CLEAR so sendFindBag
						// can match its reply.
						CLEAR = head1 + "03" + head3 + CLEAR1;
						sendFindBag(CLEAR);
					}
				});
			}
		});
	}



	/**
	 * Shared with setParam, which posts its field updates to popupView, so these must exist before
	 * a parameter reply is handled.
	 */
	private PopupWindow popupWindow;
	private View popupView;

	/**
	 * Builds and shows a new popup only when none is showing; a second tap while one is open
	 * changes nothing here, though the caller still sends a read request.
	 */
	public void setSerial(int position, Context context){
		if (popupWindow == null || !popupWindow.isShowing()) {
			LayoutInflater inflater = LayoutInflater.from(this);
			popupView = inflater.inflate(R.layout.layout_set_serial, null);

			ImageView pp_back = popupView.findViewById(R.id.pp_back);
			TextView tv_saver = popupView.findViewById(R.id.tv_saver);
			et_data1 = popupView.findViewById(R.id.et_data1);
			tv_data2 = popupView.findViewById(R.id.tv_data2);
			tv_data3 = popupView.findViewById(R.id.tv_data3);
			tv_data4 = popupView.findViewById(R.id.tv_data4);
			RelativeLayout rl_data1 = popupView.findViewById(R.id.rl_data1);
			RelativeLayout rl_data2 = popupView.findViewById(R.id.rl_data2);
			RelativeLayout rl_data3 = popupView.findViewById(R.id.rl_data3);
			RelativeLayout rl_data4 = popupView.findViewById(R.id.rl_data4);

			tv_address = popupView.findViewById(R.id.tv_address);
			tv_subnet_mask = popupView.findViewById(R.id.tv_subnet_mask);
			tv_gateway = popupView.findViewById(R.id.tv_gateway);
			tv_port = popupView.findViewById(R.id.tv_port);
			EditText et_name = popupView.findViewById(R.id.et_name);
			TextView tv_title_name = popupView.findViewById(R.id.tv_title_name);

			et_name.setText(projectBeans.get(position).getName());
			tv_title_name.setText(projectBeans.get(position).getName());
			pp_back.setOnClickListener(v->{
				popupWindow.dismiss();
			});
			// Save path: dismisses the popup, updates the row's name and IP, then encodes every
			// field into a write packet.
			tv_saver.setOnClickListener(v->{
				popupWindow.dismiss();
				String name = et_name.getText().toString();
				if (TextUtils.isEmpty(name)) {
					// Uses the last octet of this row's IP address.
					String rowIP = projectBeans.get(position).getId();
					name = "vendor.ip2serial." + rowIP.substring(rowIP.lastIndexOf(".") + 1);
				}
				projectBeans.get(position).setName(name);
				projectBeans.get(position).setId(tv_address.getText().toString());

				try {
					// Encodes the name as gb2312 bytes in hex; if the charset is missing, pName
					// keeps its previous value.
					pName = DaliUtils.byte2hex(name.getBytes("gb2312"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// pad or cut the hex name to 42 characters
				int count = pName.length();
				String s= "";
				if (count > 42) {
					pName = pName.substring(0,42);
				} else if (count < 42) {
					for (int i = 0; i < 42 - count; i++) {
						// Example: a two-byte name gives 4 hex characters, so 38 zeros are
						// appended to reach 42, which is 21 bytes.
						s += "0";
					}
					pName += s;
				}

				projectBeans.get(position).setName(name);
				projectBeans.get(position).setId(tv_address.getText().toString());

				String addr = setIPToHex(tv_address.getText().toString());
				String subnet = setIPToHex(tv_subnet_mask.getText().toString());
				String gateWay = setIPToHex(tv_gateway.getText().toString());
				String port = tv_port.getText().toString();
				String baudRate = et_data1.getText().toString();
				String dataSize = tv_data2.getText().toString();
				String stopBits = tv_data3.getText().toString();
				// Any name containing "master", in any case, forces 115200 baud, 8 data bits, 1
				// stop bit and no parity regardless of the popup fields.
				if (name.toLowerCase().contains("master")) {
					if (!"115200".equals(baudRate)) {
						isDefault = true;
					}
					bParity = 4;
					dataSize = "8";
					stopBits = "1";
					baudRate = "115200";
				}
				pInnate1 = addr + subnet + gateWay;
				// Widths add to 30 hex characters (port 4, fixed 8 and 4, baud 6, "00", data size
				// 2, stop bits 2, parity 2), the same span setParam reads at 346 to 376; "0" +
				// bParity stays two characters for the indexes 0 to 4.
				pInnate2 = DaliUtils.setTenToHex(port,4) + ipFlag + wNetPort + DaliUtils.setTenToHex(baudRate,6) + "00" +
						DaliUtils.setTenToHex(dataSize,2) + DaliUtils.setTenToHex(stopBits,2) + "0" + bParity;
				// Write command "01". The header is 32 characters plus a 2-character command plus
				// the 12-character MAC of this row, the same layout setSearch parses. pMode comes from
				// the last parameter reply.
				senUDP = pMode + "01" + projectBeans.get(position).getUsersid().replace(":", "") + pData1 + pName + pData2 + pInnate1 + pData3 + pInnate2 + pData4;
				sendFindBag(senUDP);
				// Shows the new name and IP in the row right away, before the write reply arrives.
				serialAdapter.notifyItemChanged(position);
			});

			tv_address.setOnClickListener(v->{
				// PickerUtils writes the chosen address into the text view, which the save path
				// reads back.
				PickerUtils.showPicker(tv_address,rlSerialList,context);
			});
			tv_subnet_mask.setOnClickListener(v->{
				PickerUtils.showPicker(tv_subnet_mask,rlSerialList,context);
			});
			tv_gateway.setOnClickListener(v->{
				PickerUtils.showPicker(tv_gateway,rlSerialList,context);
			});
			// Limits the typed port to 0 to 65507.
			tv_port.setFilters(new InputFilter[]{new InputFilterMinMax("0","65507")});
			// Offers every baud value and marks the one from the last parameter reply; the chosen
			// item's data becomes the field text.
			rl_data1.setOnClickListener(v->{
				dataList.clear();
				for (int i = 0; i < baud.length; i++) {
					DeviceBean bean = new DeviceBean();
					bean.setClassid(i + "");
					bean.setPosition(i);
					bean.setData(baud[i] + "");
					bean.setNameen(baud[i] + "");
					if (dBaudRate.equals(baud[i] + "")) {
						bean.setSelect(true);
					} else {
						bean.setSelect(false);
					}
					dataList.add(bean);
				}
				TipsDialog.showElseDataList(dataList, this,"").setOnClickListener(item -> {
					TipsDialog.popupWindow.dismiss();
					et_data1.setText(dataList.get(TipsDialog.popupId).getData());
				});
			});
			rl_data2.setOnClickListener(v->{
				dataList.clear();
				// Data sizes 5 to 8, matched against bDataSize from the last parameter reply.
				for (int i = 5; i < 9; i++) {
					DeviceBean bean = new DeviceBean();
					bean.setClassid(i + "");
					bean.setPosition(i);
					bean.setData(i + "");
					bean.setNameen(i + "");
					if (bDataSize.equals(i + "")) {
						bean.setSelect(true);
					} else {
						bean.setSelect(false);
					}
					dataList.add(bean);
				}
				TipsDialog.showElseDataList(dataList, this,"").setOnClickListener(item -> {
					TipsDialog.popupWindow.dismiss();
					tv_data2.setText(dataList.get(TipsDialog.popupId).getData());
				});
			});
			rl_data3.setOnClickListener(v->{
				dataList.clear();
				// Stop bits 1 and 2, matched against bStopBits.
				for (int i = 1; i < 3; i++) {
					DeviceBean bean = new DeviceBean();
					bean.setClassid(i + "");
					bean.setPosition(i);
					bean.setData(i + "");
					bean.setNameen(i + "");
					if (bStopBits.equals(i + "")) {
						bean.setSelect(true);
					} else {
						bean.setSelect(false);
					}
					dataList.add(bean);
				}
				TipsDialog.showElseDataList(dataList, this,"").setOnClickListener(item -> {
					TipsDialog.popupWindow.dismiss();
					tv_data3.setText(dataList.get(TipsDialog.popupId).getData());
				});
			});
			rl_data4.setOnClickListener(v->{
				dataList.clear();
				// The list is built from index 0, so popupId is both the dataList index and the
				// verify index stored in bParity.
				for (int i = 0; i < verify.length; i++) {
					DeviceBean bean = new DeviceBean();
					bean.setClassid(i + "");
					bean.setPosition(i);
					bean.setData(verify[i] + "");
					bean.setNameen(verify[i] + "");
					if (bParity == i) {
						bean.setSelect(true);
					} else {
						bean.setSelect(false);
					}
					dataList.add(bean);
				}
				TipsDialog.showElseDataList(dataList, this,"").setOnClickListener(item -> {
					TipsDialog.popupWindow.dismiss();
					bParity = TipsDialog.popupId;
					tv_data4.setText(dataList.get(TipsDialog.popupId).getData());
				});
			});


			final SmartRefreshLayout refreshLayout = popupView.findViewById(R.id.sl_page1);
			refreshLayout.setHeaderHeight(150);
			refreshLayout.setHeaderTriggerRate(1f);
			refreshLayout.setReboundDuration(10);
			// Pulling the popup content down closes it.
			refreshLayout.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh(RefreshLayout refreshLayout) {
					popupWindow.dismiss();
				}
			});
			int orientation = getResources().getConfiguration().orientation;
			//横屏时使用固定宽度
			if( orientation == Configuration.ORIENTATION_LANDSCAPE){
				popupWindow = new PopupWindow(CommonUtils.dip2px(this,500), ViewGroup.LayoutParams.MATCH_PARENT);
			}else {
				popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			popupWindow.setContentView(popupView);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.anim_action_pop);
			popupWindow.setClippingEnabled(true);
			// popWindow弹出时，调整输入法
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

			// Touches outside the popup dismiss it and are consumed.
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});
			popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

		}
	}

	/**
	 * The chosen value itself, not its index, is written into the packet.
	 */
	private String [] baud = new String[]{"1200","2400","4800","9600","14400","19200","38400","57600","115200","230400","460800","921600"};

	//查找服务
	private void sendFindBag(String udpData) {
		rdHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rdScan.setState(false);
			}
		}, 2000);
		UdpSerial.getInstance().SendData(this, "", "", udpData, IPAddressUtils.getBroadcastAddress(), 0, new UniCallBack() {
			@Override
			public void onSuccess(String msg) {
				Log.d(TAG, "msg=" + msg);
				if (udpData.equals(NetUtils.SEARCH)) {
					setSearch(msg);
				} else if(udpData.equals(PARAM)) {
					PARAM = "";
					setParam(msg);
				} else if (udpData.equals(senUDP)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							senUDP = "";
							serialAdapter.notifyDataSetChanged();
							Toast.makeText(NetToSerialActivity.this,getString(R.string.set_ok),Toast.LENGTH_SHORT).show();
							if (isDefault) {
								isDefault = false;
								TipsDialog.showDialogcustom(getString(R.string.confirm),getString(R.string.serial_verify),getString(R.string.sure),getString(R.string.cancel),
										NetToSerialActivity.this,getLayoutInflater(),0).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										TipsDialog.alert.dismiss();
									}
								});
							}
						}
					});
				} else if (udpData.equals(CLEAR)) {
					CLEAR = "";
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							serialAdapter.notifyDataSetChanged();
							Toast.makeText(NetToSerialActivity.this,getString(R.string.reset_ok),Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

			@Override
			public void onError(String msg) {
			}
		});
	}

	private List<DeviceBean> dataList = new LinkedList<>();

	TextView tv_address;
	TextView tv_subnet_mask;
	TextView tv_gateway;
	EditText tv_port;

	TextView et_data1;
	TextView tv_data2;
	TextView tv_data3;
	TextView tv_data4;

	/**
	 * Parses a search reply by fixed hex offsets: header 0 to 32, MAC 34 to 46, IP 60 to 68, name
	 * 68 to 110. A MAC already listed is not added again, but its heads entry is still updated. If
	 * name decoding throws, sName keeps the previous reply's value.
	 */
	public void setSearch(String msg) {
		head1 = msg.substring(0,32);
		head3 = msg.substring(34,46);
		ProjectBean bean = new ProjectBean();
		try {
			sName = DaliUtils.stringToGbk(msg.substring(68,110));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sIP = setHexToIP(msg.substring(60,68));
		// Example: "a1b2c3d4e5f6" becomes "a1:b2:c3:d4:e5:f6", the form used as the row id and
		// heads key.
		sMAC = setHexToMAC(msg.substring(34,46));
		heads.put(sMAC, head1);
		Log.e("substring",sMAC + sIP + sName);
		if (sName.toUpperCase().contains("CH")) {
			sName = "vendor.ip2serial." + sIP.substring(sIP.lastIndexOf(".") + 1,sIP.length());
		}
		bean.setUsersid(sMAC);
		bean.setId(sIP);
		bean.setName(sName);

		boolean isState = true;

		if (null != projectBeans && projectBeans.size() > 0) {
			for (int i = 0; i < projectBeans.size(); i++) {
				if (sMAC.equals(projectBeans.get(i).getUsersid())) {
					isState = false;
				}
			}
		}
		if (isState) {
			projectBeans.add(bean);
		}
		Log.e("receive:",msg.substring(68,110));
		Log.e("sName:",sName);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != serialAdapter) {
					serialAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Parses a parameter reply by fixed hex offsets and fills the open popup. pName, pInnate1 and
	 * pInnate2 read here are recomputed on save, so only pMode and the decoded fields reach the
	 * next write or the pickers.
	 */
	public void setParam(String msg) {
		pMode = msg.substring(0,32);
		pName = msg.substring(70,106);
		pInnate1 = msg.substring(124,148);
		pInnate2 = msg.substring(346,376);
		pAddr = setHexToIP(msg.substring(124,132));
		pSubnet = setHexToIP(msg.substring(132,140));
		pGateway = setHexToIP(msg.substring(140,148));

		pPort = DaliUtils.hexToTen(msg.substring(346,350)) + "";
		dBaudRate = DaliUtils.hexToTen(msg.substring(362,368)) + "";
		bDataSize = DaliUtils.hexToTen(msg.substring(370,372)) + "";
		bStopBits = DaliUtils.hexToTen(msg.substring(372,374)) + "";
		bParity = DaliUtils.hexToTen(msg.substring(374,376));
		Log.e("substring",pAddr + pSubnet + pGateway);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popupView.post(new Runnable() {
					@Override
					public void run() {
						tv_address.setText(pAddr);
						tv_subnet_mask.setText(pSubnet);
						tv_gateway.setText(pGateway);
						tv_port.setText(pPort);
						et_data1.setText(dBaudRate);
						tv_data2.setText(bDataSize);
						tv_data3.setText(bStopBits);
						// verify[4] is also the no-parity label, so both branches show it for 4.
						if (bParity == 4) {
							tv_data4.setText(getString(R.string.no_parity));
						} else {
							tv_data4.setText(verify[bParity]);
						}
					}
				});
			}
		});
	}

	public static String setHexToIP(String msg) {
		String ip = "";
		String select = "";
		for (int i = 0; i < msg.length() / 2; i++) {
			select = msg.substring(i*2,i*2+2);
			ip += Integer.parseInt(select,16) + ".";
		}
		return ip.substring(0,ip.length()-1);
	}

	/**
	 * Joins the octets as hex with no separator; a non-numeric part throws NumberFormatException,
	 * and octets are not range-checked.
	 */
	public static String setIPToHex(String ip) {
		String[] IPsum = ip.split("\\.");
		String msg = "";
		for (int i = 0; i < IPsum.length; i++) {
			msg += CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt((IPsum[i]))));
		}

		return msg;
	}

	/**
	 * Inserts a colon after every two characters and drops the last one; as in setHexToIP, empty
	 * input throws.
	 */
	public static String setHexToMAC(String msg) {
		String mac = "";
		for (int i = 0; i < msg.length() / 2; i++) {
			mac += msg.substring(i*2,i*2+2) + ":";
		}
		return mac.substring(0,mac.length() - 1);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also reached when the activity is destroyed without the back button, so the socket is
		// cleaned up either way.
		UdpSerial.getInstance().cleanSocket();
	}
}
