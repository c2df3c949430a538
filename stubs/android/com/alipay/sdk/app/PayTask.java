// Stand-in for the Alipay SDK (com.alipay.sdk, not served) and the Alipay app behind it: pay() answers
// at once "resultStatus={6001}" (the user cancelled) unless a test called answerNextPayPaid(); then,
// as Alipay's server does, it first tells the merchant server (the address of the system property
// "epark.server", when set) that the order out_trade_no of the order string was paid, and answers
// "resultStatus={9000}".
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean nextPayPaid;

    /**
     * The activity is ignored here, unlike Alipay's SDK, which shows its payment page from it.
     */
    public PayTask(Activity activity) {
    }

    /** Test control: the next payment is paid instead of cancelled. */
    public static void answerNextPayPaid() {
        nextPayPaid = true;
    }

    /**
     * Answers at once with no payment screen, whereas the SDK's pay blocks until the user finishes
     * in Alipay.
     */
    public String pay(String orderInfo, boolean showLoading) {
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        Matcher tradeNo = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo == null ? "" : orderInfo);
        if (!paid || !tradeNo.find()) return "resultStatus={6001};memo={用户中途取消};result={}";
        notifyPaid(tradeNo.group(1));
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }

    private static void notifyPaid(String tradeNo) {
        String server = System.getProperty("epark.server");
        if (server == null) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server + "/system/data?method=payNotify&channel=1&tradeno="
                    + URLEncoder.encode(tradeNo, "UTF-8") + "&sign=alipay").openConnection();
            c.getResponseCode();
            c.disconnect();
        } catch (Exception ignored) {
            // the pay service retries in reality; here the order stays unpaid
        }
    }
}
