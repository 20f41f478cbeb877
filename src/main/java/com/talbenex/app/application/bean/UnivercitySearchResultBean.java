/*
 * Holds the lists for one search result, typed as AdviceBean. Which lists a screen reads depends
 * on whether the search text was empty, as the field notes say. Each list has only a plain getter
 * and setter.
 */
package com.talbenex.app.application.bean;

import java.util.List;

/**
 * 大学生创业搜索结果 实体
 */

public class UnivercitySearchResultBean
{

    /** 搜索内容为空时展示: 开课课程 */
    private List<AdviceBean> ktList;

    /** 搜索内容不为空时展示: 开课课程 */
    private List<AdviceBean> dkList;

    /** 搜索内容不为空时展示: 加盟指南 */
    private List<AdviceBean> jnList;

    /**
     * Each getter returns the stored list object. It returns null when that list's setter was
     * never called, which a screen may face for the lists unused in its case.
     */
    public List<AdviceBean> getDkList()
    {
        return dkList;
    }

    public List<AdviceBean> getJnList()
    {
        return jnList;
    }

    public List<AdviceBean> getKtList()
    {
        return ktList;
    }

    public void setDkList(List<AdviceBean> dkList)
    {
        this.dkList = dkList;
    }

    public void setJnList(List<AdviceBean> jnList)
    {
        this.jnList = jnList;
    }

    public void setKtList(List<AdviceBean> ktList)
    {
        this.ktList = ktList;
    }

}
