/*
 * Holds an activity ad's start flag and link URL as strings.
 */
package com.talbenex.app.application.bean;

/**
 * 活动广告
 */
public class ActivityAdInfo {
  private String  isStart;
  private String  url;
  
  public String getIsStart() {
    return isStart;
  }
  
  public String getUrl() {
    return url;
  }
  
  /**
   * True only when the flag is exactly "1"; null or any other value hides the ad.
   */
  public boolean isShowAd(){
    return "1".equals(isStart);
  }
  
  public void setIsStart(String isStart) {
    this.isStart = isStart;
  }
  
  public void setUrl(String url) {
    this.url = url;
  }
}
