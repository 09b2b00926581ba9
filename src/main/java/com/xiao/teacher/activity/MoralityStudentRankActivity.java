/*
 * Shows the moral-education ranking of the students in one class as a list. The class id, class
 * name and subject list arrive as intent extras. getList posts the class id and the current page
 * to the ranking endpoint, and onSuccess hands matching responses to dataDeal, which fills mList,
 * the list the adapter shares. Tapping a row opens the per-student detail screen and passes on the
 * same subject list and class id.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MoralityStudentRankAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ModuleMoralEduMainTrunkListBean;
import com.xiao.teacher.bean.MoralityStudentRank;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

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
 *
 * 学生德育排行
 *
 */
@ContentView(R.layout.activity_morality_stu_rank)
public class MoralityStudentRankActivity extends BaseActivity 
	implements OnRefreshListener2<ListView>, OnItemClickListener {
	
	@ViewInject(R.id.llNoData) private LinearLayout llNoData;
	@ViewInject(R.id.tvClassName) private TextView tvClassName;
	@ViewInject(R.id.tvTitle) private TextView tvTitle;
	@ViewInject(R.id.tvText) private TextView tvText;
	@ViewInject(R.id.listview) private PullToRefreshListView mPullToRefresh;
	private ListView listview;
	
	/**
	 * Backing list shared with the adapter by reference; it is changed in place and followed by
	 * notifyDataSetChanged, never replaced, so the adapter always sees the current rows.
	 */
	private List<MoralityStudentRank> mList;
	private MoralityStudentRankAdapter mAdapter;

	/**
	 * Read from the launching intent and forwarded unchanged to the detail screen on each row tap.
	 */
	private List<ModuleMoralEduMainTrunkListBean> subjectList;
	private String url_list = "/API/teacher/morality/studentRankingV460.do";
	private String classId;
	/**
	 * One-based page number sent with each request; reset to 1 by refresh and incremented by
	 * pull-up.
	 */
	private int pageIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getList();
	}

	private void initViews() {
		pageIndex = 1;
		// This extra is required for loading: without a class id, getList sends no request and the
		// list stays empty.
		classId = getIntent().getStringExtra("class_Id");
		String className = getIntent().getStringExtra("class_Name");
		subjectList = (List<ModuleMoralEduMainTrunkListBean>) getIntent().getSerializableExtra("subjectList");
		tvClassName.setText(className);

		tvTitle.setText(getString(R.string.title_stuRank));
		
		mList = new ArrayList<MoralityStudentRank>();
		listview = mPullToRefresh.getRefreshableView();
		// 设置下拉刷新模式
		mPullToRefresh.setMode(Mode.DISABLED);
		mPullToRefresh.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		mAdapter = new MoralityStudentRankAdapter(this, mList);
		listview.setAdapter(mAdapter);
	}
	
	private void getList() {
		// A missing or empty class id skips the request entirely, so no progress dialog is shown
		// either.
		if (!TextUtils.isEmpty(classId)) {
			showProgressDialog();
			// The listener is registered again before every request so that this activity's
			// onSuccess and onFailure receive the response.
			netUtils.setResponseListener(this);
			ContentValues list = mApiImpl.moralityStuRankList(classId, pageIndex);
			netUtils.httpRequest(this, url_list, list);
		}
	}

	@Event(R.id.tvBack)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MoralEduGroupActivity.class);
		// The row id, not the position, indexes mList, so this depends on the adapter returning
		// each item's list index as its id.
		intent.putExtra("studentId", mList.get((int) id).getStudentId());
		intent.putExtra("studentName", mList.get((int) id).getName());
		intent.putExtra("subjectList", (Serializable) subjectList);
		intent.putExtra("class_Id", classId);
		intent.putExtra("subjectName", "全部");
		startActivity(intent);
	}
	
	@Override
	public void onSuccess(String type, int TYPE, String code, String msg, JSONObject data) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		// Any code other than "1" is treated as a server-side error: its message is shown as a
		// toast and the list is left as it was.
		if (code.equals("1")) {
			if (type.equals(url_list)) {
				dataDeal(1, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}
	
	@Override
	public void onFailure(String type, HttpException error, String msg) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
	}
	
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case 1:
			
			// A missing studentList array or an empty page leaves mList unchanged. On page 1 the
			// old rows are cleared only once new rows arrive, and later pages are appended; for
			// example, page 2 adds its rows after those of page 1.
			JSONArray jsonArray = data.optJSONArray("studentList");
			List<MoralityStudentRank> list = GsonTools
					.jsonArray2List(jsonArray, MoralityStudentRank.class);
			if (mList != null) {
				if (list != null && list.size() > 0) {
					if (pageIndex == 1) {
						mList.clear();
					}
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
				// This runs even when nothing new arrived, so the no-data view always follows the
				// current contents of mList.
				Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);
			}
			
			break;
		default:
			break;
		}
	}
	
	private void refresh() {
		pageIndex = 1;
		// Rows are dropped before the reload request goes out, and pageIndex is back at 1, so the
		// response replaces the list from the start.
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
		getList();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request is sent, and it stays advanced whatever the
		// response is.
		pageIndex += 1;
		getList();
	}
}
