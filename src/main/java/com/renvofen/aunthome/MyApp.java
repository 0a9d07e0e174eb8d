/*
 * Application subclass that starts the app's background machinery and acts as a process-wide store
 * for the logged-in user's data. onCreate sets the static instance, installs the crash handler,
 * initialises the map SDK and the speech helper, starts the polling and location services, and
 * registers a receiver for the per-minute time tick. The session token, client id and aunt name
 * are cached in fields and loaded lazily from the "userSetting" preferences; their setters write
 * the preferences first and then the field. Activities register themselves in activityList so
 * exit() can finish them all before the process ends.
 */
package com.renvofen.aunthome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.renvofen.aunthome.model.SystemConfigModel;
import com.renvofen.aunthome.reciver.TimeTickReceiver;
import com.renvofen.aunthome.service.DaemonService_;
import com.renvofen.aunthome.service.LocationService;
import com.renvofen.aunthome.support.crash.CrashHandler;
import com.renvofen.aunthome.support.utils.AppUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.SharedPreferencesUtil;
import com.renvofen.aunthome.support.utils.Speaker;
import com.renvofen.aunthome.support.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MyApp extends Application {
    
	private static MyApp instance;
	public static boolean isBackground = false;//app处于后台
	private String  clientId;
	private String  auntName;
	private SystemConfigModel config;
	private String appVersion;
	public static String sessionToken;
	TransitRouteLine route;//路线
	public MyApp() {

	}
	/**
	 * Activities in the order they were added; the same class may appear more than once.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * Until onCreate runs this can create a bare MyApp with no context; onCreate then replaces it
	 * with the framework-created application object.
	 */
	public static MyApp getInstance() {
		if (null == instance) {
			instance = new MyApp();
		}
		return instance;

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Published before the services start, so code they run that calls getInstance() gets this
		// object.
		instance = this;
		// 在程序的入口地方初始化一次
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		//百度地图初始化
		SDKInitializer.initialize(this);
		Speaker.initSpeaker(getApplicationContext());
		startPollingService();//启动阿姨端后台任务
		startLocationService();
		registTimeTickReceiver();

	}

    void  registTimeTickReceiver(){
        IntentFilter intentFilter=new IntentFilter("android.intent.action.TIME_TICK");
        TimeTickReceiver timeTickReceiver=new TimeTickReceiver();
        // TIME_TICK is delivered once a minute and only to receivers registered in code like this,
        // which is why it is not done in the manifest.
        this.registerReceiver(timeTickReceiver,intentFilter);
    }
	//开启上传位置服务
	void startLocationService()
	{
		Intent intent=new Intent(this, LocationService.class);
		startService(intent);
	}
//开启轮询服务
	void startPollingService()
	{
		Intent intent=new Intent(this, DaemonService_.class);
		startService(intent);
	}
	//添加Activity 到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	//从容器中移除指定类的Activity，一次添加一次删除
	public void removeActivity(Class<?> cls) {
		String name = cls.getName();
		for(Iterator<Activity> iterator = activityList.iterator();iterator.hasNext();){
			Activity activity = iterator.next();
			if(activity.getClass().getName().equals(name)){
				iterator.remove();
				break;
			}
		}
	}

	//移除并Activity并结束此Activity
	public void removeActivityAndFinish(Class<?> cls) {
		String name = cls.getName();
		for(Iterator<Activity> iterator = activityList.iterator();iterator.hasNext();){
			Activity activity = iterator.next();
			if(activity.getClass().getName().equals(name)){
				iterator.remove();
				activity.finish();
				break;
			}
		}
	}

	//结束所有Activity并退出进程
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();

		}
		System.exit(0);
	}
	//获取当前用户登录的 SessionToken
	public String getSessionToken(Context context) {
		if (StringUtil.isNullOrEmpty(sessionToken)) {
			sessionToken = (String) SharedPreferencesUtil.getInstance().getValue("userSetting",
					"String_SessionToken", context);
		}
		return sessionToken;
	}
//保存当前 SessionToken
	public void setSessionToken(String token, Context context) {
		MyLog.e("TAG_NEW_ORDER_REMIND", "setSessionToken");
		HashMap<String, Object> sp = new HashMap<String, Object>();
		sp.put("String_SessionToken", token);
		SharedPreferencesUtil.getInstance().setValue("userSetting", sp, context);
		sessionToken = token;
	}
	//返回 clientId,保存在SP中,可能因为以下两种情况失效
	//用户卸载应用重装。
	//清除SP缓存。
	public String getClientId(Context context) {
		if (StringUtil.isNullOrEmpty(clientId)) {
			clientId  = (String) SharedPreferencesUtil.getInstance().getValue("userSetting",
					"String_ClientId", context);
		}
		return clientId;
	}
	//保存阿姨的 clientID
	public void setClientId(String cid, Context context) {
		HashMap<String, Object> sp = new HashMap<String, Object>();
		sp.put("String_ClientId", cid);
		SharedPreferencesUtil.getInstance().setValue("userSetting", sp, context);
		clientId = cid;
	}
//保存登录帐号
	public void setLoginAccount (String loginAccount, Context context){
		HashMap<String, Object> sp = new HashMap<String, Object>();
		sp.put("String_LoginAccount", loginAccount);
		SharedPreferencesUtil.getInstance().setValue("appSetting", sp, context);
	}
	//获取登录帐号
	public String getLoginAccount (Context context){
		String loginAccount  = (String) SharedPreferencesUtil.getInstance().getValue("appSetting",
				"String_LoginAccount", context);
		return loginAccount;
	}
///检查网络是否可用
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = mgr.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	public SystemConfigModel getConfig() {
		return config;
	}

	public void setConfig(SystemConfigModel config) {
		this.config = config;
	}
  //阿姨端版本号
	public String getAppVersion() {
		if (appVersion == null) {
			appVersion = AppUtil.getVersionCodeInLocal(getApplicationContext());
		}
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	//获取阿姨名称
	public String getAuntName(Context context) {
		if (StringUtil.isNullOrEmpty(auntName)) {
			auntName = (String) SharedPreferencesUtil.getInstance().getValue("userSetting", "String_AuntName", context);
		}
		return auntName;
	}

	public void setAuntName(String auntName, Context context) {
		HashMap<String, Object> sp = new HashMap<String, Object>();
		sp.put("String_AuntName", auntName);
		SharedPreferencesUtil.getInstance().setValue("userSetting", sp, context);
		this.auntName = auntName;
	}

    public TransitRouteLine getRoute() {
        return route;
    }

    public void setRoute(TransitRouteLine route) {
        this.route = route;
    }
}
