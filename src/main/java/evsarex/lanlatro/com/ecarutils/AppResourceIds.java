/*
 * Holds a constant integer identifier for the application name string.
 */
package evsarex.lanlatro.com.ecarutils;

public final class AppResourceIds {

    public static final class StringResourceIds {
        /**
         * As a compile-time constant, this value is copied into classes that use it.
         */
        public static final int app_name = 2131296299;
    }

}
