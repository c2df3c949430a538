/*
 * Reuses the inherited pay-result screen under this package's class name, adding no behavior.
 */
package com.lanlatro.epark.pub.bj.wxapi;

import com.lanlatro.epark.wxapi.PayResultActivity2;

public class WXPayEntryActivity extends PayResultActivity2 {
}
