/*
 * onStartCommand loads the saved bean and reads longitude and latitude extras from the start
 * intent. It then compares their distance to the check location against validRange. When inside,
 * it finds a time window holding DateUtil.getNowDateHM and posts the save through UploadUtils,
 * which reports back to onSuccess on this service. onSuccess posts a notice when quickCode is "1",
 * drops the matched list entry and writes the bean back. The fields carry the request values from
 * onStartCommand to that callback.
 */
package com.xiao.teacher.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.xiao.teacher.CommApplication;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.ModuleTeacherCheckActivity;
import com.xiao.teacher.bean.FastTchCheckBean;
import com.xiao.teacher.uploadpic.UploadUtils;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;

import java.util.Date;

import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 * Reads the saved "fastQuick" settings and checks the passed position against the check location.
 * It sends one attendance save for the first time window that holds the current time, and stops itself
 * after a 200 reply.
 */
public class FastCheckService extends Service implements UploadUtils.UploadResponseListener {

	public HttpRequestApiImpl mApiImpl;//网络连接
	protected UploadUtils netUtils;//网络上传
	private NotificationManager manager;

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
    private String locationName;
	private String longitude;
	private String latitude;
	private String talkId;
	private String type;
	private String checkId;
	/**
	 * onSuccess also compares the reply's type with this path to recognise the reply to this save.
	 */
	private String url_saveTeacherAttendance = "/API/teacher/appCheck/saveTeacherAttendanceV460.do";//方法
	/**
	 * inOrOut and remark are sent unchanged with every save.
	 */
	private String inOrOut = "0";
	private String remark = "";
	private String uuid;
	private String quickCode;
	private FastTchCheckBean fastTchCheckBean;
	/**
	 * Index of the window matched in onStartCommand; onSuccess removes this index, so the list
	 * must not change between request and reply.
	 */
	private int pos;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		  netUtils = UploadUtils.newInstance();
		  mApiImpl = new HttpRequestApiImpl(this);
		  fastTchCheckBean = new FastTchCheckBean();
		  // Every step below reads this stored bean; its checkLocation, type, talkId and list
		  // supply the request values.
		  fastTchCheckBean = (FastTchCheckBean)SharedPreferenceUtil.getObj(CommApplication.context, "fastQuick");


		if (fastTchCheckBean.getCheckLocation() != null){
			if(!TextUtils.isEmpty(fastTchCheckBean.getCheckLocation().getLocationName())) {
				locationName = fastTchCheckBean.getCheckLocation().getLocationName();
			}
		}else{
			FastCheckService.this.stopSelf();
			// 没有考勤地点时无法计算距离
			return super.onStartCommand(intent, flags, startId);
		}

		if (!TextUtils.isEmpty(fastTchCheckBean.getType())) {
			type = fastTchCheckBean.getType();
		}else{
			FastCheckService.this.stopSelf();
		}

		if (!TextUtils.isEmpty(fastTchCheckBean.getTalkId())) {
			talkId = fastTchCheckBean.getTalkId();
		}else{
			FastCheckService.this.stopSelf();
		}
		  uuid = Utils.getid(CommApplication.context);
		  // The default return of onStartCommand lets the system restart the service with a null
		  // intent, which carries no coordinates, so the service stops here.
		  if (intent == null) {
			  FastCheckService.this.stopSelf();
			  return super.onStartCommand(intent, flags, startId);
		  }
		  longitude = intent.getStringExtra("longitude");
		  latitude = intent.getStringExtra("latitude");

