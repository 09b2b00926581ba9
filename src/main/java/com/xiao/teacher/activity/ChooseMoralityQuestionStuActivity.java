/*
 * Lets a teacher pick students of one class for a moral-education assessment. The class,
 * announcement and relation ids come from the launching intent, and the student list is then
 * fetched from the server. Tapping a row toggles selection, but only for students whose completed
 * status is "0". The chosen names are shown in a horizontal strip. Confirming sends the selection
 * to MoralityQuestionActivity and closes this screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseMoralityQuestionStuAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MoralityQuestionStuBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明:选择学生（德育）
 */
@ContentView(R.layout.activity_choose_morality_qus_stu)
public class ChooseMoralityQuestionStuActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.listview)
    private ListView listview;//listview
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle; //标题
    @ViewInject(R.id.studentNames)
    private TextView studentNames;//学生名字
    @ViewInject(R.id.bottomTv)
    private HorizontalScrollView bottomTv;//滚动视线
    @ViewInject(R.id.noStudent)
    private ImageView noStudent;//没有学生时显示的图片
    @ViewInject(R.id.tvText)
    private TextView tvText;//下一步
    @ViewInject(R.id.tvClassName)
    private TextView tvClassName; //班级名称

    private String classId;//班级id
    private String announceId;//公告id

    /**
     * Both lists are handed to the adapter by reference, so they are only cleared and refilled,
     * never replaced, or the adapter would show stale rows.
     */
    private List<MoralityQuestionStuBean> mStudentList;//学生列表
    private List<MoralityQuestionStuBean> mCheckStuList;//已选中学生列表

    /**
     * Request tag passed to dataDeal to choose how a successful response is parsed.
     */
    private static final int TYPE1 = 1;
    private ChooseMoralityQuestionStuAdapter mAdapter;
    /**
     * Sent as the request path and also compared against the type returned in onSuccess to route
     * the response.
     */
    private final String url_student_list = "/API/teacher/tchMoralityAssessStuListV460.do";
    private String relationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();//初始化界面
        // The request needs all three intent ids, so if any is missing the list stays empty and
        // the empty-view image is shown.
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(announceId) && !TextUtils.isEmpty(relationId)) {
            getStudentList();//获取学生列表
        }
    }
    /*
     * 初始化界面
     */
    private void initViews() {
        tvTitle.setText(getString(R.string.title_ChooseMoralityQuestionStu));
        tvText.setText(getString(R.string.dialog_msg_confirm));
        // A true flag from the caller hides the confirm button, so no further selection can be
        // submitted.
        boolean isAllDone = getIntent().getBooleanExtra("isAllDone", false);
        if (isAllDone){
            tvText.setVisibility(View.GONE);
        }
        announceId = getIntent().getStringExtra("announceId");
        classId = getIntent().getStringExtra("class_Id");
        relationId = getIntent().getStringExtra("relationId");
        String className = getIntent().getStringExtra("class_Name");
        tvClassName.setText(className);
        // The selection list must exist before the adapter is built, because the adapter receives
        // this same list instance to render check states.
        mCheckStuList = new ArrayList<MoralityQuestionStuBean>();
        setStudentNames();//设置选中的学生名称
        mStudentList = new ArrayList<MoralityQuestionStuBean>();
        mAdapter = new ChooseMoralityQuestionStuAdapter(this, mStudentList, mCheckStuList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        listview.setEmptyView(noStudent);
    }
    /*
     * 获取学生列表
     */
    private void getStudentList() {
        // The progress dialog opened here is closed in both onSuccess and onFailure.
        ContentValues params = mApiImpl.getMoralitystudentlist(classId,announceId,relationId);
        netUtils.setResponseListener(this);
        this.showProgressDialog();
        netUtils.httpRequest(this, url_student_list, params);
    }
    /*
     * 完成
     */
    private void complete() {
        if (mCheckStuList != null && mCheckStuList.size() != 0) {
            Intent intent = new Intent(this, MoralityQuestionActivity.class);
            // Counts students already assessed (status "1"). For example, 10 students with 3
            // assessed and 7 selected gives 7 == 10 - 3, so isAllDone is true.
            int historyCheckCount = 0;
            for (int i = 0; i < mStudentList.size(); i++) {
                if (mStudentList.get(i).getCompletedStatus().equals("1")){
                    historyCheckCount ++;
                }
            }
            if (mCheckStuList.size() == mStudentList.size() - historyCheckCount) {
                intent.putExtra("isAllDone", true);//全部完成
            } else {
                intent.putExtra("isAllDone", false);
            }
            // The list is an ArrayList, which is Serializable, so it can travel as an intent
            // extra.
            intent.putExtra("students", (Serializable) mCheckStuList);
            intent.putExtra("announceId", announceId);
            intent.putExtra("relationId", relationId);
            intent.putExtra("class_Id", classId);
            startActivity(intent);
            finish();
        } else {
            CommonUtil.StartToast(this, "请选择考核学生");
        }
    }

    /*
     * 点击事件
     */
    @Event({R.id.tvBack, R.id.tvText, R.id.noStudent})
    private void onClick(View v) {
        // Ignores a tap that follows the previous one too quickly, so a double tap on confirm
        // starts only one activity.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBack:       // 返回
                finish();
                break;
            case R.id.tvText:       // 完成
                complete();
                break;
        }

    }

    /*
  *
  * 处理返回数据
  */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case TYPE1:// 获取学生列表
                // A missing "list" array is handed to GsonTools as null; its result is added to
                // the shared list.
                JSONArray jsonArray = data.optJSONArray("list");
                List<MoralityQuestionStuBean> templist = GsonTools.jsonArray2List(
                        jsonArray, MoralityQuestionStuBean.class);
                if (mStudentList != null) {
                    mStudentList.clear();
                    mStudentList.addAll(templist);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        closeProgressDialog();
        // A code of "1" means success; any other code shows the server message instead.
        if (code.equals("1")) {//成功
            if(type.equals(url_student_list)){
                dataDeal(TYPE1, data);
            }
        } else {//失败
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        // The fourth callback argument is cast to an int and used as the index into mStudentList.
        MoralityQuestionStuBean item = mStudentList.get((int) position);
        //该学生已评过，直接返回
        if (!item.getCompletedStatus().equals("0")) {
            return;
        }
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_child_cb);
        // The row's checkbox state decides whether the student is removed from or added to the
        // selection, keeping the list and the visible check mark in step.
        if (cb.isChecked()) {//原先是选中的，取消选中；
            mCheckStuList.remove(item);
            cb.setChecked(false);
        } else {//原先是不选中的，选中
            mCheckStuList.add(item);
            cb.setChecked(true);
        }
        //设置选中的几个人名字
        setStudentNames();
    }
    /*
     * 设置选中的几个人名字
     */
    private void setStudentNames() {
        // Guards calls made before initViews has created the list.
        if (mCheckStuList == null) {
            mCheckStuList = new ArrayList<MoralityQuestionStuBean>();
        }
        StringBuilder sNames = new StringBuilder("");
        for (int i = 0; i < mCheckStuList.size(); i++) {
            sNames.append(mCheckStuList.get(i).getStudentName()).append("  ");
        }
        studentNames.setText(sNames);
        // Scrolls to the right end so the most recently added name stays visible when the strip
        // overflows.
        bottomTv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);//滑动到最右溢出

    }

}
