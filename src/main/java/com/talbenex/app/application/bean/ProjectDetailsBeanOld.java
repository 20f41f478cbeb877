/*
 * Holds the summary figures of one brand project: total and first-batch investment, bond, logo,
 * brand name and id, plus a numeric area range. Every member is a field with a direct getter and
 * setter. Money values stay as text, and nothing in this class parses them or checks them.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class ProjectDetailsBeanOld implements Serializable
{

    private String invesmentAmount;//投资总额
    private String brandName;//品牌名称
    private String logo;//品牌logo 地址
    private String brandId;//品牌id
    private String firstBatchInvest;//首批投资额
    private String bond;//保证金
    /**
     * Lower bound of the range whose upper bound is joinInvestMax. Each bound has its own setter,
     * so the class does not keep min at or below max.
     */
    private int joinInvestMin;//投资面积
    /**
     * Upper bound that pairs with joinInvestMin. It defaults to 0 when unset, as the lower bound
     * does.
     */
    private int joinInvestMax;

    public String getBond()
    {
        return bond;
    }

    public String getBrandId()
    {
        return brandId;
    }

    public String getBrandName()
    {
        return brandName;
    }

    public String getFirstBatchInvest()
    {
        return firstBatchInvest;
    }

    /**
     * Keeps the field's own spelling, so the property name that accessor-based tools see matches
     * the field invesmentAmount.
     */
    public String getInvesmentAmount()
    {
        return invesmentAmount;
    }

    public int getJoinInvestMax()
    {
        return joinInvestMax;
    }

    public int getJoinInvestMin()
    {
        return joinInvestMin;
    }

    public String getLogo()
    {
        return logo;
    }

    public void setBond(String bond)
    {
        this.bond = bond;
    }

    public void setBrandId(String brandId)
    {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName)
    {
        this.brandName = brandName;
    }

    public void setFirstBatchInvest(String firstBatchInvest)
    {
        this.firstBatchInvest = firstBatchInvest;
    }

    public void setInvesmentAmount(String invesmentAmount)
    {
        this.invesmentAmount = invesmentAmount;
    }

    public void setJoinInvestMax(int joinInvestMax)
    {
        this.joinInvestMax = joinInvestMax;
    }

    public void setJoinInvestMin(int joinInvestMin)
    {
        this.joinInvestMin = joinInvestMin;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }


}
