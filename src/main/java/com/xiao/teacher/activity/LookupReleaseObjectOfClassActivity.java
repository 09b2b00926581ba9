/*
 * Lists the members of one class that a notice reached. It is opened from
 * LookupReleaseObjectActivity with the className, classId, noticeId and needConfirm extras.
 * initView reads these, titles the screen with the class name and attaches an adapter to an empty
 * list, then getData requests the members for classId and noticeId. A successful reply is passed
 * to dataDeal, which appends the parsed rows and refreshes the adapter; a failure only closes the
 * progress dialog.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.LookupReleaseObjectOfClassAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.LookupReleaseObjectOfClass;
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

@ContentView(R.layout.activity_lookup_release_object_of_class)
public class LookupReleaseObjectOfClassActivity  extends BaseActivity{
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.listview)
	private PullToRefreshListView mListView;
	
	/**
	 * Request path, also used as the type key when matching replies in onSuccess.
	 */
	private final String url="/API/teacher/showNoticeMemberInClassV460.do";
	private final static int TYPE0 = 0;
	private List<LookupReleaseObjectOfClass> mList;
	private LookupReleaseObjectOfClassAdapter mAdapter;
	private String classId;
	private String noticeId;
	private String needConfirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getData();
	}
	
	private void initView() {
		String className =getIntent().getStringExtra("className");
		classId=getIntent().getStringExtra("classId");
		noticeId=getIntent().getStringExtra("noticeId");
		needConfirm=getIntent().getStringExtra("needConfirm");
		tvTitle.setText(className);
		// Pulling is disabled, so the members are loaded only once, in onCreate.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mList=new ArrayList<>();
		// The adapter is created once over mList, and later loads mutate that same list and call
		// notifyDataSetChanged, so mList must not be reassigned.
		mAdapter = new LookupReleaseObjectOfClassAdapter(this, mList,needConfirm);
		mListView.setAdapter(mAdapter);
	}
	
	private void getData() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.lookupreleaseobjectOfClass(classId, noticeId);
		netUtils.httpRequest(this, url, list);
	}

	@Event(value = {R.id.tvBack})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			// isFastDoubleClick filters repeated taps so a quick double tap on back is handled
			// only once.
			if (!CommonUtil.isFastDoubleClick()) {				
				finish();
			}
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// Replies whose code is not "1" are dropped silently, with no toast.
		if (type.equals(url) && code.equals("1")) {
			dataDeal(TYPE0, data);
		}
	}
	
	@Override
	public void onFailure(String type, HttpException exception, String message) {
		closeProgressDialog();
	}
	
	private void dataDeal(int TYPE, JSONObject jsonObject) {
		switch (TYPE) {
		case TYPE0:
			JSONArray jsonArray = jsonObject.optJSONArray("dataList");
			List<LookupReleaseObjectOfClass> templist = GsonTools.jsonArray2List(jsonArray, LookupReleaseObjectOfClass.class);
			// Skips the append when the parser returns null, but still runs the empty-list check
			// below.
			if (templist != null) {
				mList.addAll(templist);
				mAdapter.notifyDataSetChanged();
			} 
			// The check runs on the whole list after appending, so the no-data view appears only
			// when nothing has been loaded at all.
			if (mList.size() == 0) {						
				Utils.noDataPullToRefresh(this, mListView);
			} else {
				mListView.setEmptyView(null);
			}
			break;

		default:
			break;
		}
	}

}
