package com.common.module;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.engine.maintenance";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String API_TYPE = "RELEASE";
  public static final String FIND_HOST = "https://find.example/#/";
  public static final String HOST = "https://app-api.example/";
}
