/*
 * Fills the rules-and-regulations list, one row per RuleManageHomeLeftBean, with an unread marker,
 * a label icon for the target type, the target names, the grade, the date and a type-plus-title
 * line. The object type code decides both the icon and whether class names or student names are
 * shown. Rows reuse a holder stored in the view tag and filled by xUtils.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RuleManageHomeLeftBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 规章制度-列表
 */
public class ModuleRuleHomeLeftAdapter extends MyBaseAdapter{
	
	private List<RuleManageHomeLeftBean> mList;
	private Context context;

	public ModuleRuleHomeLeftAdapter(Context context, List<RuleManageHomeLeftBean> list) {
		super(context, list);
		this.mList=list;
		this.context=context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.item_rule_home_left, parent, false);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		RuleManageHomeLeftBean item = mList.get(position);

		// "0" shows the unread marker and "1" removes it; empty or other values leave the marker
		// as the recycled row had it.
		String isRead = item.getReaded();
		if (!TextUtils.isEmpty(isRead)) {
			if (isRead.equals("0")) {
				holder.tvUnRead.setVisibility(View.VISIBLE);
			} else if (isRead.equals("1")) {
				holder.tvUnRead.setVisibility(View.GONE);
			}
		}
		
		String objString = item.getObjectType();
		// Starts empty, so a missing or unmatched type still passes "" to the name field.
		String objName = "";
		if(!TextUtils.isEmpty(objString)){
			switch (objString) {
			case "1":
				//进来这里表示，名字的内容是班级的
				holder.ivLabelObj.setBackgroundResource(R.drawable.icon_label_rule_class);
				// Type "1" shows class names, while types "2" and "3" both show student names and
				// differ only in their icon.
				objName = item.getClassNames();
				break;
			case "2":
				//进来这里表示，名字的内容是学生的
				holder.ivLabelObj.setBackgroundResource(R.drawable.icon_label_rule_stu);
				objName = item.getStudentNames();
				break;
			case "3":
				//进来这里表示，名字的内容是班级下的学生
				holder.ivLabelObj.setBackgroundResource(R.drawable.icon_label_rule_class_stu);
				objName = item.getStudentNames();
				break;
			}
		}else {
			// With no type code the student icon is used; a non-empty code outside "1" to "3"
			// leaves the icon unchanged.
			holder.ivLabelObj.setBackgroundResource(R.drawable.icon_label_rule_stu);
		}
		CommonUtil.setTvContent(holder.tvObjName, objName);
		//标签内容是年级
		CommonUtil.setTvContent(holder.tvLabelType, item.getGradeName());
		CommonUtil.setTvContent(holder.tvTime, item.getCreateDate());
		// Type and title are joined with one space, so "A" and "B" give "A B".
		CommonUtil.setTvContent(holder.tvTypeContent, item.getTypeZh()+" "+item.getTitle());
		
		return view;
	}

	private static class ViewHolder {
		@ViewInject(R.id.tvTypeContent)
		TextView tvTypeContent;
		@ViewInject(R.id.tvTime)
		TextView tvTime;
		@ViewInject(R.id.ivLabelObj)
		ImageView ivLabelObj;
		@ViewInject(R.id.tvObjName)
		TextView tvObjName;
		@ViewInject(R.id.tvLabelType)
		TextView tvLabelType;
		@ViewInject(R.id.tvUnRead)
		TextView tvUnRead;
	}

}
