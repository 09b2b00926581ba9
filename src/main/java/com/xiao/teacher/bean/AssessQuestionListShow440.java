package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of questions as the evaluation screens show it: the first- and second-level titles it is
 * under (empty when the question stands alone) and its questions; firstIsCheck and secondIsCheck
 * mark the titles ticked for a batch evaluation.
 */
public class AssessQuestionListShow440 implements Serializable {

    private String firstName;
    private String firstId;
    private String secondName;
    private String secondId;
    private boolean firstIsCheck;
    private boolean secondIsCheck;
    private List<AssessQuestionListShowChild440> childList;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }


    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public boolean isFirstIsCheck() {
        return firstIsCheck;
    }

    public void setFirstIsCheck(boolean firstIsCheck) {
        this.firstIsCheck = firstIsCheck;
    }

    public boolean isSecondIsCheck() {
        return secondIsCheck;
    }

    public void setSecondIsCheck(boolean secondIsCheck) {
        this.secondIsCheck = secondIsCheck;
    }

    public List<AssessQuestionListShowChild440> getChildList() {
        return childList;
    }

    public void setChildList(List<AssessQuestionListShowChild440> childList) {
        this.childList = childList;
    }
}
