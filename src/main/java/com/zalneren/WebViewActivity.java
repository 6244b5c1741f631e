/*
 * Shows a web page in a WebView with JavaScript on, taking the action bar title and the page
 * address from the Title and Url extras of the launching intent. The back key steps back through
 * the page history before leaving the screen, while the up button calls onBackPressed directly.
 */
package com.zalneren;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import unnamed.AppWebViewClient;
import unnamed.BaseActivity;

public class WebViewActivity extends BaseActivity {
    public WebView webView;

    @Override
    public final boolean onUpButtonPressed() {
        // Runs back handling before the base class's up handling, whose return value is passed on.
        onBackPressed();
        return super.onUpButtonPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        getCompatActionBar().setHomeAsUpEnabled(true);
        getCompatActionBar().show();

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AppWebViewClient(this, 1));

        Intent intent = this.getIntent();
        // Both extras are required; if either is missing nothing is loaded and the title is left
        // unchanged.
        if (intent.hasExtra("Title") && intent.hasExtra("Url")) {
            String title = intent.getStringExtra("Title");
            String url = intent.getStringExtra("Url");
            getCompatActionBar().setTitleText(title);
            webView.loadUrl(url);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history; once it has none, the key falls
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
