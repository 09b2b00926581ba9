/*
 * Shows the people and classes a notice was released to, as an expandable list grouped on the
 * server and loaded once. onCreate first reads the noticeId and needConfirm extras in initViews,
 * then getList sends the request through the shared netUtils. The reply arrives in onSuccess,
 * which checks the request path and hands the data to dataDeal to build the adapter. Tapping a
 * child whose member type is "C" opens LookupReleaseObjectOfClassActivity, passing the class name
 * and id along with the same noticeId and needConfirm.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.LookupReleaseObjectAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.LookupReleaseObject;
import com.xiao.teacher.bean.LookupReleaseObjectChild;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_choose_releaseobject)
public class LookupReleaseObjectActivity extends BaseActivity
                         implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener{
	@ViewInject(R.id.tvBack)
	private TextView tvBack;	
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	
	/**
	 * Case key for dataDeal; the dataList branch is the only one this screen uses.
	 */
	private final static int TYPE0 = 0;
	
	@ViewInject(R.id.listview)
	private PullToRefreshExpandableListView mPullToRefresh;
	
	private List<LookupReleaseObject> mList;
	private LookupReleaseObjectAdapter mAdapter;
	private ExpandableListView listview;
	
	/**
	 * Request path, also compared against the type argument in onSuccess to tell which request a
	 * reply belongs to.
	 */
	private String url_lookupreleaseobject = "/API/teacher/showNoticeMemberV460.do";
	private String noticeId;
	/**
	 * Taken from the intent and passed on unchanged, both to the adapter and to the per-class
	 * screen.
	 */
	private String needConfirm;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getList();
	}
	
	/**
	 * Must run before getList, because noticeId is read here and the request body is built from
	 * it.
	 */
	private void initViews() {
		noticeId = getIntent().getStringExtra("noticeId");
		needConfirm = getIntent().getStringExtra("needConfirm");
		mList = new ArrayList<LookupReleaseObject>();
		tvTitle.setText(getString(R.string.title_lookup_releaseobject));
		// Pulling is disabled, so the list is fetched only once, in onCreate.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		listview = mPullToRefresh.getRefreshableView();
		// A null group indicator hides the default expand arrow drawn by ExpandableListView.
		listview.setGroupIndicator(null);
		listview.setOnChildClickListener(this);
	}
	
	private void getList() {
		// Registers this activity so that the reply reaches its onSuccess or onFailure.
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.lookupreleaseobject(noticeId);
		netUtils.httpRequest(this, url_lookupreleaseobject, list);
	}

	@Event(value = {R.id.tvBack })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		closeProgressDialog();
		// A code of "1" means success; any other code shows the server's msg as a toast and leaves
		// the list as it is.
		if (code.equals("1")) {
			if (type.equals(url_lookupreleaseobject)) {
				dataDeal(TYPE0, data);
			}
		}else {
			CommonUtil.StartToast(this, msg);			
		}
	}
	
	@Override
	public void onFailure(String type, HttpException exception, String message) {
		closeProgressDialog();
	}
	
	/**
	 * Replaces mList with the parsed list rather than appending to it, and builds a new adapter
	 * for that list on every reply.
	 */
	private void dataDeal(int TYPE, JSONObject jsonObject) {
		switch (TYPE) {
		case TYPE0:
			JSONArray jsonArray = jsonObject.optJSONArray("dataList");
			List<LookupReleaseObject> templist = GsonTools.jsonArray2List(jsonArray, LookupReleaseObject.class);
			if (mList != null) {
				mList = templist;
				mAdapter = new LookupReleaseObjectAdapter(this, mList, needConfirm);
				listview.setAdapter(mAdapter);
				// Opens the first group so its children are visible without a tap.
				if (mAdapter.getGroupCount()>0) {
					listview.expandGroup(0);
				}
				// An empty dataList hands the view to Utils.noDataPullToRefreshExpand; otherwise
				// any empty view is cleared.
				if (mList.size() == 0) {						
					Utils.noDataPullToRefreshExpand(this, mPullToRefresh);
				} else {
					mPullToRefresh.setEmptyView(null);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onGroupExpand(int currentGroup) {
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			if (i != currentGroup) {
				listview.collapseGroup(i);
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// The group and child positions index straight into mList and each group's getDataList, so
		// the adapter must present them in the same order.
		LookupReleaseObjectChild item = mList.get(groupPosition).getDataList().get(childPosition);
		if(item.getMType().equals("C")){
			Intent intent = new Intent(this, LookupReleaseObjectOfClassActivity.class);
			intent.putExtra("className", item.getMemberName());
			intent.putExtra("classId", item.getMemberId());
			intent.putExtra("noticeId", noticeId);
			intent.putExtra("needConfirm", needConfirm);
			startActivity(intent);
		}
		// Returns false, so the click is not reported as consumed.
		return false;
	}

}
