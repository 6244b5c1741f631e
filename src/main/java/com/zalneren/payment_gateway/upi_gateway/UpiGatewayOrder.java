/*
 * Shows a payment page in a WebView with JavaScript enabled. Page scripts can reach a
 * WebAppInterface for this activity under the name "Interface", and the page URL comes from the
 * launching intent's "url" extra.
 */
package com.zalneren.payment_gateway.upi_gateway;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalneren.R;

import unnamed.BaseActivity;
import unnamed.WebAppInterface;

public class UpiGatewayOrder extends BaseActivity {

    // Class variables
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_gateway_order);

        // Initialize view
        webView = findViewById(R.id.web_view);

        // Set webview properties
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new WebAppInterface(this), "Interface");

        // Fetch payment url
        Intent intent = getIntent();
        // Without a "url" extra nothing is loaded and the WebView stays blank.
        if (intent.hasExtra("url")) {
            webView.loadUrl(intent.getStringExtra("url"));
        }
    }
}
