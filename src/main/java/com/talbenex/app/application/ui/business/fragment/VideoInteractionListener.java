/*
 * Callbacks a host implements so video fragments can set or reset its title.
 */
package com.talbenex.app.application.ui.business.fragment;

public interface VideoInteractionListener {

    public void onTitleUpdated(String title, String subTitle);
    public void onTitleReset(String primaryTitle);
}
