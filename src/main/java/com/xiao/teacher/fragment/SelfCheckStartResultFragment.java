/*
 * Builds the summary page of a self-check from the answers the project page left in
 * Constants.selfCheckProjectSubmitBean, which must be filled before this page becomes visible.
 * Each time the page turns visible it lists the items, compares the total score with the criterion
 * and counts the items that passed. On submit, submitDeal turns each item's chosen option into
 * JSON and posts it with the remark and criterion. A success reply reaches dataDeal, which
 * collects every item's pictures and starts an upload service with the new self-check id if there
 * are any. It then posts "OK" on EventBus and closes the activity.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SelfCheckCheckResultFragmentAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.SelfCheckProjectChildItemBean;
import com.xiao.teacher.bean.SelfCheckProjectSubmitBean;
import com.xiao.teacher.bean.SelfCheckResultPicServiceBean;
import com.xiao.teacher.bean.SelfCheckSubmitChildBean;
import com.xiao.teacher.constant.Constants;
import com.xiao.teacher.uploadpic.UploadSelfCheckResultPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 自查结果
 */
@ContentView(R.layout.fragment_self_check_start_result)
public class SelfCheckStartResultFragment extends BaseFragment {

	@ViewInject(R.id.etContent_dutyCheck) // 备注内容
	private EditText etContent_dutyCheck;

	@ViewInject(R.id.tvWatcherNum_dutyCheck) // 备注内容长度
	private TextView tvWatcherNum_dutyCheck;

	@ViewInject(R.id.textView_msg) // 合格项统计
	private TextView textView_msg;

	@ViewInject(R.id.textView_isOK) // 是否合格
	private TextView textView_isOK;

	@ViewInject(R.id.linerarLayout_no) // 合格标题
	private LinearLayout linerarLayout_no;

	@ViewInject(R.id.myListView_selfCheck_project)
	private MyListView myListView_selfCheck_project;// 自查项目

	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;// 暂无数据

	/**
	 * Set false in initViews and nowhere else in this class, so the branch in setUserVisibleHint
	 * runs on every visit and picks up changes made on the project page.
	 */
	private boolean isFirst;

	/**
	 * These three values feed submitData: criterionResult is set in isQualified, and remarkResult
	 * and dataRusult in submitDeal.
	 */
	private String criterionResult;//合格标准
	private String remarkResult;//备注
	private String dataRusult;//数据结果

	private SelfCheckProjectSubmitBean selfCheckProjectSubmitBean = new SelfCheckProjectSubmitBean();
	private SelfCheckCheckResultFragmentAdapter selfCheckCheckResultFragmentAdapter;

