package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TchLeaveDetailPersonAdapter;
import com.xiao.teacher.adapter.TchLeaveDetailPhotoAdapter;
import com.xiao.teacher.adapter.TchLeaveDetailReplaceAdapter;
import com.xiao.teacher.adapter.TchLeaveDetailSendAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SubstituteCourses;
import com.xiao.teacher.bean.TchLeaveDetailBean;
import com.xiao.teacher.bean.TchLeaveDetailBeanSubstituteUserListBean;
import com.xiao.teacher.bean.TchLeaveDetailPhotoListBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyExpandableListView;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 老师请假、审批详情
 *
 */
@ContentView(R.layout.activity_tch_leave_detail)
public class TchLeaveDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ExpandableListView.OnGroupClickListener {
	/**
	 * onSuccess tells requests apart by comparing its type argument with these paths, so each path
	 * must stay distinct from the other two.
	 */
	private static final String url_myApproveDetail = "/API/teacher/myApproveDetailV460.do";
	private static final String url_cancelleave = "/API/teacher/teacherSickLeaveV460.do";
	private static final String url_refuse = "/API/teacher/approveTeacherLeaveV460.do";
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvLeaveTeacher)
	private TextView tvLeaveTeacher;// 请假老师
	@ViewInject(R.id.tvLeaveType)
	private TextView tvLeaveType;// 请假类型
	@ViewInject(R.id.tvStartTime)
	private TextView tvStartTime;// 开始时间
	@ViewInject(R.id.tvEndTime)
	private TextView tvEndTime;// 结束时间
	@ViewInject(R.id.tvDay)
	private TextView tvDay;// 天数
	@ViewInject(R.id.tvHour)
	private TextView tvHour;// 小时
	@ViewInject(R.id.tvCause)
	private TextView tvCause;// 事由
	@ViewInject(R.id.lv_person_list)
	private MyListView lv_person_list;// 审批人名单
	@ViewInject(R.id.rl_detail)
	private RelativeLayout rl_detail;// 代替课程详情布局
	@ViewInject(R.id.photoView)
	private MyGridView photoView;// 图片布局
	@ViewInject(R.id.rl_range)
	private RelativeLayout rl_range;// 抄送范围布局
	@ViewInject(R.id.myGridViewRange)
	private MyGridView myGridViewRange;// 抄送范围
	@ViewInject(R.id.llBottom)
	private LinearLayout llBottom;// 审批人：底部按钮
	@ViewInject(R.id.tv_class_time)
	private TextView tv_class_time;// 课中时间
	@ViewInject(R.id.expandlist)
	private MyExpandableListView expandlist;// 替课老师listview
	@ViewInject(R.id.btn_cancl)
	private Button btn_cancl;// 撤销申请按钮

	private TchLeaveDetailBean tchLeaveDetailBean;
	private TchLeaveDetailSendAdapter tchLeaveDetailSendAdapter;
	private TchLeaveDetailPersonAdapter tchLeaveDetailPersonAdapter;
	private TchLeaveDetailPhotoAdapter photoGridAdapter;
	private TchLeaveDetailReplaceAdapter tchLeaveDetailReplaceAdapter;

	private List<SubstituteCourses> listCourse;

	private String approveId;
	private String statusTitle, orderType, isRead, isApprover;
	private String getStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		this.getData();
	}

	private void initViews() {
		// All five extras may be absent and then stay null; statusTitle and orderType decide which
		// controls are shown before any data arrives.
		statusTitle = this.getIntent().getStringExtra("statusTitle");
		approveId = this.getIntent().getStringExtra("approveId");
		orderType = this.getIntent().getStringExtra("orderType");
		isRead = this.getIntent().getStringExtra("isRead");
		isApprover = this.getIntent().getStringExtra("isApprover");

		// Status "1", "2" and "3" each get their own title; any other value, including a missing
		// extra, falls through to "已销假".
		if ("1".equals(statusTitle)) {
			getStatus = "申请中";
		} else if ("2".equals(statusTitle)) {
			getStatus = "已审批";
		} else if ("3".equals(statusTitle)) {
			getStatus = "拒批";
		} else {
			getStatus = "已销假";
		}

		tvTitle.setText(getStatus);
		// A leave order never shows the approver bar, and the cancel button appears only while the
		// status is "1".
		if ("leave".equals(orderType)) {
			llBottom.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(statusTitle)) {

				if (statusTitle.equals("1")) {
					btn_cancl.setVisibility(View.VISIBLE);
				} else {
					btn_cancl.setVisibility(View.GONE);
				}

			}
		}

		expandlist.setOnGroupClickListener(this);

		// An empty bean stands in until the detail response replaces it in dataDeal; listCourse is
		// created once and reused by the agree button.
		tchLeaveDetailBean = new TchLeaveDetailBean();
		listCourse = new ArrayList<SubstituteCourses>();
	}

	// 获取详情
	private void getData() {
		// The listener is set again before every request so the response comes back to this
		// screen.
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues params = mApiImpl.myApproveDetail(approveId, orderType,
				isRead);
		netUtils.httpRequest(this, url_myApproveDetail, params);
	}

	// 拒绝
	private void approveDisagree() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues params = mApiImpl.oaApproveTeacherLeave(approveId, "2",
				"", "");
		netUtils.httpRequest(this, url_refuse, params);
	}

	// 撤销申请
	private void cancelLeave() {
		netUtils.setResponseListener(this);
		showProgressDialog(getString(R.string.dialog_msg_submitting));
		ContentValues params = mApiImpl.oaCancelLeave(approveId);
		netUtils.httpRequest(this, url_cancelleave, params);
	}

	@Event(value = { R.id.tvBack, R.id.tvAgree, R.id.tvRefuse, R.id.tv_toTable,
			R.id.btn_cancl }, type = View.OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			finish(); // 返回上一个界面
			break;
		case R.id.tv_toTable:// 查看课表

			if (!CommonUtil.isFastDoubleClick()) {
				Intent intent = new Intent(TchLeaveDetailActivity.this,
						ModuleTimeTableActivity.class);

				startActivity(intent);
			}

			break;

		case R.id.btn_cancl: // 撤销申请
			if (!CommonUtil.isFastDoubleClick()) {
				if (!TextUtils.isEmpty(approveId)) {
					cancelLeave();
				}

			}

			break;
		case R.id.tvAgree: // 跳转至同意请假
			if (!CommonUtil.isFastDoubleClick()) {
				// Clearing first keeps repeated taps from adding the same courses twice.
				if (listCourse.size() > 0) {
					listCourse.clear();
				}
				Intent intentAgree = new Intent(TchLeaveDetailActivity.this,
						AgreeTeacherLeaveActivity.class);

				if (tchLeaveDetailBean.getSubstituteUserList().size() > 0) {

					for (int i = 0; i < tchLeaveDetailBean
							.getSubstituteUserList().size(); i++) {
						for (int j = 0; j < tchLeaveDetailBean
								.getSubstituteUserList().get(i)
								.getSubstituteList().size(); j++) {
							// The course beans are changed in place: each one gets the name and id
							// of the substitute teacher it sits under. Two substitutes with 2 and
							// 3 courses give 5 entries.
							SubstituteCourses bean = tchLeaveDetailBean
									.getSubstituteUserList().get(i)
									.getSubstituteList().get(j);
							bean.setSubstituteTchName(tchLeaveDetailBean
									.getSubstituteUserList().get(i)
									.getSubstituteName());
							bean.setSubstituteTchId(tchLeaveDetailBean
									.getSubstituteUserList().get(i)
									.getSubstituteTchId());
							listCourse.add(bean);
						}

					}
				}

				intentAgree.putExtra("isSubstitute",
						tchLeaveDetailBean.getIsSubstitute());
				// The approvers text must contain a colon; only the part between the first and
				// second colon is passed, so "a:b:c" sends "b".
				intentAgree.putExtra("approvers", tchLeaveDetailBean
						.getApprovers().split(":")[1]);
				intentAgree.putExtra("startTime",
						tchLeaveDetailBean.getStartTime());
				intentAgree.putExtra("endTime",
						tchLeaveDetailBean.getEndTime());
				intentAgree.putExtra("approveId", approveId);
				// listCourse is always the ArrayList made in initViews, so the cast holds.
				intentAgree.putExtra("listCourse", (Serializable) listCourse);
				intentAgree.putExtra("teacherId",
						tchLeaveDetailBean.getTeacherId());
				startActivity(intentAgree);
			}
			break;
		case R.id.tvRefuse: // 拒绝
			if (!CommonUtil.isFastDoubleClick()) {
				approveDisagree();
			}
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// Only code "1" is handled by request type; any other code shows the server message and
		// leaves the screen as it is.
		if (code.equals("1")) {
			if (type.equals(url_myApproveDetail)) // 详情
			{
				dataDeal(0, data);
			}
			if (type.equals(url_refuse)) // 审批拒绝
			{
				dataDeal(1, data);
			}
			if (type.equals(url_cancelleave)) // 撤销申请
			{
				dataDeal(2, data);
			}

		} else {
			CommonUtil.StartToast(this, msg);

		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		// A failed request only closes the dialog and shows no message.
		closeProgressDialog();
	}

	private void dataDeal(int dataType, JSONObject data) {
		switch (dataType) {

		case 0: // 详情
			tchLeaveDetailBean = GsonTools.gson2Bean(data.toString(),
					TchLeaveDetailBean.class);
			// If parsing gives null the views keep their layout defaults, and the field is now
			// null instead of the empty placeholder.
			if (tchLeaveDetailBean != null) {
				setData();
			}

			break;
		case 1: // 审批拒绝
			finish();

			break;
		case 2: // 撤销申请

			CommonUtil.StartToast(TchLeaveDetailActivity.this,
					getString(R.string.toast_cancelleave_success));
			finish();
			break;
		}

	}

	private void setData() {

		// orderType must not be null here. For approve orders the bar is shown only when approve
		// is "1" and isApprover is not "1"; otherwise it is hidden or left as it was.
		if (orderType.equals("approve")) {
			// 底部布局
			if ("1".equals(tchLeaveDetailBean.getApprove())) {// 1可审批，2不可审批
				if (!"1".equals(isApprover)) {
					llBottom.setVisibility(View.VISIBLE);
				}
			} else {
				llBottom.setVisibility(View.GONE);
			}

		}

		tvLeaveTeacher.setText(tchLeaveDetailBean.getTeacherName());// 请假老师
		tvLeaveType.setText(tchLeaveDetailBean.getLeaveType());// 请假类型
		tvStartTime.setText(tchLeaveDetailBean.getStartTime());// 开始时间
		tvEndTime.setText(tchLeaveDetailBean.getEndTime());// 结束时间
		tvDay.setText(tchLeaveDetailBean.getDurationDays());// 天数
		tvHour.setText(tchLeaveDetailBean.getDurationHours());// 小时
		tvCause.setText(tchLeaveDetailBean.getCause());// 事由
		// Shown as "startDay-endDay".
		tv_class_time.setText(tchLeaveDetailBean.getStartDay() + "-"
				+ tchLeaveDetailBean.getEndDay());// 课中时间

		// 图片布局
		if (tchLeaveDetailBean.getUrlList() != null
				&& tchLeaveDetailBean.getUrlList().size() != 0) {
			photoView.setVisibility(View.VISIBLE);
			photoGridAdapter = new TchLeaveDetailPhotoAdapter(this,
					tchLeaveDetailBean.getUrlList());
			photoView.setAdapter(photoGridAdapter);
			photoView.setOnItemClickListener(this);
			photoGridAdapter.notifyDataSetChanged();
		} else {
			photoView.setVisibility(View.GONE);
		}

		// 替课老师
		if (tchLeaveDetailBean.getSubstituteUserList() != null
				&& tchLeaveDetailBean.getSubstituteUserList().size() != 0) {
			rl_detail.setVisibility(View.VISIBLE);

			if (tchLeaveDetailBean.getSubstituteUserList() != null
					&& tchLeaveDetailBean.getSubstituteUserList().size() > 0) {

				expandlist.setAdapter(new TchLeaveDetailReplaceAdapter(this,
						tchLeaveDetailBean.getSubstituteUserList()));
				// Every group is opened once here; onGroupClick consumes clicks, so the groups can
				// never be collapsed.
				for (int i = 0; i < tchLeaveDetailBean.getSubstituteUserList()
						.size(); i++) {
					expandlist.expandGroup(i);
				}
			}

		} else {
			rl_detail.setVisibility(View.GONE);
		}

		// 审批人名单
		if (tchLeaveDetailBean.getApproveList() != null
				&& tchLeaveDetailBean.getApproveList().size() != 0) {
			lv_person_list.setVisibility(View.VISIBLE);
			tchLeaveDetailPersonAdapter = new TchLeaveDetailPersonAdapter(this,
					tchLeaveDetailBean.getApproveList());
			lv_person_list.setAdapter(tchLeaveDetailPersonAdapter);
			tchLeaveDetailPersonAdapter.notifyDataSetChanged();
		} else {
			lv_person_list.setVisibility(View.GONE);
		}

		// 抄送范围
		if (tchLeaveDetailBean.getCopyList() != null
				&& tchLeaveDetailBean.getCopyList().size() != 0) {
			rl_range.setVisibility(View.VISIBLE);
			myGridViewRange.setVisibility(View.VISIBLE);

			tchLeaveDetailSendAdapter = new TchLeaveDetailSendAdapter(this,
					tchLeaveDetailBean.getCopyList());
			myGridViewRange.setAdapter(tchLeaveDetailSendAdapter);
			tchLeaveDetailSendAdapter.notifyDataSetChanged();
		} else {
			rl_range.setVisibility(View.GONE);
			myGridViewRange.setVisibility(View.GONE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 图片点击事件
		Intent intent = new Intent(this, PicBrowseActivity.class);
		// The row id, not the position, is the start index for the browser.
		int pos = (int) id;
		List<String> picPathList = new ArrayList<>();

		List<TchLeaveDetailPhotoListBean> temp = tchLeaveDetailBean.getUrlList();
		for (int i = 0; i<temp.size(); i++) {
			picPathList.add(temp.get(i).getUrl());
		}

		intent.putExtra("urls", (ArrayList<String>) picPathList);
		intent.putExtra("position", pos);
		intent.putExtra("isNet", 0);
		startActivity(intent);

	}

	/**
	 * 禁用二级列表的展开与关闭
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		// Returning true consumes the click, so the list does not expand or collapse the group.
		return true;
	}
}
