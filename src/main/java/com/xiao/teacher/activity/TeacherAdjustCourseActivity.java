package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.EventMessageBean;
import com.xiao.teacher.fragment.AdjustCourseApplyFragment;
import com.xiao.teacher.fragment.AdjustCourseApproveFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_teacher_adjust_course)
public class TeacherAdjustCourseActivity extends BaseActivity {
	@ViewInject(R.id.unread_my_approve)
	private ImageView unread_my_approve;
	@ViewInject(R.id.unread_my_apply)
	private ImageView unread_my_apply;
	@ViewInject(R.id.tvBack)
	private TextView tvBack;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;

	private AdjustCourseApproveFragment mApproveFragment;
	private AdjustCourseApplyFragment mApplyFragment;
	private BaseFragment[] mFragments;
	/**
	 * Static, so the value is shared by every instance and outlives this screen; initViews resets
	 * it to 0.
	 */
	public static int titleTabIndex;
	public int currentTabIndex;
	private Button[] mTabs;
	private String url_getEntranceCode = "/API/teacher/getEntranceCodeV460.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so badge events reach only a live screen.
		EventBus.getDefault().register(this);
		this.initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.e("ModuleMeetManageActivity-->onResume");
	}

	private void initViews() {
		tvTitle.setText(this.getString(R.string.btn_teacher_adjust_course));
		tvText.setText(this
				.getString(R.string.btn_teacher_adjust_course_apply));
		mApproveFragment = new AdjustCourseApproveFragment();
		mApplyFragment = new AdjustCourseApplyFragment();
		mFragments = new BaseFragment[] { mApproveFragment, mApplyFragment };
		mTabs = new Button[2];
		mTabs[0] = (Button) this.findViewById(R.id.btn_my_approve);
		mTabs[1] = (Button) this.findViewById(R.id.btn_my_apply);
		// Only the approve fragment is added at start; the apply fragment is added the first time
		// its tab is picked.
		currentTabIndex = titleTabIndex = 0;
		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, mFragments[0])
				.show(mFragments[0]).commit();
		mTabs[0].setSelected(true);
		mTabs[0].setTextColor(this.getResources().getColor(
				R.color.color_thin_blue));
	}

	@Event(value = { R.id.tvBack, R.id.tvText }, type = View.OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			finish();
			break;
		case R.id.tvText:
			if (!CommonUtil.isFastDoubleClick()) {
				Intent intent = new Intent(this,
						AddAdjustCourseActivity.class);
				this.startActivity(intent);
			}
			break;
		}
	}

	/**
	 * A view with any other id leaves titleTabIndex unchanged, so nothing switches.
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_my_approve:
			titleTabIndex = 0;
			break;
		case R.id.btn_my_apply:
			titleTabIndex = 1;
			break;
		}
		LogUtil.e("onTabClicked-->" + titleTabIndex);
		if (currentTabIndex != titleTabIndex) {
			FragmentTransaction trx = this.getSupportFragmentManager()
					.beginTransaction();
			// Hiding instead of replacing keeps each fragment's state; the add check keeps a
			// fragment from being added twice.
			trx.hide(mFragments[currentTabIndex]);
			if (!mFragments[titleTabIndex].isAdded()) {
				trx.add(R.id.fragment_container, mFragments[titleTabIndex]);
			}
			trx.show(mFragments[titleTabIndex]).commit();
			mTabs[currentTabIndex].setSelected(false);
			mTabs[currentTabIndex].setTextColor(this.getResources().getColor(
					R.color.color_thin_black1));
			mTabs[titleTabIndex].setSelected(true);
			mTabs[titleTabIndex].setTextColor(this.getResources().getColor(
					R.color.color_thin_blue));
			currentTabIndex = titleTabIndex;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshChooseList(EventMessageBean bean) {
		// Only flag 1 events change badges: index 0 is the approve badge and index 1 the apply
		// badge. INVISIBLE keeps the space the badge takes up in the layout.
		if (bean.getFlag() == EventBusUtil.FLAG_REFRESH_MEET_TITLE) {
			int index = bean.getIndex();
			switch (index) {
			case 0:
				// 我的审批
				if (bean.isB()) {
					unread_my_approve.setVisibility(View.VISIBLE);
				} else {
					unread_my_approve.setVisibility(View.INVISIBLE);
				}
				break;
			case 1:
				// 我的申请
				if (bean.isB()) {
					unread_my_apply.setVisibility(View.VISIBLE);
				} else {
					unread_my_apply.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
	}

	private void dataDeal(int dataType, JSONObject data) {
		switch (dataType) {
		case 0: // 详情
			data.optString("entranceCode");
			String approveUnread = data.optString("approveUnread");
			String requestUnread = data.optString("requestUnread");
			// Both counts must be numeric strings; a count above zero shows its badge.
			if (Integer.parseInt(approveUnread) > 0) {
				unread_my_approve.setVisibility(View.VISIBLE);
			} else {
				unread_my_approve.setVisibility(View.INVISIBLE);
			}

			if (Integer.parseInt(requestUnread) > 0) {
				unread_my_apply.setVisibility(View.VISIBLE);
			} else {
				unread_my_apply.setVisibility(View.INVISIBLE);
			}
			currentTabIndex = titleTabIndex = 0;
			this.getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, mFragments[0])
					.show(mFragments[0]).commit();
			mTabs[0].setSelected(true);
			mTabs[0].setTextColor(this.getResources().getColor(
					R.color.color_thin_blue));
			break;
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		// Closes the dialog and shows the failure message as a toast.
		closeProgressDialog();
		CommonUtil.StartToast(TeacherAdjustCourseActivity.this, message);
	}

}
