// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served) and the WeChat app behind it: WeChat
// counts as installed; a request opens the app's <package>.wxapi.WXPayEntryActivity (pay) or
// .wxapi.WXEntryActivity (share) with WeChat's answer in the intent. A payment answers cancelled
// (-2) unless a test called answerNextPayPaid(); then it answers 0 and, as WeChat's pay service does,
// first tells the merchant server (the address of the system property "epark.server", when set)
// that the prepaid order was paid. A share always answers cancelled.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class WXAPIFactory {
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static volatile boolean nextPayPaid;

    private WXAPIFactory() {
    }

    /** Test control: the next payment is paid instead of cancelled. */
    public static void answerNextPayPaid() {
        nextPayPaid = true;
    }

    /**
     * The appId and the signature check are ignored here, unlike the SDK, where the api is tied to
     * that app id.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandIn(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandIn(context);
    }

    private static final class StandIn implements IWXAPI {
        private final Context context;

        StandIn(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            // Always true; the SDK checks whether the installed WeChat is new enough for the open
            // API.
            return true;
        }

        @Override
        public boolean sendReq(final BaseReq req) {
            boolean pay = req instanceof PayReq;
            final boolean paid = pay && nextPayPaid;
            if (pay) nextPayPaid = false;
            String entry = context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
            final Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(), entry))
                    .putExtra(EXTRA_COMMAND, req.getType()).putExtra(EXTRA_ERR_CODE, paid ? 0 : -2)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!paid) {
                context.startActivity(answer);
                return true;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    notifyPaid(((PayReq) req).prepayId);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(answer);
                        }
                    });
                }
            }).start();
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) return false;
            BaseResp resp = intent.getIntExtra(EXTRA_COMMAND, 0) == new PayReq().getType() ? new PayResp() : new SendMessageToWX.Resp();
            // Only errCode is filled; the SDK's response also carries fields such as errStr,
            // transaction and, for a payment, prepayId from WeChat's answer.
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            handler.onResp(resp);
            return true;
        }
    }

    private static void notifyPaid(String tradeNo) {
        String server = System.getProperty("epark.server");
        if (server == null) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server + "/system/data?method=payNotify&channel=3&tradeno="
                    + URLEncoder.encode(tradeNo, "UTF-8") + "&sign=wx").openConnection();
            c.getResponseCode();
            c.disconnect();
        } catch (Exception ignored) {
            // the pay service retries in reality; here the order stays unpaid
        }
    }
}
