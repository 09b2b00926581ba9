/*
 * Sorts students by getEnglish_name in ascending String.compareTo order. That order is
 * case-sensitive, so "Zoe" comes before "amy", and a null name throws.
 */
package com.xiao.teacher.util;

import com.xiao.teacher.bean.ChooseReleaseObjectStudent;

import java.util.Comparator;

/*
通知发布对象为班级时的学生list排序
 */
public class NoticeStudentComparator implements Comparator<ChooseReleaseObjectStudent> {
    public int compare(ChooseReleaseObjectStudent f1, ChooseReleaseObjectStudent f2) {
        return f1.getEnglish_name().compareTo(f2.getEnglish_name());  ////升序
    }
}
