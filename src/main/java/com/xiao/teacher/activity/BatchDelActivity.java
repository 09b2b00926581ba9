/*
 * Lets the user pick several photos of one album from a paged, pull-to-refresh grid and delete
 * them with one request. It starts from the grid list, page index and photoId passed by the
 * caller, and makes no grid request until the user pulls. The selection lives in BatchDelAdapter.
 * On confirmation the selected ids are joined with commas and sent to the delete endpoint, and a
 * successful delete clears the list and reloads page 1. Both requests report to the same
 * onSuccess/onFailure pair, which dispatches on the request URL. Every exit sets the result code
 * REQUEST_BATCHDEL before finishing.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.BatchDelAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.PhotoGrid;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_batch_del)
public class BatchDelActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView> {

	@ViewInject(R.id.tvBack)
	private TextView tvBack;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvCancel;
	@ViewInject(R.id.llSureDel)
	private LinearLayout llSureDel;
	@ViewInject(R.id.gridview)
	private PullToRefreshGridView mPullToRefresh;
	private GridView mGridview;

	/**
	 * Album id sent with every grid request.
	 */
	private String photoId;
	/**
	 * Page of the last grid request; raised before a load-more request and lowered again if that
	 * request fails.
	 */
	private int pageIndex;
	private List<PhotoGrid> mCurList;// 已加载的图片数据
	private ArrayList<String> mIdsList;// 已选择的id集合
	private StringBuffer mStringBuffer;// 待删除ids，以","分割
	private BatchDelAdapter mAdapter;

	private boolean isDel;
	private static final int TYPE_GRID = 0;
	private static final int TYPE_BATCHDEL = 1;
	private static final int REQUEST_BATCHDEL = 4;

	private String url_photogrid = "/API/teacher/clsPhotoDetListV460.do";
	private String url_delpic="/API/teacher/deleteClsPicturesV460.do";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		isDel = false;
		photoId = getIntent().getStringExtra("photoId");
		// The caller passes the page index as a string; parseInt throws if the extra is missing or
		// not numeric.
		pageIndex = Integer.parseInt(getIntent().getStringExtra("pageIndex"));
		mCurList = (List<PhotoGrid>) getIntent().getSerializableExtra("gridlist");
		mIdsList = new ArrayList<String>();

		tvBack.setVisibility(View.INVISIBLE);
		tvTitle.setText(getString(R.string.title_batchdel));
		tvCancel.setText(getString(R.string.btn_cancel));

		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mGridview = mPullToRefresh.getRefreshableView();
		// The adapter wraps mCurList itself, so appending to that list shows up after
		// notifyDataSetChanged.
		mAdapter = new BatchDelAdapter(BatchDelActivity.this, mCurList, tvTitle);
		mGridview.setAdapter(mAdapter);
		mPullToRefresh.setOnRefreshListener(this);
	}

	/**
	 * 获取九宫格图片
	 */
	private void getGridList() {
		// netUtils is shared, so the response listener is set again before each request.
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.photoGrid(photoId, pageIndex);
		netUtils.httpRequest(this, url_photogrid, list);
	}
	
	/**
	 * 批量删除图片请求
	 */
	private void batchDel() {
		netUtils.setResponseListener(this);
		showProgressDialog(getString(R.string.dialog_msg_deleting));
		// mStringBuffer must already hold the joined ids, which the dialog's OK handler builds
		// just before calling this.
		ContentValues list = mApiImpl.delpic(mStringBuffer.toString());
		netUtils.httpRequest(this, url_delpic, list);
	}

	@Event({ R.id.llSureDel, R.id.tvText })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvText:
			back();
			break;
		case R.id.llSureDel:
			// Selected ids are read from the adapter at click time, so the latest selection is
			// used.
			mIdsList = mAdapter.mIdsList;
			sureDelete();
			break;
		}
	}

	/**
	 * 删除确认弹出框
	 */
	private void sureDelete() {
		// With nothing selected, a toast is shown instead of the confirmation dialog.
		if (mIdsList != null && mIdsList.size() > 0) {
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					isDel = true;
					mStringBuffer = new StringBuffer();
					// Joins the ids without a trailing comma, e.g. ["12","15","20"] becomes
					// "12,15,20".
					for (int i = 0; i < mIdsList.size(); i++) {
						mStringBuffer.append(mIdsList.get(i));
						if (i != mIdsList.size() - 1) {
							mStringBuffer.append(",");
						}
					}
					batchDel();
				}
			};

			CommonUtil.alertMsgShow(BatchDelActivity.this, getString(R.string.dialog_del_title), "确定删除"+mIdsList.size()+"张照片?", getString(R.string.btn_ok), okListener,
					getString(R.string.btn_cancel));
		} else {
			CommonUtil.StartToast(BatchDelActivity.this, getString(R.string.toast_please_choosedelpic));
		}
	}

	@Override
	public void onSuccess(String arg0, int arg1, String arg2, String arg3, JSONObject arg4) {
		// Either request may be in flight, so both the progress dialog and the refresh indicator
		// are closed on every response.
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		// A status of "1" means success; any other status shows the server message from arg3.
		if (arg2.equals("1")) {
			if (arg0.equals(url_photogrid)) {
				dataDeal(TYPE_GRID, arg4);
			}
			if(arg0.equals(url_delpic)){
				dataDeal(TYPE_BATCHDEL, arg4);
			}
		} else {
			// Undoes the load-more increment so the next pull asks for the same page again; page 1
			// is never lowered.
			if (arg0.equals(url_photogrid) && pageIndex > 1) {
				pageIndex--;
			}
			CommonUtil.StartToast(BatchDelActivity.this, arg3);
		}
	}

	@Override
	public void onFailure(String arg0, HttpException arg1, String arg2) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		if (arg0.equals(url_photogrid) && pageIndex > 1) {
			pageIndex--;
		}
	}

	private void dataDeal(int TYPE, JSONObject data) {
		List<PhotoGrid> tempList;
		JSONArray jsonArray;
		switch (TYPE) {
		case TYPE_GRID:
			jsonArray = data.optJSONArray("dataList");
			tempList = GsonTools.jsonArray2List(jsonArray, PhotoGrid.class);
            
			// An empty list (after a pull-down or a delete) is replaced by the returned page under
			// a new adapter; otherwise the page is appended to the end. Nothing is shown if
			// mCurList is null.
			if (mCurList != null) {
				if (mCurList.size() == 0) {
					mCurList = tempList;
					mAdapter = new BatchDelAdapter(BatchDelActivity.this, mCurList, tvTitle);
					mGridview.setAdapter(mAdapter);
				} else {
					int index = mCurList.size();
					mCurList.addAll(index, tempList);
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		case TYPE_BATCHDEL:
			CommonUtil.StartToast(BatchDelActivity.this, getString(R.string.toast_delpic_success));
			// Resets to page 1 and empties the grid before reloading, so the grid holds only the
			// photos that remain.
			pageIndex = 1;
			if(mCurList != null && mCurList.size() > 0){
				mCurList.clear();
			}
			tvTitle.setText(getString(R.string.title_batchdel));
			getGridList();
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Emptying the list makes dataDeal take the rebuild branch for the fresh first page.
		pageIndex = 1;
		if(mCurList != null && mCurList.size() > 0){
			mCurList.clear();
		}
		getGridList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Asks for the next page, e.g. from 2 to 3; the failure paths bring it back to 2.
		pageIndex += 1;
		getGridList();
	}

	/**
	 * The back key goes through back(), and the event is still passed on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		// REQUEST_BATCHDEL (4) is returned on every exit, whether or not anything was deleted.
		setResult(REQUEST_BATCHDEL);
		finish();
	}
}
