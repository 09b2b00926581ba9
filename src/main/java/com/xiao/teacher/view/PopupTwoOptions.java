/*
 * Wraps a popup holding two tappable text options split by a divider line, inflated once in the
 * constructor. Callers set the texts and optional left icons, register a callback, and show the
 * window through getPopwindow(), since this class has no show method of its own. Each tap is
 * forwarded to optionOne or optionTwo. A tap does not close the window, which stays open until
 * dismiss() is called or the user touches outside it. The callback field is read on every tap, so
 * it may be set before or after showing.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.widget.MyPopUpWindow;

public class PopupTwoOptions {

	private Context context;

	private View layoutView;
	// 控件
	private TextView tvTitleOne, tvTitleTwo;
	private View viewLine;
	private MyPopUpWindow popupWindow;

	private PopupTwoOptionCallback callback;

	public PopupTwoOptions(Context context) {
		this.context = context;
		initPopupWindow();
	}

	public void initPopupWindow() {
		// 获取自定义布局文件的视图
		layoutView = LayoutInflater.from(context).inflate(R.layout.popwindow_add_accessible, null);
		// 创建PopupWindow实例,宽度和高度
		popupWindow = new MyPopUpWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击其他地方消失
		popupWindow.setOutsideTouchable(true);
		// Sets an empty background drawable, which the platform PopupWindow uses to handle touches
		// outside its content.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Overrides the MATCH_PARENT width given to the constructor, so the popup ends up only as
		// wide as its content.
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);

		tvTitleOne = (TextView) layoutView.findViewById(R.id.tvIsPermit);
		tvTitleTwo = (TextView) layoutView.findViewById(R.id.tvNoPermit);

		viewLine = layoutView.findViewById(R.id.viewLine);

		tvTitleOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback registered the tap is ignored, and the popup stays open either
				// way.
				if (callback != null) callback.optionOne();
			}
		});

		tvTitleTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) callback.optionTwo();
			}
		});
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public MyPopUpWindow getPopwindow() {
		return popupWindow;
	}

	public void setOption(String option1,String option2) {
		tvTitleOne.setText(option1);
		tvTitleTwo.setText(option2);
	}

	public void setOptionDrawble(Drawable option1,Drawable option2) {
		// Bounds must be set before the call below, because setCompoundDrawables draws with the
		// drawable's existing bounds. Both drawables must be non-null.
		option1.setBounds(0,0,option1.getMinimumWidth(),option1.getMinimumHeight());
		tvTitleOne.setCompoundDrawables(option1, null, null, null);
		option2.setBounds(0,0,option2.getMinimumWidth(),option2.getMinimumHeight());
		tvTitleTwo.setCompoundDrawables(option2, null, null, null);
	}

	/**
	 * 设置点击事件
	 *
	 * @param windowCallback
	 */
	public void setPopupWindowCallback(PopupTwoOptionCallback windowCallback) {
		callback = windowCallback;
	}

	/**
	 * Hides the second option together with its divider, so a lone first option shows without a
	 * trailing line.
	 */
	public void setSecondGone() {
		tvTitleTwo.setVisibility(View.GONE);
		viewLine.setVisibility(View.GONE);
	}

	public interface PopupTwoOptionCallback {

		void optionOne();

		void optionTwo();

	}

}
