/*
 * Renders each rank group as one row with its label and head count, coloured by rank value. Rows
 * are reused through a view holder stored in the row's tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RankEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeWorkRankAdapter extends MyBaseAdapter {

	private Context context;
	private List<RankEntity> list;
	private LayoutInflater inflater;

	public HomeWorkRankAdapter(Context context, List<RankEntity> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (null == convertView) {
			vh = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_rank_homework, null);
			x.view().inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final RankEntity entity = list.get(position);
		// Joins the rank name and the count, so a rank name X with 12 students becomes X(12人).
		vh.item_text.setText(entity.getRankZh() + "(" + entity.getNumber() + "人)");
		// Rank 0 uses one colour and ranks 1 to 5 share another. For any other rank no colour is
		// set, so a recycled row keeps whatever colour it last had.
		switch (entity.getRank()) {
		case 0:
			vh.item_text.setTextColor(context.getResources().getColor(R.color.color_rank_state_f));
			break;
		case 1:
			vh.item_text.setTextColor(context.getResources().getColor(R.color.color_rank_state_e));
			break;
		case 2:
			vh.item_text.setTextColor(context.getResources().getColor(R.color.color_rank_state_e));
			break;
		case 3:
			vh.item_text.setTextColor(context.getResources().getColor(R.color.color_rank_state_e));
			break;
		case 4:
			vh.item_text.setTextColor(context.getResources().getColor(R.color.color_rank_state_e));
			break;
		case 5:
			vh.item_text.setTextColor(context.getResources().getColor(R.color.color_rank_state_e));
			break;
		default:
			break;
		}
		return convertView;
	}

	private static class ViewHolder {

		@ViewInject(R.id.item_text)
		TextView item_text;
	}

}
