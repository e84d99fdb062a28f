/*
 * Parses the video categories; unlike most envelopes here, data is a bare array, so getData()
 * returns the categories directly, each a categoryId with its name. An absent array gives null.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of the video categories.
 */
public class VideoTitelBean {

    private int code;
    private String message;
    private boolean success;
    private List<DataTitle> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DataTitle> getData() {
        return data;
    }

    /**
     * One video category.
     */
    public static class DataTitle {

        private int categoryId;
        private String name;

        public int getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }
}
