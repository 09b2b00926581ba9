/*
 * Sends the pictures of one class album to the server in sequence, then submits the names that
 * were kept. onStartCommand resets the shared index i and mListNames, then calls uploadPic. Each
 * upload reply reaches onSuccess or onFailure, which sets status and posts to handler. handler
 * records the name, deletes the compressed copy, tells PhotoGridActivity.handler how many remain,
 * and then either uploads item i+1 or calls submitNames. A new upload starts only after the
 * previous reply, so tempPath and status describe the item currently in flight.
 */
package com.xiao.teacher.uploadpic;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.xiao.teacher.activity.PhotoGridActivity;
import com.xiao.teacher.util.Constant;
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
 * Uploads the chosen pictures one at a time and remembers the file names of those that succeed. It
 * then submits all names in one request and stops itself once that request completes, or when no
 * upload succeeded.
 */
public class UploadPicService extends Service implements UploadUtils.UploadResponseListener {
	/**
	 * Both URL fields also serve as action keys. onSuccess and onFailure compare the callback's
	 * action against them to tell an upload reply from the submit reply.
	 */
	private String url_uploadpic = "/API/teacher/clsUploadPhotoV460.do";
	private String url_submitnames = "/API/teacher/clsUpdatePicturesV460.do";

	private UploadUtils netUtils;
	private HttpRequestApiImpl mApiImpl;
	private List<FormFile> mList;
	private List<String> mListNames;
	public NetUtils.ResponseListener responseListener;
	private String tempPath;
	private String status;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Index into mList of the picture being uploaded. Only handler advances it, once per reply.
	 */
	private int i;

	@SuppressWarnings("unchecked")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getAction() != null && intent.getAction().equals("uploadpic")) {
			classId = intent.getStringExtra("class_Id");
			photoId = intent.getStringExtra("photoId");
			mListNames = new ArrayList<String>();
			mList = (List<FormFile>) intent.getSerializableExtra("list");
			i = 0;
			uploadPic();
		}
		// START_NOT_STICKY means the system does not recreate the service if the process is killed
		// mid-batch, so the remaining pictures are dropped.
		return START_NOT_STICKY;
	}

	/**
	 * These fields are static, so they hold the IDs of the most recently started batch for both
	 * uploadPic and submitNames.
	 */
	private static String classId;
	private static String photoId;

	private void uploadPic() {
		String picpath = mList.get(i).getPath();
		// Each picture is compressed before upload. tempPath keeps the result so handler can take
		// its file name and delete it after the reply.
		tempPath = Utils.compressImageSize(UploadPicService.this, picpath);
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(UploadPicService.this);
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.uploadpic(classId, photoId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("picpath", tempPath);
		netUtils.httpRequestUpload(UploadPicService.this, url_uploadpic, map, list);
	}

	/**
	 * Names are joined with commas, e.g. ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg". If no upload
	 * succeeded, no request is sent, the grid gets message 65 with 0 instead and the service stops.
	 */
	public void submitNames() {
		if (mListNames != null && mListNames.size() > 0) {
			netUtils = UploadUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(UploadPicService.this);
			netUtils.setResponseListener(this);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mListNames.size(); i++) {
				sb.append(mListNames.get(i));
				if (i != mListNames.size() - 1)
					sb.append(",");
			}
			ContentValues list = mApiImpl.submitnames(classId, photoId, sb.toString());
			netUtils.httpRequest(UploadPicService.this, url_submitnames, list);
		} else {
			if (PhotoGridActivity.handler != null) {
				Message m = new Message();
				m.what = Constant.c_uploadpic_numhint_msgwhat;
				m.obj = 0;
				PhotoGridActivity.handler.sendMessage(m);
			}
			this.stopSelf();
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// status was set by onSuccess or onFailure just before this message was posted. Only a
			// success keeps a name, e.g. tempPath "/x/temp/p1.jpg" adds "p1.jpg".
			if (status.equals("1")) {
				String name = new File(tempPath).getName();
				mListNames.add(name);
			}
			delTempPic(tempPath);
			if (PhotoGridActivity.handler != null) {
				Message m = new Message();
				m.what = Constant.c_uploadpic_numhint_msgwhat;
				// This is the count remaining after this item: with 3 pictures the first reply
				// sends 2 and the last sends 0.
				m.obj = (mList.size() - (i + 1));
				PhotoGridActivity.handler.sendMessage(m);
			}
			// Failed items still advance the index, so one bad upload does not stop the batch.
			if (i != mList.size() - 1) {
				i++;
				uploadPic();
			} else {
				submitNames();
			}
		}

	};

	@Override
	public void onSuccess(String action, int code, String error, String errorMsg, JSONObject jsonObject) {

		if (action.equals(url_uploadpic)) {
			// Only a code of 200 counts as a success; any other code is handled like a failure.
			if (code == 200)
				status = "1";
			else
				status = "0";
			handler.sendEmptyMessage(0);
		}
		if (action.equals(url_submitnames)) {
			if (PhotoGridActivity.handler != null) {
				PhotoGridActivity.handler.sendEmptyMessage(Constant.c_uploadpic_complete);
			}
			// The code of the submit reply is not checked; any reply stops the service.
			this.stopSelf();
		}

	}

	@Override
	public void onFailure(String action, HttpException e, String strMsg) {
		if (action.equals(url_uploadpic)) {
			status = "0";
			handler.sendEmptyMessage(0);
		}
		if (action.equals(url_submitnames)) {
			this.stopSelf();
		}
	}

	/**
	 * 删除指定临时文件
	 *
	 * @param tempPicPath
	 */
	public void delTempPic(String tempPicPath) {
		// Only paths containing "temp" are removed; any other path is left on disk.
		if (tempPicPath.contains("temp")) {
			File file = new File(tempPicPath);
			if (file.exists()) {
				file.delete();
				// After the delete, the media scanner is asked to rescan the path so the removed
				// file leaves the media index.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(tempPicPath));
				intent.setData(uri);
				sendBroadcast(intent);
			}
		}
	}
}
