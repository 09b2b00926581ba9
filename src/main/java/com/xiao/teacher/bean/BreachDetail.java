package com.xiao.teacher.bean;

/**
 * The breach record under its older name: the same record as RuleManageLeftDetail (so its pictures,
 * BreachDetail.UrlList, are the ones the edit screen hands on), with its breach categories by name.
 */
public class BreachDetail extends RuleManageLeftDetail {

    public static class BreachType {

        private String name;

        public String getName() {
            return name;
        }
    }
}
