/*
 * Connects the game's SDK_Interface calls to the JiuJiuYou merge SDK. Login, Pay, Logout and
 * UploadUserData pass their work to JJYXUser or JJYXPay, and the activity lifecycle hooks go to
 * JJYXSDK. Results come back later through the listener that onCreate registers, which reports
 * init, login, account switch and logout results through QYMainActivity.DoCallBack. On a
 * successful login that listener stores the user id in userID, which Pay and UploadUserData copy
 * into their requests, so before any login they send a null user id. Bad JSON input is caught and
 * reported as an "Error" callback instead of being thrown.
 */
package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jjyou.mergesdk.JJYXSDK;
import com.jjyou.mergesdk.bean.InitResult;
import com.jjyou.mergesdk.bean.LogoutResult;
import com.jjyou.mergesdk.bean.PayParams;
import com.jjyou.mergesdk.bean.PayResult;
import com.jjyou.mergesdk.bean.UToken;
import com.jjyou.mergesdk.bean.UserExtraData;
import com.jjyou.mergesdk.interfaces.DefaultJJYSDKListener;
import com.jjyou.mergesdk.interfaces.IRealNameCallback;
import com.jjyou.mergesdk.interfaces.IUserExtraCallback;
import com.jjyou.mergesdk.interfaces.IexitCallback;
import com.jjyou.mergesdk.plugin.JJYXPay;
import com.jjyou.mergesdk.plugin.JJYXUser;

import org.json.JSONObject;

public class SDK_JiuJiuYou implements SDK_Interface{
	/** SDK初始化是否完成 */
	public boolean m_isSDKInitSuccess = false;
	/**
	 * Set to 1 only together with a successful init result.
	 */
	public int m_initFlag = 0;
	
	/** 用户ID */
	public String userID;
	
	@Override
	public void Login(String LoginData) {
		ToolActivity.Logger("执行Login登录");
		// LoginData is ignored; this only starts the SDK login, and the outcome arrives later in
		// onLoginResult.
		JJYXUser.getInstance().login();
	}

	@Override
	public void DoInit() {
		ToolActivity.Logger("DoInit");
		// The result comes back only through onInitResult on the listener that onCreate registers.
		JJYXSDK.getInstance().init(QYMainActivity.mQYMainActivity);
		
	}

	@Override
	public void Pay(String PayData) {
		ToolActivity.Logger("支付Pay");
		try {
			// Each getString or getInt below throws if its key is missing or has the wrong type,
			// so pay() is skipped and the catch sends an Error callback.
			JSONObject jsonObject = new JSONObject(PayData);
			
			//支付的参数实体类
			PayParams payParams = new PayParams();
			// Buy count and coin amount are fixed at 1 and 100 whatever the request holds; only
			// price, item, role and server fields come from PayData.
			payParams.setBuyNum(1);//购买数量
			payParams.setCoinNum(100);//兑换或充值货币的数额
			payParams.setExtension(jsonObject.getString("CustomParam"));//CP透传数据，将直接透传至CP服务器
			payParams.setIcon("http://static.99you.cn/images/99sy/800_480.png");//购买商品的icon URL
			// The CP order id is the current time in milliseconds as a string, read separately
			// from the order time set below.
			payParams.setCporderID(System.currentTimeMillis()+"");//CP的订单信息
			payParams.setPayNotifyUrl("http://pay-notify.example/test99y/payment/");//支付完成的CP通知地址
			// Amount is passed through unchanged as the price, with no unit conversion.
			payParams.setPrice(jsonObject.getInt("Amount"));//商品价格
			// The description joins the lowercase "balance" key and ItemName with no separator, so
			// "60" and "Gems" give "60Gems".
			payParams.setProductDesc(jsonObject.getString("balance")+jsonObject.getString("ItemName"));//商品的描述
			payParams.setProductId(jsonObject.getString("ItemID"));//商品ID
			payParams.setProductName(jsonObject.getString("ItemName"));//商品的名称
			payParams.setRoleId(jsonObject.getString("ActorID"));//角色id
			payParams.setRoleLevel(jsonObject.getString("ActorLevel"));//角色等级
			payParams.setRoleName(jsonObject.getString("ActorName"));//角色名称
			payParams.setServerId(jsonObject.getString("SID"));//区服ID
			payParams.setServerName(jsonObject.getString("ServerName"));//区服名称
			payParams.setTime(System.currentTimeMillis());//支付订单信息生成时间， 单位：毫秒
			// Null if no login has succeeded yet.
			payParams.setUserID(userID);//支付用户ID
			
			// The payment outcome is only logged by onPayResult; this class sends the game no pay
			// callback.
			JJYXPay.getInstance().pay(payParams);
		} catch (Exception e) {
			ToolActivity.Logger(String.format("请求支付发生错误：%s", e.toString()));
			//信息上传Error
			QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
		}
		
	}

	@Override
	public void Logout(String LogoutData) {
		ToolActivity.Logger("登出");
		try {
			// The result arrives in cpLogout; an exception thrown here is turned into an Error
			// callback.
			JJYXUser.getInstance().logout();
		} catch(Exception e) {
			ToolActivity.Logger(String.format("登出发生错误：%s", e.toString()));
			//信息上传Error
			QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
		}
	}

