/*
 * Shows one student leave request, loaded by leaveId, and lets the teacher approve or reject it
 * when the "flag" extra is "0". onCreate sets up the views from the intent extras and then
 * requests the detail. The reply fills the text fields, an optional approval list and an optional
 * attachment image. Approve and reject open SaveStuLeaveApproveActivity for a result; a RESULT_OK
 * from it is passed back to this activity's caller, and this screen closes.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.StuLeaveDetailApproveAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.LeaveDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.MyListView;

import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_leave_detail)
public class DetailForStudentLeaveActivity extends BaseActivity {
    /**
     * Starts empty and is set from the reply; the picture click does nothing while it is empty.
     */
    private String imgUrl;

    private static final int Type0 = 0;
    private static final String url_leavedetail = "/API/teacher/tchLeaveDtlV460.do";

    private String leaveId;
    private String title;
    private LeaveDetail leaveDetail;
    /**
     * Request code shared by both approve and reject, so onActivityResult treats their results the
     * same way.
     */
    private final int REQUEST_SAVE = 11;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.type)
    private TextView type;
    @ViewInject(R.id.start_time)
    private TextView start_time;
    @ViewInject(R.id.end_time)
    private TextView end_time;
    @ViewInject(R.id.time_day)
    private TextView time_day;
    @ViewInject(R.id.time_hour)
    private TextView time_hour;
    @ViewInject(R.id.leave_reason)
    private TextView leave_reason;
    @ViewInject(R.id.lvApprove)
    private MyListView lvApprove;
    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;

    @ViewInject(R.id.leave_agree)
    private TextView leave_agree;
    @ViewInject(R.id.leave_disagree)
    private TextView leave_disagree;

    @ViewInject(R.id.layoutApprove)
    private LinearLayout layoutApprove;
    @ViewInject(R.id.layoutPic)
    private LinearLayout layoutPic;
    @ViewInject(R.id.ivPic)
    private ImageView ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVIew();
        getLeaveInfo();
    }

    private void initVIew() {
        // Cleared so that a tap on ivPic before the reply arrives does not open the browser.
        imgUrl = "";

        // Hidden by default; only a "flag" of "0" shows the approve/reject bar, and "1" or any
        // other value leaves it hidden.
        bottom_layout.setVisibility(View.GONE);
        Intent intent = getIntent();
        leaveId = intent.getStringExtra("leaveId");
        title = intent.getStringExtra("title");
        String flag = getIntent().getStringExtra("flag");
        if (flag.equals("0")) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else if (flag.equals("1")) {
            bottom_layout.setVisibility(View.GONE);
        }

        tvTitle.setText(title);
    }

    private void getLeaveInfo() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.leavedetail(leaveId);
        netUtils.httpRequest(this, url_leavedetail, list);
    }

    @Event({R.id.tvBack, R.id.leave_disagree, R.id.leave_agree, R.id.ivPic})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.leave_disagree:
                // isAgree false marks a rejection; the leaveId lets the next screen act on this
                // same request.
                Intent silent = new Intent(DetailForStudentLeaveActivity.this, SaveStuLeaveApproveActivity.class);
                silent.putExtra("isAgree", false);
                silent.putExtra("title", "\u62d2\u7edd");
                silent.putExtra("leaveId", leaveId);
                startActivityForResult(silent, REQUEST_SAVE);
                break;
            case R.id.leave_agree:
                // Same extras as the reject case, but with isAgree true and a different title
                // string.
                Intent speak = new Intent(DetailForStudentLeaveActivity.this, SaveStuLeaveApproveActivity.class);
                speak.putExtra("isAgree", true);
                speak.putExtra("title", "\u540c\u610f");
                speak.putExtra("leaveId", leaveId);
                startActivityForResult(speak, REQUEST_SAVE);
                break;
            case R.id.ivPic:
                // The double-click guard and the empty check must both pass before the
                // single-image browser opens.
                if (!CommonUtil.isFastDoubleClick()) {
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Intent intent = new Intent(this, OldPicBrowsingActivity.class);
                        // Passes a one-element array with position 0, so the browser shows only
                        // this attachment.
                        intent.putExtra("picurl", new String[]{imgUrl});
                        intent.putExtra("picposition", 0);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            // Only a reply from this endpoint is parsed; the nested "leaveDetail" object is passed
            // on as a JSON string.
            if (type.equals(url_leavedetail))
                dataDeal(Type0, data.optJSONObject("leaveDetail").toString());
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        closeProgressDialog();
        // A transport failure shows a generic toast, but a server error code shows the server's
        // own msg in onSuccess.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    private void dataDeal(int type, String data) {
        switch (type) {
            case Type0:
                leaveDetail = GsonTools.gson2Bean(data, LeaveDetail.class);
                if (leaveDetail != null) {
                    name.setText(leaveDetail.getStudentName());
                    this.type.setText(leaveDetail.getLeaveType());
                    start_time.setText(leaveDetail.getStartTime());
                    end_time.setText(leaveDetail.getEndTime());
                    // The "" prefix turns the number into a String. Passing an int straight to
                    // TextView.setText would be read as a string resource id.
                    time_day.setText("" + leaveDetail.getDurationDays());
                    time_hour.setText("" + leaveDetail.getDurationHours());
                    // setFlags replaces all paint flags with the underline flag alone, which
                    // clears anti-aliasing; the next call turns it back on.
                    time_day.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    time_day.getPaint().setAntiAlias(true);
                    time_hour.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    time_hour.getPaint().setAntiAlias(true);
                    leave_reason.setText(leaveDetail.getCause());

                    String approve = leaveDetail.getApprove();
                    // When approve is empty, layoutApprove keeps whatever visibility the layout
                    // gives it. The list is shown only when approve is set and the list has at
                    // least one entry.
                    if (!TextUtils.isEmpty(approve)) {
                        List<LeaveDetail.ApproveList> temListApprove = leaveDetail.getApproveList();
                        if (temListApprove != null && temListApprove.size() > 0) {
                            layoutApprove.setVisibility(View.VISIBLE);
                            lvApprove.setAdapter(new StuLeaveDetailApproveAdapter(this, temListApprove, approve));
                        } else {
                            layoutApprove.setVisibility(View.GONE);
                        }
                    }

                    // Stored in the field as well as used here, because the ivPic click handler
                    // reads it later.
                    imgUrl = leaveDetail.getUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        layoutPic.setVisibility(View.VISIBLE);
                        // Shows R.drawable.img_logo_default as the fallback image for this load.
                        ImageLoaderUtils.newInstance().loadImage(imgUrl, ivPic, R.drawable.img_logo_default);
                    } else {
                        layoutPic.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out, leaves this screen open
        // and unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SAVE:
                    // Forwards success to the caller and closes this screen, so the caller can act
                    // on the completed decision.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
