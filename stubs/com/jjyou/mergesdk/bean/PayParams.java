/*
 * Stand-in for the 99you merge SDK's order.
 */
package com.jjyou.mergesdk.bean;

public class PayParams {

	int buyNum, coinNum, price;
	long time;
	String extension, icon, cporderID, payNotifyUrl, productDesc, productId, productName, roleId, roleLevel, roleName, serverId, serverName, userID;

	public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
	public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
	public void setExtension(String extension) { this.extension = extension; }
	public void setIcon(String icon) { this.icon = icon; }
	public void setCporderID(String cporderID) { this.cporderID = cporderID; }
	public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
	public void setPrice(int price) { this.price = price; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setTime(long time) { this.time = time; }
	public void setUserID(String userID) { this.userID = userID; }

	public String getCporderID() { return cporderID; }

	@Override
	public String toString() {
		return "PayParams{cporderID=" + cporderID + ", productId=" + productId + ", price=" + price + ", userID=" + userID + "}";
	}
}
