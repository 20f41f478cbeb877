/*
 * Holds one set of temporary credential strings: access key id, access key secret, security token,
 * an expiry value and a status. All five are Strings, so expire is not parsed or compared with the
 * current time here.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class STSBean implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expire;
    /**
     * status is a String rather than an int code, so comparisons against it must use equals.
     */
    private String status;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
