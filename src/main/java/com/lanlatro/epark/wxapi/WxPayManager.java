/*
 * Sends WeChat pay requests after checking that the installed client can take them. A single
 * instance keeps one IWXAPI built from the application context. sendPayReq shows a toast and
 * returns if WeChat is missing or does not support the API; otherwise it registers
 * AliPayManager.appId and sends the request.
 */
package com.lanlatro.epark.wxapi;

import android.content.Context;
import android.widget.TextView;

import com.lanlatro.epark.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WxPayManager {

    PayReq payReq = new PayReq();

    Context context;
    StringBuffer logBuffer;
    final IWXAPI wxApi;
    private static WxPayManager instance = null;
    Map<String, String> params;

    TextView textView;

    public TextView getTextView() {
        if (null == textView) {
            // Created lazily from the application context when none has been set.
            textView = new TextView(context);
        }
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    private WxPayManager(Context context) {
        this.context = context.getApplicationContext();
        logBuffer = new StringBuffer();
        // No app id is given here; sendPayReq registers it on every send, so whatever
        // AliPayManager.appId holds at send time is the one used.
        wxApi = WXAPIFactory.createWXAPI(this.context, null);
    }

    /**
     * The application of the Context from the first call is kept for the life of the process.
     * Contexts passed later are ignored.
     */
    public static WxPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayManager(context);
        }
        return instance;
    }

    public void sendPayReq(PayReq payReq) {

        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show("未检测到安装微信，请安装之后重试!");
            return;
        }
        if (!wxApi.isWXAppSupportAPI()) {
            ToastUtil.show("当前微信版本过低，请下载最新版本微信或使用其他支付方式充值");
            return;
        }
        wxApi.registerApp(AliPayManager.appId);
        wxApi.sendReq(payReq);
    }

}
