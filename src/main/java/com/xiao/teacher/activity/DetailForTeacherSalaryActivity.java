/*
 * Loads the line items of one salary record named by wagesId and lists each entry's name and
 * amount, with a remark in a footer below. initViews must run first: it reads wagesId, builds the
 * shared mList and adapter, and inflates the footer whose tv_remark the response later fills.
 * getList then posts the request, and onSuccess passes the JSON to dataDeal. dataDeal appends the
 * parsed rows to mList and refreshes the adapter.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MyBaseAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TeacherSalaryDetail;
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

@ContentView(R.layout.activity_salary_detail)
public class DetailForTeacherSalaryActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.lv_salary_detail)
    private PullToRefreshListView mPullToRefresh;

    /**
     * Adapter and activity share the same mList, so rows appear by adding to mList and calling
     * notifyDataSetChanged.
     */
    private _SalaryDetailAdapter mAdapter;
    private List<TeacherSalaryDetail> mList;

    /**
     * Lives inside the footer layout, not the activity layout, so it is looked up from the
     * inflated footer view.
     */
    private TextView tvRemark;

    private String wagesId;

    private String url_getSalaryDetailList = "/API/teacher/teacherWagesDeatilV460.do";

    private static final int TYPE0 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        getList();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_teacher_salary_detail));

        wagesId = getIntent().getStringExtra("wagesId");

        mList = new ArrayList<>();
        // Pull gestures are disabled; the widget only hosts the list.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_salary_detail_remark, null);
        // Added before setAdapter; on Android versions before KitKat, adding a footer after
        // setAdapter throws.
        mPullToRefresh.getRefreshableView().addFooterView(view);
        mAdapter = new _SalaryDetailAdapter(this, mList);
        mPullToRefresh.setAdapter(mAdapter);

        Utils.noDataPullToRefresh(this, mPullToRefresh);

        tvRemark = (TextView)view.findViewById(R.id.tv_remark);
    }

    private void getList() {
        // With no wagesId nothing is requested, and the list stays empty.
        if (netUtils != null && wagesId != null) {
            netUtils.setResponseListener(this);
            showProgressDialog();
            ContentValues list = mApiImpl.getSalaryDetail(wagesId);
            netUtils.httpRequest(this, url_getSalaryDetailList, list);
        }
    }

    @Event(R.id.tvBack)
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvBack:
            if (!CommonUtil.isFastDoubleClick()) {
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Called in both callbacks so that the widget leaves any refreshing state.
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_getSalaryDetailList)) {
                dataDeal(TYPE0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }

    }

    private void dataDeal(int TYPE, JSONObject jsonObject) {
        switch (TYPE) {
        case TYPE0:
            // Rows come from dataList and the remark from remark, both in the same data object.
            JSONArray jsonArray = jsonObject.optJSONArray("dataList");
            if (mList != null) {
                List<TeacherSalaryDetail> tempList =
                    GsonTools.jsonArray2List(jsonArray, TeacherSalaryDetail.class);
                // Both branches append the parsed rows after any existing ones; for an empty list,
                // index 0 and the end are the same place.
                if (mList.size() == 0) {
                    mList.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    int index = mList.size();
                    mList.addAll(index, tempList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            String strRemark = jsonObject.optString("remark");
            // An empty or missing remark keeps whatever text the footer layout already holds.
            if (!TextUtils.isEmpty(strRemark)) {
                tvRemark.setText(strRemark);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Shows a fixed failure string and ignores errorMsg.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    /**
     * Binds each row's entry name and amount; the list field is the same object that was passed to
     * the base class.
     */
    public class _SalaryDetailAdapter extends MyBaseAdapter {
        private List<TeacherSalaryDetail> list;

        public _SalaryDetailAdapter(Context context, List<TeacherSalaryDetail> list) {
            super(context, list);

            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView =
                    layoutInflater.inflate(R.layout.item_teacher_salary_detail_list, null);
                // xUtils fills the holder's annotated fields from the newly inflated row, and the
                // tag lets recycled rows skip that lookup.
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            TeacherSalaryDetail item = list.get(position);
            holder.tvName.setText(item.getEntryName());
            holder.tvCount.setText(item.getAmount());

            return convertView;
        }
    }

    private static class ViewHolder {
        @ViewInject(R.id.tv_salary_detail_name)
        TextView tvName;

        @ViewInject(R.id.tv_salary_detail_count)
        TextView tvCount;
    }
}
