/*
 * Shows a dialog with two icons, WeChat friend and Moments, and sends the given text to WeChat as
 * a text message to the chosen one. The icon list feeds both the adapter and the grid's span
 * count, so all icons sit in one row.
 */
package com.lanlatro.epark.view.share;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.parking.adapter.rv.user.ShareLogoDelegate;
import com.lanlatro.epark.parking.entity.ShareLogoInfo;
import com.lanlatro.epark.pub.yanan.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 分享面板：分享给微信好友或朋友圈。微信的回答回到 wxapi.WXEntryActivity（WXEntryBaseActivity）。
 */
public class ShareHelper {
    /**
     * Read at each share, so a value set after the helper is created still applies.
     */
    public static String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public Dialog show(final String title, final String text) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_share);
        final List<ShareLogoInfo> logos = Arrays.asList(new ShareLogoInfo(R.drawable.share_wechat, "微信好友"),
                new ShareLogoInfo(R.drawable.share_moments, "朋友圈"));
        MultiItemTypeAdapter<ShareLogoInfo> adapter = new MultiItemTypeAdapter<>(activity, logos);
        adapter.addItemViewDelegate(new ShareLogoDelegate());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Closed before sending, so the dialog is gone whatever happens to the request.
                dialog.dismiss();
                // Position 0 is the friend icon and goes to a chat session; any other position
                // posts to Moments.
                share(title, text, position == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rv_share);
        // The span count equals the number of icons.
        list.setLayoutManager(new GridLayoutManager(activity, logos.size()));
        list.setAdapter(adapter);
        dialog.show();
        return dialog;
    }

    private void share(String title, String text, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXTextObject(text));
        message.title = title;
        // The text serves as both the message body and its description.
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request so that a reply can be matched to it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        // A new API object is made with the app id for every share.
        WXAPIFactory.createWXAPI(activity, WX_APP_ID).sendReq(req);
    }
}
