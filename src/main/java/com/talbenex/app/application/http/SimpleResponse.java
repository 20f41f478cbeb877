/*
 * Holds a response envelope of code, message, data and paging values, used by JsonCallback when no
 * typed data is wanted.
 */
package com.talbenex.app.application.http;

import java.io.Serializable;

@SuppressWarnings("rawtypes")
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg;
    public Object data;
    public int pageNum,pageSize,pages;
    

    /**
     * Copies code, msg and the three paging values into a raw LzyResponse; data is not copied, so
     * the result's data keeps LzyResponse's default.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse response = new LzyResponse();
        response.code = this.code;
        response.msg = this.msg;
        response.pageNum = this.pageNum;
        response.pageSize = this.pageSize;
        response.pages = this.pages;
        return response;
    }
}
