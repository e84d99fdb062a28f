/*
 * Gson model for one score's detail reply. The usual code, message and success envelope wraps a
 * data object. That object holds the title and spectrum URL, the creator, read, thumb, collect,
 * download and share counters, and the viewer's follow, thumb and collect flags. It also holds an
 * optional linked video. Gson maps each JSON key onto the field of the same name.
 */
package com.lorlenor.pinkedu.bean;

/**
 * Response envelope of the audio (score) detail request; field names are the JSON keys.
 */
public class AudioDetailBean {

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
     * Detail of one audio score with its creator, counters and the linked video.
     */
    public static class DataBean {

        private String title;
        private String spectrumUrl;
        /**
         * Int counters such as this one stay 0 when their key is absent.
         */
        private int numberRead;
        private String createTime;
        private String createdMemberName;
        /**
         * The creator id is an int, whereas CurrencyActivity's "other" page expects memberId as a
         * string extra and parses it.
         */
        private int createdMemberId;
        private String avatar;
        /**
         * Sex is held as text, not as a number or a boolean.
         */
        private String sex;
        private int vipGrade;
        /**
         * A numeric flag, unlike the boolean isFollow below.
         */
        private int isPartner;
        /**
         * Gson matches the JSON key isFollow to this field; the getter generated from that name is
         * isIsFollow.
         */
        private boolean isFollow;
        private boolean ifThumbed;
        /**
         * Declared as Object, so Gson keeps whatever JSON value arrives: a number becomes a Double
         * and a JSON null stays null.
         */
        private Object thumbId;
        private int thumbCount;
        private boolean ifCollected;
        /**
         * Open-typed in the same way as thumbId.
         */
        private Object collectionId;
        private int collectCount;
        private int downloadCount;
        private int shareCount;
        /**
         * Callers read getVideoId and getPic from this object, so they must check it for null
         * first.
         */
        private VideoBean video;

        public String getTitle() {
            return title;
        }

        public String getSpectrumUrl() {
            return spectrumUrl;
        }

        public int getNumberRead() {
            return numberRead;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatedMemberName() {
            return createdMemberName;
        }

        public int getCreatedMemberId() {
            return createdMemberId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public int getVipGrade() {
            return vipGrade;
        }

        public int getIsPartner() {
            return isPartner;
        }

        public boolean isIsFollow() {
            return isFollow;
        }

        public boolean isIfThumbed() {
            return ifThumbed;
        }

        public Object getThumbId() {
            return thumbId;
        }

        public int getThumbCount() {
            return thumbCount;
        }

        public boolean isIfCollected() {
            return ifCollected;
        }

        public Object getCollectionId() {
            return collectionId;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public VideoBean getVideo() {
            return video;
        }

        /**
         * Video attached to the score; null when none was uploaded.
         */
        public static class VideoBean {

            private int videoId;
            private String pic;

            public int getVideoId() {
                return videoId;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
