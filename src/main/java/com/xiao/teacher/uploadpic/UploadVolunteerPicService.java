/*
 * Uploads a volunteer's chosen pictures one at a time, then sends the comma-joined names of the
 * accepted ones to the save endpoint and stops itself. Each upload reply comes back through the
 * listener, which sets status and posts to the handler. The handler records the name, deletes the
 * temp copy and starts the next picture or submits. index, tempPath and status carry state across
 * these steps, so only one upload can be in flight at a time. In edit mode with no new pictures it
 * goes straight to the save call.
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
import java.util.Map;

import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class UploadVolunteerPicService extends Service implements UploadUtils.UploadResponseListener {

    /**
     * Callbacks are routed by comparing msgWhat with these two paths, since UploadUtils passes the
     * request path back as msgWhat.
     */
    private String url_uploadImg = "/API/resource/resUploadVolunteerImgV460.do";
    private String url_saveImgs = "/API/resource/resSaveVolunteerImgsV460.do";

    private HttpRequestApiImpl mApiImpl;
    private UploadUtils netUtils;
    private List<String> mSelectPath, mListNames;

    private String delVolunteerImgIds = "";
    private String status, tempPath;
    private int index;
    private boolean isAdd;
    private String volunteerId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents with any other action do nothing, and the service keeps running.
        if (intent.getAction() != null && intent.getAction().equals("uploadpic")) {
            mListNames = new ArrayList<>();
            volunteerId = intent.getStringExtra("volunteerId");
            isAdd = intent.getBooleanExtra("isAdd", false);

            if (!isAdd) {// 如果是修改状态，要判断是否有上传的图片
                boolean haveNewPic = intent.getBooleanExtra("haveNewPic", false);
                delVolunteerImgIds = intent.getStringExtra("delVolunteerImgIds");
                if (haveNewPic) {// 有新的图片
                    upLoadPicAndDelIds(intent);
                } else {
                    justUploadDelIds();
                }

            } else {// 新增状态，就是有图片就可以上传了
                upLoadPicAndDelIds(intent);
            }
        }
        return START_NOT_STICKY;
    }

    // 有新的图片，就要先上传图片
    private void upLoadPicAndDelIds(Intent intent) {
        // The list must hold at least one path, because uploadPic reads index 0 at once.
        mSelectPath = (List<String>) intent.getSerializableExtra("mSelectPath");
        index = 0;
        uploadPic();
    }
    // 只有之前的图片的要删除情况
    private void justUploadDelIds() {
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(UploadVolunteerPicService.this);
        netUtils.setResponseListener(this);
        ContentValues list = null;
        if (isAdd) {
            list = mApiImpl.saveVolunteerImgs(volunteerId, "");
        }
        netUtils.httpRequest(UploadVolunteerPicService.this, url_saveImgs, list);
    }

    // 上传图片
    private void uploadPic() {
        // Uploads a compressed copy rather than the picked file; tempPath keeps that copy's path
        // for the handler.
        String picpath = mSelectPath.get(index);
        tempPath = Utils.compressImageSize(UploadVolunteerPicService.this, picpath);
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(UploadVolunteerPicService.this);
        netUtils.setResponseListener(this);

        ContentValues contentValues = mApiImpl.uploadVolunteerImg(volunteerId);

        Map<String, String> files = new HashMap<>();
        // The key must be "picpath", the only entry UploadUtils reads from the file map.
        files.put("picpath", tempPath);

        netUtils.httpRequestUpload(UploadVolunteerPicService.this, url_uploadImg, files, contentValues);

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 说明传送成功了
            if (status.equals("1")) {
                // Only the file name of the uploaded copy is kept, not its full path.
                String name = new File(tempPath).getName();
                mListNames.add(name);
            }
            // The temp copy is deleted whether or not the upload was accepted.
            delTempPic(tempPath);
            // With 3 pictures, indexes 0 and 1 move on to the next upload, and index 2 submits the
            // names.
            if (index != mSelectPath.size() - 1) {// 不是最后一个图片
                index++;
                uploadPic();
            } else {// 是最后一个图片
                submitNames();
            }
        }
    };

    /**
     * 提交
     */
    public void submitNames() {
        // If no upload was accepted, the service stops without calling the save endpoint.
        if (mListNames != null && mListNames.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mListNames.size(); i++) {
                sb.append(mListNames.get(i));
                // Joins with commas and no trailing comma, for example "a.jpg,b.jpg".
                if (i != mListNames.size() - 1) {
                    sb.append(",");
                }
            }

            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(UploadVolunteerPicService.this);
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.saveVolunteerImgs(volunteerId, sb.toString());
            netUtils.httpRequest(UploadVolunteerPicService.this, url_saveImgs, list);
        } else {
            stopSelf();
        }
    }

    @Override
    public void onSuccess(String msgWhat, int statusCode, String msg, String msgDetails, JSONObject data) {
        // statusCode is 200 only when the server code was "1", so that alone marks the picture as
        // accepted.
        if (msgWhat.equals(url_uploadImg)) {// 上传图片
            if (statusCode == 200) {
                status = "1";
            } else {
                status = "0";
            }
            handler.sendEmptyMessage(0);
        }
        if (msgWhat.equals(url_saveImgs)) {// 提交图片名
            // The service stops after the save call, whatever its result.
            stopSelf();
        }
    }

    @Override
    public void onFailure(String msgWhat, HttpException error, String msgDetails) {
        // A failed upload counts as not accepted, and the chain still moves on.
        if (msgWhat.equals(url_uploadImg)) {// 上传图片失败，继续下一张
            status = "0";
            handler.sendEmptyMessage(0);
        }
        if (msgWhat.equals(url_saveImgs)) {
            stopSelf();
        }
    }

    // 删除临时文件
    public void delTempPic(String tempPicPath) {
        // Only paths containing "temp" are deleted, so a path that does not contain it is never
        // removed.
        if (tempPicPath.contains("temp")) {
            File f = new File(tempPicPath);
            if (f.exists()) {
                f.delete();
                // 刷新图库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(tempPicPath));
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
    }


}