		// The coordinates arrive as strings and are parsed here; when the distance is not below
		// validRange, no request is sent.
		double checkLocationRange = Utils.getDistance(Double.valueOf(longitude),Double.valueOf(latitude),Double.valueOf(fastTchCheckBean.getCheckLocation().getLongitude()),Double.valueOf(fastTchCheckBean.getCheckLocation().getLatitude()));
		if(checkLocationRange < Double.valueOf(fastTchCheckBean.getCheckLocation().getValidRange())) {
			// For type "0", a window runs from signStart to workTime shifted by allowedValue
			// through DateUtil.getMinLastOrBefore.
			if ("0".equals(fastTchCheckBean.getType())) {
				for (int i = 0; i < fastTchCheckBean.getList().size(); i++) {
					Date nowDate = Utils.getDate(DateUtil.getNowDateHM());
					Date beforeDate = Utils.getDate(fastTchCheckBean.getList().get(i).getSignStart());
					Date afterDate = Utils.getDate(DateUtil.getMinLastOrBefore(fastTchCheckBean.getList().get(i).getWorkTime(), fastTchCheckBean.getList().get(i).getAllowedValue()));


					// Only the first matching window sends a save, and pos keeps that match,
					// because the loop stops there.
					if (Utils.belongCalendar(nowDate, beforeDate, afterDate)) {
						pos = i;
						checkId = fastTchCheckBean.getList().get(pos).getCheckId();
						saveTeacherAttendance();
						break;
					}

				}
			}

			// For type "1", a window runs from signStart to signEnd.
			if ("1".equals(fastTchCheckBean.getType())) {
				for (int i = 0; i < fastTchCheckBean.getList().size(); i++) {
					Date nowDate = Utils.getDate(DateUtil.getNowDateHM());
					Date beforeDate = Utils.getDate(fastTchCheckBean.getList().get(i).getSignStart());
					Date afterDate = Utils.getDate(fastTchCheckBean.getList().get(i).getSignEnd());

					if (Utils.belongCalendar(nowDate, beforeDate, afterDate)) {
						pos = i;
						checkId = fastTchCheckBean.getList().get(pos).getCheckId();
						saveTeacherAttendance();
						break;
					}

				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}


	//教工考勤连接
	private void saveTeacherAttendance() {
		// The listener is set before sending, so the reply reaches onSuccess or onFailure on this
		// instance.
		netUtils.setResponseListener(this);
		// The values come from fields set in onStartCommand, so this runs only after talkId, type,
		// checkId, the coordinates and uuid are filled.
		ContentValues list = mApiImpl.saveTeacherAttendance(talkId,type,checkId, inOrOut,longitude,latitude,locationName,uuid,remark,"1");
		netUtils.httpRequest(this, url_saveTeacherAttendance, list);
	}


	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		// quickCode is read before the path and status check, and "1" alone triggers the success
		// notice.
		quickCode = data.optString("quickCode");
		if (type.equals(url_saveTeacherAttendance) && statusCode == 200) {
			if("1".equals(quickCode)){
				manager = (NotificationManager) CommApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
				//用来点击后启动程序
				Intent i=new Intent(CommApplication.context, ModuleTeacherCheckActivity.class);
				PendingIntent contentIntent=PendingIntent.getActivity(CommApplication.context,1,i,PendingIntent.FLAG_UPDATE_CURRENT);
				// 创建通知
				NotificationCompat.Builder builder = new NotificationCompat.Builder(CommApplication.context);
				builder.setContentTitle("极速考勤")
						.setContentText(DateUtil.getNowDateHM()+"签到成功")
						.setSmallIcon(R.drawable.icon)
						.setContentIntent(contentIntent)
						.setAutoCancel(true);
				// Id 1 matches the day reminders, so this notice replaces a reminder that is still
				// shown.
				manager.notify(1,builder.build());
			}
			if(fastTchCheckBean.getList() != null && fastTchCheckBean.getList().size()>0){

				// Removes the entry at pos and saves the bean back under "fastQuick", so later
				// starts do not match that window again.
				fastTchCheckBean.getList().remove(pos);
				SharedPreferenceUtil.saveObj(FastCheckService.this, "fastQuick", fastTchCheckBean);
			}
            // The service stops only after a 200 reply for this path; other replies and failures
            // leave it running.
            FastCheckService.this.stopSelf();
		}

	}



	@Override
	public void onFailure(String type, HttpException error, String msg) {

	}





}
