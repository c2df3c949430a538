/*
 * Adds no methods; it gives ui.BaseView a name in the contract package.
 */
package com.lanlatro.epark.publics.contract;

public interface BaseView extends com.lanlatro.epark.publics.ui.BaseView {
}
