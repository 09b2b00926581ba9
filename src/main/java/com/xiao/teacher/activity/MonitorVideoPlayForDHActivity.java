/*
 * Plays one live camera channel through a video SDK after fetching encrypted login details from
 * the app server. initView sends the HTTP request, and onSuccess passes the response's "info"
 * string through dataDeal to loginMonitor. loginMonitor decrypts it and splits it on "&" into
 * host, port, user and password, then configures the data adapter and logs in on a background
 * thread. That thread posts the result to handler, which on success builds a single-window
 * PlayManager and starts playback with an audio toggle. mStreamType (1 or 2) survives recreation
 * through the saved state and is switched from the radio group, while requested orientation
 * decides which overlay controls show.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.android.dahua.playmanager.IOperationListener;
import com.android.dahua.playmanager.PlayManager;
import com.mm.Api.DPSRTCamera;
import com.mm.Api.DPSRTCameraParam;
import com.mm.uc.PlayWindow;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DesUtil;
import com.xiao.teacher.util.ScreenTools;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 普通资源  播放
 */

@ContentView(R.layout.activity_monitor_video_play_for_dh)
public class MonitorVideoPlayForDHActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Used both as the request path and as the type that onSuccess compares to recognise this
     * response.
     */
    private final String url_monitor_login_info = "/API/resource/monitorLoginInfoV460.do";
    /**
     * The only selector dataDeal handles.
     */
    private final int TYPE_LOGIN_INFO = 0;
    /**
     * Bound to the tvBack view: it shows the camera name in portrait and the back label in
     * landscape, and tapping it runs goBack.
     */
    @ViewInject(R.id.tvBack)
    private TextView tvTitle;
    @ViewInject(R.id.tvStreamType)
    private TextView tvStreamType;
    /**
     * Its height is set after layout: 210dp in portrait, the full screen height in landscape.
     */
    @ViewInject(R.id.vedioLayout)
    private RelativeLayout vedioLayout;
    @ViewInject(R.id.vedioAmplify)
    private ImageView vedioAmplify;
    @ViewInject(R.id.playError)
    private TextView playError;
    /**
     * Panel holding the stream radio group; tapping tvStreamType opens it and picking a stream
     * hides it again.
     */
    @ViewInject(R.id.streamLayout)
    private LinearLayout streamLayout;
    @ViewInject(R.id.topBg)
    private ImageView topBg;
    @ViewInject(R.id.bottomBg)
    private ImageView bottomBg;
    @ViewInject(R.id.streamTypeRadioGroup)
    private RadioGroup streamTypeRadioGroup;
    @ViewInject(R.id.streamMain)
    private RadioButton streamMain;
    @ViewInject(R.id.streamSub)
    private RadioButton streamSub;
    /*
    视频播放-------------------------------------------------------------------
     */
    protected PlayManager mPlayManager;
    /**
     * Created in initData and attached to each PlayManager after login; window taps either reveal
     * the amplify button in portrait or toggle the overlays in landscape.
     */
    private IOperationListener iOperationListener;
    @ViewInject(R.id.play_window)
    private PlayWindow mPlayWin;
    /**
     * Singleton from DataAdapteeImpl, used for server setup, login, the entity handle and logout.
     */
    private DataAdapterInterface dataAdapterInterface;
    private Context mContext;
    private String channelId;
    private String mCameraName;
    /**
     * 1 is the main (高清) stream and 2 the sub (标清) stream, per the radio cases; getCamera lowers
     * anything above 2 to 2.
     */
    private int mStreamType;
    /**
     * Keeps the still-encrypted server string so a playError tap can run loginMonitor again.
     */
    private String info;
    private String ip, port, username, pwd;
    /**
     * Set true only by a successful login message; it gates stream switching and the restart in
     * onResume.
     */
    private boolean isLogin;

    /**
     * Created on the thread that builds the activity, so the login thread's message is handled
     * there and can touch views and the play window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://登录

                    // The login thread always sends a Boolean here, so the unboxing cast holds for
                    // what 0.
                    boolean ret = (boolean) msg.obj;
                    if (ret) {

                        isLogin = true;
                        Log.e("MLT", "handleMessage:登陆成功");
                        // Each successful login makes a fresh PlayManager bound to mPlayWin and
                        // attaches the listener before playing in the selected window.
                        mPlayManager = new PlayManager();
                        mPlayManager.init(MonitorVideoPlayForDHActivity.this, 1, 1, mPlayWin);
                        mPlayManager.setOnOperationListener(iOperationListener);
                        int winIndex = mPlayManager.getSelectedWindowIndex();
                        startPlay(winIndex);

                    } else {

                        isLogin = false;
                        Log.e("MLT", "handleMessage:登陆失败");
                    }
                    break;
            }
        }
    };

    /**
     * Starts the channel in the given window, then runs the audio toggle in onClickSound.
     */
    private void startPlay(int winIndex) {
        mPlayManager.playSingle(winIndex, getCamera());
        onClickSound();
    }

    /**
     * If the selected window is not reported as playing, audio is left alone. If audio is already
     * open and closes with success, it ends closed. Otherwise (audio closed, or closing failed) it
     * tries to open audio.
     */
    private void onClickSound() {

        int currentWindowIndex = mPlayManager.getSelectedWindowIndex();
        if (mPlayManager.isPlaying(currentWindowIndex)) {
            // 音频已开且关闭成功则结束，否则尝试打开音频
            if (!mPlayManager.isOpenAudio(currentWindowIndex) || !closeAudio(currentWindowIndex)) {
                openAudio(currentWindowIndex);
            }
        }
    }

    public boolean openAudio(int winIndex) {
        // The SDK reports success as 0; any other return code becomes false.
        return mPlayManager.openAudio(winIndex) == 0 ? true : false;
    }

    public boolean closeAudio(int winIndex) {
        return mPlayManager.closeAudio(winIndex) == 0 ? true : false;
    }

    /**
     * Builds the camera descriptor from channelId and the current stream type. If fetching the
     * handle throws, the exception is printed and the handle is left unset.
     */
    private DPSRTCamera getCamera() {
        DPSRTCameraParam dpsrtCameraParam = new DPSRTCameraParam();
        dpsrtCameraParam.setCameraID(channelId);
        try {
            dpsrtCameraParam.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
        } catch (BusinessException e1) {
            e1.printStackTrace();
        }
        // Clamps the field itself, so a stored 3 becomes 2 here and is also what
        // onSaveInstanceState saves later; 1 and 2 pass unchanged.
        if (mStreamType > 2) {
            mStreamType = 2;
        }
        dpsrtCameraParam.setStreamType(mStreamType);
        dpsrtCameraParam.setMediaType(3);
        dpsrtCameraParam.setCheckPermission(true);
        dpsrtCameraParam.setStartChannleIndex(-1);
        dpsrtCameraParam.setSeparateNum(0);
        dpsrtCameraParam.setTrackID("601");
        DPSRTCamera dpsrtCamera = new DPSRTCamera(dpsrtCameraParam);
        return dpsrtCamera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView already starts the login request, and initData then sets the adapter and
        // listener that the asynchronous response path uses.
        initView();
        initData();

        //横竖屏切换时的处理
        if (savedInstanceState != null && savedInstanceState.getInt("INDEX") != 2) {
            Log.e("MLT", "onCreate:高清");
            mStreamType = 1;
            tvStreamType.setText("高清");
            streamMain.setChecked(true);
        } else {
            Log.e("MLT", "onCreate:标清");
            mStreamType = 2;
            tvStreamType.setText("标清");
            streamSub.setChecked(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("MLT", "onSaveInstanceState:" + mStreamType);
        // Read back under the same "INDEX" key in onCreate.
        outState.putInt("INDEX", mStreamType);
    }


    /**
     * Reads the channel and camera name from the intent, hides every control, shows the controls
     * that fit the requested orientation, sizes the video area, then registers the radio listener
     * and requests login info.
     */
    private void initView() {
        isLogin = false;
        channelId = getIntent().getStringExtra("channelId");
        mCameraName = getIntent().getStringExtra("mCameraName");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        vedioAmplify.setVisibility(View.GONE);
        streamLayout.setVisibility(View.GONE);
        tvStreamType.setVisibility(View.GONE);
        playError.setVisibility(View.GONE);

        // Reflects the orientation that was requested; for example, after a vedioAmplify tap the
        // activity is rebuilt in landscape and takes this branch.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            tvTitle.setText(getString(R.string.back));
            tvStreamType.setVisibility(View.VISIBLE);
            vedioAmplify.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mCameraName);
            topBg.setVisibility(View.GONE);
            bottomBg.setVisibility(View.GONE);
            vedioAmplify.setVisibility(View.VISIBLE);
        }


        //改变视频区域的高度
        vedioLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params;
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    params = vedioLayout.getLayoutParams();
                    params.height = ScreenTools.dip2px(MonitorVideoPlayForDHActivity.this,210);
                    vedioLayout.setLayoutParams(params);
                    LogUtil.e("v params.height=" + params.height);
                } else {
                    params = vedioLayout.getLayoutParams();
                    params.height = ScreenTools.getScreenHeight(MonitorVideoPlayForDHActivity.this);
                    vedioLayout.setLayoutParams(params);
                    LogUtil.e("h params.height=" + params.height);
                }
            }
        });

        streamTypeRadioGroup.setOnCheckedChangeListener(this);
        getLoginInfo();
    }


    private void initData() {
        dataAdapterInterface = DataAdapteeImpl.getInstance();
        mContext = this;

        iOperationListener = new IOperationListener() {
            @Override
            public void onWindowSelected(int position) {
                // In portrait a window tap only ensures the amplify button is visible; in
                // landscape it toggles the overlay.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (vedioAmplify.getVisibility() != View.VISIBLE) {
                        vedioAmplify.setVisibility(View.VISIBLE);
                    }
                } else {
                    OnclickScreenForHorizontal();
                }
            }
        };
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes fullscreen with the back label and hides the amplify button; portrait
        // hides the stream panel and shows the title.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            tvTitle.setText(getString(R.string.back));
            vedioAmplify.setVisibility(View.GONE);

        } else {
            streamLayout.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    //获取到登录信息
    private void getLoginInfo() {
        // Registers this activity so the response reaches onSuccess or onFailure below.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMonitorLoginInfo();
        netUtils.httpRequest(this, url_monitor_login_info, list);
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // A code of "1" is treated as success; any other code shows the server's msg as a toast.
        if (code.equals("1")) {
            if (type.equals(url_monitor_login_info)) {
                dataDeal(TYPE_LOGIN_INFO, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMessage) {
        // Any network failure only shows a toast and makes no retry.
        CommonUtil.StartToast(this, "播放失败");
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case TYPE_LOGIN_INFO:
                //获取信息
                info = data.optString("info");
                loginMonitor(info);
                break;
        }
    }

    /**
     * Decrypts the string and splits it on "&". For example, "h&p&u&w" gives four parts, taken as
     * ip, port, username and password. Parts beyond the fourth are ignored. With fewer than four
     * parts nothing happens, and no login is attempted.
     */
    private void loginMonitor(String info) {
        //获取加密信息成功
        try {
            // Only the parameter is replaced, so the info field keeps the encrypted form and a
            // retry decrypts it again. If decryption throws, the received string is split
            // unchanged.
            info = new String(DesUtil.decrypt(info, "YOUR_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解析出信息
        String[] temp = info.split("&");
        LogUtil.e("after info parts=" + temp.length);
        if (temp.length >= 4) {
            ip = temp[0];
            port = temp[1];
            username = temp[2];
            pwd = temp[3];
            // The server address must be set on the adapter before login is called.
            setIPPort(ip, port);
            login(username, pwd);
        }
    }

    //设置ip和端口号
    private void setIPPort(String ip, String port) {
        try {
            dataAdapterInterface.createDataAdapter("com.android.business.adapter.DataAdapteeImpl");
            // A non-numeric port makes parseInt throw NumberFormatException, which is not a
            // BusinessException and so is not caught here.
            dataAdapterInterface.initServer(ip, Integer.parseInt(port));
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the adapter login on a new thread and reports back through handler with what 0. The
     * device ID from TelephonyManager is passed as the client identifier.
     */
    private void login(final String username, final String password) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                final String clientMac = tm.getDeviceId();
                UserInfo info = null;
                try {
                    info = dataAdapterInterface.login(username, password, "1", clientMac, 2);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = 0;
                // A null UserInfo, including one left null after a BusinessException, is reported
                // as false.
                msg.obj = info == null ? false : true;
                handler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * xUtils routes taps on these four views to this method.
     */
    @Event(value = {R.id.tvBack, R.id.tvStreamType, R.id.vedioAmplify, R.id.playError})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                goBack();
                break;
            case R.id.tvStreamType:
                streamLayout.setVisibility(View.VISIBLE);
                break;


            case R.id.vedioAmplify:
                // Requesting the other orientation rebuilds the activity, and onCreate then
                // restores the stream type from the saved state.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//竖屏变横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {//横屏变竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;

            // Retries the whole decrypt-and-login path using the stored encrypted string.
            case R.id.playError:
                loginMonitor(info);
                break;
        }

    }

    /**
     * In landscape, back returns to portrait instead of closing the screen.
     */
    private void goBack() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            finish();
        } else {
            //横屏变竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so only goBack decides whether to finish; other keys go
        // to the base class.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignored until login, because mPlayManager does not exist before then.
        if (!isLogin) {
            return;
        }
        switch (checkedId) {
            case R.id.streamMain://高清 主 1
                mStreamType = 1;
                changeModeStream(1);
                tvStreamType.setText("高清");
                streamLayout.setVisibility(View.GONE);
                break;
            case R.id.streamSub://标清 辅 2
                mStreamType = 2;
                changeModeStream(2);
                tvStreamType.setText("标清");
                streamLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stops the selected window and reuses its current camera ID and media type to build a new
     * descriptor with the requested stream type, then plays it again. Unlike startPlay, it does
     * not run the audio toggle.
     */
    private void changeModeStream(int streamType) {
        int index = mPlayManager.getSelectedWindowIndex();
        mPlayManager.stop(index);
        DPSRTCamera mDSSRTCamera = (DPSRTCamera) mPlayManager.getWindowChannelInfo(index).getCameraParam();
        DPSRTCameraParam dpsrtCameraParam = new DPSRTCameraParam();
        dpsrtCameraParam.setCameraID(mDSSRTCamera.getCameraParam().getCameraID());
        try {
            dpsrtCameraParam.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        dpsrtCameraParam.setStreamType(streamType);
        dpsrtCameraParam.setMediaType(mDSSRTCamera.getCameraParam().getMediaType());
        dpsrtCameraParam.setCheckPermission(true);
        dpsrtCameraParam.setStartChannleIndex(-1);
        dpsrtCameraParam.setSeparateNum(0);
        dpsrtCameraParam.setTrackID("601");

        DPSRTCamera dpsrtCamera = new DPSRTCamera(dpsrtCameraParam);

        mPlayManager.playSingle(index, dpsrtCamera);

    }

    /**
     * If the title or the stream panel is showing, it hides every overlay. Otherwise it shows the
     * title and both bars, and shows the stream label only in landscape.
     */
    private void OnclickScreenForHorizontal() {
        if (tvTitle.getVisibility() == View.VISIBLE || streamLayout.getVisibility() == View.VISIBLE) {
            tvTitle.setVisibility(View.GONE);
            topBg.setVisibility(View.GONE);
            bottomBg.setVisibility(View.GONE);
            tvStreamType.setVisibility(View.GONE);
            streamLayout.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            topBg.setVisibility(View.VISIBLE);
            bottomBg.setVisibility(View.VISIBLE);
            showTvStreamType();
        }
    }

    private void showTvStreamType() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            tvStreamType.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logout is posted to this thread's queue, so it runs after onDestroy returns and after
        // the play manager below has been released.
        final Handler handler_logout = new Handler();
        handler_logout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dataAdapterInterface.logout();
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
            }
        });
        if (mPlayManager != null) {
            mPlayManager.uninit();
            mPlayManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume isLogin is still false, so nothing happens; the first playback comes
        // from handler after login.
        if (isLogin && mPlayManager != null) {
            startPlay(mPlayManager.getSelectedWindowIndex());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the screen leaves the foreground, and onResume starts it
        // again once logged in.
        stopAll();
    }

    private void stopAll() {
        if (mPlayManager != null) {
            mPlayManager.stopAll(true);
        }
    }
}
