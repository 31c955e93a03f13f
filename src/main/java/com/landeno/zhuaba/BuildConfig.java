package com.landeno.zhuaba;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.landeno.zhuaba";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 201;
  public static final String VERSION_NAME = "2.0.1";
}
