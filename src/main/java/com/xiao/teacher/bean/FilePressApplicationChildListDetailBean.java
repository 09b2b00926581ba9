package com.xiao.teacher.bean;

/**
 * 印刷明细的一行: file name, type (its text fileType and id fileTypeId) and number of copies; filled
 * in on the application form, read back in the details.
 */
public class FilePressApplicationChildListDetailBean {
    private String fileName;
    private String fileType;
    private String fileTypeId;
    private String fileNum;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileTypeId() {
        return fileTypeId;
    }

    public void setFileTypeId(String fileTypeId) {
        this.fileTypeId = fileTypeId;
    }

    public String getFileNum() {
        return fileNum;
    }

    public void setFileNum(String fileNum) {
        this.fileNum = fileNum;
    }
}
