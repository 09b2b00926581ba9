/*
 * Builds one attendance row per record for a teacher: a status icon, check-in or check-out label,
 * scheduled time, actual check time, location, a status badge and the state of a make-up sign
 * request. The type passed to the constructor picks how the scheduled time and label are filled:
 * "0" and "1" use the bean's work time, and any other value shows a fixed "not set" placeholder.
 * All codes are strings compared with "x".equals(value), so a null code falls to the else branches
 * instead of throwing. Clicks on the make-up area and the remark are forwarded to the listener
 * with action codes 0 and 2 together with the whole list. setItemClickListener must be called
 * before either view can be clicked.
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
import com.xiao.teacher.util.CheckEmptyUtil;

import java.util.List;

/**
 * 教师考勤考勤列表的适配器
 */
public class TeacherCheckCalenderAdapter extends BaseAdapter {

    private Context context;
    private List<ModuelTeacherCheckGoOrBackWorkBean> resList;
    /**
     * Mode chosen by the caller. getView compares it with "0" and "1", and every other value, null
     * included, takes the placeholder branch.
     */
    private String type;
    /**
     * Receives clicks as (position, action, view, list), with action 0 for the make-up area and 2
     * for the remark. The click handlers call it without a null check.
     */
    private OnMultipleViewItemClickListener<List<ModuelTeacherCheckGoOrBackWorkBean>> itemClickListener;

    public TeacherCheckCalenderAdapter(Context context, List<ModuelTeacherCheckGoOrBackWorkBean> resList, String type) {
        this.context = context;
        this.resList = resList;
        this.type = type;
    }

