/*
 * A title row for the launch brand list, holding a time and a content string.
 */
package com.talbenex.app.application.ui.message.adapter;

public class TimeContentItem implements LaunchItem {
    private String time;
    private String content;

    public TimeContentItem(String time, String content) {
        this.time = time;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Always reports TYPE_TITLE, which makes LaunchNewBrandAdapter cast it and show only its time;
     * the content is never displayed there.
     */
    @Override
    public int getItemType() {
        return TYPE_TITLE;
    }
}
