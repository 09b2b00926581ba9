/*
 * Uploads the pictures for one tour record, one file at a time, and then saves the comma-joined
 * names that uploaded. The tourId goes only into the save request, and each upload request is
 * built without it. Each upload's callback sets status and posts to handler. The handler keeps the
 * name on HTTP 200, deletes the compressed temp file, and then uploads the next path or calls
 * submitNames. The save response ends the service, and the shared fields i, tempPath and status
 * require strictly one upload at a time.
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

public class UploadTourCoursePicService extends Service implements UploadUtils.UploadResponseListener {

    private UploadUtils netUtils;
    private HttpRequestApiImpl mApiImpl;
    private String url_uploadImg = "/API/teacher/uploadTTourCourseImgsV460.do";
    private String url_saveImgs = "/API/teacher/saveTTourCourseImgsV460.do";
    private String tourId;
    private List<String> mSelectPath;

    /**
     * Uploaded file names in upload order, recreated on every start.
     */
    private List<String> mListNames;
    private int i;
    /**
     * Callbacks only post here, so the loop advances on the looper of the thread that created the
     * service.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only an HTTP 200 upload adds a name, taken from the compressed file rather than the
            // picked path.
            if (status.equals("1")) {
                String picName = new File(tempPath).getName();
                mListNames.add(picName);
            }
            delTempPic(tempPath);
            // With one path, i = 0 already equals size - 1, so the first answer goes straight to
            // submitNames.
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


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the "uploadpic" action starts a run; mSelectPath must be non-empty, since uploadPic
        // reads index 0.
        if (intent.getAction() != null && intent.getAction().equals("uploadpic")) {
            mListNames = new ArrayList<>();
            tourId = intent.getStringExtra("tourId");
            mSelectPath= (List<String>) intent.getSerializableExtra("mSelectPath");
            i = 0;
            uploadPic();
        }
        return START_NOT_STICKY;
    }

    private void uploadPic() {
        String picpath = mSelectPath.get(i);
        // tempPath is replaced per upload and must stay unchanged until the handler has read it.
        tempPath = Utils.compressImageSize(UploadTourCoursePicService.this, picpath);
        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);
        // Unlike the save request, this one takes no tour id.
        ContentValues list = mApiImpl.uploadTourCourseImg();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("picpath", tempPath);
        netUtils.httpRequestUpload(this, url_uploadImg, map, list);
    }

    private String tempPath;
    public void submitNames() {
        // No save request is made when every upload failed; the service stops instead.
        if (mListNames != null && mListNames.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Example: ["a.jpg","b.jpg","c.jpg"] yields "a.jpg,b.jpg,c.jpg".
            for (int i = 0; i < mListNames.size(); i++) {
                sb.append(mListNames.get(i));
                if (i != mListNames.size() - 1) {
                    sb.append(",");
                }
            }
            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.saveTourCourseImgs(tourId, sb.toString());

            netUtils.httpRequest(this, url_saveImgs, list);
        } else {
            stopSelf();
        }
    }

    private String status;

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        if (type.equals(url_uploadImg)) {
            // A code other than 200 counts as failed, and the next upload still starts.
            if (statusCode == 200) {
                status = "1";
            } else {
                status = "0";
            }
            handler.sendEmptyMessage(0);
        }

        // The save answer ends the service, success or failure, with no retry.
        if (type.equals(url_saveImgs)) {
            stopSelf();
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        if (type.equals(url_uploadImg)) {
            status = "0";
            handler.sendEmptyMessage(0);
        }

        if (type.equals(url_saveImgs)) {
            stopSelf();
        }
    }

    /**
     * 压缩后可能返回自身的图
     */
    public void delTempPic(String path) {
        // Only paths containing "temp" are deleted, so a picked original stays; the scanner
        // broadcast refreshes media listings for the removed file.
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
