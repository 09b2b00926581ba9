/*
 * Lists users who are barred from posting updates, each with an avatar, a name, the ban period
 * text and a cancel button. The adapter does not change the list itself. A cancel tap is passed,
 * with the row position, to the OnClickCancelForbidListener given to the constructor, and that
 * listener decides what happens.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ForbidSpeechListBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForbidSpeechListAdapter extends MyBaseAdapter {

	private List<ForbidSpeechListBean> list;
	private OnClickCancelForbidListener listener;

	public ForbidSpeechListAdapter(Context context, List<ForbidSpeechListBean> list, OnClickCancelForbidListener listener) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	private static class ViewHolder {
		@ViewInject(R.id.ivIcon)
		ImageView ivIcon;
		@ViewInject(R.id.tvName)
		TextView tvName;
		@ViewInject(R.id.tvMsg)
		TextView tvMsg;
		@ViewInject(R.id.tvCancel)
		TextView tvCancel;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with parent and false applies the row layout's own parameters without
			// attaching the view, because the list attaches it itself.
			convertView = this.layoutInflater.inflate(R.layout.item_forbid_list, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//刷新ui
		final ForbidSpeechListBean item = list.get(position);
		CommonUtil.setTvContent(holder.tvName, item.getUserName());
		CommonUtil.setTvContent(holder.tvMsg, item.getProhibitTimeMsg() + "被禁止发布动态");
		// When there is no head URL, the single-user default icon is shown. Otherwise displayRound
		// loads the image, with the same icon as its placeholder.
		if (!TextUtils.isEmpty(item.getHeadUrl())) {
			ImageLoaderUtils.newInstance().displayRound(item.getHeadUrl(), holder.ivIcon, R.drawable.img_hx_icon_single);
		} else {
			holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_hx_icon_single));
		}
		// The listener is set again on each bind so that the reported position belongs to the item
		// now shown; a null listener makes the tap do nothing.
		holder.tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.cancelForbid(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Receives the adapter position of the row whose cancel button was tapped.
	 */
	public interface OnClickCancelForbidListener {
		void cancelForbid(int position);
	}

}
