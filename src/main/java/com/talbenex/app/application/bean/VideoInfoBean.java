/*
 * Describes one video as a cover link, a video link, a name, an int duration and an int size. Each
 * field has a plain getter and setter. Nothing checks the values or converts between units.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class VideoInfoBean implements Serializable
{
    private String coverdUrl;
    /**
     * A plain int. This class does not state its unit, and an unset bean reports 0.
     */
    private int duration;
    private String videoUrl;
    private String name;
    /**
     * Stored as an int, so any value above Integer.MAX_VALUE cannot fit. An unset bean reports 0.
     */
    private int size;
    
    /**
     * Keeps the field's spelling, so the bean property is named coverdUrl.
     */
    public String getCoverdUrl()
    {
        return coverdUrl;
    }
    public int getDuration()
    {
        return duration;
    }
    public String getName()
    {
        return name;
    }
    public int getSize()
    {
        return size;
    }
    public String getVideoUrl()
    {
        return videoUrl;
    }
    public void setCoverdUrl(String coverdUrl)
    {
        this.coverdUrl = coverdUrl;
    }
    public void setDuration(int duration)
    {
        this.duration = duration;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public void setSize(int size)
    {
        this.size = size;
    }
    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }
    
    
}
