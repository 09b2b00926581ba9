/*
 * Shows evaluation rank options as fixed-size text cells, styled as selected or not from each
 * item's selection flag. A single layout params object, sized in the constructor, is reused for
 * every cell.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.IdMsgModel;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EvaluateRankAdapter extends MyBaseAdapter {

	private List<IdMsgModel> mList;
	private RelativeLayout.LayoutParams params;

	public EvaluateRankAdapter(Context context,
                               List<IdMsgModel> list) {
		super(context, list);
		// Four columns share the screen width minus 53 dp, at a 30 dp height. With 1080 px and 53
		// dp as 159 px, (1080 - 159) / 4 = 230 px after integer division.
		int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(
				context, 53)) / 4;
		int height = ScreenTools.dip2px(context, 30);
		params = new RelativeLayout.LayoutParams(width, height);
		mList = list;
	}

	/**
	 * NewApi is suppressed for View.setBackground, which requires API level 16.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_eva_rank, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvEvaRank.setText(mList.get(position).getMsg());
		String isSelelect = mList.get(position).getIsSel();
		holder.tvEvaRank.setLayoutParams(params);
		// Calling equals on the constant means a null flag matches neither branch. Only "0" and
		// "1" change the background and the text color.
		if ("0".equals(isSelelect)) {
			holder.tvEvaRank.setBackground(context.getResources().getDrawable(R.drawable.bg_eva_rank_item_not_selected));
			holder.tvEvaRank.setTextColor(context.getResources().getColor(R.color.color_rb_evaRank_not_select));
		} else if ("1".equals(isSelelect)) {
			holder.tvEvaRank.setBackground(context.getResources().getDrawable(R.drawable.bg_eva_rank_item));
			holder.tvEvaRank.setTextColor(context.getResources().getColor(R.color.color_rb_evaRank_select));
		}
		
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.tvEvaRank)
		TextView tvEvaRank;
	}
}
