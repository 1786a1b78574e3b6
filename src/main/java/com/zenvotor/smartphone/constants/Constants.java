package com.zenvotor.smartphone.constants;

public class Constants {
	
	public static final String LANGUAGE = "curLanguage"; //当前的语言
	
	public static final String PLATFORM = "android";
	public static final String LANGUAGE_EN = "en";
	public static final String LANGUAGE_ZH = "zh";
	
	public static final int DIALOG_SHOW_DELAY = 500; //定义dialog显示延迟的时间，毫秒
	public static final int LOG_DELAY = 2000; //登录成功的延迟操作时间 毫秒
	public static final int LOADING_DELAY = 10; //加载时延迟时间
	public static final int HOME_DELAY = 5000; //首页情景轮显时间
	public static final int CONTROL_DELAY = 5; //控制时使能按钮时间间隔
	public static final int UPDATE_DELAY = 30000; //设备更新轮询时间 30s
	public static final int HEART_BIT_TIME = 30000; //心跳时间 30s
	public static final int GENERAL_DELAY = 10000; //通用时延 10s
	public static final int GETUI_DELAY = 40000; //GETUI心跳时延 40s

	public static final int SIGN_DELAY = 5000; //登陆时延 5s

	public static final int PAGE_SWITCH_DELAY = 500; //界面切换时延 0.5s

	public static final int SCENE_ACTION_MAX = 999;

	public static final int HOST_DELAY = 200;
}
