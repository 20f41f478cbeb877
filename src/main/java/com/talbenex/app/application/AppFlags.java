/*
 * Holds one constant and one process-wide mutable flag, forceUpdate, which starts false.
 */
package com.talbenex.app.application;

public class AppFlags {

  public static final int DEFAULT_VALUE = 0;

  public static boolean forceUpdate;
}
