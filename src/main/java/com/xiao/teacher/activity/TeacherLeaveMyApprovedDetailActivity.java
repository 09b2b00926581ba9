/*
 * Loads and shows the detail of one leave request that the user approves, identified by the
 * "approveId" extra. onCreate reads the id and sends one request. A successful response is parsed
 * into an OALeaveDetail and setViews fills the text fields, image and approval-opinion list.
 * Tapping the image opens a picture browser with that single URL once the detail has loaded.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TeacherLeaveApproveOpinionAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.OAApproveOpinion;
import com.xiao.teacher.bean.OALeaveDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的审批详情
 */
@ContentView(R.layout.activity_oa_myleavedetail)
public class TeacherLeaveMyApprovedDetailActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvLeaveTeacher)
    private TextView tvLeaveTeacher;   //请假教师
    @ViewInject(R.id.tvLeaveType)
    private TextView tvLeaveType;   //请假类型
    @ViewInject(R.id.tvStartTime)
    private TextView tvStartTime;   //开始时间
    @ViewInject(R.id.tvEndTime)
    private TextView tvEndTime;   //结束时间
    @ViewInject(R.id.tvDay)
    private TextView tvDay;   //共计天数
    @ViewInject(R.id.tvHour)
    private TextView tvHour;   //共计小时数
    @ViewInject(R.id.tvCause)
    private TextView tvCause;   //请假事由
    @ViewInject(R.id.ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.tvApprover)
    private TextView tvApprover;   //审批人
    @ViewInject(R.id.listview)
    private MyListView listview;
    private TeacherLeaveApproveOpinionAdapter mAdapter;
    private List<OAApproveOpinion> mList;
    /**
     * Read from the launching intent; it is sent unchanged as the request parameter.
     */
    private String approveId;
    private static final String url_approvedetail = "/teacher/myApproveDetail.do";   //我的审批详情
    /**
     * Null until the detail response is parsed, which is why the image click checks it.
     */
    private OALeaveDetail item;
    /**
     * Dispatch tag for the only response this screen handles.
     */
    private static final int TYPE0 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    private void initViews() {
        // Must be read before getData, which sends it as the request parameter.
        approveId = getIntent().getStringExtra("approveId");
        mList = new ArrayList<>();
        tvTitle.setText(getString(R.string.title_myapprove_title));
    }

    private void getData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.oaMyApproveDetail(approveId);
        netUtils.httpRequest(this, url_approvedetail, list);
    }

    @Event({R.id.tvBack, R.id.ivPic})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.ivPic:
                // Debounces quick repeat taps and requires a loaded detail with a non-empty image
                // URL.
                if (!CommonUtil.isFastDoubleClick() && item != null && !TextUtils.isEmpty(item.getUrl())) {
                    Intent intent = new Intent(this, OldPicBrowsingActivity.class);
                    // The browser receives a one-element URL array and starts at index 0.
                    intent.putExtra("picurl", new String[]{item.getUrl()});
                    intent.putExtra("picposition", 0);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_approvedetail)) {
                dataDeal(TYPE0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        // Failure only closes the dialog; no message is shown and the fields stay empty.
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                item = GsonTools.gson2Bean(data.toString(), OALeaveDetail.class);
                if (item != null) {
                    setViews();
                }
                break;
        }
    }

    private void setViews() {
        tvLeaveTeacher.setText(item.getTeacherName());
        tvLeaveType.setText(item.getLeaveType());
        tvStartTime.setText(item.getStartTime());
        tvEndTime.setText(item.getEndTime());
        tvDay.setText(item.getDurationDays());
        tvHour.setText(item.getDurationHours());
        // A null or empty cause is shown as an empty string.
        if (!TextUtils.isEmpty(item.getCause())) {
            tvCause.setText(item.getCause());
        } else {
            tvCause.setText("");
        }
        // img_logo_default is passed as the default image for this view.
        ImageLoaderUtils.newInstance().loadImage(item.getUrl(), ivPic, R.drawable.img_logo_default);
        // The approver label string is prefixed to the approver text from the response.
        tvApprover.setText(getString(R.string.lable_approver) + item.getApprovers());

        // mList is replaced by the response's opinion list; the adapter is created only when that
        // list is non-empty, otherwise the list view keeps no adapter.
        mList = item.getApproveList();
        if (mList != null && mList.size() > 0) {
            mAdapter = new TeacherLeaveApproveOpinionAdapter(this, mList);
            listview.setAdapter(mAdapter);
        }
    }
}
