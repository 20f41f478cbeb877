/*
 * Groups a search response into three lists: brands as BrandListBean, items as AdviceBean and
 * video entries as DemandBean. Each list is stored and returned as given.
 */
package com.talbenex.app.application.bean;

import java.util.List;

public class SearchResultBean
{
    /**
     * Each of the three lists stays null until its setter runs. The getters return the stored list
     * object itself.
     */
    private List<BrandListBean> brands;
    private List<AdviceBean> infomations;
    private List<DemandBean> videoInfos;
    public List<BrandListBean> getBrands()
    {
        return brands;
    }

    public List<AdviceBean> getInfomations()
    {
        return infomations;
    }

    public List<DemandBean> getVideoInfos()
    {
        return videoInfos;
    }

    public void setBrands(List<BrandListBean> brands)
    {
        this.brands = brands;
    }

    public void setInfomations(List<AdviceBean> infomations)
    {
        this.infomations = infomations;
    }

    public void setVideoInfos(List<DemandBean> videoInfos)
    {
        this.videoInfos = videoInfos;
    }

}
