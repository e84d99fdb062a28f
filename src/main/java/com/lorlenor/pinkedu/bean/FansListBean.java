/*
 * Parses a page of fans. The envelope's data object wraps a second data array, so a caller reaches
 * the fans through getData().getData(), each with memberId, nickName and avatar. An absent array
 * stays null, not an empty list.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of a member's fans.
 */
public class FansListBean {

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
     * One page of fans.
     */
    public static class DataBean {

        private List<DataListBean> data;

        public List<DataListBean> getData() {
            return data;
        }

        /**
         * One fan.
         */
        public static class DataListBean {

            /**
             * An int, so a missing key reads as 0, the same as a real id of 0.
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
