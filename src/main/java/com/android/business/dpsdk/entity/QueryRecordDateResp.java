/*
 * Answer to RecordNativeManager.QueryRecordDate: a result value and the dates as text.
 */
package com.android.business.dpsdk.entity;

public class QueryRecordDateResp {
	public int result;
	public String dates;
}
