/*
 * One comment of a class dynamic, with only getters. It holds the dynamic's id, the comment's id,
 * the comment it belongs to, the talk id, both names, the text, the avatar url, the date and the
 * delete flag. Every field except commentId is a string, and nothing here parses them.
 */
package com.xiao.teacher.bean;

/**
 * 班级动态评论 (tchClassNewsCommentList, tchSaveComment): commentType "0" is a comment on the
 * dynamic, any other type a reply to commentName's comment (replyName).
 */
public class ClassDynamicCommentModel {

    private String newsClassId;
    /**
     * An int, so a comment without an id reads 0.
     */
    private int commentId;
    private String belongComment;
    private String commentType;
    private String commentTalkId;
    private String commentName;
    private String replyName;
    private String commentMsg;
    private String headUrl;
    private String createDate;
    /**
     * A string flag rather than a boolean; callers must compare its text to decide whether a
     * delete is offered.
     */
    private String isCanDel;

    public String getNewsClassId() {
        return newsClassId;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getBelongComment() {
        return belongComment;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getCommentTalkId() {
        return commentTalkId;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getCommentMsg() {
        return commentMsg;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIsCanDel() {
        return isCanDel;
    }
}
