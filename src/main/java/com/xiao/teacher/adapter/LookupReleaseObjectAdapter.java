/*
 * Drives an expandable list of the people a release was sent to, built from LookupReleaseObject
 * groups whose getDataList() supplies the child rows. Group rows show the group name, a count text
 * and an arrow that flips with expansion. Child rows take one of two layouts depending on the
 * child's type. Class children show a read or confirmed count beside the member total, while other
 * children show a single read or unread state. The needConfirm string given at construction
 * decides whether class counts are labelled as read or as confirmed.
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
import com.xiao.teacher.bean.LookupReleaseObject;
import com.xiao.teacher.bean.LookupReleaseObjectChild;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LookupReleaseObjectAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<LookupReleaseObject> list;//ListView的组布局

    private Context context;//上下文

    /**
     * Only getChildView reads this, and only for class rows: "0" gives the 已读 label, "1" gives
     * 已确认, and any other value leaves the label as the layout defines it.
     */
    private String needConfirm;//0为读，1为确认

    public LookupReleaseObjectAdapter(Context context, List<LookupReleaseObject> list, String needConfirm) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.needConfirm = needConfirm;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Counts come straight from the group's data list; a null list reports zero children for any
     * group.
     */
    public int getChildrenCount(int groupPosition) {

        return list == null ? 0 : list.get(groupPosition).getDataList().size();
    }

    public Object getGroup(int groupPosition) {

        return null;
    }

    public int getGroupCount() {

        return list.size();
    }

    public long getGroupId(int groupPosition) {

        return 0;
    }

    /**
     * Group and child ids are all 0 here, so ids are reported as not stable.
     */
    public boolean hasStableIds() {

        return false;
    }


    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    private static class ViewHolder_Group {
        @ViewInject(R.id.item_group_tvName)
        TextView tvName;//组布局头名

        @ViewInject(R.id.item_group_tvMsg)
        TextView tvMsg;//组布局

        @ViewInject(R.id.item_group_ivArrow)
        ImageView ivArrow;


    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ViewHolder_Group holder;
        // A fresh row is inflated, its annotated fields are filled by xUtils injection, and the
        // holder is kept in the view's tag. A recycled row gets its holder back from that tag, so
        // both paths end with the same fields ready to fill.
        if (convertView == null) {
            holder = new ViewHolder_Group();
            convertView = inflater.inflate(R.layout.item_group_lookup_releaseobject, null);
            x.view().inject(holder, convertView);//注入View
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_Group) convertView.getTag();
        }

        LookupReleaseObject group = list.get(groupPosition);
        holder.tvName.setText(group.getGroupName());//设置组名
        holder.tvMsg.setText(group.getUserCount());//需要查看N人
        if (isExpanded) {
            holder.ivArrow.setImageResource(R.drawable.img_arrow_up);
        } else {
            holder.ivArrow.setImageResource(R.drawable.img_arrow_down);
        }
        return convertView;
    }


    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Each call inflates a new row instead of reusing convertView, so a recycled row built
        // from the class layout is never handed to a member child, or the other way round. With a
        // null or empty list the passed convertView is returned as it came.
        if (list != null && list.size() > 0) {
            LookupReleaseObjectChild child = list.get(groupPosition).getDataList().get(childPosition);
            String mType = child.getMType();//返回班级的类型
            // Type "C" selects the class layout; every other type falls to the member layout. For
            // a class with memberCount "40" and isReadCount "12", tvCount shows "12" and
            // tvReadCount shows "/40", so the row reads 12/40.
            if (mType.equals("C")) {
                convertView = inflater.inflate(R.layout.item_child_lookup_releaseobject_class, null);
                TextView tvName = (TextView) convertView.findViewById(R.id.item_child_tvName);//名字
                TextView tvCount = (TextView) convertView.findViewById(R.id.item_child_tvReadCount);//当前阅读数量
                TextView tvReadCount = (TextView) convertView.findViewById(R.id.item_child_tvSendCount);//总人数
                TextView tvReadLabel = (TextView) convertView.findViewById(R.id.tvLabelRead);
                switch (needConfirm) {
                    case "0":
                        tvReadLabel.setText("已读");
                        break;
                    case "1":
                        tvReadLabel.setText("已确认");
                        break;
                }
                String memberCount = child.getMemberCount();
                String isReadCount = child.getIsReadCount();
                tvReadCount.setText("/" + memberCount);//设置总人数
                tvCount.setText(isReadCount);// 已读、已确认
                tvName.setText(child.getMemberName());// 设置名字

            } else {//其他组成员
                convertView = inflater.inflate(R.layout.item_child_lookup_releaseobject_other, null);
                TextView tvName = (TextView) convertView.findViewById(R.id.item_child_tvName);//名字
                TextView tvChildState = (TextView) convertView.findViewById(R.id.item_child_tvState);//读写状态
                String isReadCountOther = child.getIsReadCount();
                tvName.setText(child.getMemberName());
                // Only the exact string "0" counts as unread and is shown in red; any other value,
                // such as "1", is shown as read in green.
                if (isReadCountOther.equals("0")) {
                    tvChildState.setTextColor(context.getResources().getColor(R.color.color_red));
                    tvChildState.setText("未读");

                } else {
                    tvChildState.setText("已读");
                    tvChildState.setTextColor(context.getResources().getColor(R.color.color_read_green));
                }

            }
        }
        return convertView;
    }

}
