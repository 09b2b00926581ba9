/*
 * Wraps GeneralManager requests for FTP server details, generic JSON calls and the
 * user-organization tree, turning nonzero result codes into BusinessException via
 * ErrorCodeConvertor. Results are copied into app-side entities; the organization reply is XML and
 * goes through UserOrgXMLParser. A single instance is shared through a holder class.
 */
package com.android.business.adapter.general;

import android.text.TextUtils;

import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.FtpQueryResponse;
import com.android.business.dpsdk.entity.GenJsonResp;
import com.android.business.dpsdk.entity.GeneralJsonRevInfo;
import com.android.business.dpsdk.entity.UserOrgResp;
import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.example.dhcommonlib.util.JSONUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class GeneralDataAdapterImpl implements GeneralDataAdapterInterface {

    public static GeneralDataAdapterInterface getInstance() {
        return Instance.instance;
    }

    @Override
    public FtpServerInfo getFtpServerInfo() throws BusinessException {
        // A zero result with no server info still throws, carrying the code 0.
        FtpQueryResponse response = GeneralManager.getFtpServerInfo();
        // 判断进行业务异常的抛出
        if (response.result != 0 || response.ftpServerInfo == null) {
            throw new BusinessException(ErrorCodeConvertor.convert(response.result), response.result);
        }
        FtpServerInfo ftp = new FtpServerInfo();
        ftp.url = response.ftpServerInfo.url;
        ftp.userName = response.ftpServerInfo.userName;
        ftp.password = response.ftpServerInfo.password;
        return ftp;
    }

    @Override
    public String sendGeneralJsonReq(String method, JSONObject param, int mdlType, int transType) throws BusinessException {
        // The request body is {"method": method, "params": param}; a JSONException is only
        // printed, and the request is sent with whatever was put.
        JSONObject object = new JSONObject();
        try {
            object.put("method", method);
            object.put("params", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GenJsonResp genJsonResp = GeneralManager.generalJsonReq(object.toString(), mdlType, transType);
        if (genJsonResp.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(genJsonResp.result), genJsonResp.result);
        }
        String json = null;
        // An empty reply or the literal text "null\n" returns null without parsing.
        if (!TextUtils.isEmpty(genJsonResp.respJson) && !genJsonResp.respJson.equals("null\n")) {
            GeneralJsonRevInfo resultJson = JSONUtils.parseT(genJsonResp.respJson, GeneralJsonRevInfo.class);
            // A failed result with no error object does not throw and falls through to read
            // params.
            if (resultJson.result != true && resultJson.error != null) {
                throw new BusinessException(ErrorCodeConvertor.convert(resultJson.error.code), resultJson.error.message);
            }
            // Non-string params (objects, arrays, numbers, null) are re-serialized to JSON text
            // with Gson; a string is returned as is.
            if (!(resultJson.params instanceof String)){
                return new Gson().toJson(resultJson.params);
            }
            json = (String) resultJson.params;
        }
        return json;
    }

    @Override
    public PltOrgUserInfo getUserOrgInfo() throws BusinessException {
        UserOrgResp orgResp = GeneralManager.getUserOrg();
        // A missing response throws with the fixed code 14 rather than a converted result.
        if (orgResp == null) {
            // 无响应时抛出异常
            throw new BusinessException(14);
        }
        // 判断进行业务异常的抛出
        if (orgResp.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(orgResp.result), orgResp.result);
        }
        UserOrgXMLParser xmlParser = new UserOrgXMLParser();
        PltOrgUserInfo orgUserInfo = null;
        // Parse failures are printed and the method returns null instead of throwing.
        try {
            orgUserInfo = xmlParser.parse(new ByteArrayInputStream(orgResp.xml.getBytes()));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orgUserInfo;
    }

    static class Instance {
        static GeneralDataAdapterImpl instance = new GeneralDataAdapterImpl();
    }
}
