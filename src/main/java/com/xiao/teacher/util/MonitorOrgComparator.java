/*
 * Sorts MonitorOrg items ascending by depth by subtracting the two depths, so shallower levels
 * come first.
 */
package com.xiao.teacher.util;

import com.xiao.teacher.bean.MonitorOrg;

import java.util.Comparator;

/**
 * 学校监察组织结构排序（按depth升序）
 *
 */
public class MonitorOrgComparator implements Comparator<MonitorOrg> {

    @Override
    public int compare(MonitorOrg o1, MonitorOrg o2) {
        return o1.getDepth() - o2.getDepth();
    }
}
