package com.talbenex.app.application.http;

import java.io.Serializable;

/**
 * One page of a list reply: the rows, the total row count and the paging position.
 */
public class PageData<T> implements Serializable {
    private static final long serialVersionUID = -2704331931418330745L;
    public T list;
    public int total;
    public int pageNum;
    public int pageSize;
    public int pages;

    public T getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }
}