    public void setItemClickListener(OnMultipleViewItemClickListener<List<ModuelTeacherCheckGoOrBackWorkBean>> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null guard; the list view only asks for positions below getCount.
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the current list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only once per inflation. Inflating with parent and false applies the
        // parent's layout params without attaching the view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The holder is cached in the tag so later binds skip the findViewById calls.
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

        // Status "1" or "4" shows the ok icon, "7" the mr icon, and any other status, null
        // included, the wrong icon. Visibility is set in every branch because the view may come
        // from a recycled row.
        if ("1".equals(resList.get(position).getStatus()) || "4".equals(resList.get(position).getStatus())) {
            viewHolder.imageView_goWork.setVisibility(View.VISIBLE);
            viewHolder.imageView_goWork.setImageResource(R.drawable.icon_kq_ok);
        } else if ("7".equals(resList.get(position).getStatus())) {
            viewHolder.imageView_goWork.setVisibility(View.VISIBLE);
            viewHolder.imageView_goWork.setImageResource(R.drawable.icon_kq_mr);
        } else {
            viewHolder.imageView_goWork.setVisibility(View.VISIBLE);
            viewHolder.imageView_goWork.setImageResource(R.drawable.icon_kq_wrong);
        }
        if ("0".equals(type)) {
            // When endFlag is not "1" the right panel is hidden and the icon is overwritten with
            // the mr icon, replacing the one chosen by status just above.
            if ("1".equals(resList.get(position).getEndFlag())) {
                viewHolder.linearLayout_right.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linearLayout_right.setVisibility(View.GONE);
                viewHolder.imageView_goWork.setImageResource(R.drawable.icon_kq_mr);
            }
            // inOrOut "1" labels the row check-out (签退). Anything else, null included, labels it
            // check-in (签到).
            if ("1".equals(resList.get(position).getInOrOut())) {
                viewHolder.tv_time_description.setText("签退");
            } else {
                viewHolder.tv_time_description.setText("签到");
            }
            // An empty work time falls back to the shared unknown string resource.
            if (CheckEmptyUtil.isEmpty(resList.get(position).getWorkTime())) {
                viewHolder.textView_time_goWork.setText(R.string.unknow);
            } else {
                viewHolder.textView_time_goWork.setText(resList.get(position).getWorkTime());
            }
            // The remark view is shown only when a remark exists, because it is the click target
            // for action 2.
            if (CheckEmptyUtil.isEmpty(resList.get(position).getRemark())) {
                //备注为空
                viewHolder.textView_goWork_remark.setVisibility(View.GONE);
            } else {
                viewHolder.textView_goWork_remark.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(type)) {
            // Same endFlag handling as type "0", but this branch does not set the check-in/out
            // label or the remark visibility.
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
            // In this branch only "0" means check-in, so a null inOrOut reads as check-out here
            // but as check-in under type "0".
            if ("0".equals(resList.get(position).getInOrOut())) {
                viewHolder.tv_time_description.setText("签到");
            } else {
                viewHolder.tv_time_description.setText("签退");
            }
            // Fixed two-line placeholder ("--/--", then "未设置") shown in place of the bean's work
            // time.
            viewHolder.textView_time_goWork.setText("--/--\n未设置");
        }
        // Status "3" or "6" shows the missing-card badge (缺卡), hides the normal-status area and
        // shows the make-up area. The resign-type step below runs afterwards and sets the make-up
        // area's final visibility.
        if ("3".equals(resList.get(position).getStatus()) || "6".equals(resList.get(position).getStatus())) {
            viewHolder.relativeLayout_goWork.setVisibility(View.GONE);
            viewHolder.linearLayout_goWork_reSign.setVisibility(View.VISIBLE);
            viewHolder.textView_noSign.setVisibility(View.VISIBLE);
            viewHolder.textView_noSign.setText("缺卡");
            viewHolder.textView_noSign.setTextColor(context.getResources().getColor(R.color.color_timetable_group));
            viewHolder.textView_noSign.setBackgroundResource(R.drawable.icon_kq_error);
        } else if ("7".equals(resList.get(position).getStatus())) {
            // Leave status forces the right panel visible even if the endFlag check hid it, and
            // swaps the badge to the leave style (请假).
            viewHolder.linearLayout_right.setVisibility(View.VISIBLE);
            viewHolder.relativeLayout_goWork.setVisibility(View.GONE);
            viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
            viewHolder.textView_noSign.setVisibility(View.VISIBLE);
            viewHolder.textView_noSign.setText("请假");
            viewHolder.textView_noSign.setTextColor(context.getResources().getColor(R.color.my_calendar_range_middle_text));
            viewHolder.textView_noSign.setBackgroundResource(R.drawable.icon_tch_chk_qingjia);
        } else {
            // For any other status the badge is hidden. Only "1"/"4" (正常, normal), "2" (迟到, late)
            // and "5" (早退, early leave) fill the normal-status area, and other codes leave it as
            // it was.
            viewHolder.textView_noSign.setVisibility(View.GONE);
            if ("1".equals(resList.get(position).getStatus()) || "4".equals(resList.get(position).getStatus())) {
                viewHolder.relativeLayout_goWork.setVisibility(View.VISIBLE);
                viewHolder.textView_goWork_design.setText("正常");
                viewHolder.textView_goWork_design.setTextColor(context.getResources().getColor(R.color.color_common_green));
                viewHolder.textView_goWork_design.setBackgroundResource(R.drawable.icon_kq_nomal);
                viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
            }
            if ("2".equals(resList.get(position).getStatus())) {
                //迟到
                viewHolder.relativeLayout_goWork.setVisibility(View.VISIBLE);
                viewHolder.textView_goWork_design.setText("迟到");
                viewHolder.textView_goWork_design.setTextColor(context.getResources().getColor(R.color.color_timetable_group));
                viewHolder.textView_goWork_design.setBackgroundResource(R.drawable.icon_kq_error);
                viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
            }
            if ("5".equals(resList.get(position).getStatus())) {
                //早退
                viewHolder.relativeLayout_goWork.setVisibility(View.VISIBLE);
                viewHolder.textView_goWork_design.setText("早退");
                viewHolder.textView_goWork_design.setTextColor(context.getResources().getColor(R.color.color_timetable_group));
                viewHolder.textView_goWork_design.setBackgroundResource(R.drawable.icon_kq_error);
                viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
            }
        }

        // An empty actual check time falls back to the unknown string resource.
        if (CheckEmptyUtil.isEmpty(resList.get(position).getCheckTime())) {
            viewHolder.textView_sign_time.setText(R.string.unknow);
        } else {
            viewHolder.textView_sign_time.setText(resList.get(position).getCheckTime());
        }

        // An empty location likewise shows the unknown string resource.
        if (CheckEmptyUtil.isEmpty(resList.get(position).getLocation())) {
            viewHolder.textView_school_goBack.setText(R.string.unknow);
        } else {
            viewHolder.textView_school_goBack.setText(resList.get(position).getLocation());
        }


        // Runs after the status branches, so it decides the final visibility of the make-up area.
        // Only "0" hides it, and any other value, null included, shows it.
        if ("0".equals(resList.get(position).getResignType())) {
            //未申请补签
            viewHolder.linearLayout_goWork_reSign.setVisibility(View.GONE);
        } else {
            viewHolder.linearLayout_goWork_reSign.setVisibility(View.VISIBLE);
            // "1" offers a new request (申请补签) in dark text with the arrow icon. "2", "3" and "4"
            // show pending, agreed and refused in the alert colour without the icon. Any other
            // value gets that colour and hides the icon but keeps the previous text.
            if ("1".equals(resList.get(position).getResignType())) {
                //申请补签
                viewHolder.textView_goWork_reSign.setText("申请补签");
                viewHolder.textView_goWork_reSign.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
                viewHolder.imageView_goWork_reSign.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textView_goWork_reSign.setTextColor(context.getResources().getColor(R.color.color_timetable_group));
                viewHolder.imageView_goWork_reSign.setVisibility(View.GONE);
                if ("2".equals(resList.get(position).getResignType())) {
                    viewHolder.textView_goWork_reSign.setText("补签待审批");
                }
                if ("3".equals(resList.get(position).getResignType())) {
                    viewHolder.textView_goWork_reSign.setText("补签已同意");
                }
                if ("4".equals(resList.get(position).getResignType())) {
                    viewHolder.textView_goWork_reSign.setText("补签已拒绝");
                }
            }
        }
        // Hidden on every bind, whatever the record holds.
        viewHolder.textView_update_sign_goWork.setVisibility(View.GONE);

        // A final copy is needed so the anonymous listeners can reach the holder; position is
        // already a final parameter.
        final ViewHolder holder = viewHolder;
        // Both listeners are replaced on every bind, so a recycled view reports its current
        // position rather than the one it was created for.
        viewHolder.linearLayout_goWork_reSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list is passed along so the handler can read the bean at position
                // itself.
                itemClickListener.onItemClick(position, 0, holder.linearLayout_goWork_reSign, resList);
            }
        });
        viewHolder.textView_goWork_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, 2, holder.textView_goWork_remark, resList);
            }
        });
        return convertView;
    }


    /**
     * Plain holder whose fields are filled once per inflation in getView and then read from the
     * view's tag.
     */
    class ViewHolder {
        TextView textView_time_goWork;
        TextView textView_sign_time;
        ImageView imageView_goWork;
        RelativeLayout relativeLayout_goWork;
        LinearLayout linearLayout_right;
        TextView textView_goWork_remark;
        ImageView imageView_sign_goWork;
        TextView textView_school_goBack;
        TextView textView_goWork_design;
        TextView textView_update_sign_goWork;
        TextView textView_noSign;
        LinearLayout linearLayout_goWork_reSign;
        TextView textView_goWork_reSign;
        ImageView imageView_goWork_reSign;
        TextView tv_time_description;
    }
}
