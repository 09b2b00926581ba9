/*
 * Shows the score detail of one sanitation place: its name, class, total score, per-item scores,
 * photos and remark. onCreate reads the place and task ids and then requests the detail with the
 * flag "detail". onSuccess parses the reply into a SanitationScoreDetail, and setViews fills the
 * screen from it. Tapping a photo opens the picture browser over all photo URLs of that detail.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SanitationControlScoreAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SanitationScoreDetail;
import com.xiao.teacher.bean.SanitationScoreItem;
import com.xiao.teacher.bean.SanitationScoreUrl;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sanitation_detail)
public class DetailForSanitationAcyivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.tvBack)
	private TextView tvBack;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvUnit_saniScore)
	private TextView tvClassName;
	@ViewInject(R.id.tvArea_saniScore)
	private TextView tvPlaceName;
	@ViewInject(R.id.tvTotalScore_saniScore)
	private TextView tvTotalScore;
	@ViewInject(R.id.lvScore)
	private MyListView mScoreLv;
	@ViewInject(R.id.photoView)
	private MyGridView photoView;
	@ViewInject(R.id.llGridView)
	private LinearLayout llGridView;

	@ViewInject(R.id.tvRemark)
	private TextView tvRemark;


	private SanitationControlScoreAdapter mScoreAdapter;
	private DetailForSanitationPhotosAdapter mEditAdapter;
	/**
	 * Also the key that onSuccess matches to recognise this response.
	 */
	private String url_sanitationPlaceDetail = "/API/teacher/tchSanitationEditItemScoreV460.do"; // 楼宇详情与分数
	/**
	 * Fixed to "detail" in initView and sent with each request.
	 */
	private String detailFlag;
	private String scoreId;// 任务ID

	private String placeId;

	private List<SanitationScoreItem> mScoreList;
	/**
	 * setViews replaces it with the bean's URL list, and onItemClick builds the browser's URL list
	 * from it.
	 */
	private ArrayList<SanitationScoreUrl> mUrlList;

	private SanitationScoreDetail detailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getPlaceDetail();
	}

	private void initView() {

		// Both ids come from the launching intent and, together with this flag, make up the
		// request that getPlaceDetail sends.
		detailFlag = "detail";
		tvTitle.setText(getString(R.string.title_banner_detail));
		placeId = getIntent().getStringExtra("placeId"); // 楼宇ID
		scoreId = getIntent().getStringExtra("scoreId"); // 任务ID
		mScoreList = new ArrayList<>();
		mUrlList = new ArrayList<>();
		photoView.setOnItemClickListener(this);
	}

	/**
	 * 获取楼宇详情与分数
	 */
	private void getPlaceDetail() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues cv = mApiImpl.sanitationScorePlaceDetail(scoreId, placeId, detailFlag);
		netUtils.httpRequest(this, url_sanitationPlaceDetail, cv);
	}

	/**
	 * tvText is bound here but has no case of its own, so its taps fall through to default.
	 */
	@Event(value = {R.id.tvBack, R.id.tvText})
	private void onClick(View v) {
		if (CommonUtil.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {
			case R.id.tvBack:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		if (code.equals("1")) { // 请求成功
			if (type.equals(url_sanitationPlaceDetail)) {
				detailBean = GsonTools.gson2Bean(data.toString(), SanitationScoreDetail.class);
				setViews();
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}

	private void setViews() {
		// initView creates mScoreList before any request is made, so here the list is always
		// refilled and a new adapter attached.
		if (mScoreList != null) {
			mScoreList.clear();
			mScoreList.addAll(detailBean.getItemList());
			mScoreAdapter = new SanitationControlScoreAdapter(this, mScoreList);
			mScoreLv.setAdapter(mScoreAdapter);
		}
		tvPlaceName.setText(detailBean.getPlaceName());
		tvClassName.setText(detailBean.getClassName());
		tvTotalScore.setText(detailBean.getScore());
		// The cast requires the bean to hold an ArrayList at runtime. An empty photo list hides
		// the whole grid container instead of attaching an adapter.
		mUrlList = (ArrayList<SanitationScoreUrl>) detailBean.getUrlList();
		if(mUrlList.size() > 0 ){
			mEditAdapter = new DetailForSanitationPhotosAdapter(this, mUrlList);
			photoView.setAdapter(mEditAdapter);
		} else {
			llGridView.setVisibility(View.GONE);
		}
		String remark = detailBean.getRemark();
		// The remark line, with its "备注：" prefix, is written only when the remark is non-empty.
		if (!TextUtils.isEmpty(remark)) {
			tvRemark.setText("备注：" + detailBean.getRemark());
		}
	}

	@Override
	public void onFailure(String type, HttpException error, String message) {
		closeProgressDialog();
		// A failure closes the dialog and shows a generic request-failed toast.
		CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		Intent intent = new Intent(this, PicBrowseActivity.class);
		// The row id, not the index parameter, is used as the starting position. For example,
		// tapping the photo whose id is 2 out of three photos opens the browser on the third of
		// the three URLs.
		int position = (int) id;
		ArrayList<String> picPathList = new ArrayList<>();
		for (int i = 0; i < mUrlList.size(); i++) {
			picPathList.add(mUrlList.get(i).getUrl());
		}
		intent.putExtra("urls", picPathList);
		intent.putExtra("position", position);
		intent.putExtra("isNet", 0);
		startActivity(intent);
	}
}
