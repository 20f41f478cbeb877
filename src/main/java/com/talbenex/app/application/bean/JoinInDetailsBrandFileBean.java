/*
 * Declares no fields of its own and only nests PicList, a serializable holder for one picture URL
 * string.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

/**
 * 品牌资料
 */
public class JoinInDetailsBrandFileBean implements Serializable {

    /**
     * 资料图片
     */
    public static class PicList implements Serializable {

        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
