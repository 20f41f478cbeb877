/*
 * Reports the outcome of one share attempt as an int state, the SHARE_MEDIA target from the Umeng
 * social library, and a Throwable.
 */
package com.talbenex.app.application.event;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareResult {

    private SHARE_MEDIA shareMedia;
    private int state;
    private Throwable throwable;


    /**
     * Fields are assigned through the setters, so construction and later updates take one path;
     * nothing is checked, so a null media or throwable is stored as given.
     */
    public ShareResult(int state, SHARE_MEDIA shareMedia, Throwable throwable) {
        setState(state);
        setShareMedia(shareMedia);
        setThrowable(throwable);
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public int getState() {
        return state;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
