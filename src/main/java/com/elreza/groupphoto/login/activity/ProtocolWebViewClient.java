/*
 * Keeps navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true stops the system from handling it.
 */
package com.elreza.groupphoto.login.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {
    final ProtocolActivity activity;

    ProtocolWebViewClient(ProtocolActivity protocolActivity) {
        this.activity = protocolActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