	@Override
	public String UploadUserData(String data) {
		try {
			ToolActivity.Logger("上报角色信息");
			
			// A missing SID, ServerName, ActorName, Balance, ActorID or ActorLevel key throws
			// before submitExtraData and reports Error; the method returns null in every case.
			JSONObject jsonObject = new JSONObject(data);
			
			//实体用户数据
			UserExtraData extraData = new UserExtraData();
			extraData.setServerID(jsonObject.getString("SID"));//服务器id
			extraData.setServerName(jsonObject.getString("ServerName"));//服务器名称
			extraData.setRoleName(jsonObject.getString("ActorName"));//用户角色名称
			// The type is fixed at 3 for every report, whatever the input.
			extraData.setDataType(3);//数据类型 详情看UserExtraData类
			// Balance is read as an int, so a value that is not numeric throws.
			extraData.setMoneyNum(jsonObject.getInt("Balance"));//金币值
			extraData.setRoleID(jsonObject.getString("ActorID"));//角色ID
			extraData.setUserId(userID);//用户ID
			extraData.setRoleLevel(jsonObject.getString("ActorLevel"));//角色等级
			// The creation time is the moment of this call, not a value from the input.
			extraData.setRoleCreatetimer(System.currentTimeMillis());//角色创建时间
			
			//同步数据
			JJYXUser.getInstance().submitExtraData(extraData, new IUserExtraCallback() {
				
				@Override
				public void onUserExtraCallback(int code) {
					// Only codes 105 and 106 are logged, as failure and success; other codes are
					// ignored, and the game is never told the result.
					switch(code){
					case 105:{
						ToolActivity.Logger("同步数据失败");
						break;
						}
					case 106:{
						ToolActivity.Logger("同步数据成功");
						break;
						}
					}
				}
			});
			
		} catch (Exception e) {
			QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
			ToolActivity.Logger(String.format("UploadUserData ERROR：%s", e.toString()));

		}	
		return null;
	}

