/*
 * Adapts record queries between the enum-based RecordInfo model and RecordNativeManager, which
 * takes and returns integer codes. Each query maps the enums to codes with switch tables, calls
 * the native method, and throws a BusinessException built from the native result when it is
 * non-zero; otherwise it converts each returned DSSRecordInfo through convertDssRecordToBean,
 * which applies the reverse tables. queryRecord also sorts its results by start time, while
 * QueryAlarmRecord fills in a camera id built from the device id and channel number. The single
 * instance is created through the nested holder class.
 */
package com.android.business.adapter.record;

import android.text.TextUtils;

import com.android.business.dpsdk.RecordNativeManager;
import com.android.business.dpsdk.entity.QueryRecordDateResp;
import com.android.business.dpsdk.entity.QueryRecordResp;
import com.android.business.dpsdk.entity.QueryRecordResp.DSSRecordInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.entity.RecordInfo.RecordEventType;
import com.android.business.entity.RecordInfo.RecordResource;
import com.android.business.entity.RecordInfo.StreamType;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordAdapterImpl implements RecordAdapterInterface {
	public static RecordAdapterImpl getInstance() {
		return Instance.instance;
	}

	private RecordAdapterImpl() {

	}

	@Override
	public List<RecordInfo> queryRecord(String cameraId, RecordResource recSource, RecordEventType recType,
			long beginTime, long endTime, StreamType streamType) throws BusinessException {
		return queryRecord(cameraId, recSource, recType, beginTime, endTime, streamType, 0);
	}

	@Override
	public List<RecordInfo> queryRecord(String cameraId, RecordResource recSource, RecordEventType recType,
			long beginTime, long endTime, StreamType streamType, int subordinateQuery) throws BusinessException {
		// Source codes are All 1, Device 2 and Platform 3; the initial 1 is kept for any other
		// value.
		int resource = 1;
		switch (recSource) {
		case All:
			resource = 1;
			break;
		case Device:
			resource = 2;
			break;
		case Platform:
			resource = 3;
			break;
		default:
			break;
		}
		// Event codes run from 0 to 7 in order from All to All_Day; the initial 1 is kept only for
		// an unlisted value.
		int recordType = 1;
		switch (recType) {
		case All:
			recordType = 0;
			break;
		case Manual:
			recordType = 1;
			break;
		case Alarm:
			recordType = 2;
			break;
		case Motion_Detect:
			recordType = 3;
			break;
		case Video_Lost:
			recordType = 4;
			break;
		case Video_Shelter:
			recordType = 5;
			break;
		case Timer:
			recordType = 6;
			break;
		case All_Day:
			recordType = 7;
			break;
		default:
			break;
		}
		// Stream codes are All_Type 0, Main_Type 1 and Assist_Type 2, with 1 kept for any other
		// value.
		int streamTypeValue = 1;
		switch (streamType) {
		case All_Type:
			streamTypeValue = 0;
			break;
		case Main_Type:
			streamTypeValue = 1;
			break;
		case Assist_Type:
			streamTypeValue = 2;
			break;
		default:
			break;
		}
		QueryRecordResp queryRecordResp = RecordNativeManager.queryRecord(cameraId, resource, recordType, beginTime,
				endTime, streamTypeValue, subordinateQuery);
		// A non-zero native result becomes a BusinessException carrying both the converted error
		// code and the raw result.
		if (queryRecordResp.result != 0) {
			throw new BusinessException(ErrorCodeConvertor.convert(queryRecordResp.result), queryRecordResp.result);
		} else {
			List<DSSRecordInfo> dssRecords = queryRecordResp.records;
			List<RecordInfo> records = new ArrayList<>();
			for (DSSRecordInfo dssRecordInfo : dssRecords) {
				RecordInfo recordInfo = convertDssRecordToBean(dssRecordInfo);
				records.add(recordInfo);
			}
			// Sorted ascending by start time, whatever order the native layer returned.
			Collections.sort(records, new MyRecordComparator());
			return records;
		}
	}

	@Override
	public List<RecordInfo> QueryAlarmRecord(String alarmId) throws BusinessException {
		QueryRecordResp queryLocalRecordResp = RecordNativeManager.QueryAlarmRecord(alarmId);
		if (queryLocalRecordResp.result != 0) {
			throw new BusinessException(ErrorCodeConvertor.convert(queryLocalRecordResp.result),queryLocalRecordResp.result);
		} else {
			List<DSSRecordInfo> dssAlarmRecords = queryLocalRecordResp.records;
			List<RecordInfo> alarmRecords = new ArrayList<>();
			for (DSSRecordInfo alarmRecordInfo : dssAlarmRecords) {
				RecordInfo alarmRecord = convertDssRecordToBean(alarmRecordInfo);
				String deviceId = alarmRecordInfo.getDevId();
				if (!TextUtils.isEmpty(deviceId) && alarmRecordInfo.getChannelNo() >= 0) {
					// For example, device 1000 with channel 2 gives 1000$1$0$2; when the device id
					// is empty or the channel is negative, this method sets no camera id.
					String cameraId = deviceId + "$1$0$" + alarmRecordInfo.getChannelNo();
					alarmRecord.setCameraId(cameraId);
				}
				alarmRecords.add(alarmRecord);
			}
			return alarmRecords;
		}
	}

	/**
	 * Copies times, name, length and storage handles directly and maps the three integer codes
	 * back to enums with the inverse of the query tables; an unknown code falls back to All, All
	 * or All_Type.
	 */
	private RecordInfo convertDssRecordToBean(DSSRecordInfo dssRecordInfo) {
		RecordInfo recordInfo = new RecordInfo();
		recordInfo.setStartTime(dssRecordInfo.getStartTime());
		recordInfo.setEndTime(dssRecordInfo.getEndTime());
		recordInfo.setFileName(dssRecordInfo.getName());
		recordInfo.setFileLength(dssRecordInfo.getLength());

		RecordEventType recordType = RecordEventType.All;
		RecordResource recordResource = RecordResource.All;
		StreamType streamType = StreamType.All_Type;
		switch (dssRecordInfo.getSource()) {
		case 1:
			recordResource = RecordResource.All;
			break;
		case 2:
			recordResource = RecordResource.Device;
			break;
		case 3:
			recordResource = RecordResource.Platform;
			break;
		default:
			break;
		}
		recordInfo.setRecordResource(recordResource);

		switch (dssRecordInfo.getRecordType()) {
		case 0:
			recordType = RecordEventType.All;
			break;
		case 1:
			recordType = RecordEventType.Manual;
			break;
		case 2:
			recordType = RecordEventType.Alarm;
			break;
		case 3:
			recordType = RecordEventType.Motion_Detect;
			break;
		case 4:
			recordType = RecordEventType.Video_Lost;
			break;
		case 5:
			recordType = RecordEventType.Video_Shelter;
			break;
		case 6:
			recordType = RecordEventType.Timer;
			break;
		case 7:
			recordType = RecordEventType.All_Day;
			break;
		default:
			break;
		}
		recordInfo.setEventType(recordType);
		switch (dssRecordInfo.getStreamType()) {
		case 0:
			streamType = StreamType.All_Type;
			break;
		case 1:
			streamType = StreamType.Main_Type;
			break;
		case 2:
			streamType = StreamType.Assist_Type;
			break;
		default:
			break;
		}
		recordInfo.setStreamType(streamType);
		recordInfo.setSsId(dssRecordInfo.getSsId());
		recordInfo.setDiskId(dssRecordInfo.getDiskId());
		recordInfo.setFileHandle(dssRecordInfo.getFileHandle());
		return recordInfo;
	}

	/**
	 * Uses the same source and event tables as queryRecord, with no stream type, and returns the
	 * native dates string unchanged when the result is 0.
	 */
	@Override
	public String QueryRecordDate(String cameraId, RecordResource recSource, RecordEventType recType, long beginTime)
			throws BusinessException {
		int resource = 1;
		switch (recSource) {
		case All:
			resource = 1;
			break;
		case Device:
			resource = 2;
			break;
		case Platform:
			resource = 3;
			break;
		default:
			break;
		}
		int recordType = 1;
		switch (recType) {
		case All:
			recordType = 0;
			break;
		case Manual:
			recordType = 1;
			break;
		case Alarm:
			recordType = 2;
			break;
		case Motion_Detect:
			recordType = 3;
			break;
		case Video_Lost:
			recordType = 4;
			break;
		case Video_Shelter:
			recordType = 5;
			break;
		case Timer:
			recordType = 6;
			break;
		case All_Day:
			recordType = 7;
			break;
		default:
			break;
		}
		QueryRecordDateResp queryRecordDateResp = RecordNativeManager.QueryRecordDate(cameraId, resource, recordType,
				beginTime);
		if (queryRecordDateResp.result != 0) {
			throw new BusinessException(ErrorCodeConvertor.convert(queryRecordDateResp.result),queryRecordDateResp.result);
		} else {
			return queryRecordDateResp.dates;
		}
	}

	/**
	 * The holder class defers creating the instance until getInstance first touches it, relying on
	 * the JVM's class-initialisation guarantee.
	 */
	static class Instance {
		static RecordAdapterImpl instance = new RecordAdapterImpl();
	}

	/**
	 * Returns only the sign of the start-time difference, because the long difference itself
	 * cannot be returned as an int.
	 */
	class MyRecordComparator implements Comparator<RecordInfo> {
		@Override
		public int compare(RecordInfo recordInfo1, RecordInfo recordInfo2) {
			if (recordInfo1 == null || recordInfo2 == null)
				return -1;
			long difference = recordInfo1.getStartTime() - recordInfo2.getStartTime();
			if (difference == 0) {
				return 0;
			} else if (difference > 0) {
				return 1;
			} else {
				return -1;
			}
		}
	}
}
