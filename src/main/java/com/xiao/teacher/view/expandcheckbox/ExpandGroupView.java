/*
 * Inflates one group header (indicator image, name, message text and checkbox) into this
 * LinearLayout and reports checkbox clicks to an OnGroupClickListener, together with the group
 * position held in a field. The caller sets that position with setGroupPosition when binding,
 * because the handler reads it only at click time; until then it is 0. Only the checkbox gets a
 * click handler here, so taps elsewhere on the header are left to the containing view. The
 * listener must be non-null when a click arrives.
 */
package com.xiao.teacher.view.expandcheckbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;

public class ExpandGroupView extends LinearLayout {

	private ImageView groupIndicator;
	private TextView groupName;
	private TextView groupMsg;
	private CheckBox groupCb;

	private int groupPosition;
	private OnGroupClickListener listener;

	public TextView getGroupName() {
		return groupName;
	}

	public void setGroupName(TextView groupName) {
		this.groupName = groupName;
	}

	public TextView getGroupMsg() {
		return groupMsg;
	}

	public void setGroupMsg(TextView groupMsg) {
		this.groupMsg = groupMsg;
	}

	public CheckBox getGroupCb() {
		return groupCb;
	}

	public void setGroupCb(CheckBox groupCb) {
		this.groupCb = groupCb;
	}

	public ExpandGroupView(OnGroupClickListener listener, Context context) {
		this(listener, context, null);
	}

	public ExpandGroupView(OnGroupClickListener listener, Context context,
			AttributeSet attrs) {
		this(listener, context, attrs, 0);
	}

	public ExpandGroupView(OnGroupClickListener listener, Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stored before intViews so the checkbox handler has a listener to call.
		this.listener = listener;
		intViews();
	}

	public void intViews() {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.item_group_choose_releaseobject, null, false);
		this.addView(v);
		groupIndicator = (ImageView) v.findViewById(R.id.item_group_ivIndicator);
		groupName = (TextView) v.findViewById(R.id.item_group_tvName);
		groupMsg = (TextView) v.findViewById(R.id.item_group_tvMsg);
		groupCb = (CheckBox) v.findViewById(R.id.item_group_cb);

		groupCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckBox has already toggled when onClick runs, so isChecked gives the new
				// state: checked reports onGroupChecked, unchecked reports onGroupUnChecked.
				if (groupCb.isChecked()) {
					listener.onGroupChecked(groupPosition);
				} else {
					listener.onGroupUnChecked(groupPosition);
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

	public ImageView getGroupIndicator() {
		return groupIndicator;
	}

	public void setGroupIndicator(ImageView groupIndicator) {
		this.groupIndicator = groupIndicator;
	}

	/**
	 * Carries only the group position; child-level events go through
	 * ExpandChildView.OnChildClickListener.
	 */
	public interface OnGroupClickListener {
		void onGroupChecked(int groupPosition);

		void onGroupUnChecked(int groupPosition);
	}

}
