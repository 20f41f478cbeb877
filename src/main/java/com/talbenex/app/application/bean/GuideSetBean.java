/*
 * Pairs a classifyCode with a list of tags, each tag a name and an id given as strings.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class GuideSetBean implements Serializable {

    private String classifyCode;
    /**
     * Null until set; the getter returns the stored list itself, so changes a caller makes through
     * it show up in this bean.
     */
    private List<TagsBean> tags;

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Static nested, so a TagsBean can exist without a GuideSetBean.
     */
    public static class TagsBean implements Serializable {

        private String tagName;
        private String tagId;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

    }
}
