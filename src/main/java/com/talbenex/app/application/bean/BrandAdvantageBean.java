/*
 * Public fields hold one brand advantage: type code, title, slogan.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class BrandAdvantageBean implements Serializable {

    public int type; //优势类型

    public String title; //优势标题

    public String slogan; //优势标语
}
