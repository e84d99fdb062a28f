/*
 * Parses a page of videos under data.data; each entry has videoId, title, pic, numberRead and
 * thumbCount. getVideosCreatedByMemberBean extends this class without adding anything, so both
 * answers parse into the same structure and a field change here changes both.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of a video list.
 */
public class VideoListBean {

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
     * One page of videos.
     */
    public static class DataBean {

        private List<DataListBean> data;

        public List<DataListBean> getData() {
            return data;
        }

        /**
         * One video of the list.
         */
        public static class DataListBean {

            private int videoId;
            private String title;
            private String pic;
            /**
             * An int: a missing key reads 0, and a value past Integer.MAX_VALUE can't be stored.
             */
            private int numberRead;
            private int thumbCount;

            public int getVideoId() {
                return videoId;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public int getNumberRead() {
                return numberRead;
            }

            public int getThumbCount() {
                return thumbCount;
            }
        }
    }
}
