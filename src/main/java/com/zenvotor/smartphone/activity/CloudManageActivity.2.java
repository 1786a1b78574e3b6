package com.zenvotor.smartphone.activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AreaAdapter;
import com.zenvotor.smartphone.adapter.ClassesAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.BrandBean;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LightsBean;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ProductBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.ClickUtil;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

//控制器列表
public class CloudManageActivity extends BaseActivity{
	
	LinearLayout llProjectView;//主页
	LinearLayout llProjectSet;//参数
	LinearLayout llZoneSet;//场景
	LinearLayout llDeviceSet;//设备设置
	
	LinearLayout llDriverView;//更多
	TextView tvNameDrivers;//设备名
	ImageView imAddHost;//添加主机
	
	RecyclerView rvProjectItem;//项目
	RecyclerView rvDriveClass;//驱动设置
	RecyclerView rvDriveList;//控制列表
	RecyclerView rvDriveLower;//从设备列表
	
	RecyclerView rvDeviceLower,rvDeviceId,rvZoneId,rvDeviceLower1;//设备列表
	
	private TextView tv_right_add;//加号
	private TextView tv_right_save;//保存
	private TextView tv_right_search;//搜索
	
	LinearLayout topButton;
	
	/**
	 * Current level, 1 to 6. The back and zone handlers branch on it, so it must change together
	 * with the visible views.
	 */
	private int pages = 1;//页面
	private int controllerP = 0;//选中的控制器
	
	private LayoutInflater inflater;
	private DebugBean debugBean = new DebugBean();
	private List<DebugBean.FacesBean> facesList = new LinkedList<>();
	private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
	private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
	private List<DebugBean.List2Bean> list2Beans = new LinkedList<>();
	public List<PropertyBean> propertyBeans = new LinkedList<>();
	private ClassesAdapter driveIdAdapter;
	
	private List<ProjectBean> projectBean  = new LinkedList<>();//项目
	private List<ProjectBean> modelBeans  = new LinkedList<>();
	private List<ProjectBean> drvierBeans  = new LinkedList<>();
	
	/*列表初始化*/
	private List<DeviceBean> classBeans = new LinkedList<>();
	private List<DeviceBean> shareBeans = new LinkedList<>();
	private List<DeviceBean> brandBeans1 = new LinkedList<>();
	private List<DeviceBean> brandBeans2 = new LinkedList<>();
	private List<DeviceBean> userBeans = new LinkedList<>();
	
	private List<DeviceBean> classTemps = new LinkedList<>();
	private List<DeviceBean> shareTemps = new LinkedList<>();
	
	LinearLayout llTemplate;
	ImageView templateBack;//模板
	
	LinearLayout llProjectClient;//用户
	
	/**
	 * cmd and operation are shared request state. requestManage, requestZoneData and
	 * requestClientData take no arguments, so both fields must be set right before each call.
	 */
	private String operation = "",cmd = "";
	private String type;
	
	TextView tvAllType,tvAllClass;
	
	private int isTcp;//选中的接口
	List<LogBean> driverBeans = new LinkedList<>();//驱动数据
	public boolean isUpdata = false;
	public boolean isLong = false;
	
	/*控制管理*/
	LinearLayout llProjectTest;
	LinearLayout llProjectRestore;
	TextView tvZoneName;
	ImageView imAddZone,imEditZone,imDeleteZone;
	
	List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
	private AreaAdapter zoneAdapter;
	/**
	 * Stays -1 until a zone is picked. Returning from level 5 indexes the zone list with it, so it
	 * must be a valid index by then.
	 */
	private int zoneId = -1;//测试区域
	
	List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
	public int deviceId = -1;//设备类型选择 
	List<LogBean> driveLowerBeans = new LinkedList<>();//区域设备
	List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();//区域设备
	public int lowerId = -1;//设备类型选择 
	
	List<LogBean> clientBeans = new LinkedList<>();//client
	/**
	 * Index of the selected client. It stays -1 until one is picked, and at -1 the delete
	 * handler's get would throw.
	 */
	private int clickId = -1;
	
	private List<RestoreBean> restoreBeans = new LinkedList<>();

