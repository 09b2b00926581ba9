/*
 * Contract for the platform's alarm records: a query filtered by channel, source, device type,
 * time range, alarm type and handling state and paged by first index and count. It also confirms
 * an alarm and reports one for a camera.
 */
package com.android.business.adapter.alarm;

import com.android.business.entity.AlarmConfirmInfo;
import com.android.business.entity.AlarmDealwithType;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface AlarmDataAdapterInterface {
    List<AlarmMessageInfo> queryAlarm(String channelId, int srcType, int devType, long startTime, long endTime,
                                      int alarmType, AlarmDealwithType dealWith, int firstIndex, int queryCount)
            throws BusinessException;

    int confirmAlarm(AlarmConfirmInfo confirmInfo) throws BusinessException;

    int sendAlarmToServer(String cameraId, int alarmType, int eventType, long alarmTime, String alarmMsg)
            throws BusinessException;
}
