package es.ixnotia.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "es.ixnotia.sdk";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "dev";

  public static final long VERSION_CODE = 22L;

  public static final String VERSION_NAME = "0.0.34";

  public static final String BASE_URL = "https://api.sample-rewards.example/";
}
