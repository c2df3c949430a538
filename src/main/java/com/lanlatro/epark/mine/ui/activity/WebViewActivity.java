/*
 * Shows a web page from the url and title extras in an in-app WebView with JavaScript enabled.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 网页：extras "url"（可不带 http://）与 "title"。Links open inside; back goes back a page first.
 */
public class WebViewActivity extends BasisActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitle(getIntent().getStringExtra("title"), this, null);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url.contains("://") ? url : "http://" + url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is no page left
        // to go back to.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
