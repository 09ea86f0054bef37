/*
 * Stand-in for the Vietnam channel SDK's result listener.
 */
package com.yuenansdk;

/**
 * Callbacks reporting login, payment, logout and error results.
 */
public interface YueNanSDK_Listener {

	void onPaySuccessful(String order_id, int status, String created_at, int user_id, int item_value, String description,
			String character_id, long platform_price, String payload, boolean is_sandbox, String area_id);

	void onLoginSuccessful(String uid, String accountID, String accessToken);

	void onLoginFormClose();

	void onLogoutSucessful(String roleID);

	void onError(int code, String msg);
}
