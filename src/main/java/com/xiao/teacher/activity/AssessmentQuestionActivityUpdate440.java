/*
 * Runs the screen where a teacher scores an evaluation questionnaire for the students named in the
 * launching Intent. The server's question tree is flattened into mList, a list of groups that each
 * hold child questions, and shown in an always-expanded ExpandableListView. Adapter callbacks and
 * the batch popup and dialog edit mList in place. Saving, review and picture upload read it back
 * into JSON or picture lists. Loading and recombineList must finish before any edit callback,
 * since those index into mList, and finishType must be set before a submit so that returnData can
 * choose the next screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AssessQuestionAdapterUpdate440;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AssessQuestionChildListDefault440;
import com.xiao.teacher.bean.AssessQuestionItems440;
import com.xiao.teacher.bean.AssessQuestionListDefault440;
import com.xiao.teacher.bean.AssessQuestionListShow440;
import com.xiao.teacher.bean.AssessQuestionListShowChild440;
import com.xiao.teacher.bean.AssessQuestionTrunkListDefault440;
import com.xiao.teacher.uploadpic.UploadAssessmentQuestionPicServiceUpdate440;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.DialogBatchAssess440;
import com.xiao.teacher.view.DialogCommonTwoBtn;
import com.xiao.teacher.view.PopupAssessment440;

import java.io.Serializable;
import java.util.ArrayList;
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
 * Implements every adapter, popup and dialog callback interface itself, so edits from the list
 * rows, the batch popup, the batch dialog and the confirm dialog all arrive here and land in
 * mList. The adapter is built over that same list instance, so code that replaces the contents
 * clears and refills mList instead of assigning a new list.
 */
