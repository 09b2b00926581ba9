/*
 * Reuses the attendance expandable list for BedroomManageBean data. Each room is a group, and its
 * bed list supplies the child rows.
 */
package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.bean.BedroomManageBean;

import java.util.List;

/**
 * 寝室管理：每个寝室一组（寝室名、宿管及电话），组下是床位、学生和性别。
 */
public class ModuleBedroomManageAdapter extends MainClassAttendanceAdapter {

    public ModuleBedroomManageAdapter(Context context, List<BedroomManageBean> list) {
        super(context, list);
    }

    @Override
    protected List<?> getChildList(Object group) {
        return ((BedroomManageBean) group).bedList;
    }

    @Override
    protected void setGroup(Holder holder, Object group) {
        BedroomManageBean item = (BedroomManageBean) group;
        holder.name.setText(item.dormitoryAllName);
        // The manager's name and phone number share the info view, joined by a single space.
        holder.info.setText(item.dormitoryManagerName + " " + item.dormitoryTel);
    }

    @Override
    protected void setChild(ChildHolder holder, Object child) {
        BedroomManageBean.BedroomChildBean item = (BedroomManageBean.BedroomChildBean) child;
        // The bed index and student name are joined by two spaces in the name view. The student's
        // sex goes in the view where the base class shows the abnormal/total count.
        holder.name.setText(item.bedIndex + "  " + item.studentName);
        holder.state.setText(item.studentSex);
    }
}
