/*
 * Sorts IdNameBean items ascending by English name with String.compareTo, so case counts and a
 * null name throws.
 */
package com.xiao.teacher.util;

import com.xiao.teacher.bean.IdNameBean;

import java.util.Comparator;

/**
 * 学生选择List List<IdNameBean>, 通用，按英文名排序
 *
 */
public class CommonChooseStuComparator implements Comparator<IdNameBean> {

    @Override
    public int compare(IdNameBean o1, IdNameBean o2) {
        return o1.getEnglish_name().compareTo(o2.getEnglish_name());//升序
    }
}
