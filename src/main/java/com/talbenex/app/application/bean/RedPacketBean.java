/*
 * Holds the description, id, price and type of one red packet as four text fields, each with a
 * plain getter and setter.
 */
package com.talbenex.app.application.bean;

public class RedPacketBean {

    private String redDes;
    private String redId;
    /**
     * The price is kept as text. Nothing here converts it to a number, so arithmetic needs parsing
     * elsewhere.
     */
    private String redPrice;
    private String redType;

    public String getRedDes()
    {
        return redDes;
    }

    public String getRedId()
    {
        return redId;
    }

    public String getRedPrice()
    {
        return redPrice;
    }

    public String getRedType()
    {
        return redType;
    }

    public void setRedDes(String redDes)
    {
        this.redDes = redDes;
    }

    public void setRedId(String redId)
    {
        this.redId = redId;
    }

    public void setRedPrice(String redPrice)
    {
        this.redPrice = redPrice;
    }

    public void setRedType(String redType)
    {
        this.redType = redType;
    }



}
