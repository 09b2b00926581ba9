/*
 * Reuses its parent's rule target row for students: a name plus a checkbox ticked when the student
 * is in the chosen list.
 */
package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.bean.ChooseRuleObjectBean;

import java.util.List;

/**
 * 选择违纪学生：与选择班级同样的一行（名字和勾选框）
 */
public class ChooseRuleStudentAdapter extends ChooseRuleClassAdapter {

    public ChooseRuleStudentAdapter(Context context, List<ChooseRuleObjectBean> list, List<ChooseRuleObjectBean> checkList) {
        super(context, list, checkList);
    }
}
