/*
 * Loads one class's pending student leave requests of one leave type, page by page, lets the
 * teacher tick rows singly or all at once, and opens SaveStuLeaveBatchApproveActivity to approve
 * or refuse the ticked ones. The class id, leave type and their display names come from the
 * launching Intent. getListData posts the current pageIndex, and onSuccess passes the reply to
 * dataDeal, which appends the page to the list that the adapter also holds. Pulling up from the
 * end advances pageIndex and fetches again; a rejected or failed fetch steps pageIndex back so the
 * next pull asks for the same page. checkList, which is also handed to the adapter, holds the
 * ticked rows, and isAllSel follows the select-all box.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseStuLeaveBatchApprovalAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.StuLeaveBatchApprovalListBean;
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
 * @类 名：学生请假批量审批
 */

@ContentView(R.layout.activity_stu_leave_batch_approval)
public class StuLeaveBatchApprovalActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{


    /**
     * Besides being the request path, this string is the type key that onSuccess and onFailure
     * compare against to know which request answered.
     */
    private final String url_tchBatchApproveList = "/API/teacher/tchBatchApproveListV460.do";
    @ViewInject(R.id.tvTitle)
    private TextView tv_title;
    @ViewInject(R.id.tv_class)
    private TextView tv_class;
    @ViewInject(R.id.tv_types)
    private TextView tv_types;
    @ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.ll_all_data)
    private LinearLayout ll_all_data;

    /**
     * Shows how many rows the server still has beyond the pages already loaded.
     */
    @ViewInject(R.id.tv_surplus)
    private TextView tv_surplus;
    @ViewInject(R.id.tv_sel_num)
    private TextView tv_sel_num;

    @ViewInject(R.id.cb_select_all)
    private CheckBox cb_select_all;

    private ChooseStuLeaveBatchApprovalAdapter mAdapter;

    /**
     * Rows loaded so far, grown one page at a time; the adapter was given this same list instance,
     * so it is only ever cleared or appended to, never replaced.
     */
    private List<StuLeaveBatchApprovalListBean> stuLeaveBatchApprovalListBean;
    /**
     * Ticked rows, holding the same objects as the loaded list; the adapter receives this instance
     * too.
     */
    private List<StuLeaveBatchApprovalListBean> checkList;//选中栏目
    /**
     * 1-based page number sent with each list request.
     */
    private int pageIndex;//分页参数
    private String classId;//班级Id
    private String className;//所选的班级名称
    private String leaveType;//请假类型
    private String leaveTypeNames;//所选的请假类型名称
    private String leaveIds;//选中的id
    /**
     * Total row count reported by the server, not the number of rows loaded.
     */
    private int count;//总的数据量
    /**
     * True while select-all is on; it is also forwarded to the next screen as the "all" extra.
     */
    private boolean isAllSel;//全选按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because it reads classId and leaveType from the Intent, and
        // getListData sends both.
        initViews();
        getListData();
    }

    /**
     * 初始化
     */
    private void initViews() {
        tv_title.setText("批量审批");
        pageIndex = 1;
        classId = getIntent().getStringExtra("class_Id");
        className = getIntent().getStringExtra("class_Name");
        leaveType = getIntent().getStringExtra("leaveType");
        leaveTypeNames = getIntent().getStringExtra("leaveName");
        tv_class.setText(className);
        tv_types.setText(leaveTypeNames);

        stuLeaveBatchApprovalListBean = new ArrayList<StuLeaveBatchApprovalListBean>();
        checkList = new ArrayList<StuLeaveBatchApprovalListBean>();//选中栏目
        mAdapter = new ChooseStuLeaveBatchApprovalAdapter(this, stuLeaveBatchApprovalListBean, checkList, isAllSel);
        mPullToRefresh.setAdapter(mAdapter);
        // Only pulling up from the bottom triggers a load; the pull-down callback does nothing.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnItemClickListener(this);
        Utils.noDataPullToRefresh(this, mPullToRefresh);//listview下啦样式

    }

    /**
     * 获取请假批量审批列表
     */
    private void getListData() {
        ContentValues list = mApiImpl.tchBatchApproveList(classId, leaveType, pageIndex);
        // The listener is registered before each send, so the reply reaches this activity's
        // onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        netUtils.httpRequest(this, url_tchBatchApproveList, list);
    }

    @Event({R.id.tvBack,R.id.cb_select_all, R.id.tv_press_no, R.id.tv_press_ok})
    private void onClick(View v) {
        // One fast-double-click guard covers every button handled here.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.cb_select_all:
                    // The toggle only acts once at least one row is loaded.
                    if (stuLeaveBatchApprovalListBean != null && stuLeaveBatchApprovalListBean.size() > 0) {
                        if (isAllSel) {
                            isAllSel = false;
                            checkList.clear();
                            cb_select_all.setChecked(isAllSel);
                            tv_sel_num.setVisibility(View.GONE);
                            tv_sel_num.setText("(已选中0条)");
                        } else {
                            isAllSel = true;
                            checkList.clear();
                            // Only rows that are already loaded go into checkList, while the label
                            // shows the server's total count.
                            checkList.addAll(stuLeaveBatchApprovalListBean);
                            cb_select_all.setChecked(isAllSel);
                            tv_sel_num.setVisibility(View.VISIBLE);
                            tv_sel_num.setText("(已选中" + count + "条)");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.tv_press_no://拒绝
                    // Both actions need at least one ticked row; otherwise a toast is shown and
                    // nothing is launched.
                    if (checkList.size() == 0) {
                        CommonUtil.StartToast(this,"请至少选择一个学生");
                        return;
                    }
                    // Utils joins the ids of the ticked rows into the single leaveId extra.
                    leaveIds = Utils.getStuBatchApprovalIds(checkList);//获取所有的请假Id
                    // Refuse and agree open the same screen and differ only in the isAgree and
                    // title extras.
                    Intent intent = new Intent(StuLeaveBatchApprovalActivity.this,SaveStuLeaveBatchApproveActivity.class);
                    intent.putExtra("leaveId",leaveIds);//批量拒绝请假的Id
                    intent.putExtra("isAgree",false);//拒绝
                    intent.putExtra("title","拒绝");
                    // The select-all flag, class id and leave type travel along with the ids.
                    intent.putExtra("all",isAllSel);//是否全选
                    intent.putExtra("class_Id",classId);//班级Id
                    intent.putExtra("leaveType",leaveType);//类型
                    startActivity(intent);
                    break;
                case R.id.tv_press_ok://同意
                    if (checkList.size() == 0) {
                        CommonUtil.StartToast(this,"请至少选择一个学生");
                        return;
                    }
                    leaveIds = Utils.getStuBatchApprovalIds(checkList);//获取所有的请假Id
                    Intent intentAgree = new Intent(StuLeaveBatchApprovalActivity.this,SaveStuLeaveBatchApproveActivity.class);
                    intentAgree.putExtra("leaveId",leaveIds);//批量同意请假的Id
                    intentAgree.putExtra("isAgree",true);//同意
                    intentAgree.putExtra("title","同意");
                    intentAgree.putExtra("all",isAllSel);//是否全选
                    intentAgree.putExtra("class_Id",classId);//班级Id
                    intentAgree.putExtra("leaveType",leaveType);//类型
                    startActivity(intentAgree);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

        closeProgressDialog();
        // The progress dialog and the pull spinner are stopped on every reply, so neither stays
        // stuck.
        mPullToRefresh.onRefreshComplete();
        // "1" is the server's success code.
        if (code.equals("1")) {
            if (type.equals(url_tchBatchApproveList)) {//获取请假列表
                dataDeal(0, data);
            }
        } else {
            // onPullUpToRefresh advanced the page before sending, so a rejected reply takes it
            // back; page 1 is never lowered.
            if (type.equals(url_tchBatchApproveList) && pageIndex > 1) {
                pageIndex--;
            }
            CommonUtil.StartToast(StuLeaveBatchApprovalActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {

        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_tchBatchApproveList) && pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(StuLeaveBatchApprovalActivity.this, message);
    }

    /**
     * json解析
     *
     * @param type 0获取请假列表
     * @param data
     */
    private void dataDeal(int type, JSONObject data) {

        switch (type) {
            case 0://获取请假列表
                // count is the server's total, read from a string field.
                count = Integer.valueOf(data.optString("count"));//总的数据量
                if (count == 0) {
                    ll_all_data.setVisibility(View.GONE);
                } else {
                    ll_all_data.setVisibility(View.VISIBLE);
                }
                // Pages hold 20 rows; with count 45, page 1 shows 25 left, page 2 shows 5 left,
                // and page 3 hides the label because 45 is not above 60.
                if (count > (pageIndex * 20)) {
                    tv_surplus.setVisibility(View.VISIBLE);
                    tv_surplus.setText("(上拉加载剩余" + (count - (pageIndex * 20)) + "条)");
                } else {
                    tv_surplus.setVisibility(View.GONE);
                }

                JSONArray jsonArray = data.optJSONArray("list");
                List<StuLeaveBatchApprovalListBean> tempList = GsonTools.jsonArray2List(jsonArray, StuLeaveBatchApprovalListBean.class);
                // Each page is appended; when select-all is on, checkList is rebuilt so newly
                // loaded rows are ticked too.
                if (stuLeaveBatchApprovalListBean != null) {
                    if (stuLeaveBatchApprovalListBean.size() == 0) {
                        stuLeaveBatchApprovalListBean.addAll(tempList);
                    } else {
                        stuLeaveBatchApprovalListBean.addAll(tempList);
                        if(isAllSel){
                            checkList.clear();
                            checkList.addAll(stuLeaveBatchApprovalListBean);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    // Swaps the list for the no-data view when nothing has been loaded.
                    noDataPullToRefreshListView(stuLeaveBatchApprovalListBean, mPullToRefresh, llNoData);
                }
                break;
        }
    }

    /**
     * Item点击事件(每条点击选中)
     * @param adapterView
     * @param view
     * @param id
     * @param position
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int id, long position) {
        StuLeaveBatchApprovalListBean item = stuLeaveBatchApprovalListBean.get((int) position);
        // The ticked state is read from the row's own checkbox, and the item is added to or
        // removed from checkList to match.
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_child_cb);
        if (cb.isChecked()) {
            checkList.remove(item);
            cb.setChecked(false);
        } else {
            checkList.add(item);
            cb.setChecked(true);
        }
        tv_sel_num.setText("(已选中" + checkList.size() + "条)");

        // The select-all box is lit only when the number ticked equals the server's total count;
        // with count 45, it lights at the 45th tick and goes off again at the next untick.
        if(count==checkList.size()){//如果选中数量和条目数量相同，则点亮全选按钮
            isAllSel = true;
            cb_select_all.setChecked(true);
        }else {
            isAllSel = false;
            cb_select_all.setChecked(false);
        }
        // The "selected" label is hidden whenever nothing is ticked.
        if (checkList.size() == 0) {
            tv_sel_num.setVisibility(View.GONE);
        } else {
            tv_sel_num.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下啦刷新
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Left empty because the list is set to pull from the end only.
        Log.e("MLT", "onPullDownToRefresh:");
    }

    /**
     * 上拉刷新
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("MLT", "onPullUpToRefresh:");
        // The page advances before the request and is stepped back in onSuccess or onFailure if
        // the load does not succeed.
        pageIndex++;
        getListData();
    }

    /**
     * 申请列表刷新列表
     */
    private void refresh() {

        pageIndex = 1;
        if (stuLeaveBatchApprovalListBean != null && stuLeaveBatchApprovalListBean.size() > 0) {
            stuLeaveBatchApprovalListBean.clear();
        }
        getListData();
    }

    /**
     * listview 无数据时显示无数据图标
     *
     * @param mList
     * @param mPullToRefresh
     * @param llNoData
     */
    public static void noDataPullToRefreshListView(List mList, PullToRefreshListView mPullToRefresh, LinearLayout llNoData) {
        // Shows the list when mList has rows, otherwise the llNoData placeholder in its place.
        if (mList.size() == 0) {
            mPullToRefresh.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
            mPullToRefresh.setVisibility(View.VISIBLE);
        }
    }

}
