/*
 * Shows one resign request fetched by resignId. The user can revoke it while it is pending or
 * reopen it for editing after a rejection, and can tap its photos to view them. onCreate reads the
 * id, then getData sends the detail request. onSuccess routes each reply by its request path: the
 * detail reply fills the views through dataDeal case 0, and the revoke reply closes the screen
 * through case 1. The parsed item is shared by the edit action, the status switch and the photo
 * click handler, and it stays null until the detail call succeeds.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.CommApplication;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ResignDetailPhotosAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ResignUrlList;
import com.xiao.teacher.bean.TeacherResignDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_detail_resign)
public class DetailForTeacherResignActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.tvResignClasses)
    private TextView tvResignClasses;

    @ViewInject(R.id.tvResignTime)
    private TextView tvResignTime;

    @ViewInject(R.id.tvResignReason)
    private TextView tvResignReason;

    @ViewInject(R.id.photoView)
    private MyGridView photoView;

    @ViewInject(R.id.tvApproverName)
    private TextView tvApproverName;

    @ViewInject(R.id.tvStatus)
    private TextView tvStatus;

    @ViewInject(R.id.tvTime)
    private TextView tvTime;

    @ViewInject(R.id.tvContent)
    private TextView tvContent;

    @ViewInject(R.id.ivCurrentItem)
    private ImageView ivCurrentItem;

    @ViewInject(R.id.btnCancel)
    private Button btnCancel;

    /**
     * Parsed detail; null until a detail reply parses, and the edit action does nothing while it
     * is null.
     */
    private TeacherResignDetail item;

    /**
     * Both request paths also serve as the type keys that onSuccess compares against, so they must
     * stay distinct.
     */
    private String url_resignDetail = "/API/teacher/appCheck/getTeacherResignDetailV460.do";

    private String url_cancel = "/API/teacher/appCheck/revokeTeacherResignV460.do";

    /**
     * Replaced in initViews by the intent extra; when that extra is missing or empty, getData
     * sends nothing and the screen stays blank.
     */
    private String resignId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        getData();
    }

    public void initViews() {
        // Cleared so that a tap on tvText before the detail arrives does nothing.
        item = null;

        tvTitle.setText("");
        // tvText is the title-bar action that reopens the request for editing; dataDeal makes it
        // visible only for the rejected state.
        tvText.setText(getString(R.string.btn_meet_restart));
        resignId = getIntent().getStringExtra("resignId");
    }

    private void getData() {
        // Without an id no request is sent, and the progress dialog is never shown.
        if (!TextUtils.isEmpty(resignId)) {
            // Registers this activity so that the reply arrives in onSuccess or onFailure below.
            netUtils.setResponseListener(this);
            showProgressDialog();
            ContentValues cv = mApiImpl.teacherResignDetail(resignId);
            netUtils.httpRequest(this, url_resignDetail, cv);
        }
    }

    private void revokeResignRequest() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Reuses resignId from the intent; dataDeal case 1 handles the result.
        ContentValues cv = mApiImpl.revokeResignRequest(resignId);
        netUtils.httpRequest(this, url_cancel, cv);
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.btnCancel})
    private void onClick(View v) {
        // Taps are dropped whenever CommonUtil.isFastDoubleClick() reports a repeat.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Acts only after a detail load. isAdd false opens the existing item, and havePic
                // is true only for a non-empty photo list. This screen then finishes, so going
                // back from the editor does not return here.
                if (item != null) {
                    Intent intent = new Intent(this, AddOrEditResignActivity.class);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("item", item);
                    intent.putExtra("havePic", item.getUrlList() != null && item.getUrlList().size() > 0);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btnCancel:
                revokeResignRequest();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Any code other than "1" shows the server message and leaves the views as they were.
        if (code.equals("1")) {
            if (type.equals(url_resignDetail)) {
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
    public void onFailure(String type, HttpException exception, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, errorMsg);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
        case 0:
            // If parsing yields null, none of the views change.
            item = GsonTools.gson2Bean(data.toString(), TeacherResignDetail.class);
            if (item != null) {
                // Joins day, week and group name with single spaces, so three values become one
                // space-separated line.
                tvResignClasses.setText(item.getResignDay() + " " + item.getWeek() + " "
                    + item.getGroupName());
                tvResignTime.setText(item.getResignDay() + " " + item.getResignTime());
                tvResignReason.setText(item.getReason());
                tvApproverName.setText("审批人:  " + item.getApproveName());

                String title = item.getDecision();
                // Decision "2" (pending) shows only the revoke button. "3" (approved) hides both
                // actions. "4" (rejected) shows only the edit action. Approved and rejected also
                // fill the approval time and advice. Any other value leaves the title, status and
                // buttons untouched.
                switch (title) {
                // 申请中
                case "2":
                    tvTitle.setText("待审批");
                    btnCancel.setVisibility(View.VISIBLE);
                    tvText.setVisibility(View.GONE);
                    tvStatus.setTextColor(CommApplication.context.getResources().getColor(
                        R.color.color_timetable_group));
                    tvStatus.setText("待审批");
                    // Pending has no approval yet, so the time is blanked and the advice view is
                    // hidden.
                    tvTime.setText("");
                    tvContent.setVisibility(View.GONE);
                    break;
                // 同意
                case "3":
                    tvTitle.setText("已同意");
                    btnCancel.setVisibility(View.GONE);
                    tvText.setVisibility(View.GONE);
                    tvStatus.setTextColor(CommApplication.context.getResources().getColor(
                        R.color.color_common_green));
                    tvStatus.setText("已同意");
                    tvTime.setText(item.getApproveDay() + " " + item.getApproveTime());
                    tvContent.setText(item.getAdvice());
                    break;
                // 拒绝
                case "4":
                    tvTitle.setText("已拒绝");
                    btnCancel.setVisibility(View.GONE);
                    tvText.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(CommApplication.context.getResources().getColor(
                        R.color.color_common_red));
                    tvStatus.setText("已拒绝");
                    tvTime.setText(item.getApproveDay() + " " + item.getApproveTime());
                    tvContent.setText(item.getAdvice());
                    break;
                default:
                    break;
                }

                // The photo grid appears only for a non-empty list, and taps on it go to
                // onItemClick.
                List<ResignUrlList> temList = item.getUrlList();
                if (temList != null && temList.size() > 0) {
                    photoView.setVisibility(View.VISIBLE);
                    photoView.setAdapter(new ResignDetailPhotosAdapter(this, temList));
                    photoView.setOnItemClickListener(this);
                } else {
                    photoView.setVisibility(View.GONE);
                }
            }
            break;

        case 1:
            CommonUtil.StartToast(this, "撤销成功");
            // RESULT_OK lets a caller that started this screen for a result know the request was
            // withdrawn.
            setResult(RESULT_OK);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Passes every photo URL in list order to the viewer, together with a start position;
        // isNet is 0.
        Intent intent = new Intent(this, PicBrowseActivity.class);
        // The start position comes from the adapter's item id, not from the index argument.
        int position = (int)id;
        ArrayList<String> picPathList = new ArrayList<String>();

        // item is non-null here because the click listener is attached only after a successful
        // parse.
        List<ResignUrlList> temp = item.getUrlList();
        for (int i = 0; i < temp.size(); i++) {
            picPathList.add(temp.get(i).getUrl());
        }

        intent.putExtra("urls", picPathList);
        intent.putExtra("position", position);
        intent.putExtra("isNet", 0);
        startActivity(intent);
    }

}
