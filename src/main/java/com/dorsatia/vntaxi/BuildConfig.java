package com.dorsatia.vntaxi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ml.online.passenger";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mailinh";
  public static final int VERSION_CODE = 22805;
  public static final String VERSION_NAME = "228.05";
}
