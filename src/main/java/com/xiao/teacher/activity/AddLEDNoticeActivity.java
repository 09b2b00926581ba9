/*
 * Publishes an LED big-screen notice with a title, content, signature, start/end times, a display
 * state and optional pictures. On creation it fetches the display-state types from the server,
 * fills two parallel lists and offers them in a wheel dialog. The send button validates the input
 * and posts the notice; the success handler then starts a background service to upload the
 * selected pictures under the returned notice id and closes the screen. Both requests share one
 * success callback, told apart by the request path. An approver row appears only when the caller
 * passes isApproval "0", and the chosen approver arrives later through onNewIntent.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.CodeNameBean;
import com.xiao.teacher.uploadpic.UploadLEDNoticePicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.ClearEditText;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.loopview.WheelViewDialog;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_led_notice)
public class AddLEDNoticeActivity extends BaseActivity implements TextWatcher,
        AdapterView.OnItemClickListener {

    /**
     * Built lazily on the first click that finds state names loaded, then reused; later changes to
     * the name list are not rebuilt into it.
     */
    private WheelViewDialog dialogShowState;// 显示状态的选择对话框
    /**
     * Display names shown in the wheel; entry i always comes from entry i of mListShowStateNet, so
     * a wheel index selects the matching code.
     */
    private List<String> mListShowState;// 显示状态
    private List<CodeNameBean> mListShowStateNet;// 显示状态(网络获取)

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;// 标题文字
    @ViewInject(R.id.tvBack)
    private TextView tvBack;// 返回
    @ViewInject(R.id.etSubjectName)
    private ClearEditText etSubjectName;//主题名称输入框
    @ViewInject(R.id.tvStartTime)
    private TextView tvStartTime;//开始时间
    @ViewInject(R.id.tvEndTime)
    private TextView tvEndTime;//结束时间
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;//输入文字数目提示
    @ViewInject(R.id.tvShowState)
    private TextView tvShowState;//大屏显示状态的选择
    @ViewInject(R.id.etContent)
    private EditText etContent;//内容
    @ViewInject(R.id.etSignName)
    private EditText etSignName;//签名
    @ViewInject(R.id.gvPic)
    private MyGridView gvPic;//放置消息图片的GridView
    @ViewInject(R.id.tvText)
    private TextView tvText;//发送
    @ViewInject(R.id.lLayoutApprove)
    private LinearLayout lLayoutApprove;//审批人的线性布局
    @ViewInject(R.id.lineBottom)
    private View lineBottom;//线性布局下的分割线
    @ViewInject(R.id.tvApprove)
    private TextView tvApprove;//显示审批人的TextView

    private SelectNewsPhotoAdapter mAddAdapter; // 用于发通知的图片列表的GridView布局适配器
    /**
     * The same list instance is held by the grid adapter, so it is cleared and refilled in place,
     * never replaced, and notifyDataSetChanged shows the change.
     */
    private ArrayList<String> mSelectPath;//选择的要发布通知的图片路径

    private static final int REQUEST_PIC = 8; // 请求图片码
    private static final int REQUEST_DEL = 9; // 请求删除图片码

    private String title;//主题名称
    private String msg;//内容信息
    private String isStart;//大屏显示状态（类型标识
    private String releaseName;//签名(发送用发布人名称)
    private String isApproval;//是否需要审批 (0-->是 1-->否)
    private String talkId; //发布人会话ID
    private String startTime;//开始时间
    private String endTime;//结束时间

    private String approverId;//审批人id
    private String approver; //审批人名称

    /**
     * The request path doubles as the type tag that onSuccess compares to route the response.
     */
    private String url_releasenotice = "/API/teacher/addLEDNoticeV460.do";//发布LED文字通知接口
    private String url_ledExhibitionType = "/API/teacher/ledExhibitionTypeV460.do";//获取LED大屏展示状态类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must run first, because the response handler writes into lists created there.
        getShowStateType();
    }

    /**
     * 初始化相关控件，变量值
     */
    private void initViews() {
        //初始化相关值
        approverId = "";
        approver = "";
        isStart = "";
        endTime = "";
        startTime = "";
        releaseName = "";
        msg = "";
        title = "";

        // Read once at start and sent with the notice as the publisher's conversation id.
        talkId = teacherInfo.getTalkId();

        etContent.addTextChangedListener(this);

        //放置选择图片的GridView初始化
        mSelectPath = new ArrayList<String>();
        mAddAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
        gvPic.setAdapter(mAddAdapter);
        gvPic.setOnItemClickListener(this);

        //获取是否需要审批标识
        isApproval = getIntent().getStringExtra("isApproval");
        // Only the exact value "0" shows the approver row; null, "1" or any other value falls to
        // the else branch.
        if (!TextUtils.isEmpty(isApproval) && "0".equals(isApproval)) {//需要审批
            lLayoutApprove.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        } else {
            // Normalised so the request always sends either "0" or "1".
            isApproval = "1"; //不需要审批
            lLayoutApprove.setVisibility(View.GONE);
            lineBottom.setVisibility(View.GONE);
        }

        mListShowState = new ArrayList<>();
        mListShowStateNet = new ArrayList<>();
    }

    /**
     * 获取大屏展示状态类型
     */
    private void getShowStateType() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getLEDShowState();
        netUtils.httpRequest(this, url_ledExhibitionType, list);
    }

    /**
     * 选择大屏展示状态
     */
    private void chooseShowState() {
        if (dialogShowState == null) {
            // With no states loaded, for example after a failed request, only a toast is shown and
            // no dialog is cached, so a later click can still build it.
            if (mListShowState != null && mListShowState.size() > 0) {
                dialogShowState = new WheelViewDialog(AddLEDNoticeActivity.this, mListShowState);
                dialogShowState.setCanceledOnTouchOutside();
                dialogShowState.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                    @Override
                    public void dialogCall(int index) {
                        tvShowState.setText(mListShowState.get(index));
                        // The code is taken from the network list at the same index as the chosen
                        // name.
                        isStart = mListShowStateNet.get(index).getCode();
                    }
                });
            } else {
                CommonUtil
                        .StartToast(AddLEDNoticeActivity.this,
                                "暂无可选的状态类型");
                return;
            }
        }
        if (dialogShowState != null) {
            dialogShowState.showDialog();
        }
    }

    /**
     * 检验输入的数据合规范
     */
    private void checkData() {
        title = etSubjectName.getText().toString();
        // Emptiness and emoji are checked on the trimmed text, but the untrimmed title is what
        // gets sent.
        if (TextUtils.isEmpty(title.trim()) || ValidateUtils.containsEmoji(title.trim())) {
            CommonUtil.StartToast(AddLEDNoticeActivity.this,
                    "请输入主题名称，并确保没有特殊字符~");
            return;
        }
        msg = etContent.getText().toString();
        if (TextUtils.isEmpty(msg.trim()) || ValidateUtils.containsEmoji(msg.trim())) {
            CommonUtil.StartToast(AddLEDNoticeActivity.this, "请输入内容，并确保没有特殊字符~");
            return;
        }
        releaseName = etSignName.getText().toString();
        // An empty signature falls back to the teacher's own name; a signature of only spaces is
        // kept as typed.
        if (TextUtils.isEmpty(releaseName)) {
            releaseName = teacherInfo.getName();
        }
        // checkTimeUsable runs only when both times are set, and if it fails, its specific toast
        // appears before this general one.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)
                || !checkTimeUsable()) {
            CommonUtil.StartToast(AddLEDNoticeActivity.this,
                    "请选择开始时间和结束时间");
            return;
        }
        release();
    }

    /**
     * 发布
     */
    private void release() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // The display state may still be "" here, because choosing one is not enforced.
        ContentValues list = mApiImpl.addLEDNotice(title, msg, releaseName, startTime, endTime, isStart, isApproval, talkId,
                approver, approverId);
        netUtils.httpRequest(this, url_releasenotice, list);
    }

    @Event({R.id.tvShowState, R.id.tvText, R.id.tvStartTime, R.id.tvEndTime, R.id.tvBack,
            R.id.tvApprove})
    private void onClick(View v) {
        // Rapid repeated taps are dropped before any dialog or screen opens.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvShowState:// 大屏显示状态类型选择
                chooseShowState();
                break;
            case R.id.tvApprove:
                intent.setClass(this,
                        ChooseTeacherCommonPageFirstActivity.class);
                // The chooser reports the selected approver back to this activity through
                // onNewIntent.
                intent.putExtra("fromPage", "LEDNoticeAdd ");
                intent.putExtra("isSingle", true);
                intent.putExtra("title", "选择审批人");
                intent.putExtra("chooseType", "CHOOSE_APPROVER");
                startActivity(intent);
                break;
            case R.id.tvStartTime:
                // 选择开始时间
                    Utils.setDatePicker(this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            // The same DateUtil.sf format is used for both times, so the string
                            // comparisons in checkTimeUsable compare like with like.
                            String dateTime = DateUtil.sf.format(date);
                            tvStartTime.setTag(dateTime);
                            tvStartTime.setText(dateTime);
                            tvStartTime.setTextColor(Color.parseColor("#fe0200"));
                            startTime = dateTime;
                            // Validates as soon as both times exist so a bad pair gets a toast at
                            // once; the result is ignored here and checked again on send.
                            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                checkTimeUsable();
                            }
                        }
                    });
                break;
            case R.id.tvEndTime:
                // 选择结束时间
                    Utils.setDatePicker(this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            String dateTime = DateUtil.sf.format(date);
                            tvEndTime.setTag(dateTime);
                            tvEndTime.setText(dateTime);
                            tvEndTime.setTextColor(Color.parseColor("#fe0200"));
                            endTime = dateTime;
                            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                checkTimeUsable();
                            }
                        }
                    });
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                checkData();
                break;
        }

    }

    /***
     * 检查时间是否可用
     */
    private boolean checkTimeUsable() {
        boolean usable = false;
        Date currentTime = new Date();
        // The current time is formatted as yyyy.MM.dd HH:mm so DateUtil.ableLeave can compare it
        // as a string with startTime.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String currentString = formatter.format(currentTime);
        // Two checks run in order, now against start, then start against end; the first to fail
        // shows its own toast and the method returns false.
        if (!DateUtil.ableLeave(currentString, startTime)) {
            CommonUtil.StartToast(AddLEDNoticeActivity.this,
                    "开始时间应大于当前系统时间");
        } else {
            if (!DateUtil.ableLeave(startTime, endTime)) {
                CommonUtil.StartToast(AddLEDNoticeActivity.this,
                        "结束时间应大于开始时间");
            } else {
                usable = true;
            }
        }
        return usable;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // The response is routed by request path: 0 for the publish result, 1 for the
        // display-state list.
        if (type.equals(url_releasenotice)) {
            dataDeal(0, data);
        } else if (type.equals(url_ledExhibitionType)) {
            dataDeal(1, data);
        }

        tvText.setEnabled(true);
    }

    /**
     * 数据解析
     *
     * @param type
     * @param data
     */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                // Pictures need the id of the created notice, so they are uploaded only after
                // publishing and only if any were picked and an id came back.
                String noticeId = data.optString("noticeId");//获取通知id
                if (mSelectPath.size() > 0 && !TextUtils.isEmpty(noticeId)) {
                    uploadPicService(noticeId);
                }
                // The screen closes right after starting the service; the upload continues in the
                // service.
                finish();
                break;
            case 1:
                JSONArray jsonArray = data.optJSONArray("list");
                List<CodeNameBean> temp = GsonTools.jsonArray2List(jsonArray, CodeNameBean.class);
                // An empty or missing list keeps any states loaded earlier instead of wiping them.
                if (temp != null && temp.size() > 0) {
                    mListShowStateNet.clear();
                    mListShowStateNet.addAll(temp);
                }

                if (mListShowStateNet != null && mListShowStateNet.size() > 0) {
                    setLocalType();
                }
                break;
        }
    }

    /**
     * 设置本地的类型
     */
    private void setLocalType() {
        // Rebuilds the name list from the network list in the same order, keeping the index
        // pairing the wheel callback relies on.
        if (mListShowState == null) {
            mListShowState = new ArrayList<>();
        } else {
            mListShowState.clear();
        }
        for (int i = 0; i < mListShowStateNet.size(); i++) {
            mListShowState.add(mListShowStateNet.get(i).getName());
        }
    }

    /**
     * 开启上传图片的服务
     *
     * @param noticeId
     */
    private void uploadPicService(String noticeId) {
        Intent intent = new Intent(AddLEDNoticeActivity.this, UploadLEDNoticePicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("noticeId", noticeId);
        // The path list is sent to the upload service as an intent extra.
        intent.putExtra("mSelectPath", mSelectPath);
        startService(intent);
    }


    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        tvText.setEnabled(true);
        CommonUtil.StartToast(AddLEDNoticeActivity.this,
                getString(R.string.toast_request_fail));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the content length in characters, counting spaces and line breaks.
        tvWatcherNum.setText("" + s.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell just past the selected pictures is treated as the add cell: with 3 paths,
        // position 3 opens the picker and positions 0 to 2 open the delete view.
        if (position == mSelectPath.size()) {
            Intent intent = new Intent(AddLEDNoticeActivity.this, MultiImageSelectorActivity.class);
            // 是否显示拍摄图片
            intent.putExtra("show_camera", true);
            // 最大可选择图片数量
            intent.putExtra("max_select_count", 9);
            if (mSelectPath != null && mSelectPath.size() >= 0) {
                intent.putExtra("default_list", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_PIC);
        } else {
            Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
            intent.putExtra("isNet", 1);
            intent.putExtra(
                    "position",
                    position);
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra("urls", mSelectPath);
            }

            startActivityForResult(intent, REQUEST_DEL);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC: // 从本地找图片
                // 获取图片路径列表
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(
                            data.getStringArrayListExtra("select_result"));
                    mAddAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_DEL:
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                    mAddAdapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回到此activity时获取审批人的信息
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // This local talkId is used only to check that the extras came from the chooser;
                // the field talkId sent with the notice stays unchanged.
                String talkId = intent.getStringExtra("talkId");
                if (!TextUtils.isEmpty(talkId)) {
                    approverId = intent.getStringExtra("teacherId");
                    approver = intent.getStringExtra("teacherName");
                    tvApprove.setText(approver);
                }
            }
        }
        super.onNewIntent(intent);
    }
}
