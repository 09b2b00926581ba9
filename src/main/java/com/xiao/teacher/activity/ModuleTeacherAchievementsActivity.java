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
import com.xiao.teacher.bean.TeacherAchievementsList;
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
 * Function: 绩效工资
 */
@ContentView(R.layout.activity_common_singlepulltorefresh)
public class ModuleTeacherAchievementsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    private static final int TYPE0 = 0;

    private String url_getAchievementsList = "/API/teacher/tchAchievementsListV460.do";

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;


    private ModuleTeacherAchievementsAdapter mAdapter;
    private List<TeacherAchievementsList> mList;
    /**
     * The 1-based page number sent to the server. Pull-down resets it to 1 and pull-up adds one.
     */
    private int pageIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        getList();
    }

    private void initViews() {
        pageIndex = 1;
        tvTitle.setText(getString(R.string.title_teacher_performance));

        //need to initial mList before setAdapter
        mList = new ArrayList<TeacherAchievementsList>();

        mPullToRefresh.setOnRefreshListener(this);
        // BOTH turns on pull-down refresh and pull-up loading of the next page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnItemClickListener(this);

        mAdapter = new ModuleTeacherAchievementsAdapter(this, mList);
        mPullToRefresh.setAdapter(mAdapter);

        Utils.noDataPullToRefresh(this, mPullToRefresh);
    }


    private void getList() {
        // With no network helper, nothing is requested and no progress dialog is shown.
        if (netUtils == null) {
            return;
        }
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getAchievementsList(pageIndex + "");
        netUtils.httpRequest(this, url_getAchievementsList, list);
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
        // Called on every response, so the pull indicator stops whether or not the code is "1".
        mPullToRefresh.onRefreshComplete();
        // Only code "1" loads data. Any other code shows the server's message.
        if (code.equals("1")) {
            if (type.equals(url_getAchievementsList)) {
                dataDeal(TYPE0, data);
            }
        } else {
            if (type.equals(url_getAchievementsList) && pageIndex > 1) {
                pageIndex--;
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    private void dataDeal(int dataType, JSONObject jsonObject) {
        JSONArray jsonArray;
        List<TeacherAchievementsList> tempList;
        switch (dataType) {
            case TYPE0:
                jsonArray = jsonObject.optJSONArray("list");
                if (mList != null) {
                    tempList = GsonTools.jsonArray2List(jsonArray, TeacherAchievementsList.class);
                    // Both branches append the page at the end of mList. refresh() empties the
                    // list before asking for page 1, so page 1 replaces the old rows.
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
        }

    }


    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_getAchievementsList) && pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the list's header, so data rows start at position 1 and map to mList at
        // position - 1. For example, tapping position 3 opens mList.get(2).
        if (mList == null || mList.size() == 0 || position == 0) {
            return;
        }
        if (CommonUtil.isFastDoubleClick()) {
            return;
        } else {
            // Marks the item read locally and redraws, so its dot disappears at once without a
            // reload.
            mList.get(position - 1).setIsreaded("1");
            mAdapter.notifyDataSetChanged();
            Intent intent = new Intent(ModuleTeacherAchievementsActivity.this, DetailForTeacherAchievementsActivity.class);
            intent.putExtra("achievementsId", mList.get(position - 1).getAchievementsId());
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }


    public void refresh() {
        pageIndex = 1;
        // Clears the rows before the request and redraws the list at once.
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request, so the next response is appended after the
        // current rows.
        pageIndex++;
        getList();
    }


    /**
     * Function:个人绩效工资adapter
     *
     */
    public class ModuleTeacherAchievementsAdapter extends MyBaseAdapter {

        private List<TeacherAchievementsList> list;

        public ModuleTeacherAchievementsAdapter(Context context, List<TeacherAchievementsList> list) {
            super(context, list);
            this.list = list;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Viewholderinit:
            {
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.item_teacher_salary_and_achievements_list, null);
                    x.view().inject(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
            }

            TeacherAchievementsList item = list.get(position);

            String isRead = item.getIsreaded();
            // "0" shows the unread dot and "1" hides it. With any other value, a recycled row
            // keeps the dot state it had before.
            if (isRead.equals("0")) {
                holder.ivDot.setVisibility(View.VISIBLE);
            } else if (isRead.equals("1")) {
                holder.ivDot.setVisibility(View.INVISIBLE);
            }
            holder.tvTitle.setText(item.getTitle());
            holder.tvTime.setText(item.getCreateDate());

            return convertView;
        }
    }


    //---------------------------------------------------------ViewHolder----------
    private static class ViewHolder {
        @ViewInject(R.id.iv_dotIsRead)
        ImageView ivDot;
        @ViewInject(R.id.tv_salary)
        TextView tvTitle;
        @ViewInject(R.id.tv_salary_time)
        TextView tvTime;

    }


}
