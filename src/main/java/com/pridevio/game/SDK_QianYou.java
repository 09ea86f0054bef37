/*
 * Connects SDK_Interface calls to the QianYou SDK through the QYManager singleton. onCreate
 * initialises the SDK with the activity and the mListener callbacks, and the other methods pass on
 * login, payment, role reports and lifecycle events. Pay and UploadUserData turn the game's JSON
 * into QYPayInfo and RoleInfos, and report Error when parsing fails. Init state is shared between
 * mListener.onInit and DoInit through m_initFlag and m_isSDKInitSuccess, so the game gets a DoInit
 * report once onInit has run, in either order. The back key starts the SDK exit flow, and code 0
 * from onExit shuts the app down.
 */
package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;

import org.json.JSONObject;

public class SDK_QianYou implements SDK_Interface{

	@Override
	public void Login(String LoginData) {
		ToolActivity.Logger("SDK_QianYou>>>>>>>>>>>登录");
        // LoginData is ignored; the result comes back in mListener.onLogin.
        QYManager.getInstace().login();
	}

	@Override
	public void DoInit() {
		ToolActivity.Logger("DoInit");
		// Until onInit answers, DoInit does nothing, and onInit sends the first report itself.
		// After that, each DoInit call sends DoInit again.
		if(m_initFlag != 0) { // 已经回调初始化
			try {
				// 初始化回调
			    QYMainActivity.mQYMainActivity.DoCallBack("DoInit",m_isSDKInitSuccess,"");	
			    ToolActivity.Logger("SDK_QianYou>>>>>>>>>>>初始化发生成功");
			} catch (Exception e) {
				ToolActivity.Logger(String.format("SDK_QianYou>>>>>>>>>>>初始化发生错误：%s", e.toString()));
				//信息上传Error
				QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
			}
		}
	}

