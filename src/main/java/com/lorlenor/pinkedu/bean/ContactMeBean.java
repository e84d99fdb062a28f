/*
 * Holds one parsed contact response: the code, message and success flag, plus a nested record of
 * the operator's logo, name, address, servicePhone, wechatNumber and qqNumber. No setter or
 * constructor assigns a field, so values arrive only reflectively, as Gson fills private fields,
 * and a missing key leaves 0, false or null.
 */
package com.lorlenor.pinkedu.bean;

/**
 * Response envelope of the contact information.
 */
public class ContactMeBean {

    private int code;
    private String message;
    private boolean success;
    /**
     * Stays null when the parsed JSON has no data object, so check getData() before reading
     * contact fields.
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
     * Contact details of the operator.
     */
    public static class DataBean {

        private String logo;
        private String name;
        private String address;
        private String servicePhone;
        private String wechatNumber;
        private String qqNumber;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public String getWechatNumber() {
            return wechatNumber;
        }

        public String getQqNumber() {
            return qqNumber;
        }
    }
}
