/*
 * Gson model for the member's collections reply. The envelope's data is a page object whose own
 * data list holds the entries, so the JSON path is data.data. Each entry has an audio field and a
 * video field, and either is null when its key is absent. The audio type carries the fields
 * ScoreAdapter shows, and the video type adds likes and plays as SortAdapter does.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of the member's collections; each entry holds an audio or a video.
 */
public class CollectionsBean {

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
     * One page of collections.
     */
    public static class DataBean {

        /**
         * The same key name, data, is used at both levels, which is what gives the nesting
         * data.data.
         */
        private List<DataListBean> data;

        public List<DataListBean> getData() {
            return data;
        }

        /**
         * One collection entry.
         */
        public static class DataListBean {

            /**
             * For example, an entry whose JSON has only an "audio" key yields a null getVideo(),
             * so check both before reading either.
             */
            private AudioBean audio;
            private VideoBean video;

            public AudioBean getAudio() {
                return audio;
            }

            public VideoBean getVideo() {
                return video;
            }

            /**
             * Collected audio.
             */
            public static class AudioBean {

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

            /**
             * Collected video.
             */
            public static class VideoBean {

                private int videoId;
                private String title;
                private String pic;
                private String content;
                /**
                 * thumbCount and numberRead stay 0 when missing from the JSON.
                 */
                private int thumbCount;
                private int numberRead;

                public int getVideoId() {
                    return videoId;
                }

                public int getThumbCount() {
                    return thumbCount;
                }

                public int getNumberRead() {
                    return numberRead;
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
            }
        }
    }
}
