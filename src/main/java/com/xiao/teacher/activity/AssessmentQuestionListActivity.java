/*
 * Shows an evaluation's answers as an expandable list. The same endpoint as the question screen is
 * called, each trunk of every root becomes one group labelled with its root title, questions are
 * numbered continuously across groups, and every group is expanded. When editing is allowed, the
 * header button forwards all request parameters to AssessmentQuestionActivity with saveType "1"
 * and closes this screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AssessQuestionListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AssessQuestionForList;
import com.xiao.teacher.bean.AssessQuestionListDefault;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_assess_question_list)
public class AssessmentQuestionListActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.listview)
    private ExpandableListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    private String qualityId;
    private String studentIds;
    private String typeId;
    private String evaluateId;//工单id
    private String classId;
    private String answerType;
    private String fromPage;//标记点击评价查看的时候，是从哪个界面开始点击进来则退出时候返回跳转哪个界面
    /**
     * "0" hides and disables the edit button, and "1" shows and enables it. Any other value leaves
     * the layout defaults, and a null value throws in initViews.
     */
    private String editEabled;//标记是否可编辑

    private String url_tchBeginEvaluate = "/teacher/quality/tchBeginEvaluateV400.do";//获取评价项列表
    private AssessQuestionListAdapter mAdapter;
    private List<AssessQuestionForList> mList;
    /**
     * The only response type dataDeal handles.
     */
    private static final int TYPE1 = 1;
    private String titleIds;//点击的标题id
    private String studentNames;//点击提交评价按钮，进入下一个界面，显示学生姓名相关信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getList();
    }

    private void initViews() {
        qualityId = getIntent().getStringExtra("qualityId");
        studentIds = getIntent().getStringExtra("studentIds");
        typeId = getIntent().getStringExtra("typeId");
        titleIds = getIntent().getStringExtra("titleIds");
        classId = getIntent().getStringExtra("class_Id");
        answerType = getIntent().getStringExtra("answerType");
        evaluateId = getIntent().getStringExtra("evaluateId");

        tvTitle.setText(getIntent().getStringExtra("title"));
        fromPage = getIntent().getStringExtra("fromPage");

        editEabled = getIntent().getStringExtra("editEabled");
        studentNames = getIntent().getStringExtra("studentNames");

        tvText.setText(getString(R.string.btn_edit));
        if (editEabled.equals("0")) {
            tvText.setVisibility(View.INVISIBLE);
            tvText.setEnabled(false);
        } else if (editEabled.equals("1")) {
            tvText.setVisibility(View.VISIBLE);
            tvText.setEnabled(true);
        }
        // Removes the default expand indicator from the groups.
        listview.setGroupIndicator(null);
        mList = new ArrayList<>();
    }

    /**
     * The response arrives through onSuccess or onFailure, matched by the URL passed as the
     * request type.
     */
    private void getList() {
        showProgressDialog();
        ContentValues list = mApiImpl.tchBeginEvaluate(studentIds, qualityId, typeId, evaluateId,
                classId, answerType, titleIds);
        netUtils.setResponseListener(this);
        netUtils.httpRequest(this, url_tchBeginEvaluate, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                //编辑方法
                Intent intent = new Intent(this, AssessmentQuestionActivity.class);
                intent.putExtra("qualityId", qualityId);
                intent.putExtra("studentIds", studentIds);
                intent.putExtra("typeId", typeId);
                intent.putExtra("titleIds", titleIds);
                intent.putExtra("class_Id", classId);
                intent.putExtra("answerType", answerType);
                intent.putExtra("evaluateId", evaluateId);
                // saveType "1" is what this screen passes when opening the editor.
                intent.putExtra("saveType", "1");
                intent.putExtra("fromPage", fromPage);
                intent.putExtra("studentNames", studentNames);
                startActivity(intent);
                // Finished so this screen is not left behind the editor.
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; otherwise the server message is shown.
        if (code.equals("1")) {
            if (type.equals(url_tchBeginEvaluate)) {
                dataDeal(TYPE1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        // Unlike the question screen, a failed request also shows its message.
        CommonUtil.StartToast(this, msg);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE1:
                JSONArray jsonArray = data.optJSONArray("list");
                List<AssessQuestionListDefault> tempList = GsonTools.jsonArray2List(jsonArray, AssessQuestionListDefault.class);
                if (tempList != null && tempList.size() > 0) {
                    recombineList(tempList);
                }
                // Runs even when the response list is empty, so it is given mList as it stands
                // after any rebuild.
                Utils.noDataExpandPerfect(mList, listview, llNoData);
                break;
        }
    }

    /**
     * 重新组装List
     *
     * @param tempList
     */
    private void recombineList(List<AssessQuestionListDefault> tempList) {
        // Each trunk becomes one group that keeps its name, question count and root title. Each
        // child becomes a row numbered across all groups: trunks of 2 and 3 children give rows 1-2
        // and 3-5. Any exception is printed, and the adapter is then left unset.
        try {
            int index = 0;
            // This enables the header button; its visibility from initViews is left unchanged.
            tvText.setEnabled(true);
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
            for (int i = 0; i < tempList.size(); i++) {
                AssessQuestionListDefault rootBean = tempList.get(i);
                String rootTitle = rootBean.getTopTitle();
                List<AssessQuestionListDefault.AssessTrunkList> groupList = rootBean.getTrunkList();
                for (int j = 0; j < groupList.size(); j++) {
                    AssessQuestionForList myGroupBean = new AssessQuestionForList();
                    AssessQuestionListDefault.AssessTrunkList groupBean = groupList.get(j);
                    myGroupBean.setName(groupBean.getName());
                    myGroupBean.setQsCount(groupBean.getQsCount());
                    myGroupBean.setTopTitle(rootTitle);

                    List<AssessQuestionListDefault.AssessChildListDefault> childList = groupBean.getChildList();
                    List<AssessQuestionForList.AssessQuestionChildForList> myChildList = new ArrayList<>();
                    for (int k = 0; k < childList.size(); k++) {
                        AssessQuestionListDefault.AssessChildListDefault child = childList.get(k);
                        // The items string is passed through unparsed, and index + 1 is the row
                        // number.
                        AssessQuestionForList.AssessQuestionChildForList myChild = new AssessQuestionForList.AssessQuestionChildForList(
                            child.getTitleId(),
                            child.getQuestionType(),
                            child.getName(),
                            child.getResult(),
                            child.getStatsNum(),
                            child.getAllStatsNum(),
                            child.getItems(),
                            child.getEvaluate(),
                            child.getUrl(),
                            child.getDescription(),
                            index + 1);
                        myChildList.add(myChild);
                        index++;
                    }
                    myGroupBean.setChildList(myChildList);
                    mList.add(myGroupBean);
                }
            }
            mAdapter = new AssessQuestionListAdapter(this, mList);
            listview.setAdapter(mAdapter);
            // Must follow setAdapter, because the group count comes from the new adapter.
            expandAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展开所有分组
     */
    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }
}
