/*
 * Same shape as the application detail bean plus an isManager String, holding name, expected date,
 * remark and four entry lists behind getters and setters. No method checks or copies anything: the
 * constructor and setters keep the given references, and the no-argument constructor leaves every
 * field null.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class FilePressDistributeDetailBean {
    private String name;
    private String expectDate;
    private String remark;
    /**
     * Text flag rather than a boolean; whatever value arrives is returned unchanged by
     * getIsManager.
     */
    private String isManager;
    private List<FileListBean> fileList;
    private List<FilePressApplicationChildListDetailBean> detailList;
    private List<FilePressApplicationChildListPersonBean> resultList;
    private List<FilePressApplicationChildListPhotoBean> photoList;

    public FilePressDistributeDetailBean() {

    }

    /**
     * Puts resultList before photoList, the reverse of the application detail bean. The two lists
     * have different element types, so mixing them up fails to compile, but the first four String
     * parameters can be swapped silently.
     */
    public FilePressDistributeDetailBean(String name, String expectDate, String remark, String isManager, List<FileListBean> fileList, List<FilePressApplicationChildListDetailBean> detailList,
                                         List<FilePressApplicationChildListPersonBean> resultList, List<FilePressApplicationChildListPhotoBean> photoList) {
        this.name = name;
        this.expectDate = expectDate;
        this.remark = remark;
        this.isManager = isManager;
        this.fileList = fileList;
        this.detailList = detailList;
        this.resultList = resultList;
        this.photoList = photoList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public List<FilePressApplicationChildListDetailBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<FilePressApplicationChildListDetailBean> detailList) {
        this.detailList = detailList;
    }

    public List<FilePressApplicationChildListPersonBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<FilePressApplicationChildListPersonBean> resultList) {
        this.resultList = resultList;
    }

    public List<FilePressApplicationChildListPhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<FilePressApplicationChildListPhotoBean> photoList) {
        this.photoList = photoList;
    }
}
