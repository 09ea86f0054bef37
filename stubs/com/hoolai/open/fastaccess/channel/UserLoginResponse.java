/*
 * Stand-in for the HuLai fast-access SDK's signed-in user.
 */
package com.hoolai.open.fastaccess.channel;

public class UserLoginResponse {

	private final String accessToken;
	private final Long uid;
	private final String channel;
	private final String channelUid;

	public UserLoginResponse(String accessToken, Long uid, String channel, String channelUid) {
		this.accessToken = accessToken;
		this.uid = uid;
		this.channel = channel;
		this.channelUid = channelUid;
	}

	public String getAccessToken() { return accessToken; }
	public Long getUid() { return uid; }
	public String getChannel() { return channel; }
	public String getChannelUid() { return channelUid; }
}
