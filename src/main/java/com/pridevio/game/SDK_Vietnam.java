/*
 * Adapts the game's generic SDK_Interface calls to the static YueNanSDK API. Lifecycle hooks
 * forward setup, activity results, the back key and teardown to the SDK. Commands and analytics
 * events arrive as JSON strings and are mapped onto the SDK's tracking calls, and results go back
 * to the game through QYMainActivity.DoCallBack as a name, a success flag and JSON or error text.
 * Pay and UploadUserData post a Message to a shared Handler that later runs _Pay or
 * _UploadUserData. onCreate must run before DoInit reports anything, and the listener it registers
 * fills myUid, loginJsonStr and hasLogin, which level tracking and repeated Login calls depend on.
 */
package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.yuenansdk.YueNanSDK;
import com.yuenansdk.YueNanSDK_Listener;

import org.json.JSONObject;

public class SDK_Vietnam implements SDK_Interface{
    /**
     * Elapsed-realtime timestamp of the last Login call that got past the debounce. It is static,
     * so every instance shares one window, and it starts at 0 so the first call always passes.
     */
    static long lastLoginClick = 0;
    /**
     * Stays 0 until onCreate finishes registering with the SDK and then becomes 1; while it is 0,
     * DoInit sends no callback at all.
     */
    private int m_initFlag = 0;
    private boolean m_isSDKInitSuccess = false;
    boolean m_isGameQuitWindowHidden = true;
    /**
     * Message codes that pick the branch in the handler below; each one pairs with its own Bundle
     * key ("uploadStr" or "jsonStr").
     */
    private static final int HANDLER_UPLOADUSERINFO = 2;
    private static final int HANDLER_PAY = 3;


    /**
     * True between a successful SDK login and the next logout, and read by Login to replay the
     * cached result to the game.
     */
    private boolean hasLogin = false;
    private static  String myRoleID;
    /**
     * SDK uid from the last successful login. Level and VIP tracking pass it through
     * Integer.parseInt, so tracking before any login fails on null and ends in an Error callback.
     */
    private static String myUid;
    private static String mySid;
    /**
     * Login result JSON (accountID, accessToken, uid) kept so a later Login can resend it without
     * waiting for the SDK.
     */
    private String loginJsonStr = "";


    @Override
    public void DoInit() {
        // Reports only once onCreate has set the flag; both fields are set together there, so the
        // reported success is true.
        if (this.m_initFlag != 0)
        {
            QYMainActivity.mQYMainActivity.DoCallBack("DoInit", this.m_isSDKInitSuccess, "");
        }
   }

