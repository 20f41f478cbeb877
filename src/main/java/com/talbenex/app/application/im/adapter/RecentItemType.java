package com.talbenex.app.application.im.adapter;

/**
 * 最近联系人界面条目类型
 */
interface RecentItemType {
        /**
         * consultant
         */
        int TYPE_CONSULTANT = 1;

        /**
         * service
         */
        int TYPE_SERVICE = 2;

        /**
         * pinned At Top
         */
        int TYPE_PINNED = 3;

    int TYPE_BRAND = 4;
}
