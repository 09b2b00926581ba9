package com.xiao.teacher.bean;

/**
 * A picture uploaded for a question: the file name it got and the question (evalContentId) it belongs to.
 */
public class PicNamesAndId {

    private String evalContentId;
    private String imgName;

    public String getEvalContentId() {
        return evalContentId;
    }

    public void setEvalContentId(String evalContentId) {
        this.evalContentId = evalContentId;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
