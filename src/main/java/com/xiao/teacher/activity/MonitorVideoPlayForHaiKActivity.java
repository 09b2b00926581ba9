/*
 * Plays a live camera stream in a screen that switches between a portrait view and a full-screen
 * landscape view. On every resume it fetches encrypted monitor login details over HTTP, and
 * onSuccess decrypts them and splits them into server host, port, user and password. A background
 * thread then logs in through VMSNetSDK. Worker threads report progress as integer codes to
 * MsgHandler, which does the UI work on the main thread. After login, camera and device lookups
 * run on another thread, then play builds an RTSP URL from the shared stream type and starts
 * LiveControl on the SurfaceView.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hik.mcrsdk.rtsp.LiveInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DesUtil;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.vedio.LiveCallBack;
import com.xiao.teacher.util.vedio.LiveControl;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 海康威视视频监控播放
 *
 */
@ContentView(R.layout.activity_monitor_video_play)
public class MonitorVideoPlayForHaiKActivity extends BaseActivity implements LiveCallBack,RadioGroup.OnCheckedChangeListener {
	
	@ViewInject(R.id.vedioAmplify)private ImageView vedioAmplify;//视频放大图标
	@ViewInject(R.id.playView)private SurfaceView playView;//播放渲染界面
	@ViewInject(R.id.vedioLayout)private RelativeLayout vedioLayout;
	
	@ViewInject(R.id.streamTypeRadioGroup)
	private RadioGroup streamTypeRadioGroup;

	@ViewInject(R.id.topBg)
	private ImageView topBg;//上下视频背景边条
	@ViewInject(R.id.bottomBg)
	private ImageView bottomBg;
	@ViewInject(R.id.streamMain)
	private RadioButton streamMain;
	@ViewInject(R.id.streamSub)
	private RadioButton streamSub;
	@ViewInject(R.id.streamMag)
	private RadioButton streamMag;
	@ViewInject(R.id.tvBack)
	private TextView tvTitle;
	@ViewInject(R.id.streamLayout)
	private LinearLayout streamLayout;
	@ViewInject(R.id.tvStreamType)
	private TextView tvStreamType;
	@ViewInject(R.id.playError)
	private TextView playError;
	public static final String PUT_EXTRA_CAMERA_ID = "CameraID";
	public static final String PUT_EXTRA_TITLE = "title";
	
	private final String url_monitor_login_info = "/API/resource/monitorLoginInfoV460.do";
	private final int TYPE_LOGIN_INFO = 0;
	
	private String ip;
	private String port;
	private String username;
	private String pwd;
	private String deviceUsername;
	private String devicePwd;
	private MsgHandler handler;
	private ServInfo servInfo;
	private RealPlayURL mRealPlayURL;
	private String mToken=null;
	
	private String mCameraID=null;   //摄像头ID
	private String mCameraName=null;
	/**
	 * Reset to 1 in both initData and onRestoreInstanceState, so a fresh start and a restore both
	 * begin on the sub stream whatever was chosen before.
	 */
	private int mStreamType = 1;    //0主码流，1子码流，2智能码流
	
	private LiveControl mLiveControl;
	
	private VMSNetSDK mVmsNetSDK=null;
	private CameraInfoEx cameraInfoEx;
	private boolean getCameraDetailInfoResult = false;
	
	/**
	 * Created in onCreate through initData, so its no-argument constructor binds it to the main
	 * looper. LiveControl codes arrive through onMessageCallback and login codes arrive from
	 * loginMonitor's worker thread, and both end up running their UI changes here on the main
	 * thread.
	 */
	private final class MsgHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case LiveControl.MSG_START_OPEN_FAILED:    //开启播放失败
				LogUtil.e("START_OPEN_FAILED");
				videoPlayError();
				break;

			case LiveControl.MSG_RTSP_FAILED:    //RTSP链接失败
				LogUtil.e("RTSP链接失败");
				videoPlayError();
				
