package com.xiao.teacher.bean;

/**
 * A group of answered questions of a quality evaluation (name, top title, number of questions),
 * with its questions numbered through the whole evaluation.
 */
public class AssessQuestionForList extends CustomAssessQuestionUpdate {

    public static class AssessQuestionChildForList extends CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild {

        public AssessQuestionChildForList(String titleId, String questionType, String name, String result, String statsNum, String allStatsNum, String items, String evaluate, String url, String description, int index) {
            setTitleId(titleId);
            setQuestionType(questionType);
            setName(name);
            setResult(result);
            setStatsNum(statsNum);
            setAllStatsNum(allStatsNum);
            setItems(items);
            setEvaluate(evaluate);
            setUrl(url);
            setDescription(description);
            setIndex(index);
        }
    }
}
