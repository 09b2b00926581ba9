/*
 * Performs a two-phase image submission for an assessment. First each picture listed in
 * mPicAddList is compressed and uploaded in sequence, and the name of every successful upload is
 * stored on the mPicList entry with the same titleId. Then mPicList is serialized to JSON and sent
 * in a single save request. The shared fields i, tempPath and status link uploadPic, the listener
 * callbacks and the handler, so each reply must be handled before the next upload starts. The
 * service stops itself once the save request returns.
 */
package com.xiao.teacher.uploadpic;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.xiao.teacher.bean.AssessQuestionListShowChild440;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class UploadAssessmentQuestionPicServiceUpdate440 extends Service implements UploadUtils.UploadResponseListener {
    private UploadUtils netUtils;
    private HttpRequestApiImpl mApiImpl;
    /**
     * Used as request identifiers as well: onSuccess and onFailure branch on whether type equals
     * one of them.
     */
    private String url_uploadImg = "/API/teacher/quality/tchUploadQualityImgV460.do";
    private String url_saveImgs = "/API/teacher/quality/tchSaveQualityImgV460.do";
    /**
     * Serialized mPicList, refreshed by checkMarkerIdsAndData before every save.
     */
    private String data = "";

    private String evaluateId;
    private String studentIds;

    /**
     * mPicList is what gets saved, and mPicAddList is what gets uploaded, one entry at a time by
     * index i.
     */
    private List<AssessQuestionListShowChild440> mPicList;
    private List<AssessQuestionListShowChild440> mPicAddList;
    private boolean haveAdd;
    /**
     * Current position in mPicAddList, advanced only by the handler after a reply.
     */
    private int i;
    private boolean haveDel;

    /**
     * tempPath is the compressed file being uploaded, and status is "1" after HTTP 200 or "0"
     * otherwise; the handler reads both.
     */
    private String tempPath;
    private String status;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Executes on the main thread after each upload reply. With four pictures, indices 0 to 2
        // each start the next upload, and index 3, equal to size - 1, hands over to submitNames. A
        // failed upload advances in the same way, just without a recorded name.
        public void handleMessage(Message msg) {
            if (status.equals("1")) {
                String picName = new File(tempPath).getName();
                String titleId = mPicAddList.get(i).getTitleId();
                setCurrentPicName(titleId, picName);
            }
            // The compressed copy goes away regardless of status, before tempPath is overwritten.
            delTempPic(tempPath);
            if (i != mPicAddList.size() - 1) {
                i++;
                uploadPic();
            } else {
                submitNames();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the "uploadpic" action are ignored.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("uploadpic")) {
                evaluateId = intent.getStringExtra("evaluateId");
                studentIds = intent.getStringExtra("studentIds");
                // With haveAdd false the upload phase is skipped and mPicList is saved as
                // received.
                haveAdd = intent.getBooleanExtra("haveAdd", false);
                mPicList = (List<AssessQuestionListShowChild440>) intent.getSerializableExtra("mPicList");
                mPicAddList = (List<AssessQuestionListShowChild440>) intent.getSerializableExtra("mPicAddList");
                if (haveAdd) {
                    i = 0;
                    uploadPic();
                } else {
                    submitNames();
                }
            }
        }
        // Not restarted by the system after being killed, so a half-finished chain is abandoned.
        return START_NOT_STICKY;
    }

    private void uploadPic() {
        String picPath = mPicAddList.get(i).getUrl();
        // The upload and the recorded image name both come from this compressed copy, not from the
        // original path.
        tempPath = Utils.compressImageSize(this, picPath);
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.uploadAssessImg(evaluateId);
        HashMap<String, String> map = new HashMap<>();
        map.put("picpath", tempPath);
        netUtils.httpRequestUpload(this, url_uploadImg, map, list);
    }

    public void submitNames() {
        // The save request goes out only when mPicList has entries.
        if (mPicList != null && mPicList.size() > 0) {
            checkMarkerIdsAndData();
            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.saveAssessImg(evaluateId, studentIds, data);
            netUtils.httpRequest(this, url_saveImgs, list);
        }
    }

    /**
     * Builds data as a JSON array with one object per mPicList entry. An entry with no image name
     * is flagged "1" with imgName "", and otherwise it is flagged "0" with its name, e.g.
     * {"titleId":"3","flag":"0","imgName":"c.jpg"}.
     */
    private void checkMarkerIdsAndData() {
        JSONArray jsonArrayData = new JSONArray();

        try {
            // This i is local and shadows the field, leaving the upload position intact.
            for (int i = 0; i < mPicList.size(); i++) {
                JSONObject jsonObjectData = new JSONObject();
                jsonObjectData.put("titleId", mPicList.get(i).getTitleId());
                if (TextUtils.isEmpty(mPicList.get(i).getImgName())) {
                    jsonObjectData.put("flag", "1");
                    jsonObjectData.put("imgName", "");
                } else {
                    jsonObjectData.put("flag", "0");
                    jsonObjectData.put("imgName", mPicList.get(i).getImgName());
                }
                jsonArrayData.put(jsonObjectData);
            }

            data = jsonArrayData.toString();

        } catch (Exception e) {
            // A JSON failure leaves data unchanged, and that value is still sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // An upload counts as successful only on HTTP 200.
        if (type.equals(url_uploadImg)) {
            if (statusCode == 200) {
                status = "1";
            } else {
                status = "0";
            }
            handler.sendEmptyMessage(0);
        }
        if (type.equals(url_saveImgs)) {
            stopSelf();
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        // A failed upload is handled like a non-200 reply and the chain moves on; a failed save
        // still stops the service.
        if (type.equals(url_uploadImg)) {
            status = "0";
            handler.sendEmptyMessage(0);
        }
        if (type.equals(url_saveImgs)) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Assigns picName to the first entry with the given titleId and stops searching; if there is
     * no match, nothing changes.
     */
    private void setCurrentPicName(String titleId, String picName) {
        for (int j = 0; j < mPicList.size(); j++) {
            if (mPicList.get(j).getTitleId().equals(titleId)) {
                mPicList.get(j).setImgName(picName);
                break;
            }
        }
    }

    /**
     * 删除临时文件
     */
    public void delTempPic(String tempPicPath) {
        // Deletion is limited to paths containing "temp".
        if (tempPicPath.contains("temp")) {
            File file = new File(tempPicPath);
            if (file.exists()) {
                file.delete();
                // The media scanner is told about the deleted path so media queries stop showing
                // it.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(new File(tempPicPath));
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
    }
}
