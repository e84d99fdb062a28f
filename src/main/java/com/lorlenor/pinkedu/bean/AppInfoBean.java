/*
 * Gson model for the app info reply: code, message, success flag and a data object holding the
 * ad-config version.
 */
package com.lorlenor.pinkedu.bean;

/**
 * Response envelope of /api/ums/getAppVersionInfo.
 */
public class AppInfoBean {

    private int code;
    private String message;
    private boolean success;
    /**
     * This is null when the reply has no data; MainActivity reads it only after the code is 200.
     */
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
     * App version information.
     */
    public static class DataBean {

        /**
         * Left at 0 when the key is missing from the JSON.
         */
        private int adConfigVersion;

        public int getAdConfigVersion() {
            return adConfigVersion;
        }
    }
}
