/*
 * Declares a single callback that implementers use to receive a response object delivered back.
 */
package com.umeng.socialize.media;

public abstract interface IWeiboHandler$Response {
    public abstract void handleResponse(com.umeng.socialize.g.e.b_2 response);
}
