package com.xiao.teacher.bean;

import java.util.List;

/**
 * A top-level title of a quality evaluation (list of tchBeginEvaluateV460): a question itself
 * (leafFlag "1") or a group of second-level titles (leafFlag "0", trunkList).
 */
public class AssessQuestionListDefault440 extends AssessQuestionTrunkListDefault440 {

    private List<AssessQuestionTrunkListDefault440> trunkList;

    public List<AssessQuestionTrunkListDefault440> getTrunkList() {
        return trunkList;
    }
}
