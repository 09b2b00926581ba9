/*
 * Holds one application detail: three String fields and four lists of file, detail, photo and
 * person entries, each reachable through a getter and setter. Values are stored as given, so any
 * list may be null or empty, and callers reading it have to handle both cases. The detail, photo
 * and person entry types are shared with the distribute detail bean, which adds a manager flag.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class FilePressApplicationDetailBean {
    private String name;
    private String expectDate;
    private String remark;
    private List<FileListBean> fileList;
    private List<FilePressApplicationChildListDetailBean> detailList;
    private List<FilePressApplicationChildListPhotoBean> photoList;
    private List<FilePressApplicationChildListPersonBean> resultList;

    public FilePressApplicationDetailBean() {

    }

    /**
     * Parameters follow field order, with photoList before resultList. The distribute bean takes
     * these two the other way round, but their different element types turn a swap into a compile
     * error rather than a silent mix-up.
     */
    public FilePressApplicationDetailBean(String name, String expectDate, String remark, List<FileListBean> fileList, List<FilePressApplicationChildListDetailBean> detailList, List<FilePressApplicationChildListPhotoBean> photoList, List<FilePressApplicationChildListPersonBean> resultList) {
        this.name = name;
        this.expectDate = expectDate;
        this.remark = remark;
        this.fileList = fileList;
        this.detailList = detailList;
        this.photoList = photoList;
        this.resultList = resultList;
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

    public List<FilePressApplicationChildListPhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<FilePressApplicationChildListPhotoBean> photoList) {
        this.photoList = photoList;
    }

    public List<FilePressApplicationChildListPersonBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<FilePressApplicationChildListPersonBean> resultList) {
        this.resultList = resultList;
    }
}
