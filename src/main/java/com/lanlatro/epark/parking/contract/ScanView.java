/*
 * Scan view callback with only the base view methods.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * 扫码
 */
public interface ScanView {

    interface ScanViewCallback extends BaseView {
    }
}
