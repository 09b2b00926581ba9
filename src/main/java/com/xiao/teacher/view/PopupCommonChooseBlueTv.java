/*
 * Shows a single-choice popup list of ChooseBlueTvModel items and reports taps to an
 * OnClickBlueCheckListener. The adapter is bound to a list the class creates itself; initData
 * refills that list and marks item 0 as checked. An item tap moves the check flag from the last
 * position to the tapped one, tells the listener, and closes the window. Every dismissal also
 * calls the listener's popupOnDismiss.
 */
package com.xiao.teacher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseBlueTvAdapter;
import com.xiao.teacher.api.OnClickBlueCheckListener;
import com.xiao.teacher.bean.ChooseBlueTvModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出框，用于从列表中选择一项
 */

public class PopupCommonChooseBlueTv {
	private Context context;
	private List<ChooseBlueTvModel> mListClass;// 列表数据
	private ChooseBlueTvAdapter mAdapter;// 列表适配器
	private OnClickBlueCheckListener listenerClickItem;// 选择项的监听器
	private String stringWeightType;// 文本类型
	
	private PopupWindow popupWindowClass;
	/**
	 * Index of the item currently checked. It starts at 0 and initData resets it to 0.
	 */
	private int lastCheckPosition;// 上次选中的项
	
	

	public PopupCommonChooseBlueTv(Context context,
			List<ChooseBlueTvModel> mListClass,	OnClickBlueCheckListener listenerClickItem,
			String stringWeightType) {
		this.context = context;
		this.mListClass = mListClass;
		this.listenerClickItem = listenerClickItem;
		this.stringWeightType = stringWeightType;
		// Replaces the list just assigned from the argument with a fresh empty one. This new list
		// is the one handed to the adapter and refilled by initData, so the popup shows nothing
		// until initData runs.
		this.mListClass=new ArrayList<ChooseBlueTvModel>();

		initPopupWindow();
	}
	
	
	/**
	 * 初始化弹出窗
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public void initPopupWindow() {
		View layoutView = LayoutInflater.from(context).inflate(
				R.layout.common_popup_150dp, null);
		popupWindowClass = new PopupWindow(layoutView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindowClass.setOutsideTouchable(true);
		popupWindowClass.setBackgroundDrawable(new BitmapDrawable());
		popupWindowClass.setFocusable(true);

		ListView listViewPop = (ListView) layoutView.findViewById(R.id.listViewPop);

		mAdapter = new ChooseBlueTvAdapter(context, mListClass,
				stringWeightType);
		listViewPop.setAdapter(mAdapter);

		listViewPop
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Having no listener, or re-tapping the current item, skips the update and
						// only closes the window. The listener is told before the flags change.
						// Example: with last at 0, tapping 2 calls clickItem(2), clears item 0,
						// checks item 2 and sets last to 2. Tapping 2 again then just dismisses.
						if (listenerClickItem != null
								&& lastCheckPosition != position) {
							listenerClickItem.clickItem(position);// 通知监听器选中的项
							// lastCheckPosition是上次选的项，修改为未选
							mListClass.get(lastCheckPosition).setCheck(false);
							// position是这次选的项，修改为已选
							mListClass.get(position).setCheck(true);
							lastCheckPosition = position;
							mAdapter.notifyDataSetChanged();
						}
						popupWindowClass.dismiss();
					}
				});
		// Fires for every dismissal, including the one after an item tap and a touch outside the
		// window.
		popupWindowClass
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						if (listenerClickItem != null) {
							listenerClickItem.popupOnDismiss();
						}
					}
				});

	}
	public void dismiss() {
		popupWindowClass.dismiss();
	}

	public PopupWindow getPopwindow() {
		return popupWindowClass;
	}
	/**
	 * 重置弹出窗口中要显示的数据
	 * 
	 * @param mListNew 新的列表数据
	 */
	public void initData(List<ChooseBlueTvModel> mListNew) {
		// 重置之前，需要清空原来的数据，否则会叠加，list中数据就会出现多条相同的
		mListClass.clear();
		// Copies the items into the adapter's own list instead of swapping references, so the
		// adapter keeps reading the same list object.
		mListClass.addAll(mListNew);
		// 设置第一个item默认为选中状态
		mListClass.get(0).setCheck(true);
		// mListNew must hold at least one item, or the get(0) above throws. The other items keep
		// whatever check flags they arrived with. Resetting to 0 makes a later tap on item 0 only
		// close the window.
		lastCheckPosition = 0;
		mAdapter.notifyDataSetChanged();
	}

}
