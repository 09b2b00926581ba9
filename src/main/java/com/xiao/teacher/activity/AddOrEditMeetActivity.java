/*
 * Collects a meeting request (name, type, host, attendees, room, date-time, optional sign-in time,
 * optional approver, content and pictures) and submits it to the server, either as a new meeting
 * or as an edit of one passed in through the intent. On creation it fills the form, in edit mode
 * from the passed detail, then builds the two time pickers and fetches the type and room lists.
 * Choosing a room or a time while the other is already set triggers an availability check, and its
 * result is kept in usable, which gates submission. Teacher choices are handled in onNewIntent and
 * picture choices in onActivityResult. After a successful save it may start a picture upload
 * service, then closes.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SelectEditMeetPhotoAdapter;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.bean.MeetManage;
import com.xiao.teacher.bean.MeetUrlList;
import com.xiao.teacher.uploadpic.UploadMeetPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.DialogMeetConfict;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.datetimepick.CustomListener;
import com.xiao.teacher.view.datetimepick.TimePickerView;
import com.xiao.teacher.view.loopview.WheelViewDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own TextWatcher for the content counter and as the click listener for the picture
 * grid; xUtils annotations bind the layout, the views and the click handler.
 */
@ContentView(R.layout.activity_add_or_edit_meet)
public class AddOrEditMeetActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    /* 提交 */
    @ViewInject(R.id.tvText)
    private TextView tvSubmit;

    /* 会议类型 */
    @ViewInject(R.id.tvMeetType)
    private TextView tvMeetType;

    @ViewInject(R.id.tvMeetHost)
    private TextView tvMeetHost;

    /* 会议地点 */
    @ViewInject(R.id.tvMeetAddress)
    private TextView tvMeetAddress;

    @ViewInject(R.id.tvMeetAttendee)
    private TextView tvMeetAttendee;

    /* 会议时间 */
    @ViewInject(R.id.tvMeetTime)
    private TextView tvMeetTime;

    @ViewInject(R.id.etMeetContent)
    private EditText etMeetContent;

    @ViewInject(R.id.tvMeetCheckTime)
    private TextView tvMeetCheckTime;

    @ViewInject(R.id.tvMeetApprove)
    private TextView tvMeetApprove;


    @ViewInject(R.id.etMeetName)
    private EditText etMeetName;

    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;

    @ViewInject(R.id.cBoxMeetAttemdance)
    private CheckBox cBoxMeetAttemdance;

    @ViewInject(R.id.cBoxMeetApprove)
    private CheckBox cBoxMeetApprove;

    @ViewInject(R.id.gvPic)
    private MyGridView gvPic;

    /**
     * Used only in add mode, over mSelectPath; in edit mode mEditAdapter over mUrlList takes its
     * place on the same grid.
     */
    private SelectNewsPhotoAdapter mAddAdapter;

    private SelectEditMeetPhotoAdapter mEditAdapter;

    /**
     * Local paths of pictures picked in add mode; results replace its contents in place, so the
     * list object handed to mAddAdapter stays the same.
     */
    private ArrayList<String> mSelectPath;

    private String meetId;

    private String title;

    private String typeId;

    private String hostId;

    private String meetroomId;

    private String approveId;

    /**
     * Comma-joined attendee ids with a trailing comma, for example ids 7 and 12 give "7,12,";
     * while empty, saveMeet refuses to submit.
     */
    private String attenderIds;

    /**
     * "1" when a sign-in time is used and "0" otherwise; saveMeet recomputes it from signTime just
     * before submitting, so a box left checked with no time chosen still sends "0".
     */
    private String checkMode;

    private String content;

    private String meetTime;

    /**
     * Result of the last room check: "1" means free and "2" means taken; null or any other value
     * lets saveMeet submit, while "2" makes it show the conflict dialog instead.
     */
    private String usable;

    /**
     * Time part of the sign-in picker result; empty or "不考勤" means no sign-in.
     */
    private String signTime;

    /**
     * Request codes for the picture selector and the delete previews, told apart in
     * onActivityResult.
     */
    private static final int REQUEST_PIC = 8;

    private static final int REQUEST_DEL = 9;

    private boolean isAdd;

    private TimePickerView pvDateTimeRange;

    private TimePickerView pvTimeRange;

    private WheelViewDialog dialogAddress;

    private WheelViewDialog dialogType;

    /**
     * Meetings that clash with the chosen room and time; only replaced when a check returns a
     * non-empty list, so an empty reply leaves the previous entries for the dialog.
     */
    private List<MeetManage.ConflictMeet> mListConflictMeet;

    private DialogMeetConfict hintDialog;

    /**
     * Wheel index of the room chosen before its availability check, so the reply can label the
     * address with that room's name.
     */
    private int meetRoomIndex;

    /**
     * Names shown in the type wheel, built from mListTypeNet in the same order, so a wheel index
     * picks the id at the same index of mListTypeNet.
     */
    private List<String> mListTypeLocal;

    private List<IdNameBean> mListTypeNet;

    /**
     * Names for the room wheel, index-aligned with mListAddressNet the same way the type lists
     * are.
     */
    private List<String> mListAddressLocal;

    private List<IdNameBean> mListAddressNet;

    /**
     * Attendee ids last returned by the chooser, passed back to it as the preselection when it
     * opens again.
     */
    private List<String> mChooseIds;

    /**
     * Each URL also serves as the tag that onSuccess and onFailure compare against to route a
     * response.
     */
    private String url_inputMeetRequest = "/API/teacher/inputMeetRequestV460.do";

    private String url_checkMeetroomUsable = "/API/teacher/checkMeetroomUsableV460.do";

    private String url_saveMeetRequest = "/API/teacher/saveMeetRequestV460.do";

    private MeetManage.MeetDetail itemDetail;

    /**
     * Edit-mode grid contents: server pictures (isNet true) followed by locally picked ones (isNet
     * false, empty image id).
     */
    private ArrayList<MeetUrlList> mUrlList;

    /**
     * Stays true until the type and room lists load; while true, checking either box changes
     * nothing and opens nothing, so the pre-filling in setViews neither shows the sign-in picker
     * nor starts the approver chooser.
     */
    private boolean isFirstEdit = true;

    /**
     * Edit mode only: paths of newly picked pictures, kept equal to the urls of the isNet false
     * entries of mUrlList, in order. Stays null in add mode.
     */
    private ArrayList<String> mLocalPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews runs before pvTimeRange is built; the checkbox listeners fired from setViews
        // do not reach it because isFirstEdit is still true.
        initViews();

        iniDateTimeRange();

        iniTimeRange();

        // The list reply is handled in dataDeal case 0, which also clears isFirstEdit.
        getTypeAndAddress();
    }


    private void initViews() {
        tvSubmit.setText(getString(R.string.btn_submit));
        tvTitle.setText(getString(R.string.title_meet_add));
        // Registered before setViews fills the content, so in edit mode the counter shows the
        // pre-filled length.
        etMeetContent.addTextChangedListener(this);

        mListConflictMeet = new ArrayList<>();

        mChooseIds = new ArrayList<>();

        mListTypeNet = new ArrayList<>();
        mListAddressNet = new ArrayList<>();

        // Listeners are set before the edit branch, so the setChecked calls in setViews run
        // through them.
        setCheckBox();

        // Defaults to add mode when the extra is missing.
        isAdd = getIntent().getBooleanExtra("isAdd", true);

        if (isAdd) {    //添加会议
            // The ids and texts start empty, so saveMeet's checks catch any field the user never
            // chose.
            meetId = "";
            title = "";
            typeId = "";
            hostId = "";
            meetroomId = "";
            content = "";
            meetTime = "";
            attenderIds = "";
            checkMode = "";
            signTime = "";
            approveId = "";
            mSelectPath = new ArrayList<>();
            mAddAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
            gvPic.setAdapter(mAddAdapter);

            gvPic.setOnItemClickListener(this);

        } else {        //编辑会议
            // Edit mode reads the detail under the "MeetDetil" key and the id under "meetId"; the
            // ids pre-filled here let saveMeet pass without choosing everything again.
            itemDetail = (MeetManage.MeetDetail) getIntent().getSerializableExtra("MeetDetil");
            meetId = getIntent().getStringExtra("meetId");
            title = itemDetail.getTitle();
            typeId = itemDetail.getTypeId();
            hostId = itemDetail.getHostId();
            meetroomId = itemDetail.getMeetroomId();
            content = itemDetail.getContent();
            meetTime = itemDetail.getMeetTime();
            attenderIds = itemDetail.getAttenderIds();
            signTime = itemDetail.getCheckTime();

            // The approver id is taken only when the detail lists approvals, matching the checkbox
            // state that setViews sets.
            if (itemDetail.getApproveList() != null && itemDetail.getApproveList().size() > 0) {
                approveId = itemDetail.getApproveId();
            } else {
                approveId = "";
            }

            setViews();
        }

    }


    private void setCheckBox() {
        // Once the lists have loaded, checking sets checkMode and opens the sign-in time picker;
        // unchecking always clears the sign-in time and its label.
        cBoxMeetAttemdance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!isFirstEdit) {
                        checkMode = "1";
                        pvTimeRange.show();
                    }
                } else {
                    checkMode = "0";
                    signTime = "";
                    tvMeetCheckTime.setText(signTime);
                }
            }
        });

        // Checking opens a single-select teacher chooser for the approver; its choice is handled
        // in onNewIntent as CHOOSE_APPROVER, where an empty name unchecks the box again, which
        // runs the else branch and clears approveId.
        cBoxMeetApprove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!isFirstEdit) {
                        Intent intent = new Intent(AddOrEditMeetActivity.this, ChooseTeacherCommonPageFirstActivity.class);
                        intent.putExtra("isSingle", true);
                        intent.putExtra("title", "选择审批人");
                        intent.putExtra("chooseType", "CHOOSE_APPROVER");//选择人的类型
                        intent.putExtra("fromPage", "FROM_PAGE_MeetAdd ");
                        startActivity(intent);
                    }

                } else {
                    approveId = "";
                    tvMeetApprove.setText("");
                }
            }
        });
    }


    private void setViews() {
        etMeetName.setText(title);
        // Puts the cursor after the pre-filled name.
        etMeetName.setSelection(title.length());

        etMeetContent.setText(content);

        tvMeetType.setText(itemDetail.getMeetType());

        tvMeetHost.setText(itemDetail.getHostName());

        tvMeetAttendee.setText(itemDetail.getAttenders());

        tvMeetAddress.setText(itemDetail.getAddress());

        tvMeetTime.setText(meetTime);

        // Sign-in state is read from the sign-in time: empty or "不考勤" means off.
        if (TextUtils.isEmpty(signTime) || signTime.equals("不考勤")) {
            checkMode = "0";
            cBoxMeetAttemdance.setChecked(false);
        } else {
            checkMode = "1";
            tvMeetCheckTime.setText(signTime);
            cBoxMeetAttemdance.setChecked(true);
        }

        if (itemDetail.getApproveList() != null && itemDetail.getApproveList().size() > 0) {
            tvMeetApprove.setText(itemDetail.getApproveName());
            cBoxMeetApprove.setChecked(true);
        } else {
            cBoxMeetApprove.setChecked(false);
        }


        // Created only in edit mode; the edit branch of dataDeal case 2 checks it for null before
        // uploading.
        mLocalPath = new ArrayList<>();

        if (itemDetail.getUrlList() != null && itemDetail.getUrlList().size() > 0) {
            // The detail's own list object becomes the grid list, with every entry marked isNet so
            // later merges can tell server pictures from local ones.
            mUrlList = (ArrayList<MeetUrlList>) itemDetail.getUrlList();
            setIsNet();
            LogUtil.e("mUrlList:" + mUrlList.toString());
        } else {
            mUrlList = new ArrayList<>();
        }

        mEditAdapter = new SelectEditMeetPhotoAdapter(this, mUrlList);
        gvPic.setAdapter(mEditAdapter);
        gvPic.setOnItemClickListener(this);
    }


    private void setIsNet() {
        for (int i = 0; i < mUrlList.size(); i++) {
            mUrlList.get(i).setNet(true);
        }
    }

    private void saveMeet() {
        // Checks run in a fixed order and only the first failure is toasted; for example, an empty
        // name stops the checks before any id is looked at. Name and content are trimmed first and
        // submitted in their trimmed form.
        title = etMeetName.getText().toString().trim();
        content = etMeetContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            CommonUtil.StartToast(this, getString(R.string.toast_input_meet_name));
        } else if (ValidateUtils.containsEmoji(title)) {
            CommonUtil.StartToast(this, getString(R.string.toast_meet_emoji));
        } else if (TextUtils.isEmpty(typeId)) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_meet_type));
        } else if (TextUtils.isEmpty(hostId)) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_meet_host));
        } else if (TextUtils.isEmpty(attenderIds)) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_meet_attenders));
        } else if (TextUtils.isEmpty(meetroomId)) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_meet_address));
        } else if (TextUtils.isEmpty(meetTime)) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_meet_time));
        } else if (ValidateUtils.containsEmoji(content)) {
            CommonUtil.StartToast(this, getString(R.string.toast_meet_content_emoji));
        } else {
            if (TextUtils.isEmpty(signTime) || signTime.equals("不考勤")) {
                checkMode = "0";
            } else {
                checkMode = "1";
            }
            //如果是会议室冲突的情况则弹窗提示，否则就提交
            if (TextUtils.isEmpty(usable) || !usable.equals("2")) {
                submitMeet();
            } else {
                showDialogConflict();
            }

        }
    }

    /* 获取会议类型和会议室 */
    private void getTypeAndAddress() {
        // Each request registers this activity as the response listener again before sending.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getMeetTypeAndAddress();
        netUtils.httpRequest(this, url_inputMeetRequest, list);
    }


    private void checkMeetroomUsable() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Sends the current room id and meeting time; both are assigned before this call, so they
        // hold the new choice even if the reply reports a clash.
        ContentValues list = mApiImpl.checkMeetroomUsable(meetroomId, meetTime);
        netUtils.httpRequest(this, url_checkMeetroomUsable, list);
    }


    private void submitMeet() {
        // Disabled to block a second submission; onSuccess with a code other than "1" and
        // onFailure enable it again, while a successful save finishes the activity.
        tvSubmit.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_submitting));
        ContentValues list = mApiImpl.saveMeet(title, typeId, hostId, meetroomId, content, meetTime, approveId, attenderIds, checkMode, signTime);
        netUtils.httpRequest(this, url_saveMeetRequest, list);
    }

    /**
     * 防止快速点击
     *
     * @param view
     */
    @Event(value = {R.id.tvBack, R.id.tvText, R.id.llMeetType, R.id.llMeetHost, R.id.llMeetAttendee, R.id.llMeetAddress, R.id.llMeetTime})
    private void onClick(View view) {
        // Ignores taps that come too soon after the previous one.
        if (CommonUtil.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;

            case R.id.tvText:
                saveMeet();
                break;

            case R.id.llMeetType:   //选择会议类型
                    chooseType();
                break;


            case R.id.llMeetHost:   //选择主持人
                Intent intent2 = new Intent(this, ChooseTeacherCommonPageFirstActivity.class);
                intent2.putExtra("isSingle", true);
                intent2.putExtra("title", "选择主持人");
                intent2.putExtra("chooseType", "CHOOSE_COMPERE");//选择人的类型
                intent2.putExtra("fromPage", "FROM_PAGE_MeetAdd ");
                startActivity(intent2);
                break;

            case R.id.llMeetAttendee:   //选择参会人
                Intent intent3 = new Intent(this, ChooseTeacherCommonPageFirstActivity.class);
                intent3.putExtra("title", "选择参会人");
                intent3.putExtra("isSingle", false);
                intent3.putExtra("mChooseIds", (Serializable) mChooseIds);
                intent3.putExtra("chooseType", "CHOOSE_ATTENDEE");//选择人的类型
                intent3.putExtra("fromPage", "FROM_PAGE_MeetAdd ");
                startActivity(intent3);
                break;

            case R.id.llMeetAddress:    //选择会议室
                    choooseAddress();
                break;

            case R.id.llMeetTime:   //选择时间
                pvDateTimeRange.show();
                break;

            default:
                break;
        }

    }

    /* 会议类型 */
    private void chooseType() {
        // The wheel is built once, and only after the types have loaded; before that a tap does
        // nothing.
        if (dialogType == null && mListTypeLocal != null && mListTypeLocal.size() > 0) {
            dialogType = new WheelViewDialog(this, mListTypeLocal);
            dialogType.setCanceledOnTouchOutside();
            dialogType.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                @Override
                public void dialogCall(int index) {
                    tvMeetType.setText(mListTypeLocal.get(index));
                    // Index i of the wheel maps to mListTypeNet.get(i) because setLocalType copies
                    // the names in list order.
                    typeId = mListTypeNet.get(index).id;
                }
            });
        }

        if (dialogType != null) {
            dialogType.showDialog();
        }
    }

    /* 选择会议地点 */
    private void choooseAddress() {
        // Built lazily once the rooms have loaded, like the type wheel.
        if (dialogAddress == null && mListAddressLocal != null && mListAddressLocal.size() > 0) {
            dialogAddress = new WheelViewDialog(this, mListAddressLocal);
            dialogAddress.setCanceledOnTouchOutside();
            dialogAddress.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                @Override
                public void dialogCall(int index) {
                    // Without a time yet, the label is set directly; with a time, the label waits
                    // for the availability reply, which shows mListAddressLocal.get(meetRoomIndex)
                    // only when usable is "1".
                    meetRoomIndex = index;
                    meetroomId = mListAddressNet.get(index).id;
                    if (!TextUtils.isEmpty(meetTime)) {
                        checkMeetroomUsable();
                    } else {
                        tvMeetAddress.setText(mListAddressLocal.get(index));
                    }
                }
            });
        }

        if (dialogAddress != null) {
            dialogAddress.showDialog();
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; on any other code a save request gets its button back
        // and the server message is toasted.
        if (code.equals("1")) {
            if (type.equals(url_inputMeetRequest)) {
                dataDeal(0, data);
            }

            if (type.equals(url_checkMeetroomUsable)) {
                dataDeal(1, data);
            }

            if (type.equals(url_saveMeetRequest)) {
                dataDeal(2, data);
            }

        } else {
            if (type.equals(url_saveMeetRequest)) {
                tvSubmit.setEnabled(true);
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        // Network failures show no message; only the save request gets its button back.
        if (type.equals(url_saveMeetRequest)) {
            tvSubmit.setEnabled(true);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0: //获取会议类型地点
                //解析会议类型
                JSONArray jsonArray = data.optJSONArray("meetTypeList");
                // The parsed lists replace the held ones only when non-empty, so an empty or
                // missing array leaves earlier data in place.
                List<IdNameBean> temp = GsonTools.jsonArray2List(jsonArray, IdNameBean.class);
                if (temp != null && temp.size() > 0) {
                    mListTypeNet.clear();
                    mListTypeNet.addAll(temp);
                }

                if (mListTypeNet != null && mListTypeNet.size() > 0) {
                    setLocalType();
                }

                //解析地点
                JSONArray meetroomArray = data.optJSONArray("meetroomList");
                List<IdNameBean> meetroomTemp = GsonTools.jsonArray2List(meetroomArray, IdNameBean.class);
                if (meetroomTemp != null && meetroomTemp.size() > 0) {
                    mListAddressNet.clear();
                    mListAddressNet.addAll(meetroomTemp);
                }

                if (mListAddressNet != null && mListAddressNet.size() > 0) {
                    setLocalAddress();
                }

                // Only a successful list reply reaches this line; after a failed request
                // isFirstEdit stays true and the checkboxes keep opening nothing.
                isFirstEdit = false;
                break;

            case 1: //查询当前会议室在当前时间是否可用，同时查看与该时间冲突的会议
                // A missing "usable" gives an empty string from optString, which falls to the
                // default branch and changes nothing on screen.
                usable = data.optString("usable");
                //解析冲突的会议
                JSONArray jsonArrayConflict = data.optJSONArray("conflictMeet");
                List<MeetManage.ConflictMeet> tempConflict = GsonTools.jsonArray2List(jsonArrayConflict, MeetManage.ConflictMeet.class);
                if (tempConflict != null && tempConflict.size() > 0) {
                    mListConflictMeet.clear();
                    mListConflictMeet.addAll(tempConflict);
                }
                switch (usable) {
                    case "1":   //会议室可用
                        // Labels are updated only on "1"; on "2" they keep the previous choice
                        // while meetroomId and meetTime already hold the clashing one, and
                        // saveMeet then shows the dialog instead of submitting.
                        tvMeetAddress.setText(mListAddressLocal.get(meetRoomIndex));
                        tvMeetTime.setText(meetTime);
                        break;

                    case "2":   //该会议室的会议时间已有人预定，请修改

                        showDialogConflict();
                        break;

                    default:

                        break;
                }
                break;

            case 2: //提交申请会议
                // The returned id ties the picture upload to the saved meeting, in edit mode as
                // well.
                meetId = data.optString("meetId");
                CommonUtil.StartToast(this, getString(R.string.toast_submit_success));

                if (isAdd) {
                    // Add mode starts the upload only when pictures were picked.
                    if (mSelectPath.size() > 0) {
                        uploadPicService(meetId);
                    }
                } else {
                    // In edit mode the service runs even when no images remain, so it receives the
                    // kept server image ids through oldMeetImgId.
                    if (mLocalPath != null && mUrlList != null) {
                        uploadPicService(meetId);
                    }
                }
                // The caller is told about the save, and the screen closes right after the service
                // has been started.
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }

    private void showDialogConflict() {
        // The dialog is created once and refilled with the current conflict list each time it is
        // shown.
        if (hintDialog == null) {
            hintDialog = new DialogMeetConfict(this);
        }
        hintDialog.setDialogTitle("该会议室的会议时间已有人预定，请修改");
        hintDialog.setDialogList(mListConflictMeet);
        hintDialog.getDialog().show();
    }

    private void setLocalAddress() {
        // Rebuilds the names inside the same list object once it exists instead of creating a new
        // list.
        if (mListAddressLocal == null) {
            mListAddressLocal = new ArrayList<>();
        } else {
            mListAddressLocal.clear();
        }
        for (int i = 0; i < mListAddressNet.size(); i++) {
            mListAddressLocal.add(mListAddressNet.get(i).name);
        }
    }

    private void setLocalType() {
        if (mListTypeLocal == null) {
            mListTypeLocal = new ArrayList<>();
        } else {
            mListTypeLocal.clear();
        }
        for (int i = 0; i < mListTypeNet.size(); i++) {
            mListTypeLocal.add(mListTypeNet.get(i).name);
        }
    }

    /**
     * In add mode it sends the picked paths. In edit mode it sends the ids of the server pictures
     * still kept, comma-joined with a trailing comma (ids 3 and 5 give "3,5,"), plus the new local
     * paths with haveNewPic true, or haveNewPic false when there are none.
     */
    private void uploadPicService(String meetId) {
        Intent intent = new Intent(this, UploadMeetPicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("meetId", meetId);
        if (isAdd) {
            intent.putExtra("mSelectPath", mSelectPath);
        } else {
            StringBuilder sbBuilder = new StringBuilder();
            for (int i = 0; i < mUrlList.size(); i++) {
                if (mUrlList.get(i).isNet()) {
                    sbBuilder.append(mUrlList.get(i).getMeetImgId() + ",");
                }
            }
            intent.putExtra("oldMeetImgId", sbBuilder.toString());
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
        LogUtil.e("int positon-->" + position + "\nlong id-->" + id);
        if (isAdd) {
            // A position equal to the list size is taken as the add cell after the last picture;
            // for example, with 3 pictures, position 3 opens the selector.
            if (position == mSelectPath.size()) {
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 9);
                // 默认选择图片,回填选项(支持String ArrayList)
                if (mSelectPath != null && mSelectPath.size() >= 0) {
                    // The current picks go in as the default list, so the selector starts from
                    // them, and its result replaces the whole set.
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_PIC);
            } else {
                // Any other position opens the delete preview on that picture; onActivityResult
                // reads the remaining paths from "deleteResult".
                Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
                intent.putExtra("isNet", 1);
                intent.putExtra("position", position);
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra("urls", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_DEL);
            }
        } else {
            // In edit mode, position 9, the tenth cell, is refused with a toast.
            if (position == 9) {
                CommonUtil.StartToast(this, "已超过最大数量，请先删除。");
            } else if (position == mUrlList.size()) {
                // The selector limit counts only server pictures against the nine, because the
                // current local picks go back in as the default list: with 4 server and 2 local
                // pictures, mUrlList holds 6 and the limit is 9 - (6 - 2) = 5.
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 9 - (mUrlList.size() - mLocalPath.size()));
                // 默认选择图片,回填选项(支持String ArrayList)
                if (mLocalPath != null && mLocalPath.size() >= 0) {
                    intent.putExtra("default_list", mLocalPath);
                }
                startActivityForResult(intent, REQUEST_PIC);
            } else {
                // Other positions open the edit delete preview with the whole mixed list;
                // onActivityResult reads the kept entries from "deleteResult".
                Intent intent = new Intent(this, DeleteEditMeetPicActivity.class);
                if (mUrlList != null && mUrlList.size() > 0) {
                    intent.putExtra("pic_list", mUrlList);
                    intent.putExtra("position", position);
                }
                startActivityForResult(intent, REQUEST_DEL);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    if (isAdd) {
                        // Contents are replaced in place rather than the field being reassigned,
                        // so mSelectPath stays the list object given to mAddAdapter.
                        if (mSelectPath.size() != 0) {
                            mSelectPath.clear();
                        }
                        // 获取返回的图片列表
                        mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
                        mAddAdapter.notifyDataSetChanged();
                    } else {
                        // The selector returns the complete local selection, so mLocalPath is
                        // replaced and then merged in behind the server pictures.
                        List<String> tempLocal = (List<String>) data.getSerializableExtra("select_result");
                        mLocalPath.clear();
                        mLocalPath.addAll(tempLocal);

                        addLocalListToAll();

                        mEditAdapter.notifyDataSetChanged();

                    }

                    break;

                case REQUEST_DEL:
                    if (isAdd) {
                        if (mSelectPath.size() != 0) {
                            mSelectPath.clear();
                        }
                        // 获取返回的图片列表
                        mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                        mAddAdapter.notifyDataSetChanged();
                    } else {
                        // The preview returns the full kept list; mLocalPath is then rebuilt from
                        // it so the two lists agree.
                        List<MeetUrlList> temp = (List<MeetUrlList>) data.getSerializableExtra("deleteResult");

                        mUrlList.clear();
                        mUrlList.addAll(temp);

                        delLocalListFromAll();
                        mEditAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void addLocalListToAll() {
        if (mUrlList.size() > 0) {
            // Drops every local entry, stepping i back after each removal so the element shifted
            // into slot i is not skipped; the local paths appended below therefore always follow
            // the server pictures.
            for (int i = 0; i < mUrlList.size(); i++) {
                if (mUrlList.get(i).isNet() == false) {
                    mUrlList.remove(i--);
                }
            }
        }

        for (int i = 0; i < mLocalPath.size(); i++) {
            MeetUrlList item = new MeetUrlList();
            // An empty image id and isNet false mark an entry with no server id yet, and
            // uploadPicService leaves such entries out of oldMeetImgId.
            item.setMeetImgId("");
            item.setNet(false);
            item.setUrl(mLocalPath.get(i));
            mUrlList.add(item);
        }
    }

    private void delLocalListFromAll() {
        // Rebuilds mLocalPath from the local entries that survived deletion, in grid order.
        mLocalPath.clear();

        for (int i = 0; i < mUrlList.size(); i++) {
            if (mUrlList.get(i).isNet() == false) {
                mLocalPath.add(mUrlList.get(i).getUrl());
            }
        }

    }

    /* 选择会议考勤时间 */
    private void iniTimeRange() {
        // The picker starts at the current time, which is also passed as the start of its range;
        // the setType flags below hide the first three columns and show the rest.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        //设置可以范围
        endDate.set(2100, 2, 28);

        //时间选择器
        pvTimeRange = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {
                // The picker passes a date and a time joined by a space, and only the second token
                // is kept, for example "D T" gives "T".
                signTime = date.split(" ")[1];
                tvMeetCheckTime.setText(signTime);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finish closes the picker only when returnData reports true; on
                                // false the picker stays open and a toast is shown.
                                if (!pvTimeRange.returnData()) {
                                    CommonUtil.StartToast(AddOrEditMeetActivity.this, "结束时间必须大约开始时间");
                                } else {
                                    pvTimeRange.dismiss();
                                }

                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTimeRange.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, true, true})
                .setLabel("", "", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFFdcdfe0)
                .isCyclic(true)
                .build();
    }

    /* 选择会议日期时间 */
    private void iniDateTimeRange() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        //设置可以范围
        endDate.set(2100, 2, 28);

        //时间选择器
        pvDateTimeRange = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {
                // The time is stored at once; with a room already chosen, its label waits for the
                // availability reply, and without one it is shown directly.
                meetTime = date;
                if (!TextUtils.isEmpty(meetroomId)) {
                    checkMeetroomUsable();
                } else {
                    tvMeetTime.setText(meetTime);
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_date_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same finish rule as the sign-in picker: it closes only when
                                // returnData reports true.
                                if (!pvDateTimeRange.returnData()) {
                                    CommonUtil.StartToast(AddOrEditMeetActivity.this, "结束时间必须大约开始时间");
                                } else {
                                    pvDateTimeRange.dismiss();
                                }

                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvDateTimeRange.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true, true})
                .setLabel("", "", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFFdcdfe0)
                .isCyclic(true)
                .build();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the content length in characters after every edit, including the setText call in
        // setViews.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Chooser results are handled here and told apart by the "chooseType" extra.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String chooseType = bundle.getString("chooseType");

                LogUtil.e("chooseType-->" + chooseType);

                switch (chooseType) {
                    case "CHOOSE_COMPERE":
                        String id = bundle.getString("teacherId");
                        // An empty teacher id leaves the host unchanged.
                        if (!TextUtils.isEmpty(id)) {
                            hostId = id;
                            tvMeetHost.setText(bundle.getString("teacherName"));
                        }
                        break;

                    case "CHOOSE_ATTENDEE":
                        List<String> tempList = bundle.getStringArrayList("mChooseNames");
                        // An empty selection keeps the earlier attendees, their ids and their
                        // label alike.
                        if (tempList != null && tempList.size() > 0) {
                            tvMeetAttendee.setText(getMyChooseNames(tempList));
                            mChooseIds = bundle.getStringArrayList("mChooseIds");
                            StringBuilder sbBuilder = new StringBuilder();
                            // Ids are joined with a trailing comma, as in the attenderIds example.
                            for (int i = 0; i < mChooseIds.size(); i++) {
                                sbBuilder.append(mChooseIds.get(i) + ",");
                            }

                            attenderIds = sbBuilder.toString();
                        }
                        break;

                    case "CHOOSE_APPROVER":
                        String teacherName = bundle.getString("teacherName");
                        // An empty name unchecks the approval box, whose listener then clears
                        // approveId and its label.
                        if (TextUtils.isEmpty(teacherName)) {
                            cBoxMeetApprove.setChecked(false);
                        } else {
                            tvMeetApprove.setText(teacherName);
                            approveId = bundle.getString("teacherId");
                        }

                        break;
                }
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Joins names with "、" and puts none after the last: ["A","B","C"] gives "A、B、C", and an empty
     * list gives an empty string.
     */
    private String getMyChooseNames(List<String> temp) {
        StringBuilder sBuilder = new StringBuilder();
        try {
            for (int i = 0; i < temp.size(); i++) {
                if (i == temp.size() - 1) {
                    sBuilder.append(temp.get(i));
                } else {
                    sBuilder.append(temp.get(i) + "、");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sBuilder.toString();
    }
}
