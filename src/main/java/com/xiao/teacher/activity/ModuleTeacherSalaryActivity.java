/*
 * Shows the teacher's salary records as a paged pull-to-refresh list. pageIndex starts at 1:
 * pulling down resets it to 1 and clears the list, pulling up increments it and appends the next
 * page, and coming back to the activity reloads from page 1. onSuccess and onFailure stop the
 * refresh indicator and, on failure, step pageIndex back so the same page is requested next time.
 * Tapping a row opens the detail screen for that record's wagesId. The inner adapter draws each
 * row, with a dot for unread records.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MyBaseAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TeacherSalary;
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
import org.xutils.x;

/**
 * 模块 - 我的薪资绩效
 */
@ContentView(R.layout.activity_common_singlepulltorefresh)
public class ModuleTeacherSalaryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    /**
     * Type key passed to dataDeal for the salary list response.
     */
    private static final int TYPE0 = 0;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    /**
     * Shared with mAdapter; pages are appended to it and it is cleared on refresh.
     */
    private List<TeacherSalary> mList;
    private _SalaryListAdapter mAdapter;

    private String url_getSalaryList = "/API/teacher/teacherWagesListV460.do"; // 获取列表

    /**
     * 1-based page number, sent as a string with each request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The first page loads here; onRestart only runs when the activity comes back after being
        // stopped, so this is not loaded twice.
        getList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from a stopped state reloads from page 1 and drops the rows already shown.
        refresh();
    }

    private void initViews() {
        pageIndex = 1;
        tvTitle.setText(getString(R.string.title_teacher_salary));
        mList = new ArrayList<>();
        mPullToRefresh.setOnRefreshListener(this);
        // BOTH enables pulling in either direction, which calls onPullDownToRefresh or
        // onPullUpToRefresh.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnItemClickListener(this);
        mAdapter = new _SalaryListAdapter(this, mList);
        mPullToRefresh.setAdapter(mAdapter);
        Utils.noDataPullToRefresh(this, mPullToRefresh);
    }

    private void getList() {
        if (netUtils != null) {
            netUtils.setResponseListener(this);
            showProgressDialog();
            ContentValues params = mApiImpl.getSalaryList(pageIndex + "");
            netUtils.httpRequest(this, url_getSalaryList, params);
        }
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // The refresh indicator is stopped on every reply, whatever the code.
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_getSalaryList)) {
                dataDeal(TYPE0, data);
            }
        } else {
            // A rejected page is rolled back so the next pull up asks for the same page; it never
            // drops below 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    private void dataDeal(int TYPE, JSONObject jsonObject) {
        switch (TYPE) {
            case TYPE0:
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (mList != null) {
                    List<TeacherSalary> tempList = GsonTools.jsonArray2List(jsonArray, TeacherSalary.class);
                    // Both branches append at the end, so page 2's rows follow page 1's.
                    if (mList.size() == 0) {
                        mList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        int index = mList.size();
                        mList.addAll(index, tempList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the rest are offset by one, so tapping position 3 opens
        // mList.get(2).
        if (mList != null && mList.size() != 0 && position != 0) {
            if (!CommonUtil.isFastDoubleClick()) {
                Intent intent = new Intent(this, DetailForTeacherSalaryActivity.class);
                intent.putExtra("wagesId", mList.get(position - 1).getWagesId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    public void refresh() {
        // Clearing before the request keeps the new page 1 from being appended after old rows.
        pageIndex = 1;
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Rolled back in onSuccess or onFailure if this page fails.
        pageIndex++;
        getList();
    }

    /**
     * Fields are filled by x.view().inject from the row layout's ids.
     */
    private static class ViewHolder {
        @ViewInject(R.id.tv_salary)
        TextView tvTitle;
        @ViewInject(R.id.tv_salary_time)
        TextView tvTime;
        @ViewInject(R.id.iv_dotIsRead)
        ImageView ivDot;
    }

    /**
     * Holds the same list given to MyBaseAdapter, so appends to mList show after
     * notifyDataSetChanged.
     */
    public class _SalaryListAdapter extends MyBaseAdapter {

        private List<TeacherSalary> list;

        public _SalaryListAdapter(Context context, List<TeacherSalary> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and injected only when there is no recycled view; recycled
            // ones reuse the holder stored in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.item_teacher_salary_and_achievements_list, null);
                x.view().inject(holder, view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            TeacherSalary item = list.get(position);

            // isreaded 阅读标志 0未读 1已读
            String isRead = item.getIsreaded();
            if (isRead.equals("0")) {
                holder.ivDot.setVisibility(View.VISIBLE);
            } else if (isRead.equals("1")) {
                // INVISIBLE rather than GONE keeps read and unread rows the same width.
                holder.ivDot.setVisibility(View.INVISIBLE);
            }

            holder.tvTitle.setText(item.getTitle());
            holder.tvTime.setText(item.getCreateDate());
            return view;
        }
    }
}
