/*
 * Stand-in for the HuLai fast-access SDK's channel description.
 */
package com.hoolai.open.fastaccess.channel;

public class ChannelInfo {

	private final String channel;
	private final Integer productId;

	public ChannelInfo(String channel, Integer productId) {
		this.channel = channel;
		this.productId = productId;
	}

	public String getChannel() { return channel; }
	public Integer getProductId() { return productId; }
}
