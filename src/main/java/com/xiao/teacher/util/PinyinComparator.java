package com.xiao.teacher.util;

import com.xiao.teacher.bean.ContactModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序联系人: A to Z, then "#" (names that do not start with a letter)
 */
public class PinyinComparator implements Comparator<ContactModel> {

    public int compare(ContactModel o1, ContactModel o2) {
        String s1 = o1.getSortLetters();
        String s2 = o2.getSortLetters();
        if (s1.equals(s2)) {
            return 0;
        }
        if (s1.equals("#")) {
            return 1;
        }
        if (s2.equals("#")) {
            return -1;
        }
        return s1.compareTo(s2);
    }
}
