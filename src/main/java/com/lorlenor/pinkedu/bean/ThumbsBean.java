/*
 * Parses a page of thumbs a member received under data.data. Each entry joins who gave the thumb
 * (memberId, memberName, memberAvatar) with what it was given on (resourceId, resourceType, url)
 * and when (createTime). The entries match plBean's, less commentId and content, yet the two are
 * separate types.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of the thumbs received.
 */
public class ThumbsBean {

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
     * One page of received thumbs.
     */
    public static class DataBean {

        private List<DataListBean> data;

        public List<DataListBean> getData() {
            return data;
        }

        /**
         * A received thumb and the resource it is on.
         */
        public static class DataListBean {

            private int memberId;
            private String memberName;
            private String memberAvatar;
            /**
             * resourceId identifies an item only together with resourceType; the comment page of
             * this program posts type 0 for a video.
             */
            private int resourceId;
            private int resourceType;
            private String url;
            /**
             * Kept as the server's text, not parsed into a date.
             */
            private String createTime;

            public int getMemberId() {
                return memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMemberAvatar() {
                return memberAvatar;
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