	@Override
	public String ExecCmd(String CmdType, String Cmdata) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Like the other filled-in lifecycle hooks here, this only forwards to the matching
		// JJYXSDK method; the empty ones do nothing.
		JJYXSDK.getInstance().onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both the down and the up event of the back key return true, but only ACTION_DOWN starts
		// the SDK exit flow; other keys return false so the activity handles them.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			ToolActivity.Logger("判断触摸UP事件才会进行返回事件处理");
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
            	JJYXUser.getInstance().exit(new IexitCallback() {
					@Override
					public void onExitFinish(int code) {
						switch(code){
						// Codes 107 and 109 are only logged; only 108 finishes the main activity.
						case 107:{
							ToolActivity.Logger("取消");
							break;
						}
						case 108:{
							QYMainActivity.mQYMainActivity.finish();
							ToolActivity.Logger("退出游戏");
							break;
						}
						case 109:{
							ToolActivity.Logger("显示自己的对话框");
							break;
						}
						}
					}
				});
            }
            return true;
        }
		return false;
	}

	@Override
	public void onStop() {
		JJYXSDK.getInstance().onStop();
	}

	/**
	 * Empty; the SDK listener is registered in onCreate instead.
	 */
	@Override
	public void SetUserListener() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//初始化回调
		JJYXSDK.getInstance().setSDKListener(new DefaultJJYSDKListener() {
			@Override
			public void debugMothod(String message) {
				ToolActivity.Logger("MergeDemo"+message);
			}
			/**
			 * 初始化回调
			 */
			public void onInitResult(InitResult mInitResult){
				// On success the game gets DoInit with true; on failure it gets Error with the SDK
				// message and no DoInit report, and m_isSDKInitSuccess stays false.
				if (mInitResult.getCode() == 0) {
					ToolActivity.Logger("初始化成功");
					m_isSDKInitSuccess = true;
					QYMainActivity.mQYMainActivity.DoCallBack("DoInit",m_isSDKInitSuccess,"");
					m_initFlag = 1;
				} else {
					ToolActivity.Logger("初始化失败"+"  mag="+mInitResult.getMsg()+"   code=="+mInitResult.getCode());
					//信息上传Error
					QYMainActivity.mQYMainActivity.DoCallBack("Error",false,mInitResult.getMsg());
				}
		    }
			/**
			 * 登陆回调
			 */
			public void onLoginResult(UToken uToken) {
				// A non-zero code is logged and sent as a failed LoginCallback with the SDK's message.
				if (uToken.getCode() == 0) {
					ToolActivity.Logger("登录成功");
					
					// The LoginCallback payload has the keys userId, token and channelid, for
					// example {"userId":"42","token":"t","channelid":"7"}.
					JSONObject jsonObject = new JSONObject();
					String userId;
					String token;
					String channelid;
					try {
						userId = uToken.getUserID();//用户id
						token = uToken.getToken();//用户token
						channelid = uToken.getChannelid();//渠道号
						jsonObject.put("userId", userId);
						jsonObject.put("token", token);
						jsonObject.put("channelid", channelid);
						//用户ID,PayParams支付的参数需要
						userID = userId;
						QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback",true,jsonObject.toString());
						
						ToolActivity.Logger("登录成功"+"  userId=="+userId+"    channelid=="+channelid);
					} catch (Exception e) {
						ToolActivity.Logger(e.toString());
						//登录 JSONERROR回调
						QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback",false,e.toString());
					}
					
					//实名认证信息获取
					JJYXUser.getInstance().realName(new IRealNameCallback() {
						@Override
						public void onRealNameCallback(int code, UToken token) {
							switch (code) {
							case -111:{
								ToolActivity.Logger("获取实名认证信息失败");
								break;
							}
							case 111:{
								ToolActivity.Logger("获取渠道实名认证信息"+"  userId=="+token.getUserID()+"   age=="+token.getAge()+"    realName=="+token.getRealName()+"    resumeGame=="+token.getResumeGame()+"    other=="+token.getRealExt());
								break;
							}
							}
						}
					});
					
				} else {
					ToolActivity.Logger("登录失败"+"  mag="+uToken.getMsg()+"   code=="+uToken.getCode());
					QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback",false,uToken.getMsg());
				}		
			}
			
			/**
			 * 切换登录回调
			 */
			public void onSdkSwitchAccount(UToken uToken) {
				ToolActivity.Logger("切换登录");
				// Reads the same fields as login but only logs them; the game gets a
				// LogoutCallBack with a fixed success message, and then switchLogin is called.
				JSONObject jsonObject = new JSONObject();
				String userId;
				String token;
				String channelid;
				try {
					userId = uToken.getUserID();//用户id
					token = uToken.getToken();//用户token
					channelid = uToken.getChannelid();//渠道号
					jsonObject.put("userId", userId);
					jsonObject.put("token", token);
					jsonObject.put("channelid", channelid);
					ToolActivity.Logger("SDK要求切换登录"+"  userId=="+userId+"    channelid=="+channelid);
					
					QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack",true,"切换账号成功");
					
					JJYXUser.getInstance().switchLogin();
				} catch (Exception e) {
					ToolActivity.Logger(e.toString());
					//注销 JSONERROR回调
					QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack",false,e.toString());
				}
			}
			
			/**
			 * 注销的回调
			 */
			public void cpLogout(LogoutResult LogoutResult) {
				// Only code 0 reaches the game, as LogoutCallBack true with "{}"; any other code
				// is only logged.
				if(LogoutResult.getCode() == 0){
					String userId;
					String token;
					JSONObject jsonObject = new JSONObject();
					try {
						userId = "";
						token = "";
						jsonObject.put("userId", userId);
						jsonObject.put("token", token);
						ToolActivity.Logger("注销成功"+"  ");
						QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack",true,"{}");
					} catch (Exception e) {
						//注销 JSONERROR回调
						QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack",false,"{}");
					}
				}else{
					ToolActivity.Logger("退出失败"+"  mag="+LogoutResult.getMsg()+"   code=="+LogoutResult.getCode());
				}
			}
			
			/**
			 * 游戏注销的回调
			 */
			public void sdkLogout() {
				// Unlike cpLogout there is no result code here: the game is always sent
				// LogoutCallBack true with "{}".
				ToolActivity.Logger("用户点击注销，游戏需要清理数据并回到登录首页");
				String userId;
				String token;
				JSONObject jsonObject = new JSONObject();
				try {
					userId = "";
					token = "";
					jsonObject.put("userId", userId);
					jsonObject.put("token", token);
					jsonObject.put("token", token);
					ToolActivity.Logger("注销成功"+"  ");
					QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack",true,"{}");
				} catch (Exception e) {
					QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack",false,"{}");
				}
			}
			
			/**
			 * 支付的回调
			 */
			public void onPayResult(PayResult mPayResult) {
				// Only logs: 103 as completed, 104 as cancelled, and anything else as a failure
				// with its message.
				switch (mPayResult.getCode()) {
				case 103:{
					ToolActivity.Logger("支付完成"+"  orderID=="+mPayResult.getOrderID());
					break;
				}
				case 104:{
					ToolActivity.Logger("支付取消"+"  orderID=="+mPayResult.getOrderID());
					break;
				}
				default:{
					ToolActivity.Logger("失败"+"   code=="+mPayResult.getCode()+"msg=="+mPayResult.getMsg()+"    orderID=="+mPayResult.getOrderID());
					break;
					}
				}
			}
		});
		
		// Forwarded after the listener is set, so the SDK's onCreate runs with it in place.
		JJYXSDK.getInstance().onCreate(savedInstanceState);
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void onRestart() {
		JJYXSDK.getInstance().onRestart();
	}

	@Override
	public void onStart() {
		JJYXSDK.getInstance().onStart();
	}

	@Override
	public void onResume() {
		JJYXSDK.getInstance().onResume();
	}

	@Override
	public void onPause() {
		JJYXSDK.getInstance().onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onNewIntent(Intent intent) {
		JJYXSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		JJYXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		JJYXSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		JJYXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onBackPressed() {
		JJYXSDK.getInstance().onBackPressed();
	}

}
