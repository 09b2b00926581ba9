/*
 * Lists replies to a notice, each row with the replier's avatar, name, date, text and a reply
 * count. Avatars are fetched with Picasso from Config.IMAGE_BASEURL joined to the entry's image
 * path, with a placeholder shown until they load. Taps on the reply icon and on the count both go
 * to the listener given through setItemClickListener, together with the row position and the whole
 * list, so that listener must be set before rows are tapped.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.NoticeDetailSendReplyBean;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.widget.CircleImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NoticeDetailSendReplyAdapter extends MyBaseAdapter{

	private Context context;
	private OnMultipleViewItemClickListener<List<NoticeDetailSendReplyBean>> itemClickListener;
	private List<NoticeDetailSendReplyBean> mList;

	public NoticeDetailSendReplyAdapter(Context context, List<NoticeDetailSendReplyBean> list) {
		super(context, list);
		this.mList = list;
		this.context = context;
	}

	public void setItemClickListener(OnMultipleViewItemClickListener<List<NoticeDetailSendReplyBean>> itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// The holder is final so the click listeners below can reach this row's views.
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_notice_send_detail_reply, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NoticeDetailSendReplyBean bean = mList.get(position);
		if(bean != null){
			// The image URL is the base URL with the entry's path appended directly, so the path
			// must carry any separator it needs.
			Picasso.with(context).load(Config.IMAGE_BASEURL+mList.get(position).getImgurl())
					.placeholder(R.drawable.img_hx_icon_single)
					.into(holder.circleImageView_head);
			holder.textView_parent_name.setText(mList.get(position).getName());
			holder.textView_parent_time.setText(mList.get(position).getReplayDate());
			holder.textView_reason.setText(mList.get(position).getContent());

			// The count shows only when it is neither "0" nor empty; "3" shows as "3回复".
			if (!"0".equals(mList.get(position).getReplayCounts()) && !TextUtils.isEmpty(mList.get(position).getReplayCounts())) {
				holder.textView_reply_num.setVisibility(View.VISIBLE);
				holder.textView_reply_num.setText(mList.get(position).getReplayCounts()+"回复");
			} else {
				holder.textView_reply_num.setVisibility(View.GONE);
			}
		}
		// Both listeners pass 0 as the second argument and differ only in the view they pass.
		holder.imageView_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(position,0,holder.imageView_reply,mList);
			}
		});
		holder.textView_reply_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(position,0,holder.textView_reply_num,mList);
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.circleImageView_head)
		CircleImageView circleImageView_head;

		@ViewInject(R.id.textView_parent_name)
		TextView textView_parent_name;

		@ViewInject(R.id.textView_parent_time)
		TextView textView_parent_time;

		@ViewInject(R.id.textView_reason)
		TextView textView_reason;

		@ViewInject(R.id.textView_reply_num)
		TextView textView_reply_num;

		@ViewInject(R.id.imageView_reply)
		ImageView imageView_reply;
	}


}
