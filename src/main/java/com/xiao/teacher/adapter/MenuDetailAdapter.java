/*
 * Feeds a read-only ExpandableListView of a menu from MyMenuContentDetail groups, each with
 * DayListDetail.ContentDetail entries as children. A type "0" group draws a week and date header
 * and has no children. A type "1" group draws an expandable row with an arrow and a time name.
 * Child rows show dish name, price and ordered count. View holders are injected by xUtils and
 * reused through convertView tags, and no click callback is offered.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DayListDetail;
import com.xiao.teacher.bean.MyMenuContentDetail;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 教师端菜单详情
 *
 */
public class MenuDetailAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Same list reference as the caller's; positions index into it directly.
     */
    private List<MyMenuContentDetail> list;
   //获取有子项的项目
    private int GROUP_HAVE_CHILD = 1;
    //获取无子项的项目
	private int GROUP_NO_CHILD = 0;
    /**
     * Kept only to load the arrow drawables in getGroupView.
     */
    private Context context;

    public MenuDetailAdapter(Context context, List<MyMenuContentDetail> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupTypeCount() {
        // Must equal the number of distinct values getGroupType returns, so each recycled group
        // view comes from a pool of the same layout and the holder casts match.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // "0" selects the header layout and "1" the expandable one. Any other string also yields
        // 0, and a null type makes equals throw.
        return  list.get(groupPosition).getType().equals("0")
                ?GROUP_NO_CHILD:list.get(groupPosition).getType().equals("1")
                ?GROUP_HAVE_CHILD:0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children come from getContent(), which is only read for positions below
        // getChildrenCount.
        return list.get(groupPosition).getContent().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only type "1" groups report children; every other value maps to 0 above and reports
        // none, so header rows cannot expand.
        return getGroupType(groupPosition)==GROUP_NO_CHILD
                ?0:getGroupType(groupPosition)==GROUP_HAVE_CHILD
                ?list.get(groupPosition).getContent().size():list.get(groupPosition).getContent().size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each branch inflates and injects a holder only when convertView is null, and otherwise
        // takes the holder from the tag.
        if (getGroupType(groupPosition)==GROUP_NO_CHILD) {
            ViewHolder0 holder= null;
            if (convertView == null) {
                holder = new ViewHolder0();
                convertView = inflater.inflate(
                        R.layout.item_group_menu_detail_no_child, null);
                x.view().inject(holder,convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder0) convertView.getTag();
            }
            holder.item_menuWeekName.setText(list.get(groupPosition).getDayWeek());
            holder.item_menuDate.setText(list.get(groupPosition).getDayDate());

        }else if (getGroupType(groupPosition)==GROUP_HAVE_CHILD) {
            ViewHolder1 holder = null;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = inflater.inflate(
                        R.layout.item_group_menu_content_detail, null);
                x.view().inject(holder,convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            // The arrow points down when expanded and right when collapsed, and it is reset on
            // every bind for recycled rows.
            if (isExpanded) {
                holder.ivIndicator.setBackgroundDrawable(context
                        .getResources()
                        .getDrawable(R.drawable.img_arrow_down));
            } else {
                holder.ivIndicator.setBackgroundDrawable(context
                        .getResources().getDrawable(
                                R.drawable.img_arrow_right));
            }
            // Type "1" rows show the group's time name; the header rows show getDayWeek and
            // getDayDate instead.
            holder.tvType.setText(list.get(groupPosition).getTimeName());
        }
        return convertView;
    }

    private static class ViewHolder0 {
        @ViewInject(R.id.item_menuWeekName)
        TextView item_menuWeekName;
        @ViewInject(R.id.item_menuDate)
        TextView item_menuDate;
    }

    private static class ViewHolder1 {
        @ViewInject(R.id.ivIndicator)
        ImageView ivIndicator;
        @ViewInject(R.id.tvType)
        TextView tvType;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // All child rows share one layout and holder.
        ViewHolder_Child holder = null;
        if (convertView == null) {
            holder = new ViewHolder_Child();
            convertView = inflater.inflate(
                    R.layout.item_child_menu_content_detail, null);
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_Child) convertView.getTag();
        }
        DayListDetail.ContentDetail item = list.get(groupPosition)
                .getContent().get(childPosition);
        // For a dish priced 8 with count 2, the row reads "¥ 8" and "2份". A null entry keeps
        // whatever texts the recycled view already had.
        if (item != null) {
            holder.tvName.setText(item.getName());
            holder.tvPrice.setText("¥ " + item.getPrice());
            holder.tvCount.setText(item.getCount()+"份");
        }
        return convertView;
    }

    private static class ViewHolder_Child {
        @ViewInject(R.id.tvName)
        TextView tvName;
        @ViewInject(R.id.tvPrice)
        TextView tvPrice;
        @ViewInject(R.id.tvCount)
        TextView tvCount;
    }
}
