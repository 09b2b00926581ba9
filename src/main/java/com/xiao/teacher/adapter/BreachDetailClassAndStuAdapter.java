/*
 * Reuses its parent's row unchanged, putting each model's name and class name into the two text
 * views.
 */
package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.bean.BreachDetailStudentModel;

import java.util.List;

/**
 * 违纪对象弹窗（班级和学生）：每班一行，班级名和该班违纪学生（以、分隔）
 */
public class BreachDetailClassAndStuAdapter extends BreachDetailStuAdapter {

    public BreachDetailClassAndStuAdapter(Context context, List<BreachDetailStudentModel> list) {
        super(context, list);
    }
}
