/*
 * Receives the WeChat SDK's payment response and forwards it on the same local broadcast that
 * AliPayManager uses. onCreate and onNewIntent pass the launching intent to the SDK, which calls
 * onResp. A pay response becomes state 1 for success or -2 for cancel and failure, is broadcast
 * with AliPayManager's action and token, and the activity then finishes.
 */
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayResultActivity2 extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    public static boolean payDebugMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, AliPayManager.appId);

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handed to the SDK.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == -2) {
                //支付取消
                if (AliPayManager.debugMode) {
                    ToastUtil.show("您已取消支付");
                }
                // -2 is not 1, so PayResultReceiver reports it through onCancel, the same as a
                // failure.
                sendPayStateBroadcast(-2);
            } else if (resp.errCode == 0) {
                //支付成功
                if (AliPayManager.debugMode) {
                    ToastUtil.show("您已充值成功");
                }
                sendPayStateBroadcast(1);

            } else {
                if (AliPayManager.debugMode) {
                    ToastUtil.show("支付失败");
                }
                sendPayStateBroadcast(-2);
            }
            finish();
        }
    }

    public void sendPayStateBroadcast(int payState) {
        Intent intent = new Intent(AliPayManager.ACTION_PAY_WALLET);
        intent.setPackage(PayResultActivity2.this.getApplication().getPackageName());
        intent.putExtra(AliPayManager.EXTRA_PAY_STATE, payState);
        intent.putExtra(AliPayManager.EXTRA_PAY_TOKEN, AliPayManager.PAY_TOKEN);
        PayResultActivity2.this.getApplication().sendBroadcast(intent);
    }
}
