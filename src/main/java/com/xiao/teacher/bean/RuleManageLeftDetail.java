package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A breach record as tchToModifyRuleV600 gives it: date, text (msg), who wrote it, whether the
 * parents were told (noteParent "0" yes, "1" no), whether this teacher may edit it (isCanEdit "yes"),
 * its objects (objectType "1" classes, "2" students, "3" students of classes), types, pictures and
 * corrections.
 */
public class RuleManageLeftDetail implements Serializable {

    private String ruleId;
    private String ruleDate;
    private String msg;
    private String teacherName;
    private String noteParent;
    private String isCanEdit;
    private String objectType;
    private List<BreachDetailStudentModel> ruleStudentList;
    private List<RuleTypeBean> ruleTypeList;
    private List<UrlList> urlList;
    private List<RuleDetailCorrectionList> correctionList;

    public String getRuleId() {
        return ruleId;
    }

    public String getRuleDate() {
        return ruleDate;
    }

    public String getMsg() {
        return msg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getNoteParent() {
        return noteParent;
    }

    public String getIsCanEdit() {
        return isCanEdit;
    }

    public String getObjectType() {
        return objectType;
    }

    public List<BreachDetailStudentModel> getRuleStudentList() {
        return ruleStudentList;
    }

    public List<RuleTypeBean> getRuleTypeList() {
        return ruleTypeList;
    }

    public List<UrlList> getUrlList() {
        return urlList;
    }

    public List<RuleDetailCorrectionList> getCorrectionList() {
        return correctionList;
    }

    /**
     * A picture of the record: on the server (net, with its ruleImgId) or picked on the phone (url is
     * then a file path).
     */
    public static class UrlList implements Serializable {

        private String ruleImgId;
        private String url;
        private boolean net;

        public String getRuleImgId() {
            return ruleImgId;
        }

        public void setRuleImgId(String ruleImgId) {
            this.ruleImgId = ruleImgId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isNet() {
            return net;
        }

        public void setNet(boolean net) {
            this.net = net;
        }
    }

    /**
     * A correction asked for the record: points given back to the student (mark) and the class
     * (classMark), when, and its approval (status "0" pending, "1" approved, "2" refused).
     */
    public static class RuleDetailCorrectionList implements Serializable {

        private String mark;
        private String classMark;
        private String createDate;
        private String status;

        public String getMark() {
            return mark;
        }

        public String getClassMark() {
            return classMark;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getStatus() {
            return status;
        }
    }
}
