/*
 * Stand-in for the 99you merge SDK's role report.
 */
package com.jjyou.mergesdk.bean;

public class UserExtraData {

	int dataType, moneyNum;
	long roleCreatetimer;
	String serverID, serverName, roleName, roleID, userId, roleLevel;

	public void setServerID(String serverID) { this.serverID = serverID; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setDataType(int dataType) { this.dataType = dataType; }
	public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public void setUserId(String userId) { this.userId = userId; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public void setRoleCreatetimer(long roleCreatetimer) { this.roleCreatetimer = roleCreatetimer; }

	@Override
	public String toString() {
		return "UserExtraData{dataType=" + dataType + ", roleID=" + roleID + ", serverID=" + serverID + ", userId=" + userId + "}";
	}
}
