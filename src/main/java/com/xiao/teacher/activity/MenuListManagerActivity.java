/*
 * Lets a teacher manage menus in a paged list of latest and past menus, with add, edit, view,
 * cancel-publish and delete. Every request goes through netUtils with this activity as listener.
 * onSuccess tells replies apart by request path and passes each to dataDeal with a case number: 0
 * for the list, 1 for cancel, 2 for delete. Cancel and delete replies reload from page 1. Deletion
 * first asks for confirmation in DialogDeleteMenu, whose confirmDelete callback uses the saved
 * deletePosition. Adding or editing runs AddOrEditMenuActivity for a result, and a RESULT_OK reply
 * reloads the list.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MenuListManageAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MenuList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.DialogCancelMenu;
import com.xiao.teacher.view.DialogDeleteMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_menu_list_manager)
public class MenuListManagerActivity extends BaseActivity
								     implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
								     MenuListManageAdapter.MenuListOnclickListner, DialogDeleteMenu.DeleteMenuConfirmCallback {
	
	@ViewInject(value = R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(value = R.id.tvAddMenuList)
	private TextView tvAddMenuList;
	
	@ViewInject(value = R.id.listview)
	private PullToRefreshListView mPullToRefresh;
	
	private List<MenuList> mList;
	/**
	 * Kept between deleteMenu and confirmDelete, because the dialog's callback carries no
	 * position.
	 */
	private int deletePosition;
	private MenuListManageAdapter mAdapter;
	private DialogCancelMenu cancelDialog;
	private DialogDeleteMenu deleteDialog;
	/**
	 * One-based page number; raised before a pull-up request and lowered again when the list
	 * request fails while above 1.
	 */
	private int pageIndex;
	
	private final static  int TYPE0 = 0;
	/**
	 * Request code for the add/edit screen. A RESULT_OK reply reloads the list from page 1.
	 */
	private final int ADD_OR_EDIT_MENU = 0;
	
	/**
	 * The three request paths also serve as the type keys that onSuccess and onFailure compare
	 * against.
	 */
	private String menuList = "/API/teacher/tchManagerMenuListV460.do";
	private String cancelMenu= "/API/teacher/tchManagerCloseMenuV460.do";
	private String deleteMenu = "/API/teacher/tchManagerDeleteMenuV460.do";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getList();
	}
	
	private void initView() {
		pageIndex = 1;
		mList = new ArrayList<MenuList>();
		tvTitle.setText(getString(R.string.title_menu_list));
		mPullToRefresh.setOnRefreshListener(this);
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
	}
	
	private void getList() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		// The page number is sent as a string.
		ContentValues cv = mApiImpl.menuList(pageIndex+"");
		netUtils.httpRequest(this, menuList, cv);
	}
	
	private void cancelSumbit(String menuId) {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues cv = mApiImpl.cancelSubmit(menuId); 
		netUtils.httpRequest(this, cancelMenu, cv);
	}
	
	private void deleteMenu(String menuId) {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues cv = mApiImpl.deleteMenu(menuId); 
		netUtils.httpRequest(this, deleteMenu, cv);
	}
	
	@Event(value = { R.id.tvBack, R.id.tvAddMenuList})
	private void onClick(View v) {
		// A fast double tap is ignored for both buttons, which avoids opening the add screen
		// twice.
		if (!CommonUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.tvBack:
				finish();
				break;
			case R.id.tvAddMenuList:
				Intent intent = new Intent(this, AddOrEditMenuActivity.class);
				// isAdd true marks a new menu; the edit path in itemClick sends false together
				// with a menuId.
				intent.putExtra("isAdd", true);
				startActivityForResult(intent, ADD_OR_EDIT_MENU);
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mList != null && mList.size() != 0 && position != 0 && CommonUtil.isFastDoubleClick() ) {
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// Only list requests roll the page back; cancel and delete errors just show the toast
		// below.
		if (!code.equals("1") && type.equals(menuList) && pageIndex > 1) {
			pageIndex--;
		}
		mPullToRefresh.onRefreshComplete();
		if (code.equals("1")) {
			if (type.equals(menuList)) {
				dataDeal(TYPE0, data);
			}
			if (type.equals(cancelMenu)) {
				dataDeal(1, data);
			}
			if (type.equals(deleteMenu)) {
				dataDeal(2,data);
			}
		} else {
			CommonUtil.StartToast(this, msg);			
		}
	}
	
	@Override
	public void onFailure(String type, HttpException exception, String message) {
		closeProgressDialog();
		if (type.equals(menuList) && pageIndex > 1) {
			pageIndex--;
		}
		mPullToRefresh.onRefreshComplete();
		// Every failed request, whatever its path, shows the same generic failure toast.
		CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
	}
	
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case TYPE0:
			// The reply holds two arrays, appended latest first and then history, so current menus
			// lead the list.
			JSONArray jsonArrayLast = data.optJSONArray("lastMenu");
			JSONArray jsonArrayHistory = data.optJSONArray("historyMenu");
			if (mList != null ) {
				List<MenuList> tempListLast = GsonTools.jsonArray2List(jsonArrayLast,MenuList.class);
				List<MenuList> tempListHistory = GsonTools.jsonArray2List(jsonArrayHistory,MenuList.class);
				// Page 1 replaces the rows; later pages append to them.
				if (pageIndex == 1) {
					if (mList != null) {						
						mList.clear();
					}
				}
				if (tempListLast != null) {
					mList.addAll(tempListLast);
				}
				if (tempListHistory != null) {
					mList.addAll(tempListHistory);
				}
				// Runs after both arrays are merged, so the marker lands on the first status-"2"
				// row across the whole list.
				setFirstHistory();
				// A new adapter is built over the same mList on every load and set on the list
				// again.
				mAdapter = new MenuListManageAdapter(this, mList,this); 
				mPullToRefresh.setAdapter(mAdapter);
				// Only an empty first page disables pulling and shows the no-data view; for
				// example, an empty page 3 with earlier rows keeps both pull directions on.
				if (mList.size() == 0 && pageIndex==1) {
					mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
					Utils.noDataPullToRefresh(this, mPullToRefresh);
				} else {
					mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
					mPullToRefresh.setEmptyView(null);
				}
			}
			break;
			
		case 1:
			// A studentsNum of "0" toasts and reloads from page 1; any other count is shown in
			// DialogCancelMenu, which is created once and reused.
			String studentsNum = data.optString("studentsNum");
			if (studentsNum .equals("0")) {
				CommonUtil.StartToast(this, "取消成功");
				refresh();
			} else {
				if (cancelDialog == null) {
					cancelDialog = new DialogCancelMenu(this);
				}
				cancelDialog.setDialogTitle("已有"+studentsNum+"名学生点餐，您已不能取消发布！");
				cancelDialog.getDialog().show();
			}
			break;
		case 2:
			CommonUtil.StartToast(this, "菜谱删除成功！");
			refresh();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sets the flag on only the first row whose status is "2", then stops scanning.
	 */
	private void setFirstHistory() {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getStatus().equals("2")) {
				mList.get(i).setFirstHistory(true);
				break;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}
	
	private void refresh() {
		pageIndex = 1;
		getList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex ++;
		getList();
	}

	@Override
	public void cancelMenu(int position) {
		// The adapter's position indexes mList directly.
		cancelSumbit(mList.get(position).getMenuId());
	}

	@Override
	public void deleteMenu(int position) {
		deletePosition = position;
		// The dialog and its callback are set up once; later calls only reset the title and show
		// it again.
		if (deleteDialog == null) {
			deleteDialog = new DialogDeleteMenu(this);
			deleteDialog.setConfirmCallback(this);
		}
		deleteDialog.setDialogTitle("删除该菜谱将同时清空数据，确定删除？");
		deleteDialog.getDialog().show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the add/edit request code triggers the reload.
		if (resultCode == RESULT_OK ) {
			switch (requestCode) {
			case ADD_OR_EDIT_MENU:
				refresh();
				break;
			}
		}
	}

	@Override
	public void confirmDelete() {
		deleteMenu(mList.get(deletePosition).getMenuId());
	}

	@Override
	public void itemClick(int position) {
		Intent intent = new Intent();
		// Status "1" rows open the edit screen for a result; any other status opens
		// DetailForMenuActivity with startActivity, so coming back from it does not reload the
		// list.
		if (mList.get(position).getStatus().equals("1")) {
			intent.setClass(this, AddOrEditMenuActivity.class);
			intent.putExtra("isAdd", false);
			intent.putExtra("menuId", mList.get(position).getMenuId());
			startActivityForResult(intent, ADD_OR_EDIT_MENU);
		} else {
			intent.setClass(this, DetailForMenuActivity.class);
			intent.putExtra("menuId", mList.get(position).getMenuId());
			startActivity(intent);
		}
	}

}
