/*
 * Shows a full-width popup with one grid per option list. The user picks one time option and one
 * type option. The confirm image is enabled once both are picked, and tapping it dismisses the
 * popup and hands the chosen names and ids to the callback. Selection is kept both in timeBean and
 * typeBean and in the isCheck flags of the caller's lists. Each item click clears those flags,
 * sets the clicked one and refreshes that grid's adapter. The popup is built in the constructor
 * but not shown, so callers show it through getPopwindow.
 */
package com.xiao.teacher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SanitationScorePopwindowAdapter;
import com.xiao.teacher.bean.IdNameBean;

import java.util.List;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class FilterPopupWindow {

	private Context context;
	private PopupWindow popupWindow;
	private View layoutView;
	private MyGridView timeGridView;
	private MyGridView typeGridView;
	
	/**
	 * These are the caller's own list objects, and item clicks change their isCheck flags.
	 */
	private List<IdNameBean> timeList;
	private List<IdNameBean> typeList;

	/**
	 * Null until an item in the matching grid is clicked. isCheck flags already set in the lists
	 * are not read into these fields, so the button starts disabled.
	 */
	private IdNameBean timeBean;
	private IdNameBean typeBean;
	private SanitationScorePopwindowAdapter timeAdapter;
	private SanitationScorePopwindowAdapter typeAdapter;
	
	private ImageView btnOk;
	private FilterPopupWindowCallback callback;

	public FilterPopupWindow(Context context,List<IdNameBean> timeList,List<IdNameBean> typeList) {
		this.context = context;
		this.timeList = timeList;
		this.typeList = typeList;
		timeAdapter = new SanitationScorePopwindowAdapter(context, timeList);
		typeAdapter = new SanitationScorePopwindowAdapter(context, typeList);
		initPopupWindow();
	}

	public void initPopupWindow() {
		LayoutInflater mInflater = LayoutInflater.from(context);
		layoutView = mInflater.inflate(R.layout.popwindow_filter_score, null);
		popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Focusable lets the popup take key events such as Back.
		popupWindow.setFocusable(true);
		
		timeGridView = (MyGridView)layoutView.findViewById(R.id.timeGrid);
		typeGridView = (MyGridView)layoutView.findViewById(R.id.checkTypeGrid);
		timeGridView.setAdapter(timeAdapter);
		typeGridView.setAdapter(typeAdapter);
		btnOk = (ImageView)layoutView.findViewById(R.id.btn_sure);
		
		// Both selections are still null here, so this shows the disabled drawable.
		setBtnEnable();
		timeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clearing every flag before setting the clicked one keeps a single selection per
				// grid. Clicking the selected item again leaves it selected.
				for(int i=0;i<timeList.size();i++){
					timeList.get(i).isCheck = false;
				}
				timeBean = timeList.get(position);
				timeBean.isCheck = true;
				timeAdapter.notifyDataSetChanged();
				setBtnEnable();
			}
		});
		
		typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				for(int i=0;i<typeList.size();i++){
					typeList.get(i).isCheck = false;
				}
				typeBean = typeList.get(position);
				typeBean.isCheck = true;
				typeAdapter.notifyDataSetChanged();
				setBtnEnable();
			}
		});
		
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// timeBean and typeBean are non-null here, because the button is enabled only
				// after both grids have a selection. The callback receives both names first, then
				// both ids.
				dismiss();
				if(callback != null){
					callback.dialogCall(timeBean.name,typeBean.name,timeBean.id,typeBean.id);
				}
			}
		});
		
	}

	/**
	 * Called after every selection change, so the enabled flag and the drawable always match
	 * whether both choices exist.
	 */
	protected void setBtnEnable() {
		if(isAllChoosed()){
			btnOk.setEnabled(true);
			btnOk.setBackground(context.getResources().getDrawable(R.drawable.btn_score_yes));
		}else{
			btnOk.setEnabled(false);
			btnOk.setBackground(context.getResources().getDrawable(R.drawable.btn_score_no));
		}
	}
	
	private boolean isAllChoosed(){
		if(null != timeBean && null != typeBean){
			return true;
		}
		return false;
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public PopupWindow getPopwindow() {
		return popupWindow;
	}

	public interface FilterPopupWindowCallback {
		public void dialogCall(String timeStr, String typeStr, String timeId, String typeId);
	}

	/**
	 * Replaces any earlier callback. With none set, confirming only dismisses the popup.
	 */
	public void setPopupWindowCallback(final FilterPopupWindowCallback windowCallback) {
		this.callback = windowCallback;
	}
}
