/*
 * Parses one member's profile. Its data object, of type DataDataList, holds memberId, nickName,
 * avatar, signs, sex, vipGrade, isPartner and the three counts fansCount, followCount and
 * collectCount. Every int reads 0 when its key is missing, and every string reads null.
 */
package com.lorlenor.pinkedu.bean;

/**
 * Response envelope of a member's profile.
 */
public class UserinfoBean {

    private int code;
    private String message;
    private boolean success;
    private DataDataList data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public DataDataList getData() {
        return data;
    }

    /**
     * Profile of a member with counters.
     */
    public static class DataDataList {

        private int memberId;
        private String nickName;
        private String avatar;
        private String signs;
        /**
         * Kept as whatever text the server sends; no set of values is checked here.
         */
        private String sex;
        private int vipGrade;
        /**
         * An int rather than a boolean, so callers compare it with a number; a missing key gives
         * 0.
         */
        private int isPartner;
        private int fansCount;
        private int followCount;
        private int collectCount;

        public int getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSigns() {
            return signs;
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

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getCollectCount() {
            return collectCount;
        }
    }
}
