package com.xiao.teacher.uploadpic;

import java.io.Serializable;

/**
 * 待上传的图片: the local path of one picture handed to an upload service.
 */
public class FormFile implements Serializable {

    private String path;

    public FormFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
