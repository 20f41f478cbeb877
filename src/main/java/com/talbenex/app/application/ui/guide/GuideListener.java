/*
 * Callback that receives a page position each time the page changes.
 */
package com.talbenex.app.application.ui.guide;

public interface GuideListener {
    void onPageChanged(int pos);
}
