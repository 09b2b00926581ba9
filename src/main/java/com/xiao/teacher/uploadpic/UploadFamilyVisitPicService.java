/*
 * Uploads home-visit photos for one visit and detail record, then saves the uploaded file names in
 * a single request. onStartCommand reads both ids and the path list and starts at index i;
 * uploadPic sends the compressed photo at that index, and the callbacks set status and post to
 * handler. handler keeps the file name of each success, deletes the compressed copy, and either
 * uploads the next photo or calls submitNames. There is no add or edit distinction and no list of
 * deleted images.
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
import com.xiao.teacher.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;

/** 上传家访照片 */
public class UploadFamilyVisitPicService extends Service implements UploadUtils.UploadResponseListener {

	/**
	 * Started-only service. It uploads home-visit photos in sequence, then saves their names
	 * together with visitId and detailId, and stops once that save completes or nothing uploaded.
	 */
	private UploadUtils netUtils;
	private HttpRequestApiImpl mApiImpl;
	private List<String> mListNames;
	/**
	 * Index of the photo being uploaded; only handler advances it once the previous upload has
	 * answered.
	 */
	private int i;
	
	private List<String> mSelectPath;
	/**
	 * Compressed copy for the current upload, whose name is saved and which is deleted afterwards.
	 */
	private String tempPath;
	/**
	 * "1" after an upload answered HTTP 200, "0" after any other status or a failure.
	 */
	private String status;
	private String visitId;//家访ID
	private String detailId;

	private String url_uploadImg = "/API/teacher/tchUploadFamilyVisitImgV460.do";
	private String url_saveImgs = "/API/teacher/tchSaveFamilyVisitImgV460.do";


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getAction() != null && intent.getAction().equals("uploadpic")) {
			mListNames = new ArrayList<String>();
			visitId = intent.getStringExtra("visitId");
			detailId = intent.getStringExtra("detailId");
			// mSelectPath must hold at least one path, since uploadPic reads index i at once.
			mSelectPath = (List<String>) intent.getSerializableExtra("mSelectPath");
			// i is reset only when both ids are non-empty; uploadPic is called in either case.
			if (!TextUtils.isEmpty(visitId) && !TextUtils.isEmpty(detailId)) {
				i = 0;
			}
			
			uploadPic();
			
		}
		return Service.START_NOT_STICKY;
	}


	private void uploadPic() {
		String picpath = mSelectPath.get(i);
		tempPath = Utils.compressImageSize(UploadFamilyVisitPicService.this, picpath);
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(this);
		// Each upload carries both the visit id and the detail id.
		ContentValues list = mApiImpl.uploadFamilyImg(visitId, detailId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("picpath", tempPath);
		netUtils.httpRequestUpload(this, url_uploadImg, map, list);
	}

	/* 上传成功后提交图片路径名称 */
	public void submitNames() {
		if (mListNames != null && mListNames.size() > 0) {
			// Builds "a.jpg,b.jpg" from [a.jpg, b.jpg]. When every upload failed, nothing is
			// saved and the service stops.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mListNames.size(); i++) {
				sb.append(mListNames.get(i));
				if (i != mListNames.size() - 1)
					sb.append(",");
			}
			netUtils = UploadUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(this);
			netUtils.setResponseListener(this);
			ContentValues list = null;
		
			list = mApiImpl.saveFamilyImgs(visitId, detailId, sb.toString());
			
			netUtils.httpRequest(this, url_saveImgs, list);
		} else {
			stopSelf();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread the service was created on, so each next upload starts there.
			if (status.equals("1")) {
				String name = new File(tempPath).getName();
				mListNames.add(name);
			}
			delTempPic(tempPath);
			// For 3 photos, indexes 0 and 1 chain to the next upload and index 2 calls
			// submitNames; failures are skipped, not retried.
			if (i != mSelectPath.size() - 1) {
				i++;
				uploadPic();
			} else
				submitNames();
		}
	};

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if (type.equals(url_uploadImg)) {
			if (statusCode == 200)
				status = "1";
			else
				status = "0";
			// Hands off to handler, which uses this status with the current tempPath.
			handler.sendEmptyMessage(0);
		}
		// Stopping waits for the save request to complete.
		if (type.equals(url_saveImgs))
			stopSelf();
	}

	@Override
	public void onFailure(String type, HttpException error, String errorMsg) {
		if (type.equals(url_uploadImg)) {
			status = "0";
			handler.sendEmptyMessage(0);
		}
		if (type.equals(url_saveImgs))
			stopSelf();
	}

	/**
	 * 删除压缩的照片
	 */
	public void delTempPic(String tempPicPath) {
		// Only paths containing "temp" are treated as compressed copies and deleted.
		if (tempPicPath.contains("temp")) {
			File file = new File(tempPicPath);
			if (file.exists()) {
				file.delete();
				// 最后通知图库更新
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(tempPicPath));
				intent.setData(uri);
				sendBroadcast(intent);
			}
		}
	}

}
