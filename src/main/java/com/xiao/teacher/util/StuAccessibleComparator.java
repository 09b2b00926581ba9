/*
 * Sorts read-status entries by getEnglish_name in ascending, case-sensitive String.compareTo
 * order; a null name throws.
 */
package com.xiao.teacher.util;

import com.xiao.teacher.bean.StuAccessible;

import java.util.Comparator;

/*
通知选择已读集合排序
 */
public class StuAccessibleComparator implements Comparator<StuAccessible> {
    public int compare(StuAccessible f1, StuAccessible f2) {
        return f1.getEnglish_name().compareTo(f2.getEnglish_name());  ////升序
    }
}
