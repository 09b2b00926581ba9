package com.xiao.teacher.bean;

import java.util.List;

/**
 * A self-check item to be put right (list of tchAddProblemRectifyV460 and
 * tchProblemRectifyDetailV460): its number, name, the result found and its pictures.
 */
public class SelfCheckQuestionFixBean {

    private String qsOrder;
    private String name;
    private String result;
    private List<SelfCheckDetailPicUrlBean> urlList;

    public String getQsOrder() {
        return qsOrder;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    public List<SelfCheckDetailPicUrlBean> getUrlList() {
        return urlList;
    }
}
