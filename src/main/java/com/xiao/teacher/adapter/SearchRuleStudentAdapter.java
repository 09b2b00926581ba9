/*
 * Shows the results of an object search as rows of student name and class name, each with a check
 * image. The check image's background follows the bean's isCheck flag. The adapter only reads that
 * flag, so selection changes are made on the beans by the caller and show on the next bind.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RuleObjInStudent;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <pre>
 *     desc   : 积分管理 --详情查询--添加评价 --查询对象结果
 * </pre>
 */
public class SearchRuleStudentAdapter extends MyBaseAdapter {

    private List<RuleObjInStudent> list;
    private LayoutInflater inflater;
    private Context context;

    public SearchRuleStudentAdapter(Context context, List<RuleObjInStudent> list) {
        super(context, list);
        // This inflater is created from the same context and is used here instead of the base
        // class's layoutInflater.
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_search_rule_student,
                    parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RuleObjInStudent bean = list.get(position);
        // A null entry skips binding, so a recycled row would keep its previous text and check
        // image.
        if (bean != null) {
            // Two spaces separate the two parts. For example, student A in class B shows as "A
            // B".
            CommonUtil.setTvContent(holder.tvName, bean.getStudentName() + "  " + bean.getClassName());
            // Both branches set a background, so a recycled check image always reflects this bean.
            if (bean.isCheck()) {
                holder.ivCheck.setBackgroundResource(R.drawable.img_cb_selected);
            } else {
                holder.ivCheck.setBackgroundResource(R.drawable.img_cb_unselected_gray);
            }
        }
        return convertView;
    }

    static final class ViewHolder {

        @ViewInject(R.id.tvName)
        TextView tvName;
        @ViewInject(R.id.ivCheck)
        ImageView ivCheck;
    }
}
