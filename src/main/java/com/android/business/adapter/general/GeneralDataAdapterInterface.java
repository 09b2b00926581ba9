/*
 * Contract for general platform calls: reading FTP server details, sending a JSON request by
 * method name with two int type values, and reading the user's organisation info.
 */
package com.android.business.adapter.general;

import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.exception.BusinessException;

import org.json.JSONObject;

public interface GeneralDataAdapterInterface {
    FtpServerInfo getFtpServerInfo() throws BusinessException;

    String sendGeneralJsonReq(String method, JSONObject param, int mdlType, int transType) throws BusinessException;

    PltOrgUserInfo getUserOrgInfo() throws BusinessException;
}
