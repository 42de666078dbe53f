package cn.prireno.toutiao;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "cn.prireno.toutiao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xggtt_google";
  public static final int VERSION_CODE = 265;
  public static final String VERSION_NAME = "2.7.3";
}
