package com.talbenex.app.application.bean;

import java.io.Serializable;

/**
 * 取关品牌
 */

public class BrandSubscribeBean implements Serializable {

    /**
     * 	删除标志
     */
    public int deleteFlag;
}
