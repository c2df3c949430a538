/*
 * Runs Alipay payments and relays their outcome to listening activities through an app-local
 * broadcast. pay hands the order string to the Alipay PayTask on a new thread, the handler turns
 * the returned resultStatus into a success or cancel state, and sendPayStateBroadcast sends it on
 * ACTION_PAY_WALLET with the process-wide PAY_TOKEN. Activities call registerResultReceiver before
 * paying and unregisterResultReceiver when done. Each receiver drops broadcasts with a different
 * token, and maps state 1 to onSuccess and anything else to onCancel. The WeChat result activity
 * sends the same action, extras and token, so one receiver hears both payment channels.
 */
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanlatro.epark.http.mode.PayResultEntity;
import com.lanlatro.epark.http.mode.ResRechargeMoney;
import com.lanlatro.epark.util.AmountUtils;
import com.lanlatro.epark.util.ToastUtil;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AliPayManager {

    private static AliPayManager instance;

    public static final int PAY_REQUEST_CODE = 0x100110;

    public static final int PAY_RESULT_CODE = 0x100111;

    private static final int STATE_SUCCESS = 1;

    private static final int STATE_CANCEL = 2;

    public static final String ACTION_PAY_MONTH = "com.zhifubao.pay.month";
    public static final String ACTION_PAY_WALLET = "com.zhifubao.pay.wallet.szytc";
    public static final String EXTRA_PAY_STATE = "payState";

    static final String EXTRA_PAY_TOKEN = "payToken";

    /**
     * Random 130-bit value written in base 32, created once when the class loads. Receivers ignore
     * any broadcast on ACTION_PAY_WALLET that does not carry it, so only broadcasts built in this
     * process match.
     */
    static final String PAY_TOKEN = new BigInteger(130, new SecureRandom()).toString(32);

    public static final String CARD_SAVE_TYPE = "cardsave";

    /**
     * Static and shared: PayResultActivity2 also reads it to decide whether to show toasts, and
     * setDebugMode changes it for every caller.
     */
    public static boolean debugMode = true;

    /**
     * Used as the WeChat app id by PayResultActivity2 and WxPayManager, and stays empty until
     * something assigns it.
     */
    public static String appId = "";


    /**
     * Keyed by activity so that unregisterResultReceiver can find the receiver that
     * registerResultReceiver created for it.
     */
    private final Map<Activity, PayResultReceiver> resultReceivers = new HashMap<>();


    private AliPayManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public AliPayManager setDebugMode(boolean debugMode) {
        AliPayManager.debugMode = debugMode;
        return this;
    }

    public static AliPayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AliPayManager.class) {
                // Only the application of the first caller's Context is kept; pay gets its
                // Activity from each caller.
                if (instance == null) {
                    instance = new AliPayManager(context);
                }
            }
        }
        return instance;
    }

    public void pay(final Activity activity, final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                ToastUtil.log("orderInfo=" + orderInfo);
                PayTask alipay = new PayTask(activity);
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs on its
                // own thread; the raw result string reaches the handler with what = 1.
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * singleton, and handleMessage runs there rather than on the pay thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // For example, resultStatus "6001" takes the cancel branch and broadcasts
                    // STATE_CANCEL (2), and the receiver, seeing 2 rather than 1, calls onCancel.
                    // "8000" sends no broadcast, so registered callbacks are not called.
                    String resultStatus = new PayResultEntity((String) msg.obj).resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (debugMode) {
                            ToastUtil.show(context, "您已充值成功");
                        }

                        sendPayStateBroadcast(context, STATE_SUCCESS);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // "8000" 不做处理
                        }
                        // "6001"代表用户中途取消
                        else if (TextUtils.equals(resultStatus, "6001")) {
                            sendPayStateBroadcast(context, STATE_CANCEL);
                            if (debugMode) {
                                ToastUtil.show(context, "您已取消支付");

                            }
                        } else {
                            if (debugMode) {
                                ToastUtil.show(context, "支付失败");
                            }
                            sendPayStateBroadcast(context, STATE_CANCEL);
                        }

                    }
                    break;
                }
                case 2: {
                    ToastUtil.show(context, AmountUtils.format(new StringBuilder(), "检查结果为:" + msg.obj));
                    break;
                }
                default:
                    break;
            }
        }
    };

    private Context context;

    public static void handleRechargeResult(Activity activity, Object object) {
        // The cast throws if object is not a ResRechargeMoney; an empty or null payparams starts
        // no payment and reports nothing.
        ResRechargeMoney response = (ResRechargeMoney) object;
        if (!TextUtils.isEmpty(response.payparams)) {
            AliPayManager.getInstance(activity).pay(activity, response.payparams);
        }
    }

    private static class PayResultReceiver extends BroadcastReceiver {

        private PayCallback callback;

        public PayResultReceiver(PayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PAY_TOKEN.equals(intent.getStringExtra(EXTRA_PAY_TOKEN))) {
                return;
            }
            // A missing state extra defaults to 100, which is not STATE_SUCCESS and so ends in
            // onCancel; the -2 sent by PayResultActivity2 ends there too.
            int payState = intent.getIntExtra(EXTRA_PAY_STATE, 100);
            if (payState == STATE_SUCCESS) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }
    }

    public interface PayCallback {

        void onSuccess();

        void onCancel();
    }

    public void registerResultReceiver(Activity activity, PayCallback callback) {
        // One receiver per activity, so each activity later unregisters its own.
        PayResultReceiver resultReceiver = new PayResultReceiver(callback);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PAY_WALLET);
        // Registered on the activity itself, so it has to be removed through
        // unregisterResultReceiver with the same activity before that activity is destroyed.
        activity.registerReceiver(resultReceiver, filter);
        resultReceivers.put(activity, resultReceiver);
    }

    public void unregisterResultReceiver(Activity activity) {
        PayResultReceiver resultReceiver = resultReceivers.remove(activity);
        if (resultReceiver != null) {
            activity.unregisterReceiver(resultReceiver);

        }
    }


    /**
     * 发送支付结果广播
     */
    private void sendPayStateBroadcast(Context context, int payState) {
        Intent intent = new Intent(ACTION_PAY_WALLET);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PAY_STATE, payState);
        intent.putExtra(EXTRA_PAY_TOKEN, PAY_TOKEN);
        context.sendBroadcast(intent);
    }

}
