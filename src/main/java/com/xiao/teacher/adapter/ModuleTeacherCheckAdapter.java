/*
 * Renders attendance punch records, one row per record, through a plain BaseAdapter whose views
 * are looked up once and cached in a holder tag. getView fills a row in a fixed order: a first
 * status icon, then parts that depend on the punch mode held in type, then status badges, punch
 * time and place, the re-sign area, and finally the update-attendance button. Later steps write to
 * some of the same views as earlier ones, so this order decides what is finally shown. Taps on the
 * re-sign area, the update button and the remark are forwarded to the listener with an action code
 * of 0, 1 or 2, the position and the whole list.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuelTeacherCheckGoOrBackWorkBean;
import com.xiao.teacher.bean.ModuleTeacherCheckLocationBean;
import com.xiao.teacher.util.CheckEmptyUtil;

import java.util.List;

public class ModuleTeacherCheckAdapter extends BaseAdapter {

    /**
     * Compared only with "0" and "1"; any other value, null included, takes the no-punch branch in
     * getView.
     */
    private String type;//0 代表上下班都需要打卡 1代表一天中只有一次打卡时间 2代表都不需要打卡
    private Context context;
    /**
     * Must be set through setItemClickListener before any row is tapped, because the click
     * handlers call it without a null check.
     */
    private OnMultipleViewItemClickListener<List<ModuelTeacherCheckGoOrBackWorkBean>> itemClickListener;
    private List<ModuelTeacherCheckGoOrBackWorkBean> resList;
    /**
     * Only its latitude is read, to decide whether the update-attendance button may appear; it is
     * read on every bind whenever useLocationFlag is not "0".
     */
    private ModuleTeacherCheckLocationBean moduleTeacherCheckLocationBean;
    /**
     * "0" hides the update-attendance button on every row; any other value, null included, leaves
     * the choice to the latitude and status checks.
     */
    private String useLocationFlag;

    public ModuleTeacherCheckAdapter(Context context, List<ModuelTeacherCheckGoOrBackWorkBean> resList, String type,
                                     ModuleTeacherCheckLocationBean moduleTeacherCheckLocationBean, String useLocationFlag) {
        this.context = context;
        this.resList = resList;
        this.type = type;
        this.moduleTeacherCheckLocationBean = moduleTeacherCheckLocationBean;
        this.useLocationFlag = useLocationFlag;
    }

    public void setItemClickListener(OnMultipleViewItemClickListener<List<ModuelTeacherCheckGoOrBackWorkBean>> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // The findViewById lookups run only when a new row is inflated; the holder rides in the
        // tag so reused rows skip them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_model_teacher_check, parent, false);
            viewHolder.textView_time_goWork = (TextView) convertView.findViewById(R.id.textView_time_goWork);
            viewHolder.imageView_goWork = (ImageView) convertView.findViewById(R.id.imageView_goWork);
            viewHolder.linearLayout_right = (LinearLayout) convertView.findViewById(R.id.linearLayout_right);
            viewHolder.relativeLayout_goWork = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_goWork);
            viewHolder.textView_sign_time = (TextView) convertView.findViewById(R.id.textView_sign_time);
            viewHolder.textView_goWork_remark = (TextView) convertView.findViewById(R.id.textView_goWork_remark);
            viewHolder.imageView_sign_goWork = (ImageView) convertView.findViewById(R.id.imageView_sign_goWork);
            viewHolder.textView_school_goBack = (TextView) convertView.findViewById(R.id.textView_school_goBack);
            viewHolder.textView_goWork_design = (TextView) convertView.findViewById(R.id.textView_goWork_design);
            viewHolder.textView_update_sign_goWork = (TextView) convertView.findViewById(R.id.textView_update_sign_goWork);
            viewHolder.textView_noSign = (TextView) convertView.findViewById(R.id.textView_noSign);
            viewHolder.linearLayout_goWork_reSign = (LinearLayout) convertView.findViewById(R.id.linearLayout_goWork_reSign);
            viewHolder.textView_goWork_reSign = (TextView) convertView.findViewById(R.id.textView_goWork_reSign);
            viewHolder.imageView_goWork_reSign = (ImageView) convertView.findViewById(R.id.imageView_goWork_reSign);
            viewHolder.tv_time_description = (TextView) convertView.findViewById(R.id.tv_time_description);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // First choice of the status icon: statuses "1" and "4" get the ok icon, "7" the
        // icon_kq_mr icon and every other status the wrong icon; the mode branches below may
        // replace it.
        if ("1".equals(resList.get(position).getStatus()) || "4".equals(resList.get(position).getStatus())) {
            viewHolder.imageView_goWork.setVisibility(View.VISIBLE);
            viewHolder.imageView_goWork.setImageResource(R.drawable.icon_kq_ok);
        } else if ("7".equals(resList.get(position).getStatus())) {//请假
            viewHolder.imageView_goWork.setVisibility(View.VISIBLE);
            viewHolder.imageView_goWork.setImageResource(R.drawable.icon_kq_mr);
        } else {
            viewHolder.imageView_goWork.setVisibility(View.VISIBLE);
            viewHolder.imageView_goWork.setImageResource(R.drawable.icon_kq_wrong);
        }

        // In the two-punch mode endFlag "1" shows the right-hand column; otherwise the column is
        // hidden and the icon becomes icon_kq_mr whatever the status chose. inOrOut "1" labels the
        // row 签退, any other value 签到.
        if ("0".equals(type)) {//0 代表上下班都需要打卡 1代表一天中只有一次打卡时间 2代表都不需要打卡
            if ("1".equals(resList.get(position).getEndFlag())) {
                viewHolder.linearLayout_right.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linearLayout_right.setVisibility(View.GONE);

                // 线条没有显示时改变考勤图标

                viewHolder.imageView_goWork.setImageResource(R.drawable.icon_kq_mr);

            }

            if ("1".equals(resList.get(position).getInOrOut())) {
                viewHolder.tv_time_description.setText("签退");
            } else {
                viewHolder.tv_time_description.setText("签到");
            }

            // A missing work time falls back to the unknow string resource.
            if (CheckEmptyUtil.isEmpty(resList.get(position).getWorkTime())) {
                viewHolder.textView_time_goWork.setText(R.string.unknow);
            } else {
                viewHolder.textView_time_goWork.setText(resList.get(position).getWorkTime());
            }
            //考勤备注
            if (CheckEmptyUtil.isEmpty(resList.get(position).getRemark())) {
                viewHolder.textView_goWork_remark.setVisibility(View.GONE);
            } else {
                viewHolder.textView_goWork_remark.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(type)) {//0 代表上下班都需要打卡 1代表一天中只有一次打卡时间 2代表都不需要打卡
            if ("1".equals(resList.get(position).getEndFlag())) {
                viewHolder.linearLayout_right.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linearLayout_right.setVisibility(View.GONE);

                viewHolder.imageView_goWork.setImageResource(R.drawable.icon_kq_mr);

            }

            if (CheckEmptyUtil.isEmpty(resList.get(position).getWorkTime())) {
                viewHolder.textView_time_goWork.setText(R.string.unknow);
            } else {
                viewHolder.textView_time_goWork.setText(resList.get(position).getWorkTime());
            }
        } else {
            //2代表都不需要打卡
            if ("0".equals(resList.get(position).getInOrOut())) {
                viewHolder.tv_time_description.setText("签到");
            } else {
                viewHolder.tv_time_description.setText("签退");
            }
            viewHolder.textView_time_goWork.setText("--/--\n未设置");
        }


        // 设置考勤状态标识
        if ("3".equals(resList.get(position).getStatus()) || "6".equals(resList.get(position).getStatus()))  // 3表示缺卡 6 表示即迟到又缺卡
        {
            viewHolder.relativeLayout_goWork.setVisibility(View.GONE);

            viewHolder.linearLayout_goWork_reSign.setVisibility(View.VISIBLE);
            viewHolder.textView_noSign.setVisibility(View.VISIBLE);
            viewHolder.textView_noSign.setText("缺卡");
            viewHolder.textView_noSign.setTextColor(context.getResources().getColor(R.color.color_timetable_group));
            viewHolder.textView_noSign.setBackgroundResource(R.drawable.icon_kq_error);
        } else if ("7".equals(resList.get(position).getStatus())) {// 7 表示请假
            // Leave forces the right-hand column visible even when the endFlag check above hid it,
            // and shows 请假 in place of the badge area.
            viewHolder.linearLayout_right.setVisibility(View.VISIBLE);
            viewHolder.relativeLayout_goWork.setVisibility(View.GONE);
            viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
            viewHolder.textView_noSign.setVisibility(View.VISIBLE);
            viewHolder.textView_noSign.setText("请假");
            viewHolder.textView_noSign.setTextColor(context.getResources().getColor(R.color.my_calendar_range_middle_text));
            viewHolder.textView_noSign.setBackgroundResource(R.drawable.icon_tch_chk_qingjia);
        } else {
            // For the remaining statuses the 缺卡/请假 badge is hidden and at most one of the three
            // checks below matches: "1" or "4" shows 正常 in green, "2" shows 迟到 and "5" shows 早退,
            // both in the error style.
            viewHolder.textView_noSign.setVisibility(View.GONE);
            if ("1".equals(resList.get(position).getStatus()) || "4".equals(resList.get(position).getStatus()))//签到正常
            {
                viewHolder.relativeLayout_goWork.setVisibility(View.VISIBLE);
                viewHolder.textView_goWork_design.setText("正常");
                viewHolder.textView_goWork_design.setTextColor(context.getResources().getColor(R.color.color_common_green));
                viewHolder.textView_goWork_design.setBackgroundResource(R.drawable.icon_kq_nomal);
                viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
            }

            if ("2".equals(resList.get(position).getStatus()))//迟到
            {
                viewHolder.relativeLayout_goWork.setVisibility(View.VISIBLE);
                viewHolder.textView_goWork_design.setText("迟到");
                viewHolder.textView_goWork_design.setTextColor(context.getResources().getColor(R.color.color_timetable_group));
                viewHolder.textView_goWork_design.setBackgroundResource(R.drawable.icon_kq_error);
                viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
            }

            if ("5".equals(resList.get(position).getStatus()))//早退
            {
                viewHolder.relativeLayout_goWork.setVisibility(View.VISIBLE);
                viewHolder.textView_goWork_design.setText("早退");
                viewHolder.textView_goWork_design.setTextColor(context.getResources().getColor(R.color.color_timetable_group));
                viewHolder.textView_goWork_design.setBackgroundResource(R.drawable.icon_kq_error);
                viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
            }
        }

        // 显示打卡时间
        if (CheckEmptyUtil.isEmpty(resList.get(position).getCheckTime())) {
            viewHolder.textView_sign_time.setText(R.string.unknow);
        } else {
            viewHolder.textView_sign_time.setText(resList.get(position
                    ).getCheckTime());
        }

        // 显示打卡地点
        if (CheckEmptyUtil.isEmpty(resList.get(position).getLocation())) {
            viewHolder.textView_school_goBack.setText(R.string.unknow);
        } else {
            viewHolder.textView_school_goBack.setText(resList.get(position).getLocation());
        }


        // 根据补签数据来设置判断是否显示申请补签
        if ("0".equals(resList.get(position).getResignType())) {// 不显示 申请补签
            viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
        } else {// 申请补签状态
            viewHolder.linearLayout_goWork_reSign.setVisibility(View.VISIBLE);
            if ("1".equals(resList.get(position).getResignType()))// 申请补签
            {
                viewHolder.textView_goWork_reSign.setText("申请补签");
                viewHolder.textView_goWork_reSign.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
                viewHolder.imageView_goWork_reSign.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textView_goWork_reSign.setTextColor(context.getResources().getColor(R.color.color_timetable_group));
                viewHolder.imageView_goWork_reSign.setVisibility(View.GONE);
                if ("2".equals(resList.get(position).getResignType()))// 2待审批
                {
                    viewHolder.textView_goWork_reSign.setText("补签待审批");

                }
                if ("3".equals(resList.get(position).getResignType()))// 补签已同意
                {
                    viewHolder.textView_goWork_reSign.setText("补签已同意");
                }
                if ("4".equals(resList.get(position).getResignType()))// 补签已拒绝
                {
                    viewHolder.textView_goWork_reSign.setText("补签已拒绝");
                }

            }
        }

        // The update-attendance button shows only when useLocationFlag is not "0", a latitude is
        // present and the status is "5" (early leave); example: status "5" with an empty latitude
        // keeps it hidden.
        if ("0".equals(useLocationFlag)) {// 不需要显示更新考勤的任何数据
            viewHolder.textView_update_sign_goWork.setVisibility(View.GONE);
        } else {

            if (CheckEmptyUtil.isEmpty(moduleTeacherCheckLocationBean.getLatitude())) {// 获取不到经纬度就不能
                // 点击更新考勤
                viewHolder.textView_update_sign_goWork.setVisibility(View.GONE);
            } else
            {
                if ("5".equals(resList.get(position).getStatus()))//早退
                {
                    viewHolder.textView_update_sign_goWork.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.textView_update_sign_goWork.setVisibility(View.GONE);
                }

            }

        }


        // Copied into a final local because the anonymous listeners below capture it, and
        // viewHolder itself is assigned on two paths.
        final ViewHolder holder = viewHolder;
        // Listeners are replaced on every bind so each one captures the current position; code 0
        // marks a tap on the re-sign area.
        viewHolder.linearLayout_goWork_reSign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, 0, holder.linearLayout_goWork_reSign, resList);
            }
        });

        //更新考勤
        viewHolder.textView_update_sign_goWork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 1 marks the update-attendance button.
                itemClickListener.onItemClick(position, 1, holder.textView_update_sign_goWork, resList);
            }
        });

        //备注
        viewHolder.textView_goWork_remark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, 2, holder.textView_goWork_remark, resList);
            }
        });

        return convertView;
    }

    /**
     * Filled by findViewById in getView; as a non-static inner class, each instance also holds a
     * reference to its adapter.
     */
    class ViewHolder {
        TextView textView_time_goWork, textView_school_goBack, textView_goWork_remark;
        ImageView imageView_sign_goWork, imageView_goWork, imageView_goWork_reSign;
        LinearLayout linearLayout_goWork_reSign;
        TextView textView_sign_time;
        LinearLayout linearLayout_right;
        TextView textView_goWork_reSign, textView_update_sign_goWork, textView_noSign;
        RelativeLayout relativeLayout_goWork;
        TextView textView_goWork_design, tv_time_description;
    }

}
