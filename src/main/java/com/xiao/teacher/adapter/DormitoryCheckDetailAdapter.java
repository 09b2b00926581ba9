/*
 * Fills MainClassAttendanceAdapter's hooks for dormitory attendance. Each DormitoryDetailGroup
 * gives its students as children and its name and student count to the header. Each student row
 * shows its status text, coloured by flag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DormitoryCheckCallStudent;
import com.xiao.teacher.bean.DormitoryCheckDetail;

import java.util.List;

/**
 * 宿舍考勤详情：每个寝室一组（人数），组下是学生及其考勤状态，flag "1" 异常标红。
 */
public class DormitoryCheckDetailAdapter extends MainClassAttendanceAdapter {
    /**
     * Kept for the colour lookups in setChild.
     */
    private Context context;

    public DormitoryCheckDetailAdapter(Context context, List<DormitoryCheckDetail.DormitoryDetailGroup> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected List<?> getChildList(Object group) {
        return ((DormitoryCheckDetail.DormitoryDetailGroup) group).getList();
    }

    @Override
    protected void setGroup(Holder holder, Object group) {
        DormitoryCheckDetail.DormitoryDetailGroup item = (DormitoryCheckDetail.DormitoryDetailGroup) group;
        holder.name.setText(item.getDormitoryName());
        // A null list shows an empty count instead of failing; 5 students show "5人".
        holder.info.setText(item.getList() == null ? "" : item.getList().size() + "人");
    }

    @Override
    protected void setChild(ChildHolder holder, Object child) {
        DormitoryCheckCallStudent item = (DormitoryCheckCallStudent) child;
        holder.name.setText(item.getStudentName());
        holder.state.setText(item.getStatusValue());
        // Any flag other than "1", null included, gets the normal colour. The colour is set on
        // every bind, so a reused red row is reset.
        holder.state.setTextColor(context.getResources().getColor(
                "1".equals(item.getFlag()) ? R.color.color_red_two : R.color.color_grade_one));
    }
}
