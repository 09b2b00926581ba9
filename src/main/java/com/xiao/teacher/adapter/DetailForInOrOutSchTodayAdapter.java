/*
 * Fills the hooks of MainClassAttendanceAdapter. Each InOrOutSchToday group supplies its children,
 * plus its type and head count for the header, and each child row shows its student name and check
 * time.
 */
package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.bean.InOrOutSchToday;
import com.xiao.teacher.bean.InOrOutSchTodayChild;

import java.util.List;

/**
 * 今日出入校：进校、出校、未考勤各一组（人数），组下是学生及打卡时间。
 */
public class DetailForInOrOutSchTodayAdapter extends MainClassAttendanceAdapter {

    public DetailForInOrOutSchTodayAdapter(Context context, List<InOrOutSchToday> list) {
        super(context, list);
    }

    @Override
    protected List<?> getChildList(Object group) {
        return ((InOrOutSchToday) group).getList();
    }

    @Override
    protected void setGroup(Holder holder, Object group) {
        InOrOutSchToday item = (InOrOutSchToday) group;
        holder.name.setText(item.getType());
        // The head count is the size of the group's list, so 12 students show "12人".
        holder.info.setText(item.getList().size() + "人");
    }

    @Override
    protected void setChild(ChildHolder holder, Object child) {
        InOrOutSchTodayChild item = (InOrOutSchTodayChild) child;
        holder.name.setText(item.getStudentName());
        holder.state.setText(item.getCheckTime());
    }
}
