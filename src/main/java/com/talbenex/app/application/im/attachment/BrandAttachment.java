/*
 * Holds the data of a brand card message. parseData reads ten string keys from the JSON, and
 * packData writes the same ten keys back. A parse followed by a pack therefore preserves every
 * field, as long as the key names in both methods stay identical. A key missing from the incoming
 * JSON leaves its field null.
 */
package com.talbenex.app.application.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.util.im.CustomAttachmentType;
import com.talbenex.app.application.util.im.CustomMessageAttachment;

/**
 * 品牌卡片消息
 */
public class BrandAttachment extends CustomMessageAttachment {

    private String brandId;
    private String name;
    // 品牌 logo / 封面
    private String brandLogo;
    // 投资金额，如 "10~20万"
    private String investmentAmount;
    private String mainPoint;
    private String location;
    // 主营品类
    private String categoryName;
    // 所属行业
    private String brandAttribution;
    // 以下两项只在 H5 发起咨询时带上（登录后继续咨询用）
    private String clickSource;
    private String messageText;

    /**
     * Tags the attachment with the Brand custom type so it is matched with this class.
     */
    public BrandAttachment() {
        super(CustomAttachmentType.Brand);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for an absent key, so older payloads without
        // clickSource or messageText parse without error.
        brandId = data.getString("brandId");
        name = data.getString("name");
        brandLogo = data.getString("brandLogo");
        investmentAmount = data.getString("investmentAmount");
        mainPoint = data.getString("mainPoint");
        location = data.getString("location");
        categoryName = data.getString("categoryName");
        brandAttribution = data.getString("brandAttribution");
        clickSource = data.getString("clickSource");
        messageText = data.getString("messageText");
    }

    @Override
    protected JSONObject packData() {
        // The keys must match parseData exactly; renaming one on only one side loses that field in
        // transit.
        JSONObject data = new JSONObject();
        data.put("brandId", brandId);
        data.put("name", name);
        data.put("brandLogo", brandLogo);
        data.put("investmentAmount", investmentAmount);
        data.put("mainPoint", mainPoint);
        data.put("location", location);
        data.put("categoryName", categoryName);
        data.put("brandAttribution", brandAttribution);
        data.put("clickSource", clickSource);
        data.put("messageText", messageText);
        return data;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getInvestmentAmount() {
        return investmentAmount;
    }

    public void setInvestmentAmount(String investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    public void setMainPoint(String mainPoint) {
        this.mainPoint = mainPoint;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBrandAttribution() {
        return brandAttribution;
    }

    public void setBrandAttribution(String brandAttribution) {
        this.brandAttribution = brandAttribution;
    }

    public String getClickSource() {
        return clickSource;
    }

    public void setClickSource(String clickSource) {
        this.clickSource = clickSource;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
}
