/*
 * Shows the teacher's substitute-teaching entries in a list and opens a detail screen for the
 * tapped entry. onCreate wires the list to mList through the adapter, then asks the server for
 * page 1. netUtils hands the reply to onSuccess or onFailure, and a successful list reply goes to
 * dataDeal, which appends the parsed items to mList. Pull gestures are turned off in initView, so
 * the refresh and paging handlers are not reached by gestures here. Tapping an entry marks it read
 * locally and passes its ids and a confirm flag to the detail screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleTchSubsListActivityAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ModuleSubstituteCourse;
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

@ContentView(R.layout.activity_main_common_listview)
public class ModuleTeacherSubstituteActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{

	/*请求地址*/
	private String url_substituteTchList="/API/teacher/substituteTchListV460.do";//代课老师列表

	/*控件*/
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvClass)
	private TextView tvClass;
	@ViewInject(R.id.listview)
	private PullToRefreshListView mPullToRefresh;
	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;

	private ListView listview;
	private ModuleTchSubsListActivityAdapter mAdapter;
	private List<ModuleSubstituteCourse> mList;
	/**
	 * 1-based page number sent with the request. initView and refresh reset it to 1, and
	 * onPullUpToRefresh increments it.
	 */
	private int pageIndex;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		getList();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		pageIndex = 1;
		tvTitle.setText("老师代课");

		mList = new ArrayList<>();
		mAdapter = new ModuleTchSubsListActivityAdapter(ModuleTeacherSubstituteActivity.this, mList);
		listview = mPullToRefresh.getRefreshableView();
		listview.setAdapter(mAdapter);
		// With Mode.DISABLED, pull gestures never call onPullDownToRefresh or onPullUpToRefresh.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);//不允许上拉下拉
		mPullToRefresh.setOnRefreshListener(this);

		listview.setOnItemClickListener(this);
		// The layout's class label is not used by this screen, so it is hidden.
		tvClass.setVisibility(View.GONE);
	}

	/**
	 * 获取老师代课列表
	 */
	private void getList(){
		// The listener is set before each request so the reply comes back to this activity's
		// onSuccess/onFailure.
		netUtils.setResponseListener(this);
		// The page is sent as a string, e.g. pageIndex 1 becomes "1".
		ContentValues list = mApiImpl.subsTchList(pageIndex + "");
		netUtils.httpRequest(ModuleTeacherSubstituteActivity.this, url_substituteTchList, list);
	}


	@Event(R.id.tvBack)
	private void onClick(View v) {
        switch (v.getId()) {
        	case R.id.tvBack:
				if (!CommonUtil.isFastDoubleClick()) {
					finish();
				}
        	    break;
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
		// mList is indexed with the last argument (the long row id), cast to int.
		ModuleSubstituteCourse item = mList.get((int) position);

		// The read flag is changed only in the local item so the row redraws as read. No request
		// is sent for it here.
		item.setIsRead("1");
		mAdapter.notifyDataSetChanged();

		Intent intent = new Intent();
		intent.setClass(ModuleTeacherSubstituteActivity.this, DetailForTeacherSubstituteActivity.class);
		intent.putExtra("leaveId", item.getLeaveId());
		intent.putExtra("substituteTchId", item.getSubstituteTchId());

		// Status "1" sends isConfirm=false. "2" and any other status send isConfirm=true.
		switch (item.getSubstituteStatus()){
			case "1":
				intent.putExtra("isConfirm", false);
				break;
			case "2":
				intent.putExtra("isConfirm", true);
				break;
			default:
				intent.putExtra("isConfirm", true);
				break;
		}
		startActivity(intent);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		// The dialog and the refresh state are finished on every reply, before the result code is
		// checked.
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();

		// Code "1" means success. Any other code shows the server's msg as a toast.
		if (code.equals("1")) {
			if (type.equals(url_substituteTchList))			dataDeal(1, data);
		} else {
			CommonUtil.StartToast(ModuleTeacherSubstituteActivity.this, msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String msg) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();

		CommonUtil.StartToast(ModuleTeacherSubstituteActivity.this, getString(R.string.toast_request_fail));//请求失败
	}

	private void dataDeal(int TYPE,JSONObject data){
    	switch (TYPE) {
			case 1:
				JSONArray jsonArray = data.optJSONArray("list");
				List<ModuleSubstituteCourse> temp = GsonTools.jsonArray2List(jsonArray, ModuleSubstituteCourse.class);

				if(mList!=null) {
					// Items are appended, not replaced. refresh() empties mList before
					// re-requesting, so that page 1 replaces the old rows.
					mList.addAll(temp);
					mAdapter.notifyDataSetChanged();
					// Only the first page scrolls back to the top. Later pages keep the scroll
					// position.
					if (pageIndex == 1)
						listview.setSelection(0);
					//没有数据的刷新样式
					Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);
				}
				break;
		}
	}

	/**
	 * Resets to page 1 and clears existing rows so the next reply fills an empty list.
	 */
	private void refresh() {
		pageIndex = 1;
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
		// The next page is requested, and its items are appended by dataDeal.
		pageIndex++;
		getList();
	}
}
