package com.talbenex.app.application.im.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.talbenex.app.application.bean.Hot;

public class HotSectionEntity extends SectionEntity<Hot> {

    public int position;

    public HotSectionEntity(boolean isHeader, String header, int position) {
        super(isHeader, header);
        this.position = position;
    }

    public HotSectionEntity(Hot hot) {
        super(hot);
    }
}
