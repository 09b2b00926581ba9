/*
 * Builds a focusable popup from the shared filter layout that closes on outside touches, with two
 * grids: dormitory check types and buildings. Each grid tap rewrites the check flags on its list,
 * stores the chosen item and re-evaluates the OK image button. The button is enabled only once
 * both a type and a building have been tapped in this window. Confirming dismisses the window and
 * hands both names and both ids to the registered callback.
 */
package com.xiao.teacher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.PopCheckDorBuildAdapter;
import com.xiao.teacher.adapter.PopCheckDorTypeAdapter;
import com.xiao.teacher.bean.DormitoryCheckBuild;
import com.xiao.teacher.bean.DormitoryCheckType;
import com.xiao.teacher.widget.MyPopUpWindow;

import java.util.List;

public class PopupDormitoryCheck {
	private Context context;
	private MyPopUpWindow popupWindow;
	private View layoutView;
	
	private List<DormitoryCheckType> typeList;
	private List<DormitoryCheckBuild> buildList;
	private PopCheckDorTypeAdapter typeAdapter;
	private PopCheckDorBuildAdapter buildAdapter;
	private TextView tvTitleOne, tvTitleTwo;
	private MyGridView typeGridView,buildGridView;
	private ImageView btnOk;
	
	/**
	 * Selections made by tapping. Both start null even if list items arrive pre-checked, so OK
	 * stays disabled until the user taps in each grid.
	 */
	private DormitoryCheckType typeBean;
	private DormitoryCheckBuild buildBean;
	
	private CheckDorTypeBuildCallback callback;
	
	public PopupDormitoryCheck(Context context, List<DormitoryCheckType> typeList, List<DormitoryCheckBuild> buildList) {
		this.context = context;
		this.typeList = typeList;
		this.buildList = buildList;
		typeAdapter = new PopCheckDorTypeAdapter(context, typeList);
		buildAdapter = new PopCheckDorBuildAdapter(context, buildList);
		
		initPopupWindow();
	}
	
	@SuppressLint({ "InflateParams", "NewApi" })
	public void initPopupWindow() {
		layoutView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_filter_common, null);
		popupWindow = new MyPopUpWindow(layoutView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		
		tvTitleOne = (TextView) layoutView.findViewById(R.id.tvTitleOne);
		tvTitleTwo = (TextView) layoutView.findViewById(R.id.tvTitleTwo);
		typeGridView = (MyGridView) layoutView.findViewById(R.id.gvOne);
		buildGridView = (MyGridView) layoutView.findViewById(R.id.gvTwo);
		
		// Both grids and both titles stay visible. The adapters share the caller's lists, so the
		// flag changes made by the listeners below appear after notifyDataSetChanged.
		typeGridView.setAdapter(typeAdapter);
		buildGridView.setAdapter(buildAdapter);
		btnOk = (ImageView) layoutView.findViewById(R.id.btn_sure);
		
		// Runs after btnOk is found and while both selections are still null, so the button starts
		// disabled.
		setBtnEnable();
		
		typeGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single selection within the type grid: clear every flag, then set the tapped
				// item so exactly one is drawn checked.
				for (int i = 0; i < typeList.size(); i++) {
					typeList.get(i).setCheck(false);
				}
				typeList.get(position).setCheck(true);
				typeBean = typeList.get(position);
		
				typeAdapter.notifyDataSetChanged();
				setBtnEnable();
			}
		});

		buildGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same single-choice pattern for buildings. Picking a building leaves the type
				// choice untouched, so the two selections are independent.
				for (int i = 0; i < buildList.size(); i++) {
					buildList.get(i).setCheck(false);
				}
				buildList.get(position).setCheck(true);
				buildBean = buildList.get(position);
				
				buildAdapter.notifyDataSetChanged();
				setBtnEnable();
			}
		});
		
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					// The button is enabled only when both beans are set, and a disabled view does
					// not deliver clicks, so neither bean is null here. The window closes before
					// the callback runs.
					callback.windowCall(typeBean.getTypeName(), buildBean.getBuildName(), typeBean.getTypeId(), buildBean.getBuildId());
				}
			}
		});
	}
	
	//设置确定按钮是否可用
	protected void setBtnEnable() {
		if(isAllChoosed()) {
			btnOk.setEnabled(true);
			btnOk.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_score_yes));
		}else {
			btnOk.setEnabled(false);
			btnOk.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_score_no));
		}
	}

	//是否全部选择完毕
	private boolean isAllChoosed() {
		// Example: with a type picked but no building, this returns false and the button shows
		// btn_score_no. Tapping a building then makes it true and switches the button to
		// btn_score_yes.
		if(typeBean != null && buildBean != null){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Unlike the single-grid variant, both titles are visible here, so both strings show.
	 */
	public void setTitle(String titleOne, String titleTwo) {
		tvTitleOne.setText(titleOne);
		tvTitleTwo.setText(titleTwo);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public MyPopUpWindow getPopwindow() {
		return popupWindow;
	}
	
	//点击确定按钮，回调
	public interface CheckDorTypeBuildCallback {
		void windowCall(String typeName, String buildName, String typeId, String buildId);
	}

	public void setPopupWindowCallback(CheckDorTypeBuildCallback windowCallback) {
		this.callback = windowCallback;
	}
}
