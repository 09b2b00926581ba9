/*
 * Uploads photos for one student evaluation and then saves them, or for an edit without new photos
 * saves just the deleted image ids. onStartCommand selects the path from the isAdd and haveNewPic
 * extras, uploadPic sends the compressed photo at index i, and the upload callbacks record the
 * outcome in status and post to handler. handler collects the file name of each success, removes
 * the compressed copy, and either uploads the next index or calls submitNames. The service stops
 * from the save callbacks or from submitNames when an add ends with no names.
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

/** 上传学生评价照片 */
public class UploadEvaPicService extends Service implements UploadUtils.UploadResponseListener {

	/**
	 * Started-only service. It uploads the evaluation photos one by one, then saves the collected
	 * file names in one request, and stops itself when that save completes or an add has nothing to
	 * save.
	 */
	private UploadUtils netUtils;
	private HttpRequestApiImpl mApiImpl;
	private List<String> mListNames;
	/**
	 * Position in mSelectPath of the photo being sent; only handler moves it forward, after the
	 * previous upload has answered.
	 */
	private int i;
	
	private List<String> mSelectPath;
	/**
	 * Compressed file for the current upload; its name is kept on success and the file is deleted
	 * afterwards.
	 */
	private String tempPath;
	/**
	 * "1" for an upload that answered with HTTP 200, "0" for any other status or a failure.
	 */
	private String status;
	private String evaluateId;//评价ID
	private boolean isAdd;// 是否添加照片
	public NetUtils.ResponseListener responseListener;
	private String url_uploadEvaImg = "/API/teacher/tchUploadStuEvaluateImgsV460.do";
	private String url_saveImgs = "/API/teacher/tchSaveStuEvaluateImgsV460.do";

	private String delEvaluateImgIds = "";// 删除的照片id

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getAction() != null
				&& intent.getAction().equals("uploadpic")) {
			// Starting with an empty list keeps names from an earlier start out of this save.
			mListNames = new ArrayList<String>();
			evaluateId = intent.getStringExtra("evaluateId");
			isAdd = intent.getBooleanExtra("isAdd", false);
			if (!isAdd) {
				boolean haveNewPic = intent.getBooleanExtra("haveNewPic", false);
				delEvaluateImgIds = intent.getStringExtra("delEvaluateImgIds");
				if (haveNewPic) {
					upLoadPicAndDelIds(intent);
				} else { // 只提交修改之后的delEvaluateImgIds
					justUploadDelIds();
				}
			} else { // 添加操作都是直接提交照片
				upLoadPicAndDelIds(intent);
			}
		}
		return Service.START_NOT_STICKY;
	}

	/* 点击保存 -- 提交更新后的delEvaluateImgIds和照片上传 */
	private void upLoadPicAndDelIds(Intent intent) {
		// Needs at least one path, since uploadPic fetches index 0 immediately.
		mSelectPath = (List<String>) intent.getSerializableExtra("mSelectPath");
		i = 0;
		uploadPic();
	}

	/* 只提交更新后的delEvaluateImgIds */
	private void justUploadDelIds() {
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(this);
		ContentValues list = null;
		if (isAdd)
			list = mApiImpl.saveEvaImgs(evaluateId, "");
		else
			list = mApiImpl.saveEvaImgs(evaluateId, delEvaluateImgIds, "");
		netUtils.httpRequest(this, url_saveImgs, list);
	}

	private void uploadPic() {
		String picpath = mSelectPath.get(i);
		// The saved name comes from this compressed copy, not from the picked file.
		tempPath = Utils.compressImageSize(UploadEvaPicService.this, picpath);
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.uploadEvaImg(evaluateId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("picpath", tempPath);
		netUtils.httpRequestUpload(this, url_uploadEvaImg, map, list);
	}

	/* 上传成功后提交图片路径名称 */
	public void submitNames() {
		if (mListNames != null && mListNames.size() > 0) {
			// Comma-joined names, e.g. [a.jpg, b.jpg] gives "a.jpg,b.jpg". An empty list means
			// nothing was uploaded: an edit still saves its deleted ids and an add stops.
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
			if (isAdd)
				list = mApiImpl.saveEvaImgs(evaluateId, sb.toString());
			else {
				list = mApiImpl.saveEvaImgs(evaluateId, delEvaluateImgIds, sb.toString());
			}
			netUtils.httpRequest(this, url_saveImgs, list);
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
			// Runs on the thread the service was created on, so uploads chain from there one after
			// another.
			if (status.equals("1")) {
				String name = new File(tempPath).getName();
				mListNames.add(name);
			}
			delTempPic(tempPath);
			// For 2 photos, index 0 triggers the upload of index 1 and index 1 ends in
			// submitNames; photos that failed are simply missing from the names.
			if (i != mSelectPath.size() - 1) {
				i++;
				uploadPic();
			} else
				submitNames();
		}
	};

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if (type.equals(url_uploadEvaImg)) {
			if (statusCode == 200)
				status = "1";
			else
				status = "0";
			// Passes control to handler, which reads this status and the current tempPath.
			handler.sendEmptyMessage(0);
		}
		// The service ends once the save request completes.
		if (type.equals(url_saveImgs))
			stopSelf();
	}

	@Override
	public void onFailure(String type, HttpException error, String errorMsg) {
		// A failed upload counts as status 0.
		if (type.equals(url_uploadEvaImg)) {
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
		// Only paths containing "temp" count as compressed copies to delete.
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
