/*
 * Handles one sign-in correction save, choosing in onStartCommand between a picture loop and a
 * direct save. In the loop, uploadPic sends mSelectPath[i]. onSuccess or onFailure sets status and
 * posts to handler, which keeps the name, deletes the compressed copy, and moves to the next index
 * or to submitNames. Each save goes to url_saveImgs, and its reply, success or failure, stops the
 * service. An add whose uploads all fail stops without saving.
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
import com.xiao.teacher.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 * Uploads new sign-in correction pictures one by one, then saves the uploaded names together with
 * the IDs of old pictures to remove. The service stops once the save request completes, or when
 * an add has nothing to save.
 */
public class UploadResignPicService extends Service implements
        UploadUtils.UploadResponseListener {
    /**
     * These URLs also act as action keys that onSuccess and onFailure compare to route each reply.
     */
    private String url_uploadImg = "/API/teacher/appCheck/uploadResignImgsV460.do";
    private String url_saveImgs = "/API/teacher/appCheck/saveResignImgsV460.do";

    private UploadUtils netUtils;
    private HttpRequestApiImpl mApiImpl;
    private List<String> mSelectPath;// 本地选择路径
    private List<String> mListNames;// 服务器文件名
    private String tempPath;// 临时文件路径
    private String status;// 上传状态

    /**
     * Index of the current entry in mSelectPath. Only handler advances it, once per upload reply.
     */
    private int i;
    private String resignId; // 补卡记录ID
    private boolean isAdd; // 是否添加
    /**
     * Empty for adds. For edits it holds the intent extra, or null when that extra is absent.
     */
    private String oldResignImgId = ""; // 要删除的图片ID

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
            resignId = intent.getStringExtra("resignId");
            // isAdd defaults to false, so an intent without it is treated as an edit.
            isAdd = intent.getBooleanExtra("isAdd", false);
            // This reset means an add never sends IDs left over from an earlier edit handled by
            // the same service instance.
            oldResignImgId = "";
            if (!isAdd) {
                // An edit with no new pictures skips uploading and goes straight to the save with
                // an empty name list.
                boolean haveNewPic = intent.getBooleanExtra("haveNewPic",
                        false);
                oldResignImgId = intent.getStringExtra("oldResignImgId");
                if (haveNewPic) {
                    upLoadPicAndDelIds(intent);
                } else {
                    justUploadOldIds();
                }
            } else {
                upLoadPicAndDelIds(intent);
            }
        }
        // START_NOT_STICKY: if the process is killed mid-batch, the service is not recreated and
        // the save never happens.
        return START_NOT_STICKY;
    }

    /**
     * 上传图片并记录图片路径
     *
     * @param intent
     */
    @SuppressWarnings("unchecked")
    private void upLoadPicAndDelIds(Intent intent) {
        // uploadPic reads this list from index 0 upward, one entry per reply.
        mSelectPath = (List<String>) intent
                .getSerializableExtra("mSelectPath");
        i = 0;
        uploadPic();
    }

    /**
     * 只添加删除源缘图片的ID，不加入新图
     */
    private void justUploadOldIds() {
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);

        // The empty third argument carries no new picture names, so the request holds only
        // resignId and the old picture IDs.
        ContentValues list = mApiImpl.saveResignImgs(resignId, oldResignImgId,
                "");

        netUtils.httpRequest(this, url_saveImgs, list);
    }


    /**
     * 上传图片
     */
    private void uploadPic() {
        String picpath = mSelectPath.get(i);
        // Each picture is compressed first. tempPath keeps the copy so handler can take its name
        // and delete it.
        tempPath = Utils.compressImageSize(
                UploadResignPicService.this, picpath);
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);
        // The upload parameters depend only on resignId; the file travels separately in map under
        // "picpath".
        ContentValues list = mApiImpl.uploadResignImgs(resignId);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("picpath", tempPath);
        netUtils.httpRequestUpload(UploadResignPicService.this,
                url_uploadImg, map, list);
    }

    /**
     * 提交图片名和要删除图片ID,保存到数据库
     *
     */
    public void submitNames() {
        // Names are comma-joined, e.g. "a.jpg,b.jpg". If every upload failed, an edit still saves
        // the old picture IDs and an add stops the service.
        if (mListNames != null && mListNames.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mListNames.size(); i++) {
                sb.append(mListNames.get(i));
                if (i != mListNames.size() - 1)
                    sb.append(",");
            }
            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(UploadResignPicService.this);
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.saveResignImgs(resignId,
                    oldResignImgId, sb.toString());
            netUtils.httpRequest(UploadResignPicService.this,
                    url_saveImgs, list);
        } else if (!isAdd) {
            justUploadOldIds();
        } else {
            this.stopSelf();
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
            // Failed uploads still advance the index. After the last entry, submitNames decides
            // what to save.
            if (i != mSelectPath.size() - 1) {
                i++;
                uploadPic();
            } else {
                submitNames();
            }
        }
    };

    @Override
    public void onSuccess(String action, int code, String error,
                          String errorMsg, JSONObject jsonObject) {

        if (action.equals(url_uploadImg)) {
            // Only a code of 200 counts as a success; any other code is recorded as a failure.
            if (code == 200)
                status = "1";
            else
                status = "0";
            handler.sendEmptyMessage(0);
        }
        if (action.equals(url_saveImgs)) {
            // The code is not checked here; any save reply stops the service.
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
        // Only paths containing "temp" are deleted; other paths are left untouched.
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
