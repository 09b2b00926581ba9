package com.xiao.teacher.bean;

/**
 * 我的印刷申请 (printApplyListV460 "list"). applyFlag: 0 申请中, 1 已批准, 2 未批准, 3 印刷中, 4 印刷成功,
 * 5 印刷失败; readStatus "0" unread, "1" read.
 */
public class FilePressApplicationBean {
    private String id;
    private String name; // 用途
    private String remark; // 说明
    private String applyDate;
    private String applyFlag;
    private String readStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyFlag() {
        return applyFlag;
    }

    public String getReadStatus() {
        return readStatus;
    }
}
