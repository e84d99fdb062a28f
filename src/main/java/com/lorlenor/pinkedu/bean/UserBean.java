/*
 * Parses a login answer: data carries a token string and currMember, whose memberId and vipGrade
 * are ints. When the JSON has no data object, getData() returns null, so isSuccess() or getCode()
 * is checked before reading the token.
 */
package com.lorlenor.pinkedu.bean;

/**
 * Response envelope of a login.
 */
public class UserBean {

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
     * Login result: token and the logged-in member.
     */
    public static class DataBean {

        private String token;
        private CurrMemberBean currMember;

        public String getToken() {
            return token;
        }

        public CurrMemberBean getCurrMember() {
            return currMember;
        }

        /**
         * The logged-in member.
         */
        public static class CurrMemberBean {

            private int memberId;
            /**
             * An int; a missing key reads 0.
             */
            private int vipGrade;

            public int getMemberId() {
                return memberId;
            }

            public int getVipGrade() {
                return vipGrade;
            }
        }
    }
}
