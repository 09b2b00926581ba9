/*
 * Shows a popup list of strings and reports the tapped string to a PopupListViewCallback. The
 * class owns the backing list; setData copies new strings into it and refreshes the inner adapter,
 * which reads that same list object. Tapping an item does not close the window; closing is left to
 * dismiss().
 */
package com.xiao.teacher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MyBaseAdapter;
import com.xiao.teacher.widget.MyPopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class PopupListView {
	private Context context;
	private MyPopUpWindow popupWindow;
	private View layoutView;
	
	private List<String> lists;
	
	private ListView listViewPop;
	private PopupListViewAdapter mAdapter;
	
	private PopupListViewCallback callback;
	
	public PopupListView(Context context) {
		this.context = context;
		
		initPopupWindow();
	}
	
	@SuppressLint({ "NewApi", "InflateParams" })
	public void initPopupWindow() {
		layoutView = LayoutInflater.from(context).inflate(R.layout.popwindow_listview, null);
		popupWindow = new MyPopUpWindow(layoutView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Overrides the MATCH_PARENT width given to the constructor, so the window sizes to its
		// content.
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		listViewPop = (ListView) layoutView.findViewById(R.id.listViewPop);
		
		// Created once and shared with the adapter. setData changes it in place instead of
		// replacing it, so the adapter always reads the current items.
		lists = new ArrayList<String>();
		
		mAdapter = new PopupListViewAdapter(context, lists);
		listViewPop.setAdapter(mAdapter);
		
		listViewPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(callback != null) {
					// Passes the string rather than the index. Without a callback, taps do
					// nothing.
					callback.onClickItem(lists.get(position));
				}
			}
		});
	}
	public void dismiss() {
		popupWindow.dismiss();
	}

	public MyPopUpWindow getPopwindow() {
		return popupWindow;
	}
	
	/**
	 * Clears and refills the list, then notifies the adapter so the list view redraws with the new
	 * strings.
	 */
	public void setData(List<String> lists) {
		this.lists.clear();
		this.lists.addAll(lists);
		mAdapter.notifyDataSetChanged();
	}
	
	
	
	/**
	 * Renders each string in a single TextView row, keeping its own reference to the list it
	 * passes to MyBaseAdapter.
	 */
	private class PopupListViewAdapter extends MyBaseAdapter{
		private List<String> list;
		
		public PopupListViewAdapter(Context context, List<String> list) {
			super(context, list);
			this.list = list;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call without reusing convertView. Passing parent with
			// attachToRoot false lets the row's layout params resolve against the ListView.
			View view = layoutInflater.inflate(R.layout.item_popup_lisview, parent, false);
			TextView tvName = (TextView) view.findViewById(R.id.tvName);
			
			tvName.setText(list.get(position));
			
			return view;
		}
		
	}
	
	
	//点击item回调
	public interface PopupListViewCallback {
		void onClickItem(String item);
	}
	
	public void setPopupWindowCallback(PopupListViewCallback windowCallback) {
		this.callback = windowCallback;
	}
}
