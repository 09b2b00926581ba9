/*
 * Sends each picture in mPicAddList to the upload endpoint in turn, then posts the image names of
 * all entries in mPicList in one save request. The flow runs onStartCommand, then uploadPic, then
 * a listener callback, then the handler, and back to uploadPic until the last index. After the
 * last index it calls submitNames, and the save reply ends the service with stopSelf. The handler
 * relies on the fields i, tempPath and status, which uploadPic and the callbacks fill in first, so
 * only one upload may be outstanding at a time.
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

import com.xiao.teacher.bean.CustomAssessQuestionUpdate;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class UploadAssessmentQuestionPicServiceUpdate extends Service implements UploadUtils.UploadResponseListener {
    private UploadUtils netUtils;
    private HttpRequestApiImpl mApiImpl;
    /**
     * The callbacks match their type argument against these two paths to route each reply.
     */
    private String url_uploadImg = "/API/teacher/quality/tchUploadQualityImgV460.do";
    private String url_saveImgs = "/API/teacher/quality/tchSaveQualityImgV460.do";
    /**
     * Save payload; checkMarkerIdsAndData overwrites it just before each save request.
     */
    private String data = "";

    private String evaluateId;
    private String studentIds;

    /**
     * mPicList supplies every entry of the save payload; mPicAddList supplies the pictures to
     * upload, visited by index i.
     */
    private List<CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild> mPicList;
    private List<CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild> mPicAddList;
    private boolean haveAdd;
    /**
     * Position in mPicAddList of the picture currently uploading; it stays fixed until the handler
     * has processed that reply.
     */
    private int i;
    private boolean haveDel;

    /**
     * Set by uploadPic and by the callbacks respectively, then consumed by the handler for the
     * same picture.
     */
    private String tempPath;
    private String status;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Handles one upload reply on the main thread. For example, with two pictures the reply
        // for i = 0 triggers the upload at i = 1, and the reply for i = 1 equals size - 1, so
        // submitNames runs. A status of "0" only skips recording the name; the chain still
        // continues.
        public void handleMessage(Message msg) {
            if (status.equals("1")) {
                String picName = new File(tempPath).getName();
                String titleId = mPicAddList.get(i).getTitleId();
                setCurrentPicName(titleId, picName);
            }
            // The temporary copy is deleted on success and failure alike, since tempPath is reused
            // for the next picture.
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
        // Work starts only for an intent whose action is "uploadpic".
        if (intent.getAction() != null) {
            if (intent.getAction().equals("uploadpic")) {
                evaluateId = intent.getStringExtra("evaluateId");
                studentIds = intent.getStringExtra("studentIds");
                // A false or absent haveAdd skips all uploads and saves mPicList as it arrived.
                haveAdd = intent.getBooleanExtra("haveAdd", false);
                mPicList = (List<CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild>) intent.getSerializableExtra("mPicList");
                mPicAddList = (List<CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild>) intent.getSerializableExtra("mPicAddList");
                if (haveAdd) {
                    i = 0;
                    uploadPic();
                } else {
                    submitNames();
                }
            }
        }
        // After being killed the service is not recreated, so pending uploads are dropped.
        return START_NOT_STICKY;
    }

    private void uploadPic() {
        String picPath = mPicAddList.get(i).getUrl();
        // Compression yields a separate file path. That path is uploaded, and its file name is
        // later recorded for the question.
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
        // A null or empty mPicList sends nothing, so no save reply arrives to call stopSelf.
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
     * Turns each mPicList entry into {titleId, flag, imgName}. An empty name becomes flag "1" with
     * imgName "", and a set name becomes flag "0" with that name. Two questions, one with "b.png"
     * and one without, give two objects, flagged "0" and "1".
     */
    private void checkMarkerIdsAndData() {
        JSONArray jsonArrayData = new JSONArray();

        try {
            // The loop's local i hides the field, so the current upload index is not disturbed.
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
            // If building fails, data is left as it was, and the save request still uses it.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        if (type.equals(url_uploadImg)) {
            // Any status code other than 200 counts as a failed upload, so no name is stored for
            // that picture.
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
        // Failed uploads advance the chain just like a non-200 reply; a failed save stops the
        // service.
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
     * Only the first entry with a matching titleId is updated; a titleId found nowhere changes
     * nothing.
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
        // Files whose path does not contain "temp" are kept.
        if (tempPicPath.contains("temp")) {
            File file = new File(tempPicPath);
            if (file.exists()) {
                file.delete();
                // The deleted path is broadcast to the media scanner so indexed media reflects the
                // deletion.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(new File(tempPicPath));
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
    }
}
