/*
 * Shows a full-width drop-down list in a popup below an anchor view and reports the tapped row
 * position to a listener. Unlike MySpinnerView, it gives the list no background colour or
 * selector. Every call creates a new list and popup.
 */
package com.xiao.teacher.view.dropdownlist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xiao.teacher.widget.MyPopUpWindow;

public class MySpinnerViewTranspanrent {

	private ListView listview;

	public OnChooseResultListener onSelectResultListener;

	private MyPopUpWindow popwindow;

	public interface OnChooseResultListener {
		void onResult(int position);
	}

	public void setOnChooseResultListener(
			OnChooseResultListener onSelectResultListener) {
		this.onSelectResultListener = onSelectResultListener;
	}

	public void showpopwindow(Context context, final View tv, ListAdapter adapter) {
		listview = new ListView(context);
		listview.setDividerHeight(0);
		listview.setAdapter(adapter);
		// MATCH_PARENT and WRAP_CONTENT are static constants, so the list's layout params object
		// is never used.
		popwindow = new MyPopUpWindow(listview, listview.getLayoutParams().MATCH_PARENT,
				listview.getLayoutParams().WRAP_CONTENT);
		popwindow.setOutsideTouchable(true);
		popwindow.setBackgroundDrawable(new BitmapDrawable());
		popwindow.setFocusable(true);
		// Places the popup 16 pixels below the anchor's bottom edge.
		popwindow.showAsDropDown(tv, 0, 16);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup closes before the listener runs, so a listener may open another one.
				popwindow.dismiss();
				if (onSelectResultListener != null)
					onSelectResultListener.onResult(position);

			}
		});
	}

	public MyPopUpWindow getPopwindow() {
		return popwindow;
	}

}
