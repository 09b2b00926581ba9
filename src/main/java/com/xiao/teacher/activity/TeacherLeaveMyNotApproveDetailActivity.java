/*
 * Shows one teacher leave request that the current user has to approve, and lets them reject it
 * here or hand it to a separate screen to approve it. onCreate reads the approve id and requests
 * the detail, and onSuccess routes each response by its request path to dataDeal. dataDeal fills
 * the views from the parsed detail or, after a rejection, closes the screen. The parsed detail in
 * item is shared state: the picture preview and the agree button do nothing until the detail
 * request has filled it. Both buttons are disabled while a rejection request is in flight and
 * re-enabled when it answers.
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

@ContentView(R.layout.activity_oamy_approv_detail)
public class TeacherLeaveMyNotApproveDetailActivity extends BaseActivity {
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvBack)
	private TextView tvBack;

	/**
	 * Starts empty and is replaced by the detail's own approval list in setViews.
	 */
	private List<OAApproveOpinion> mList;
	private TeacherLeaveApproveOpinionAdapter mAdapter;
	@ViewInject(R.id.listview)
	private MyListView listview;

	// 我所审批的请假Id
	private String approveId;

	/**
	 * Parsed leave detail; stays null until the detail request succeeds, and the click handlers
	 * check for that.
	 */
	private OALeaveDetail item;
	@ViewInject(R.id.ivPic)
	private ImageView ivPic;
	@ViewInject(R.id.tvLeaveTeacher)
	private TextView tvLeaveTeacher;
	@ViewInject(R.id.tvLeaveType)
	private TextView tvLeaveType;
	@ViewInject(R.id.tvStartTime)
	private TextView tvStartTime;
	@ViewInject(R.id.tvEndTime)
	private TextView tvEndTime;
	@ViewInject(R.id.tvDay)
	private TextView tvDay;
	@ViewInject(R.id.tvHour)
	private TextView tvHour;
	@ViewInject(R.id.tvCause)
	private TextView tvCause;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.btn_disagree)
	private TextView btn_disagree;
	@ViewInject(R.id.btn_agree)
	private TextView btn_agree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getData();
	}

	private void initViews() {
		// Must run before getData, because the detail request and the later approve calls all send
		// this id.
		approveId = getIntent().getStringExtra("approveId");

		mList = new ArrayList<OAApproveOpinion>();
		tvTitle.setText(getString(R.string.title_myapprove_title));
	}

	/**
	 * TYPE0 and TYPE1 select the branch in dataDeal, and the two paths double as the response type
	 * that onSuccess compares against.
	 */
	private final int TYPE0 = 0;
	private final int TYPE1 = 1;
	private final String url_approvedetail = "/teacher/myApproveDetail.do";
	private final String url_approveteacherleave = "/API/teacher/approveTeacherLeaveV460.do";
	private final int REQUEST_AGREE = 3;

	/**
	 * 根据请假Id获得请假信息，包括相应审批
	 */
	private void getData() {
		// This activity is registered as the listener again before each request, so its onSuccess
		// and onFailure receive the response.
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.oaMyApproveDetail(approveId);
		netUtils.httpRequest(this, url_approvedetail, list);
	}

	/**
	 * 审批不同意
	 */
	private void approveDisagree() {
		// Disabling both buttons blocks a second decision while this one is pending; only the
		// rejection path does this, because agreeing moves to another screen.
		btn_disagree.setEnabled(false);
		btn_agree.setEnabled(false);
		netUtils.setResponseListener(this);
		showProgressDialog();
		// Sends decision "2" for this approve id, with both remaining arguments left empty.
		ContentValues list = mApiImpl.oaApproveTeacherLeave(approveId, "2", "",
				"");
		netUtils.httpRequest(this, url_approveteacherleave, list);
	}

	@Event(value = { R.id.ivPic, R.id.tvBack, R.id.btn_disagree, R.id.btn_agree }, type = View.OnClickListener.class)
	private void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.ivPic:
			// Shows the picture full screen only when the detail is loaded and has a URL; it is
			// passed as a one-element array opened at index 0.
			if (!CommonUtil.isFastDoubleClick()) {
				if (item != null && !TextUtils.isEmpty(item.getUrl())) {
					intent.setClass(this, OldPicBrowsingActivity.class);
					intent.putExtra("picurl", new String[] { item.getUrl() });
					intent.putExtra("picposition", 0);
					startActivity(intent);
				}
			}
			break;
		// 返回
		case R.id.tvBack:
			finish();
			break;
		// 不同意审批
		case R.id.btn_disagree:
			if (!CommonUtil.isFastDoubleClick()) {
				approveDisagree();
			}
			break;
		// 同意审批
		case R.id.btn_agree:
			// The agree screen gets the approver data from the loaded detail, so the button does
			// nothing before the detail arrives.
			if (item != null && !CommonUtil.isFastDoubleClick()) {
				intent.setClass(this, AgreeTeacherLeaveActivity.class);
				intent.putExtra("approveId", approveId);
				intent.putExtra("approvers", item.getApprovers());
				startActivityForResult(intent, REQUEST_AGREE);
			}
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// Only code "1" counts as success; any other code shows the server message and leaves the
		// views unchanged.
		if (code.equals("1")) {
			if (type.equals(url_approvedetail)) {
				dataDeal(TYPE0, data);
			} else if (type.equals(url_approveteacherleave)) {
				dataDeal(TYPE1, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}

		// Runs whatever the code was, so a rejected rejection can be tried again.
		if (type.equals(url_approveteacherleave)) {
			btn_disagree.setEnabled(true);
			btn_agree.setEnabled(true);
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		// A network failure re-enables the buttons only after a rejection request; a failed detail
		// request just closes the progress dialog.
		if (type.equals(url_approveteacherleave)) {
			btn_disagree.setEnabled(true);
			btn_agree.setEnabled(true);
		}
	}

	/**
	 * 请求数据解析处理
	 * 
	 * @param TYPE
	 * @param data
	 */
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case TYPE0:
			// If parsing gives null, the views keep their layout defaults.
			item = GsonTools.gson2Bean(data.toString(), OALeaveDetail.class);
			if (item != null) {
				setViews();
			}
			break;
		case TYPE1:
			CommonUtil.StartToast(this,
					getString(R.string.toast_leave_mange_sucess));
			finish();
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
		if(!TextUtils.isEmpty(item.getCause())){
			tvCause.setText(item.getCause());
		}else{
			tvCause.setText("");
		}
		
		ImageLoaderUtils.newInstance().loadImage(item.getUrl(), ivPic,
				R.drawable.img_logo_default);

		// With a null or empty approval list, no adapter is attached and the list stays blank.
		mList = item.getApproveList();
		if (mList != null && mList.size() > 0) {
			mAdapter = new TeacherLeaveApproveOpinionAdapter(this, mList);
			listview.setAdapter(mAdapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from the agree screen closes this one, whatever the result code is.
		switch (requestCode) {
		case REQUEST_AGREE:
			finish();
			break;
		}
	}
}
