/*
 * A header row for one group in the same two-level selection list. It inflates a layout with an
 * indicator image, a name and a checkbox. Checkbox taps are reported to an OnGroupClickListener as
 * checked or unchecked, along with the group position the caller sets. Only the checkbox has a
 * listener. The indicator and name are exposed through getters so the caller can update them when
 * binding.
 */
package com.xiao.teacher.view.expandnews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;

public class ExpandGroupViewOfNews extends LinearLayout {

	//群组索引
	private ImageView groupIndicator;
	//群组名字
	private TextView groupName;
	
	private CheckBox groupCb;

	public TextView getGroupName() {
		return groupName;
	}

	public void setGroupName(TextView groupName) {
		this.groupName = groupName;
	}

	public CheckBox getGroupCb() {
		return groupCb;
	}

	public void setGroupCb(CheckBox groupCb) {
		this.groupCb = groupCb;
	}

	/**
	 * Fixed at construction and called directly by the checkbox handler, so it must not be null.
	 */
	private OnGroupClickListener listener;

	/**
	 * Set by the caller each time the view is bound, and read when the tap happens.
	 */
	private int groupPosition;
	
	public ExpandGroupViewOfNews(OnGroupClickListener listener, Context context) {
		this(listener, context, null);
	}
	
	public ExpandGroupViewOfNews(final OnGroupClickListener listener, Context context,
			AttributeSet attrs) {
		this(listener, context, attrs, 0);
	}
	
	public ExpandGroupViewOfNews(final OnGroupClickListener listener, Context context,
			AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		
		this.listener = listener;
		intViews();
	}

	public void intViews(){
		// Inflated without a parent and then added as the only child of this LinearLayout.
		final View v = LayoutInflater.from(getContext()).inflate(R.layout.item_group_choose_releasenewsobject, null, false);
		addView(v);
		groupIndicator = (ImageView) v.findViewById(R.id.item_group_ivIndicator);
		groupName = (TextView) v.findViewById(R.id.item_group_tvName);
		groupCb = (CheckBox) v.findViewById(R.id.item_group_cb);
		
		groupCb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when onClick runs, so isChecked gives the new
				// state.
				if(groupCb.isChecked()){
					listener.onGroupChecked(groupPosition);
				}else{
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

	public interface OnGroupClickListener{
		public void onGroupChecked(int groupPosition);
		public void onGroupUnChecked(int groupPosition);
	}
}
