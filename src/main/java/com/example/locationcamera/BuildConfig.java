package com.example.locationcamera;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gps.map.camera.stamp.camera.pro";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.6";
  public static final String MAPS_API_KEY = "YOUR_MAPS_API_KEY";
}
