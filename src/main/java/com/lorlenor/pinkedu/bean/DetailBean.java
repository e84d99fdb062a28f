/*
 * Data holder for a detail response. It has an envelope (code, message, success, data), a
 * DataDataList of item, author and interaction fields, and a nested AudioDataList. Gson is
 * available in this code as BaseBackFragment's gson field. Without @SerializedName, Gson fills
 * fields by their exact names, so renaming a field changes which key fills it. Missing keys leave
 * object fields null and primitives at 0 or false.
 */
package com.lorlenor.pinkedu.bean;

public class DetailBean {

    private int code;
    /**
     * Stays null when the input lacks data, so callers check it before reading any nested field.
     */
    private DataDataList data;
    private String message;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDataList getData() {
        return data;
    }

    public void setData(DataDataList data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A static nested class, so Gson can create it without an enclosing DetailBean instance.
     */
    public static class DataDataList {

        /**
         * Typed as Object, so Gson gives a JSON number as Double and a string as String. Callers
         * must check the runtime type before casting.
         */
        private Object collectionId;
        private int collectCount;
        private boolean ifCollected;
        /**
         * The key is the field name, isIfThumbed. The accessors below become isIsIfThumbed and
         * setIsIfThumbed because of the leading "is".
         */
        private boolean isIfThumbed;
        private int fansCount;
        private String avatar;
        private String title;
        private String url;
        private String content;
        /**
         * Named like isIfThumbed, so its accessors are isIsFollow and setIsFollow.
         */
        private boolean isFollow;
        private String createTime;
        private AudioDataList audio;
        private int thumbCount;
        private int categoryId;
        private String sex;
        private String createdMemberName;
        private int createdMemberId;
        private int numberRead;
        /**
         * An int rather than a boolean, so callers compare it numerically.
         */
        private int isPartner;
        private int vipGrade;
        /**
         * Like collectionId, an untyped value whose runtime class depends on the JSON.
         */
        private Object thumbId;

        public int getNumberRead() {
            return numberRead;
        }

        public void setNumberRead(int numberRead) {
            this.numberRead = numberRead;
        }

        /**
         * Keeps the double "Is" of the field name. Code that looks for isIfThumbed() will not find
         * it.
         */
        public boolean isIsIfThumbed() {
            return isIfThumbed;
        }

        public void setIsIfThumbed(boolean isIfThumbed) {
            this.isIfThumbed = isIfThumbed;
        }

        public String getCreatedMemberName() {
            return createdMemberName;
        }

        public void setCreatedMemberName(String createdMemberName) {
            this.createdMemberName = createdMemberName;
        }

        public int getCreatedMemberId() {
            return createdMemberId;
        }

        public void setCreatedMemberId(int createdMemberId) {
            this.createdMemberId = createdMemberId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public boolean isIfCollected() {
            return ifCollected;
        }

        public void setIfCollected(boolean ifCollected) {
            this.ifCollected = ifCollected;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getVipGrade() {
            return vipGrade;
        }

        public void setVipGrade(int vipGrade) {
            this.vipGrade = vipGrade;
        }

        public int getIsPartner() {
            return isPartner;
        }

        public void setIsPartner(int isPartner) {
            this.isPartner = isPartner;
        }

        /**
         * Returns the isFollow field. The double "Is" follows the same pattern as isIsIfThumbed.
         */
        public boolean isIsFollow() {
            return isFollow;
        }

        public void setIsFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public AudioDataList getAudio() {
            return audio;
        }

        public void setAudio(AudioDataList audio) {
            this.audio = audio;
        }

        public Object getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(Object collectionId) {
            this.collectionId = collectionId;
        }

        public int getThumbCount() {
            return thumbCount;
        }

        public void setThumbCount(int thumbCount) {
            this.thumbCount = thumbCount;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public Object getThumbId() {
            return thumbId;
        }

        public void setThumbId(Object thumbId) {
            this.thumbId = thumbId;
        }

        /**
         * The audio record attached to the detail. It repeats several outer field names (title,
         * content, createTime, categoryId, numberRead, createdMemberId) as separate values that
         * are never synced with the outer ones.
         */
        public static class AudioDataList {

            private int audioId;
            private String title;
            private String audioUrl;
            private String pic;
            private int chargeType;
            /**
             * fee and memberFee are doubles, so an amount like 0.1 is stored as a binary
             * approximation. Round when formatting for display.
             */
            private double fee;
            private double memberFee;
            private int videoId;
            /**
             * isRecommend, status and isCreatedByAdmin are Strings, so they are compared as text,
             * not as booleans.
             */
            private String isRecommend;
            private int sort;
            private String createTime;
            private int createdMemberId;
            private int belongType;
            private int categoryId;
            private String createUser;
            private int numberRead;
            private int numberShare;
            private String content;
            private String spectrumUrl;
            private String status;
            private int numberThumbs;
            private String updateTime;
            private String isCreatedByAdmin;
            private int numberComment;
            /**
             * Object typed, so a JSON null leaves it null and any other value arrives in Gson's
             * default type for that JSON kind.
             */
            private Object deleteTime;
            /**
             * An int, unlike the String flags above, so it is tested numerically.
             */
            private int ifDel;
            public int getAudioId() {
                return audioId;
            }

            public void setAudioId(int audioId) {
                this.audioId = audioId;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public int getBelongType() {
                return belongType;
            }

            public void setBelongType(int belongType) {
                this.belongType = belongType;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public int getChargeType() {
                return chargeType;
            }

            public void setChargeType(int chargeType) {
                this.chargeType = chargeType;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public int getCreatedMemberId() {
                return createdMemberId;
            }

            public void setCreatedMemberId(int createdMemberId) {
                this.createdMemberId = createdMemberId;
            }

            public Object getDeleteTime() {
                return deleteTime;
            }

            public void setDeleteTime(Object deleteTime) {
                this.deleteTime = deleteTime;
            }

            /**
             * Returns the stored double unrounded. Any display formatting is up to the caller.
             */
            public double getFee() {
                return fee;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

            public int getIfDel() {
                return ifDel;
            }

            public void setIfDel(int ifDel) {
                this.ifDel = ifDel;
            }

            public String getIsCreatedByAdmin() {
                return isCreatedByAdmin;
            }

            public void setIsCreatedByAdmin(String isCreatedByAdmin) {
                this.isCreatedByAdmin = isCreatedByAdmin;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public double getMemberFee() {
                return memberFee;
            }

            public void setMemberFee(double memberFee) {
                this.memberFee = memberFee;
            }

            public int getNumberComment() {
                return numberComment;
            }

            public void setNumberComment(int numberComment) {
                this.numberComment = numberComment;
            }

            /**
             * The audio's own read count, kept apart from the outer DataDataList.numberRead.
             */
            public int getNumberRead() {
                return numberRead;
            }

            public void setNumberRead(int numberRead) {
                this.numberRead = numberRead;
            }

            public int getNumberShare() {
                return numberShare;
            }

            public void setNumberShare(int numberShare) {
                this.numberShare = numberShare;
            }

            public int getNumberThumbs() {
                return numberThumbs;
            }

            public void setNumberThumbs(int numberThumbs) {
                this.numberThumbs = numberThumbs;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getSpectrumUrl() {
                return spectrumUrl;
            }

            public void setSpectrumUrl(String spectrumUrl) {
                this.spectrumUrl = spectrumUrl;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * The int defaults to 0 when the key is absent, so 0 cannot be told apart from a
             * missing value.
             */
            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }




        }
    }
}
