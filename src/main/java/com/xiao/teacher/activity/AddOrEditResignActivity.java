/*
 * Collects and submits a make-up sign-in (resign) request, either new or editing an existing one,
 * with a time, an approver, a reason and photos. Add mode reads the check fields from intent
 * extras, and edit mode reads them from a serialized TeacherResignDetail. The time comes from a
 * picker locked to resignDay and is checked against signStart–signEnd. The approver arrives later
 * through onNewIntent. Submitting validates the input, posts the form, and on server code "1"
 * hands the photos to UploadResignPicService before returning to ModuleTeacherCheckActivity. Edit
 * mode keeps two photo lists, mUrlList and mLocalPath, that every change must keep in step.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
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
import com.xiao.teacher.adapter.SelectEditResignPhotoAdapter;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ResignUrlList;
import com.xiao.teacher.bean.TeacherResignDetail;
import com.xiao.teacher.uploadpic.UploadResignPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.DialogCommonOneBtn;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.datetimepick.CustomListener;
import com.xiao.teacher.view.datetimepick.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * File description：补签新增 编辑
 */

@ContentView(R.layout.activity_add_or_edit_resign)
public class AddOrEditResignActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, DialogCommonOneBtn.DialogCommonOneBtnConfirmCallback {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    /**
     * Bound to the title bar's right-hand text view and used as the submit button; it is disabled
     * while a save request is in flight.
     */
    @ViewInject(R.id.tvText)
    private TextView tvSubmit;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;//题目

    @ViewInject(R.id.tvResignClasses)
    private TextView tvResignClasses;//补签班级

    @ViewInject(R.id.tvResignTimeRange)
    private TextView tvResignTimeRange;//补签可选时间

    @ViewInject(R.id.tvResignTime)
    private TextView tvResignTime;//补签时间（班级、时间）

    @ViewInject(R.id.llResignTime)
    private LinearLayout llResignTime;//补签时间（班级、时间）

    @ViewInject(R.id.tvApprover)
    private TextView tvApprover;//审批人

    @ViewInject(R.id.llApprover)
    private LinearLayout llApprover;//审批人

    @ViewInject(R.id.etContent)
    private EditText etContent;//事由

    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;//文字计数

    @ViewInject(R.id.gvPic)
    private MyGridView gvPic;//图片工具

    /**
     * Add mode only: local image paths chosen so far; its size is the grid position the code
     * treats as the "add" cell.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Edit mode only: local paths not yet uploaded, always rebuilt to match the entries of
     * mUrlList whose isNet is false.
     */
    private ArrayList<String> mLocalPath;
    /**
     * Edit mode only: combined photo list, where isNet true marks a server photo with an image id
     * and isNet false marks a local path with an empty id.
     */
    private ArrayList<ResignUrlList> mUrlList;
    private SelectNewsPhotoAdapter mAddAdapter;
    private SelectEditResignPhotoAdapter mEditAdapter;

    /**
     * Defaults to true when the "isAdd" extra is absent, so edit mode needs the extra explicitly
     * set to false.
     */
    private boolean isAdd;
    private TeacherResignDetail item;//编辑用到
    /**
     * approverId and approverName stay unset until onNewIntent receives a chosen teacher, and
     * saveResign refuses to submit while approverId is empty.
     */
    private String checkId, workTime, type, resignDay, groupName, reason, approverId, approverName, week;
    /**
     * resignTime is kept as an "HH:mm" string, because iniDateTimeRange splits it on ':' into hour
     * and minute.
     */
    private String resignTime, signStart, signEnd;

    /**
     * Also serves as the request tag that onSuccess and onFailure compare against their type
     * argument.
     */
    private String url_save = "/API/teacher/appCheck/saveTeacherResignV460.do";
    private final static int CHOOSE_APPROVER = 3;
    private final static int REQUEST_PIC = 4;
    private final static int REQUEST_DEL = 5;

