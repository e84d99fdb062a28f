/*
 * Carries six unread counters, one int each: thumbsCount, commentCount, replayCount, shareount,
 * changeClassCount and noticeUnReadedCount. Each reads 0 when its key is absent, so a zero cannot
 * tell "none unread" from "not sent".
 */
package com.lorlenor.pinkedu.bean;

/**
 * Response envelope of the unread message counters.
 */
public class MsgNumberBean {

    private int code;
    private String message;
    private boolean success;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Unread counters per message kind.
     */
    public static class DataBean {

        private int thumbsCount;
        private int commentCount;
        private int replayCount;
        /**
         * A reflective JSON mapper matches this field by its exact name, so renaming it changes
         * which key fills it.
         */
        private int shareount;
        private int changeClassCount;
        private int noticeUnReadedCount;

        public int getThumbsCount() {
            return thumbsCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getReplayCount() {
            return replayCount;
        }

        public int getShareount() {
            return shareount;
        }

        public int getChangeClassCount() {
            return changeClassCount;
        }

        public int getNoticeUnReadedCount() {
            return noticeUnReadedCount;
        }
    }
}