	/**
	 * Also the type string that onSuccess uses to route the reply.
	 */
	private String url_tchSaveSelfcheck = "/API/teacher/tchSaveSelfcheckV460.do";// 结果提交

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		initViews();
		return view;
	}

	private void initViews() {
		isFirst = false;
	}

	private void submitData() {
		showProgressDialog();
		// Uses netUtils and mApiImpl as already set; unlike the project page, this class does not
		// create them.
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.tchSaveSelfcheck(dataRusult, remarkResult, criterionResult);
		netUtils.httpRequest(getActivity(), url_tchSaveSelfcheck, list);
	}

	/**
	 * 滑动或进入该fragment时调用该方法 一般是viewpager使用
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !isFirst) {
			// 显示LIST的结果
			selfCheckProjectSubmitBean = Constants.selfCheckProjectSubmitBean;
			selfCheckCheckResultFragmentAdapter = new SelfCheckCheckResultFragmentAdapter(getActivity(),
					selfCheckProjectSubmitBean.getList());
			myListView_selfCheck_project.setAdapter(selfCheckCheckResultFragmentAdapter);
			selfCheckCheckResultFragmentAdapter.notifyDataSetChanged();
			// 是否合格
			isQualified();

			etContent_dutyCheck.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Shows the remark's current character count.
					tvWatcherNum_dutyCheck.setText(s.length() + "");
				}
			});

		}
	}

	/**
	 * Makes two separate counts. The first sums the chosen option's score in each group whose flag
	 * is "0": with criterion "6" and chosen scores 3 and 4, 7 >= 6 gives 合格. The second counts
	 * groups whose chosen option has score "1".
	 */
	private void isQualified() {

		int numQualfied = 0;

		// 合格的填写,要与总判定集合大小比较
		int criterion = Integer.parseInt(selfCheckProjectSubmitBean.getCriterion());
		criterionResult = selfCheckProjectSubmitBean.getCriterion();//合格标准

		int allScore = 0;

		for (int i = 0; i < selfCheckProjectSubmitBean.getList().size(); i++) {
			// Only groups flagged "0" add to the total; the inner loop stops at the first chosen
			// option.
			if ("0".equals(selfCheckProjectSubmitBean.getList().get(i).getFlag())) {//判定集
				for (int j = 0; j < selfCheckProjectSubmitBean.getList().get(i).getListOpt().size(); j++) {
					if ("1".equals(selfCheckProjectSubmitBean.getList().get(i).getListOpt().get(j).getChooseFlag())) {//是否选择
						String selScore = selfCheckProjectSubmitBean.getList().get(i).getListOpt().get(j).getScore();//分数
						int thisScore = Integer.parseInt(selScore);
						allScore = allScore + thisScore;
						break;
					}
				}
			}
		}

		if (allScore >= criterion) {
			textView_isOK.setText("合格");
			textView_isOK.setTextColor(getActivity().getResources().getColor(R.color.color_common_green));
		} else {
			textView_isOK.setText("不合格");
			textView_isOK.setTextColor(getActivity().getResources().getColor(R.color.color_rank_state_f));
		}

		// This count covers every group, whatever its flag; a group passes only when its chosen
		// option's score is exactly "1".
		for (int i = 0; i < selfCheckProjectSubmitBean.getList().size(); i++) {
			for (int j = 0; j < selfCheckProjectSubmitBean.getList().get(i).getListOpt().size(); j++) {
				if ("1".equals(selfCheckProjectSubmitBean.getList().get(i).getListOpt().get(j).getChooseFlag())) {
					String selScore = selfCheckProjectSubmitBean.getList().get(i).getListOpt().get(j).getScore();
					if ("1".equals(selScore)) {//单项合格
						numQualfied++;
						break;
					}
				}
			}
		}

		// When every group passes, the heading and list are hidden and only the message stays.
		if (numQualfied == selfCheckProjectSubmitBean.getList().size()) {
			linerarLayout_no.setVisibility(View.GONE);
			textView_msg.setText("没有不合格项");
			myListView_selfCheck_project.setVisibility(View.GONE);
		} else {
			linerarLayout_no.setVisibility(View.VISIBLE);
			myListView_selfCheck_project.setVisibility(View.VISIBLE);
			// For example, chosen scores "1", "0", "1" across 3 groups give "2项合格,1项不合格,一共3项".
			textView_msg.setText(numQualfied + "项合格," + (selfCheckProjectSubmitBean.getList().size() - numQualfied)
					+ "项不合格,一共" + selfCheckProjectSubmitBean.getList().size() + "项");
		}
	}

	@Event(value = { R.id.button_submit })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submit:// 提交
			submitDeal();
			break;
		default:
			break;
		}
	}

	private void submitDeal() {
		// Trimmed, so leading and trailing spaces are not sent.
		remarkResult = etContent_dutyCheck.getText().toString().trim();// 备注

		Log.e("MLT", "submitDeal:" + remarkResult);

		try {
			JSONArray jsonAray = new JSONArray();
			for (int i = 0; i < selfCheckProjectSubmitBean.getList().size(); i++) {
				JSONObject jsObject = new JSONObject();
				jsObject.put("titleId", selfCheckProjectSubmitBean.getList().get(i).getTitleId());
				jsObject.put("flag", selfCheckProjectSubmitBean.getList().get(i).getFlag());
				jsObject.put("name", selfCheckProjectSubmitBean.getList().get(i).getName());
				jsObject.put("qsOrder", selfCheckProjectSubmitBean.getList().get(i).getQsOrder());
				// result and score are added only when an option was chosen; a group with no
				// choice is sent without them.
				for (int j = 0; j < selfCheckProjectSubmitBean.getList().get(i).getListOpt().size(); j++) {
					if ("1".equals(selfCheckProjectSubmitBean.getList().get(i).getListOpt().get(j).getChooseFlag())) {//是否选择
						jsObject.put("result", selfCheckProjectSubmitBean.getList().get(i).getListOpt().get(j).getTxt());//选择内容
						jsObject.put("score", selfCheckProjectSubmitBean.getList().get(i).getListOpt().get(j).getScore());//分数
						break;
					}
				}
				jsonAray.put(jsObject);
			}

			// The array text becomes the data parameter of the save request.
			dataRusult = jsonAray.toString();// 数据--自查项目

			Log.e("MLT", "submitDeal:" + dataRusult);

			submitData();

		} catch (JSONException e1) {
			e1.printStackTrace(); 
		}
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// A code of "1" means success; other codes show the server message.
		if (code.equals("1")) {
			if (type.equals(url_tchSaveSelfcheck)) {
				dataDeal(0, data);
			}
		} else {
			CommonUtil.StartToast(getActivity(), msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException ex, String msg) {
		closeProgressDialog();
		CommonUtil.StartToast(getActivity(), msg);
	}

	/**
	 * 数据处理
	 * 
	 * @param TYPE
	 * @param data
	 */
	@SuppressWarnings("unchecked")
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case 0:// 提交成功
			// Id of the saved record, which the picture upload attaches to.
			String selfcheckId = data.optString("selfcheckId");

			// Runs before the size check so listPic reflects the current pictures.
			setData();

			Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();

			if(listPic!=null&&listPic.size()>0){
				uploadPicService(selfcheckId);
			}

			// Tells any EventBus subscriber that the self-check was saved.
			EventBus.getDefault().post("OK");

			// Closes the activity right after starting the upload service.
			getActivity().finish();

			break;
		}
	}

	/**
	 * 开启上传服务
	 * @param problemId
	 */
	private void uploadPicService(String problemId) {
		// The "problemId" extra carries the self-check id received from dataDeal.
		Intent intent = new Intent(getActivity(), UploadSelfCheckResultPicService.class);
		intent.setAction("uploadpic");
		intent.putExtra("problemId", problemId);
		// Cast to Serializable so the list can travel as an Intent extra; ArrayList implements it.
		intent.putExtra("listPic", (Serializable) listPic);
		Log.e("MLT", "uploadPicService:开启上传图片");
		getActivity().startService(intent);
	}

	List<SelfCheckResultPicServiceBean> listPic = new ArrayList<SelfCheckResultPicServiceBean>();

	/**
	 * Flattens the pictures into one bean per picture tagged with its group's titleId; a group
	 * with 2 pictures and a group with none yield 2 entries.
	 */
	private void setData() {
		if (listPic != null || listPic.size() > 0) {
			listPic.clear();
		}
		for (int i = 0; i < selfCheckProjectSubmitBean.getList().size(); i++) {
			if (selfCheckProjectSubmitBean.getList().get(i).getListPic() != null
					&& selfCheckProjectSubmitBean.getList().get(i).getListPic().size() > 0) {
				for (int j = 0; j < selfCheckProjectSubmitBean.getList().get(i).getListPic().size(); j++) {
					SelfCheckResultPicServiceBean selfCheckPic = new SelfCheckResultPicServiceBean();
					selfCheckPic.setTitlrId(selfCheckProjectSubmitBean.getList().get(i).getTitleId());
					selfCheckPic.setUrl(selfCheckProjectSubmitBean.getList().get(i).getListPic().get(j));
					listPic.add(selfCheckPic);
				}
			}
		}
	}

}
