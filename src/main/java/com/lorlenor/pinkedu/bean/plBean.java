/*
 * Parses a page of comments a member received under data.data. Each entry names the comment
 * (commentId, content), its author (memberId, memberName, memberAvatar), the resource it sits on
 * (resourceId, resourceType, url) and createTime. Apart from commentId and content the entries
 * match ThumbsBean's field by field, yet the two are separate types.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of the comments received.
 */
public class plBean {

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
     * One page of received comments.
     */
    public static class DataBean {

        private List<DataListBean> data;

        public List<DataListBean> getData() {
            return data;
        }

        /**
         * A received comment and the resource it is on.
         */
        public static class DataListBean {

            /**
             * The comment's own id, the kind of id DiscussFragment hands to its reply and delete
             * requests.
             */
            private int commentId;
            private int memberId;
            private String memberName;
            private String memberAvatar;
            private String content;
            private int resourceId;
            /**
             * Together with resourceId it locates the commented item; the comment page posts type
             * 0 for a video.
             */
            private int resourceType;
            private String url;
            private String createTime;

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

            public int getResourceId() {
                return resourceId;
            }

            public int getResourceType() {
                return resourceType;
            }

            public String getUrl() {
                return url;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
