/*
 * Keeps the denied permissions in one shared static array.
 */
package com.pridevio.game;

/**
 * 权限申请的结果：被拒绝的权限。
 */
public class PermissionUtil {

	public static String[] m_deniedPermissions;
}
