/*
 * Stand-in for the 99you merge SDK's payment result: 103 paid, 104 cancelled, other codes failed.
 */
package com.jjyou.mergesdk.bean;

public class PayResult {

	private final int code;
	private final String msg;
	private final String orderID;

	public PayResult(int code, String msg, String orderID) {
		this.code = code;
		this.msg = msg;
		this.orderID = orderID;
	}

	public int getCode() { return code; }
	public String getMsg() { return msg; }
	public String getOrderID() { return orderID; }
}
