package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * An option of a quality-evaluation question (items of tchBeginEvaluateV460, a JSON text): its
 * letter, text and the score it gives; check marks it chosen.
 */
public class AssessQuestionItems440 implements Serializable {

    private String option;
    private String txt;
    private String score;
    private boolean check;

    public String getOption() {
        return option;
    }

    public String getTxt() {
        return txt;
    }

    public String getScore() {
        return score;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
