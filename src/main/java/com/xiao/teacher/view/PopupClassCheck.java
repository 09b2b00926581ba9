/*
 * Builds a focusable popup from a shared filter layout that closes on outside touches, in which
 * the user picks one check type from a grid and confirms with an OK image button. The constructor
 * wraps the given lists in adapters, records the first pre-checked type, and only then builds the
 * window. The class grid and the second title are hidden, so only the type choice decides whether
 * OK works. Each grid tap rewrites the check flags on the caller's list items, stores the chosen
 * item and re-evaluates the button. Confirming dismisses the window and passes the type name and
 * id to the callback, with empty strings in the build slots.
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
import com.xiao.teacher.adapter.PopCheckClassTypeAdapter;
import com.xiao.teacher.adapter.PopCommonIdNameAdapter;
import com.xiao.teacher.bean.ClassCheckTypePop;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.widget.MyPopUpWindow;

import java.util.List;

public class PopupClassCheck {
	private Context context;
	private MyPopUpWindow popupWindow;
	private View layoutView;
	
	private List<ClassCheckTypePop> typeList;
	private List<IdNameBean> classList;
	private PopCheckClassTypeAdapter typeAdapter;
	private PopCommonIdNameAdapter classAdapter;
	private TextView tvTitleOne, tvTitleTwo;
	private MyGridView typeGridView,classGridView;
	private ImageView btnOk;
	
	/**
	 * Current selections. typeBean alone decides whether OK is enabled, and it supplies the
	 * callback values.
	 */
	private ClassCheckTypePop typeBean;
	private IdNameBean classBean;
	
	private CheckDorTypeBuildCallback callback;
	
	public PopupClassCheck(Context context, List<ClassCheckTypePop> typeList, List<IdNameBean> classList) {
		this.context = context;
		this.typeList = typeList;
		this.classList = classList;
		typeAdapter = new PopCheckClassTypeAdapter(context, typeList);
		classAdapter = new PopCommonIdNameAdapter(context, classList);
		
		// Must run before initPopupWindow, because its setBtnEnable call reads typeBean to give
		// the button its first state.
		initTypeBean();
		
		initPopupWindow();
	}
	
	/**
	 * Takes the first item whose check flag is set, so a caller can preselect a type. With [A off,
	 * B on, C on], typeBean becomes B. With no checked item or an empty list, typeBean stays null
	 * and OK starts disabled.
	 */
	private void initTypeBean() {
		if(typeList.size() > 0) {
			for(int i = 0; i < typeList.size(); i++) {
				ClassCheckTypePop pop = typeList.get(i);
				if(pop.isCheck()) {
					this.typeBean = pop;
					break;
				}
			}
		}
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
		classGridView = (MyGridView) layoutView.findViewById(R.id.gvTwo);
		
		// Only the type grid is shown. The class grid still gets its adapter and listener below,
		// but it stays hidden along with its title.
		classGridView.setVisibility(View.GONE);
		tvTitleTwo.setVisibility(View.GONE);
		typeGridView.setAdapter(typeAdapter);
		classGridView.setAdapter(classAdapter);
		btnOk = (ImageView) layoutView.findViewById(R.id.btn_sure);
		
		setBtnEnable();
		
		typeGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single selection: clear every flag, then set the tapped one, so the adapter
				// redraws exactly one checked item.
				for (int i = 0; i < typeList.size(); i++) {
					typeList.get(i).setCheck(false);
				}
				typeList.get(position).setCheck(true);
				typeBean = typeList.get(position);
		
				typeAdapter.notifyDataSetChanged();
				setBtnEnable();
			}
		});

		classGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < classList.size(); i++) {
					classList.get(i).isCheck = false;
				}
				classList.get(position).isCheck = true;
				classBean = classList.get(position);
				
				classAdapter.notifyDataSetChanged();
				setBtnEnable();
			}
		});
		
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The window closes before the callback runs. OK is disabled while typeBean is
				// null, and a disabled view does not deliver clicks, so typeBean is set by the
				// time this runs.
				dismiss();
				if (callback != null) {
					callback.windowCall(typeBean.getName(),"", typeBean.getId(), "");
				}
			}
		});
	}
	
	//设置确定按钮是否可用
	protected void setBtnEnable() {
		// Both the enabled state and the background drawable change, so the button's look matches
		// whether a tap will work.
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
		if(typeBean != null){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * The second title is set even though its TextView is hidden in initPopupWindow.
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
