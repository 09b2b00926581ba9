/*
 * Adapts AlarmManager's alarm-scheme calls to SchemeDataAdapterInterface and turns their nonzero
 * result codes into BusinessException. getSchemeDetail fetches a scheme's XML and parses it with
 * SchemeFileXMLParser. It converts the result to an AlarmSchemeDetail, then copies the response's
 * database id, state, name and template id onto it. Callers get the shared instance from
 * getInstance.
 */
package com.android.business.adapter.alarm;

import com.android.business.dpsdk.AlarmManager;
import com.android.business.dpsdk.entity.SchemeDetailResp;
import com.android.business.dpsdk.entity.SchemeInfoXML;
import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.SchemeBaseInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.example.dhcommonlib.log.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class SchemeDataAdapterImpl implements SchemeDataAdapterInterface{
    private static final String TAG = SchemeDataAdapterImpl.class.getSimpleName();

    /**
     * Holder class: the JVM initialises it on first use in getInstance, so the shared instance is
     * created then and without explicit locking.
     */
    static class Instance {
        static SchemeDataAdapterImpl instance = new SchemeDataAdapterImpl();
    }

    public static SchemeDataAdapterImpl getInstance(){
        return Instance.instance;
    }

    @Override
    public List<SchemeBaseInfo> getSchemeList() throws BusinessException {
        return AlarmManager.getSchemeList();
    }

    @Override
    public AlarmSchemeDetail getSchemeDetail(int id) throws BusinessException {
        SchemeDetailResp getSchemeResp = AlarmManager.getSchemeFile(id);
        // A missing response and a nonzero result code both map to error 13.
        if(getSchemeResp == null || getSchemeResp.result != 0){
            throw  new BusinessException(13);
        }
        LogHelper.i(TAG, "getSchemeDetail "+ id +"xml ok");
        String xmlString = getSchemeResp.mSchemeXML;
        // A null or empty XML string fails with error 10 before any parsing is tried.
        if(xmlString == null || xmlString.length() <= 0)
            throw new BusinessException(10);
        // getBytes() encodes with the platform default charset.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(xmlString.getBytes());
        SchemeFileXMLParser schemeFileXMLParser = new SchemeFileXMLParser();
        AlarmSchemeDetail detail = null;
        SchemeInfoXML schemeInfoXML;
        try {
            schemeInfoXML = schemeFileXMLParser.parse(byteArrayInputStream);
            // These fields come from the response rather than the XML, so they are set after
            // conversion and override whatever conversion produced.
            detail =  schemeInfoXML.covSchemeXMLBeanToDetail();
            detail.setSchemeXmlData(xmlString);
            detail.schemeDBId = getSchemeResp.mDBID;
            detail.enumState = getSchemeResp.mState;
            detail.schemeName = getSchemeResp.mName;
            detail.timeTemplate = getSchemeResp.mTemplateId;
        } catch (XmlPullParserException e) {
            // XML and I/O failures are both reported as error 7, with the scheme id logged.
            e.printStackTrace();
            LogHelper.e(TAG, "parse scheme xml failed, id = "+id);
            throw new BusinessException(7);
        } catch (IOException e) {
            e.printStackTrace();
            LogHelper.e(TAG, "parse scheme xml failed, id = "+id);
            throw new BusinessException(7);
        }
        return detail;
    }

    @Override
    public void setSchemeEnable(String schemeCode) throws BusinessException {
       int result = AlarmManager.setSchemeEnable(schemeCode);
       // Every nonzero result becomes error 9002; the raw code is not kept, unlike saveScheme and
       // delScheme.
       if(result !=0){
           LogHelper.i(TAG,"send open scheme failed scheme ["+schemeCode+"]");
           throw new BusinessException(9002);
       }
    }

    @Override
    public int saveScheme(int dbId, String schemeName, int enable, int timeTemplate, String schemeDefine, String xmlStr) throws BusinessException {
        int result = AlarmManager.saveScheme(dbId, schemeName,  enable,  timeTemplate,  schemeDefine,  xmlStr);
        // The native code is mapped through ErrorCodeConvertor and also passed along raw; on
        // success the method always returns 0.
        if(result!=0)
            throw new BusinessException(ErrorCodeConvertor.convert(result),result);
        return 0;
    }

    @Override
    public int delScheme(int dbId) throws BusinessException {
        int result = AlarmManager.delScheme(dbId);
        if(result!=0)
            throw new BusinessException(ErrorCodeConvertor.convert(result),result);
        return 0;
    }
}
