/*
 * Groups the meeting-management data as static nested holders with no behaviour.
 * MeetList.MonthList holds the month-grouped meeting lists and their MonthMeetList rows, and
 * MeetDetail with its ApproveList holds one meeting. ConflictMeet holds a clashing booking, and
 * MeetCheckList and MeetCheckDetail hold attendance. MeetCheckList reuses MonthMeetList as its row
 * type, so a field added there appears in both the meeting lists and the attendance list. Only
 * MeetDetail and its ApproveList implement Serializable; the other holders cannot be passed where
 * Serializable is required.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会议管理: the month-grouped meeting lists, a meeting's detail, the meetings a room booking
 * clashes with, and the attendance check list and detail.
 */
public class MeetManage {

    /**
     * 会议列表 (getApproveMeetList / getRequestMeetList / getAttendMeetList "monthList")
     */
    public static class MeetList {

        /**
         * 一个月的会议: monthName (e.g. "4月") and its meetings.
         */
        public static class MonthList {
            /**
             * This is the month's display label, kept exactly as sent and not parsed into a date
             * here.
             */
            private String monthName;
            /**
             * This stays null when never filled, so check it before iterating.
             */
            private List<MonthMeetList> monthMeetList;

            public String getMonthName() {
                return monthName;
            }

            public List<MonthMeetList> getMonthMeetList() {
                return monthMeetList;
            }

            /**
             * 一次会议. approveStatus/statusName: the approval state and its text; checkCode/checkName:
             * the attendance state and its text; isRead "0" unread, "1" read; deal "0" not yet
             * handled by this approver.
             */
            public static class MonthMeetList {
                /**
                 * One row type serves the approve, request, attend and check lists alike. Any
                 * field a given list does not fill stays null, so test for null before showing it.
                 */
                private String meetId;
                private String title;
                private String address;
                private String meetTime;
                private String requestTime; // 申请时间
                private String noteTime; // 登记时间
                private String requestName; // 申请人
                private String approveTeacher; // 审批人
                private String hostName; // 主持人
                /**
                 * The approval state comes as a pair, a code here and its text in statusName.
                 * Branch on the code and show the text.
                 */
                private String approveStatus;
                private String statusName;
                /**
                 * Attendance works the same way: branch on checkCode and show checkName.
                 */
                private String checkCode;
                private String checkName;
                private String isRead;
                private String deal;

                public String getMeetId() {
                    return meetId;
                }

                public String getTitle() {
                    return title;
                }

                public String getAddress() {
                    return address;
                }

                public String getMeetTime() {
                    return meetTime;
                }

                public String getRequestTime() {
                    return requestTime;
                }

                public String getNoteTime() {
                    return noteTime;
                }

                public String getRequestName() {
                    return requestName;
                }

                public String getApproveTeacher() {
                    return approveTeacher;
                }

                public String getHostName() {
                    return hostName;
                }

                public String getApproveStatus() {
                    return approveStatus;
                }

                public String getStatusName() {
                    return statusName;
                }

                public String getCheckCode() {
                    return checkCode;
                }

                public String getCheckName() {
                    return checkName;
                }

                public String getIsRead() {
                    return isRead;
                }

                public String getDeal() {
                    return deal;
                }
            }
        }
    }

    /**
     * 会议详情 (getMeetDetailV460); handed to the edit screen, hence Serializable. checkTime is the
     * sign-in time ("不考勤" when none), attenderIds the attendees' ids joined with commas.
     */
    public static class MeetDetail implements Serializable {
        private String title;
        private String typeId;
        private String meetType;
        private String hostId;
        private String hostName;
        private String meetroomId;
        private String address;
        private String meetTime;
        private String checkTime;
        private String content;
        /**
         * Split this on commas to get the ids; for example, "a,b,c" gives three elements. An empty
         * string splits into one empty element, not none, so filter that out.
         */
        private String attenderIds;
        private String attenders;
        private String approveId;
        private String approveName;
        /**
         * Every element type in these lists must be Serializable too, or serializing a MeetDetail
         * with a non-empty list throws NotSerializableException. ApproveList meets this rule.
         */
        private List<ApproveList> approveList;
        private List<MeetUrlList> urlList;

        public String getTitle() {
            return title;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getMeetType() {
            return meetType;
        }

        public String getHostId() {
            return hostId;
        }

        public String getHostName() {
            return hostName;
        }

        public String getMeetroomId() {
            return meetroomId;
        }

        public String getAddress() {
            return address;
        }

        public String getMeetTime() {
            return meetTime;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getContent() {
            return content;
        }

        public String getAttenderIds() {
            return attenderIds;
        }

        public String getAttenders() {
            return attenders;
        }

        public String getApproveId() {
            return approveId;
        }

        public String getApproveName() {
            return approveName;
        }

        public List<ApproveList> getApproveList() {
            return approveList;
        }

        public List<MeetUrlList> getUrlList() {
            return urlList;
        }

        /**
         * 一条审批记录: status "2" is drawn green on the newest one.
         */
        public static class ApproveList implements Serializable {
            private String approveTeacher;
            /**
             * The status is a string code, so test it with equals("2"), not with statusName.
             */
            private String status;
            private String statusName;
            private String approveTime;
            private String advice;

            public String getApproveTeacher() {
                return approveTeacher;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getApproveTime() {
                return approveTime;
            }

            public String getAdvice() {
                return advice;
            }
        }
    }

    /**
     * 与所选会议室和时间冲突的会议 (checkMeetroomUsableV460 "conflictMeet")
     */
    public static class ConflictMeet {
        /**
         * Only a title and a time are kept for each clashing meeting. There is no id, so a
         * conflict cannot be opened from this holder.
         */
        private String title;
        private String meetTime;

        public String getTitle() {
            return title;
        }

        public String getMeetTime() {
            return meetTime;
        }
    }

    /**
     * 会议考勤列表的一个月 (getMeetCheckListV460 "monthList")
     */
    public static class MeetCheckList {
        /**
         * This has the same shape as MonthList but is declared on its own. Its rows are the shared
         * MonthMeetList type, whose checkCode and checkName carry the attendance state.
         */
        private String monthName;
        private List<MeetList.MonthList.MonthMeetList> monthMeetList;

        public String getMonthName() {
            return monthName;
        }

        public List<MeetList.MonthList.MonthMeetList> getMonthMeetList() {
            return monthMeetList;
        }
    }

    /**
     * 一名参会老师的考勤 (getMeetCheckInfoV460 "teacherList"): highlightFlag "1" draws the status red.
     */
    public static class MeetCheckDetail {
        private String name;
        private String statusName;
        private String highlightFlag;

        public String getName() {
            return name;
        }

        public String getStatusName() {
            return statusName;
        }

        /**
         * This is a string flag, so compare it with equals("1").
         */
        public String getHighlightFlag() {
            return highlightFlag;
        }
    }
}
