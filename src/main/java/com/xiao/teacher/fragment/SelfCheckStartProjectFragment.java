/*
 * Loads the self-check items from the server, shows each item with its options and pictures in a
 * list, and keeps the user's answers in a submit bean. The bean is published through the static
 * Constants.selfCheckProjectSubmitBean for the result page to read. The first time the page is
 * visible, from onResume or setUserVisibleHint, a request goes out, and onSuccess hands the reply
 * to dataDeal. dataDeal turns each group into a submit child with parsed options before building
 * the adapter. Option taps and picker or delete results then edit that bean in place and publish
 * it again.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.DeleteNewsSelectedPicActivity;
import com.xiao.teacher.adapter.SelfCheckProjectAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.SelfCheckProjectChildBean;
import com.xiao.teacher.bean.SelfCheckProjectChildItemBean;
import com.xiao.teacher.bean.SelfCheckProjectSubmitBean;
import com.xiao.teacher.bean.SelfCheckSubmitChildBean;
import com.xiao.teacher.constant.Constants;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 项目自查
 */
@ContentView(R.layout.fragment_self_check_start_project)
public class SelfCheckStartProjectFragment extends BaseFragment
		implements SelfCheckProjectAdapter.OnClickOptionsListener, SelfCheckProjectAdapter.OnClickSelPic {

	@ViewInject(R.id.listView_selfCheck_project)
	private ListView listView_selfCheck_project;// 自查项目

	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;// 暂无数据

	/**
	 * Also the type string that onSuccess compares against to route the reply to dataDeal.
	 */
	private String url_tchSelfcheckAdd = "/API/teacher/tchSelfcheckAddV460.do";// 自查详情

	/**
	 * Set true in initViews and cleared by whichever of onResume or setUserVisibleHint first sees
	 * the page visible, so the list is requested once per view creation.
	 */
	private boolean isFirst;
	private SelfCheckProjectAdapter selfCheckProjectAdapter;
	private List<SelfCheckProjectChildBean> list;
	private List<SelfCheckProjectChildItemBean> listOptItem;
	private String criterion;// 合格标准

	/**
	 * Holds every answer; after each change the same object is assigned to Constants so the result
	 * page sees it.
	 */
	SelfCheckProjectSubmitBean dataSubmit = new SelfCheckProjectSubmitBean();
	SelfCheckSubmitChildBean selfCheckSubmitChildBean;
	/**
	 * The adapter is built on this list, filled by recombineList, not on list.
	 */
	List<SelfCheckSubmitChildBean> listMain = new ArrayList<SelfCheckSubmitChildBean>();
	// 选择/拍照/相册的Code
	private static final int REQUEST_PIC = 3;
	// 删除图片的Code
	private static final int REQUEST_DEL = 4;

	/**
	 * Pictures of the group last tapped; replaced on each clickSelPicItem.
	 */
	private ArrayList<String> mSelectPath = new ArrayList<>();// 选中的图片

	public static final int RESULT_OK = -1; // = Activity.RESULT_OK

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		initViews();
		return view;
	}

	private void initViews() {
		isFirst = true;
		list = new ArrayList<SelfCheckProjectChildBean>();
		listOptItem = new ArrayList<SelfCheckProjectChildItemBean>();
	}

	private void getList() {
		// Created on first use; later calls reuse the same helpers.
		if (netUtils == null) {
			netUtils = NetUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(getActivity());
		}
		// Set on every call so the reply is delivered to this fragment.
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.tchSelfcheckAdd();
		netUtils.httpRequest(getActivity(), url_tchSelfcheckAdd, list);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// A code of "1" means success; any other code shows the server message instead.
		if (code.equals("1")) {
			if (type.equals(url_tchSelfcheckAdd)) {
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
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case 0:// 刷新list
			criterion = data.optString("criterion");
			JSONArray jsonArray = data.optJSONArray("list");
			List<SelfCheckProjectChildBean> groupList = GsonTools.jsonArray2List(jsonArray,
					SelfCheckProjectChildBean.class);
			// An empty reply leaves the adapter unset and the list view unchanged.
			if (!groupList.isEmpty()) {
				// Must run before the adapter is built, because the adapter shows listMain, which
				// this call fills.
				recombineList(groupList);

				list.clear();
				list.addAll(groupList);
				// This fragment serves as both the option listener and the picture listener.
				selfCheckProjectAdapter = new SelfCheckProjectAdapter(getActivity(), listMain, this, this);
				listView_selfCheck_project.setAdapter(selfCheckProjectAdapter);
				selfCheckProjectAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	private void recombineList(List<SelfCheckProjectChildBean> groupList) {
		try {
			// criterion was read from the reply just before this call, so it is copied into the
			// bean here.
			dataSubmit.setCriterion(criterion);
			for (int i = 0; i < groupList.size(); i++) {
				selfCheckSubmitChildBean = new SelfCheckSubmitChildBean();
				selfCheckSubmitChildBean.setName(groupList.get(i).getName());
				selfCheckSubmitChildBean.setTitleId(groupList.get(i).getTitleId());
				selfCheckSubmitChildBean.setQsOrder(groupList.get(i).getQsOrder());
				selfCheckSubmitChildBean.setFlag(groupList.get(i).getFlag());

				// getItems holds the options as JSON array text, parsed here into option beans.
				listOptItem = GsonTools.jsonArray2List(new JSONArray(groupList.get(i).getItems()),
						SelfCheckProjectChildItemBean.class);
				selfCheckSubmitChildBean.setListOpt(listOptItem);

				listMain.add(selfCheckSubmitChildBean);
			}
			// Set only after the loop; a JSONException in any group skips the rest and leaves
			// Constants unchanged for this load.
			dataSubmit.setList(listMain);
			Constants.selfCheckProjectSubmitBean = dataSubmit;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadData() {

	}

	/**
	 * 恢复时若该页可见，首次加载数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Checks visibility so a hidden pager page does not load; setUserVisibleHint covers the
		// moment it later becomes visible.
		if (getUserVisibleHint() && isFirst) {
			isFirst = false;
			showProgressDialog("");
			getList();
		}

	}

	/**
	 * 滑动或进入该fragment时调用该方法 一般是viewpager使用
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isFirst) {
			isFirst = false;
			showProgressDialog("");
			getList();
		}
	}

	@Override
	public void clickOptionsItem(int groupPos, int itemPos) {
		// Single choice within a group: with three options and itemPos 1, the flags become "0",
		// "1", "0".
		for (int i = 0; i < dataSubmit.getList().get(groupPos).getListOpt().size(); i++) {
			if(i==itemPos){
				dataSubmit.getList().get(groupPos).getListOpt().get(i).setChooseFlag("1");
			}else{
				dataSubmit.getList().get(groupPos).getListOpt().get(i).setChooseFlag("0");
			}
		}
		Constants.selfCheckProjectSubmitBean = dataSubmit;
	}

	private int parentPos;
	private int childPos;

	@SuppressWarnings("unchecked")
	@Override
	public void clickSelPicItem(int groupPos, int itemPos) {
		// Kept for onActivityResult, which must know which group the returned pictures belong to.
		parentPos = groupPos;
		childPos = itemPos;
		mSelectPath = dataSubmit.getList().get(groupPos).getListPic();

		// A group with no pictures yet starts from an empty list.
		if (mSelectPath == null) {
			mSelectPath = new ArrayList<String>();
		}

		// Positions 0 to size-1 are pictures and position size is the add button; with 2 pictures,
		// tapping 2 opens the picker and tapping 0 opens the delete screen.
		if (itemPos == mSelectPath.size()) {
			// 用户点击了"添加图片"按钮
			Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);

			boolean showCamera = true;

			intent.putExtra("show_camera", showCamera);

			// 选择图片最大数
			int maxNum = 3;
			// The picker allows at most 3 pictures in total.
			intent.putExtra("max_select_count", maxNum);

			// 默认选择
			if ((mSelectPath != null) && (mSelectPath.size() >= 0)) {
				// Passes the current selection so the picker opens with those pictures already
				// checked.
				intent.putExtra("default_list", mSelectPath);
			}

			startActivityForResult(intent, REQUEST_PIC);

		} else {
			// 对图片进行删除
			Intent intent = new Intent(getActivity(), DeleteNewsSelectedPicActivity.class);
			intent.putExtra("isNet", 1); // 是否是网络图片
											// 0不是
											// 1是
											// 说明：Arraylist必须为<String>
			intent.putExtra("position", itemPos);// 图片下标
			if ((mSelectPath != null) && (mSelectPath.size() > 0)) {
				intent.putExtra("urls", mSelectPath);// 图片集合
			}
			startActivityForResult(intent, REQUEST_DEL);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK changes anything; a cancelled picker or delete screen leaves the bean as
		// it was.
		switch (resultCode) {
		case RESULT_OK:
			// The picker returns the full new selection under "select_result", and the delete
			// screen returns the remaining pictures under "deleteResult"; either one replaces the
			// group's list.
			if (requestCode == REQUEST_PIC) {
				// 处理选择/拍照上传图片
				// 清空图片
				if (mSelectPath.size() != 0) {
					// Emptied first so the returned list replaces the old pictures rather than
					// adding to them.
					mSelectPath.clear();
					dataSubmit.getList().get(parentPos).getListPic().clear();
				}

				// 获取返回的图片列表
				mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
			} else if (requestCode == REQUEST_DEL) {
				// 处理删除上传图片
				// 清空图片
				if (mSelectPath.size() != 0) {
					mSelectPath.clear();
					dataSubmit.getList().get(parentPos).getListPic().clear();
				}
				// 获取返回的图片列表
				mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
			}
			// 更新数据源
			dataSubmit.getList().get(parentPos).setListPic(mSelectPath);
			// 刷新adapter
			selfCheckProjectAdapter.notifyDataSetChanged();

			// Published again so the result page reads the updated pictures.
			Constants.selfCheckProjectSubmitBean = dataSubmit;
			break;
		default:
			break;
		}
	}

}
