/*
 * Hosts the Unity game as its Android activity and connects it to one platform SDK, which is
 * chosen from app config at startup. Commands arrive through ExecCmd and are queued to a Handler.
 * _ExecCmd then either handles them here (login, pay, network and battery listening, splash
 * hiding) or passes them to the shared sdkInterface. Results go back as JSON through DoCallBack to
 * the CSharpProxy set by SetProxy. Startup also lays down a white background view, an optional
 * KurwaSplash sequence and an asset-based custom splash with rotating tips; these are hidden
 * through ExecuteHideCustomSplash once both the splash sequence has finished and a
 * HideCustomSplash command has arrived. Each lifecycle callback is forwarded to sdkInterface, so
 * CreateSDKInstance must run in onCreate before any of them.
 */
package com.pridevio.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kurwa.splash.KurwaSplash;
import com.kurwa.splash.KurwaSplashFinishListener;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class QYMainActivity extends UnityPlayerActivity  {
	/**
	 * Set to this activity in onCreate; mActivity and mContext both point to the same instance and
	 * are read by _ExecCmd and the splash and listener code.
	 */
	public static Activity  mActivity;
	public static Context mContext;

	/**
	 * Receives every DoCallBack result; until SetProxy is called, callbacks are only logged.
	 */
	public static CSharpProxy                    mProxy;


	/**
	 * If this image asset is absent, the custom splash and its tips are skipped entirely.
	 */
	private static final String CUSTOMUNITYSPLASHIMAGENAME = "custom_splash/splash.png";
	/**
	 * The handler message codes HANDLER_SPLASH_TIPS (2) and HANDLER_EXECCMD (999) must stay distinct.
	 */
	private static final int HANDLER_SPLASH_TIPS = 2;
	private static final String CUSTOMUNITYSPLASHTIPS = "custom_splash/tips.txt";
	/**
	 * Directory name handed to KurwaSplash.SetCustomSplashDirectory in onCreate.
	 */
	private static final String CUSTOM2 = "custom_splash2";
	/**
	 * Views of the custom splash, built in ShowCustomSplash; StartPlayTips and HideCustomSplash
	 * use them, so they must exist before either runs.
	 */
	private static RelativeLayout mLayout;
	private static ImageView mImageView;
	private static TextView mTextView;
	/**
	 * Tip lines are read from the tips asset on the first ChangeTips and kept for later calls;
	 * mTipIndex counts calls and picks a line by modulo.
	 */
	private static String[] mTips;
	private static int mTipIndex;
	/**
	 * Created by CreateSDKInstance in onCreate; every lifecycle override and the fallback in
	 * _ExecCmd dereference it.
	 */
	static SDK_Interface sdkInterface;
	int m_initFlag=0;
	private static final int HANDLER_EXECCMD = 999;
	/**
	 * isCustomSplash is true only while the custom splash is shown and not yet being hidden, which
	 * keeps the fade-out from running twice.
	 */
	private RelativeLayout mSuperbgLayout;
	private boolean isCustomSplash = false;




	/**
	 * The field is static, so a later call replaces the earlier proxy for all instances.
	 */
	public void SetProxy(CSharpProxy proxy) {
		mProxy=proxy;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, normally
	 * the main thread. Tip changes from the timer thread and commands queued by ExecCmd are both
	 * processed there. The String returned by _ExecCmd is discarded here.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {



			ToolActivity.Logger("handleMessage is"+msg.toString());
			switch (msg.what) {

				case HANDLER_SPLASH_TIPS://闪屏更换Tips
					ChangeTips();
					break;

				case HANDLER_EXECCMD:
					String jsonStr = msg.getData().getString("jsonStr");
					String cmd = msg.getData().getString("funcName");
					_ExecCmd(cmd,jsonStr);

					break;

			}
			super.handleMessage(msg);
		}
	};


	/**
	 * SDK接口
	 * @param funcName
	 * @param jsonStr
	 * @return ""
	 */
	public String ExecCmd(final String funcName, final String jsonStr) {

		// 相关方法调用 必须在ui主线程调用
		Message localMsg = Message.obtain();
		// Name and JSON travel in a Bundle so the handler can replay the call on its thread.
		// ExecCmd returns an empty string at once, so any result reaches the caller only through
		// DoCallBack.
		localMsg.what = HANDLER_EXECCMD;
		Bundle data = new Bundle();
		data.putString("jsonStr",jsonStr);
		data.putString("funcName",funcName);
		localMsg.setData(data);
		handler.sendMessage(localMsg);
		return "";

	}

	/**
	 * Known names are handled here and return an empty string, except UploadUserData, which
	 * returns the SDK's string. Any other name falls through to sdkInterface.ExecCmd. When the
	 * call comes through ExecCmd, none of these return values leaves the handler.
	 */
	public String _ExecCmd(final String funcName, final String jsonStr) {

		// The log line dereferences mContext and mActivity, so this must not run before onCreate
		// has set them.
		Logger ("SDK 调用[UI Thread]：" + funcName+"  |参数："+jsonStr +  "  |Context getPackageName:" + mContext.getPackageName()  + "  |Activity getPackageName:" + mActivity.getPackageName()  + "  |线程ID:" + mActivity.getMainLooper()  + "  |Context getClass_getName:" + mContext.getClass().getName()+  "  |(Context)Activity getClass_getName:" + mActivity.getClass().getName() + "  |Context toString:" + mContext.toString() + "  |(Context)Activity toString" + mActivity.toString()  );

		switch (funcName) {




			case "SetUserListener":
				SetUserListener();
				return "";

			case "DoInit":
				DoInit();
				return "";


			case "Login":
				Login(jsonStr);
				return "";

			case "Logout":
				Logout(jsonStr);
				return"";

			case "Pay":
				Pay(jsonStr);

				return"";

			case "UploadUserData":
				return UploadUserData(jsonStr);

			case "StartListenMobNetwork":
				StartListenMobNetwork();
				return "";


			case "StartListenerBattery":
				StartListenerBattery();
				return "";

			case "HideCustomSplash":
				// The C# request is recorded before the check. The splash is hidden now if
				// ksp_hasShowAll is already set; otherwise the ExecuteHideCustomSplash call made
				// when the custom splash's fade-in ends does it.
				ksp_closeFromCSharp = true;
				ExecuteHideCustomSplash();
				return "";

		}

		ToolActivity.Logger("funcName is:" + funcName);

		return sdkInterface.ExecCmd(funcName, jsonStr);  // 统一 获取结果接口

	}


	private String UploadUserData(String jsonStr) {
		return sdkInterface.UploadUserData(jsonStr);
	}

	/**
	 * 支付接口
	 */
	private void Pay(String jsonStr) {

		sdkInterface.Pay(jsonStr);

	}

	/**
	 * 退出 -- 注销
	 */
	private void Logout(String jsonStr) {

		sdkInterface.Logout(jsonStr);

	}

	/**
	 * 登录接口
	 */
	private void Login(String jsonStr) {

		sdkInterface.Login(jsonStr);

	}


	/**
	 * SetUserListener 设置监听
	 */
	private void SetUserListener() {

		// When the caller is already on the UI thread, runOnUiThread runs the body at once;
		// otherwise it is posted.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.SetUserListener();
			}
		});


	}

	/**
	 * Do  Init
	 */
	private void DoInit() {

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.DoInit( );
			}
		});

	}





	/**
	 * 向C#端同步数据
	 * @param retName
	 * @param isSuccess  成功或者失败
	 * @param msg 回掉或者失败数据
	 */
	public void DoCallBack(final String retName,final  Boolean isSuccess,final String msg)
	{



		// IsSuccess is stored as the string "true" or "false", not a JSON boolean, and msg is
		// stored as a string value. Example: true with {"a":1} gives
		// {"IsSuccess":"true","JsonStr":"{\"a\":1}"}. Key order may vary, since the JSONObject is
		// built from a HashMap.
		Map params = new HashMap();
		params.put("IsSuccess", isSuccess.toString());
		params.put("JsonStr", msg);

		JSONObject retobj = new JSONObject(params);
		// Without a proxy, the result is not delivered and is only logged below.
		if( mProxy!=null )
		{


			mProxy.Proxy(retName, retobj.toString());


		}
		Logger ("SDK 回调:" + retName+"--"+isSuccess.toString()+"--"+retobj.toString()  );
	}

	public static void Logger(String m) {
		Log.i("com.pridevio.game", m);
	}





    /*移动网络信号强度动态变化监听*/
    public void StartListenMobNetwork(){
        try{
            // If either service is missing, the method returns without registering, and no
            // MobNetWork callback ever arrives.
            Object tels = mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if(tels == null){
                ToolActivity.Logger("由于拿不到TELEPHONY_SERVICE，屏蔽信号检测功能");
                return;
            }
            Object connects = mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connects == null){
                ToolActivity.Logger("由于拿不到CONNECTIVITY_SERVICE，屏蔽信号检测功能");
                return;
            }
            final ConnectivityManager connectManager = (ConnectivityManager)connects;
            final TelephonyManager tm = (TelephonyManager)tels;
            // Kept so onDestroy can stop the listener through the same manager.
            telephoneManager = tm;
            
            PhoneStateListener phoneStateListener = new PhoneStateListener(){
         
                   /* Get the Signal strength from the provider, each time there is an update */
                   @Override
                   public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                      super.onSignalStrengthsChanged(signalStrength);
                      try{

                    	  // Each update recomputes the network class and a dBm value from scratch.
                    	  // Any exception, including a failed parse of the toString tokens, is
                    	  // only logged, and that update is dropped.
                    	  NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
                    	  String xType = "";
                    	  // -999 remains for mobile network types not listed below, which then
                    	  // gives iconLevel 0.
                    	  int signalLevel = -999;
                    	  int iconLevel = 0; 
                    	  
                    	  switch(activeNetInfo.getType()){
                    	  case ConnectivityManager.TYPE_MOBILE:
                    	  case ConnectivityManager.TYPE_MOBILE_MMS:
                    	  case ConnectivityManager.TYPE_MOBILE_SUPL:
                    	  case ConnectivityManager.TYPE_MOBILE_DUN:
                    	  case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    		  switch(tm.getNetworkType()){
                              case TelephonyManager.NETWORK_TYPE_UMTS:
                              case TelephonyManager.NETWORK_TYPE_HSDPA:
                              case TelephonyManager.NETWORK_TYPE_HSPA:
                              case TelephonyManager.NETWORK_TYPE_HSUPA:
                              case TelephonyManager.NETWORK_TYPE_EVDO_0:
                              case TelephonyManager.NETWORK_TYPE_EVDO_A:
                              case TelephonyManager.NETWORK_TYPE_EVDO_B:
                              case TelephonyManager.NETWORK_TYPE_EHRPD:
                              case TelephonyManager.NETWORK_TYPE_HSPAP:
                            	  xType = "3g";
                            	  int dbmEvdo = signalStrength.getEvdoDbm();
                            	  int dbmCdma = signalStrength.getCdmaDbm();
                            	  // The stronger of the EVDO and CDMA readings is kept; for
                            	  // example, -85 and -95 give -85. Only when that value is exactly
                            	  // -120 is it replaced by the second space-separated token of the
                            	  // SignalStrength text, read as ASU and converted.
                            	  signalLevel = (dbmEvdo > dbmCdma)? dbmEvdo:dbmCdma;
                            	  if(signalLevel == -120){
                            		  signalLevel = Integer.parseInt(signalStrength.toString().split(" ")[1]); //ASU
                            		  signalLevel = signalLevel * 2 -113; //ASU2dBm
                            	  }
                            	  break;
                              case TelephonyManager.NETWORK_TYPE_GPRS:
                              case TelephonyManager.NETWORK_TYPE_EDGE:
                              case TelephonyManager.NETWORK_TYPE_CDMA:
                              case TelephonyManager.NETWORK_TYPE_1xRTT:
                              case TelephonyManager.NETWORK_TYPE_IDEN:
                            	  xType = "2g";
                            	  signalLevel = signalStrength.getGsmSignalStrength(); //ASU
                            	  // ASU to dBm is 2 * ASU - 113: ASU 20 gives -73, and ASU 5 gives
                            	  // -103.
                            	  signalLevel = signalLevel * 2 - 113; //ASU2dBm
                            	  break;
                              case TelephonyManager.NETWORK_TYPE_LTE:
                            	  xType = "4g";
                            	  // Reads the tenth space-separated token of
                            	  // SignalStrength.toString() as an integer.
                            	  String[] info = signalStrength.toString().split(" ");
                            	  signalLevel = Integer.parseInt(info[9]); //2g/3g状态下是LTE状态的信号强度，4g状态下是RSRP
                            	  break;
                              default:
                            	  xType = "unknow";
                            	  break;
    		                   }
                    		  // Each band is an exclusive lower bound: -73 gives 4, -100 gives 3,
                    		  // -120 gives 2 and -140 gives 1. At -150 or below, including the
                    		  // -999 default, iconLevel stays 0.
                    		  if(signalLevel > -90){
                      			  iconLevel = 4;
                      		  }else if(signalLevel > -110){
                      			  iconLevel = 3;
                      		  }else if(signalLevel > -130){
                      			  iconLevel = 2;
                      		  }else if(signalLevel > -150){
                      			  iconLevel = 1;
                      		  }
                    		  
                    		  break;
                    	  // Wi-Fi strength is not measured here; it is always sent as level 0 with
                    	  // iconLevel 4.
                    	  case ConnectivityManager.TYPE_WIFI:
                    		  xType = "wifi";
                    		  signalLevel = 0;
                    		  iconLevel = 4;
                    		  break;
                    	  case ConnectivityManager.TYPE_DUMMY:
                    	  case ConnectivityManager.TYPE_WIMAX:
                    	  // Any other connection type sends signalLevel 0 and iconLevel 0.
                    	  default:
                    		  xType = "unknow";
                    		  signalLevel = 0;
                    		  break;
                    	  }
                    	  // The raw SignalStrength text is sent along with the parsed values,
                    	  // wrapped by DoCallBack under the name MobNetWork.
                    	  JSONObject jo = new JSONObject();
                    	  jo.put("xType", xType);
                    	  jo.put("signalLevel", signalLevel);
                    	  jo.put("iconLevel", iconLevel);
                    	  jo.put("signalStrength", signalStrength.toString());
                    	  
                    	  DoCallBack("MobNetWork", true, jo.toString());
                      }catch (Exception e) {
                    	  ToolActivity.Logger(e.toString());
    				  }

                   }
                 };
                 
           // Only signal-strength changes trigger the callback, so nothing is sent until the first
           // such change after registration. A listener from an earlier call is stopped first.
           if(mobNetworkListener != null){
        	   tm.listen(mobNetworkListener, PhoneStateListener.LISTEN_NONE);
           }
           mobNetworkListener = phoneStateListener;
           tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }catch(Exception e){
        	ToolActivity.Logger(e.toString());
        }

    }
	

	
    /**
     * telephoneManager and mobNetworkListener are set by StartListenMobNetwork, and
     * batteryReceiver by StartListenerBattery; onDestroy uses them to unregister.
     */
    TelephonyManager telephoneManager;
    PhoneStateListener mobNetworkListener = null;
    BatteryReceiver batteryReceiver = null;
    private void StartListenerBattery(){
    	// A repeat call unregisters the earlier receiver first, so repeated calls leave a single
    	// receiver registered from here.
    	if(batteryReceiver != null){
    		mActivity.unregisterReceiver(batteryReceiver);
    	}
    	IntentFilter batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    	batteryReceiver = new BatteryReceiver();
    	// ACTION_BATTERY_CHANGED is a sticky broadcast, so the new receiver also gets the latest
    	// battery state right after registering.
    	mActivity.registerReceiver(batteryReceiver, batteryChangedFilter);
    }




	/**
	 * 根据SDK名称获取SDK对象
	 */
	private void CreateSDKInstance()
	{
		// The platformSDK config value picks the implementation. A missing key yields
		// platformSDK_None, and that or any unlisted name ends in the default branch.
		String sdkName = ToolActivity.GetAppConfig(mContext, "platformSDK","platformSDK_None");
		ToolActivity.Logger("platformSDK:"+sdkName);

		switch ( sdkName){
			case "platformSDK_QianYou":		sdkInterface = new SDK_QianYou();
				ToolActivity.Logger("new SDK_QianYou");
				break;


			case "platformSDK_LongZhu":				sdkInterface = new SDK_LongZhuNative();
				break;

			case "platformSDK_Vietnam":				sdkInterface = new SDK_Vietnam();
				break;

			case "platformSDK_LongZhuYYB":		sdkInterface = new SDK_LongZhuYYB();
				break;

			case "platformSDK_FengQu":		sdkInterface = new SDK_FengQu();
				break;

			case "platformSDK_HuanYu":
				sdkInterface = new SDK_HuanYu();
				ToolActivity.Logger("new SDK_HuanYu");
				break;

			case "platformSDK_MengXuan":
				sdkInterface = new SDK_MengXuan();
				ToolActivity.Logger("new SDK_MengXuan");
				break;

			case "platformSDK_ShenQi":		sdkInterface = new SDK_ShenQi();
				break;



			case "platformSDK_ShouQu":		sdkInterface = new SDK_ShouQu();
				break;

			case "platformSDK_ShuGuo":		sdkInterface = new SDK_ShuGuo();
				break;

			case "platformSDK_TanWan":		sdkInterface = new SDK_TanWan();
				break;

			case "platformSDK_MiGuYou":		sdkInterface = new SDK_MiGuYou();
				ToolActivity.Logger("new SDK_MiGuYou");

				break;

			case "platformSDK_Kr":		sdkInterface = new SDK_Kr();
				ToolActivity.Logger("new SDK_Kr");
				break;

			case "platformSDK_XianQing":		sdkInterface = new SDK_XianQing();
				ToolActivity.Logger("new SDK_XianQing");
				break;

			case "platformSDK_ChuangYue":		sdkInterface = new SDK_ChuangYue();
				ToolActivity.Logger("new SDK_ChuangYue");
				break;
			// The hk and kr names share one implementation class.
			case "platformSDK_NewFengQu_hk":		sdkInterface = new SDK_NewFengQu();
				break;
			case "platformSDK_NewFengQu_kr":		sdkInterface = new SDK_NewFengQu();
				break;

			case "platformSDK_KongMing":		sdkInterface = new SDK_KongMing();
				ToolActivity.Logger("new SDK_KongMing");
				break;
			case "platformSDK_LG_HaiWai":		sdkInterface = new SDK_LG_HaiWai();
				break;

			case "platformSDK_ShengShi_New":		sdkInterface = new SDK_ShengShi_New();
				break;

			case "platformSDK_BaLe":		sdkInterface = new SDK_BaLe();
				ToolActivity.Logger("new SDK_BaLe");
				break;

			case "platformSDK_HuAi":		sdkInterface = new SDK_HuAi();
				break;

			case "platformSDK_YiLe":		sdkInterface = new SDK_YiLe();
				ToolActivity.Logger("new SDK_YiLe");
				break;


			case "platformSDK_YoWo":		sdkInterface = new SDK_YoWo();
				break;

			case "platformSDK_ShengShi_GreenSage":		sdkInterface = new SDK_ShengShi_GreenSage();
				break;

			case "platformSDK_LingXiang":		sdkInterface = new SDK_LingXiang();
				break;

			case "platformSDK_ChaoMeng":		sdkInterface = new SDK_ChaoMeng();
				ToolActivity.Logger("new SDK_ChaoMeng");
				break;

			case "platformSDK_ShengShi_SGame":		sdkInterface = new SDK_ShengShi_SGame();
				break;

			case "platformSDK_JiuJiuYou":		sdkInterface = new SDK_JiuJiuYou();
				ToolActivity.Logger("new SDK_JiuJiuYou");
				break;

			case "platformSDK_YuanYue":		sdkInterface = new SDK_YuanYue();

				break;

			case "platformSDK_KrOneStore":		sdkInterface = new SDK_krone();

				break;


			case "platformSDK_DuoKeMeng":
				sdkInterface = new SDK_DuoKeMeng();
				break;

			case "platformSDK_AoFei":
				sdkInterface = new SDK_AoFei();
				break;

			case "platformSDK_HuLai":
				sdkInterface = new SDK_HuLai();
				break;

			case "platformSDK_HuoWu":
				sdkInterface = new SDK_HuoWu();
				ToolActivity.Logger("new SDK_HuoWu");
				break;


			// Every branch assigns, so sdkInterface is not null after this method.
			default:
				sdkInterface = new SDK_None();
				break;

		}
	}
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// mQYMainActivity, mContext and mActivity are static, so they point to the most recently
		// created instance.
		mQYMainActivity = this;

		
		Logger("QYMainActivity onCreate");
		
		mContext=this;
		mActivity=this;

		// Added first, so the custom splash layout added later is drawn above this white layer.
		AddSuperBackgroundLayout();

        // toLowerCase makes the flag case-insensitive, so "True" also selects the KurwaSplash
        // path; a missing key gives "notSet" and the plain path.
        String splashIsNew = ToolActivity.GetAppConfig(mContext, "useNewSplash", "notSet").toLowerCase();
        ToolActivity.Logger("splashIsNew:"+splashIsNew);
        if(splashIsNew.equals("true")){
            ToolActivity.Logger("使用特别的闪屏");
            final KurwaSplash ksp = new KurwaSplash(this);
            ksp.SwitchLog(true);
            ksp.SetCustomSplashDirectory(CUSTOM2);
            ksp.Init(new KurwaSplashFinishListener() {
                @Override
                public void onFinish() {
                    // Set before ShowCustomSplash, so that when its fade-in ends,
                    // ExecuteHideCustomSplash can hide the splash if the C# side has already
                    // asked.
                    ksp_hasShowAll = true;
                    ToolActivity.Logger("ksp_hasShowAll");
                    ksp.Stop();
                    ShowCustomSplash();
                }
            });
            ksp.Play();
        }else{
            ToolActivity.Logger("使用普通的闪屏");
            // Without the KurwaSplash sequence, the splash counts as finished at once, leaving the
            // C# request as the only condition for hiding.
            ksp_hasShowAll = true;
            ShowCustomSplash();
        }
		TencentBugly.InitBugly();

		// Must come before sdkInterface.onCreate and every later lifecycle forward, all of which
		// dereference sdkInterface.
		CreateSDKInstance();

		sdkInterface.onCreate(savedInstanceState) ;
		
        // On API 28 and up, lets the window draw into the display cutout on short edges; a failure
        // is logged and the default mode stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                ToolActivity.Logger("已经适配刘海屏了");
            } catch (Exception e) {
                ToolActivity.Logger("阿西吧，这个不支持刘海屏：" + e.toString());
            }
        }


	}
	@Override
	protected void onResume()
	{
		super.onResume();
		Logger("QYMainActivity onResume");
		sdkInterface.onResume();

	}

	@Override
	protected void onPause()
	{

				// The SDK is paused before super.onPause, the reverse of the other forwards, which
				// call super first.
				sdkInterface.onPause();


		Logger("QYMainActivity onPause");
		super.onPause();

	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Logger("QYMainActivity onStop");
		sdkInterface.onStop();
	}


	@Override
	protected void onStart()
	{
		super.onStart();
		Logger("QYMainActivity onStart");
		sdkInterface.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		Logger("QYMainActivity onRestart");
		sdkInterface.onRestart();

	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Logger("QYMainActivity onDestroy");
		sdkInterface.onDestroy();
		// After forwarding, stops the signal listener and the battery receiver if they were
		// started.
		if(mobNetworkListener != null){
			telephoneManager.listen(mobNetworkListener, PhoneStateListener.LISTEN_NONE);
		}
		if(batteryReceiver != null){
			mActivity.unregisterReceiver(batteryReceiver);
		}

	}


	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Logger("QYMainActivity onNewIntent");
		sdkInterface.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Logger("QYMainActivity onActivityResult");
		sdkInterface.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		Logger("QYMainActivity onConfigurationChanged");
		sdkInterface.onConfigurationChanged(newConfig);

	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		Logger("QYMainActivity onRestoreInstanceState");
		sdkInterface.onRestoreInstanceState(savedInstanceState);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		Logger("QYMainActivity onSaveInstanceState");
		sdkInterface.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Logger("QYMainActivity onBackPressed");
		sdkInterface.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only super's result is returned; the SDK call's outcome does not affect it.
		boolean ret = super.onKeyDown(keyCode, event);
		Logger("QYMainActivity onKeyDown");
		sdkInterface.onKeyDown(keyCode, event);
		return ret;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Logger("QYMainActivity onRequestPermissionsResult");
		sdkInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		Logger("QYMainActivity onWindowFocusChanged");
		sdkInterface.onWindowFocusChanged(hasFocus);
	}


		/**
		 * Static handle to the most recent instance, set first thing in onCreate.
		 */
		public static  QYMainActivity mQYMainActivity;


	// 超级底图控制
	private void AddSuperBackgroundLayout(){
		// runOnUiThread runs the body at once when already on the UI thread, as in onCreate, so
		// this layer is attached before ShowCustomSplash adds its own.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mSuperbgLayout = new RelativeLayout(mContext);
				mSuperbgLayout.setBackgroundColor(Color.WHITE);
				mSuperbgLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
	                    LayoutParams.MATCH_PARENT);
				
				mActivity.addContentView(mSuperbgLayout, params);
				ToolActivity.Logger("添加超级底图");
			}
		});
	}
	
	private void HideSuperBackgroundLayout(){
		// Returns without action if the background layer was never built; otherwise the layer is
		// only made GONE, not removed.
		if(mSuperbgLayout == null) return;
		mActivity.runOnUiThread(new Runnable(){
			public void run(){
				ToolActivity.Logger("隐藏超级底图");
				mSuperbgLayout.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * These are the two conditions for hiding the splash: ksp_hasShowAll once the startup sequence
	 * is over, and ksp_closeFromCSharp once the HideCustomSplash command arrives. Both start false
	 * and are never reset.
	 */
	private boolean ksp_hasShowAll = false;
	private boolean ksp_closeFromCSharp = false;
	
	// 自定义闪屏
	private void ShowCustomSplash(){
		// With no image asset, isCustomSplash stays false and no tips start. A later hide then
		// takes the skip branch but still hides the background layer.
		if(!ToolActivity.CheckOpenAssetFile(CUSTOMUNITYSPLASHIMAGENAME)){
			isCustomSplash = false;
			Logger("没找到自己定义的闪屏，不进行闪屏操作");
			return;
		}
		try{
			Logger("执行自定义闪屏");
			InputStream stream = getAssets().open(CUSTOMUNITYSPLASHIMAGENAME);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			
			mLayout =new RelativeLayout(mContext);
			mLayout.setBackgroundColor(Color.WHITE);
			
			mImageView = new ImageView(mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
	                LayoutParams.MATCH_PARENT);
			
		    mImageView.setScaleType(ScaleType.FIT_CENTER); //默认处理
		    
		    // Screens at least as large as the configured size (default 1280 by 720) stretch the
		    // image with FIT_XY, and smaller ones keep FIT_CENTER. For example, 1920 by 1080
		    // stretches, but 1280 by 600 does not. A non-numeric config value throws here, outside
		    // the inner try, and the outer catch abandons the splash.
		    int expectedSplashWidth = Integer.valueOf(ToolActivity.GetAppConfig(mContext, "splashWidth", "1280"));
		    int expectedSplashHeight = Integer.valueOf(ToolActivity.GetAppConfig(mContext, "splashHeigh", "720"));
		    Exception es = null;
		    try{
		    	int screenWidth = ToolActivity.GetScreenSizeWidth(mActivity);
		    	int screenHeight = ToolActivity.GetScreenSizeHight(mActivity);
		    	ToolActivity.Logger("当前手机分辨率:" + screenWidth + " * " + screenHeight);
		    	if(screenWidth >= expectedSplashWidth
		    				&& screenHeight >= expectedSplashHeight){
		    		ToolActivity.Logger("设置闪屏图片为拉伸");
		    		mImageView.setScaleType(ScaleType.FIT_XY); //设置特殊处理
		    	}
		    }catch(Exception e){
		    	es = e;
		    }
		    // If reading the screen size failed, FIT_CENTER is set again, even though it may
		    // already be in place.
		    if(es != null){
		    	mImageView.setScaleType(ScaleType.FIT_CENTER);
		    	ToolActivity.Logger("闪屏大小设置失败，回滚到默认设置");
		    	ToolActivity.Logger(es.toString());
		    }
			
			mLayout.addView(mImageView, params);
			
			mImageView.setImageBitmap(bitmap);
			
			Animation animation = GetFadeInAnimation();
			
			// The fade-in waits 500 ms, then runs for 1500 ms. When it ends, the splash hides only
			// if both flags checked in ExecuteHideCustomSplash are already set.
			animation.setAnimationListener(new AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation) { 
					Logger("自定义闪屏-fadein-开始");
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					Logger("自定义闪屏-fadein-结束");
					
					ExecuteHideCustomSplash();
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

			mLayout.startAnimation(animation);
			mLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
	                LayoutParams.MATCH_PARENT);
			mActivity.addContentView(mLayout, params1);

			// Set only after the layout is attached, so HideCustomSplash fades out only a splash
			// that was actually shown.
			isCustomSplash = true;
			
			// Tips are added to mLayout, so this must run after the layout is built.
			StartPlayTips();

		}
		catch(Exception e){
			Logger(e.toString());
		}
	}

	
	private void HideCustomSplash(){
		mActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Clearing isCustomSplash first makes a repeat call take the skip branch, so the
				// fade-out runs once.
				if(mLayout != null && mImageView != null && isCustomSplash){
					isCustomSplash = false;
					Logger("隐藏自定义闪屏");
					Animation animation = GetFadeOutAnimation();
					
					animation.setAnimationListener(new AnimationListener(){

						@Override
						public void onAnimationStart(Animation animation) { 
							Logger("自定义闪屏-fadeout-开始");
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							Logger("自定义闪屏-fadeout-结束");
							// The layout is made GONE rather than removed, so its views stay
							// attached.
							mLayout.setVisibility(View.GONE);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
					});

					// clearAnimation stops a fade-in that may still be running before the fade-out
					// starts.
					mLayout.clearAnimation();
					mLayout.startAnimation(animation);
					// Stops the tip timer; the tip view disappears with the layout.
					StopPlayTips();
				}else{
					
					isCustomSplash = false;
					Logger("跳过隐藏自定义闪屏");
				}
			}
			
		});
		
		// Called outside the runnable, so the background layer is hidden even when the splash
		// itself is skipped.
		HideSuperBackgroundLayout();
	}

	private void ExecuteHideCustomSplash(){
		ToolActivity.Logger("ksp_hasShowAll is:" + ksp_hasShowAll);
		ToolActivity.Logger("ksp_closeFromCSharp is:" + ksp_closeFromCSharp);
		// The two callers are the HideCustomSplash command and the end of the custom splash's
		// fade-in, so the hide happens at whichever of them comes once both flags are set.
		if(ksp_hasShowAll && ksp_closeFromCSharp){
			ToolActivity.Logger("HideCustomSplash");
			HideCustomSplash();
		}
	}

	private Animation GetFadeInAnimation(){
		// Alpha goes from 0 to 1 with deceleration, starting after 500 ms and lasting 1500 ms, so
		// the splash is fully visible 2000 ms after start.
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(1500);
		fadeIn.setStartOffset(500);
		
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeIn);
	
		return animationSet; 
	}
	
	private Animation GetFadeOutAnimation(){
		// Alpha goes from 1 to 0 with acceleration after a 1500 ms hold and a 500 ms fade, so the
		// splash is gone 2000 ms after the hide begins.
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setStartOffset(1500);
		fadeOut.setDuration(500);
		
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeOut);
		
		return animationSet;
	}
	
	// 闪屏 Tips
	
	private static Timer mTimer;
	
	private void StartPlayTips(){
		if(!ToolActivity.CheckOpenAssetFile(CUSTOMUNITYSPLASHTIPS)){
			Logger("找不到闪屏的Tips配置，跳过Tips显示");
			return;
		}
		
		mTextView = new TextView(mContext);
		mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams tparams = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tparams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
		// Places the tip 100 px above the bottom of the default display, measured as a top margin
		// inside the splash layout.
		tparams.topMargin = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - 100; 
		mTextView.setLayoutParams(tparams);
		mLayout.addView(mTextView);
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask(){
	        @Override
	        public void run(){
	            Message msg = Message.obtain();
	            msg.what = HANDLER_SPLASH_TIPS;
	            handler.sendMessage(msg);
	        }
        };
        // ChangeTips below shows the first tip at once; the timer changes it every 4000 ms after
        // that, and each change goes through the handler.
        mTimer.schedule(timerTask, 4000, 4000); //4秒切换一次
        ChangeTips();
	}
	
	private void StopPlayTips(){
		// cancel stops later timer runs, but a tip message already queued on the handler may still
		// be handled.
		if(mTimer != null){
			mTimer.cancel();
		}
		mTimer = null;
	}
	
	private void ChangeTips(){
		try{
			if(mTips == null){
				// Reads the whole asset with one read into a buffer of its length, decodes it with
				// the default charset, then splits it on the system line separator.
				int size = ToolActivity.GetAssetFileLength(CUSTOMUNITYSPLASHTIPS);
				byte[] buffer = new byte[size];
				InputStream stream = getAssets().open(CUSTOMUNITYSPLASHTIPS);
				stream.read(buffer, 0, size);
				stream.close();
				String content = new String(buffer);
				mTips = content.split(System.getProperty("line.separator"));
			}
			mActivity.runOnUiThread(new Runnable(){
				@Override
				public void run(){
					if(mTips.length == 0){
						Logger("Splash Tips没有配置内容");
						return;
					}
					else {
						// mTipIndex is read when the runnable runs; on the UI thread that happens
						// before the increment below. With 3 tips, successive calls show tips 0,
						// 1, 2, 0.
						int tip = mTipIndex % mTips.length; 
						mTextView.setText(mTips[tip]);
					}	
				}
			});
			mTipIndex++;
		}
		catch(Exception e){
			Logger(e.toString());
		}
	}

}
