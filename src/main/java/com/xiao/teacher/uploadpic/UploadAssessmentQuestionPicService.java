/*
 * Uploads a batch of assessment pictures one at a time, then saves the image name of each question
 * in a single request. onStartCommand reads the intent extras. When haveAdd is set, uploadPic
 * sends the picture at index i and the response callback records status and posts to the handler.
 * The handler writes the uploaded file's name into the matching question, deletes the compressed
 * copy, and then either moves i forward or calls submitNames. Because the fields i, tempPath and
 * status carry state between these steps, uploads run strictly one after another, and the reply to
 * the save request stops the service.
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

import com.xiao.teacher.bean.CustomAssessQuestion;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class UploadAssessmentQuestionPicService extends Service implements UploadUtils.UploadResponseListener {
    private UploadUtils netUtils;
    private HttpRequestApiImpl mApiImpl;
    /**
     * Both paths also act as request tags: the callbacks compare their type argument with them to
     * tell an upload reply from a save reply.
     */
    private String url_uploadImg = "/API/teacher/quality/tchUploadQualityImgV460.do";
    private String url_saveImgs = "/API/teacher/quality/tchSaveQualityImgV460.do";
    /**
     * JSON array text built by checkMarkerIdsAndData and sent as the save payload.
     */
    private String data = "";

    private String evaluateId;
    private String studentIds;

    /**
     * mPicList is the full list serialized into the save request; mPicAddList is the list of
     * pictures to upload, walked in order by i.
     */
    private List<CustomAssessQuestion> mPicList;
    private List<CustomAssessQuestion> mPicAddList;
    private boolean haveAdd;
    /**
     * Index into mPicAddList of the upload in flight; the handler reads it after the reply to find
     * that picture's titleId.
     */
    private int i;
    private boolean haveDel;

    /**
     * Path of the compressed copy of the current picture and the outcome of its upload ("1" for
     * HTTP 200, otherwise "0"); both are set before the handler reads them.
     */
    private String tempPath;
    private String status;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the thread that created the service, the main thread, so each step after a
        // network reply happens there. With three pictures, the replies for i = 0 and 1 start the
        // next upload, and the reply for i = 2, the last index, calls submitNames instead. A
        // failed upload still advances the chain and only skips the name update.
        public void handleMessage(Message msg) {
            if (status.equals("1")) {
                String picName = new File(tempPath).getName();
                String titleId = mPicAddList.get(i).getTitleId();
                setCurrentPicName(titleId, picName);
            }
            // The compressed copy is removed whatever the outcome, before the next picture is
            // compressed into tempPath.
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
        // Only a start intent with action "uploadpic" triggers work; any other or missing action
        // leaves the service idle.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("uploadpic")) {
                evaluateId = intent.getStringExtra("evaluateId");
                studentIds = intent.getStringExtra("studentIds");
                // Without haveAdd no picture is uploaded, and the names already held in mPicList
                // are saved straight away.
                haveAdd = intent.getBooleanExtra("haveAdd", false);
                mPicList = (List<CustomAssessQuestion>) intent.getSerializableExtra("mPicList");
                mPicAddList = (List<CustomAssessQuestion>) intent.getSerializableExtra("mPicAddList");
                if (haveAdd) {
                    i = 0;
                    uploadPic();
                } else {
                    submitNames();
                }
            }
        }
        // The system does not recreate this service after killing it, so an interrupted chain is
        // not resumed.
        return START_NOT_STICKY;
    }

    private void uploadPic() {
        String picPath = mPicAddList.get(i).getUrl();
        // The picture is first compressed to a separate file; that path, not the original, is
        // uploaded and later supplies the image name.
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
        // Only a non-empty mPicList produces a save request, and only that request's reply reaches
        // stopSelf.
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
     * Serializes mPicList into data as one object per question. A question without an image gets
     * flag "1" and an empty imgName; otherwise it gets flag "0" and its name, for example
     * {"titleId":"7","flag":"0","imgName":"a.jpg"}.
     */
    private void checkMarkerIdsAndData() {
        JSONArray jsonArrayData = new JSONArray();

        try {
            // This local i shadows the upload index field, so building the payload leaves that
            // index untouched.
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
            // On a JSON error data keeps its previous value, and submitNames still sends it.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Only HTTP 200 marks the upload as done; the handler treats any other code like a
        // failure.
        if (type.equals(url_uploadImg)) {
            if (statusCode == 200) {
                status = "1";
            } else {
                status = "0";
            }
            handler.sendEmptyMessage(0);
        }
        if (type.equals(url_saveImgs)) {
            // The service stops once the save request completes.
            stopSelf();
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        // Upload failures continue the chain like a non-200 reply; a failed save stops the service.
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
     * Writes picName into the first mPicList entry whose titleId matches; if none matches, the
     * list is left unchanged.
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
        // Only paths containing "temp" are deleted, so a path without that substring is never
        // removed here.
        if (tempPicPath.contains("temp")) {
            File file = new File(tempPicPath);
            if (file.exists()) {
                file.delete();
                // After deletion the media scanner is asked to rescan the path, so media listings
                // catch up with the removal.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(new File(tempPicPath));
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
    }
}
