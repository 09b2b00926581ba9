/*
 * Contract for finding a camera's recordings by source, event type, time span and stream type, for
 * the recordings of one alarm, and for the dates that hold recordings. Every method reports
 * failure by throwing BusinessException.
 */
package com.android.business.adapter.record;

import com.android.business.entity.RecordInfo;
import com.android.business.entity.RecordInfo.RecordEventType;
import com.android.business.entity.RecordInfo.RecordResource;
import com.android.business.entity.RecordInfo.StreamType;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface RecordAdapterInterface {
    List<RecordInfo> queryRecord(String cameraId, RecordResource recSource, RecordEventType recType,
                                 long beginTime, long endTime, StreamType streamType) throws BusinessException;

    /**
     * Takes the same filters plus a subordinateQuery int, the same extra value that
     * RecordNativeManager.queryRecord accepts.
     */
    List<RecordInfo> queryRecord(String cameraId, RecordResource recSource, RecordEventType recType,
                                 long beginTime, long endTime, StreamType streamType, int subordinateQuery) throws BusinessException;

    List<RecordInfo> QueryAlarmRecord(String alarmId) throws BusinessException;

    /**
     * Takes only a start time rather than a span, and answers with one String instead of a list of
     * records.
     */
    String QueryRecordDate(String cameraId, RecordResource recSource, RecordEventType recType, long beginTime)
            throws BusinessException;
}
