/*
 * Inflates one child row (name, checkbox and selected-count label) into this LinearLayout and
 * forwards taps to an OnChildClickListener, tagged with the group and child positions held in
 * fields. The caller is expected to call setGroupPosition and setChildPosition whenever the row is
 * bound, because the click handlers read those fields only when a click fires; until then both are
 * 0. The listener passed to the constructor must be non-null, since both handlers call it
 * directly.
 */
package com.xiao.teacher.view.expandcheckbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;

public class ExpandChildView extends LinearLayout {

	private LinearLayout root;
	private TextView childName;
	private CheckBox childCb;
	private TextView childCheckNumber;

	/**
	 * Both positions default to 0 and are read only when a click fires, so rebinding the row only
	 * means updating them.
	 */
	private int childPosition;
	private int groupPosition;
	private OnChildClickListener listener;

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

	public ExpandChildView(OnChildClickListener listener, Context context) {
		this(listener, context, null);
	}

	public ExpandChildView(OnChildClickListener listener, Context context,
			AttributeSet attrs) {
		this(listener, context, attrs, 0);
	}

	public ExpandChildView(OnChildClickListener listener, Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stored before intViews runs, so the handlers installed there have a listener to call.
		this.listener = listener;
		intViews();
	}

	public void intViews() {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.item_child_choose_releaseobject, null, false);
		this.addView(v);
		// Looked up from this view rather than from v; a tap on this container reports
		// onChildOnClick, separately from the checkbox's own callbacks.
		root = (LinearLayout) findViewById(R.id.root);
		childName = (TextView) v.findViewById(R.id.item_child_tvName);
		childCb = (CheckBox) v.findViewById(R.id.item_child_cb);
		childCheckNumber = (TextView) v
				.findViewById(R.id.item_child_check_number);

		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onChildOnClick(groupPosition, childPosition);
			}
		});

		childCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A CheckBox toggles itself before its click listener runs, so isChecked here is
				// the new state: checked reports onChildChecked, unchecked reports
				// onChildUnChecked.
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
	 * Each callback carries both positions, matching the two-position setChildChecked and
	 * setChildUnChecked methods on ExpandDataHolder and ExpandViewHolder.
	 */
	public interface OnChildClickListener {
		void onChildOnClick(int groupPosition, int childPosition);

		void onChildChecked(int groupPosition, int childPosition);

		void onChildUnChecked(int groupPosition, int childPosition);
	}

}
