/*
 * Carries one CityBean that is set only at construction, since no setter exists; a null city is
 * accepted unchecked.
 */
package com.talbenex.app.application.event;

import com.talbenex.app.application.bean.CityBean;

public class CityHolder{
    private CityBean city;


    public CityHolder(CityBean city){
        this.city = city;
    }

    public CityBean getCity() {
        return city;
    }

}
