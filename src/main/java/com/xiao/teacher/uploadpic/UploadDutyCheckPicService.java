/*
 * Uploads a batch of duty-check photos and then saves them against one duty check, or, for an edit
 * with no new photos, saves only the deleted photo ids. onStartCommand chooses the path from the
 * isAdd and haveNewPic extras. uploadPic compresses and sends the photo at index i, the upload
 * callbacks set status and post to handler, and handler keeps the name on success, deletes the
 * compressed copy, then either advances i or calls submitNames. The fields i, tempPath, status and
 * mListNames carry state between these steps, so only one upload is in flight at a time.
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

/** 上传值日检查照片 */
public class UploadDutyCheckPicService extends Service implements UploadUtils.UploadResponseListener {

	/**
	 * Started-only service. It uploads the selected photos one at a time, then sends one save
	 * request with the uploaded file names, and stops itself once that save completes.
	 */
	private UploadUtils netUtils;
	private HttpRequestApiImpl mApiImpl;
	private List<String> mListNames;
	/**
	 * Index into mSelectPath of the photo now uploading; reset to 0 before the first upload and
	 * advanced only by handler.
	 */
	private int i;
	
	private List<String> mSelectPath;
	/**
	 * Path of the compressed copy being uploaded; handler reads it to take the file name that gets
	 * saved and to delete the copy.
	 */
	private String tempPath;
	/**
	 * Set to "1" when the latest upload returned HTTP 200 and to "0" otherwise; the callbacks
	 * write it just before posting to handler.
	 */
	private String status;
	private String dutyCheckId;//值日检查ID
	private boolean isAdd;// 是否添加照片
	public NetUtils.ResponseListener responseListener;
	private String url_uploadDutyCheckImg = "/API/teacher/tchUploadDutyCheckImgV460.do";
	private String url_saveDutyCheckImgs = "/API/teacher/tchSaveDutyCheckImgsV460.do";

	private String delDutyCheckImgIds = "";// 删除的照片id

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getAction() != null
				&& intent.getAction().equals("uploadpic")) {
			// A new list on each start, so names from an earlier batch are not saved again with
			// this one.
			mListNames = new ArrayList<String>();
			dutyCheckId = intent.getStringExtra("dutyCheckId");
			isAdd = intent.getBooleanExtra("isAdd", false);
			if (!isAdd) {
				boolean haveNewPic = intent.getBooleanExtra("haveNewPic", false);
				delDutyCheckImgIds = intent.getStringExtra("delDutyCheckImgIds");
				if (haveNewPic) {
					upLoadPicAndDelIds(intent);
				} else { // 只提交修改之后的delDutyCheckImgIds
					justUploadDelIds();
				}
			} else { // 添加操作都是直接提交照片
				upLoadPicAndDelIds(intent);
			}
		}
		return Service.START_NOT_STICKY;
	}

	/* 点击保存 -- 提交更新后的delDutyCheckImgIds和照片上传 */
	private void upLoadPicAndDelIds(Intent intent) {
		// The list needs at least one path, because uploadPic reads index 0 at once.
		mSelectPath = (List<String>) intent.getSerializableExtra("mSelectPath");
		i = 0;
		uploadPic(isAdd);
	}

	/* 只提交更新后的delDutyCheckImgIds */
	private void justUploadDelIds() {
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(this);
		ContentValues list = null;
		// An add sends only the check id and an empty name string; an edit also sends the deleted
		// photo ids.
		if (isAdd)
			list = mApiImpl.saveDutyCheckImgs(dutyCheckId, "");
		else
			list = mApiImpl.saveDutyCheckImgs(dutyCheckId, delDutyCheckImgIds, "");
		netUtils.httpRequest(this, url_saveDutyCheckImgs, list);
	}

	private void uploadPic(boolean isAdd) {
		String picpath = mSelectPath.get(i);
		// The compressed copy is what gets uploaded, so its file name, not the original's, is what
		// submitNames saves.
		tempPath = Utils.compressImageSize(UploadDutyCheckPicService.this, picpath);
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.uploadDutyCheckImg(dutyCheckId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("picpath", tempPath);
		netUtils.httpRequestUpload(this, url_uploadDutyCheckImg, map, list);
	}

	/* 上传成功后提交图片路径名称 */
	public void submitNames() {
		if (mListNames != null && mListNames.size() > 0) {
			// Joins the names with commas, e.g. [a.jpg, b.jpg] becomes "a.jpg,b.jpg". If no upload
			// succeeded, an edit still saves its deleted ids and an add stops the service.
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
				list = mApiImpl.saveDutyCheckImgs(dutyCheckId, sb.toString());
			else
				list = mApiImpl.saveDutyCheckImgs(dutyCheckId, delDutyCheckImgIds, sb.toString());
			netUtils.httpRequest(this, url_saveDutyCheckImgs, list);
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
			// The handler was created with the service, so it runs here on that thread, and each
			// next upload starts from there rather than from inside a network callback.
			if (status.equals("1")) {
				String name = new File(tempPath).getName();
				mListNames.add(name);
			}
			delTempPic(tempPath);
			// With 3 photos, indexes 0 and 1 move on to the next upload and index 2 leads to
			// submitNames; a failed photo is left out of the names, not retried.
			if (i != mSelectPath.size() - 1) {
				i++;
				uploadPic(isAdd);
			} else
				submitNames();
		}
	};

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if (type.equals(url_uploadDutyCheckImg)) {
			if (statusCode == 200)
				status = "1";
			else
				status = "0";
			// Hands control to handler, which reads the status just set and the tempPath of this
			// upload.
			handler.sendEmptyMessage(0);
		}
		// The service ends once the save request completes.
		if (type.equals(url_saveDutyCheckImgs))
			stopSelf();
	}

	@Override
	public void onFailure(String type, HttpException error, String errorMsg) {
		if (type.equals(url_uploadDutyCheckImg)) {
			status = "0";
			handler.sendEmptyMessage(0);
		}
		if (type.equals(url_saveDutyCheckImgs))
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
