/*
 * Handles WeChat's reply after content is shared from the app. initWxApi registers
 * ShareHelper.WX_APP_ID and passes the intent to the SDK, which calls onResp. onNewIntent does the
 * same for later intents and depends on initWxApi having already set wxApi. A send-message
 * response with code 0 goes to the SharePresenter, while cancel (-2) or any other code shows a
 * message and finishes.
 */
package com.lanlatro.epark.wxapi;

import android.content.Intent;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.publics.helper.mvp.presenter.SharePresenter;
import com.lanlatro.epark.view.share.ShareHelper;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryBaseActivity extends BasisActivity<SharePresenter> implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    public final static String SHARE_INIT_DATA = "RX_SHARE_INIt_DATA";
    public final static String SHARE_SUCC_DATA = "RX_SHARE_SUCC_DATA";

    private PromoParams promoParams;

    @Override
    protected void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, ShareHelper.WX_APP_ID, false);
        wxApi.registerApp(ShareHelper.WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_pay_result;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initPresenter() {
        presenter = new SharePresenter(this, this, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Other response types, such as pay responses, are ignored and leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (baseResp.errCode == 0) {
                //分享成功
                onShareSucceeded(0);
            } else if (baseResp.errCode == -2) {
                //分享取消
                showMessage("分享取消");
                finish();
            } else {
                showMessage("分享失败");
                finish();
            }
        }
    }

    public void onShareSucceeded(Integer whichView) {
        presenter.onShareSuccess();

    }
}
