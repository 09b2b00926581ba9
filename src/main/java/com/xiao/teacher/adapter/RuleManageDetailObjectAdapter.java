/*
 * Lists the objects of a rule record, one BreachDetailStudentModel per row, with a layout chosen
 * by the objectType fixed at construction. For "1", a row shows only the class name, in a content
 * block 100 dp wide. For any other value, the row also shows the student name and the centre view,
 * and the block is 150 dp wide. Each branch sets the width and both visibilities on every bind.
 * Because of this, a recycled row carries nothing over from the other layout.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.BreachDetailStudentModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ScreenTools;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <pre>
 *     desc   : 积分管理 --规则处理 --全部规则
 * </pre>
 */
public class RuleManageDetailObjectAdapter extends MyBaseAdapter {

    private List<BreachDetailStudentModel> mList;
    /**
     * Compared with TextUtils.equals, so a null objectType takes the student-and-class layout
     * instead of throwing.
     */
    private String objectType;//1：班级
    /**
     * Holds only the params of the row being bound. It is reassigned on every getView, so it never
     * refers to another row's params between calls.
     */
    private RelativeLayout.LayoutParams layoutParams;
    public RuleManageDetailObjectAdapter(Context context, List<BreachDetailStudentModel> list, String objectType) {
        super(context, list);
        this.mList = list;
        this.objectType = objectType;
    }



    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent without attaching lets the row root take layout params from
            // the list.
            convertView = layoutInflater.inflate(R.layout.item_rule_obj_for_detail, parent, false);

            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BreachDetailStudentModel mEntity = mList.get(position);

        // The cast requires lLayoutContent to sit in a RelativeLayout in item_rule_obj_for_detail.
        // The same params object is changed and then set back to apply the new width.
        layoutParams = (RelativeLayout.LayoutParams) holder.lLayoutContent.getLayoutParams();
        if (TextUtils.equals(objectType, "1")) {
            layoutParams.width = ScreenTools.dip2px(context, 100);
            holder.lLayoutContent.setLayoutParams(layoutParams);
            holder.tvStuName.setVisibility(View.GONE);
            holder.viewCenter.setVisibility(View.GONE);

            CommonUtil.setTvContent(holder.tvClassName, mEntity.getClassName());
        } else {
            holder.tvStuName.setVisibility(View.VISIBLE);
            holder.viewCenter.setVisibility(View.VISIBLE);
            layoutParams.width = ScreenTools.dip2px(context, 150);
            holder.lLayoutContent.setLayoutParams(layoutParams);

            CommonUtil.setTvContent(holder.tvStuName, mEntity.getName());
            CommonUtil.setTvContent(holder.tvClassName, mEntity.getClassName());
        }

        return convertView;
    }


    private class ViewHolder {
        @ViewInject(R.id.tvStuName)
        TextView tvStuName;
        @ViewInject(R.id.tvClassName)
        TextView tvClassName;

        @ViewInject(R.id.viewCenter)
        View viewCenter;

        @ViewInject(R.id.lLayoutContent)
        LinearLayout lLayoutContent;

    }
}
