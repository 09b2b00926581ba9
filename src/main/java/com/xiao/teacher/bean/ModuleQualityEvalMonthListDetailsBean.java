/*
 * Holds one evaluation entry as eleven String fields, covering ids, type data, a creation date, a
 * message, two flags and a source value; it has no logic beyond storing and returning them.
 */
package com.xiao.teacher.bean;

/**
 * 描述:月份列表子类实体类
 */
public class ModuleQualityEvalMonthListDetailsBean {
    private String qualityId;
    private String evaluateId;
    private String typeId;
    private String typeName;
    private String type;
    /**
     * trunks is one String, not a list.
     */
    private String trunks;
    /**
     * createDate is kept as text and never parsed here, so any ordering by date depends on its
     * format.
     */
    private String createDate;
    private String msg;
    /**
     * publishFlag and finishFlag are text, not booleans, so checks compare strings and a null flag
     * has to be handled by the caller.
     */
    private String publishFlag;
    private String finishFlag;
    private String dataFrom;
    /**
     * The empty constructor leaves all eleven fields null.
     */
    public ModuleQualityEvalMonthListDetailsBean() {
        super();
    }

    /**
     * The eleven parameters are all Strings in the order qualityId, evaluateId, typeId, typeName,
     * type, trunks, createDate, msg, publishFlag, finishFlag, dataFrom; because their types match,
     * a swapped pair such as typeName before typeId compiles and quietly stores values in the
     * wrong fields.
     */
    public ModuleQualityEvalMonthListDetailsBean(String qualityId, String evaluateId, String typeId, String typeName, String type, String trunks, String createDate, String msg, String publishFlag, String finishFlag, String dataFrom) {
        this.qualityId = qualityId;
        this.evaluateId = evaluateId;
        this.typeId = typeId;
        this.typeName = typeName;
        this.type = type;
        this.trunks = trunks;
        this.createDate = createDate;
        this.msg = msg;
        this.publishFlag = publishFlag;
        this.finishFlag = finishFlag;
        this.dataFrom = dataFrom;
    }

    public String getQualityId() {
        return qualityId;
    }

    public void setQualityId(String qualityId) {
        this.qualityId = qualityId;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrunks() {
        return trunks;
    }

    public void setTrunks(String trunks) {
        this.trunks = trunks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPublishFlag() {
        return publishFlag;
    }

    public void setPublishFlag(String publishFlag) {
        this.publishFlag = publishFlag;
    }

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }
}
