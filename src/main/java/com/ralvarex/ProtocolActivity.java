/*
 * Opens a web page full-screen: onCreate makes a new WebView the whole content view, then loads
 * the address that the starting intent carries in its url extra.
 */
package com.ralvarex;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page whose address comes in the "url" extra, in a WebView that fills the screen.
 */
public class ProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
