/*
 * Describes a red point entry for the moral education module with six String fields: a count,
 * several ids, a type and an assess name.
 */
package com.xiao.teacher.bean;

/**
 * 模块:德育中心
 * 描述:红点实体
 */
public class ModuleMoralEduMainRedPointBean {
    /**
     * noRedNum is a count stored as text, so testing it for zero means parsing it or comparing
     * strings.
     */
    private String noRedNum;
    private String announceId;
    private String markerId;
    private String type;
    private String assessName;
    private String relationId;

    public ModuleMoralEduMainRedPointBean() {
        super();
    }

    /**
     * The six parameters are all Strings in the order noRedNum, announceId, markerId, type,
     * assessName, relationId; passing them in another order compiles but puts values in the wrong
     * fields.
     */
    public ModuleMoralEduMainRedPointBean(String noRedNum, String announceId, String markerId, String type, String assessName, String relationId) {
        this.noRedNum = noRedNum;
        this.announceId = announceId;
        this.markerId = markerId;
        this.type = type;
        this.assessName = assessName;
        this.relationId = relationId;
    }

    public String getNoRedNum() {
        return noRedNum;
    }

    public void setNoRedNum(String noRedNum) {
        this.noRedNum = noRedNum;
    }

    public String getAnnounceId() {
        return announceId;
    }

    public void setAnnounceId(String announceId) {
        this.announceId = announceId;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAssessName() {
        return assessName;
    }

    public void setAssessName(String assessName) {
        this.assessName = assessName;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
