/*
 * Static native record queries that take source, record type and stream type as ints, where
 * RecordAdapterInterface takes enums. The answers are objects that carry a result value next to
 * either the records or the dates.
 */
package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.QueryRecordDateResp;
import com.android.business.dpsdk.entity.QueryRecordResp;

/**
 * Static native entry points for record queries.
 */
public class RecordNativeManager {
	public static native QueryRecordResp queryRecord(String cameraId, int source, int recordType, long beginTime,
			long endTime, int streamType, int subordinateQuery);

	public static native QueryRecordResp QueryAlarmRecord(String alarmId);

	public static native QueryRecordDateResp QueryRecordDate(String cameraId, int source, int recordType, long beginTime);
}
