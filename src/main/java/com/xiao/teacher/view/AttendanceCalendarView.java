/*
 * Draws a month calendar whose day cells are coloured by an attendance state. Background and text
 * colours are picked per cell from the state, from whether the cell is in the displayed month, and
 * from whether it is the selected day. setState writes the states onto the displayed month's cells
 * and redraws.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xiao.teacher.bean.OACalendarState;

import java.util.List;

/**
 * @function 考勤日历
 */
public class AttendanceCalendarView extends BaseCalendarView{


	public AttendanceCalendarView(Context context) {
		super(context);
	}

	public AttendanceCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttendanceCalendarView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A selected day always gets its own fill, even if it has a state. Otherwise state 1 gets one
	 * colour, states -1 and 0 get a transparent fill with alpha 0, and any other value gets a
	 * third colour.
	 */
	@Override
	protected int getOneDayBgColor(int state, boolean isNowMonth, boolean isNowDay) {
		int color = 0;

		//背景颜色
		if( isNowDay )
		{
			color = 0xff21a0ea;
		}else {

			if(state == 1){
				color = 0xff7bcd40;
			}
			else if( state == -1 || state == 0){
				color = 0x00000000;
			}else {
				color = 0xfffc3d39;
			}
		}

		return color;
	}

	/**
	 * Cells with state 0 or -1 use a separate colour outside the displayed month. Every selected
	 * day and every cell with another state gets opaque white text.
	 */
	@Override
	protected int getOneDayTvColor( int state, boolean isNowMonth, boolean isNowDay)
	{
		int color = 0;
		//字体颜色
		if( isNowDay  )
		{
			color = 0xffffffff;
		}else {

			if(state == 0 || state == -1){
				if(!isNowMonth){
					color = 0xffa1b1c2;
				}else
					color = 0xff333333;
			}else {
				color = 0xffffffff;
			}

		}
		return color;
	}
	/**
	 * The list is matched by position: element 0 goes to the month's first day at startIndex.
	 * Copying stops at the shorter of the list and the month, so a list of 10 states fills only
	 * days 1 to 10. The other cells keep their current state.
	 */
	public void setState(List<OACalendarState> _list){
		int j = 0;
		for (int i = startIndex; i < endIndex && j < _list.size(); i++) {
			date[i].state=_list.get(j).getState();
			j++;
		}
		invalidate();
	}
}
