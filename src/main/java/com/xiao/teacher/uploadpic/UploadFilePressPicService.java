/*
 * Uploads photos for one print request one by one, then saves the uploaded names in a single
 * request. onStartCommand uses the isAdd and haveNewPic extras to either start uploading from
 * index 0 or send the save request straight away. uploadPic compresses and sends the photo at
 * index i, the callbacks set status and post to handler, and handler keeps the name of each
 * success, deletes the compressed copy, and moves to the next index or to submitNames. The service
 * stops in the save callbacks, or in submitNames when no upload succeeded.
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

/** 上传文印照片 */
public class UploadFilePressPicService extends Service implements UploadUtils.UploadResponseListener {

	/**
	 * Started-only service. It uploads print photos one at a time, then submits their names in one
	 * save request, and stops itself when the save completes or nothing was uploaded.
	 */
	private UploadUtils netUtils;
	private HttpRequestApiImpl mApiImpl;
	private List<String> mListNames;
	/**
	 * Index into mSelectPath of the current photo; reset to 0 before the first upload and advanced
	 * only by handler.
	 */
	private int i;
	
	private List<String> mSelectPath;
	/**
	 * Compressed file for the current upload; handler takes its name and deletes it.
	 */
	private String tempPath;
	/**
	 * "1" when the latest upload answered HTTP 200, otherwise "0".
	 */
	private String status;
	private String printId;//文印ID
	private boolean isAdd;// 是否添加照片
	public NetUtils.ResponseListener responseListener;
	private String url_printUploadPrintImgs = "/API/teacher/printUploadPrintImgsV460.do";
	private String url_printSavePrintImgs = "/API/teacher/printSavePrintImgsV460.do";

	private String delPressImgIds = "";// 删除的照片id

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getAction() != null
				&& intent.getAction().equals("uploadpic")) {
			// A new list per start keeps names from earlier batches out of this save.
			mListNames = new ArrayList<>();
			printId = intent.getStringExtra("printId");
			isAdd = intent.getBooleanExtra("isAdd", false);
			if (!isAdd) {
				boolean haveNewPic = intent.getBooleanExtra("haveNewPic", false);
				delPressImgIds = intent.getStringExtra("delPressImgIds");
				if (haveNewPic) {
					upLoadPicAndDelIds(intent);
				} else { // 没有新照片时直接提交保存
					justUploadDelIds();
				}
			} else { // 添加操作都是直接提交照片
				upLoadPicAndDelIds(intent);
			}
		}
		return Service.START_NOT_STICKY;
	}

	/* 点击保存 -- 照片上传 */
	private void upLoadPicAndDelIds(Intent intent) {
		// At least one path is required, since uploadPic reads index 0 right away.
		mSelectPath = (List<String>) intent.getSerializableExtra("mSelectPath");
		i = 0;
		uploadPic(isAdd);
	}

	/* 只提交保存请求，仅添加时带参数 */
	private void justUploadDelIds() {
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(this);
		ContentValues list = null;
		// It is called only from onStartCommand's edit branch without new photos; list gets a
		// value only when isAdd is true.
		if (isAdd)
			list = mApiImpl.printSavePrintImgs(printId, "");
		netUtils.httpRequest(this, url_printSavePrintImgs, list);
	}

	private void uploadPic (boolean isAdd) {
		String picpath = mSelectPath.get(i);
		// The compressed copy is uploaded, and its name is what submitNames later sends.
		tempPath = Utils.compressImageSize(UploadFilePressPicService.this, picpath);
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.printUploadPrintImgs(printId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("picpath", tempPath);
		netUtils.httpRequestUpload(this, url_printUploadPrintImgs, map, list);
	}


	/* 上传成功后提交图片路径名称 */
	public void submitNames() {
		if (mListNames != null && mListNames.size() > 0) {
			// Comma-separated names, e.g. [a.jpg, b.jpg] gives "a.jpg,b.jpg". With no successful
			// upload, no save request is made and the service stops.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mListNames.size(); i++) {
				sb.append(mListNames.get(i));
				if (i != mListNames.size() - 1)
					sb.append(",");
			}
			netUtils = UploadUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(this);
			netUtils.setResponseListener(this);
			// Add and edit send the same request here; the deleted image ids read in
			// onStartCommand are not part of it.
			ContentValues list = mApiImpl.printSavePrintImgs(sb.toString(), printId);
			netUtils.httpRequest(this, url_printSavePrintImgs, list);
		} else {
			stopSelf();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread the service was created on, so uploads chain one after another
			// from there.
			if (status.equals("1")) {
				String name = new File(tempPath).getName();
				mListNames.add(name);
			}
			delTempPic(tempPath);
			// For 2 photos, index 0 leads to the upload of index 1 and index 1 leads to
			// submitNames; a failed photo is left out.
			if (i != mSelectPath.size() - 1) {
				i++;
				uploadPic(isAdd);
			} else
				submitNames();
		}
	};

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if (type.equals(url_printUploadPrintImgs)) {
			if (statusCode == 200)
				status = "1";
			else
				status = "0";
			// Lets handler act on this status and the current tempPath.
			handler.sendEmptyMessage(0);
		}
		// The service stops once the save request completes.
		if (type.equals(url_printSavePrintImgs))
			stopSelf();
	}

	@Override
	public void onFailure(String type, HttpException error, String errorMsg) {
		if (type.equals(url_printUploadPrintImgs)) {
			status = "0";
			handler.sendEmptyMessage(0);
		}
		if (type.equals(url_printSavePrintImgs))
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
