package com.xiao.teacher.bean;

/**
 * 维修申报列表的一项 (tchRepairListV460 "list"). repairStatus: 0 待维修, 1 维修中, 2 维修成功, 3 维修失败.
 */
public class RepairListItem {
    private String id; // 报修id
    private String repairType; // 报修类型
    private String repairDatetime; // 报修时间
    private String description; // 问题描述
    private String repairStatus; // 维修状态

    public String getId() {
        return id;
    }

    public String getRepairType() {
        return repairType;
    }

    public String getRepairDatetime() {
        return repairDatetime;
    }

    public String getDescription() {
        return description;
    }

    public String getRepairStatus() {
        return repairStatus;
    }
}
