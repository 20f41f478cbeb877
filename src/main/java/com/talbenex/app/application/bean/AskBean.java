/*
 * Holds one question-and-answer entry: the asker's avatar, nickname and question alongside the
 * founder's avatar, nickname and answer. All six fields are strings behind plain getters and
 * setters. The class is Serializable, so an entry can travel whole through Java serialization.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

/**
 * 咨询问答
 */
public class AskBean implements Serializable {
    /**
     * 创始人头像
     */
    private String founderHeadUrl;
    /**
     * 创始人昵称
     */
    private String founderName;
    /**
     * 问题内容
     */
    private String problem;
    /**
     * 回答内容
     */
    private String answer;
    /**
     * 提问人头像
     */
    private String askHeadUrl;
    /**
     * 提问人昵称
     */
    private String askName;

    /**
     * The answer is independent of the question. Nothing here requires it to be set, so it may be
     * null while problem holds text.
     */
    public String getAnswer() {
        return answer;
    }

    public String getAskHeadUrl() {
        return askHeadUrl;
    }

    public String getAskName() {
        return askName;
    }

    public String getFounderHeadUrl() {
        return founderHeadUrl;
    }

    public String getFounderName() {
        return founderName;
    }

    public String getProblem() {
        return problem;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAskHeadUrl(String askHeadUrl) {
        this.askHeadUrl = askHeadUrl;
    }

    public void setAskName(String askName) {
        this.askName = askName;
    }

    public void setFounderHeadUrl(String founderHeadUrl) {
        this.founderHeadUrl = founderHeadUrl;
    }

    public void setFounderName(String founderName) {
        this.founderName = founderName;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }
}
