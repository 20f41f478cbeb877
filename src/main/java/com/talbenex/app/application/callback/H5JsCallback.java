/*
 * Receives the login, reason and comment requests that H5JsInterface forwards from the web page.
 */
package com.talbenex.app.application.callback;

public interface H5JsCallback {
    void loadLogin();

    void sendReason(String activityCode);

    void sendComm(String activityCode);
}
