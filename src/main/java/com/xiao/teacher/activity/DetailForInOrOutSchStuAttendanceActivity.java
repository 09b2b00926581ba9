/*
 * Shows one student's in/out-of-school attendance records for a single date, with tappable
 * receiver photos. initViews reads the studentId, checkDate and studentName extras and binds an
 * adapter to the empty mList, then getAttendanceDetail sends one request. The response reaches
 * onSuccess, which hands it to dataDeal. dataDeal appends the parsed records and builds urlsList
 * so that each photo URL sits at the same index as its row. openHead uses the tapped view's
 * position to open the image browser on that list.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DetailForInOrOutSchStuAttendanceAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.InOrOutSchStuAttendanceDetail;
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

/**
 * @des:学生出入校详情页
 */
@ContentView(R.layout.activity_in_or_out_stu_attendance_detail)
public class DetailForInOrOutSchStuAttendanceActivity extends BaseActivity implements DetailForInOrOutSchStuAttendanceAdapter.OnClickHeadListener {

	private static final int TYPE0 = 0;

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.tvBack)
	private TextView tvBack;

	/**
	 *默认view对象
	 */
	@ViewInject(R.id.lv_detail_inOrOut_attendance_stu)
	private PullToRefreshListView mListView;
	/**
	 * The adapter receives this activity as its OnClickHeadListener, which is how photo taps reach
	 * openHead.
	 */
	private DetailForInOrOutSchStuAttendanceAdapter mAdapter;
	private List<InOrOutSchStuAttendanceDetail> mList;


	public String studentId;
	public String checkDate;
	public String studentName;

	/**
	 * Doubles as the response type key, so onSuccess can tell which request a reply belongs to.
	 */
	private String url_stuInOrOutSchDetail = "/API/teacher/stuInOrOutSchCheckDetailV460.do";
	//用于点击头像进入大图预览
	private ArrayList<String> urlsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getAttendanceDetail();
	}

	private void initViews() {
		studentId = getIntent().getStringExtra("studentId");
		checkDate = getIntent().getStringExtra("checkDate");
		studentName = getIntent().getStringExtra("studentName");
		tvTitle.setText(studentName);
		mList = new ArrayList<>();
		urlsList = new ArrayList<>();

		mAdapter = new DetailForInOrOutSchStuAttendanceAdapter(this,mList,this);
		// Pull gestures are disabled, so the records load once, when the screen is created.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setAdapter(mAdapter);
		Utils.noDataPullToRefresh(this,mListView);
	}

	private void getAttendanceDetail() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.stuInOrOutSchCheckDetail(checkDate, studentId);
		netUtils.httpRequest(this, url_stuInOrOutSchDetail, list);
	}

	@Event({R.id.tvBack})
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
		// A code of "1" marks success; any other code shows the server's msg as a toast and leaves
		// the list untouched.
		if(code.equals("1")){
			if (type.equals(url_stuInOrOutSchDetail)){
				dataDeal(TYPE0,data);
			}
		}else {
			CommonUtil.StartToast(this,msg);
		}
	}

	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE){
			case TYPE0:
				JSONArray jsonArray1 = data.optJSONArray("list");
				List<InOrOutSchStuAttendanceDetail> tempList1 = GsonTools.jsonArray2List(jsonArray1,InOrOutSchStuAttendanceDetail.class);
				// A null parse result is skipped, leaving mList empty, but the adapter is still
				// notified and addHeadUrl still runs over the current list.
				if (tempList1 != null){
					mList.addAll(tempList1);
				}
				mAdapter.notifyDataSetChanged();
				addHeadUrl();
				break;
		}
	}

	/**
	 * An empty string is added for a record without an image so that urlsList indexes stay aligned
	 * with list positions; for example, with three records where only the second lacks an image,
	 * the list is ["a","","c"] and tapping row 2 opens "c".
	 */
	private void addHeadUrl(){
		for (int i = 0;i < mList.size();i++){
			if (TextUtils.isEmpty(mList.get(i).getReceiverImg())){
				urlsList.add("");
			}else {
				urlsList.add(mList.get(i).getReceiverImg());
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException e, String msg) {
		// Only the progress dialog is closed on failure, so the screen stays empty with no
		// message.
		closeProgressDialog();
	}

	@Override
	public void openHead(View iv) {
		// Unboxing requires the tapped view's tag to be an Integer row position; a missing tag
		// would throw a NullPointerException.
		int position = (Integer) iv.getTag();
		Intent intent = new Intent(this, PicBrowseActivity.class);
		intent.putExtra("urls", urlsList);
		intent.putExtra("position", position);
		intent.putExtra("isNet", 0);
		startActivity(intent);
	}

}
