/*
 * Shows one page in a WebView whose title and address come from the launching bundle. initView
 * prepares the WebView before initData loads into it, and the screen closes itself when the bundle
 * carries no address.
 */
package com.jaldarix.plusim.ui.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.ComUtil;

/**
 * Web page: title under C_FLAG_TITLE, path (relative to API_HOST) or URL under C_FLAG.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int initLayoutId() {
        return R.layout.act_web;
    }

    @Override
    public void initView() {
        setHeaderLeft(R.mipmap.ico_back);
        webView = getView(R.id.web_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps links the page follows inside this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        Bundle bundle = getBundle();
        // Without C_FLAG there is nothing to load, so the screen closes at once instead of showing
        // an empty page.
        if (bundle == null || !bundle.containsKey("C_FLAG")) {
            finish();
            return;
        }
        setTitle(bundle.getString("C_FLAG_TITLE"));
        // The address goes through ComUtil.checkPath before loading, so callers may pass either a
        // path or a full URL.
        webView.loadUrl(ComUtil.checkPath(context, bundle.getString("C_FLAG")));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }
}
