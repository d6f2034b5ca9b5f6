/*
 * Represents a comment on a topic in a circle: who sent it, when, and its text. When it replies to
 * another comment, it also holds that comment's id, account, name, content and deleted flag. One
 * constructor builds a new comment from a circle id, topic id and text, and the other copies a
 * received GameCircleCommentPb. toPbModel turns an instance back into a GameCircleCommentPb.
 */
package com.rennonix.ga.model.gamecircle;

import unnamed.GameCircleCommentPb;

public class GameCircleCommentInfo {
    public int circleId;
    public int commentId;
    public String content = "";
    public boolean isDelete;
    /**
     * Starts as an empty GameCircleUserInfo, so sender is non-null unless a caller assigns null to
     * it.
     */
    public GameCircleUserInfo sender = new GameCircleUserInfo();
    public int sendTime;
    public String repliedAccount = "";
    public int repliedCommentId;
    public String repliedContent = "";
    public String repliedName = "";
    public boolean repliedDelete;
    public int topicId;

    /**
     * Leaves commentId, sendTime and the reply fields at their defaults: zero ids, false flags and
     * empty strings.
     */
    public GameCircleCommentInfo(int circleId, int topicId, String content) {
        this.circleId = circleId;
        this.topicId = topicId;
        this.content = content;
    }

    public GameCircleCommentInfo(GameCircleCommentPb gameCircleCommentPb) {
        this.commentId = gameCircleCommentPb.commentId;
        this.circleId = gameCircleCommentPb.circleId;
        this.topicId = gameCircleCommentPb.topicId;
        this.content = gameCircleCommentPb.content;
        // A pb without a sender keeps the empty default sender rather than null.
        if (gameCircleCommentPb.sender != null) {
            this.sender = new GameCircleUserInfo(gameCircleCommentPb.sender);
        }
        this.sendTime = gameCircleCommentPb.sendTime;
        this.repliedCommentId = gameCircleCommentPb.repliedCommentId;
        this.repliedAccount = gameCircleCommentPb.repliedAccount;
        this.repliedName = gameCircleCommentPb.repliedName;
        this.repliedContent = gameCircleCommentPb.repliedContent;
        this.repliedDelete = gameCircleCommentPb.repliedDelete;
        this.isDelete = gameCircleCommentPb.isDelete;
    }

    /**
     * Builds a new pb from this comment's ids, content, send time and reply fields, converting the
     * sender through its own toPbModel. A null sender is simply not assigned.
     */
    public GameCircleCommentPb toPbModel() {
        GameCircleCommentPb commentPb = new GameCircleCommentPb();
        commentPb.commentId = this.commentId;
        commentPb.circleId = this.circleId;
        commentPb.topicId = this.topicId;
        commentPb.content = this.content;
        if (this.sender != null) {
            commentPb.sender = this.sender.toPbModel();
        }
        commentPb.sendTime = this.sendTime;
        commentPb.repliedCommentId = this.repliedCommentId;
        commentPb.repliedAccount = this.repliedAccount;
        commentPb.repliedName = this.repliedName;
        commentPb.repliedContent = this.repliedContent;
        commentPb.repliedDelete = this.repliedDelete;
        return commentPb;
    }
}
