/*
 * Shows how far each student in one class has got with one quality evaluation, and lets the
 * teacher filter that list by evaluation status. The launch intent supplies the ids and titles,
 * and initView sets up the list and its labels, then sends the first request. The server reply
 * comes back through onSuccess, and dataDeal replaces the contents of the shared list in place.
 * Picking a status in the popup sets statusId and fetches again. Tapping a student opens either
 * the question screen or the evaluation detail screen. onNewIntent stores a later intent so that
 * onResume can reload when that intent asks for a refresh.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MoralEduGroupMonthPopupwindowAdapter;
import com.xiao.teacher.adapter.QualitySeeInterimEvalAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.QualityInterimEvalListBean;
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
 * initView dereferences every injected view below, so the layout and fields must already be bound
 * when onCreate calls it.
 */
@ContentView(R.layout.activity_quality_see_enterim_eval)
public class QualitySeeInterimEvalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.myListView)
    private ListView myListView;
    @ViewInject(R.id.view_line)
    private View view_line;
    @ViewInject(R.id.textView_choose_evaluate)
    private TextView textView_choose_evaluate;
    @ViewInject(R.id.textView_choose_class)
    private TextView textView_choose_class;// 班级选择

    /**
     * Created lazily on the first open of the status popup and reused afterwards.
     */
    private MoralEduGroupMonthPopupwindowAdapter moralEduGroupStatusPopupwindowAdapter;
    /**
     * The same list instance is handed to qualitySeeInterimEvalAdapter, so it is only ever cleared
     * and refilled, never reassigned; a new list object would leave the adapter showing stale
     * rows.
     */
    private List<QualityInterimEvalListBean> qualityInterimEvalList;
    private QualitySeeInterimEvalAdapter qualitySeeInterimEvalAdapter;
    /**
     * The order of these labels matters, because a popup row position is used directly as an index
     * into this list.
     */
    private List<String> listStatus;// 状态列表
    private PopupWindow popupWindowStatus; // 状态弹出框
    private ListView myListView_eval_status;// 状态列表
    private String typeId;
    private String qualityId;
    private String classId;
    private String className;
    private String status;
    private String title;
    private String type;
    private String remark;
    /**
     * Stays null until the user picks a status, so the first request is sent with a null filter;
     * after a pick it is "", "0", "1" or "2".
     */
    private String statusId;
    private String q_type;
    private String evaluateId;
    /**
     * Used both as the request path and as the type key that onSuccess matches replies against.
     */
    private String url_tchClassFinishDegree = "/API/teacher/quality/tchClassFinishDegreeV460.do";

    private String role;

    //临时评价(我的评价，学生端)
    private String fromPage = "stuMainPage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        role = getIntent().getStringExtra("role");

        classId = getIntent().getStringExtra("class_Id");
        className = getIntent().getStringExtra("class_Name");
        typeId = getIntent().getStringExtra("typeId");
        qualityId = getIntent().getStringExtra("qualityId");
        title = getIntent().getStringExtra("title");
        remark = getIntent().getStringExtra("remark");
        type = getIntent().getStringExtra("type");
        evaluateId = getIntent().getStringExtra("evaluateId");
        q_type = getIntent().getStringExtra("q_type");

        // The list and adapter must exist before getStuList runs, since a reply writes into them.
        listStatus = new ArrayList<String>();
        qualityInterimEvalList = new ArrayList<QualityInterimEvalListBean>();
        qualitySeeInterimEvalAdapter = new QualitySeeInterimEvalAdapter(this, qualityInterimEvalList);
        myListView.setAdapter(qualitySeeInterimEvalAdapter);
        myListView.setOnItemClickListener(this);


        // The labels mean all, not evaluated, not finished and finished; showStatusWindow maps the
        // last three to status ids "0", "1" and "2".
        listStatus.add(0, "全部");
        listStatus.add(1, "未评价");
        listStatus.add(2, "未完成");
        listStatus.add(3, "已完成");

        tvTitle.setText(title);
        textView_choose_class.setText(className);
        textView_choose_evaluate.setText(listStatus.get(0));
        // The first load runs with no status filter, matching the "全部" label shown above.
        getStuList();


    }

    /**
     * The progress dialog opened here is closed in onSuccess or onFailure, whichever runs for this
     * request.
     */
    private void getStuList() {
        showProgressDialog();
        netUtils.setResponseListener(this);

        // Parameters go in the order typeId, classId, qualityId, statusId, q_type; statusId may
        // still be null on the first call.
        ContentValues list = mApiImpl.tchClassFinishDegreeV440(typeId, classId, qualityId, statusId, q_type);
        netUtils.httpRequest(this, url_tchClassFinishDegree, list);

    }

    @Event({R.id.tvBack, R.id.textView_choose_evaluate, R.id.textView_choose_class})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                // Ignores a second back tap that comes too soon, so finish is not called twice.
                if (!CommonUtil.isFastDoubleClick())
                    finish();
                break;
            case R.id.textView_choose_evaluate:
                showStatusWindow();
                break;

        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server's msg as a toast.
        if (code.equals("1")) {

            // Replies from other request types are ignored even when they succeed.
            if (type.equals(url_tchClassFinishDegree)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        // 网络请求失败
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    /**
     * TYPE selects how the reply is parsed; only 1, the completion list, is handled.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 1:

                // optJSONArray returns null when "list" is missing, and the null check below then
                // leaves the list empty.
                JSONArray jsonArray = data.optJSONArray("list");
                List<QualityInterimEvalListBean> temp = GsonTools.jsonArray2List(jsonArray, QualityInterimEvalListBean.class);

                // Clearing first means a filter that matches nobody shows an empty list rather
                // than the previous results.
                qualityInterimEvalList.clear();
                if (temp != null && temp.size() > 0) {
                    qualityInterimEvalList.addAll(temp);
                }

                qualitySeeInterimEvalAdapter.notifyDataSetChanged();
                // The refilled list is passed with llNoData so that the empty-state view can
                // follow whether any rows came back.
                Utils.noDataListView(qualityInterimEvalList, llNoData);
                break;
        }
    }


    /**
     * 状态选择列表
     */
    private void showStatusWindow() {

        // Inflated once and kept, so later opens only re-show the same window at a fixed 300 by
        // 400 size.
        if (popupWindowStatus == null) {
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_month_pay, null);
            myListView_eval_status = (ListView) view.findViewById(R.id.myListView_popupwindow_month_pay);

            moralEduGroupStatusPopupwindowAdapter = new MoralEduGroupMonthPopupwindowAdapter(this, listStatus);
            myListView_eval_status.setAdapter(moralEduGroupStatusPopupwindowAdapter);

            popupWindowStatus = new PopupWindow(view,
                    300, 400);
            // Giving the popup a background, together with setOutsideTouchable below, lets a tap
            // outside the window close it.
            popupWindowStatus.setBackgroundDrawable(new BitmapDrawable());
        }

        // 设置点击窗口外边窗口消失
        popupWindowStatus.setFocusable(true);
        popupWindowStatus.setOutsideTouchable(true);
        // Drops the popup below the status label, shifted 40 pixels to the right.
        popupWindowStatus.showAsDropDown(textView_choose_evaluate, 40, 0);
        // The listener is set again on every open; each one replaces the previous.
        myListView_eval_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // For example, tapping position 2 gives "未完成", which sets statusId to "1";
                // position 0 falls through to "".
                status = listStatus.get(position);
                textView_choose_evaluate.setText(status);
                if ("未评价".equals(status)) {
                    statusId = "0";
                } else if ("未完成".equals(status)) {
                    statusId = "1";
                } else if ("已完成".equals(status)) {
                    statusId = "2";
                } else {
                    statusId = "";
                }

                // The list is fetched again with the new filter before the popup closes.
                getStuList();

                if (popupWindowStatus != null) {
                    popupWindowStatus.dismiss();
                }
            }
        });

        moralEduGroupStatusPopupwindowAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A student whose status is "0" goes straight to the question screen to answer all
        // questions, with saveType "0" and sceneCode "10".
        if ("0".equals(qualityInterimEvalList.get(position).getStatus())) {

            Intent intentToQuestion = new Intent(this, AssessmentQuestionActivityUpdate440.class);
            intentToQuestion.putExtra("qualityId", qualityId);
            // The single student's id and name are sent under the plural keys studentIds and
            // studentNames.
            intentToQuestion.putExtra("studentIds", qualityInterimEvalList.get(position).getId());
            intentToQuestion.putExtra("typeId", typeId);
            intentToQuestion.putExtra("evaluateId", evaluateId);
            intentToQuestion.putExtra("class_Id", classId);
            intentToQuestion.putExtra("answerType", "all");
            intentToQuestion.putExtra("saveType", "0");
            intentToQuestion.putExtra("sceneCode", "10");
            intentToQuestion.putExtra("type", type);
            intentToQuestion.putExtra("typeName", title);
            intentToQuestion.putExtra("studentNames", qualityInterimEvalList.get(position).getName());

            intentToQuestion.putExtra("fromPage", fromPage);

            intentToQuestion.putExtra("role", role);

            startActivity(intentToQuestion);
        } else {
            // Any other status opens the detail screen, which receives the class name and title as
            // well as the ids.
            Intent intent = new Intent(this, QualitySeeUsualEvalActivity.class);
            //qualityId:维度id
            //evaluateId：评价id
            //studentIds：评价小学生id
            //studentNames：评价小学生名字
            intent.putExtra("remark", remark);
            intent.putExtra("qualityId", qualityId);
            intent.putExtra("class_Id", classId);
            intent.putExtra("typeId", typeId);
            intent.putExtra("studentIds", qualityInterimEvalList.get(position).getId());
            intent.putExtra("studentNames", qualityInterimEvalList.get(position).getName());
            intent.putExtra("type", type);
            intent.putExtra("titleIds", "");

            if ("0".equals(qualityInterimEvalList.get(position).getStatus())) {
                intent.putExtra("evaluateId", "");
            } else {
                intent.putExtra("evaluateId", evaluateId);
            }

            // The row's raw status is forwarded so the detail screen can tell how far this student
            // has got.
            intent.putExtra("evaluateStatus", qualityInterimEvalList.get(position).getStatus());

            intent.putExtra("class_Name", className);
            intent.putExtra("titleName", title);


            //临时评价(学生端)
            intent.putExtra("fromPage", fromPage);

            intent.putExtra("q_type", q_type);
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, onResume would keep reading the original launch intent and never see
        // a newer refresh extra.
        setIntent(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads only when the current intent carries refresh=true; otherwise returning to this
        // screen keeps the rows already shown.
        boolean isRefresh = getIntent().getBooleanExtra("refresh", false);
        if (isRefresh) {//需要刷新时
            // Empties the visible list first so that old rows do not stay on screen while the new
            // request runs.
            qualityInterimEvalList.clear();
            qualitySeeInterimEvalAdapter.notifyDataSetChanged();
            getStuList();
        }
    }
}
