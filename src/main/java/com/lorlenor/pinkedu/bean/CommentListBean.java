/*
 * Gson model for a comment list reply: the envelope's data is a page whose data list holds
 * comments, so the JSON path is data.data. Each comment carries its replies in replyList, typed as
 * comments too, so nesting can go as deep as the JSON does.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of a comment list; each comment carries its replies.
 */
public class CommentListBean {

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
     * One page of comments.
     */
    public static class DataBean {

        /**
         * Nested as data.data in the JSON, like the collections reply.
         */
        private List<DataListBean> data;

        public List<DataListBean> getData() {
            return data;
        }

        /**
         * A comment; replies use the same shape.
         */
        public static class DataListBean {

            private int commentId;
            private int memberId;
            private String memberName;
            private String memberAvatar;
            private String content;
            private String createTime;
            /**
             * Stays 0 when the key is absent.
             */
            private int vipGrade;
            /**
             * Recursive: Gson fills it with DataListBean items, each with its own replyList, and
             * that list is null when a comment's JSON omits the key.
             */
            private List<DataListBean> replyList;

            public int getCommentId() {
                return commentId;
            }

            public int getMemberId() {
                return memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMemberAvatar() {
                return memberAvatar;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getVipGrade() {
                return vipGrade;
            }

            public List<DataListBean> getReplyList() {
                return replyList;
            }
        }
    }
}
