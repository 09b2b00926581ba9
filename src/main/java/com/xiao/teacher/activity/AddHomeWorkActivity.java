/*
 * Lets a teacher publish a homework assignment, with text, a course, a finish date and an optional
 * picture, for the class stored in shared preferences. On creation it requests that class's course
 * list and keeps the class, course, date and picture controls disabled until that list arrives.
 * Both requests answer through onSuccess and onFailure, which route on the request path. The
 * course list fills mListCourse and preselects the first course. A successful publish deletes the
 * compressed temp picture, returns the first class id and name to the caller and finishes.
 * submitDeal checks the content and the course locally before assignHomework uploads them.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.InitAssignChild;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_assign_homework)
public class AddHomeWorkActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.ivPic)
    private ImageView ivPic;

    @ViewInject(R.id.etContent)
    private EditText etContent;

    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;

    @ViewInject(R.id.tvFinishTime)
    private TextView tvFinishTime;

    @ViewInject(R.id.tvClass)
    private TextView tvClass;

    @ViewInject(R.id.tvCourse)
    private TextView tvCourse;

    @ViewInject(R.id.ivDel)
    private ImageView ivDel;

    @ViewInject(R.id.llCourse)
    private LinearLayout llCourse;

    @ViewInject(R.id.llClass)
    private LinearLayout llClass;

    /**
     * Paths returned by the image selector; only the first entry is ever shown or uploaded, and
     * maxNum limits the selector to one.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Compressed copy made at submit time; dataDeal deletes it after a successful publish.
     */
    private String picPath;

    private MySpinnerView mSpinnerViewCourse;
    private ChooseClassAdapter mCourseAdapter;
    private List<ClassModel> mListCourse;

    /**
     * May hold several comma-separated ids; on success only the part before the first comma is
     * returned to the caller.
     */
    private String classId;
    private String className;
    private String courseId;

    private String completeDate;
    private String content;
    private String lastClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getCourseList();
    }

    private void initViews() {
        // Both values default to an empty string when nothing is stored, and the course request is
        // still sent with that id.
        classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "");
        tvClass.setText(className);
        mSelectPath = new ArrayList<>();
        mListCourse = new ArrayList<>();
        tvTitle.setText(getString(R.string.title_assign_homework));
        tvText.setText(getString(R.string.btn_submit));
        // These stay disabled until the course-list response reaches dataDeal case 2, which is the
        // only place that enables them.
        tvClass.setEnabled(false);
        tvCourse.setEnabled(false);
        tvFinishTime.setEnabled(false);
        ivPic.setEnabled(false);
        // The activity is its own watcher; afterTextChanged keeps the character counter in step
        // with the text.
        etContent.addTextChangedListener(this);
    }

    private void getCourseList() {
        // Points the shared network helper's callbacks back to this activity so the reply arrives
        // in onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues params = mApiImpl.courseList(classId);
        netUtils.httpRequest(this, url_courseList, params);
    }

    private void assignHomework() {
        // Disabling submit blocks duplicate publishes; it is re-enabled only when the publish
        // answers with a non-"1" code or fails, since success finishes the activity.
        tvText.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_submitting));
        ContentValues params = mApiImpl.assignhomework(classId, courseId, completeDate, content);
        Map<String, String> map = null;
        // Only the first selected path is compressed and attached under "picpath"; with no picture
        // map stays null and only params are sent.
        if (mSelectPath != null && mSelectPath.size() > 0) {
            picPath = Utils.compressImageSize(this, mSelectPath.get(0));
            map = new HashMap<>();
            map.put("picpath", picPath);
        }
        netUtils.httpRequestUpload(this, url_assignhomework, map, params);
    }

    @Event(value = {R.id.llClass, R.id.tvBack, R.id.ivPic, R.id.ivDel, R.id.tvCourse, R.id.tvFinishTime,
            R.id.tvText})
    private void onClick(View v) {
        // Taps that CommonUtil reports as fast repeats are dropped entirely.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.ivPic:
                    Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", showCamera);
                    intent.putExtra("max_select_count", maxNum);
                    intent.putExtra("select_count_mode", selectedMode);
                    // Passing the current selection lets the selector open with it preselected.
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_SINGLE);
                    break;
                case R.id.ivDel:
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        mSelectPath.clear();
                    }
                    // Clearing reloads the placeholder and re-enables the picker, which
                    // onActivityResult disabled once a picture was chosen.
                    ImageLoaderUtils.newInstance().loadFile("", ivPic, R.drawable.img_assign_add);
                    ivDel.setVisibility(View.GONE);
                    ivPic.setEnabled(true);
                    break;
                case R.id.tvFinishTime:
                    Utils.setDatePicker(this, tvFinishTime);
                    break;
                case R.id.tvCourse:
                    // The popup opens only when the last course response produced at least one
                    // course.
                    if (mListCourse != null && mListCourse.size() > 0) {
                        iniPopupCourse();
                    } else {
                        CommonUtil.StartToast(this, "当前班级下没有可选择的课程哦");
                    }
                    break;
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    submitDeal();
                    break;
                default:
                    break;
            }
        }
    }

    private void iniPopupCourse() {
        // Spinner and adapter are built once and reused; the adapter keeps the same mListCourse
        // object, which dataDeal clears and refills in place, so notifyDataSetChanged shows
        // reloaded courses.
        if (mSpinnerViewCourse == null) {
            mSpinnerViewCourse = new MySpinnerView();
            mCourseAdapter = new ChooseClassAdapter(this, mListCourse);
            mSpinnerViewCourse.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
                @Override
                public void onResult(int position) {
                    // position indexes mListCourse directly; e.g. choosing row 1 sets courseId to
                    // the second course's id and shows its name.
                    courseId = mListCourse.get(position).getId();
                    tvCourse.setText(mListCourse.get(position).getName());
                }
            });
        }
        mCourseAdapter.notifyDataSetChanged();
        mSpinnerViewCourse.showpopwindow(this, llCourse, mCourseAdapter);
        setCoursePopEvent();
    }

    /**
     * Shows an up arrow while the popup is open and swaps back to the down arrow on dismiss; the
     * listener is attached again on every show.
     */
    private void setCoursePopEvent() {
        Drawable nav_up = getResources().getDrawable(
                R.drawable.img_arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvCourse.setCompoundDrawables(null, null, nav_up, null);
        mSpinnerViewCourse.getPopwindow().setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable nav_up = getResources().getDrawable(
                                R.drawable.img_arrow_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tvCourse.setCompoundDrawables(null, null, nav_up, null);
                    }
                });
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" marks success; any other code shows the server message as a toast.
        if (code.equals("1")) {
            if (type.equals(url_assignhomework)) {
                dataDeal(1, data);
            }
            if (type.equals(url_courseList)) {
                dataDeal(2, data);
            }
        } else {
            // Only a rejected publish re-enables submit; a rejected course list leaves the
            // controls disabled.
            if (type.equals(url_assignhomework)) {
                tvText.setEnabled(true);
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        if (type.equals(url_assignhomework)) {
            tvText.setEnabled(true);
        }
    }

    /**
     * type 1 handles a successful publish and type 2 a course list.
     */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 1:
                CommonUtil.StartToast(this, getString(R.string.toast_release_success));
                if (!TextUtils.isEmpty(picPath)) {
                    delTempPic(picPath);
                }
                if (!TextUtils.isEmpty(classId)) {
                    Intent intent = new Intent();
                    String returnId;
                    // E.g. classId "12,15" returns "12", while "12" is returned unchanged.
                    if (classId.contains(",")) {
                        returnId = classId.substring(0, classId.indexOf(","));
                    } else {
                        returnId = classId;
                    }
                    // The name is read from the label and trimmed the same way, so "Class 1,Class
                    // 2" returns "Class 1".
                    String returnName = tvClass.getText().toString();
                    if (returnName.contains(",")) {
                        returnName = returnName.substring(0, returnName.indexOf(","));
                    }
                    intent.putExtra("class_Id", returnId);
                    intent.putExtra("class_Name", returnName);
                    // The caller receives result code 2 together with the id and name extras.
                    setResult(REQUEST_ASSIGNSUCCESSBACK, intent);
                }
                finish();
                break;
            case 2:
                JSONArray jsonArrayCourse = data.optJSONArray("list");
                lastClassId = classId;
                // Courses are converted to ClassModel so the ChooseClassAdapter used for classes
                // can list them.
                List<InitAssignChild> tempList = GsonTools.jsonArray2List(jsonArrayCourse, InitAssignChild.class);
                if (tempList != null && tempList.size() > 0) {
                    mListCourse.clear();
                    for (int i = 0; i < tempList.size(); i++) {
                        ClassModel classModel = new ClassModel();
                        classModel.setId(tempList.get(i).getCourseId());
                        classModel.setName(tempList.get(i).getCourseName());
                        mListCourse.add(classModel);
                    }
                    // Preselecting the first course leaves courseId non-empty, so a user can
                    // submit without opening the popup.
                    courseId = mListCourse.get(0).getId();
                    tvCourse.setText(mListCourse.get(0).getName());
                } else {
                    mListCourse.clear();
                    // An empty courseId makes submitDeal stop with the no-course toast.
                    courseId = "";
                    tvCourse.setText("");
                    CommonUtil.StartToast(this, "当前班级下没有可选择的课程哦，请重新选择班级~");
                }
                tvClass.setEnabled(true);
                tvCourse.setEnabled(true);
                tvFinishTime.setEnabled(true);
                ivPic.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any RESULT_OK return is read as selector output
        // under "select_result".
        switch (resultCode) {
            case Activity.RESULT_OK:
                //图库选择结果处理
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    ImageLoaderUtils.newInstance().loadFile(mSelectPath.get(0), ivPic, R.drawable.img_assign_add);
                    ivDel.setVisibility(View.VISIBLE);
                    // The picker stays disabled while a picture is shown; ivDel is the way to
                    // choose again.
                    ivPic.setEnabled(false);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submitDeal() {
        // The finish date is the label text as set by the date picker and is not validated here.
        completeDate = tvFinishTime.getText().toString();
        content = etContent.getText().toString().trim();
        // Content containing emoji gets the same toast as empty content; the check runs on the
        // trimmed text.
        if (TextUtils.isEmpty(content) || ValidateUtils.containsEmoji(content)) {
            CommonUtil.StartToast(this, getString(R.string.toast_homework_cannot_empty));
        } else if (TextUtils.isEmpty(courseId)) {
            CommonUtil.StartToast(this, "您还没有选择课程哦");
        } else {
            assignHomework();
        }
    }

    public void delTempPic(String tempPicPath) {
        try {
            // Only paths containing "temp" are deleted, so a picture whose path lacks it is left
            // on disk.
            if (tempPicPath.contains("temp")) {
                File file = new File(tempPicPath);
                if (file.exists()) {
                    file.delete();
                    // The scanner broadcast lets the media store notice the deleted file; picPath
                    // is cleared only when the file existed.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(tempPicPath));
                    intent.setData(uri);
                    sendBroadcast(intent);
                    picPath = "";
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * These request paths also serve as the type keys compared in onSuccess and onFailure.
     */
    private String url_assignhomework = "/API/teacher/tchTaskPublishV460.do";
    private String url_courseList = "/API/teacher/tchClassCourseListV460.do";
    private static final int REQUEST_ASSIGNSUCCESSBACK = 2;
    private static final int REQUEST_SINGLE = 1;
    /**
     * selectedMode, showCamera and maxNum are passed to the selector as its extras when ivPic is
     * tapped.
     */
    private int selectedMode = 0;//浏览模式  单选或多选
    private boolean showCamera = true;  //是否显示相机拍摄
    private int maxNum = 1;  //发布作业图片选择张数

    @Override
    public void afterTextChanged(Editable s) {
        // Counts every character as typed, including leading and trailing spaces that submitDeal
        // trims away.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
