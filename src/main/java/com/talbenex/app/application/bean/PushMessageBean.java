/*
 * Describes a push message as a numeric model plus an InfoBean payload. All fields are public and
 * have no accessors, so code that fills or reads a message touches them directly. The payload
 * holds media links and streams, ids for news, activity, video, room and brand items, titles and a
 * photo list.
 */
package com.talbenex.app.application.bean;

import java.util.List;
import java.util.Map;

public class PushMessageBean {
    public int model;
    /**
     * Null until assigned, so readers of a message must check it before reading any payload field.
     */
    public InfoBean info;

    /**
     * A static nested class, so a payload can be created without an outer PushMessageBean
     * instance.
     */
    public static class InfoBean {
        public int type;//1 文章，2 图集, 3 视频,福利 4 品牌详情
        public String sdUrl;
        public String hdUrl;
        public String standardStream;
        public String cover;
        public String lowStream;
        public String videoId;
        public String roomId;
        public int uniqueCode;
        public int secondType;// 1 文章，2 图集, 3 视频 福利 4 品牌详情
        public String h5Url;
        public String newsId;
        public String activityId;
        public String title;
        public int newsType;//1 文章 2 图集 3 视频
        public String chartRoomId;
        public String uuid;
        /**
         * Each photo is a map from text keys to text values. The keys are not fixed by this class.
         */
        public List<Map<String,String>> photos;
        public String brandName;
        public String brandId;
        public String shdUrl;
        public String highStream;
        public String videoStatus;
        public String h5Title;
    }

}
