/*
 * Static native bindings for alarm schemes (list, read, enable, save, delete) and for alarm
 * records (query, confirm, report to the server). Each method goes straight to native code with no
 * Java logic in between. Most of them return an int, while the list queries hand back lists built
 * on the native side.
 */
package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.SchemeDetailResp;
import com.android.business.entity.AlarmConfirmInfo;
import com.android.business.entity.AlarmDealwithType;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.entity.SchemeBaseInfo;

import java.util.List;

/**
 * Static native entry points for alarm schemes and alarm records.
 */
public class AlarmManager {
	public static native List<SchemeBaseInfo> getSchemeList();

	/**
	 * The scheme's XML, database id, state, name and template come back together in one
	 * SchemeDetailResp, next to its result value.
	 */
	public static native SchemeDetailResp getSchemeFile(int schemeId);

	/**
	 * Takes the scheme as XML text, whereas delScheme and getSchemeFile take a numeric id.
	 */
	public static native int setSchemeEnable(String schemeXML);

	public static native int saveScheme(int dbId, String schemeName, int enable, int timeTemplate, String schemeDefine, String xmlStr);

	public static native int delScheme(int dbId);

	public static native List<AlarmMessageInfo> queryAlarm(String channelId, int srcType, int devType, long startTime,
			long endTime, int alarmType, AlarmDealwithType dealWith, int firstIndex, int queryCount);

	public static native int confirmAlarm(AlarmConfirmInfo confirmInfo);

	public static native int sendAlarmToServer(String cameraId, int alarmType, int eventType, long alarmTime, String alarmMsg);
}
