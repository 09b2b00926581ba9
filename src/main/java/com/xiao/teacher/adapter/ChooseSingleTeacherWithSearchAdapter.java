/*
 * Backs a two-level expandable list in which each group holds member entries, and the user picks a
 * member by tapping its row. Group rows come from the ChooseReleaseObject list, and child rows
 * come from each group's data list. A tap on a row does not change any state here. It only
 * forwards the group and child positions to the listener passed in, and each checkbox mirrors that
 * child's isChildSelected flag. After the caller changes those flags or swaps the data, it must
 * call updateListView or otherwise notify the adapter so the rows are rebound.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseReleaseObject;
import com.xiao.teacher.bean.ChooseReleaseObjectChild;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseSingleTeacherWithSearchAdapter extends BaseExpandableListAdapter {

    /**
     * Group data, replaced as a whole by updateListView, so the positions sent to the listener
     * index whichever list was current when the row was bound.
     */
    private List<ChooseReleaseObject> list;
    private LayoutInflater inflater;
    private OnChooseSingleTeacherChildClickListener childClickListener;
    private Context context;

    public ChooseSingleTeacherWithSearchAdapter(Context context, List<ChooseReleaseObject> list,
                                                OnChooseSingleTeacherChildClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.childClickListener = listener;
    }

    /**
     * Keeps a reference to newList rather than a copy and redraws at once. Later edits to that
     * same list appear only after another notify.
     */
    public void updateListView(List<ChooseReleaseObject> newList) {
        this.list = newList;
        notifyDataSetChanged();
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
        // Ids are just positions, so although hasStableIds returns true, an id names a slot and
        // not a group. After updateListView the same id can point at different data.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes getDataList is non-null for every group. A group with an empty data list simply
        // shows no children.
        return list.get(groupPosition).getDataList().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getDataList().size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder itemViewHolder;
        // A fresh row is inflated once, its views are injected by xUtils into the holder, and the
        // holder is stored as the tag so recycled rows skip the lookup.
        if (convertView == null) {
            itemViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_group_choose_single_teacher, parent, false);
            x.view().inject(itemViewHolder, convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ViewHolder) convertView.getTag();
        }

        ChooseReleaseObject data = (ChooseReleaseObject) getGroup(groupPosition);
        itemViewHolder.groupName.setText(data.getGroupName());
        itemViewHolder.groupMsg.setText(data.getUserCount());
        if (isExpanded) {//展开的时候箭头向下
            itemViewHolder.groupIndicator.setBackgroundResource(R.drawable.expand_indicator_down);
        } else {//闭合的时候箭头向右
            itemViewHolder.groupIndicator.setBackgroundResource(R.drawable.expand_indicator_right);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder_Child childHolder;
        if (convertView == null) {
            childHolder = new ViewHolder_Child();
            convertView = inflater.inflate(R.layout.item_child_choose_single_teacher, parent, false);
            x.view().inject(childHolder, convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ViewHolder_Child) convertView.getTag();
        }

        ChooseReleaseObjectChild childData = (ChooseReleaseObjectChild) getChild(groupPosition, childPosition);
        childHolder.childName.setText(childData.getMemberName());
        // The logged-in teacher cannot pick themselves, so hide their checkbox
        if (childData.getTalkId() != null && childData.getTalkId().equals(BaseActivity.teacherInfo.getTalkId())) {
            childHolder.childCb.setVisibility(View.INVISIBLE);
        } else {
            // Must be reset explicitly because a recycled row may still be hidden from an earlier
            // bind for the logged-in teacher.
            childHolder.childCb.setVisibility(View.VISIBLE);
        }
        // The checked state comes only from the bean and the checkbox has no listener here, so it
        // changes only when the host updates isChildSelected after a row click and refreshes.
        childHolder.childCb.setChecked(childData.isChildSelected());

        // A new listener is set on every bind so that the captured positions match the row's
        // current contents after recycling.
        childHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childClickListener.onChildOnClick(groupPosition, childPosition);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_group_ivIndicator)
        ImageView groupIndicator;
        @ViewInject(R.id.item_group_tvName)
        TextView groupName;
        @ViewInject(R.id.item_group_tvMsg)
        TextView groupMsg;
    }

    private static class ViewHolder_Child {
        @ViewInject(R.id.item_child_tvName)
        TextView childName;
        @ViewInject(R.id.item_child_cb)
        CheckBox childCb;
        @ViewInject(R.id.root)
        LinearLayout root;
    }

    /**
     * Implemented by the host screen. The positions it receives index the adapter's current list,
     * so getChild with the same pair returns the tapped member.
     */
    public interface OnChooseSingleTeacherChildClickListener {
        void onChildOnClick(int groupPosition, int childPosition);
    }
}
