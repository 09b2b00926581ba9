/*
 * Shows answered questionnaire results as an expandable list grouped under first- and second-level
 * titles. Each question row lists the ticked options, then either a star count or a score
 * depending on isStarType, followed by the remark and an optional picture. The answer-form
 * subclass reuses the groups, the inflater and the flag.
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
import com.xiao.teacher.bean.AssessQuestionItems440;
import com.xiao.teacher.bean.AssessQuestionListShow440;
import com.xiao.teacher.bean.AssessQuestionListShowChild440;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

/**
 * 素质评价结果（只读）：按一二级标题分组，组下每题显示所选选项、星级或得分、评语和照片
 */
public class AssessQuestionListAdapterUpdate440 extends BaseExpandableListAdapter {
    protected LayoutInflater inflater;
    private List<AssessQuestionListShow440> list;
    /**
     * Defaults to false, so rows show scores until setStarType(true) is called.
     */
    protected boolean isStarType;

    public AssessQuestionListAdapterUpdate440(Context context, List<AssessQuestionListShow440> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /** 星级标准显示星数，分数标准显示得分 */
    public void setStarType(boolean isStarType) {
        this.isStarType = isStarType;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getChildList must be non-null.
        return list.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Display only; the editable subclass overrides this.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_assess_question_group, parent, false);
        }
        AssessQuestionListShow440 group = list.get(groupPosition);
        TextView tvFirstName = (TextView) convertView.findViewById(R.id.tvFirstName);
        TextView tvSecondName = (TextView) convertView.findViewById(R.id.tvSecondName);
        tvFirstName.setText(group.getFirstName());
        // Each title line is hidden when its title is empty, and the visibility is reset on every
        // bind for recycled rows.
        tvFirstName.setVisibility(TextUtils.isEmpty(group.getFirstName()) ? View.GONE : View.VISIBLE);
        tvSecondName.setText(group.getSecondName());
        tvSecondName.setVisibility(TextUtils.isEmpty(group.getSecondName()) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_assess_question_result, parent, false);
        }
        AssessQuestionListShowChild440 child = list.get(groupPosition).getChildList().get(childPosition);
        // An empty index leaves off the number and dot.
        String index = TextUtils.isEmpty(child.getIndex()) ? "" : child.getIndex() + ".";
        ((TextView) convertView.findViewById(R.id.tvName)).setText(index + child.getName());
        StringBuilder chosen = new StringBuilder();
        // Joins the ticked options with spaces, so ticking A (好) and C (差) gives "A.好 C.差 ". trim
        // then removes the trailing space. A null or unticked list gives an empty result.
        if (child.getOptionList() != null) {
            for (AssessQuestionItems440 option : child.getOptionList()) {
                if (option.isCheck()) {
                    chosen.append(option.getOption()).append(".").append(option.getTxt()).append(" ");
                }
            }
        }
        ((TextView) convertView.findViewById(R.id.tvResult)).setText(chosen.toString().trim());
        // Star mode shows, for example, 4.5星; score mode shows 90分. An empty stored value shows
        // nothing, never 0.
        String score = isStarType
                ? (TextUtils.isEmpty(child.getStatsNum()) ? "" : child.getStatsNum() + "星")
                : (TextUtils.isEmpty(child.getRealScore()) ? "" : child.getRealScore() + "分");
        ((TextView) convertView.findViewById(R.id.tvScore)).setText(score);
        TextView tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
        tvRemark.setText(child.getEvaluate());
        // Remark and picture visibility follow the content on every bind, so recycled rows never
        // keep old ones.
        tvRemark.setVisibility(TextUtils.isEmpty(child.getEvaluate()) ? View.GONE : View.VISIBLE);
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        if (TextUtils.isEmpty(child.getUrl())) {
            ivPic.setVisibility(View.GONE);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            // Loaded as a remote image, with the default logo as placeholder.
            ImageLoaderUtils.newInstance().loadImage(child.getUrl(), ivPic, R.drawable.img_logo_default);
        }
        return convertView;
    }
}
