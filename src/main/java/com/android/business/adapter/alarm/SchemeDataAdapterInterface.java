/*
 * Contract for alarm schemes: listing them, reading one scheme's detail by id, enabling via a
 * scheme code string, saving by database id with name, enable value, time template, definition and
 * XML, and deleting by database id.
 */
package com.android.business.adapter.alarm;

import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.SchemeBaseInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface SchemeDataAdapterInterface {
    List<SchemeBaseInfo> getSchemeList() throws BusinessException;

    AlarmSchemeDetail getSchemeDetail(int id) throws BusinessException;

    void setSchemeEnable(String schemeCode) throws BusinessException;

    int saveScheme(int dbId, String schemeName, int enable, int timeTemplate, String schemeDefine, String xmlStr)
            throws BusinessException;

    int delScheme(int dbId) throws BusinessException;
}
