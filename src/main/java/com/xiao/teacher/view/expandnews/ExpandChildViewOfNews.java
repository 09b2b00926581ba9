/*
 * A row view for one second-level item in a two-level selection list. It inflates a layout holding
 * a name and a checkbox, and reports taps back to an OnChildClickListener. Each report carries the
 * group and child positions that the caller stamps onto the view with the setters. A tap on the
 * row reports a plain click. A tap on the checkbox reports checked or unchecked, depending on the
 * box's state once the click has landed.
 */
package com.xiao.teacher.view.expandnews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;

public class ExpandChildViewOfNews extends LinearLayout {

	// 根view
	private LinearLayout root;
	// 二级按钮项名称
	private TextView childName;
	// 二级按钮项选中按钮
	private CheckBox childCb;
	// 二级按钮项选中数目
	private TextView childCheckNumber;

	/**
	 * Index of this row within its group. The caller sets it whenever the view is bound, and every
	 * callback reads it at click time.
	 */
	private int childPosition;

	/**
	 * Index of the parent group, set together with childPosition and sent with every callback.
	 */
	private int groupPosition;

	public TextView getChildName() {
		return childName;
	}

	public void setChildName(TextView childName) {
		this.childName = childName;
	}

	public CheckBox getChildCb() {
		return childCb;
	}

	public void setChildCb(CheckBox childCb) {
		this.childCb = childCb;
	}

	public TextView getChildCheckNumber() {
		return childCheckNumber;
	}

	public int getChildPosition() {
		return childPosition;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	public void setChildCheckNumber(TextView childCheckNumber) {
		this.childCheckNumber = childCheckNumber;
	}

	/**
	 * Fixed at construction and called directly by both click handlers, so it must not be null.
	 */
	private OnChildClickListener listener;

	public ExpandChildViewOfNews(OnChildClickListener listener, Context context) {
		this(listener, context, null);
	}

	public ExpandChildViewOfNews(final OnChildClickListener listener,
			Context context, AttributeSet attrs) {
		this(listener, context, attrs, 0);
	}

	public ExpandChildViewOfNews(final OnChildClickListener listener,
			Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.listener = listener;
		// Runs inside the constructor, so the widget fields are filled once construction returns.
		intViews();
	}

	// 初始化组件
	public void intViews() {
		// Inflated without a parent and then added as the only child, so this LinearLayout wraps
		// the inflated layout.
		final View v = LayoutInflater.from(getContext()).inflate(
				R.layout.item_child_choose_releasenewsobject, null, false);
		addView(v);
		root =  (LinearLayout) findViewById(R.id.root);
		childName = (TextView) v.findViewById(R.id.item_child_tvName);
		childCb = (CheckBox) v.findViewById(R.id.item_child_cb);

		root.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the positions as they stand when the tap happens, not as they were at
				// inflation.
				listener.onChildOnClick(groupPosition, childPosition);
			}
		});

		childCb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A CheckBox toggles itself before its click listener runs, so isChecked gives the
				// new state: a tick reports onChildChecked, an untick reports onChildUnChecked.
				if (childCb.isChecked()) {
					listener.onChildChecked(groupPosition, childPosition);
				} else {
					listener.onChildUnChecked(groupPosition, childPosition);
				}
			}
		});
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	/**
	 * Callbacks owned by whoever builds the row. All three receive the group and child indices
	 * this view was last given.
	 */
	public interface OnChildClickListener {
		public void onChildChecked(int groupPosition, int childPosition);

		public void onChildUnChecked(int groupPosition, int childPosition);

		public void onChildOnClick(int groupPosition, int childPosition);
	}
}
