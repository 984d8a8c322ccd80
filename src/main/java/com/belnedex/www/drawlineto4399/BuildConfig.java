package com.belnedex.www.drawlineto4399;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cqwx.mwhx.m4399";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "4399_wmhx";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