    @Override
    public void Login(String paramJson) {
        //防止短时间内重复点击登陆
        long clickTime = SystemClock.elapsedRealtime();
        // Example: a click at 10,300 ms after an accepted click at 10,000 ms gives 300 < 600 and
        // is dropped without touching the timestamp, so the window counts from the last accepted
        // click.
        long time = clickTime - lastLoginClick;
        if (time < 600) return;

        // If an earlier login already succeeded, the cached JSON is sent to the game as a Login
        // success; the SDK login below is started in either case.
        QYMainActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToolActivity.Logger("hasLogin11++++" + hasLogin);
                if(hasLogin) {
                    ToolActivity.Logger("sdk已经自动登陆了");
                    QYMainActivity.mQYMainActivity.DoCallBack("Login",true,loginJsonStr);
                }
            }
        });
        ToolActivity.Logger("向sdk发起登陆");
        YueNanSDK.login(QYMainActivity.mQYMainActivity);
        ToolActivity.Logger("登陆完成");
        // Recorded only after the SDK call returns, so a throw from login leaves the debounce
        // window unchanged.
        lastLoginClick = clickTime;
    }

    @Override
    public void Logout(String paramJson) {
        // The game is not told here; its "Logout" callback comes later from the listener's
        // onLogoutSucessful.
        QYMainActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YueNanSDK.logout();
            }
        });

    }

    @Override
    public void Pay(String paramJson) {
        // Payment is deferred through the handler; the raw JSON travels in the Bundle under
        // "jsonStr", the key handleMessage reads back.
        Message msg = Message.obtain();
        msg.what = HANDLER_PAY;
        Bundle data = new Bundle();
        data.putString("jsonStr", paramJson);
        msg.setData(data);
        this.handler.sendMessage(msg);
    }


    //处理上传用户信息和充值的消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPLOADUSERINFO:
                    String logContent = msg.getData().getString("uploadStr");
                    _UploadUserData(logContent);
                    break;
                case HANDLER_PAY:
                    String jsonStr = msg.getData().getString("jsonStr");
                    _Pay(jsonStr);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public String ExecCmd(String cmd, String paramJson) {
        try {
            // Parsed before dispatch, so every command needs valid JSON, even one that ignores its
            // parameters. A parse error or a missing key ends the call with an Error callback.
            JSONObject item = new JSONObject(paramJson);
            switch (cmd) {
                case "reqestFacebookFriends":
                    reqestFacebookFriends();
                    break;
                case "eventCount":
                    eventCount(paramJson);
                    break;
                case "CDNFinish":
                    ToolActivity.Logger("CDNFinish打点");
                    YueNanSDK.trackExtractCDNFinished(QYMainActivity.mQYMainActivity);
                    break;
                case "Destory":
                    break;
                case "Exit":
                    break;
                case "SetGameQuitWindowHidden":
                    // Only this command touches the flag, and it only ever sets it to true.
                    this.m_isGameQuitWindowHidden = true;
                    break;
                case "saveCharactor":
                    ToolActivity.Logger("SDK调用saveCharactor");
                    ToolActivity.Logger("item.getString(\"ActorID\") is" + item.getString("ActorID"));
                    ToolActivity.Logger("item.getString(\"SID\") is" + item.getString("SID"));
                    YueNanSDK.saveCharactor(QYMainActivity.mActivity,item.getString("ActorID"),item.getString("SID"));
                    break;
                case "trackClickEnterGame":
                    // Unlike saveCharactor, which reads SID as a string, this command needs SID to
                    // be an int or a string that converts to one, or the call ends in an Error
                    // callback.
                    YueNanSDK.trackClickBtnEnterGame(item.getInt("SID"));
                    break;
                case "dashboardNew":
                    YueNanSDK.dashboardNew();
                    break;
                default:
                    ToolActivity.Logger("找不到ExecCmd："+cmd);
                    break;
            }
        } catch (Exception e) {
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
        }
        // Results are delivered only through callbacks; the return value is null on every path.
        return null;
    }

    private void _Pay(String jsonStr) {
        try {
            // payment() takes no arguments, so the request matters only in that malformed JSON
            // sends Error and skips the payment.
            JSONObject item = new JSONObject(jsonStr);
            YueNanSDK.payment();
        } catch (Exception e) {
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
        }
    }
    
    public void _UploadUserData(String logContent) {
        try {
            // All seven keys are read before the switch, so a record missing any of them (even vip
            // on a levelUp) throws and produces an Error callback instead of tracking.
            JSONObject item = new JSONObject(logContent);
            String event = item.getString("_id");
            String actorId = item.getString("ActorID");
            String sid = item.getString("SID");
            String actorLevel = item.getString("ActorLevel");
            String serverName = item.getString("ServerName");
            String userName = item.getString("ActorName");
            String vipLevel = item.getString("vip");
            // createRole, enterServer and any unknown _id pass through with no SDK call.
            switch (event) { 
                case "createRole": 
                    break;
                case "levelUp": 
                    // Example: after a login with uid "12345" this sends 12345; a non-numeric uid
                    // throws NumberFormatException, which the catch turns into an Error callback.
                    YueNanSDK.trackReachALevel(QYMainActivity.mActivity, Integer.parseInt(myUid), actorId, sid, actorLevel);
                    break;
                case "viplevelup": 
                    YueNanSDK.trackVipLevel(Integer.parseInt(myUid), actorId, sid, vipLevel);
                    break;
                case "enterServer":
                    break;
            }
        } catch (Exception ex) {
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, ex.toString());
        }
    } 
    
    public void reqestFacebookFriends() 
    {
        
    }
    
    public void eventCount(String paramJson) 
    {
        try {
            // paramJson was already parsed by ExecCmd; here eventName is required, and a missing
            // name sends Error before any tracking.
            JSONObject item = new JSONObject(paramJson);
            String eventName = item.getString("eventName");

            switch (eventName) {
            
                case "showStartGameScreen":
                    break;
                case "Complete_tutoriol":
                    break;
                case "Update_loading":
                    ToolActivity.Logger("eventCount:开始热更");
                    YueNanSDK.trackDownloadResourceStarted(QYMainActivity.mActivity);
                    break;
                case "downloadResourceByPercent":
                    break;
                case "Finish_update":
                    ToolActivity.Logger("eventCount:热更完成");
                    YueNanSDK.trackDownloadResourceFinished(QYMainActivity.mActivity);
                    break;
                case "firstByteDownloadResource":
                    break;
                case "startExtractData":
                    ToolActivity.Logger("eventCount:开始解压");
                    YueNanSDK.startExtractData(QYMainActivity.mActivity);
                    break;
                case "finishExtractData":
                    ToolActivity.Logger("eventCount:解压完成");
                    YueNanSDK.finishExtractData(QYMainActivity.mActivity);
                    break;
                default:
            
                    break;
            }
            // Logged only when parsing succeeded and the event did not throw, including names with
            // no SDK call.
            ToolActivity.Logger("eventCount:" + paramJson);
 
        } catch (Exception ex) {
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, ex.toString());
        }
    } 
    
    private void _log(String pointName) 
    {
    } 
    
    
    
    private void uploadPoint_Permission() 
    {
    
        // Nothing is reported when no denied-permission list exists or it is empty.
        if (PermissionUtil.m_deniedPermissions == null || PermissionUtil.m_deniedPermissions.length == 0)
            return;

        boolean getPhoneInfoFlag = false;
        boolean hasLocationPermissionFlag = false;
        boolean getStorageFlag = false;
        // Each denied permission maps to one of three categories; read and write storage share one
        // flag, so each category is logged at most once per call.
        for (String permission : PermissionUtil.m_deniedPermissions) {
            if (permission == "android.permission.READ_PHONE_STATE") {
                getPhoneInfoFlag = true;
            }
            if (permission == "android.permission.READ_EXTERNAL_STORAGE" || permission == "android.permission.WRITE_EXTERNAL_STORAGE") {
                getStorageFlag = true;
            }
            if (permission == "android.permission.ACCESS_FINE_LOCATION" || permission == "android.permission.ACCESS_COARSE_LOCATION") {
                hasLocationPermissionFlag = true;
            }
        }
        if (getPhoneInfoFlag) {
            _log("Call_rights");
        }
        if (hasLocationPermissionFlag) {
            _log("Location_permission");
        }
        if (getStorageFlag) {
            _log("Storage_permission");
        }
    } 
    

    @Override
    public String UploadUserData(String logContent) {
        // Same queuing pattern as Pay, under the "uploadStr" key; the data is parsed and tracked
        // later on the handler's thread.
        Message msg = Message.obtain();
        msg.what = HANDLER_UPLOADUSERINFO;
        Bundle data = new Bundle();
        data.putString("uploadStr", logContent);
        msg.setData(data);
        this.handler.sendMessage(msg);
        return null;
    }

    @Override
    public void onCreate(Bundle icicle) {
        //设置语言
        YueNanSDK.setLocate(QYMainActivity.mQYMainActivity, "vi");
        //读取appid
        String appID = ToolActivity.GetAppConfig(QYMainActivity.mContext, "vietnam_appid", "");
        ToolActivity.Logger("vietnam_appid:" + appID);
        //设置回调
        YueNanSDK_Listener listener = new YueNanSDK_Listener() {
            @Override
            public void onPaySuccessful(String order_id,
                                        int status,
                                        String created_at,
                                        int user_id,
                                        int item_value,
                                        String description,
                                        String character_id,
                                        long platform_price,
                                        String payload,
                                        boolean is_sandbox,
                                        String area_id) {
                ToolActivity.Logger("执行onPaySuccessful");
                try {
                    // The JSON is only written to the log; the game's Pay callback carries "{}",
                    // so it learns of success but gets none of these fields.
                    JSONObject item = new JSONObject();
                    item.put("status",status);
                    item.put("created_at",created_at);
                    item.put("user_id",user_id);
                    item.put("item_value",item_value);
                    item.put("description",description);
                    item.put("character_id",character_id);
                    item.put("platform_price",platform_price);
                    item.put("payload",payload);
                    item.put("is_sandbox",is_sandbox);
                    item.put("area_id",area_id);
                    ToolActivity.Logger("YueNanSDK_Listener onPaySuccessful 参数:" + item.toString());
                    QYMainActivity.mQYMainActivity.DoCallBack("Pay", true, "{}");
                } catch (Exception e) {
                    ToolActivity.Logger(e.toString());
                    QYMainActivity.mQYMainActivity.DoCallBack("Error", false,e.toString());
                }
            }

            @Override
            public void onLoginSuccessful(String uid, String accountID, String accessToken) {
                ToolActivity.Logger("执行onLoginSuccessful");
                String logString = "YueNanSDK_Listener onLoginSuccessful accountID:" + accountID;
                // Stored before the JSON is built, so level and VIP tracking have a uid even if
                // building the callback data fails.
                myUid = uid;
                ToolActivity.Logger(logString);
                try{
                    JSONObject item = new JSONObject();
                    item.put("accountID",accountID);
                    item.put("accessToken",accessToken);
                    item.put("uid",uid);
                    // Cached before the callback so a later Login can replay exactly what the game
                    // received here.
                    loginJsonStr = item.toString();
                    QYMainActivity.mQYMainActivity.DoCallBack("Login", true, loginJsonStr);
                }
                catch (Exception e){
                    ToolActivity.Logger(e.toString());
                    QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
                }
                // Set outside the try, so it becomes true even when the callback data could not be
                // built.
                hasLogin = true;
                ToolActivity.Logger("hasLogin22++++" + hasLogin);
            }

            @Override
            public void onLoginFormClose() {
                ToolActivity.Logger("执行onLoginFormClose");
                String logString = "YueNanSDK_Listener onLoginFormClose";
                ToolActivity.Logger(logString);
            }

            @Override
            public void onLogoutSucessful(String roleID) {
                myRoleID = roleID;
                ToolActivity.Logger("执行onLogoutSucessful");
                String logString = "YueNanSDK_Listener onLogoutSucessful roleID:" + roleID;
                ToolActivity.Logger(logString);
                QYMainActivity.mQYMainActivity.DoCallBack("Logout", true, "{}");
                // Cleared so a later Login waits for a fresh SDK result instead of replaying;
                // loginJsonStr itself keeps the old value.
                hasLogin = false;
                ToolActivity.Logger("hasLogin33++++" + hasLogin);
            }

            @Override
            public void onError(int code, String msg) {
                ToolActivity.Logger("执行onError");
                String logString = "YueNanSDK_Listener onError errorCode:" + code + "  message:" + msg;
                ToolActivity.Logger(logString);
                QYMainActivity.mQYMainActivity.DoCallBack("Error", false, logString);
            }
        };
        ToolActivity.Logger("执行onCreate前");
        // The listener is registered within this call, so SDK callbacks can arrive only after this
        // point.
        YueNanSDK.onCreate(QYMainActivity.mActivity, appID, listener);

        ToolActivity.Logger("执行onCreate后");
        // Both flags are set only after the SDK's onCreate returns; if it throws they stay unset
        // and DoInit never reports.
        m_isSDKInitSuccess = true;
        this.m_initFlag = 1;
    }

    //需要彻底退出游戏时，执行logout和onDestroy
    @Override
    public void onDestroy() {
        // Logout runs before onDestroy so the session ends while the SDK is still alive.
        YueNanSDK.logout();
        YueNanSDK.onDestroy();
    }


    @Override
    public void SetUserListener() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the SDK can handle results from screens it started, such as its login and
        // payment forms.
        YueNanSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the SDK, and both branches return false, so the key is never
        // reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            YueNanSDK.onBackPressed();
            return false;
        } else {
            return false;
        }
    }

    private void exitGame()
    {
        // Finishes the activity first, then ends the whole process.
        QYMainActivity.mActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }
}
