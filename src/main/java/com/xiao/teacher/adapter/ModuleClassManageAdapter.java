/*
 * Feeds an ExpandableListView with student groups, each keyed by a first character and holding a
 * list of Person rows. Group rows show the character. Child rows show the person's name plus an
 * unread dot, an in/out-of-school icon and a permit label, each set from a string code. Both row
 * types are recycled through a holder kept in the view tag, and xUtils injection fills the
 * holder's fields. The list passed in is stored by reference, so later changes to it show up on
 * the next redraw.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassManageStudentGroup;
import com.xiao.teacher.bean.Person;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 班级管理
 */
public class ModuleClassManageAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<ClassManageStudentGroup> list;
    private Context context;

	/**
	 * Scans the groups in order and returns the index of the first one whose first character
	 * equals s, or -1 when none matches; with groups A, B, C and s "B", the loop stops at i = 1.
	 */
	public int getChartoPosition(String s) {
        int res = -1;
        for (int i = 0; i < list.size(); i++) {
        	ClassManageStudentGroup item = list.get(i);
            if (item.getFirstChar().equals(s)) {
                res = i;
            	break;
            }
        }
        return res;
	}
	
	public ModuleClassManageAdapter(Context context, List<ClassManageStudentGroup> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	// 返回指定组的子元素  
    public Object getChild(int groupPosition, int childPosition) {  
        // Both positions must be in range of the group list and of that group's persons, or
        // List.get throws.
        return list.get(groupPosition).getPersons().get(childPosition);  
    }  
  
    // 取得指定组中指定子元素的ID  
    public long getChildId(int groupPosition, int childPosition) {  
        // IDs are the positions themselves, so a child ID is only unique within its own group.
        return childPosition;  
    }  
  
    // 取得指定组的子元素个数  
    public int getChildrenCount(int groupPosition) {  
        return list.get(groupPosition).getPersons().size();  
    }  
  
    // 返回指定的组数据  
    public Object getGroup(int groupPosition) {  
        return list.get(groupPosition);  
    }  
  
    // 取得组的个数  
    public int getGroupCount() {  
        return list.size();  
    }  
  
    // 取得指定组的ID  
    public long getGroupId(int groupPosition) {  
        return groupPosition;  
    }  
  
    // 组和子元素是否持有稳定的ID,也就是底层数据的改变会不会影响到它们  
    public boolean hasStableIds() {  
        return true;  
    }  
  
    // 取得显示给定分组的视图  
    public View getGroupView(int groupPosition, boolean isExpanded,  
            View convertView, ViewGroup parent) {

    	ViewHolder holder;
        View view ;
		// A null convertView means there is no row to recycle: inflate one, let xUtils fill the
		// holder's annotated fields, and keep the holder in the tag so later calls skip the
		// lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_class_manage_group, null);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

        ClassManageStudentGroup item = list.get(groupPosition);
        // The group header shows only the group's first character.
        holder.name.setText(item.getFirstChar());

        return view;
    }  
  
    // 取得显示给定分组给定子位置的数据用的视图  
    public View getChildView(int groupPosition, int childPosition,  
            boolean isLastChild, View convertView, ViewGroup parent) {  
    	
    	ViewHolder_child holder;
        View view ;
		if (convertView == null) {
			holder = new ViewHolder_child();
			view = inflater.inflate(R.layout.item_class_manage_child, null);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder_child) view.getTag();
		}
		
        Person item = list.get(groupPosition).getPersons().get(childPosition);
        holder.name.setText(item.getName());
        
        // Codes are matched as strings; a null or empty code, or any value outside the cases,
        // leaves that widget as the recycled row last set it.
        String isReadString = item.getIsRead();
        if (!TextUtils.isEmpty(isReadString)) {
            switch (isReadString) {
                // "0" shows the dot and "1" hides it with INVISIBLE, which keeps the dot's space
                // in the layout.
                case "0":
                    holder.ivDot.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    holder.ivDot.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        String inResidence = item.getInResidence();
        if (!TextUtils.isEmpty(inResidence)) {
            switch (inResidence) {
                case "1":
                    // Code "1" picks the in-school icon and "2" the out-of-school icon; both are
                    // set as the ImageView background.
                    holder.ivLeft.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_in_school));
                    break;
                case "2":
                    holder.ivLeft.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_out_school));
                    break;
            }
        }

        String isPermit = item.getPassable();
        if (!TextUtils.isEmpty(isPermit)) {
            switch (isPermit) {
                case "0":
                    // The mapping runs the other way here: "0" hides the permit label and "1"
                    // shows it.
                    holder.tvIsPermit.setVisibility(View.INVISIBLE);
                    break;
                case "1":
                    holder.tvIsPermit.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return view;
    }  
  
    // 指定位置上的子元素是否可选择  
    public boolean isChildSelectable(int groupPosition, int childPosition) {  
        return true;  
    }

    /**
     * Holder for group rows, which need only the character label.
     */
    private static class ViewHolder{
    	@ViewInject(R.id.name)
    	TextView name;
    }
    
	/**
	 * Holder for child rows; all four ids must exist in item_class_manage_child for injection to
	 * fill them.
	 */
	private static class ViewHolder_child{
		@ViewInject(R.id.ivLeft)
		ImageView ivLeft;
		@ViewInject(R.id.name)
		TextView name;
		@ViewInject(R.id.ivDot)
		ImageView ivDot;
		@ViewInject(R.id.tvIsPermit)
		TextView tvIsPermit;
		
	}
	
}
