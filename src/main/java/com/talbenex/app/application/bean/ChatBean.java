/*
 * Holds one IM conversation record as a Serializable value holder: the agent's name and avatar,
 * the message content, the site and customer IDs, and the talk time.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

/**
 * IM会话详情
 */

public class ChatBean implements Serializable {

  /**
   * 客服
   */
  private String seller;
  /**
   * 内容
   */
  private String content;
  /**
   * 客服头像
   */
  private String sellerPhoto;
  /**
   * 站点id
   */
  private String siteId;
  /**
   * 客户Id
   */
  private String customerId;
  /**
   * 会话时间
   */
  private long talkTime;

  public String getContent() {
    return content;
  }

  public String getSeller() {
    return seller;
  }

  public String getSellerPhoto() {
    return sellerPhoto;
  }

  public String getSiteId() {
    return siteId;
  }

  /**
   * talkTime is a raw long kept as received; no unit conversion or formatting happens here.
   */
  public long getTalkTime() {
    return talkTime;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setSeller(String seller) {
    this.seller = seller;
  }

  public void setSellerPhoto(String sellerPhoto) {
    this.sellerPhoto = sellerPhoto;
  }

  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }

  public void setTalkTime(long talkTime) {
    this.talkTime = talkTime;
  }
}
