/*
 * Shows an already submitted assessment as an expandable list. It requests the same endpoint as
 * the question screen in mode "1" with the marker id from the intent, regroups the response into
 * index-numbered group beans, and expands every group. The header shows the title and the total
 * score passed in as intent extras. When parsing produces nothing, Utils.noDataExpandPerfect is
 * still called with the list, the list view and the no-data view.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MoralityQuestionDetailAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MoralityQuestionListDefault;
import com.xiao.teacher.bean.MoralityQuestionListDefaultForIndex;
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

@ContentView(R.layout.activity_morality_question_detail)
public class MoralityQuestionDetailActivity extends BaseActivity {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvCount)
    private TextView tvCount;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.listview)
    private ExpandableListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    /**
     * The adapter holds this same list, so results are appended here and the adapter is notified,
     * rather than the list being replaced.
     */
    private List<MoralityQuestionListDefaultForIndex> mList;
    private String url_MoralityAssessContentList = "/API/teacher/tchMoralityAssessContentListV460.do";
    private static final int TYPE1 = 1;
    private String relationId;
    private String announceId;
    private MoralityQuestionDetailAdapter mAdapter;
    private String markerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getList();
    }

    private void initViews() {
        announceId = getIntent().getStringExtra("announceId");
        relationId = getIntent().getStringExtra("relationId");
        markerId = getIntent().getStringExtra("markerId");
        tvCount.setText("打分汇总：" + getIntent().getStringExtra("allCount") + "分");
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Removes the default expand arrow from group rows.
        listview.setGroupIndicator(null);
        mList = new ArrayList<>();
        mAdapter = new MoralityQuestionDetailAdapter(this, mList);
        listview.setAdapter(mAdapter);
    }

    private void getList() {
        showProgressDialog();
        // Mode "1" with the marker id, unlike the question screen, which uses mode "0" with an
        // empty marker id.
        ContentValues list = mApiImpl.getMoralityQuestionList("1", announceId, markerId, relationId);
        netUtils.setResponseListener(this);
        netUtils.httpRequest(this, url_MoralityAssessContentList, list);
    }


    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" is treated as success; any other code shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_MoralityAssessContentList)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        // Unlike the question screen, a failed request here also shows the error message.
        CommonUtil.StartToast(this, message);
    }

    private void dataDeal(int TYPE, JSONObject data) {

        switch (TYPE) {
            case 1:
                JSONArray jsonArray = data.optJSONArray("list");
                //解析列表数据
                List<MoralityQuestionListDefault> tempList = GsonTools.jsonArray2List(jsonArray, MoralityQuestionListDefault.class);
                if (tempList != null && tempList.size() > 0) {
                    recombineList(tempList);
                }
                // Also runs when nothing was parsed, passing mList, listview and llNoData to
                // Utils.noDataExpandPerfect.
                Utils.noDataExpandPerfect(mList, listview, llNoData);
                break;
            default:
                break;
        }
    }

    /**
     * Numbers the children continuously across groups. For example, groups with 2 and 3 children
     * give numbers 1 to 5, and the second group's first child is number 3.
     */
    private void recombineList(List<MoralityQuestionListDefault> tempList) {
        int k = 0;
        try {
            for (int i = 0; i < tempList.size(); i++) {
                MoralityQuestionListDefault groupBean = tempList.get(i);
                List<MoralityQuestionListDefault.QuestionChildList> childList = groupBean.getChildList();

                MoralityQuestionListDefaultForIndex myGroupBean = new MoralityQuestionListDefaultForIndex();
                myGroupBean.setQsCount(groupBean.getQsCount());
                myGroupBean.setName(groupBean.getName());
                myGroupBean.setMarkerScore(groupBean.getMarkerScore());
                myGroupBean.setEvalContentId(groupBean.getEvalContentId());
                List<MoralityQuestionListDefaultForIndex.QuestionChildListForIndex> myChildList = new ArrayList<>();

                for (int j = 0; j < childList.size(); j++) {
                    MoralityQuestionListDefault.QuestionChildList child = childList.get(j);
                    // Copies the child's answer data (result, stats counts, items, evaluation,
                    // url, trunk id) together with its running number.
                    MoralityQuestionListDefaultForIndex.QuestionChildListForIndex myChild =
                            new MoralityQuestionListDefaultForIndex.QuestionChildListForIndex(child.getEvalContentId(), child.getName(), child.getResult(), child.getStatsNum(), child.getAllStatsNum(), child.getItems(), child.getEvaluate(), child.getUrl(),child.getTrunkId(), k + 1);

                    myChildList.add(myChild);

                    k++;
                }
                myGroupBean.setChildList(myChildList);
                mList.add(myGroupBean);
            }

            // The adapter is notified before expanding, so getGroupCount reflects the new groups.
            mAdapter.notifyDataSetChanged();
            expandAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

}
