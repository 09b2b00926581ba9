/*
 * Saves the pictures of one discipline record. onStartCommand sends new pictures through a
 * sequential loop, or, for an edit without new pictures, goes straight to a save. In the loop,
 * uploadPic sends mSelectPath[i]. onSuccess or onFailure sets status and posts to handler, which
 * keeps the name, deletes the compressed copy, and moves on to the next index or to submitNames.
 * Adds and edits call different forms of saveRuleImgs: only the edit form carries delRuleImgIds.
 * Any reply to the save stops the service.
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
 * Uploads discipline-record pictures one by one, then saves the uploaded names along with any
 * picture IDs to delete. The service stops once the save request completes, or when an add has
 * nothing to save.
 */
public class UploadRulePicService extends Service implements
        UploadUtils.UploadResponseListener {
    /**
     * Both URLs double as action keys that onSuccess and onFailure compare to tell an upload reply
     * from a save reply.
     */
    private String url_uploadImg = "/API/teacher/tchUploadStuRuleImgsV460.do";
    private String url_saveImgs = "/API/teacher/tchSaveStuRuleImgsV460.do";
    private UploadUtils netUtils;
    private HttpRequestApiImpl mApiImpl;
    private List<String> mSelectPath;// 本地选择路径
    private List<String> mListNames;// 服务器文件名
    public NetUtils.ResponseListener responseListener;// 网络监听
    private String tempPath;// 临时文件路径
    private String status;// 上传状态

    /**
     * Index of the entry in mSelectPath being uploaded. Only handler advances it, after each
     * reply.
     */
    private int i;
    private String ruleId; // 违纪ID
    private boolean isAdd; // 是否添加
    /**
     * Set only on edits, from the intent extra, which is null if absent. Adds leave it as it was.
     */
    private String delRuleImgIds = ""; // 要删除的图片ID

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
            ruleId = intent.getStringExtra("ruleId");
            // A missing isAdd extra defaults to false, so the intent is treated as an edit.
            isAdd = intent.getBooleanExtra("isAdd", false);
            if (!isAdd) {
                // Without new pictures an edit skips the loop and saves only the deletion IDs.
                boolean haveNewPic = intent.getBooleanExtra("haveNewPic", false);
                delRuleImgIds = intent.getStringExtra("delRuleImgIds");
                if (haveNewPic) {
                    upLoadPicAndDelIds(intent);
                } else {
                    justUploadDelIds();
                }
            } else {
                upLoadPicAndDelIds(intent);
            }
        }
        // START_NOT_STICKY: if the process is killed mid-batch, the system does not recreate the
        // service, so the save is lost.
        return START_NOT_STICKY;
    }

    /**
     * 上传图片并记录图片路径
     *
     * @param intent
     */
    @SuppressWarnings("unchecked")
    private void upLoadPicAndDelIds(Intent intent) {
        // uploadPic indexes this list starting at 0.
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
        ContentValues list;
        // The add form takes only the record ID and names; the edit form also passes
        // delRuleImgIds. Names are empty here in both forms.
        if (isAdd) {
            list = mApiImpl.saveRuleImgs(ruleId, "");
        } else {
            list = mApiImpl.saveRuleImgs(ruleId, delRuleImgIds, "");
        }

        netUtils.httpRequest(this, url_saveImgs, list);
    }


    /**
     * 上传图片
     */
    private void uploadPic() {
        String picpath = mSelectPath.get(i);
        // Each picture is compressed first. tempPath keeps the copy so handler can name it and
        // delete it.
        tempPath = Utils.compressImageSize(UploadRulePicService.this, picpath);
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);
        // Upload parameters depend only on ruleId; the file itself goes in map under "picpath".
        ContentValues list = mApiImpl.uploadRuleImg(ruleId);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("picpath", tempPath);
        netUtils.httpRequestUpload(UploadRulePicService.this, url_uploadImg, map, list);
    }

    /**
     * 提交图片名和要删除图片ID,保存到数据库
     */
    public void submitNames() {
        // Names are comma-joined, e.g. ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg". When no upload
        // succeeded on an edit, only the deletion IDs are saved; an add stops the service.
        if (mListNames != null && mListNames.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mListNames.size(); i++) {
                sb.append(mListNames.get(i));
                if (i != mListNames.size() - 1)
                    sb.append(",");
            }
            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(UploadRulePicService.this);
            netUtils.setResponseListener(this);
            ContentValues list;
            // Adds send only ruleId and the names; edits also send the deletion IDs read in
            // onStartCommand.
            if (isAdd) {
                list = mApiImpl.saveRuleImgs(ruleId, sb.toString());
            } else {
                list = mApiImpl.saveRuleImgs(ruleId, delRuleImgIds, sb.toString());
            }
            netUtils.httpRequest(UploadRulePicService.this, url_saveImgs, list);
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
            // status was written just before this message was posted. A success keeps the copy's
            // file name, e.g. "/x/temp/p1.jpg" gives "p1.jpg".
            if (status.equals("1")) {
                String name = new File(tempPath).getName();
                mListNames.add(name);
            }
            delTempPic(tempPath);
            // Failures advance the index too. After the last entry, submitNames picks the save
            // form.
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
            // Only a code of 200 counts as success; any other code is treated as a failure.
            if (code == 200)
                status = "1";
            else
                status = "0";
            handler.sendEmptyMessage(0);
        }
        if (action.equals(url_saveImgs)) {
            // The save reply's code is not checked; any reply ends the service.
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
        // Only paths containing "temp" are deleted; any other path stays on disk.
        if (tempPicPath.contains("temp")) {
            File file = new File(tempPicPath);
            if (file.exists()) {
                file.delete();
                // The media scanner is told to rescan the deleted path so the file drops out of
                // the media index.
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(tempPicPath));
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
    }
}
