/*
 * A class with no fields or methods, so every instance carries no data.
 */
package com.talbenex.app.application.bean;

public class EmptyBean {
}
