package com.valnotix.sensualityyourstoryoflove;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valnotix.sensualityyourstoryoflove";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 296;
  public static final String VERSION_NAME = "0.9696";
}