    private TimePickerView pvDateTimeRange;
    /**
     * Created on first need in checkDate and reused afterwards.
     */
    private DialogCommonOneBtn dialogNoData;//提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before iniDateTimeRange, which parses resignDay and resignTime, and those
        // fields are only filled here.
        initViews();
        iniDateTimeRange();
    }

    private void initViews() {
        tvSubmit.setText(getString(R.string.btn_submit));
        tvTitle.setText(getString(R.string.title_add_fillcheck));
        etContent.addTextChangedListener(this);

        isAdd = getIntent().getBooleanExtra("isAdd", true);
        if (isAdd) {
            item = null;
            reason = "";
            checkId = getIntent().getStringExtra("checkId");
            workTime = getIntent().getStringExtra("workTime");
            // The initial time is the first five characters of workTime, which must be an "HH:mm"
            // value for the picker parsing to work.
            resignTime = workTime.substring(0, 5);
            type = getIntent().getStringExtra("type");
            resignDay = getIntent().getStringExtra("resignDay");
            groupName = getIntent().getStringExtra("groupName");
            signStart = getIntent().getStringExtra("signStart");
            signEnd = getIntent().getStringExtra("signEnd");
            week = getIntent().getStringExtra("week");
            mSelectPath = new ArrayList<String>();
            mAddAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
            gvPic.setAdapter(mAddAdapter);
            gvPic.setOnItemClickListener(this);
        } else {
            isAdd = false;
            // Edit mode starts with no new local photos; only the server photos from the item are
            // present.
            mLocalPath = new ArrayList<String>();
            setViews();//编辑需要设置原本的数据
        }
        // These labels use fields filled by whichever branch ran above.
        tvResignClasses.setText(resignDay + " " + week + " " + groupName);
        tvResignTimeRange.setText("补签可选时间:  " + signStart + " - " + signEnd);
        tvResignTime.setText(resignDay + " " + resignTime);
    }

    //设置现有的参数（用于修改补签按钮的编辑操作）
    private void setViews() {
        // Edit mode expects the full detail object as the Serializable extra "item".
        item = (TeacherResignDetail) getIntent().getExtras().getSerializable("item");
        if (item != null) {
            checkId = item.getCheckId();
            workTime = item.getWorkTime();
            type = item.getType();
            resignDay = item.getResignDay();
            resignTime = item.getResignTime();
            groupName = item.getGroupName();
            reason = item.getReason();
            signStart = item.getSignStart();
            signEnd = item.getSignEnd();
            week = item.getWeek();
            etContent.setText(reason);
            etContent.setSelection(reason.length());
            // The "havePic" extra decides whether the item's photo list is used; otherwise an
            // empty list gives the adapter something to show.
            if (getIntent().getBooleanExtra("havePic", false)) {
                mUrlList = (ArrayList<ResignUrlList>) item.getUrlList();
                // Marking every loaded entry as a server photo makes addLocalListToAll keep it and
                // uploadPicService report its id as kept.
                setIsNet();
            } else {
                mUrlList = new ArrayList<ResignUrlList>();
            }
            mEditAdapter = new SelectEditResignPhotoAdapter(this, mUrlList);
            gvPic.setAdapter(mEditAdapter);
            gvPic.setOnItemClickListener(this);
        }
    }

    //初始化数组时，全部设为网络图片
    private void setIsNet() {
        for (int i = 0; i < mUrlList.size(); i++) {
            mUrlList.get(i).setNet(true);
        }
    }

    /**
     * 点击"保存按钮"，检查用户输入
     */
    private void saveResign() {
        // Checks run in order: time, approver, non-blank reason, then no emoji. The first failure
        // shows a toast, and only input that passes all four is submitted. The emoji case reuses
        // the no-reason message.
        reason = etContent.getText().toString();

        if (TextUtils.isEmpty(resignTime)) {
            CommonUtil.StartToast(this, getString(R.string.toast_resign_no_time));
        } else if (TextUtils.isEmpty(approverId)) {
            CommonUtil.StartToast(this, getString(R.string.toast_resign_no_approve));
        } else if (TextUtils.isEmpty(reason.trim())) {
            CommonUtil.StartToast(this, getString(R.string.toast_resign_no_reason));
        }else if(ValidateUtils.containsEmoji(reason.trim())){
            CommonUtil.StartToast(this, getString(R.string.toast_resign_no_reason));
        }else
            submitResign();
    }

    /**
     * 点击"提交按钮"
     */
    private void submitResign() {
        // Blocks repeat submissions. onSuccess re-enables the button on a non-"1" code and
        // onFailure re-enables it on error; on success the activity finishes instead.
        tvSubmit.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_submitting));
        ContentValues list = mApiImpl.saveResign(checkId, workTime, type, resignDay, resignTime, groupName, approverId, approverName, reason);
        netUtils.httpRequest(AddOrEditResignActivity.this, url_save, list);
    }

    @Event({R.id.tvText, R.id.llResignTime, R.id.llApprover, R.id.tvBack})
    private void onClick(View v) {
        // Drops rapid repeat taps for all four handled views before any action is taken.
        if (CommonUtil.isFastDoubleClick()) return;
        Intent intent = new Intent();
        switch (v.getId()) {
            //点击"补签时间"
            case R.id.llResignTime:
                pvDateTimeRange.show();
                break;
            //点击"审批人"
            case R.id.llApprover:
                // The chooser is started without a request code, so the selected teacher comes
                // back as a new intent handled in onNewIntent.
                intent.setClass(this, ChooseTeacherCommonPageFirstActivity.class);
                intent.putExtra("fromPage", "TeacherResign");
                intent.putExtra("isSingle", true);
                intent.putExtra("title", "选择审批人");
                intent.putExtra("chooseType", "CHOOSE_APPROVER");
                startActivity(intent);
                break;
            //点击保存按钮
            case R.id.tvText:
                saveResign();
                break;
            //点击返回按钮
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Server code "1" means success; any other code shows the server message and, for the save
        // request, makes submit available again.
        if (code.equals("1")) {
            if (type.equals(url_save)) {
                dataDeal(1, data);
            }
        } else {
            if (type.equals(url_save))
                tvSubmit.setEnabled(true);
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String msg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, msg);

        if (type.equals(url_save)) {
            tvSubmit.setEnabled(true);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 1:
                //补签提交成功，上传图片
                String resignId = data.optString("resignId");
                CommonUtil.StartToast(this, getString(R.string.toast_submit_success));
                // In add mode the upload service is started only when at least one photo was
                // picked.
                if(isAdd){
                    if(mSelectPath.size()>0){
                        uploadPicService(resignId);
                    }
                }else{
                    // In edit mode the service runs even when no photos remain, so it receives
                    // the kept server photo ids.
                    if(mLocalPath != null && mUrlList != null){
                        uploadPicService(resignId);
                    }
                }
                // The upload service keeps running on its own after this activity finishes; the
                // check module page is reopened with a refresh flag.
                Intent intent = new Intent(this, ModuleTeacherCheckActivity.class);
                intent.putExtra("refresh", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 启动上传图片服务
     *
     * @param resignId
     */
    private void uploadPicService(String resignId) {
        Intent intent = new Intent(this, UploadResignPicService.class);
        // The service receives the mode and the new resign id. Add mode also gets the path list,
        // and edit mode gets the kept server ids plus any new local paths.
        intent.setAction("uploadpic");
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("resignId", resignId);

        if (isAdd) {
            intent.putExtra("mSelectPath", mSelectPath);
        } else {
            // Builds a comma-joined list of the remaining server photo ids with a trailing comma:
            // ids 12 and 15 give "12,15,", and removing every server photo gives an empty string.
            StringBuilder sbBuilder = new StringBuilder();
            for(int i = 0; i < mUrlList.size(); i++){
                if(mUrlList.get(i).isNet()){
                    sbBuilder.append(mUrlList.get(i).getResignImgId()).append(",");
                }
            }
            intent.putExtra("oldResignImgId", sbBuilder.toString());
            // "haveNewPic" tells the service whether a "mSelectPath" extra is present.
            if (mLocalPath.size() > 0) {
                intent.putExtra("haveNewPic", true);
                intent.putExtra("mSelectPath", mLocalPath);
            } else {
                intent.putExtra("haveNewPic", false);
            }

        }
        LogUtil.e("isAdd:" + isAdd);
        startService(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("int positon-->" + position + "\n" + "long id-->" + id);
        if (isAdd) {
            // A tap at the position equal to the list size is treated as the add cell; any lower
            // position is an existing photo.
            if (position == mSelectPath.size()) {
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                // The picker gets the current selection as its default, and onActivityResult
                // replaces the whole list with the result, so at most 9 photos are held.
                intent.putExtra("max_select_count", 9);
                if (mSelectPath != null && mSelectPath.size() >= 0) {
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_PIC);
            } else {
                // Opens the deletion screen on the tapped photo, and it returns the remaining
                // paths as "deleteResult".
                Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
                intent.putExtra("isNet", 1);
                intent.putExtra("position", position);
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra("urls", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_DEL);
            }
        } else {
            // Position 9 is a tenth cell, which means 9 photos are already shown, so nothing is
            // opened.
            if (position == 9) {
                CommonUtil.StartToast(this, "已超过最大数量，请先删除。");
            } else if (position == mUrlList.size()) {
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                // The limit is 9 minus the server photos only, because the picker result replaces
                // every local photo. With 3 server and 2 local photos, mUrlList has 5 entries, so
                // 9 - 5 + 2 = 6 local photos may be chosen, for 9 in total.
                intent.putExtra("max_select_count", 9 - mUrlList.size() + mLocalPath.size());
                if (mLocalPath != null && mLocalPath.size() >= 0) {
                    intent.putExtra("default_list", mLocalPath);
                }
                startActivityForResult(intent, REQUEST_PIC);
            } else {
                // The deletion screen works on the combined list and returns the remaining
                // ResignUrlList entries.
                Intent intent = new Intent(this, DeleteEditResignPicActivity.class);
                if (mUrlList != null && mUrlList.size() > 0) {
                    intent.putExtra("pic_list", mUrlList);
                    intent.putExtra("position", position);
                }
                startActivityForResult(intent, REQUEST_DEL);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled picker or deletion screen leaves the lists
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    if (isAdd) {
                        // The list is changed in place, so the field keeps referring to the same
                        // object that was given to the adapter.
                        if (mSelectPath.size() != 0)
                            mSelectPath.clear();
                        mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
                        mAddAdapter.notifyDataSetChanged();
                    } else {
                        // The picker result replaces mLocalPath, and the local entries in mUrlList
                        // are then rebuilt from it.
                        List<String> tempLocal = (List<String>) data.getSerializableExtra("select_result");
                        mLocalPath.clear();
                        mLocalPath.addAll(tempLocal);
                        addLocalListToAll();
                        mEditAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_DEL:
                    if(isAdd){
                        if (mSelectPath.size() != 0)
                            mSelectPath.clear();
                        mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                        mAddAdapter.notifyDataSetChanged();
                    }else{
                        // The deletion result replaces mUrlList, and mLocalPath is then rebuilt
                        // from it so that both lists agree.
                        List<ResignUrlList> temp = (List<ResignUrlList>) data.getSerializableExtra("deleteResult");
                        mUrlList.clear();
                        mUrlList.addAll(temp);
                        delLocalListFromAll();
                        mEditAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将选择的图片都放入全部列表
     */
    private void addLocalListToAll() {
        // Strips the old local entries and keeps the server ones.
        if (mUrlList.size() > 0) {
            for (int i = 0; i < mUrlList.size(); i++) {
                if (!mUrlList.get(i).isNet()) {
                    // Stepping i back re-checks the element that shifted into the removed slot. In
                    // [net, local, local], removing index 1 moves the next local entry to index 1,
                    // which is then tested again.
                    mUrlList.remove(i--);
                }
            }
        }
        // New local entries are appended after the server photos, each with an empty image id and
        // isNet false.
        for (int i = 0; i < mLocalPath.size(); i++) {
            ResignUrlList item = new ResignUrlList();
            item.setResignImgId("");
            item.setNet(false);
            item.setUrl(mLocalPath.get(i));
            mUrlList.add(item);
        }
    }

    /**
     * 将全部列表里的本地图片地址放入本地图片列表
     */
    private void delLocalListFromAll() {
        // Keeps the order in which the local entries appear in mUrlList.
        mLocalPath.clear();
        for (int i = 0; i < mUrlList.size(); i++) {
            if (!mUrlList.get(i).isNet()) {
                mLocalPath.add(mUrlList.get(i).getUrl());
            }
        }
    }

    //监听器的三个函数
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length of the reason text.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only an intent carrying a non-empty "talkId" is taken as an approver selection, and
            // its teacherId and teacherName become the approver.
            String talkId = intent.getStringExtra("talkId");
            if (!TextUtils.isEmpty(talkId)) {
                LogUtil.e("talkId-->" + talkId);
                approverId = intent.getStringExtra("teacherId");
                approverName = intent.getStringExtra("teacherName");
                tvApprover.setText(approverName);
            }
        }
        super.onNewIntent(intent);
    }

    private void iniDateTimeRange() {
        // The picker starts at resignDay, split on "." into year, month and day, and at
        // resignTime, split on ':'. The month part is reduced by one because Calendar months start
        // at 0, so a month part of 5 becomes index 4.
        Calendar selectedDate = Calendar.getInstance();
        String[] rangeDay = resignDay.split("\\.");
        selectedDate.set(Integer.parseInt(rangeDay[0]), Integer.parseInt(rangeDay[1]) - 1, Integer.parseInt(rangeDay[2]), Integer.parseInt(resignTime.split(":")[0]), Integer.parseInt(resignTime.split(":")[1]));
        // The picker's year, month and day range each starts and ends at the same value, and its
        // type shows year through minute while hiding the last two fields, so in effect only the
        // hour and minute can change. A selection closes the picker and goes to checkDate.
        pvDateTimeRange = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {
                pvDateTimeRange.dismiss();
                checkDate(date);
            }
        }).setDate(selectedDate).setRange(Integer.parseInt(rangeDay[0]), Integer.parseInt(rangeDay[0])
                , Integer.parseInt(rangeDay[1]), Integer.parseInt(rangeDay[1])
                , Integer.parseInt(rangeDay[2]), Integer.parseInt(rangeDay[2]))//限制年月日的选择范围并只显示hh:mm
                .setLabel("年", "月", "日", "时", "分", "", "").setLayoutRes(R.layout.pickerview_fillcheck_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout's finish button is tagged "submit" before its click is
                        // passed to the picker's own onClick, and the cancel button only closes
                        // the picker.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                v.setTag("submit");
                                pvDateTimeRange.onClick(v);
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvDateTimeRange.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, true, true, false, false}).isCenterLabel(false)
                .setDividerColor(0xffdcdfe0).isCyclic(false).build();
    }

    private void checkDate(String date) {
        // An empty result is ignored. Otherwise, the text before the first "-" is the full
        // day-and-time value, and the part after its space becomes resignTime.
        if (date.length() > 0) {
            if (CommonUtil.isInDate(date.split("-")[0], signStart, signEnd)) {
                resignTime = date.split("-")[0].split(" ")[1];
                tvResignTime.setText(date.split("-")[0]);
                LogUtil.e("resignTime-->" + resignTime);
            } else {
                // A selection outside signStart–signEnd leaves resignTime unchanged and shows the
                // warning dialog.
                if (dialogNoData == null) {
                    dialogNoData = new DialogCommonOneBtn(this);
                    dialogNoData.setOneBtnConfirmCallback(this);
                    dialogNoData.setDialogTitle("发现您选择的时间有误\r\n不在本次补签可选时间范围内");
                    dialogNoData.setDialogBtn("我知道了");
                }
                dialogNoData.getDialog().show();
            }
        }
    }

    @Override
    public void confirm() {
        pvDateTimeRange.show();
    }
}
