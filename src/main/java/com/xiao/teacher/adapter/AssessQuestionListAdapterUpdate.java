/*
 * Shows answered questionnaire results as an expandable list in which each group holds a list of
 * questions. Group rows show a top title and a name; each question row shows its number, its
 * result, its star score as a fraction, its remark and an optional picture. Everything is read
 * straight from the list given to the constructor, and the answer-form subclass overrides the
 * child rows and selectability.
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
import com.xiao.teacher.bean.CustomAssessQuestionUpdate;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

/**
 * 素质评价结果（早期版本，只读）：按组分，组下每题显示所选、星级、评语和照片
 */
public class AssessQuestionListAdapterUpdate extends BaseExpandableListAdapter {
    /**
     * Protected so the answer-form subclass can inflate its own rows.
     */
    protected LayoutInflater inflater;
    private List<? extends CustomAssessQuestionUpdate> list;

    public AssessQuestionListAdapterUpdate(Context context, List<? extends CustomAssessQuestionUpdate> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getChildList must be non-null here, or the count fails.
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
        // Ids are plain positions and hasStableIds is false, so the list does not keep row
        // identity when the data changes.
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
        // Result rows are display only; the editable subclass returns true instead.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_assess_question_group, parent, false);
        }
        CustomAssessQuestionUpdate group = list.get(groupPosition);
        TextView tvFirstName = (TextView) convertView.findViewById(R.id.tvFirstName);
        tvFirstName.setText(group.getTopTitle());
        // An empty top title hides its line. The visibility is set on every bind, so recycled rows
        // reset it.
        tvFirstName.setVisibility(TextUtils.isEmpty(group.getTopTitle()) ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tvSecondName)).setText(group.getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_assess_question_result, parent, false);
        }
        CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild child = list.get(groupPosition).getChildList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(child.getIndex() + "." + child.getName());
        ((TextView) convertView.findViewById(R.id.tvResult)).setText(child.getResult());
        ((TextView) convertView.findViewById(R.id.tvScore)).setText(
                TextUtils.isEmpty(child.getStatsNum()) ? "" : child.getStatsNum() + "/" + child.getAllStatsNum());
        TextView tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
        tvRemark.setText(child.getEvaluate());
        // Visibility follows the content on every bind, so a recycled row never keeps another
        // question's remark or picture.
        tvRemark.setVisibility(TextUtils.isEmpty(child.getEvaluate()) ? View.GONE : View.VISIBLE);
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        if (TextUtils.isEmpty(child.getUrl())) {
            ivPic.setVisibility(View.GONE);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            // Remote pictures only, with the default logo shown until the image loads.
            ImageLoaderUtils.newInstance().loadImage(child.getUrl(), ivPic, R.drawable.img_logo_default);
        }
        return convertView;
    }
}
