/*
 * Shows the scores of one moral-education assessment for a class: highest, lowest and average
 * score plus a list of students. The request is made once, from onCreate. The assessment id, class
 * id, class name and title come from the Intent; onSuccess passes the response to dataDeal, which
 * fills the summary texts and attaches the list adapter. Tapping a student opens
 * MoralEduTableActivity for that student with the same assessment, class and title.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MoralityClassRankAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MoralityClassRank;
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

/**
 * 德育班级排名
 */
@ContentView(R.layout.activity_morality_class_rank)
public class MoralityClassRankActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String announceId;
    private String classId;
    private String title;
    @ViewInject(R.id.tvMax)
    private TextView tvMax;
    @ViewInject(R.id.tvMin)
    private TextView tvMin;
    @ViewInject(R.id.tvAve)
    private TextView tvAve;
    @ViewInject(R.id.listview)
    private ListView mListView;
    @ViewInject(R.id.tvClassName)
    private TextView tvClassName;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    private MoralityClassRankAdapter mAdapter;

    /**
     * Backing list for the adapter; only dataDeal adds rows to it.
     */
    private List<MoralityClassRank> mList;
    private String url_list = "/API/teacher/tchMoralityAssessClassRankListV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getList();
    }

    private void initViews() {
        announceId = getIntent().getStringExtra("announceId");
        classId = getIntent().getStringExtra("class_Id");
        String className = getIntent().getStringExtra("class_Name");
        tvClassName.setText(className);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        // Only the list is created here. The adapter and click listener are attached in dataDeal
        // once rows arrive, so the list has no click handling before then.
        mList = new ArrayList<>();
    }

    /**
     * 查询排名情况
     */
    private void getList() {
        showProgressDialog();
        // Sets this activity as the listener so the response reaches its onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.moralityRankList(classId, announceId);
        netUtils.httpRequest(this, url_list, params);
    }

    @Event(value = {R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MoralityClassRank item = mList.get((int) id);
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("announceId", announceId);
            intent.putExtra("class_Id", classId);
            intent.putExtra("studentId", item.getStudentId());
            // The title is passed on so the detail screen shows the same assessment name.
            intent.putExtra("title", title);
            intent.setClass(this, MoralEduTableActivity.class);
            startActivity(intent);

        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" means success; any other code shows the server's own message.
        if (code.equals("1")) {
            if (type.equals(url_list)) {
                dataDeal(1, data);
            }

        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        // Network failures show a fixed string resource rather than the server message.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    /**
     * 数据处理
     *
     * @param TYPE 标识哪个请求
     * @param data 返回的数据
     */
    private void dataDeal(final int TYPE, final JSONObject data) {
        switch (TYPE) {
            case 1:
                // optString returns an empty string for a missing key, so a label then shows only
                // its prefix.
                String heighScore = data.optString("heighScore");//最高分
                String lowScore = data.optString("lowScore");//最低分
                String averageScore = data.optString("averageScore");//平均分
                tvMax.setText("最高分：" + heighScore);
                tvMin.setText("最低分：" + lowScore);
                tvAve.setText("平均分：" + averageScore);

                JSONArray jsonArray = data.optJSONArray("list");
                List<MoralityClassRank> tempList = GsonTools.jsonArray2List(jsonArray, MoralityClassRank.class);
                // Rows are appended, not replaced; since getList runs only from onCreate, this
                // happens once per screen.
                if (mList != null && tempList != null && tempList.size() > 0) {
                    mList.addAll(tempList);
                    mAdapter = new MoralityClassRankAdapter(this, mList);
                    mListView.setAdapter(mAdapter);
                    mListView.setOnItemClickListener(this);
                }
                // Runs even when no rows arrived, so the no-data layout is shown when mList stays
                // empty.
                Utils.noDataListViewPerfect(mList, mListView, llNoData);
                break;
        }
    }

}