@ContentView(R.layout.activity_assessment_question_update)
public class AssessmentQuestionActivityUpdate440 extends BaseActivity implements AssessQuestionAdapterUpdate440.
        OnClickOptionsListener440, AssessQuestionAdapterUpdate440.OnEditRemarkListener440, AssessQuestionAdapterUpdate440.
        OnChoosePicListener440, AssessQuestionAdapterUpdate440.OnDeletePicListener440, ExpandableListView.OnGroupClickListener,
        AssessQuestionAdapterUpdate440.
        OnStarChangedListener440, PopupAssessment440.OnClickPopupAssessChildListener440,
        PopupAssessment440.OnClickPopupAssessGroupListener440, DialogBatchAssess440.AssessBatchChoosePicListener,
        DialogBatchAssess440.
                AssessBatchConfirmListener, DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback, AssessQuestionAdapterUpdate440.
        OnEditScoreListener440
        , PopupAssessment440.PopupAssessReturnCheckResultListener440 {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.studentNames)
    private TextView studentNames;
    @ViewInject(R.id.listview)
    private ExpandableListView listview;
    @ViewInject(R.id.lLayoutBottom)
    private LinearLayout lLayoutBottom;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    /**
     * Request path for loading the questions. onSuccess also compares its type argument with this
     * value to tell a load response from a save response.
     */
    private String url_assessQuestion = "/API/teacher/quality/tchBeginEvaluateV460.do";
    private AssessQuestionAdapterUpdate440 mAdapter;
    /**
     * These ids are read from the launching Intent in initViews and forwarded unchanged to the
     * load and save requests and to the review screen.
     */
    public String qualityId;
    public String studentIds;
    public String typeId;
    public String classId;
    /**
     * Sent with the load and save requests. After a successful save it is replaced by the
     * evaluateId the server returns, before the picture upload service is started with it.
     */
    private String evaluateId;
    /**
     * Read from the Intent and sent only as a parameter of the load request.
     */
    private String answerType;
    /**
     * Sent with both the load and the save request, and passed on to the review screen.
     */
    private String q_type;
    /**
     * Flattened question model shared by the adapter, the popup and every save path. Each entry is
     * one list group, and its child list holds the questions answered in that group.
     */
    public List<AssessQuestionListShow440> mList;
    /**
     * Holds the load response's qsCount value.
     */
    private String allCount;
    /**
     * Read from the Intent and used only as a load request parameter.
     */
    private String sceneCode;

    /**
     * Group and child position of the question whose picture is being chosen. choosePic sets both
     * before opening the picker, and onActivityResult uses them to find the question that receives
     * the result.
     */
    private int currentGroup;
    private int currentChild;
    /**
     * Request codes for the image picker. AddPIC returns a picture for a single question, and
     * AddPICForDialog returns one for the batch dialog.
     */
    private int AddPIC = 0;
    private int AddPICForDialog = 1001;
    /**
     * Compared with "0" and "1" in initViews, onClick, checkDataToReview and returnData without a
     * null check, so the launching Intent must supply a "type" extra.
     */
    private String type;
    /**
     * JSON array of answers built by checkSaveData. submit sends whatever it holds at call time,
     * so every path rebuilds it right before submitting.
     */
    private String data;
    /**
     * Forwarded to the save request and to the review screen; it is not read otherwise.
     */
    private String saveType;
    @ViewInject(R.id.btnSave)
    private Button btnSave;
    @ViewInject(R.id.btnSaveAndGoOn)
    private Button btnSaveAndGoOn;
    @ViewInject(R.id.ivToOpen)
    private ImageView ivToOpen;
    @ViewInject(R.id.viewRight)
    private View viewRight;
    @ViewInject(R.id.lLayoutRoot)
    private RelativeLayout rLayoutRoot;
    /**
     * Request path for saving answers. onSuccess matches it to route the reply to dataDeal(1).
     */
    private String url_submit = "/API/teacher/quality/tchSaveQualityV460.do";


    /**
     * When true together with type "1", the save-and-continue button is hidden, the review flag
     * becomes "0" and returnData navigates only on Save.
     */
    private boolean isEdit;
    private String typeName;
    /**
     * Shown above the list and copied into the review summary as studentNames.
     */
    private String strStudentNames;
    /**
     * Names the screen that opened this one. returnData maps five known values to the student
     * picker it reopens after save-and-continue.
     */
    private String fromPage;
    @ViewInject(R.id.topTv)
    private HorizontalScrollView topTv;
    /*-----------------------弹窗相关-------------*/
    private PopupAssessment440 popupAssessment;
    /**
     * Built together with the popup on the first tap of ivToOpen, and handed the picture chosen
     * through choosePicOnDialog. It stays null until the popup has been opened once.
     */
    private DialogBatchAssess440 dialogBatchAssess440;
    /**
     * Created on first use and set back to null when either confirm button dismisses it, so the
     * next showBackHintDialog call builds a new one.
     */
    private DialogCommonTwoBtn backHintDialog;
    /**
     * finishType holds one of these three markers. It records which action opened the confirm
     * dialog or started a submit, so confirmLeftMode and returnData know whether to submit and
     * continue, submit and leave, or just leave.
     */
    private final String FINISH_GOON = "FINISH_GOON";
    private final String FINISH_SAVE = "FINISH_SAVE";
    private final String FINISH_JUST = "FINISH_JUST";//返回
    private String finishType;
    /*--------------------------------以下为老师评语逻辑-----------------------*/
    private String scoreType;//区分返回的什么标准，是不是星星
    private String role = "";
    /**
     * Fixed source marker sent with the load request.
     */
    private String dataFrom = "app";
    /**
     * Chooses between star scoring and plain scores for the adapter, popup, dialog, review JSON
     * and batch assessment. A scoreType other than "0" or "1" leaves the current value.
     */
    private boolean isStarType = false;// 默认不是星级
    /**
     * Both flags are only ever set to true, by checkIsHavePic after a successful save, and they
     * decide whether the picture upload service is started.
     */
    private boolean haveDel = false;//判断图片有没有删除
    private boolean haveAdd = false;//判断图片有没有新增


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because getList sends the ids that initViews reads from the
        // Intent.
        initViews();
        getList();

    }

    /**
     * Copies the launch extras into fields and resets the per-screen state. getStringExtra returns
     * null for a missing extra, so role loses its empty default when no "role" extra is given.
     */
    private void initViews() {
        qualityId = getIntent().getStringExtra("qualityId");
        studentIds = getIntent().getStringExtra("studentIds");
        typeId = getIntent().getStringExtra("typeId");
        evaluateId = getIntent().getStringExtra("evaluateId");
        classId = getIntent().getStringExtra("class_Id");
        answerType = getIntent().getStringExtra("answerType");
        saveType = getIntent().getStringExtra("saveType");
        sceneCode = getIntent().getStringExtra("sceneCode");
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("typeName");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        strStudentNames = getIntent().getStringExtra("studentNames");
        fromPage = getIntent().getStringExtra("fromPage");
        q_type = getIntent().getStringExtra("q_type");
        role = getIntent().getStringExtra("role");

        tvTitle.setText(getString(R.string.title_start_assess));
        studentNames.setText(strStudentNames);
        tvText.setText("查看");
        finishType = "";
        data = "";
        mList = new ArrayList<>();
        currentChild = 0;
        currentGroup = 0;
        // Removes the default expand arrow. Groups stay open regardless, because onGroupClick
        // consumes every click.
        listview.setGroupIndicator(null);

        listview.setOnGroupClickListener(this);


        // An edit of type "1" therefore offers only Save, so on that path finishType can only
        // become FINISH_SAVE or FINISH_JUST.
        if (type.equals("1") && isEdit) {//隐藏 保存并继续评价按钮
            btnSaveAndGoOn.setVisibility(View.GONE);
        }


    }

    private void getList() {
        // The reply arrives in onSuccess with url_assessQuestion as its type. There dataDeal(0)
        // builds the list and closes the progress dialog.
        showProgressDialog();
        ContentValues list = mApiImpl.tchBeginEvaluateUpdate440(studentIds, qualityId, typeId, evaluateId, classId, answerType, sceneCode, role, dataFrom, q_type, teacherInfo.getTeacherId());
        netUtils.setResponseListener(this);
        netUtils.httpRequest(this, url_assessQuestion, list);
    }

    private void submit() {
        // Sends the answers currently held in data. The progress dialog stays open until onSuccess
        // or onFailure closes it, and a successful reply goes to dataDeal(1).
        showProgressDialog();
        ContentValues list = mApiImpl.saveAssessUpdate440(data, saveType, studentIds, qualityId, typeId, classId, evaluateId, scoreType, q_type);
        netUtils.setResponseListener(this);
        netUtils.httpRequest(this, url_submit, list);
    }

    @Event(value = {R.id.btnSaveAndGoOn, R.id.btnSave, R.id.tvBack, R.id.tvText, R.id.ivToOpen})
    private void onClick(View v) {

        // Ignores a click that follows another too quickly, so one burst of taps cannot submit
        // twice or open two screens.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.ivToOpen:
                    // The popup and dialog are made once and then reused. The star mode they
                    // receive is the value of isStarType at that first tap.
                    if (popupAssessment == null) {
                        dialogBatchAssess440 = new DialogBatchAssess440(this, this, this, isStarType);
                        popupAssessment = new PopupAssessment440(this, this, this, this, dialogBatchAssess440, isStarType, true);
                    }
                    // Hands over the current list on every opening, so the popup reflects edits
                    // made since it was last shown.
                    popupAssessment.setData(mList);
                    popupAssessment.getPopwindow().showAsDropDown(tvText);
                    ivToOpen.setVisibility(View.GONE);
                    viewRight.setVisibility(View.GONE);
                    // Closing the popup by any means clears the selection flags it set on mList
                    // and shows the arrow and the divider again, which were hidden while it was
                    // open.
                    popupAssessment.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            clearMyCheckForPopup();
                            ivToOpen.setVisibility(View.VISIBLE);
                            viewRight.setVisibility(View.VISIBLE);
                        }
                    });

                    break;
                case R.id.btnSaveAndGoOn:
                    finishType = FINISH_GOON;
                    // Only type "0" warns about unscored questions. Unlike Save, this button does
                    // not first give a score of 0 to questions that have only a remark or picture,
                    // so those still count as unscored.
                    if (type.equals("0") && checkIsHaveNoEvaluate()) {//有未完善的数据
                        showBackHintDialog("您当前还有未完成的评价，确定保存并继续评价学生吗？");
                    } else {
                        // Without a warning the answers are serialized and sent at once. With a
                        // warning, the same happens in confirmLeftMode after the user agrees.
                        data = checkSaveData();
                        if (data != null)
                            submit();
                    }
                    break;
                case R.id.btnSave:
                    finishType = FINISH_SAVE;

                    // Runs before the unscored check, so a question with a remark or picture but
                    // no score gets "0" and no longer triggers the warning.
                    checkIsHaveNotScore();

                    if (type.equals("0") && checkIsHaveNoEvaluate()) {//有未完善的数据
                        showBackHintDialog("您当前还有未完成的评价，确定保存并退出评价吗？");
                    } else {
                        data = checkSaveData();
                        if (data != null)
                            submit();
                    }

                    break;
                case R.id.tvBack:
                    backDeal();
                    break;
                case R.id.tvText:
                    // Builds the grouped summary for the review screen. The flat answer JSON and
                    // all ids are passed along too, so that screen receives both the summary and
                    // the same data a save would send.
                    String dataString = checkDataToReview();
                    if (!TextUtils.isEmpty(dataString)) {
                        LogUtil.e("dataString-->" + dataString);
                        intent.setClass(this, QualitySeeQuestionActivity.class);
                        intent.putExtra("htmlData", dataString);
                        data = checkSaveData();
                        if (data != null) {
                            intent.putExtra("data", data);
                        }
                        intent.putExtra("saveType", saveType);
                        intent.putExtra("studentIds", studentIds);
                        intent.putExtra("qualityId", qualityId);
                        intent.putExtra("typeId", typeId);
                        intent.putExtra("class_Id", classId);

                        // mList is created as an ArrayList in initViews, which lets the cast pass
                        // it as a single Serializable extra.
                        intent.putExtra("mList", (Serializable) mList);
                        intent.putExtra("evaluateId", evaluateId);
                        intent.putExtra("scoreType", scoreType);
                        intent.putExtra("q_type", q_type);

                        intent.putExtra("isEdit", isEdit);
                        intent.putExtra("type", type);
                        intent.putExtra("fromPage", fromPage);
                        // Tells the review screen whether any question is still unscored, computed
                        // from the current list.
                        intent.putExtra("isHaveNoEvaluate", checkIsHaveNoEvaluate());
                        startActivity(intent);
                    }

                    break;
            }
        }
    }

    /**
     * Gives a score of "0" to every question that has no score but does have a remark or a picture
     * URL, so a partly answered question is saved as scored. Questions with neither stay empty.
     * Example: realScore "", evaluate "ok" and url "" become realScore "0".
     */
    private void checkIsHaveNotScore() {
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                if (TextUtils.isEmpty(mList.get(i).getChildList().get(j).getRealScore())) {
                    if (!TextUtils.isEmpty(mList.get(i).getChildList().get(j).getEvaluate())
                            || !TextUtils.isEmpty(mList.get(i).getChildList().get(j).getUrl()))
                        mList.get(i).getChildList().get(j).setRealScore("0");
                }
            }
        }
    }

    /**
     * Reuses one dialog instance and changes only its title, so the same confirm callbacks serve
     * every prompt. What the confirm button does depends on finishType, which each caller sets
     * before calling this.
     */
    private void showBackHintDialog(String hintString) {
        if (backHintDialog == null) {
            backHintDialog = new DialogCommonTwoBtn(this);
            backHintDialog.setBackHintConfirmCallback(this);
        }
        backHintDialog.setDialogTitle(hintString);
        backHintDialog.setDialogBtn("确定", "取消");
        backHintDialog.getDialog().show();
    }

    /**
     * Returns true at the first question with an empty realScore. Returns false when every
     * question has one or when mList is empty. A star rating of 0 empties realScore, so such a
     * question counts as unscored here.
     */
    private boolean checkIsHaveNoEvaluate() {
        for (int j = 0; j < mList.size(); j++) {
            for (int i = 0; i < mList.get(j).getChildList().size(); i++) {
                if (TextUtils.isEmpty(mList.get(j).getChildList().get(i).getRealScore())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 基础评分界面重组list结构
     **/
    private String checkDataToReview() {
        // Builds {studentNames, typeName, flag, list} for the review screen. list nests
        // first-level names, their second-level names and the scored questions under each. A
        // first-level node is started at index 0 and wherever the first name differs from the
        // previous entry, and it then collects every entry in mList with that first name. Example:
        // first names [A, A, B] give node A holding entries 0 and 1, then node B holding entry 2.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArrayOne = new JSONArray();


            for (int i = 0; i < mList.size(); i++) {
                String nameOne = mList.get(i).getFirstName();
                // Entries built from single-level root questions carry an empty first name, so
                // consecutive ones form one node named "".
                if (i == 0) {
                    JSONObject jsonObjectOne = new JSONObject();
                    jsonObjectOne.put("name", nameOne);
                    JSONArray jsonArrayTwo = new JSONArray();
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).getFirstName().equals(nameOne)) {
                            JSONObject jsonObjectTwo = new JSONObject();
                            jsonObjectTwo.put("name", mList.get(j).getSecondName());
                            JSONArray jsonArrayThree = new JSONArray();
                            int rows = 0;
                            for (int k = 0; k < mList.get(j).getChildList().size(); k++) {
                                JSONObject jsonObjectThree = new JSONObject();

                                // In star mode a question is listed only when it has both a score
                                // and a star count, and it reports the star count as score and the
                                // total stars as statNum. Otherwise any question with a score is
                                // listed with its real score and highest score.
                                if (isStarType) {//星级分数
                                    if (!TextUtils.isEmpty(mList.get(j).getChildList().get(k).getRealScore())
                                            && !TextUtils.isEmpty(mList.get(j).getChildList().get(k).getStatsNum())) {
                                        jsonObjectThree.put("name", mList.get(j).getChildList().get(k).getName());
                                        jsonObjectThree.put("score", mList.get(j).getChildList().get(k).getStatsNum());
                                        jsonObjectThree.put("statNum", mList.get(j).getChildList().get(k).getAllStatsNum());
                                        jsonObjectThree.put("scoreType", "1");
                                        jsonArrayThree.put(jsonObjectThree);
                                        rows++;
                                    }
                                } else {//分数按钮
                                    if (!TextUtils.isEmpty(mList.get(j).getChildList().get(k).getRealScore())) {
                                        jsonObjectThree.put("name", mList.get(j).getChildList().get(k).getName());
                                        jsonObjectThree.put("score", mList.get(j).getChildList().get(k).getRealScore());
                                        jsonObjectThree.put("statNum", mList.get(j).getChildList().get(k).getHighestScore());
                                        jsonObjectThree.put("scoreType", "0");
                                        jsonArrayThree.put(jsonObjectThree);
                                        rows++;
                                    }
                                }
                            }
                            // A second-level node with no listed question is dropped entirely, and
                            // rows always equals the length of its thirdList.
                            if (jsonArrayThree.length() > 0) {
                                jsonObjectTwo.put("thirdList", jsonArrayThree);
                                jsonObjectTwo.put("rows", rows);
                                jsonArrayTwo.put(jsonObjectTwo);
                            }
                        }
                    }
                    jsonObjectOne.put("secondList", jsonArrayTwo);
                    jsonArrayOne.put(jsonObjectOne);
                } else {
                    // Skips entries whose first name matches the previous entry, since that node
                    // already collected them. A name that comes back after a different one starts
                    // a new node, which again gathers all entries with that name.
                    if (!nameOne.equals(mList.get(i - 1).getFirstName())) {
                        JSONObject jsonObjectOne = new JSONObject();
                        jsonObjectOne.put("name", nameOne);
                        JSONArray jsonArrayTwo = new JSONArray();
                        for (int j = 0; j < mList.size(); j++) {
                            if (mList.get(j).getFirstName().equals(nameOne)) {
                                JSONObject jsonObjectTwo = new JSONObject();
                                jsonObjectTwo.put("name", mList.get(j).getSecondName());
                                JSONArray jsonArrayThree = new JSONArray();
                                int rows = 0;
                                for (int k = 0; k < mList.get(j).getChildList().size(); k++) {
                                    JSONObject jsonObjectThree = new JSONObject();
                                    // Later blocks filter by score mode in the same way as the
                                    // first block.
                                    if (isStarType) {//星级分数
                                        if (!TextUtils.isEmpty(mList.get(j).getChildList().get(k).getRealScore())
                                                && !TextUtils.isEmpty(mList.get(j).getChildList().get(k).getStatsNum())) {
                                            jsonObjectThree.put("name", mList.get(j).getChildList().get(k).getName());
                                            jsonObjectThree.put("score", mList.get(j).getChildList().get(k).getStatsNum());
                                            jsonObjectThree.put("statNum", mList.get(j).getChildList().get(k).getAllStatsNum());
                                            jsonObjectThree.put("scoreType", "1");
                                            jsonArrayThree.put(jsonObjectThree);
                                            rows++;
                                        }
                                    } else {//分数按钮
                                        if (!TextUtils.isEmpty(mList.get(j).getChildList().get(k).getRealScore())) {
                                            jsonObjectThree.put("name", mList.get(j).getChildList().get(k).getName());
                                            jsonObjectThree.put("score", mList.get(j).getChildList().get(k).getRealScore());
                                            jsonObjectThree.put("statNum", mList.get(j).getChildList().get(k).getHighestScore());
                                            jsonObjectThree.put("scoreType", "0");
                                            jsonArrayThree.put(jsonObjectThree);
                                            rows++;
                                        }
                                    }
                                }
                                if (jsonArrayThree.length() > 0) {
                                    jsonObjectTwo.put("thirdList", jsonArrayThree);
                                    jsonObjectTwo.put("rows", rows);
                                    jsonArrayTwo.put(jsonObjectTwo);
                                }
                            }
                        }
                        jsonObjectOne.put("secondList", jsonArrayTwo);
                        jsonArrayOne.put(jsonObjectOne);
                    }
                }
            }
            jsonObject.put("studentNames", strStudentNames);
            jsonObject.put("typeName", typeName);
            String flag;
            // flag is "0" only when editing an existing type "1" evaluation, and "1" otherwise. It
            // goes to the review screen as it is.
            if (isEdit && type.equals("1")) {
                flag = "0";
            } else {
                flag = "1";
            }
            jsonObject.put("flag", flag);
            jsonObject.put("list", jsonArrayOne);
            LogUtil.e("jsonArrayOne.toString()" + jsonArrayOne.toString());

        } catch (Exception e) {
            // Any exception is only printed. The object is returned with whatever keys were put
            // before the exception, and at least as "{}".
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // generate a JSONArray
    private String checkSaveData() {
        // Flattens every question in mList, group by group and in child order, into one JSON array
        // of {titleId, result, statsNum, realScore, msg}, where msg carries the remark. Unscored
        // questions are included too. If building fails the empty string is returned, because
        // dataJson is only assigned after the loop completes.
        String dataJson = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                    AssessQuestionListShowChild440 child = mList.get(i).getChildList().get(j);
                    /*simple json format*/
                    JSONObject object = new JSONObject();

                    object.put("titleId", child.getTitleId());
                    object.put("result", child.getResult());
                    object.put("statsNum", child.getStatsNum());
                    object.put("realScore", child.getRealScore());
                    object.put("msg", child.getEvaluate());

                    jsonArray.put(object);
                }
            }
            dataJson = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJson;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The type argument is the request path, so it routes the reply, and code "1" means
        // success. For a successful load, the progress dialog is closed later in dataDeal, after
        // the list is built.
        if (code.equals("1")) {
            if (type.equals(url_assessQuestion)) {
                dataDeal(0, data);
            }
            if (type.equals(url_submit)) {
                closeProgressDialog();
                dataDeal(1, data);
            }
        } else {
            // On any other code the server message is shown. A failed load also hides the save
            // bar, the review button and the popup trigger, so nothing can be saved or opened
            // without questions.
            closeProgressDialog();
            CommonUtil.StartToast(this, msg);
            if (type.equals(url_assessQuestion)) {
                lLayoutBottom.setVisibility(View.GONE);
                tvText.setVisibility(View.GONE);
                viewRight.setVisibility(View.GONE);
                ivToOpen.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // A transport failure only closes the progress dialog and leaves the screen as it was.
        closeProgressDialog();
    }

    /**
     * TYPE 0 handles the question load, and TYPE 1 handles a successful save.
     */
    public void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:

                JSONArray jsonArray = data.optJSONArray("list");
                allCount = data.optString("qsCount");
                // scoreType must be stored before recombineList runs, because recombineList reads
                // it to set isStarType and to build the adapter.
                scoreType = data.optString("scoreType");
                List<AssessQuestionListDefault440> tempList = GsonTools.jsonArray2List(jsonArray, AssessQuestionListDefault440.class);

                // An empty or missing list hides the action controls in the same way a failed load
                // does, and mList stays empty.
                if (tempList != null && tempList.size() > 0) {
                    recombineList(tempList);
                } else {
                    lLayoutBottom.setVisibility(View.GONE);
                    tvText.setVisibility(View.GONE);
                    viewRight.setVisibility(View.GONE);
                    ivToOpen.setVisibility(View.GONE);
                }
                closeProgressDialog();
                // Called after recombineList, so it receives the rebuilt mList.
                Utils.noDataExpandPerfect(mList, listview, llNoData);

                break;
            case 1:
                // The saved evaluation's id from the server replaces the old one, and the upload
                // service is started with the new id.
                evaluateId = data.optString("evaluateId");
                CommonUtil.StartToast(this, "提交成功！");
                // Must run before the flags are read, since it fills the picture lists and sets
                // haveAdd and haveDel.
                checkIsHavePic();
                if (haveAdd || haveDel) {
                    LogUtil.e("有最新的图片信息！");
                    uploadPicService(evaluateId);
                }

                // Navigation follows directly after the service is started, without waiting for
                // the uploads.
                returnData();
                break;
        }

    }

    /**
     * Chooses the next screen after a successful save from type, isEdit, finishType and fromPage,
     * opens it with refresh set to true, and always finishes this activity. For type "0", and for
     * type "1" when not editing, save-and-continue reopens the student picker named by fromPage,
     * or only finishes when fromPage is empty; Save opens ModuleQualityActivityV440. An edit of
     * type "1" navigates only on Save.
     */
    private void returnData() {
        if (!TextUtils.isEmpty(type)) {
            Intent intent = new Intent();
            switch (type) {
                case "0":
                    if (finishType.equals(FINISH_GOON)) {

                        if (!TextUtils.isEmpty(fromPage)) {
                            // Maps the five known fromPage values to indices 0 to 4. Any other
                            // value keeps -1, which opens no screen, and the activity still
                            // finishes below.
                            int index = -1;
                            switch (fromPage) {
                                case "stuTable":
                                    index = 0;
                                    break;
                                case "stuMainPage":
                                    index = 1;
                                    break;
                                case "stuAdd":
                                    index = 2;
                                    break;
                                case "QualityAddEvalSelectStuActivity":
                                    index = 3;
                                    break;
                                case "QualityAddEvalAddInterimSelectStuActivity":
                                    index = 4;
                                    break;
                            }
                            switch (index) {
                                case 0:
                                    intent.setClass(this, QualityToSelectStuActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    intent.setClass(this, QualitySeeInterimEvalActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    intent.setClass(this, QualityAddSelectStuActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                                case 3:
                                    intent.setClass(this, QualityAddEvalSelectStuActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    intent.setClass(this, QualityAddEvalAddInterimSelectStuActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            finish();
                        }
                    } else if (finishType.equals(FINISH_SAVE)) {
                        intent.setClass(this, ModuleQualityActivityV440.class);
                        intent.putExtra("refresh", true);
                        startActivity(intent);
                    }
                    finish();
                    break;

                case "1":
                    if (isEdit) {
                        if (finishType.equals(FINISH_SAVE)) {
                            intent.setClass(this, ModuleQualityActivityV440.class);
                            intent.putExtra("refresh", true);
                            startActivity(intent);
                        }
                    } else {
                        if (finishType.equals(FINISH_GOON)) {
                            if (!TextUtils.isEmpty(fromPage)) {
                                int index = -1;
                                switch (fromPage) {
                                    case "stuTable":
                                        index = 0;
                                        break;
                                    case "stuMainPage":
                                        index = 1;
                                        break;
                                    case "stuAdd":
                                        index = 2;
                                        break;
                                    case "QualityAddEvalSelectStuActivity":
                                        index = 3;
                                        break;
                                    case "QualityAddEvalAddInterimSelectStuActivity":
                                        index = 4;
                                        break;
                                }
                                switch (index) {
                                    case 0:
                                        intent.setClass(this, QualityToSelectStuActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        intent.setClass(this, QualitySeeInterimEvalActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        intent.setClass(this, QualityAddSelectStuActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                    case 3:
                                        intent.setClass(this, QualityAddEvalSelectStuActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                    case 4:
                                        intent.setClass(this, QualityAddEvalAddInterimSelectStuActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                }
                            } else {
                                finish();
                            }

                        } else if (finishType.equals(FINISH_SAVE)) {
                            intent.setClass(this, ModuleQualityActivityV440.class);
                            intent.putExtra("refresh", true);
                            startActivity(intent);
                        }
                    }

                    finish();

                    break;
            }

        }
        // Reached on every path, including an empty type or a type other than "0" and "1".
        finish();
    }

    /**
     * Rebuilds mList from the server tree. A root with leafFlag "1" is itself a question and
     * becomes a group with empty names and one child. A root with leafFlag "0" is walked through
     * its trunk list. A trunk with leafFlag "1" becomes a group under the root's name with one
     * child. A trunk with leafFlag "0" becomes a group named by root and trunk, whose children are
     * numbered "1", "2" and so on. Any other flag value is skipped.
     */
    private void recombineList(List<AssessQuestionListDefault440> tempList) {
        // Scratch list that is cleared before each question. A question without items keeps this
        // very instance as its option list, so every such question shares the one empty list.
        List<AssessQuestionItems440> questionItemsList = new ArrayList<>();
        try {
            AssessQuestionListDefault440 root;
            List<AssessQuestionTrunkListDefault440> groupList;
            List<AssessQuestionChildListDefault440> childList;

            tvText.setEnabled(true);
            // Empties the list, so a reload does not append to questions already shown.
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
            for (int i = 0; i < tempList.size(); i++) {
                root = tempList.get(i);
                String firstFlag = root.getLeafFlag();
                if ("1".equals(firstFlag)) {// Only one level
                    AssessQuestionListShow440 myBean = new AssessQuestionListShow440();
                    myBean.setFirstName("");
                    myBean.setFirstId("");
                    myBean.setSecondName("");
                    myBean.setSecondId("");

                    List<AssessQuestionListShowChild440> myChildList = new ArrayList<>();
                    AssessQuestionListShowChild440 myChild = new AssessQuestionListShowChild440();

                    questionItemsList.clear();
                    myChild.setIndex("");
                    // setQuestionData1 also marks the child as firstRank, which the two other
                    // builders never do.
                    setQuestionData1(myChild, root, questionItemsList);

                    myChildList.add(myChild);
                    myBean.setChildList(myChildList);
                    mList.add(myBean);
                } else if ("0".equals(firstFlag)) {

                    groupList = root.getTrunkList();

                    for (int j = 0; j < groupList.size(); j++) {
                        AssessQuestionTrunkListDefault440 group = groupList.get(j);
                        String secondFlag = group.getLeafFlag();
                        if ("1".equals(secondFlag)) {// 2 floors and down is one floors
                            AssessQuestionListShow440 myBean = new AssessQuestionListShow440();
                            myBean.setFirstName(root.getName());
                            myBean.setFirstId(root.getTitleId());
                            myBean.setSecondName("");
                            myBean.setSecondId("");

                            List<AssessQuestionListShowChild440> myChildList = new ArrayList<>();
                            AssessQuestionListShowChild440 myChild = new AssessQuestionListShowChild440();

                            questionItemsList.clear();
                            myChild.setIndex("");
                            setQuestionData2(myChild, group, questionItemsList);
                            myChildList.add(myChild);
                            myBean.setChildList(myChildList);
                            mList.add(myBean);

                        } else if ("0".equals(secondFlag)) {// 2 floors and down is two floors
                            childList = group.getChildList();
                            AssessQuestionListShow440 myBean = new AssessQuestionListShow440();
                            myBean.setFirstName(root.getName());
                            myBean.setFirstId(root.getTitleId());
                            myBean.setSecondName(group.getName());
                            myBean.setSecondId(group.getTitleId());

                            List<AssessQuestionListShowChild440> myChildList = new ArrayList<>();
                            for (int k = 0; k < childList.size(); k++) {
                                AssessQuestionChildListDefault440 child = childList.get(k);
                                AssessQuestionListShowChild440 myChild = new AssessQuestionListShowChild440();

                                questionItemsList.clear();
                                // Example: a trunk with three children gives the indexes "1", "2"
                                // and "3", while the single questions above get an empty index.
                                myChild.setIndex("" + (k + 1));
                                setQuestionData3(myChild, child, questionItemsList);
                                myChildList.add(myChild);
                            }
                            myBean.setChildList(myChildList);
                            mList.add(myBean);
                        }
                    }
                }
            }

            /** 判断scoreType*/
            if ("1".equals(scoreType)) {
                // Any scoreType other than "1" or "0" leaves isStarType as it was, which is false
                // on the first load.
                isStarType = true;
            } else if ("0".equals(scoreType)) {
                isStarType = false;
            }

            // A new adapter is created on every load. It is bound to mList and to the callbacks on
            // this activity, with the star mode just decided.
            mAdapter = new AssessQuestionAdapterUpdate440(this, mList, this, this, this, this, this, this, isStarType);
            listview.setAdapter(mAdapter);
            // Opens every group once here, and onGroupClick consuming clicks keeps them open.
            expandAll();
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    listview.requestFocus();
                    listview.setFocusable(true);
                    listview.setFocusableInTouchMode(true);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

        } catch (Exception e) {
            // An exception while rebuilding is only printed. It can leave mList partly filled and,
            // if it happens before the adapter is set, leave the list without an adapter.
            e.printStackTrace();
        }
    }

    /**
     * Copies one third-level question into the display child. When items holds a JSON array of
     * options, it is parsed into a new option list, and if the question already has a result, each
     * option whose text occurs in that result is checked. Example: result "AC" with options A, B
     * and C checks A and C. When items is empty, the scratch list passed in is stored instead.
     */
    private void setQuestionData3(AssessQuestionListShowChild440 myChild, AssessQuestionChildListDefault440 child, List<AssessQuestionItems440> questionItemsList) {
        myChild.setTitleId(child.getTitleId());
        myChild.setQuestionType(child.getQuestionType());
        myChild.setName(child.getName());
        myChild.setResult(child.getResult());

        if (!TextUtils.isEmpty(child.getItems())) {
            try {
                questionItemsList = GsonTools.jsonArray2List(new JSONArray(child.getItems()), AssessQuestionItems440.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(child.getResult())) {
                for (int m = 0; m < questionItemsList.size(); m++) {
                    if (child.getResult().contains(questionItemsList.get(m).getOption())) {
                        questionItemsList.get(m).setCheck(true);
                    }
                }
            }
        }
        myChild.setOptionList(questionItemsList);
        myChild.setStatsNum(child.getStatsNum());
        myChild.setAllStatsNum(child.getAllStatsNum());
        myChild.setItems(child.getItems());
        myChild.setEvaluate(child.getEvaluate());
        myChild.setDescription(child.getDescription());
        // haveUrl records whether the server already had a picture for the question. url may
        // change with later edits, and checkIsHavePic relies on haveUrl to tell a deleted server
        // picture from a new local one.
        if (!TextUtils.isEmpty(child.getUrl())) {
            myChild.setUrl(child.getUrl());
            myChild.setHaveUrl(true);
        } else {
            myChild.setUrl("");
            myChild.setHaveUrl(false);
        }
        /**添加分数*/
        myChild.setHighestScore(child.getHighestScore());
        myChild.setRealScore(child.getRealScore());
    }

    /**
     * Performs the same copy as setQuestionData3, for a second-level node that is itself a
     * question because its leafFlag is "1".
     */
    private void setQuestionData2(AssessQuestionListShowChild440 myChild, AssessQuestionTrunkListDefault440 group, List<
            AssessQuestionItems440> questionItemsList) {
        myChild.setTitleId(group.getTitleId());
        myChild.setQuestionType(group.getQuestionType());
        myChild.setName(group.getName());
        myChild.setResult(group.getResult());


        if (!TextUtils.isEmpty(group.getItems())) {
            try {
                questionItemsList = GsonTools.jsonArray2List(new JSONArray(group.getItems()), AssessQuestionItems440.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(group.getResult())) {
                for (int m = 0; m < questionItemsList.size(); m++) {
                    if (group.getResult().contains(questionItemsList.get(m).getOption())) {
                        questionItemsList.get(m).setCheck(true);
                    }
                }
            }
        }
        myChild.setOptionList(questionItemsList);
        myChild.setStatsNum(group.getStatsNum());
        myChild.setAllStatsNum(group.getAllStatsNum());
        myChild.setItems(group.getItems());
        myChild.setEvaluate(group.getEvaluate());
        myChild.setDescription(group.getDescription());
        if (!TextUtils.isEmpty(group.getUrl())) {
            myChild.setUrl(group.getUrl());
            myChild.setHaveUrl(true);
        } else {
            myChild.setUrl("");
            myChild.setHaveUrl(false);
        }

        /**添加分数*/
        myChild.setHighestScore(group.getHighestScore());
        myChild.setRealScore(group.getRealScore());
    }

    /**
     * Performs the same copy for a root that is itself a question, and also sets firstRank on the
     * child.
     */
    private void setQuestionData1(AssessQuestionListShowChild440 myChild, AssessQuestionListDefault440 root, List<AssessQuestionItems440>
            questionItemsList) {
        myChild.setTitleId(root.getTitleId());
        myChild.setQuestionType(root.getQuestionType());
        myChild.setName(root.getName());
        myChild.setResult(root.getResult());


        if (!TextUtils.isEmpty(root.getItems())) {
            try {
                questionItemsList = GsonTools.jsonArray2List(new JSONArray(root.getItems()), AssessQuestionItems440.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(root.getResult())) {
                for (int m = 0; m < questionItemsList.size(); m++) {
                    if (root.getResult().contains(questionItemsList.get(m).getOption())) {
                        questionItemsList.get(m).setCheck(true);
                    }
                }
            }
        }
        myChild.setOptionList(questionItemsList);
        myChild.setStatsNum(root.getStatsNum());
        myChild.setAllStatsNum(root.getAllStatsNum());
        myChild.setItems(root.getItems());
        myChild.setEvaluate(root.getEvaluate());
        myChild.setDescription(root.getDescription());
        myChild.setFirstRank(true);
        if (!TextUtils.isEmpty(root.getUrl())) {
            myChild.setUrl(root.getUrl());
            myChild.setHaveUrl(true);
        } else {
            myChild.setUrl("");
            myChild.setHaveUrl(false);
        }
        /**添加分数*/
        myChild.setHighestScore(root.getHighestScore());
        myChild.setRealScore(root.getRealScore());
    }

    /**
     * Returning true consumes every group click, so the user can never collapse a group and all
     * questions stay visible.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * Must run after the adapter is set, because it counts groups through mAdapter.
     */
    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    // start the upload service to upload images in background
    private void uploadPicService(String evaluateId) {
        // Hands the save to a background service. The intent carries the new evaluateId, the
        // student ids, haveAdd, every changed question in mPicList and the questions with a new
        // picture in mPicAddList. checkIsHavePic must have built the lists first.
        Intent intent = new Intent(this, UploadAssessmentQuestionPicServiceUpdate440.class);
        intent.setAction("uploadpic");
        intent.putExtra("evaluateId", evaluateId);
        intent.putExtra("studentIds", studentIds);
        intent.putExtra("haveAdd", haveAdd);
        intent.putExtra("mPicList", (Serializable) mPicList);
        intent.putExtra("mPicAddList", (Serializable) mPicAddList);
        startService(intent);
    }

    /**
     * Rebuilds the two picture lists from mList. A question whose server picture was deleted goes
     * into mPicList and sets haveDel, and if it also got a new picture it goes into mPicAddList
     * and sets haveAdd. A question with no server picture goes into both lists only when a new one
     * was picked. Example: a server picture that the batch dialog removed and replaced with its
     * own image ends up in both lists, with both flags set.
     */
    private void checkIsHavePic() {
        mPicList = new ArrayList<>();
        mPicAddList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                AssessQuestionListShowChild440 child = mList.get(i).getChildList().get(j);
                if (child.isHaveUrl()) {
                    if (child.isDel()) {
                        haveDel = true;
                        mPicList.add(child);
                        if (child.isAddNew()) {
                            haveAdd = true;
                            mPicAddList.add(child);
                        }
                    }
                } else {
                    if (child.isAddNew()) {
                        haveAdd = true;
                        mPicList.add(child);
                        mPicAddList.add(child);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through the exit prompt. Repeat events from a held
        // key are not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backDeal();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks the exit as a plain leave, so confirming the prompt finishes the activity without
     * saving.
     */
    private void backDeal() {
        finishType = FINISH_JUST;
        showBackHintDialog("是否确定退出当前评估?");
    }

    /**
     * Filled by checkIsHavePic. mPicList holds every question whose picture changed, and
     * mPicAddList holds those with a new local picture. Both stay null until the first successful
     * save.
     */
    private List<AssessQuestionListShowChild440> mPicList, mPicAddList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used. The picker is limited to one image, so the first path
        // in select_result is the chosen one, and the result is expected to hold at least one
        // path.
        if (resultCode == RESULT_OK) {
            if (requestCode == AddPIC) {
                // Reuses the question's own path list when it has one; otherwise a new list is
                // created and attached below.
                ArrayList<String> mSelectPath = mList.get(currentGroup).getChildList().get(currentChild).getmSelectPath();
                if (mSelectPath != null) {
                    mSelectPath.clear();
                } else {
                    mSelectPath = new ArrayList<>();
                }
                mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
                mList.get(currentGroup).getChildList().get(currentChild).setUrl(mSelectPath.get(0));
                mList.get(currentGroup).getChildList().get(currentChild).setmSelectPath(mSelectPath);
                // addNew marks the picture for upload by checkIsHavePic, and del is left as it
                // was.
                mList.get(currentGroup).getChildList().get(currentChild).setAddNew(true);
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == AddPICForDialog) {
                ArrayList<String> mSelectPath = new ArrayList<>();
                mSelectPath.addAll(data.getStringArrayListExtra("select_result"));

                // Only the batch dialog receives this path. It reaches the questions later, as
                // imgUrl in clickBtnConfirm.
                dialogBatchAssess440.setPicUrl(mSelectPath.get(0));
            }
        }
    }


    /**
     * Removes a question's picture from the model. url becomes empty, del is set so a server
     * picture is reported as deleted, and addNew is cleared so a locally picked picture is no
     * longer uploaded.
     */
    @Override
    public void deletePic(int groupPosition, int childPosition) {
        ArrayList<String> mSelectPath = mList.get(groupPosition).getChildList().get(childPosition).getmSelectPath();
        if (mSelectPath != null && mSelectPath.size() > 0) {
            mSelectPath.clear();
        }
        mList.get(groupPosition).getChildList().get(childPosition).setUrl("");
        mList.get(groupPosition).getChildList().get(childPosition).setDel(true);
        mList.get(groupPosition).getChildList().get(childPosition).setAddNew(false);
    }

    /**
     * Opens the single-image picker for one question and records its position for
     * onActivityResult. A picture already picked for that question is passed as the preselection.
     */
    @Override
    public void choosePic(int groupPosition, int childPosition) {
        currentGroup = groupPosition;
        currentChild = childPosition;
        // open system gallery or camera
        Intent intent = new Intent();
        intent.setClass(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // 默认选择图片,回填选项,支持String ArrayList
        ArrayList<String> mSelectPath = mList.get(groupPosition).getChildList().get(childPosition).getmSelectPath();
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        // 打开图片选择页面
        startActivityForResult(intent, AddPIC);
    }

    /**
     * Stores the remark on each text change unless the text contains an emoji. In that case a
     * toast is shown and the question keeps its previous remark. The check uses the trimmed text,
     * but the untrimmed text is stored.
     */
    @Override
    public void editRemark(int groupPosition, int childPosition, Editable s) {
        if (ValidateUtils.containsEmoji(s.toString().trim())) {
            CommonUtil.StartToast(this, getString(R.string.toast_score_no_Emoji));
        } else {
            if (mList.get(groupPosition).getChildList().get(childPosition) != null) {
                mList.get(groupPosition).getChildList().get(childPosition).setEvaluate(s.toString());
            }
        }
    }

    /**
     * Single-choice selection. All options are unchecked first, so the toggle that follows always
     * checks the tapped one. The chosen option becomes the result and its score the realScore, and
     * the star count is score / highest score * 5, capped at 5 and rounded to one decimal.
     * Example: score "7" with highest "9" gives 3.888…, stored as "3.9". Both scores must parse as
     * floats.
     */
    @Override
    public void clickOptionsItem(int groupPosition, int childPosition, int position) {
        for (AssessQuestionItems440 qob : mList.get(groupPosition).getChildList().get(childPosition).getOptionList()) {
            qob.setCheck(false);
        }
        mList.get(groupPosition).getChildList().get(childPosition).getOptionList().get(position).setCheck(!mList.get(groupPosition)
                .getChildList().get(childPosition).getOptionList().get(position).isCheck());
        String option = mList.get(groupPosition).getChildList().get(childPosition).getOptionList().get(position).getOption();
        mList.get(groupPosition).getChildList().get(childPosition).setResult(option);

        String currentScore = mList.get(groupPosition).getChildList().get(childPosition).getOptionList().get(position).getScore();
        String highScore = mList.get(groupPosition).getChildList().get(childPosition).getHighestScore();
        float starNum = Float.parseFloat(currentScore) / Float.parseFloat(highScore) * 5;
        // Caps scores above the highest score at five stars: 12 of 10 gives 6, which is stored as
        // 5.
        if (starNum > 5) {
            starNum = 5;
        }
        // 星级保留一位小数
        float y = (float) (Math.round(starNum * 10)) / 10;
        mList.get(groupPosition).getChildList().get(childPosition).setStatsNum("" + y);

        mList.get(groupPosition).getChildList().get(childPosition).setRealScore(currentScore);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Called when a star rating changes. A mark of 0 empties both the star count and the score, so
     * the question counts as unscored again. Otherwise realScore = mark / 5 * highest score.
     * Example: 3.5 stars with highest score "10" give realScore "7.0".
     */
    @Override
    public void startChanged(int groupPosition, int childPosition, float mark) {

        if (mark == 0) {
            mList.get(groupPosition).getChildList().get(childPosition).setStatsNum("");
            mList.get(groupPosition).getChildList().get(childPosition).setRealScore("");
        } else {
            mList.get(groupPosition).getChildList().get(childPosition).setStatsNum("" + mark);
            /**计算实际得分*/
            String highScore = mList.get(groupPosition).getChildList().get(childPosition).getHighestScore();
            float realScore = (mark / 5) * Float.parseFloat(highScore);
            mList.get(groupPosition).getChildList().get(childPosition).setRealScore("" + realScore);
        }

    }

    /**
     * The dialog's confirm button. FINISH_GOON and FINISH_SAVE both serialize and submit the
     * answers, and returnData later tells them apart. FINISH_JUST leaves without saving.
     */
    @Override
    public void confirmLeftMode() {
        switch (finishType) {
            case FINISH_GOON:
                data = checkSaveData();
                if (data != null)
                    submit();
                break;
            case FINISH_SAVE:
                data = checkSaveData();
                if (data != null)
                    submit();
                break;
            case FINISH_JUST:
                finish();
                backHintDialog.getDialog().dismiss();
                backHintDialog = null;
                break;
        }
    }

    /**
     * The cancel button only closes the prompt. finishType keeps its value until the next button
     * press sets it again.
     */
    @Override
    public void confirmRightMode() {
        backHintDialog.getDialog().dismiss();
        backHintDialog = null;
    }

    /**
     * Stores the typed text as the question's realScore on every change. The star count is not
     * recomputed here.
     */
    @Override
    public void editScore(int groupPosition, int childPosition, Editable s) {
        if (mList.get(groupPosition).getChildList().get(childPosition) != null) {
            mList.get(groupPosition).getChildList().get(childPosition).setRealScore(s.toString());
        }
    }

    /**
     * Scrolls the main list to the question picked in the popup.
     */
    @Override
    public void clickChildItem(int groupPosition, int childPosition) {
        //第一个参数：父位置，第二个参数：子位置，第三个参数，true：平滑效果
        listview.setSelectedChild(groupPosition, childPosition, true);

    }

    /**
     * Scrolls the main list to the group picked in the popup.
     */
    @Override
    public void clickGroupItem(int groupPosition) {
        listview.setSelectedGroup(groupPosition);

    }

    /**
     * Applies a batch assessment, but only when the popup has reported a selection. mList's
     * contents are replaced with that list, the dialog's values are written into each checked
     * question, the popup is closed and the list is redrawn.
     */
    @Override
    public void clickBtnConfirm(String realScore, String remark, String imgUrl) {
        if (mListBatchResult != null && mListBatchResult.size() > 0) {

            mList.clear();
            mList.addAll(mListBatchResult);
            // Must run before the popup is dismissed, because the dismiss listener clears the
            // check flags this method uses to find its targets.
            setMyCheckData(realScore, remark, imgUrl);
            popupAssessment.getPopwindow().dismiss();
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Resets the selection flags that the popup sets on groups and questions. setMyCheckData picks
     * its targets from the question flags.
     */
    private void clearMyCheckForPopup() {
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                mList.get(i).getChildList().get(j).setCheck(false);//孩子节点
            }
            mList.get(i).setFirstIsCheck(false);//一级节点
            mList.get(i).setSecondIsCheck(false);//二级节点
        }
    }

    /**
     * Writes the batch values into every checked question and then clears the check flags. In star
     * mode batchScore is a fraction of the maximum: stars = batchScore * 5 and realScore =
     * batchScore * highest score, so "0.8" with highest "10" gives "4.0" stars and "8.0". In score
     * mode batchScore is copied as realScore, and the star count is left as it was.
     */
    private void setMyCheckData(String batchScore, String remark, String imgUrl) {
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                if (mList.get(i).getChildList().get(j).isCheck()) {

                    /*如果是选择类型的问题，并且选的不为空
                    * 将其值清除， 并清除前端popupWindow 选中状态*/
                    if (mList.get(i).getChildList().get(j).getQuestionType().equals("0") &&
                            !TextUtils.isEmpty(mList.get(i).getChildList().get(j).getResult())) {


                        mList.get(i).getChildList().get(j).setResult("");

                        for (AssessQuestionItems440 qob : mList.get(i).getChildList().get(j).getOptionList()) {
                            qob.setCheck(false);
                        }
                    }

                    if (isStarType) {
                        mList.get(i).getChildList().get(j).setStatsNum("" + Float.parseFloat(batchScore) * 5);
                        mList.get(i).getChildList().get(j).setRealScore("" + Float.parseFloat(batchScore) * Float.parseFloat(mList
                                .get(i).getChildList().get(j).getHighestScore()));//乘法计算分数
                    } else {
                        mList.get(i).getChildList().get(j).setRealScore(batchScore);
                    }


                    // Every checked question gets the dialog's remark, which replaces its own.
                    mList.get(i).getChildList().get(j).setEvaluate(remark);


                    /*弹窗清空图片功能*/
                    if (!TextUtils.isEmpty(mList.get(i).getChildList().get(j).getUrl())) {
                        ArrayList<String> mSelectPath = mList.get(i).getChildList().get(j).getmSelectPath();
                        if (mSelectPath != null && mSelectPath.size() > 0) {
                            mSelectPath.clear();
                        }
                        mList.get(i).getChildList().get(j).setUrl("");
                        mList.get(i).getChildList().get(j).setDel(true);
                        mList.get(i).getChildList().get(j).setAddNew(false);
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        ArrayList<String> urlList = new ArrayList<>();
                        urlList.add(imgUrl);
                        mList.get(i).getChildList().get(j).setmSelectPath(urlList);
                        mList.get(i).getChildList().get(j).setUrl(imgUrl);
                        mList.get(i).getChildList().get(j).setAddNew(true);
                    }

                    mList.get(i).getChildList().get(j).setCheck(false);
                }
            }
            // Group-level selection flags are cleared for every group, whether or not any of its
            // questions was checked.
            mList.get(i).setFirstIsCheck(false);
            mList.get(i).setSecondIsCheck(false);
        }
    }

    /**
     * 弹窗中选择图片
     */
    @Override
    public void choosePicOnDialog() {
        // open system gallery or camera
        Intent intent = new Intent();
        // Uses the same picker setup as choosePic, but with an empty preselection and the dialog's
        // request code, so the result goes to the batch dialog instead of a question.
        intent.setClass(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // 默认选择图片,回填选项,支持String ArrayList
        ArrayList<String> mSelectPath = new ArrayList<>();
        intent.putExtra("default_list", mSelectPath);
        // 打开图片选择页面
        startActivityForResult(intent, AddPICForDialog);
    }

    /*-----------popupWindow callback method --------------*/
    private List<AssessQuestionListShow440> mListBatchResult;

    /**
     * The popup reports its selection here. The list is kept by reference in mListBatchResult and
     * used only when the batch dialog is confirmed.
     */
    @Override
    public void returnCheckData(List<AssessQuestionListShow440> checkList) {
        mListBatchResult = checkList;
    }
}
