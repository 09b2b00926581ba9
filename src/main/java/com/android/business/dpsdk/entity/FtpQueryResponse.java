/*
 * Native answer to an FTP server query: a result value plus the server details.
 */
package com.android.business.dpsdk.entity;

import com.android.business.entity.FtpServerInfo;

public class FtpQueryResponse {
	public int result;
	public FtpServerInfo ftpServerInfo;
}