	/**
	 * Tells which list the shared popup is showing: 1 means device types (point1), 2 means classes
	 * (point2).
	 */
	public int pageSet = 0;//页面切换
	public int point1 = 0;
	public int point2 = 0;
	public int point3 = 0;
	
	private int DriversPage = 1;//添加驱动
	public PopupWindow popupWindow;//选择项目
	private PopupWindow popupWindow1;
	
	private TextView tv_driver_class,tv_brand_class,tv_tips;//驱动选择
	private View popupView1;
	private LinearLayout driver_page1,driver_page2,driver_page3;
	
	private List<PictureBean> picList = new ArrayList<>();//图片列表
	/*项目参数*/
	
	List<DeviceBean> roomLists = new LinkedList<>();
	private RoomBean roomBean = new RoomBean();
	private List<RoomBean.ClassBean> classList = new LinkedList<>();
	
	private List<LimitBean> limitBeans = new LinkedList<>();
	
	private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
	private int classPage = 1;//添加设备分页
	List<LogBean> classLists = new LinkedList<>();
	
	private List<LightsBean> lightsBeans = new LinkedList<>();
	
	private Handler tipsHandler = new Handler();
		
	private String driverid = ""; //驱动id
	private String drivername = "";//驱动名
	private String productsclasssid = "0";//产品分类id
	private String manufacturersid = "0";//厂商id
	private String keyword = "";//搜索内容
	private String addcontrollersid = "";//添加子系统ID
	private String templatetype = "";//模板id
	
	private String tempData = "";//模板数据
	private String roomName = "";//创建名
	private String classid = "";//房间id
	private String zoneid = "";//设备区域id
	private String classData = "";//区域数据
	private String className = "";//区域名
	private String subpageid = "";//设备群id
	private String models = "";//子系模型id
	private String deviceid = "";//设备id
	private String pic = "";//图片
	private String olddevicename = "";//修改的名
	private String newdevicename = "";//新名称
	private String rowindex = "";//新移动index
	private String moveData = "";//上移动的数据
	private String limitsType = "";//权限更改
	private String limitsData = "";//权限更改用户组
	
	private String clientId = "";//用户id
	private String sysname = "";//用户名
	private String role = "1";//角色
	private String remarks = "";//备注
	private String userName = "";//用户名
	
	private String msg = "";
	private String code = "";
	private String data = "";
	private String debugmodel = "";
	private String deb = "";
	private String drivers = "";
	private String mUrl = "";
	private String properties = "";
	private String controllersid = "";
	private String controller = "";
	private String controllersprojects = "";
	private String templateprojects = "";
	
	private String serverurl = "";
	private String clients = "";
	
	private List<BrandBean> brandBeans =  new LinkedList<>();//品牌
	private List<BrandBean.ManuBean> manuBeans =  new LinkedList<>();
	
	private List<ProductBean> productBeans = new LinkedList<>();//产品分类
	
	private List<ClientsBean> clientsBeans = new LinkedList<>();//用户列表

	public Handler aHandler = new Handler();

	public void VerifyBack(){
		AppManager.finishActivity(this);
	}
	
	public void setAddProject(){
		showMenu();
	}
	
