/*
 * Carries one int status code; the CODE_ constants name the values 1001 to 1003, but getCode
 * returns whatever the constructor received, which need not be one of them.
 */
package com.talbenex.app.application.event;

public class StatusCode2 {

    public static int CODE_1001 = 1001;
    public static int CODE_1002 = 1002;
    public static int CODE_1003 = 1003;
    private int code;

    public StatusCode2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
