/*
 * Uploads the picked notice pictures one at a time, then saves all the uploaded names against
 * noticeId in a single request. onStartCommand clears the name list, resets i and calls uploadPic.
 * Each upload reply goes to onSuccess or onFailure, which set status and post to handler.
 * handleMessage records the compressed file's name on success, deletes the temp file, and then
 * either uploads the next path or calls submitNames. The save reply stops the service. Uploads run
 * strictly one after another, so tempPath, status and i all refer to the picture currently in
 * flight.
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

/**
 * Uploads the selected notice pictures one at a time. It collects the server-side file names,
 * sends them in one save request, and stops itself once the save completes or nothing uploaded.
 */
public class UploadLEDNoticePicService extends Service implements UploadUtils.UploadResponseListener{
	/**
	 * 当前图片路径
	 */
	private String tempPath;
	/**
	 * 接口返回状态
	 */
	private String status;
	private List<String> mSelectPath;
	private UploadUtils netUtils;
	private HttpRequestApiImpl mApiImpl;
	private String url_uploadImg = "/API/teacher/uploadLEDNoticeImgsV460.do";
	private String url_saveImgs = "/API/teacher/saveLEDNoticeImgsV460.do";
	/**
	 * 需要上传给后台的图片名
	 */
	private List<String> mListNames;
	/**
	 * Index into mSelectPath of the picture in flight. uploadPic reads it, and handleMessage
	 * advances it only after that picture's reply has been handled.
	 */
	private int i;
	private String noticeId;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent.getAction() != null){
			if(intent.getAction().equals("uploadpic")){
				mListNames = new ArrayList<String>();
				noticeId = intent.getStringExtra("noticeId");
				mSelectPath = (List<String>) intent.getSerializableExtra("mSelectPath");
				i = 0;
				uploadPic();
			}
		}
		// With START_NOT_STICKY, if the process is killed the system does not recreate the
		// service, so an interrupted batch is not resumed.
		return START_NOT_STICKY;
	}
	
	/**
	 * 上传公告图片的方法
	 */
	private void uploadPic() {
		String picpath = mSelectPath.get(i);//要上传公告图片的路径
		// The compressed copy is what gets uploaded, and its file name is what submitNames later
		// saves. delTempPic removes it once its reply is handled.
		tempPath = Utils.compressImageSize(this, picpath);
		// A fresh UploadUtils and parameter set is built for each picture. Registering this
		// service as the listener routes the reply to onSuccess or onFailure.
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(UploadLEDNoticePicService.this);
		ContentValues list = mApiImpl.uploadLEDNoticeImg();
		HashMap<String, String> map = new HashMap<>();
		map.put("picpath", tempPath);
		netUtils.httpRequestUpload(this, url_uploadImg, map,list);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// status was set just before this message was sent. "1" means the upload answered with
			// HTTP 200.
			if(status.equals("1")){
				File file = new File(tempPath);
				String name = file.getName();
				mListNames.add(name);
			}
			delTempPic(tempPath);
			//判断数组中是否都达到最后一个下标，如果达到表示完成 ,否则上传下一个
			if(i != mSelectPath.size() - 1){
				i++;
				uploadPic();
			}else{
				submitNames();
			}
		}
	};
	
	/**
	 * 上传完成，将所有图片名提交的方法
	 */
	public void submitNames() {
		if(mListNames != null && mListNames.size() > 0){
			StringBuilder sb = new StringBuilder();
			// Joins the names with commas and no trailing comma: [a.jpg, b.jpg] becomes
			// "a.jpg,b.jpg".
			for(int i = 0;i<mListNames.size();i++){
				sb.append(mListNames.get(i));
				if(i != mListNames.size() - 1){
					sb.append(",");
				}
			}
			netUtils = UploadUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(this);
			netUtils.setResponseListener(UploadLEDNoticePicService.this);
			ContentValues list = mApiImpl.saveLEDNoticeImgs(noticeId, sb.toString());
			netUtils.httpRequest(this, url_saveImgs, list);
		}else{
			// No upload succeeded, so no save request is sent and the service ends here.
			this.stopSelf();
		}
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		// The request url serves as the type tag that separates upload replies from save replies.
		if(type.equals(url_uploadImg)){
			if(statusCode == 200){
				status = "1";
			}else{
				status = "0";
			}
			// Posting to handler defers the next step until this callback has returned.
			handler.sendEmptyMessage(0);
		}
		if(type.equals(url_saveImgs)){
			// The service stops once the save request completes.
			this.stopSelf();
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// A failed upload is treated the same as a non-200 reply: status "0", and the batch moves
		// on.
		if(type.equals(url_uploadImg)){
			status = "0";
			handler.sendEmptyMessage(0);
		}
		if(type.equals(url_saveImgs)){
			this.stopSelf();
		}
	}
	
	/**
	 * 删除压缩后的图片
	 * @param tempPicPath 压缩图片路径
	 */
	public void delTempPic(String tempPicPath){
		// Only paths containing "temp" are deleted; any other path is left on disk.
		if(tempPicPath.contains("temp")){
			File file = new File(tempPicPath);
			if(file.exists()){
				file.delete();
				// The media-scanner broadcast for the deleted path lets the system media store
				// update its entry.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
				Uri uri = Uri.fromFile(new File(tempPicPath)); 
				intent.setData(uri); 
				sendBroadcast(intent);
			}
		}
	}
	
}
