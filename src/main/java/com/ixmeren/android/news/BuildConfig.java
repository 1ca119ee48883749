package com.ixmeren.android.news;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.newsapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app188Production";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "3.5.0";
}
