/*
 * Declares a single callback that implementers use to receive an incoming request object.
 */
package com.umeng.socialize.media;

public abstract interface IWeiboHandler$Request {
    public abstract void handleRequest(com.umeng.socialize.g.e.a_2 request);
}
