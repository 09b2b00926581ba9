/*
 * Shows a white drop-down list in a popup anchored below a given view and matching its width, and
 * reports the tapped row position to a listener. Each showpopwindow call builds a fresh ListView
 * and popup, and a tap dismisses that popup before the listener fires.
 */
package com.xiao.teacher.view.dropdownlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xiao.teacher.widget.MyPopUpWindow;

public class MySpinnerView {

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
		listview.setSelector(android.R.drawable.list_selector_background);
		listview.setBackgroundColor(Color.parseColor("#ffffff"));
		listview.setAdapter(adapter);
		// The width is the anchor's measured width, which is 0 until it has been laid out.
		// WRAP_CONTENT is a static constant, so the list's layout params object itself is never
		// used.
		popwindow = new MyPopUpWindow(listview, tv.getWidth(),
				listview.getLayoutParams().WRAP_CONTENT);
		popwindow.setOutsideTouchable(true);
		popwindow.setBackgroundDrawable(new BitmapDrawable());
		popwindow.setFocusable(true);
		// Places the popup 1 pixel below the anchor's bottom edge.
		popwindow.showAsDropDown(tv, 0, 1);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popwindow.dismiss();
				// A missing listener just closes the list with no result.
				if (onSelectResultListener != null)
					onSelectResultListener.onResult(position);

			}
		});
	}

	public MyPopUpWindow getPopwindow() {
		return popwindow;
	}

	/**
	 * A window set here is replaced by the next showpopwindow call.
	 */
	public void setPopwindow(MyPopUpWindow popwindow) {
		this.popwindow = popwindow;
	}
}
