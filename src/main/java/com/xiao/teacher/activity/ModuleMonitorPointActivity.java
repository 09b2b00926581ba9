/*
 * Shows a paged list of monitoring points that the user can filter by area, and opens a video
 * player for a tapped point. Every load goes through getMonitorPointList, which sends pageIndex
 * and orgCode to the server. The reply arrives in onSuccess or onFailure, and dataDeal merges it
 * into mList, the list the adapter reads. Pulling down, or picking an area, resets pageIndex to 1.
 * Pulling up advances it by one. Users whose role allows it get a scan button that reads a device
 * serial and opens the add-monitor screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MonitorPointAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MonitorPoint;
import com.xiao.teacher.constant.UserRole;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_monitor_point_listview)
public class ModuleMonitorPointActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{
	@ViewInject(R.id.listview)
	private PullToRefreshListView mPullToRefresh;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvOrgName)
	private TextView tvOrg;
	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;

	/**
	 * The page number the current request asks for. It is 1-based and is rolled back when a later
	 * page fails to load.
	 */
	private int pageIndex=1;
	private String orgCode = "";
	private List<MonitorPoint> mList;
	private MonitorPointAdapter mAdapter;

	private final String url_monitor_list = "/API/resource/monitorListV460.do";
	private final int TYPE_MONITOR_LIST = 0;

	private final int REQUEST_CODE_ORG=5;
	private final int REQUEST_CODE_SCAN=1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		pageIndex = 1;
		orgCode = "";
		tvTitle.setText(getString(R.string.title_monitor_point));
		tvOrg.setText("全部监控点");
		// The area picker stays disabled until the first request returns, in either callback, so a
		// filter cannot be chosen while the initial load is pending.
		tvOrg.setEnabled(false);
		if (UserRole.ableAddMonitorPoint(teacherInfo)){
			Drawable left=getResources().getDrawable(R.drawable.ic_scan);
			// setCompoundDrawables draws with the drawable's own bounds, so they must be set here
			// or the icon would not show at its intended size.
			left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
			tvText.setCompoundDrawables(left,null,null,null);
			tvText.setVisibility(View.VISIBLE);
		}else {
			tvText.setVisibility(View.GONE);
		}

		Utils.noDataPullToRefresh(this, mPullToRefresh);
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(this);
		mPullToRefresh.setOnItemClickListener(this);

		mList = new ArrayList<MonitorPoint>();
		mAdapter = new MonitorPointAdapter(this, mList);
		mPullToRefresh.setAdapter(mAdapter);

		showProgressDialog();
		getMonitorPointList();

		CommonUtil.StartToast(this,
				getString(R.string.toast_suggest_wifi_use));
	}

	private void getMonitorPointList(){
		// Registers this activity as the response listener before each request, so the reply comes
		// back to onSuccess or onFailure here.
		netUtils.setResponseListener(this);
		ContentValues params = mApiImpl.getMonitorList(
				teacherInfo.getTalkId(), orgCode, pageIndex);
		netUtils.httpRequest(this, url_monitor_list , params);
	}

	@Event({R.id.tvBack, R.id.tvText, R.id.tvOrgName})
	private void OnClick(View view){
		// Ignores a tap that follows the previous one too quickly, so the scanner or picker is not
		// opened twice.
		if (!CommonUtil.isFastDoubleClick()) {
			switch(view.getId()){
			case R.id.tvBack:
				finish();
				break;
			case R.id.tvText:
				goScan();
				break;
			case R.id.tvOrgName:
				Intent toOrg = new Intent(this, ChooseMonitorAreaActivity.class);
				startActivityForResult(toOrg, REQUEST_CODE_ORG);
				break;
			}
		}
	}

	private void dataDeal(int type, JSONObject data) {
		switch (type) {
		case TYPE_MONITOR_LIST:
			// A missing or empty dataList on page 1 still clears the list, which leaves the screen
			// empty.
			JSONArray jsonArray=data.optJSONArray("dataList");
			List<MonitorPoint> temp=GsonTools.jsonArray2List(
					jsonArray, MonitorPoint.class);
			// Page 1 replaces the list on screen. Later pages append their items to it.
			if (pageIndex == 1) {
				mList.clear();
			}
			if (temp != null && temp.size()>0) {
				mList.addAll(temp);
			}
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		tvOrg.setEnabled(true);
		// A code of "1" marks success. Any other code shows the server's message instead of
		// touching the list.
		if (code.equals("1")) {
			if (type.equals(url_monitor_list)) {
				dataDeal(TYPE_MONITOR_LIST, data);
			}
		} else {
			// Undoes the increment made by onPullUpToRefresh. For example, on page 3 a pull-up
			// asks for 4; if that fails, pageIndex returns to 3, so the next pull-up asks for 4
			// again rather than skipping it.
			if (type.equals(url_monitor_list) && pageIndex > 1) {
				pageIndex--;
			}
			CommonUtil.StartToast(this, msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException error, String msg) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		CommonUtil.StartToast(this, getString(R.string.toast_net_error));
		tvOrg.setEnabled(true);
		// Same rollback as for a rejected reply: a failed later page is retried on the next
		// pull-up. Page 1 is never decremented.
		if (type.equals(url_monitor_list) && pageIndex > 1) {
			pageIndex--;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2,
			long id) {
		// Looks up the tapped point in mList using the row id that the list view supplies.
		MonitorPoint item=mList.get((int)id);
		// 跳转到视频播放页面
		Intent intent = new Intent();
		// monitorSys picks the player. "1" opens the HaiK player with CameraID and title. "3"
		// opens the DH player with channelId and mCameraName. "2" shows a toast, and any other
		// value does nothing.
		if("1".equals(item.getMonitorSys())){
			intent.setClass(this, MonitorVideoPlayForHaiKActivity.class);
			intent.putExtra("CameraID",item.getMonitorCode());
			intent.putExtra("title", item.getMonitorName());
		} else if ("2".equals(item.getMonitorSys())) {
			CommonUtil.StartToast(this, "当前视频类型有误,请换一个试试~");
			return;
		}else if ("3".equals(item.getMonitorSys())) {
			intent.setClass(this, MonitorVideoPlayForDHActivity.class);
			intent.putExtra("channelId" , item.getMonitorCode());
			intent.putExtra("mCameraName",item.getMonitorName());
		} else {
			return;
		}
		startActivity(intent);
	}

	private void refresh() {
		pageIndex = 1;
		getMonitorPointList();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances the page before the request; the failure paths roll it back.
		pageIndex++;
		getMonitorPointList();
	}

	public void goScan() {
		Intent cameraIntent = new Intent(this,
				CaptureActivity.class);
		startActivityForResult(cameraIntent, REQUEST_CODE_SCAN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned intent is read only when the result is OK, so a cancelled picker or scan
		// changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_ORG:
					// The new area filter takes effect from page 1, and the existing items are
					// replaced rather than appended.
					orgCode=data.getStringExtra("orgCode");
					String orgName=data.getStringExtra("orgName");
					tvOrg.setText(orgName);
					showProgressDialog();
					refresh();
					break;
				case REQUEST_CODE_SCAN:
					String uri = data.getStringExtra("scan_content");
					// Pulls the device serial out of the scanned text. An empty result stops here
					// with an error toast, so the add screen never opens without a serial.
					String sn=ValidateUtils.getMonitorSN(uri);
					if (TextUtils.isEmpty(sn)) {
						CommonUtil.StartToast(this,getString(R.string.hint_equipment_sn_error));
						return;
					}
					Intent intent=new Intent(this, AddMonitorActivity.class);
					intent.putExtra("serial_number",sn);
					startActivity(intent);
					break;
			}
		}
	}
}
