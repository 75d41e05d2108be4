package game.frst.me.bibleversenew;

public final class BuildConfig {
    public static final String APPLICATION_ID = "game.frst.me.bibleversenew";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 32;
    public static final String VERSION_NAME = "4.12";
}
