package com.talbenex.app.application.http;

import java.io.Serializable;

/**
 * The backend's reply envelope: code (0 = success), msg, data and the paging fields. JsonCallback
 * parses every reply into it.
 */
public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String msg;
    public T data;
    public int pageNum, pageSize, pages, total;
}
