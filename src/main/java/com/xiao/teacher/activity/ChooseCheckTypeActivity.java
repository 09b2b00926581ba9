/*
 * Loads the check types from the server into a list with pulling disabled, then opens the check
 * screen that matches the tapped type and closes itself. initView binds an adapter to mList up
 * front, so dataDeal appends the parsed entries into that same list and notifies the adapter
 * rather than replacing the list. getList registers this activity as the network listener.
 * onSuccess matches the reply by its request path and hands it to dataDeal.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassCheckTypeAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassCheckType;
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
 * 选择考核类型
 */
@ContentView(R.layout.activity_class_check_type)
public class ChooseCheckTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.listview)
	private PullToRefreshListView mPullToRefresh;
	private ChooseClassCheckTypeAdapter mAdapter;
	private List<ClassCheckType> mList; // 考核类型
	private static final int ClASS_CHECK = 0;
	private String url_checkType = "/API/teacher/studentCheckV460.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getList();
	}

	private void initView() {
		mList = new ArrayList<ClassCheckType>();
		// The header's right-hand text view is disabled on this screen.
		tvText.setEnabled(false);
		tvTitle.setText(getString(R.string.title_choose_check_type));
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefresh.setOnItemClickListener(this);
		mAdapter = new ChooseClassCheckTypeAdapter(ChooseCheckTypeActivity.this, mList);
		mPullToRefresh.setAdapter(mAdapter);
	}

	// 获取考核类型列表
	private void getList() {
		netUtils.setResponseListener(this);
		this.showProgressDialog();
		ContentValues cv = mApiImpl.getClassCheckType();
		netUtils.httpRequest(ChooseCheckTypeActivity.this, url_checkType, cv);
	}

	@Event(value = { R.id.tvBack })
	private void onClick(View view) {
		if (!CommonUtil.isFastDoubleClick()) {
			switch (view.getId()) {
			case R.id.tvBack:
				finish();
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps before the list is filled do nothing.
		if (mList == null || mList.size() == 0) {
			return;
		}
		if (position == 0) {
			return;
		}
		// Only the tapped type is marked as checked, so the adapter redraws a single selection.
		// position - 1 maps the row to mList because position 0 was skipped above.
		if (!CommonUtil.isFastDoubleClick()) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).setCheck(false);
			}
			mList.get(position - 1).setCheck(true);
			mAdapter.notifyDataSetChanged();
			Intent intent = new Intent();
			// The type's flag picks the target: "0" opens ClassCheckActivity and "1" opens
			// DormitoryCheckActivity, both with checkTypeId. Any other value starts nothing, and
			// the screen still closes.
			if (mList.get(position - 1).getFlag().equals("0")) {
				intent.setClass(this, ClassCheckActivity.class);
				intent.putExtra("checkTypeId", mList.get(position - 1).getCheckTypeId());
				startActivity(intent);
			} else if (mList.get(position - 1).getFlag().equals("1")) {
				intent.setClass(this, DormitoryCheckActivity.class);
				intent.putExtra("checkTypeId", mList.get(position - 1).getCheckTypeId());
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	public void onSuccess(String type, int curPage, String flag, String msg, JSONObject json) {
		closeProgressDialog();
		if (flag.equals("1")) {
			if (type.equals(url_checkType)) {
				dataDeal(ClASS_CHECK, json);
			}
		} else {
			CommonUtil.StartToast(ChooseCheckTypeActivity.this, msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		// A failed request closes the dialog and shows a generic failure toast.
		CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
	}

	private void dataDeal(int type, JSONObject json) {
		switch (type) {
		case ClASS_CHECK:
			JSONArray jsonArray = json.optJSONArray("chkTypeList");
			// mList is never reassigned after initView, so this check holds. An empty or unparsed
			// array shows the shared no-data view instead.
			if (mList != null) {
				List<ClassCheckType> tempList = GsonTools.jsonArray2List(jsonArray, ClassCheckType.class);
				if (tempList != null && tempList.size() > 0) {
					// Each successful reply adds to the entries already shown; getList is called
					// only from onCreate.
					mList.addAll(tempList);
					mAdapter.notifyDataSetChanged();
				} else {
					Utils.noDataPullToRefresh(ChooseCheckTypeActivity.this, mPullToRefresh);
				}
			}
			break;
		}
	}
}
