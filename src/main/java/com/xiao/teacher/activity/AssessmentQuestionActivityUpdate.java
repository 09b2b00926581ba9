/*
 * Runs the quality-evaluation screen for the selected students. It fetches the question tree from
 * the server, flattens it into mList as one group per trunk with its child questions, and shows
 * them in a list whose groups stay expanded. Adapter callbacks write chosen options, star scores,
 * remarks and picture choices back into mList. Saving serialises every child into a JSON array and
 * posts it; on success the returned evaluateId starts a picture upload service, and returnData
 * routes back to the calling screen with a refresh flag. finishType is the shared state that the
 * confirmation dialog reads, so every path that shows the dialog sets it first.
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
import com.xiao.teacher.adapter.AssessQuestionAdapterUpdate;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AssessQuestionListDefault;
import com.xiao.teacher.bean.CustomAssessQuestionUpdate;
import com.xiao.teacher.uploadpic.UploadAssessmentQuestionPicServiceUpdate;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.DialogCommonTwoBtn;
import com.xiao.teacher.view.PopupAssessment;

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
 * 类描述：开始评价
 */
@ContentView(value = R.layout.activity_assessment_question_update)
public class AssessmentQuestionActivityUpdate extends BaseActivity implements AssessQuestionAdapterUpdate.OnClickOptionsListener, AssessQuestionAdapterUpdate
        .OnEditRemarkListener, AssessQuestionAdapterUpdate.OnChoosePicListener, AssessQuestionAdapterUpdate.OnDeletePicListener, ExpandableListView
        .OnGroupClickListener, AssessQuestionAdapterUpdate.OnStarChangedListener, PopupAssessment.OnClickPopupAssessListener, DialogCommonTwoBtn
        .DialogMenuBackHintConfirmCallback {
    /**
     * 开始评价
     */
    private String url_assessQuestion = "/teacher/quality/tchBeginEvaluateV400.do";

    /**
     * 上传题目
     */
    private String url_submit = "/teacher/quality/tchSaveQualityV400.do";

    /**
     * Hidden in initViews when the screen is opened for viewing (type "1") with isEdit set.
     */
    @ViewInject(R.id.btnSaveAndGoOn)
    private Button btnSaveAndGoOn;

    @ViewInject(R.id.btnSave)
    private Button btnSave;

    @ViewInject(R.id.listview)
    private ExpandableListView listview;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    @ViewInject(R.id.studentNames)
    private TextView studentNames;

    @ViewInject(R.id.topTv)
    private HorizontalScrollView topTv;

    @ViewInject(R.id.lLayoutBottom)
    private LinearLayout lLayoutBottom;

    @ViewInject(R.id.ivToOpen)
    private ImageView ivToOpen;

    @ViewInject(R.id.viewRight)
    private View viewRight;

    @ViewInject(R.id.lLayoutRoot)
    private RelativeLayout rLayoutRoot;

    /**
     * Shown in the header and also copied into the review JSON built by checkDataToReview.
     */
    private String strStudentNames;
    /**
     * Created lazily by showBackHintDialog. Both confirmLeftMode for FINISH_JUST and
     * confirmRightMode set it back to null, so the next prompt builds a fresh dialog.
     */
    private DialogCommonTwoBtn backHintDialog;

    /**
     * Request code for the image picker. onActivityResult only handles results that carry this
     * code.
     */
    private int AddPIC = 0;
    /**
     * Flattened question model: one entry per trunk group, each holding its child questions. Every
     * adapter callback indexes it by group and child position.
     */
    public List<CustomAssessQuestionUpdate> mList;// 进来后重新组合的数据
    private AssessQuestionAdapterUpdate mAdapter;
    /**
     * evaluateId arrives from the intent and is replaced by the value the save response returns.
     * That new value is the one the upload service receives.
     */
    public String qualityId, typeId, evaluateId, classId;
    public String studentIds;
    /**
     * Question count taken from the load response. It is copied into every group bean during
     * recombineList.
     */
    private String allCount;
    /**
     * Passed through unchanged to the save request and to the review screen.
     */
    private String saveType;
    /**
     * Last serialised answer array from checkSaveData. submit sends whatever this field holds, so
     * it must be assigned before submit is called.
     */
    private String data;
    /**
     * "0" means evaluating and "1" means viewing. It chooses whether the completeness check runs,
     * which review flag is used and how returnData navigates.
     */
    private String type;//0-评价 1-查看
    private String typeName;
    private String sceneCode;
    /**
     * Tag for the screen to reopen after "save and continue". returnData matches it against fixed
     * strings.
     */
    private String fromPage;//来自哪个页面
    private String answerType;
    /**
     * Must be set before showBackHintDialog, because confirmLeftMode switches on it to decide
     * between submitting and closing.
     */
    private String finishType;//FINISH_GOON、FINISH_SAVE 或 FINISH_JUST

    private final String FINISH_GOON = "FINISH_GOON";//保存并评价
    private final String FINISH_SAVE = "FINISH_SAVE";//保存并退出
    private final String FINISH_JUST = "FINISH_JUST";//退出并不保存

    /**
     * True when a viewed evaluation is being re-evaluated. Combined with type "1", it hides the
     * continue button and sets the review flag to "0".
     */
    private boolean isEdit;//查看再评价

    /**
     * Remember which child started the image picker, since the picker result comes back later with
     * no position in it.
     */
    private int currentGroup;
    private int currentChild;

    /**
     * Created on first use and reused afterwards. Its data is refreshed from mList each time it
     * opens.
     */
    private PopupAssessment popupAssessment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras must be read before getList runs, because the request is built from
        // those ids.
        initViews();
        getList();
    }

    private void initViews() {
        qualityId = getIntent().getStringExtra("qualityId");
        studentIds = getIntent().getStringExtra("studentIds");
        typeId = getIntent().getStringExtra("typeId");
        evaluateId = getIntent().getStringExtra("evaluateId");
        // The extra key here is "class_Id". The review intent sends classId back under the same
        // key.
        classId = getIntent().getStringExtra("class_Id");
        answerType = getIntent().getStringExtra("answerType");
        saveType = getIntent().getStringExtra("saveType");
        sceneCode = getIntent().getStringExtra("sceneCode");
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("typeName");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        strStudentNames = getIntent().getStringExtra("studentNames");
        fromPage = getIntent().getStringExtra("fromPage");


        tvTitle.setText(getString(R.string.title_start_assess));
        studentNames.setText(strStudentNames);
        tvText.setText("查看");
        // Starts empty. The dialog is only reached after a button or back press has assigned one
        // of the three constants.
        finishType = "";
        data = "";

        // Stays empty until the load response arrives. The popup and review actions read it as it
        // stands at that moment.
        mList = new ArrayList<>();

        currentChild = 0;
        currentGroup = 0;

        // Removing the indicator fits the group behaviour below: groups are expanded in code and
        // taps on them are swallowed, so there is nothing to toggle.
        listview.setGroupIndicator(null);//不显示向下的箭头
        listview.setOnGroupClickListener(this);

        // type must be present in the intent, since equals is called on it directly.
        if (type.equals("1")) {//查看
            if (isEdit) {//查看再评价进来的保存并评价按钮隐藏
                btnSaveAndGoOn.setVisibility(View.GONE);
            }
        }
    }

    private void getList() {
        // Loads the question tree. The response reaches onSuccess, which tells it apart from the
        // save response by the url passed as type.
        showProgressDialog();
        ContentValues list = mApiImpl.tchBeginEvaluateUpdate(studentIds, qualityId, typeId, evaluateId, classId, answerType, sceneCode);
        netUtils.setResponseListener(this);
        netUtils.httpRequest(this, url_assessQuestion, list);
    }

    private void submit() {
        showProgressDialog();
        // Sends the field data, not a fresh serialisation, so every caller runs checkSaveData
        // first.
        ContentValues list = mApiImpl.SaveAssessUpdate(data, saveType, studentIds, qualityId, typeId, classId, evaluateId);
        netUtils.setResponseListener(this);
        netUtils.httpRequest(this, url_submit, list);
    }

    /**
     * xUtils binds this one handler to all five views by id.
     */
    @Event({R.id.btnSave, R.id.btnSaveAndGoOn, R.id.tvBack, R.id.tvText, R.id.ivToOpen})
    private void onClick(View v) {
        // Taps that come too soon after the previous one are ignored entirely, so a double tap
        // cannot submit twice.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.ivToOpen:
                    if (popupAssessment == null) {
                        popupAssessment = new PopupAssessment(this, this);
                    }
                    // Re-sets mList on every open, so the popup reflects any list that was
                    // reloaded since the last time.
                    popupAssessment.setData(mList);
                    popupAssessment.getPopwindow().showAsDropDown(tvText);
                    // The arrow and divider stay hidden while the popup is open. The dismiss
                    // listener below shows them again.
                    ivToOpen.setVisibility(View.GONE);
                    viewRight.setVisibility(View.GONE);
                    popupAssessment.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivToOpen.setVisibility(View.VISIBLE);
                            viewRight.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case R.id.btnSaveAndGoOn:
                    // In evaluate mode an incomplete sheet first asks for confirmation. Confirming
                    // calls confirmLeftMode, which then submits for FINISH_GOON. In view mode the
                    // check is skipped and the save goes out at once.
                    finishType = FINISH_GOON;
                    if (type.equals("0")) {
                        if (checkIsHaveNoEvaluate()) {
                            showBackHintDialog("您当前还有未完成的评价，确定保存并继续评价学生吗？");
                            return;
                        }
                    }
                    data = checkSaveData();
                    if (data != null) {
                        submit();
                    }
                    break;
                case R.id.btnSave:
                    // Same flow as the continue button. The only difference is FINISH_SAVE, which
                    // sends returnData to the module list instead of the student picker.
                    finishType = FINISH_SAVE;
                    if (type.equals("0")) {
                        if (checkIsHaveNoEvaluate()) {
                            showBackHintDialog("您当前还有未完成的评价，确定保存并退出评价吗？");
                            return;
                        }
                    }
                    data = checkSaveData();
                    if (data != null) {
                        submit();
                    }
                    break;
                case R.id.tvBack:
                    // Shares backDeal with the hardware back key, so both ask before leaving.
                    backDeal();
                    break;
                case R.id.tvText:
                    // Builds the nested title/score JSON for the preview screen. Only answered
                    // questions appear in it.
                    String dataString = checkDataToReview();
                    if (!TextUtils.isEmpty(dataString)) {
                        LogUtil.e("dataString-->" + dataString);
                        intent.setClass(this, QualitySeeQuestionActivity.class);
                        intent.putExtra("htmlData", dataString);

                        // The raw answer array is also passed along, so the preview screen can go
                        // on to save it.
                        data = checkSaveData();
                        if (data != null) {
                            intent.putExtra("data", data);
                        }
                        intent.putExtra("saveType", saveType);
                        intent.putExtra("studentIds", studentIds);
                        intent.putExtra("qualityId", qualityId);
                        intent.putExtra("typeId", typeId);
                        intent.putExtra("class_Id", classId);
                        // The whole in-memory model is passed as a Serializable extra, so its bean
                        // types must be serialisable.
                        intent.putExtra("mList", (Serializable) mList);
                        intent.putExtra("evaluateId", evaluateId);
                        intent.putExtra("isEdit", isEdit);
                        intent.putExtra("type", type);
                        intent.putExtra("fromPage", fromPage);
                        // Tells the preview screen whether any question is still unanswered, using
                        // the same rule as the save buttons.
                        intent.putExtra("isHaveNoEvaluate", checkIsHaveNoEvaluate());

                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Reuses one dialog instance and only changes its text. Whatever the user picks comes back
     * through confirmLeftMode or confirmRightMode.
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
     * Returns true at the first unfinished question. A choice question (type "0") needs both a
     * result and a score. A scoring question (type "1") needs only a score. Other question types
     * never count as unfinished. Example: a choice question with result "AB" and an empty statsNum
     * returns true.
     */
    private boolean checkIsHaveNoEvaluate() {
        for (int j = 0; j < mList.size(); j++) {
            for (int i = 0; i < mList.get(j).getChildList().size(); i++) {//遍历所有的题目，判断是否有未完成的评价
                String type = mList.get(j).getChildList().get(i).getQuestionType();
                if (type.equals("0")) {//选择题
                    if (TextUtils.isEmpty(mList.get(j).getChildList().get(i).getResult()) || TextUtils.isEmpty(mList.get(j).getChildList().get(i).getStatsNum()
                    )) {
                        return true;//有未完成的评价
                    }
                } else if (type.equals("1")) {//计分题
                    if (TextUtils.isEmpty(mList.get(j).getChildList().get(i).getStatsNum())) {
                        return true;//有未完成的评价
                    }
                }

            }
        }
        return false;
    }

    /**
     * 类描述：查看保存的评价数据结构处理
     */
    private String checkDataToReview() {
        // Builds {studentNames, typeName, flag, list}. list holds one entry per top title, each
        // with secondList (groups) and thirdList (answered questions). Example: groups whose top
        // titles are [X, X, Y] give entry X at i=0, covering both groups; nothing at i=1 because
        // its title matches i=0; and entry Y at i=2.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArrayOne = new JSONArray();
            for (int i = 0; i < mList.size(); i++) {
                String nameOne = mList.get(i).getTopTitle();
                // The first group always opens a top-title entry. Later groups open one only when
                // their title differs from the group just before them.
                if (i == 0) {//一级标题数组中有第一条数据，则先添加第一条数据
                    JSONObject jsonObjectOne = new JSONObject();
                    jsonObjectOne.put("name", nameOne);
                    JSONArray jsonArrayTwo = new JSONArray();
                    for (int j = 0; j < mList.size(); j++) {
                        // Scans the whole mList for groups with this top title, so every matching
                        // group is collected under one entry.
                        if (mList.get(j).getTopTitle().equals(nameOne)) {//一级标题相等，则添加第一条数据下的二级标题
                            JSONObject jsonObjectTwo = new JSONObject();
                            jsonObjectTwo.put("name", mList.get(j).getName());
                            JSONArray jsonArrayThree = new JSONArray();
                            // Counts the questions written to thirdList. It always equals
                            // jsonArrayThree.length() and is stored beside it.
                            int rows = 0;
                            for (int k = 0; k < mList.get(j).getChildList().size(); k++) {
                                JSONObject jsonObjectThree = new JSONObject();
                                String type = mList.get(j).getChildList().get(k).getQuestionType();
                                if (type.equals("0")) {//选择题
                                    if (!TextUtils.isEmpty(mList.get(j).getChildList().get(k).getResult()) && !TextUtils.isEmpty(mList.get(j).getChildList()
                                            .get(k).getStatsNum())) {//要求有计分和结果，才添加
                                        jsonObjectThree.put("name", mList.get(j).getChildList().get(k).getName());
                                        jsonObjectThree.put("score", mList.get(j).getChildList().get(k).getStatsNum());
                                        jsonObjectThree.put("statNum", mList.get(j).getChildList().get(k).getAllStatsNum());
                                        jsonArrayThree.put(jsonObjectThree);
                                        rows++;
                                    }
                                } else if (type.equals("1")) {//计分题
                                    if (!TextUtils.isEmpty(mList.get(j).getChildList().get(k).getStatsNum())) {//要求有计分，才添加
                                        jsonObjectThree.put("name", mList.get(j).getChildList().get(k).getName());
                                        jsonObjectThree.put("score", mList.get(j).getChildList().get(k).getStatsNum());
                                        jsonObjectThree.put("statNum", mList.get(j).getChildList().get(k).getAllStatsNum());
                                        jsonArrayThree.put(jsonObjectThree);
                                        rows++;
                                    }
                                }

                            }
                            // A group with no answered questions is left out. Its top-title entry
                            // is still added, even if secondList ends up empty.
                            if (jsonArrayThree.length() > 0) {//三级目录没有数据则不添加二级标题
                                jsonObjectTwo.put("thirdList", jsonArrayThree);
                                jsonObjectTwo.put("rows", rows);
                                jsonArrayTwo.put(jsonObjectTwo);
                            }
                        }
                    }
                    jsonObjectOne.put("secondList", jsonArrayTwo);
                    jsonArrayOne.put(jsonObjectOne);
                } else if (!nameOne.equals(mList.get(i - 1).getTopTitle())) {//当前标题与上一条标题不相等，则添加当前标题下的二级标题数据
                    JSONObject jsonObjectOne = new JSONObject();
                    jsonObjectOne.put("name", nameOne);
                    JSONArray jsonArrayTwo = new JSONArray();
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).getTopTitle().equals(nameOne)) {//一级标题相等，则添加当前标题下的二级标题
                            JSONObject jsonObjectTwo = new JSONObject();
                            jsonObjectTwo.put("name", mList.get(j).getName());
                            JSONArray jsonArrayThree = new JSONArray();
                            int rows = 0;
                            for (int k = 0; k < mList.get(j).getChildList().size(); k++) {
                                JSONObject jsonObjectThree = new JSONObject();
                                String type = mList.get(j).getChildList().get(k).getQuestionType();
                                if (type.equals("0")) {//选择题
                                    if (!TextUtils.isEmpty(mList.get(j).getChildList().get(k).getResult()) && !TextUtils.isEmpty(mList.get(j).getChildList()
                                            .get(k).getStatsNum())) {//要求有计分和结果，才添加
                                        jsonObjectThree.put("name", mList.get(j).getChildList().get(k).getName());
                                        jsonObjectThree.put("score", mList.get(j).getChildList().get(k).getStatsNum());
                                        jsonObjectThree.put("statNum", mList.get(j).getChildList().get(k).getAllStatsNum());
                                        jsonArrayThree.put(jsonObjectThree);
                                        rows++;
                                    }
                                } else if (type.equals("1")) {//计分题
                                    if (!TextUtils.isEmpty(mList.get(j).getChildList().get(k).getStatsNum())) {//要求有计分，才添加
                                        jsonObjectThree.put("name", mList.get(j).getChildList().get(k).getName());
                                        jsonObjectThree.put("score", mList.get(j).getChildList().get(k).getStatsNum());
                                        jsonObjectThree.put("statNum", mList.get(j).getChildList().get(k).getAllStatsNum());
                                        jsonArrayThree.put(jsonObjectThree);
                                        rows++;
                                    }
                                }

                            }
                            if (jsonArrayThree.length() > 0) {//三级目录没有数据则不添加二级标题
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
            jsonObject.put("studentNames", strStudentNames);
            jsonObject.put("typeName", typeName);
            String flag;
            // The flag is "0" only when re-evaluating from the view screen. Every other case sends
            // "1".
            if (isEdit && type.equals("1")) {//再评价进来的
                flag = "0";
            } else {
                flag = "1";
            }
            jsonObject.put("flag", flag);
            jsonObject.put("list", jsonArrayOne);
            LogUtil.e("jsonArrayOne.toString()" + jsonArrayOne.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 类描述：保存和提交都需要处理的数据
     */
    private String checkSaveData() {
        // Writes one object per child question, in display order, with titleId, result, statsNum
        // and msg. Unanswered questions are included with their empty values. If building fails,
        // the empty string is returned.
        String dataJson = "";
        try {
            JSONArray jsonArray = new JSONArray();//最外层

            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                    CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild item = mList.get(i).getChildList().get(j);
                    JSONObject object = new JSONObject();
                    object.put("titleId", item.getTitleId());
                    object.put("result", item.getResult());
                    object.put("statsNum", item.getStatsNum());
                    // The remark is sent under the key "msg". It comes from the evaluate field
                    // that editRemark fills.
                    object.put("msg", item.getEvaluate());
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
        closeProgressDialog();
        // Only code "1" counts as success. Any other code shows the server message and leaves the
        // screen as it is.
        if (code.equals("1")) {

            // type carries the request url, so each response is matched to the request that
            // produced it.
            if (type.equals(url_assessQuestion)) {
                dataDeal(0, data);
            }
            if (type.equals(url_submit)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String result) {
        closeProgressDialog();
    }

    /**
     * TYPE 0 handles the question load and TYPE 1 handles a successful save.
     */
    public void dataDeal(int TYPE, JSONObject data) {
        JSONArray jsonArray;
        switch (TYPE) {
            case 0:
                jsonArray = data.optJSONArray("list");
                // allCount has to be read before recombineList, which copies it into each group
                // bean.
                allCount = data.optString("qsCount");
                List<AssessQuestionListDefault> tempList = GsonTools.jsonArray2List(jsonArray, AssessQuestionListDefault.class);
                if (tempList != null && tempList.size() > 0) {
                    recombineList(tempList);
                } else {
                    // With no questions, the save bar and the review/popup controls are hidden, so
                    // nothing can be submitted.
                    lLayoutBottom.setVisibility(View.GONE);
                    tvText.setVisibility(View.GONE);
                    viewRight.setVisibility(View.GONE);
                    ivToOpen.setVisibility(View.GONE);
                }
                Utils.noDataExpandPerfect(mList, listview, llNoData);
                break;
            case 1://提交
                // The saved evaluation's id from the response replaces the current one. The upload
                // service needs it to attach pictures.
                evaluateId = data.optString("evaluateId");
                CommonUtil.StartToast(this, "提交成功！");
                // Must run before the haveAdd/haveDel test, because it is what fills the picture
                // lists and sets those flags.
                checkIsHavePic();
                if (haveAdd || haveDel) {//有图片增删
                    LogUtil.e("有最新的图片信息！");
                    // The upload runs in a service, so it carries on after returnData closes this
                    // screen.
                    uploadPicService(evaluateId);
                }
                // Always runs after a successful save, so the screen closes whether or not
                // pictures are being uploaded.
                returnData();
                break;
        }
    }


    /**
     * Opens the screen that should show fresh data, with a "refresh" extra, and then closes this
     * one. FINISH_SAVE leads to ModuleQualityActivity. FINISH_GOON leads to the picker named by
     * fromPage, or just closes when fromPage is empty. An unknown fromPage starts nothing.
     */
    private void returnData() {
        if (!TextUtils.isEmpty(type)) {
            Intent intent = new Intent();
            switch (type) {
                case "1"://查看的要返回到查看页面刷新
                    if (isEdit) {//查看再评价
                        // When re-evaluating, only "save and exit" navigates. The continue button
                        // is hidden in this mode, so other finish types just close.
                        if (finishType.equals(FINISH_SAVE)) {//保存并退出
                            intent.setClass(this, ModuleQualityActivity.class);
                            intent.putExtra("refresh", true);
                            startActivity(intent);
                        }
                    } else {//查看
                        if (finishType.equals(FINISH_GOON)) {//保存并继续评价
                            // fromPage names the screen the user came from. Each match reopens
                            // that screen so its student list reloads.
                            if (!TextUtils.isEmpty(fromPage)) {//指定按后退直接返回的位置
                                switch (fromPage) {
                                    case "stuTable"://从qualitytoselectstuactivity返回的
                                        intent.setClass(this, QualityToSelectStuActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                    case "stuMainPage"://从qualityseeinterimevalactivity返回的
                                        intent.setClass(this, QualitySeeInterimEvalActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                    case "stuAdd"://从qualityaddselectstuactivity返回的
                                        intent.setClass(this, QualityAddSelectStuActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                    case "QualityAddEvalSelectStuActivity"://从qualityaddevalselectstuactivity返回的
                                        intent.setClass(this, QualityAddEvalSelectStuActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                    case "QualityAddEvalAddInterimSelectStuActivity"://从qualityaddevaladdinterimselectstuactivity返回的
                                        intent.setClass(this, QualityAddEvalAddInterimSelectStuActivity.class);
                                        intent.putExtra("refresh", true);
                                        startActivity(intent);
                                        break;
                                }
                            } else {
                                finish();
                            }
                        } else if (finishType.equals(FINISH_SAVE)) {//保存并退出
                            intent.setClass(this, ModuleQualityActivity.class);
                            intent.putExtra("refresh", true);
                            startActivity(intent);
                        }
                    }
                    // Closes this screen after any branch, including the ones that start another
                    // activity.
                    finish();
                    break;

                case "0"://评价的要刷新列表
                    // Evaluate mode follows the same routing as plain viewing.
                    if (finishType.equals(FINISH_GOON)) {//保存并继续评价
                        if (!TextUtils.isEmpty(fromPage)) {//指定按后退直接返回的位置
                            switch (fromPage) {
                                case "stuTable"://从qualitytoselectstuactivity返回的
                                    intent.setClass(this, QualityToSelectStuActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                                case "stuMainPage"://从qualityseeinterimevalactivity返回的
                                    intent.setClass(this, QualitySeeInterimEvalActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                                case "stuAdd"://从qualityaddselectstuactivity返回的
                                    intent.setClass(this, QualityAddSelectStuActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                                case "QualityAddEvalSelectStuActivity"://从qualityaddevalselectstuactivity返回的
                                    intent.setClass(this, QualityAddEvalSelectStuActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                                case "QualityAddEvalAddInterimSelectStuActivity"://从qualityaddevaladdinterimselectstuactivity返回的
                                    intent.setClass(this, QualityAddEvalAddInterimSelectStuActivity.class);
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            finish();
                        }
                    } else if (finishType.equals(FINISH_SAVE)) {//保存并退出
                        intent.setClass(this, ModuleQualityActivity.class);
                        intent.putExtra("refresh", true);
                        startActivity(intent);
                    }
                    finish();
                    break;
            }
        }
        // Reached even when type is empty, so the screen always closes after a save.
        finish();
    }


    /**
     * Flattens the server tree (top entries → trunk groups → child questions) into one
     * CustomAssessQuestionUpdate per trunk, each tagged with its top title. Example: two top
     * entries holding 3 and 2 trunks give 5 groups in mList.
     */
    private void recombineList(List<AssessQuestionListDefault> tempList) {
        try {
            List<AssessQuestionListDefault.AssessQuestionItems> questionItemsList = null;
            tvText.setEnabled(true);
            // Clearing the list first means a repeated load replaces the groups instead of
            // appending to them.
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }

            // Groups are appended in server order, and each keeps its own top title.
            for (int i = 0; i < tempList.size(); i++) {//一级标题遍历第一遍，添加可重复的一级标题
                AssessQuestionListDefault root = tempList.get(i);
                List<AssessQuestionListDefault.AssessTrunkList> groupList = tempList.get(i).getTrunkList();
                for (int j = 0; j < groupList.size(); j++) {
                    AssessQuestionListDefault.AssessTrunkList group = groupList.get(j);
                    List<AssessQuestionListDefault.AssessChildListDefault> childList = groupList.get(j).getChildList();
                    List<CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild> myChildList = new ArrayList<>();
                    for (int k = 0; k < childList.size(); k++) {
                        AssessQuestionListDefault.AssessChildListDefault child = childList.get(k);
                        // A child's option list is parsed from its JSON items string.
                        if (!TextUtils.isEmpty(child.getItems())) {
                            questionItemsList = GsonTools.jsonArray2List(new JSONArray(child.getItems()), AssessQuestionListDefault.AssessQuestionItems
                                    .class);
                        }
                        CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild myChild = new CustomAssessQuestionUpdate
                                .CustomAssessQuestionUpdateChild();
                        // Index is 1-based within its group, so the first question of every group
                        // gets 1.
                        myChild.setIndex(k + 1);//位置从1开始
                        myChild.setTitleId(child.getTitleId());
                        myChild.setName(child.getName());
                        myChild.setQuestionType(child.getQuestionType());
                        myChild.setResult(child.getResult());
                        // Pre-checks each option whose text appears in the saved result. Example:
                        // result "AC" with options A, B, C checks A and C.
                        if (!TextUtils.isEmpty(child.getResult())) {
                            for (int m = 0; m < questionItemsList.size(); m++) {
                                if (child.getResult().contains(questionItemsList.get(m).getOption())) {
                                    questionItemsList.get(m).setCheck(true);
                                }
                            }
                        }
                        myChild.setOptionList(questionItemsList);
                        myChild.setStatsNum(child.getStatsNum());
                        myChild.setAllStatsNum(child.getAllStatsNum());
                        myChild.setItems(child.getItems());
                        myChild.setEvaluate(child.getEvaluate());
                        myChild.setDescription(child.getDescription());
                        // haveUrl records whether the server already held a picture.
                        // checkIsHavePic uses it to tell replacements and deletions apart from
                        // first uploads.
                        if (!TextUtils.isEmpty(child.getUrl())) {
                            myChild.setUrl(child.getUrl());
                            myChild.setHaveUrl(true);
                        } else {
                            myChild.setUrl("");
                            myChild.setHaveUrl(false);
                        }
                        myChild.setGroupName(group.getName());
                        myChildList.add(myChild);
                    }
                    CustomAssessQuestionUpdate myBean = new CustomAssessQuestionUpdate();
                    myBean.setName(group.getName());
                    myBean.setQsCount(allCount);
                    myBean.setTopTitle(root.getTopTitle());
                    myBean.setChildList(myChildList);
                    mList.add(myBean);
                }
            }
            // The activity serves as all five adapter listeners. Because of that, every edit is
            // written straight into mList.
            mAdapter = new AssessQuestionAdapterUpdate(this, mList, this, this, this, this, this);
            listview.setAdapter(mAdapter);
            // Expanded once here. onGroupClick swallows taps, so the groups never collapse.
            expandAll();

            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Each scroll state change moves focus onto the list itself.
                    listview.requestFocus();
                    listview.setFocusable(true);
                    listview.setFocusableInTouchMode(true);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the tap, which prevents the default expand/collapse toggle.
        return true;
    }

    /**
     * 类描述：展开所有列表
     */
    private void expandAll() {
        // Depends on mAdapter being set, which only happens inside recombineList.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * 类描述：有图片需要上传则开启service
     */
    private void uploadPicService(String evaluateId) {
        // Sends the new evaluateId, the student ids and both picture lists built by
        // checkIsHavePic.
        Intent intent = new Intent(this, UploadAssessmentQuestionPicServiceUpdate.class);
        intent.setAction("uploadpic");
        intent.putExtra("evaluateId", evaluateId);
        intent.putExtra("studentIds", studentIds);
        intent.putExtra("haveAdd", haveAdd);
        intent.putExtra("mPicList", (Serializable) mPicList);
        intent.putExtra("mPicAddList", (Serializable) mPicAddList);
        startService(intent);
    }

    /**
     * mPicList holds every row whose picture changed, whether added or deleted. mPicAddList holds
     * only rows carrying a newly chosen image.
     */
    private List<CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild> mPicList;
    private List<CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild> mPicAddList;
    /**
     * Both flags are set only by checkIsHavePic and tested right after it in dataDeal.
     */
    private boolean haveDel = false;
    private boolean haveAdd = false;

    /**
     * 类描述：保存提交时判断新增图片和删除图片
     */
    private void checkIsHavePic() {
        // The lists are rebuilt on every save, while the flags are only ever set to true here.
        mPicList = new ArrayList<>();
        mPicAddList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild item = mList.get(i).getChildList().get(j);
                // For rows that had a server picture, only deleted ones are listed. They also go
                // into the add list if a new image replaced the old one.
                if (item.isHaveUrl()) {
                    if (item.isDel()) {
                        haveDel = true;  //删除了图片
                        mPicList.add(item);
                        if (item.isAddNew()) {
                            haveAdd = true;  //新添加了图片
                            mPicAddList.add(item);
                        }
                    }
                } else {
                    // Rows with no server picture are listed only when an image was newly chosen.
                    if (item.isAddNew()) {
                        haveAdd = true;  //新添加了图片
                        mPicList.add(item);
                        mPicAddList.add(item);
                    }
                }
            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event goes to backDeal. Auto-repeat events from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backDeal();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void backDeal() {
        // FINISH_JUST makes a confirm in the dialog close the screen without saving.
        finishType = FINISH_JUST;
        showBackHintDialog("是否确定退出当前评估?");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the row unchanged.
        if (resultCode == RESULT_OK && requestCode == AddPIC) {
            // Reuses the row's existing path list when there is one. The list is cleared before
            // the new selection is added to it.
            ArrayList<String> mSelectPath = mList.get(currentGroup).getChildList().get(currentChild).getmSelectPath();
            if (mSelectPath != null) {
                mSelectPath.clear();
            } else {
                mSelectPath = new ArrayList<>();
            }
            mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
            // With max_select_count set to 1, the first path is the chosen image. It becomes the
            // row's display url.
            mList.get(currentGroup).getChildList().get(currentChild).setUrl(mSelectPath.get(0));
            mList.get(currentGroup).getChildList().get(currentChild).setmSelectPath(mSelectPath);
            // Marks the row for upload. checkIsHavePic reads this flag on the next save.
            mList.get(currentGroup).getChildList().get(currentChild).setAddNew(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deletePic(int groupPosition, int childPosition) {
        // Clears the picked paths, so reopening the picker starts with nothing preselected.
        ArrayList<String> mSelectPath = mList.get(groupPosition).getChildList().get(childPosition).getmSelectPath();
        if (mSelectPath != null && mSelectPath.size() > 0) {
            mSelectPath.clear();
        }
        mList.get(groupPosition).getChildList().get(childPosition).setUrl("");
        // del together with the cleared url tells checkIsHavePic the picture was removed. Clearing
        // addNew drops any image that was picked but not yet uploaded.
        mList.get(groupPosition).getChildList().get(childPosition).setDel(true);
        mList.get(groupPosition).getChildList().get(childPosition).setAddNew(false);
    }

    @Override
    public void choosePic(int groupPosition, int childPosition) {
        // Stored before starting the picker, because onActivityResult uses these positions to know
        // which row to update.
        currentGroup = groupPosition;
        currentChild = childPosition;
        Intent intent = new Intent();
        intent.setClass(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // One image at a time. The camera option is also offered in the picker.
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        ArrayList<String> mSelectPath = mList.get(groupPosition).getChildList().get(childPosition).getmSelectPath();
        // Preselects the row's current pick when the picker is reopened.
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, AddPIC);
    }

    @Override
    public void editRemark(int groupPosition, int childPosition, Editable s) {
        // Text containing emoji is rejected with a toast, and the remark stored earlier is kept.
        if (ValidateUtils.containsEmoji(s.toString().trim())) {
            CommonUtil.StartToast(this, getString(R.string.toast_score_no_Emoji));
        } else {
            if (mList.get(groupPosition).getChildList().get(childPosition) != null) {
                mList.get(groupPosition).getChildList().get(childPosition).setEvaluate(s.toString());
            }
        }
    }

    @Override
    public void clickOptionsItem(int groupPosition, int childPosition, int position) {
        // Toggles the tapped option, then rebuilds result from all checked options in list order.
        // Example: A is checked and C is tapped, giving "AC".
        mList.get(groupPosition).getChildList().get(childPosition).getOptionList().get(position).setCheck
                (!mList.get(groupPosition).getChildList().get(childPosition).getOptionList().get(position).isCheck());
        StringBuffer sb = new StringBuffer();
        for (AssessQuestionListDefault.AssessQuestionItems qob : mList.get(groupPosition).getChildList().get(childPosition).getOptionList()) {
            if (qob.isCheck()) {
                sb.append(qob.getOption());
            }
        }
        mList.get(groupPosition).getChildList().get(childPosition).setResult(sb.toString());
    }

    @Override
    public void startChanged(int groupPosition, int childPosition, float mark) {
        // The float rating is truncated to an int. Example: 3.7 stores "3", while anything below 1
        // stores "", which counts as unanswered.
        if ((int) mark == 0) {
            mList.get(groupPosition).getChildList().get(childPosition).setStatsNum("");
        } else {
            mList.get(groupPosition).getChildList().get(childPosition).setStatsNum((int) mark + "");
        }
    }

    @Override
    public void clickItem(int groupPosition) {
        // Called from the popup; scrolls the list to the chosen group.
        listview.setSelectedGroup(groupPosition);

    }

    @Override
    public void confirmLeftMode() {
        // This is the dialog's confirm button. The action depends on which button set finishType
        // before the prompt was shown.
        switch (finishType) {
            case FINISH_GOON:
                data = checkSaveData();
                if (data != null) {
                    submit();
                }
                break;
            case FINISH_SAVE:
                data = checkSaveData();
                if (data != null) {
                    submit();
                }
                break;
            case FINISH_JUST:
                // Confirming exit closes the screen without saving and drops the dialog.
                finish();
                backHintDialog.getDialog().dismiss();
                backHintDialog = null;
                break;
        }
    }

    @Override
    public void confirmRightMode() {
        // Cancel closes the prompt, and the user stays on the sheet with all answers kept.
        backHintDialog.getDialog().dismiss();
        backHintDialog = null;
    }
}
