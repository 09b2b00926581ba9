package com.xiao.teacher.bean;

/**
 * A kind of quality evaluation (list of tchAllEvaluateTypeV460 / getEvaluateTypeInAuthorityV460):
 * id, name, and type "0" an interim evaluation, "1" a final one.
 */
public class ModuleQualityEvalStatusBean {

    private String id;
    private String name;
    private String type;

    public ModuleQualityEvalStatusBean(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
