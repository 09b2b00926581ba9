/*
 * Shows the questions of one assessment as an always-expanded, two-level list and lets the teacher
 * open an editor, jump to a question, or switch the person being viewed. onCreate reads the intent
 * extras, then requests either the evaluation detail (when "type" is "1") or the begin-evaluate
 * data. Both responses and the member-list response arrive in onSuccess, which routes by request
 * URL to dataDeal. dataDeal flattens the server's nested title tree through recombineList into
 * mList, the one list shared with the adapter and the jump popup. When editing is not enabled and
 * role is "4", the header button becomes a picker whose choice replaces teacherId and reloads the
 * list.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AssessQuestionListAdapterUpdate440;
import com.xiao.teacher.adapter.PopQualityStuAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AssessQuestionChildListDefault440;
import com.xiao.teacher.bean.AssessQuestionItems440;
import com.xiao.teacher.bean.AssessQuestionListDefault440;
import com.xiao.teacher.bean.AssessQuestionListShow440;
import com.xiao.teacher.bean.AssessQuestionListShowChild440;
import com.xiao.teacher.bean.AssessQuestionTrunkListDefault440;
import com.xiao.teacher.bean.QualityMutualMemberBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.DialogBatchAssess440;
import com.xiao.teacher.view.PopupAssessment440;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_assess_question_list_update)
public class AssessmentQuestionListActivityUpdate440 extends BaseActivity implements ExpandableListView.OnGroupClickListener, DialogBatchAssess440.AssessBatchChoosePicListener,
        DialogBatchAssess440.AssessBatchConfirmListener, PopupAssessment440.OnClickPopupAssessChildListener440,
        PopupAssessment440.OnClickPopupAssessGroupListener440,PopupAssessment440.PopupAssessReturnCheckResultListener440 {
    @ViewInject(R.id.listview)
    private ExpandableListView listview;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.ivToOpen)
    private ImageView ivToOpen;
    @ViewInject(R.id.viewRight)
    private View viewRight;
    @ViewInject(R.id.studentNames)
    private TextView studentNames;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    /**
     * All of these except the two URLs are filled from intent extras in initViews. The URL strings
     * also serve as response keys: onSuccess compares the type it receives against them, so they
     * must stay identical to the strings passed to httpRequest.
     */
    private String qualityId, typeId, studentIds, classId, answerType, allCount, scoreType, type, typeName, studentNamee, evaluateId, sceneCode, fromPage,
            url_tchBeginEvaluate = "/API/teacher/quality/tchBeginEvaluateV460.do",
            url_tchGetEvaluateDetail440 = "/API/teacher/quality/tchGetEvaluateDetailV460.do", q_type, role;
    private DialogBatchAssess440 dialogBatchAssess440;
    /**
     * The same instance is held by mAdapter and handed to popupAssessment. recombineList clears
     * and refills it in place, so neither has to be rebuilt when data reloads.
     */
    public List<AssessQuestionListShow440> mList;
    private AssessQuestionListAdapterUpdate440 mAdapter;
    /**
     * Set from scoreType in recombineList. The dialog and popup read it only when they are first
     * created, so a later change reaches the adapter but not them.
     */
    private boolean isStarType = false;
    private PopupAssessment440 popupAssessment;
    /**
     * Chooses what a tap on tvText does: true opens the member picker, false opens the editor
     * screen.
     */
    private boolean isSelStu;
    private PopQualityStuAdapter popQualityStuAdapter;
    private PopupWindow popupWindowStu;
    private ListView myListView_stu;
    /**
     * teacherId starts as the logged-in teacher's id and is replaced by the member chosen in the
     * picker. It is sent with both list requests, so the list shows the chosen person's answers.
     */
    private String url_getMutualMemberV440 = "/API/teacher/quality/getMutualMemberV460.do", teacherId;
    private List<QualityMutualMemberBean> memberList;
    /**
     * Cleared only when the member list actually arrives. A failed member request therefore leaves
     * it true, and the next list load asks again.
     */
    private boolean onlyFirstSelStu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because it sets type; if the "type" extra is missing, type is
        // null and the equals call throws.
        initViews();
        if (type.equals("1")) {
            getListUpdate();
        } else {
            getList();
        }
    }

    /**
     * Posts the students, quality, class and q_type to fetch the people the viewer may switch to;
     * the reply is handled by dataDeal case 2.
     */
    private void getMutualMember() {
        showProgressDialog();
        netUtils.setResponseListener(AssessmentQuestionListActivityUpdate440.this);
        ContentValues list = mApiImpl.getMutualMemberV440(studentIds, qualityId, classId, q_type);
        netUtils.httpRequest(AssessmentQuestionListActivityUpdate440.this, url_getMutualMemberV440, list);
    }

    private void getListUpdate() {
        showProgressDialog();
        // Used when type is "1": loads an existing evaluation by evaluateId rather than by
        // studentIds and typeId.
        ContentValues list = mApiImpl.tchBeginEvaluateDetailUpdate440(qualityId, evaluateId, classId, sceneCode, role, "app",teacherId, q_type);
        netUtils.setResponseListener(AssessmentQuestionListActivityUpdate440.this);
        netUtils.httpRequest(AssessmentQuestionListActivityUpdate440.this, url_tchGetEvaluateDetail440, list);
    }

    /**
     * classId is read from the "class_Id" key. The adapter is bound to the still-empty mList so
     * later in-place fills only need notifyDataSetChanged.
     */
    private void initViews() {
        qualityId = getIntent().getStringExtra("qualityId");
        studentIds = getIntent().getStringExtra("studentIds");
        typeId = getIntent().getStringExtra("typeId");
        evaluateId = getIntent().getStringExtra("evaluateId");
        classId = getIntent().getStringExtra("class_Id");
        answerType = getIntent().getStringExtra("answerType");
        sceneCode = getIntent().getStringExtra("sceneCode");
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("typeName");
        studentNamee = getIntent().getStringExtra("studentNames");
        fromPage = getIntent().getStringExtra("fromPage");
        q_type = getIntent().getStringExtra("q_type");
        role = getIntent().getStringExtra("role");
        teacherId = teacherInfo.getTeacherId();

        studentNames.setText(studentNamee);
        tvTitle.setText(typeName);
        // Removing the indicator and consuming group clicks in onGroupClick keeps groups from
        // being collapsed.
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        mList = new ArrayList<>();
        mAdapter = new AssessQuestionListAdapterUpdate440(this, mList);
        listview.setAdapter(mAdapter);
    }

    //获取详情--默认进来
    private void getList() {
        showProgressDialog();
        // Argument order matters to the API helper; the literal "app" is sent as a fixed client
        // value and teacherId may be a picked member's id.
        ContentValues list = mApiImpl.tchBeginEvaluateUpdate440(studentIds, qualityId, typeId, evaluateId, classId, answerType, sceneCode, role, "app", q_type,teacherId);
        netUtils.setResponseListener(AssessmentQuestionListActivityUpdate440.this);
        netUtils.httpRequest(AssessmentQuestionListActivityUpdate440.this, url_tchBeginEvaluate, list);
    }

    /**
     * xUtils routes clicks on these three views here by id.
     */
    @Event(value = {R.id.ivToOpen, R.id.tvText, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivToOpen:
                // The dialog and popup are created once and reused; setData runs on every open so
                // the popup always shows the current mList.
                if (popupAssessment == null) {
                    dialogBatchAssess440 = new DialogBatchAssess440(AssessmentQuestionListActivityUpdate440.this, AssessmentQuestionListActivityUpdate440.this, AssessmentQuestionListActivityUpdate440.this, isStarType);
                    popupAssessment = new PopupAssessment440(this, this, this, this, dialogBatchAssess440, isStarType, false);
                }
                popupAssessment.setData(mList);
                popupAssessment.getPopwindow().showAsDropDown(tvText);
                // The opener and its neighbour stay hidden while the popup is showing and come
                // back in the dismiss listener, which is reattached on each open.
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
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                if (isSelStu) {
                    showStuWindow();
                } else {
                    // Forwards every context extra to the editor, adding saveType "1" and isEdit
                    // true. This screen then finishes, so backing out of the editor skips it.
                    Intent intent = new Intent(AssessmentQuestionListActivityUpdate440.this, AssessmentQuestionActivityUpdate440.class);
                    intent.putExtra("qualityId", qualityId);
                    intent.putExtra("studentIds", studentIds);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("class_Id", classId);
                    intent.putExtra("answerType", answerType);
                    intent.putExtra("saveType", "1");
                    intent.putExtra("sceneCode", sceneCode);
                    intent.putExtra("type", type);
                    intent.putExtra("typeName", typeName);
                    intent.putExtra("studentNames", studentNamee);
                    intent.putExtra("evaluateId", evaluateId);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("fromPage", fromPage);
                    intent.putExtra("q_type", q_type);
                    intent.putExtra("role", role);
                    startActivity(intent);
                    finish();
                    break;
                }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            // Both list requests share one parser because their replies have the same shape.
            if (type.equals(url_tchBeginEvaluate) || type.equals(url_tchGetEvaluateDetail440)) {
                dataDeal(1, data);
            }
            if (type.equals(url_getMutualMemberV440)) {
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(AssessmentQuestionListActivityUpdate440.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        closeProgressDialog();
        CommonUtil.StartToast(AssessmentQuestionListActivityUpdate440.this, msg);
    }

    /**
     * Case 1 builds the question list from a list reply; case 2 stores the members for the picker.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 1:
                //获取详情封装成多级列表
                allCount = data.optString("qsCount");
                // editEabled "1" turns tvText into the Edit button. Otherwise role "4" turns it
                // into the member picker, and any other role hides it.
                if (data.optString("editEabled").equals("1")) {
                    tvText.setVisibility(View.VISIBLE);
                    tvText.setText(getResources().getString(R.string.btn_edit));
                    isSelStu = false;
                } else {
                    if ("4".equals(role)) {
                        tvText.setVisibility(View.VISIBLE);
                        tvText.setText("选择学生");
                        isSelStu = true;
                    } else {
                        isSelStu = false;
                        tvText.setVisibility(View.GONE);
                    }
                }
                // scoreType must be read before recombineList, which uses it to switch star
                // scoring on or off.
                scoreType = data.optString("scoreType");
                JSONArray jsonArray = data.optJSONArray("list");
                List<AssessQuestionListDefault440> tempList = GsonTools.jsonArray2List(jsonArray, AssessQuestionListDefault440.class);
                // An empty or missing list hides tvText, overriding the Edit or picker state
                // chosen just above.
                if (tempList != null && tempList.size() > 0) {
                    recombineList(tempList);
                } else {
                    tvText.setVisibility(View.GONE);
                }
                Utils.noDataExpandPerfect(mList, listview, llNoData);
                // The member list is fetched only in picker mode and only until one fetch has
                // succeeded. Later reloads triggered by the picker therefore skip it.
                if (isSelStu && onlyFirstSelStu) {
                    getMutualMember();
                }
                break;
            case 2:
                // Marks members as loaded even when the reply's list is empty.
                onlyFirstSelStu = false;
                JSONArray jsonArray1 = data.optJSONArray("list");
                memberList = GsonTools.jsonArray2List(jsonArray1, QualityMutualMemberBean.class);
                break;
        }
    }

    /**
     * Flattens the reply tree into groups, each with a first-level and second-level title. A leaf
     * root becomes a group with blank titles and one child. A non-leaf root contributes one group
     * per trunk node. For example, root A with leaf trunk B and non-leaf trunk C (children x, y)
     * gives group (A, "") with child B, and group (A, C) with children "1" x and "2" y. Nodes
     * whose flag is neither "0" nor "1" are skipped.
     */
    private void recombineList(List<AssessQuestionListDefault440> tempList) {
        // Scratch list cleared before each child and passed to a setQuestionData helper. Parsed
        // items replace it only inside that helper.
        List<AssessQuestionItems440> questionItemsList = new ArrayList<>();
        try {
            tvText.setEnabled(true);
            // Cleared in place rather than replaced, because the adapter and popup hold this same
            // list.
            if (mList != null && mList.size() > 0)
                mList.clear();
            for (int i = 0; i < tempList.size(); i++) {
                AssessQuestionListDefault440 root = tempList.get(i);
                String firstFlag = root.getLeafFlag();
                if ("1".equals(firstFlag)) {
                    AssessQuestionListShow440 myBean = new AssessQuestionListShow440();
                    myBean.setFirstName("");
                    myBean.setFirstId("");
                    myBean.setSecondName("");
                    myBean.setSecondId("");
                    List<AssessQuestionListShowChild440> myChildList = new ArrayList<>();
                    AssessQuestionListShowChild440 myChild = new AssessQuestionListShowChild440();

                    questionItemsList.clear();
                    myChild.setIndex("");
                    setQuestionData1(myChild, root, questionItemsList);
                    myChildList.add(myChild);
                    myBean.setChildList(myChildList);
                    mList.add(myBean);
                } else if ("0".equals(firstFlag)) {
                    List<AssessQuestionTrunkListDefault440> groupList = root.getTrunkList();
                    for (int j = 0; j < groupList.size(); j++) {
                        AssessQuestionTrunkListDefault440 group = groupList.get(j);
                        String secondFlag = group.getLeafFlag();
                        if ("1".equals(secondFlag)) {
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
                        } else if ("0".equals(secondFlag)) {
                            List<AssessQuestionChildListDefault440> childList = group.getChildList();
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
                                // Only children under a second-level title get a 1-based index;
                                // leaf groups keep an empty index.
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
            //设置星星
            if ("1".equals(scoreType)) {
                isStarType = true;
            } else if ("0".equals(scoreType)) {
                isStarType = false;
            }
            mAdapter.setStarType(isStarType);
            mAdapter.notifyDataSetChanged();
            // Runs after notifyDataSetChanged so the adapter already reports the new group count.
            expandAll();
            // Each rebuild replaces the scroll listener. On every scroll-state change the list
            // takes focus and becomes focusable in touch mode.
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
            e.printStackTrace();
        }
    }

    /**
     * Copies a third-level node into a display child. The items JSON array becomes option beans,
     * and each option is checked when the result string contains its text. For example, result
     * "A,C" checks options "A" and "C". If parsing throws, the passed-in list is kept. An empty
     * url is stored as "" with haveUrl false.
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
        if (!TextUtils.isEmpty(child.getUrl())) {
            myChild.setUrl(child.getUrl());
            myChild.setHaveUrl(true);
        } else {
            myChild.setUrl("");
            myChild.setHaveUrl(false);
        }
        myChild.setHighestScore(child.getHighestScore());
        myChild.setRealScore(child.getRealScore());
    }

    /**
     * Same copy as setQuestionData3, but for a second-level node that is itself a question
     * (leafFlag "1").
     */
    private void setQuestionData2(AssessQuestionListShowChild440 myChild, AssessQuestionTrunkListDefault440 group, List<AssessQuestionItems440> questionItemsList) {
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
        myChild.setHighestScore(group.getHighestScore());
        myChild.setRealScore(group.getRealScore());
    }

    /**
     * Same copy for a top-level question node. It also sets firstRank true, which marks children
     * that came straight from a root with no titles above them.
     */
    private void setQuestionData1(AssessQuestionListShowChild440 myChild, AssessQuestionListDefault440 root, List<AssessQuestionItems440> questionItemsList) {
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
        myChild.setHighestScore(root.getHighestScore());
        myChild.setRealScore(root.getRealScore());
    }

    /**
     * Expands every group; since onGroupClick consumes taps, they stay expanded.
     */
    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * group被点击时触发的事件
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the tap, so the list never collapses or expands a group on its
        // own.
        return true;
    }

    @Override
    public void choosePicOnDialog() {

    }

    @Override
    public void clickBtnConfirm(String realScore, String remark, String imgUrl) {

    }

    @Override
    public void clickChildItem(int groupPosition, int childPosition) {
        listview.setSelectedChild(groupPosition, childPosition, true);
    }

    @Override
    public void clickGroupItem(int groupPosition) {
        listview.setSelectedGroup(groupPosition);
    }

    @Override
    public void returnCheckData(List<AssessQuestionListShow440> checkLis) {

    }

    /**
     * The picker window and its adapter are built on first use and bound to the memberList object
     * current at that moment. The window is 460 pixels high.
     */
    private void showStuWindow() {
        if (popupWindowStu == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popupwindow_moraledu_group_subject, null);
            myListView_stu = (ListView) view.findViewById(R.id.listView_choose_subject);
            popQualityStuAdapter = new PopQualityStuAdapter(this, memberList);
            myListView_stu.setAdapter(popQualityStuAdapter);
            popupWindowStu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 460);
            // A background drawable is set so the outside-touch setting below can dismiss the
            // window.
            popupWindowStu.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindowStu.setFocusable(true);
        popupWindowStu.setOutsideTouchable(true);
        popupWindowStu.showAsDropDown(tvText);
        // The item listener is reattached on each show. It selects exactly one member: every other
        // row is unmarked and the tapped one is marked.
        myListView_stu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (popupWindowStu != null) {
                    for (int j = 0; j < memberList.size(); j++) {
                        if (i != j) {
                            memberList.get(j).setSelColor(false);
                        }
                    }
                    // The chosen member's id replaces teacherId for all later list requests. The
                    // reload then takes the same branch as onCreate, so the list refreshes for
                    // that member.
                    teacherId = memberList.get(i).getId();
                    memberList.get(i).setSelColor(true);
                    popQualityStuAdapter.notifyDataSetChanged();
                    popupWindowStu.dismiss();
                    if (type.equals("1")) {
                        getListUpdate();
                    } else {
                        getList();
                    }
                }
            }
        });
    }
}
