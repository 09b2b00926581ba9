/*
 * Shows the detail of one substitute-teaching arrangement identified by leaveId and
 * substituteTchId, and in the pending state lets the user confirm it. initViews reads the extras
 * and the isConfirm flag before getData runs, because both requests send those two ids. onSuccess
 * routes each reply by its request path. The detail path fills the views and enables the confirm
 * button; the confirm path shows a toast and closes the screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SubstituteCoursesAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SubstituteCourses;
import com.xiao.teacher.bean.TeacherSubsDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyListView;

import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_teacher_substitute_detail)
public class DetailForTeacherSubstituteActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tv_toTable)
    private TextView tv_toTable;

    @ViewInject(R.id.tvTeacherName)
    private TextView tvTeacherName;

    @ViewInject(R.id.tvCourseTime)
    private TextView tvCourseTime;

    @ViewInject(R.id.tvEndTime)
    private TextView tvEndTime;

    @ViewInject(R.id.tvDay)
    private TextView tvDay;

    @ViewInject(R.id.tvHour)
    private TextView tvHour;

    @ViewInject(R.id.tvStartTime)
    private TextView tvStartTime;

    @ViewInject(R.id.lvSubstitute)
    private MyListView lvSubstitute;

    @ViewInject(R.id.lLayoutBottom)
    private LinearLayout lLayoutBottom;

    @ViewInject(R.id.btnConfirm)
    private Button btnConfirm;

    /**
     * The request paths also serve as the type keys that onSuccess compares against.
     */
    private String url_Detail = "/API/teacher/substituteTchDetailV460.do";

    private String url_confirm = "/API/teacher/substituteTchconfirmV460.do";

    private String leaveId;

    private String substituteTchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        getData();
    }

    public void initViews() {
        // Defaults to false, so a launch without this extra opens in the pending state with the
        // bottom bar shown.
        boolean isConfirm = getIntent().getBooleanExtra("isConfirm", false);

        leaveId = getIntent().getStringExtra("leaveId");
        substituteTchId = getIntent().getStringExtra("substituteTchId");

        if (isConfirm) {
            // 已确认
            tvTitle.setText("已确认");
            lLayoutBottom.setVisibility(View.GONE);
        } else {
            tvTitle.setText("待确认");
            lLayoutBottom.setVisibility(View.VISIBLE);
            // Stays disabled until a detail reply with code "1" arrives, so confirming cannot be
            // sent before the screen has loaded.
            btnConfirm.setEnabled(false);
        }
    }

    private void getData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Sent without checking either id.
        ContentValues cv = mApiImpl.substituteDetail(leaveId, substituteTchId);
        netUtils.httpRequest(this, url_Detail, cv);
    }

    private void confirm() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.substituteConfirm(leaveId, substituteTchId);
        netUtils.httpRequest(this, url_confirm, cv);
    }

    @Event({R.id.tvBack, R.id.btnConfirm, R.id.tv_toTable})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tv_toTable:
                // Opens ModuleTimeTableActivity without extras and keeps this screen on the back
                // stack.
                Intent intent = new Intent(this, ModuleTimeTableActivity.class);
                startActivity(intent);
                break;
            case R.id.btnConfirm:
                confirm();
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Any code other than "1" shows the server message, and the confirm button keeps its
        // current state.
        if (code.equals("1")) {
            if (type.equals(url_Detail)) {
                dataDeal(0, data);
            }

            if (type.equals(url_confirm)) {

                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, errorMsg);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
        case 0:
            TeacherSubsDetail item = GsonTools.gson2Bean(data.toString(), TeacherSubsDetail.class);
            if (item != null) {
                CommonUtil.setTvContent(tvTeacherName, item.getSubstituteName());
                CommonUtil.setTvContent(tvStartTime, item.getStartTime());
                CommonUtil.setTvContent(tvEndTime, item.getEndTime());
                CommonUtil.setTvContent(tvDay, item.getSubstituteDays());
                CommonUtil.setTvContent(tvHour, item.getSubstituteHours());
                // Appends a literal 课时 suffix; a period of 2 shows as 2课时.
                CommonUtil.setTvContent(tvCourseTime, item.getPeriod() + "课时");

                List<SubstituteCourses> temList = item.getSubstituteList();
                // The course list appears only when it is non-empty.
                if (temList != null && temList.size() > 0) {
                    lvSubstitute.setVisibility(View.VISIBLE);
                    lvSubstitute.setAdapter(new SubstituteCoursesAdapter(this, temList, true));
                } else {
                    lvSubstitute.setVisibility(View.GONE);
                }
            }
            // Enabled even when parsing gave null, so any successful detail reply unlocks
            // confirming.
            btnConfirm.setEnabled(true);
            break;
        case 1:
            CommonUtil.StartToast(this, "确认代课成功");
            // Closes without setResult, so a caller gets no result code for the confirmation.
            finish();
            break;
        default:
            break;
        }

    }
}
