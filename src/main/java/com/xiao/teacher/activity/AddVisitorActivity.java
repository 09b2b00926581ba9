/*
 * Lets a teacher register a visitor and send it to the server. On create, it fills the visit time
 * with the current minute and requests the visitor type list. Choosing a student returns through
 * onActivityResult, which puts the student's name in the name field and requests that student's
 * parents; the first parent then prefills the phone, visitor name and talk id. Responses arrive in
 * onSuccess or onFailure, which match the request path and pass successful data to dataDeal. The
 * two text watchers share visitorName, studentName, parentTalkId and isChooseStu with the parent
 * chooser, so the order of field writes around each setText call decides which values survive.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IdMsgModel;
import com.xiao.teacher.bean.VisitParentList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.loopview.WheelViewDialog;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新增来访人员
 */
@ContentView(R.layout.activity_add_visistor)
public class AddVisitorActivity extends BaseActivity implements TextWatcher
{
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.etVisName)
    private EditText etVisName;
    @ViewInject(R.id.etVisPhone)
    private EditText etVisPhone;
    @ViewInject(R.id.etVisIDCard)
    private EditText etVisIDCard;
    @ViewInject(R.id.tvVisType)
    private TextView tvVisType;
    @ViewInject(R.id.tvVisTime)
    private TextView tvVisTime;
    @ViewInject(R.id.etRemark)
    private EditText etRemark;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;

    /**
     * Visit types from the server. visitTypeLocalList holds their display texts at the same
     * indexes, so a wheel position picks the matching id.
     */
    private List<IdMsgModel> visitTypeNetList;
    private List<String> visitTypeLocalList;
    private WheelViewDialog dialogType;

    /**
     * Parents of the chosen student. mListParentLocal holds one label per parent at the same
     * index, for the wheel dialog.
     */
    private List<VisitParentList> mListParentNet;
    private List<String> mListParentLocal;
    private WheelViewDialog dialogNum;

    /**
     * Id of the chosen visit type, sent together with the displayed type text strType.
     */
    private String strTypeCode;
    private String strTime;
    /**
     * The name sent as the visitor: either the typed name, or the selected parent's name after a
     * student is chosen. checkData reads this field, not the edit text.
     */
    private String visitorName;
    private String strPhone;
    private String strIdCard;
    private String strType;
    private String strRemark;
    private String parentTalkId;
    private String studentId;
    private String studentName;
    /**
     * True from a successful student choice until the name is edited. While it is set, any phone
     * edit clears visitorName and parentTalkId.
     */
    private boolean isChooseStu = false;

    /**
     * 选择学生 请求码
     */
    private static final int CHOOSE_STU = 0x000000;
    /**
     * Request paths; onSuccess and onFailure compare the response type against them to choose the
     * handling.
     */
    private final String url_visitType = "/API/teacher/tchVisitorTypeV460.do";
    private final String url_visitAdd = "/API/teacher/tchSaveVisitorV460.do";
    private final String url_parentList = "/API/teacher/tchVisitorV460.do";

    @ViewInject(R.id.llChooseStu)
    private LinearLayout llChooseStu;
    @ViewInject(R.id.llChooseNum)
    private LinearLayout llChooseNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Visit types are requested only here, and the type wheel cannot open until they arrive.
        getLeaveTypeList();
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {
        // All strings start empty rather than null, because the name watcher calls
        // studentName.length() and checkData calls equals on these values.
        visitorName = "";
        strPhone = "";
        strIdCard = "";
        strType = "";
        strTime = "";
        strRemark = "";
        strTypeCode = "";
        studentId = "";
        parentTalkId = "";
        studentName = "";

        tvTitle.setText(getString(R.string.title_teacher_add_visitor));
        tvText.setText(getString(R.string.btn_submit));

        visitTypeNetList = new ArrayList<>();
        visitTypeLocalList = new ArrayList<>();

        mListParentNet = new ArrayList<>();
        mListParentLocal = new ArrayList<>();

        // The visit time defaults to the current minute in the form yyyy.MM.dd HH:mm; the time
        // picker can replace it.
        Date time = new Date();//取时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String dateString = formatter.format(time);
        strTime = dateString;
        tvVisTime.setText(dateString);

        // The activity itself watches the remark field so it can show the remark's length.
        etRemark.addTextChangedListener(this);
        etVisName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("etVisName-->onTextChanged");
                //输入姓名不是学生姓名资料时，切换学生姓名时，让“下拉选择”选项隐藏，防止占位
                if(s.length() != studentName.length() || studentName.length() == 0){
                    llChooseNum.setVisibility(View.INVISIBLE);
                    llChooseNum.setEnabled(false);
                    // Clearing the phone here also runs the phone watcher while isChooseStu is
                    // still true, so the parent's name and talk id are dropped before the typed
                    // name is stored.
                    if (isChooseStu) {
                        etVisPhone.setText("");
                        isChooseStu = false;
                    }
                    // The typed text becomes the visitor. studentName is cleared, so every later
                    // edit takes this branch because the length check then sees zero.
                    visitorName = etVisName.getText().toString().trim();
                    studentName = "";
                    parentTalkId = "";
                    isChooseStu = false;
                    LogUtil.e("etVisName-->onTextChanged\nstrName:" + visitorName);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.e("etVisName-->beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("etVisName-->afterTextChanged");
            }
        });
        //手机号码输入 切换会不把学生信息和上家长信息传递过去
        etVisPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("etVisPhone-->onTextChanged");
                // After a student is picked, a phone edit means the number may no longer belong to
                // the selected parent, so that parent's name and id are dropped. Code that
                // prefills a parent must therefore set the phone first and the name and id
                // afterwards.
                if (isChooseStu) {
                    visitorName = "";
                    parentTalkId = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.e("etVisPhone-->beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("etVisPhone-->afterTextChanged");
            }
        });
        // The parent chooser stays disabled until a student with more than one parent has been
        // loaded.
        llChooseNum.setEnabled(false);
    }

    /**
     * 访客类型列表
     */
    private void getLeaveTypeList() {
        // Each request registers this activity as the listener again and shows a progress dialog,
        // which onSuccess or onFailure closes.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.visitorTypeList();
        netUtils.httpRequest(AddVisitorActivity.this, url_visitType, list);
    }

    /**
     * 家长列表
     */
    private void getParentList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // studentId comes from the student chooser; the response is handled by dataDeal case 4.
        ContentValues list = mApiImpl.visitorParentList(studentId);
        netUtils.httpRequest(AddVisitorActivity.this, url_parentList, list);
    }

    /**
     * 提交信息
     */
    private void submit() {
        // The submit button stays disabled until a success or failure for this path enables it
        // again, so a second tap cannot send the visitor twice.
        tvText.setEnabled(false);
        showProgressDialog();
        netUtils.setResponseListener(this);
        // studentName and parentTalkId are empty when the name was typed by hand.
        ContentValues list = mApiImpl.visitorSave(visitorName, strPhone, strIdCard, strTime, strRemark, strType, strTypeCode,studentName,parentTalkId);
        netUtils.httpRequest(AddVisitorActivity.this, url_visitAdd, list);
    }

    /**
     * 检查提交数据
     */
    private boolean checkData() {
        boolean isRight = false;
        // Field values are read fresh here, but the name comes from visitorName and studentName,
        // which the watchers and the parent chooser set.
        strPhone = etVisPhone.getText().toString().trim();
        strIdCard = etVisIDCard.getText().toString().trim();
        strType = tvVisType.getText().toString();
        strRemark = etRemark.getText().toString().trim();
        // Checks run in order, and only the first failure is shown; for example, an empty phone
        // and an empty type show only the phone toast. A name is required unless a student is
        // chosen, the ID card is optional and validated only when non-empty, and the type text
        // must not be empty.
        if(visitorName.equals("") && studentName.equals("")) {
            CommonUtil.StartToast(AddVisitorActivity.this, getString(R.string.toast_visitor_no_name));
        } else if(ValidateUtils.containsEmoji(visitorName)) {
            CommonUtil.StartToast(AddVisitorActivity.this, getString(R.string.toast_visitor_no_name_emoji));
        } else if(strPhone.equals("")) {
            CommonUtil.StartToast(AddVisitorActivity.this, getString(R.string.toast_please_input_phone));
        } else if(!ValidateUtils.isMobile(strPhone)) {
            CommonUtil.StartToast(AddVisitorActivity.this, getString(R.string.toast_please_real_phone));
        } else if(!ValidateUtils.isIdCard(strIdCard) && strIdCard.length() > 0) {
            CommonUtil.StartToast(AddVisitorActivity.this, getString(R.string.toast_visitor_real_id_card));
        } else if(ValidateUtils.containsEmoji(strRemark)) {
            CommonUtil.StartToast(AddVisitorActivity.this, getString(R.string.toast_score_no_Emoji));
        } else if(strType.equals("")) {
            CommonUtil.StartToast(AddVisitorActivity.this, getString(R.string.toast_visitor_no_type));
        } else {
            isRight = true;
        }
        return isRight;
    }

    @Event( { R.id.llChooseStu, R.id.llChooseNum, R.id.tvVisType, R.id.tvVisTime, R.id.tvBack, R.id.tvText})
    private void onClick(View view)
    {
        switch ( view.getId() )
        {
            case R.id.llChooseStu:
                // The result comes back to onActivityResult under the CHOOSE_STU request code.
                Intent intent = new Intent(this, CommonChooseClassStuActivity.class);
                startActivityForResult(intent, CHOOSE_STU);
                break;
            case R.id.llChooseNum:
                if (!CommonUtil.isFastDoubleClick())
                {
                    // The dialog is built on the first tap once parent labels exist; with no
                    // labels the tap does nothing.
                    if (dialogNum == null && mListParentLocal.size() > 0)
                    {
                        dialogNum = new WheelViewDialog(this, mListParentLocal);
                        dialogNum.setCanceledOnTouchOutside();
                        dialogNum.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                            @Override
                            public void dialogCall(int position) {
                                // The phone is written before parentTalkId and visitorName because
                                // the phone watcher clears those two while isChooseStu is set.
                                etVisPhone.setText(mListParentNet.get(position).getPhone());
                                etVisPhone.setSelection(mListParentNet.get(position).getPhone().length());
                                parentTalkId=mListParentNet.get(position).getParentTalkId();
                                visitorName=mListParentNet.get(position).getParentName();
                            }
                        });
                    }
                    if (dialogNum != null)
                    {
                        dialogNum.showDialog();
                    }
                }
                break;
            case R.id.tvVisType:
                if ( !CommonUtil.isFastDoubleClick() )
                {
                    // Built once, on the first tap after the type list has loaded; before that the
                    // tap has no effect.
                    if ( dialogType == null && visitTypeLocalList.size() > 0 )
                    {
                        dialogType = new WheelViewDialog(this, visitTypeLocalList);
                        dialogType.setCanceledOnTouchOutside();
                        dialogType.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                            @Override
                            public void dialogCall(int position) {
                                // position indexes visitTypeNetList directly because setLocalType
                                // added the labels in the same order.
                                strTypeCode = visitTypeNetList.get(position).getId();
                                tvVisType.setText(visitTypeNetList.get(position).getMsg());
                            }
                        });
                    }
                    if ( dialogType != null )
                    {
                        dialogType.showDialog();
                    }
                }
                break;
            case R.id.tvVisTime:
                if (!CommonUtil.isFastDoubleClick())
                {
                    Utils.setDatePicker(this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            // The picked time replaces the default and is also kept as the view's
                            // tag.
                            strTime = DateUtil.sf.format(date);
                            tvVisTime.setTag(strTime);
                            tvVisTime.setText(strTime);
                        }
                    });
                }
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Nothing is sent unless every check in checkData passes.
                if ( checkData() )
                {
                    submit();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statuCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" marks success. Any other code shows the server's message and skips
        // dataDeal.
        if ( code.equals("1") )
        {
            if (type.equals(url_visitType))
            {
                dataDeal(2, data);
            } else if (type.equals(url_visitAdd))
            {
                dataDeal(3, data);
            }else if (type.equals(url_parentList))
            {
                dataDeal(4, data);
            }
        }
        else
        {
            CommonUtil.StartToast(AddVisitorActivity.this, msg);
        }
        // The button is enabled again whatever the code, so after a rejected save the user can
        // correct the fields and retry.
        if (type.equals(url_visitAdd))
        {
            tvText.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String arg2)
    {
        closeProgressDialog();
        CommonUtil.StartToast(AddVisitorActivity.this, getString(R.string.toast_request_fail));
        // A failed save also enables the button again so the user can retry.
        if (type.equals(url_visitAdd))
        {
            tvText.setEnabled(true);
        }
    }

    /**
     * 数据处理
     */
    private void dataDeal(int type, JSONObject data)
    {
        // Case 2 handles visit types, case 3 a saved visitor, and case 4 the chosen student's
        // parent list.
        switch (type) {
            case 2:
                JSONArray jsonArray = data.optJSONArray("list");
                List<IdMsgModel> temp = GsonTools.jsonArray2List(jsonArray,
                        IdMsgModel.class);
                // An empty or missing list keeps the previous types.
                if (null != temp && temp.size() > 0)
                {
                    visitTypeNetList.clear();
                    visitTypeNetList.addAll(temp);
                }
                if( visitTypeNetList != null && visitTypeNetList.size()>0 )
                    setLocalType();
                break;
            case 3:
                CommonUtil.StartToast(AddVisitorActivity.this,"添加成功");
                // After a successful save the screen closes.
                finish();
                break;
            case 4:
                JSONArray jsonArray2 = data.optJSONArray("parentList");
                List<VisitParentList> temp2 = GsonTools.jsonArray2List(jsonArray2,
                        VisitParentList.class);
                // Both parent lists are cleared first, so a newly chosen student never keeps the
                // previous student's parents.
                mListParentNet.clear();
                mListParentLocal.clear();
                if (null != temp2 && temp2.size() > 0)
                {
                    mListParentNet.addAll(temp2);
                }
                if( mListParentNet != null && mListParentNet.size()>0 )
                {
                    // The first parent is prefilled. The phone is set before the name and talk id
                    // so the phone watcher does not erase them.
                    etVisPhone.setText(mListParentNet.get(0).getPhone());
                    etVisPhone.setSelection(mListParentNet.get(0).getPhone().length());
                    parentTalkId=mListParentNet.get(0).getParentTalkId();
                    visitorName=mListParentNet.get(0).getParentName();
                    LogUtil.e("dataDeal-->请求完家长列表之后默认设置上家长信息");

                    // A single parent needs no chooser. With two or more, the chooser is shown and
                    // gets one label per parent; two parents give two wheel entries.
                    if (mListParentNet.size()==1){
                        llChooseNum.setVisibility(View.INVISIBLE);
                        llChooseNum.setEnabled(false);
                    } else {
                        llChooseNum.setVisibility(View.VISIBLE);
                        llChooseNum.setEnabled(true);
                        setLocalParent();
                    }
                } else {
                    // No parents: drop the previous parent's phone, which also clears the name
                    // and talk id through the phone watcher, and hide the chooser.
                    etVisPhone.setText("");
                    llChooseNum.setVisibility(View.INVISIBLE);
                    llChooseNum.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将网络获取到的类型列表进行数据预处理
     */
    private void setLocalType()
    {
        // Appends without clearing. It runs only after the type response, which is requested once
        // in onCreate.
        for(int i = 0; i < visitTypeNetList.size(); i++)
        {
            visitTypeLocalList.add( visitTypeNetList.get(i).getMsg() );
        }
    }

    /**
     * 将家长列表进行数据预处理
     */
    private void setLocalParent(){
        // Cleared before refilling so the labels stay index-aligned with mListParentNet.
        if( mListParentLocal.size() > 0 )
            mListParentLocal.clear();
        for(int i = 0; i < mListParentNet.size(); i++)
        {
            // Each label joins the parent's name, phone and relation with single spaces.
            mListParentLocal.add(mListParentNet.get(i).getParentName()+" "+mListParentNet.get(i).getPhone()+" "+mListParentNet.get(i).getRelation());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the remark's current character count.
        tvWatcherNum.setText( "" + s.length() );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice leaves every field unchanged.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_STU:
                    // studentName is stored before setText, so the name watcher sees equal lengths
                    // and keeps the student.
                    studentName = data.getStringExtra("studentName");
                    studentId = data.getStringExtra("studentId");
                    LogUtil.e("studentId:" + studentId);
                    // Only a non-empty id starts the parent lookup.
                    if (!TextUtils.isEmpty(studentId)) {
                        etVisName.setText(studentName);
                        etVisName.setSelection(studentName.length());
                        // visitorName is reset after setText so the student's name is not sent as
                        // the visitor; the parent response fills it in.
                        visitorName = "";
                        isChooseStu = true;
                        getParentList();
                    }
                    break;
            }
        }
    }
}
