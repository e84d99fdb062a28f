/*
 * Parses a page of audios, reached through getData().getData(); each entry keeps audioId, title,
 * pic, content and createTime as the server sent them. createTime is a string, so sorting or
 * formatting by date needs parsing first. Any key or list missing from the JSON leaves 0 or null.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of an audio list (recommended, by category or by member).
 */
public class RecommendAudiosBean {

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
     * One page of audios.
     */
    public static class DataBean {

        private List<DataListBean> data;

        public List<DataListBean> getData() {
            return data;
        }

        /**
         * One audio of the list.
         */
        public static class DataListBean {

            /**
             * A missing key reads 0, which can't be told apart from a real id of 0.
             */
            private int audioId;
            private String title;
            private String pic;
            private String content;
            private String createTime;

            public int getAudioId() {
                return audioId;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
