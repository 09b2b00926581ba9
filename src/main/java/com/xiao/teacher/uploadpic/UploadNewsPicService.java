/*
 * Uploads class-circle pictures in sequence, saves their names for a news class, and publishes the
 * picture urls the server returns. onStartCommand stores newsClassId and the FormFile list, then
 * starts uploadPic. Each upload reply sets status and posts to handler, which keeps the compressed
 * file's name on success, removes the temp file, and then uploads the next entry or calls
 * submitNames. submitNames sends the comma-joined names in one save request. A successful save
 * reply stops the service and hands the data to refreshNewsList, which posts a NewDynamicPicList
 * event on EventBus.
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

import com.xiao.teacher.event.model.NewDynamicPicList;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;

public class UploadNewsPicService extends Service implements UploadUtils.UploadResponseListener{
	/**
	 * Because this field is static, it is shared by every instance of the service, and each start
	 * overwrites it.
	 */
	private static String newsClassId;
	/**
	 * 当前图片路径
	 */
	private String tempPath;
	/**
	 * 接口返回状态
	 */
	private String status;
	private List<FormFile> mList;
	private UploadUtils netUtils;
	private HttpRequestApiImpl mApiImpl;
	public NetUtils.ResponseListener responseListener;
	private String url_uploadLocalPicture = "/API/teacher/tchUploadNewsImgV460.do";
	private String url_getServerPic = "/API/teacher/tchSaveNewsImgsV460.do";
	/**
	 * 需要上传给后台的图片名
	 */
	private List<String> mListNames;
	/**
	 * Index into mList of the picture in flight. It advances only inside handleMessage.
	 */
	private int i;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent.getAction() != null){
			if(intent.getAction().equals("uploadpic")){
				newsClassId = intent.getStringExtra("newsClassId");
				mListNames = new ArrayList<String>();
				mList = (List<FormFile>) intent.getSerializableExtra("list");
				i = 0;
				LogUtil.e("onStartCommand");
				uploadPic();
			}
		}
		return START_NOT_STICKY;
	}
	
	/**
	 * 上传班级圈图片的方法
	 */
	private void uploadPic() {
		String picpath = mList.get(i).getPath();//要上传班级圈图片的路径
		// The compressed copy is uploaded, and its file name is what gets saved later. delTempPic
		// removes it after the reply.
		tempPath = Utils.compressImageSize(this, picpath);
		LogUtil.e("uploadPic()-->tempPath:"+tempPath+"--newsClassId-->"+newsClassId);
		netUtils = UploadUtils.newInstance();
		mApiImpl = new HttpRequestApiImpl(this);
		netUtils.setResponseListener(UploadNewsPicService.this);
		ContentValues list = mApiImpl.uploadLocalPic(newsClassId);
		HashMap<String, String> map = new HashMap<>();
		map.put("picpath", tempPath);
		netUtils.httpRequestUpload(this, url_uploadLocalPicture, map,list);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// "1" means the upload returned HTTP 200. A failed picture adds no name.
			if(status.equals("1")){
				File file = new File(tempPath);
				String name = file.getName();
				mListNames.add(name);
			}
			delTempPic(tempPath);
			//判断数组中是否都达到最后一个下标，如果达到表示完成 ,否则上传下一个
			if(i != mList.size() - 1){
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
			netUtils = UploadUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(this);
			netUtils.setResponseListener(UploadNewsPicService.this);
			// Names are joined with commas and no trailing comma, for example "a.jpg,b.jpg".
			StringBuffer sb = new StringBuffer();
			for(int i = 0;i<mListNames.size();i++){
				sb.append(mListNames.get(i));
				if(i != mListNames.size() - 1){
					sb.append(",");
				}
			}
			ContentValues list = mApiImpl.getServerPic(newsClassId,sb.toString());
			netUtils.httpRequest(this, url_getServerPic, list);
		}else{
			this.stopSelf();
		}
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if(type.equals(url_uploadLocalPicture)){
			if(statusCode == 200){
				status = "1";
			}else{
				status = "0";
			}
			handler.sendEmptyMessage(0);
		}
		if(type.equals(url_getServerPic)){
			// stopSelf only requests the stop, so the rest of this callback still runs and the
			// event is posted afterwards.
			this.stopSelf();
			refreshNewsList(data);
		}
	}
	
	/**
	 * 刷新班级圈列表数据的方法
	 * @param data 服务器返回的数据图片
	 */
	private void refreshNewsList(JSONObject data){
		ArrayList<String> mServerPicPath = new ArrayList<>();//封装图片url集合
		// Collects, in order, the "url" string of each object in the reply's "dataList".
		JSONArray jsonArray = data.optJSONArray("dataList");
		for(int i = 0;i < jsonArray.length();i++){
			mServerPicPath.add(jsonArray.optJSONObject(i).optString("url"));
		}
		// newsClassId is parsed with Integer.parseInt, so it must be a decimal integer string. No
		// event is posted when the save fails or when nothing was uploaded.
		EventBus.getDefault().post(new NewDynamicPicList(
				Integer.parseInt(newsClassId),mServerPicPath));
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		if(type.equals(url_uploadLocalPicture)){
			status = "0";
			// A failed upload counts like a non-200 reply, and the chain continues with the next
			// entry.
			handler.sendEmptyMessage(0);
		}
		if(type.equals(url_getServerPic)){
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
