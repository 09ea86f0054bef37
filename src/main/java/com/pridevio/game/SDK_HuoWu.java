/*
 * Adapts the game's SDK_Interface to the Gamble SDK singleton. It turns JSON strings from the game
 * into SDK parameter objects and sends SDK results back as named callbacks on
 * QYMainActivity.mQYMainActivity through DoCallBack. onCreate has to run first: it attaches the
 * logout and exit listeners and starts SDK initialization, and the first init result is pushed as
 * "DoInit" and also stored in two fields that DoInit reads. Login, Pay, Logout and UploadUserData
 * each start an SDK call and report parse or call failures as "Error" or as a failed
 * "LoginCallback". The other lifecycle and activity hooks forward to the SDK.
 */
package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.gamble.proxy.GambleSDK;
import com.gamble.proxy.beans.GamePayParams;
import com.gamble.proxy.beans.GameRoleInfo;
import com.gamble.proxy.callbacks.IExitListener;
import com.gamble.proxy.callbacks.IInitListener;
import com.gamble.proxy.callbacks.ILoginListener;
import com.gamble.proxy.callbacks.ILogoutListener;
import com.gamble.proxy.callbacks.IPayListener;
import com.gamble.proxy.callbacks.ISubmitRoleInfoListener;
import com.gamble.proxy.utils.LogUtil;

import org.json.JSONObject;

public class SDK_HuoWu  implements SDK_Interface {


    /**
     * Only the init success listener sets this to true, and an init failure leaves it false, so it
     * is the value every later "DoInit" reply carries. m_initFlag tells whether that value is
     * final yet.
     */
    private boolean m_isSDKInitSuccess = false;

    //SDK初始化回调到达之前为0，之后为1
    private int m_initFlag =0;

    /**
     * Answers the game's init request. Before the SDK init listener has fired, this sends nothing,
     * because that listener pushes "DoInit" itself when it runs. After that, each call pushes the
     * stored result right away, so a game that calls this after init has finished sees "DoInit"
     * twice: once from the listener and once from this call.
     */
    @Override
    public void DoInit(){
        ToolActivity.Logger("DoInit");
        if(m_initFlag != 0){
            try{
                QYMainActivity.mQYMainActivity.DoCallBack("DoInit",m_isSDKInitSuccess,"");//完成初始化
            }catch (Exception e){
                ToolActivity.Logger(String.format("初始化发生错误：%s", e.toString()));
                QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
            }
        }
    }

    /**
     * Opens the SDK login flow; the outcome arrives asynchronously and reaches the game only as
     * "LoginCallback", never as a return value. The relogin path of the logout listener in
     * onCreate repeats the same handling, so any change to the result format has to be made in
     * both places.
     */
    @Override
    public void Login(String sInfo){
        GambleSDK.getInstance().login(QYMainActivity.mQYMainActivity, new ILoginListener() {

            @Override
            public void onSuccess(String result) {
                ToolActivity.Logger("登录成功");
                ToolActivity.Logger("sdk callback : onLoginResult");
                try {
                    // getString throws if sign, user_id, timestamp or gid is absent. Control then
                    // lands in the catch, which reports "LoginCallback" false with the exception
                    // text instead of a partial result.
                    JSONObject tempObject = new JSONObject(result);
                    String sign = tempObject.getString("sign");
                    String user_id = tempObject.getString("user_id");
                    String timestamp = tempObject.getString("timestamp");
                    String gid = tempObject.getString("gid");
                    tempObject.put("sign", sign);
                    // The forwarded JSON keeps every field the SDK returned and gains "uid", a
                    // copy of "user_id"; the other three puts write values back under their own
                    // keys. For {"user_id":"42",...} the game receives both "user_id" and "uid"
                    // set to "42".
                    tempObject.put("uid",user_id);
                    tempObject.put("timestamp",timestamp);
                    tempObject.put("gid",gid);

                    QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback", true, tempObject.toString());
                } catch (Exception e) {
                    QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback", false, e.toString());
                    LogUtil.exception(e);
                }
            }

            // The SDK's failure message is passed through unchanged as the payload.
            @Override
            public void onFail(String msg) {
                ToolActivity.Logger("登录失败：msg="+msg);
                QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback", false, msg);
            }

        });
    }

