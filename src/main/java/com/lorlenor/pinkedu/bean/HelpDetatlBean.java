package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of a help or agreement text.
 */
public class HelpDetatlBean {

    private int code;
    private String message;
    private boolean success;
    /**
     * Here data is the list itself, not an object holding a list as in the paged envelopes.
     */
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
     * One help entry; content is HTML.
     */
    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
