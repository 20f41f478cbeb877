/*
 * Compile-time constants for this build; as static final primitives and strings, they are inlined
 * into the code that reads them.
 */
package com.talbenex.app.application;

public final class AppBuildInfo {

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.talbenex.app.application";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "vivo";

  public static final int VERSION_CODE = 230;

  public static final String VERSION_NAME = "2.3.0";

  public static final boolean TEST_MODE = false;
}
