/*
 * Stand-in for the HuLai fast-access SDK's order.
 */
package com.hoolai.open.fastaccess.channel;

public class PayParams {

	String itemId, itemName, callbackInfo;
	int amount, count;

	public void setItemId(String itemId) { this.itemId = itemId; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public void setAmount(int amount) { this.amount = amount; }
	public void setCount(int count) { this.count = count; }
	public void setCallbackInfo(String callbackInfo) { this.callbackInfo = callbackInfo; }

	@Override
	public String toString() {
		return "PayParams{itemId=" + itemId + ", itemName=" + itemName + ", amount=" + amount + ", count=" + count + "}";
	}
}