	/**
	 * A confirmation dialog comes first. The request only goes out from its sure button.
	 */
	public void setSwitchMode(){
		TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.debug_switch),
				getString(R.string.sure), getString(R.string.cancel), this, this.inflater,
				this.getResources().getColor(R.color.dali_red)).setOnClickListener(
				new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TipsDialog.alert.dismiss();
							// The loading view replaces the detail area while the request runs.
							TipsDialog.alert1.show();
							TipsDialog.ll_detail.setVisibility(View.GONE);
							TipsDialog.pb_load.setVisibility(View.VISIBLE);
							cmd = "switchmode";
							// operation is cleared so a value left over from an earlier request is
							// not sent with switchmode.
							operation = "";
							requestManage();
						}
				});
	
	}
	
	public void setClientInit(){
		cmd = "client";
		operation = "query";
		requestClientData();
	}
	
	/**
	 * Opens the add-driver popup on its first page and starts loading the product classes.
	 */
	public void setaddItem(){
		if(!ClickUtil.canClick()){
        	return;
        }
		driver_page1.setVisibility(View.VISIBLE);
		driver_page2.setVisibility(View.GONE);
	
		tv_right_add.setVisibility(View.GONE);
		tv_right_search.setVisibility(View.VISIBLE);
		driver_page3.setVisibility(View.GONE);
		tv_right_save.setVisibility(View.GONE);
		
		// Paging and both filters go back to their start ("0" means no class or maker chosen).
		// Otherwise a new add flow would carry the last search.
		DriversPage = 1;
		tv_driver_class.setText(getString(R.string.link_plase));
		tv_brand_class.setText(getString(R.string.link_plase));
		productsclasssid = "0";
		manufacturersid = "0";
		tv_tips.setText(getString(R.string.select_class));
		popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
		
		TipsDialog.alert1.show();
		TipsDialog.ll_detail.setVisibility(View.GONE);
		TipsDialog.pb_load.setVisibility(View.VISIBLE);
		cmd = "driver";
		operation = "getclass";
		requestManage();
	}
	
	
	/**
	 * Opens the popup on its property page, the only page that shows the save button.
	 */
	public void setImMode1(){
		if(!ClickUtil.canClick()){
        	return;
        }
		driver_page1.setVisibility(View.GONE);
		driver_page2.setVisibility(View.GONE);
	
		tv_right_add.setVisibility(View.GONE);
		tv_right_search.setVisibility(View.GONE);
		driver_page3.setVisibility(View.VISIBLE);
		tv_right_save.setVisibility(View.VISIBLE);
		tv_tips.setText(getString(R.string.level_settings));
		DriversPage = 1;
		cmd = "driver";
		operation = "getproperty";
		// type 2 goes with getproperty in this flow, and it must be set before requestManage reads
		// it.
		type = "2";
		requestManage();
		tv_driver_class.setText(getString(R.string.link_plase));
		tv_brand_class.setText(getString(R.string.link_plase));
		productsclasssid = "0";
		manufacturersid = "0";
		popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
	}
	
	public void setImDelete(){
		TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.delete_drive_tips),
				getString(R.string.sure), getString(R.string.cancel), this, this.inflater,
				this.getResources().getColor(R.color.dali_red)).setOnClickListener(
				new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TipsDialog.alert.dismiss();
							cmd = "driver";
							operation = "delete";
							requestManage();
						}
				});
		
	}
	
	public void setRestoreBack(){
		llProjectTest.setVisibility(View.VISIBLE);
		llProjectRestore.setVisibility(View.GONE);
	}
	
	/**
	 * Zone back steps down one level, 5 to 4 to 3 to 2. Any other level is left as it is.
	 */
	public void setZoneBack(){
		
		// The flag is cleared before setImUpdata runs, so the pending update is handled once per
		// back press.
		if (isUpdata) {
			isUpdata = false;
			setImUpdata();
		}
		
		if(pages == 3){
			pages = 2;
			tvNameDrivers.setText(controllersid +getString(R.string.system_test));
			llDriverView.setVisibility(View.VISIBLE);
			llProjectSet.setVisibility(View.VISIBLE);
			llDeviceSet.setVisibility(View.GONE);
			llZoneSet.setVisibility(View.GONE);
			
		}else if(pages == 4){
			pages = 3;
			tvZoneName.setText(getString(R.string.area_set));
			// Selection marks are cleared on the way back. The buttons below then return to their
			// no-selection state: add on, edit and delete off.
			for (int i = 0; i < zoneBeans.size(); i++) {
				zoneBeans.get(i).setShow(false);
			}
			zoneAdapter.notifyDataSetChanged();
			imAddZone.setEnabled(true);
			imAddZone.setBackgroundResource(R.mipmap.test_add_act);
			imEditZone.setEnabled(false);
			imEditZone.setBackgroundResource(R.mipmap.set_debug);
			imDeleteZone.setEnabled(false);
			imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
			rvZoneId.setVisibility(View.VISIBLE);
			rvDeviceId.setVisibility(View.GONE);
			
			
		}else if(pages == 5){
			pages = 4;
			// Title of level 4 is the chosen zone's name, read through zoneId.
			tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getName());
			for (int i = 0; i < driveIdBeans.size(); i++) {
				driveIdBeans.get(i).setShow(false);
			}
			driveIdAdapter.notifyDataSetChanged();
			imAddZone.setEnabled(true);
			imAddZone.setBackgroundResource(R.mipmap.test_add_act);
			imEditZone.setEnabled(false);
			imEditZone.setBackgroundResource(R.mipmap.set_debug);
			imDeleteZone.setEnabled(false);
			imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
			rvDeviceId.setVisibility(View.VISIBLE);
			rvDeviceLower.setVisibility(View.GONE);
			rvDeviceLower1.setVisibility(View.GONE);
			
		}
	}
	
	/**
	 * What add means depends on the level: 3 adds a room, 4 adds a class, 5 appends a device.
	 */
	public void setaddIzone(){
		if(!ClickUtil.canClick()){
        	return;
        }
		if(pages == 3){	
		cmd = "zone";
		operation = "getroom";
		requestZoneData();
		}else if(pages == 4){
		cmd = "zone";
		operation = "getclass";
		requestZoneData();
		}else if(pages == 5){
			// Only the device append shows the loading dialog first.
			TipsDialog.alert1.show();
			TipsDialog.ll_detail.setVisibility(View.GONE);
			TipsDialog.pb_load.setVisibility(View.VISIBLE);
			cmd = "zone";
			operation = "appenddevice";
			requestZoneData();
		}
		

	}
	
	public void setimEditZone(){
		if(!ClickUtil.canClick()){
        	return;
        }
		// At level 3, edit opens room permissions. limitsType 1 with empty limitsData asks for the
		// current limits.
		if(pages == 3){
			setZoneLimit();
			cmd = "zone";
			operation = "clientsroomslimits";
			limitsType = "1";
			limitsData = "";
			requestZoneData();
		}else if(pages == 4){
			
		}else if(pages == 5){
			TipsDialog.showCustom(this, this.inflater, getString(R.string.monfy_name),"")
			   .setOnClickListener(new View.OnClickListener() {							
				      @Override
				      public void onClick(View v) {
					      // A new name must be 2 to 19 characters: "AB" passes, while "A" and a
					      // 20-character name get the not-null toast and no request.
					      if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
						       TipsDialog.alert.dismiss();
						       TipsDialog.ll_detail.setVisibility(View.GONE);
					           TipsDialog.pb_load.setVisibility(View.VISIBLE);
						       cmd = "zone";
						       operation = "editedevice";
						       newdevicename = TipsDialog.tvDetail.getText().toString();
						       requestZoneData();
					     } else {
						  Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull),
								 Toast.LENGTH_SHORT).show();
					     }
				    }
			});
			// The field is filled with the current name after the dialog is built, so the user
			// edits the old name.
			TipsDialog.tvDetail.setText(olddevicename);
		}
	}
	
	/**
	 * Delete targets a room, class or device by level. The request runs only after confirmation.
	 */
	public void setimDeleteZone(){
		TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.delete_drive_tips),
				getString(R.string.sure), getString(R.string.cancel), this, this.inflater,
				this.getResources().getColor(R.color.dali_red)).setOnClickListener(
				new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TipsDialog.alert.dismiss();
							if(pages == 3){
								cmd = "zone";
								operation = "deleteroom";
								requestZoneData();
							}else if(pages == 4){
								cmd = "zone";
								operation = "deleteclass";
								requestZoneData();
							}else if(pages == 5){
								cmd = "zone";
								operation = "deletedevice";
								requestZoneData();
							}
						}
				});
		
	}
	
	public void setBackClient(){
		llProjectTest.setVisibility(View.VISIBLE);
		llProjectClient.setVisibility(View.GONE);
	}
	
	public void setAddClient(){
		if(!ClickUtil.canClick()){
        	return;
        }
		setClientAdd(1);
	}
	
	public void setChangeClient(){
		if(!ClickUtil.canClick()){
        	return;
        }
		setClientAdd(2);
	}
	
	/**
	 * Needs a selected client (clickId at least 0). Actor "8" only changes the warning text; both
	 * branches send the same delete.
	 */
	public void setDeleteClient(){
		if (clientsBeans.get(clickId).getActor().equals("8")) {
			TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.super_delete),
					getString(R.string.sure), getString(R.string.cancel), this, this.inflater,
					this.getResources().getColor(R.color.dali_red)).setOnClickListener(
					new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TipsDialog.alert.dismiss();
								cmd = "client";
								operation = "delete";
								requestClientData();
							}
					});
		}else {
			TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.user_delete),
					getString(R.string.sure), getString(R.string.cancel), this,this.inflater, 
					this.getResources().getColor(R.color.dali_red)).setOnClickListener(
					new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TipsDialog.alert.dismiss();
								cmd = "client";
								operation = "delete";
								requestClientData();
							}
					});
		}
	}
	
	public void templateBack(){
		llProjectTest.setVisibility(View.VISIBLE);
		llTemplate.setVisibility(View.GONE);
	
	}
	
	public void setAllType(){
		// point1 is reset to 0, so the first entry is used if nothing else is chosen before the
		// click.
		pageSet = 1;
		point1 = 0;
		showElseDataList(classBeans).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The isShowing check makes only the click that closes the popup apply the choice
				// and re-run the query.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					tvAllType.setText(classBeans.get(point1).getData());
					setQuire();
				}
			}
		});
	}
	
	public void setAllClass(){
		pageSet = 2;
		point2 = 0;
		showElseDataList(shareBeans).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					tvAllClass.setText(shareBeans.get(point2).getData());
					setQuire();
				}
			}
		});
	}
	
	/**
	 * Driver-side back. At level 1 it closes the activity; at every other level it drops one
	 * level.
	 */
	public void DriverBack(){
		if(pages == 1){
    		AppManager.finishActivity(this);
		}else if (pages == 2) {
			pages = 1;
			llProjectView.setVisibility(View.VISIBLE);
			llDriverView.setVisibility(View.GONE);
		}else if(pages == 3){
			pages = 2;
			// Leaving level 3 restores the controller title and hides the add-host button, which
			// belongs only to level 3.
			tvNameDrivers.setText(controllersid +getString(R.string.system_test));
			llDriverView.setVisibility(View.VISIBLE);
			llProjectSet.setVisibility(View.VISIBLE);
			imAddHost.setVisibility(View.GONE);
			llDeviceSet.setVisibility(View.GONE);
			llZoneSet.setVisibility(View.GONE);
			
		}else if(pages == 4){
			pages = 3;
			tvNameDrivers.setText(getString(R.string.device_manage));
			rvProjectItem.setVisibility(View.VISIBLE);
			imAddHost.setVisibility(View.VISIBLE);
			rvDriveClass.setVisibility(View.GONE);
		}else if(pages == 5){
			pages = 4;
			// Title of level 4 is the id of the controller at controllerP in the driver list.
			tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
			rvDriveClass.setVisibility(View.VISIBLE);
			rvDriveList.setVisibility(View.GONE);
		}else if(pages == 6){
			pages = 5;
			// Title of level 5 is the name of the interface at isTcp.
			tvNameDrivers.setText(facesList.get(isTcp).getName());
			rvDriveList.setVisibility(View.VISIBLE);
			rvDriveLower.setVisibility(View.GONE);	
			// The top buttons belong only to level 6.
			topButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same steps as DriverBack, except that leaving level 3 keeps the current title.
	 */
	public void ProjectBack(){
		if(pages == 1){
    		AppManager.finishActivity(this);
		}else if (pages == 2) {
			pages = 1;
			llProjectView.setVisibility(View.VISIBLE);
			llDriverView.setVisibility(View.GONE);
		}else if(pages == 3){
			pages = 2;
			llProjectSet.setVisibility(View.VISIBLE);
			llDeviceSet.setVisibility(View.GONE);
			imAddHost.setVisibility(View.GONE);
			llZoneSet.setVisibility(View.GONE);
			
		}else if(pages == 4){
			pages = 3;
			tvNameDrivers.setText(getString(R.string.device_manage));
			rvProjectItem.setVisibility(View.VISIBLE);
			imAddHost.setVisibility(View.VISIBLE);
			rvDriveClass.setVisibility(View.GONE);
		}else if(pages == 5){
			pages = 4;
			tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
			rvDriveClass.setVisibility(View.VISIBLE);
			rvDriveList.setVisibility(View.GONE);
		}else if(pages == 6){
			pages = 5;
			tvNameDrivers.setText(facesList.get(isTcp).getName());
			rvDriveList.setVisibility(View.VISIBLE);
			rvDriveLower.setVisibility(View.GONE);
			topButton.setVisibility(View.GONE);
		}
		
	}
	
}
