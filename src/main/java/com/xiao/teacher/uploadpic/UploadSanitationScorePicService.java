/*
 * Saves the pictures of one sanitation score record. onStartCommand starts a sequential picture
 * loop or, for an edit without new pictures, saves straight away. In the loop, uploadPic sends
 * mSelectPath[i]. onSuccess or onFailure sets status and posts to handler, which keeps the name,
 * deletes the compressed copy, and advances or calls submitNamesAndDelIds. Every save passes
 * scoreId, delScoreImgIds and the joined names to url_saveImgs, and any reply to it stops the
 * service.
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

import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 * Uploads sanitation-score pictures one by one, then saves the uploaded names together with the
 * IDs of pictures to delete. The service stops once the save request completes, or when an add
 * has nothing to save.
 */
public class UploadSanitationScorePicService extends Service implements
        UploadUtils.UploadResponseListener {
    /**
     * Both URLs double as action keys that onSuccess and onFailure compare against the callback's
     * action.
     */
    private String url_uploadImg = "/API/teacher/tchUploadSanitationImgsV460.do";
    private String url_saveImgs = "/API/teacher/tchSaveSanitationImgsV460.do";

    private UploadUtils netUtils;
    private HttpRequestApiImpl mApiImpl;
    private List<String> mSelectPath;// 本地选择路径
    private List<String> mListNames;// 服务器文件名
    public NetUtils.ResponseListener responseListener;// 网络监听
    private String tempPath;// 临时文件路径
    private String status;// 上传状态

    /**
     * Index of the entry in mSelectPath being uploaded. Only handler advances it, once per upload
     * reply.
     */
    private int i;
    private String scoreId; // 考评记录ID
    private boolean isAdd; // 是否添加
    /**
     * Assigned only on edits, from the intent extra, which is null when absent. Otherwise it keeps
     * its last value, starting from "".
     */
    private String delScoreImgIds = ""; // 要删除的图片ID

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getAction() != null
                && intent.getAction().equals("uploadpic")) {
            mListNames = new ArrayList<String>();
            // 获取数据
            scoreId = intent.getStringExtra("scoreId");
            // isAdd defaults to false, so an intent without it is handled as an edit.
            isAdd = intent.getBooleanExtra("isAdd", false);
            if (!isAdd) {
                // An edit without new pictures skips uploading and sends only the deletion IDs.
                boolean haveNewPic = intent.getBooleanExtra("haveNewPic", false);
                delScoreImgIds = intent.getStringExtra("delScoreImgIds");
                if (haveNewPic) {
                    upLoadPic(intent);
                } else {
                    justUploadDelIds();
                }
            } else {
                upLoadPic(intent);
            }
        }
        // START_NOT_STICKY: if the process dies mid-batch, the service is not recreated and the
        // save is never sent.
        return START_NOT_STICKY;
    }

    /**
     * 上传图片并记录图片路径
     *
     * @param intent
     */
    @SuppressWarnings("unchecked")
    private void upLoadPic(Intent intent) {
        // uploadPic reads this list from index 0 upward, one entry per reply.
        mSelectPath = (List<String>) intent.getSerializableExtra("mSelectPath");
        i = 0;
        uploadPic();
    }

    /**
     * 只添加删除源缘图片的ID，不加入新图
     */
    private void justUploadDelIds() {
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);

        // The empty third argument means no new names, so only scoreId and the deletion IDs reach
        // the server.
        ContentValues list = mApiImpl.saveScoreImgs(scoreId, delScoreImgIds, "");

        netUtils.httpRequest(this, url_saveImgs, list);
    }


    /**
     * 上传图片
     */
    private void uploadPic() {
        String picpath = mSelectPath.get(i);
        // Each picture is compressed first. tempPath keeps the copy so handler can name it and
        // delete it afterwards.
        tempPath = Utils.compressImageSize(UploadSanitationScorePicService.this, picpath);
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);
        // Upload parameters depend only on scoreId; the file itself travels in map under
        // "picpath".
        ContentValues list = mApiImpl.uploadScoreImg(scoreId);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("picpath", tempPath);
        netUtils.httpRequestUpload(UploadSanitationScorePicService.this, url_uploadImg, map, list);
    }

    /**
     * 提交图片名到数据库内
     */
    public void submitNamesAndDelIds() {
        // Names are comma-joined, e.g. "a.jpg,b.jpg". If no upload succeeded, an edit still saves
        // its deletion IDs and an add stops the service.
        if (mListNames != null && mListNames.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mListNames.size(); i++) {
                sb.append(mListNames.get(i));
                if (i != mListNames.size() - 1)
                    sb.append(",");
            }
            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(UploadSanitationScorePicService.this);
            netUtils.setResponseListener(this);
            // Adds and edits share this three-argument form. For an add, delScoreImgIds is
            // whatever value the field already holds.
            ContentValues list = mApiImpl.saveScoreImgs(scoreId, delScoreImgIds, sb.toString());
            netUtils.httpRequest(UploadSanitationScorePicService.this, url_saveImgs, list);
        } else if (!isAdd) {
            justUploadDelIds();
        } else {
            stopSelf();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // status was set just before this message was posted. A success keeps the copy's file
            // name, e.g. "/x/temp/p1.jpg" gives "p1.jpg".
            if (status.equals("1")) {
                String name = new File(tempPath).getName();
                mListNames.add(name);
            }
            delTempPic(tempPath);
            // Failed uploads still advance the index. Once the last entry is handled,
            // submitNamesAndDelIds decides what to save.
            if (i != mSelectPath.size() - 1) {
                i++;
                uploadPic();
            } else {
                submitNamesAndDelIds();
            }

        }

    };

    @Override
    public void onSuccess(String action, int code, String error,
                          String errorMsg, JSONObject jsonObject) {

        if (action.equals(url_uploadImg)) {
            // Only a code of 200 counts as success; every other code is treated as a failure.
            if (code == 200)
                status = "1";
            else
                status = "0";
            handler.sendEmptyMessage(0);
        }
        if (action.equals(url_saveImgs)) {
            // The save reply's code is not checked; any reply stops the service.
            this.stopSelf();
        }

    }

    @Override
    public void onFailure(String action, HttpException e, String strMsg) {
        if (action.equals(url_uploadImg)) {
            status = "0";
            handler.sendEmptyMessage(0);
        }
        if (action.equals(url_saveImgs)) {
            this.stopSelf();
        }
    }

    /**
     * 删除指定临时文件
     *
     * @param tempPicPath
     */
    public void delTempPic(String tempPicPath) {
        // Only paths containing "temp" are deleted; other paths are left in place.
        if (tempPicPath.contains("temp")) {
            File file = new File(tempPicPath);
            if (file.exists()) {
                file.delete();
                // After deletion, the media scanner is asked to rescan the path so the removed
                // file leaves the media index.
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(tempPicPath));
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
    }
}
