/*
 * Shows the list of records for one type in one month. initViews reads titleName, typeId and
 * monthName from the launching intent. getData then requests the list once during onCreate. The
 * response fills mList, the same list object the adapter was built with. Tapping a row marks it
 * read locally and opens TchCheckDetailsActivity with that row's tourId.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TchRuleAllDetailAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TchCheckSearchOrDetailBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rule_all_detail)
public class TchCheckRuleAllDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_rule_list)
    private ListView lv_rule_list;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tv_month)
    private TextView tv_month;


    /**
     * The request path also serves as the type key checked in onSuccess.
     */
    private String url_tTourCourseSearchListV450 = "/API/teacher/tTourCourseSearchListV460.do";

    private String titleName;
    private String monthName;
    private String typeId;

    /**
     * This list is created once and shared with the adapter. dataDeal changes it in place so the
     * adapter keeps seeing the same object.
     */
    private List<TchCheckSearchOrDetailBean> mList;
    private TchRuleAllDetailAdapter tchRuleAllDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    private void initViews() {
        titleName = getIntent().getStringExtra("titleName");
        monthName = getIntent().getStringExtra("monthName");
        typeId = getIntent().getStringExtra("typeId");
        tvTitle.setText(titleName);
        tv_month.setText(monthName);

        mList = new ArrayList<>();
        tchRuleAllDetailAdapter = new TchRuleAllDetailAdapter(this, mList);
        lv_rule_list.setAdapter(tchRuleAllDetailAdapter);
        lv_rule_list.setOnItemClickListener(this);
    }

    private void getData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Sends an empty first argument together with the type id and month from the intent.
        ContentValues params = mApiImpl.tRuleTchSummaryV450("", typeId, monthName);
        netUtils.httpRequest(this, url_tTourCourseSearchListV450, params);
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
        // Only code "1" is treated as success; any other code shows msg as a toast.
        if (code.equals("1")) {
            if (type.equals(url_tTourCourseSearchListV450)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    private void dataDeal(int dataType, JSONObject data) {
        switch (dataType) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                if (mList != null || mList.size() > 0) {
                    mList.clear();
                }
                // Adding in place rather than reassigning keeps the adapter's reference valid, and
                // the notify call then redraws the rows.
                mList.addAll(GsonTools.jsonArray2List(jsonArray, TchCheckSearchOrDetailBean.class));
                tchRuleAllDetailAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, errorMsg);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The read flag is set to "1" only in memory, and no request is sent. The notify call
        // redraws the row as read before the details screen opens.
        mList.get(position).setIsRead("1");
        tchRuleAllDetailAdapter.notifyDataSetChanged();
        Intent intent = new Intent(this, TchCheckDetailsActivity.class);
        intent.putExtra("tourId",mList.get(position).getTourId());
        startActivity(intent);
    }


}
