/*
 * Feeds an ExpandableListView of menu days from a list of MyMenuContent groups, where each group's
 * ContentList entries are its children. A group's type string picks one of two group layouts. Type
 * "0" gives a header row with week name and date and no children. Type "1" gives an expandable row
 * with an arrow, a name and a set/edit button. Rows reuse recycled views through view holders
 * whose fields xUtils injects by id. Tapping the button passes the group position to the
 * MenuOnClickListner given at construction.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ContentList;
import com.xiao.teacher.bean.MyMenuContent;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 教师端菜单管理详情
 *
 */
public class MenuContentAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Same list reference the caller passed in; group and child positions index straight into it.
     */
    private List<MyMenuContent> list;
   //获取有子项的项目
    private int GROUP_HAVE_CHILD = 1;
    //获取无子项的项目
	private int GROUP_NO_CHILD = 0;
    private Context context;
    /**
     * Called with the group position when a type "1" group's set/edit button is tapped.
     */
    private MenuOnClickListner listner;

    /**
     * The context is kept for the drawables, colours and strings looked up in getGroupView, and
     * the inflater is built from the same context.
     */
    public MenuContentAdapter(Context context, List<MyMenuContent> list,MenuOnClickListner listner) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.listner=listner;
    }

    @Override
    public int getGroupTypeCount() {
        // Two group layouts exist, so the list keeps two recycle pools. getGroupView then only
        // receives a convertView built for the same type, which keeps the ViewHolder casts below
        // matching the layout.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Type "0" maps to the no-child layout and "1" to the expandable one. Any other string
        // also falls back to 0, and getType() must not return null or equals throws.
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
        // Only reached for child positions below getChildrenCount, so type "0" groups are never
        // asked for children.
        return list.get(groupPosition).getContentList().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only type "1" groups report children, since getGroupType returns 0 for everything else.
        // For example, a type "1" group with three dishes shows three child rows, and a type "0"
        // group never expands.
        return getGroupType(groupPosition)==GROUP_NO_CHILD
                ?0:getGroupType(groupPosition)==GROUP_HAVE_CHILD
                ?list.get(groupPosition).getContentList().size():list.get(groupPosition).getContentList().size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within the group, and group ids are positions too.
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
        // Each branch inflates and injects a holder only when no recycled view is supplied, and
        // otherwise reads the holder back from the view's tag.
        if (getGroupType(groupPosition)==GROUP_NO_CHILD) {
            ViewHolder0 holder= null;
            if (convertView == null) {
                holder = new ViewHolder0();
                convertView = inflater.inflate(
                        R.layout.item_group_menu_no_child, null);
                x.view().inject(holder,convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder0) convertView.getTag();
            }
            holder.item_menuWeekName.setText(list.get(groupPosition).getWeekName());
            holder.item_menuDate.setText(list.get(groupPosition).getDayDate());

        }else if (getGroupType(groupPosition)==GROUP_HAVE_CHILD) {
            ViewHolder1 holder = null;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = inflater.inflate(
                        R.layout.item_group_menu_have_child, null);
                x.view().inject(holder,convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            String setText;
            int setColor;
            Drawable drawable;
            // A group that already has dishes gets the 修改菜单 label, the edit drawable and red text.
            // An empty group gets 设置菜单, the add drawable and blue text, so the same button serves
            // both cases.
            if (list.get(groupPosition).getContentList().size()>0){
                setText="修改菜单";
                drawable= context.getResources().getDrawable(R.drawable.menu_edit_menu);
                setColor=context.getResources().getColor(R.color.color_read_red);
            }else {
                setText="设置菜单";
                drawable= context.getResources().getDrawable(R.drawable.menu_add_menu);
                setColor=context.getResources().getColor(R.color.color_thin_blue);
            }
            holder.tvSet.setText(setText);
            holder.tvSet.setTextColor(setColor);
            holder.tvSet.setBackgroundDrawable(drawable);
            // A new listener is attached on every bind because a recycled view may now show
            // another group, and the final groupPosition is captured for the callback.
            holder.tvSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listner.setMenu(groupPosition);
                }
            });
            // The arrow is redrawn from isExpanded on each bind, so recycled rows never keep
            // another group's arrow direction.
            if (isExpanded) {
                holder.ivIndicator.setBackgroundDrawable(context
                        .getResources()
                        .getDrawable(R.drawable.img_arrow_down));
            } else {
                holder.ivIndicator.setBackgroundDrawable(context
                        .getResources().getDrawable(
                                R.drawable.img_arrow_right));
            }
            holder.tvType.setText(list.get(groupPosition).getName());
        }
        // Returns the same view for either type; the type "0" branch sets only week name and date.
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
        @ViewInject(R.id.tvSet)
        TextView tvSet;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Every child row uses one layout, so a single holder type is enough.
        ViewHolder_Child holder = null;
        if (convertView == null) {
            holder = new ViewHolder_Child();
            convertView = inflater.inflate(
                    R.layout.item_child_menu_content, null);
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_Child) convertView.getTag();
        }
        ContentList item = list.get(groupPosition)
                .getContentList().get(childPosition);
        // The price is prefixed with a yen sign, so a price of 12 shows as "¥ 12". A null entry
        // leaves the recycled row's previous texts in place.
        if (item != null) {
            holder.tvName.setText(item.getName());
            holder.tvPrice.setText("¥ " + item.getPrice());
        }
        return convertView;
    }

    private static class ViewHolder_Child {
        @ViewInject(R.id.tvName)
        TextView tvName;
        @ViewInject(R.id.tvPrice)
        TextView tvPrice;
    }

    /**
     * Implemented by the screen hosting the list; setMenu receives the group position of the
     * tapped button.
     */
    public interface MenuOnClickListner{
        public void setMenu(int position);
    }
}
