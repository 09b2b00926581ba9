/*
 * Shows the students handled by auto-approval for one class on one date, filtered by a chosen
 * approval condition. onCreate reads the date, class id and class name from the Intent, then
 * requests the condition list. The first condition becomes the filter, its autoId and type are
 * stored, and the student list is requested with them. Choosing another condition in the drop-down
 * sends the student request again with that entry's values. Tapping a student opens
 * StuLeaveAutoStuListDetailActivity with the current autoId and date plus that student's leave id,
 * student id and approve flag.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.PopStuLeaveAutoDetailTopAdapter;
import com.xiao.teacher.adapter.StuLeaveAutoDetailListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.StuLeaveAutoApprovalStuTypeListBean;
import com.xiao.teacher.bean.StuLeaveAutoApprovalStudentListBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_stu_leave_auto_detail)
public class StuLeaveAutoDetailListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.rl_top)
    private RelativeLayout rl_top;
    @ViewInject(R.id.tv_stu_type)
    private TextView tv_stu_type;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    private final String url_tchAutoApproveConditionList = "/API/teacher/tchAutoApproveConditionListV460.do";
    private final String url_tchAutoApproveStuList = "/API/teacher/tchAutoApproveStuListV460.do";

    private MySpinnerView mSpinnerView;
    /**
     * Conditions shown in the drop-down. The popup adapter and the spinner callback both index
     * into this list, so it is cleared and refilled in place.
     */
    private List<StuLeaveAutoApprovalStuTypeListBean> listPopType;
    private PopStuLeaveAutoDetailTopAdapter popAdapter;
    private String dateTime;
    private String classId;
    private String className;
    /**
     * autoId and typeStu hold the active filter and are sent with every student-list request.
     */
    private String autoId;

    private List<StuLeaveAutoApprovalStudentListBean> listStu;
    private StuLeaveAutoDetailListAdapter stuListAdapter;
    private String typeStu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getDataType();
    }

    private void initViews() {
        dateTime = getIntent().getStringExtra("dateTime");
        classId = getIntent().getStringExtra("class_Id");
        className = getIntent().getStringExtra("class_Name");
        // Empty until conditions arrive. If the condition list comes back empty, the student
        // request is sent with this empty autoId and a null typeStu.
        autoId = "";
        tvTitle.setText(className);
        listStu = new ArrayList<StuLeaveAutoApprovalStudentListBean>();
        listPopType = new ArrayList<StuLeaveAutoApprovalStuTypeListBean>();
        stuListAdapter = new StuLeaveAutoDetailListAdapter(this, listStu);
        listView.setAdapter(stuListAdapter);
        listView.setOnItemClickListener(this);
        mSpinnerView = new MySpinnerView();
        popAdapter = new PopStuLeaveAutoDetailTopAdapter(this, listPopType);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                tv_stu_type.setText(listPopType.get(position).getContent());
                tv_time.setText(listPopType.get(position).getTime());
                typeStu = listPopType.get(position).getType();
                autoId = listPopType.get(position).getAutoId();
                getDataStu();
            }
        });
    }

    /**
     * 学生请假自动审批查看详情界面-类型筛选列表
     */
    private void getDataType() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // The condition request uses only the date and the class; the student request adds the
        // chosen condition's filter.
        ContentValues cv = mApiImpl.tchAutoApproveConditionList(dateTime, classId);
        netUtils.httpRequest(this, url_tchAutoApproveConditionList, cv);
    }

    /**
     * 学生请假自动审批查看详情界面-学生列表
     */
    private void getDataStu() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.tchAutoApproveStuList(dateTime, classId, autoId, typeStu);
        netUtils.httpRequest(this, url_tchAutoApproveStuList, cv);

    }

    @Event({R.id.tvBack, R.id.rl_top})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
                break;
            case R.id.rl_top:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The popup opens only when there is at least one condition to choose from.
                if (listPopType != null && listPopType.size() > 0) {
                    mSpinnerView.showpopwindow(StuLeaveAutoDetailListActivity.this,
                            rl_top, popAdapter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String type, int statusCode, String code,
                          String msg, JSONObject data) {
        closeProgressDialog();

        // The two checks run separately; each endpoint path matches at most one of them.
        if (code.equals("1")) {
            if (type.equals(url_tchAutoApproveConditionList)) {
                dataDeal(0, data);
            }
            if (type.equals(url_tchAutoApproveStuList)) {
                dataDeal(1, data);
            }

        } else {
            CommonUtil.StartToast(this, msg);
        }

    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        // Shows the message passed with the failure callback, not a fixed string.
        CommonUtil.StartToast(this, message);
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("titles");
                List<StuLeaveAutoApprovalStuTypeListBean> listType = GsonTools.jsonArray2List(jsonArray, StuLeaveAutoApprovalStuTypeListBean.class);
                // Cleared before the null check, so a failed or empty parse leaves no old
                // conditions behind.
                listPopType.clear();
                if (listType != null && listType.size() > 0) {
                    listPopType.addAll(listType);
                    // The first condition becomes the default filter, and its text and time fill
                    // the header.
                    tv_stu_type.setText(listPopType.get(0).getContent());
                    tv_time.setText(listPopType.get(0).getTime());
                    autoId = listPopType.get(0).getAutoId();
                    typeStu = listPopType.get(0).getType();
                }
                popAdapter.notifyDataSetChanged();
                // Runs even with no conditions, so the student list and its empty view are still
                // refreshed.
                getDataStu();
                break;
            case 1:
                JSONArray jsonArrayStu = data.optJSONArray("students");
                List<StuLeaveAutoApprovalStudentListBean> tempList = GsonTools.jsonArray2List(jsonArrayStu, StuLeaveAutoApprovalStudentListBean.class);
                // Unlike the condition list, an empty student response clears the rows already
                // shown.
                listStu.clear();
                if (tempList != null && tempList.size() > 0) {
                    listStu.addAll(tempList);
                }
                stuListAdapter.notifyDataSetChanged();
                Utils.noDataListView(listStu, llNoData);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, StuLeaveAutoStuListDetailActivity.class);
        intent.putExtra("autoId", autoId);
        intent.putExtra("dateTime", dateTime);
        // The row id is cast to int and used as an index into listStu, so this lookup relies on
        // the adapter's item id matching the list position.
        intent.putExtra("leaveId", listStu.get((int) id).getLeaveId());
        intent.putExtra("studentId", listStu.get((int) id).getStudentId());
        intent.putExtra("approve", listStu.get((int) id).getApprove());
        startActivity(intent);
    }
}
