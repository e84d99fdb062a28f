/*
 * Parses a page of system notices under data.data; each entry has noticeId, title, content, pic,
 * createTime and isReaded. isReaded is the only field here with a setter, so a notice can be
 * marked read on the parsed object without parsing again.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of the system notices.
 */
public class SystemMsgBean {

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
     * One page of notices.
     */
    public static class DataBean {

        private List<DataSycBean> data;

        public List<DataSycBean> getData() {
            return data;
        }

        /**
         * One notice; isReaded is "Y" once read.
         */
        public static class DataSycBean {

            private int noticeId;
            private String title;
            private String content;
            private String pic;
            private String createTime;
            /**
             * Compared as text; "Y".equals(getIsReaded()) also copes with the null left when the
             * key is absent.
             */
            private String isReaded;

            public int getNoticeId() {
                return noticeId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPic() {
                return pic;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIsReaded() {
                return isReaded;
            }

            /**
             * Changes only this object in memory; nothing here tells the server.
             */
            public void setIsReaded(String isReaded) {
                this.isReaded = isReaded;
            }
        }
    }
}