    /**
     * Builds an order from the game's JSON and hands it to the SDK payment flow. Every key read
     * below must be present with a convertible type. A missing key, or a non-numeric value for an
     * int field, throws JSONException before pay is called, and the catch reports "Error" to the
     * game instead.
     */
    @Override
    public void Pay(String param){
        try{
            ToolActivity.Logger("支付Pay");
            GamePayParams gamePayParams = new GamePayParams();
            JSONObject jsonObject = new JSONObject(param);
            gamePayParams.setBalance(jsonObject.getInt("balance"));//游戏货币存量
            // One unit per order, so the per-unit price and the total price are both set from
            // "Amount".
            gamePayParams.setBuyNum(1);//购买份数
            gamePayParams.setCallBackUrl("http://pay.example/notify/payment/");//订单的通知地址
            gamePayParams.setExtension(jsonObject.getString("CustomParam"));//扩展参数
            // The order ID is generated here from the current epoch time in milliseconds, as a
            // decimal string, and is not taken from the game's JSON.
            gamePayParams.setGameOrderID(System.currentTimeMillis() + "");//游戏订单号
            gamePayParams.setPartyName(jsonObject.getString("partyName"));//角色所在帮派
            gamePayParams.setPer_price(jsonObject.getInt("Amount"));//单价
            // balance and ItemName are joined with no separator; for example, balance 300 and
            // ItemName "Gems" give "300Gems".
            gamePayParams.setProductDesc(jsonObject.getString("balance") + jsonObject.getString("ItemName"));//商品介绍
            ToolActivity.Logger("金额："+jsonObject.getString("balance") + "描述："+jsonObject.getString("ItemName"));
            gamePayParams.setProductId(jsonObject.getString("ItemID"));//游戏道具id
            gamePayParams.setProductName(jsonObject.getString("ItemName"));//商品名称
            gamePayParams.setRatio(10);//本地货币和游戏货币的比率
            gamePayParams.setRoleId(jsonObject.getString("ActorID"));//角色id
            gamePayParams.setRoleLevel(jsonObject.getInt("ActorLevel"));//角色等级
            gamePayParams.setRoleName(jsonObject.getString("ActorName"));//角色名称
            gamePayParams.setServerId(jsonObject.getInt("SID"));//服务器id
            gamePayParams.setServerName(jsonObject.getString("ServerName"));//服务器名称
            gamePayParams.setTimeStamp(System.currentTimeMillis());//时间戳，单位毫秒
            gamePayParams.setTotalPrice(jsonObject.getInt("Amount"));//总额度
            gamePayParams.setVip(jsonObject.getString("ActorVip"));//角色vip等级


            // Both listener methods only log, and neither calls DoCallBack, so this adapter sends
            // the game nothing about the payment's outcome.
            GambleSDK.getInstance().pay(QYMainActivity.mQYMainActivity, gamePayParams, new IPayListener() {

                @Override
                public void onSuccess(String result) {
                    ToolActivity.Logger("支付成功");

                }

                @Override
                public void onFail(String msg) {
                    ToolActivity.Logger("支付失败：msg="+msg);
                }

            });
        }catch (Exception e){
            ToolActivity.Logger(String.format("请求支付发生错误：%s",e.toString()));
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
        }
    }

    /**
     * Registers nothing; the logout listener is attached in onCreate.
     */
    @Override
    public void SetUserListener()
    {

    }

    /**
     * Only asks the SDK to log out and sends no success callback itself. An exception thrown
     * synchronously by that call is the only thing reported, as "Error".
     */
    @Override
    public void Logout(String sInfo)
    {
        ToolActivity.Logger("登出");
        try{
            GambleSDK.getInstance().logout(QYMainActivity.mQYMainActivity);
        }catch (Exception e){
            ToolActivity.Logger(String.format("登出发生错误：%s",e.toString()));
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
        }
    }

