/*
 * Gson model for the banner reply, whose data is a JSON array of banners rather than a single
 * object.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of the banner list.
 */
public class BannerBean {

    private int code;
    private String message;
    private boolean success;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One banner: image and link.
     */
    public static class DataBean {

        private String pic;
        /**
         * Link for the banner; HotBannerAdapter reads only pic.
         */
        private String url;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
