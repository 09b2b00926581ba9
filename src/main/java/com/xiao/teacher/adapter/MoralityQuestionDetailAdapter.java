/*
 * Shows a finished evaluation's scoring. Groups are the categories passed in, and children are
 * each category's questions. Group rows show the name and the marker score. Child rows show the
 * numbered question, a nested option list built by options, the star count out of the total, the
 * comment and an optional picture. Rows are reused when offered, but their views are looked up
 * again on every bind.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralityQuestionListDefault;
import com.xiao.teacher.bean.MoralityQuestionListDefaultForIndex;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 一份考评的打分详情：按类别分组（名称、得分），组下为每题（题号和题目、选项及所选、星级、评语、照片）
 */
public class MoralityQuestionDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MoralityQuestionListDefaultForIndex> list;

    public MoralityQuestionDetailAdapter(Context context, List<MoralityQuestionListDefaultForIndex> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A category with no child list counts as having no questions.
        return list.get(groupPosition).getChildList() == null ? 0 : list.get(groupPosition).getChildList().size();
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
        // Ids are plain positions, reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so question rows take no clicks in the list.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_morality_question_detail_group, parent, false);
        }
        MoralityQuestionListDefaultForIndex group = list.get(groupPosition);
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), group.getName());
        // The score is concatenated as it is, e.g. 8 gives "8分".
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvScore), group.getMarkerScore() + "分");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_morality_question_detail_child, parent, false);
        }
        // Each bind sets a new option adapter on the nested list. It writes the question as
        // index.name, e.g. "3.<name>", and the stars as statsNum/allStatsNum, e.g. "4/5".
        MoralityQuestionListDefaultForIndex.QuestionChildListForIndex child = list.get(groupPosition).getChildList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tvAsk)).setText(child.getIndex() + "." + child.getName());
        ((ListView) convertView.findViewById(R.id.lvOption)).setAdapter(new CommonQuestionListOptionAdapter(context, options(child)));
        ((TextView) convertView.findViewById(R.id.tvStar)).setText(child.getStatsNum() + "/" + child.getAllStatsNum());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvEvaluate), child.getEvaluate());
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        // Without a URL the picture is hidden. Otherwise it is made visible again, since a reused
        // row may have hidden it, and loaded with img_logo_default passed to the loader.
        if (TextUtils.isEmpty(child.getUrl())) {
            ivPic.setVisibility(View.GONE);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            ImageLoaderUtils.newInstance().loadImage(child.getUrl(), ivPic, R.drawable.img_logo_default);
        }
        return convertView;
    }

    /** the question's options, those in the result (e.g. "AC") checked */
    private List<MoralityQuestionListDefault.QuestionItems> options(MoralityQuestionListDefaultForIndex.QuestionChildListForIndex child) {
        // Starts empty so that missing items give an empty option list.
        List<MoralityQuestionListDefault.QuestionItems> options = new ArrayList<>();
        if (!TextUtils.isEmpty(child.getItems())) {
            try {
                // items holds a JSON array of option objects, which GsonTools turns into
                // QuestionItems.
                options = GsonTools.jsonArray2List(new JSONArray(child.getItems()), MoralityQuestionListDefault.QuestionItems.class);
            } catch (JSONException e) {
                // On a parse error the list stays empty and the loop below checks nothing.
                e.printStackTrace();
            }
            // A null result counts as nothing chosen.
            String result = child.getResult() == null ? "" : child.getResult();
            for (MoralityQuestionListDefault.QuestionItems option : options) {
                // The check is a substring test. With result "BD", options B and D are checked and
                // A is not, and an option with no letter stays unchecked.
                option.setCheck(option.getOption() != null && result.contains(option.getOption()));
            }
        }
        return options;
    }
}
