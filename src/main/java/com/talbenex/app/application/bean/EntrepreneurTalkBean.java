/*
 * Holds one page of followed entrepreneur talks. Paging counters sit at the top level, list holds
 * ListBean follow records, and each record nests an EntrepreneursRspBean profile. All fields are
 * public and set directly, and the toString methods chain through the nesting for logging.
 */
package com.talbenex.app.application.bean;

import java.util.List;

public class EntrepreneurTalkBean {

    /**
     * Nothing here ties total, pages or size to the actual length of list.
     */
    public int total;
    public int pageNum;
    public int pageSize;
    public int pages;
    public int size;
    public List<ListBean> list;

    @Override
    public String toString() {
        return "EntrepreneurTalkBean{" +
                "total=" + total +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", pages=" + pages +
                ", size=" + size +
                ", list=" + list +
                '}';
    }

    /**
     * One follow record: which user followed which talk, the followTime as a long, an int status,
     * and the talk's profile.
     */
    public static class ListBean {

        public String userId;
        public String entrepreneursTalkId;
        public long followTime;
        public int status;
        public EntrepreneursRspBean entrepreneursRsp;

        @Override
        public String toString() {
            return "ListBean{" +
                    "userId='" + userId + '\'' +
                    ", entrepreneursTalkId='" + entrepreneursTalkId + '\'' +
                    ", followTime=" + followTime +
                    ", status=" + status +
                    ", entrepreneursRsp=" + entrepreneursRsp +
                    '}';
        }

        /**
         * Profile of the entrepreneur behind a talk. focusNum is text, while totalFocusNum is an
         * int.
         */
        public static class EntrepreneursRspBean {

            public String id;
            public String brandId;
            public String headUrl;
            public String headImageCoverd;
            public String founderName;
            public String focusNum;
            public String describe;
            public String banners;
            public String context;
            public String brandName;

            public int totalFocusNum;

            /**
             * Prints id through context. brandName and totalFocusNum do not appear in the output.
             */
            @Override
            public String toString() {
                return "EntrepreneursRspBean{" +
                        "id='" + id + '\'' +
                        ", brandId='" + brandId + '\'' +
                        ", headUrl='" + headUrl + '\'' +
                        ", headImageCoverd='" + headImageCoverd + '\'' +
                        ", founderName='" + founderName + '\'' +
                        ", focusNum='" + focusNum + '\'' +
                        ", describe='" + describe + '\'' +
                        ", banners='" + banners + '\'' +
                        ", context='" + context + '\'' +
                        '}';
            }
        }
    }

}
