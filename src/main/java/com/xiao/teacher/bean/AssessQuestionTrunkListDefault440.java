package com.xiao.teacher.bean;

import java.util.List;

/**
 * A second-level title of a quality evaluation: a question itself (leafFlag "1") or a group of
 * questions (leafFlag "0", childList).
 */
public class AssessQuestionTrunkListDefault440 extends AssessQuestionChildListDefault440 {

    private String leafFlag;
    private List<AssessQuestionChildListDefault440> childList;

    public String getLeafFlag() {
        return leafFlag;
    }

    public List<AssessQuestionChildListDefault440> getChildList() {
        return childList;
    }
}
