/*
 * Holds a teacher home screen's badge data: feedback and news counts, logo and school name, credit
 * values, and a ModuleBean of per-module counts. getTotalRedPointNum adds up the module counts
 * into one total. The outer class reads ModuleBean's private fields directly, which Java allows
 * because both types share one top-level class.
 */
package com.xiao.teacher.bean;

public class NewRedPointModel {
    /**
     * Not counted by getTotalRedPointNum, and neither are newsClass, creditCount or creditState.
     */
    private int feedBack;
    private String logoWall;
    private int newsClass;
    private String schoolName;
    private int creditCount;
    private int creditState;
    /**
     * Must be set before getTotalRedPointNum runs; if it is null, that method throws
     * NullPointerException on its first read.
     */
    private ModuleBean module;

    public int getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(int feedBack) {
        this.feedBack = feedBack;
    }

    public String getLogoWall() {
        return logoWall;
    }

    public void setLogoWall(String logoWall) {
        this.logoWall = logoWall;
    }

    public int getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(int creditCount) {
        this.creditCount = creditCount;
    }

    public int getCreditState() {
        return creditState;
    }

    public void setCreditState(int creditState) {
        this.creditState = creditState;
    }

    public ModuleBean getModule() {
        return module;
    }

    public void setModule(ModuleBean module) {
        this.module = module;
    }

    public int getNewsClass() {
        return newsClass;
    }

    public void setNewsClass(int newsClass) {
        this.newsClass = newsClass;
    }

    public String getSchoolName() {
        return schoolName;
    }


    /**
     * Adds thirteen ModuleBean counters. For example, notice 2, stuleave 1 and all others 0 give
     * 3. The sum is plain int arithmetic, so a negative counter lowers the total, and a total past
     * Integer.MAX_VALUE wraps to a negative number.
     */
    public int getTotalRedPointNum() {
        int count = 0;
        count += module.notice;
        count += module.salary;
        count += module.stuleave;
        count += module.tchleave;
        count += module.rule;
        count += module.achievements;
        count += module.myclass;
        count += module.visitor_management;
        count += module.repair_manage;
        count += module.meeting_manage;
        count += module.kebiao;
        count += module.morality_tree_t;
        count += module.print_t;
        return count;

    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Static nested, so it can be built without a NewRedPointModel; each int field starts at 0
     * when absent.
     */
    public static class ModuleBean {
        private int notice;
        private int salary;
        private int stuleave;
        private int tchleave;
        private int rule;
        private int achievements;
        private int myclass;
        private int visitor_management;
        private int repair_manage;
        private int meeting_manage;
        private int kebiao;
        private int morality_tree_t;

        /**
         * Included in the total in getTotalRedPointNum; adding a new counter here also needs a
         * matching line in that method, or it is left out of the total.
         */
        private int print_t;

        public int getPrint_t() {
            return print_t;
        }

        public void setPrint_t(int print_t) {
            this.print_t = print_t;
        }

        public int getMorality_tree_t() {
            return morality_tree_t;
        }

        public void setMorality_tree_t(int morality_tree_t) {
            this.morality_tree_t = morality_tree_t;
        }

        public int getKebiao() {
            return kebiao;
        }

        public void setKebiao(int kebiao) {
            this.kebiao = kebiao;
        }

        public int getMeeting_manage() {
            return meeting_manage;
        }

        public void setMeeting_manage(int meeting_manage) {
            this.meeting_manage = meeting_manage;
        }

        public int getRepair_manage() {
            return repair_manage;
        }

        public void setRepair_manage(int repair_manage) {
            this.repair_manage = repair_manage;
        }

        public int getVisitor_management() {
            return visitor_management;
        }

        public void setVisitor_management(int visitor_management) {
            this.visitor_management = visitor_management;
        }

        public int getMyclass() {
            return myclass;
        }

        public void setMyclass(int myclass) {
            this.myclass = myclass;
        }

        public int getAchievements() {
            return achievements;
        }

        public void setAchievements(int achievements) {
            this.achievements = achievements;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getSalary() {
            return salary;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public int getStuleave() {
            return stuleave;
        }

        public void setStuleave(int stuleave) {
            this.stuleave = stuleave;
        }

        public int getTchleave() {
            return tchleave;
        }

        public void setTchleave(int tchleave) {
            this.tchleave = tchleave;
        }

        public int getRule() {
            return rule;
        }

        public void setRule(int rule) {
            this.rule = rule;
        }
    }
}
