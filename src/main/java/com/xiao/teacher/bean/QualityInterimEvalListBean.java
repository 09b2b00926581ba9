package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A student of a quality evaluation with how far his evaluation is (status "0" not evaluated, "1"
 * partly, "2" done).
 */
public class QualityInterimEvalListBean implements Serializable {

    private String id;
    private String name;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
