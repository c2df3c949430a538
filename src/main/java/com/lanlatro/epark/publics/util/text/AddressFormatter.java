/*
 * Empty subclass that makes the config.params AddressFormatter reachable under this package.
 */
package com.lanlatro.epark.publics.util.text;

public class AddressFormatter extends com.lanlatro.epark.publics.config.params.AddressFormatter {
}
