/*
 * Builds the morality assessment submit page from the group lists held statically in
 * MoralityQuestionActivity, inflating one block per group with its name and a grid of its child
 * items. Pressing the button first checks that every child item has a statsNum and a result. It
 * then serializes the question answers and the checked students into two JSON array strings and
 * posts them, with announceId, to the save endpoint. On response code "1" the marker string is
 * posted through EventBusUtil, and one shared instance lives in a static field from getInstance
 * until onDestroy clears it.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.MoralityQuestionActivity;
import com.xiao.teacher.adapter.MoralitySubmitAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.CustomMoralityQuestion;
import com.xiao.teacher.bean.CustomMoralitySubmit;
import com.xiao.teacher.bean.CustomMoralitySubmitChild;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;
import com.xiao.teacher.view.MyGridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/** 
 * 具体评班页（道德）
 */
@ContentView(R.layout.fragment_morality_submit)
public class MoralitySubmitFragment extends BaseFragment {
	/**
	 * Created lazily by getInstance and reset to null in onDestroy, so a getInstance call after
	 * destruction builds a fresh fragment with the new index.
	 */
	public static MoralitySubmitFragment instance;
	private int currentPage;
	
	private View view;
	private TextView txtCate;
	private MyGridView gridview;
	private MoralitySubmitAdapter mAdapter;
	
	@ViewInject(R.id.llayout) private LinearLayout llayout;
	@ViewInject(R.id.btn) private Button btn;
	/**
	 * Relative path handed to netUtils; onSuccess compares the response type against this same
	 * string to route the result.
	 */
	private String url_submit = "/API/teacher/tchSaveMoralityAssessV460.do";
	private String data;
	private String markerIds;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The "index" value comes from the bundle built in getInstance.
			currentPage = getArguments().getInt("index");
		}
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	public void initViews() {
		data = "";
		// The button is re-enabled only inside the loop, so an empty mListSubmit leaves it
		// disabled.
		btn.setEnabled(false);
		
		// initViews also runs from loadData, so the old blocks are removed first; without this
		// each reload would append duplicate groups.
		llayout.removeAllViews();
		for (CustomMoralitySubmit bean : MoralityQuestionActivity.mListSubmit) {
			// view, txtCate, gridview and mAdapter are reassigned on every pass, so after the loop
			// they refer only to the last group's block.
			view = LayoutInflater.from(getActivity()).inflate(R.layout.include_assess_submit, null);
			txtCate = (TextView) view.findViewById(R.id.txtCate);
			gridview = (MyGridView) view.findViewById(R.id.gridview);
			
			llayout.addView(view);
			
			txtCate.setText(bean.getGroupName());
			mAdapter = new MoralitySubmitAdapter(getActivity(), bean.getSubmitChild());
			gridview.setAdapter(mAdapter);
			
			btn.setEnabled(true);
		}
	}
	
	//提交班级评价
	private void submit() {
		showProgressDialog();
		ContentValues list = mApiImpl.SaveMoralityAssess(data, markerIds, MoralityQuestionActivity.announceId);
		netUtils.setResponseListener(this);
		netUtils.httpRequest(getActivity(), url_submit, list);
	}

	@Event(R.id.btn)
	private void onClick(View v) {
		// Taps that isFastDoubleClick reports as too close together are ignored, keeping one tap
		// from sending the save request twice.
		if (!CommonUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.btn:
				if (checkIsCanSubmit()) {
					try {
						// One object per question in mList, e.g. two answered questions give a
						// two-element array string stored in data.
						JSONArray jsonArray = new JSONArray();
						JSONObject jsonObject;
						
						for (int i = 0; i < MoralityQuestionActivity.mList
								.size(); i++) {
							CustomMoralityQuestion child = MoralityQuestionActivity.mList
									.get(i);
							jsonObject = new JSONObject();
							jsonObject.put("evalContentId",
									child.getChildContentId());
							jsonObject.put("trunkId", child.getTrunkId());
							jsonObject.put("result", child.getResult());
							jsonObject.put("statsNum", child.getStatsNum());
							jsonObject.put("evaluate", child.getEvaluate());

							jsonArray.put(jsonObject);
						}
						data = jsonArray.toString();

						// One object per checked student, pairing its markerId with its studentId;
						// the resulting string is also what gets broadcast on success.
						JSONArray jsonArrayMarker = new JSONArray();
						JSONObject jsonObjectMarker;
						for (int i = 0; i < MoralityQuestionActivity.mCheckStuList
								.size(); i++) {
							jsonObjectMarker = new JSONObject();
							jsonObjectMarker.put("markerId",
									MoralityQuestionActivity.mCheckStuList
											.get(i).getMarkerId());
							jsonObjectMarker.put("studentId",
									MoralityQuestionActivity.mCheckStuList
											.get(i).getStudentId());

							jsonArrayMarker.put(jsonObjectMarker);
						}
						markerIds = jsonArrayMarker.toString();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// submit reads the data and markerIds fields assigned just above.
					submit();
				}
				break;
			}
		}
	}
	//判断状态是否可以提交
	private boolean checkIsCanSubmit() {
		// Walks every child of every group in mListSubmit; the first child with an empty statsNum
		// or result shows a toast and stops, while an empty list passes straight to true.
		for (int i = 0; i < MoralityQuestionActivity.mListSubmit.size(); i++) {
			for (int j = 0; j < MoralityQuestionActivity.mListSubmit.get(i)
					.getSubmitChild().size(); j++) {
				CustomMoralitySubmitChild bean = MoralityQuestionActivity.mListSubmit
						.get(i).getSubmitChild().get(j);
				if (TextUtils.isEmpty(bean.getStatsNum())
						|| TextUtils.isEmpty(bean.getResult())) {
					CommonUtil.StartToast(getActivity(), "您还有未完成的考核题目哦");
					return false;
				}
			}
		}
		
		return true;
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
            JSONObject data) {
		closeProgressDialog();
		// Only code "1" counts as success; any other code shows the server's message instead.
		if (code.equals("1")) {
			if (type.equals(url_submit)) {
				dataDeal(0, data);
			}
		} else {
			CommonUtil.StartToast(getActivity(), msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
	}
	
	private final static int TYPE0 = 0;
	
	public void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case TYPE0:
			// Hands the submitted marker JSON to whatever listens for assess-question submits.
			EventBusUtil.postToAssessQuestionSubmit(markerIds);
			break;
		}
	}
	
	public static MoralitySubmitFragment getInstance(int index) {
		if (instance == null) {
			instance = new MoralitySubmitFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			instance.setArguments(bundle);
		}
		
		return instance;
	}
	
	@Override
	public void loadData() {
		// Rebuilds the page from the current static lists.
		initViews();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance != null) {
			instance = null;
		}
	}
}
