/*
 * Holds a site id and a chat link as two text fields with plain accessors.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class SiteBean implements Serializable
{
    /**
     * Both fields are null until their setters run.
     */
    private String appSiteId;
    private String chaturl;
    public String getAppSiteId()
    {
        return appSiteId;
    }
    public String getChaturl()
    {
        return chaturl;
    }
    public void setAppSiteId(String appSiteId)
    {
        this.appSiteId = appSiteId;
    }
    public void setChaturl(String chaturl)
    {
        this.chaturl = chaturl;
    }
    
}
