package com.xiao.teacher.bean;

/**
 * 印刷文件类型 (getPrintFileTypeListV460 "list"): type is the id, fileType its text.
 */
public class FilePressApplicationGetFileTypeBean {
    private String type;
    private String fileType;

    public String getType() {
        return type;
    }

    public String getFileType() {
        return fileType;
    }
}
