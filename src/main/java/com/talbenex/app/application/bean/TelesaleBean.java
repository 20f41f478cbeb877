/*
 * Describes one salesperson as seen by the app: ids, rank, phone, fixed words, a first-login flag
 * and a consulted flag. isFirst turns the int flag into a boolean. getIsFirst returns the raw int,
 * so callers can read the flag in either form. toString builds a debug string from some of the
 * fields.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class TelesaleBean implements Serializable
{
    private String teleSaleId;
    private String imId; // 加密的业务员ID
    private String dictionaryRank;
    private String phone;// 电话餐饮
    /**
     * The raw flag that isFirst() reads. It defaults to 0, the "not first login" value.
     */
    private int isFirst;// 是否首登 0 没有 1 首登
    private String fixedWords;
    /**
     * Starts at -1 rather than 0. This lets a bean whose value was never set be told apart from
     * the documented 0 and 1.
     */
    private int isConsulted=-1;//是否咨询过业务员 0 表示从未咨询  1 表示咨询过
    
    /** 是不是首登-**[接口返回值为int值] */
    public boolean isFirst()
    {
        // Only the value 1 means a first login. An unset 0, a value of 2 or any other number
        // returns false.
        if (1 == isFirst)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    public String getDictionaryRank()
    {
        return dictionaryRank;
    }
    public String getFixedWords()
    {
        return fixedWords;
    }
    public String getImId()
    {
        return imId;
    }
    public int getIsConsulted()
    {
        return isConsulted;
    }
    /**
     * Returns the raw int behind isFirst(). Bean tools see this as a separate property named
     * isFirst, next to the boolean property first.
     */
    public int getIsFirst()
    {
        return isFirst;
    }
    public String getPhone()
    {
        return phone;
    }
    public String getTeleSaleId()
    {
        return teleSaleId;
    }
    public void setDictionaryRank(String dictionaryRank)
    {
        this.dictionaryRank = dictionaryRank;
    }
    public void setFixedWords(String fixedWords)
    {
        this.fixedWords = fixedWords;
    }
    public void setImId(String imId)
    {
        this.imId = imId;
    }
    public void setIsConsulted(int isConsulted)
    {
        this.isConsulted = isConsulted;
    }
    public void setIsFirst(int isFirst)
    {
        this.isFirst = isFirst;
    }
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    public void setTeleSaleId(String teleSaleId)
    {
        this.teleSaleId = teleSaleId;
    }
    @Override
    public String toString()
    {
        // Leaves out fixedWords and isConsulted, so the printed text does not show every field.
        return "TelesaleBean{" + "teleSaleId='" + teleSaleId + '\'' + ", imId='" + imId + '\''
                + ", dictionaryRank='" + dictionaryRank + '\'' + ", phone='" + phone + '\''
                + ", isFirst=" + isFirst + '}';
    }
    
    
}
