// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotAttachment implements MsgAttachment {
    private String fromRobotAccount;
    private String requestType;
    private String requestContent;
    private String requestTarget;
    private String requestParams;
    private String response;
    private boolean robotSend;

    public RobotAttachment(String robotAccount, String type, String content, String target, String params) {
        this.fromRobotAccount = robotAccount;
        this.requestType = type;
        this.requestContent = content;
        this.requestTarget = target;
        this.requestParams = params;
    }

    public RobotAttachment(String json) {
        try {
            JSONObject o = new JSONObject(json);
            fromRobotAccount = o.optString("robotAccid", null);
            requestType = o.optString("type", null);
            requestContent = o.optString("content", null);
            requestTarget = o.optString("target", null);
            requestParams = o.optString("params", null);
            response = o.optString("response", null);
            robotSend = o.optBoolean("robotSend");
        } catch (JSONException ignored) {
        }
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    public boolean isRobotSend() {
        return robotSend;
    }

    public String getResponse() {
        return response;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public String getRequestTarget() {
        return requestTarget;
    }

    public String getRequestParams() {
        return requestParams;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("robotAccid", fromRobotAccount);
            o.putOpt("type", requestType);
            o.putOpt("content", requestContent);
            o.putOpt("target", requestTarget);
            o.putOpt("params", requestParams);
            o.putOpt("response", response);
            o.put("robotSend", robotSend);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
