/*
 * Native answer that holds a result value and the user organization as XML text.
 */
package com.android.business.dpsdk.entity;

public class UserOrgResp {
	public int result;
	public String xml;
}
