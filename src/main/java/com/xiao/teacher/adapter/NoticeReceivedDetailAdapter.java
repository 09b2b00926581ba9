/*
 * Shows the replies to a notice, one row per reply with the replier's name, reply date, text and
 * avatar. Rows are recycled through a ViewHolder stored as the view tag. The avatar is loaded by
 * Picasso from Config.IMAGE_BASEURL joined with the item's image path, and a default head image is
 * shown until it arrives.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.NoticeDetailSendReplyBean;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.widget.CircleImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NoticeReceivedDetailAdapter extends MyBaseAdapter {
	private List<NoticeDetailSendReplyBean> list;

	public NoticeReceivedDetailAdapter(Context context,
			List<NoticeDetailSendReplyBean> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_notice_receive_detail, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All four values come from the same list element, read again by position for each field.
		holder.textView_parent_name.setText(list.get(position).getName());
		holder.textView_parent_time.setText(list.get(position).getReplayDate());
		holder.textView_reason.setText(list.get(position).getContent());
		// The image path is appended directly to the base URL, so the bean must hold a path
		// relative to it. Picasso cancels an earlier request bound to the same ImageView, so a
		// recycled row does not receive the previous reply's avatar.
		Picasso.with(context).load(Config.IMAGE_BASEURL + list.get(position).getImgurl()).placeholder(R.drawable.img_hx_icon_single)
				.into(holder.circleImageView_head);
		return convertView;
	}

	/**
	 * Views of one reply row, injected once when the row is first inflated.
	 */
	private static class ViewHolder {

		@ViewInject(R.id.textView_parent_name)
		TextView textView_parent_name;

		@ViewInject(R.id.textView_parent_time)
		TextView textView_parent_time;

		@ViewInject(R.id.textView_reason)
		TextView textView_reason;

		@ViewInject(R.id.circleImageView_head)
		CircleImageView circleImageView_head;

	}
}
