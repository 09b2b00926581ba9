/*
 * Shows one class's timetable for a single weekday as an expandable list with every group opened.
 * onCreate reads class_Id and weekday before initView, because the title depends on the weekday,
 * and then initData requests that day's schedule. A successful reply replaces the adapter's list
 * and expands all groups. Failures and codes other than "1" only close the progress dialog.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TimeTableDetailAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TimeTableDetailInfo;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.timetabledetail_list)
public class DetailForTimeTableActivity extends BaseActivity {
    /**
     * 标题
     */
    @ViewInject(R.id.tv_titlebar_title)
    private TextView title;

    /**
     * 课表列表
     */
    @ViewInject(R.id.timetabledetail_list)
    private ExpandableListView timetabledetail_list;

    /**
     * 数据适配器
     */
    private TimeTableDetailAdapter adapter;

    /**
     * 集合
     */
    private List<TimeTableDetailInfo> list;

    /**
     * 接口
     */
    private final String url = "/API/teacher/schedulenewdayV460.do";

    /**
     * 放置星期
     */
    private String[] week = new String[] {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /**
     * 周几
     */
    private String weekday;

    /**
     * 班级id
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras go into the request in initData without any check.
        classId = getIntent().getStringExtra("class_Id");
        weekday = getIntent().getStringExtra("weekday");
        initView();
        initData();
    }

    /**
     * 请求网络
     */
    private void initData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getschedulenew(weekday, classId);
        netUtils.httpRequest(this, url, list);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title.setText("课表详情");
        if (!TextUtils.isEmpty(weekday)) {
            // weekday is a 1-based day number: "1" maps to 星期一 and "7" to 星期日, so it must parse as
            // an integer from 1 to 7.
            String titleContext = week[Integer.parseInt(weekday) - 1];
            title.setText(titleContext);
        }
        list = new ArrayList<TimeTableDetailInfo>();
        adapter = new TimeTableDetailAdapter(this, list);
        // 设置适配器
        timetabledetail_list.setAdapter(adapter);
    }

    // 展叠expandablelistview的所有Group
    private void openExpandableListView() {
        // The group count is read after the new list is set, so every group of the latest reply is
        // expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            timetabledetail_list.expandGroup(i);// 展开group
        }
    }

    @Event({R.id.tv_titlebar_left})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Replies for other paths, or with a code other than "1", are dropped without a message.
        if (url.equals(type) && "1".equals(code)) {
            // The field is replaced rather than appended to, and the new list reaches the adapter
            // through setList.
            list = GsonTools.jsonArray2List(data.optJSONArray("list"), TimeTableDetailInfo.class);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            openExpandableListView();
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        // No toast is shown; the list keeps its previous, possibly empty, contents.
        closeProgressDialog();
    }
}
