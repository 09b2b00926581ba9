/*
 * Shows the detail rows of one student warning and lets the teacher push that warning to the
 * parent. initViews reads studentId and the warnInfo bean from the intent and requests the list
 * only when both are present; a pull from the top repeats that request. onSuccess routes each
 * response by request path to dataDeal. A list response sets the notify button's visibility from
 * pushFlag and replaces the rows. A push response shows a toast and clears isHavePush, so later
 * taps show a message instead of sending another request.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DetailForStuWarnAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DetailForStuWarn;
import com.xiao.teacher.bean.StuWaningList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_detail_stu_warn)
public class DetailForStuWarningActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.lvDetailWarn)
	private PullToRefreshListView mPullToRefresh;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.btnNoticeParent)
	private Button btnNoticeParent;
	private ListView listview;
	private String studentId;
	private StuWaningList intentBean;
	private DetailForStuWarnAdapter mAdapter;
	private List<DetailForStuWarn.DetailList> mList;
	/**
	 * Starts true and becomes false only after a successful push. It lives only in this activity
	 * instance.
	 */
	private boolean isHavePush;
	/**
	 * Taken from the list response: "0" shows the notify button, and any other value hides it.
	 */
	private String pushFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		pushFlag = "";
		isHavePush = true;
		tvTitle.setText(getString(R.string.title_detail_warn));
		mList = new ArrayList<>();
		// The adapter is set on the inner ListView taken from the pull-to-refresh wrapper, not on
		// the wrapper itself.
		listview = mPullToRefresh.getRefreshableView();
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefresh.setOnRefreshListener(this);
		mAdapter = new DetailForStuWarnAdapter(this, mList);
		listview.setAdapter(mAdapter);
		studentId = getIntent().getStringExtra("studentId");
		intentBean = (StuWaningList) getIntent().getSerializableExtra("warnInfo");
		LogUtil.e("studentId-->"+studentId);
		LogUtil.e("intentBean-->"+intentBean);
		// Both values are needed because getWarnInfoList reads intentBean and studentId. When
		// either is missing, no request is sent and the list stays empty.
		if (intentBean != null && ! TextUtils.isEmpty(studentId)) {
			getWarnInfoList();
		}
	}

	private String url_list = "/API/teacher/studentWarnInfoV460.do";
	private String url_push = "/API/teacher/pushStudentWarnV460.do";
	private DetailForStuWarn warnBean;

	/**
	 * 提醒家长
	 */
	private void pushParent() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		// The push is identified by the warnId from the intent bean together with the studentId
		// extra.
		ContentValues list = mApiImpl.pushParentWarn(intentBean.getWarnId(), studentId);
		netUtils.httpRequest(this, url_push, list);
	}

	private void getWarnInfoList() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		// The warning's id, grade, date, type id and level from the intent bean, plus studentId,
		// select which warning's detail rows come back.
		ContentValues list = mApiImpl.getWarnInfoList(intentBean.getWarnId(), studentId, intentBean.getWarnGrade(), intentBean.getWarnDate(), intentBean.getWarnTypeId(), intentBean.getWarnLevel());
		netUtils.httpRequest(this, url_list, list);
	}

	@Event({R.id.tvBack,R.id.btnNoticeParent})
	private void onClick(View v) {
		switch (v.getId()){
			case R.id.tvBack:
				finish();
				break;
			case R.id.btnNoticeParent:
				// A tap reported as a fast repeat does nothing; otherwise isHavePush decides
				// between sending the push and showing the already-notified toast.
				if (!CommonUtil.isFastDoubleClick()){
					if (isHavePush) {
						pushParent();
					} else {
						CommonUtil.StartToast(this, "您已经通知过一次了哦");
					}
				}

				break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// The pull indicator is ended on every response, including the push response.
		mPullToRefresh.onRefreshComplete();
		if (code.equals("1")) {
			// The request path decides which dataDeal case runs.
			if (type.equals(url_list)) {
				dataDeal(0, data);
			}
			if (type.equals(url_push)) {
				dataDeal(1, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		// The same generic toast is used for both requests. isHavePush is left unchanged, so a
		// failed push can be tried again.
		CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
	}

	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
			case 0:
				warnBean = GsonTools.gson2Bean(data.toString(), DetailForStuWarn.class);
				if (warnBean != null) {
					pushFlag=warnBean.getPushFlag();
					if (pushFlag.equals("0")) {
						btnNoticeParent.setVisibility(View.VISIBLE);
					}else {
						btnNoticeParent.setVisibility(View.GONE);
					}
					List<DetailForStuWarn.DetailList> tempList=warnBean.getList();
					// A non-empty list replaces all rows, because there is no paging here. An
					// empty or null list leaves the previous rows on screen.
					if(tempList!=null&&tempList.size()>0){
						mList.clear();
						mList.addAll(tempList);
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 1:
				CommonUtil.StartToast(this,"通知成功！");
				// From here on, the button handler shows the already-notified toast instead of
				// calling pushParent.
				isHavePush=false;
				break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-to-refresh repeats the same request with the same intent values.
		getWarnInfoList();
	}
}
