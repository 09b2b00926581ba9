/*
 * Lists rule entries that can be deleted, one RuleTypeChildBean per row. Each row shows the grade,
 * group name, rule name, student and class deduction marks, and a delete icon. The objectType
 * fixed at construction only controls which mark views are visible. The adapter itself is the
 * click listener for every delete icon. It passes the tapped view on to the DelTypeListner
 * supplied by the caller, which handles the delete.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RuleTypeBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <pre>
 *     desc   : 积分管理 --规则处理 --删除类别
 * </pre>
 */
public class RuleTypeAdapter extends MyBaseAdapter implements View.OnClickListener {

    private List<RuleTypeBean.RuleTypeChildBean> mList;
    private String objectType;//1：班级 2:学生 3：班级+学生
    private Context context;
    private DelTypeListner listner;

    public RuleTypeAdapter(Context context,
                           List<RuleTypeBean.RuleTypeChildBean> mList, String objectType, DelTypeListner listner) {
        super(context, mList);
        this.listner = listner;
        this.mList = mList;
        this.context = context;
        this.objectType = objectType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_list_rule_tye, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RuleTypeBean.RuleTypeChildBean mEntity = mList.get(position);
        CommonUtil.setTvContent(holder.tvGradeName, mEntity.getGradeName());
        CommonUtil.setTvContent(holder.tvTitleName, mEntity.getGroupName());
        CommonUtil.setTvContent(holder.tvName, mEntity.getName());
        // Values other than "1", "2" and "3" change no visibility, so a recycled row keeps its
        // previous mark layout. A null objectType would throw in this switch.
        switch (objectType) {
            case "1":
                holder.tvClassMark.setVisibility(View.VISIBLE);
                holder.tvStuMark.setVisibility(View.GONE);
                break;
            case "2":
                holder.tvStuMark.setVisibility(View.VISIBLE);
                holder.tvClassMark.setVisibility(View.GONE);
                break;
            case "3":
                holder.tvClassMark.setVisibility(View.VISIBLE);
                holder.tvStuMark.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Both texts are filled on every bind, even when hidden. For example, a mark of 3 and a
        // class mark of 5 give 扣3分 and 扣5分.
        holder.tvStuMark.setText("扣" + mEntity.getMark() + "分");
        holder.tvClassMark.setText("扣" + mEntity.getClassMark() + "分");

        // One listener serves every row. The row position goes into the icon's tag on each bind,
        // so a recycled icon carries its current row and the view handed to delType identifies it.
        holder.ivDel.setOnClickListener(this);
        holder.ivDel.setTag(position);
        return convertView;
    }

    public interface DelTypeListner {
        void delType(View v);
    }

    @Override
    public void onClick(View v) {
        // listner is not checked for null, so the constructor must be given one before any delete
        // icon is tapped.
        listner.delType(v);
    }

    private static class ViewHolder {

        @ViewInject(R.id.tvGradeName)
        TextView tvGradeName;
        @ViewInject(R.id.tvTitleName)
        TextView tvTitleName;
        @ViewInject(R.id.tvName)
        TextView tvName;

        @ViewInject(R.id.tvStuMark)
        TextView tvStuMark;
        @ViewInject(R.id.tvClassMark)
        TextView tvClassMark;
        @ViewInject(R.id.item_Del)
        ImageView ivDel;

    }
}
