/*
 * Uploads the pictures picked for one problem id, one file at a time, and then saves the list of
 * stored names against that problem. onStartCommand chooses the path: a new record, or an edit
 * with new pictures, enters the upload loop, while an edit without new pictures saves the intent's
 * imgNames at once. Each upload compresses the picture into tempPath, and its callback sets status
 * and posts to handler. The handler records the name, deletes the temp file, and then either
 * starts the next upload or calls submitNames. The save response, success or failure, stops the
 * service, and the shared fields i, tempPath, status and mListNames mean each upload must finish
 * before the next one begins.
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
 * Title: 上传自检题整改图片服务
 */
public class UploadSelfCheckQuestionFixPicService extends Service implements UploadUtils.UploadResponseListener {

    private UploadUtils netUtils;
    private HttpRequestApiImpl mApiImpl;
    /**
     * Both URL strings also serve as tags: the callbacks compare their type argument with them to
     * tell an upload answer from a save answer.
     */
    private String url_tchUploadProblemRectifyImg = "/API/teacher/tchUploadProblemRectifyImgV460.do";
    private String url_tchSaveProblemRectifyImgs = "/API/teacher/tchSaveProblemRectifyImgsV460.do";
    /**
     * 网络请求
     */
    public NetUtils.ResponseListener responseListener;
    private String problemId;
    private List<String> mSelectPath;
    private String imgNames="";
    private List<String> mListNames;
    /**
     * Index into mSelectPath of the picture being uploaded; uploadPic reads it and only the
     * handler advances it.
     */
    private int i;
    /**
     * Callbacks only post an empty message here, and the step logic runs on this handler; a
     * no-argument Handler is bound to the looper of the thread that created the service.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // status was set by the callback just before posting, and "1" means HTTP 200, so only
            // those uploads add a name, taken from the compressed file rather than from the picked
            // path.
            if (status.equals("1")) {
                String picName = new File(tempPath).getName();
                mListNames.add(picName);
            }
            delTempPic(tempPath);
            // With three paths, i runs 0, 1, 2; at i == 2 it equals size - 1, so the loop ends and
            // submitNames runs once.
            if (i != mSelectPath.size() - 1) {
                i++;
                uploadPic();
            } else {
                submitNames();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private boolean isAdd;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intents without the "uploadpic" action start no work; a matching intent recreates
        // mListNames, so names left from an earlier run are dropped.
        if (intent.getAction() != null && intent.getAction().equals("uploadpic")) {
            mListNames = new ArrayList<>();
            problemId = intent.getStringExtra("problemId");
            isAdd=intent.getBooleanExtra("isAdd",false);
            // For an edit, imgNames carries the names the problem already keeps, and haveNewPic
            // decides whether anything must be uploaded before they are saved.
            if(!isAdd){
                boolean haveNewPic=intent.getBooleanExtra("haveNewPic",false);
                imgNames=intent.getStringExtra("imgNames");
                if(haveNewPic){
                    upLoadPicAndDelIds(intent);
                }else{
                    justUploadDelIds();
                }
            }else{
                upLoadPicAndDelIds(intent);
            }
        }
        // With START_NOT_STICKY, a process killed mid-upload is not restarted with a null intent,
        // so that run is lost rather than resumed.
        return START_NOT_STICKY;
    }

    /**
     * 有增加整改图片或者有删除整改图片的操作
     */
    private void upLoadPicAndDelIds(Intent intent) {
        // The list must hold at least one path, since uploadPic reads index 0 with no size check.
        mSelectPath = (List<String>) intent.getSerializableExtra("mSelectPath");
        i = 0;
        uploadPic();
    }

    /**
     * 没有新加整改图片，上传删除图片ID
     */
    private void justUploadDelIds() {
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);
        ContentValues list;
        if(isAdd){
            list = mApiImpl.tchSaveProblemRectifyImgs(problemId, "");
        }else{
            // No upload happens on this path; the save request carries the intent's imgNames
            // unchanged.
            list = mApiImpl.tchSaveProblemRectifyImgs(problemId, imgNames);
        }
        netUtils.httpRequest(this, url_tchSaveProblemRectifyImgs, list);

    }

    private void uploadPic() {
        String picpath = mSelectPath.get(i);
        // tempPath is overwritten on every upload, so the handler must read it for this picture
        // before uploadPic runs again.
        tempPath = Utils.compressImageSize(UploadSelfCheckQuestionFixPicService.this, picpath);
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchUploadProblemRectifyImg(problemId);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("picpath", tempPath);
        // The file goes under the "picpath" key, and the answer comes back through onSuccess or
        // onFailure with this URL as type.
        netUtils.httpRequestUpload(this, url_tchUploadProblemRectifyImg, map, list);
    }

    private String tempPath;
    public void submitNames() {
        // When no upload succeeded, an edit still saves imgNames from the intent and an add stops.
        if (mListNames != null && mListNames.size() > 0) {
            StringBuffer sb = new StringBuffer();
            // Joins with commas and no trailing comma: ["a.jpg","c.jpg"] becomes "a.jpg,c.jpg".
            for (int i = 0; i < mListNames.size(); i++) {
                sb.append(mListNames.get(i));
                if (i != mListNames.size() - 1) {
                    sb.append(",");
                }
            }
            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
            netUtils.setResponseListener(this);
            ContentValues list;
            // When isAdd is false, the request carries imgNames from the intent followed by the
            // joined upload names.
            if(isAdd){
                list = mApiImpl.tchSaveProblemRectifyImgs(problemId, sb.toString());
            }else{
                // Example: with imgNames "x.jpg" and uploads a.jpg and c.jpg this gives
                // "x.jpg,a.jpg,c.jpg"; with imgNames empty or null it gives "a.jpg,c.jpg" with no
                // leading comma.
                list = mApiImpl.tchSaveProblemRectifyImgs(problemId, TextUtils.isEmpty(imgNames) ? sb.toString() : imgNames + "," + sb);
            }

            netUtils.httpRequest(this, url_tchSaveProblemRectifyImgs, list);
        } else if (!isAdd) {
            justUploadDelIds();
        } else {
            stopSelf();
        }
    }

    private String status;

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        if (type.equals(url_tchUploadProblemRectifyImg)) {
            // A response with a code other than 200 counts as failed, but the handler still moves
            // on, so one bad picture does not stop the rest.
            if (statusCode == 200) {
                status = "1";
            } else {
                status = "0";
            }
            handler.sendEmptyMessage(0);
        }
        if (type.equals(url_tchSaveProblemRectifyImgs)) {
            // The save answer ends the service whether it succeeded or failed, and there is no
            // retry.
            stopSelf();
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        if (type.equals(url_tchUploadProblemRectifyImg)) {
            status = "0";
            handler.sendEmptyMessage(0);
        }
        if (type.equals(url_tchSaveProblemRectifyImgs)) {
            stopSelf();
        }
    }

    /**
     * 压缩后可能返回自身的图
     */
    public void delTempPic(String path) {
        // Paths without "temp" are left alone; after a delete, the media scanner broadcast asks
        // the system to rescan the path so the removed file drops out of media listings.
        if (path.contains("temp")) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(path));
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
    }

}
