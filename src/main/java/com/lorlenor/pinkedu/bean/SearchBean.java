/*
 * Parses one search answer whose data object splits the matches into three groups, each wrapping
 * its own data list: audios with id, title, pic, content and createTime; videos with id, title and
 * pic; members with id, nickName and avatar. A caller reads each group through two getters, for
 * example getData().getAudio().getData(). A group missing from the JSON stays null, not an empty
 * list, so every level needs a null check before iterating.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of a search: matching audios, videos and members.
 */
public class SearchBean {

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
     * Search results grouped by kind.
     */
    public static class DataBean {

        /**
         * Each group is an object rather than a bare list, so an absent group and a group without
         * its list are two separate null cases.
         */
        private AudioBean audio;
        private VideoBean video;
        private MemberBean member;

        public AudioBean getAudio() {
            return audio;
        }

        public VideoBean getVideo() {
            return video;
        }

        public MemberBean getMember() {
            return member;
        }

        /**
         * Matching audios.
         */
        public static class AudioBean {

            private List<AudioDataBean> data;

            public List<AudioDataBean> getData() {
                return data;
            }

            /**
             * One matching audio.
             */
            public static class AudioDataBean {

                /**
                 * Same five fields as the audio entries of RecommendAudiosBean but a distinct
                 * type, so a list of one can't be handed to code written for the other without
                 * converting.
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

        /**
         * Matching videos.
         */
        public static class VideoBean {

            private List<VideoDataBean> data;

            public List<VideoDataBean> getData() {
                return data;
            }

            /**
             * One matching video.
             */
            public static class VideoDataBean {

                /**
                 * Video matches carry only videoId, title and pic, without the numberRead and
                 * thumbCount of VideoListBean entries.
                 */
                private int videoId;
                private String title;
                private String pic;

                public int getVideoId() {
                    return videoId;
                }

                public String getTitle() {
                    return title;
                }

                public String getPic() {
                    return pic;
                }
            }
        }

        /**
         * Matching members.
         */
        public static class MemberBean {

            /**
             * memberDataBean is used as named; renaming it means changing this field and getData()
             * together.
             */
            private List<memberDataBean> data;

            public List<memberDataBean> getData() {
                return data;
            }

            /**
             * One matching member.
             */
            public static class memberDataBean {

                /**
                 * Reads 0 when the key is absent.
                 */
                private int memberId;
                private String nickName;
                private String avatar;

                public int getMemberId() {
                    return memberId;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
