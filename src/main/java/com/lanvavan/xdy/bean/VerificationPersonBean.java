/*
 * Holds a verification response: a status code, a message and a data object whose only field is a
 * name.
 */
package com.lanvavan.xdy.bean;

public class VerificationPersonBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
