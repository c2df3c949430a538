/*
 * Holds the app's build-wide constants: server addresses, feature flags, default map position,
 * build identity and keys. ParkApplication reads ENCODED_KEY_2, BUILD_TYPE and isDebugFlag when it
 * starts. Every field is a static final primitive or String set to a literal, so each is a
 * compile-time constant that the compiler copies into the classes using it. Changing a value
 * therefore means recompiling those classes, not only this one.
 */
package com.lanlatro.epark;

public final class AppConfig {

    public static final boolean DEBUG = false;

    /**
     * SERVER_URL_BACKUP holds the same address as SERVER_URL, so choosing the backup reaches the
     * same host.
     */
    public static final String SERVER_URL = "http://api.example:8080";
    public static final String SERVER_URL_BACKUP = "http://api.example:8080";
    public static final boolean isHttpsEnabled = true;
    public static final boolean isMockMode = false;
    public static final boolean isMapEnabled = true;
    public static final boolean isDebugFlag = false;
    public static final boolean isTestMode = false;
    public static final boolean isTestServer = false;
    public static final boolean isPayEnabled = true;
    public static final boolean isDebugMenu = false;
    public static final boolean isReleaseFlag = false;
    public static final boolean isNavigationEnabled = true;
    public static final boolean isPaymentEnabled = true;
    public static final boolean isLogEnabled = true;
    public static final boolean isDevBuild = false;
    public static final boolean isCrashReportEnabled = false;
    public static final boolean isStrictSsl = false;
    public static final boolean isUpdateForced = false;
    /**
     * The coordinates are kept as decimal strings, so callers must parse them before doing any
     * math with them.
     */
    public static final String DEFAULT_LATITUDE = "30.697602";
    public static final String DEFAULT_LONGITUDE = "111.292971";
    public static final String COPYRIGHT = "\u7248\u6743\u6240\u6709 Copyright \u00a92017";
    public static final String PACKAGE_NAME = "com.lanlatro.epark.pub.yanan";
    /**
     * ParkApplication turns HTTP logging on only when this equals "development", so with "release"
     * logging is off.
     */
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yanan";
    public static final int VERSION_CODE = 7;
    public static final String VERSION_NAME = "1.1.7";

    public static final int CHANNEL_ID = 2;

    /**
     * The value is groups of 0 and 1 digits separated by single spaces.
     */
    public static final String ENCODED_ID_1 = "110000 110000 110010 111000 110010 110011 110010 110110 110111";
    public static final String CITY_NAME = "\u5ef6\u5b89";

    public static final String API_KEY = "YOUR_APP_ID";
    public static final String APP_ID = "200000012";
    public static final String PLATFORM = "saas";
    public static final String PROVINCE_SHORT = "\u9102";
    public static final String HOTLINE = "0000-0000000";
    public static final String COMPANY_NAME = "Example Co., Ltd.";
    /**
     * This string is given as-is to the HttpConfig builder's setKey in ParkApplication.onCreate.
     */
    public static final String ENCODED_KEY_2 = "110000 110101 110100 111001 110000 1100011 110010 1100110 110110 111000 1100011 1100110 1100001 1100001 110100 110100 110111 110110 110110 110101 1100010 1100101 110010 1100010 110000 1100100 111001 110010 110011 110000 110100 110110";
    public static final String APP_CODE = "roadapp";
}
