/*
 * Shows one course adjustment request and lets the user revoke it or open the approve/refuse
 * screen. onCreate reads the intent extras, then requests the detail. onSuccess routes each
 * response by its request path to dataDeal. Case 0 stores the parsed item and fills the views;
 * case 1 confirms a revoke and closes the screen. The agree and refuse buttons read item, and
 * their bar stays hidden until the detail allows approval. Any return from the approve screen
 * closes this one.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AdjustCourseDetailApproveAdapter;
import com.xiao.teacher.adapter.AdjustCoursesDetailsNamesAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AdjustCourseBean;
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

/**
 * 调课申请的详情页面
 */
@ContentView(R.layout.activity_adjust_course_detail)
public class DetailForAdjustCourseActivity extends BaseActivity {

    /**
     * Detail request path, also the type that onSuccess compares against to route the response.
     */
    private String url_Detail = "/API/teacher/tchReplaceDetailV460.do";

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvCourseName)
    private TextView tvCourseName;
    @ViewInject(R.id.tvClassName)
    private TextView tvClassName;
    @ViewInject(R.id.tvAdjustTeacher)
    private TextView tvAdjustTeacher;
    @ViewInject(R.id.tvCoverTeacher)
    private TextView tvCoverTeacher;
    @ViewInject(R.id.tvAdjustReason)
    private TextView tvAdjustReason;
    @ViewInject(R.id.tvApproveTeacher)
    private TextView tvApproveTeacher;
    //上传的图片
    @ViewInject(R.id.lLayoutPic)
    private LinearLayout lLayoutPic;
    @ViewInject(R.id.ivPic)
    private ImageView ivPic;
    //调课人员姓名列表的显示和隐藏
    @ViewInject(R.id.lLayoutReplaceNames)
    private LinearLayout lLayoutReplaceNames;
    //原老师
    @ViewInject(R.id.lvReplace)
    private MyListView lvReplace;
    //替课人
    @ViewInject(R.id.lvBReplace)
    private MyListView lvBReplace;
    //lv展示该申请审批人信息的显示和隐藏
    @ViewInject(R.id.lLayoutApprove)
    private LinearLayout lLayoutApprove;
    @ViewInject(R.id.lvApprove)
    private MyListView lvApprove;

    //上传的图片地址
    private String url = "";
    @ViewInject(R.id.ivDel)
    private ImageView ivDel;
    /**
     * Parsed detail, null until the detail response arrives; agree and refuse read its approver
     * type.
     */
    private AdjustCourseBean.ReplaceDetail item = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    /**
     * In initViews, "0" shows the revoke button for a pending request and "1" hides it.
     */
    private String entranceCode;
    private String replaceId;
    private String approveId;
    //从上一个界面接收到当前的状态：0 待审批，1 已批准，2 未批准
    private String status;

    /**
     * status (and entranceCode when status is "0") must be in the intent, because a switch or
     * equals on a null String throws NullPointerException.
     */
    public void initViews() {

        //接口参数

        entranceCode = getIntent().getStringExtra("entranceCode");
        replaceId = getIntent().getStringExtra("replaceId");
        approveId = getIntent().getStringExtra("approveId");
        status = getIntent().getStringExtra("status");

        // Hidden until dataDeal sees isCanReplay "yes".
        llBottom.setVisibility(View.GONE);

        // A status other than "0", "1" or "2" leaves the title and the revoke button as the layout
        // defines them.
        switch (status) {
            case "0":
                tvTitle.setText("待审批");
                if (entranceCode.equals("1")) {
                    btnCancel.setVisibility(View.GONE);
                } else if (entranceCode.equals("0")) {
                    btnCancel.setVisibility(View.VISIBLE);
                }
                break;
            case "1":
                tvTitle.setText("已批准");
                btnCancel.setVisibility(View.GONE);
                break;
            case "2":
                tvTitle.setText("未批准");
                btnCancel.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Registers this activity as the response listener, so the reply arrives in onSuccess or
     * onFailure with url_Detail as its type.
     */
    private void getData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.replaceDetail(entranceCode, replaceId, approveId);
        netUtils.httpRequest(this, url_Detail, cv);
    }

    /**
     * Revoke request path; onSuccess matches it to close the screen after a successful revoke.
     */
    private String url_cancel = "/API/teacher/tchReplaceSaveBackApplayV460.do";

    @ViewInject(R.id.btnCancel)
    private Button btnCancel;

    /**
     * Revokes by replaceId alone; on success dataDeal case 1 shows a toast and finishes.
     */
    private void revokeMeetRequest() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.revokeReplaceRequest(replaceId);
        netUtils.httpRequest(this, url_cancel, cv);
    }

    //底部的审批按钮，根据是否可审批决定是否显示
    @ViewInject(R.id.llBottom)
    private LinearLayout llBottom;
    /**
     * Request code for the approve screen; onActivityResult finishes on it whatever the result
     * code.
     */
    private final int REQUEST_SAVE = 11;
    @ViewInject(R.id.tvAgree)
    private TextView tvAgree;
    @ViewInject(R.id.tvRefuse)
    private TextView tvRefuse;

    @Event({R.id.ivPic, R.id.btnCancel, R.id.tvRefuse, R.id.tvAgree, R.id.tvBack})
    private void onClick(View v) {
        // Drops rapid repeat taps so one tap cannot start two requests or two screens.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivPic:
                // url stays empty until the detail response carries a picture, so tapping before
                // then does nothing.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, OldPicBrowsingActivity.class);
                    intent.putExtra("picurl", new String[]{url});
                    intent.putExtra("picposition", 0);
                    startActivity(intent);
                }

                break;
            case R.id.btnCancel:
                revokeMeetRequest();
                break;
            // Agree and refuse can only be tapped once dataDeal has made llBottom visible, which
            // happens only after item is set; the two differ only in isAgree.
            case R.id.tvRefuse:

                Intent tvRefuseIntent = new Intent(this, SaveAdjustCourseApproveActivity.class);
                tvRefuseIntent.putExtra("isAgree", false);
                tvRefuseIntent.putExtra("approverType", item.getApproverType());
                tvRefuseIntent.putExtra("approveId", approveId);
                startActivityForResult(tvRefuseIntent, REQUEST_SAVE);

                break;
            case R.id.tvAgree:

                Intent tvAgreeIntent = new Intent(this, SaveAdjustCourseApproveActivity.class);
                tvAgreeIntent.putExtra("isAgree", true);
                tvAgreeIntent.putExtra("approverType", item.getApproverType());
                tvAgreeIntent.putExtra("approveId", approveId);
                startActivityForResult(tvAgreeIntent, REQUEST_SAVE);

                break;

            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server's message.
        if (code.equals("1")) {
            if (type.equals(url_Detail)) {
                dataDeal(0, data);
            }
            if (type.equals(url_cancel)) {
                dataDeal(1, data);
            }

        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        CommonUtil.StartToast(this, arg1);
    }


    /**
     * TYPE 0 handles the detail response and TYPE 1 handles the revoke response.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                item = GsonTools.gson2Bean(data.toString(), AdjustCourseBean.ReplaceDetail.class);
                if (item != null) {
                    tvCourseName.setText(item.getTitle());              //title的属性就是课的名称
                    tvClassName.setText(item.getClassName());
                    tvAdjustTeacher.setText(item.gettTeacherName());
                    tvCoverTeacher.setText(item.getbTeacherName());
                    tvAdjustReason.setText(item.getCause());
                    tvApproveTeacher.setText(item.getApprover());


                    //底部
                    String isCanReplay = item.getIsCanReplay();
                    // "yes" shows the approval bar and "no" hides it; any other value leaves it as
                    // it was.
                    if (isCanReplay.equals("yes")) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (isCanReplay.equals("no")) {
                        llBottom.setVisibility(View.GONE);
                    }

                    //加载照片
                    url = item.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        lLayoutPic.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.newInstance().loadImage(url, ivPic, R.drawable.img_logo_default);
                    } else {
                        lLayoutPic.setVisibility(View.GONE);
                    }

                    //列表
                    List<AdjustCourseBean.ReplaceDetail.ReplaceList> temListReplace = item.getReplaceList();
                    List<AdjustCourseBean.ReplaceDetail.ReplaceList> temListBReplace = item.getbReplaceList();
                    // The names section appears only when both lists are non-empty; one original
                    // teacher and no cover teacher hides it.
                    if (temListReplace != null && temListReplace.size() > 0 && temListBReplace != null && temListBReplace.size() > 0) {
                        lLayoutReplaceNames.setVisibility(View.VISIBLE);
                        // The third argument is "0" for the original teachers' list and "1" for
                        // the cover teachers' list.
                        lvReplace.setAdapter(new AdjustCoursesDetailsNamesAdapter(this, temListReplace, "0"));
                        lvBReplace.setAdapter(new AdjustCoursesDetailsNamesAdapter(this, temListBReplace, "1"));
                    } else {
                        lLayoutReplaceNames.setVisibility(View.GONE);
                    }


                    List<AdjustCourseBean.ReplaceDetail.ApproveList> temListApprove = item.getApproverList();
                    if (temListApprove != null && temListApprove.size() > 0 ) {
                        lLayoutApprove.setVisibility(View.VISIBLE);
                        lvApprove.setAdapter(new AdjustCourseDetailApproveAdapter(this, temListApprove));
                    } else {
                        lLayoutApprove.setVisibility(View.GONE);
                    }

                }
                break;
            case 1:
                CommonUtil.StartToast(this,"撤销成功");
                finish();
                break;

        }
    }

    /**
     * Any return from the approve screen closes this detail screen, so the caller does not keep
     * showing the old state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch (requestCode) {

            case REQUEST_SAVE:
                finish();
                break;
        }

    }
}