	@Override
	public void Pay(String PayData) {
		try {
			QYPayInfo payinfo = new QYPayInfo();
			// A missing ActorID, ActorName, CustomParam, ItemID, Amount or ItemName key throws, so
			// pay() is never called and Error is sent.
			JSONObject jsonObject = new JSONObject(PayData);
			
			// The order id is the current time in milliseconds as a string.
			payinfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));//设置订单号
			payinfo.setRoleId(jsonObject.getString("ActorID"));//设置游戏角色Id
			payinfo.setRoleName(jsonObject.getString("ActorName"));//设置游戏角色名称
			payinfo.setCallBackStr(jsonObject.getString("CustomParam"));//设置后台回调透传参数
			payinfo.setProductId(jsonObject.getString("ItemID"));//设置道具ID
			// Amount is divided by 100 with integer division, so 600 becomes 6 and 650 also
			// becomes 6.
			payinfo.setMoney(jsonObject.getInt("Amount")/100);//设置该档位需要的价格，单位人民币元
			payinfo.setNoticeUrl("http://pay-log.example/wzxzxb/payment/");//设置支付回调通知地址
			payinfo.setPayType(1);//设置支付类型
			payinfo.setMoreCharge(0);//设置是否多档位充值，0为非多档位，1为多档位。
			payinfo.setProductName(jsonObject.getString("ItemName"));//设置商品名称
			// Rate, currency name, pay type and single-tier mode are the same fixed values for
			// every order.
			payinfo.setRate(100);//设置该档位对应的应用币换算比例
			payinfo.setGameGold("元宝");//设置该档位对应的应用币名称
			// CustomParam is sent both as the callback string and as the extra string.
			payinfo.setExStr(jsonObject.getString("CustomParam"));//额外参数
			//调用支付接口,提交订单信息
			QYManager.getInstace().pay(payinfo);
			// Logged right after pay() returns, so it says nothing about the payment result, which
			// only mListener.onPay logs.
			ToolActivity.Logger("SDK_QianYou>>>>>>>>>>>支付上报回调："+"RoleId："+payinfo.getRoleId()+"ItemID:"+payinfo.getProductId());
		} catch (Exception e) {
			//支付Error
			ToolActivity.Logger(String.format("SDK_QianYou>>>>>>>>>>>请求支付发生错误：%s", e.toString()));
			QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
		}
	}

	@Override
	public void Logout(String LogoutData) {
        // The result arrives in mListener.onLogout.
        QYManager.getInstace().logout();
	}

	@Override
	public String UploadUserData(String data) {
		try {
			ToolActivity.Logger("上报角色信息");
			// DataType is passed through unchanged as the info type; a missing key throws before
			// anything is reported.
			JSONObject jsonObject = new JSONObject(data);
			//Type
			int Type = jsonObject.getInt("DataType");
			
			//实体角色信息
			RoleInfos infos = new RoleInfos();
			infos.setInfoType(Type);
			infos.setRoleId(jsonObject.getString("ActorID"));//角色id
			infos.setRoleLevel(jsonObject.getString("ActorLevel"));//角色等级
			infos.setServerId(jsonObject.getString("SID"));//区服id
			infos.setRoleName(jsonObject.getString("ActorName"));//角色名称
			infos.setServerName(jsonObject.getString("ServerName"));//游戏区服名称
			// Both the creation and the level-up time are this moment in whole seconds, so
			// 1234567890123 ms gives "1234567890".
			infos.setCreateRoleTime(System.currentTimeMillis()/1000+"");//角色创建时间
			// Balance is read as a string here, and GuildName is required as well.
			infos.setBalance(jsonObject.getString("Balance"));//游戏元宝数
			infos.setPartyName(jsonObject.getString("GuildName"));//游戏公会称号
			infos.setRoleUpLevelTime(System.currentTimeMillis()/1000+"");//角色升级上报给渠道时间
			ToolActivity.Logger("上报场景状态："+Type);
			//上报信息
			QYManager.getInstace().sdkRoleInfo(infos);
			
		} catch (Exception e) {
			QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
			ToolActivity.Logger(String.format("UploadUserData ERROR：%s", e.toString()));
		}
		// Returns null in every case.
		return null;
	}

	@Override
	public String ExecCmd(String CmdType, String Cmdata) {
		return null;
	}

	@Override
	public void onDestroy() {
		QYManager.getInstace().sdkDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back-key press with repeat count 0 starts sdkExit and is consumed; held-key
		// repeats and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ToolActivity.Logger("退出游戏");
			QYManager.getInstace().sdkExit();
			return true;
		}
		return false;
	}

	@Override
	public void onStop() {
		// The filled-in lifecycle hooks pass the main activity to QYManager; the empty ones send
		// nothing to the SDK.
		QYManager.getInstace().onStop(QYMainActivity.mQYMainActivity);
	}

	@Override
	public void SetUserListener() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//Sdk初始化对象
		SdkInitInfo info = new SdkInitInfo();
		info.setmCtx(QYMainActivity.mQYMainActivity);
		// mListener receives every QianYou result this class handles: init, login, logout, exit
		// and pay.
		QYManager.getInstace().init(info, mListener);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void onRestart() {
		QYManager.getInstace().onReStart(QYMainActivity.mQYMainActivity);
	}

	@Override
	public void onStart() {
		//Activity的onStart生命周期方法，在Activity.onStart里面调用
		QYManager.getInstace().onStart(QYMainActivity.mQYMainActivity);
	}

	@Override
	public void onResume() {
		//Activity的onResume生命周期方法，在Activity.onResume里面调用
		QYManager.getInstace().onResume(QYMainActivity.mQYMainActivity);
	}

	@Override
	public void onPause() {
		//Activity的onPause生命周期方法，在Activity.onPause里面调用
		QYManager.getInstace().onPause(QYMainActivity.mQYMainActivity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onNewIntent(Intent intent) {
        QYManager.getInstace().onNewIntent(QYMainActivity.mQYMainActivity,intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		QYManager.getInstace().onActivityResult(QYMainActivity.mQYMainActivity,requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
	}

	@Override
	public void onBackPressed() {
		
	}
	
	/**
	 * Set true by onInit on code 0 and never reset in this class.
	 */
	private boolean m_isSDKInitSuccess = false;
	/**
	 * 0 until onInit first runs, then 1 from then on.
	 */
	private int m_initFlag = 0;
	
	/**
	 * Callbacks from QYManager. Only login, logout and the first init result reach the game.
	 */
	SDKListener mListener = new SDKListener() {
		/**
		 * sdk支付回调,code=0 支付成功,其他失败
		 */
		@Override
		public void onPay(int code) {
			ToolActivity.Logger("支付状态>>>>>>>>>>" + code);
			// Payment results are only logged; onPay sends the game no callback.
			if(code==0)
			{//支付成功
				ToolActivity.Logger("支付成功>>>>>>>>>>>" + code);
			}else{//支付失败或者退出支付页面
				ToolActivity.Logger("\n支付失败或者退出支付页面");
			}
		}

		/**
		 * sdk注销回调 code=0 注销成功
		 */
		@Override
		public void onLogout(int code) {
			// Non-zero logout codes are only logged, so the game hears only about successful
			// logouts.
			if (code == 0) {
				try {
					ToolActivity.Logger("注销成功DoCallBack");
					QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack",true,"{}");
				} catch (Exception e) {
					QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack",false,"{}");
				}	
				
			} else {
				ToolActivity.Logger("注销失败>>>>>>>>>>>" + code);
			}

		}
		/**
		 * SDK初始化回调，code=0 初始化成功，code=其他失败
		 */
		@Override
		public void onInit(int code) {
			// A success that follows an earlier failure sets the flag but sends nothing; the next
			// DoInit then reports true.
			if (code == 0) {
				ToolActivity.Logger("初始化成功");

				m_isSDKInitSuccess = true;

			} else {
				ToolActivity.Logger(String.format("初始化失败>>>>>>>%s",code));
			}
			// Only the first result, success or failure, reports here. Later DoInit calls replay
			// the stored result.
			if(m_initFlag == 0) { // 没有回调初始化
			    QYMainActivity.mQYMainActivity.DoCallBack("DoInit",m_isSDKInitSuccess,"");	
			}
			m_initFlag = 1; // 设定为已经回调初始化了
		}
		/**
		 * sdk退出回调 code = 0 时退出游戏,不执行则不退出
		 */
		@Override
		public void onExit(int code) {
			ToolActivity.Logger("exitcode:" + code);
			// Code 0 destroys the SDK, finishes the activity and then kills the process, so
			// nothing after killProcess runs; any other code leaves the game running.
			if (code == 0) {
				QYManager.getInstace().sdkDestroy();
				QYMainActivity.mQYMainActivity.finish();
				android.os.Process.killProcess(android.os.Process.myPid()); 
			}else{
				ToolActivity.Logger("退出失败");
			}
		}
		/**
		 * sdk登录回调,code=0 登录成功
		 */
		@Override
		public void onLogin(Object object, int code) {
			if(code == 0)
			{
				// A null userId, platformId, timestamp or sign makes its toString throw, and the
				// catch reports that as a failed LoginCallback.
				CallbackInfo info = (CallbackInfo)object;//登录回调信息
				try {
					
					JSONObject jsonObject = new JSONObject();
					// The payload keys are uid, pId, tStamp and sign.
					jsonObject.put("uid", info.userId.toString());
					jsonObject.put("pId", info.platformId.toString());
					jsonObject.put("tStamp", info.timestamp.toString());
					jsonObject.put("sign", info.sign.toString());
					QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback",true,jsonObject.toString());
					ToolActivity.Logger("登录成功");
				} catch (Exception e) {
					//登录Error
					QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback",false,e.toString());
					ToolActivity.Logger(String.format("登录发生错误：%s", e.toString()));
				}
				// Runs after both the success path and the error path of building the payload.
				ToolActivity.Logger("\n"+info.toString());
			}else{
				// On failure the object is logged and sent as a failed LoginCallback.
				ToolActivity.Logger("\n"+ object.toString());
				QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback",false,object.toString());
			}
		}
	};
}
