/*
 * Bridges the game's QYMainActivity to the FastSdk channel library. Activity lifecycle events are
 * handed on to FastSdk, and requests arrive as JSON strings through the SDK_Interface methods and
 * ExecCmd. Results go back through DoCallBack as a name, a success flag and a string payload. Pay,
 * user-data upload and log-point upload are only posted to a Handler and run later on that
 * handler's looper; login and logout are pushed onto the UI thread directly. onCreate must run
 * first: its init callback stores the init JSON, sets iniStatus, registers the login callback and
 * fills the BI channel that later BI reports and heartbeats send. BI reports and a repeating
 * heartbeat go out as HTTP GET requests built from app config values and GetZoneID, while the
 * extra channel functions run only when the channel name matches and FastSdk lists a non-empty
 * special function code.
 */
package com.pridevio.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;

import com.hoolai.open.fastaccess.channel.ExitCallback;
import com.hoolai.open.fastaccess.channel.FastSdk;
import com.hoolai.open.fastaccess.channel.InitCallback;
import com.hoolai.open.fastaccess.channel.PayCallback;
import com.hoolai.open.fastaccess.channel.PayParams;
import com.hoolai.open.fastaccess.channel.UserLoginResponse;
import com.hoolai.open.fastaccess.channel.callback.CommonCallback;
import com.hoolai.open.fastaccess.channel.callback.LoginCallback;
import com.pridevio.game.http.HttpUtlis;
import com.pridevio.game.http.OnResponseListner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDK_HuLai implements SDK_Interface {
    // 初始化返回值
    private static String onInitSuccessJson = "";


    /**
     * Message codes for the handler below; each sender stores its JSON under the bundle key
     * jsonStr, and handleMessage reads it back from that key.
     */
    private static final int HANDLER_PAY = 1;  // 支付
    private static final int HANDLER_UPLOADUSERINFO = 2; // 上传用户信息
    private static final int HANDLER_UPLOADSPECLOGPOINT = 99; //上传日志

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs this object. Pay, UploadUserData and UploadSpeciallLogPoint only enqueue,
     * and the matching handler method does the work later, in the order the messages were sent.
     * Unknown codes fall to default and are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_PAY: {
                    Bundle bundle = msg.getData();
                    String jsonStr = bundle.getString("jsonStr");
                    PayHandler(jsonStr);
                    ToolActivity.Logger("Pay Handler：" + jsonStr);
                }
                break;
                case HANDLER_UPLOADUSERINFO: {
                    Bundle bundle = msg.getData();
                    String jsonStr = bundle.getString("jsonStr");
                    UploadUserDataHandler(jsonStr);
                    ToolActivity.Logger("HANDLER UPLOADUSERINFO：" + jsonStr);
                }
                break;
                case HANDLER_UPLOADSPECLOGPOINT:{
                    Bundle bundle = msg.getData();
                    String jsonStr = bundle.getString("jsonStr");
                    UploadSpeciallLogPointHander(jsonStr);
                    ToolActivity.Logger("HANDLER UPLOADSPECLOGPOINT：" + jsonStr);
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }


    };


    /**
     * Left empty; the login listener is registered by setLoginCallback once init has succeeded.
     */
    @Override
    public void SetUserListener() {

    }


    // 0 未初始化， 1 初始化成功， 2 初始化失败
    private int iniStatus = 0;
   
    // 初始化在 onCreate 中进行，这里只回传初始化结果

    @Override
    public void DoInit() {
        // While iniStatus is still 0 no callback is sent; onInitSuccess sends DoInit on its own,
        // so a game that asks too early still hears the result then. After a failure (2) the game
        // gets DoInit with false and "2", then onInitSuccessJson, which stays empty unless an
        // earlier init succeeded.
        if (iniStatus != 0) {
            QYMainActivity.mQYMainActivity.DoCallBack("DoInit", iniStatus == 1, iniStatus + "");
            QYMainActivity.mQYMainActivity.DoCallBack("onInitSuccessJson", true, onInitSuccessJson);
        }
    }

    //登录 相关
    @Override
    public void Login(String jsonStr) {
        // Only starts login on the UI thread; the outcome arrives through the LoginCallback
        // registered in setLoginCallback, which exists only after onInitSuccess ran.
        QYMainActivity.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                FastSdk.login(QYMainActivity.mContext, null);
            }
        });
    }


    // 支付相关

    @Override
    public void Pay(String jsonStr) {

        // Returns before any payment starts: PayHandler parses the JSON and calls FastSdk.pay
        // later on the handler's thread.
        Message msg = Message.obtain();
        msg.what = HANDLER_PAY;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * ItemID, ItemName, Amount, Count and CustomParam are all required; a missing key or a value
     * getInt cannot turn into an int throws, and the catch reports an Error callback instead of a
     * Pay callback. ItemID is read as an int and passed as text, so 1001 becomes "1001".
     */
    private void PayHandler(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            PayParams params = new PayParams();
            params.setItemId(jsonObject.getInt("ItemID") + ""); //商品ID
            params.setItemName(jsonObject.getString("ItemName")); //商品名称
            params.setAmount(jsonObject.getInt("Amount")); //价格
            params.setCount(jsonObject.getInt("Count")); //购买数量
            params.setCallbackInfo(jsonObject.getString("CustomParam"));//回调透传参数
            //调起支付
            FastSdk.pay(QYMainActivity.mActivity, params, new PayCallback() {
                // Whatever string FastSdk passes to onSuccess or onFail goes to the game unchanged
                // as the Pay payload; only the flag tells the two apart.
                @Override
                public void onSuccess(String s) {
                    QYMainActivity.mQYMainActivity.DoCallBack("Pay", true, s);
                }

                @Override
                public void onFail(String s) {
                    QYMainActivity.mQYMainActivity.DoCallBack("Pay", false, s);
                }
            });
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
        }
    }


    // LOGOUT相关

    @Override
    public void Logout(String jsonStr) {
        // As with Login, the outcome is reported later by onLogout in the login callback, as
        // Logout with payload {}.
        QYMainActivity.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                FastSdk.logout(QYMainActivity.mContext, null);
            }
        });
    }


    // 上传 用户信息相关

    @Override
    public String UploadUserData(String jsonStr) {
        // Only queues the data for UploadUserDataHandler and returns null at once, so the caller
        // never sees the upload result.
        Message msg = Message.obtain();
        msg.what = HANDLER_UPLOADUSERINFO;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        msg.setData(bundle);
        handler.sendMessage(msg);

        return null;
    }

    /**
     * Runs on the handler's thread. The game's _id picks the ACTION code FastSdk receives.
     */
    public void UploadUserDataHandler(String jsonStr) {



        try {
            Map<String, String> serverInfo = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(jsonStr);
            String action = jsonObject.getString("_id");
            // enterServer gives "1", levelUp "2", createRole "3"; any other _id leaves ACTION out
            // of the map, and the other fields are still sent.
            switch (action) {
                case "enterServer":
                    serverInfo.put("ACTION", "1");
                    break;
                case "levelUp":
                    serverInfo.put("ACTION", "2");
                    break;
                case "createRole":
                    serverInfo.put("ACTION", "3");
                    break;
            }

            // ActorID, ActorName, ActorLevel, SID, ServerName, balance, vip and partyName are all
            // required here. A missing one throws before setUserExtData, so nothing is uploaded
            // and an Error callback is sent. Numbers are turned into text because the map holds
            // only strings.
            serverInfo.put("ROLE_ID", jsonObject.getLong("ActorID") + "");  //用户ID
            serverInfo.put("ROLE_NAME", jsonObject.getString("ActorName")); //用户名
            serverInfo.put("ROLE_LEVEL", jsonObject.getInt("ActorLevel") + ""); //角色等级
            // ZONE_ID holds the combined value from GetZoneID, not the raw SID: SID 5 with pfid 3
            // gives (3 << 16) | 5 = "196613".
            serverInfo.put("ZONE_ID", GetZoneID(jsonObject.getInt("SID")));//游戏服务ID
            serverInfo.put("ZONE_NAME", jsonObject.getString("ServerName"));//游戏服务名称
            serverInfo.put("BALANCE", jsonObject.getString("balance"));//游戏货币
            serverInfo.put("VIP", jsonObject.getString("vip"));//VIP级别
            String partyName = jsonObject.getString("partyName");//帮派名称
            // An empty party name is left out of the map rather than sent as an empty value.
            if (partyName.length() > 0) {
                serverInfo.put("PARTY_NAME", partyName);//帮派名称
            }

            FastSdk.setUserExtData(QYMainActivity.mQYMainActivity, serverInfo);

        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
        }
    }


    /**
     * Called from ExecCmd and onStart; like Pay it only posts a message, so the log point is sent
     * later on the handler's thread.
     */
    private void UploadSpeciallLogPoint(String jsonStr) {

        Message msg = Message.obtain();
        msg.what = HANDLER_UPLOADSPECLOGPOINT;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    /**
     * Only action, phylum and classfield are required here. Every role and server field is
     * optional and is added only when its key exists and its text is non-empty.
     */
    private void UploadSpeciallLogPointHander(String jsonStr) {

        try {
            ToolActivity.Logger("UploadSpeciallLogPoint："+jsonStr);
            Map<String, String> serverInfo = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(jsonStr);
            serverInfo.put("ACTION", jsonObject.getString("action"));
            serverInfo.put("PHYLUM", jsonObject.getString("phylum"));
            serverInfo.put("CLASSFIELD", jsonObject.getString("classfield"));

            // getString turns a numeric JSON value into its text form, so ActorID, ActorLevel and
            // SID may come either as numbers or as strings.
            String roleId = "";//用户ID
            if (jsonObject.has("ActorID")) {
                roleId = jsonObject.getString("ActorID");
                if (roleId.length() > 0) {
                    serverInfo.put("ROLE_ID", roleId);
                }
            }
            String roleName = "";//用户名
            if (jsonObject.has("ActorName")) {
                roleName = jsonObject.getString("ActorName");
                if (roleName.length() > 0) {
                    serverInfo.put("ROLE_NAME", roleName);
                }
            }

            String roleLevel = "";//角色等级
            if (jsonObject.has("ActorLevel")) {
                roleLevel = jsonObject.getString("ActorLevel");
                if (roleLevel.length() > 0) {
                    serverInfo.put("ROLE_LEVEL", roleLevel);
                }
            }

            String zoneId = "";//游戏服务ID
            if (jsonObject.has("SID")) {
                // SID is read as text and parsed with Integer.valueOf before GetZoneID; a
                // non-numeric SID throws NumberFormatException, which the catch below reports as
                // an Error callback.
                zoneId = jsonObject.getString("SID");
                if (zoneId.length() > 0) {
                    serverInfo.put("ZONE_ID", GetZoneID(Integer.valueOf(zoneId)));
                }
            }

            String zoneName = "";//游戏服务名称
            if (jsonObject.has("ServerName")) {
                zoneName = jsonObject.getString("ServerName");
                if (zoneName.length() > 0) {
                    serverInfo.put("ZONE_NAME", zoneName);
                }
            }

            String balance = "";
            if (jsonObject.has("balance")) {
                balance = jsonObject.getString("balance");//游戏货币
                if (balance.length() > 0) {
                    serverInfo.put("BALANCE", balance);
                }
            }

            String vip = "";
            if (jsonObject.has("vip")) {
                vip = jsonObject.getString("vip");//VIP级别
                if (vip.length() > 0) {
                    serverInfo.put("VIP", vip);
                }
            }

            String partyName = "";
            if (jsonObject.has("partyName")) {
                partyName = jsonObject.getString("partyName");//帮派名称
                if (partyName.length() > 0) {
                    serverInfo.put("PARTY_NAME", partyName);//帮派名称
                }
            }

            // Uses the same setUserExtData call as user data. ACTION here is the caller's own
            // action string, not one of the 1 to 3 codes chosen in UploadUserDataHandler.
            FastSdk.setUserExtData(QYMainActivity.mQYMainActivity, serverInfo);

        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
        }
    }


    // EXECCMD

    @Override
    public String ExecCmd(String funcName, String data) {
        // Name-based dispatch for calls outside SDK_Interface. GetInitSuccessJson returns the
        // stored init JSON and UploadBI returns UploadBI's result, which is always an empty
        // string. Every other name, known or unknown, returns an empty string, and any
        // asynchronous result comes back through DoCallBack.
        switch (funcName) {
            case "GetInitSuccessJson": {
                return onInitSuccessJson;
            }
            case "UploadSpeciallLogPoint":{
                UploadSpeciallLogPoint(data);
                return "";
            }
            case "UploadBI":{
                return UploadBI(data);
            }
            case "StartBeat":{
                StartBeat(data);
                return "";
            }
            case "StopBeat":{
                StopBeat();
                return "";
            }
            case "BangQQun":{
                BangQQun(data);
                return "";
            }
            case "JoinQQun":{
                JoinQQun(data);
                return "";
            }
            case "UnBangQQun":{
                UnBangQQun(data);
                return "";
            }
            case "GetHasBangQQun":{
                GetHasBangQQun(data);
                return "";
            }
            case "AddQQFriend":{
                AddQQFriend(data);
                return "";
            }
            case "ShareToQQ":{
                ShareToQQ(data);
                return "";
            }
            case "ShareToQZone":{
                ShareToQZone(data);
                return "";
            }
            case "OpenBuLuo":{
                OpenBuLuo();
                return "";
            }
            case "OpenQQVip":{
                OpenQQVip(data);
                return "";
            }
            case "ReqGetUserInfo":{
                ReqGetUserInfo(data);
                return "";
            }
            case "CheckBangPaiInfo":{
                CheckBangPaiInfo(data);
                return "";
            }
            default:
                break;
        }
        return "";
    }

    
    // ONCREATE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In the success path the order matters. The JSON and iniStatus are stored before the
        // login callback is registered and before DoInit is reported, so a game reacting to DoInit
        // can already read GetInitSuccessJson.
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onInitSuccess(String data) {
                onInitSuccessJson = data;
                ToolActivity.Logger("onInitSuccess:" + data);
                iniStatus = 1;
                setLoginCallback();
                QYMainActivity.mQYMainActivity.DoCallBack("DoInit", iniStatus == 1, iniStatus + "");


                // Fills hulaiBIChannel from the init data's biChannel value; it later becomes
                // creative and download_from in BI reports and creative in heartbeats. A parse
                // error is only logged and leaves the field as it was.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if(jsonObject.has("channel")){
                        hulaiBIChannel = jsonObject.getString("biChannel");
                    }

                } catch (Exception e) {
                    ToolActivity.Logger(e.toString());
                }
            }

            @Override
            public void onInitFail(String data) {
                ToolActivity.Logger("onInitFail:" + data);
                // Only the status changes; no callback is sent here, so the game learns of the
                // failure when it calls DoInit.
                iniStatus = 2;
            }

        };
        // Starts FastSdk init; either callback above may run after onCreate has returned.
        FastSdk.onCreate(QYMainActivity.mActivity, initCallback);
    }

    // 登录相关设置

    private void setLoginCallback() {
        // Called from onInitSuccess, so a new listener is set each time init succeeds.
        FastSdk.setLoginCallback(new LoginCallback() {
            @Override
            public void onLoginSuccess(UserLoginResponse userLoginResponse) {

                // On success the login fields are packed into one JSON payload under the name
                // LoginCallback; productId comes from FastSdk's channel info, not from the login
                // response.
                Integer productId = FastSdk.getChannelInfo().getProductId();
                String accessToken = userLoginResponse.getAccessToken();
                Long uid = userLoginResponse.getUid();
                String channel = userLoginResponse.getChannel();
                String channelUid = userLoginResponse.getChannelUid();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("productId", productId); //产品ID
                    jsonObject.put("accessToken", accessToken); //返回的AccessToken
                    jsonObject.put("uid", uid);  //返回的uid
                    jsonObject.put("channel", channel);  //渠道
                    jsonObject.put("channelUid", channelUid); //渠道用户ID
                    QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback", true, jsonObject.toString());
                } catch (Exception e) {
                    ToolActivity.Logger(e.toString());
                    QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
                }
            }

            @Override
            public void onLoginFailed(String s) {
                // Failure is reported under the name Login, not LoginCallback, so success and
                // failure reach the game under different names.
                QYMainActivity.mQYMainActivity.DoCallBack("Login", false, s);
            }

            @Override
            public void onLogout(Object... objects) {
                // Logout always reports success with an empty JSON object and ignores the objects
                // FastSdk passes.
                QYMainActivity.mQYMainActivity.DoCallBack("Logout", true, "{}");
            }
        });
    }

    /**
     * This method and the lifecycle forwarders below pass the event on to FastSdk with the shared
     * activity context and add nothing of their own.
     */
    @Override
    public void onResume() {
        FastSdk.onResume(QYMainActivity.mContext);
    }

    @Override
    public void onPause() {
        FastSdk.onPause(QYMainActivity.mContext);
    }

    @Override
    public void onStop() {
        FastSdk.onStop(QYMainActivity.mContext);
    }

    /**
     * Makes the start-up log points and BI reports go out only on the first onStart of this
     * object; later onStart calls only forward to FastSdk.
     */
    boolean hasLogInit = false;
    @Override
    public void onStart() {
        FastSdk.onStart(QYMainActivity.mContext);

        if(!hasLogInit)
        {
            hasLogInit = true;
            try {
                // Two log points (start, then result ok) are only queued on the handler. The two
                // matching BI reports are built and their requests started within this onStart
                // call.
                JSONObject gameInit = new JSONObject();
                gameInit.put("action", "game_init");
                gameInit.put("phylum", "4");
                gameInit.put("classfield", "start");
                UploadSpeciallLogPoint(gameInit.toString());


                JSONObject gameInitResult = new JSONObject();
                gameInitResult.put("action", "game_init_result");
                gameInitResult.put("phylum", "5");
                gameInitResult.put("classfield", "ok");
                UploadSpeciallLogPoint(gameInitResult.toString());

                JSONObject gameInitBI = new JSONObject();
                gameInitBI.put("equipment", "early");
                gameInitBI.put("kingdom", "game_init");
                gameInitBI.put("phylum", "4");
                gameInitBI.put("classfield", "start");
                // No SID is given, so UploadBI sends clientid "0"; equipment early is set
                // explicitly here, although it is also UploadBI's default.
                UploadBI(gameInitBI.toString());


                JSONObject gameInitResultBI = new JSONObject();
                gameInitResultBI.put("equipment", "early");
                gameInitResultBI.put("kingdom", "game_init_result");
                gameInitResultBI.put("phylum", "5");
                gameInitResultBI.put("classfield", "ok");
                UploadBI(gameInitResultBI.toString());

            } catch (Exception e) {
                // A failure here is only logged, and hasLogInit stays true, so these reports are
                // not tried again.
                ToolActivity.Logger(e.toString());
            }
        }
    }

    @Override
    public void onRestart() {
        FastSdk.onRestart(QYMainActivity.mContext);
    }

    @Override
    public void onDestroy() {
        FastSdk.onDestroy(QYMainActivity.mContext);
    }

    @Override
    public void onNewIntent(Intent intent) {
        FastSdk.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FastSdk.onActivityResult(QYMainActivity.mContext, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        FastSdk.onConfigurationChanged(QYMainActivity.mContext, configuration);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        FastSdk.onSaveInstanceState(bundle);
    }

    /**
     * Nothing is forwarded for this event, for window focus changes or for permission results.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {

    }

    @Override
    public void onBackPressed() {
        FastSdk.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and it starts FastSdk's exit flow. The SDK either confirms
        // exit itself and calls onExitSuccess, or calls onCustomExit, in which case this code
        // shows its own dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //进入该渠道SDK的退出游戏流程
            FastSdk.exit(QYMainActivity.mContext, null, new ExitCallback() {//退出游戏
                @Override
                public void onCustomExit(String s) {//自定义退出游戏
                    // setCancelable(false) keeps the dialog open against the back key and outside
                    // touches. Cancel only closes it; confirm calls onExitSuccess with the same
                    // string FastSdk passed in.
                    new AlertDialog.Builder(QYMainActivity.mContext)
                            .setTitle("退出游戏？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    onExitSuccess(s);
                                }
                            })
                            .setCancelable(false)
                            .show();
                }

                @Override
                public void onExitSuccess(String s) {//退出游戏成功
                    // 退出前上报 BI
                    ExitBI("exit_stop");
                    // The two exit BI reports carry only a kingdom; nothing below waits for their
                    // HTTP results.
                    ExitBI("exit_manual");



                    // Finishes the activity, brings up the home screen, then kills this process,
                    // so no code of the app runs after the last call.
                    QYMainActivity.mActivity.finish();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    QYMainActivity.mActivity.startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }

        // Returns false even for the back key, so this method never marks a key event as handled.
        return false;
    }


    /** 获取ZoneID：pfid 左移16位后与 serverid 合并 */
    public static String GetZoneID(int serverid){
        // pfid is read from app config as text, default "0", and with pfid 0 the ZoneID is simply
        // the serverid. A non-numeric pfid throws NumberFormatException to the caller.
        int pfid = Integer.valueOf(ToolActivity.GetAppConfig(QYMainActivity.mContext,"pfid","0"));
        // Example: pfid 2 and serverid 7 give 131072 | 7 = 131079. The pfid sits in the bits from
        // 16 up, so serverid must stay below 65536 for the two parts not to overlap.
        String ZoneID = String.valueOf((pfid << 16) | serverid);
        ToolActivity.Logger("pfid:"+pfid+" serverid:" + serverid + "  ZoneID:" + ZoneID);
        return ZoneID;
    }




    // BI
    private String beatJsonStr;
    /**
     * Empty until onInitSuccess fills it; BI sent before that, for example from an onStart that
     * runs before init completes, carries an empty creative.
     */
    private String hulaiBIChannel = "";
    /**
     * Builds one BI record and sends it. Only kingdom is required, since get throws when it is
     * absent. SID, equipment, phylum, classfield, clientVersion and ip fall back to clientid "0",
     * equipment "early", empty strings, or no clientVersion key at all.
     */
    public String UploadBI(String jsonStr){
        try {

            JSONObject jsonObject = new JSONObject(jsonStr);

            JSONObject jObject = new JSONObject();
            jObject.put("udid", ToolActivity.GetIMEI());
            // With SID present the clientid is the combined ZoneID, and the same value is later
            // also sent as the clientid query parameter.
            String clientId = jsonObject.has("SID") ? GetZoneID(jsonObject.getInt("SID")) : "0";
            jObject.put("clientid", clientId);

            String eq = jsonObject.has("equipment") ? jsonObject.getString("equipment") : "early";
            jObject.put("equipment",  eq);
            jObject.put("kingdom",  jsonObject.get("kingdom"));

            if(jsonObject.has("phylum")){
                jObject.put("phylum",  jsonObject.getString("phylum"));
            }else {
                jObject.put("phylum",  "");
            }
            if(jsonObject.has("classfield")){
                jObject.put("classfield",  jsonObject.get("classfield"));
            }else {
                jObject.put("classfield",  "");
            }

            // family, genus and value are always sent as empty strings, and simulator is always
            // "0".
            jObject.put("family",  "");
            jObject.put("genus",  "");
            jObject.put("value",  "");

            // simulator模拟器：0没有模拟器；1有模拟器
            jObject.put("simulator",  "0");
            jObject.put("creative",  hulaiBIChannel);//(应用商店标识)
            if(jsonObject.has("clientVersion")){
                jObject.put("clientVersion", jsonObject.getString("clientVersion"));
            }
            jObject.put("phone", ToolActivity.GetPlatformVersion());
            jObject.put("system", ToolActivity.GetAndroidVersion());

            // Date and time are taken in the GMT+8 zone. The same date string is used inside the
            // record as eqDate and again as the ds query parameter.
            Time t = new Time("GMT+8");
            t.setToNow();
            String dateStr = ToolActivity.FormatDate(t);
            String timeStr = ToolActivity.FormaTime(t);

            jObject.put("eqDate", dateStr);
            jObject.put("eqTime", timeStr);

            // extra is one comma-joined text: the ram part, then the CPU part, then download_from
            // with the BI channel, which is empty before init succeeds.
            String extra = "";
            String ram = "ram:" + ToolActivity.GetRAMTotalSpace();
            extra = extra + ram;

            String cpu = ",CPU:" + ToolActivity.getCpuName();
            extra = extra + cpu;

            extra = extra + ",download_from:"+hulaiBIChannel;
            jObject.put("extra", extra);

            String data = jObject.toString();
            // A missing ip is sent as an empty ip parameter rather than left out of the URL.
            String ip = jsonObject.has("ip") ? jsonObject.getString("ip") : "";

            // BI 上报地址
            String hulaiBIURL = ToolActivity.GetAppConfig(QYMainActivity.mContext,"hulaiBIURL","http://203.0.113.10/tracking/");
            // The server address, snid and gameid come from app config, with built-in defaults
            // when a key is absent.
            String hulaiSNID = ToolActivity.GetAppConfig(QYMainActivity.mContext,"hulaiSNID","34");
            String hulaiGAMEID = ToolActivity.GetAppConfig(QYMainActivity.mContext,"hulaiGAMEID","907");

            // The record JSON is appended as the last query parameter. Afterwards only spaces are
            // replaced with %20; all other characters go into the URL as they are.
            String hulaiUrl = hulaiBIURL+ "?snid="+hulaiSNID;
            hulaiUrl += "&gameid="+hulaiGAMEID;
            String hulaiMetric = "equipment";
            hulaiUrl += "&metric="+hulaiMetric;
            hulaiUrl += "&clientid="+clientId;
            hulaiUrl += "&ip="+ip;
            hulaiUrl += "&ds="+dateStr;
            hulaiUrl += "&jsonString="+data;


            hulaiUrl = hulaiUrl.replace(" ", "%20");


            ToolActivity.Logger(hulaiMetric+"上报url："+hulaiUrl);

            // Both outcomes are only logged; the game gets no callback about delivery, and
            // UploadBI returns an empty string either way.
            HttpUtlis.getRequest(hulaiUrl, null, new OnResponseListner() {
                @Override
                public void onSucess(String result) {
                    // 网络请求成功回调

                    ToolActivity.Logger("胡来上报成功:" + result);

                }

                @Override
                public void onError(String errorMsg) {
                    // 网络请求失败回调

                    ToolActivity.Logger("胡来上报失败:" +errorMsg);

                }
            });
        }catch (Exception e)
        {
            // Errors while building the record, such as a missing kingdom or an unreadable pfid,
            // are reported to the game as an Error callback.
            ToolActivity.Logger(e.toString());
            QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
        }
        return "";
    }

    /**
     * Sends a record holding only the kingdom, so UploadBI fills clientid "0", equipment "early"
     * and empty phylum and classfield.
     */
    private void ExitBI(String kingdom){
        try {

            JSONObject jObject = new JSONObject();
            jObject.put("kingdom", kingdom);
            UploadBI(jObject.toString());

        }catch (Exception e)
        {
            ToolActivity.Logger(e.toString());
        }
    }



    // 心跳
    private boolean beating = false;
    private long beatHowLong = 180000;  // 心跳检测 3分钟
    /**
     * Created once by StartBeat and reused by every later StartBeat. Each run posts itself again
     * for the next interval before uploading, so the chain goes on until StopBeat removes it.
     */
    private Runnable beatRunnable;
    /**
     * Stores the heartbeat JSON that every later UploadBeat reads, so calling again replaces the
     * data used by the running chain. A running chain is stopped first, which leaves at most one
     * pending post of beatRunnable. Then one upload starts at once on a new thread, and the next
     * comes after beatHowLong.
     */
    public void StartBeat(String jsonStr){
        beatJsonStr = jsonStr;
        if (beatRunnable == null){

            beatRunnable = new Runnable() {
                public void run() {
                    ToolActivity.Logger("执行Beat");

                    // Posting the next run before starting the upload keeps the 3-minute spacing
                    // even when an upload is slow or fails.
                    handler.postDelayed(beatRunnable, beatHowLong);

                    // The upload runs on a separate thread, so the handler's thread is not held up
                    // by the network request.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UploadBeat();
                        }
                    }).start();

                }
            };
        }

        if(beating)
        {
            StopBeat();
        }

        handler.postDelayed(beatRunnable,beatHowLong);
        beating = true;
        ToolActivity.Logger("开始Beat");


        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadBeat();
            }
        }).start();

    }

    /**
     * Does nothing unless a chain is running. removeCallbacks drops the pending post, but an
     * upload thread that has already started still completes.
     */
    public void StopBeat(){

        if(beating)
        {
            beating = false;
            if (beatRunnable != null){
                handler.removeCallbacks(beatRunnable);
            }

            ToolActivity.Logger("停止 Beat");
        }

    }

    /**
     * Reads the shared beatJsonStr. userId, SID and ip are required; if any is missing or the
     * string is not valid JSON, this beat is only logged and skipped, no Error callback is sent,
     * and the timer chain keeps going.
     */
    private void UploadBeat(){
        try {
            JSONObject jsonObject = new JSONObject(beatJsonStr);

            JSONObject jsonObjectBeat = new JSONObject();
            jsonObjectBeat.put("userId", jsonObject.getString("userId"));
            jsonObjectBeat.put("udid", ToolActivity.GetIMEI());//设备ID
            String ZoneID = GetZoneID(jsonObject.getInt("SID"));
            jsonObjectBeat.put("clientid", ZoneID);
            jsonObjectBeat.put("ip", jsonObject.getString("ip"));
            jsonObjectBeat.put("creative", hulaiBIChannel);//(应用商店标识)

            // Same GMT+8 date and time as UploadBI; the date is used both in the record and as ds.
            Time t = new Time("GMT+8");
            t.setToNow();
            String dateStr = ToolActivity.FormatDate(t);
            String timeStr = ToolActivity.FormaTime(t);
            jsonObjectBeat.put("date", dateStr);
            jsonObjectBeat.put("time", timeStr);

            // The unused BI fields are sent as empty strings rather than left out.
            jsonObjectBeat.put("extra", "");
            jsonObjectBeat.put("kingdom", "");
            jsonObjectBeat.put("phylum", "");
            jsonObjectBeat.put("classfield", "");
            jsonObjectBeat.put("family", "");
            jsonObjectBeat.put("genus", "");
            jsonObjectBeat.put("value", "");


            String data = jsonObjectBeat.toString();


            // 心跳上报地址
            String beatURL = ToolActivity.GetAppConfig(QYMainActivity.mContext,"hulaiBeatURL","http://203.0.113.10/tracking/");
            String beatSNID = ToolActivity.GetAppConfig(QYMainActivity.mContext,"hulaiSNID","34");
            String beatGAMEID = ToolActivity.GetAppConfig(QYMainActivity.mContext,"hulaiGAMEID","907");


            // Built the same way as the UploadBI URL, but the server comes from the hulaiBeatURL
            // key and metric is Beat; only spaces are escaped.
            String beatUrl = beatURL+ "?snid="+beatSNID;
            beatUrl += "&gameid="+beatGAMEID;
            String metric = "Beat";
            beatUrl += "&metric="+metric;
            beatUrl += "&clientid="+ZoneID;
            beatUrl += "&ip="+jsonObject.getString("ip");
            beatUrl += "&ds="+dateStr;
            beatUrl += "&jsonString="+data;

            beatUrl = beatUrl.replace(" ", "%20");



            ToolActivity.Logger("beat上报url："+beatUrl);

            // Both outcomes are only logged; the game is not told whether a heartbeat arrived.
            HttpUtlis.getRequest(beatUrl, null, new OnResponseListner() {
                @Override
                public void onSucess(String result) {
                    // 网络请求成功回调
                    ToolActivity.Logger("beat上报成功:" + result);

                }

                @Override
                public void onError(String errorMsg) {
                    // 网络请求失败回调

                    ToolActivity.Logger("beat上报失败:" +errorMsg);

                }
            });
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }
    }


    /**
     * guid, guidName, SID and actorId are all required. The call is made only when the channel
     * name matches and FastSdk lists a non-empty code 41. Arguments go in the order guid, SID,
     * guidName, actorId, not the order they were read, and no result is sent back.
     */
    private void BangQQun(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String guid = jsonObject.getString("guid");
            String guidName = jsonObject.getString("guidName");
            String SID = jsonObject.getString("SID");
            String actorId  = jsonObject.getString("actorId");


            // If the channel or code check fails, the method returns silently and the game gets no
            // callback.
            if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
                if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(41))) {
                    FastSdk.invokeSpecialFunction(41, new Object[]{guid,SID,guidName,actorId});



                }
            }
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }
    }

    /**
     * Same inputs, checks and argument order as BangQQun, but with code 42; no result is sent
     * back.
     */
    private void JoinQQun(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String guid = jsonObject.getString("guid");
            String guidName = jsonObject.getString("guidName");
            String SID = jsonObject.getString("SID");
            String actorId  = jsonObject.getString("actorId");


            if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
                if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(42))) {
                    FastSdk.invokeSpecialFunction(42, new Object[]{guid,SID,guidName,actorId});



                }
            }
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }
    }

    /**
     * GetHasBangQQunCallback reports true only when the code is 43, result is true, args has at
     * least two items with args[1] a String, and args[0] is Boolean true. Every other case,
     * including args[0] false, reports false with {}.
     */
    private void GetHasBangQQun(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String guid = jsonObject.getString("guid");
            String guidName = jsonObject.getString("guidName");
            String SID = jsonObject.getString("SID");
            String actorId  = jsonObject.getString("actorId");


            if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
                if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(43))) {
                    FastSdk.invokeSpecialFunction(43, new Object[]{guid, SID, guidName, actorId, new CommonCallback() {
                        @Override
                        public void process(int code, boolean result, Object... args) {
                            if (43 == code) {
                                if (result) {
                                    if (args != null && args.length > 1 && (args[1] instanceof String)) {
                                        if (args[0] != null && args[0] instanceof Boolean) {
                                            if ((boolean) args[0]) {
                                                QYMainActivity.mQYMainActivity.DoCallBack("GetHasBangQQunCallback", true, "{}");
                                            } else {
                                                QYMainActivity.mQYMainActivity.DoCallBack("GetHasBangQQunCallback", false, "{}");
                                            }
                                        } else {
                                            QYMainActivity.mQYMainActivity.DoCallBack("GetHasBangQQunCallback", false, "{}");
                                        }
                                    } else {
                                        QYMainActivity.mQYMainActivity.DoCallBack("GetHasBangQQunCallback", false, "{}");

                                    }
                                } else {
                                    QYMainActivity.mQYMainActivity.DoCallBack("GetHasBangQQunCallback", false, "{}");
                                }

                            } else {
                                QYMainActivity.mQYMainActivity.DoCallBack("GetHasBangQQunCallback", false, "{}");
                            }
                        }
                    }});



                }
            }
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }
    }

    /**
     * Same structure as GetHasBangQQun with code 44, except args[1] is not type-checked. At least
     * two args with args[0] Boolean true give UnBangQQunCallback true; anything else gives false.
     */
    private void UnBangQQun(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String guid = jsonObject.getString("guid");
            String guidName = jsonObject.getString("guidName");
            String SID = jsonObject.getString("SID");
            String actorId  = jsonObject.getString("actorId");


            if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
                if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(44))) {
                    FastSdk.invokeSpecialFunction(44, new Object[]{guid, SID, guidName, actorId, new CommonCallback() {
                        @Override
                        public void process(int code, boolean result, Object... args) {
                            if (44 == code) {
                                if (result) {
                                    if (args != null && args.length > 1) {
                                        if (args[0] != null && args[0] instanceof Boolean) {
                                            if ((boolean) args[0]) {
                                                QYMainActivity.mQYMainActivity.DoCallBack("UnBangQQunCallback", true, "{}");
                                            } else {
                                                QYMainActivity.mQYMainActivity.DoCallBack("UnBangQQunCallback", false, "{}");
                                            }
                                        } else {
                                            QYMainActivity.mQYMainActivity.DoCallBack("UnBangQQunCallback", false, "{}");
                                        }
                                    } else {
                                        QYMainActivity.mQYMainActivity.DoCallBack("UnBangQQunCallback", false, "{}");

                                    }
                                } else {
                                    QYMainActivity.mQYMainActivity.DoCallBack("UnBangQQunCallback", false, "{}");
                                }

                            } else {
                                QYMainActivity.mQYMainActivity.DoCallBack("UnBangQQunCallback", false, "{}");
                            }
                        }
                    }});



                }
            }
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }
    }

    /**
     * account, actorName and mark are required and passed in that order under code 31; no result
     * comes back to the game.
     */
    private void AddQQFriend(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String account = jsonObject.getString("account");
            String actorName = jsonObject.getString("actorName");
            String mark  = jsonObject.getString("mark");


            if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
                if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(31))) {
                    FastSdk.invokeSpecialFunction(31, new Object[]{account,actorName,mark});



                }
            }
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }
    }

    /**
     * title, content, url and fileName are required. ShareToQQCallback is true only for code 13
     * with result true and a String first arg; anything else reports false with {}.
     */
    private void ShareToQQ(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String url  = jsonObject.getString("url");
            String fileName = jsonObject.getString("fileName");

            if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
                if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(13))) {
                    FastSdk.invokeSpecialFunction(13, new Object[]{title, content, url, fileName,new CommonCallback() {
                        @Override
                        public void process(int code, boolean result, Object... args) {
                            if (13 == code) {
                                if (result) {
                                    if (args != null && args.length > 0 && (args[0] instanceof String)) {
                                        QYMainActivity.mQYMainActivity.DoCallBack("ShareToQQCallback",true,"{}");
                                    }else{
                                        QYMainActivity.mQYMainActivity.DoCallBack("ShareToQQCallback",false,"{}");
                                    }
                                }else {
                                    QYMainActivity.mQYMainActivity.DoCallBack("ShareToQQCallback",false,"{}");
                                }
                            } else {
                                QYMainActivity.mQYMainActivity.DoCallBack("ShareToQQCallback",false,"{}");
                            }
                        }
                    }});



                }
            }
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }
    }

    /**
     * Works like ShareToQQ with code 22, except the single file name is wrapped in a one-element
     * String array, and results go to ShareToQZoneCallback.
     */
    private void ShareToQZone(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String url  = jsonObject.getString("url");
            String fileName = jsonObject.getString("fileName");

            String[] fileNames = {fileName};
            if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
                if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(22))) {
                    FastSdk.invokeSpecialFunction(22, new Object[]{title, content, url, fileNames,new CommonCallback() {
                        @Override
                        public void process(int code, boolean result, Object... args) {
                            if (22 == code) {
                                if (result) {
                                    if (args != null && args.length > 0 && (args[0] instanceof String)) {
                                        QYMainActivity.mQYMainActivity.DoCallBack("ShareToQZoneCallback",true,"{}");
                                    }else{
                                        QYMainActivity.mQYMainActivity.DoCallBack("ShareToQZoneCallback",false,"{}");
                                    }
                                }else {
                                    QYMainActivity.mQYMainActivity.DoCallBack("ShareToQZoneCallback",false,"{}");
                                }
                            } else {
                                QYMainActivity.mQYMainActivity.DoCallBack("ShareToQZoneCallback",false,"{}");
                            }
                        }
                    }});



                }
            }
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }
    }

    /**
     * Takes no input and calls code 51 with an empty argument array, under the same channel and
     * code checks; nothing is reported back.
     */
    private void OpenBuLuo() {
        if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
            if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(51))) {
                FastSdk.invokeSpecialFunction(51, new Object[]{});
            }
        }

    }

    /**
     * vip, month and aid are required and passed as text, in that order, under code 52; no result
     * comes back.
     */
    private void OpenQQVip(String jsonStr){

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String vip = jsonObject.getString("vip");
            String month = jsonObject.getString("month");
            String aid  = jsonObject.getString("aid");


            if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
                if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(52))) {
                    FastSdk.invokeSpecialFunction(52, new Object[]{vip,month,aid});



                }
            }
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }

    }

    /**
     * jsonStr is never read. Two requests are made, codes 1 and 2, each under its own channel and
     * code check. Only a successful call with a String first arg is reported, as GetQQInfoCallback
     * or GetQQVIPInfoCallback, and failures send nothing back.
     */
    private void ReqGetUserInfo(String jsonStr) {

        if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
            if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(1))) {
                FastSdk.invokeSpecialFunction(1, new Object[]{new CommonCallback() {//获取QQ信息
                    @Override
                    public void process(int code, boolean result, Object... args) {
                        if (1 == code) {
                            if (result) {
                                if (args != null && args.length > 0 && (args[0] instanceof String)) {
                                    QYMainActivity.mQYMainActivity.DoCallBack("GetQQInfoCallback", true, (String)args[0]);

                                }
                            }
                        }
                    }
                }});
            }
        }
        if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
            if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(2))) {
                FastSdk.invokeSpecialFunction(2, new Object[]{new CommonCallback() {//获取QQ会员信息
                    @Override
                    public void process(int code, boolean result, Object... args) {
                        if (2 == code) {
                            if (result) {
                                if (args != null && args.length > 0 && (args[0] instanceof String)) {
                                    QYMainActivity.mQYMainActivity.DoCallBack("GetQQVIPInfoCallback", true, (String)args[0]);

                                }
                            }
                        }
                    }
                }});

            }
        }
    }

    /**
     * guid and SID are required. Only code 45 with result true, at least two args and an Integer
     * first arg reports back: CheckBangPaiInfoCallback with that integer as text, so 3 becomes
     * "3". Every other outcome sends nothing.
     */
    private void CheckBangPaiInfo(String jsonStr) {

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String guid = jsonObject.getString("guid");
            String SID = jsonObject.getString("SID");


            if (FastSdk.getChannelInfo().getChannel().equals("qqhulian"))  {
                if (!TextUtils.isEmpty(FastSdk.getSpecialFunctionCodes().get(45))) {
                    FastSdk.invokeSpecialFunction(45, new Object[]{guid, SID,  new CommonCallback() {
                        @Override
                        public void process(int code, boolean result, Object... args) {
                            if (45 == code) {
                                if (result) {
                                    if (args != null && args.length > 1) {
                                        if (args[0] != null && args[0] instanceof Integer) {
                                            QYMainActivity.mQYMainActivity.DoCallBack("CheckBangPaiInfoCallback", true, args[0]+"");
                                        }
                                    }
                                }

                            }
                        }
                    }});



                }
            }
        } catch (Exception e) {
            ToolActivity.Logger(e.toString());
        }
    }

}
