/*
 * Holds temporary OSS credentials (access key pair, security token, expiration and status) parsed
 * from a response and copies them into an STSBean.
 */
package com.talbenex.app.application.http;

import com.talbenex.app.application.bean.STSBean;

import java.io.Serializable;

public class OssResponse implements Serializable {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String status;
    /**时间*/
    public String Expiration;
    public String SecurityToken;

    /**
     * Each field is copied unchanged into a new STSBean; Expiration goes to setExpire, the only
     * target whose name differs.
     */
    public STSBean toSTSBean() {
        STSBean stsBean = new STSBean();
        stsBean.setAccessKeyId(AccessKeyId);
        stsBean.setAccessKeySecret(AccessKeySecret);
        stsBean.setExpire(Expiration);
        stsBean.setStatus(status);
        stsBean.setSecurityToken(SecurityToken);
        return stsBean;
    }

}
