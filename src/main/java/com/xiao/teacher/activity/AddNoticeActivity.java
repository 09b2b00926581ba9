/*
 * Lets a teacher publish a notice with a subject, body, optional single image, reply permission
 * and optional scheduled send time to recipients picked on a chooser screen. The chooser's lists
 * and audience string round-trip through onActivityResult, so reopening the chooser restores
 * earlier choices. release validates the inputs, compresses the image, and sends the text fields
 * and file in one upload request. On success, the compressed temp file is removed and the caller
 * receives result code REQUEST_RELEASE.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseReleaseObject;
import com.xiao.teacher.bean.ChooseReleaseObjectResult;
import com.xiao.teacher.bean.ChooseReleaseObjectStudent;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.ClearEditText;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_notice)
public class AddNoticeActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.etSubjectName)
    private ClearEditText etSubjectName;
    @ViewInject(R.id.etContent)
    private EditText etContent;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;
    @ViewInject(R.id.tvChooseResult)
    private TextView tvChooseResult;
    @ViewInject(R.id.rlChooseObject)
    private RelativeLayout rlChooseObject;
    @ViewInject(R.id.ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.ivDel)
    private ImageView ivDel;
    @ViewInject(R.id.editText_name)
    private EditText editText_name;//发布人姓名
    @ViewInject(R.id.toggleButton_allow_return)
    private ToggleButton toggleButton_allow_return;//是否允许回复
    @ViewInject(R.id.toggleButton_timing_send)
    private ToggleButton toggleButton_timing_send;//是否选择定时发送
    @ViewInject(R.id.textView_send_time) private TextView textView_send_time;//定时发送时间
    /**
     * Holds at most one path, because the picker is opened with a maximum count of one. Unlike the
     * news screen, this list is replaced, not refilled, when the picker returns.
     */
    private ArrayList<String> mSelectPath;
    private String url_releasenotice = "/API/teacher/sendNoticeWithImgV460.do";
    /**
     * Result code handed back to the calling screen after a successful send.
     */
    private static final int REQUEST_RELEASE = 1;
    private static final int REQUEST_CHOOSE = 2;
    private static final int REQUEST_SINGLE = 3;
    private String data;
    private String totalCount;
    private List<ChooseReleaseObject> mList;
    private List<ChooseReleaseObjectStudent> studentList;
    /**
     * Chooser selections kept only to be passed back, so the chooser reopens in its previous
     * state.
     */
    private List<ChooseReleaseObjectResult> mListResult;
    private String releaseName = "";//发布人姓名
    /**
     * Both flags stay empty until the user flips the matching toggle. After a flip they are "1"
     * when on and "0" when off, and they are sent as-is.
     */
    private String replayFlag = "";//是否允许回复标志
    private String regularlyFlag = "";//是否定时发送0为立即，1为定时
    /**
     * Scheduled time formatted by DateUtil.sf. It is kept even after scheduling is switched off,
     * but then regularlyFlag is "0".
     */
    private String regularlyDate = "";//定时日期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        data = "";
        totalCount = "";
        tvTitle.setText(getString(R.string.title_release_notice));
        tvText.setText(getString(R.string.btn_release));

        etContent.addTextChangedListener(this);

        mSelectPath = new ArrayList<>();
        studentList = new ArrayList<>();
        toggleButton_allow_return.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    replayFlag = "1";
                }else{
                    replayFlag = "0";
                }
            }
        });
        // Switching scheduling on opens a date-time picker, and the chosen time appears beneath
        // the toggle. Switching it off hides that text.
        toggleButton_timing_send.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    regularlyFlag = "1";
                    Utils.setDatePicker(AddNoticeActivity.this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            regularlyDate = DateUtil.sf.format(date);
                            textView_send_time.setVisibility(View.VISIBLE);
                            textView_send_time.setText("通知将于"+regularlyDate+"发送");
                        }
                    });
                }else{
                    regularlyFlag = "0";
                    textView_send_time.setText("");
                    textView_send_time.setVisibility(View.GONE);
                }
            }
        });
    }

    @Event(value = {R.id.tvBack, R.id.tvText, R.id.rlChooseObject, R.id.ivPic, R.id.ivDel})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    release();
                    break;
                case R.id.rlChooseObject:
                    intent.setClass(this, ChooseNoticeReleaseObjectActivityLatest.class);
                    intent.putExtra("totalCount", totalCount);
                    intent.putExtra("mList", (Serializable) mList);
                    intent.putExtra("mListResult", (Serializable) mListResult);
                    intent.putExtra("studentList", (Serializable) studentList);
                    // Fixes the chooser to notice type "0" for this screen.
                    intent.putExtra("noticeType", "0");
                    startActivityForResult(intent, REQUEST_CHOOSE);
                    break;
                case R.id.ivPic:
                    intent.setClass(this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    // Opens the picker in single-selection mode for one image, with camera capture
                    // offered.
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", 0);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_SINGLE);
                    break;
                // Clears the image, restores the add placeholder drawable and re-enables ivPic,
                // which was disabled while an image was shown.
                case R.id.ivDel:
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        mSelectPath.clear();
                    }
                    ImageLoaderUtils.newInstance().loadFile("", ivPic, R.drawable.img_assign_add);
                    ivDel.setVisibility(View.GONE);
                    ivPic.setEnabled(true);
                    break;
            }
        }
    }

    private String picPath;

    /**
     * Validation order: subject, then body empty or containing emoji, then body longer than 300
     * characters, then no recipients. Only the first failure is shown.
     */
    private void release() {
        String text_subjectname = etSubjectName.getText().toString().trim();
        String text_content = etContent.getText().toString().trim();
        releaseName = editText_name.getText().toString().trim();
        if (TextUtils.isEmpty(text_subjectname)) {
            CommonUtil.StartToast(this, getString(R.string.toast_input_subjectname));
        } else if (CheckEmptyUtil.isEmpty(text_content) || ValidateUtils.containsEmoji(text_content)) {
            Toast.makeText(AddNoticeActivity.this, "填写内容不能为空且不能包含特殊符号", Toast.LENGTH_SHORT).show();
        } else if (text_content.length() > 300) {
            Toast.makeText(AddNoticeActivity.this, "填写内容不得超过300字", Toast.LENGTH_SHORT).show();
        } else if (totalCount.equals("") || Integer.parseInt(totalCount) == 0) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_releaseobject));
        } else {
            // A scheduled notice needs a chosen time that is not earlier than now.
            if("1".equals(regularlyFlag)){
                if(TextUtils.isEmpty(regularlyDate)){
                    Toast.makeText(AddNoticeActivity.this, "请选择定时发送时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                String dateStr1 = regularlyDate;
                String dateStr2 = DateUtil.getNowDate();
                // The comparison uses string order. It matches time order only when both strings
                // share the same fixed-width date format.
                int i = dateStr1.compareTo(dateStr2);
                if(i<0){
                    Toast.makeText(AddNoticeActivity.this, "发送时间需大于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            tvText.setEnabled(false);
            showProgressDialog(getString(R.string.dialog_msg_submitting));
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.sendNoticeWithImg(text_subjectname,
                    text_content, data,replayFlag,regularlyFlag,regularlyDate,releaseName);
            // The map stays null when there is no image, so the upload call sends only the text
            // fields.
            Map<String, String> map = null;
            if (mSelectPath != null && mSelectPath.size() > 0) {
                        // The image is compressed first, and the compressed file's path is kept in
                        // picPath so onSuccess can remove it afterwards.
                        picPath = Utils.compressImageSize(this, mSelectPath.get(0));
                        map = new HashMap<>();
                        map.put("picpath", picPath);
                    }
            netUtils.httpRequestUpload(this, url_releasenotice, map, list);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            // The temp file is removed only after a successful send. After a failure it is kept,
            // so a retry in release compresses the selected image again.
            if(!TextUtils.isEmpty(picPath))delTempPic(picPath);
            CommonUtil.StartToast(this, getString(R.string.toast_release_success));
            setResult(REQUEST_RELEASE);
            finish();
        } else {
            CommonUtil.StartToast(this, msg);
        }
        tvText.setEnabled(true);
    }

    @Override
    public void onFailure(String type, HttpException error, String errorMsg) {
        closeProgressDialog();
        tvText.setEnabled(true);
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }
    /**
     * 删除临时图片并通知媒体库重新扫描
     */
    public void delTempPic(String tempPicPath) {
        try {
            if (tempPicPath.contains("temp")) {
                File file = new File(tempPicPath);
                if (file.exists()) {
                    file.delete();
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(tempPicPath));
                    intent.setData(uri);
                    sendBroadcast(intent);
                    picPath = "";
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dispatch is on the result code. The picker replies with RESULT_OK, and the recipient
        // chooser replies with a result code equal to REQUEST_CHOOSE.
        switch (resultCode) {
            case RESULT_OK:
                mSelectPath = intent.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    ImageLoaderUtils.newInstance().loadFile(mSelectPath.get(0), ivPic,
                            R.drawable.img_assign_add);
                    ivDel.setVisibility(View.VISIBLE);
                    // While an image is shown, ivPic is disabled, so ivDel is the only way to
                    // change the image.
                    ivPic.setEnabled(false);
                }
                break;
            case REQUEST_CHOOSE:
                totalCount = intent.getStringExtra("totalCount");
                mList = (List<ChooseReleaseObject>) intent.getSerializableExtra("mList");
                mListResult = (List<ChooseReleaseObjectResult>) intent.getSerializableExtra("mListResult");
                studentList  =(List<ChooseReleaseObjectStudent>) intent.getSerializableExtra("studentList");
                data = intent.getStringExtra("data");
                // The label shows the selected head count. For example, a totalCount of "12"
                // displays "(已选择12人)".
                tvChooseResult.setText("(已选择" + totalCount + "人)");
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the live character count of the body, which release caps at 300 after trimming.
        tvWatcherNum.setText("" + editable.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
