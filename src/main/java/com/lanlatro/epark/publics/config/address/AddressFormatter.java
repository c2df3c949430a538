/*
 * An empty subclass that exposes params.AddressFormatter's static methods from this package.
 */
package com.lanlatro.epark.publics.config.address;

public class AddressFormatter extends com.lanlatro.epark.publics.config.params.AddressFormatter {
}
