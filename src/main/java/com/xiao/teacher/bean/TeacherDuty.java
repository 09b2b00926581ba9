/*
 * Holds a duty range name and its teacher list, and builds one styled line of the teachers' names
 * for display. getTeacherNames joins the names and colours the entry flagged as self. It reads the
 * nested beans' private fields directly, which Java allows inside the enclosing class.
 */
package com.xiao.teacher.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class TeacherDuty {
    private String dutyRangeName;
    private List<TeacherListBean> teacherList;

    /**
     * Puts two backspace characters between names and records the start and end offsets of the
     * entry whose isSelf is "0". Example: for A, Bo, C with Bo flagged, the text before Bo is A
     * plus two separators, length 3, so Bo spans 3 to 5. If no entry matches, both offsets stay 0
     * and the span covers nothing. If several match, the last one wins. A null list throws.
     */
    public SpannableStringBuilder getTeacherNames() {
        String ret = "";
        int start = 0;
        int end = 0;
        for (int i = 0; i < teacherList.size(); i++) {
            if (i != 0) {
                ret += "\b\b";
            }
            if ("0".equals(teacherList.get(i).isSelf)) {
                start = ret.length();
                end = start + teacherList.get(i).teacherName.length();
            }
            ret += teacherList.get(i).teacherName;
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(ret);
        // The colour is ARGB with full alpha; exclusive-exclusive means text later inserted at
        // either edge of the span is not coloured.
        ForegroundColorSpan blue = new ForegroundColorSpan(0xff0160b8);
        sp.setSpan(blue, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public String getDutyRangeName() {
        return dutyRangeName;
    }

    public void setDutyRangeName(String dutyRangeName) {
        this.dutyRangeName = dutyRangeName;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    public static class TeacherListBean {
        private String isSelf;
        private String teacherName;

        public String getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(String isSelf) {
            this.isSelf = isSelf;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
