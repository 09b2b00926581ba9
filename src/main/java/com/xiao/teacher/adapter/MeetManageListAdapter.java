/*
 * Groups meetings by month in an expandable list: each group is a MonthList shown by its month
 * name, and each child is one meeting from that month's getMonthMeetList(). The entranceCode
 * passed at construction, 1, 2 or 3, decides which time, person and status fields fill a child row
 * and how its status is colored. Group and child rows are recycled through holders filled by
 * xUtils injection and stored in the view tag. Ids are taken from positions.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MeetManage.MeetList.MonthList;
import com.xiao.teacher.bean.MeetManage.MeetList.MonthList.MonthMeetList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MeetManageListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<MonthList> list;//ListView的组布局
	private Context context;
	
	private int entranceCode;//入口类型（1、2、3），决定子项显示的字段
	
	public MeetManageListAdapter(Context context, List<MonthList> list,int entranceCode) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		this.entranceCode = entranceCode;
	}
	
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	public int getGroupCount() {
		return list.size();
	}

	/**
	 * Ids are positions, so a group's id follows its place in the list rather than the month it
	 * holds.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getMonthMeetList().get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getMonthMeetList().size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_group_tvName)
		TextView item_group_tvName;//组布局
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_group_meet_list, null);
			x.view().inject(holder, convertView);//注入View
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
		MonthList group = list.get(groupPosition);
		holder.item_group_tvName.setText(group.getMonthName());//设置组名字，如4月
		return convertView;
	}
	
	private static class ViewHolder_Child {
		@ViewInject(R.id.ivUnRead)
		ImageView ivUnRead;
		
		
		@ViewInject(R.id.tvRequestTime)
		TextView tvCreateTime;//创建时间或者登记时间
		
		@ViewInject(R.id.tvTitle)
		TextView tvTitle;//标题
		
		@ViewInject(R.id.tvMeetTime)
		TextView tvMeetTime;//会议时间
		
		@ViewInject(R.id.tvAddress)
		TextView tvAddress;
		
		@ViewInject(R.id.tvHostName)
		TextView tvName;//主持人、审批人或申请人
		
		@ViewInject(R.id.tvStatus)
		TextView tvStatus;//审批状态
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ViewHolder_Child holder;
		if (convertView == null) {
			holder = new ViewHolder_Child();
			convertView = inflater.inflate(R.layout.item_child_meet_list, null);
			x.view().inject(holder, convertView);//注入View
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_Child) convertView.getTag();
		}
		// A null meeting skips all filling, leaving the fresh or recycled row as it was.
		MonthMeetList child = list.get(groupPosition).getMonthMeetList().get(childPosition);
		if(child != null){
			
			//会议通知已读或未读(0:未读,1:已读,)
			String isRead = child.getIsRead();
			// "0" shows the unread marker, and "1" hides it as INVISIBLE, which keeps its space.
			// Any other value leaves the marker as the recycled row had it.
			if("0".equals(isRead)){//未读
				holder.ivUnRead.setVisibility(View.VISIBLE);
			}else{//已读
				if("1".equals(isRead)){
					holder.ivUnRead.setVisibility(View.INVISIBLE);
				}
			}
			
			holder.tvTitle.setText(child.getTitle());//标题
			holder.tvAddress.setText(child.getAddress());//地点
			holder.tvMeetTime.setText(child.getMeetTime());//会议时间
			String status = "";//审批状态
			// -1 marks that no color was picked; only a real pick changes the status text color at
			// the end.
			int color = -1;//状态字体颜色
			switch (entranceCode) {
			// Entry 3 shows the registration time, host and check name, colored by checkCode: "0"
			// thin black, "1" color_grade_one, and "2", "3" or "4" red.
			case 3:
				holder.tvCreateTime.setText(child.getNoteTime());//登记时间
				holder.tvName.setText(child.getHostName());//主持人
				status = child.getCheckCode();//审核状态
				holder.tvStatus.setText(child.getCheckName());
				if(status.equals("0")){
					color = context.getResources().getColor(R.color.color_thin_black1);
				}else {
				
					if(status.equals("2")||status.equals("3")||status.equals("4")){
						color = context.getResources().getColor(R.color.color_common_red);
					}else {
						if(status.equals("1")){
							color = context.getResources().getColor(R.color.color_grade_one);
						}
					}
				}
			break;
			// Entry 2 shows the request time, approver and status name, colored by approveStatus:
			// "0", "3" or "4" orange, "1" red, "2" green.
			case 2:
				holder.tvCreateTime.setText(child.getRequestTime());//创建时间
				holder.tvName.setText(child.getApproveTeacher());//审批人
				status = child.getApproveStatus();//审批状态
				holder.tvStatus.setText(child.getStatusName());//审批状态
				if(status.equals("0")||status.equals("3")||status.equals("4")){//(橙色)
					color = context.getResources().getColor(R.color.color_grade_one);
				}else{
					if(status.equals("1")){//(红色)
						color = context.getResources().getColor(R.color.color_common_red);
					}else {
						
						if(status.equals("2")){//(绿色)
							color = context.getResources().getColor(R.color.color_common_green);
						}
					}
				}
			break;
			// Entry 1 shows the request time and requester. Its colors match entry 2, except that
			// "3" and "4" pick no color here, so those rows keep their earlier status color.
			case 1:
				holder.tvCreateTime.setText(child.getRequestTime());//创建时间
				holder.tvName.setText(child.getRequestName());//申请人
				status = child.getApproveStatus();
				holder.tvStatus.setText(child.getStatusName());//审批状态
				if(status.equals("0")){//(橙色)
					color = context.getResources().getColor(R.color.color_grade_one);
				}else{
					if(status.equals("1")){//(红色)
						color = context.getResources().getColor(R.color.color_common_red);
					}else {
						
						if(status.equals("2")){//(绿色)
							color = context.getResources().getColor(R.color.color_common_green);
						}
					}
				}
			break;
			}
			
			// An unmatched status keeps the text color from the layout or the recycled row. An
			// entranceCode other than 1 to 3 does the same, and also leaves the time, name and
			// status text unchanged.
			if(color != -1){
				holder.tvStatus.setTextColor(color);
			}
		}
		return convertView;
	}
	
}
