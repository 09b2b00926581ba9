package com.xiao.teacher.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自查提交: one question of a self check as the teacher answers it — its options (listOpt, the
 * chosen ones flagged "1") and the pictures taken for it (listPic, local paths).
 */
public class SelfCheckSubmitChildBean {

    private String name;
    private String titleId;
    private String qsOrder;
    /** "0" 必答 (counts toward the pass mark) */
    private String flag;
    private List<SelfCheckProjectChildItemBean> listOpt;
    private ArrayList<String> listPic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getQsOrder() {
        return qsOrder;
    }

    public void setQsOrder(String qsOrder) {
        this.qsOrder = qsOrder;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<SelfCheckProjectChildItemBean> getListOpt() {
        return listOpt;
    }

    public void setListOpt(List<SelfCheckProjectChildItemBean> listOpt) {
        this.listOpt = listOpt;
    }

    public ArrayList<String> getListPic() {
        return listPic;
    }

    public void setListPic(ArrayList<String> listPic) {
        this.listPic = listPic;
    }
}
