/*
 * Shows items to be collected, one row of item_moraledu_main_tree_one per entry, each with a
 * caption "name X amount" and an image chosen from the entry's size code. Views are looked up once
 * per inflated row and cached in the tag. Every bind also gives the tree container a square size,
 * whose side is what ScreenTools.dip2px returns for 82.0F.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleMoralEduMainTreeListBean;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.ScreenTools;

import java.util.List;

/**
 * Description: 德育首页 物品领取界面
 */
public class MoralEduMainTreeOneAdapter extends BaseAdapter {
	
	private Context context;
	private List<ModuleMoralEduMainTreeListBean> resList;
	
	public MoralEduMainTreeOneAdapter(Context context,	List<ModuleMoralEduMainTreeListBean> resList ) {
		this.context = context;
		this.resList = resList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		return resList == null ? 0 : resList.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws for a null list or an out-of-range position, since it indexes the list directly.
		return resList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		if (convertView == null) {
			// The three lookups run only for a newly inflated row; reused rows take the holder
			// from the tag.
			viewHolder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_moraledu_main_tree_one,parent,false); 
			viewHolder.textView_name=(TextView) convertView.findViewById(R.id.textView_name);
			viewHolder.imageView_tree_status=(ImageView) convertView.findViewById(R.id.imageView_tree_status);
			viewHolder.rl_tree = (RelativeLayout) convertView.findViewById(R.id.rl_tree);
            convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// Example: name "Pen" with amount 2 gives "Pen X2"; an empty name blanks the caption even
		// when an amount exists.
		if (CheckEmptyUtil.isEmpty(resList.get(position).getName())) {
			viewHolder.textView_name.setText("");
		} else {
			viewHolder.textView_name.setText(resList.get(position).getName() + " X" + resList.get(position).getAmount());
		}
		
		// Cleared first so a reused row does not keep the previous entry's image when the size is
		// empty or not one of "1" to "4".
		viewHolder.imageView_tree_status.setImageDrawable(null);
		if(!CheckEmptyUtil.isEmpty(resList.get(position).getSize())) {
			// The codes map in reverse order: "1" gives icon_tree4, "2" icon_tree3, "3" icon_tree2
			// and "4" icon_tree1.
			switch (resList.get(position).getSize()) {
				case "1":
					viewHolder.imageView_tree_status.setImageResource(R.drawable.icon_tree4);
					break;
				case "2":
					viewHolder.imageView_tree_status.setImageResource(R.drawable.icon_tree3);
					break;
				case "3":
					viewHolder.imageView_tree_status.setImageResource(R.drawable.icon_tree2);
					break;
				case "4":
					viewHolder.imageView_tree_status.setImageResource(R.drawable.icon_tree1);
					break;
			}
		}
		// Equal width and height make the container square; fresh LayoutParams are set on every
		// bind, replacing those from the layout file.
		int width = ScreenTools.dip2px(context, 82.0F);
		LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(width,width);
		viewHolder.rl_tree.setLayoutParams(layoutParams);
				
		return convertView;
	}

	/**
	 * Caches the three views found in getView so reused rows skip the lookups.
	 */
	class ViewHolder {
		
		TextView textView_name;
		ImageView imageView_tree_status;
		RelativeLayout rl_tree;
	
	}

}
