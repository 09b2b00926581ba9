/*
 * Lists student warnings, each row showing the name, date, type, content and a grade icon. The
 * icon and the name color are chosen together from the read flag and the grade letter. Unread rows
 * ("0") use the red icon set with dark text, and read rows ("1") use the gray set with lighter
 * text. Each letter from A to E picks its own icon, and the pair is applied only when both were
 * found.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StuWaningList;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 学生预警列表
 */
public class StuWaringListAdapter extends MyBaseAdapter {

    private List<StuWaningList> list;
    /**
     * A separate copy of the constructor's context, used here for color lookup.
     */
    private Context context;

    public StuWaringListAdapter(Context context, List<StuWaningList> list) {

        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {

            viewHolder = new ViewHolder();


            convertView = layoutInflater.inflate(R.layout.item_stu_waning, null);

            x.view().inject(viewHolder, convertView);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder)convertView.getTag();

        }

        StuWaningList bean = list.get(position);

        viewHolder.tvStuName.setText(bean.getStudentName());
        viewHolder.tvTime.setText(bean.getWarnDate());
        viewHolder.tvType.setText(bean.getWarnTypeName());
        viewHolder.tvContent.setText(bean.getWarnContent());
        // -1 marks that no icon or color has been chosen yet.
        int idImage = -1;
        int idColor = -1;
        String isRead = bean.getIsRead();
        String gradeString = bean.getWarnGrade();

        // isRead must be non-null. Values other than "0" and "1" leave both ids at -1.
        if (isRead.equals("0")) {

            idColor = R.color.color_thin_black1;

            // A String switch compares with equals. A grade outside A to E leaves idImage at -1
            // even though idColor is set, and the check below then applies neither.
            switch (gradeString) {

                case "A":

                    idImage = R.drawable.warning_red_5;

                    break;
                case "B":

                    idImage = R.drawable.warning_red_4;

                    break;
                case "C":

                    idImage = R.drawable.warning_red_3;

                    break;
                case "D":

                    idImage = R.drawable.warning_red_2;
                    break;
                case "E":

                    idImage = R.drawable.warning_red;

                    break;

            }

        } else if (isRead.equals("1")) {

            idColor = R.color.color_grade_one;
            switch (gradeString) {

                case "A":

                    idImage = R.drawable.warning_gray_5;

                    break;
                case "B":

                    idImage = R.drawable.warning_gray_4;

                    break;
                case "C":

                    idImage = R.drawable.warning_gray_3;

                    break;
                case "D":

                    idImage = R.drawable.warning_gray_2;
                    break;
                case "E":

                    idImage = R.drawable.warning_gray;

                    break;

            }

        }

        // Both ids must be found. For example, isRead "1" with grade "C" sets warning_gray_3 and
        // color_grade_one. isRead "0" with grade "F" changes neither the icon nor the name color.
        if (idImage != -1 && idColor != -1) {

            viewHolder.ivWarnGrade.setImageResource(idImage);
            viewHolder.tvStuName.setTextColor(context.getResources().getColor(idColor));

        }

        LogUtil.e("getView");

        return convertView;

    }

    private static class ViewHolder {

        /**
         * 等级
         */
        @ViewInject(R.id.ivWarnGrade)
        ImageView ivWarnGrade;

        /**
         * 学生名字
         */
        @ViewInject(R.id.tvStuName)
        TextView tvStuName;
        /**
         * 预警类型
         */
        @ViewInject(R.id.tvType)
        TextView tvType;

        /**
         * 预警内容
         */
        @ViewInject(R.id.tvContent)
        TextView tvContent;
        /**
         * 预警时间
         */
        @ViewInject(R.id.tvTime)
        TextView tvTime;

    }
}
