package com.zenvaro.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvaro.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zenvaro";
  public static final int VERSION_CODE = 20160720;
  public static final String VERSION_NAME = "zenvaro_V4.3.1";
}
