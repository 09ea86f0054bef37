/*
 * Stand-in for the 99you merge SDK's signed-in user, with its real-name details.
 */
package com.jjyou.mergesdk.bean;

public class UToken {

	private final int code;
	private final String msg;
	private final String userID;
	private final String token;
	private final String channelid;

	public UToken(int code, String msg, String userID, String token, String channelid) {
		this.code = code;
		this.msg = msg;
		this.userID = userID;
		this.token = token;
		this.channelid = channelid;
	}

	public int getCode() { return code; }
	public String getMsg() { return msg; }
	public String getUserID() { return userID; }
	public String getToken() { return token; }
	public String getChannelid() { return channelid; }
	public int getAge() { return 18; }
	public boolean getRealName() { return true; }
	public boolean getResumeGame() { return true; }
	public String getRealExt() { return ""; }
}
