/*
 * Lists the correction records of a rule detail, each showing a correction score for the class
 * and/or the student, its creation time and its approval status. The objectType given at
 * construction decides which score views appear in every row, and the status string picks a label
 * and color.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RuleManageLeftDetail;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailForRuleLeftCorrectionAdapter extends MyBaseAdapter {

    private Context context;
    private List<RuleManageLeftDetail.RuleDetailCorrectionList> mList;
    /**
     * "1" shows only the class score, "2" only the student score, and "3" shows the class score,
     * viewCenter and the status; other values keep the layout's visibility.
     */
    private String objectType;

    public DetailForRuleLeftCorrectionAdapter(Context context, List<RuleManageLeftDetail.RuleDetailCorrectionList> mList, String objectType) {
        super(context, mList);
        this.mList = mList;
        this.context = context;
        this.objectType = objectType;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvStudent)
        TextView tvStudent;
        @ViewInject(R.id.tvClass)
        TextView tvClass;
        @ViewInject(R.id.tvTime)
        TextView tvTime;
        @ViewInject(R.id.tvStatus)
        TextView tvStatus;
        @ViewInject(R.id.viewCenter)
        View viewCenter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate
                    (R.layout.item_rule_left_detail_correction, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RuleManageLeftDetail.RuleDetailCorrectionList item = mList.get(position);
        // Visibility is reapplied on every bind, though with a fixed objectType each row ends up
        // with the same settings.
        if (TextUtils.equals(objectType, "1")) {
            holder.tvStudent.setVisibility(View.GONE);
            holder.viewCenter.setVisibility(View.GONE);
            holder.tvClass.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(objectType, "2")) {
            holder.tvStudent.setVisibility(View.VISIBLE);
            holder.viewCenter.setVisibility(View.GONE);
            holder.tvClass.setVisibility(View.GONE);
        } else if (TextUtils.equals(objectType, "3")) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.viewCenter.setVisibility(View.VISIBLE);
            holder.tvClass.setVisibility(View.VISIBLE);
        }

        String stuNum = item.getMark();
        String classNum = item.getClassMark();
        // Empty, null or "0" marks all show "补正分值: 0分", while a class mark of "5" shows "补正分值:
        // 5分". Both texts are set whether or not their view is hidden.
        if (!TextUtils.isEmpty(classNum) && !TextUtils.equals(classNum, "0")) {
            holder.tvClass.setText("补正分值: " + item.getClassMark() + "分");
        } else {
            holder.tvClass.setText("补正分值: 0分");
        }

        if (!TextUtils.isEmpty(stuNum) && !TextUtils.equals(stuNum, "0")) {
            holder.tvStudent.setText("补正分值: " + stuNum + "分");
        } else {
            holder.tvStudent.setText("补正分值: 0分");
        }
        // The creation time is handed to CommonUtil.setTvContent for this row's time view.
        CommonUtil.setTvContent(holder.tvTime, item.getCreateDate()); //创建时间
        //0 审批中 1 审批通过 2未通过
        if (TextUtils.isEmpty(item.getStatus())) {
            holder.tvStatus.setText("无状态");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            String status = item.getStatus();
            // A non-empty status maps through an int tag: "0" gives "审批中" in color_ff9933, "1"
            // gives "已批准" in color_4cdf9c and "2" gives "未批准" in color_fc3d39. Any other value
            // leaves the tag at -1 and sets neither text nor color.
            int tag = -1;
            switch (status) {
                case "0":
                    tag = 0;
                    break;
                case "1":
                    tag = 1;
                    break;
                case "2":
                    tag = 2;
                    break;
            }
            switch (tag) {
                case 0:
                    holder.tvStatus.setText("审批中");
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_ff9933));
                    break;
                case 1:
                    holder.tvStatus.setText("已批准");
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_4cdf9c));
                    break;
                case 2:
                    holder.tvStatus.setText("未批准");
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_fc3d39));
                    break;
            }
        }

        return convertView;
    }
}
