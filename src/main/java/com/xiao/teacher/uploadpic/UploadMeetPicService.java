/*
 * Uploads meeting pictures one by one, then saves them together with the ids of kept pictures
 * against meetId. onStartCommand reads meetId and isAdd. An edit with no new pictures goes
 * straight to justUploadOldIds; otherwise upLoadPicAndDelIds starts the upload chain. Each upload
 * reply sets status and posts to handler, which keeps the compressed file's name on success,
 * deletes the temp file, and uploads the next path or calls submitNames. A single save request
 * then sends meetId, oldMeetImgId and the comma-joined names, and its reply stops the service.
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

public class UploadMeetPicService extends Service implements UploadUtils.UploadResponseListener{
	private String status;
	private UploadUtils netUtils;
	private HttpRequestApiImpl mApiImpl;
	private List<String> mListNames;
	private List<String> mSelectPath;
	private String url_uploadEvaImg = "/API/teacher/uploadMeetImgsV460.do";
	private String url_saveImgs = "/API/teacher/saveMeetImgsV460.do";
	private int i;
	private String tempPath;
	private String meetId;
	/**
	 * Comma-separated ids of existing pictures to keep. It is reset to "" on every start, so an
	 * add sends no old ids.
	 */
	private String oldMeetImgId = "";
	/**
	 * False means editing. In that case the save is still sent with the kept ids even when no new
	 * picture uploads.
	 */
	private boolean isAdd;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent.getAction() != null){
			if(intent.getAction().equals("uploadpic")){
				mListNames = new ArrayList<String>();
				meetId = intent.getStringExtra("meetId");//会议id
				isAdd = intent.getBooleanExtra("isAdd", false);//新建还是编辑
				oldMeetImgId = "";
				if(!isAdd){//编辑时
					boolean haveNewPic  = intent.getBooleanExtra("haveNewPic", false);
				    oldMeetImgId = intent.getStringExtra("oldMeetImgId");//多张图片id，用，隔开
				    if(haveNewPic){//传递图片
				    	upLoadPicAndDelIds(intent);
				    }else{//不传图片
				    	// Editing without new pictures skips the upload chain entirely.
				    	justUploadOldIds();
				    }
				}else{//新建时
					upLoadPicAndDelIds(intent);
				}
			}
		}
		return START_NOT_STICKY;
	}
	
	private void upLoadPicAndDelIds(Intent intent){
		mSelectPath = (List<String>) intent.getSerializableExtra("mSelectPath");//多张图片路径
		// Restarting at index 0 makes the chain begin with the first path of the new list.
		i = 0;
		uploadPic();
	}
	
	/**
	 * 直接调用提交所有图片id接口
	 */
	private void justUploadOldIds() {
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(UploadMeetPicService.this);
		// The third argument carries the new picture names. It is "" here, so only oldMeetImgId is
		// saved.
		ContentValues list = mApiImpl.saveMeetImgs(meetId,oldMeetImgId,"");
		netUtils.httpRequest(this, url_saveImgs, list);
	}

	/**
	 * 上传会议图片的方法
	 */
	private void uploadPic() {
		String picpath = mSelectPath.get(i);//要上传会议图片的路径
		// The compressed copy is uploaded, and its file name is later saved. delTempPic removes it
		// after the reply.
		tempPath = Utils.compressImageSize(this, picpath);
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(UploadMeetPicService.this);
		// meetId travels with every upload, so the server receives it even before the save
		// request.
		ContentValues list = mApiImpl.uploadMeetImg(meetId);
		HashMap<String, String> map = new HashMap<>();
		map.put("picpath", tempPath);
		netUtils.httpRequestUpload(this, url_uploadEvaImg, map,list);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// "1" was set by onSuccess for an HTTP 200 reply. Any other reply, or a failure,
			// leaves the name out.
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
		// When no upload succeeded, an edit still saves the old ids and an add stops the service.
		if(mListNames != null && mListNames.size() > 0){
			// Names are joined with commas and no trailing comma, for example "a.jpg,b.jpg".
			StringBuffer sb = new StringBuffer();
			for(int i = 0;i<mListNames.size();i++){
				sb.append(mListNames.get(i));
				if(i != mListNames.size() - 1){
					sb.append(",");
				}
			}
			netUtils = UploadUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(this);
			netUtils.setResponseListener(UploadMeetPicService.this);
			ContentValues list = mApiImpl.saveMeetImgs(meetId,oldMeetImgId,sb.toString());
			netUtils.httpRequest(this, url_saveImgs, list);
		}else if(!isAdd){
			justUploadOldIds();
		}else{
			this.stopSelf();
		}
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if(type.equals(url_uploadEvaImg)){
			if(statusCode == 200){
				status = "1";
			}else{
				status = "0";
			}
			// Posting to handler runs the bookkeeping and the next upload after this callback
			// returns.
			handler.sendEmptyMessage(0);
		}
		if(type.equals(url_saveImgs)){
			// The service stops once the save request completes.
			this.stopSelf();
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		if(type.equals(url_uploadEvaImg)){
			status = "0";
			// A transport failure counts the same as a non-200 reply, and the chain continues with
			// the next path.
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
		// Only paths containing "temp" are deleted. The broadcast lets the media store update its
		// entry for the removed file.
		if(tempPicPath.contains("temp")){
			File file = new File(tempPicPath);
			if(file.exists()){
				file.delete();
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
				Uri uri = Uri.fromFile(new File(tempPicPath)); 
				intent.setData(uri); 
				sendBroadcast(intent);
			}
		}
	}
}
