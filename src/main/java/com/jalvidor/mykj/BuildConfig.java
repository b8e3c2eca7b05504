package com.jalvidor.mykj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalvidor.mykj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "JALVIDOR";
  public static final int VERSION_CODE = 20260701;
  public static final String VERSION_NAME = "1.2.8";
  public static final int g_current_oem = 2;
}
