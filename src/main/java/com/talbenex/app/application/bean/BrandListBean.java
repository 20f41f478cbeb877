/*
 * Holds one brand as listed: identity, logo, name, years in business, match rate, investment and
 * fee text, images, category, location, products, requirements, regions, tags, ranking, and
 * numeric investment and payback ranges. Gson's alternate names let one class read several payload
 * shapes; for example, a logo can arrive under "brandLogo" or "logoUrl", and a name under
 * "brandName" or "name". The nested Category and Parent classes hold an optional parent category
 * name, reached through categoryVo. The class is Serializable and has no logic beyond its
 * accessors.
 */
package com.talbenex.app.application.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌列表
 */
public class BrandListBean implements Serializable {
  /**
   * 品牌id
   */
  private String brandId;
  /**
   * logo
   */
  @SerializedName(value = "brandLogo", alternate = {"logoUrl"})
  private String brandLogo;
  /**
   * 名称
   */
  @SerializedName(value = "brandName", alternate = {"name"})
  private String brandName;
  /**
   * 从业时间
   */
  @SerializedName(value = "businessTime", alternate = {"regYears"})
  private String businessTime;
  /**
   * 匹配度
   */
  private String matchRate;
  /**
   * 投资说明
   */
  private String investedAmount;
  /**
   * 加盟费用
   */
  private String franchiseFeeName;

  /**
   * 封面图
   */
  private String coverImage;

  /**
   * 封面图地址
   */
  private String coverUrl;

  /**
   * 品牌分类
   */
  private String brandCategoryName;

  /**
   * 分类
   */
  private String category;
  /**
   * 核心主张
   */
  private String mainPoint;
  /**
   * 列表图片地址
   */
  private String listPicUrl;
  /**
   * 所在地
   */
  private String location;
  /**
   * 品牌主营
   */
  private String mainProduct;
  /**
   * 主要产品
   */
  private String mainProducts;
  /**
   * 核心要点
   */
  private String coreFeatures;
  /**
   * 加盟要求
   */
  private String joinRequire;
  /**
   * 开通区域
   */
  private List<String> regions;
  /**
   * 标签列表
   */
  private List<String> tagList;

  /**
   * 新品牌
   */
  private Integer newBrandFlag;
  /**
   * 图片
   */
  private String img;
  /**
   * 加盟金额最小
   */
  private int joinInvestMin;
  /**
   * 加盟金额最大
   */
  private int joinInvestMax;
  /**
   * 投资回报周期最小
   */
  private int returnCycleMin;
  /**
   * 投资回报周期最大
   */
  private int returnCycleMax;
  /**
   * 排名序号
   */
  private Integer ranking;

  /**
   * 曝光标签
   */
  private String exposureTag;

  /**
   * 分类
   */
  private Category categoryVo;

  /**
   * The parent category name is reached as getCategoryVo().parent.name. Either categoryVo or
   * parent can be null when absent, so check both before reading the name.
   */
  public Category getCategoryVo() {
    return categoryVo;
  }

  public void setCategoryVo(Category categoryVo) {
    this.categoryVo = categoryVo;
  }

  public String getBrandCategoryName() {
    return brandCategoryName;
  }

  public void setBrandCategoryName(String brandCategoryName) {
    this.brandCategoryName = brandCategoryName;
  }

  /**
   * coverImage and coverUrl are separate fields with no fallback between them.
   */
  public String getCoverImage() {
    return coverImage;
  }

  public void setCoverImage(String coverImage) {
    this.coverImage = coverImage;
  }

  public String getExposureTag() {
    return exposureTag;
  }

  public void setExposureTag(String exposureTag) {
    this.exposureTag = exposureTag;
  }


  /**
   * joinInvestMin/Max and returnCycleMin/Max are primitive ints, so absent values read as 0. The
   * setters accept any pair, so min is not guaranteed to be at most max.
   */
  public int getJoinInvestMax() {
    return joinInvestMax;
  }

  public int getJoinInvestMin() {
    return joinInvestMin;
  }

  public int getReturnCycleMax() {
    return returnCycleMax;
  }

  public int getReturnCycleMin() {
    return returnCycleMin;
  }

  /**
   * ranking and newBrandFlag are boxed Integers, null when absent; unboxing a null one throws
   * NullPointerException.
   */
  public Integer getRanking() {
    return ranking;
  }

  public void setRanking(Integer ranking) {
    this.ranking = ranking;
  }

  public void setJoinInvestMax(int joinInvestMax) {
    this.joinInvestMax = joinInvestMax;
  }