    /**
     * Reports role data to the SDK and always returns null, whether submission succeeds or fails;
     * the submit result is only logged. "DataType" is passed through unchanged as the SDK submit
     * type.
     */
    @Override
    public String UploadUserData(String sInfo)
    {
        try {
            ToolActivity.Logger("上报角色信息");
            JSONObject jsonObject = new JSONObject(sInfo);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            /**
             * 提交上报信息
             */
            gameRoleInfo.setSubmitType(jsonObject.getInt("DataType"));//信息类型
            // getInt throws for a missing key or a non-numeric value, which ends the method in the
            // catch before anything is submitted. The keys differ from Pay: here the VIP level is
            // read as an int from "vip", while Pay reads "ActorVip" as a string.
            gameRoleInfo.setBalance(jsonObject.getInt("Balance")); // 游戏币余额
            gameRoleInfo.setPartyId(jsonObject.getInt("GuildId")); // 帮派ID
            gameRoleInfo.setPartyName(jsonObject.getString("GuildName")); // 帮派名称
            gameRoleInfo.setRoleCreateTime(jsonObject.getInt("RoleCreateTime")); // 角色创建时间
            gameRoleInfo.setRoleId(jsonObject.getString("ActorID")); // 角色ID
            gameRoleInfo.setRoleName(jsonObject.getString("ActorName")); // 角色名称
            gameRoleInfo.setRoleLevel(jsonObject.getInt("ActorLevel")); // 角色当前等级
            // The level-up time is a constant, not a value read from the game's JSON.
            gameRoleInfo.setRoleLevelUpTime(1234567890); // 角色升级时间，固定值
            gameRoleInfo.setServerId(jsonObject.getInt("SID")); // 区服ID
            gameRoleInfo.setServerName(jsonObject.getString("ServerName")); // 服务器名称
            gameRoleInfo.setVip(jsonObject.getInt("vip")); // 角色VIP等级

            /**
             * 提交上报信息回调
             */
            GambleSDK.getInstance().submitRoleInfo(QYMainActivity.mQYMainActivity, gameRoleInfo, new ISubmitRoleInfoListener() {
                @Override
                public void onSuccess() {
                    ToolActivity.Logger("提交角色信息成功");

                }

                @Override
                public void onFail(String s) {
                    ToolActivity.Logger("提交角色信息失败：msg="+s);
                }
            });
        }catch (Exception e){
            QYMainActivity.mQYMainActivity.DoCallBack("Error", false, e.toString());
            ToolActivity.Logger(String.format("UploadUserData ERROR：%s",e.toString()));
        }
        return null;
    }

    /**
     * Forwards to the SDK singleton; this hook and the other lifecycle hooks below keep no state
     * of their own.
     */
    @Override
    public void onResume()
    {
        GambleSDK.getInstance().onResume();
    }

    @Override
    public void onPause()
    {
        GambleSDK.getInstance().onPause();
    }

    @Override
    public void onStop()
    {
        GambleSDK.getInstance().onStop();
    }

    /**
     * Supports no commands: every funcName and data pair returns null.
     */
    @Override
    public String ExecCmd(String funcName,String data)
    {

        return null;
    }

    @Override
    public  void onDestroy()
    {
        GambleSDK.getInstance().onDestroy();
    }

