/*
 * Sorts Person entries by getEnglish_name in ascending, case-sensitive String.compareTo order.
 */
package com.xiao.teacher.util;

import com.xiao.teacher.bean.Person;

import java.util.Comparator;

/*
通讯录好友排序
 */
public class PersonComparator implements Comparator<Person> {
    public int compare(Person f1, Person f2) {
        return f1.getEnglish_name().compareTo(f2.getEnglish_name());  ////升序
    }
}
