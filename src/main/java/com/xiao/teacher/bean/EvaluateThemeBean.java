/*
 * Node with public fields for an id, a name and a list of id/name children; it has no methods.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class EvaluateThemeBean {

    public String id;
    public String name;
    public List<IdNameBean> childList;

}
