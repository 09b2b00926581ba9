/*
 * Collects a course adjustment or make-up request and uploads it. The course row clears the slot
 * lists shared through MyConstant and opens SetTimeTableActivity. Its result fills the course,
 * teacher and class ids and the two slot lists. The approver arrives later through onNewIntent
 * after the teacher chooser closes, and one optional picture comes from
 * MultiImageSelectorActivity. submit checks the title, reason and approver, turns the slot lists
 * into JSON, then uploads. The callbacks re-enable the submit button, and on success they delete a
 * temporary picture and close the screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AdjustCoursesAddBReplaceListAdapter;
import com.xiao.teacher.adapter.AdjustCoursesAddReplaceListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TimeTableClassSaveBList;
import com.xiao.teacher.bean.TimeTableClassSaveTList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.MyConstant;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请调课/补课 activitys
 *
 */
@ContentView(R.layout.activity_add_adjust_course)
public class AddAdjustCourseActivity extends BaseActivity implements TextWatcher {

    /**
     * initView reads tvTitle and etAdjustReason right after super.onCreate, so these injected
     * views must already be bound by then.
     */
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.lLayoutChooseCourse)
    private LinearLayout lLayoutChooseCourse;
    @ViewInject(R.id.tvCourseName)
    private TextView tvCourseName;
    @ViewInject(R.id.tvClassName)
    private TextView tvClassName;
    @ViewInject(R.id.tvAdjustTeacher)
    private TextView tvAdjustTeacher;
    @ViewInject(R.id.tvCoverTeacher)
    private TextView tvCoverTeacher;
    @ViewInject(R.id.lLayoutReplaceNames)
    private LinearLayout lLayoutReplaceNames;
    @ViewInject(R.id.tvAdjustReason)
    private TextView tvAdjustReason;
    @ViewInject(R.id.etAdjustReason)
    private EditText etAdjustReason;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;
    @ViewInject(R.id.llChooseApproveTeacher)
    private LinearLayout llChooseApproveTeacher;
    @ViewInject(R.id.tvApproveTeacher)
    private TextView tvApproveTeacher;
    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;
    /**
     * Gets an adapter only when both slot lists have entries after a course result.
     */
    @ViewInject(R.id.lvReplace)//当前调课列表
    private MyListView lvReplace;
    /**
     * Slots of the current course, replaced on each course result and serialized into replaceList
     * at submit time.
     */
    private ArrayList<TimeTableClassSaveTList> mListReplace;

    @ViewInject(R.id.lvBReplace)//目标调课列表
    private MyListView lvBReplace;
    /**
     * Target slots, replaced with mListReplace and serialized into bReplaceList at submit time.
     */
    private ArrayList<TimeTableClassSaveBList> mListBReplace;

    /**
     * approver is set only in onNewIntent; cause is copied from the trimmed reason text when
     * submit passes its checks.
     */
    private String approver, cause;

    /**
     * title is built from the course result, so an empty title means no course has been chosen
     * yet, and submit refuses to send.
     */
    private String title, classId;//调（补）课标题，班级id（classId）
    private String bCourseId;//补课课程ID
    private String bTeacherId;//补课老师ID
    private String bTitle;//补课课程title
    /**
     * Holds "" until checkReplaceList rebuilds it on each submit.
     */
    private String bReplaceList;//补课对应周次、节次、日期（json）
    private String replaceList;//当前调课列表（json）
    private String tCourseId;//调课课程ID
    private String tTeacherId;//调课老师ID
    private String tTitle;//调课课程title

    @ViewInject(R.id.ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.ivDel)
    private ImageView ivDel;
    /**
     * Set to the compressed copy of the selected picture at submit, and reset to "" once a temp
     * file is deleted.
     */
    private String picPath = "";
    /**
     * REQUEST_SINGLE and REQUEST_REPLACE must differ so onActivityResult can tell the picker
     * result from the timetable result.
     */
    private final static int REQUEST_SINGLE = 1;
    private int selectedMode = MultiImageSelectorActivity.MODE_SINGLE;//选择图片模式
    private boolean showCamera = true;//是否显示拍照按钮
    private int maxNum = 1;//默认可选图片数量:1
    /**
     * Picker result list; only the first path is previewed and uploaded.
     */
    private ArrayList<String> mSelectPath;//选择的图片
    private static final int REQUEST_REPLACE = 2;

    /**
     * Also used as the request type key, so the callbacks match responses to this request by
     * comparing against it.
     */
    private final String url_ReplaceSave = "/API/teacher/tchReplaceSaveV460.do";//调（补）课 申请 地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化数据，设置控件
     */
    private void initView() {
        // Strings start as "" rather than null, so the TextUtils.isEmpty checks and the request
        // parameters see empty values before a course or approver is chosen.
        bTitle = "";
        tTitle = "";
        bReplaceList = "";
        replaceList = "";
        approver = "";
        cause = "";
        bTeacherId = "";
        tCourseId = "";
        tTeacherId = "";
        title = "";
        classId = "";
        tvTitle.setText(getString(R.string.title_apply_adjust_course));
        // Registers this activity as the watcher so afterTextChanged keeps the character counter
        // current.
        etAdjustReason.addTextChangedListener(this);
        mSelectPath = new ArrayList<>();
        mListReplace = new ArrayList<>();
        mListBReplace = new ArrayList<>();
    }

    /**
     * 提交申请
     */
    private void submit() {
        // Trimmed first, so a reason made only of spaces counts as empty.
        String reasonString = etAdjustReason.getText().toString().trim();
        // Checks run in order: title, then reason (empty or containing emoji), then approver. The
        // first one that fails shows its toast, and nothing is sent.
        if (TextUtils.isEmpty(title)) {
            CommonUtil.StartToast(AddAdjustCourseActivity.this, getString(R.string.toast_adjust_course_no_title));
        } else if (TextUtils.isEmpty(reasonString) || ValidateUtils.containsEmoji(reasonString)) {
            CommonUtil.StartToast(AddAdjustCourseActivity.this, getString(R.string.toast_no_emoji_and_content_replace));
        } else if (TextUtils.isEmpty(approver)) {
            CommonUtil.StartToast(AddAdjustCourseActivity.this, getString(R.string.toast_resign_no_approve));
        } else {
            cause = reasonString;
            // Disabled until onSuccess or onFailure for this url enables it again, so repeated
            // taps cannot send duplicate requests.
            btnSubmit.setEnabled(false);
            // Must run before ReplaceSave, because it fills replaceList and bReplaceList from the
            // current slot lists.
            checkReplaceList();
            // map stays null when no picture is selected; otherwise it holds the compressed copy
            // of the first selected image under the "picpath" key.
            Map<String, String> map = null;
            if (mSelectPath != null && mSelectPath.size() > 0) {
                picPath = Utils.compressImageSize(AddAdjustCourseActivity.this, mSelectPath.get(0));
                map = new HashMap<>();
                map.put("picpath", picPath);
            }
            showProgressDialog();
            // Routes the response back to this activity's onSuccess or onFailure.
            netUtils.setResponseListener(this);
            //调课、补课时间list已在checkReplaceList中转为json格式
            ContentValues list = mApiImpl.ReplaceSave(classId, title, tTeacherId, tCourseId, bTeacherId, bCourseId, cause, approver, replaceList, bReplaceList);
            netUtils.httpRequestUpload(this, url_ReplaceSave, map, list);
        }
    }

    /**
     * list数据制作成json格式
     */
    private void checkReplaceList() {
        // Each slot becomes an object with week, pitch and replaceDate, in list order. An empty
        // list gives "[]". If a put fails, the catch leaves the string not yet assigned at its
        // previous value.
        JSONArray jsonArrayReplace = new JSONArray();
        JSONArray jsonArrayBReplace = new JSONArray();
        try {
            for (int i = 0; i < mListReplace.size(); i++) {
                JSONObject objReplace = new JSONObject();
                objReplace.put("week", mListReplace.get(i).getWeekNum());
                objReplace.put("pitch", mListReplace.get(i).getPitchIndex());
                objReplace.put("replaceDate", mListReplace.get(i).getReplaceDate());
                jsonArrayReplace.put(objReplace);
            }
            replaceList = jsonArrayReplace.toString();
            for (int i = 0; i < mListBReplace.size(); i++) {
                JSONObject objBReplace = new JSONObject();
                objBReplace.put("week", mListBReplace.get(i).getbWeekNum());
                objBReplace.put("pitch", mListBReplace.get(i).getBpitchIndexNum());
                objBReplace.put("replaceDate", mListBReplace.get(i).getbReplaceDate());
                jsonArrayBReplace.put(objBReplace);
            }
            bReplaceList = jsonArrayBReplace.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single handler for all the listed views; the view id picks the branch.
     */
    @Event({R.id.lLayoutChooseCourse/*课程选项*/, R.id.llChooseApproveTeacher/*选择审批老师*/, R.id.ivPic
            , R.id.ivDel, R.id.btnSubmit, R.id.tvBack/*点击返回键跳转*/})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.lLayoutChooseCourse:
                // Empties both static slot lists in MyConstant before each new course choice.
                MyConstant.timeTableClassSaveTLists.clear();
                MyConstant.timeTableClassSaveBLists.clear();
                Intent intentTk = new Intent(AddAdjustCourseActivity.this, SetTimeTableActivity.class);
                // Passes flgTK "0" and the current classId, which is "" until a course result has
                // arrived.
                intentTk.putExtra("flgTK", "0");
                intentTk.putExtra("class_Id", classId);
                startActivityForResult(intentTk, REQUEST_REPLACE);
                break;
            case R.id.llChooseApproveTeacher:
                // isFastDoubleClick keeps a quick second tap from opening the chooser twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(AddAdjustCourseActivity.this, ChooseTeacherCommonPageFirstActivity.class);
                    intent.putExtra("fromPage", "AdjustCourse");
                    intent.putExtra("isSingle", true);
                    intent.putExtra("title", "选择审批人");
                    intent.putExtra("chooseType", "CHOOSE_APPROVER");
                    // Started without a result. The chosen approver returns through onNewIntent,
                    // which Android calls only when this existing instance is brought back.
                    startActivity(intent);
                }
                break;
            case R.id.ivPic:
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(AddAdjustCourseActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectedMode);
                    // Passes the current selection to the picker as its default.
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_SINGLE);
                }
                break;
            case R.id.ivDel:
                if (!CommonUtil.isFastDoubleClick()) {
                    // Clears the selection, shows the add drawable again and hides the delete
                    // icon. It also re-enables ivPic, which was disabled while a picture was
                    // shown, so a new one can be picked.
                    if (mSelectPath != null && mSelectPath.size() > 0)
                        mSelectPath.clear();
                    ImageLoaderUtils.newInstance().loadFile("", ivPic, R.drawable.img_assign_add);
                    ivDel.setVisibility(View.GONE);
                    ivPic.setEnabled(true);
                }
                break;
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.tvBack://点击返回键跳转
                // Back explicitly opens TeacherAdjustCourseActivity and then finishes this screen.
                Intent intent = new Intent(AddAdjustCourseActivity.this, TeacherAdjustCourseActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * http请求成功返回数据
     *
     * @param type
     * @param statusCode
     * @param code
     * @param msg
     * @param data
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server message instead.
        if (code.equals("1")) {
            if (type.equals(url_ReplaceSave))
                dataDeal(0, data);
        } else {
            CommonUtil.StartToast(AddAdjustCourseActivity.this, msg);
        }
        // The button is enabled again for this url whatever the code was, so the user can retry
        // after a server-side rejection.
        if (type.equals(url_ReplaceSave))
            btnSubmit.setEnabled(true);
    }

    /**
     * @param type
     * @param error
     * @param msg
     */
    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        // Any transport failure shows one generic toast; the error details are not shown.
        CommonUtil.StartToast(AddAdjustCourseActivity.this, getString(R.string.toast_request_fail));
        if (type.equals(url_ReplaceSave))
            btnSubmit.setEnabled(true);
    }

    /**
     * 数据返回处理
     *
     * @param type
     * @param data
     */
    private void dataDeal(int type, JSONObject data) {
        // Case 0 is the submit success: toast, remove the temporary picture if one was made, then
        // close.
        switch (type) {
            case 0:
                CommonUtil.StartToast(AddAdjustCourseActivity.this, getString(R.string.toast_submit_success));
                if (!TextUtils.isEmpty(picPath)) delTempPic(picPath);
                finish();
                break;
        }
    }

    /**
     * 删除拍照保存的临时图片并通知媒体库更新
     *
     * @param tempPicPath
     */
    public void delTempPic(String tempPicPath) {
        try {
            // Only a path containing "temp" is removed; any other picPath stays on disk and
            // picPath is left unchanged.
            if (tempPicPath.contains("temp")) {
                File file = new File(tempPicPath);
                if (file.exists()) {
                    file.delete();
                    //通知系统媒体库更新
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the length of the untrimmed text, including spaces that submit trims away.
        tvWatcherNum.setText(s.length() + "");
    }

    /**
     * 接收activity返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing; super is still called below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SINGLE:
                    // Replaces the selection with the picker's list. The first path is previewed,
                    // and ivPic is disabled so the picture can only be changed after deleting it.
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        ImageLoaderUtils.newInstance().loadFile(mSelectPath.get(0), ivPic, R.drawable.img_assign_add);
                        ivDel.setVisibility(View.VISIBLE);
                        ivPic.setEnabled(false);
                    }
                    break;
                case REQUEST_REPLACE://课程调（补）课参数返回
                    // Extras missing from the result come back as null and overwrite the ""
                    // defaults set in initView.
                    tTitle = data.getStringExtra("tTitle");//当前课程名称
                    bTitle = data.getStringExtra("bTitle");//调（补）课课程名称
                    tCourseId=data.getStringExtra("tCourseId");//调课课程id
                    bCourseId=data.getStringExtra("bCourseId");//补课课程id
                    tTeacherId=data.getStringExtra("tTeacherId");//调课老师id
                    bTeacherId=data.getStringExtra("bTeacherId");//补课老师id
                    String tTeacherName = data.getStringExtra("tTeacherName");//当前老师
                    String bTeacherName = data.getStringExtra("bTeacherName");//调（补）课老师
                    classId=data.getStringExtra("class_Id");//班级id
                    String className = data.getStringExtra("class_Name");//班级名称
                    // For example, tTitle "Math" and bTitle "Art" give the title "Math 调 Art",
                    // which also unlocks submit.
                    title = tTitle + " 调 " + bTitle;
                    tvCourseName.setText(title);
                    tvClassName.setText(className);
                    tvAdjustTeacher.setText(tTeacherName);
                    tvCoverTeacher.setText(bTeacherName);
                    // Cleared before addAll, so each timetable result replaces the earlier slots
                    // instead of adding to them.
                    mListReplace.clear();
                    mListBReplace.clear();
                    mListReplace.addAll((ArrayList<TimeTableClassSaveTList>) data.getSerializableExtra("replaceList"));//当前调课列表
                    mListBReplace.addAll((ArrayList<TimeTableClassSaveBList>) data.getSerializableExtra("bReplaceList"));//调（补）课列表
                    // The slot section is shown only when both lists have entries. Otherwise it is
                    // hidden, but any entries in one list are still serialized and sent on submit.
                    if (mListReplace != null && mListReplace.size() > 0 && mListBReplace != null && mListBReplace.size() > 0) {
                        lLayoutReplaceNames.setVisibility(View.VISIBLE);
                        lvReplace.setAdapter(new AdjustCoursesAddReplaceListAdapter(AddAdjustCourseActivity.this, (ArrayList) mListReplace));
                        lvBReplace.setAdapter(new AdjustCoursesAddBReplaceListAdapter(AddAdjustCourseActivity.this, (ArrayList) mListBReplace));
                    } else {
                        lLayoutReplaceNames.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an intent with extras and a non-empty talkId updates the approver. Its teacherId
        // becomes the approver id, and teacherName is shown.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                String talkId = intent.getStringExtra("talkId");
                if (!TextUtils.isEmpty(talkId)) {
                    approver = intent.getStringExtra("teacherId");
                    String nextApproverName = intent.getStringExtra("teacherName");
                    tvApproveTeacher.setText(nextApproverName);
                }
            }
        }
        super.onNewIntent(intent);
    }
}
