/*
 * Holds the data for one salesperson's detail page: name, WeChat id, group and QR code link,
 * phone, rank, ratings, visibility, service count and custom service-attitude tags. Every member
 * is a private field with a getter and setter that read and write it directly. The tags come in
 * three forms: comma-joined text, a list and comma-joined ids. This class does not derive any of
 * them from another, so a caller that changes one must update the others.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 业务员详情单页数据
 */
public class TelesaleBusinessCardBean implements Serializable
{
    /**
     * A long timestamp. It stays 0 until set.
     */
    private long createTime;
    private long createUser;

    /**
     * An int, while teleSaleId is a long. These are separate fields with separate setters.
     */
    private int id;
    private String telSaleName;
    private String wechat;
    /** 加密的业务员ID */
    private long teleSaleId;

    private String phone;

    /**
     * The experience score, a float. It stays 0 until set.
     */
    private float serviceScore;// 体验分

    /** 等级或者称号，例如：首席顾问。 */
    private String dictionaryRank;
    
    /**
     * Kept as text, so a check for visibility must compare strings such as "0", not ints.
     */
    private String workRange;//是否可见 0：可见 1：不可见
    
    private String groupName;//微信群名称

    /**
     * The experience score, a float, like serviceScore.
     */
    private float workYear;//经验分

    private String wechatCodeUrl;//微信二维码
    
    /**
     * Comma-joined text. Nothing here splits it into dictionaryEvaluationList.
     */
    private String dictionaryEvaluation;//自定义服务态度 以逗号隔开
    
    /**
     * Stays null until set. Nothing fills it from dictionaryEvaluation.
     */
    private List<String> dictionaryEvaluationList;//自定义服务态度

    /**
     * Comma-joined ids as text. Nothing here pairs them with the entries of
     * dictionaryEvaluationList.
     */
    private String dictionaryEvaluationId;//自定义服务态度id 以逗号隔开

    /**
     * A long id, stored apart from the dictionaryRank text. Either can change without the other.
     */
    private long dictionaryRankId;//等级id

    /**
     * An int count of users served. It stays 0 until set.
     */
    private int serviceNum;//服务用户数

    public long getCreateTime()
    {
        return createTime;
    }

    public long getCreateUser()
    {
        return createUser;
    }

    public String getDictionaryEvaluation()
    {
        return dictionaryEvaluation;
    }

    public String getDictionaryEvaluationId()
    {
        return dictionaryEvaluationId;
    }

    /**
     * Returns the stored list object itself, so changes made through it affect this bean.
     */
    public List<String> getDictionaryEvaluationList()
    {
        return dictionaryEvaluationList;
    }

    public String getDictionaryRank()
    {
        return dictionaryRank;
    }

    public long getDictionaryRankId()
    {
        return dictionaryRankId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public int getId()
    {
        return id;
    }

    public String getPhone()
    {
        return phone;
    }

    public int getServiceNum()
    {
        return serviceNum;
    }

    public float getServiceScore()
    {
        return serviceScore;
    }

    public String getTelSaleName()
    {
        return telSaleName;
    }

    public long getTeleSaleId()
    {
        return teleSaleId;
    }

    public String getWechat()
    {
        return wechat;
    }

    public String getWechatCodeUrl()
    {
        return wechatCodeUrl;
    }

    public String getWorkRange()
    {
        return workRange;
    }

    public float getWorkYear()
    {
        return workYear;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser)
    {
        this.createUser = createUser;
    }

    public void setDictionaryEvaluation(String dictionaryEvaluation)
    {
        this.dictionaryEvaluation = dictionaryEvaluation;
    }

    public void setDictionaryEvaluationId(String dictionaryEvaluationId)
    {
        this.dictionaryEvaluationId = dictionaryEvaluationId;
    }

    /**
     * Keeps the caller's list object as given, without copying it.
     */
    public void setDictionaryEvaluationList(List<String> dictionaryEvaluationList)
    {
        this.dictionaryEvaluationList = dictionaryEvaluationList;
    }

    public void setDictionaryRank(String dictionaryRank)
    {
        this.dictionaryRank = dictionaryRank;
    }

    public void setDictionaryRankId(long dictionaryRankId)
    {
        this.dictionaryRankId = dictionaryRankId;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setServiceNum(int serviceNum)
    {
        this.serviceNum = serviceNum;
    }

    public void setServiceScore(float serviceScore)
    {
        this.serviceScore = serviceScore;
    }

    public void setTelSaleName(String telSaleName)
    {
        this.telSaleName = telSaleName;
    }

    public void setTeleSaleId(long teleSaleId)
    {
        this.teleSaleId = teleSaleId;
    }

    public void setWechat(String wechat)
    {
        this.wechat = wechat;
    }

    public void setWechatCodeUrl(String wechatCodeUrl)
    {
        this.wechatCodeUrl = wechatCodeUrl;
    }

    public void setWorkRange(String workRange)
    {
        this.workRange = workRange;
    }

    public void setWorkYear(float workYear)
    {
        this.workYear = workYear;
    }

}
