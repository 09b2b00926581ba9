/*
 * Uploads check-result pictures for one problem id, one at a time, and then saves which uploaded
 * name belongs to which title. The intent supplies a list of beans, each holding a picture URL and
 * a title id. uploadPic compresses and sends the bean at index i, and the callback sets status and
 * posts to handler. The handler writes the uploaded file name back into that bean, deletes the
 * temp file, and moves to the next bean or calls submitNames, whose save response stops the
 * service. The beans, the index, tempPath and status are shared fields, so uploads run strictly
 * one after another.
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

import com.xiao.teacher.bean.SelfCheckResultPicServiceBean;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 * Title: 自检,检查结果上传图片
 */
public class UploadSelfCheckResultPicService extends Service implements UploadUtils.UploadResponseListener {

    private UploadUtils netUtils;
    private HttpRequestApiImpl mApiImpl;
    private String url_tchUploadSelfcheckImgs = "/API/teacher/tchUploadSelfcheckImgsV460.do";
    private String url_tchSaveSelfcheckImgs = "/API/teacher/tchSaveSelfcheckImgsV460.do";
    private String problemId;
    private List<SelfCheckResultPicServiceBean> mSelectPath;
    private int i;
    /**
     * Callbacks only post here, so each next step runs on the looper of the thread that created
     * the service.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only an HTTP 200 upload sets a name, stored on the bean at the same index i, so each
            // title stays paired with its own picture.
            if (status.equals("1")) {
                String picName = new File(tempPath).getName();
                mSelectPath.get(i).setImgeName(picName);
            }
            delTempPic(tempPath);
            // When i reaches size - 1 the last bean is done; for a one-bean list that holds on the
            // first pass.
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

        if (intent.getAction() != null && intent.getAction().equals("uploadpic")) {
            problemId = intent.getStringExtra("problemId");
            upLoadPicAndDelIds(intent);
        }
        return START_NOT_STICKY;
    }

    /**
     * 依次上传检查结果图片
     */
    private void upLoadPicAndDelIds(Intent intent) {
        // The list must have at least one bean, since uploadPic reads index 0 unchecked.
        mSelectPath = (List<SelfCheckResultPicServiceBean>) intent.getSerializableExtra("listPic");
        i = 0;
        uploadPic();
    }


    private void uploadPic() {
        String picpath = mSelectPath.get(i).getUrl();
        mSelectPath.get(i).getTitlrId();
        // tempPath is replaced for each upload and read back by the handler, so it must not change
        // before the handler runs.
        tempPath = Utils.compressImageSize(UploadSelfCheckResultPicService.this, picpath);

        netUtils = UploadUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchUploadSelfcheckImgs(problemId);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("picpath", tempPath);
        netUtils.httpRequestUpload(this, url_tchUploadSelfcheckImgs, map, list);
    }

    private String tempPath;
    public void submitNames() {
        // A null or empty list makes no request and does not stop the service.
        if (mSelectPath != null && mSelectPath.size() > 0) {

            JSONArray jsonArray = new JSONArray();
            try {
                // Every bean becomes an entry, including beans whose upload failed, which carry
                // whatever image name they already held. Example: titles 5 and 7 uploaded as a.jpg
                // and b.jpg give
                // [{"titleId":5,"imgNames":"a.jpg"},{"titleId":7,"imgNames":"b.jpg"}].
                for (int j = 0; j < mSelectPath.size(); j++) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("titleId", mSelectPath.get(j).getTitlrId());
                    jsonObj.put("imgNames", mSelectPath.get(j).getImgeName());
                    jsonArray.put(jsonObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.tchSaveSelfcheckImgs(jsonArray.toString(), problemId);
            netUtils.httpRequest(this, url_tchSaveSelfcheckImgs, list);
        }
    }

    private String status;

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        if (type.equals(url_tchUploadSelfcheckImgs)) {
            // Any code other than 200 counts as failed, yet the loop still advances to the next
            // bean.
            if (statusCode == 200) {
                status = "1";
            } else {
                status = "0";
            }
            handler.sendEmptyMessage(0);
        }
        // The save answer, success or failure, ends the service.
        if (type.equals(url_tchSaveSelfcheckImgs)) {
            stopSelf();
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        if (type.equals(url_tchUploadSelfcheckImgs)) {
            status = "0";
            handler.sendEmptyMessage(0);
        }
        if (type.equals(url_tchSaveSelfcheckImgs)) {
            stopSelf();
        }
    }

    /**
     * 压缩后可能返回自身的图
     */
    public void delTempPic(String path) {
        // Only paths containing "temp" are deleted, which leaves a picked original in place; the
        // scanner broadcast refreshes the media entry for the removed file.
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
