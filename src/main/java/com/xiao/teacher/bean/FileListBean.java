/*
 * Holds one attachment. size and type are kept as text exactly as received, so any sorting by size
 * needs parsing first.
 */
package com.xiao.teacher.bean;

/**
 * 附件（通知、文印）：文件名、大小、类型（扩展名）、地址
 */
public class FileListBean {

    private String fileName;
    private String size;
    private String type;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
