/*
 * Finds the child tags of one fixed tag id inside the first usable category whose classify code is
 * BRAND_CATEGORY, walking the categories and then that category's tags, and returns null whenever
 * the list, the category, its tags or the id is not found.
 */
package com.talbenex.app.application.ui.business;

import com.talbenex.app.application.bean.ProjectCategoryListBean;

import java.util.List;

public class BrandTagUtils {


    /**
     * Compared with each tag's id inside the brand category; the child list of the matching tag is
     * what findBrandChildList returns.
     */
    public static final String BRAND_TAG_ID = "3b2a259107b74fc88b807277a53e2d11";

    /**
     * 在返回的标签列表中查询品牌子列表
     */
    public static List<ProjectCategoryListBean.TagListBean> findBrandChildList(List<ProjectCategoryListBean> projectCategoryListBeen) {
        if (projectCategoryListBeen == null || projectCategoryListBeen.isEmpty()) {
            return null;
        }

        for (ProjectCategoryListBean projectCategoryListBean : projectCategoryListBeen) {
            if (projectCategoryListBean == null) {
                continue;
            }
            if (!"BRAND_CATEGORY".equals(projectCategoryListBean.getClassifyCode())) {
                continue;
            }
            List<ProjectCategoryListBean.TagListBean> tagList = projectCategoryListBean.getTagList();
            // An empty tag list in a brand category ends the search at once with null, so any
            // later BRAND_CATEGORY entries are never checked; a non-empty list without the id lets
            // the outer loop continue.
            if (tagList == null || tagList.size() == 0) {
                return null;
            }
            //fond tag by id
            for (ProjectCategoryListBean.TagListBean tagListBean : tagList) {
                if (tagListBean == null) {
                    continue;
                }
                if (BRAND_TAG_ID.equals(tagListBean.getId())) {
                    return tagListBean.getChildList();
                }
            }
        }
        return null;
    }
}
