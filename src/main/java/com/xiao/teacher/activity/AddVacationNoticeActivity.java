/*
 * Collects a holiday notice (subject, content, sender name, leave start and end times, recipients,
 * one optional picture, and reply, scheduled-send and confirmation flags) and uploads it as one
 * multipart request. Toggle listeners and date-picker callbacks write string flags and formatted
 * dates into fields. onActivityResult stores the chosen recipients and picture path. release()
 * checks each input in a fixed order and stops at the first failure with a toast. It then uploads
 * through netUtils, whose onSuccess or onFailure callback closes the progress dialog, re-enables
 * the publish button and deletes the compressed temporary picture.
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
import java.text.SimpleDateFormat;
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

/**
 * @description 发布假期通知
 */
@ContentView(R.layout.activity_vacation_notice)
public class AddVacationNoticeActivity extends BaseActivity implements TextWatcher {
    /**
     * Request code for the image selector; onActivityResult recognises a picture result by
     * RESULT_OK, not by this value.
     */
    private static final int REQUEST_SINGLE = 3;
    /**
     * Result code given back to the launching screen when the server accepts the notice.
     */
    private static final int REQUEST_RELEASE = 1;
    /**
     * Request code for the recipient chooser; onActivityResult matches this value against the
     * result code, so the recipient data is read only when the chooser answers with 2.
     */
    private static final int REQUEST_CHOOSE = 2;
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
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.ivDel)
    private ImageView ivDel;
    @ViewInject(R.id.ivPic)
    private ImageView ivPic;
    /*接口*/
    private String url_releasenotice = "/API/teacher/saveHolidayNoticeV460.do";
    /**
     * Recipient payload returned by the chooser under "data" and sent as is with the notice; it
     * starts as "".
     */
    private String data;
    /**
     * Recipient count as text from the chooser; release() refuses to publish while it is "" or
     * parses to 0.
     */
    private String totalCount;
    /**
     * Picked image paths; max_select_count is 1, and only entry 0 is compressed and uploaded.
     */
    private ArrayList<String> mSelectPath;
    /**
     * mList, mListResult and studentList are handed to the chooser and replaced by what it
     * returns, so reopening it shows the earlier selection; mList and mListResult stay null until
     * the first return.
     */
    private List<ChooseReleaseObject> mList;
    private List<ChooseReleaseObjectResult> mListResult;
    private List<ChooseReleaseObjectStudent> studentList;
    private String releaseName = "";
    /**
     * Becomes "1" or "0" once the reply toggle changes; if it is never touched, "" is sent.
     */
    private String replayFlag = "";
    /**
     * "1" while scheduled sending is on; release() checks regularlyDate only in that case.
     */
    private String regularlyFlag = "";
    /**
     * Not cleared when the toggle goes off, so a previously picked time is still passed to the
     * request.
     */
    private String regularlyDate = "";
    /**
     * Compressed copy of the chosen image; set in release() and emptied by delTempPic after
     * deletion.
     */
    private String picPath;

    /**
     * 是否需要确认
     */
    private String isNeedConfirm = "1";

    /**
     * 开始时间
     */
    @ViewInject(R.id.start_time)
    private TextView start_time;
    /**
     * 结束时间
     */
    @ViewInject(R.id.end_time)
    private TextView end_time;

    /**
     * 编辑框名称
     */
    @ViewInject(R.id.editText_name)
    private EditText editText_name;
    /**
     * 是否允许回复toggleButton
     */
    @ViewInject(R.id.toggleButton_allow_return)
    private ToggleButton toggleButton_allow_return;
    /**
     * 通知定时发送toggleButton
     */
    @ViewInject(R.id.toggleButton_timing_send)
    private ToggleButton toggleButton_timing_send;
    /**
     * 是否需要确认
     */
    @ViewInject(R.id.toggleButtonIsNeedConfirm)
    private ToggleButton toggleButtonIsNeedConfirm;
    /**
     * 设定发送时间textview
     */
    @ViewInject(R.id.textView_send_time)
    private TextView textView_send_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads the injected view fields, so it runs after the base onCreate.
        initViews();
    }

    private void initViews() {
        // Empty recipient data and count mean release() will demand a recipient choice first.
        data = "";
        totalCount = "";
        tvTitle.setText(getString(R.string.title_release_notice));
        tvText.setText(getString(R.string.btn_release));
        // The activity is its own watcher so afterTextChanged can update the character counter.
        etContent.addTextChangedListener(this);
        mSelectPath = new ArrayList<>();
        studentList = new ArrayList<ChooseReleaseObjectStudent>();
        /**
         * 是否允许发送回复
         */
        toggleButton_allow_return.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    replayFlag = "1";
                } else {
                    replayFlag = "0";
                }
            }
        });
        /**
         * 是否定时发送
         */
        toggleButton_timing_send.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on opens the picker at once; if it is dismissed, the flag stays "1"
                // and release() asks for a time while regularlyDate is empty.
                if (isChecked) {
                    regularlyFlag = "1";
                    Utils.setDatePicker(AddVacationNoticeActivity.this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            // Kept as text in DateUtil.sf's pattern; release() compares this
                            // string with DateUtil.getNowDate().
                            regularlyDate = DateUtil.sf.format(date);
                            textView_send_time.setVisibility(View.VISIBLE);
                            textView_send_time.setText("通知将于" + regularlyDate + "发送");
                        }
                    });
                } else {
                    // Only the label is hidden; regularlyDate keeps its value.
                    regularlyFlag = "0";
                    textView_send_time.setText("");
                    textView_send_time.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 是否需要确认
         */
        toggleButtonIsNeedConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNeedConfirm = "1";
                } else {
                    isNeedConfirm = "0";
                }
            }
        });

        Date time = new Date();
        // Both times start at the current minute in the pattern yyyy.MM.dd HH:mm. Because they are
        // equal, release() depends on how DateUtil.ableLeave treats equal times unless the user
        // changes one.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String dateString = formatter.format(time);
        start_time.setText(dateString);
        end_time.setText(dateString);
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.rlChooseObject, R.id.start_time, R.id.end_time, R.id.ivPic, R.id.ivDel})
    private void onClick(View v) {
        // Ignores a quick second tap so one tap cannot open two pickers or submit twice.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.start_time:
                    Utils.setDatePicker(AddVacationNoticeActivity.this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            String dateTime = DateUtil.sf.format(date);
                            // The tag mirrors the shown text; setLeaveTime and release() read the
                            // text, not the tag.
                            start_time.setTag(dateTime);
                            start_time.setText(dateTime);
                            // Only warns; the same check in release() is what blocks publishing.
                            setLeaveTime();
                        }
                    });
                break;
            case R.id.end_time:
                    Utils.setDatePicker(AddVacationNoticeActivity.this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            String dateTime = DateUtil.sf.format(date);
                            end_time.setTag(dateTime);
                            end_time.setText(dateTime);
                            setLeaveTime();
                        }
                    });
                break;
            /*返回*/
            case R.id.tvBack:
                finish();
                break;
            /*发布*/
            case R.id.tvText:
                release();
                break;
            /*选择发布对象*/
            case R.id.rlChooseObject:
                intent.setClass(this, ChooseNoticeReleaseObjectActivityLatest.class);
                intent.putExtra("totalCount", totalCount);
                // The casts pass the lists as Serializable extras; null lists are sent as null on
                // the first visit.
                intent.putExtra("mList", (Serializable) mList);
                intent.putExtra("mListResult", (Serializable) mListResult);
                intent.putExtra("studentList", (Serializable) studentList);
                intent.putExtra("noticeType", "1");
                startActivityForResult(intent, REQUEST_CHOOSE);
                break;
            case R.id.ivPic:
                intent.setClass(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);//是否展示相机
                intent.putExtra("max_select_count", 1);//最多选择张数
                intent.putExtra("select_count_mode", 0);//选择方式：单选
                // default_list is added only when a picture exists, so the selector reopens with
                // it ticked.
                if (!(mSelectPath == null || mSelectPath.size() <= 0)) {
                    intent.putExtra("default_list", mSelectPath);//默认选择
                }
                startActivityForResult(intent, REQUEST_SINGLE);
                break;
            case R.id.ivDel:
                if (!(mSelectPath == null || mSelectPath.size() <= 0)) {
                    mSelectPath.clear();
                }
                // Loading an empty path falls back to the add-picture drawable, restoring the
                // placeholder.
                ImageLoaderUtils.newInstance().loadFile("", ivPic, R.drawable.img_assign_add);
                ivDel.setVisibility(View.GONE);
                // ivPic was disabled while a picture was shown; this lets the user pick again.
                ivPic.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Warns about an invalid range after either time changes but leaves both values in place.
     */
    private void setLeaveTime() {
        String start = start_time.getText().toString();
        String end = end_time.getText().toString();
        if (!DateUtil.ableLeave(start, end)) {
            CommonUtil.StartToast(this, getString(R.string.toast_leave_time_error));
        }
    }

    /**
     * 发布
     */
    private void release() {
        /*获取输入框内容*/
        String text_subjectname = etSubjectName.getText().toString().trim();
        // Trimmed before checking, so content made only of spaces counts as empty.
        String text_content = etContent.getText().toString().trim();
        releaseName = editText_name.getText().toString().trim();
        if (TextUtils.isEmpty(text_subjectname)) {
            CommonUtil.StartToast(this, getString(R.string.toast_input_subjectname));
            return;
        }
        // Content must be non-empty and free of emoji.
        if (CheckEmptyUtil.isEmpty(text_content) || ValidateUtils.containsEmoji(text_content)) {
            Toast.makeText(this, "填写内容不能为空且不能包含特殊符号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The limit counts UTF-16 chars of the trimmed text, so 301 chars are rejected.
        if (text_content.length() > 300) {
            Toast.makeText(this, "填写内容不得超过300字", Toast.LENGTH_SHORT).show();
            return;
        }
        // The empty check comes first, so parseInt never sees "".
        if (totalCount.equals("") || Integer.parseInt(totalCount) == 0) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_releaseobject));
            return;
        }
        //如果选定了定时发送，需要判断发送时间必须大于当前时间
        if ("1".equals(regularlyFlag)) {
            if (TextUtils.isEmpty(regularlyDate)) {
                Toast.makeText(this, "请选择定时发送时间", Toast.LENGTH_SHORT).show();
                return;
            }
            String dateStr1 = regularlyDate;
            String dateStr2 = DateUtil.getNowDate();
            // Plain string comparison, which follows time order only when both strings share one
            // fixed-width pattern. A time equal to now passes; an earlier one is rejected.
            if (dateStr1.compareTo(dateStr2) < 0) {
                Toast.makeText(this, "发送时间需大于当前时间", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String startDate = start_time.getText().toString();
        String endDate = end_time.getText().toString();
        if (!DateUtil.ableLeave(startDate, endDate)) {
            CommonUtil.StartToast(this, "出校结束时间应大于开始时间");
            return;
        }

        /*发送请求*/
        tvText.setEnabled(false);
        showProgressDialog(getString(R.string.dialog_msg_submitting));
        // Registers this activity so the upload result arrives in onSuccess or onFailure.
        netUtils.setResponseListener(this);

        //构造上传参数
        ContentValues values = mApiImpl.sendVacationNoticeWithImg(text_subjectname, text_content, data,
                replayFlag, regularlyFlag, regularlyDate, releaseName, "1", startDate, endDate, isNeedConfirm);

        //图片上传
        Map<String, String> map = null;
        // With no picture, map stays null and only the form values are uploaded.
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // Only the compressed path is sent; delTempPic later removes it if it carries the temp
            // mark.
            picPath = Utils.compressImageSize(this, mSelectPath.get(0));   // 压缩后的图片地址
            map = new HashMap<>();
            map.put("picpath", picPath);
        }
        netUtils.httpRequestUpload(this, url_releasenotice, map, values);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // Server code "1" means the notice was saved; any other code shows the server message and
        // keeps the form open.
        if (code.equals("1")) {
            // The temporary picture is removed in both branches, since it is rebuilt from
            // mSelectPath on each release().
            if (!TextUtils.isEmpty(picPath)) {
                delTempPic(picPath);
            }
            CommonUtil.StartToast(this, getString(R.string.toast_release_success));
            // setResult comes before finish() so the caller receives REQUEST_RELEASE.
            setResult(REQUEST_RELEASE);
            finish();
        } else {
            CommonUtil.StartToast(this, msg);
            if (!TextUtils.isEmpty(picPath)) {
                delTempPic(picPath);
            }
        }
        tvText.setEnabled(true);
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        // Re-enabled so the user can retry with the same inputs.
        tvText.setEnabled(true);
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        if (!TextUtils.isEmpty(picPath)) {
            delTempPic(picPath);
        }
    }

    /**
     * 删除临时文件
     *
     * @param tempPicPath
     */
    public void delTempPic(String tempPicPath) {
        try {
            // Only paths containing "temp" are deleted; any other path stays on disk.
            if (tempPicPath.contains("temp")) {    // 压缩图片名称带有temp标记
                File file = new File(tempPicPath);
                if (file.exists()) {
                    file.delete();
                    // Scanning the removed file lets the media library drop its entry.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(tempPicPath));
                    intent.setData(uri);
                    sendBroadcast(intent);    // 通知系统更新媒体库
                    // Emptied only when the file existed, so a missing file leaves picPath as it
                    // was.
                    picPath = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code: RESULT_OK carries the image selection, and a result code of
        // 2 carries the recipient choice.
        switch (resultCode) {
            case RESULT_OK:
                mSelectPath = data.getStringArrayListExtra("select_result");
                // An empty selection leaves the placeholder and ivPic enabled.
                if (!(mSelectPath == null || mSelectPath.size() <= 0)) {
                    ImageLoaderUtils.newInstance().loadFile(mSelectPath.get(0), ivPic, R.drawable.img_assign_add);
                    ivDel.setVisibility(View.VISIBLE);
                    ivPic.setEnabled(false);
                }
                break;
            case REQUEST_CHOOSE:
                // All chooser state is read back so the next visit can reopen with the same
                // selection.
                totalCount = data.getStringExtra("totalCount");
                mList = (List<ChooseReleaseObject>) data.getSerializableExtra("mList");
                mListResult = (List<ChooseReleaseObjectResult>) data.getSerializableExtra("mListResult");
                studentList = (List<ChooseReleaseObjectStudent>) data.getSerializableExtra("studentList");
                // this.data is needed because the Intent parameter shadows the field.
                this.data = data.getStringExtra("data");
                tvChooseResult.setText("(已选择" + totalCount + "人)");
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the untrimmed length, while release() enforces 300 on the trimmed text, so the
        // counter can read higher than the checked length.
        tvWatcherNum.setText(s.length() + "");
    }
}
