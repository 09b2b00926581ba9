/*
 * Backs the two-level sanitation list. Groups come straight from the list passed in, and each
 * group's children come from its getScoreList. Group and child rows are inflated once, get a
 * holder filled by xUtils view injection, and keep that holder in their tag, so a reused row only
 * has its texts and colours rewritten. A child row shows a score as a red deduction and an empty
 * score as a gray placeholder string.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SanitationHomeChildList;
import com.xiao.teacher.bean.SanitationHomeList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 卫生管理首页: one group per check (title and date), one child per place with its deduction, or
 * "未评分" while the place has no score.
 */
public class ModuleSanitationControlAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, and group positions index straight into it.
     */
    private List<SanitationHomeList> list;
    private Context context;

    public ModuleSanitationControlAdapter(Context context, List<SanitationHomeList> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A check with no score list yields zero children instead of failing on null.
        List<SanitationHomeChildList> scoreList = list.get(groupPosition).getScoreList();
        return scoreList == null ? 0 : scoreList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getScoreList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are the positions themselves: the group id is the group index, and the child id is the
     * index within its group.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_sanitation_home_group, null);
            // xUtils fills the holder's @ViewInject fields from the ids in the inflated row, and
            // the holder is then stored as the tag so later binds skip the lookup.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        SanitationHomeList item = list.get(groupPosition);
        holder.tvTitle.setText(item.getTitle());
        holder.tvDate.setText(item.getCheckDate());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_sanitation_home_child, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        SanitationHomeChildList item = list.get(groupPosition).getScoreList().get(childPosition);
        holder.tvPlace.setText(item.getPlaceName());
        // A null or empty score means the place has not been scored yet, so the no-score string is
        // shown in gray.
        if (TextUtils.isEmpty(item.getScore())) {
            holder.tvScore.setText(context.getString(R.string.text_sanitation_no_score));
            holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_thin_notice_gray2));
        } else {
            // Otherwise the score is shown as a deduction, e.g. "2" becomes "-2" in red. Both
            // branches set the colour so that a reused row never keeps the other one.
            holder.tvScore.setText("-" + item.getScore());
            holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_read_red));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        @ViewInject(R.id.item_tvTitle)
        TextView tvTitle;
        @ViewInject(R.id.item_tvDate)
        TextView tvDate;
    }

    private static class ChildHolder {
        @ViewInject(R.id.item_tvPlace)
        TextView tvPlace;
        @ViewInject(R.id.item_tvScore)
        TextView tvScore;
    }
}
