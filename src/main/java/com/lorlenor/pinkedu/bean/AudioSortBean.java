/*
 * Gson model for the audio category reply: the envelope's data holds a dataInfo list, and each
 * category has an id, a name, a description and an icon path. All2Adapter shows the name and the
 * icon.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of the audio categories.
 */
public class AudioSortBean {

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
     * Category list.
     */
    public static class DataBean {

        /**
         * This is null rather than an empty list when the key is missing, because Gson leaves
         * unset fields null.
         */
        private List<DataInfoBean> dataInfo;

        public List<DataInfoBean> getDataInfo() {
            return dataInfo;
        }

        /**
         * One audio category.
         */
        public static class DataInfoBean {

            private int categoryId;
            private String name;
            private String categoryDescription;
            /**
             * A path that All2Adapter appends to Api.Icon to build the image URL.
             */
            private String icon;

            public int getCategoryId() {
                return categoryId;
            }

            public String getName() {
                return name;
            }

            public String getCategoryDescription() {
                return categoryDescription;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
