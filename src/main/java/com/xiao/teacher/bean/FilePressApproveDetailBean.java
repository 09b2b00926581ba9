/*
 * Holds the approval view of one print application: its purpose, expected date, remark, the apply
 * and approve flags, and four lists. The lists are the attachments, the print lines, the photos,
 * and the steps taken so far.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 审批详情 (printApproveDetailV460): the application's fields and lists as in
 * FilePressApplicationDetailBean, with applyFlag (its state) and approveFlag ("0" when this teacher
 * has nothing to approve).
 */
public class FilePressApproveDetailBean {
    private String name;
    private String expectDate;
    private String remark;
    private String applyFlag;
    /**
     * Text flag, compared as a string. It is set apart from applyFlag, so the two can differ.
     */
    private String approveFlag;
    /**
     * Each list is null if absent. The caller must check each one before showing it.
     */
    private List<FileListBean> fileList;
    private List<FilePressApplicationChildListDetailBean> detailList;
    private List<FilePressApplicationChildListPhotoBean> photoList;
    /**
     * The steps are shown in the order the list holds them, and nothing here sorts them.
     */
    private List<FilePressApplicationChildListPersonBean> resultList;

    public String getName() {
        return name;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getApplyFlag() {
        return applyFlag;
    }

    public String getApproveFlag() {
        return approveFlag;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public List<FilePressApplicationChildListDetailBean> getDetailList() {
        return detailList;
    }

    public List<FilePressApplicationChildListPhotoBean> getPhotoList() {
        return photoList;
    }

    public List<FilePressApplicationChildListPersonBean> getResultList() {
        return resultList;
    }
}
