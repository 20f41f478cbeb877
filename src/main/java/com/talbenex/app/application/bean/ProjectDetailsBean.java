/*
 * Holds the full detail record of one brand: identity and logo strings, media lists, investment
 * figures, licence and company strings, and related lists such as questions, entrepreneurs,
 * similar brands and articles. Every field is a plain value with a getter and setter and no
 * checks, so unset object fields stay null and the one boolean stays false. Four media fields are
 * declared as ArrayList rather than List, so their setters accept only ArrayList values.
 * Investment figures and the store count are all Strings, so any arithmetic on them needs parsing
 * first.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailsBean implements Serializable {

    private String brandId;
    private String brandName;
    private String appSiteId;
    /**
     * Declared as ArrayList, like shopTypeimgs, imgList and video, so callers must pass that
     * concrete type to the setter.
     */
    private ArrayList<ImageBean> product;
    private ArrayList<ImageBean> shopTypeimgs;
    /**
     * A single video object, separate from the video list field further down; the two are set
     * independently.
     */
    private VideoInfoBean topVideo;
    /**
     * Typed as List, unlike the ArrayList image fields around it, so any List implementation is
     * accepted.
     */
    private List<ImageBean> hotSpotImgList;
    /**
     * brandLogo and logo are two separate String fields; setting one does not change the other.
     */
    private String brandLogo;
    /**
     * Minimum and maximum are Strings, so nothing here ensures min does not exceed max; compared
     * as text, "50" sorts before "9", so a numeric comparison needs parsing first.
     */
    private String joinInvestMin;
    private String joinInvestMax;
    private String mainPoint;
    private String brandAttribution;
    private String categoryName;
    private String location;
    /**
     * Several related lists of other bean types; each setter keeps the caller's list reference
     * rather than a copy.
     */
    private List<AskBean> askRsp;
    private List<EntrepreneursBean> entrepreneursList;
    /**
     * Plain strings, one per entry, with no wrapper bean.
     */
    private List<String> wordOfMouthList;
    /**
     * enterpriseName, founderName, brandPlace and businessTime are free Strings; businessTime is
     * not parsed as a date here.
     */
    private String enterpriseName;
    private String founderName;
    private String brandPlace;
    private String businessTime;
    /**
     * A single URL string, not validated here.
     */
    private String trademarkUrl;
    /**
     * Three licence values as Strings; their format is not checked here.
     */
    private String franchiseLicense;
    private String businessLicense;
    private String foodBusinessLicense;
    private List<LikeBrandBean> likeBrandList;
    /**
     * Articles as AdviceBean, the same type NewsHotSBean lists.
     */
    private List<AdviceBean> informationList;
    /**
     * Primitive boolean, so it reads false until set; isAttention and getAttention both return it.
     */
    private boolean attention;
    private String recommendReason;
    private FounderRspBean founderRsp;
    /**
     * Another ArrayList of images, separate from product and shopTypeimgs; nothing here merges or
     * deduplicates them.
     */
    private ArrayList<ImageBean> imgList;
    private ArrayList<VideoInfoBean> video;
    private String mainProducts;
    private String franchiseFeeName;
    /**
     * storeNumber is a String, not an int, so a value like "120" must be parsed before any
     * arithmetic.
     */
    private String storeNumber;
    private String logo;
    private List<String> brandTagList;
    /**
     * bond, equipmentInvest and firstBatchInvest are further cost figures kept as Strings, like
     * the join investment range.
     */
    private String bond;
    private String equipmentInvest;
    private String firstBatchInvest;
    /**
     * Three tier values as separate Strings; nothing links them to each other or to the investment
     * range.
     */
    private String firstTierJoin;
    private String secondTierJoin;
    private String thirdTierJoin;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAppSiteId() {
        return appSiteId;
    }

    public void setAppSiteId(String appSiteId) {
        this.appSiteId = appSiteId;
    }

    public ArrayList<ImageBean> getProduct() {
        return product;
    }

    /**
     * Stores the passed ArrayList itself; later additions by the caller appear in this bean too.
     */
    public void setProduct(ArrayList<ImageBean> product) {
        this.product = product;
    }

    public ArrayList<ImageBean> getShopTypeimgs() {
        return shopTypeimgs;
    }

    public void setShopTypeimgs(ArrayList<ImageBean> shopTypeimgs) {
        this.shopTypeimgs = shopTypeimgs;
    }

    public VideoInfoBean getTopVideo() {
        return topVideo;
    }

    public void setTopVideo(VideoInfoBean topVideo) {
        this.topVideo = topVideo;
    }

    public List<ImageBean> getHotSpotImgList() {
        return hotSpotImgList;
    }

    public void setHotSpotImgList(List<ImageBean> hotSpotImgList) {
        this.hotSpotImgList = hotSpotImgList;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getJoinInvestMin() {
        return joinInvestMin;
    }

    public void setJoinInvestMin(String joinInvestMin) {
        this.joinInvestMin = joinInvestMin;
    }

    public String getJoinInvestMax() {
        return joinInvestMax;
    }

    public void setJoinInvestMax(String joinInvestMax) {
        this.joinInvestMax = joinInvestMax;
    }

    public String getMainPoint() {
        return mainPoint;
    }

    public void setMainPoint(String mainPoint) {
        this.mainPoint = mainPoint;
    }

    public String getBrandAttribution() {
        return brandAttribution;
    }

    public void setBrandAttribution(String brandAttribution) {
        this.brandAttribution = brandAttribution;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<AskBean> getAskRsp() {
        return askRsp;
    }

    public void setAskRsp(List<AskBean> askRsp) {
        this.askRsp = askRsp;
    }

    public List<EntrepreneursBean> getEntrepreneursList() {
        return entrepreneursList;
    }

    public void setEntrepreneursList(List<EntrepreneursBean> entrepreneursList) {
        this.entrepreneursList = entrepreneursList;
    }

    public List<String> getWordOfMouthList() {
        return wordOfMouthList;
    }

    public void setWordOfMouthList(List<String> wordOfMouthList) {
        this.wordOfMouthList = wordOfMouthList;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getFounderName() {
        return founderName;
    }

    public void setFounderName(String founderName) {
        this.founderName = founderName;
    }

    public String getBrandPlace() {
        return brandPlace;
    }

    public void setBrandPlace(String brandPlace) {
        this.brandPlace = brandPlace;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getTrademarkUrl() {
        return trademarkUrl;
    }

    public void setTrademarkUrl(String trademarkUrl) {
        this.trademarkUrl = trademarkUrl;
    }

    public String getFranchiseLicense() {
        return franchiseLicense;
    }

    public void setFranchiseLicense(String franchiseLicense) {
        this.franchiseLicense = franchiseLicense;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getFoodBusinessLicense() {
        return foodBusinessLicense;
    }

    public void setFoodBusinessLicense(String foodBusinessLicense) {
        this.foodBusinessLicense = foodBusinessLicense;
    }

    public List<LikeBrandBean> getLikeBrandList() {
        return likeBrandList;
    }

    public void setLikeBrandList(List<LikeBrandBean> likeBrandList) {
        this.likeBrandList = likeBrandList;
    }

    public List<AdviceBean> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<AdviceBean> informationList) {
        this.informationList = informationList;
    }

    /**
     * Returns the same field as getAttention below; changing one accessor's behaviour alone would
     * make the two disagree.
     */
    public boolean isAttention() {
        return attention;
    }

    /**
     * A second getter returning the same field as isAttention, so lookups by either the get or the
     * is naming find the value.
     */
    public boolean getAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public FounderRspBean getFounderRsp() {
        return founderRsp;
    }

    public void setFounderRsp(FounderRspBean founderRsp) {
        this.founderRsp = founderRsp;
    }

    public ArrayList<ImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<ImageBean> imgList) {
        this.imgList = imgList;
    }

    /**
     * Returns the list of video objects, distinct from the single topVideo.
     */
    public ArrayList<VideoInfoBean> getVideo() {
        return video;
    }

    public void setVideo(ArrayList<VideoInfoBean> video) {
        this.video = video;
    }

    public String getMainProducts() {
        return mainProducts;
    }

    public void setMainProducts(String mainProducts) {
        this.mainProducts = mainProducts;
    }

    public String getFranchiseFeeName() {
        return franchiseFeeName;
    }

    public void setFranchiseFeeName(String franchiseFeeName) {
        this.franchiseFeeName = franchiseFeeName;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getBrandTagList() {
        return brandTagList;
    }

    public void setBrandTagList(List<String> brandTagList) {
        this.brandTagList = brandTagList;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getEquipmentInvest() {
        return equipmentInvest;
    }

    public void setEquipmentInvest(String equipmentInvest) {
        this.equipmentInvest = equipmentInvest;
    }

    public String getFirstBatchInvest() {
        return firstBatchInvest;
    }

    public void setFirstBatchInvest(String firstBatchInvest) {
        this.firstBatchInvest = firstBatchInvest;
    }

    public String getFirstTierJoin() {
        return firstTierJoin;
    }

    public void setFirstTierJoin(String firstTierJoin) {
        this.firstTierJoin = firstTierJoin;
    }

    public String getSecondTierJoin() {
        return secondTierJoin;
    }

    public void setSecondTierJoin(String secondTierJoin) {
        this.secondTierJoin = secondTierJoin;
    }

    public String getThirdTierJoin() {
        return thirdTierJoin;
    }

    public void setThirdTierJoin(String thirdTierJoin) {
        this.thirdTierJoin = thirdTierJoin;
    }

}
