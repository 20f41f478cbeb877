/*
 * Models a category tree: the outer object pairs a classifyCode with top-level TagListBean nodes,
 * and each node carries an id, a name, a picture URL and its own childList of the same type, so
 * the tree can nest to any depth.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectCategoryListBean implements Serializable {

    private String classifyCode;
    private List<ProjectCategoryListBean.TagListBean> tagList;

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }

    public List<ProjectCategoryListBean.TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<ProjectCategoryListBean.TagListBean> tagList) {
        this.tagList = tagList;
    }

    public static class TagListBean implements Serializable {

        private String id;
        private String name;
        /**
         * Self-referencing list; a leaf may have a null or empty childList, so code walking the
         * tree has to test for both before recursing.
         */
        private List<TagListBean> childList;
        private String categoryPicUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TagListBean> getChildList() {
            return childList;
        }

        public void setChildList(List<TagListBean> childList) {
            this.childList = childList;
        }

        public String getCategoryPicUrl() {
            return categoryPicUrl;
        }

        public void setCategoryPicUrl(String categoryPicUrl) {
            this.categoryPicUrl = categoryPicUrl;
        }

    }
}
