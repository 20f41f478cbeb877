/*
 * Carries a brand's name and id, both as strings with no checks, so either may be null or empty.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class HotBrandBean implements Serializable {

    private String brandName;
    private String brandId;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

}
