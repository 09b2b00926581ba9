/*
 * Shows the line items of one performance review. onCreate reads achievementsId from the intent,
 * sets up a list with pulling turned off and a remark footer, then sends a single request. The
 * reply arrives in onSuccess, which refills the list from dataList and the footer from remark.
 * onFailure and non-success codes close the progress dialog and show a toast instead. Rows reuse
 * the salary detail item layout and bean.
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
import com.xiao.teacher.util.Constant;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绩效考评详情: the items (name, amount) of one achievementsId, with the remark in a list footer;
 * laid out like the salary slip detail.
 */
@ContentView(R.layout.activity_salary_detail)
public class DetailForTeacherAchievementsActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.lv_salary_detail)
    private PullToRefreshListView mPullToRefresh;

    private AchievementsDetailAdapter mAdapter;
    /**
     * The same list instance is shared with the adapter; onSuccess clears and refills it in place
     * so the adapter sees the new rows.
     */
    private List<TeacherSalaryDetail> mList;

    /**
     * Remark text view inside the list footer, looked up in initViews.
     */
    private TextView tvRemark;

    private String achievementsId;

    /**
     * Request URL, which is also the request type in replies, so onSuccess can tell which call a
     * reply belongs to.
     */
    private String url_getAchievementsDetail = Constant.getAchievementsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the request, because its reply writes into mList, mAdapter and
        // tvRemark.
        initViews();
        getDetail();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_teacher_performance_detail));
        // May be null or empty, in which case getDetail sends nothing.
        achievementsId = getIntent().getStringExtra("achievementsId");

        mList = new ArrayList<>();
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        // The footer is added before setAdapter, the order older ListView versions require for
        // header and footer views.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_salary_detail_remark, null);
        mPullToRefresh.getRefreshableView().addFooterView(view);
        mAdapter = new AchievementsDetailAdapter(this, mList);
        mPullToRefresh.setAdapter(mAdapter);
        Utils.noDataPullToRefresh(this, mPullToRefresh);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
    }

    private void getDetail() {
        // With no id, no request is sent, no progress dialog shows, and the list stays empty.
        if (!TextUtils.isEmpty(achievementsId)) {
            // Makes this activity receive the reply in onSuccess or onFailure. netUtils and
            // mApiImpl are inherited.
            netUtils.setResponseListener(this);
            showProgressDialog();
            ContentValues params = mApiImpl.getAchievementsDetail(achievementsId);
            netUtils.httpRequest(this, url_getAchievementsDetail, params);
        }
    }

    @Event(R.id.tvBack)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                // Ignores a back tap that comes too quickly after another click.
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Code "1" marks success; any other code shows the server's msg as a toast.
        if (code.equals("1")) {
            if (type.equals(url_getAchievementsDetail)) {
                mList.clear();
                // Replaces the rows rather than appending, so a repeated reply does not duplicate
                // them.
                mList.addAll(GsonTools.jsonArray2List(data.optJSONArray("dataList"), TeacherSalaryDetail.class));
                mAdapter.notifyDataSetChanged();
                String remark = data.optString("remark");
                // An empty remark leaves the footer text as the layout defines it.
                if (!TextUtils.isEmpty(remark)) {
                    tvRemark.setText(remark);
                }
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Shows a fixed request-failed message; the error text passed in is not displayed.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    private class AchievementsDetailAdapter extends MyBaseAdapter<TeacherSalaryDetail, View> {

        AchievementsDetailAdapter(Context context, List<TeacherSalaryDetail> list) {
            super(context, list);
        }

        /**
         * Recycles rows: a new row is inflated and its holder bound once, and later calls take the
         * holder from the recycled view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_teacher_salary_detail_list, null);
                // Fills the holder's ViewInject fields from the newly inflated row.
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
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
