/*
 * Holds a response shape of an int code, a String message and a String data payload; code defaults
 * to 0 and the strings to null until set.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class SmsCodeBean implements Serializable {

    private String data;
    private int code;
    private String msg;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