				// The open-failure case above only shows the error, while this RTSP-failure case
				// also stops the live control when one exists.
				if(mLiveControl!=null)mLiveControl.stop();
				break;

			case LiveControl.MSG_PLAY_SUCCESS:    //开启播放成功
				CommonUtil.StartToast(MonitorVideoPlayForHaiKActivity.this, "播放成功");
				closeProgressDialog();
				LogUtil.e("mStreamType=" + mStreamType);
				LogUtil.e("tvStreamType=" + tvStreamType.getText());
				break;

			case 10010:
				CommonUtil.StartToast(MonitorVideoPlayForHaiKActivity.this, "非播放状态不能抓拍");
				break;
			case 10011:
				CommonUtil.StartToast(MonitorVideoPlayForHaiKActivity.this, "非播放状态不能录像");
				break;
			case 10012:
				CommonUtil.StartToast(MonitorVideoPlayForHaiKActivity.this, "非播放状态不能开启音频");
				break;
			case 10007:
				CommonUtil.StartToast(MonitorVideoPlayForHaiKActivity.this, "获取OSD时间失败");
				break;
			case 10008:
				CommonUtil.StartToast(MonitorVideoPlayForHaiKActivity.this, "SD卡不可用");
				break;
			case 10009:
				CommonUtil.StartToast(MonitorVideoPlayForHaiKActivity.this, "SD卡空间不足");
				break;
            // These codes belong to this activity's login flow. loginMonitor's thread sends 2
            // before calling login, then sends 4 or 5 depending on the boolean result.
            case 2:    //开始登录
            	showProgressDialog();
                break;
            case 3:    //登录结束
            	closeProgressDialog();
                break;
            case 4:    //登录成功
            	onLoginSuccess();
                break;
            case 5:    //登录失败
            	onLoginFailed();
            	break;
			}

		}
	}
	
	/**
	 * Written by getCameraDetailInfo's worker thread and then read by play and getPlayUrl, which
	 * run on the thread that play starts.
	 */
	private boolean getDeviceInfoResult = false;
	private String mDeviceID = "";
	private DeviceInfo deviceInfo;
	private RtspClient mRtspHandle = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置窗口常亮，避免设备待机
		initData();
		initView();
	}
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Forces the sub stream again after a restore, and setStreamShow re-syncs the label and
		// the radio selection with that value.
		mStreamType = 1;
		setStreamShow();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the activity resumes, so returning to this screen repeats the whole chain
		// of HTTP fetch, login, camera lookup and playback start.
		getLoginInfo();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		//2为播放中
		if(mLiveControl!=null&&2 == mLiveControl.getLiveState()){
			mLiveControl.stop();
		}
	}

	private void initData() {
		handler = new MsgHandler();
		servInfo = new ServInfo();
		// The camera id from the intent is also stored in cameraInfoEx, which getCameraInfoEx
		// later fills and getPlayUrl reads for the camera index code.
		mCameraID=getIntent().getStringExtra(PUT_EXTRA_CAMERA_ID);
		mCameraName=getIntent().getStringExtra(PUT_EXTRA_TITLE);
		mStreamType=1;    //子码流
		mRealPlayURL=new RealPlayURL();  //直播媒体流地址
		mLiveControl = new LiveControl();   //流媒体的开始停止
		mLiveControl.setLiveCallBack(this);
		cameraInfoEx = new CameraInfoEx();
		cameraInfoEx.setId(mCameraID);
	}
	
	private void initView(){
		vedioAmplify.setVisibility(View.GONE);
		streamLayout.setVisibility(View.GONE);
		tvStreamType.setVisibility(View.GONE);
		playError.setVisibility(View.GONE);
		
		setStreamShow();

		// Landscape shows the back text and the stream label. Portrait shows the camera name as
		// the title and hides the top and bottom bars.
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
			tvTitle.setText(getString(R.string.back));
			
			tvStreamType.setVisibility(View.VISIBLE);
		}else{
			tvTitle.setText(mCameraName);

			topBg.setVisibility(View.GONE);
			bottomBg.setVisibility(View.GONE);
		}
		
		//根据横竖屏设置视频区域高度
        vedioLayout.post(new Runnable() {
			@Override
			public void run() {
				// Posting defers the resize until the view is attached. Portrait gets a fixed 210
				// dp band, and landscape gets the full screen height.
				if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
					ViewGroup.LayoutParams params = vedioLayout.getLayoutParams();
					params.height = ScreenTools.dip2px(MonitorVideoPlayForHaiKActivity.this, 210);
					vedioLayout.setLayoutParams(params);
					LogUtil.e("v params.height="+params.height);
				}else{
					ViewGroup.LayoutParams params = vedioLayout.getLayoutParams();
					params.height = ScreenTools.getScreenHeight(MonitorVideoPlayForHaiKActivity.this);
					vedioLayout.setLayoutParams(params);
					LogUtil.e("h params.height="+params.height);
				}
			}
		});
        
		// The listener is registered after setStreamShow has checked the initial radio button, so
		// that first setChecked does not reach onCheckedChanged.
		streamTypeRadioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Maps mStreamType to both the label and the radio button: 1 is sub, 0 is main, and any other
	 * value is treated as the smart (mag) stream.
	 */
	private void setStreamShow(){
		if(mStreamType==1){
			tvStreamType.setText(getString(R.string.btn_vedio_stream_sub));
			streamSub.setChecked(true);
		}else if(mStreamType==0){
			tvStreamType.setText(getString(R.string.btn_vedio_stream_main));
			streamMain.setChecked(true);
		}else{
			tvStreamType.setText(getString(R.string.btn_vedio_stream_mag));
			streamMag.setChecked(true);
		}
	}

	//获取视频在线播放需要的信息
	private void getLoginInfo() {
		// The activity registers itself so the response reaches onSuccess or onFailure, and both
		// of those close the dialog opened here.
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.getMonitorLoginInfo();
		netUtils.httpRequest(this, url_monitor_login_info, list);
	}
	
	private void loginMonitor(){
		playError.setVisibility(View.GONE);
		// The MAC address is read on the calling thread before the worker starts. getMacAddr gives
		// "" when the system returns null.
		final String macAddress = getMacAddr();
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
				// Blocks the worker thread until login finishes. The same servInfo instance is
				// later read for the session id, the stream server, the network id and the
				// authority, so it must not be replaced between login and play.
				boolean ret = VMSNetSDK.getInstance().login(getSerAddress(), username, pwd, macAddress, servInfo);
				if(ret){
					handler.sendEmptyMessage(4);
				}else{
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}
	
	private String getSerAddress() {
		String serAddr = null;
		if("443".equals(port)){
			serAddr = "https://" + ip;
		}else{
			serAddr = "http://" + ip;
		}
		return serAddr;
	}
	
	@Event({R.id.tvBack,R.id.playView,R.id.tvStreamType,R.id.vedioAmplify,R.id.playError})
	private void OnClick(View view){
		switch (view.getId()) {
		case R.id.tvBack:
			goBack();
			break;
		case R.id.playView:
			if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				if(vedioAmplify.getVisibility()==View.VISIBLE){
					vedioAmplify.setVisibility(View.GONE);
				}else{
					if(mLiveControl!=null&&2 == mLiveControl.getLiveState()){
						vedioAmplify.setVisibility(View.VISIBLE);
					}
				}
			}else{
				OnclickScreenForHorizontal();
			}
			break;
		case R.id.tvStreamType:    //标清  高清
			// Opening the stream picker hides the title, the bars and the label, so only the radio
			// choices stay over the video.
			streamLayout.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.GONE);
			topBg.setVisibility(View.GONE);
			bottomBg.setVisibility(View.GONE);
			
			tvStreamType.setVisibility(View.GONE);
			break;
		case R.id.vedioAmplify:
			// The zoom icon flips the orientation, and initView then applies the matching layout
			// for the new orientation.
			if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		case R.id.playError:
			// Retry starts again from login using the ip, port, user and password already parsed,
			// so it skips the HTTP fetch.
			loginMonitor();
			break;
		default:
			break;
		}
	}
	private void OnclickScreenForHorizontal(){
		// If the title or the picker is showing, everything is hidden. Otherwise the title and
		// bars come back, and showTvStreamType adds the label only while playing.
		if(tvTitle.getVisibility() == View.VISIBLE||streamLayout.getVisibility() == View.VISIBLE){
			//全屏时点击画面，隐藏标题栏和码流选择
			tvTitle.setVisibility(View.GONE);
			
			topBg.setVisibility(View.GONE);
			bottomBg.setVisibility(View.GONE);
			
			tvStreamType.setVisibility(View.GONE);
			streamLayout.setVisibility(View.GONE);
		}else{
			tvTitle.setVisibility(View.VISIBLE);
			
			topBg.setVisibility(View.VISIBLE);
			bottomBg.setVisibility(View.VISIBLE);
			
			showTvStreamType();
		}
		
	}
	/**
	 * If decryption throws, the exception is printed and the undecrypted text is split as it is.
	 * At least four "&" fields are needed, in the order host, port, user, password, and any extra
	 * fields are ignored. With fewer than four fields nothing happens: there is no login and no
	 * error view.
	 */
	private void dataDeal(int type,JSONObject data){
		switch (type) {
		case TYPE_LOGIN_INFO:
			String info = data.optString("info");
			
			LogUtil.e("before info="+info);
			try {
				info = new String(DesUtil.decrypt(info, "YOUR_KEY"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String temp[]=info.split("&");
			
			if(temp.length>=4){
				ip=temp[0];
				port=temp[1];
				username=temp[2];
				pwd=temp[3];
					
				// Unescaping happens after the split, so a literal "&" inside a value survives.
				// For example, "h&443&u&p%26w" gives the password "p&w".
				ip = deciphering(ip);
				port = deciphering(port);
				username = deciphering(username);
				pwd = deciphering(pwd);
				
				loginMonitor();
			}
			break;
		}
	}
	
	//解码  %26 是&    %25是%
	private String deciphering(String src) {
		// "%26" is replaced before "%25", so "%2526" becomes "%26" rather than "&".
		String rst = src.replace("%26", "&").replace("%25", "%");
		return rst;
	}

	@Override
	public void onSuccess(String url, int arg0, String state, String msg,
			JSONObject data) {
		closeProgressDialog();
		// State "1" means success and routes by URL to dataDeal. Any other state shows the
		// server's message as a toast.
		if (state.equals("1")) {
			if (url.equals(url_monitor_login_info)) {
				dataDeal(TYPE_LOGIN_INFO,data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}

	@Override
	public void onFailure(String arg0, HttpException arg1, String arg2) {
		closeProgressDialog();
		CommonUtil.StartToast(this, getString(R.string.toast_net_error));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, and goBack either finishes the activity in portrait or returns
		// from landscape to portrait.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void goBack(){
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			finish();
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	

	/**
     * 获取mac地址
     *
     */
    protected String getMacAddr() {
        WifiManager wm = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        String mac = wm.getConnectionInfo().getMacAddress();
        if (null == mac) {
            mac = "";
        }

        return mac;
    }
    
    private void onLoginFailed() {
        videoPlayError();

        LogUtil.e("onLoginFailed");
    }


    /**
     * Runs on the main thread through the handler. It checks that both SDK singletons exist, then
     * passes the lookups to a worker thread so the network calls stay off the UI thread.
     */
    private void onLoginSuccess() {

        LogUtil.e("onLoginSuccess");

        mVmsNetSDK = VMSNetSDK.getInstance();
        if (mVmsNetSDK == null) {
        	LogUtil.e("mVmsNetSDK is null");
            return;
        }

        String serAddr = getSerAddress();
        String sessionid = servInfo.getSessionID();
        
        mRtspHandle = RtspClient.getInstance();
        if (null == mRtspHandle) {
        	LogUtil.e("initialize:RealPlay mRtspHandle is null!");
            return;
        }
        getCameraDetailInfo(serAddr,sessionid);
    }
    
    
    /**
     * Called from getCameraDetailInfo's worker and from onCheckedChanged. It builds the URL for
     * the current mStreamType, stops the control if it is playing (state 2), and starts it only
     * when the state reads 0 (stopped).
     */
    void play() {
        try {
        	new Thread(){
				public void run() {
					super.run();
					// getPlayUrl is evaluated before the credential fields are read, and both run
					// on the new thread.
					mLiveControl.setLiveParams(getPlayUrl(mStreamType), deviceUsername, devicePwd);

		            //2为播放中，0为停止
		            if(2 == mLiveControl.getLiveState()){
						mLiveControl.stop();
		            }
		            if(mLiveControl.getLiveState()==0){
			            mLiveControl.startLive(playView);
		            }
				};
        	}.start();
           
        } catch (Exception e) {
            videoPlayError();
        }
    }
    
    /**
     * Shows the retry text, and tapping it calls loginMonitor again.
     */
    private void videoPlayError(){
    	closeProgressDialog();
    	CommonUtil.StartToast(this, getString(R.string.toast_play_fail));
    	playError.setVisibility(View.VISIBLE);
    }
    
    /**
     * A fresh play token is fetched on every call. On the internet path, both a plain URL and a
     * transcoded URL are generated. Otherwise only the plain URL is generated and url2 is set to
     * "". For example, stream type 2 on an internal network finds url2 empty and returns url1.
     */
    private String getPlayUrl(int streamtype) {

        String url = null;

        if (null == mRealPlayURL){
	        return null;
	    }

        mToken = mVmsNetSDK.getPlayToken(servInfo.getSessionID());

        /*先构造请求到流媒体服务器的rtsp请求串*/
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setMagIp(servInfo.getMagServer().getMagStreamSerAddr());	//流媒体服务器IP,播放时使用
        liveInfo.setMagPort(servInfo.getMagServer().getMagStreamSerPort());	//流媒体服务器端口,播放时使用
        liveInfo.setCameraIndexCode(cameraInfoEx.getId());	//摄像头id
        liveInfo.setToken(mToken);	//播放token，用户登录之后内存中会保存有token可以通过VMSNetSDK.getInstance().getPlayToken(servInfo.getSessionID());接口来获取
        liveInfo.setStreamType(streamtype);	//码流类型(主码流,子码流,智能码流),0为主码流，1为子码流，2为智能码流
        liveInfo.setMcuNetID(servInfo.getAppNetId());
        liveInfo.setDeviceNetID(cameraInfoEx.getDeviceNetId());
        liveInfo.setiPriority(servInfo.getUserAuthority());
        liveInfo.setCascadeFlag(cameraInfoEx.getCascadeFlag());
        /**级联设备时，对设备用户名和密码赋值为admin,12345*/
        if((deviceInfo!=null)&&(cameraInfoEx.getCascadeFlag()==1))
        {
	        deviceInfo.setLoginName("admin");
	        deviceInfo.setLoginPsw("12345");
        }
        //设置是否为互联网播放，外网播放设置为1，内网播放设置为0
        /**获取播放所需的地址1、不带转码的rtsp地址，2、带转码的rtsp地址*/
        if(servInfo.isInternet()){
        	liveInfo.setIsInternet(1);
            liveInfo.setbTranscode(false);//不带转码
            mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
            liveInfo.setbTranscode(true);//带转码
            mRealPlayURL.setUrl2(mRtspHandle.generateLiveUrl(liveInfo));
        }else{
        	liveInfo.setIsInternet(0);
        	liveInfo.setbTranscode(false);//不带转码
            mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
            mRealPlayURL.setUrl2("");
        }
        url = mRealPlayURL.getUrl1();

        //智能码流时优先使用带转码的地址
        if(streamtype==2){
        	if(	mRealPlayURL.getUrl2()!=null&&mRealPlayURL.getUrl2().length()>0){
        		url = mRealPlayURL.getUrl2();
        	}
        }
        

        return url;
    }
    
    
    /**
     * Runs the blocking lookups in order on one worker thread. First camera details fill
     * cameraInfoEx, which gives the device id, then device details fill a new DeviceInfo. The
     * credentials are copied into fields, and play is called from this same thread.
     */
    private void getCameraDetailInfo(final String serAddr, final String sessionid){
    	new Thread(new Runnable() {
			@Override
			public void run() {
		        getCameraDetailInfoResult = mVmsNetSDK.getCameraInfoEx(serAddr, sessionid, mCameraID, cameraInfoEx);

				LogUtil.e("mCameraID:"+mCameraID);
				LogUtil.e("serAddr:"+serAddr);
				LogUtil.e("sessionid:"+sessionid);
				LogUtil.e("result is :" + getCameraDetailInfoResult);

		        mDeviceID = cameraInfoEx.getDeviceId();

				LogUtil.e("mDeviceID is :" + mDeviceID);

		        deviceInfo = new DeviceInfo();
		        getDeviceInfoResult = mVmsNetSDK.getDeviceInfo(serAddr, sessionid, mDeviceID, deviceInfo);
		        // If the lookup fails or either credential is empty, a default login pair is
		        // written into deviceInfo, so deviceUsername and devicePwd are always set before
		        // play runs.
		        if(!getDeviceInfoResult||deviceInfo==null||TextUtils.isEmpty(deviceInfo.getLoginName())||TextUtils.isEmpty(deviceInfo.getLoginPsw())){
		        	deviceInfo.setLoginName("admin");
		        	deviceInfo.setLoginPsw("12345");
		        }
		        
		        deviceUsername = deviceInfo.getLoginName();
		        devicePwd = deviceInfo.getLoginPsw();
		        
		        String deviceName = deviceInfo.getDeviceName();
		        
		        LogUtil.e("ret is :" + getDeviceInfoResult
		                + "----------------"  +deviceName+"--------"
		                + "deviceLoginName is " + deviceUsername + "-----deviceID is "+ mDeviceID);
		        play();
			}
		}).start();
    }

	@Override
	public void onMessageCallback(int message) {
		// LiveControl callbacks may come from non-UI threads, so they are only forwarded here as
		// handler messages. A null handler drops the code.
		if (handler != null) {
            handler.sendEmptyMessage(message);
        }
	}
	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		// Stream changes take effect only in landscape. The picker closes, mStreamType and the
		// label are updated, and a running stream is stopped and replayed with the new type. When
		// nothing is playing, the choice is only stored for the next play.
		if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			streamLayout.setVisibility(View.GONE);
			switch (checkedId) {
			case R.id.streamMain:    //主码流
				mStreamType=0;
				break;
			case R.id.streamSub:     //子码流
				mStreamType=1;
				break;
			case R.id.streamMag:    //智能码流
				mStreamType=2;
				break;
			}
			setStreamShow();
			if(mLiveControl!=null&&2 == mLiveControl.getLiveState()){
				mLiveControl.stop();
				showProgressDialog(tvStreamType.getText() + "切换中...");
				play();
			}
		}
	}
	private void showTvStreamType(){
		//全屏 && 播放中 显示 tvStreamType
		if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE & 2 == mLiveControl.getLiveState()){
			tvStreamType.setVisibility(View.VISIBLE);
		}
	}
	
}
