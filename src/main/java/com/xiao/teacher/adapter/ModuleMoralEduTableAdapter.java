/*
 * Renders a moral-education assessment table with one row per assessment item, showing the item
 * name with a parent score and a teacher score beside it. Three lists are read in parallel at the
 * same position, so the score lists must line up entry by entry with the item list. Rows reuse a
 * holder filled by xUtils injection.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralEduTablePitchListBean;
import com.xiao.teacher.bean.MoralEduTableSingleBean;
import com.xiao.teacher.util.CheckEmptyUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 德育考核表
 */
public class ModuleMoralEduTableAdapter extends BaseAdapter {
	private Context context;
	private List<MoralEduTablePitchListBean> listPitch;
	private List<MoralEduTableSingleBean> tchPointList;
	private List<MoralEduTableSingleBean> parentPointList;

	public ModuleMoralEduTableAdapter(Context context,
									  List<MoralEduTablePitchListBean> listPitch,
									  List<MoralEduTableSingleBean> tchPointList,
									  List<MoralEduTableSingleBean> parentPointList) {
		this.context = context;
		this.listPitch = listPitch;
		this.tchPointList = tchPointList;
		this.parentPointList = parentPointList;
	}

	@Override
	public int getCount() {
		// The row count comes from the item list alone; a null item list gives zero rows, but both
		// score lists need at least that many entries, or get(position) throws.
		return listPitch == null ? 0 : listPitch.size();
	}

	@Override
	public Object getItem(int position) {
		return listPitch.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		if(convertView == null){
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_moraledu_table, parent, false);
			x.view().inject(viewHolder, view);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// When CheckEmptyUtil reports the name empty, the text is cleared rather than left over
		// from the recycled row.
		if(CheckEmptyUtil.isEmpty(listPitch.get(position).getPitchName())){
			viewHolder.textView_kaohe.setText("");
		}else {
			viewHolder.textView_kaohe.setText(listPitch.get(position).getPitchName());
		}
		// Both scores are shown as getSingleScore returns them, taken from the same index in the
		// parent list and the teacher list.
		viewHolder.textView_parent_point.setText(parentPointList.get(position).getSingleScore());
		viewHolder.textView_tch_point.setText(tchPointList.get(position).getSingleScore());
		return view;
	}

	private static class ViewHolder {
		@ViewInject(R.id.textView_kaohe)
        TextView textView_kaohe;
		@ViewInject(R.id.textView_parent_point)
        TextView textView_parent_point;
		@ViewInject(R.id.textView_tch_point)
        TextView textView_tch_point;
	}
}
