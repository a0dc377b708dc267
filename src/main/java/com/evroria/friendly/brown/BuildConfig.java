package com.evroria.friendly.brown;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evroria.friendly.brown";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "acghero";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
