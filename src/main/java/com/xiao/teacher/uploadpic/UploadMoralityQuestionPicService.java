/*
 * Uploads pictures attached to evaluation items, then saves which picture belongs to which item.
 * Each CustomMoralityQuestion supplies a path and a child content id. uploadPic sends the
 * compressed picture with announceId and that id, and handler pairs the uploaded file name with
 * the same id in a PicNamesAndId. After the last item, submitNames builds a JSON array through
 * checkMarkerIdsAndData and sends one save request with announceId, markerIds, data and classId.
 * The save reply, or an empty set of results, stops the service.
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

import com.xiao.teacher.bean.CustomMoralityQuestion;
import com.xiao.teacher.bean.PicNamesAndId;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class UploadMoralityQuestionPicService extends Service implements UploadUtils.UploadResponseListener{
	private String status;
	private UploadUtils netUtils;
	private HttpRequestApiImpl mApiImpl;
	private List<PicNamesAndId> mListNames;
	private List<CustomMoralityQuestion> mPicList;
	private String url_uploadImg = "/API/teacher/tchUploadMoralityAssessImgV460.do";
	private String url_saveImgs = "/API/teacher/tchSaveMoralityAssessImgV460.do";
	private int i;
	private String tempPath;
	/**
	 * data holds the JSON array text that checkMarkerIdsAndData builds for the save request.
	 */
	private String announceId,markerIds,data = "",classId;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent.getAction() != null){
			if(intent.getAction().equals("uploadpic")){
				mListNames = new ArrayList<PicNamesAndId>();
				announceId = intent.getStringExtra("announceId");
				markerIds = intent.getStringExtra("markerIds");
				classId = intent.getStringExtra("class_Id");
				mPicList = (List<CustomMoralityQuestion>) intent.getSerializableExtra("mPicList");//多张图片路径
				// An empty list starts no upload, and nothing on this path calls stopSelf.
				if(mPicList.size() > 0){
					i = 0;
					uploadPic();
				}
			}
		}
		return START_NOT_STICKY;
	}

	/**
	 * 上传德育评价图片的方法
	 */
	private void uploadPic() {
		String picPath = mPicList.get(i).getUrl();//要上传图片的路径
		tempPath = Utils.compressImageSize(this, picPath);
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(UploadMoralityQuestionPicService.this);
		// The item's child content id goes with the upload and is read again in handler. For that
		// reason i must not change until this upload's reply has been handled.
		ContentValues list = mApiImpl.uploadMoralityImg(announceId,mPicList.get(i).getChildContentId());
		HashMap<String, String> map = new HashMap<>();
		map.put("picpath", tempPath);
		netUtils.httpRequestUpload(this, url_uploadImg, map,list);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// "1" means the upload returned HTTP 200. Otherwise this item contributes no entry to
			// the save data.
			if(status.equals("1")){
				File file = new File(tempPath);
				String name = file.getName();
				PicNamesAndId idNameBean = new PicNamesAndId();
				idNameBean.setImgName(name);
				// mPicList.get(i) is read before i advances, so the name is paired with the item
				// that was just uploaded.
				idNameBean.setEvalContentId(mPicList.get(i).getChildContentId());
				mListNames.add(idNameBean);
			}
			delTempPic(tempPath);
			//判断数组中是否都达到最后一个下标，如果达到表示完成 ,否则上传下一个
			if(i != mPicList.size() - 1){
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
			checkMarkerIdsAndData();
			netUtils = UploadUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(this);
			netUtils.setResponseListener(UploadMoralityQuestionPicService.this);
			ContentValues list = mApiImpl.saveMoralityImg(announceId, markerIds, data,classId);
			netUtils.httpRequest(this, url_saveImgs, list);
		}else{
			this.stopSelf();
		}
	}
	
	/**
	 * 将评价内容id和图片名组装成提交数据的方法
	 */
	private void checkMarkerIdsAndData(){
		// Two pairs produce an array of two objects, each of the form {"evalContentId": ...,
		// "imgName": ...}, in upload order.
		JSONArray jsonArrayData = new JSONArray();
		try {
			for(int i = 0;i < mListNames.size();i++){
				JSONObject jsonObjectData = new JSONObject();
				jsonObjectData.put("evalContentId", mListNames.get(i).getEvalContentId());
				jsonObjectData.put("imgName", mListNames.get(i).getImgName());
				jsonArrayData.put(jsonObjectData);
			}
		    data = jsonArrayData.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if(type.equals(url_uploadImg)){
			if(statusCode == 200){
				status = "1";
			}else{
				status = "0";
			}
			// Posting to handler defers the next step until this callback returns.
			handler.sendEmptyMessage(0);
		}
		if(type.equals(url_saveImgs)){
			// The service stops once the save request completes.
			this.stopSelf();
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		if(type.equals(url_uploadImg)){
			status = "0";
			// A failure is handled like a non-200 reply, so the chain moves on to the next item.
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