    /**
     * Attaches the logout and exit listeners, then starts SDK init; the init listener is the only
     * code that changes m_isSDKInitSuccess and m_initFlag. Every call here passes the static
     * QYMainActivity.mQYMainActivity, so that field has to be set before this runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){

        /*
        * 登出监听
        * */
        GambleSDK.getInstance().addLogoutListener(new ILogoutListener() {
            @Override
            public void onLogout(Boolean isReLogin) {
                ToolActivity.Logger("isReLogin is"+isReLogin.toString());
                // When isReLogin is true, the game is told through "LogoutCallBack" with an empty
                // JSON object; that name has a capital B, unlike "LoginCallback". When it is
                // false, an SDK login starts at once and is reported as "LoginCallback", exactly
                // as in Login.
                if(isReLogin){
                    //通知游戏已登出
                    QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack",true,"{}");
                }else{

                    //SDK登出并重新登录
                    GambleSDK.getInstance().login(QYMainActivity.mQYMainActivity, new ILoginListener() {

                        @Override
                        public void onSuccess(String result) {
                            ToolActivity.Logger("登录成功");
                            ToolActivity.Logger("sdk callback : onLoginResult");
                            try {
                                JSONObject tempObject = new JSONObject(result);
                                String sign = tempObject.getString("sign");
                                String user_id = tempObject.getString("user_id");
                                String timestamp = tempObject.getString("timestamp");
                                String gid = tempObject.getString("gid");
                                tempObject.put("sign", sign);
                                tempObject.put("uid",user_id);
                                tempObject.put("timestamp",timestamp);
                                tempObject.put("gid",gid);
                                QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback", true, tempObject.toString());
                            } catch (Exception e) {
                                QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback", false, e.toString());
                                LogUtil.exception(e);
                            }

                        }

                        @Override
                        public void onFail(String msg) {
                            ToolActivity.Logger("登录失败：msg="+msg);
                            QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback", false, msg);
                        }

                    });
                }
            }
        });
        /*
        * 关闭游戏监听
        * */
        GambleSDK.getInstance().addExitListener(new IExitListener() {
            @Override
            public void onExit() {
                ToolActivity.Logger("退出账号");
                // finish() closes the activity, and System.exit(0) then ends the whole process, so
                // no callback reaches the game beforehand.
                QYMainActivity.mQYMainActivity.finish();
                System.exit(0);
            }
        });
        /*
        * 初始化
        * */
        GambleSDK.getInstance().init(QYMainActivity.mQYMainActivity, new IInitListener() {

            @Override
            public void onSuccess(String result) {
                ToolActivity.Logger("初始化成功");
                m_isSDKInitSuccess=true;
                // Only the first init result is pushed from here. The flag check stops a repeated
                // listener call from sending a second "DoInit", and setting the flag afterwards
                // lets later DoInit calls answer directly. For example, success arrives with the
                // flag at 0, so "DoInit" true is sent and the flag becomes 1; a later DoInit then
                // sends true again.
                if(m_initFlag == 0)
                {
                    QYMainActivity.mQYMainActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                }
                m_initFlag = 1;
            }

            @Override
            public void onFail(String msg) {
                // A failure is reported as "DoInit" false in the same way, and later DoInit calls
                // answer false.
                ToolActivity.Logger("初始化失败：msg="+msg);
                // m_isSDKInitSuccess is not touched here, so it keeps whatever value an earlier
                // success set.
                if(m_initFlag == 0)
                {
                    QYMainActivity.mQYMainActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                }
                m_initFlag = 1;
            }

        });

    }

    /**
     * Passes the main activity rather than any activity argument, as every SDK call in this class
     * does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        GambleSDK.getInstance().onActivityResult(QYMainActivity.mQYMainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        GambleSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        GambleSDK.getInstance().onRequestPermissionsResult(QYMainActivity.mQYMainActivity, requestCode, permissions, grantResults);
    }

    /**
     * Nothing is saved, and onRestoreInstanceState is empty as well, so the init fields are reset
     * only when a new instance is created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){

    }

    @Override
    public void onStart()
    {
        GambleSDK.getInstance().onStart();
    }

    @Override
    public void onRestart()
    {
        GambleSDK.getInstance().onRestart();
    }

    @Override
    public void onNewIntent(Intent intent){
        GambleSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
    }

    /**
     * Returns false for every key, so the event is never consumed and the caller's default key
     * handling still applies; back presses go through onBackPressed below.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return  false;
    }

    @Override
    public void onBackPressed(){
        GambleSDK.getInstance().onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        GambleSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
