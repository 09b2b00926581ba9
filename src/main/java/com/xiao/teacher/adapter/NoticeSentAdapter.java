/*
 * Renders each notice the teacher sent as a list row, recycling rows through a ViewHolder held in
 * the view tag. It shares the received-list logic for the edit checkbox, range icon and holiday
 * type override. It adds a label for scheduled notices, and here the dot depends only on the reply
 * count. Callers toggle edit mode with setIsEdit and then refresh the list so that getView reads
 * the new flag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.NoticeAnnouncement;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NoticeSentAdapter extends MyBaseAdapter{
	private List<NoticeAnnouncement> list;
	/**
	 * Edit mode flag. When it is true, each row shows the delete-choice image in the on or off
	 * state taken from the item.
	 */
	private Boolean isEdit;
	
	public void setIsEdit(boolean key){
		isEdit = key;
	}
	
	public NoticeSentAdapter(Context context, List<NoticeAnnouncement> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without attaching, so the list adds the row itself once getView returns.
			convertView = layoutInflater.inflate(R.layout.item_fragment_notice_sent, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {			
			holder = (ViewHolder) convertView.getTag();
		}	
		
		NoticeAnnouncement announcement = list.get(position);
		//编辑状态
		if(isEdit){
			holder.ivChoose.setVisibility(View.VISIBLE);
			// The model's delete-checked flag drives the image, so the checked state survives row
			// recycling.
			if(announcement.isDelChecked()){
				holder.ivChoose.setBackgroundResource(R.drawable.icon_notice_del_on);	
			}else{
				holder.ivChoose.setBackgroundResource(R.drawable.icon_notice_del_off);
			}
		}else{
			holder.ivChoose.setVisibility(View.GONE);
		}
		
		String noticeRang = announcement.getNoticeRang();
		// Only "0", "1" and "2" set an icon. The type check below may still replace it.
		if(noticeRang.equals("0")){
			holder.ivIcon.setBackgroundResource(R.drawable.icon_notice_school);
		}else if(noticeRang.equals("1")){
			holder.ivIcon.setBackgroundResource(R.drawable.icon_notice_class);
		}else if(noticeRang.equals("2")){
			holder.ivIcon.setBackgroundResource(R.drawable.icon_notice_group);
		}
		// Putting the constant "1" first means a null flag simply hides the scheduled label
		// instead of calling equals on null.
		String regularlyFlag = announcement.getRegularlyFlag();
		//定时消息
		if("1".equals(regularlyFlag)){
			holder.item_tvIsSend.setVisibility(View.VISIBLE);
		}else{
			holder.item_tvIsSend.setVisibility(View.GONE);
		}
		//回复
		int newReply = Integer.valueOf(TextUtils.isEmpty(announcement.getReplayNum())?"0":announcement.getReplayNum());
		// An empty reply count counts as zero. Unlike the received list, read state plays no part
		// here, so "0" hides the dot and "2" shows it.
		if(newReply > 0){
			holder.ivDot.setVisibility(View.VISIBLE);
		}else{
			holder.ivDot.setVisibility(View.GONE);
		}
		
		holder.tvName.setText(announcement.getNoticeTitle());
		holder.tvTime.setText(announcement.getNoticeTime());
		holder.tvContent.setText(announcement.getNoticeMsg());
		
		String type = announcement.getType();
		// Applied after the range icon, so type "1" always ends on the holiday image.
		if(!TextUtils.isEmpty(type)){
			switch (type) {
			case "1":
				holder.ivIcon.setBackgroundResource(R.drawable.icon_notice_holiday);
				break;

			default:
				break;
			}
		}

		return convertView;
	}

	/**
	 * Cached row views, including the scheduled-send label that the received layout lacks.
	 */
	private static class ViewHolder {
		@ViewInject(R.id.ivChoose)
		ImageView ivChoose;
		
		@ViewInject(R.id.item_ivIcon)
		ImageView ivIcon;
		
		@ViewInject(R.id.item_ivDot)
		ImageView ivDot;
		
		@ViewInject(R.id.item_tvName)
		TextView tvName;
		
		@ViewInject(R.id.item_tvTime)
		TextView tvTime;
		
		@ViewInject(R.id.item_tvContent)
		TextView tvContent;
		
		@ViewInject(R.id.item_tvIsSend)
		TextView item_tvIsSend;
	}
	
}
