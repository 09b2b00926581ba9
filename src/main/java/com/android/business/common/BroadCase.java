/*
 * Defines the broadcast action names the business layer uses and sends them as Android intents
 * through a caller-supplied Context. Each action value is the same text as its constant name, so
 * receivers must register for exactly these strings. The public send builds an Intent from an
 * action and an optional Bundle. The private overload delivers it and turns any failure into a
 * BusinessException with code 11.
 */
package com.android.business.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.business.exception.BusinessException;

public class BroadCase {
	
	
	/**
	 * 广播Action.
	 */
	public static final class Action {
		
		/**
		 * 云对讲状态通知
		 */
		public static final String SCS_STATUS_NOTIFY = "SCS_STATUS_NOTIFY";
		
		/**
		 * 云对讲消息通知
		 */
		public static final String SCS_MESSAGE_NOTIFY = "SCS_MESSAGE_NOTIFY";
		
		/**
		 * 云对讲挂断通知
		 */
		public static final String SCS_BYE_NOTIFY = "SCS_BYE_NOTIFY";
		
		/**
		 * 接收到对讲更新JSON串广播
		 */
		public static final String GENERAL_JSON_NOTIFY = "GENERAL_JSON_NOTIFY";
		
		/**
		 * 视频陶通呼叫的广播
		 */
		public static final String VT_CALL_NOTIFY = "VT_CALL_NOTIFY";
		
		/**
		 * 取消视频陶通呼叫的广播
		 */
		public static final String CANCEL_VT_CALL_NOTIFY = "CANCEL_VT_CALL_NOTIFY";
		
		/**
		 * 后台推送新增设备
		 */
		public static final String DEVICE_ACTION_PUSH_ADD_DEVICE = "DEVICE_ACTION_PUSH_ADD_DEVICE";
		
		/**
		 * 后台推送更新设备
		 */
		public static final String DEVICE_ACTION_PUSH_UPDATE_DEVICE = "DEVICE_ACTION_PUSH_UPDATE_DEVICE";

        /**
         * 后台推送修改设备
         */
        public static final String DEVICE_ACTION_PUSH_MODIFY_DEVICE = "DEVICE_ACTION_PUSH_MODIFY_DEVICE";

		/**
		 * 后台推送新增分组
		 */
		public static final String GROUP_ACTION_PUSH_ADD_GROUP = "GROUP_ACTION_PUSH_ADD_GROUP";

        /**
         * 后台推送修改分组
         */
        public static final String GROUP_ACTION_PUSH_MODIFY_GROUP = "GROUP_ACTION_PUSH_MODIFY_GROUP";

		/**
		 * 后台推送删除分组
		 */
		public static final String GROUP_ACTION_PUSH_DEL_GROUP = "GROUP_ACTION_PUSH_DEL_GROUP";
		
		/**
		 * 后台推送设备增加到分组
		 */
		public static final String GROUP_ACTION_PUSH_ADD_DEVICE = "GROUP_ACTION_PUSH_ADD_DEVICE";
		
		/**
		 * 后台推送设备从分组删除
		 */
		public static final String GROUP_ACTION_PUSH_DEL_DEVICE = "GROUP_ACTION_PUSH_DEL_DEVICE";
		
		/**
		 * 后台推送新增消息
		 */
		public static final String MESSAGE_ACTION_PUSH_NEW_MESSAGE = "MESSAGE_ACTION_PUSH_NEW_MESSAGE";
		
		/**
		 * 后台推送上线消息
		 */
		public static final String MESSAGE_ACTION_PUSH_NEW_ONLINE_MESSAGE = "MESSAGE_ACTION_PUSH_NEW_ONLINE_MESSAGE";
		
		/**
		 * SD卡状态变化
		 */
		public static final String SD_ACTION_FORMAT_STATUS_CHANGE = "SD_ACTION_FORMAT_STATUS_CHANGE";
		
		/**
		 * 发现新的子设备
		 */
		public static final String ZB_ACTION_FIND_NEW = "ZB_ACTION_FIND_NEW";

        /**
         * Like every action here, the value is the constant's own name; a receiver filtering on a
         * different spelling will not match.
         */
        public static final String USER_ACTION_PASSWORD_CHANGE = "USER_ACTION_PASSWORD_CHANGE";
		/**
		 * 通道gps信息更新，如果正在显示应该，刷新对应的视图上的gps图标
		 */
		public static final String CHANNEL_ACTION_GPS_UPDATE = "CHANNEL_ACTION_GPS_UPDATE";

		/**
		 * GPS接警信息消息
		 */
		public static final String MOBILE_USER_ALARM_REPORT = "MOBILE_USER_ALARM_REPORT";

		/**
		 * Distinct from the GROUP_ACTION_PUSH_ actions above, this name carries no PUSH part, so
		 * receivers must register for it separately.
		 */
		public static final String GROUP_ACTION_UPDATE_GROUP = "GROUP_ACTION_UPDATE_GROUP";

        public static final String USER_ROLE_CHANGED = "USER_ROLE_CHANGED";

		/**
		 * The four SCHEME_ actions are separate strings, so a receiver must add each one it
		 * handles to its filter.
		 */
		public static final String SCHEME_ADD = "SCHEME_ADD";

		public static final String SCHEME_DEL = "SCHEME_DEL";

		public static final String SCHEME_UPDATE = "SCHEME_UPDATE";

		public static final String SCHEME_LOAD_FINISH = "SCHEME_LOAD_FINISH";

        /**
         * SERVER_DISCONNECTED and SERVER_RECONNECT_SUCCESS are separate actions, so a receiver
         * that tracks connection state must register for both.
         */
        public static final String  SERVER_DISCONNECTED = "SERVER_DISCONNECTED";

        public static final String SERVER_RECONNECT_SUCCESS = "SERVER_RECONNECT_SUCCESS";
	}
	
	
	/**
	 * Any exception thrown by sendBroadcast, including a null Context failing on the call, is
	 * caught and rethrown as code 11 with the original as the cause.
	 */
	private static void send(Intent mAction, Context mContext) throws BusinessException{
		try {
			mContext.sendBroadcast(mAction);
		} catch (Exception e) {
			throw new BusinessException(11, e);
		}
	}
	
	public static void send(String action,Bundle bundle, Context context) throws BusinessException{
		// A new Intent is built on every call, so extras from one broadcast never carry into the
		// next.
		Intent intent = new Intent(action);
		// With a null bundle, the intent carries only the action and no extras.
		if(bundle != null){
			intent.putExtras(bundle);
		}
		send(intent,context);
	}
	
}