  public void setJoinInvestMin(int joinInvestMin) {
    this.joinInvestMin = joinInvestMin;
  }

  public void setReturnCycleMax(int returnCycleMax) {
    this.returnCycleMax = returnCycleMax;
  }

  public void setReturnCycleMin(int returnCycleMin) {
    this.returnCycleMin = returnCycleMin;
  }

  public String getImg() {
    return img;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public Integer getNewBrandFlag() {
    return newBrandFlag;
  }

  public void setNewBrandFlag(Integer newBrandFlag) {
    this.newBrandFlag = newBrandFlag;
  }

  public String getBrandId() {
    return brandId;
  }

  /**
   * Gson fills this from "brandLogo" or "logoUrl". If a payload has both keys, the one read last
   * wins.
   */
  public String getBrandLogo() {
    return brandLogo;
  }

  /**
   * Filled from "brandName" or "name", so either payload key yields the same getter value.
   */
  public String getBrandName() {
    return brandName;
  }

  /**
   * Filled from "businessTime" or "regYears" and kept as text, not a number.
   */
  public String getBusinessTime() {
    return businessTime;
  }

  /**
   * matchRate, investedAmount and franchiseFeeName are display strings; nothing here parses them.
   */
  public String getMatchRate() {
    return matchRate;
  }

  public String getInvestedAmount() {
    return investedAmount;
  }

  public String getFranchiseFeeName() {
    return franchiseFeeName;
  }

  public String getCategory() {
    return category;
  }

  public String getMainPoint() {
    return mainPoint;
  }

  /**
   * listPicUrl, img and brandLogo are independent image fields; nothing here chooses among them.
   */
  public String getListPicUrl() {
    return listPicUrl;
  }

  public String getLocation() {
    return location;
  }

  /**
   * mainProduct and mainProducts are two distinct fields, each mapped from its own key.
   */
  public String getMainProduct() {
    return mainProduct;
  }

  public String getMainProducts() {
    return mainProducts;
  }

  public String getCoreFeatures() {
    return coreFeatures;
  }

  public String getJoinRequire() {
    return joinRequire;
  }

  /**
   * Returns the stored list itself, not a copy; it is null until set.
   */
  public List<String> getRegions() {
    return regions;
  }

  public List<String> getTagList() {
    return tagList;
  }

  public void setBrandId(String brandId) {
    this.brandId = brandId;
  }

  public void setBrandLogo(String brandLogo) {
    this.brandLogo = brandLogo;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public void setBusinessTime(String businessTime) {
    this.businessTime = businessTime;
  }

  public void setMatchRate(String matchRate) {
    this.matchRate = matchRate;
  }

  public void setInvestedAmount(String investedAmount) {
    this.investedAmount = investedAmount;
  }

  public void setFranchiseFeeName(String franchiseFeeName) {
    this.franchiseFeeName = franchiseFeeName;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setMainPoint(String mainPoint) {
    this.mainPoint = mainPoint;
  }

  public void setListPicUrl(String listPicUrl) {
    this.listPicUrl = listPicUrl;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setMainProduct(String mainProduct) {
    this.mainProduct = mainProduct;
  }

  public void setMainProducts(String mainProducts) {
    this.mainProducts = mainProducts;
  }

  public void setCoreFeatures(String coreFeatures) {
    this.coreFeatures = coreFeatures;
  }

  public void setJoinRequire(String joinRequire) {
    this.joinRequire = joinRequire;
  }

  public void setRegions(List<String> regions) {
    this.regions = regions;
  }

  public void setTagList(List<String> tagList) {
    this.tagList = tagList;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  /**
   * This is a non-static inner class, so each Category holds a hidden reference to its enclosing
   * BrandListBean. Java serialization of a Category therefore also writes that bean.
   */
  public class Category implements Serializable {

    public Parent parent;

    /**
     * Also a non-static inner class, tied to its Category in the same way. It carries just the
     * parent category name.
     */
    public class Parent implements Serializable {
      public String name;
    }

  }

  @Deprecated
  private boolean wantToBoss;
  @Deprecated
  private boolean topVideoExist;
  @Deprecated
  private String brandIntroduction;
  @Deprecated
  private String companyIntroduction;
  @Deprecated
  private int commentTotalNum;
  @Deprecated
  private List<String> advantageList;
  @Deprecated
  private String recommendReason;
  @Deprecated
  private List<String> consumerList;
  @Deprecated
  private boolean cashBackMillion;
}
