/*
 * Screen that shows a web page. start launches it with a url extra, and initData loads that url
 * into a WebView with JavaScript and DOM storage turned on. The page can close the screen itself
 * through a JavaScript bridge.
 */
package com.elreza.groupphoto.login.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.elreza.groupphoto.R;

public class ProtocolActivity extends XActivity {
    @BindView(R.id.webview)
    WebView webview;

    /**
     * The "url" key here must match the key initData reads.
     */
    public static void start(Activity from, String url) {
        Router.newIntent(from).to(ProtocolActivity.class).putString("url", url).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String url = getIntent().getExtras().getString("url");
        webview = (WebView) findViewById(R.id.webview);
        // 设置允许JS弹窗
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置与Js交互的权限
        webview.getSettings().setJavaScriptEnabled(true);
        // 开启DOM存储
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new ProtocolWebViewClient(this));
        webview.setWebChromeClient(new WebChromeClient());
        // Page script reaches WebJsInterface under the name web, so calling web.close() from the
        // page finishes this activity.
        webview.addJavascriptInterface(new WebJsInterface(), "web");

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // When no telephony service is available, the method returns before loadUrl and the
        // WebView stays empty.
        if (telephonyManager == null) {
            return;
        }
        try {
            webview.loadUrl(url);
        } catch (Exception e) {
            // If loading throws, the screen closes instead of staying open on a blank page.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public Object newP() {
        // No presenter is used; this screen only hosts the WebView.
        return null;
    }

    public class WebJsInterface {
        @JavascriptInterface
        public void close() {
            finish();
        }
    }
}
