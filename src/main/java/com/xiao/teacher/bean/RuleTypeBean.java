/*
 * Models the two levels of the breach-type picker: categories (RuleTypeBean), each owning a list
 * of types (RuleTypeChildBean). Both levels carry UI state next to server data. chooseCount and
 * check record the selection, while groupPosition and childPosition hold an item's place in the
 * full list so that a filtered view can map back to it. Marks and their min and max bounds, for
 * both student and class, are strings, so any range check must parse them first.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A breach category (list of checkRuleTypeV600, ruleTypeList of a breach record) with the grade or
 * class it is for and its breach types (childList). chooseCount counts the types chosen in it;
 * groupPosition is its place in the full list while a search shows a part of it.
 */
public class RuleTypeBean implements Serializable {

    private String id;
    private String name;
    private String gradeName;
    private String gradeValue;
    /**
     * Unlike gradeName and gradeValue, it has no setter here.
     */
    private String classId;
    /**
     * Not computed here: whoever toggles a child's check must raise or lower this count to keep it
     * equal to the number of checked children. It starts at 0.
     */
    private int chooseCount;
    /**
     * Defaults to 0, which is also a valid index, so an unset value cannot be told apart from the
     * first group.
     */
    private int groupPosition;
    /**
     * setChildList stores the reference it is given, so this bean and the caller share the same
     * list.
     */
    private List<RuleTypeChildBean> childList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(String gradeValue) {
        this.gradeValue = gradeValue;
    }

    public String getClassId() {
        return classId;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public List<RuleTypeChildBean> getChildList() {
        return childList;
    }

    public void setChildList(List<RuleTypeChildBean> childList) {
        this.childList = childList;
    }

    /**
     * A breach type: the points a student (mark) and a class (classMark) lose, whether each may float
     * within min..max (isFloat, isClassFloat "1"), and the type's scope: type "1" is for a grade
     * (gradeValue), "2" for a class (classId). myDefine marks a type the teacher wrote; groupName and
     * groupId name its category; check marks it chosen, childPosition is its place in its category.
     */
    public static class RuleTypeChildBean implements Serializable {

        private String id;
        private String name;
        /**
         * Decides which scope field matters: "1" pairs with gradeValue and "2" with classId. There
         * is no setter, so it keeps the value it was first filled with.
         */
        private String type;
        private String mark;
        /**
         * When "1", the student deduction may vary between min and max; all three are strings.
         */
        private String isFloat;
        private String max;
        private String min;
        private String classMark;
        /**
         * Same rule as isFloat, applied to classMark with classMin and classMax.
         */
        private String isClassFloat;
        private String classMax;
        private String classMin;
        /**
         * Repeat the category's scope fields, so each type carries its own grade or class.
         */
        private String gradeName;
        private String gradeValue;
        private String classId;
        /**
         * Repeat the owning category's name and id at type level, so a type can stand on its own
         * outside childList.
         */
        private String groupName;
        private String groupId;
        /**
         * A primitive flag that is false by default, so a type counts as not teacher-written
         * unless it is set.
         */
        private boolean myDefine;
        /**
         * Selection state; changing it without updating the parent's chooseCount leaves the two
         * out of step.
         */
        private boolean check;
        /**
         * Index within the parent's childList, kept so a filtered view can find the original
         * entry; like groupPosition, it defaults to 0.
         */
        private int childPosition;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getIsFloat() {
            return isFloat;
        }

        public void setIsFloat(String isFloat) {
            this.isFloat = isFloat;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getClassMark() {
            return classMark;
        }

        public void setClassMark(String classMark) {
            this.classMark = classMark;
        }

        public String getIsClassFloat() {
            return isClassFloat;
        }

        public void setIsClassFloat(String isClassFloat) {
            this.isClassFloat = isClassFloat;
        }

        public String getClassMax() {
            return classMax;
        }

        public void setClassMax(String classMax) {
            this.classMax = classMax;
        }

        public String getClassMin() {
            return classMin;
        }

        public void setClassMin(String classMin) {
            this.classMin = classMin;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeValue() {
            return gradeValue;
        }

        public void setGradeValue(String gradeValue) {
            this.gradeValue = gradeValue;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public boolean isMyDefine() {
            return myDefine;
        }

        public void setMyDefine(boolean myDefine) {
            this.myDefine = myDefine;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getChildPosition() {
            return childPosition;
        }

        public void setChildPosition(int childPosition) {
            this.childPosition = childPosition;
        }
    }
}
