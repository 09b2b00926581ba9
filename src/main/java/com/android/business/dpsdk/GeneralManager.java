/*
 * Declares the platform session calls as static JNI methods whose bodies live in native code:
 * login and logout, organization and device tree queries returned as XML strings or response
 * objects, password change, FTP server lookup, a generic JSON request and an SCS connection. Each
 * call throws UnsatisfiedLinkError if made before its native library is loaded.
 */
package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.FtpQueryResponse;
import com.android.business.dpsdk.entity.GenJsonResp;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.dpsdk.entity.LoginParam;
import com.android.business.dpsdk.entity.LoginResp;
import com.android.business.dpsdk.entity.UserOrgResp;

public class GeneralManager {
	public static native LoginResp login(LoginParam pParam);

	public static native int logout();

	public static native UserOrgResp getUserOrg();

	public static native String getOrgXMLSnapShot(String orgId, int type, int modelType );

	public static native LoadDevicesResp getDevicesInfoXML(String pageFrom);

	public static native String getCallNumber();
	
	public static native int changePassword(int passwordModifyType, String oldPwd, String newPwd);
	
	public static native FtpQueryResponse getFtpServerInfo();
	
	public static native GenJsonResp generalJsonReq(String request, int classId, int methodId);
	
	public static native String getOrgTreeXML(String pageFrom, int pageNum, int pageCount);

	public static native int connectSCS(String dssip, int port, String session);
}
