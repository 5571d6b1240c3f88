package com.web.ibook.common.config;

/**
 * Settings the code reads. The URLs point at the content-server replacement on this machine
 * (stubs/bookserver on DEFAULT_PORT); a test or the start command may set them before first use.
 */
public class AppConfig {

    public static final int DEFAULT_PORT = 8399;

    public static boolean DEBUG = false;

    /** Base of the shared client; ends with "/". */
    public static String BASE_URL = "http://localhost:" + DEFAULT_PORT + "/";

    /** Base of HttpManager.callApi. */
    public static String READER_BASE_URL = BASE_URL;

    /** Prefix of the relative cover file names. */
    public static String IMAGE_BASE_URL = BASE_URL + "cover/";

    /** Daily wheel limit; a positive value overrides TimesConfig's default. */
    public static int bigTurnLimit = 0;

    /** Top inset (status bar / cutout) in px that the reader keeps clear. */
    public static int topInset = 0;

    /** When on, the shared client sends the recommender's absolute https URLs to BASE_URL. Off by default. */
    public static boolean REDIRECT_RECOMMEND = false;
}
