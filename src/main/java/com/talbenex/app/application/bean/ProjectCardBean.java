/*
 * Holds one customer card record, with its match state, age, investment, area, store, industry,
 * job and timestamps. Most fields are plain text, with paired getters and setters that read and
 * write them directly. hasMatch is the only method that turns a field into a decision. It maps the
 * numeric matchStatus to a yes or no answer. No setter checks or changes its input.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectCardBean implements Serializable
{
    /** 意向品牌名称 */
    private String intentionBrand;

    /** 是否匹配:1未匹配、2已匹配 */
    private int matchStatus;

    /** 年龄 */
    private String age;

    /**
     * Set on its own through setAgeStr. Nothing here derives it from age, so the two can disagree.
     */
    private String ageStr;// 年龄 字符串类型
    /** 创建时间 */
    private long createTime;

    /** 客户id */
    private String customerId;// 加密过的客户Id

    /** 意向投资总额，页面显示 */
    private String investment;

    /** 投资总额,数字，用于计算 */
    private String investmentStr;

    /** 意向开店区域，以省 市 区(县)， */
    private String expectedArea;

    /** 是否有门店; 0：无 1：有 */
    private String hasStore;

    /** 客户意向品牌(1有、0无) */
    private String hasIntentionBrand;

    /** 是否有餐饮行业经验；0：无 1：有 */
    private String repastExperience;

    /** 意向加盟行业 页面显示 */
    private String interestBrandCategory;

    /** 意向加盟行业列表 */
    private List<String> interestBrandCategoryList;

    /** 职业，已有工作。0：在职、1：自由职业、2：退休、3:全职加盟 */
    private String job;

    /** 备注 **/
    private String remark;

    /** 更新时间 */
    private long updateTime;

    /**
     * A separate text form of the update time. Nothing here computes it from updateTime, so a
     * caller that changes one must set the other too.
     */
    private String updateTimeStr;

    public String getAge()
    {
        return age;
    }

    public String getAgeStr()
    {
        return ageStr;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public String getCustomerId()
    {
        return customerId;
    }

    public String getExpectedArea()
    {
        return expectedArea;
    }

    public String getHasIntentionBrand()
    {
        return hasIntentionBrand;
    }

    public String getHasStore()
    {
        return hasStore;
    }

    public String getIntentionBrand()
    {
        return intentionBrand;
    }

    public String getInterestBrandCategory()
    {
        return interestBrandCategory;
    }

    /**
     * Returns the same list object that was stored, so changes made through it show up in this
     * bean. It is null until setInterestBrandCategoryList runs.
     */
    public List<String> getInterestBrandCategoryList()
    {
        return interestBrandCategoryList;
    }

    public String getInvestment()
    {
        return investment;
    }

    public String getInvestmentStr()
    {
        return investmentStr;
    }

    public String getJob()
    {
        return job;
    }

    /**
     * An unset bean reports 0, which is neither of the two documented states.
     */
    public int getMatchStatus()
    {
        return matchStatus;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getRepastExperience()
    {
        return repastExperience;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public String getUpdateTimeStr()
    {
        return updateTimeStr;
    }

    /** 是否有匹配 */
    public boolean hasMatch()
    {
        // Only the value 2 counts as matched. The documented 1, the default 0 and any other number
        // all give false; for example, a status of 3 returns false.
        if (matchStatus == 2)
        {
            return true;
        }
        return false;
    }

    public void setAge(String age)
    {
        this.age = age;
    }

    public void setAgeStr(String ageStr)
    {
        this.ageStr = ageStr;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setCustomerId(String customerId)
    {
        this.customerId = customerId;
    }

    public void setExpectedArea(String expectedArea)
    {
        this.expectedArea = expectedArea;
    }

    public void setHasIntentionBrand(String hasIntentionBrand)
    {
        this.hasIntentionBrand = hasIntentionBrand;
    }

    public void setHasStore(String hasStore)
    {
        this.hasStore = hasStore;
    }

    public void setIntentionBrand(String intentionBrand)
    {
        this.intentionBrand = intentionBrand;
    }

    public void setInterestBrandCategory(String interestBrandCategory)
    {
        this.interestBrandCategory = interestBrandCategory;
    }

    /**
     * Keeps the caller's list object as given, without copying it.
     */
    public void setInterestBrandCategoryList(List<String> interestBrandCategoryList)
    {
        this.interestBrandCategoryList = interestBrandCategoryList;
    }

    public void setInvestment(String investment)
    {
        this.investment = investment;
    }

    public void setInvestmentStr(String investmentStr)
    {
        this.investmentStr = investmentStr;
    }

    public void setJob(String job)
    {
        this.job = job;
    }

    public void setMatchStatus(int matchStatus)
    {
        this.matchStatus = matchStatus;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setRepastExperience(String repastExperience)
    {
        this.repastExperience = repastExperience;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setUpdateTimeStr(String updateTimeStr)
    {
        this.updateTimeStr = updateTimeStr;
    }

}
