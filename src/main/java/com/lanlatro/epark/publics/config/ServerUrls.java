/*
 * Holds the app's server addresses as static strings, filled once when the class loads by running
 * applyMode with the compiled-in ACTIVE_MODE. Every other address is derived from serverUrl and
 * fileServerUrl, so those two decide where data requests, images and uploads go.
 */
package com.lanlatro.epark.publics.config;

import com.lanlatro.epark.util.AmountUtils;

public class ServerUrls {

    public static final int MODE_STD = 0;
    public static final int MODE_STD_COPY = 1;

    public static final int TARGET_STD = 0;
    public static final int TARGET_STD_COPY = 1;

    public static final int TARGET_FS = 2;

    public static String serverUrl;
    public static String fileServerUrl;
    public static String dataUrl;
    public static String systemUrl;
    public static String uploadUrl;
    public static String imageUrl;
    public static String uploadEndpointUrl;

    /**
     * TARGET_FS is 2, which matches no MODE_ constant, so it selects its own branch; TARGET_STD
     * and TARGET_STD_COPY share the values 0 and 1 with the MODE_ constants.
     */
    public static final int ACTIVE_MODE = TARGET_FS;

    // Builds the server URLs for the selected configuration
    static {
        applyMode(ACTIVE_MODE);
    }

    /**
     * Only this switch assigns the fields, so an unknown mode falls to default and leaves every
     * URL null.
     */
    private static void applyMode(int mode) {
        final StringBuilder stringBuilder = new StringBuilder();
        switch (mode) {
            // Both standard modes produce identical URLs, with serverUrl and fileServerUrl on the
            // same host.
            case MODE_STD_COPY:
            case MODE_STD:
                serverUrl = "http://demo.server.example:8080";
                fileServerUrl = "http://demo.server.example:8080";
                dataUrl = AmountUtils.buildUrl(stringBuilder, serverUrl, "/std/data?");
                uploadUrl = AmountUtils.buildUrl(stringBuilder, fileServerUrl, "/std/upClient?");
                imageUrl = AmountUtils.buildUrl(stringBuilder, fileServerUrl, "/std/image?");
                systemUrl = AmountUtils.buildUrl(stringBuilder, serverUrl, "/std/");
                uploadEndpointUrl = AmountUtils.buildUrl(stringBuilder, fileServerUrl, "/std/upClient");
                break;
            case TARGET_FS:
                // The system property "epark.server" points the app at another server, e.g. the
                // server replacement on this machine.
                serverUrl = System.getProperty("epark.server", "http://demo.server.example:8080");
                // The file host always follows serverUrl, including a value taken from the
                // property; dataUrl and uploadUrl are not assigned in this branch and stay null.
                fileServerUrl = serverUrl;
                imageUrl = AmountUtils.buildUrl(stringBuilder, fileServerUrl, "/fs/image?");
                systemUrl = AmountUtils.buildUrl(stringBuilder, serverUrl, "/system/");
                uploadEndpointUrl = AmountUtils.buildUrl(stringBuilder, fileServerUrl, "/fs/upClient");
                break;
            default:
                break;
        }
    }

}
