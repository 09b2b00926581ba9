/*
 * Passes alarm queries, alarm confirmation and alarm reports straight to the static AlarmManager
 * calls. Queries return a list that is never null. Confirm and send treat any non-zero native
 * result as failure and throw BusinessException with the converted code; otherwise they return 0.
 */
package com.android.business.adapter.alarm;

import com.android.business.dpsdk.AlarmManager;
import com.android.business.entity.AlarmConfirmInfo;
import com.android.business.entity.AlarmDealwithType;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton over AlarmManager's alarm records.
 */
public class AlarmDataAdapterImp implements AlarmDataAdapterInterface {

    /**
     * Lazy holder: the single instance is created when getInstace first touches this class.
     */
    static class Instance {
        static AlarmDataAdapterImp instance = new AlarmDataAdapterImp();
    }

    public static AlarmDataAdapterImp getInstace() {
        return Instance.instance;
    }

    @Override
    public List<AlarmMessageInfo> queryAlarm(String channelId, int srcType, int devType, long startTime, long endTime,
                                             int alarmType, AlarmDealwithType dealWith, int firstIndex, int queryCount)
            throws BusinessException {
        List<AlarmMessageInfo> alarms = AlarmManager.queryAlarm(channelId, srcType, devType, startTime, endTime,
                alarmType, dealWith, firstIndex, queryCount);
        // A null from AlarmManager becomes an empty list, the same shape as a query with no
        // matches.
        return alarms == null ? new ArrayList<AlarmMessageInfo>() : alarms;
    }

    @Override
    public int confirmAlarm(AlarmConfirmInfo confirmInfo) throws BusinessException {
        int result = AlarmManager.confirmAlarm(confirmInfo);
        // Both the converted value and the raw native code go into the exception, so callers can
        // still see the original result.
        if (result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(result), result);
        }
        return 0;
    }

    @Override
    public int sendAlarmToServer(String cameraId, int alarmType, int eventType, long alarmTime, String alarmMsg)
            throws BusinessException {
        int result = AlarmManager.sendAlarmToServer(cameraId, alarmType, eventType, alarmTime, alarmMsg);
        if (result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(result), result);
        }
        return 0;
    }
}
