/*
 * Empty subclass that makes the config.params AddressFormatter reachable under this package.
 */
package com.lanlatro.epark.publics.net.image;

public class AddressFormatter extends com.lanlatro.epark.publics.config.params.AddressFormatter {
}
