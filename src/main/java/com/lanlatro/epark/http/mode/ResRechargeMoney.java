/*
 * Third-party payment parameters. WeChat payment uses appid through timestamp, and Alipay uses
 * only the order string payparams.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 第三方支付的参数：微信（appid … timestamp）或支付宝的订单串 payparams。
 */
public class ResRechargeMoney extends ResBase {
    public String appid;
    public String partnerid;
    public String noncestr;
    public String prepayid;
    public String wx_sign;
    public String timestamp;
    public String payparams;
}
