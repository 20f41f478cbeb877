/*
 * Carries the text, image, id, title, link, description and video link for sharing one item. Gson
 * maps JSON keys onto its public fields.
 */
package com.talbenex.app.application.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable
{
    public String con;
    /**
     * Gson reads this field from either "logo" or "img" and writes it under "logo".
     */
    @SerializedName(value = "logo", alternate = {"img"})
    public String img;
    public String infoId;
    public String title;
    public String url;
    /**
     * Gson reads "description" or "desc" and writes "description".
     */
    @SerializedName(value = "description", alternate = {"desc"})
    public String description;
    public String videoUrl;

    @Override
    public String toString()
    {
        // Includes only con, img, infoId and title. The url, description and videoUrl fields are
        // left out.
        return "ShareInfo{" + "con='" + con + '\'' + ", img='" + img + '\'' + ", infoId='"
                + infoId + '\'' + ", title='" + title + '\'' + '}';
    }
}
