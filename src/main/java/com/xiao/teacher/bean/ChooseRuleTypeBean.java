/*
 * A rule-type tree node with id, pId, name and depth, and childList entries holding the same four
 * fields.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class ChooseRuleTypeBean {
    public String id;
    public String pId;
    public String name;
    public String depth;
    public List<RuleTypeChildBean> childList;


    public class RuleTypeChildBean {
        public String id;
        public String pId;
        public String name;
        public String depth;
    }
}
