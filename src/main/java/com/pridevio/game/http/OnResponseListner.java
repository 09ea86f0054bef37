/*
 * Receives one GET's outcome: either the decoded body or an error text.
 */
package com.pridevio.game.http;

/**
 * HTTP 请求结果回调，在请求线程上调用。
 */
public interface OnResponseListner {

	void onSucess(String result);

	void onError(String errorMsg);
}
