/*
 * Screen where a teacher files a class-inspection report by choosing a class, a violating teacher,
 * a violation type and a time, writing content and attaching photos, then submitting. On create it
 * requests the violation types, and handling that response starts the class-list request, so the
 * two calls run one after the other through the shared netUtils listener. onSuccess routes each
 * response by its URL to dataDeal. A successful submission starts a background service to upload
 * the chosen photos under the returned tourId, then closes the screen. The teacher choice comes
 * back through onNewIntent, and photo changes come back through onActivityResult into mSelectPath,
 * which backs the grid adapter.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.TypeBean;
import com.xiao.teacher.uploadpic.UploadTourCoursePicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;
import com.xiao.teacher.view.loopview.WheelViewDialog;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;

import java.io.Serializable;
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

@ContentView(R.layout.activity_add_tour_course)
public class AddTourCourseActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {
    /**
     * Request codes that onActivityResult switches on to tell the image selector's result apart
     * from the delete screen's result.
     */
    private static final int REQUEST_PIC = 8;// 获取图片
    private static final int REQUEST_DEL = 9;// 删除图片
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.lLayoutTime)
    private LinearLayout lLayoutTime;
    @ViewInject(R.id.lLayoutClass)
    private LinearLayout lLayoutClass;
    @ViewInject(R.id.etContent)
    private EditText etContent;
    @ViewInject(R.id.gvPic)
    private MyGridView gvPic;
    @ViewInject(R.id.lLayoutTeacher)
    private LinearLayout lLayoutTeacher;
    @ViewInject(R.id.lLayoutType)
    private LinearLayout lLayoutType;

    @ViewInject(R.id.tvTeacher)
    private TextView tvTeacher;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.tvType)
    private TextView tvType;

    /**
     * Built over mSelectPath, so every change to that list is followed by notifyDataSetChanged.
     */
    private SelectNewsPhotoAdapter mAddAdapter;

    // 班级
    private MySpinnerView mSpinnerView;
    private ChooseClassAdapter mClassAdapter;
    // 网络请求接口
    private String url_tTourCourseClass = "/API/teacher/tTourCourseClassV460.do";
    private String url_tTourCourseType = "/API/teacher/tTourCourseTypeV460.do";
    private String url_addTTourCourse = "/API/teacher/addTTourCourseV460.do";
    // 巡课内容
    private String msg;

    /***
     * 班级列表
     */
    private List<ClassModel> mListClass;

    // 是否从首页进入
    private boolean isHomePage;

    // 老师选择
    private List<String> mChooseIds;

    // 违纪类型
    private String typeId;
    private WheelViewDialog dialogType;
    private List<String> mListTypeLocal;
    private List<TypeBean> mListTypeNet;

    // 图片组
    private ArrayList<String> mSelectPath;
    private String classId;
    /**
     * Class id the teacher choice was made under, compared on each class pick to decide whether
     * the chosen teacher must be cleared.
     */
    private String lastClassId;
    private String className;


    /**
     * A single id when passed in by the caller, or a comma-joined id list with a trailing comma
     * after the chooser returns, e.g. "7,9,".
     */
    private String violatorId;
    private String violatorName;

    private String makeId;
    private String makeName;


    /**
     * Starts as the current time, so a report can be submitted without opening the time picker.
     */
    private String tourDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because the types response writes into mListTypeNet, which
        // initViews creates.
        initViews();
        getType();

    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_add_tour_course));

        // Empty strings rather than null so that the trim() calls in checkData have a value to
        // work on.
        classId = "";
        lastClassId = "";
        typeId = "";
        violatorName = "";
        violatorId = "";
        msg = "";
        className = "";

        // The reporting teacher is always the logged-in teacher from the base class's teacherInfo.
        makeId = teacherInfo.getTeacherId();
        makeName = teacherInfo.getName();


        etContent.addTextChangedListener(this);

        // init Time
        Date data = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy.MM.dd HH:mm");

        tourDate = formatter.format(data);

        // Set as a hint only; tvTime gets real text only after a pick in the time picker.
        tvTime.setHint(tourDate);


        // 图片
        mSelectPath = new ArrayList<>();
        mAddAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
        gvPic.setAdapter(mAddAdapter);
        gvPic.setOnItemClickListener(this);

        // init 违纪类型
        mListTypeLocal = new ArrayList<>();
        mListTypeNet = new ArrayList<>();

        mChooseIds = new ArrayList<>();

        // init class
        isHomePage = getIntent().getBooleanExtra("isHomePage", true);
        if (!isHomePage) {
            className = getIntent().getStringExtra("className");
            classId = getIntent().getStringExtra("classId");
            violatorId = getIntent().getStringExtra("tchId");
            violatorName = getIntent().getStringExtra("tchName");

            // Records the passed class so that choosing the same class again does not clear the
            // passed teacher.
            lastClassId = classId;

            tvClass.setHint(className);
            tvTeacher.setHint(violatorName);

            mChooseIds.add(violatorId);

        }
    }

    // 获取违纪类型
    private void getType() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues params = mApiImpl.getTourCourseType();
        netUtils.httpRequest(this, url_tTourCourseType, params);
    }

    // 获取班级
    private void getClassList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues params = mApiImpl.getTourCourseClass();
        netUtils.httpRequest(this, url_tTourCourseClass, params);
    }

    private void chooseType() {

        // The dialog is built once and reused; if no types have loaded yet, a toast is shown and
        // no dialog is kept, so the next tap tries again.
        if (dialogType == null) {
            if (mListTypeLocal != null && mListTypeLocal.size() > 0) {

                dialogType = new WheelViewDialog(this, mListTypeLocal);
                dialogType.setCanceledOnTouchOutside();
                dialogType.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                    @Override
                    public void dialogCall(int index) {
                        tvType.setText(mListTypeLocal.get(index));
                        // The wheel index is used on both lists, which setLocalType keeps in the
                        // same order.
                        typeId = mListTypeNet.get(index).getTypeId();
                    }
                });
            } else {
                CommonUtil.StartToast(this, "暂无可选的违规类型");
            }
        }
        if (dialogType != null) {
            dialogType.showDialog();
        }

    }

    private void checkData() {
        // The class is read back from the field's text, not its hint, before validating.
        className = tvClass.getText().toString();

        // 班级选择
        if (TextUtils.isEmpty(className.trim())) {
            CommonUtil.StartToast(this, "请选择班级");
            return;
        }
        // 老师选择
        if (TextUtils.isEmpty(violatorId.trim())) {
            CommonUtil.StartToast(this, "请选择违规老师");
            return;
        }
        // 违纪类型选择

        if (TextUtils.isEmpty(typeId.trim())) {
            CommonUtil.StartToast(this, "请选择违规类型");
            return;
        }
        // 输入内容检查
        msg = etContent.getText().toString();
        // Content is rejected if it is blank after trimming or contains emoji.
        if (TextUtils.isEmpty(msg.trim())
                || ValidateUtils.containsEmoji(msg.trim())) {
            CommonUtil.StartToast(this,
                    "请输入内容，并确保没有特殊字符~");
            return;
        }
        //巡课时间
        if (TextUtils.isEmpty(tourDate)) {
            CommonUtil.StartToast(this,
                    "请选择巡课时间");
            return;
        }

        // 上报
        release();
    }

    /***
     * 上报巡课信息
     */
    private void release() {
        showProgressDialog();
        netUtils.setResponseListener(this);

        // The class is sent by name; classId is used only on this screen to detect class changes.
        ContentValues params = mApiImpl.addTourCourse(className, msg, violatorId, violatorName, typeId, tourDate, makeId, makeName);


        netUtils.httpRequest(this, url_addTTourCourse, params);
    }


    @Event(value = {R.id.tvBack, R.id.tvText, R.id.lLayoutClass, R.id.lLayoutTeacher,
            R.id.lLayoutType, R.id.lLayoutTime}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // A rapid second tap is ignored, so two submissions or two popups cannot start from one
        // double click.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            // 班级
            case R.id.lLayoutClass:
                // The class popup opens only after the class list has loaded with at least one
                // entry.
                if (mListClass != null && mListClass.size() > 0) {
                    mSpinnerView.showpopwindow(this, lLayoutClass, mClassAdapter);
                    setPopEvent(tvClass, mSpinnerView);
                }

                break;
            // 老师
            case R.id.lLayoutTeacher:

                intent.setClass(this, ChooseTeacherCommonPageFirstActivity.class);
                intent.putExtra("fromPage", "TourCourseAdd ");
                // The chooser is started in multi-select mode with the current ids; its picks are
                // read in onNewIntent.
                intent.putExtra("isSingle", false);
                intent.putExtra("title", "选择老师");
                intent.putExtra("mChooseIds", (Serializable) mChooseIds);

                intent.putExtra("chooseType", "RULE_TEACHER");

                startActivity(intent);

                break;
            // 巡课类型
            case R.id.lLayoutType:
                chooseType();
                break;
            // 时间
            case R.id.lLayoutTime:


                Utils.setDatePicker(this, new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        String dateTime = DateUtil.sf.format(date);
                        tvTime.setTag(dateTime);
                        tvTime.setText(dateTime);
                        // The picked time replaces the default in tourDate, which is what gets
                        // submitted.
                        tourDate = dateTime;
                    }

                });

                break;

            // 提交
            case R.id.tvText:
                checkData();
                break;

            case R.id.tvBack:
                finish();
                break;
        }
    }

    /**
     * Shows an up arrow on the field while the popup is open and puts back the down arrow when the
     * popup is dismissed.
     */
    private void setPopEvent(final TextView tv, MySpinnerView spinner) {

        Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv.setCompoundDrawables(null, null, nav_up, null);

        spinner.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tv.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // Type 0 is the class list, type 1 is the violation types and type 2 is the submission
        // result; an unmatched type only closes the dialog and re-enables the button.
        if (type.equals(url_tTourCourseClass)) {
            dataDeal(0, data);
        } else if (type.equals(url_tTourCourseType)) {
            dataDeal(1, data);
        } else if (type.equals(url_addTTourCourse)) {
            dataDeal(2, data);
        }

        tvText.setEnabled(true);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);


                if (mListClass != null && mListClass.size() > 0) {
                    setPopWin();

                    // On the home-page path, the first class becomes the default shown as a hint,
                    // and lastClassId is set to it so that picking that same class keeps the
                    // teacher.
                    if (isHomePage) {
                        ClassModel item = mListClass.get(0);
                        classId = item.getId();
                        tvClass.setHint(item.getName());
                        lastClassId = classId;
                    }
                }

                break;

            case 1:
                JSONArray typeArr = data.optJSONArray("list");

                List<TypeBean> temp = GsonTools.jsonArray2List(typeArr, TypeBean.class);
                // An empty or missing list keeps the types already held instead of wiping them.
                if (temp != null && temp.size() > 0) {
                    mListTypeNet.clear();
                    mListTypeNet.addAll(temp);
                }
                if (mListTypeNet != null && mListTypeNet.size() > 0) {
                    setLocalType();
                }

                // Always requests classes here, which chains the class request after the types
                // request whatever the types response held.
                getClassList();
                break;

            case 2:
                String tourId = data.optString("tourId");
                // Photos are uploaded only when some are selected and the server returned a
                // tourId; the screen closes with RESULT_OK either way.
                if (mSelectPath.size() > 0 && !TextUtils.isEmpty(tourId)) {
                    uploadPicService(tourId);
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 更改班级后,清空违规老师
     */
    private void refreshTeacher() {
        violatorId = "";
        violatorName = "";
        tvTeacher.setText("");
    }

    // init 班级选择
    private void setPopWin() {
        // Rebuilt each time the class list loads. The listener indexes mListClass by the position
        // the popup reports.
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                ClassModel item = mListClass.get(position);
                classId = item.getId();
                tvClass.setText(item.getName());
                className = item.getName();

                // Clears the teacher only on a real change: going from class A to class B clears
                // it, while picking A again keeps it.
                if (!classId.equals(lastClassId)) {
                    refreshTeacher();
                    lastClassId = classId;
                }
            }
        });
    }

    // init 本地违纪类型名称
    private void setLocalType() {
        // Rebuilds the display names in the same order as mListTypeNet so that a wheel index maps
        // to the matching typeId.
        if (mListTypeLocal == null) {
            mListTypeLocal = new ArrayList<>();
        } else {
            mListTypeLocal.clear();
        }

        for (int i = 0; i < mListTypeNet.size(); i++) {
            mListTypeLocal.add(mListTypeNet.get(i).getType());
        }
    }


    private void uploadPicService(String tourId) {
        // The upload runs in a service, so it continues after this activity finishes right after
        // starting it.
        Intent intent = new Intent(this,
                UploadTourCoursePicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("tourId", tourId);
        intent.putExtra("mSelectPath", mSelectPath);
        this.startService(intent);
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // Any failed request closes the progress dialog, re-enables the submit button and shows a
        // generic failure toast.
        closeProgressDialog();
        tvText.setEnabled(true);
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap at the index just past the last photo path opens the selector; for example, with 3
        // photos, position 3 opens it and positions 0–2 open the delete screen.
        if (position == mSelectPath.size()) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 最大图片选择数量
            intent.putExtra("max_select_count", 9);
            // 默认选择的数据集
            if (mSelectPath != null && mSelectPath.size() >= 0) {
                intent.putExtra("default_list", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_PIC);
        } else {
            Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
            // Opens the preview at the tapped photo with the full path list, and the screen
            // returns the paths that remain.
            intent.putExtra("isNet", 1);
            intent.putExtra("position", position);
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra("urls", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_DEL);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the live character count of the content.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    // The returned list replaces the held paths rather than being added to them,
                    // for both the selector result and the delete result.
                    mSelectPath
                            .addAll(data
                                    .getStringArrayListExtra("select_result"));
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

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Reads the names and ids returned by the teacher chooser; with no names returned,
                // the previous choice stays.
                List<String> tempList = bundle.getStringArrayList("mChooseNames");
                if (tempList != null && tempList.size() > 0) {
                    violatorName = getMyChooseNames(tempList);
                    tvTeacher.setText(violatorName);

                    mChooseIds = bundle.getStringArrayList("mChooseIds");
                    StringBuilder sbBuilder = new StringBuilder();
                    // Each id is followed by a comma, so ids ["7","9"] become "7,9," with a
                    // trailing comma.
                    for (int i = 0; i < mChooseIds.size(); i++) {
                        sbBuilder.append(mChooseIds.get(i)).append(",");
                    }
                    violatorId = sbBuilder.toString();
                }
            }
        }
        super.onNewIntent(intent);
    }


    /**
     * 获取选中的名称们,以顿号分隔
     *
     * @param temp
     * @return String
     */
    private String getMyChooseNames(List<String> temp) {
        StringBuilder sBuilder = new StringBuilder();
        try {
            int i = 0;
            // Joins names with "、" and adds no separator after the last one: ["A","B","C"] gives
            // "A、B、C", and an empty list gives "".
            while (i < temp.size()) {
                if (i == temp.size() - 1) {
                    sBuilder.append(temp.get(i));
                } else {
                    sBuilder.append(temp.get(i)).append("、");
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sBuilder.toString();
    }
}
