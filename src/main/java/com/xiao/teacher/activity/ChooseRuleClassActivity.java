/*
 * Shows all classes so the user can pick one or more of them as targets of a discipline record,
 * then returns the picks to the calling screen. A selection passed in under "objects" is preloaded
 * and shared with the adapter, and each row tap adds that class to the list or removes it. The
 * class list is fetched once in onCreate, and onSuccess passes it to dataDeal. The complete button
 * returns the selection with RESULT_OK.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseRuleClassAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseRuleObjectBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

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
 * @Description 选择班级
 */
@ContentView(R.layout.activity_choose_rule_class)
public class ChooseRuleClassActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.noStudent)
	private ImageView noStudent;
	/**
	 * Endpoint path, also used as the type key in onSuccess.
	 */
	private final String url_class_list = "/API/resource/getAllClassListV470.do";

	private ChooseRuleClassAdapter mAdapter;
	/**
	 * Rows from the server; mCkeckList holds the chosen classes and is the same list the adapter
	 * reads.
	 */
	private List<ChooseRuleObjectBean> mListClass;
	private List<ChooseRuleObjectBean> mCkeckList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getClassList();
	}

	private void initViews() {
		tvTitle.setText("选择违纪对象");
		tvText.setText(getString(R.string.btn_complete));

		// The selection arrives under "objects" and starts empty if the caller sent none; the
		// adapter gets this same list, so taps are reflected in its rows.
		mCkeckList = (List<ChooseRuleObjectBean>) getIntent()
				.getSerializableExtra("objects");
		if (mCkeckList == null) {
			mCkeckList = new ArrayList<ChooseRuleObjectBean>();
		}

		mListClass = new ArrayList<ChooseRuleObjectBean>();
		mAdapter = new ChooseRuleClassAdapter(this, mListClass, mCkeckList);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
		listview.setEmptyView(noStudent);

	}

	/**
	 * 获取班级列表
	 */
	private void getClassList() {
		ContentValues list = mApiImpl.getAllClassListV470();
		netUtils.setResponseListener(this);
		showProgressDialog();
		netUtils.httpRequest(this, url_class_list, list);
	}

	private void complete() {
		// At least one class must be chosen before returning.
		if(mCkeckList==null || mCkeckList.size()==0){
			CommonUtil.StartToast(this, "请选择违纪对象");
			return;
		}
		Intent data = new Intent();
		// The selection goes back under the same "objects" key it was read from, so a caller can
		// pass it in again to reopen with the same picks.
		data.putExtra("objects", (Serializable) mCkeckList);
		setResult(RESULT_OK, data);
		finish();
	}

	@Event({ R.id.tvBack, R.id.tvText })
	private void onClick(View v) {
		// The repeat-tap guard covers both back and complete.
		if (CommonUtil.isFastDoubleClick())
			return;
		switch (v.getId()) {
		case R.id.tvBack:
			finish();
			break;
		case R.id.tvText:
			complete();
			break;
		default:
			break;
		}
	}

	private static final int TYPE0 = 0;

	/**
	 * @Description 数据内容解析
	 */
	private void dataDeal(int type, JSONObject data) {
		switch (type) {
		case TYPE0:
			JSONArray jsonArray = data.optJSONArray("classList");
			List<ChooseRuleObjectBean> temp = GsonTools.jsonArray2List(
					jsonArray, ChooseRuleObjectBean.class);
			// Rows are replaced only when the reply holds classes; an empty or missing "classList"
			// keeps the previous rows, and with none loaded the noStudent image shows.
			if (temp != null && temp.size() > 0) {
				mListClass.clear();
				mListClass.addAll(temp);
				mAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		if (code.equals("1")) {
			if (type.equals(url_class_list)) {
				dataDeal(TYPE0, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String msg) {
		closeProgressDialog();
		// Unlike a server-side error, a failed request shows a generic failure toast.
		CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int id,
			long position) {
		// The long argument, the row id, is what indexes mListClass.
		ChooseRuleObjectBean mChild = mListClass.get((int) position);
		CheckBox cb = (CheckBox) view.findViewById(R.id.item_child_cb);
		// The row's checkbox state decides whether to add or remove; remove matches by equals, so
		// preloaded objects are only dropped if they equal the tapped row.
		if (cb.isChecked()) {
			mCkeckList.remove(mChild);
			cb.setChecked(false);
		} else {
			mCkeckList.add(mChild);
			cb.setChecked(true);
		}
	}
}
